/*
 * A React root view with gesture-handler support that reports when its React content is drawn and
 * keeps display metrics in step with size changes. dispatchDraw fires the callbacks only after
 * children exist: the first-display callback fires once, and the page-display callback fires on
 * every such draw while statistics are allowed. On API levels above S, onLayout compares each new
 * size with the last recorded one and refreshes metrics on a change. Each overridden method asks
 * PatchProxy first and skips its own body when that returns non-null.
 */
package com.bytedance.react.framework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.uimanager.DisplayMetricsHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;

import javax.annotation.Nullable;

/**
 * 自定义的RootView，用于RN加载页面计时
 */
public class CustomReactRootView extends RNGestureHandlerEnabledRootView {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set just before the superclass starts the React application.
     */
    private long mStartTime = 0L;

    /**
     * False by default, so the load log and page-display callback stay off until
     * setAllowStatistic(true) is called.
     */
    private boolean mAllowStatistic = false;

    public CustomReactRootView(Context context) {
        this(context,null);
    }

    public CustomReactRootView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomReactRootView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The superclass receives only context and attrs.
        super(context, attrs);
    }

    /**
     * 是否允许RN页面耗时运行时计时输出
     */
    public CustomReactRootView setAllowStatistic(boolean allow) {
        mAllowStatistic = allow;
        // Returning this lets the call be chained after construction.
        return this;
    }

    public interface OnReactRootViewFirstDisplayCallback {
        void onReactRootViewFirstDisplay();
    }

    public interface OnReactRootViewDisplayCallback{
        void reactRootViewPageDisplay();
    }

    private OnReactRootViewDisplayCallback mDisplayCallback;
    private OnReactRootViewFirstDisplayCallback mFirstDisplayCallback;
    /**
     * Only cleared once a first-display callback has actually run. A callback set after several
     * draws still fires once, on the next draw with children.
     */
    private boolean isFirstRender = true;
    /**
     * 设置RootView的展现回调
     */
    public void setReactRootViewDisplayCallback(OnReactRootViewDisplayCallback callback) {
        mDisplayCallback = callback;
    }
    /**
     * 设置RootView的首次展现回调
     */
    public void setFirstDisplayCallback(OnReactRootViewFirstDisplayCallback callback) {
        mFirstDisplayCallback = callback;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // A non-null result means the patched version ran instead, so children are not drawn here
        // at all.
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, "a178c7fbb92aff1e018ffc8fa4e1e2a5")
                != null) {
            return;
        }
        try {
            // Children are drawn before the callbacks, so listeners run after the content is
            // painted.
            super.dispatchDraw(canvas);
            // An empty root, before React attaches its content, triggers no callbacks.
            if (getChildCount() > 0) {
                if (mAllowStatistic) {
                    long endTime = System.currentTimeMillis();
                    Log.d("BundleLoading", "load complete---" + System.currentTimeMillis() + "\n");
                    if (mDisplayCallback != null) {
                        // Runs on every redraw that has children, not only the first.
                        mDisplayCallback.reactRootViewPageDisplay();
                    }
                }
                if (mFirstDisplayCallback != null && isFirstRender) {
                    isFirstRender = false;
                    mFirstDisplayCallback.onReactRootViewFirstDisplay();
                }

            }

        } catch (Exception e) {
            // Errors from drawing or from either callback go to handleException instead of
            // escaping the draw pass.
            handleException(e);
        }
    }

    @Override
    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName, @Nullable Bundle initialProperties, @Nullable String initialUITemplate) {
        if (PatchProxy.proxy(new Object[]{reactInstanceManager, moduleName, initialProperties, initialUITemplate}, this,
                changeQuickRedirect, false, "864db67e4299c6f0c43865ed47f06234") != null) {
            return;
        }
        mStartTime = System.currentTimeMillis();
        super.startReactApplication(reactInstanceManager, moduleName, initialProperties, initialUITemplate);
    }
    /**
     * Zero in both fields means no size has been recorded yet.
     */
    private int layout_width = 0;
    private int layout_height = 0;
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The boolean is boxed as a Byte of 1 or 0 for the proxy argument array.
        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t),
                new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, "27ead8b02c0be7f6aa372f54f3e3d0b4")
                != null) {
            return;
        }
        super.onLayout(changed, l, t, r, b);
        if (Build.VERSION.SDK_INT>Build.VERSION_CODES.S){
            int width = r-l;
            int height = b-t;
            // The first layout only records the size, so it never triggers a refresh.
            if (layout_width==0 && layout_height==0){
                layout_width=width;
                layout_height=height;
            }
            // 宽高发生改变时刷新DisplayMetrics并通知RN配置变更
            if (layout_width!=width || layout_height!=height){
                DisplayMetricsHolder.initDisplayMetrics(getContext());
                // Sends the change to the manager's current React context, so that context must
                // already be attached.
                getReactInstanceManager().onConfigurationChanged(getReactInstanceManager().getCurrentReactContext(),true);
                layout_width=width;
                layout_height=height;
            }
        }
    }
}
