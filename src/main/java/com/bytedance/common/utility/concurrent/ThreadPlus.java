/*
 * Hands runnables to a cached pool that reuses idle threads and starts a new daemon thread, named
 * ThreadPlus-1, ThreadPlus-2 and so on, when none is free. A null runnable is ignored.
 */
package com.bytedance.common.utility.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/** Runs short background jobs on a shared pool of daemon threads. */
public final class ThreadPlus {
    private static final AtomicInteger COUNT = new AtomicInteger();
    private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "ThreadPlus-" + COUNT.incrementAndGet());
        // Daemon threads do not keep the JVM running when only they remain.
        t.setDaemon(true);
        return t;
    });

    private ThreadPlus() {
    }

    public static void submitRunnable(Runnable runnable) {
        if (runnable != null) POOL.execute(runnable);
    }
}
