/*
 * Base for a view shown in its own overlay window that the user can drag across the screen.
 * attachTo builds window parameters from size and position hooks and adds the view through the
 * WindowManager. unAttach removes it and clears wm and windowParams, which is the pair hasAttached
 * checks. dispatchTouchEvent records the press point and decides when movement becomes a drag.
 * onInterceptTouchEvent then takes the gesture from child views, and onTouchEvent moves the window
 * by each finger delta. Subclasses react through empty hooks for attach, detach, drag start and
 * end, and taps outside the window.
 */
package com.bytedance.cloudplay.gamesdk.mock.ui;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 悬浮窗口
 */
public abstract class AbsFloatingWidget extends FrameLayout {

    public AbsFloatingWidget(Context context) {
        super(context);
    }

    public AbsFloatingWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsFloatingWidget(Context context, AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private PointF mlastTouch = new PointF();
    protected WindowManager wm;
    protected WindowManager.LayoutParams windowParams;
    private boolean isDragging = false;


    /**
     * Drag start is decided here rather than in onTouchEvent so it is seen even when a child would
     * consume the event; once the flag is set, onInterceptTouchEvent routes later moves to
     * onTouchEvent.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                mlastTouch.x = event.getRawX();
                mlastTouch.y = event.getRawY();
                setDragging(false);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Small moves below the threshold in isAllowDrag are ignored, so a tap still
                // reaches the child views.
                if (!isAllowDrag(event)) {
                    break;
                }
                // When the widget is not attached there is no window to move, so no drag starts.
                if (windowParams == null) {
                    break;
                }
                if (!isDragging()) {
                    setDragging(true);
                    onDraggingStart();
                }
                break;
            }
            // This event arrives only because attachTo sets FLAG_WATCH_OUTSIDE_TOUCH; returning
            // true consumes it without passing it to children.
            case MotionEvent.ACTION_OUTSIDE: {
                onClickOutSide();
                return true;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While dragging, children receive ACTION_CANCEL and the rest of the gesture goes to
        // onTouchEvent.
        return isDragging() || super.onInterceptTouchEvent(ev);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                if (!isDragging()) {
                    break;
                }
                // Delta since the last recorded raw point. For example, last (100,200) and now
                // (112,195) moves the window by (12,-5). Raw coordinates are screen based, so they
                // do not shift as the window moves under the finger.
                final int x_cord = (int) (event.getRawX() - mlastTouch.x);
                final int y_cord = (int) (event.getRawY() - mlastTouch.y);

                //计算位移
                windowParams.x += x_cord;
                windowParams.y += y_cord;

                //刷新记录
                mlastTouch.x = event.getRawX();
                mlastTouch.y = event.getRawY();

                //更新位置
                if (wm != null) {
                    wm.updateViewLayout(AbsFloatingWidget.this, windowParams);
                }
                break;
            }
            // Cancel and up end a drag the same way; onDraggingEnd fires only if a drag had
            // actually started.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                if (!isDragging()) {
                    break;
                }
                setDragging(false);
                onDraggingEnd();
                break;
            }
            default:
                break;
        }
        // Always true, so this view keeps receiving the gesture even when no child handled the
        // down event.
        return true;
    }

    /**
     * True while already dragging, or once either axis is at least 5 raw pixels from the press
     * point. For example, (100,100) to (103,105) qualifies through the y axis.
     */
    protected boolean isAllowDrag(MotionEvent event) {
        return isDragging() ||
                (Math.abs(event.getRawX() - mlastTouch.x) >= 5)
                || (Math.abs(event.getRawY() - mlastTouch.y) >= 5);
    }

    protected void setDragging(boolean isDragging) {
        this.isDragging = isDragging;
    }

    public boolean isDragging() {
        return this.isDragging;
    }

    public boolean hasAttached() {
        return wm != null && windowParams != null;
    }

    /**
     * onUnAttached runs before removeView while the view is still in the window; clearing both
     * fields lets attachTo add it again later.
     */
    public void unAttach() {
        if (wm != null) {
            onUnAttached();
            wm.removeView(this);
            windowParams = null;
            wm = null;
        }
    }

    /**
     * Does nothing while windowParams is set, so a second call while attached is ignored.
     */
    public void attachTo(Context context) {
        if (windowParams == null) {
            wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);

            int type = (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) ? 2038 : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;

            windowParams = new WindowManager.LayoutParams();
            // Size and position come from overridable hooks given the display metrics, and both
            // are set before addView.
            Point size = getInitSize(metrics);
            windowParams.width = size.x;
            windowParams.height = size.y;
            windowParams.type = type;
            // Not focusable keeps key input with the window below; not touch modal lets touches
            // outside pass through; watch outside delivers ACTION_OUTSIDE to dispatchTouchEvent.
            windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
            windowParams.format = PixelFormat.RGBA_8888;
            Point position = getInitPosition(metrics);
            windowParams.x = position.x;
            windowParams.y = position.y;
            //show
            wm.addView(this, windowParams);
            // Immersive flags are applied after addView, once the view belongs to a window.
            updateSystemUiFlag();
            onAttached(display);
        }
    }

    protected Point getInitPosition(DisplayMetrics displayMetrics) {
        return new Point(0, 0);
    }

    protected Point getInitSize(DisplayMetrics displayMetrics) {
        return new Point(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    protected void setPosition(Point p) {
        // Silently ignored when the widget is not attached.
        if (wm != null && windowParams != null) {
            windowParams.x = p.x;
            windowParams.y = p.y;
            wm.updateViewLayout(AbsFloatingWidget.this, windowParams);
        }
    }

    protected Point getPosition() {
        // (-1,-1) signals that the widget is not attached.
        return windowParams != null ? new Point(windowParams.x, windowParams.y) : new Point(-1, -1);
    }

    protected void updateSystemUiFlag() {
        setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    protected void onAttached(Display display) {

    }

    protected void onUnAttached() {

    }

    protected void onDraggingStart() {
    }

    protected void onDraggingEnd() {
    }

    protected void onClickOutSide() {
    }
}
