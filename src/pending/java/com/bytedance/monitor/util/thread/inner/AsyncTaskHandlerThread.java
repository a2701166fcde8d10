/*
 * Runs monitor tasks on a dedicated looper thread, either immediately, after a delay, or
 * repeatedly with a fixed delay between runs. Tasks posted before the looper exists are kept in a
 * waiting list with their delays, and onLooperPrepared posts them once it has created the handler.
 * The loop is re-entered after any throwable, so one failing task does not end the thread.
 * Repeated scheduling relies on per-task canceled flags and generation counters, keyed by hash
 * code and guarded by the canceledTasks lock, which scheduleWithFixedDelay, removeTask and the
 * re-posting wrapper all share.
 */
package com.bytedance.monitor.util.thread.inner;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Printer;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

import com.bytedance.monitor.util.thread.DebugConfig;
import com.bytedance.monitor.util.thread.ErrorReporter;
import com.bytedance.monitor.util.thread.MonitorTask;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

@Deprecated
public class AsyncTaskHandlerThread extends HandlerThread implements TaskScheduler {
    public final String tag = getClass().getSimpleName();
    /**
     * Stays null until onLooperPrepared runs on this thread, while other threads read it to post
     * and remove; volatile makes the assignment visible to them.
     */
    private volatile Handler handler;
    private Looper looper;
    private DebugConfig debugger;
    /**
     * Maps a task hash code to whether removeTask has canceled it; scheduleWithFixedDelay resets
     * the flag to false.
     */
    private SparseBooleanArray canceledTasks = new SparseBooleanArray();
    /**
     * Counts schedules per task hash code; a missing key reads as 0, so the first schedule gets
     * generation 1.
     */
    private final SparseIntArray scheduleGenerations = new SparseIntArray();
    private final List<PendingTask> waitingTasks = new LinkedList<>();
    private String threadName;

    public AsyncTaskHandlerThread(String name, int priority) {
        super(name, priority);
        threadName = name;
    }

    protected void onLooperPrepared() {
        super.onLooperPrepared();
        // Captured so that isInTargetThread can compare it with the caller's looper.
        looper = Looper.myLooper();
        handler = new Handler(looper);
        // The handler is assigned before flushing, so a concurrent enqueueWaitingTask either sees
        // it and posts directly or adds to the list before the flush takes the lock.
        flushWaitingTasks();
        // Keep the looper running even if a task throws.
        while (true) {
            try {
                // Returns only after quit, which ends the thread; a throwable from a task lands in
                // the catch and the loop is entered again with the remaining messages.
                Looper.loop();
                return;
            } catch (Throwable t) {
                if (debugger != null)
                    debugger.reportLoopError(Thread.currentThread().getName(), t.getMessage());
                ErrorReporter.getInstance().reportException(t, "APM_INNER_ERROR_async_task_handler_thread");
            }
        }
    }

    private void flushWaitingTasks() {
        if (handler != null) {
            synchronized (waitingTasks) {
                for (PendingTask task : waitingTasks) {
                    handler.postDelayed(task.task, task.delay);
                }
            }
        }
    }

    private boolean isInTargetThread() {
        return looper == Looper.myLooper();
    }

    @Override
    public void postTask(MonitorTask task) {
        if (task == null) {
            return;
        }
        if (handler == null) {
            logError("post failed!, mRealHandler is null " + ErrorReporter.describe(task));
            enqueueWaitingTask(task, 0);
        } else if (isInTargetThread()) {
            logDebug("inTargetThread, execute now");
            runTaskNow(task);
        } else {
            if (isLogEnabled()) {
                logDebug("post " + ErrorReporter.describe(task));
            }
            handler.post(task);
        }
    }

    private boolean isLogEnabled() {
        return debugger != null && debugger.isDebugEnabled();
    }

    private void runTaskNow(MonitorTask task) {
        if (task != null) {
            task.run();
        }
    }

