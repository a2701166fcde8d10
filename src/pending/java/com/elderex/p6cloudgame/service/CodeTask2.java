/*
 * Runnable that stores an Activity and has a native run; its class initializer calls EffectUtil
 * with 60 once, before any instance exists.
 */
package com.elderex.p6cloudgame.service;

import android.app.Activity;

import com.illusion.light.EffectUtil;

final class CodeTask2 implements Runnable {

    final Activity activity;

    static {
        EffectUtil.Ew0PFxIIElIHCF9WRF1eVURTWA0(60);
    }

    CodeTask2(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public native void run();
}
