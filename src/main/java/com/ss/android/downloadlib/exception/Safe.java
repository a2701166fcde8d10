package com.ss.android.downloadlib.exception;

import android.util.Log;

/** Runs library code so that its fault is logged and does not reach the host. */
public class Safe {
    public static void noCatch(Runnable runnable) {
        try {
            runnable.run();
        } catch (Throwable e) {
            Log.e("TTDownloader", "download call failed", e);
        }
    }
}