    @Override
    public void removeTask(MonitorTask task) {
        if (task == null) {
            return;
        }
        if (handler == null) {
            logError("removeCallbacks failed!, mRealHandler is null " + ErrorReporter.describe(task));
            synchronized (waitingTasks) {
                Iterator<PendingTask> it = waitingTasks.iterator();
                while (it.hasNext()) {
                    if (it.next().task == task) {
                        it.remove();
                    }
                }
                // The handler may have been created between the outer check and taking the lock,
                // and the flush may already have posted this task, so its callbacks are removed as
                // well.
                if (handler != null) {
                    handler.removeCallbacks(task);
                }
            }
        } else {
            if (isLogEnabled()) {
                logDebug("removeTask " + ErrorReporter.describe(task));
            }
            handler.removeCallbacks(task);
        }
        // Marked in both branches so that a fixed-delay wrapper that is already queued stops at
        // its next run.
        synchronized (canceledTasks) {
            canceledTasks.put(task.hashCode(), true);
        }
    }

    @Override
    public void release() {
        quit();
        // quit drops queued messages, and clearing the list drops tasks that were never posted.
        waitingTasks.clear();
    }

    @Override
    public void postTaskDelayed(MonitorTask task, long delay) {
        if (task == null) {
            return;
        }
        if (handler == null) {
            logError("postDelayed failed!, mRealHandler is null " + ErrorReporter.describe(task));
            enqueueWaitingTask(task, delay);
        } else {
            if (isLogEnabled()) {
                logDebug("postDelayed " + ErrorReporter.describe(task));
            }
            handler.postDelayed(task, delay);
        }
    }

    // Holds tasks posted before the looper is ready; they are posted in onLooperPrepared.
    private void enqueueWaitingTask(MonitorTask task, long delay) {
        synchronized (waitingTasks) {
            // Checked under the same lock flushWaitingTasks holds, so no task is added after the
            // flush has already run.
            if (handler != null) {
                handler.postDelayed(task, delay);
                return;
            }
            waitingTasks.add(new PendingTask(task, delay));
            logDebug("enqueueWaitLooperPrepared " + waitingTasks.size());
        }
    }

    @Override
    public void setDebugger(DebugConfig debugger) {
        this.debugger = debugger;
        if (debugger != null && debugger.isDebugEnabled()) {
            // Nothing is installed if the debugger is set before the looper is prepared.
            if (looper != null)
                looper.setMessageLogging(new Printer() {
                    @Override
                    public void println(String s) {

                    }
                });
        }
    }

    @Override
    public boolean hasTask(MonitorTask task) {
        // Only the handler queue is checked, so tasks still in the waiting list are reported as
        // absent.
        return handler != null && handler.hasCallbacks(task);
    }

    public Handler getHandler() {
        return handler;
    }

    private Message obtainMessage(Runnable runnable) {
        return Message.obtain(handler, runnable);
    }

    private static class PendingTask {
        MonitorTask task;
        long delay;

        public PendingTask(MonitorTask task, long delay) {
            this.task = task;
            this.delay = delay;
        }
    }

    private void logDebug(String msg) {
        ErrorReporter.logDebug(debugger, tag, msg);
    }

    private void logError(String msg) {
        ErrorReporter.logError(debugger, tag, msg);
    }

    @Override
    public void scheduleWithFixedDelay(final MonitorTask task, long delay, final long period) {
        if (task == null) {
            return;
        }
        // Drops any earlier queued copy and marks the task canceled, and the flag is cleared again
        // just below.
        removeTask(task);
        final int generation;
        synchronized (canceledTasks) {
            canceledTasks.put(task.hashCode(), false);
            // Example: the first schedule gets generation 1, and a second call gets 2, so a
            // wrapper still queued from the first call sees the mismatch and stops.
            generation = scheduleGenerations.get(task.hashCode()) + 1;
            scheduleGenerations.put(task.hashCode(), generation);
        }
        // The wrapper re-posts itself until removeTask marks the task as canceled or a newer
        // schedule of the same task replaces it.
        postTaskDelayed(ErrorReporter.wrap(task.getName(), new Runnable() {
            @Override
            public void run() {
                final boolean canceled;
                synchronized (canceledTasks) {
                    canceled = canceledTasks.get(task.hashCode())
                            || scheduleGenerations.get(task.hashCode()) != generation;
                }
                if (isLogEnabled()) {
                    logDebug("scheduleWithFixedDelay run, canceled? " + canceled + ", " + ErrorReporter.describe(task));
                }
                if (!canceled) {
                    task.run();
                    logDebug("scheduleWithFixedDelay run");
                    if (handler != null) {
                        // Re-posts this wrapper after task.run returns, so the period is measured
                        // from the end of each run rather than from its start.
                        handler.postDelayed(this, period);
                    }
                }
            }
        }), delay);
    }
}
