/*
 * Runnable that stores an Activity and the int finalAlterMsgId for its native run; its class
 * initializer calls EffectUtil with 57 once, before any instance is constructed.
 */
package com.elderex.p6cloudgame.service;

import android.app.Activity;

import com.illusion.light.EffectUtil;

final class CodeTask15 implements Runnable {

    final Activity activity;
    final int finalAlterMsgId;

    static {
        EffectUtil.Ew0PFxIIElIHCF9WRF1eVURTWA0(57);
    }

    CodeTask15(final Activity activity, final int finalAlterMsgId) {
        this.activity = activity;
        this.finalAlterMsgId = finalAlterMsgId;
    }

    @Override
    public native void run();
}
