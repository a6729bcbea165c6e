/*
 * Groups the title, time, icon and progress views of one feedback row, together with the
 * FeedbackAdapter it is given.
 */
package com.miritix.apphibernation.view.feedback;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class ItemHolder {

    TextView titleView;
    TextView timeView;
    ImageView iconView;
    ProgressBar progressBar;
    final FeedbackAdapter adapter;
    ItemHolder(FeedbackAdapter adapter) {
        this.adapter = adapter;
    }
}
