package com.miritix.apphibernation.view.feedback;

import com.umeng.fb.f.a;

/**
 * When a sync ends, asks the activity's handler to redraw the list and stop the spinner.
 */
class FeedbackSyncListener implements a.SyncListener {
    final FeedbackActivity activity;

    FeedbackSyncListener(FeedbackActivity feedbackActivity) {
        activity = feedbackActivity;
    }

    @Override
    public void onSynced() {
        activity.handler.sendEmptyMessage(0);
    }
}
