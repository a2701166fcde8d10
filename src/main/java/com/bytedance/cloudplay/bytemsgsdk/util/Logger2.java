/*
 * Sends SDK log messages under the tag "ByteMsg" to Android's logcat and, when one is set, to a
 * pluggable LogPrinter. Nothing is logged until setEnabled(true) is called, because the enabled
 * flag starts out false.
 */
package com.bytedance.cloudplay.bytemsgsdk.util;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Logger2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = "ByteMsg";
    private static boolean enabled;
    private static LogPrinter printer;

    /**
     * Receives debug, warn and error output from Logger2; Logger2 never calls its info, verbose or
     * verboseWithThrowable methods.
     */
    public interface LogPrinter {
        void debug(String tag, String msg);

        void error(String tag, String msg);

        void info(String tag, String msg);

        void verbose(String tag, String msg);

        void verboseWithThrowable(String tag, String msg, Throwable throwable);

        void warn(String tag, String msg);
    }

    public static void debug(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, "720ddc600413ebb9740a55e020ee40b9") == null && enabled) {
            // Reading the printer into a local means a setPrinter(null) on another thread between
            // the check and the call cannot cause a null dereference.
            LogPrinter logPrinter = printer;
            if (logPrinter != null) {
                logPrinter.debug("ByteMsg", msg);
            }
            // Only logcat gets the current thread appended, for example
            // "msg[Thread[main,5,main]]"; the printer receives the bare message.
            Log.d("ByteMsg", msg + "[" + Thread.currentThread() + "]");
        }
    }

    public static void warn(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, "21051cef9d2ebf1bb37830714a0a5d10") == null && enabled) {
            LogPrinter logPrinter = printer;
            if (logPrinter != null) {
                logPrinter.warn("ByteMsg", msg);
            }
            Log.w("ByteMsg", msg + "[" + Thread.currentThread() + "]");
        }
    }

    public static void error(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, "374fbcdbdd680d6d2676094212b93133") == null && enabled) {
            LogPrinter logPrinter = printer;
            if (logPrinter != null) {
                logPrinter.error("ByteMsg", msg);
            }
            Log.e("ByteMsg", msg + "[" + Thread.currentThread() + "]");
        }
    }

    public static void setEnabled(boolean z) {
        enabled = z;
    }

    public static void setPrinter(LogPrinter logPrinter) {
        printer = logPrinter;
    }
}
