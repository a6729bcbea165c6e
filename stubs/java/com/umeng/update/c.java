package com.umeng.update;

import android.content.Context;

/**
 * Stand-in (stubs/, see README) for a hosted update service that can't be had here: its update
 * check (a) finds no new version.
 */
public class c {

    public static void a(Context context) {
    }
}
