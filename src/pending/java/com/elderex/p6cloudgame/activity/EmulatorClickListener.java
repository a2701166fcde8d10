/*
 * Click handler tied to an EmulatorCheckListener rather than directly to the activity; its onClick
 * is native.
 */
package com.elderex.p6cloudgame.activity;

import android.view.View;

import com.illusion.light.EffectUtil;

/**
 * 模拟器检测  点击的监听器
 */
class EmulatorClickListener implements View.OnClickListener {
    /**
     * EmulatorCheckListener
     */
    final EmulatorCheckListener emulatorListener;

    static {
        EffectUtil.Ew0PFxIIElIHCF9WRF1eVURTWA0(35);
    }

    /**
     * 构造方法
     * @param emulatorListener（EmulatorCheckListener）
     */
    EmulatorClickListener(final EmulatorCheckListener emulatorListener) {
        // Both this field and the listener's mainActivity are package-private, so code here
        // reaches the activity as emulatorListener.mainActivity.
        this.emulatorListener = emulatorListener;
    }

    @Override
    public native void onClick(View v);
}
