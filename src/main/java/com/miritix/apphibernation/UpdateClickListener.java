/*
 * Starts UpdateService with this app's name and the update's download link as extras. The download
 * itself then runs in the service, not here.
 */
package com.miritix.apphibernation;

import android.content.DialogInterface;
import android.content.Intent;

import com.miritix.apphibernation.entity.UpdateEntity;

/**
 * OK of the update dialog: starts the download of the new version.
 */
class UpdateClickListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	private final UpdateEntity update;

	UpdateClickListener(MainActivity mainActivity, UpdateEntity update) {
		activity = mainActivity;
		this.update = update;
	}

	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity, UpdateService.class);
		intent.putExtra("app_name", activity.getString(R.string.app_name));
		// The link comes from the answer that UpdateCheckTask offered only because it was newer
		// than the installed version.
		intent.putExtra("down_url", update.downUrl);
		activity.startService(intent);
	}
}
