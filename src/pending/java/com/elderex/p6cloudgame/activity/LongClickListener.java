/*
 * Long-press handler for MainActivity views, implemented natively.
 */
package com.elderex.p6cloudgame.activity;

import android.view.View;

import com.illusion.light.EffectUtil;

/**
 * 长按的监听器
 */
class LongClickListener implements View.OnLongClickListener {
    /**
     * MainActivity
     */
    final MainActivity mainActivity;

    static {
        EffectUtil.Ew0PFxIIElIHCF9WRF1eVURTWA0(26);
    }

    /**
     * 构造方法
     * @param mainActivity（MainActivity）
     */
    LongClickListener(final MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    /**
     * Its boolean result follows the Android rule: true marks the long press consumed, so no click
     * follows.
     */
    @Override
    public native boolean onLongClick(View v);
}
