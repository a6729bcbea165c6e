/*
 * Dismisses the dialog whose button was pressed, whatever button index arrives, and does nothing
 * more.
 */
package com.miritix.apphibernation;

import android.content.DialogInterface;

/**
 * Cancel of the confirm dialog: closes it.
 */
class CancelClickListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	CancelClickListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
