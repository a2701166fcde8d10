/*
 * Loading indicator that draws five rounded vertical bars whose ends pull in toward the middle and
 * back out in a loop. The constructor reads colour and cycle duration from XML attributes and
 * builds the paint; the first measure pass fixes the size, derives stroke width as width/9 and
 * starts an AnimatorSet of three animators. Each animator drives one offset, shared by the outer
 * pair of bars, the inner pair, or the centre bar alone, with staggered start delays, and each
 * update posts a redraw. Attach, detach, pauseAnimation and resumeAnimation start or cancel that
 * set.
 */
package com.bytedance.sdk.open.aweme.openprofile.videoview.ui;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.bytedance.sdk.open.aweme.openprofile.R;

/**
 * 播放过程中的loading动画
 */

public class VideoLoadingView extends View {
    /**
     * Zero means not derived yet; onMeasure sets it once from the first measured width and later
     * size changes keep it.
     */
    private float strokeWidth = 0; //默认值为总宽度/9f
    /**
     * Last measured size used by onDraw and by the animation range.
     */
    private int width = 0;
    private int height = 0;
    /**
     * Pixel size used on any axis measured AT_MOST.
     */
    private int defaultWidth = 150, defaultHeight = 150;
    private Paint paint = null;
    /**
     * Each offset pulls a bar's two ends inward by the same number of pixels.
     */
    private float offsetLine1 = 0;
    private float offsetLine2 = 0;
    private float offsetLine3 = 0;
    /**
     * Milliseconds for one direction of a bar's stretch, from the rate attribute with 1000 as
     * default.
     */
    private long duration = 0;


    private AnimatorSet animatorSet = null;

    public VideoLoadingView(Context context) {
        this(context, null);
    }

    public VideoLoadingView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    /**
     * 为一个view指定的一个默认样式defStyle，如果没有传默认0
     */
    public VideoLoadingView(Context context, AttributeSet attr, int def) {
        super(context, attr, def);

        initAttributes(context, attr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);


        if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
            width = defaultWidth;
            height = defaultHeight;
            setMeasuredDimension(width, height);
        } else if (widthMode == MeasureSpec.AT_MOST) {
            width = defaultWidth;
            height = heightSize;
            setMeasuredDimension(width, heightSize);
        } else if (heightMode == MeasureSpec.AT_MOST) {
            width = widthSize;
            height = defaultHeight;
            setMeasuredDimension(widthSize, height);
        } else{
            width = widthSize;
            height = heightSize;
        }

        if(strokeWidth == 0) {
            // Example: width 150 gives a stroke of about 16.7 px.
            strokeWidth = width / 9f;
            if(paint != null) {
                // The paint was set up in the constructor with stroke 0, so it has to be given the
                // derived width here.
                paint.setStrokeWidth(strokeWidth);
            }
        }

        if(animatorSet == null) {
            // Started on the first measure because the offset range depends on the height; later
            // height changes do not rescale it.
            startAnimation();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Bar centres sit at s, 2s+g, 3s+2g, 4s+3g and 5s+4g, and with this gap the last one lands
        // at width - s. Example: width 150, s 16.7, gap 12.5 puts the bars at about 16.7, 45.8,
        // 75, 104.2 and 133.3.
        float gap = (width - strokeWidth*6) / 4f;

        if(paint == null || canvas == null) {
            return;
        }

        // Each bar runs from s+offset to height-s-offset, so it shrinks symmetrically; at the
        // largest offset, 3h/7 - s, it spans 3h/7 to 4h/7.
        canvas.drawLine(strokeWidth, strokeWidth + offsetLine1, strokeWidth, height - offsetLine1 - strokeWidth, paint);
        canvas.drawLine(2*strokeWidth + gap, strokeWidth + offsetLine2, 2*strokeWidth + gap, height - strokeWidth - offsetLine2, paint);
        canvas.drawLine(3*strokeWidth + 2*gap, strokeWidth + offsetLine3, 3*strokeWidth + 2*gap, height - offsetLine3 - strokeWidth, paint);
        canvas.drawLine(4*strokeWidth + 3*gap, strokeWidth + offsetLine2, 4*strokeWidth + 3*gap, height - offsetLine2 - strokeWidth, paint);
        canvas.drawLine(5*strokeWidth + 4*gap, strokeWidth + offsetLine1, 5*strokeWidth + 4*gap, height - offsetLine1 - strokeWidth, paint);
    }

