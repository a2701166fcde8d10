package com.elderex.p6cloudgame.service;

import android.app.Activity;

import com.illusion.light.EffectUtil;

final class ChooseServerService$5 implements Runnable {
    final Activity val$activity;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(102);
    }

    /**
     * Captures only the activity, which the nested click listener can reach through this task.
     */
    ChooseServerService$5(Activity activity) {
        this.val$activity = activity;
    }

    @Override
    public native void run();
}
