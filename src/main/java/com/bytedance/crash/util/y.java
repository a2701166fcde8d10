package com.bytedance.crash.util;

import android.util.Log;

/** The crash reporter's own error log. */
public class y {
    private static final String TAG = "npth";

    public static void a(Throwable throwable) {
        Log.w(TAG, "npth internal error", throwable);
    }
}
