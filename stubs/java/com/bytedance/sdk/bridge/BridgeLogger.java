// Stand-in for the JS bridge SDK (outside code, not served): written from its callers.
package com.bytedance.sdk.bridge;

import android.util.Log;

public class BridgeLogger {
    public static final BridgeLogger INSTANCE = new BridgeLogger();
    public static final BridgeLogger instance = INSTANCE;

    public void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public void logInfo(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public void info(String tag, String msg) {
        logInfo(tag, msg);
    }

    public void logError(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public void error(String tag, String msg) {
        logError(tag, msg);
    }
}
