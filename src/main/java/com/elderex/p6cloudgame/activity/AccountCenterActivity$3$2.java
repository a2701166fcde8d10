package com.elderex.p6cloudgame.activity;

import android.view.View;

import com.illusion.light.EffectUtil;

class AccountCenterActivity$3$2 implements Runnable {
    static {
        // Index 6 is unique to this class.
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(6);
    }

    final AccountCenterActivity$3 this$1;
    /**
     * Fixed at construction, so run() always acts on the view it was created for.
     */
    final View val$view;

    AccountCenterActivity$3$2(final AccountCenterActivity$3 outer, final View view) {
        this.this$1 = outer;
        this.val$view = view;
    }

    @Override
    public void run() {
        AccountCenterActivity.leftTopTitleLayout(this$1.this$0).setPadding(0, 0, 0, 0);
        AccountCenterActivity.leftAccountContentLayout(this$1.this$0).setPadding(0, 0, 0, 0);
        val$view.requestLayout();
    }
}
