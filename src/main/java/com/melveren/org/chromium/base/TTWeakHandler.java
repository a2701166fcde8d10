/*
 * Passes Handler messages on to an IHandler that is held only through a weak reference, so pending
 * messages do not keep that receiver reachable. Once the receiver is collected, messages are
 * dropped.
 */
package com.melveren.org.chromium.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class TTWeakHandler extends Handler {
    public static ChangeQuickRedirect changeQuickRedirect;

    public interface IHandler {
        void handleMsg(Message message);
    }

    WeakReference<IHandler> mRef;

    public TTWeakHandler(IHandler handler) {
        this.mRef = new WeakReference(handler);
    }

    public TTWeakHandler(Looper looper, IHandler handler) {
        super(looper);
        this.mRef = new WeakReference(handler);
    }

    public void handleMessage(Message message) {
        // A non-null result from PatchProxy.proxy means the call was taken over there, so the
        // normal dispatch is skipped.
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, "52bb2bc28801d7984fd01edda2588e5b") != null) {
            return;
        }
        IHandler iHandler = (IHandler) this.mRef.get();
        // Null messages, and messages that arrive after the receiver has been collected, are
        // silently ignored.
        if (!(iHandler == null || message == null)) {
            iHandler.handleMsg(message);
        }
    }
}
