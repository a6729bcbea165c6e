package com.miritix.apphibernation;

import android.os.AsyncTask;

import com.miritix.apphibernation.entity.AppInfoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs a batch button on the checked apps off the UI thread, as onTabSelected labels the buttons:
 * the action button (0) disables, or enables on the disabled tab; the secondary one (1)
 * hibernates, or adds back on the hibernated tab. Then nothing stays checked and the lists
 * refresh.
 */
class BatchToggleTask extends AsyncTask {
	final MainActivity activity;
	private final int tab;
	private final List apps;
	private final int which;

	BatchToggleTask(MainActivity mainActivity, int tab, List checkedApps, int which) {
		activity = mainActivity;
		this.tab = tab;
		this.apps = new ArrayList(checkedApps);
		this.which = which;
	}

	protected Object doInBackground(Object... params) {
		for (int i = 0; i < apps.size(); i++) {
			AppInfoEntity app = (AppInfoEntity) apps.get(i);
			if (which == 0) {
				if (tab == activity.disabledTab) {
					activity.enableApp(app);
				} else {
					activity.disableApp(app, tab);
				}
			} else if (tab == activity.hibernatedTab) {
				activity.restoreApp(app);
			} else {
				activity.hibernateApp(app, tab);
			}
		}
		return null;
	}

	protected void onPostExecute(Object result) {
		activity.checkedApps.clear();
		activity.selectAllCheckBox.setChecked(false);
		activity.refreshAllLists();
	}
}
