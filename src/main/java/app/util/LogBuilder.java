/*
 * Every one-argument form delegates to of, and every multi-argument build or begin delegates to
 * join, so a change to either reaches all its aliases. build("x") and begin("x") pick the String
 * overload and return a StringBuilder, since Java tries fixed-arity methods before varargs.
 */
package app.util;

import android.util.Log;

/**
 * String helpers for log lines: the one-argument forms start a StringBuilder that callers append
 * to, the others join their parts into a String, and the error forms log a message with the
 * throwable's stack trace.
 */
public final class LogBuilder {
    private LogBuilder() {
    }

    public static StringBuilder of(String text) {
        return new StringBuilder().append(text);
    }

    public static StringBuilder start(String text) {
        return of(text);
    }

    public static StringBuilder create(String text) {
        return of(text);
    }

    public static StringBuilder newBuilder(String text) {
        return of(text);
    }

    public static StringBuilder build(String text) {
        return of(text);
    }

    public static String build(Object first, Object... rest) {
        return join(first, rest);
    }

    public static StringBuilder begin(String text) {
        return of(text);
    }

    public static String begin(Object first, Object... rest) {
        return join(first, rest);
    }

    /**
     * No parts gives "", and a null part is written as "null": concat("id=", null, 7) gives
     * "id=null7".
     */
    public static String concat(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    /**
     * Parts are joined with no separator, so join("a", 1, 2) gives "a12".
     */
    public static String join(Object first, Object... rest) {
        StringBuilder builder = new StringBuilder().append(first);
        for (Object part : rest) {
            builder.append(part);
        }
        return builder.toString();
    }

    /**
     * The parts are appended to the caller's builder, which keeps them after the call.
     */
    public static String appendPair(StringBuilder builder, Object first, Object second) {
        return builder.append(first).append(second).toString();
    }

    public static void logError(Throwable e, StringBuilder message, String tag) {
        // The trace goes straight after the message with no separator, and the passed builder is
        // changed too.
        Log.e(tag, message.append(Log.getStackTraceString(e)).toString());
    }

    public static void logException(Throwable e, StringBuilder message, String tag) {
        logError(e, message, tag);
    }

    public static void logFailure(Throwable e, StringBuilder message, String tag) {
        logError(e, message, tag);
    }

    public static void error(Throwable e, StringBuilder message, String tag) {
        logError(e, message, tag);
    }
}
