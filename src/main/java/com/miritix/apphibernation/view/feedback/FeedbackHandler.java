package com.miritix.apphibernation.view.feedback;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The feedback screen's handler: on the UI thread, after a sync, the list redraws and the spinner
 * stops.
 */
class FeedbackHandler extends Handler {
    final FeedbackActivity activity;

    FeedbackHandler(FeedbackActivity feedbackActivity) {
        super(Looper.getMainLooper());
        activity = feedbackActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.adapter.notifyDataSetChanged();
        activity.refreshLayout.setRefreshing(false);
    }
}
