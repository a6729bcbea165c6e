/*
 * Adapts a view click on the custom dialog's negative button to the usual DialogInterface listener
 * form, passing the dialog itself.
 */
package com.miritix.apphibernation.support.appdialog;

import android.content.DialogInterface;
import android.view.View;

/**
 * The negative button: calls the given listener with BUTTON_NEGATIVE, then dismisses.
 */
class NegativeButtonListener implements View.OnClickListener {
    final CustomDialog dialog;
    private final DialogInterface.OnClickListener listener;

    NegativeButtonListener(CustomDialog customDialog, DialogInterface.OnClickListener listener) {
        dialog = customDialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The listener runs before the dismissal, so it acts while the dialog is still showing.
        listener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        dialog.dismiss();
    }
}
