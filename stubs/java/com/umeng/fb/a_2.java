package com.umeng.fb;

import android.content.Context;

/**
 * Stand-in (stubs/, see README) for a hosted feedback service that can't be had here: it gives the
 * app's feedback conversation (b), kept on this device.
 */
public class a_2 {
    private final Context context;

    public a_2(Context context) {
        this.context = context.getApplicationContext();
    }

    public com.umeng.fb.f.a b() {
        return new com.umeng.fb.f.a(context);
    }
}
