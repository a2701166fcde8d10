/*
 * A Handler that forwards each received non-null Message to a Callback2 it holds only weakly, so
 * queued messages do not keep the callback alive. Once the callback has been garbage-collected,
 * handleMessage drops messages silently.
 */
package com.bytedance.usergrowth.data.common.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

/**
 * Handler的弱引用
 * 持有一个 interface的弱引用
 */
public class WeakHandler extends Handler {
    public static ChangeQuickRedirect changeQuickRedirect;

    public interface Callback2 {
        void onMessage(Message message);
    }

    /**
     * 绑定的回调
     */
    WeakReference<Callback2> listener;

    /**
     * Binds to the calling thread's Looper. The caller must keep its own strong reference to
     * callback, or the callback can be collected and messages ignored.
     */
    public WeakHandler(Callback2 callback) {
        this.listener = new WeakReference<>(callback);
    }

    public WeakHandler(Looper looper, Callback2 callback) {
        super(looper);
        this.listener = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false,
                "6311a4108484154070564969ce1d429f") != null) {
            return;
        }
        Callback2 c2 = listener.get();
        if (c2!=null&&msg!=null){
            c2.onMessage(msg);
        }
    }
}
