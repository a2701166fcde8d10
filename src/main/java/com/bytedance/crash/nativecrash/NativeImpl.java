package com.bytedance.crash.nativecrash;

import android.content.Context;

import com.bytedance.crash.util.y;

/**
 * Native crash capture. It works only where the reporter's native library is packed with the app;
 * without it, native crashes are not captured and Java capture goes on alone.
 */
public class NativeImpl {
    private static volatile boolean sLoaded;

    /** Loads the native library once; returns whether native capture is on. */
    public static synchronized boolean a(Context context) {
        if (!sLoaded) {
            try {
                System.loadLibrary("npth");
                sLoaded = true;
            } catch (Throwable e) {
                y.a(e);
            }
        }
        return sLoaded;
    }
}
