/*
 * Takes the emulator check verdict, an exit flag and an error message in a native handler for one
 * MainActivity.
 */
package com.elderex.p6cloudgame.activity;

import com.illusion.light.EffectUtil;
import com.lannorio.analytics.EmulatorListener;

/**
 * 模拟器检测结果的监听器
 */
class EmulatorCheckListener implements EmulatorListener {
    /**
     * MainActivity
     */
    final MainActivity mainActivity;

    static {
        // Runs once at class initialization, before any result arrives.
        EffectUtil.Ew0PFxIIElIHCF9WRF1eVURTWA0(34);
    }

    /**
     * 构造方法
     * @param mainActivity（MainActivity）
     */
    EmulatorCheckListener(final MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public native void onEmulatorResult(boolean bEmulator, boolean bNeedExit, String errorMsg);
}
