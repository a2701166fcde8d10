/*
 * Click handler for views of one MainActivity; the handling itself is the native onClick.
 */
package com.elderex.p6cloudgame.activity;

import android.view.View;

import com.illusion.light.EffectUtil;

/**
 * 点击的监听器
 */
class ClickListener implements View.OnClickListener {
    /**
     * MainActivity
     */
    final MainActivity mainActivity;

    static {
        // Executes once when the class initializes, ahead of any click dispatch.
        EffectUtil.Ew0PFxIIElIHCF9WRF1eVURTWA0(31);
    }

    /**
     * 构造方法
     * @param mainActivity（MainActivity）
     */
    ClickListener(final MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public native void onClick(View v);
}
