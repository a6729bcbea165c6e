package com.miritix.apphibernation.view.quick_start;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a disabled app of the quick start screen hands it to the presenter.
 */
class QuickStartClickListener implements AdapterView.OnItemClickListener {
    final QuickStartActivity activity;

    QuickStartClickListener(QuickStartActivity quickStartActivity) {
        activity = quickStartActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.presenter.onAppClicked(position);
    }
}
