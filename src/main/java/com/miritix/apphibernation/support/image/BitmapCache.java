/*
 * Keeps app icon bitmaps by package name in one process-wide LRU cache whose limit is in bytes.
 * init must run before getInstance returns a cache, and each loaded icon is put here so later
 * lookups reuse it.
 */
package com.miritix.apphibernation.support.image;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * The app icons loaded so far, by package name, within an eighth of the app's memory.
 */
public class BitmapCache {
    private static BitmapCache instance;
    private final LruCache<String, Bitmap> cache;

    private BitmapCache(int maxBytes) {
        cache = new LruCache<String, Bitmap>(maxBytes) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Weighs each entry by its bitmap's bytes, so the limit counts bytes, not entries.
                return value.getByteCount();
            }
        };
    }

    public static void init(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // For example, a memory class of 64 MB gives 64 * 1024 * 1024 / 8 = 8,388,608 bytes.
        instance = new BitmapCache(activityManager.getMemoryClass() * 1024 * 1024 / 8);
    }

    public static BitmapCache getInstance() {
        return instance;
    }

    public Bitmap get(String packageName) {
        return cache.get(packageName);
    }

    public void put(String packageName, Bitmap bitmap) {
        cache.put(packageName, bitmap);
    }
}
