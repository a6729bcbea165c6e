/*
 * Enables a package through a root shell call and then starts its launch activity, if it has one.
 * Enabling comes first so that the package can be launched.
 */
package com.miritix.apphibernation;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * OK of the confirm dialog: enables the suspended app through the root shell and launches it.
 */
class ConfirmClickListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	private final Context context;
	private final String packageName;

	ConfirmClickListener(MainActivity mainActivity, Context context, String packageName) {
		activity = mainActivity;
		this.context = context;
		this.packageName = packageName;
	}

	public void onClick(DialogInterface dialog, int which) {
		MainActivity.runRootCommand("LD_LIBRARY_PATH=/vendor/lib:/system/lib pm enable " + packageName);
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		// The launch intent is null when the package has no launcher activity. Then nothing is
		// started, and only the enabling takes effect.
		if (intent != null) {
			context.startActivity(intent);
		}
	}
}
