package com.elderex.p6cloudgame.service;

import android.app.Activity;

import com.illusion.light.EffectUtil;

/**
 * Runnable holding only its activity. ReceiveDataService$8$1 keeps a reference back to an instance
 * of this class.
 */
final class ReceiveDataService$8 implements Runnable {
    final Activity val$activity;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(159);
    }

    ReceiveDataService$8(final Activity activity) {
        this.val$activity = activity;
    }

    @Override
    public native void run();
}
