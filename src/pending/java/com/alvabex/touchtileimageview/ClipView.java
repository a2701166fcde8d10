/*
 * An abstract View that draws subclass content through a clip that an animator moves between a
 * caller-supplied start rectangle and the view's full bounds, while the corner radius shrinks to
 * zero. getClipAnimator stores the start state and returns a ValueAnimator. Each update goes
 * through computeAnimation, which interpolates the rectangles and hands them to setClipRect.
 * setClipRect sets the three use flags and invalidates, and onDraw reads those flags to choose
 * which nested clips to apply before calling drawContent. mViewRect, set in onSizeChanged, is both
 * the animation's end state and the test for dropping clipping altogether.
 */
package com.alvabex.touchtileimageview;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.alvabex.touchtileimageview.utils.RectEvaluator;

public abstract class ClipView extends View {
    private Rect mFromRect;
    private Rect mVisibleFromRect;
    private float mRadius;

    private final RectF mClipRect = new RectF();
    private final Path mClipPath = new Path();
    private final RectF mVisibleClipRect = new RectF();

    private boolean mUseClipRect = false;
    private boolean mUseClipPath = false;
    private boolean mUseVisibleClipRect = false;

    private final Rect mViewRect = new Rect();

    private final RectEvaluator mFromEvaluator = new RectEvaluator(new Rect());
    private final RectEvaluator mVisibleEvaluator = new RectEvaluator(new Rect());

    public ClipView(Context context) {
        super(context);
    }

    public ClipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ClipView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        // The visible rect is applied as the outer clip, and the path or rect clip inside it
        // intersects with it. Each save is matched by a restore, so drawContent's own canvas state
        // never leaks out.
        if (mUseVisibleClipRect) {
            canvas.save();
            canvas.clipRect(mVisibleClipRect);
            if (mUseClipPath) {
                canvas.save();
                canvas.clipPath(mClipPath);
                drawContent(canvas);
                canvas.restore();
            } else if (mUseClipRect) {
                canvas.save();
                canvas.clipRect(mClipRect);
                drawContent(canvas);
                canvas.restore();
            } else {
                drawContent(canvas);
            }
            canvas.restore();
        } else if (mUseClipPath) {
            canvas.save();
            canvas.clipPath(mClipPath);
            drawContent(canvas);
            canvas.restore();
        } else if (mUseClipRect) {
            canvas.save();
            canvas.clipRect(mClipRect);
            drawContent(canvas);
            canvas.restore();
        } else {
            drawContent(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Until the first size change this rect is empty, so computeAnimation returns without
        // touching the clip.
        mViewRect.set(0, 0, getWidth(), getHeight());
    }

    private void setClipRect(Rect clipRect, Rect visibleClipRect, float radius) {
        // 完全覆盖视图且无圆角时无需裁剪
        if (clipRect.equals(mViewRect) && visibleClipRect.equals(mViewRect) && radius == 0) {
            mUseClipRect = false;
            mUseClipPath = false;
            mUseVisibleClipRect = false;
            invalidate();
            return;
        }
        mClipRect.set(clipRect);
        // A rounded path clip is used only on API 18 or later and when the radius is positive;
        // otherwise a plain rect clip is used. onDraw tests mUseClipPath before mUseClipRect, so
        // the path wins whenever it is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && radius > 0) {
            mClipPath.rewind();
            mClipPath.addRoundRect(mClipRect, radius, radius, Path.Direction.CCW);
            mUseClipPath = true;
        } else {
            mUseClipPath = false;
            mUseClipRect = true;
        }
        mVisibleClipRect.set(visibleClipRect);
        // The outer visible clip is only worth applying when it differs from the inner clip rect;
        // when they are equal, the inner clip alone gives the same result.
        mUseVisibleClipRect = !mVisibleClipRect.equals(mClipRect);
        invalidate();
    }

    private void computeAnimation(float f) {
        // Both start rects exist only after getClipAnimator has run, so updates before that do
        // nothing.
        if (mFromRect == null || mVisibleFromRect == null) {
            return;
        }
        if (mViewRect.isEmpty()) {
            return;
        }
        Rect fromRect = mFromEvaluator.evaluate(f, mFromRect, mViewRect);
        Rect visibleRect = mVisibleEvaluator.evaluate(f, mVisibleFromRect, mViewRect);
        // The radius fades linearly to zero as f goes to 1; for example, radius 20 at f = 0.25
        // gives 15.
        setClipRect(fromRect, visibleRect, mRadius * (1 - f));
    }

    Animator getClipAnimator(Rect fromRect, Rect visibleFromRect, float radius, final boolean reverse) {
        // Copies are stored, so later changes the caller makes to its rects do not alter a running
        // animation.
        mFromRect = new Rect(fromRect);
        mVisibleFromRect = new Rect(visibleFromRect);
        mRadius = radius;
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (Float) animation.getAnimatedValue();
                // With reverse set, f is mirrored (0.3 becomes 0.7), so the clip runs from the
                // full view back to the start rect.
                computeAnimation(reverse ? 1 - f : f);
            }
        });
        return animator;
    }

    /**
     * Called exactly once per onDraw, inside whatever clips are active at that moment.
     */
    protected abstract void drawContent(Canvas canvas);

}
