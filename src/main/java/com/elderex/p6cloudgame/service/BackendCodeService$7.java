package com.elderex.p6cloudgame.service;

import android.app.Activity;

import com.illusion.light.EffectUtil;

/**
 * Runnable with a native body; keeps the activity it was built with.
 */
final class BackendCodeService$7 implements Runnable {
    final Activity activity;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(73);
    }

    BackendCodeService$7(final Activity activity) {
        this.activity = activity;
    }
    
    @Override
    public native void run();
}
