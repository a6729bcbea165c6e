/*
 * An alert dialog showing one app's icon, label, version, package name and source path, with three
 * action buttons. AppActionDialogBuilder fills the package-private fields before the dialog is
 * shown. onCreate reads those fields, so the labels and appInfo must be set by then, and a null
 * appInfo fails there. Each button click goes to the listener's matching method, and the dialog
 * then dismisses itself.
 */
package com.miritix.apphibernation.support.appdialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.miritix.apphibernation.R;
import com.miritix.apphibernation.model.AppInfo;
import com.miritix.apphibernation.support.image.IconLoader;

public class AppActionDialog extends AlertDialog implements View.OnClickListener{
    Button primaryButton, secondaryButton, tertiaryButton;
    ImageView iconView;
    AppActionListener listener;
    TextView titleView, versionView, packageView, pathView;
    /**
     * These are string resource ids, which setText(int) resolves to text.
     */
    int primaryLabel, secondaryLabel, tertiaryLabel;
    AppInfo appInfo;

    public AppActionDialog(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // With no listener, clicks do nothing and the dialog stays open.
        if (listener != null) {
            switch(v.getId()){
                case R.id.display_action_primary_btn:{
                    listener.onPrimaryClick();
                    break;
                }
                case R.id.display_action_secondary_btn:{
                    listener.onSecondaryClick();
                    break;
                }
                case R.id.display_action_tertiary_btn:{
                    listener.onTertiaryClick();
                    break;
                }
            }
            // Dismisses after whichever of the three callbacks ran.
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.am_dialog);
        primaryButton = (Button) findViewById(R.id.display_action_primary_btn);
        secondaryButton = (Button) findViewById(R.id.display_action_secondary_btn);
        tertiaryButton = (Button) findViewById(R.id.display_action_tertiary_btn);
        iconView = (ImageView) findViewById(R.id.app_icon);
        titleView = (TextView) findViewById(R.id.app_label);
        versionView = (TextView) findViewById(R.id.app_version);
        packageView = (TextView) findViewById(R.id.app_package);
        pathView = (TextView) findViewById(R.id.app_path);
        primaryButton.setText(primaryLabel);
        secondaryButton.setText(secondaryLabel);
        tertiaryButton.setText(tertiaryLabel);
        primaryButton.setOnClickListener(this);
        secondaryButton.setOnClickListener(this);
        tertiaryButton.setOnClickListener(this);
        // IconLoader sets a cached bitmap straight away or fills the view later from a background
        // load.
        IconLoader.getInstance().loadIcon(getContext(), iconView, appInfo.getPackageName());
        titleView.setText(appInfo.getTitle());
        // Version name and code joined by " - ", for example "1.2 - 12".
        versionView.setText(appInfo.getVersionName() + " - " + appInfo.getVersionCode());
        packageView.setText(appInfo.getPackageName());
        pathView.setText(appInfo.getSourceDir());
        // A touch outside the dialog or the back key cancels it without calling the listener.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }
}
