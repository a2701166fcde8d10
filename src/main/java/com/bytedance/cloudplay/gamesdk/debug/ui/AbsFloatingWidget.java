/*
 * Base class for a view shown in its own overlay window and dragged by touch. attachTo adds the
 * view through the WindowManager with size and position from overridable hooks; unAttach removes
 * it, and hasAttached reports whether both wm and windowParams are set. dispatchTouchEvent records
 * the raw touch point and switches to dragging once a move passes the threshold. From then on,
 * onInterceptTouchEvent takes the gesture from children, and onTouchEvent moves the window by each
 * raw delta until the finger lifts. Subclasses react through the empty dragging, outside-click and
 * attach callbacks.
 */
package com.bytedance.cloudplay.gamesdk.debug.ui;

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

public abstract class AbsFloatingWidget extends FrameLayout {
  protected WindowManager wm;

  protected WindowManager.LayoutParams windowParams;

  private boolean isDragging;

  /**
   * Last raw screen touch point; raw coordinates are used because the view itself moves while
   * dragging, which would shift view-relative coordinates.
   */
  private PointF mlastTouch = new PointF();

  public AbsFloatingWidget(Context context) {
    super(context);
  }

  public AbsFloatingWidget(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public AbsFloatingWidget(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN: {
        mlastTouch.x = ev.getRawX();
        mlastTouch.y = ev.getRawY();
        setDragging(false);
        break;
      }
      case MotionEvent.ACTION_MOVE: {
        if (isAllowDrag(ev)) {
          // Dragging starts only while attached, and the flag check makes onDraggingStart fire
          // once per gesture.
          if (windowParams != null && !isDragging) {
            setDragging(true);
            onDraggingStart();
          }
        }
        break;
      }
      // Delivered because of FLAG_WATCH_OUTSIDE_TOUCH set in attachTo; it is consumed here without
      // reaching children.
      case MotionEvent.ACTION_OUTSIDE: {
        onClickOutSide();
        return true;
      }
      default:
        break;
    }

    return super.dispatchTouchEvent(ev);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    // While dragging, returning true makes this view take the rest of the gesture, and children
    // receive ACTION_CANCEL.
    return isDragging || super.onInterceptTouchEvent(ev);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        break;
      case MotionEvent.ACTION_MOVE: {
        if (isDragging) {
          // Offsets are measured from the previous event so the window follows the finger: moving
          // from raw (100,200) to (112,195) adds 12 to x and -5 to y. The int cast truncates
          // fractions.
          int x = (int) (event.getRawX() - mlastTouch.x);
          int y = (int) (event.getRawY() - mlastTouch.y);
          windowParams.x += x;
          windowParams.y += y;
          mlastTouch.x = event.getRawX();
          mlastTouch.y = event.getRawY();
          if (wm != null) {
            wm.updateViewLayout(this, windowParams);
          }
        }
        break;
      }
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL: {
        if (isDragging) {
          setDragging(false);
          onDraggingEnd();
        }
        break;
      }
    }
    // Always true so the widget keeps the gesture even when no child handled ACTION_DOWN;
    // otherwise later ACTION_MOVE events would not reach it.
    return true;
  }

  protected boolean isAllowDrag(MotionEvent event) {
    // Threshold is 5 raw pixels on either axis from the recorded point: from (100,100), a move to
    // (103,104) does not start a drag but (105,100) does.
    return isDragging || Math.abs(event.getRawX() - mlastTouch.x) >= 5 || Math.abs(event.getRawY() - mlastTouch.y) >= 5;
  }

  protected void setDragging(boolean dragging) {
    isDragging = dragging;
  }

  public boolean isDragging() {
    return isDragging;
  }

  public boolean hasAttached() {
    return wm != null && windowParams != null;
  }

  public void unAttach() {
    if (wm != null) {
      // onUnAttached runs while the view is still in the window; clearing both fields afterwards
      // makes hasAttached false and lets attachTo add it again.
      onUnAttached();
      wm.removeView(this);
      windowParams = null;
      wm = null;
    }
  }

  public void attachTo(Context context) {
    // A non-null windowParams means already attached, so repeated calls add the view only once.
    if (windowParams == null) {
      wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

      Display display = wm.getDefaultDisplay();
      DisplayMetrics metrics = new DisplayMetrics();
      display.getMetrics(metrics);

      int type;
      // TYPE_PHONE is not allowed for overlays in apps targeting Android O and later, so
      // TYPE_APPLICATION_OVERLAY replaces it; both need the draw-over-other-apps permission.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
      } else {
        type = WindowManager.LayoutParams.TYPE_PHONE;
      }

      windowParams = new WindowManager.LayoutParams();
      Point size = getInitSize(metrics);
      windowParams.width = size.x;
      windowParams.height = size.y;
      windowParams.type = type;
      // Not focusable leaves key input with the window behind; not touch modal lets touches
      // outside this window reach other windows; watch outside touch still reports them here as
      // ACTION_OUTSIDE.
      windowParams.flags =
          WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
              | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
      windowParams.format = PixelFormat.RGBA_8888;

      Point location = getInitPosition(metrics);
      windowParams.x = location.x;
      windowParams.y = location.y;

      // Size and position hooks have already run because the params are applied when the window is
      // added; system UI flags and onAttached follow once the view is in place.
      wm.addView(this, windowParams);

      updateSystemUiFlag();

      onAttached(display);
    }
  }

  protected Point getInitPosition(DisplayMetrics metrics) {
    return new Point(0, 0);
  }

  protected Point getInitSize(DisplayMetrics metrics) {
    return new Point(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
  }

  protected void setPosition(Point point) {
    if (wm != null && windowParams != null) {
      // Does nothing while not attached.
      windowParams.x = point.x;
      windowParams.y = point.y;
      wm.updateViewLayout(AbsFloatingWidget.this, windowParams);
    }
  }

  protected Point getPosition() {
    if (windowParams != null) {
      // Returns a new Point, so changing it does not move the window; setPosition does that.
      return new Point(windowParams.x, windowParams.y);
    } else {
      return new Point(-1, -1);
    }
  }

  protected void onDraggingStart() {
  }

  protected void onDraggingEnd() {
  }

  protected void onClickOutSide() {
  }

  protected void onAttached(Display display) {
  }

  protected void onUnAttached() {
  }

  protected void updateSystemUiFlag() {
    // Requests a fullscreen, immersive-sticky layout for this window's content: status and
    // navigation bars are hidden and reappear only briefly after a swipe.
    setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
  }
}
