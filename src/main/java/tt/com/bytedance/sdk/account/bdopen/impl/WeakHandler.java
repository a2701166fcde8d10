/*
 * Delivers Android messages to a MessageListener that the handler references only weakly, so
 * queued messages do not keep the listener reachable. handleMessage first lets PatchProxy take
 * over. Otherwise it resolves the reference and forwards non-null messages, dropping them silently
 * once the listener has been collected.
 */
package tt.com.bytedance.sdk.account.bdopen.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

/**
 * 通过WeakReference弱持有回调的Handler
 *
 * */

public class WeakHandler extends Handler {
    public static ChangeQuickRedirect quickRedirect;
    private WeakReference<MessageListener> listener;

    /**
     * Uses the no-argument Handler constructor, so the handler binds to the looper of the thread
     * that creates it.
     */
    public WeakHandler(MessageListener listener) {
        this.listener = new WeakReference<>(listener);
    }

    public WeakHandler(Looper looper, MessageListener listener) {
        super(looper);
        this.listener = new WeakReference<>(listener);
    }
    @Override
    public void handleMessage(Message msg) {
        // A non-null PatchProxy result means the call was handled there, and the normal dispatch
        // below is skipped.
        if(PatchProxy.proxy(new Object[]{msg}, this, quickRedirect, false, "5d4165ae26134e5f21b6eb9ed4d835bd") != null) {
            return;
        }
        MessageListener currentListener = listener.get();
        // The listener may already be garbage-collected; in that case, and for a null message,
        // nothing happens.
        if (currentListener != null && msg != null) {
            currentListener.handleMsg(msg);
        }
    }

    /**
     * 消息处理回调接口
     *
     */
    public interface MessageListener {

        void handleMsg(Message msg);
    }
}
