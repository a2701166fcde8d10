/*
 * Static logging facade that filters by one level and forwards each message to a pluggable printer
 * and also to ShareLog. Each level method drops null input and sends the message to the printer
 * only when the printer's isLoggable passes. It then calls ShareLog whatever the level. The
 * printer defaults to one that writes to android.util.Log and can be swapped with setPrinter; its
 * default isLoggable reads the level held here. When debug is enabled, reportError and failIfDebug
 * throw so that problems surface.
 */
package com.bytedance.ug.sdk.share.impl.utils;

import android.util.Log;

public class ShareLogger {
    private static final String TAG = "Logger";

    /**
     * Uses android.util.Log constants, where VERBOSE < DEBUG < INFO < WARN < ERROR, so the default
     * INFO keeps verbose and debug output away from the printer.
     */
    private static int logLevel = Log.INFO;

    /**
     * Created when this class initializes; replacing it through setPrinter affects every later
     * call, because the field is shared.
     */
    private static LogPrinter printer = AndroidLogPrinter.getInstance();

    public static void setLogLevel(int logLevel) {
        ShareLogger.logLevel = logLevel;
    }

    public static int getLogLevel() {
        return logLevel;
    }

    /**
     * True for VERBOSE or DEBUG, and this switches reportError and failIfDebug into throwing.
     */
    public static boolean isDebugEnabled() {
        return logLevel <= Log.DEBUG;
    }

    public static void verbose(String msg) {
        verbose(TAG, msg);
    }

    public static void verbose(String tag, String msg) {
        if (msg == null) {
            return;
        }

        if (printer.isLoggable(Log.VERBOSE)) {
            printer.verbose(tag, msg);
        }

        // ShareLog is called outside the printer check, so it receives messages even when the
        // printer filters them out.
        ShareLog.verbose(tag, msg);
    }

    /**
     * Skips only when both the message and the throwable are null; ShareLog gets the message
     * alone, without the throwable.
     */
    public static void verbose(String tag, String msg, Throwable tr) {
        if (msg == null && tr == null) {
            return;
        }
        if (printer.isLoggable(Log.VERBOSE)) {
            printer.verbose(tag, msg, tr);
        }
        ShareLog.verbose(tag, msg);
    }

