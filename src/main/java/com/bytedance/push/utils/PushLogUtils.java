/*
 * Holds one static on/off switch and wrappers that write to logcat under the tag "BDPush". When a
 * tag argument is given, it goes in front of the message as "tag: ".
 */
package com.bytedance.push.utils;

import android.util.Log;

/** The push SDK's log (logcat, tag "BDPush"); off unless enabled. */
public final class PushLogUtils {
    private static final String TAG = "BDPush";
    /**
     * This is volatile so a setEnabled call on one thread is seen by loggers on other threads
     * without locking.
     */
    private static volatile boolean enabled;

    private PushLogUtils() {
    }

    public static void setEnabled(boolean on) { enabled = on; }
    public static boolean isEnabled() { return enabled; }
    public static void verbose(String tag, String msg) { if (enabled) Log.v(TAG, tag + ": " + msg); }
    public static void debug(String msg) { if (enabled) Log.d(TAG, msg); }
    public static void debugWithTag(String tag, String msg) { if (enabled) Log.d(TAG, tag + ": " + msg); }
    public static void debugWithError(String tag, String msg, Throwable e) { if (enabled) Log.d(TAG, tag + ": " + msg, e); }
    public static void info(String msg) { if (enabled) Log.i(TAG, msg); }
    public static void infoWithTag(String tag, String msg) { if (enabled) Log.i(TAG, tag + ": " + msg); }
    public static void infoWithError(String tag, String msg, Throwable e) { if (enabled) Log.i(TAG, tag + ": " + msg, e); }
    public static void warn(String msg) { if (enabled) Log.w(TAG, msg); }
    public static void warnWithTag(String tag, String msg) { if (enabled) Log.w(TAG, tag + ": " + msg); }
    /**
     * Unlike every other method here, error logs even while the switch is off.
     */
    public static void error(String tag, String msg) { Log.e(TAG, tag + ": " + msg); }
}
