/*
 * One instance, made when the class loads, hands out two executors: the CPU pool, which is
 * ExecutorManager's own pool, and a cached pool of its own for blocking I/O.
 */
package com.bytedance.bdauditsdkbase.keepalive;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.bytedance.bdauditsdkbase.ExecutorManager;

/** Pools the push-service wrappers run their vendor parent's work on. */
public final class ThreadPoolManager {
    private static final ThreadPoolManager sInstance = new ThreadPoolManager();

    /**
     * The cached pool makes a new thread whenever none is idle and sets no upper bound on the
     * thread count.
     */
    private final ExecutorService mIoExecutor = Executors.newCachedThreadPool();

    private ThreadPoolManager() {
    }

    public static ThreadPoolManager getInstance() {
        return sInstance;
    }

    public ExecutorService getCpuExecutor() {
        return ExecutorManager.getInstance().getCpuExecutor();
    }

    public ExecutorService getIoExecutor() {
        return mIoExecutor;
    }
}
