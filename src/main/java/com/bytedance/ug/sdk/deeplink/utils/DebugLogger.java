package com.bytedance.ug.sdk.deeplink.utils;

import android.util.Log;

import com.bytedance.ug.sdk.deeplink.IZlinkDepend;
import com.bytedance.ug.sdk.deeplink.ZlinkDependHolder;

/** SDK logging: through the host's log when a depend is set, else to logcat in debug builds. */
public final class DebugLogger {
    private DebugLogger() {
    }

    public static void debug(String tag, String message) {
        IZlinkDepend depend = ZlinkDependHolder.getZlinkDepend();
        if (depend != null) {
            depend.log(Log.DEBUG, tag, message, null);
        } else if (ZlinkDependHolder.isDebug()) {
            Log.d(tag, message);
        }
    }

    public static void log(String tag, String message) {
        IZlinkDepend depend = ZlinkDependHolder.getZlinkDepend();
        if (depend != null) {
            depend.log(Log.INFO, tag, message, null);
        } else {
            Log.i(tag, message);
        }
    }
}
