package com.bytedance.ug.sdk.share.impl.network.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The share SDK's own background threads, used when the host gives no executor. */
public final class ThreadUtils {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private ThreadUtils() {
    }

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
