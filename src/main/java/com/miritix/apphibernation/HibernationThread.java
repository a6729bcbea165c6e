package com.miritix.apphibernation;

import android.app.ActivityManager;

import java.util.List;

/**
 * Auto hibernation: every period (in seconds) it reads the foreground app, and force-stops a
 * listed app as soon as the user leaves it. It runs while the service's running flag is set.
 */
class HibernationThread extends Thread {
	final HibernationService service;
	private final int period;

	HibernationThread(HibernationService hibernationService, int period) {
		service = hibernationService;
		this.period = period;
	}

	@Override
	public void run() {
		service.running = true;
		while (service.running) {
			List<ActivityManager.RunningTaskInfo> tasks = service.activityManager.getRunningTasks(1);
			if (tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null) {
				String current = tasks.get(0).topActivity.getPackageName();
				String left = service.foregroundPackage;
				if (!current.equals(left)) {
					if (service.hibernatedPackages.contains(left) && !service.isProtectedPackage(left)
							&& !isHomePackage(left)) {
						HibernationService.runRootCommand("am force-stop " + left);
					}
					service.foregroundPackage = current;
				}
			}
			service.lastCheckTime = System.currentTimeMillis();
			try {
				Thread.sleep(period * 1000L);
			} catch (InterruptedException e) {
				break;
			}
		}
	}

	private boolean isHomePackage(String packageName) {
		return service.homeActivityInfo != null
				&& packageName.equals(service.homeActivityInfo.packageName);
	}
}
