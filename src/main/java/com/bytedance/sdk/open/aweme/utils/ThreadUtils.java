package com.bytedance.sdk.open.aweme.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The open SDK's threads: summit runs work off the main thread, postInMain on it. */
public class ThreadUtils {
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void summit(Runnable runnable) {
        WORKERS.execute(runnable);
    }

    public static void postInMain(Runnable runnable) {
        MAIN.post(runnable);
    }
}
