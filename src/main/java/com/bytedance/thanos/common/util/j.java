package com.bytedance.thanos.common.util;

/**
 * Short log entry point of the thanos module code: an error with its cause.
 */
public class j {
    public static void a(String tag, String message, Throwable throwable) {
        LogUtils2.error(tag, message, throwable);
    }
}
