/*
 * Completes hiding the game menu: hideMenu starts the exit animation with this listener attached,
 * and only when the animation ends is the layout set gone and the floating menu button shown
 * again.
 */
package com.elderex.p6cloudgame.activity;

import android.view.View;
import android.view.animation.Animation;

import com.illusion.light.EffectUtil;

class MenuExitAnimationListener implements Animation.AnimationListener {
    final GameActivity activity;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(9);
    }

    /**
     * Start and repeat need no action.
     */
    public void onAnimationRepeat(final Animation animation) {
    }

    public void onAnimationStart(final Animation animation) {
    }

    MenuExitAnimationListener(final GameActivity activity) {
        this.activity = activity;
    }

    public void onAnimationEnd(final Animation animation) {
        // The menu is gone once its exit has played; the menu button takes its place.
        GameActivity.gameClientMenuLayout(activity).setVisibility(View.GONE);
        GameActivity.gameMenuBtn(activity).show();
    }
}
