/*
 * Runnable base class that carries a start delay and an optional repeat period, both fixed at
 * construction.
 */
package com.bytedance.apm6.util.timetask;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class TimeTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final long delay;

    //周期任务相关属性
    private boolean periodic;
    private long period;

    public TimeTask() {
        this(0);
    }

    public TimeTask(long delay) {
        this(delay, 0);
    }

    /**
     * Any period above zero marks the task periodic; the shorter constructors pass zero, giving a
     * one-shot task and, with no arguments, no delay.
     */
    public TimeTask(long delay, long period) {
        this.delay = delay;
        this.period = period;
        if (period > 0) {
            periodic = true;
        }
    }

    public final long getDelay() {
        return delay;
    }

    public final boolean isPeriodic() {
        return periodic;
    }

    public final long getPeriod() {
        return period;
    }
}
