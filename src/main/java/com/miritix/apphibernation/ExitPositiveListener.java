package com.miritix.apphibernation;

import android.content.DialogInterface;

/**
 * OK of the exit dialog: closes the main screen.
 */
class ExitPositiveListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	ExitPositiveListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
