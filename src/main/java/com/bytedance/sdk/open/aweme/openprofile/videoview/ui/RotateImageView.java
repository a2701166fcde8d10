/*
 * An ImageView that spins itself endlessly with one ObjectAnimator on its rotation property,
 * turning 0 to 360 degrees at constant speed and restarting each turn; startRotation and
 * stopRotation control it.
 */
package com.bytedance.sdk.open.aweme.openprofile.videoview.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

/**
 * 可旋转的图片
 */

public class RotateImageView extends ImageView {
    /**
     * Read only in startRotation, so setDuration takes effect on the next start, not during a spin
     * already running.
     */
    private long duration = 1000; //ms
    private ObjectAnimator animator = ObjectAnimator.ofFloat(this, "rotation", 0f, 360.0f);

    public RotateImageView(Context context) {
        super(context);
    }

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 开始循环旋转
     */
    public void startRotation() {
        // Without this guard a second call would restart the animator and jump the image back to 0
        // degrees.
        if (animator.isStarted()) return;
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(duration);
        animator.setRepeatMode(ValueAnimator.RESTART);
        // Linear timing keeps the speed steady, so the jump from 360 back to 0 on restart is not
        // visible.
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    public void stopRotation() {
        animator.cancel();
    }


    public void setDuration(long duration) {
        this.duration = duration;
    }
}
