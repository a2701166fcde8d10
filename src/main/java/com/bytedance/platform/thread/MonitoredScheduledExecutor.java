/*
 * A ScheduledThreadPoolExecutor whose execute wraps each command in a TimedRunnable while
 * ThreadMonitorManager.isEnabled() is true, so that queue wait and run time are measured and
 * reported against ThreadThresholds. With monitoring off, commands pass through unchanged.
 */
package com.bytedance.platform.thread;

import com.bytedance.platform.thread.monitor.ThreadMonitorManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;

/**
 * 类似 {@link MonitoredThreadPoolExecutor}
 */
public class MonitoredScheduledExecutor extends ScheduledThreadPoolExecutor {
    public static ChangeQuickRedirect patchRedirect;

    public MonitoredScheduledExecutor(int corePoolSize) {
        super(corePoolSize);
    }

    public MonitoredScheduledExecutor(int corePoolSize, ThreadFactory threadFactory) {
        super(corePoolSize, threadFactory);
    }

    public MonitoredScheduledExecutor(int corePoolSize, RejectedExecutionHandler handler) {
        super(corePoolSize, handler);
    }

    public MonitoredScheduledExecutor(int corePoolSize, ThreadFactory threadFactory, RejectedExecutionHandler handler) {
        super(corePoolSize, threadFactory, handler);
    }

    @Override
    public void execute(Runnable command) {
        // A non-null result from PatchProxy.proxy ends the call here, so the command is neither
        // wrapped nor queued.
        if (PatchProxy.proxy(new Object[]{command}, this, patchRedirect, false, "778a9334daf2dd239cf7240d09cc5a71") != null) {
            return;
        }
        // Only execute is wrapped, and ScheduledThreadPoolExecutor routes schedule and submit
        // around execute, so tasks sent that way run untimed.
        if (ThreadMonitorManager.isEnabled()) {
            // 包裹以实现计时
            super.execute(new TimedRunnable(command, this));
        } else {
            super.execute(command);
        }
    }
}
