/*
 * Posts runnables to a Handler on the main looper; they run later, in the order they were posted.
 */
package com.bytedance.sync;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the main thread. */
final class MainThreadRunner {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private MainThreadRunner() {
    }

    static void post(Runnable r) {
        MAIN.post(r);
    }
}
