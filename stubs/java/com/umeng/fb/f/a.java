package com.umeng.fb.f;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in (stubs/, see README) for the hosted feedback service's conversation: its messages are
 * kept in the app's own preferences, so they survive a restart of the screen; the user's new
 * messages wait until a sync (a) sends them. With no service here, a sync marks them sent and no
 * reply comes back.
 */
public class a {

    /** Told when a sync has ended. */
    public interface SyncListener {
        void onSynced();
    }

    private static final String STORE = "feedback_conversation";
    private final SharedPreferences store;
    private final List<Reply> replies = new ArrayList<Reply>();

    public a(Context context) {
        store = context.getSharedPreferences(STORE, Context.MODE_PRIVATE);
        try {
            JSONArray saved = new JSONArray(store.getString("replies", "[]"));
            for (int i = 0; i < saved.length(); i++) {
                JSONObject item = saved.getJSONObject(i);
                replies.add(new Reply(item.getString("content"), item.getInt("type"),
                        item.getLong("time"), item.getBoolean("sent")));
            }
        } catch (JSONException e) {
            replies.clear();
        }
    }

    public List<Reply> getReplies() {
        return replies;
    }

    /** Adds a message of the user; it waits for the next sync. */
    public void addUserReply(String content) {
        replies.add(new Reply(content, Reply.TYPE_USER, System.currentTimeMillis(), false));
        save();
    }

    /** Sends the waiting messages, then tells the listener. */
    public void a(SyncListener listener) {
        for (Reply reply : replies) {
            reply.sent = true;
        }
        save();
        listener.onSynced();
    }

    private void save() {
        JSONArray saved = new JSONArray();
        try {
            for (Reply reply : replies) {
                saved.put(new JSONObject().put("content", reply.content).put("type", reply.type)
                        .put("time", reply.time).put("sent", reply.sent));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        store.edit().putString("replies", saved.toString()).commit();
    }
}
