package com.miritix.apphibernation.support.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.content.pm.ShortcutInfoCompat;
import android.support.v4.content.pm.ShortcutManagerCompat;
import android.support.v4.graphics.drawable.IconCompat;

/**
 * Asks the launcher to pin shortcuts to the home screen.
 */
public class ShortcutUtils {

    /**
     * A shortcut that opens the screen of the given context.
     */
    public static void createShortcut(Context context, String name, int iconRes) {
        Intent intent = new Intent(Intent.ACTION_MAIN).setClassName(context, context.getClass().getName());
        request(context, name, intent, IconCompat.createWithResource(context, iconRes));
    }

    /**
     * A shortcut whose intent carries the action, to this app's screen that handles it.
     */
    public static void createShortcut(Context context, String name, String action, Bitmap icon) {
        Intent intent = new Intent(action).setPackage(context.getPackageName());
        request(context, name, intent, IconCompat.createWithBitmap(icon));
    }

    private static void request(Context context, String name, Intent intent, IconCompat icon) {
        if (!ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            return;
        }
        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(context, intent.toUri(0))
                .setShortLabel(name).setIcon(icon).setIntent(intent).build();
        ShortcutManagerCompat.requestPinShortcut(context, shortcut, null);
    }
}
