/*
 * Posted by CutoutInsetsListener when no left cutout rectangle is reported; it zeroes all padding
 * on both left panels, undoing any left inset, then asks for a new layout.
 */
package com.elderex.p6cloudgame.activity;

import android.view.View;

import com.illusion.light.EffectUtil;

class CutoutPaddingClearRunnable implements Runnable {
    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(6);
    }

    final CutoutInsetsListener listener;
    final View view;

    CutoutPaddingClearRunnable(final CutoutInsetsListener outer, final View view) {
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
