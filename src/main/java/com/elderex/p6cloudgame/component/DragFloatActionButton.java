/*
 * Implements a floating button that follows the finger on drag and, on release, animates to a
 * screen edge: left or right when past the outer fifths of the width, otherwise top or bottom by
 * vertical half. On Android 9 and later it reads the display cutout from window insets and moves
 * the button vertically off the cutout's bounding rect, which it gets from DisplayCutOutService.
 * Each animation built by getAnimator saves the final position to preferences, and show restores
 * it. A one-shot 5-second timer dims the idle button, and a periodic timer moves it back to the
 * left edge if it ends up out of range; hide stops both timers.
 */
package com.elderex.p6cloudgame.component;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.DisplayCutout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.WindowInsets;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.Nullable;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.elderex.p6cloudgame.R;
import com.elderex.p6cloudgame.service.DisplayCutOutService;
import com.elderex.p6cloudgame.utils.LogUtil;
import com.elderex.p6cloudgame.utils.ScreenUtils;
import com.elderex.p6cloudgame.utils.StorageUtil;
import com.elderex.p6cloudgame.utils.TagUtil;

import java.util.Timer;
import java.util.TimerTask;

public class DragFloatActionButton extends FloatingActionButton {

    private static final String LOG_TAG = TagUtil.buildTag("DragFloatActionButton");

    private int screenWidth;
    private int screenHeight;

    private int screenWidthHalf;
    private int screenHeightHalf;

    private int leftXThreshold;    //超过此阈值放大球吸附左边边缘
    /**
     * Four fifths of the width, computed as (w/5)*4 in integers; e.g. width 1080 gives 216 for the
     * left threshold and 864 here.
     */
    private int rightXThreshold;

    /**
     * Becomes true once a move reaches MOVE_DIS_THRESHOLD from the touch-down point; ACTION_UP
     * uses it to choose between a click and an edge snap.
     */
    private boolean detectDrag;

    /**
     * Only assigned in the API 28+ insets listener; while null, every cutout-avoidance branch is
     * skipped.
     */
    private DisplayCutout displayCutout;

    private static final int ANIM_MS = 300;

    private static final String POS_X_KEY = "dragFloatButtonPosX";
    /**
     * The Y key read with a default of -1 serves as the check for whether any position has been
     * saved yet.
     */
    private static final String POS_Y_KEY = "dragFloatButtonPosY";

    //加载保存位置时，与当前位置的差超过此值才移动
    private static final float X_GAP_THRESHOLD = 2;
    /**
     * Both gaps are in pixels and are compared with the absolute difference on each axis
     * independently.
     */
    private static final float Y_GAP_THRESHOLD = 2;

    //防止误触，移动此提供距离认为拖拽
    private static final int MOVE_DIS_THRESHOLD = 3;

    //记录上次浮球位置
    private int lastX;
    /**
     * Raw screen coordinates of the last processed touch point; offsets in ACTION_MOVE are taken
     * against these.
     */
    private int lastY;

    /**
     * activeTimer is single-shot and rebuilt on every restart; checkValidRangeTimer is periodic
     * and created at most once until closeAll clears it.
     */
    private Timer activeTimer = null;
    private Timer checkValidRangeTimer = null;

    /**
     * While false, startActiveTimer does nothing, so only setActive (touch down or show) can arm
     * the dimming countdown again.
     */
    private boolean activeStatus = true;

    public DragFloatActionButton(Context context) {
        super(context);
        init();
    }

    public DragFloatActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DragFloatActionButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Recomputes the cached sizes and snap thresholds; called at construction and on every insets
     * dispatch so later clamps use the current screen size.
     */
    private void initScreenSize() {
        this.screenWidth = ScreenUtils.getScreenWidth(getContext());
        screenWidthHalf = this.screenWidth / 2;
        this.screenHeight = ScreenUtils.getScreenHeight(getContext());
        screenHeightHalf = this.screenHeight / 2;
        leftXThreshold = (this.screenWidth / 5);
        rightXThreshold = (this.screenWidth / 5) * 4;

        LogUtil.i(LOG_TAG,String.format("screenWidth: %d, screenHeight: %d",screenWidth, screenHeight));
    }

