package com.miritix.apphibernation.support.image;

import android.graphics.Bitmap;

/**
 * Told the outcome of an icon load.
 */
interface ImageLoadCallback {
    void onLoaded(Bitmap bitmap);

    void onFailed();
}
