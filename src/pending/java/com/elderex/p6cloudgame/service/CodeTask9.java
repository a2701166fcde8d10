/*
 * Runnable that stores an Activity and an int code for its native run; its class initializer calls
 * EffectUtil with 68 once, before construction.
 */
package com.elderex.p6cloudgame.service;

import android.app.Activity;

import com.illusion.light.EffectUtil;

final class CodeTask9 implements Runnable {

    final Activity activity;
    final int code;

    static {
        EffectUtil.Ew0PFxIIElIHCF9WRF1eVURTWA0(68);
    }

    CodeTask9(final Activity activity, final int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public native void run();
}
