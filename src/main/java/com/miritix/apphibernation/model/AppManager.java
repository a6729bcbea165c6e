package com.miritix.apphibernation.model;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.miritix.apphibernation.entity.AppInfoComparator;
import com.miritix.apphibernation.entity.AppInfoEntity;
import com.miritix.apphibernation.utils.PreferenceHelper;

import java.util.Collections;
import java.util.List;

/**
 * The installed apps as the newer screens share them: the enabled apps, the disabled apps, and the
 * checked apps (getStateObservable). The process start makes it with init.
 */
public class AppManager {
    private static AppManager instance;

    private final Context context;
    private final AppStateObservable<AppInfo> enabledApps = new AppStateObservable<AppInfo>();
    private final AppStateObservable<AppInfo> disabledApps = new AppStateObservable<AppInfo>();
    private final AppStateObservable<AppInfo> stateObservable = new AppStateObservable<AppInfo>();

    private AppManager(Context context) {
        this.context = context;
    }

    /**
     * Makes the manager for this process and reads the installed apps.
     */
    public static void init(Context context) {
        instance = new AppManager(context.getApplicationContext());
        instance.reload();
    }

    public static AppManager getInstance() {
        return instance;
    }

    public AppStateObservable<AppInfo> getEnabledApps() {
        return enabledApps;
    }

    public AppStateObservable<AppInfo> getDisabledApps() {
        return disabledApps;
    }

    public AppStateObservable<AppInfo> getStateObservable() {
        return stateObservable;
    }

    /**
     * Reloads both lists from the installed packages: user apps, and system apps too while the
     * show_sysapp setting is on. This app itself is left out. The checked apps are cleared.
     */
    public void reload() {
        PackageManager packageManager = context.getPackageManager();
        boolean showSysApps = PreferenceHelper.getInstance().getBoolean(context, "show_sysapp");
        List<AppInfo> enabled = enabledApps.getItems();
        List<AppInfo> disabled = disabledApps.getItems();
        enabled.clear();
        disabled.clear();
        for (PackageInfo info : packageManager.getInstalledPackages(0)) {
            boolean sysApp = (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            if (sysApp && !showSysApps || context.getPackageName().equals(info.packageName)) {
                continue;
            }
            AppInfoEntity app = new AppInfoEntity();
            app.pname = info.packageName;
            app.title = info.applicationInfo.loadLabel(packageManager).toString();
            app.sysApp = sysApp;
            app.versionName = info.versionName;
            app.versionCode = info.versionCode;
            app.sourceDir = info.applicationInfo.sourceDir;
            if (packageManager.getApplicationEnabledSetting(info.packageName)
                    == PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
                app.status = 1;
                disabled.add(app);
            } else {
                enabled.add(app);
            }
        }
        AppInfoComparator comparator = new AppInfoComparator();
        Collections.sort(enabled, comparator);
        Collections.sort(disabled, comparator);
        stateObservable.clearChecked();
        enabledApps.notifyChanged();
        disabledApps.notifyChanged();
        stateObservable.notifyStateChanged();
    }

    /**
     * An uninstalled app leaves every list.
     */
    public void remove(AppInfo app) {
        enabledApps.remove(app);
        disabledApps.remove(app);
        stateObservable.getCheckedApps().remove(app);
    }
}
