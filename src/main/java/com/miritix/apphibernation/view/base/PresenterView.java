package com.miritix.apphibernation.view.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.BaseAdapter;

import com.miritix.apphibernation.model.AppInfo;

/**
 * What a list presenter asks of the screen that shows its list.
 */
public interface PresenterView {
    Activity getActivity();

    Activity getHostActivity();

    void showLoading();

    void hideLoading();

    void showDialog(int messageId, DialogInterface.OnClickListener onClickListener);

    void setAdapter(BaseAdapter adapter);

    /**
     * Shows the action dialog of the app.
     */
    void showActionDialog(AppInfo appInfo);
}
