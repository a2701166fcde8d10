/*
 * Logs a message to the "StopWatch" tag, prefixed with a short slice of the current time in
 * milliseconds.
 */
package com.bytedance.thanos.common.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TimeLogger {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static String TAG = "StopWatch";

    public static void logWithTimestamp(String message) {
        String timePart;
        if (PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, "1775ff788cabd4c523929e09935d1eb1") != null) {
            return;
        }
        try {
            StringBuilder sb = new StringBuilder();
            String millis = "" + System.currentTimeMillis();
            try {
                // Keeps characters 8 to 12 of the millisecond count, so a 13-digit value ending in
                // 12345 logs as "12345[message]"; a shorter string throws and the full value is
                // used.
                timePart = millis.substring(8, 13);
            } catch (Throwable ignored) {
                timePart = String.valueOf(System.currentTimeMillis());
            }
            sb.append(timePart);
            sb.append("[");
            sb.append(message);
            sb.append("]");
            String line = sb.toString();
            LogUtils2.info(TAG, line);
        } catch (Throwable t) {
            // If building the line fails, the full millisecond value is logged instead.
            LogUtils2.info(TAG, System.currentTimeMillis() + "[" + message + "]");
        }
    }
}
