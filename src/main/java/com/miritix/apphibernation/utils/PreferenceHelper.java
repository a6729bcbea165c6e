package com.miritix.apphibernation.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The settings screen's access to the app's default SharedPreferences, where the service and the
 * other screens read the same keys.
 */
public class PreferenceHelper {
    private static PreferenceHelper instance = new PreferenceHelper();

    private PreferenceHelper() {
    }

    public static PreferenceHelper getInstance() {
        return instance;
    }

    /**
     * False when the key was never stored.
     */
    public boolean getBoolean(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
    }

    public void putBoolean(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).commit();
    }
}
