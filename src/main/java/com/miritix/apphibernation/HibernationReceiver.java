/*
 * Acts on three broadcasts for HibernationService and works on its shared fields: the list of
 * hibernated packages, and the running flag with the thread that obeys it. On screen off, each
 * listed package that is not protected is force-stopped through root. A database change rebuilds
 * the list. A settings change reads auto_enable again, then either clears the flag or starts a new
 * thread.
 */
package com.miritix.apphibernation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.miritix.apphibernation.preferences.PreferenceHelper;

/**
 * The service's receiver: hibernates the listed apps at screen off, reloads the list when table
 * APP_INFO changes, and starts or stops the hibernation thread when auto_enable changes.
 */
class HibernationReceiver extends BroadcastReceiver {
	final HibernationService service;

	HibernationReceiver(HibernationService hibernationService) {
		service = hibernationService;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (Intent.ACTION_SCREEN_OFF.equals(action)) {
			for (int i = 0; i < service.hibernatedPackages.size(); i++) {
				String packageName = (String) service.hibernatedPackages.get(i);
				if (!service.isProtectedPackage(packageName)) {
					HibernationService.runRootCommand("am force-stop " + packageName);
				}
			}
		} else if ("com.miritix.apphibernation.ACTION_DB_CHANGE".equals(action)) {
			// The list is cleared before the reload, so packages removed from the table drop out
			// instead of staying.
			service.hibernatedPackages.clear();
			service.hibernatedPackages.addAll(service.loadPackageNames());
		} else if ("com.miritix.apphibernation.ACTION_SETTINGS_CHANGE".equals(action)) {
			// Drops the cached preferences handle so that the read below sees the newly stored
			// value.
			PreferenceHelper.init();
			if (!PreferenceHelper.getBoolean(service, "auto_enable")) {
				// The running thread sees the cleared flag at its next loop check, after its
				// sleep, and ends.
				service.running = false;
			} else if (!service.running) {
				service.hibernationThread = new HibernationThread(service, 1);
				service.hibernationThread.start();
			}
		}
	}
}
