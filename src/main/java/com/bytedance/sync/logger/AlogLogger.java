/*
 * Logger2 implementation that forwards every level to ALog under the tag "SyncSDKLog", and also
 * writes verbose messages to Android logcat. Each method first lets PatchProxy take over the call.
 * It then logs inside a try block, so a failure while logging does not reach the caller.
 */
package com.bytedance.sync.logger;

import android.util.Log;

import com.bytedance.sync.interfaze.Logger2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.agilelogger.ALog;

public final class AlogLogger implements Logger2 {
    public static ChangeQuickRedirect redirector;

    /**
     * Package-private, so only classes in this package can create one; SyncLog creates one as its
     * default delegate.
     */
    AlogLogger() {
    }

    @Override
    public void verbose(String msg) {
        // A non-null PatchProxy result means the call was taken over, so the body is skipped;
        // every method here follows this pattern.
        if (PatchProxy.proxy(new Object[]{msg}, this, redirector, false, "b5f4e39635b26de7a4ec581231b11b5d") != null) {
            return;
        }
        try {
            // Verbose is the one level written to both logcat and ALog; the other levels go to
            // ALog alone.
            Log.v("SyncSDKLog", msg);
            ALog.v("SyncSDKLog", msg);
        } catch (Throwable e) {
            //忽略异常
        }
    }

    @Override
    public void error(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, redirector, false, "2fb626e8b351b5684458d97d16502d17") != null) {
            return;
        }
        try {
            ALog.e("SyncSDKLog", msg);
        } catch (Throwable e) {
            // 忽略异常
        }
    }

    @Override
    public void debug(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, redirector, false, "7111e92c80b2a4bc11aff81f6cf3bc2c") != null) {
            return;
        }
        try {
            // Debug messages go to ALog at info level, the same as info().
            ALog.i("SyncSDKLog", msg);
        } catch (Throwable e) {
            // 忽略异常
        }
    }

    @Override
    public void info(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, redirector, false, "53561b119743c9f441e9352d21c0753f") != null) {
            return;
        }
        try {
            ALog.i("SyncSDKLog", msg);
        } catch (Throwable e) {
            //忽略异常
        }
    }
}
