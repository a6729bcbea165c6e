package com.umeng.fb.f;

/**
 * Stand-in (stubs/, see README) for one message of the hosted feedback service's conversation.
 */
public class Reply {
    public static final int TYPE_USER = 0;

    public final String content;
    /** user 0, system 1, developer 2 */
    public final int type;
    public final long time;
    /** False while the message waits for a sync. */
    public boolean sent;

    Reply(String content, int type, long time, boolean sent) {
        this.content = content;
        this.type = type;
        this.time = time;
        this.sent = sent;
    }
}
