package com.elderex.p6cloudgame.activity;

import android.view.animation.Animation;

import com.illusion.light.EffectUtil;

/**
 * Android calls these on the UI thread. onAnimationEnd fires after the last frame, so it fits work
 * that must wait for the animation to finish.
 */
class GameActivity$10 implements Animation.AnimationListener {
    final GameActivity this$0;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(9);
    }

    public native void onAnimationRepeat(final Animation animation);

    public native void onAnimationStart(final Animation animation);

    GameActivity$10(final GameActivity activity) {
        this.this$0 = activity;
    }

    public native void onAnimationEnd(final Animation animation);
}