    /**
     * 开启三组线条的伸缩动画，各组依次延迟启动
     * */
    private void startAnimation() {
        // At height 150 this is about 64.3, so the offset runs from 0 to about 47.6 with a 16.7 px
        // stroke.
        float maxOffset = 3f * height / 7f;

        ValueAnimator animator3 = ValueAnimator.ofFloat(0, maxOffset - strokeWidth);
        // With REVERSE repeating, one full out-and-back cycle of a bar takes twice this duration.
        animator3.setDuration((long) (duration));
        animator3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                offsetLine3 = value;
                // postInvalidate schedules onDraw so the new offset gets drawn.
                postInvalidate();
            }
        });
        animator3.setInterpolator(new LinearInterpolator());
        animator3.setRepeatMode(ValueAnimator.REVERSE);
        animator3.setRepeatCount(ValueAnimator.INFINITE);


        ValueAnimator animator2 = ValueAnimator.ofFloat(0, maxOffset - strokeWidth);
        animator2.setDuration((long) (duration));
        // Default duration 1000 gives a 400 ms delay, so the inner pair trails the centre bar.
        animator2.setStartDelay((long) (duration / 2.5));
        animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                offsetLine2 = value;
                postInvalidate();
            }
        });
        animator2.setInterpolator(new LinearInterpolator());
        animator2.setRepeatMode(ValueAnimator.REVERSE);
        animator2.setRepeatCount(ValueAnimator.INFINITE);


        ValueAnimator animator = ValueAnimator.ofFloat(0, maxOffset - strokeWidth);
        animator.setDuration((long) duration);
        // Default duration 1000 gives an 800 ms delay, so the outer pair moves last.
        animator.setStartDelay((long) (duration / 1.25));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                offsetLine1 = value;
                postInvalidate();
            }
        });
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(ValueAnimator.INFINITE);

        animatorSet = new AnimatorSet();
        // All three start together; their start delays alone produce the stagger.
        animatorSet.playTogether(animator3, animator2, animator);
        animatorSet.start();
    }


    /**
     * 初始化属性
     */
    private void initAttributes(Context context, AttributeSet attr) {
        TypedArray typedArray = context.obtainStyledAttributes(attr, R.styleable.VideoLoadingView);

        int color = typedArray.getColor(R.styleable.VideoLoadingView_lines_color, context.getResources().getColor(R.color.video_play_color));
        duration = typedArray.getInt(R.styleable.VideoLoadingView_rate, 1000);

        //画笔
        paint = new Paint();
        setupPaint(paint, color);

        // The TypedArray is recycled only after both attributes have been read.
        typedArray.recycle();
    }

    /**
     * 设置画笔
     */
    private void setupPaint(Paint paint, int color) {
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void pauseAnimation() {
        if(animatorSet != null) {
            // On API 19 and up pause keeps the current offsets; older versions can only cancel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                animatorSet.pause();
            } else {
                animatorSet.cancel();
            }
        }
    }

    public void resumeAnimation() {
        // Does nothing before the first measure, since the set does not exist until then.
        if(animatorSet != null) {
            animatorSet.start();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Back in a window, the bars run again.
        if(animatorSet != null) {
            // On a first attach the set has not been built yet, so nothing runs until onMeasure
            // starts it.
            animatorSet.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(animatorSet != null) {
            // Cancelling stops the update listeners, so no redraws are posted while detached.
            animatorSet.cancel();
        }
    }
}
