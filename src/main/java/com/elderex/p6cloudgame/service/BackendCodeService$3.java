package com.elderex.p6cloudgame.service;

import android.app.Activity;

import com.illusion.light.EffectUtil;

/**
 * Runnable with a native body; keeps the activity it was built with.
 */
final class BackendCodeService$3 implements Runnable {
    final Activity activity;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(69);
    }

    BackendCodeService$3(final Activity activity) {
        this.activity = activity;
    }
    

    @Override
    public native void run();
}
