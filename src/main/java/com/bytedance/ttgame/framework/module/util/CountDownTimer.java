/*
 * Runs a countdown on the main looper. start() fixes an end time on the elapsed-realtime clock and
 * posts a Runnable that passes the time left to onTick and reschedules itself; once the time left
 * reaches zero it calls onFinish. start, cancel and every tick synchronize on the timer, so a
 * cancel from another thread is seen by the next tick.
 */
package com.bytedance.ttgame.framework.module.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Counts down to a time on the main thread: onTick at each interval with the time left, then
 * onFinish. cancel() stops it.
 */
public abstract class CountDownTimer {
    private final long millisInFuture;
    private final long countDownInterval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long stopTimeInFuture;
    private boolean cancelled;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            synchronized (CountDownTimer.this) {
                if (cancelled) {
                    return;
                }
                // The time left is recomputed from the clock on every tick, so late ticks do not
                // add up to drift.
                long left = stopTimeInFuture - SystemClock.elapsedRealtime();
                if (left <= 0) {
                    onFinish();
                    return;
                }
                onTick(left);
                // The delay is capped at the time left. With 2500 ms left and a 1000 ms interval,
                // onTick gets about 2500, 1500 and 500, the next delay is 500, and then onFinish
                // runs.
                handler.postDelayed(this, Math.min(left, countDownInterval));
            }
        }
    };

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public final synchronized CountDownTimer start() {
        cancelled = false;
        // A zero or negative duration calls onFinish at once on the calling thread, with no ticks.
        if (millisInFuture <= 0) {
            onFinish();
            return this;
        }
        stopTimeInFuture = SystemClock.elapsedRealtime() + millisInFuture;
        // A pending tick is removed first, so a second start() restarts the count instead of
        // running two chains of ticks.
        handler.removeCallbacks(tick);
        handler.post(tick);
        return this;
    }

    public final synchronized void cancel() {
        cancelled = true;
        handler.removeCallbacks(tick);
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();
}
