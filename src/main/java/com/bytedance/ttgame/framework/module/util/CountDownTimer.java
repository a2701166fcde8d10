package com.bytedance.ttgame.framework.module.util;

/**
 * Counts down to a time, with a tick at each interval (the platform's timer).
 */
public abstract class CountDownTimer extends android.os.CountDownTimer {
    public CountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
