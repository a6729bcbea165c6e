package com.miritix.apphibernation.view.main;

import android.widget.CompoundButton;

/**
 * The title bar's check box turns edit mode of the current list on and off.
 */
class SelectAllCheckListener implements CompoundButton.OnCheckedChangeListener {
    final MainActivity activity;

    SelectAllCheckListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.presenter.setEditMode(isChecked);
    }
}
