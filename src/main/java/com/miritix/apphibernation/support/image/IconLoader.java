/*
 * A process-wide singleton that puts a package's icon into an ImageView. A bitmap cached in
 * BitmapCache is set at once. Otherwise an IconLoadTask starts, with an ImageViewTarget for that
 * view and package as its callback.
 */
package com.miritix.apphibernation.support.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

public class IconLoader {
    private static IconLoader instance = new IconLoader();

    private IconLoader() {

    }

    public static IconLoader getInstance() {
        return instance;
    }


    public void loadIcon(Context context, ImageView iconView, String packageName) {
        final Bitmap cachedBitmap = BitmapCache.getInstance().get(packageName);
        if (cachedBitmap == null) {
            IconLoadTask task = new IconLoadTask(this,context, packageName, new ImageViewTarget(this,iconView, packageName));
            task.execute();
        } else {
            iconView.setImageBitmap(cachedBitmap);
        }

    }
}
