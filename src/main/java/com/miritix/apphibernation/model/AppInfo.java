package com.miritix.apphibernation.model;

/**
 * The facts of an installed app that the list screens show and act on.
 */
public interface AppInfo {
    String getPackageName();

    String getTitle();

    String getVersionName();

    int getVersionCode();

    String getSourceDir();

    boolean isSysApp();

    boolean isChecked();

    void setChecked(boolean checked);
}
