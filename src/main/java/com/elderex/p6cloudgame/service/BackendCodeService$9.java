package com.elderex.p6cloudgame.service;

import android.app.Activity;

import com.illusion.light.EffectUtil;

/**
 * Runnable with a native body; keeps the activity and code it was built with.
 */
final class BackendCodeService$9 implements Runnable {
    final Activity activity;
    final int code;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(75);
    }

    BackendCodeService$9(final Activity activity, final int code) {
        this.activity = activity;
        this.code = code;
    }
    
    @Override
    public native void run();
}
