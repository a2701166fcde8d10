/*
 * Lets an activity be closed by dragging its content to the right. The constructor wraps the
 * window's content view in an inner FrameLayout, which takes the content's place in the view tree.
 * That layout intercepts clearly rightward drags, moves the content with the finger while dimming
 * a black backdrop, and on release either springs back or slides off and calls onBackPressed. The
 * finished flag is set when the slide-off animation ends.
 */
package com.android.ttcjpaysdk.base.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SwipeToFinishView {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in the constructor and never replaced, so every outer method works on the same
     * wrapping layout.
     */
    private MySwipeView swipeView;
    private boolean interactive;
    /**
     * Set to true when the slide-off animation ends and read through isFinished; nothing sets it
     * back to false.
     */
    private boolean finished;

    private class MySwipeView extends FrameLayout {

        public static ChangeQuickRedirect changeQuickRedirect;
        private ViewGroup decorView;
        private View contentView;
        /**
         * Holds the position of the last ACTION_DOWN seen by shouldInterceptEvent.
         * processTouchEvent measures drag distance from this point.
         */
        private float intercept_X = 0;
        private float intercept_Y = 0;
        /**
         * The scaled system touch slop, read in the constructor; the intercept rule uses three
         * times this value.
         */
        private int touchSlop = 0;
        private Activity activity;
        private VelocityTracker mVelocityTracker;
        //滑动关闭的有效宽度
        private int horizontalDragRange;
        /**
         * When false, this view neither intercepts touches nor handles them in onTouchEvent.
         */
        private boolean swipeEnabled = true;
        private boolean mDrawShadow = true;

        public MySwipeView(Context context) {
            this(context, null);
        }

        public MySwipeView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public MySwipeView(Context context, AttributeSet attrs, int defStyleAttrs) {
            super(context, attrs, defStyleAttrs);
            touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            // Fills its parent so it can take the content view's slot at full size.
            setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, changeQuickRedirect, false, "dc3f198fbff556267a6103a87fbf0d0c") != null) {
                return;
            }
            super.onSizeChanged(w, h, oldw, oldh);
            horizontalDragRange = w;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, "4994d7ba812ddd9f53d8087075a7bca7");
            if (result != null) {
                return (Boolean) result.result;
            }
            return shouldInterceptEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, "0261e7d08f30b123ba7d4cde2f9b14f6");
            if (result != null) {
                return (Boolean) result.result;
            }
            // Returning true claims the whole gesture, so later move and up events arrive here.
            // When disabled, the event goes back to the parent.
            if (swipeEnabled) {
                processTouchEvent(event);
                return true;
            }
            return false;

        }

        public void setActivity(Activity activity) {
            if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "86e188b0ad57ed8ed6c0e649ba9394c9") != null) {
                return;
            }
            this.activity = activity;
            // Must run after activity is stored, because initCoverView reads the window from it.
            initCoverView();
        }

        //将contentView移入自身，再把自身挂到原父布局上
        private void initCoverView() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "d78459c12677ac2f160880d38a31bc93") != null) {
                return;
            }
            decorView = (ViewGroup) activity.getWindow().getDecorView();
            contentView = decorView.findViewById(android.R.id.content);
            if (contentView != null) {
                ViewGroup parent = (ViewGroup) contentView.getParent();
                // The content view is removed first because a view can have only one parent. If no
                // content view is found, nothing is wrapped and contentView stays null.
                parent.removeView(contentView);
                this.addView(contentView);
                // The opaque white background keeps the black backdrop visible only in the strip
                // the drag uncovers.
                contentView.setBackgroundColor(Color.WHITE);
                parent.addView(this);//将自己的view加入了视图树
            }
        }

        // 只拦截明显向右的水平滑动
        private boolean shouldInterceptEvent(MotionEvent ev) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, "4f9b5a6bd7c80cd8dbb175717a0b0cc1");
            if (result != null) {
                return (Boolean) result.result;
            }
            if (!swipeEnabled) {
                return false;
            }
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    intercept_X = ev.getX();
                    intercept_Y = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dy = Math.abs(ev.getY() - intercept_Y);
                    float dx = Math.abs(ev.getX() - intercept_X);
                    // Example with a slop of 8: a move 40 right and 10 down is intercepted, since
                    // 10 < 24, dy < dx and 40 ≥ 24. A move 40 left fails the last test, so
                    // leftward and mostly vertical drags stay with the child views.
                    if (dy >= touchSlop * 3
                            || dy > dx
                            || (ev.getX() - intercept_X < touchSlop * 3)) {
                        break;
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    break;
            }
            return false;
        }

        //解析onTouch事件，并且分解为对应的操作
        private void processTouchEvent(MotionEvent event) {
            if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, "9815a75802fd92fe8c29030d08d0f381") != null) {
                return;
            }
            // The tracker is created on the first handled event and is released after a collapse
            // or a cancel.
            if (null == mVelocityTracker) {
                mVelocityTracker = VelocityTracker.obtain();
            }
            mVelocityTracker.addMovement(event);
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    // Velocity is recomputed in pixels per second only on moves, so the up case
                    // reads the value from the last move.
                    mVelocityTracker.computeCurrentVelocity(1000);
                    float dx = event.getX() - intercept_X;
                    // Leftward or zero offsets are ignored, so the content never moves left of its
                    // resting position.
                    if (dx > 0) {
                        if (mDrawShadow) {
                            // The backdrop lightens linearly as the drag grows. At a quarter of
                            // the width, 1 - 0.25 gives 0.75, which getAlphaBlack turns into alpha
                            // 57.
                            this.setBackgroundColor(getAlphaBlack(1 - dx / horizontalDragRange));
                        } else {
                            this.setBackgroundColor(Color.TRANSPARENT);
                        }
                        contentView.setTranslationX(dx);
                        // Runs on every rightward move; it does nothing unless the context is an
                        // Activity with a focused view.
                        hideSystemKeyboard(getContext());
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Closes when the content has moved at least a third of its width or the last
                    // horizontal speed is above 4000 pixels per second. For example, on a
                    // 1080-pixel width a drag of 360 pixels is enough.
                    if (contentView.getTranslationX() >= contentView.getMeasuredWidth() / 3 || mVelocityTracker.getXVelocity() > 4000) {
                        collapse();
                        releaseVelocityTracker();
                    } else {
                        open();
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // A cancelled gesture always springs back.
                    open();
                    releaseVelocityTracker();
                    break;

            }
        }

        private void hideSystemKeyboard(Context context) {
            if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "b3bd2311c4187eb2b6a1a3a5eb9edfcb") != null) {
                return;
            }
            if (!(context instanceof Activity)) {
                return;
            }
            Activity activity = (Activity) context;
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                View view = activity.getCurrentFocus();
                if (view != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }

        //按滑动比例计算半透明黑色
        private int getAlphaBlack(float alpha) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(alpha)}, this, changeQuickRedirect, false, "5ebca4ef67315db803b9463cd89f456e");
            if (result != null) {
                return (Integer) result.result;
            }
            // At alpha 1 this gives (int) 76.5 = 76, so the backdrop never gets darker than about
            // 30 percent black.
            int b = (int) (255 * alpha * 0.3);
            return Color.argb(b, 0, 0, 0);
        }

        //回弹到打开状态
        private void open() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "bfafc40ec689cf21fa3268735fd54fff") != null) {
                return;
            }
            contentView.clearAnimation();
            // Animates from the current offset back to zero, using the animator's default
            // duration.
            ObjectAnimator.ofFloat(contentView, View.TRANSLATION_X, 0).start();
        }

        //关闭A
        private void collapse() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "bb7a83691b86575c55199c52707653d0") != null) {
                return;
            }
            contentView.clearAnimation();
            // Slides the content by its full measured width so it leaves the screen before the
            // activity is asked to go back.
            ObjectAnimator animX = ObjectAnimator.ofFloat(contentView, View.TRANSLATION_X, (float) contentView.getMeasuredWidth());
            animX.addListener(new AnimatorListenerAdapter() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, "aa03599ec45afded82a53db62d72e151") != null) {
                        return;
                    }
                    // Clears the backdrop first. finished is set before onBackPressed is called,
                    // and any exception from that call is swallowed.
                    MySwipeView.this.setBackgroundColor(Color.TRANSPARENT);
                    finished = true;
                    try {
                        activity.onBackPressed();
                    } catch (Exception e) {

                    }
                }
            });
            animX.start();
        }

        private void releaseVelocityTracker() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "a979b4b2254af9169947b808e7c6d398") != null) {
                return;
            }
            if (null != mVelocityTracker) {
                // A recycled tracker must not be used again, so the field is nulled and the next
                // gesture obtains a fresh one.
                mVelocityTracker.clear();
                mVelocityTracker.recycle();
                mVelocityTracker = null;
            }
        }

    }

    public SwipeToFinishView(Activity activity) {
        // The wrapping happens immediately, so the activity's content view must already exist when
        // this runs.
        swipeView = new MySwipeView(activity);
        swipeView.setActivity(activity);
    }

    public void setContentBackgroundColor(String color) {
        if (PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, "7932b7750c15043c4eb6922a6acc1177") != null) {
            return;
        }
        if (swipeView.contentView != null) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse. When
            // no content view was wrapped, the call is skipped.
            swipeView.contentView.setBackgroundColor(Color.parseColor(color));
        }
    }

    public void setSwipeEnabled(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "83251884b542a8281552978aecdb7a05") != null) {
            return;
        }
        if (swipeView.contentView != null) {
            // The flag is stored only when a content view was wrapped; otherwise the call has no
            // effect.
            swipeView.swipeEnabled = enabled;
        }
    }

    public boolean isFinished() {
        return this.finished;
    }


}
