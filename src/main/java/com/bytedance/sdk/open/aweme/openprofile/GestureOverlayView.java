/*
 * A frame layout that inflates a gesture overlay holding an icon and a progress bar, and fades
 * itself in and out with two 200 ms alpha animators. It starts fully transparent. Each
 * setImageResource or setProgress call updates its child and then calls fadeIn, which cancels any
 * pending hide and animates alpha from its current value up to 1. hideWithDelay fades back to 0,
 * either at once or after a one-second delay, so a stream of updates during a drag keeps the
 * overlay on screen.
 */
package com.bytedance.sdk.open.aweme.openprofile;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GestureOverlayView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ImageView icon;
    private ProgressBar progressBar;

    public GestureOverlayView(Context context) {
        this(context, null, 0);
    }

    public GestureOverlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureOverlayView(Context context, AttributeSet attrs, int
            defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Range of the progress bar; setProgress maps a 0..1 fraction onto it, so 0.5 becomes 500.
     */
    private int maxProgress = 1000;

    Integer imageResource = null;
    float progress = 0;

    /**
     * Both animators drive this view's alpha, and their start values are reset from the current
     * alpha before each run, so a fade that interrupts another continues from where it stopped.
     */
    private ObjectAnimator hideAnimator = ObjectAnimator.ofFloat(this, "alpha", 1, 0);
    private ObjectAnimator showAnimator = ObjectAnimator.ofFloat(this, "alpha", 0, 1f);

    private void fadeIn() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "") != null) {
            return;
        }
        // Skipped when already opaque or already fading in, so repeated updates during a drag
        // don't restart the animation.
        if (getAlpha() < 1 && !showAnimator.isRunning()) {
            hideAnimator.cancel();
            showAnimator.setFloatValues(getAlpha(), 1);
            showAnimator.start();
        }
    }

    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "") != null) {
            return;
        }
        // Inflated without attaching, then added as a child by the next line.
        View rootView = LayoutInflater.from(context).inflate(R.layout
                .microapp_m_video_plugin_gesture, this, false);
        addView(rootView);
        icon = findViewById(R.id.microapp_m_video_gesture_iv);
        progressBar = findViewById(R.id.microapp_m_video_gesture_pb);
        progressBar.setMax(maxProgress);
        progressBar.setIndeterminate(false);
        hideAnimator.setDuration(200);
        hideAnimator.setInterpolator(new LinearInterpolator());
        showAnimator.setDuration(200);
        showAnimator.setInterpolator(new LinearInterpolator());
        // Invisible until the first icon or progress update.
        setAlpha(0);
    }

    public void hideWithDelay(boolean force) {
        if (PatchProxy.proxy(new Object[]{new Byte(force ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, "") != null) {
            return;
        }
        // Without force, a hide that has started, including one still waiting out its delay, is
        // left alone, so repeated calls don't push the fade back; force restarts it with no delay.
        if (force || !hideAnimator.isStarted()) {
            hideAnimator.setFloatValues(getAlpha(), 0);
            hideAnimator.cancel();
            hideAnimator.setStartDelay(force ? 0 : 1000);
            hideAnimator.start();
        }
    }

    public void setImageResource(Integer imageResource) {
        if (PatchProxy.proxy(new Object[]{imageResource}, this, changeQuickRedirect, false, "") != null) {
            return;
        }
        this.imageResource = imageResource;
        if (imageResource == null) {
            icon.setImageDrawable(null);
        } else {
            icon.setImageResource(imageResource);
        }
        fadeIn();
    }

    public void setProgress(float pct) {
        if (PatchProxy.proxy(new Object[]{new Float(pct)}, this, changeQuickRedirect, false, "") != null) {
            return;
        }
        this.progress = pct;
        // For example 0.37 gives 370; the fraction is not clamped here.
        progressBar.setProgress((int) (pct * maxProgress));
        fadeIn();
    }
}
