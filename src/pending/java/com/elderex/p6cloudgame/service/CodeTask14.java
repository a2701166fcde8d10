/*
 * Runnable that stores an Activity and the int finalToastMsgId for its native run; its class
 * initializer calls EffectUtil with 56 once, before any instance is constructed.
 */
package com.elderex.p6cloudgame.service;

import android.app.Activity;

import com.illusion.light.EffectUtil;

final class CodeTask14 implements Runnable {
    final Activity activity;
    final int finalToastMsgId;

    static {
        EffectUtil.Ew0PFxIIElIHCF9WRF1eVURTWA0(56);
    }

    CodeTask14(final Activity activity, final int finalToastMsgId) {
        this.activity = activity;
        this.finalToastMsgId = finalToastMsgId;
    }

    @Override
    public native void run();
}
