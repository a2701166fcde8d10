package com.elderex.p6cloudgame.service;

import android.app.Activity;

import com.illusion.light.EffectUtil;

/**
 * Runnable with a native body; keeps the activity and toast message id it was built with.
 */
final class BackendCodeService$14 implements Runnable {
    final Activity activity;
    final int finalToastMsgId;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(63);
    }

    BackendCodeService$14(final Activity activity, final int finalToastMsgId) {
        this.activity = activity;
        this.finalToastMsgId = finalToastMsgId;
    }
    
    @Override
    public native void run();
}
