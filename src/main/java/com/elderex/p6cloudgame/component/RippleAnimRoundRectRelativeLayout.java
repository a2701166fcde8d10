/*
 * A RelativeLayout that plays a looping ripple of rounded rectangles expanding outward from a
 * named child view. initAttrs reads the XML settings. On each layout pass onLayout calls initDraw
 * until the border view can be found. initDraw then adds four RippleRoundRectView children sharing
 * one Paint and builds an AnimatorSet of staggered scale and alpha animators. startRippleAnimation
 * and stopRippleAnimation show or hide those children and start or end the set, but only after
 * initDraw has succeeded.
 */
package com.elderex.p6cloudgame.component;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.elderex.p6cloudgame.R;
import com.elderex.p6cloudgame.utils.RippleAnimUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RippleAnimRoundRectRelativeLayout extends RelativeLayout {
    private Paint paint;
    private int radius;
    private List<RippleRoundRectView> viewList;
    private AnimatorSet animatorSet;
    private boolean animationRunning;
    private int strokeWidth;

    private String borderViewId; // 1. 扩散圆环外切于这个控件
    private int rippleType; // 2. 圆环的类型（是填充还是线圈）
    private int rippleColor; // 3. 圆的颜色
    private float maxScale; // 4. 圆环扩散的最终缩放比例
    private int singleDelay; // 5. 前后两个圆环动画的时间差
    private int rippleDuration; // 6. 圆环扩散一次的总时间
    private float startAlpha; // 7. 圆环的初始透明度
    private float endAlpha; // 8. 圆环最终的透明度
    private int cornerRadiusDp;

    private boolean initialized = false;

    public RippleAnimRoundRectRelativeLayout(Context context) {
        this(context, null);
    }

    public RippleAnimRoundRectRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initAttrs(context, attrs);
    }

    public RippleAnimRoundRectRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewList = new ArrayList<>();
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // Defaults when an attribute is absent: type 1, stroke 2, scale 5.0, duration 3500 ms,
        // alpha 1.0 to 0.0, corner 12 dp.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RippleAnimRoundRectView);
        rippleType = ta.getInt(R.styleable.RippleAnimRoundRectView_rippleType, 1);
        strokeWidth = ta.getInteger(R.styleable.RippleAnimRoundRectView_strokeWidth, 2);
        rippleColor = ta.getColor(R.styleable.RippleAnimRoundRectView_rippleColor, ContextCompat.getColor(context, R.color.red));
        maxScale = ta.getFloat(R.styleable.RippleAnimRoundRectView_maxScale, 5.0f);
        rippleDuration = ta.getInteger(R.styleable.RippleAnimRoundRectView_rippleDuration, 3500);
        // The delay default is derived from the duration already read, so with no attributes it is
        // 3500 / 4 = 875 ms.
        singleDelay = ta.getInteger(R.styleable.RippleAnimRoundRectView_singleDelay, rippleDuration / 4);
        borderViewId = ta.getString(R.styleable.RippleAnimRoundRectView_borderViewId);
        startAlpha = ta.getFloat(R.styleable.RippleAnimRoundRectView_startAlpha, 1.0f);
        endAlpha = ta.getFloat(R.styleable.RippleAnimRoundRectView_endAlpha, 0.0f);
        cornerRadiusDp = ta.getInteger(R.styleable.RippleAnimRoundRectView_cornerRadiusDp, 12);
        ta.recycle();
    }

    private void initDraw() {

        // onLayout runs many times, so this flag keeps the ripple views and animators from being
        // added again after the first successful build.
        if (initialized) {
            return;
        }

        initialized = true;

        paint = RippleAnimUtil.initPaint(strokeWidth, rippleType, rippleColor);

        // borderViewId holds an id name from XML, which is turned into a resource id at runtime
        // and then searched among this layout's descendants.
        int id = getContext().getResources().getIdentifier("@id/" + borderViewId, "id", getContext().getPackageName());
        View borderView = findViewById(id);
        if (borderView == null) {
            // Clearing the flag lets the next layout pass retry. startRippleAnimation stays a
            // no-op until a build succeeds.
            initialized = false;
            return;
        }

        // Sized from the border view's laid-out size plus one stroke width, for example 200x100
        // with stroke 2 gives 202x102. All four ripples share this one centred LayoutParams.
        LayoutParams layoutParams = new LayoutParams(borderView.getWidth() + strokeWidth, borderView.getHeight() + strokeWidth);
        layoutParams.addRule(CENTER_IN_PARENT, TRUE);
        List<Animator> animatorList = new ArrayList<>();

        // Four ripples with three animators each give twelve animators. Their start delays of i *
        // singleDelay, which is 0, 875, 1750 and 2625 ms with the defaults, spread the rings
        // evenly across one 3500 ms cycle.
        for (int i = 0; i < 4; i++) {

            RippleRoundRectView rippleView = new RippleRoundRectView(getContext(), paint, strokeWidth, cornerRadiusDp);
            addView(rippleView, layoutParams);
            viewList.add(rippleView);

            // The property name is resolved by reflection to setScaleX, so each ring grows from
            // its border-hugging size up to maxScale times that size.
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(rippleView, "ScaleX", 1.0f, maxScale);
            scaleXAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            scaleXAnimator.setRepeatMode(ObjectAnimator.RESTART);
            scaleXAnimator.setStartDelay(i * singleDelay);
            scaleXAnimator.setDuration(rippleDuration);
            animatorList.add(scaleXAnimator);

            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(rippleView, "ScaleY", 1.0f, maxScale);
            scaleYAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            scaleYAnimator.setRepeatMode(ObjectAnimator.RESTART);
            scaleYAnimator.setStartDelay(i * singleDelay);
            scaleYAnimator.setDuration(rippleDuration);
            animatorList.add(scaleYAnimator);

            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(rippleView, "Alpha", startAlpha, endAlpha);
            alphaAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            alphaAnimator.setRepeatMode(ObjectAnimator.RESTART);
            alphaAnimator.setStartDelay(i * singleDelay);
            alphaAnimator.setDuration(rippleDuration);
            animatorList.add(alphaAnimator);
        }

        animatorSet = new AnimatorSet();
        // An interpolator set on the AnimatorSet is passed to every child animator, so all twelve
        // ease in and out.
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.playTogether(animatorList);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // This runs after super.onLayout so that the border view has a real width and height when
        // initDraw reads them.
        initDraw();
    }

    public void startRippleAnimation() {

        // This requires a finished initDraw, because animatorSet is only created there.
        if (!isAnimationRunning() && initialized) {

            for (RippleRoundRectView rippleView : viewList) {
                // The ripple views are created INVISIBLE, so they must be shown before the set
                // starts.
                rippleView.setVisibility(View.VISIBLE);
            }

            animatorSet.start();
            animationRunning = true;
        }
    }

    public void stopRippleAnimation() {

        if (isAnimationRunning()) {

            // This reverses the shared list in place, so the list order flips on every stop.
            Collections.reverse(viewList);

            for (RippleRoundRectView rippleView : viewList) {
                rippleView.setVisibility(View.INVISIBLE);
            }

            // end() moves every child animator to its end value, then the running flag is cleared
            // so a later start can run again.
            animatorSet.end();
            animationRunning = false;
        }
    }


    // getters

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public Paint getPaint() {
        return paint;
    }

    public int getCornerRadiusDp() {
        return cornerRadiusDp;
    }

    public boolean isAnimationRunning() {
        return animationRunning;
    }

}
