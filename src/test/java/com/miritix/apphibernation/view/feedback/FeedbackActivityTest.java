/*
 * Tests FeedbackActivity's message list. Submitting adds a trimmed message row that shows a
 * progress indicator until a sync from the title's right icon finishes. Submitted messages are
 * still listed when a new activity opens. Rows are built straight from the list's adapter.
 */
package com.miritix.apphibernation.view.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.miritix.apphibernation.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    /**
     * Builds the row from the adapter with no view to recycle, so it reflects the item's current
     * state rather than what the ListView last drew.
     */
    private static View row(FeedbackActivity activity, int position) {
        ListView list = (ListView) activity.findViewById(R.id.feedback_list);
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void aSubmittedMessageShowsAndIsSentBySync() {
        FeedbackActivity activity = Robolectric.setupActivity(FeedbackActivity.class);
        // Submitting with an empty input adds nothing to the adapter.
        activity.findViewById(R.id.submit_button).performClick();
        assertEquals(0, activity.adapter.getCount());

        activity.contentInput.setText("  Please add a widget  ");
        activity.findViewById(R.id.submit_button).performClick();
        // A submission clears the input and stores the text with its surrounding spaces trimmed.
        assertEquals("", activity.contentInput.getText().toString());
        assertEquals(1, activity.adapter.getCount());
        View row = row(activity, 0);
        assertEquals("Please add a widget", ((TextView) row.findViewById(R.id.feedback_item_text)).getText().toString());
        // The progress indicator is visible while the message has not yet been sent.
        assertEquals(View.VISIBLE, row.findViewById(R.id.feedback_item_progress).getVisibility());

        activity.findViewById(R.id.title_right_icon).performClick();
        // Idling the main looper lets the sync finish; afterwards refreshing has stopped and the
        // row's progress indicator is gone.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.refreshLayout.isRefreshing());
        // The row is built again so that it shows the item's state after the sync.
        assertEquals(View.GONE, row(activity, 0).findViewById(R.id.feedback_item_progress).getVisibility());
    }

    @Test
    public void messagesStayWhenTheScreenOpensAnewAndTheLeftIconCloses() {
        FeedbackActivity activity = Robolectric.setupActivity(FeedbackActivity.class);
        activity.contentInput.setText("Thanks");
        activity.findViewById(R.id.submit_button).performClick();
        activity.findViewById(R.id.title_left_icon).performClick();
        // The left title icon finishes the activity.
        assertTrue(activity.isFinishing());

        FeedbackActivity again = Robolectric.setupActivity(FeedbackActivity.class);
        // A new activity lists the message submitted in the finished one, so messages are kept
        // beyond the life of the activity.
        assertEquals(1, again.adapter.getCount());
        assertEquals("Thanks", ((TextView) row(again, 0).findViewById(R.id.feedback_item_text)).getText().toString());
    }
}
