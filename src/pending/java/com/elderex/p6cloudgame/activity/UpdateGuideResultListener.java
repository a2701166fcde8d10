/*
 * Receives the update guide outcome, an update status and a stop flag, in a native handler for
 * MainActivity.
 */
package com.elderex.p6cloudgame.activity;

import com.illusion.light.EffectUtil;
import com.lannorio.userprotocol.UpdateGuideListener;

/**
 * 更新引导  结果的监听器
 */
class UpdateGuideResultListener implements UpdateGuideListener {
    /**
     * MainActivity
     */
    final MainActivity mainActivity;

    static {
        EffectUtil.Ew0PFxIIElIHCF9WRF1eVURTWA0(32);
    }

    /**
     * 构造方法
     * @param mainActivity（MainActivity）
     */
    UpdateGuideResultListener(final MainActivity mainActivity) {
        // This reference is also what UpdateGuideClickListener reaches through its
        // updateGuideListener field.
        this.mainActivity = mainActivity;
    }

    @Override
    public native void onResult(boolean updateStatus, boolean needStop);
}
