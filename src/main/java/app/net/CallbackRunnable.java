/*
 * Carries a code and a message to a SimpleCallBack, so AnchorApi.deliverResult can post the call
 * onto the main thread's queue; run passes both on unchanged.
 */
package app.net;

import com.bytedance.game.share.video.sdk.anchor.net.SimpleCallBack;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CallbackRunnable implements Runnable {
    /**
     * Called without a null check, so a null callback fails only when run executes on the main
     * thread.
     */
    public final SimpleCallBack callback;
    public final int code;
    public final String message;

    public CallbackRunnable(SimpleCallBack callback, int code, String message) {
        this.callback = callback;
        this.code = code;
        this.message = message;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "23b8dbc56ffa296c673d2713eb2acd84") != null) {
            return;
        }
        callback.callback(code, message);
    }
}
