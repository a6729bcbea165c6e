package com.miritix.apphibernation.support.util;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Reads settings from the app's default SharedPreferences, with a default for keys never stored.
 */
public class PreferenceUtils {
    private static PreferenceUtils instance = new PreferenceUtils();

    private PreferenceUtils() {
    }

    public static PreferenceUtils getInstance() {
        return instance;
    }

    public boolean getBoolean(Context context, String key, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
    }
}
