/*
 * Logger2 implementation that writes to Android's Log at debug, warning and error levels. Debug
 * messages are serialized as a JSON array through the shared Gson instance, and the warning and
 * error methods pass their text straight through.
 */
package com.bytedance.geckox.logger;

import android.util.Log;

import com.bytedance.geckox.gson.GsonUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LogcatLogger implements Logger2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Package-private, so only code in this package can create one, such as GeckoLogger's default.
     */
    LogcatLogger() {
    }

    @Override
    public void debug(String tag, Object... msgs) {
        if (PatchProxy.proxy(new Object[]{tag, msgs}, this, changeQuickRedirect, false, "1426ddde458dc12050a012115d6e2571") != null) {
            return;
        }
        // A null varargs array is logged as the literal text "null" instead of being serialized.
        if (msgs == null) {
            Log.d(tag, "null");
        } else {
            // The whole varargs array becomes one JSON array, so debug("t", "a", 1) logs ["a",1].
            String text = GsonUtil.getInstance().getGson().toJson(msgs);
            Log.d(tag, text);
        }
    }

    @Override
    public void warn(String tag, String msg, Throwable tr) {
        if (PatchProxy.proxy(new Object[]{tag, msg, tr}, this, changeQuickRedirect, false, "4e99c9fe8e29448502da61f0d8025b56") != null) {
            return;
        }
        Log.w(tag, msg, tr);
    }

    @Override
    public void warn(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, this, changeQuickRedirect, false, "aad04b5c03f868ddfd483f0d50cfef8f") != null) {
            return;
        }
        // A null message becomes an empty string, because Android's Log rejects a null message.
        if (msg == null) {
            msg = "";
        }
        Log.w(tag, msg);
    }

    @Override
    public void error(String tag, String msg, Throwable tr) {
        if (PatchProxy.proxy(new Object[]{tag, msg, tr}, this, changeQuickRedirect, false, "4f5ad7c700db6d4a9213557569622297") != null) {
            return;
        }
        Log.e(tag, msg, tr);
    }
}
