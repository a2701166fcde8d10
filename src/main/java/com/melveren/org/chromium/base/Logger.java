package com.melveren.org.chromium.base;

import android.util.Log;

/** Tagged debug and warning lines of the net stack's base package, written to the Android log. */
public class Logger {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
