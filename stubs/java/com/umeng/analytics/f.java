package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in (stubs/, see README) for a hosted analytics service that can't be had here: it takes
 * the screens' pause (a) and resume (b) and sends them nowhere.
 */
public class f {

    public static void a(Context context) {
    }

    public static void b(Context context) {
    }
}
