package com.bytedance.platform.thread;

/**
 * Both limits are inclusive: TimedRunnable reports once a duration reaches them.
 */
public class ThreadThresholds {
    // 等待超时阈值，e.g. 某个runnable等待超过 10s
    public static final long queueWaitThresholdMs = 10_000;
    // 执行超时阈值，e.g. 某个runnable执行超过了 5s
    public static final long runTimeThresholdMs = 5_000;
}
