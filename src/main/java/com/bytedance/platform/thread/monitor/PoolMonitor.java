/*
 * Wraps one ThreadPoolExecutor with a display name, a RequestType and a map of per-worker-thread
 * task statistics keyed by thread name. The getters read live values from the executor on every
 * call, so several reads during one report can disagree while the pool is running. Equality and
 * hash come only from the executor, so two monitors for the same executor collapse into one in
 * hash-based collections.
 */
package com.bytedance.platform.thread.monitor;

import com.bytedance.platform.thread.RequestType;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadPoolExecutor;

public class PoolMonitor {
    public ConcurrentHashMap<String, ThreadTaskStats> threadStats = new ConcurrentHashMap<>();
    public ThreadPoolExecutor executor;
    public String poolName;
    public RequestType poolType;

    public PoolMonitor(ThreadPoolExecutor executor, String poolName, RequestType poolType) {
        this.poolName = poolName;
        this.executor = executor;
        this.poolType = poolType;
    }

    /**
     * A monitor equals another monitor wrapping the same executor, and also equals that executor
     * itself; name and type play no part.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof PoolMonitor) {
            return executor.equals(((PoolMonitor) obj).executor);
        }
        return executor.equals(obj);
    }

    @Override
    public int hashCode() {
        return executor.hashCode();
    }

    public String getPoolName() {
        return poolName;
    }

    public ThreadPoolExecutor getExecutor() {
        return executor;
    }

    public RequestType getPoolType() {
        return poolType;
    }

    public int getCorePoolSize() {
        return executor.getCorePoolSize();
    }

    public int getPoolSize() {
        return executor.getPoolSize();
    }

    public int getLargestPoolSize() {
        return executor.getLargestPoolSize();
    }

    /**
     * Counts tasks the executor has accepted but no worker has taken yet.
     */
    public int getQueueSize() {
        return executor.getQueue().size();
    }

    public long getTaskCount() {
        return executor.getTaskCount();
    }

    public long getCompletedTaskCount() {
        return executor.getCompletedTaskCount();
    }

    public int getActiveCount() {
        return executor.getActiveCount();
    }
}
