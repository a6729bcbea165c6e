package com.cnzz.mobile.android.sdk;

import android.content.Context;

/**
 * Stand-in (stubs/, see README) for a hosted analytics service that can't be had here: it takes
 * the page visits the app reports and sends them nowhere.
 */
public class MobileProbe {

    public static void onResume(Context context, String pageName) {
    }

    public static void onPause(Context context, String pageName) {
    }
}
