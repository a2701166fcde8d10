/*
 * Wraps a task and times it on the elapsedRealtime clock. The constructor stamps when the task was
 * handed to the executor. run reports to ThreadMonitorManager when the wait or the run time
 * reaches its ThreadThresholds limit, and brackets the task with recordTaskStart and
 * recordTaskEnd.
 */
package com.bytedance.platform.thread;

import android.os.SystemClock;

import com.bytedance.platform.thread.monitor.ThreadMonitorManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.ThreadPoolExecutor;

public class TimedRunnable implements Runnable{
    public static ChangeQuickRedirect patchRedirect;
    private Runnable task;
    // 被trace的向量, e.g. 线程池
    private ThreadPoolExecutor executor;
    private long createdAtMs;

    public TimedRunnable(Runnable task, ThreadPoolExecutor executor) {
        this.task = task;
        this.executor = executor;
        createdAtMs = SystemClock.elapsedRealtime();
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "6bbd2be89e2d550ad988fcd15fb5b886") != null) {
            return;
        }
        long startDispatchMs = SystemClock.elapsedRealtime();
        // 队列等待时间超时
        long queueWaitMs = startDispatchMs - createdAtMs;
        // For example, a task built at 1,000 ms and started at 12,000 ms has waited 11,000 ms,
        // which reaches the 10,000 threshold, so the wait is reported before the task runs.
        if (queueWaitMs >= ThreadThresholds.queueWaitThresholdMs) {
            ThreadMonitorManager.reportTaskWaitTimeout(queueWaitMs, task, executor);
        }
        // 记录开始执行
        ThreadMonitorManager.recordTaskStart(executor, task);
        // 执行
        try {
            task.run();
        } finally {
            // 记录执行结束
            ThreadMonitorManager.recordTaskEnd(executor, task);
            // This sits in finally, so the end is recorded and an overrun is reported even when
            // the task throws; the throwable still propagates afterwards. The span starts before
            // recordTaskStart, so that call's time is included.
            long runTimeMs = SystemClock.elapsedRealtime() - startDispatchMs;
            // 执行时间超时
            if (runTimeMs >= ThreadThresholds.runTimeThresholdMs) {
                ThreadMonitorManager.reportTaskExecuteTimeout(runTimeMs, task, executor);
            }
        }
    }
}
