package com.elderex.p6cloudgame.service;

import android.app.Activity;

import com.illusion.light.EffectUtil;

final class ChooseServerService$4 implements Runnable {
    final Activity val$activity;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(101);
    }

    /**
     * Captures only the activity. run gets no other input from its creator.
     */
    ChooseServerService$4(Activity activity) {
        this.val$activity = activity;
    }

    @Override
    public native void run();
}
