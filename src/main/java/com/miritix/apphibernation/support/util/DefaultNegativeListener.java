package com.miritix.apphibernation.support.util;

import android.content.DialogInterface;

/**
 * The negative button of a dialog that names none: it closes the dialog.
 */
class DefaultNegativeListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
