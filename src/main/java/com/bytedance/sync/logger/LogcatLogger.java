/*
 * Logger2 implementation that writes each level straight to Android logcat under SyncLog.TAG. It
 * maps verbose, error, debug and info to Log.v, Log.e, Log.d and Log.i. Unlike AlogLogger it has
 * no try block, and each method returns early when PatchProxy takes the call.
 */
package com.bytedance.sync.logger;

import android.util.Log;

import com.bytedance.sync.interfaze.Logger2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LogcatLogger implements Logger2 {
    public static ChangeQuickRedirect redirector;

    /**
     * Package-private, so only classes in this package can create one, for example to hand it to
     * SyncLog.setLogger.
     */
    LogcatLogger() {
    }

    @Override
    public void verbose(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, redirector, false, "c5632895e68372b0793271e940e38241") != null) {
            return;
        }
        Log.v(SyncLog.TAG, msg);
    }

    @Override
    public void error(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, redirector, false, "4b686c9ab63de3d25cbe4f7a350d6321") != null) {
            return;
        }
        Log.e(SyncLog.TAG, msg);
    }

    @Override
    public void debug(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, redirector, false, "a48bb6ac653294746e9475abf8362e79") != null) {
            return;
        }
        Log.d(SyncLog.TAG, msg);
    }

    @Override
    public void info(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, redirector, false, "31a09c4f45fe00c97dff6d6a9a2a1981") != null) {
            return;
        }
        Log.i(SyncLog.TAG, msg);
    }
}
