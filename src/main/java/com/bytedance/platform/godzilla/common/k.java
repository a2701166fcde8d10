package com.bytedance.platform.godzilla.common;

import android.util.Log;

/** Log of the crash-fix plugins, tagged with the plugin's name. */
public final class k {
    private static final String TAG = "Godzilla";

    private k() {
    }

    public static void a(String plugin, String message) {
        Log.i(TAG, plugin + ": " + message);
    }

    public static void d(String plugin, String message) {
        Log.d(TAG, plugin + ": " + message);
    }
}
