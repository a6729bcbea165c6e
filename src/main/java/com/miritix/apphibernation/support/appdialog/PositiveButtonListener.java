/*
 * Turns a click on the custom dialog's positive button into a DialogInterface callback, with the
 * dialog passed as the interface.
 */
package com.miritix.apphibernation.support.appdialog;

import android.content.DialogInterface;
import android.view.View;

/**
 * The positive button: calls the given listener with BUTTON_POSITIVE, then dismisses.
 */
class PositiveButtonListener implements View.OnClickListener {
    final CustomDialog dialog;
    private final DialogInterface.OnClickListener listener;

    PositiveButtonListener(CustomDialog customDialog, DialogInterface.OnClickListener listener) {
        dialog = customDialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Because the listener is called first and the dismissal comes after, a listener that
        // throws leaves the dialog open.
        listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        dialog.dismiss();
    }
}
