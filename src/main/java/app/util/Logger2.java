package app.util;

import android.util.Log;

import app.config.DebugSwitch;

/**
 * The anchor SDK's log: debug lines, and the HTTP client's request dumps, only while the SDK's
 * debug switch is on; warnings always.
 */
public final class Logger2 {
    private static final String TAG = "DouYinAnchor";

    private Logger2() {
    }

    public static void log(String tag, String msg) {
        if (DebugSwitch.enabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void print(String title, String msg) {
        if (DebugSwitch.enabled) {
            Log.d(TAG, title + ": " + msg);
        }
    }

    /** Appends a tab for each nesting level (the response pretty-printer). */
    public static void appendIndent(StringBuilder buffer, int level) {
        for (int i = 0; i < level; i++) {
            buffer.append('\t');
        }
    }
}
