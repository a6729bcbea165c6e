package com.miritix.apphibernation.ui;

import android.widget.CompoundButton;

import com.miritix.apphibernation.model.AppInfo;

/**
 * Keeps a row's app checked as its check box is.
 */
class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	final AppAdapter adapter;
	private final AppInfo app;

	CheckedChangeListener(AppAdapter appAdapter, AppInfo app) {
		adapter = appAdapter;
		this.app = app;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		app.setChecked(isChecked);
	}
}
