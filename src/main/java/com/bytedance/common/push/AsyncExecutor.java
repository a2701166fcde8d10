/*
 * Runs submitted tasks one at a time, in submission order, on a single thread named "push-async".
 */
package com.bytedance.common.push;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The push SDK's background thread. */
public final class AsyncExecutor {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> new Thread(r, "push-async"));

    private AsyncExecutor() {
    }

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
