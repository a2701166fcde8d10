/*
 * Receives the SDK initialization outcome, a success flag and an info string, in a native handler
 * for MainActivity.
 */
package com.elderex.p6cloudgame.activity;

import com.illusion.light.EffectUtil;
import com.lannorio.channel.InitializeListener;

/**
 * SDK初始化的回调
 */
class InitializeResultListener implements InitializeListener {
    /* MainActivity */
    final MainActivity mainActivity;

    static {
        // Runs once at class initialization, before onInitialize can be invoked.
        EffectUtil.Ew0PFxIIElIHCF9WRF1eVURTWA0(25);
    }

    /**
     * 构造方法
     *
     * @param mainActivity（MainActivity）
     */
    InitializeResultListener(final MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public native void onInitialize(boolean success, String info);
}
