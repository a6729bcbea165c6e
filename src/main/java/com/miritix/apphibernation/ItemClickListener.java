package com.miritix.apphibernation;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.miritix.apphibernation.entity.AppInfoEntity;

/**
 * A tap on an app of a tab's grid checks or unchecks it; both batch buttons are enabled while
 * something is checked.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
	final MainActivity activity;
	final int tab;

	ItemClickListener(MainActivity mainActivity, int tab) {
		activity = mainActivity;
		this.tab = tab;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		AppInfoEntity app = (AppInfoEntity) parent.getItemAtPosition(position);
		app.checked = !app.checked;
		if (app.checked) {
			activity.checkedApps.add(app);
		} else {
			activity.checkedApps.remove(app);
		}
		((BaseAdapter) parent.getAdapter()).notifyDataSetChanged();
		boolean anyChecked = !activity.checkedApps.isEmpty();
		activity.actionButton.setEnabled(anyChecked);
		activity.actionButton.setClickable(anyChecked);
		activity.secondaryButton.setEnabled(anyChecked);
		activity.secondaryButton.setClickable(anyChecked);
	}
}
