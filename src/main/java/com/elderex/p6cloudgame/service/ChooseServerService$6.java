package com.elderex.p6cloudgame.service;

import android.app.Activity;

import com.illusion.light.EffectUtil;

final class ChooseServerService$6 implements Runnable {
    final Activity val$activity;
    final String val$serverId;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(104);
    }

    /**
     * serverId is stored as passed, with no parsing or validation. A null or non-numeric id
     * reaches run unchanged.
     */
    ChooseServerService$6(Activity activity, String serverId) {
        this.val$activity = activity;
        this.val$serverId = serverId;
    }

    @Override
    public native void run();
}
