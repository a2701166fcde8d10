/*
 * Delivers Android messages to a callback held only through a weak reference, so a pending handler
 * does not keep the callback's owner alive. Messages that arrive after the callback has been
 * collected are dropped.
 */
package com.ss.android.push;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

/**
 * 弱引用handler，避免出现内存泄漏。
 *
 */
public class WeakHandler extends Handler {
    WeakReference<MessageCallback> listener;

    /**
     * Binds to the calling thread's Looper, as the no-argument Handler constructor does.
     */
    public WeakHandler(MessageCallback listener) {
        this.listener = new WeakReference<>(listener);
    }

    public WeakHandler(Looper looper, MessageCallback listener) {
        super(looper);
        this.listener = new WeakReference<>(listener);
    }

    @Override
    public void handleMessage(final Message message) {
        // A non-null patch result means the patch handled the message, so local delivery is
        // skipped.
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false,
            "e0ba99ca9947a9df8faa5251a39c7b0f") != null) {
            return;
        }
        final MessageCallback listener = this.listener.get();
        if (listener != null && message != null) {
            listener.onMessage(message);
        }
    }

    public interface MessageCallback {
        void onMessage(Message msg);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
