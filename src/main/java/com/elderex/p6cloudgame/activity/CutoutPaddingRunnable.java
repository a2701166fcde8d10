/*
 * Posted by CutoutInsetsListener after layout; it pads both left panels just clear of the left
 * cutout and zeroes their other sides.
 */
package com.elderex.p6cloudgame.activity;

import android.graphics.Rect;
import android.view.View;

import com.illusion.light.EffectUtil;

class CutoutPaddingRunnable implements Runnable {
    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(5);
    }

    final CutoutInsetsListener listener;
    final View view;
    final Rect leftRect;

    CutoutPaddingRunnable(final CutoutInsetsListener outer, final View view, final Rect leftRect) {
        this.listener = outer;
        this.view = view;
        this.leftRect = leftRect;
    }

    @Override
    public void run() {
        // Example: cutout right edge 120 and view left 40 give an inset of 80; a cutout that ends
        // left of the view gives 0 rather than a negative value.
        int inset = Math.max(0, leftRect.right - view.getLeft());
        AccountCenterActivity.leftTopTitleLayout(listener.activity).setPadding(inset, 0, 0, 0);
        AccountCenterActivity.leftAccountContentLayout(listener.activity).setPadding(inset, 0, 0, 0);
    }

}
