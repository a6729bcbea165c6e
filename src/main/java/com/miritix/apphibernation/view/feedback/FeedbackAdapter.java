/*
 * Feeds the feedback screen's list from the activity's conversation. It asks the conversation for
 * its replies on every call, so notifyDataSetChanged after the conversation changes shows its
 * current state. Each row shows the text, a formatted time, an icon chosen by sender type, and a
 * spinner while the reply is unsent.
 */
package com.miritix.apphibernation.view.feedback;

import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.miritix.apphibernation.R;
import com.umeng.fb.f.Reply;

/**
 * The conversation's messages: text, time, the sender's icon, and a progress bar while a message
 * of the user waits to be sent.
 */
class FeedbackAdapter extends BaseAdapter {
    final FeedbackActivity activity;

    FeedbackAdapter(FeedbackActivity feedbackActivity) {
        activity = feedbackActivity;
    }

    @Override
    public int getCount() {
        return activity.conversation.getReplies().size();
    }

    @Override
    public Object getItem(int position) {
        return activity.conversation.getReplies().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id follows the row's place and not the reply.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ItemHolder holder;
        // A recycled row keeps its child views in an ItemHolder tag, so findViewById runs only
        // when a row is first inflated.
        if (view == null) {
            view = View.inflate(activity, R.layout.feedback_item, null);
            holder = new ItemHolder(this);
            holder.titleView = (TextView) view.findViewById(R.id.feedback_item_text);
            holder.timeView = (TextView) view.findViewById(R.id.feedback_item_time);
            holder.iconView = (ImageView) view.findViewById(R.id.feedback_item_icon);
            holder.progressBar = (ProgressBar) view.findViewById(R.id.feedback_item_progress);
            view.setTag(holder);
        } else {
            holder = (ItemHolder) view.getTag();
        }
        Reply reply = (Reply) getItem(position);
        holder.titleView.setText(reply.content);
        // kk gives the hour of day from 1 to 24.
        holder.timeView.setText(DateFormat.format("yyyy-MM-dd kk:mm", reply.time));
        holder.iconView.setImageResource(reply.type == Reply.TYPE_USER ? R.drawable.ic_feedback_user
                : R.drawable.ic_feedback_developer);
        // The spinner stays visible until the reply is marked sent.
        holder.progressBar.setVisibility(reply.sent ? View.GONE : View.VISIBLE);
        return view;
    }
}
