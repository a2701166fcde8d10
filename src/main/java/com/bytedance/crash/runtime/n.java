/*
 * Runs submitted tasks one at a time, in the order they were submitted, on a single daemon thread
 * named npth-worker, so background reporting does not keep the process alive.
 */
package com.bytedance.crash.runtime;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The crash reporter's own worker thread. */
public class n {
    private static final n sInstance = new n();

    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "npth-worker");
        thread.setDaemon(true);
        return thread;
    });

    public static n b() {
        return sInstance;
    }

    public void a(Runnable runnable) {
        mExecutor.execute(runnable);
    }
}