    private void init() {
        this.initScreenSize();

        //Android 9.0 以上处理刘海屏，防止遮挡
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Below API 28 no listener is registered, so screen sizes stay as read at construction
            // and displayCutout stays null.
            this.setOnApplyWindowInsetsListener(new OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    // Sizes are refreshed before the cutout is read so DisplayCutOutService
                    // receives the current width.
                    ScreenUtils.detectSizeChange(getContext());
                    initScreenSize();

                    displayCutout = insets.getDisplayCutout();
                    if (displayCutout != null) {
                        DisplayCutOutService.updateDisplayCutout(displayCutout, screenWidth);

                        if (v != null) {
                            // Posted so the restore and cutout check run after this insets
                            // callback returns, on the UI thread.
                            v.post(new Runnable() {
                                @Override
                                public void run() {
                                    //只有在显示时才load
                                    if (isShown()) {
                                        loadSavePos();
                                        checkInCutOut();

                                        startActiveTimer();
                                    }

                                    // Runs whether or not the button is shown, as long as a cutout
                                    // was reported.
                                    DisplayCutOutService.updateSafeZone(getContext(), screenWidthHalf, screenHeightHalf);
                                }
                            });
                        }
                    }
                    // The system window insets are consumed here instead of being passed on
                    // unchanged.
                    return insets.consumeSystemWindowInsets();
                }
            });
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw coordinates are used because setX/setY move the view during the drag, which would
        // shift view-relative coordinates under the finger.
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                setActive();
                setPressed(true);
                detectDrag = false;
                // Keeps the parent from taking over the gesture once the drag starts.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int offsetX = x - lastX;
                int offsetY = y - lastY;

                // Until a drag is detected, lastX/lastY stay at the touch-down point, so the
                // threshold is measured against DOWN.
                int distance = (int) Math.sqrt(offsetX * offsetX + offsetY * offsetY);
                //限制一下移动最小距离，防止误触
                if (!detectDrag && distance < MOVE_DIS_THRESHOLD) {
                    return true;
                } else {
                    detectDrag = true;
                    // Moves by the finger's delta and clamps into [0, screen - size]; e.g.
                    // screenWidth 1080, width 150, getX 1000, offsetX 20 gives 1020, clamped to
                    // 930.
                    float newX = getX() + offsetX;
                    float newY = getY() + offsetY;

                    newX = Math.min(newX, this.screenWidth - getWidth());
                    newX = Math.max(newX, 0);
                    newY = Math.min(newY, this.screenHeight - getHeight());
                    newY = Math.max(newY, 0);

                    setX(newX);
                    setY(newY);
                    requestLayout();
                }
                break;
            // Without a drag this is a click. After a drag the left test uses the left edge (getX
            // < leftXThreshold) while the right test uses the centre, e.g. width 1080, button 150,
            // x 750: centre 825 is not past 864, so it snaps vertically instead.
            case MotionEvent.ACTION_UP:
                setPressed(false);
                if (!detectDrag) {
                    //点击事件
                    callOnClick();
                } else {
                    //拖动事件，左右吸附
                    //判断是左右贴边还是上下贴边
                    if (getX() < leftXThreshold) {
                        LogUtil.i(LOG_TAG, "start anim left");

                        ViewPropertyAnimator animate = getAnimator();
                        animate.setInterpolator(new DecelerateInterpolator())
                                .setDuration(ANIM_MS).x(0);

                        // If the left cutout rect overlaps the button vertically (y between
                        // rect.top - height and rect.bottom), the same animation also moves Y
                        // clear of it.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && displayCutout != null) {
                            Rect rect = DisplayCutOutService.getBoundingRectLeft();
                            if (rect != null && rect.top >= 0 && rect.bottom >= 0) {
                                if (getY() > rect.top - this.getHeight() && getY() < rect.bottom) {
                                    animate.y(chooseCutoutY(rect));
                                }
                            }
                        }
                        animate.start();
                    } else if (getX() + (getWidth() / 2) > rightXThreshold) {
                        // Mirrors the left case, ending flush with the right edge and checking the
                        // right cutout rect.
                        ViewPropertyAnimator animate = getAnimator();
                        animate.setInterpolator(new DecelerateInterpolator()).setDuration(ANIM_MS)
                                .x(this.screenWidth - this.getWidth());

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && displayCutout != null) {
                            Rect rect = DisplayCutOutService.getBoundingRectRight();
                            if (rect != null && rect.top >= 0 && rect.bottom >= 0) {
                                if (getY() > rect.top - this.getHeight() && getY() < rect.bottom) {
                                    animate.y(chooseCutoutY(rect));
                                }
                            }
                        }
                        animate.start();
                    } else if (getY() + getHeight() / 2 < screenHeightHalf) {
                        // The button's centre is in the upper half, so it snaps to the top;
                        // otherwise it snaps to the bottom.
                        getAnimator().setInterpolator(new DecelerateInterpolator()).setDuration(ANIM_MS).y(0).start();
                    } else {
                        getAnimator().setInterpolator(new DecelerateInterpolator()).setDuration(ANIM_MS)
                                .y(this.screenHeight - this.getHeight()).start();
                    }
                }
                // Restarts the dimming countdown after every release; ACTION_DOWN has already set
                // the button active.
                startActiveTimer();
                break;
            default:
                break;
        }
        // Updated for every action except sub-threshold moves before a drag, including DOWN, so
        // the first MOVE measures from the touch-down point.
        lastX = x;
        // Reached for every action except an early return on a sub-threshold move.
        lastY = y;
        return true;
    }

    /**
     * animate() returns the view's own property animator, so each call replaces the listeners set
     * by the previous call. Every animation started from here saves its end position, which is how
     * positions get persisted.
     */
    private ViewPropertyAnimator getAnimator() {
        ViewPropertyAnimator animate = this.animate();
        animate.setUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator valueAnimator) {
                // Relayout on each frame while X/Y are animated.
                requestLayout();
            }
        });

        animate.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                LogUtil.i(LOG_TAG, " save pos, saveX:" + getX() + "saveY:" + getY());

                // The position is only stored when an animation ends; onResume's clamp and plain
                // setX/setY calls do not save.
                StorageUtil.savePreferenceFloat(getContext(), POS_X_KEY, getX());
                StorageUtil.savePreferenceFloat(getContext(), POS_Y_KEY, getY());
            }
        });
        return animate;
    }

    @Override
    public void show() {
        super.show();
        // Restoring is delayed by 100 ms, while the activity state and timers are set up at once.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                loadSavePos();
                checkInCutOut();
            }
        }, 100);
        setActive();
        startActiveTimer();
        startCheckRangeTimer();
        this.requestLayout();
    }

    @Override
    public void hide() {
        super.hide();
        closeAll();
    }

    /**
     * Only acts when shown, on API 28+, with a known cutout. On the left it moves Y only if the
     * button overlaps the rect vertically and its left edge is inside the rect (x < rect.right);
     * on the right it needs the right edge past rect.left. The right side here compares the left
     * edge with rightXThreshold, unlike ACTION_UP.
     */
    private void checkInCutOut() {
        if (!isShown()) {
            return;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || this.displayCutout == null) {
            return;
        }

        //放在左右吸附位置
        if (getX() < leftXThreshold) {
            Rect rect = DisplayCutOutService.getBoundingRectLeft();
            // Rects with a negative top or bottom are ignored.
            if (rect != null && rect.top >= 0 && rect.bottom >= 0) {
                if (getY() > rect.top - this.getHeight() && getY() < rect.bottom) {
                    if (getX() < rect.right) {
                        ViewPropertyAnimator animate = getAnimator();
                        animate.setInterpolator(new DecelerateInterpolator()).setDuration(ANIM_MS);
                        animate.y(chooseCutoutY(rect));
                        animate.start();
                    }
                }
            }
        } else if (getX() > rightXThreshold) {
            Rect rect = DisplayCutOutService.getBoundingRectRight();
            if (rect != null && rect.top >= 0 && rect.bottom >= 0) {
                if (getY() > rect.top - this.getHeight() && getY() < rect.bottom) {
                    if (getX() + getWidth() > rect.left) {
                        ViewPropertyAnimator animate = getAnimator();
                        animate.setInterpolator(new DecelerateInterpolator()).setDuration(ANIM_MS);
                        animate.y(chooseCutoutY(rect));
                        animate.start();
                    }
                }
            }
        }
    }

    /**
     * Does nothing until a Y has been saved. The saved point is clamped into the screen and
     * applied only if it differs from the current spot by more than 2 px on either axis, without
     * animation.
     */
    private void loadSavePos() {
        float saveY = StorageUtil.getPreferenceFloat(getContext(), POS_Y_KEY, -1);
        if (saveY < 0) {
            return;
        }
        float saveX = StorageUtil.getPreferenceFloat(getContext(), POS_X_KEY, 0);
        // Y is read a second time with a centred default, which only applies if the key is absent.
        saveY = StorageUtil.getPreferenceFloat(getContext(), POS_Y_KEY, screenHeightHalf - getHeight()/2);

        LogUtil.i(LOG_TAG, "load save pos, saveX:" + saveX + "saveY:" + saveY);
        LogUtil.i(LOG_TAG, String.format("getX: %f getY: %f,  getWidth: %s, getHeight: %d",
                getX(), getY(), getWidth(), getHeight()));

        float newX;
        float newY;
        newX = Math.min(saveX, this.screenWidth - getWidth());
        newX = Math.max(newX, 0);
        newY = Math.min(saveY, this.screenHeight - getHeight());
        newY = Math.max(newY, 0);

        if (Math.abs(getX() - newX) > X_GAP_THRESHOLD || Math.abs(getY() - newY) > Y_GAP_THRESHOLD) {
            LogUtil.i(LOG_TAG, "set to save pos, saveX:" + newX + "saveY:" + newY);
            setX(newX);
            setY(newY + 1);
            this.requestLayout();
        }
    }

    /**
     * Cancels any pending dim, then restores full opacity and the active icon.
     */
    private void setActive() {
        closeActiveTimer();
        setAlpha(1.0f);
        setImageResource(R.drawable.icon_floating_btn);
        activeStatus = true;
    }

    private void setNotActive() {
        setAlpha(0.6f);
        setImageResource(R.drawable.icon_floating_btn_not_active);
        activeStatus = false;
    }

    /**
     * Restarts the 5-second countdown, cancelling any running one first.
     */
    private void startActiveTimer() {
        if (!activeStatus) {
            return;
        }
        if (activeTimer == null) {
            createActiveTimer();
        } else {
            closeActiveTimer();
            createActiveTimer();
        }
    }

    /**
     * The task runs on the Timer's background thread: it cancels its own timer, clears the field,
     * and posts the dimming to the UI thread only if the view is still shown.
     */
    private void createActiveTimer() {
        activeTimer = new Timer();
        final Timer timer = activeTimer;
        activeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                activeTimer = null;
                if (isShown()) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            setNotActive();
                        }
                    });
                }
            }
        }, 5000);
    }

    private void closeActiveTimer() {
        if (activeTimer != null) {
            activeTimer.cancel();
            activeTimer.purge();
            activeTimer = null;
        }
    }

    /**
     * Valid when the top is on screen and no more than a quarter of the height hangs past the
     * bottom; e.g. screenHeight 1920, height 160 allows y up to 1800.
     */
    private boolean checkValidY(float y) {
        float height = getHeight();
        return y >= 0 && y + height * 3 / 4 <= screenHeight;
    }

    private boolean checkValidX(float x) {
        float width = getWidth();
        return x >= 0 && x + width * 3 / 4 <= screenWidth;
    }

    /**
     * Picks a Y just above the rect (top - height) or just below it (bottom). Above is preferred
     * unless invalid; below is used when it is valid and the button's centre is at or below the
     * rect's middle. E.g. rect 0..100, height 150: above is -150, invalid, so 100 is returned,
     * then clamped into the screen.
     */
    private float chooseCutoutY(Rect rect) {
        float topY = rect.top - getHeight();
        float bottomY = rect.bottom;

        float ans = topY;
        if (!checkValidY(topY)) {
            ans = bottomY;
        } else if (checkValidY(bottomY) && !(getY() + getHeight() / 2 < (rect.top + rect.bottom) / 2)) {
            ans = bottomY;
        }

        ans = Math.min(ans, this.screenHeight - getHeight());
        ans = Math.max(ans, 0);
        return ans;
    }

    /**
     * Created once until closeAll. The first check runs after 1 s and then every 5 s. Each check
     * runs on the UI thread via post and, if X or Y fails its range test, animates the button to
     * the left edge at half the screen height.
     */
    private void startCheckRangeTimer() {
        if (checkValidRangeTimer == null) {
            checkValidRangeTimer = new Timer();
            checkValidRangeTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    DragFloatActionButton dragFloatActionButton = DragFloatActionButton.this;
                    if (dragFloatActionButton != null) {
                        dragFloatActionButton.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!checkValidX(getX())) {
                                    String error = String.format("DragFloatActionButton invalid position X, x: %s, y: %s, " +
                                             "screenWidth: %s, screenHeight:%s, width:%s, height: %s",
                                            getX(), getY(), screenWidth, screenHeight, getWidth(), getHeight());
                                    LogUtil.w(LOG_TAG, error);
                                    ViewPropertyAnimator animate = getAnimator();
                                    animate.setInterpolator(new DecelerateInterpolator()).setDuration(ANIM_MS);
                                    animate.x(0);
                                    animate.y(screenHeightHalf);
                                    animate.start();
                                } else if (!checkValidY(getY())) {
                                    String error = String.format("DragFloatActionButton invalid position Y, x: %s, y: %s, " +
                                             "screenWidth: %s, screenHeight:%s, width:%s, height: %s",
                                            getX(), getY(), screenWidth, screenHeight, getWidth(), getHeight());
                                    LogUtil.w(LOG_TAG, error);
                                    ViewPropertyAnimator animate = getAnimator();
                                    animate.setInterpolator(new DecelerateInterpolator()).setDuration(ANIM_MS);
                                    animate.x(0);
                                    animate.y(screenHeightHalf);
                                    animate.start();
                                }
                            }
                        });
                    } else if (checkValidRangeTimer != null) {
                        checkValidRangeTimer.cancel();
                        checkValidRangeTimer.purge();
                        checkValidRangeTimer = null;
                    }
                }
            }, 1000, 5000);
        }
    }

    /**
     * Cancels both timers and clears the fields, so the next show() creates fresh ones.
     */
    public void closeAll() {
        if (activeTimer != null) {
            activeTimer.cancel();
            activeTimer.purge();
            activeTimer = null;
        }
        if (checkValidRangeTimer != null) {
            checkValidRangeTimer.cancel();
            checkValidRangeTimer.purge();
            checkValidRangeTimer = null;
        }
    }


    /**
     * Clamps the current position into the cached screen size without animating or saving; does
     * nothing while not shown.
     */
    public void onResume() {
        if (!isShown()) {
            return;
        }
        float x = getX();
        float y = getY();
        x = Math.min(x, this.screenWidth - getWidth());
        x = Math.max(x, 0);
        y = Math.min(y, this.screenHeight - getHeight());
        y = Math.max(y, 0);

        setX(x);
        setY(y);
    }
}
