/*
 * Gives every caller one shared cached pool, which starts threads as tasks arrive and reuses idle
 * ones.
 */
package com.bytedance.geckox.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The updater's background threads. */
public final class ThreadPoolUtils {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private ThreadPoolUtils() {
    }

    public static ExecutorService getExecutor() {
        return EXECUTOR;
    }
}
