/*
 * Runs Runnables on one of two thread pools built once in the static initializer, picked by a
 * flag. Both pools use unbounded queues and one shared naming factory, so thread numbers run
 * across both pools.
 */
package com.eldanex.storage;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class AsyncTask {

    public static final int NETWORK_WORK = 100;

    public static final int LOCAL_WORK = 101;

    public static final ThreadPoolExecutor mLocalThreadPool;

    public static final ThreadPoolExecutor mNetworkThreadPool;

    static {
        int processorNum = Runtime.getRuntime().availableProcessors();
        // The floor of 4 keeps pool sizes positive. For example, on a 2-core device processorNum
        // becomes 4, giving the local pool 3 threads and the network pool a core of 2 and a
        // maximum of 3.
        if (processorNum < 4)
            processorNum = 4;

        // both pools share one factory, so their threads carry the same name prefix
        NamedThreadFactory threadFactory = new NamedThreadFactory("crashCatch");

        mLocalThreadPool = new ThreadPoolExecutor(processorNum - 1, processorNum - 1,
                8L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                threadFactory);

        mNetworkThreadPool = new ThreadPoolExecutor(processorNum - 2, processorNum - 1,
                8L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                threadFactory);
    }

    /**
     * Only LOCAL_WORK selects the local pool; NETWORK_WORK and any other value go to the network
     * pool.
     */
    public static void run(Runnable runnable, int flag) {
        if (LOCAL_WORK == flag)
            mLocalThreadPool.submit(runnable);
        else
            mNetworkThreadPool.submit(runnable);
    }

    private static class NamedThreadFactory implements ThreadFactory {
        public static final AtomicInteger poolNumber = new AtomicInteger(1);
        public final ThreadGroup group;
        public final AtomicInteger threadNumber = new AtomicInteger(1);
        public final String namePrefix;

        public NamedThreadFactory(String name) {
            group = Thread.currentThread().getThreadGroup();
            // The single factory is the first one created, so the prefix is crashCatch-1-thread-.
            namePrefix = name + "-" + poolNumber.getAndIncrement() + "-thread-";
        }

        @Override
        public Thread newThread(Runnable r) {
            // A stack size of 0 asks for the platform default. Daemon status and priority are
            // reset because a new thread inherits both from the thread that creates it.
            Thread t = new Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0);
            if (t.isDaemon())
                t.setDaemon(false);
            if (t.getPriority() != Thread.NORM_PRIORITY)
                t.setPriority(Thread.NORM_PRIORITY);
            return t;
        }
    }

}
