/*
 * Copies what a main-thread Message was into plain fields: create reads its what code, the class
 * names of its target handler and callback, and its scheduled time, then stamps the moment of the
 * copy. toString prints all five.
 */
package com.bytedance.monitor.collector.service;

import android.os.Message;

/** What a main-thread message was when it was handled. */
public class MessageRecord {
    public final int what;
    public final String target;
    public final String callback;
    public final long when;
    /**
     * when comes from Message.getWhen, which counts uptime, while this field is wall-clock time,
     * so the two can't simply be subtracted.
     */
    public final long handleTime;

    private MessageRecord(int what, String target, String callback, long when, long handleTime) {
        this.what = what;
        this.target = target;
        this.callback = callback;
        this.when = when;
        this.handleTime = handleTime;
    }

    public static MessageRecord create(Message msg) {
        return new MessageRecord(msg.what,
                msg.getTarget() == null ? null : msg.getTarget().getClass().getName(),
                msg.getCallback() == null ? null : msg.getCallback().getClass().getName(),
                msg.getWhen(), System.currentTimeMillis());
    }

    @Override
    public String toString() {
        return "MessageRecord{what=" + what + ", target=" + target + ", callback=" + callback
                + ", when=" + when + ", handleTime=" + handleTime + "}";
    }
}
