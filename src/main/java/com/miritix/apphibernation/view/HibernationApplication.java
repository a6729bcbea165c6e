/*
 * At process start, initialises the BitmapCache and then the AppManager singleton with this
 * Application.
 */
package com.miritix.apphibernation.view;

import android.app.Application;

import com.miritix.apphibernation.model.AppManager;
import com.miritix.apphibernation.support.image.BitmapCache;

public class HibernationApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        BitmapCache.init(this);
        AppManager.init(this);

    }

}
