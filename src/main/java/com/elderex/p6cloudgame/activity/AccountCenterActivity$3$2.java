package com.elderex.p6cloudgame.activity;

import android.view.View;

import com.illusion.light.EffectUtil;

class AccountCenterActivity$3$2 implements Runnable {
    static {
        // Index 6 is unique to this class.
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(6);
    }

    final AccountCenterActivity$3 listener;
    /**
     * Fixed at construction, so run() always acts on the view it was created for.
     */
    final View view;

    AccountCenterActivity$3$2(final AccountCenterActivity$3 outer, final View view) {
        this.listener = outer;
        this.view = view;
    }

    @Override
    public void run() {
        AccountCenterActivity.leftTopTitleLayout(listener.activity).setPadding(0, 0, 0, 0);
        AccountCenterActivity.leftAccountContentLayout(listener.activity).setPadding(0, 0, 0, 0);
        view.requestLayout();
    }
}
