/*
 * Attaches an endlessly repeating fade to a view. With CycleInterpolator(1) the alpha follows 1 -
 * sin(2πt) over each 2000 ms, reaching 0 at 500 ms and 1 again at 1000 ms.
 */
package com.elderex.p6cloudgame.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;

public class AnimationUtil {
    public static void startAlphaLoopAnimation(View view) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(2000);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatMode(Animation.RESTART);
        alphaAnimation.setInterpolator(new CycleInterpolator(1));
        view.setAnimation(alphaAnimation);
    }
}
