/*
 * Fills a login row with one icon view per login type and wires their clicks to a
 * LoginWayListener. Visible types go straight into the caller's LinearLayout. Types to hide are
 * added as GONE views to a FrameLayout kept in iconContainer, with a trailing more icon as its
 * last child. Tapping the more icon only notifies the listener. animateExpand, which depends on
 * iconContainer having been built, reveals the hidden icons by widening the container and sliding
 * each icon into its own slot, while onWidthAnimated keeps the scroll view at its right end.
 */
package gsdk.impl.account.toutiao;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.sdk.module.account.platform.api.LoginPlatformUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class LoginWayPanel {
    /**
     * Checked by PatchProxy.proxy in each method; a non-null result makes the method return
     * without running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only when addLoginWays receives at least one hidden way, and replaced on each such call;
     * otherwise it stays null. Its children are the hidden ways in list order, followed by the
     * more icon.
     */
    public FrameLayout iconContainer;

    /**
     * onWaySelected receives the IdNameKey id of whichever icon was tapped, visible or hidden.
     * onMoreClicked fires only for the more icon.
     */
    public interface LoginWayListener {
        void onWaySelected(int userType);
        void onMoreClicked();
    }

    public void addLoginWays(Activity activity, LinearLayout rootLayout,
                             List<IdNameKey> loginTypes, List<IdNameKey> hiddenWays,
                             LoginWayListener listener) {
        if (PatchProxy.proxy(
            new Object[]{activity, rootLayout, loginTypes, hiddenWays, listener},
            this,
            changeQuickRedirect,
            false,
            "64e74c8271c0581a9c800315aa8ac4c1"
        ) != null) {
            return;
        }
        // Icons are resolved against the application context, while views are created with the
        // Activity.
        Context appContext = ModuleManager.INSTANCE
            .getService(IMainInternalService.class)
            .getAppContext();

        // A null or empty loginTypes list simply adds no visible icons.
        if (loginTypes != null && !loginTypes.isEmpty()) {
            for (IdNameKey loginWay : loginTypes) {
                LoginWayView loginWayView = new LoginWayView(activity);
                Drawable icon = LoginPlatformUtil.getIconIdByUserType(appContext, loginWay.id);
                loginWayView.setLoginIcon(icon);
                loginWayView.setIconTag(loginWay.name);
                // Each lambda captures its own loginWay, so a click reports that entry's id.
                loginWayView.setOnClickListener(v -> onVisibleWayClick(listener, loginWay, v));
                rootLayout.addView(loginWayView);
            }
        }
        // Without hidden ways, no container and no more icon are created.
        if (hiddenWays != null && !(hiddenWays.isEmpty())) {
            iconContainer = new FrameLayout(activity);
            FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            );
            iconContainer.setLayoutParams(containerParams);
            for (IdNameKey loginWay : hiddenWays) {
                LoginWayView loginWayView = new LoginWayView(activity);
                Drawable icon = LoginPlatformUtil.getIconIdByUserType(appContext, loginWay.id);
                loginWayView.setLoginIcon(icon);
                // Hidden icons start GONE, so only the more icon, added last, shows inside the
                // container until animateExpand runs.
                loginWayView.setVisibility(View.GONE);
                loginWayView.setIconTag(loginWay.name);
                loginWayView.setOnClickListener(v -> onHiddenWayClick(listener, loginWay, v));
                iconContainer.addView(loginWayView);
            }
            // "more" button stacked on top of the hidden ways
            LoginWayView loginWayView = new LoginWayView(activity);
            // Uses the icon LoginPlatformUtil returns for user type -100. Because this view is
            // added last, animateExpand treats the last child as the more icon.
            Drawable icon = LoginPlatformUtil.getIconIdByUserType(appContext, -100);
            loginWayView.setLoginIcon(icon);
            loginWayView.setIconTag("more");
            loginWayView.setOnClickListener(v -> onMoreClick(listener, v));
            iconContainer.addView(loginWayView);
            rootLayout.addView(iconContainer);
        }

    }

    /**
     * Visible and hidden clicks both forward only the id. The clicked View goes to the patch hook
     * and is not otherwise used.
     */
    private static void onVisibleWayClick(
        LoginWayListener listener, IdNameKey loginWay, View v
    ) {
        if (PatchProxy.proxy(new Object[]{listener, loginWay, v}, null, changeQuickRedirect, true,
                "4355dee51d5be69d846ee4ad6fd5bcff") != null) {
            return;
        }
        listener.onWaySelected(loginWay.id);
    }

    private static void onHiddenWayClick(
        LoginWayListener listener, IdNameKey loginWay, View v
    ) {
        if (PatchProxy.proxy(new Object[]{listener, loginWay, v}, null, changeQuickRedirect, true,
                "409835f89314c8e4e4c0f19a63b30375") != null) {
            return;
        }
        listener.onWaySelected(loginWay.id);
    }

    /**
     * Does not expand the panel itself; it only notifies the listener.
     */
    private static void onMoreClick(
        LoginWayListener listener, View v
    ) {
        if (PatchProxy.proxy(new Object[]{listener, v}, null, changeQuickRedirect, true,
                "e422021de4874d2a1abf3690f5889391") != null) {
            return;
        }
        listener.onMoreClicked();
    }

    /**
     * Requires iconContainer built by addLoginWays with hidden ways. It hides the last child (the
     * more icon), shows the rest, and animates only when there are more than two children.
     * Example: with three hidden ways and an item width of 48 px, childCount is 4 and the target
     * width is 144. Children 1 and 2 slide to 48 and 96 px, child 0 stays put, and the animation
     * runs for 400 ms. With one hidden way, that icon just appears.
     */
    public void animateExpand(HorizontalScrollView scrollView
    ) {
        if (PatchProxy.proxy(new Object[]{scrollView}, this, changeQuickRedirect, false,
                "1a6facb2b3783d46268c9ef76855bd41") != null) {
            return;
        }
        AccountEventLogger.logLoginMoreClick(0);
        int childCount = this.iconContainer.getChildCount();
        for (int i = childCount - 1; i >= 0; i--) {
            if (i == childCount - 1) {
                this.iconContainer.getChildAt(i).setVisibility(View.GONE);
            } else {
                this.iconContainer.getChildAt(i).setVisibility(View.VISIBLE);
            }

        }
        if (childCount > 2) {
            for (int i = childCount - 1; i >= 0; i--) {
                if (i == childCount - 1) {
                    this.iconContainer.getChildAt(i).setVisibility(View.GONE);
                } else {
                    this.iconContainer.getChildAt(i).setVisibility(View.VISIBLE);
                }
            }
            Context context = ModuleManager.INSTANCE
                .getService(IMainInternalService.class)
                .getAppContext();

            int iconWidth = context.getResources().getDimensionPixelSize(
                R.dimen.gsdk_account_login_item_width);
            // The target width covers every child except the more icon, which is now GONE.
            int visibleSpace = iconWidth * (childCount - 1);

            AnimatorSet animatorSet = new AnimatorSet();
            ValueAnimator widthAnim = ObjectAnimator
                .ofInt(new int[]{this.iconContainer.getWidth(), visibleSpace});
            widthAnim.addUpdateListener(e->{
                onWidthAnimated(scrollView,e);
            });
            AnimatorSet.Builder animBuilder = animatorSet.play(widthAnim);
            // Starts at 1 because child 0 already sits at the left edge, since the FrameLayout
            // stacks every child at the origin. The loop stops before the more icon.
            for (int i = 1; i < childCount - 1; i++) {
                ObjectAnimator iconAnimator = ObjectAnimator.ofFloat(
                    this.iconContainer.getChildAt(i),
                    "translationX",
                    new float[]{0.0F, (float) (i * iconWidth)});
                animBuilder.with(iconAnimator);
            }
            // The duration grows by 100 ms per child.
            animatorSet.setDuration((long) (childCount * 100));
            animatorSet.start();
        }
    }

    /**
     * Runs on each animation frame. The animated int becomes the container's layout width, and
     * requestLayout applies it.
     */
    private void onWidthAnimated(HorizontalScrollView scrollView, ValueAnimator animation) {
        if (PatchProxy.proxy(new Object[]{scrollView, animation}, this, changeQuickRedirect, false,
                "cbbe1a344d71f881ad7e072790639d3c") != null) {
            return;
        }
        int width = (Integer) animation.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = this.iconContainer.getLayoutParams();
        layoutParams.width = width;
        this.iconContainer.requestLayout();
        if (scrollView != null) {
            // Scrolling to the view's own width exceeds its range, which HorizontalScrollView
            // clamps to its furthest right position. This keeps the widening icons in view.
            scrollView.scrollTo(scrollView.getWidth(), 0);
        }

    }
}
