/*
 * One instance, made when the class loads, holds a fixed-size pool for CPU work and a
 * single-thread scheduler for delayed or repeated tasks; callers share both through getInstance.
 */
package com.bytedance.bdauditsdkbase;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** Worker threads of the anti-survival receiver and service. */
public final class ExecutorManager {
    private static final ExecutorManager sInstance = new ExecutorManager();

    private final ThreadPoolExecutor mCpuExecutor;
    private final ScheduledExecutorService mScheduledExecutor = Executors.newSingleThreadScheduledExecutor();

    private ExecutorManager() {
        // The pool gets at least two threads even on a single-core device; with 8 cores it gets 8
        // core and 8 maximum threads.
        int cores = Math.max(2, Runtime.getRuntime().availableProcessors());
        // The queue is unbounded, so the pool never grows past its core size and extra tasks wait
        // in the queue instead of being rejected.
        mCpuExecutor = new ThreadPoolExecutor(cores, cores, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        // Idle core threads end after 30 seconds, so an unused pool holds no threads.
        mCpuExecutor.allowCoreThreadTimeOut(true);
    }

    public static ExecutorManager getInstance() {
        return sInstance;
    }

    public ThreadPoolExecutor getCpuExecutor() {
        return mCpuExecutor;
    }

    public ScheduledExecutorService getScheduledExecutor() {
        return mScheduledExecutor;
    }
}
