/*
 * Static helpers that build and show a CustomDialog. The resource variant turns the title and
 * message ids into strings and passes them to showDialog.
 */
package com.miritix.apphibernation.support.util;

import android.content.Context;
import android.content.DialogInterface;

import com.miritix.apphibernation.R;
import com.miritix.apphibernation.support.appdialog.CustomDialog;

public class DialogUtils {
    public static void showDialogFromResources(Context context, int titleId, int messageId, DialogInterface.OnClickListener positiveListener
            , DialogInterface.OnClickListener negativeListener, boolean cancelable) {
        showDialog(context
                , context.getString(titleId), context.getString(messageId), positiveListener, negativeListener, cancelable);
    }

    public static void showDialog(Context context, String title, String message, DialogInterface.OnClickListener positiveListener
            , DialogInterface.OnClickListener negativeListener, boolean cancelable) {

        CustomDialog dialog = new CustomDialog(context, R.style.CustomDialog);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setPositiveListener(positiveListener);
        // One flag controls both outside-touch dismissal and the back key.
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setCancelable(cancelable);
        // A null negative listener is replaced by DefaultNegativeListener, so the negative button
        // always has a handler. A null positive listener leaves that button without one.
        if (negativeListener == null) {
            dialog.setNegativeListener(new DefaultNegativeListener());
        }else{
            dialog.setNegativeListener(negativeListener);
        }

        dialog.show();

    }
}
