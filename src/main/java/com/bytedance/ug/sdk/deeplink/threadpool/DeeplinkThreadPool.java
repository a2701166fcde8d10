package com.bytedance.ug.sdk.deeplink.threadpool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The SDK's own worker threads, used when the host registers no IExecutor. */
public final class DeeplinkThreadPool {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    private DeeplinkThreadPool() {
    }

    public static void execute(Runnable runnable) {
        POOL.execute(runnable);
    }
}