    public static void debug(String msg) {
        debug(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        if (msg == null) {
            return;
        }

        if (printer.isLoggable(Log.DEBUG)) {
            printer.debug(tag, msg);
        }
        ShareLog.debug(tag, msg);
    }

    public static void debug(String tag, String msg, Throwable tr) {
        if (msg == null && tr == null) {
            return;
        }

        if (printer.isLoggable(Log.DEBUG)) {
            printer.debug(tag, msg, tr);
        }
        ShareLog.debug(tag, msg);
    }

    public static void info(String msg) {
        info(TAG, msg);
    }

    public static void info(String tag, String msg) {
        if (msg == null) {
            return;
        }

        if (printer.isLoggable(Log.INFO)) {
            printer.info(tag, msg);
        }
        ShareLog.info(tag, msg);
    }

    public static void info(String tag, String msg, Throwable tr) {
        if (msg == null && tr == null) {
            return;
        }

        if (printer.isLoggable(Log.INFO)) {
            printer.info(tag, msg, tr);
        }
        ShareLog.info(tag, msg);
    }

    public static void warn(String msg) {
        warn(TAG, msg);
    }

    public static void warn(String tag, String msg) {
        if (msg == null) {
            return;
        }

        if (printer.isLoggable(Log.WARN)) {
            printer.warn(tag, msg);
        }
        ShareLog.warn(tag, msg);
    }

    public static void warn(String tag, String msg, Throwable tr) {
        if (msg == null && tr == null) {
            return;
        }

        if (printer.isLoggable(Log.WARN)) {
            printer.warn(tag, msg, tr);
        }
        ShareLog.warn(tag, msg);
    }

    public static void error(String msg) {
        error(TAG, msg);
    }

    public static void error(String tag, String msg) {
        if (msg == null) {
            return;
        }

        if (printer.isLoggable(Log.ERROR)) {
            printer.error(tag, msg);
        }
        ShareLog.error(tag, msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        if (msg == null && tr == null) {
            return;
        }

        if (printer.isLoggable(Log.ERROR)) {
            printer.error(tag, msg, tr);
        }
        ShareLog.error(tag, msg);
    }

    /**
     * 所有遗留的log都走该API
     */
    @Deprecated
    public static void logLegacy(String msg) {
        logLegacy(TAG, msg);
    }

    /**
     * 所有遗留的log都走该API
     */
    @Deprecated
    public static void logLegacy(String tag, String msg) {
        // Goes to the printer only, never to ShareLog, and is gated at DEBUG. The default Android
        // printer does not override logLegacy, so these messages are dropped unless a custom
        // printer is set.
        if (printer.isLoggable(Log.DEBUG)) {
            printer.logLegacy(tag, msg);
        }
    }

    public static void logCallStack(String tag, int depth) {
        try {
            // Throwing and catching a fresh exception captures the current stack trace.
            throw new Exception();
        } catch (Exception e) {
            StackTraceElement[] elements = e.getStackTrace();
            StringBuilder stringBuilder = new StringBuilder();
            // Index 0 is logCallStack itself, so frames start at 1 and at most depth - 1 are
            // logged. Depth 4 gives frames 1 to 3, one "Class.method" per line, and a depth of 1
            // or less logs an empty message.
            for (int i = 1; i < Math.min(depth, elements.length); i++) {
                if (i > 1) {
                    stringBuilder.append("\n");
                }
                stringBuilder.append(toSimpleName(elements[i].getClassName()))
                        .append(".")
                        .append(elements[i].getMethodName());
            }
            verbose(tag, stringBuilder.toString());
        }
    }

    /**
     * Strips the package from a fully qualified name, so "a.b.Outer$Inner" becomes "Outer$Inner";
     * a name without a dot is returned as is.
     */
    private static String toSimpleName(String className) {
        int index = className.lastIndexOf('.');
        if (index < 0) {
            return className;
        }
        return className.substring(index + 1);
    }

    /**
     * Always prints the stack trace. When debug is enabled it then throws a RuntimeException
     * wrapping t, so callers that catch and report an exception end up rethrowing in debug mode.
     */
    public static void reportError(Throwable t) {
        if (t == null) {
            return;
        }

        // 出现异常之后，将异常通过printStackTrace打出来
        t.printStackTrace();

        if (isDebugEnabled()) {
            throw new RuntimeException("Error! Now in debug, we alert to you to correct it !", t);
        }
    }

    public static void failIfDebug(String msg) {
        if (isDebugEnabled()) {
            throw new IllegalStateException(msg);
        }
    }

    public static void setPrinter(LogPrinter printer) {
        ShareLogger.printer = printer;
    }

    /**
     * Every method is an empty default, so a subclass overrides only the levels it wants and the
     * rest are silently dropped.
     */
    public static abstract class LogPrinter {
        public void verbose(String tag, String msg) {
        }

        public void verbose(String tag, String msg, Throwable tr) {
        }

        public void debug(String tag, String msg) {
        }

        public void debug(String tag, String msg, Throwable tr) {
        }

        public void info(String tag, String msg) {
        }

        public void info(String tag, String msg, Throwable tr) {
        }

        public void error(String tag, String msg) {
        }

        public void error(String tag, String msg, Throwable tr) {
        }

        public void warn(String tag, String msg) {
        }

        public void warn(String tag, String msg, Throwable tr) {
        }

        @Deprecated
        public void logLegacy(String tag, String msg) {
        }

        /**
         * Passes levels at or above getLogLevel(). For example, at INFO, INFO, WARN and ERROR
         * pass and DEBUG does not.
         */
        public boolean isLoggable(int level) {
            return ShareLogger.getLogLevel() <= level;
        }
    }

    /**
     * 默认的printer
     */
    private static class AndroidLogPrinter extends LogPrinter {
        /**
         * The holder class loads on the first getInstance, and class initialization guarantees a
         * single instance even across threads.
         */
        private static class DefaultHolder {
            private static final AndroidLogPrinter INSTANCE = new AndroidLogPrinter();
        }

        static AndroidLogPrinter getInstance() {
            return DefaultHolder.INSTANCE;
        }

        @Override
        public void verbose(String tag, String msg) {
            Log.v(tag, msg);
        }

        @Override
        public void verbose(String tag, String msg, Throwable tr) {
            Log.v(tag, msg, tr);
        }

        @Override
        public void debug(String tag, String msg) {
            Log.d(tag, msg);
        }

        @Override
        public void debug(String tag, String msg, Throwable tr) {
            Log.d(tag, msg, tr);
        }

        @Override
        public void info(String tag, String msg) {
            Log.i(tag, msg);
        }

        @Override
        public void info(String tag, String msg, Throwable tr) {
            Log.i(tag, msg, tr);
        }

        @Override
        public void error(String tag, String msg, Throwable tr) {
            Log.e(tag, msg, tr);
        }

        @Override
        public void error(String tag, String msg) {
            Log.e(tag, msg);
        }

        @Override
        public void warn(String tag, String msg) {
            Log.w(tag, msg);
        }

        @Override
        public void warn(String tag, String msg, Throwable tr) {
            Log.w(tag, msg, tr);
        }
    }
}
