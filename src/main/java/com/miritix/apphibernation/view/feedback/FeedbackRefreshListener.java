/*
 * Starts a sync of the feedback conversation when the list is pulled down; the end of the sync
 * stops the spinner through the activity's handler.
 */
package com.miritix.apphibernation.view.feedback;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * The swipe of the list syncs the conversation.
 */
class FeedbackRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final FeedbackActivity activity;

    FeedbackRefreshListener(FeedbackActivity feedbackActivity) {
        activity = feedbackActivity;
    }

    @Override
    public void onRefresh() {
        activity.refreshFeedback();
    }
}
