package com.elderex.p6cloudgame.activity;

import android.view.View;
import android.view.WindowInsets;

import com.illusion.light.EffectUtil;

class AccountCenterActivity$3 implements View.OnApplyWindowInsetsListener {
    static {
        // Index 4 is unique to this class.
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(4);
    }

    final AccountCenterActivity this$0;

    AccountCenterActivity$3(final AccountCenterActivity outer) {
        this.this$0 = outer;
    }

    /**
     * Must return insets to the framework, and may create the runnables in $3$1 and $3$2.
     */
    @Override
    public native WindowInsets onApplyWindowInsets(View v, WindowInsets insets);
}
