package com.miritix.apphibernation;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * The long-press dialog of the three-tab screen: launch, disable (enable on the disabled tab) and
 * hibernate (add back on the hibernated tab), each click handed to the given listener.
 */
class ExitDialog extends Dialog {
	private final Context context;
	private final View.OnClickListener listener;

	ExitDialog(Context context, View.OnClickListener listener) {
		super(context);
		this.context = context;
		this.listener = listener;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.app_name);
		setContentView(R.layout.exit_dialog);
	}

	/** Labels follow the current tab each time the dialog shows, also when Back closed it before. */
	protected void onStart() {
		super.onStart();
		MainActivity activity = (MainActivity) context;
		int tab = activity.currentTab;
		bind(R.id.ctx_exit, R.string.dialog_action_launch);
		bind(R.id.ctx_disable, tab == activity.disabledTab ? R.string.enable_button_text : R.string.disable_button_text);
		bind(R.id.ctx_addto, tab == activity.hibernatedTab ? R.string.add_button_text : R.string.hibernate_button_text);
	}

	private void bind(int id, int label) {
		Button button = (Button) findViewById(id);
		button.setText(label);
		button.setOnClickListener(listener);
	}
}
