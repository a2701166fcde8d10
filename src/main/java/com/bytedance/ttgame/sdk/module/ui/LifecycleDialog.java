/*
 * Base for dialogs tied to their activity. Showing and hiding go through showLifecycleDialog and
 * dismissLifecycleDialog, which do nothing once the activity is finishing or this dialog is marked
 * destroyed. On an AppCompatActivity the dialog observes the lifecycle and marks itself destroyed
 * on ON_DESTROY. If a subclass sets a content view with setContextViewForAnimation, that view
 * scales and fades in on show. On hide, the real dismissal waits until the exit animation ends.
 * Each start registers the window with SkinManager under the subclass's root resource.
 */
package com.bytedance.ttgame.sdk.module.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.animation.PathInterpolatorCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.bytedance.ttgame.sdk.module.skin.SkinManager;

public abstract class LifecycleDialog extends Dialog implements LifecycleObserver {

    /**
     * Shared by all instances; the exit animation's end handler clears it to null.
     */
    protected static LifecycleDialog sDialog;
    protected Activity mActivity;
    protected View contextViewForAnimation = null;//需要有动画的ContextView
    /**
     * Length of both the enter and exit animations, in milliseconds.
     */
    private final int animationDuringTime = 100;
    /**
     * Set on ON_DESTROY and never reset, so a destroyed dialog can't be shown or animated out
     * again.
     */
    private boolean mStatusDestroyed;

    public LifecycleDialog(@NonNull Activity activity) {
        super(activity);
        init(activity);
    }

    public LifecycleDialog(@NonNull Activity activity, int resId) {
        super(activity, resId);
        init(activity);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onActivityDestroy() {
        // Dismiss at once, without the exit animation, so the window is removed before the
        // activity is; dismissLifecycleDialog does nothing while the activity is finishing.
        if (isShowing()) {
            dismiss();
        }
        mStatusDestroyed = true;
    }

    private void init(Activity activity) {
        this.mActivity = activity;

        // Only an AppCompatActivity is observed; with any other activity this flag stays false and
        // only isFinishing guards the calls.
        if (activity instanceof AppCompatActivity) {
            ((AppCompatActivity) activity).getLifecycle().addObserver(this);
        }

        // The dialog can't be closed by the back key or an outside touch, so it closes only
        // through code.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onStart() {
        if (getWindow() != null) {
            // onStart runs on every show, so the decor view is registered with SkinManager each
            // time, along with the subclass's root resource.
            SkinManager.INSTANCE.registerDialogView(mActivity, getWindow().getDecorView(), getRootResId());
        }
        super.onStart();
    }

    public abstract int getRootResId();

    /**
     * Guards against showing on a finishing or destroyed activity and against a second show while
     * visible; the animation starts just before show().
     */
    public void showLifecycleDialog() {
        if (mActivity != null
                && !mActivity.isFinishing()
                && !mStatusDestroyed
                && !isShowing()) {
            if (getContentViewForAnimation() != null) {
                getContentViewForAnimation().startAnimation(getEnterAnimation());
            }
            show();
        }
    }

    public void dismissLifecycleDialog() {
        if (mActivity != null
                && !mActivity.isFinishing()
                && !mStatusDestroyed
                && isShowing()) {
            // With an animated view, dismissal is left to the exit animation's end handler;
            // without one it happens at once.
            if (getContentViewForAnimation() != null) {
                getContentViewForAnimation().startAnimation(getExitAnimation());
            } else {
                dismiss();
            }
        }
    }

    public Animation getEnterAnimation() {
        AnimationSet mAnimationSet = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setInterpolator(new LinearInterpolator());
        ScaleAnimation animation = new ScaleAnimation(
                0, 1,
                0, 1,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        animation.setInterpolator(PathInterpolatorCompat.create(0.14f, 1f, 0.34f, 1f));
        mAnimationSet.addAnimation(animation);
        mAnimationSet.addAnimation(alphaAnimation);
        mAnimationSet.setDuration(animationDuringTime);
        return mAnimationSet;
    }

    public Animation getExitAnimation() {
        AnimationSet mAnimationSet = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setInterpolator(new LinearInterpolator());
        ScaleAnimation animation = new ScaleAnimation(
                1, 0,
                1, 0,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        animation.setInterpolator(PathInterpolatorCompat.create(0.14f, 1f, 0.34f, 1f));
        mAnimationSet.addAnimation(animation);
        mAnimationSet.addAnimation(alphaAnimation);
        mAnimationSet.setDuration(animationDuringTime);
        // Keeps the view at zero scale and alpha after the animation, so it doesn't flash back to
        // full size before the posted dismiss runs.
        mAnimationSet.setFillAfter(true);
        mAnimationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (getContentViewForAnimation() != null) {
                    // Posted so it runs after the animation callback returns; it calls
                    // Dialog.dismiss directly, skipping any dismiss override in a subclass.
                    getContentViewForAnimation().post(() -> LifecycleDialog.super.dismiss());
                    sDialog = null;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return mAnimationSet;
    }

    public View getContentViewForAnimation() {
        return contextViewForAnimation;
    }

    public void setContextViewForAnimation(View contextViewForAnimation) {
        this.contextViewForAnimation = contextViewForAnimation;
    }

    /**
     * True once ON_DESTROY has been seen.
     */
    public boolean isDestroyed() {
        return mStatusDestroyed;
    }
}
