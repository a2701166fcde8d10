package com.elderex.p6cloudgame.activity;

import android.view.View;
import android.view.WindowInsets;

import android.graphics.Rect;

import com.elderex.p6cloudgame.service.DisplayCutOutService;
import com.illusion.light.EffectUtil;

class CutoutInsetsListener implements View.OnApplyWindowInsetsListener {
    static {
        // Index 4 is unique to this class.
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(4);
    }

    final AccountCenterActivity activity;

    CutoutInsetsListener(final AccountCenterActivity outer) {
        this.activity = outer;
    }

    /**
     * Must return insets to the framework, and may post a CutoutPaddingRunnable or a
     * CutoutPaddingClearRunnable.
     */
    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        DisplayCutOutService.updateDisplayCutout(insets.getDisplayCutout(),
                v.getResources().getDisplayMetrics().widthPixels);
        Rect leftRect = DisplayCutOutService.getBoundingRectLeft();
        // After the layout pass: clear of a cutout on the left, else no inset.
        if (leftRect != null) {
            v.post(new CutoutPaddingRunnable(this, v, leftRect));
        } else {
            v.post(new CutoutPaddingClearRunnable(this, v));
        }
        return insets;
    }
}
