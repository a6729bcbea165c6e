package com.miritix.apphibernation.support.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Caches a loaded icon under its package and shows it; a failed load shows the default app icon.
 */
class ImageViewTarget implements ImageLoadCallback {
    final IconLoader owner;
    private final ImageView imageView;
    private final String packageName;

    ImageViewTarget(IconLoader iconLoader, ImageView imageView, String packageName) {
        owner = iconLoader;
        this.imageView = imageView;
        this.packageName = packageName;
    }

    @Override
    public void onLoaded(Bitmap bitmap) {
        BitmapCache.getInstance().put(packageName, bitmap);
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public void onFailed() {
        imageView.setImageResource(android.R.drawable.sym_def_app_icon);
    }
}
