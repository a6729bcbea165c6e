package com.miritix.apphibernation;

import android.widget.CompoundButton;

/**
 * The select-all box checks or clears the whole current tab.
 */
class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	final MainActivity activity;

	CheckedChangeListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.selectAll(isChecked);
	}
}
