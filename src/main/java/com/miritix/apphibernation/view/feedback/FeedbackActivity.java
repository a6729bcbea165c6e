/*
 * Feedback screen: it shows a conversation list with a text box and submit button, and syncs
 * replies when opened and on pull-to-refresh. onCreate wires the views, then makes the feedback
 * API object, takes its conversation and binds a FeedbackAdapter before the first refresh. The
 * listener classes hold this activity and reach its package-visible fields. Resume and pause are
 * reported to the analytics agent.
 */
package com.miritix.apphibernation.view.feedback;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.miritix.apphibernation.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.a_2;

public class FeedbackActivity extends Activity {

    private ListView feedbackList;
    private a_2 feedbackApi;
    FeedbackAdapter adapter;
    EditText contentInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_layout);
        this.context = this;
        initViews();
        feedbackApi = new a_2(this);
        // conversation must be set before refreshFeedback, which sends its sync request through
        // it.
        conversation = feedbackApi.b();
        adapter = new FeedbackAdapter(this);
        this.feedbackList.setAdapter(adapter);
        // Runs last because it needs both conversation and adapter to exist.
        refreshFeedback();
    }

    private Button submitButton;
    SwipeRefreshLayout refreshLayout;

    private void initViews() {
        feedbackList = (ListView) findViewById(R.id.feedback_list);
        submitButton = (Button) findViewById(R.id.submit_button);
        contentInput = (EditText) findViewById(R.id.feedback_input);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.feedback_refresh_layout);
        submitButton.setOnClickListener(new SubmitClickListener(this));
        refreshLayout.setOnRefreshListener(new FeedbackRefreshListener(this));
        leftIcon = (ImageView) findViewById(R.id.title_left_icon);
        rightIcon = (ImageView) findViewById(R.id.title_right_icon);
        rightIcon.setVisibility(View.VISIBLE);
        titleText = (TextView) findViewById(R.id.title_text);
        // clickListener is a field initializer, so it already exists when onCreate calls
        // initViews; all three title views share it.
        leftIcon.setOnClickListener(clickListener);
        rightIcon.setOnClickListener(clickListener);
        titleText.setOnClickListener(clickListener);
    }

    com.umeng.fb.f.a conversation;
    Context context;

    final void refreshFeedback() {
        conversation.a(new FeedbackSyncListener(this));
        // Redraws from what the adapter holds right after the sync request is handed over; this
        // method does not wait for FeedbackSyncListener.
        adapter.notifyDataSetChanged();
    }

    private ImageView leftIcon, rightIcon;
    private TextView titleText;
    private final int typeDeveloper = 2;
    private final int typeUser = 0;
    private final int typeSystem = 1;
    private final String tag = FeedbackActivity.class.getName();

    Handler handler = new FeedbackHandler(this);
    View.OnClickListener clickListener = new TitleClickListener(this);

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the call in onPause so the analytics agent sees each visit to this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
