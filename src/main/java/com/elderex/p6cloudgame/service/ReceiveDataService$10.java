package com.elderex.p6cloudgame.service;

import android.app.Activity;

import com.illusion.light.EffectUtil;

import java.util.TimerTask;

/**
 * TimerTask bound to one activity. As a TimerTask, run() executes on the Timer's thread, not the
 * UI thread.
 */
final class ReceiveDataService$10 extends TimerTask {
    final Activity val$activity;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(151);
    }

    ReceiveDataService$10(final Activity activity) {
        this.val$activity = activity;
    }

    @Override
    public native void run();
}
