package com.elderex.p6cloudgame.activity;

import android.view.View;

import com.illusion.light.EffectUtil;

/**
 * Click listener bound to one activity instance; the click handling is native.
 */
class MainActivity$12 implements View.OnClickListener {
    final MainActivity this$0;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(29);
    }

    MainActivity$12(final MainActivity mainActivity) {
        this.this$0 = mainActivity;
    }

    @Override
    public native void onClick(View v);
}
