package com.elderex.p6cloudgame.activity;

import android.graphics.Rect;
import android.view.View;

import com.illusion.light.EffectUtil;

class AccountCenterActivity$3$1 implements Runnable {
    static {
        // Index 5 is unique to this class.
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(5);
    }

    final AccountCenterActivity$3 this$1;
    /**
     * The view and rect are captured once, at construction. The task uses these values even if
     * they change later.
     */
    final View val$view;
    final Rect val$leftRect;

    AccountCenterActivity$3$1(final AccountCenterActivity$3 outer, final View view, final Rect leftRect) {
        this.this$1 = outer;
        this.val$view = view;
        this.val$leftRect = leftRect;
    }

    @Override
    public void run() {
        int inset = Math.max(0, val$leftRect.right - val$view.getLeft());
        AccountCenterActivity.leftTopTitleLayout(this$1.this$0).setPadding(inset, 0, 0, 0);
        AccountCenterActivity.leftAccountContentLayout(this$1.this$0).setPadding(inset, 0, 0, 0);
    }

}
