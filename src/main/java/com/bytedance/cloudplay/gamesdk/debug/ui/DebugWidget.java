/*
 * Shows a floating debug window that is either a small draggable icon or a log panel, expanding
 * when the icon is clicked and collapsing on a click outside. When expanded, the window covers the
 * full display width and 80% of its height at the top. The log list is registered on the shared
 * logger only while expanded, and the level and tag selectors feed sub-filters into one composite
 * filter that the list reads. When collapsed, the icon returns to its saved position. After a drag
 * or an orientation change, a bounce animation posted to the main thread slides it horizontally to
 * the side of the screen it is on.
 */
package com.bytedance.cloudplay.gamesdk.debug.ui;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;

import com.bytedance.cloudplay.gamesdk.debug.DebugTool;
import com.bytedance.cloudplay.gamesdk.debug.R;
import com.bytedance.cloudplay.gamesdk.debug.log.CompositeLogFilter;
import com.bytedance.cloudplay.gamesdk.debug.log.LevelLogFilter;
import com.bytedance.cloudplay.gamesdk.debug.log.TagLogFilter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * @Description: 在屏幕上显示log，可随意拖拽，自动靠边。
 */
public class DebugWidget extends AbsFloatingWidget {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Time in ms for a move of half the screen width; shorter moves get a proportionally shorter
     * duration.
     */
    private static final long CLING_TO_SIDE_ANIMATION_DURATION = 500;  // Animation duration
    /**
     * Delay in ms between releasing a drag and starting the slide to the side.
     */
    private static final long CLING_TO_SIDE_WAIT_DURATION = 500;    // wait
    /**
     * Fractions of the display size; getInitPosition subtracts 0.5 from them to turn them into
     * offsets from the screen center.
     */
    private static final float ICON_MARGIN_TOP_SCALE = 0.3f;   // 图标上边距离
    private static final float ICON_MARGIN_LEFT_SCALE = 0f;   // 图标左边距离左侧距离
    /**
     * Fraction of the display height used by the expanded panel.
     */
    private static final float LOG_PANEL_HEIGHT = 0.8f; // 展开初始高度
    private ViewGroup mIconView;
    private ViewGroup mExpandView;
    private LogListView mLogListView;
    private LogLevelSelector levelSelector;
    private LogTagSelector tagSelector;
    /**
     * One composite filter shared by the log list and both selectors, so selector changes act on
     * the same object the list filters with.
     */
    private CompositeLogFilter mLogFilter = new CompositeLogFilter();

    /**
     * Bound to the main looper so clingToSide and the animation it starts run on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private boolean mExpand = false; // 是否展开
    private int widthMin;    // 缩起状态的宽度
    private int widthMax;   // 展开状态的宽度
    private int height; //缩起和放大后的高度
    private float mDpUnit = 1;

    /**
     * Starts at 0, so the first configuration change that reports a defined orientation runs the
     * repositioning in onConfigurationChanged.
     */
    private int mLastOrientation;

    /**
     * Icon position saved on expand and restored on collapse; replaced by the initial position if
     * the orientation changes while expanded.
     */
    private Point lastWindowPoint = new Point();  //上次放下时候的坐标

    public DebugWidget(Context context) {
        this(context, null);
    }

