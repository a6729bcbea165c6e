package com.miritix.apphibernation.support.appdialog;

import android.content.DialogInterface;

/**
 * Fills the dialog's title and message and wires its two buttons once it shows.
 */
class DialogShowListener implements DialogInterface.OnShowListener {
    final CustomDialog dialog;

    DialogShowListener(CustomDialog customDialog) {
        dialog = customDialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        dialog.titleView.setText(dialog.title);
        dialog.messageView.setText(dialog.message);
        dialog.positiveButton.setOnClickListener(dialog.positiveListener);
        dialog.negativeButton.setOnClickListener(dialog.negativeListener);
    }
}
