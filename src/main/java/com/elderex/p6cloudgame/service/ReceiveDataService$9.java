package com.elderex.p6cloudgame.service;

import android.app.Activity;

import com.illusion.light.EffectUtil;

/**
 * Runnable holding only the activity it was created with; run() is native.
 */
final class ReceiveDataService$9 implements Runnable {
    final Activity val$activity;

static {
    EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(161);
}
    ReceiveDataService$9(final Activity activity) {
        this.val$activity = activity;
    }

    @Override
    public native void run();
}
