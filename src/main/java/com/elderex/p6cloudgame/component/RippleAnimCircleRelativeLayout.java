/*
 * Draws a ripple of expanding, fading circles centred in a RelativeLayout. The constructors read
 * size, color, timing and alpha settings from the RippleAnimCircleView styled attributes. The
 * circle views and animators are built lazily, once, on the first layout pass or the first
 * startRippleAnimation call. Four RippleCircleView children scale from 1 to maxScale while fading
 * from startAlpha to zero, each repeating forever and offset by singleDelay. Start and stop toggle
 * the circles' visibility along with the shared AnimatorSet.
 */
package com.elderex.p6cloudgame.component;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.elderex.p6cloudgame.R;
import com.elderex.p6cloudgame.utils.RippleAnimUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RippleAnimCircleRelativeLayout extends RelativeLayout {
    private int rippleType;   //效果的类型
    private int rippleColor;      //主题颜色
    private AnimatorSet animatorSet;
    private float maxScale;    //最大缩放倍数
    private int radius;         //圆形的半径
    private int rippleDuration; //持续时间
    private float startAlpha;
    private float endAlpha;
    private int singleDelay;   //每条水波纹之间的延迟时间
    private int strokeWidth;    //边框宽度
    private Paint paint;
    /**
     * Guards initDraw so the children and animators are created only once despite repeated layout
     * passes.
     */
    private boolean initialized = false;
    private boolean animationRunning;
    private List<RippleCircleView> viewList = new ArrayList<>();

    public RippleAnimCircleRelativeLayout(Context context, AttributeSet attributeSet, int defstyle) {
        super(context, attributeSet, defstyle);
        initAttrs(context, attributeSet);
    }

    /**
     * A null attribute set makes every attribute take its default value.
     */
    public RippleAnimCircleRelativeLayout(Context context) {
        this(context, null);
    }

    public RippleAnimCircleRelativeLayout(Context context, AttributeSet attributeSet) {
        // The three-argument constructor already calls initAttrs, so here the attributes are read
        // a second time with the same result.
        this(context, attributeSet, 0);
        initAttrs(context, attributeSet);
    }

    private void initAttrs(Context context, AttributeSet attributeSet) {
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.RippleAnimCircleView);
        rippleType = typedArray.getInt(R.styleable.RippleAnimCircleView_RippleType, 1);
        strokeWidth = typedArray.getInteger(R.styleable.RippleAnimCircleView_RippleStrokeWidth, 2);
        rippleColor = typedArray.getColor(R.styleable.RippleAnimCircleView_RippleColor, ContextCompat.getColor(context, R.color.red));
        maxScale = typedArray.getFloat(R.styleable.RippleAnimCircleView_RippleMaxScale, 5.0f);
        rippleDuration = typedArray.getInteger(R.styleable.RippleAnimCircleView_RippleDuration, 3500);
        // The default delay is derived from the duration read just above, for example 3500 / 4 =
        // 875 ms, so the duration has to be read first.
        singleDelay = typedArray.getInteger(R.styleable.RippleAnimCircleView_RippleDelay, rippleDuration / 4);
        radius = typedArray.getInteger(R.styleable.RippleAnimCircleView_RippleRadius, 50);
        startAlpha = typedArray.getFloat(R.styleable.RippleAnimCircleView_RippleAlpha, 1.0f);
        // endAlpha has no attribute, so the rings always fade to fully transparent.
        endAlpha = 0;

        typedArray.recycle();
    }

    private void initDraw() {
        if (initialized) {
            return;
        }
        initialized = true;
        paint = RippleAnimUtil.initPaint(strokeWidth, rippleType, rippleColor);

        // Each circle is radius + strokeWidth pixels wide and high, 52 by 52 with the defaults,
        // and centred in this layout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(radius + strokeWidth, radius + strokeWidth);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        List<Animator> animators = new ArrayList<>();
        final int RIPPLE_COUNT = 4;  //水波纹的条数
        for (int i = 0; i < RIPPLE_COUNT; i++) {
            RippleCircleView rippleView = new RippleCircleView(getContext(), strokeWidth, paint);
            addView(rippleView, params);
            viewList.add(rippleView);
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(rippleView, "ScaleX", 1.0f, maxScale);
            scaleXAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            scaleXAnimator.setRepeatMode(ObjectAnimator.RESTART);
            // With the defaults the four rings start at 0, 875, 1750 and 2625 ms, spread evenly
            // over one 3500 ms cycle; the delay applies only before the first cycle, and RESTART
            // keeps the offsets after that.
            scaleXAnimator.setStartDelay(i * singleDelay);     //每一条波纹延迟一定时间出现
            scaleXAnimator.setDuration(rippleDuration);
            animators.add(scaleXAnimator);

            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(rippleView, "ScaleY", 1.0f, maxScale);
            scaleYAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            scaleYAnimator.setRepeatMode(ObjectAnimator.RESTART);
            scaleYAnimator.setStartDelay(i * singleDelay);
            scaleYAnimator.setDuration(rippleDuration);
            animators.add(scaleYAnimator);

            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(rippleView, "Alpha", startAlpha, endAlpha);
            alphaAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            alphaAnimator.setRepeatMode(ObjectAnimator.RESTART);
            alphaAnimator.setStartDelay(i * singleDelay);
            alphaAnimator.setDuration(rippleDuration);
            animators.add(alphaAnimator);
        }

        animatorSet = new AnimatorSet();
        // Setting the interpolator on the set applies it to every child animator.
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.playTogether(animators);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Every layout pass calls initDraw, but after the first call the initialized flag makes it
        // return at once.
        initDraw();
    }

    /**
     * animatorSet is created in the first layout pass, or here if this is called before the view
     * has been laid out.
     */
    public void startRippleAnimation() {
        // initDraw ensures animatorSet exists before it is started; further calls while the
        // animation is running do nothing.
        initDraw();
        if (!animationRunning) {
            for (RippleCircleView rippleCircleView : viewList) {
                // Visibility has to be restored here because stopRippleAnimation hides the rings.
                rippleCircleView.setVisibility(VISIBLE);
            }
            animatorSet.start();
            animationRunning = true;
        }
    }

    public void stopRippleAnimation() {
        if (animationRunning) {
            // 想要反向消失
            Collections.reverse(viewList);
            for (RippleCircleView rippleCircleView : viewList) {
                rippleCircleView.setVisibility(INVISIBLE);
            }
            // The rings are already invisible when the set is ended, so they stay hidden until the
            // next start.
            animatorSet.end();
            animationRunning = false;
        }
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    /**
     * paint is null until initDraw has run.
     */
    public Paint getPaint() {
        return paint;
    }

    public boolean isAnimationRunning() {
        return animationRunning;
    }
}
