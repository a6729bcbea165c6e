package com.miritix.apphibernation.view.quick_start;

import android.app.Activity;
import android.widget.BaseAdapter;

/**
 * What QuickStartPresenter asks of the quick start screen.
 */
public interface QuickStartView {
    Activity getHostActivity();

    void setAdapter(BaseAdapter adapter);
}
