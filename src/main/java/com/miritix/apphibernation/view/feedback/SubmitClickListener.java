package com.miritix.apphibernation.view.feedback;

import android.view.View;

/**
 * The submit button: the input's text becomes a new message of the user, the box is cleared and
 * the list redraws. An empty box sends nothing.
 */
class SubmitClickListener implements View.OnClickListener {
    final FeedbackActivity activity;

    SubmitClickListener(FeedbackActivity feedbackActivity) {
        activity = feedbackActivity;
    }

    @Override
    public void onClick(View v) {
        String content = activity.contentInput.getText().toString().trim();
        if (content.length() == 0) {
            return;
        }
        activity.conversation.addUserReply(content);
        activity.contentInput.setText("");
        activity.adapter.notifyDataSetChanged();
    }
}
