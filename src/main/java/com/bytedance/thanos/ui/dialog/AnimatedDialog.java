/*
 * Base for non-cancelable dialogs that pop in and out with a 100 ms scale-and-fade animation on
 * one chosen view. showWithAnimation starts the grow-in animation on that view and then shows the
 * dialog. hideWithAnimation starts the shrink-out animation, whose end listener posts the real
 * dismissal, or dismisses at once when there is nothing to animate. When the host is an
 * AppCompatActivity, the dialog observes its lifecycle and hides itself on destroy; from then on
 * the destroyed flag blocks any further showing or hiding.
 */
package com.bytedance.thanos.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.animation.PathInterpolatorCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class AnimatedDialog extends Dialog implements LifecycleObserver
{
    /**
     * Passed to each PatchProxy.proxy call in this class; whenever that call returns non-null, the
     * method returns early, or returns the carried result, instead of running its own body.
     */
    public static ChangeQuickRedirect patchRedirect;

    protected Activity activity;
    /**
     * Stays null until set through setAnimatedView; while null, the dialog shows and hides with no
     * animation.
     */
    protected View animatedView = null;
    private final int animationDuration = 100;
    
    /**
     * Set only in onDestroy and never cleared, so after that both showWithAnimation and
     * hideWithAnimation return without acting.
     */
    private boolean destroyed;
    
    /**
     * Static and shared by all instances; the hide animation's end listener resets it to null.
     */
    protected static AnimatedDialog currentDialog;

    public abstract int getLayoutRes();

    public AnimatedDialog(Activity activity)
    {
        super(activity);
        setup(activity);
    }

    public AnimatedDialog(Activity activity, int theme)
    {
        super(activity, theme);
        setup(activity);
    }

    /**
     * Reached through the lifecycle only when setup registered this dialog, that is when the
     * activity is an AppCompatActivity.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroy()
    {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "cd676a75511f29d61c9c09328d55634c") != null) {
            return;
        }
        // Hiding must come before the flag is set, because hideWithAnimation returns early once
        // destroyed is true.
        hideWithAnimation();
        destroyed = true;
    }

    private void setup(Activity activity)
    {
        if (PatchProxy.proxy(new Object[] {activity}, this, patchRedirect, false, "c4dca9530bbb15d6db10a6315813fe70")
                != null) {
            return;
        }
        this.activity = activity;
        // A plain Activity has no lifecycle to observe, so for it onDestroy is never triggered and
        // destroyed stays false.
        if (activity instanceof AppCompatActivity) {
            ((AppCompatActivity) activity).getLifecycle().addObserver(this);
        }
        // Neither the back key nor a tap outside closes the dialog; it closes only from code such
        // as hideWithAnimation.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onStart()
    {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "7656459a82f74443c5e76342f5beb953") != null) {
            return;
        }
        super.onStart();
    }

    public void showWithAnimation()
    {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "570505c2cd4ac602606174867ed0326d") != null) {
            return;
        }
        // Ignores requests into a finishing or destroyed host, and repeated calls while the dialog
        // is already visible.
        if (activity == null || activity.isFinishing() || destroyed) {
            return;
        }
        if (isShowing()) {
            return;
        }
        if (getAnimatedView() != null) {
            getAnimatedView().startAnimation(createShowAnimation());
        }
        show();
    }

    public void hideWithAnimation()
    {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "9c50c82deccb99eb2d8277d01d63c1f8") != null) {
            return;
        }
        // Unlike showing, a finishing activity does not stop hiding here; it only skips the
        // animation below.
        if (activity == null || destroyed) {
            return;
        }
        if (!isShowing()) {
            return;
        }
        // With no animated view, or a finishing activity, there is nothing to wait for, so dismiss
        // at once. Otherwise the hide animation's listener dismisses when it ends.
        if (getAnimatedView() != null && !activity.isFinishing()) {
            getAnimatedView().startAnimation(createHideAnimation());
        } else {
            dismiss();
        }
    }

    public Animation createShowAnimation()
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "6441fb147806193c13356d0a32ab0e6e");
        if (result != null) {
            return (Animation) result.result;
        }
        // Two parts share one 100 ms set: a scale from zero to full size about the view's centre
        // (pivot 0.5 relative to itself) and an alpha fade from 0 to 1.
        AnimationSet set = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setInterpolator(new LinearInterpolator());
        ScaleAnimation scaleAnimation =
                new ScaleAnimation(0f,
                        1f,
                        0f,
                        1f,
                        Animation.RELATIVE_TO_SELF,
                        0.5f,
                        Animation.RELATIVE_TO_SELF,
                        0.5f);
        scaleAnimation.setInterpolator(PathInterpolatorCompat.create(0.14f, 1, 0.34f, 1));
        set.addAnimation(scaleAnimation);
        set.addAnimation(alphaAnimation);
        set.setDuration(animationDuration);
        return set;
    }

    public Animation createHideAnimation()
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "3ed81c73886d620237e661b6f14542f8");
        if (result != null) {
            return (Animation) result.result;
        }
        // Mirror of the show animation: from full size and opaque down to zero size and
        // transparent.
        AnimationSet set = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setInterpolator(new LinearInterpolator());
        ScaleAnimation scaleAnimation =
                new ScaleAnimation(1f,
                        0f,
                        1f,
                        0f,
                        Animation.RELATIVE_TO_SELF,
                        0.5f,
                        Animation.RELATIVE_TO_SELF,
                        0.5f);
        scaleAnimation.setInterpolator(PathInterpolatorCompat.create(0.14f, 1, 0.34f, 1));
        set.addAnimation(scaleAnimation);
        set.addAnimation(alphaAnimation);
        set.setDuration(animationDuration);
        // Holds the view at its end state, shrunk and invisible, until the posted dismissal runs,
        // instead of snapping back to full size.
        set.setFillAfter(true);
        set.setAnimationListener(new Animation.AnimationListener()
        {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onAnimationStart(Animation animation)
            {
            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                if (PatchProxy.proxy(new Object[] {animation}, this, patchRedirect, false,
                        "74ed71145fa7e5bfd7802d549b84d8c0") != null) {
                    return;
                }
                // Dismissal is posted to the view's queue rather than done inside this callback;
                // if the animated view was cleared by then, nothing is posted and currentDialog
                // keeps its value.
                if (getAnimatedView() != null) {
                    getAnimatedView().post(() -> dismissDialog());
                    currentDialog = null;
                }
            }

            private void dismissDialog()
            {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "ba5132f1253368b57ac8c4baa3ef0962") != null) {
                    return;
                }
                // Calls Dialog's own dismiss, bypassing any dismiss override in subclasses.
                AnimatedDialog.super.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {

            }
        });
        return set;
    }

    public View getAnimatedView()
    {
        return animatedView;
    }

    public void setAnimatedView(View animatedView)
    {
        this.animatedView = animatedView;
    }
    
    public boolean isDestroyed() {
        return destroyed;
    }
}
