/*
 * Draws a circular countdown ring over a filled background with a transparent round window cut out
 * of its middle. A Timer task lowers the shared mCurTime by 0.01 every 10 ms from a background
 * thread and asks for a redraw, so values read as seconds. onDraw clamps mCurTime to between 0 and
 * mTotalTime and turns the ratio into the progress arc's sweep. run, restart, refresh and stop
 * start or cancel that timer, while SetCurTime and SetTotalTime only change the values. Every
 * method with a PatchProxy check first lets PatchProxy return a result that replaces the method
 * body.
 */
package com.ss.android.bytedcert.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.bytedcert.R;
import com.ss.android.bytedcert.config.FaceLiveUiConfig;
import com.ss.android.bytedcert.manager.AutoTestManager;
import com.ss.android.bytedcert.manager.BytedCertManager;
import com.ss.android.bytedcert.utils.ScreenUtils;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class CountDownButton extends AppCompatButton {
    public static ChangeQuickRedirect changeQuickRedirect;
    // 默认为圆形背景的颜色
    private static final int DEFAULT_CIRCLE_BG_COLOR = 0xFF444444;
    // 圆形进度条的默认宽度
    private static final float DEFAULT_PROGRESS_LINE_WIDTH = 2f;
    // 扇形开始的角度
    private static final int DEFAULT_ANGLE_START = -255;
    // 默认角度的范围
    private static final int DEFAULT_ANGLE_RANGE = 330;
    // 中间扇形空出的角度
    private static final int ANGLE_HOLE = 30;
    // 画背景和进度圆环的画笔
    private Paint mPaint;
    /**
     * Erases pixels; onDraw uses it to cut the round window out of the filled background.
     */
    private Paint mholePaint;
    private Rect mRect;
    private RectF mRectF;
    /**
     * Kept for dp-to-pixel conversions in initView and onDraw.
     */
    private Context mContext;
    // view 的总时间
    private float mTotalTime = 9f;
    // 当前指向的时间（tick)
    private volatile float mCurTime = 9f;
    // 圆形进度条的宽度，默认2
    private float mProgressLineWidth = DEFAULT_PROGRESS_LINE_WIDTH;
    // 圆形背景的默认颜色
    private int mCircleBgColor = DEFAULT_CIRCLE_BG_COLOR;
    // 圆形进度条的进度默认颜色
    private int mProgressColor;
    // 圆形进度条的背景默认颜色
    private int mProgressBgColor;
    // 定时器
    private Timer mTimer;
    // 每次进行的时间间隔
    private final float TICK_PER = 0.01f;
    // 圆心坐标
    private int mCenterX;
    private int mCenterY;
    /**
     * Last value passed to run, starting at -1; only run updates it.
     */
    private int mSetTimeInt = -1;
    private boolean isCounting = false;

    /**
     * Background color set through setBgColor; while null, the UI config's screen background color
     * is used.
     */
    private Integer mBgColor = null;

    public CountDownButton(Context context) {
        this(context, null);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so initView runs for every instance.
     */
    public CountDownButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView(attrs);
    }

    /**
     * Timer job that lowers the button's time by one tick per run and schedules a redraw.
     */
    private static class CountDownTask extends TimerTask {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Weak so the pending timer does not keep a detached view alive; once it is collected,
         * the task cancels itself.
         */
        private WeakReference<CountDownButton> buttonRef;

        CountDownTask(CountDownButton countDownButton) {
            this.buttonRef = new WeakReference<>(countDownButton);
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "99f8b25b6bda2bf1b36a851e8db42e0f") != null) {
                return;
            }
            // A null referent means the view was collected, so the else branch cancels the task.
            CountDownButton countDownButton = buttonRef != null ? buttonRef.get() : null;
            if (countDownButton != null) {
                // Locks the same monitor that run and SetCurTime use, so their writes are not lost
                // in this read-modify-write.
                synchronized (countDownButton) {
                    countDownButton.mCurTime -= countDownButton.TICK_PER;
                    if (countDownButton.mCurTime <= 0) {
                        // The countdown has ended; later ticks would only redraw an empty arc.
                        cancel();
                    }
                }
                // postInvalidate rather than invalidate because this runs on the Timer thread, not
                // the UI thread.
                countDownButton.postInvalidate();
            } else {
                cancel();
            }
        }
    }

    /**
     * Resets the time to the full total and cancels any running timer; the ring is not redrawn
     * until the next draw.
     */
    public void refresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
            "7248663ab3f61a4a416f9937120828b4") != null) {
            return;
        }
        mCurTime = mTotalTime;
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    public void restart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
            "f58d5394f9815aafe8129bd4343344a8") != null) {
            return;
        }
        refresh();
        mTimer = new Timer();
        // No delay and a 10 ms period; at 0.01 per tick, 9 seconds of time take about 900 ticks.
        mTimer.schedule(new CountDownTask(this), 0, 10);
    }

    /**
     * Cancels the timer but keeps mCurTime, so the ring stays frozen at its current value.
     */
    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
            "84f8963dda6863b4728c4f294be75624") != null) {
            return;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    public void run(int time) {
        if (PatchProxy.proxy(new Object[] {time}, this, changeQuickRedirect, false,
            "bc16c1f33e3f987f2aeed9b01c19056a") != null) {
            return;
        }
        // Repeating the same value is ignored, so calling run(5) twice does not reset an arc
        // already sliding from 5 toward 4.
        if (mSetTimeInt == time) {
            Logger.e("count down run", "yyy mcurTime:" + mSetTimeInt + " a:" + time);
            return;
        }
        mSetTimeInt = time;
        Logger.e("count down run", "xxx mcurTime:" + mSetTimeInt + " a:" + time);
        synchronized (this) {
            mCurTime = time;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        // The old timer is cancelled first so two tasks never lower the time at once.
        mTimer = new Timer();
        mTimer.schedule(new CountDownTask(this), 0, 10);
        this.postInvalidate();
    }

    /**
     * Moves the arc without touching the timer; a running task keeps lowering from the new value.
     */
    public void SetCurTime(int curTime) {
        if (PatchProxy.proxy(new Object[] {curTime}, this, changeQuickRedirect, false,
            "09b6e3cd92328b3874612fa354ccbd77") != null) {
            return;
        }
        synchronized (this) {
            mCurTime = curTime;
        }
        this.postInvalidate();
    }

    /**
     * Also resets the current time, so the ring is redrawn full.
     */
    public void SetTotalTime(int totalTime) {
        if (PatchProxy.proxy(new Object[] {totalTime}, this, changeQuickRedirect, false,
            "22303583fd56a34bdcb2b3ab53da587a") != null) {
            return;
        }
        mTotalTime = totalTime;
        mCurTime = mTotalTime;
        this.postInvalidate();
    }

    private void initView(AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[] {attrs}, this, changeQuickRedirect, false,
            "136f9b26154bd665d093fa4fe5e1ae87") != null) {
            return;
        }
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.byted_CountDownButton);
        FaceLiveUiConfig uiConfig = BytedCertManager.getInstance().getUiConfig();
        // Layout attributes win; otherwise progress colors come from the UI config.
        mProgressBgColor = typedArray
            .getColor(R.styleable.byted_CountDownButton_byted_progressBgColor, uiConfig.faceLiveProgressBgColor());
        mProgressColor = typedArray
            .getColor(R.styleable.byted_CountDownButton_byted_progressColor, uiConfig.faceLiveProgressColor());
        // A positive configured width is used in pixels as given; otherwise the width is 4 dp.
        if (uiConfig.getProgressWidth() > 0) {
            mProgressLineWidth = uiConfig.getProgressWidth();
        } else {
            mProgressLineWidth = ScreenUtils.dpToPx(mContext, 4f);
        }

        mCircleBgColor = typedArray.getColor(R.styleable.byted_CountDownButton_byted_circleBgColr, DEFAULT_CIRCLE_BG_COLOR);

        typedArray.recycle();
        mTimer = new Timer();
        mRect = new Rect();
        mRectF = new RectF();
        mPaint = new Paint();
        mholePaint = new Paint();
        mholePaint.setAntiAlias(true);
        // With alpha 0, both modes leave the covered pixels fully transparent.
        mholePaint.setAlpha(0);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            mholePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        } else {
            mholePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[] {widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false,
            "4cbf142e202c075847081e0be7d8d2b3") != null) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Squares the view to its larger side, e.g. a 120x80 measure becomes 120x120.
        if (width > height) {
            height = width;
        } else if (width < height) {
            width = height;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[] {canvas}, this, changeQuickRedirect, false,
            "6e5219c645742027cf70697286ef0b4e") != null) {
            return;
        }
        getDrawingRect(mRect);
        // 外圆圆心坐标
        mCenterX = mRect.centerX();
        mCenterY = mRect.centerY();
        // In auto-test mode the center is raised to 74% of its height, e.g. 200 becomes 148.
        if (AutoTestManager.getInstance().isAutoTest()) {
            mCenterY = (int) (mRect.centerY() * 0.74);
        }
        FaceLiveUiConfig uiConfig = BytedCertManager.getInstance().getUiConfig();
        // 初级化画笔
        mPaint.setAntiAlias(true);
        mPaint.setColor(getBgColor());
        // 设置画笔为空心
        mPaint.setStyle(Paint.Style.STROKE);
        // 设置画笔（边框）的宽度
        mPaint.setStrokeWidth(mProgressLineWidth);

        // The frame width from ScreenUtils serves as the radius of the transparent window.
        float radius = ScreenUtils.getFrameWidth(getContext());
        mPaint.setStyle(Paint.Style.FILL); //先画一个填充的背景矩形
        canvas.drawRect(mRect, mPaint);

        // Must follow the rectangle: it erases the disk drawn over it, leaving the window.
        canvas.drawCircle(mCenterX, mCenterY, radius, mholePaint);

        //圆弧的绘制，圆心就在外接矩形的中心
        mPaint.setAntiAlias(true);  //设置是否抗锯齿
        mPaint.setColor(mProgressBgColor);
        mPaint.setStyle(Paint.Style.STROKE); //绘制空心圆或 空心矩形
        mPaint.setStrokeWidth(mProgressLineWidth); //设置空心的外框的宽度

        //progress背景和内圆之间的空隙，默认为4dp
        float progressGap = ScreenUtils.dpToPx(mContext, 4f);
        if (uiConfig.getProgressGap() > 0) {
            progressGap = uiConfig.getProgressGap();
        }
        //此处加上画笔宽度的一半，是因为描边以圆弧为中心向两侧展开，不加上的话progress内边缘与内圆的距离就不是设定的空隙了
        radius = radius + mProgressLineWidth / 2 + progressGap;
        // Bounds of the ring's oval. For example, radius 100, stroke 8 and gap 8 give 112, so the
        // ring's inner edge lies 8 px outside the window.
        RectF mRect = new RectF(mCenterX - radius, mCenterY - radius, mCenterX + radius, mCenterY + radius);

        //绘制进度bar的背景圆环
        canvas.drawArc(mRect, DEFAULT_ANGLE_START, DEFAULT_ANGLE_RANGE, false, mPaint);
        mPaint.setColor(mProgressColor);
        mPaint.setStrokeWidth(mProgressLineWidth);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // Clamping keeps the sweep within the track even after SetCurTime or run pass values above
        // the total or below zero.
        if (mCurTime > mTotalTime) {
            mCurTime = mTotalTime;
        }
        if (mCurTime < 0) {
            mCurTime = 0;
        }
        //最后一个参数true, 指画扇形; false指画扇形中间的弧线。
        canvas.drawArc(mRect, 90 - ANGLE_HOLE / 2, -(float) (mCurTime / 1.0 / mTotalTime * DEFAULT_ANGLE_RANGE), false, mPaint);
    }

    /**
     * The override from setBgColor wins; otherwise the UI config is read on each call.
     */
    public int getBgColor() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
            "8364b698ab296f51c66c7d3f1b3bddb5");
        if (proxy != null) {
            return (int) proxy.result;
        }
        if (mBgColor != null) {
            return mBgColor;
        }
        return BytedCertManager.getInstance().getUiConfig().faceLiveScreenBgColor();
    }

    public void setBgColor(int color) {
        if (PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false,
            "aa8bccdbed95328ad4836c0a5d3bd6c0") != null) {
            return;
        }
        // Stored so onDraw fills with the same color it sets as the view background.
        mBgColor = color;
        setBackgroundColor(color);
        postInvalidate();
    }

    /**
     * Takes effect only on the next redraw, since no invalidation is requested.
     */
    public void setProgressColor(int color) {
        mProgressColor = color;
    }

    public void setProgressBgColor(int color) {
        mProgressBgColor = color;
    }
}
