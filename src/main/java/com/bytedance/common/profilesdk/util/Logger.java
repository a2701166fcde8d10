package com.bytedance.common.profilesdk.util;

/** The SDK's plain log line, written through DexImageLog. */
public final class Logger {
    private Logger() {
    }

    public static void log(String message) {
        DexImageLog.debug(message);
    }
}
