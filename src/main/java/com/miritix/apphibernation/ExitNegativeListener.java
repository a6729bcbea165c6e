package com.miritix.apphibernation;

import android.content.DialogInterface;

/**
 * Cancel of the exit dialog: closes it and stays on the screen.
 */
class ExitNegativeListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	ExitNegativeListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
