/*
 * Runnable that stores an Activity and has a native run; its class initializer calls EffectUtil
 * with 55 once, before any instance is created.
 */
package com.elderex.p6cloudgame.service;

import android.app.Activity;

import com.illusion.light.EffectUtil;

final class CodeTask13 implements Runnable {

    final Activity activity;

    static {
        EffectUtil.Ew0PFxIIElIHCF9WRF1eVURTWA0(55);
    }

    CodeTask13(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public native void run();
}
