/*
 * Renders an installed package's icon into a bitmap on a background thread and reports the result
 * through a callback on the main thread. doInBackground passes to loadIconInBackground, and
 * onPostExecute passes to onIconLoaded. onIconLoaded then calls onLoaded with the bitmap, or
 * onFailed when it is null.
 */
package com.miritix.apphibernation.support.image;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

class IconLoadTask extends AsyncTask<Void, Void, Bitmap> {
    final IconLoader owner;
    Context context;
    String packageName;
    ImageLoadCallback callback;

    IconLoadTask(IconLoader iconLoader, Context context, String packageName, ImageLoadCallback loadCallback) {
        owner=iconLoader;
        this.context = context;
        this.packageName = packageName;
        this.callback = loadCallback;
    }

    protected Bitmap loadIconInBackground(Void... params) {
        Bitmap icon = null;
        try {
            // An unknown package throws NameNotFoundException, which leaves icon null and leads to
            // onFailed.
            Drawable iconDrawable = context.getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_META_DATA).loadIcon(context.getPackageManager());
            if (iconDrawable != null) {
                // Sized to the drawable's intrinsic size. ARGB_4444 takes 2 bytes per pixel, so a
                // 96×96 icon uses 18,432 bytes.
                icon = Bitmap.createBitmap(
                        iconDrawable.getIntrinsicWidth(),
                        iconDrawable.getIntrinsicHeight(),
                        Bitmap.Config.ARGB_4444);
                Canvas canvas = new Canvas(icon);
                // Bounds span the whole canvas, so the drawable fills the bitmap at full size.
                iconDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                iconDrawable.draw(canvas);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return icon;
    }

    protected void onIconLoaded(Bitmap icon) {
        if (icon != null) {
            callback.onLoaded(icon);
        } else {

            callback.onFailed();
        }
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        return loadIconInBackground(params);
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        onIconLoaded(result);
    }
}
