package com.miritix.apphibernation;

import android.os.AsyncTask;

/**
 * Fills the three lists off the UI thread, then shows them.
 */
class LoadAppsTask extends AsyncTask {
	final MainActivity activity;

	LoadAppsTask(MainActivity mainActivity) {
		activity = mainActivity;
	}

	protected Object doInBackground(Object... params) {
		activity.loadApps();
		return null;
	}

	protected void onPostExecute(Object result) {
		activity.refreshAllLists();
	}
}
