/*
 * A dialog with a title, a message and positive and negative buttons, using the
 * common_dialog_normal layout. The setters only store the title, message and listeners in fields,
 * so they must be called before the dialog is shown. onCreate inflates the layout and bindViews
 * looks up the views. bindViews also registers a DialogShowListener that is given this dialog.
 */
package com.miritix.apphibernation.support.appdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.miritix.apphibernation.R;

public class CustomDialog extends Dialog {

    Button positiveButton;
    Button negativeButton;
    TextView titleView;
    TextView messageView;
    String title;
    String message;
    View.OnClickListener positiveListener;
    View.OnClickListener negativeListener;

    public CustomDialog(Context context, int theme) {
        super(context, theme);
        // 全透明背景
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Runs from onCreate, after setContentView, because findViewById needs the layout to be
     * inflated first.
     */
    private void bindViews() {
        positiveButton = (Button) findViewById(R.id.display_dialog_positive_button);
        negativeButton = (Button) findViewById(R.id.display_dialog_negative_button);
        titleView = (TextView) findViewById(R.id.display_dialog_title);
        messageView = (TextView) findViewById(R.id.display_dialog_message);
        // Registered during creation, so it is already in place when the dialog first appears.
        setOnShowListener(new DialogShowListener(this));
    }

    public void setPositiveListener(final DialogInterface.OnClickListener positiveListener) {
        // A null listener is ignored and any earlier one is kept. A non-null one is wrapped,
        // together with this dialog, as a View.OnClickListener for the button.
        if (positiveListener != null) {
            this.positiveListener = new PositiveButtonListener(this, positiveListener);
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setNegativeListener(final DialogInterface.OnClickListener negativeListener) {
        if (negativeListener != null) {
            this.negativeListener = new NegativeButtonListener(this, negativeListener);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_dialog_normal);
        bindViews();

    }

    public void setMessage(String message) {
        this.message = message;
    }
}
