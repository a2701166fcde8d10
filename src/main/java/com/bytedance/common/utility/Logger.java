/*
 * Filters log calls by one process-wide level before handing them to android.util.Log. Each method
 * compares the static level with its own fixed level and logs only when the static level is at or
 * below it. Messages pass through String.valueOf, so a null message logs as "null".
 */
package com.bytedance.common.utility;

import android.util.Log;

/**
 * Leveled logging over android.util.Log. The level takes android.util.Log's values (2 = VERBOSE ...
 * 6 = ERROR); messages below it are dropped.
 */
public class Logger {
    /**
     * Starts at WARN, so verbose, debug and info output stays off until setLogLevel lowers it; for
     * example, level 4 (INFO) lets i, w and e through but not d.
     */
    private static int sLevel = Log.WARN;

    public static void setLogLevel(int level) {
        sLevel = level;
    }

    public static int getLogLevel() {
        return sLevel;
    }

    public static boolean debug() {
        return sLevel <= Log.DEBUG;
    }

    public static void v(String tag, String msg) {
        if (sLevel <= Log.VERBOSE) Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (sLevel <= Log.DEBUG) Log.d(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        d("Logger", msg);
    }

    public static void i(String tag, String msg) {
        if (sLevel <= Log.INFO) Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        if (sLevel <= Log.WARN) Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable t) {
        if (sLevel <= Log.WARN) Log.w(tag, String.valueOf(msg), t);
    }

    public static void e(String tag, String msg) {
        if (sLevel <= Log.ERROR) Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        if (sLevel <= Log.ERROR) Log.e(tag, String.valueOf(msg), t);
    }
}
