/*
 * A ThreadPoolExecutor whose execute wraps each command in a TimedRunnable when
 * ThreadMonitorManager.isEnabled() is true at the moment of the call. The wrapper stamps its
 * creation time, so the measured wait covers the span from this call until a worker starts the
 * task. It also carries this executor, so reports name the pool. The enabled check runs on every
 * call, so toggling monitoring only affects tasks submitted afterwards.
 */
package com.bytedance.platform.thread;

import com.bytedance.platform.thread.monitor.ThreadMonitorManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Executor 里所有的任务执行会被 TimedRunnable 包装, 用来上报执行等待超时、执行超时
 * <p>
 * 是否包装由 [{@link ThreadMonitorManager}] 决定。
 */
public class MonitoredThreadPoolExecutor extends ThreadPoolExecutor {
    public static ChangeQuickRedirect patchRedirect;

    public MonitoredThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
    }

    public MonitoredThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
    }

    public MonitoredThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, handler);
    }

    public MonitoredThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory, RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
    }

    @Override
    public void execute(Runnable command) {
        // When PatchProxy.proxy returns non-null, the body is skipped and the command is never
        // handed to the pool.
        if (PatchProxy.proxy(new Object[]{command}, this, patchRedirect, false, "e6ca313682aa80a51f3e03f5536c7e69") != null) {
            return;
        }
        // The submit methods inherited from AbstractExecutorService pass a FutureTask through
        // execute, so submitted tasks are timed too, and that FutureTask is the task that gets
        // reported.
        if (ThreadMonitorManager.isEnabled()) {
            // 包裹以实现计时
            super.execute(new TimedRunnable(command, this));
        } else {
            super.execute(command);
        }
    }
}
