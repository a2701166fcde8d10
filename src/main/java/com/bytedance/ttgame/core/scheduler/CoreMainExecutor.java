/*
 * Runs tasks on the main thread for two type codes. Type 3 posts each task to a Handler on the
 * main looper. Type 4 adds it as a one-shot idle handler on the main looper's message queue, so it
 * runs once that queue goes idle. Every task is wrapped in MainRunnable, which times it with
 * uptimeMillis and reports runs over 50 ms to SchedulerService.monitor with the task's toString
 * and type. create accepts only types 3 and 4; an instance built with any other type makes execute
 * do nothing.
 */
package com.bytedance.ttgame.core.scheduler;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.os.SystemClock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;
import java.util.concurrent.Executor;

import timber.log.Timber;

public class CoreMainExecutor implements Executor {
    /**
     * Milliseconds of uptime: a task taking 51 ms is reported, while one taking exactly 50 ms is
     * not.
     */
    private static final long LONG_MAIN_TASK_TIME = 50;
    private final int type;
    private final Handler mainHandler;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Used only below API 23 when execute is called off the main thread. It is volatile so the
     * double-checked lock below publishes the reflected queue to other threads.
     */
    private volatile MessageQueue mainQueue = null;

    public CoreMainExecutor(final int type) {
        this.type = type;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void execute(final Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, "0c876dac1046d922377342e04ab8ab4f") != null) {
            return;
        }
        if (type == 3) {
            mainHandler.post(new MainRunnable(runnable, type));
        } else if (type == 4) {
            // Looper.getQueue is available from API 23, so the main queue can be reached from any
            // thread.
            if (Build.VERSION.SDK_INT >= 23) {
                mainHandler.getLooper().getQueue().addIdleHandler(new CoreIdleHandler(runnable, type));
            } else {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    // On the main thread, myQueue is already the main looper's queue, so no
                    // reflection is needed.
                    Looper.myQueue().addIdleHandler(new CoreIdleHandler(runnable, type));
                } else {
                    // Off the main thread below API 23: reach the main looper's queue via reflection
                    if (mainQueue == null) {
                        // The lock is on the class, so it is shared by all instances, even though
                        // each instance caches its own queue.
                        synchronized (CoreMainExecutor.class) {
                            if (mainQueue == null) {
                                mainQueue = getMainMessageQueueUnderLowAndroidBuild();
                            }
                        }
                    }
                    // If reflection failed, the task is not queued and nothing runs; the lookup is
                    // tried again on the next call.
                    if (mainQueue != null) {
                        mainQueue.addIdleHandler(new CoreIdleHandler(runnable, type));
                    }
                }
            }
        }
    }

    private MessageQueue getMainMessageQueueUnderLowAndroidBuild() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "ccb6f63d532605d8a32d92cea50695df");
        if (result != null) {
            return (MessageQueue) result.result;
        }
        try {
            Class<?> clz = Class.forName("android.os.Looper");
            Field mQueue = clz.getDeclaredField("mQueue");
            mQueue.setAccessible(true);
            // Reads Looper's private mQueue field from the main looper; any failure is logged
            // under tag "GScheduler" and null is returned.
            return (MessageQueue) mQueue.get(mainHandler.getLooper());
        } catch (Throwable e) {
            Timber.tag("GScheduler").e(e, "reflect get main queue failed");
        }
        return null;
    }

    public static class CoreIdleHandler implements MessageQueue.IdleHandler {
        private final MainRunnable target;
        public static ChangeQuickRedirect changeQuickRedirect;

        public CoreIdleHandler(final Runnable runnable, final int type) {
            target = new MainRunnable(runnable, type);
        }

        @Override
        public boolean queueIdle() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "e2b5ac1b5ae570610e7c54fe4dd28ce8");
            if (result != null) {
                return (Boolean) result.result;
            }
            target.run();
            // Returning false removes this idle handler after it has run once.
            return false;
        }
    }

    public static class MainRunnable implements Runnable {
        private final Runnable target;
        private final int type;
        public static ChangeQuickRedirect changeQuickRedirect;

        public MainRunnable(final Runnable target, final int type) {
            this.target = target;
            this.type = type;
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "d23e2cfd7cfc84b64030f8edbe3e2a3f") != null) {
                return;
            }
            long millis = SystemClock.uptimeMillis();
            // A null target runs nothing and reports nothing.
            if (target != null) {
                target.run();
                // Elapsed time is taken only after target returns, so a task that throws is never
                // reported. For example, a start at 1000 and an end at 1080 gives 80, which is
                // over 50 and is committed.
                millis = SystemClock.uptimeMillis() - millis;
                if (millis > LONG_MAIN_TASK_TIME) {
                    SchedulerService.monitor.commit(0, target.toString(), type);
                }
            }
        }
    }

    static Executor create(final int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(type)}, null, changeQuickRedirect, true, "6684922bfefb991792eacd8056a9e216");
        if (result != null) {
            return (Executor) result.result;
        }
        // Only the two main-thread types are accepted; any other value throws
        // UnsupportedOperationException.
        if (3 == type || 4 == type) {
            return new CoreMainExecutor(type);
        }
        throw new UnsupportedOperationException("can not create MainExecutor for type " + type);
    }
}
