package com.miritix.apphibernation.support.util;

import android.content.Context;

/**
 * Converts density-independent sizes to pixels of this screen.
 */
public class DensityUtils {

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
