/*
 * Handler that forwards each non-null message to a listener held only through a weak reference, so
 * queued messages do not keep the listener alive. Once the listener is collected, messages are
 * dropped silently.
 */
package com.bytedance.sdk.open.aweme.openprofile;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class WeakMessageHandler extends Handler {
    public static ChangeQuickRedirect changeQuickRedirect;

    public interface MessageListener {
        void onMessage(Message msg);
    }

    WeakReference<MessageListener> listener;

    public WeakMessageHandler(Looper looper, MessageListener listener) {
        super(looper);
        this.listener = new WeakReference<MessageListener>(listener);
    }


    /**
     * Uses the calling thread's Looper, so it must be built on a thread that has one.
     */
    public WeakMessageHandler(MessageListener listener) {
        this.listener = new WeakReference<MessageListener>(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false,
                "c0ffe3af051ec4be09b18c3e8e41e0bf") != null) {
            return;
        }
        MessageListener messageListener = listener.get();
        if (messageListener != null && msg != null) {
            messageListener.onMessage(msg);
        }
    }
}
