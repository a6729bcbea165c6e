/*
 * Collects three button label ids, a listener and an app, then copies them into a new
 * AppActionDialog. Each setter returns the builder, so calls can be chained. Labels that are never
 * set stay 0.
 */
package com.miritix.apphibernation.support.appdialog;

import android.content.Context;

import com.miritix.apphibernation.model.AppInfo;

public class AppActionDialogBuilder {
    int firstLabel, secondLabel, thirdLabel;
    AppActionListener listener;
    AppInfo appInfo;

    /**
     * Each call makes a fresh dialog from the current fields, so one builder can produce several
     * dialogs.
     */
    public AppActionDialog build(Context context) {
        AppActionDialog dialog = new AppActionDialog(context);
        dialog.primaryLabel = firstLabel;
        dialog.secondaryLabel = secondLabel;
        dialog.tertiaryLabel = thirdLabel;
        dialog.listener = listener;
        dialog.appInfo = appInfo;
        return dialog;
    }

    public AppActionDialogBuilder setFirstLabel(int firstLabel) {
        this.firstLabel = firstLabel;
        return this;
    }

    public AppActionDialogBuilder setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
        return this;
    }

    public AppActionDialogBuilder setListener(AppActionListener listener) {
        this.listener = listener;
        return this;
    }

    public AppActionDialogBuilder setSecondLabel(int secondLabel) {
        this.secondLabel = secondLabel;
        return this;
    }

    public AppActionDialogBuilder setThirdLabel(int thirdLabel) {
        this.thirdLabel = thirdLabel;
        return this;
    }

}
