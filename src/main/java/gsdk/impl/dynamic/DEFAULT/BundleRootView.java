/*
 * Root view hosting a React Native component that reports when its content first appears and keeps
 * React's display metrics in step with its own size. Drawing drives the display callbacks: once a
 * draw finishes with at least one child attached, the display callback fires on that draw and on
 * every later such draw, while the first-display callback fires once. The three-argument start
 * call reaches the superclass only once per view. On newer Android versions, layout size changes
 * push a configuration change into the running React instance.
 */
package gsdk.impl.dynamic.DEFAULT;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.uimanager.DisplayMetricsHolder;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;

import javax.annotation.Nullable;

/**
 * 此控件用户RN组件显示的根布局
 */
public class BundleRootView extends RNGestureHandlerEnabledRootView {
    static public interface ReactRootDisplayCallback {
        void onDisplay();
    }
    public static interface FirstDisplayCallback {
        void onFirstDisplay();
    }


    /**
     * Called on every draw that finishes with children present, so it may run many times.
     */
    private ReactRootDisplayCallback reactRootDisplayCallback;
    private FirstDisplayCallback firstDisplayCallback;
    private long startTimeMillis = 0;
    private boolean loadComplete = false;
    /**
     * Cleared before the first-display callback runs, so that callback fires at most once per view
     * however many draws follow.
     */
    private boolean firstDisplayPending = true;
    private boolean applicationStarted = false;
    /**
     * Last laid-out width and height; both being zero means no baseline has been recorded yet.
     */
    private int lastWidth = 0;
    private int lastHeight = 0;

    public BundleRootView(Context context) {
        this(context, null);
    }

    public BundleRootView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BundleRootView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
    }

    public void setReactRootViewDisplayCallback(ReactRootDisplayCallback callback) {
        reactRootDisplayCallback = callback;
    }

    public void setFirstDisplayCallback(FirstDisplayCallback callback) {
        firstDisplayCallback = callback;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        try {
            super.dispatchDraw(canvas);
            // 第一次绘制完成，并且有了子View，说明已经加载完成
            if (getChildCount() > 0) {
                loadComplete = true;
                if (loadComplete) {
                    long curTime = System.currentTimeMillis();
                    Log.d("BundleLoading", "load complete---" + curTime + "\n");
                    if (reactRootDisplayCallback != null) {
                        reactRootDisplayCallback.onDisplay();
                    }
                }
                if (firstDisplayCallback != null && firstDisplayPending) {
                    firstDisplayPending = false;
                    firstDisplayCallback.onFirstDisplay();
                }
            }

        } catch (Exception e) {
            // Exceptions thrown while drawing, including any thrown by either callback, end up
            // here rather than escaping the draw pass.
            handleException(e);
        }
    }

    @Override
    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName, @Nullable Bundle initialProperties, @Nullable String initialUITemplate) {
        startTimeMillis = System.currentTimeMillis();
        super.startReactApplication(reactInstanceManager, moduleName, initialProperties, initialUITemplate);
    }

    // 尺寸变化后重新初始化显示参数并通知RN配置变更
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Size tracking runs only on API levels above 31 (Android 12, S); older versions skip it
        // entirely.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S) {
            int currentWidth = r - l;
            int currentHeight = b - t;
            // The first layout only records a baseline. If that layout is 0 by 0, both values stay
            // zero and the next layout becomes the baseline instead. For example, 0x0 then
            // 1080x2400 sets the baseline without notifying, and a later 2400x1080 notifies.
            if (lastWidth == 0 && lastHeight == 0) {
                lastWidth = currentWidth;
                lastHeight = currentHeight;
            }
            if (lastWidth != currentWidth || lastHeight != currentHeight) {
                lastWidth = currentWidth;
                lastHeight = currentHeight;
                // Display metrics are reloaded before notifying so that React reads the new size
                // while it handles the configuration change.
                DisplayMetricsHolder.initDisplayMetrics(getContext());
                ReactInstanceManager reactInstanceManager = getReactInstanceManager();
                // Skipped when no instance manager is attached yet. The new size is still stored,
                // so this change is never reported later.
                if (reactInstanceManager != null) reactInstanceManager.onConfigurationChanged(getReactInstanceManager().getCurrentReactContext(), true);
            }
        }
    }



    @Override
    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName, Bundle initialProperties) {

        // Only the first call reaches the superclass. The flag is set after super returns, so a
        // call that throws leaves it unset and a later call can try again. The four-argument
        // overload above does not check this flag.
        if (applicationStarted) {
            //只触发一次startReactApplication方法的执行
            return;
        }
       super.startReactApplication(reactInstanceManager, moduleName, initialProperties);
        applicationStarted = true;

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // An exception while dispatching is swallowed and the event is reported as not
            // handled, so the touch is dropped instead of crashing.
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            return false;
        }
    }
}
