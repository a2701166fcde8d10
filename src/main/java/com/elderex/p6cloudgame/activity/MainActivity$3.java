package com.elderex.p6cloudgame.activity;

import android.view.View;

import com.illusion.light.EffectUtil;

/**
 * The returned boolean tells Android whether the long press was consumed. True suppresses the
 * normal click afterwards.
 */
class MainActivity$3 implements View.OnLongClickListener {
    final MainActivity this$0;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(35);
    }

    MainActivity$3(final MainActivity mainActivity) {
        this.this$0 = mainActivity;
    }

    @Override
    public boolean onLongClick(View v) {
        MainActivity.initDevTools(this$0);
        return true;
    }
}
