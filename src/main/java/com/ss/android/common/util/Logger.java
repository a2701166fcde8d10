/*
 * Thin wrappers over android.util.Log that write every error and wtf line under the fixed tag
 * "DeviceRegister", with a throwable's stack trace when one is given.
 */
package com.ss.android.common.util;

import android.util.Log;

/** The SDK's log lines, under one tag. */
public class Logger {
    private static final String TAG = "DeviceRegister";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String msg, Throwable t) {
        Log.e(TAG, msg, t);
    }

    public static void wtf(String msg) {
        Log.wtf(TAG, msg);
    }
}
