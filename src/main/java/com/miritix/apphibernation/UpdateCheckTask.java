package com.miritix.apphibernation;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.miritix.apphibernation.entity.UpdateEntity;

/**
 * Asks for the newest version off the UI thread; when it is newer than the installed one, a dialog
 * shows what it brings and offers the download.
 */
class UpdateCheckTask extends AsyncTask {
	final MainActivity activity;

	UpdateCheckTask(MainActivity mainActivity) {
		activity = mainActivity;
	}

	protected Object doInBackground(Object... params) {
		return activity.checkUpdate();
	}

	protected void onPostExecute(Object result) {
		UpdateEntity update = (UpdateEntity) result;
		if (update == null || activity.isFinishing()) {
			return;
		}
		try {
			int installed = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
			if (update.versionCode <= installed) {
				return;
			}
		} catch (PackageManager.NameNotFoundException e) {
			return;
		}
		new AlertDialog.Builder(activity).setTitle(R.string.update_dialog_title)
				.setMessage(update.content)
				.setPositiveButton(R.string.dialog_ok, new UpdateClickListener(activity, update))
				.setNegativeButton(R.string.dialog_cancel, null).create().show();
	}
}
