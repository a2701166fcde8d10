/*
 * Runs a callback on the main thread, directly when the caller is already on it and otherwise by
 * posting it to a handler bound to the main looper.
 */
package com.bytedance.geckox.utils;

import android.os.Handler;
import android.os.Looper;

/** Runs listener callbacks on the main thread. */
public final class ReactHostDelegate {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ReactHostDelegate() {
    }

    public static void runOnMainThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }
}
