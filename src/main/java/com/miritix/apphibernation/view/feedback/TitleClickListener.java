package com.miritix.apphibernation.view.feedback;

import android.view.View;

import com.miritix.apphibernation.R;

/**
 * The title bar: the right icon syncs the conversation; the left icon and the title close the
 * screen.
 */
class TitleClickListener implements View.OnClickListener {
    final FeedbackActivity activity;

    TitleClickListener(FeedbackActivity feedbackActivity) {
        activity = feedbackActivity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_right_icon) {
            activity.refreshLayout.setRefreshing(true);
            activity.refreshFeedback();
        } else {
            activity.finish();
        }
    }
}
