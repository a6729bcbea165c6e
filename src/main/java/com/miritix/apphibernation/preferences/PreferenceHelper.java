package com.miritix.apphibernation.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads the settings from the app's default SharedPreferences for the service and the three-tab
 * screen. init() drops the handle kept from an earlier read, so the next read binds anew.
 */
public class PreferenceHelper {

	private static SharedPreferences preferences;

	public static void init() {
		preferences = null;
	}

	/**
	 * False when the key was never stored.
	 */
	public static boolean getBoolean(Context context, String key) {
		if (preferences == null) {
			preferences = PreferenceManager.getDefaultSharedPreferences(context);
		}
		return preferences.getBoolean(key, false);
	}
}
