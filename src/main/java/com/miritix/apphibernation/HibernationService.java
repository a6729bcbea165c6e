package com.miritix.apphibernation;

import android.app.ActivityManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.IBinder;

import com.miritix.apphibernation.db.DatabaseHelper;
import com.miritix.apphibernation.preferences.PreferenceHelper;

import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * This service loads package names from Sqlite database,
 * then registers a receiver for screen-off, database change and settings change actions.
 * After all, starts HibernationThread if auto_enable is set true.
 * 
 */
public class HibernationService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	boolean running = false;
	/**
	 * Holds the package names read from APP_INFO, and onStartCommand rebuilds it on every start.
	 */
	List hibernatedPackages = new ArrayList();
	ActivityInfo homeActivityInfo;
	ActivityManager activityManager;
	HibernationThread hibernationThread;
	/**
	 * The receiver that onStartCommand registered; a new start replaces it and onDestroy
	 * unregisters it.
	 */
	BroadcastReceiver receiver;
	String foregroundPackage = "";
	long lastCheckTime = 0l;
	/**
	 * Matched by substring anywhere in the name, not only as a prefix. See isProtectedPackage.
	 */
	String protectedPackages[] = { "com.android", "com.google", "com.mediatek",
			"system", "com.miritix.apphibernation" };

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Intent homeIntent = new Intent(Intent.ACTION_MAIN);
		homeIntent.addCategory(Intent.CATEGORY_HOME);
		// Null when no activity resolves the home intent.
		homeActivityInfo = homeIntent.resolveActivityInfo(getPackageManager(),
				0);
		activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// The list is cleared before refilling so that a repeated start does not duplicate names.
		hibernatedPackages.clear();
		hibernatedPackages.addAll(this.loadPackageNames());
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		receiver = new HibernationReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction("com.miritix.apphibernation.ACTION_DB_CHANGE");
		filter.addAction("com.miritix.apphibernation.ACTION_SETTINGS_CHANGE");
		// Ordered broadcasts reach higher priority receivers first, so this asks to be handled as
		// early as allowed.
		filter.setPriority(Integer.MAX_VALUE);
		registerReceiver(receiver, filter);
		PreferenceHelper.init();
		// The thread only starts when the auto_enable preference is set and none runs yet.
		// Otherwise only the receiver is active.
		if (PreferenceHelper.getBoolean(this, "auto_enable") && !running) {
			hibernationThread = new HibernationThread(this, 1);
			hibernationThread.start();
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		// The receiver and the thread end with the service.
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		running = false;
		super.onDestroy();
	}

	final List loadPackageNames() {
		DatabaseHelper databaseHelper = DatabaseHelper
				.getInstance(HibernationService.this);
		Cursor cursor = databaseHelper.query("APP_INFO", null,
				null, null);
		String packageName;
		List packages = new ArrayList();
		while (cursor.moveToNext()) {
			packageName = cursor.getString(cursor.getColumnIndex("pname"));
			// Rows with a null or empty pname are dropped.
			if (packageName != null && !packageName.equals("")) {
				packages.add(packageName);
			}
		}
		cursor.close();
		return packages;
	}

	/**
	 * Returns true if the package name contains one of the protected prefixes.
	 */
	boolean isProtectedPackage(String packageName) {
		boolean isProtected = false;
		for (int i = 0; i < protectedPackages.length; i++) {
			if (packageName.contains(protectedPackages[i])) {
				isProtected = true;
				break;
			}
		}
		return isProtected;
	}

	/**
	 * Runs the command in a root shell; true only when su ran and exited 0.
	 */
	static boolean runRootCommand(String command) {
		Process process = null;
		DataOutputStream os = null;
		try {
			process = Runtime.getRuntime().exec("su");
			os = new DataOutputStream(process.getOutputStream());
			os.writeBytes(command + "\n");
			os.writeBytes("exit" + "\n");
			os.flush();
			if (process.waitFor() != 0) {
				return false;
			}
		} catch (Exception e) {
			return false;
		} finally {
			try {
				if (os != null) {
					os.close();
				}
				// If exec threw, process is null here and the empty catch below absorbs the
				// resulting exception.
				process.destroy();
			} catch (Exception e) {
			}
		}
		return true;
	}

}
