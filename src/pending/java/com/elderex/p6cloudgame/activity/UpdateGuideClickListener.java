/*
 * Click handler for the update guide, holding the UpdateGuideResultListener instead of the
 * activity; onClick is native.
 */
package com.elderex.p6cloudgame.activity;

import android.view.View;

import com.illusion.light.EffectUtil;

/**
 * 更新引导  点击的监听器
 */
class UpdateGuideClickListener implements View.OnClickListener {
    /**
     * UpdateGuideResultListener
     */
    final UpdateGuideResultListener updateGuideListener;

    static {
        EffectUtil.Ew0PFxIIElIHCF9WRF1eVURTWA0(33);
    }

    /**
     * 构造方法
     * @param updateGuideListener（UpdateGuideResultListener）
     */
    UpdateGuideClickListener(final UpdateGuideResultListener updateGuideListener) {
        // Via this reference's package-private mainActivity field the handler can reach the
        // activity too.
        this.updateGuideListener = updateGuideListener;
    }

    @Override
    public native void onClick(View v);
}
