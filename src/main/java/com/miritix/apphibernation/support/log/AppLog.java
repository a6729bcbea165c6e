/*
 * Writes debug messages to the Android log under one fixed tag.
 */
package com.miritix.apphibernation.support.log;

import android.util.Log;

/**
 * The app's debug log.
 */
public class AppLog {
    private static final String TAG = "AppHibernation";

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
