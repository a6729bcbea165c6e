package com.miritix.apphibernation;

import android.view.View;
import android.widget.AdapterView;

import com.miritix.apphibernation.entity.AppInfoEntity;

/**
 * A long press on an app keeps it as the context actions' target and opens their dialog.
 */
class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final MainActivity activity;
	final int tab;

	ItemLongClickListener(MainActivity mainActivity, int tab) {
		activity = mainActivity;
		this.tab = tab;
	}

	public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		activity.selectedPosition = position;
		activity.launcherPackage = ((AppInfoEntity) parent.getItemAtPosition(position)).pname;
		activity.showDialog(0);
		return true;
	}
}
