/*
 * Runnable that carries an Activity and an int finalAlterMsgId for its native run(), whose work is
 * done outside Java; BackendCodeService$15$1 and $15$2 reach both values through their outer
 * field, and initializing the class first calls EffectUtil with 64.
 */
package com.elderex.p6cloudgame.service;

import android.app.Activity;

import com.illusion.light.EffectUtil;

final class BackendCodeService$15 implements Runnable {
    final Activity activity;
    final int finalAlterMsgId;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(64);
    }

    BackendCodeService$15(final Activity activity, final int finalAlterMsgId) {
        this.activity = activity;
        this.finalAlterMsgId = finalAlterMsgId;
    }
    
    @Override
    public native void run();
}
