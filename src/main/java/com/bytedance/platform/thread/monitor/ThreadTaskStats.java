/*
 * Mutable per-thread record for one pool: recordTaskStart stamps the two start fields, and
 * recordTaskEnd adds the elapsed milliseconds into the totals.
 */
package com.bytedance.platform.thread.monitor;

public class ThreadTaskStats {
    /**
     * 线程执行task总数
     */
    public int runCount;
    /**
     * 线程执行task花费的总墙上时间
     */
    public long totalWallTime;
    /**
     * 线程执行task花费的cpu总时间
     */
    public long totalCpuTime;
    public long startWallTime;
    public long startCpuTime;
    /**
     * 线程名
     */
    public String threadName;
}
