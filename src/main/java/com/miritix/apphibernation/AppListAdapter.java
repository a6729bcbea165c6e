package com.miritix.apphibernation;

import com.miritix.apphibernation.ui.AppAdapter;

import java.util.List;

/**
 * A tab's grid: icon, title and check box of each app.
 */
class AppListAdapter extends AppAdapter {
	final MainActivity activity;

	AppListAdapter(MainActivity mainActivity, List apps) {
		super(apps);
		activity = mainActivity;
		setCheckable(true);
	}
}
