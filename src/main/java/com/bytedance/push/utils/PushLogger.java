/*
 * Gives tagged logging over the PushLogUtils switch: info delegates to it, while warn and error
 * call Log directly under the same "BDPush" tag. Every method stays silent while the switch is
 * off.
 */
package com.bytedance.push.utils;

/** Tagged push logging (switched with PushLogUtils.setEnabled). */
public final class PushLogger {
    private PushLogger() {
    }

    public static boolean isDebugEnabled() {
        return PushLogUtils.isEnabled();
    }

    public static void info(String tag, String msg) {
        PushLogUtils.infoWithTag(tag, msg);
    }

    public static void warn(String tag, String msg) {
        if (PushLogUtils.isEnabled()) android.util.Log.w("BDPush", tag + ": " + msg);
    }

    public static void warn(String tag, String msg, Throwable e) {
        if (PushLogUtils.isEnabled()) android.util.Log.w("BDPush", tag + ": " + msg, e);
    }

    /**
     * w is another name for the two-argument warn.
     */
    public static void w(String tag, String msg) {
        warn(tag, msg);
    }

    public static void error(String tag, String msg, Throwable e) {
        // Unlike PushLogUtils.error, both error methods here are held back by the switch.
        if (PushLogUtils.isEnabled()) android.util.Log.e("BDPush", tag + ": " + msg, e);
    }

    public static void error(String tag, String msg) {
        if (PushLogUtils.isEnabled()) android.util.Log.e("BDPush", tag + ": " + msg);
    }
}