    public DebugWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DebugWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // When PatchProxy.proxy returns non-null, the body is skipped (methods with a return value
        // return its result instead); the same guard opens the other methods.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "2e0ff894fb9c959adc37964c63b98478") != null) {
            return;
        }
        // Inflated with attachToRoot false and then added explicitly, so the icon and the expanded
        // panel are sibling children that switchLayoutState shows one at a time.
        mIconView =
            (ViewGroup)LayoutInflater.from(context).inflate(R.layout.debug_tool_icon, this, false);
        mIconView.findViewById(R.id.iv_tool_icon);
        mIconView.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, "3214a9464fa58e8b1136b640495a1cde") != null) {
                    return;
                }
                switchLayoutState(true);
            }
        });
        addView(mIconView);

        mExpandView =
            (ViewGroup)LayoutInflater.from(getContext())
                .inflate(R.layout.debug_tool_expand, this, false);
        addView(mExpandView);
        levelSelector = mExpandView.findViewById(R.id.log_level_selector);
        levelSelector.setListener(new LogLevelSelector.OnLevelSelectedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            // One level filter per listener, reused across selections; it keeps level 1 until the
            // first callback sets a level.
            LevelLogFilter levelFilter = new LevelLogFilter(1);
            @Override
            public void onLevelSelected(boolean select, int level) {
                if (PatchProxy.proxy(new Object[]{new Byte(select ? (byte) 1 : (byte) 0), new Integer(level)}, this, changeQuickRedirect, false, "cee1783e2b531100ebbfaa0a0e74b639") != null) {
                    return;
                }
                // The filter is added to the composite on every callback, so it takes part in
                // filtering only after the first level selection.
                mLogFilter.addFilter(levelFilter);
                if (select) {
                    levelFilter.setLevel(level);
                } else {
                    // Clearing the selection sets level 0 instead of taking the filter out of the
                    // composite.
                    levelFilter.setLevel(0);
                }
            }
        });
        tagSelector = mExpandView.findViewById(R.id.log_tag_selector);
        // The tag choices are read from the logger once, when the widget is built.
        tagSelector.bindSelectableData(DebugTool.logger.getTags());
        tagSelector.setSelectedTagChangeListener(new LogTagSelector.TagChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            TagLogFilter tagFilter = new TagLogFilter();

            @Override
            public void onTagAdded(String add) {
                if (PatchProxy.proxy(new Object[]{add}, this, changeQuickRedirect, false, "5d4f4932ac9d83b2d81a5917c489ae9e") != null) {
                    return;
                }
                mLogFilter.addFilter(tagFilter);
                tagFilter.addTags(add);
            }

            @Override
            public void onTagRemoved(String remove) {
                if (PatchProxy.proxy(new Object[]{remove}, this, changeQuickRedirect, false, "c7f13d12a47c62ca86da7996d03d4c6a") != null) {
                    return;
                }
                mLogFilter.addFilter(tagFilter);
                tagFilter.removeTags(remove);
            }
        });
        mLogListView = mExpandView.findViewById(R.id.log_list);
        mLogListView.setLogFilter(mLogFilter);

        mIconView.setVisibility(VISIBLE);
        mExpandView.setVisibility(GONE);

        // Pixels per dp for the current display, used by dp().
        mDpUnit = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());
        // ViewGroups skip onDraw by default; this turns drawing back on for the widget.
        setWillNotDraw(false);
    }

    private void switchLayoutState(boolean toExpand) {
        if (PatchProxy.proxy(new Object[]{new Byte(toExpand ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "b90adf2ad20a76a722c0f61dfe424c67") != null) {
            return;
        }
        // A call for the current state does nothing, so this method never registers the log list
        // twice.
        if (mExpand == toExpand) return;

        mExpand = toExpand;

        if (toExpand) {
            // Saved before the window moves to (0, 0) so collapsing can put the icon back.
            lastWindowPoint.set(windowParams.x, windowParams.y);
            mIconView.setVisibility(GONE);
            Display display = getDisplay();
            // For a 1080x1920 display this gives a 1080x1536 panel pinned to the top.
            resetWindowLayout(0, 0, display.getWidth(), (int) (LOG_PANEL_HEIGHT * display.getHeight()), Gravity.TOP);
            mExpandView.setVisibility(VISIBLE);
            setBackgroundColor(getResources().getColor(R.color.log_backgroud));
            // The list gets new log entries only while the panel is open.
            DebugTool.logger.addListener(mLogListView);
        } else {
            mExpandView.setVisibility(GONE);
            // WRAP_CONTENT with CENTER gravity makes the saved x and y act as offsets from the
            // screen center again.
            resetWindowLayout(lastWindowPoint.x, lastWindowPoint.y, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            mIconView.setVisibility(View.VISIBLE);
            setBackgroundColor(0);
            DebugTool.logger.removeListener(mLogListView);
        }
    }

    @Override
    protected Point getInitPosition(DisplayMetrics displayMetrics) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{displayMetrics}, this, changeQuickRedirect, false, "51eb093bb82351f360d02340890f87f9");
        if (result != null) {
            return (Point) result.result;
        }
        // Gives offsets from the screen center: for 1080x1920, x = (0 - 0.5) * 1080 = -540 and y =
        // (0.3 - 0.5) * 1920 = -384, which is the left edge at 30% of the height.
        return new Point((int) ((ICON_MARGIN_LEFT_SCALE - 0.5f) * displayMetrics.widthPixels),
                (int) ((ICON_MARGIN_TOP_SCALE - 0.5f) * displayMetrics.heightPixels));
    }

    private void resetWindowLayout(int x, int y, int width, int height, int gravity) {
        if (PatchProxy.proxy(new Object[]{new Integer(x), new Integer(y), new Integer(width), new Integer(height), new Integer(gravity)}, this, changeQuickRedirect, false, "7798cac890bc302cb582a46544222347") != null) {
            return;
        }
        // Does nothing while windowParams is null.
        if (windowParams != null) {
            windowParams.x = x;
            windowParams.y = y;
            windowParams.width = width;
            windowParams.height = height;
            windowParams.gravity = gravity;
            wm.updateViewLayout(this, windowParams);
        }
    }

    @Override
    protected void onDraggingStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "6c0207ed7dbad4921fb2aef091e355c2") != null) {
            return;
        }
        // Cancels a pending slide so it cannot move the icon during a new drag.
        mainHandler.removeCallbacks(clingToSide);
    }

    @Override
    protected void onDraggingEnd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b8d36d3a8e0c862e3e72a5a1604479d6") != null) {
            return;
        }
        // The dragging flag stays set until clingToSide clears it, either when the animation ends
        // or when no move is needed.
        setDragging(true);
        mainHandler.postDelayed(clingToSide, CLING_TO_SIDE_WAIT_DURATION);
    }

    @Override
    protected boolean isAllowDrag(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, "c247309c56109adb370bbfdd2946a45d");
        if (result != null) {
            return (Boolean) result.result;
        }
        // The expanded panel cannot be dragged.
        return !mExpand && super.isAllowDrag(event);
    }

    @Override
    protected void onClickOutSide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "4cd650157ed115f9d49455f9efdb85b7") != null) {
            return;
        }
        switchLayoutState(false);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, "a05d982d152261c6a9cbd444698f60d8") != null) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        // Only orientation changes trigger repositioning; other configuration changes are ignored.
        if (newConfig.orientation != mLastOrientation) {
            if (mExpand) {
                // While expanded, the saved icon point is reset to the default position, because
                // the old point belonged to the previous orientation, and the panel is resized to
                // the new display.
                Point initPoint = getInitPosition(getContext().getResources().getDisplayMetrics());
                lastWindowPoint.set(initPoint.x, initPoint.y);
                Display display = getDisplay();
                resetWindowLayout(0, 0, display.getWidth(), (int) (LOG_PANEL_HEIGHT * display.getHeight()), Gravity.TOP);
            } else {
                // While collapsed, the icon jumps to the default position and then slides to the
                // side.
                postClingToSide(true);
            }
            mLastOrientation = newConfig.orientation;
        }
    }

    private Runnable clingToSide = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "d0bc3b9ff063761bc1c574cf486be0ec") != null) {
                return;
            }
            // The expanded panel is never snapped; only the collapsed icon moves to a side.
            if (mExpand) {
                setDragging(false);
                return;
            }
            final int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
            final Point position = getPosition();
            final int startX = position.x;
            // Distance to the side of the screen that startX is on: for screenWidth 1080 and
            // startX -200, diff = 540 - 200 = 340; at or past the side it is 0.
            final int diff = (int) Math.max(screenWidth * 0.5 - Math.abs(startX), 0);
            if (diff == 0) {
                setDragging(false);
                return;
            }
            // A single value makes the animator run from 0 up to diff.
            final ValueAnimator revealAnimator = ValueAnimator.ofInt(diff);
            revealAnimator.setInterpolator(new BounceInterpolator());
            // Example: 340 * 2 / 1080 * 500 gives about 314 ms; a full half-width move takes 500
            // ms.
            revealAnimator.setDuration((long) (diff * 2.0f / screenWidth * CLING_TO_SIDE_ANIMATION_DURATION));
            revealAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAnimationUpdate(ValueAnimator va) {
                    if (PatchProxy.proxy(new Object[]{va}, this, changeQuickRedirect, false, "01556eff0db196af24b573d981eb727e") != null) {
                        return;
                    }
                    // Stops the slide if the panel was expanded while it was running.
                    if (mExpand) {
                        va.cancel();
                        return;
                    }
                    int addX = (int) va.getAnimatedValue();
                    // A startX of 0 or more moves right and a negative startX moves left, so the
                    // icon goes to its nearer side.
                    if (startX >= 0) position.x = startX + addX;
                    else position.x = startX - addX;
                    setPosition(position);
                }
            });
            revealAnimator.addListener(new ValueAnimator.AnimatorListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, "b0ac8a6673fdfd2cfb66f6ef54e6ed88") != null) {
                        return;
                    }
                    // Also runs after cancel(), so the dragging flag is cleared even when the
                    // slide is interrupted.
                    setDragging(false);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            revealAnimator.start();
        }
    };


    public void postClingToSide(boolean reposition) {
        if (PatchProxy.proxy(new Object[]{new Byte(reposition ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "57af5594bf707304455179be6ce810da") != null) {
            return;
        }
        if (reposition) {
            // With reposition set, the icon first jumps to the default position so the slide
            // starts from a known point.
            setPosition(getInitPosition(getContext().getResources().getDisplayMetrics()));
        }
        // Posted without delay, so the slide starts on the next main-loop pass.
        mainHandler.post(clingToSide);
    }

    private int dp(int size) {
        return (int) (mDpUnit * size);
    }

    @Override
    protected void onAttached(Display display) {
        if (PatchProxy.proxy(new Object[]{display}, this, changeQuickRedirect, false, "fef8467adf688dccbab9eab4ecf80811") != null) {
            return;
        }
        Point size = new Point();
        display.getSize(size);
        // Measures both children against the display size to record the collapsed width, the
        // expanded width and the icon height.
        mIconView.measure(size.x, size.y);
        mExpandView.measure(size.x, size.y);
        widthMin = mIconView.getMeasuredWidth();
        widthMax = mExpandView.getMeasuredWidth();
        height = mIconView.getMeasuredHeight();
    }
}
