package com.elderex.p6cloudgame.activity;

import android.view.MotionEvent;
import android.view.View;

import com.illusion.light.EffectUtil;

class AccountCenterActivity$2 implements View.OnTouchListener {
    static {
        // Index 2 is unique to this class.
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(2);
    }

    final AccountCenterActivity this$0;

    AccountCenterActivity$2(final AccountCenterActivity outer) {
        this.this$0 = outer;
    }

    @Override
    public native boolean onTouch(View v, MotionEvent event);

    /**
     * Per-listener counter that starts at 0 each time a new listener is built.
     */
    int clickDownTime = 0;
}
