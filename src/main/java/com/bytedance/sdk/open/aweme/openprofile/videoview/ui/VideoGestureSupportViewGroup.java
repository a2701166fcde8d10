/*
 * Turns touches on this RelativeLayout into callbacks for registered GestureListeners: start on
 * down, end on up or cancel, moves once a direction is locked, and double taps. On down it copies
 * the event, clears the direction lock and, on API 21 and up, starts nested scrolling on the
 * enabled axes; up and cancel stop it. An up with no locked direction is a tap: it fires
 * onDoubleTap when awaitingDoubleTap is set and the system double-tap timeout has not passed since
 * the last single tap, otherwise it records the time and calls performClick. Moves go out only
 * after the pointer passes the touch slop and only while at least one axis is enabled.
 */
package com.bytedance.sdk.open.aweme.openprofile.videoview.ui;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class VideoGestureSupportViewGroup extends RelativeLayout {
    private static final String TAG = "VideoGestureSupportViewGroup";

    /**
     * Package-private flags; the public setters below also update nested scrolling.
     */
    boolean verticalGestureEnabled = false;
    boolean horizontalGestureEnabled = false;
    /**
     * Public flag set from outside; while false every tap becomes a click.
     */
    public boolean awaitingDoubleTap = false;

    /**
     * A copy from MotionEvent.obtain, since the framework reuses the event it passes; every move
     * is measured against it.
     */
    private MotionEvent lastDownEvent = null;
    /**
     * Event time of the last single tap, compared against the next up to detect a double tap.
     */
    private long lastClickTime = 0;

    /**
     * Public list iterated directly in onTouch, in insertion order.
     */
    public ArrayList<GestureListener> gestureListeners = new ArrayList<>(2);

    /**
     * Static ViewConfiguration values, read once when the view is built.
     */
    private int touchSlop = ViewConfiguration.getTouchSlop();
    private int doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout();
    /**
     * Null until a move in the current gesture passes the slop, then one of the SCROLL_AXIS
     * constants; cleared on every down.
     */
    private Integer lockedDirection = null;

    public VideoGestureSupportViewGroup(Context context) {
        this(context, null);
    }

    public VideoGestureSupportViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoGestureSupportViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupTouchListener();
    }

    private void setupTouchListener() {
        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motion) {
                if (motion == null) {
                    // A null event is consumed without notifying listeners.
                    return true;
                }
                switch (motion.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        /* 记录下按下时的各参数 */
                        lastDownEvent = MotionEvent.obtain(motion);
                        lockedDirection = null;

                        for (GestureListener listener : gestureListeners) {
                            listener.onGestureStart();
                        }

                        /* 告诉父控件当前支持的方向 */
                        boolean horizontal = horizontalGestureEnabled;
                        boolean vertical = verticalGestureEnabled;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            // The two axis constants are distinct bits, so XOR acts as OR: both
                            // enabled gives HORIZONTAL|VERTICAL, neither gives 0.
                            startNestedScroll((horizontal ? View.SCROLL_AXIS_HORIZONTAL : 0)
                                    ^ (vertical ? View.SCROLL_AXIS_VERTICAL : 0));
                        }
                        // Consuming the down is what lets this view receive the move and up events
                        // that follow.
                        return true;
                    }
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP: {
                        for (GestureListener listener : gestureListeners) {
                            listener.onGestureEnd(motion);
                        }

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            stopNestedScroll();
                        }

                        // Only an up with no locked direction counts as a tap, so a cancel or a
                        // drag past the slop never clicks.
                        if (motion.getAction() == MotionEvent.ACTION_UP && lockedDirection == null) {
                            // lastClickTime is not updated on a double tap, so a third quick tap
                            // still measured from the first tap also fires onDoubleTap.
                            if (awaitingDoubleTap
                                    && (motion.getEventTime() - lastClickTime) < doubleTapTimeout) {
                                for (GestureListener listener : gestureListeners) {
                                    listener.onDoubleTap();
                                }
                            } else {
                                lastClickTime = motion.getEventTime();
                                if (v != null) {
                                    v.performClick();
                                }
                            }
                        }

                        return true;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        if (lastDownEvent == null) {
                            return true;
                        }

                        // Distances are measured from the original down point, not from the
                        // previous move.
                        float moveY = Math.abs(motion.getY() - lastDownEvent.getY());
                        float moveX = Math.abs(motion.getX() - lastDownEvent.getX());

                        // Example: 3 px across and 10 px down, once the larger reaches the slop,
                        // locks VERTICAL; equal distances also lock vertical.
                        if (lockedDirection == null && Math.max(moveY, moveX) >= touchSlop) {
                            lockedDirection = (moveY >= moveX)
                                    ? View.SCROLL_AXIS_VERTICAL
                                    : View.SCROLL_AXIS_HORIZONTAL;
                        }

                        if (lockedDirection != null) {
                            // The lock is set even with both axes disabled, which still suppresses
                            // the tap on up but sends no move callbacks.
                            if (verticalGestureEnabled || horizontalGestureEnabled) {
                                for (GestureListener listener : gestureListeners) {
                                   listener.onGestureMove(lockedDirection, lastDownEvent, motion);
                                }
                            }
                        }

                    }
                    // ACTION_MOVE falls through to here, so every action is consumed.
                    default: {
                        return true;
                    }
                }
            }
        });
    }

    public boolean isHorizontalGestureEnabled() {
        return horizontalGestureEnabled;
    }

    public boolean isVerticalGestureEnabled() {
        return verticalGestureEnabled;
    }

    public void setEnableHorizontalGesture(boolean enable) {
        horizontalGestureEnabled = enable;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Nested scrolling stays enabled while either axis is enabled.
            setNestedScrollingEnabled(verticalGestureEnabled || enable);
        }
    }

    public void setEnableVerticalGesture(boolean enable) {
        verticalGestureEnabled = enable;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setNestedScrollingEnabled(enable || horizontalGestureEnabled);
        }
    }

    public interface GestureListener {
        void onGestureStart(); // -> MotionEvent.ACTION_DOWN
        void onGestureEnd(MotionEvent event); // -> MotionEvent.ACTION_UP / ACTION_CANCEL
        void onGestureMove(Integer direction, MotionEvent start, MotionEvent current); // -> MotionEvent.ACTION_MOVE
        /**
         * Sent after onGestureEnd, in place of the click that a single tap would perform.
         */
        void onDoubleTap();
    }
}
