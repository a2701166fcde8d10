/*
 * Thin wrappers around ALog at info, debug, warn and error level, each catching any Throwable so a
 * logging failure never reaches the caller. The two-argument forms and the stack-trace forms
 * always build the tag as TAG_PREFIX, a dash and the caller's tag. The three-argument forms do so
 * only when prefix is true and otherwise pass the tag unchanged. For example logWarn("Bind", m)
 * logs under "cjpay-Bind", while logWarn("Bind", m, false) logs under "Bind".
 */
package com.android.ttcjpaysdk.base.log;

import android.util.Log;

import com.ss.android.agilelogger.ALog;

public class CJPayLogger {
    /**
     * Not final, so each call reads its current value when it builds the tag.
     */
    private static String TAG_PREFIX = "cjpay";

    /**
     * info 级别日志
     * @param prefix 是否需要加上cjpay前缀
     */
    public static void logInfo(String tag, String msg, boolean prefix) {
        // Any Throwable thrown by ALog is caught and discarded, so the message is simply lost.
        try {
            if (!prefix) {
                ALog.i(tag, msg);
            }
            else {
                ALog.i(TAG_PREFIX + "-" + tag, msg);
            }
        } catch (Throwable e) {

        }

    }

    public static void logInfo(String tag, String msg) {
        try {
            ALog.i(TAG_PREFIX + "-" + tag, msg);
        } catch (Throwable e) {

        }

    }

    /**
     * debug 级别日志
     */
    public static void logDebug(String tag, String msg) {
        try {
            ALog.d(TAG_PREFIX + "-" + tag, msg);
        } catch (Throwable e) {

        }
    }

    public static void logDebug(String tag, String msg, boolean prefix) {
        try {
            if (!prefix) {
                ALog.d(tag, msg);
            }
            else {
                ALog.d(TAG_PREFIX + "-" + tag, msg);
            }
        } catch (Throwable e) {

        }
    }

    /**
     * debug 级别日志，打印异常stack
     */
    public static void logDebugWithStack(String tag, String msg, Throwable throwable) {
        try {
            // Message and stack trace go out as one entry: the message first, then a newline, then
            // the trace text from Log.getStackTraceString.
            ALog.d(TAG_PREFIX + "-" + tag, (msg + "\n" + Log.getStackTraceString(throwable)));
        } catch (Throwable e) {

        }
    }

    /**
     * error级别日志
     */
    public static void logError(String tag, String msg) {
        try {
            ALog.e(TAG_PREFIX + "-" + tag, msg);
        } catch (Throwable e) {

        }
    }

    /**
     * error 级别日志，打印异常stack
     */
    public static void logErrorWithStack(String tag, String msg, Throwable throwable) {
        try {
            ALog.e(TAG_PREFIX + "-" + tag, (msg + "\n" + Log.getStackTraceString(throwable)));
        } catch (Throwable e) {

        }
    }

    public static void logError(String tag, String msg, boolean prefix) {
        try {
            if (!prefix) {
                ALog.e(tag, msg);
            }
            else {
                ALog.e(TAG_PREFIX + "-" + tag, msg);
            }
        } catch (Throwable e) {

        }
    }

    /**
     * warn级别日志
     */
    public static void logWarn(String tag, String msg) {
        try {
            ALog.w(TAG_PREFIX + "-" + tag, msg);
        } catch (Throwable e) {

        }
    }

    public static void logWarn(String tag, String msg, boolean prefix) {
        try {
            if (!prefix) {
                ALog.w(tag, msg);
            }
            else {
                ALog.w(TAG_PREFIX + "-" + tag, msg);
            }
        } catch (Throwable e) {

        }
    }
}
