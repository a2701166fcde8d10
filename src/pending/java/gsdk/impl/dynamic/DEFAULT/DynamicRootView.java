/*
 * A gesture-enabled React Native root view that reports when drawing first produces child views
 * and refreshes display metrics after size changes. dispatchDraw fires the load-complete callback
 * once per view and the first-display callback once after one has been set; exceptions during
 * drawing go to handleException. The three-argument startReactApplication runs at most once, while
 * the four-argument overload records the start time. On API levels above 31, onLayout
 * reinitialises DisplayMetricsHolder and notifies the ReactInstanceManager whenever the laid-out
 * size differs from the last one seen.
 */
package gsdk.impl.dynamic.DEFAULT;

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

public class DynamicRootView extends RNGestureHandlerEnabledRootView {
    public static ChangeQuickRedirect patchRedirect;
    private FirstDisplayCallback firstDisplayCallback;
    /**
     * Starts true and is cleared the first time onFirstDisplay fires. Nothing resets it, so a
     * callback set after that is never called.
     */
    private boolean firstDisplayPending;
    private LoadCompleteCallback displayCallback;
    /**
     * Last laid-out size; 0x0 means no size has been recorded yet, so the first layout only
     * records it.
     */
    private int lastWidth;
    private int lastHeight;
    /**
     * Set on the first draw that has children, even when no displayCallback is set at that point,
     * so onLoadComplete fires at most once per view.
     */
    private boolean loadCompleted;
    private long startTimeMillis;
    private boolean reactAppStarted;

    public DynamicRootView(Context context) {
        this(context, (AttributeSet) null);
    }

    public DynamicRootView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DynamicRootView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        this.startTimeMillis = 0L;
        this.loadCompleted = false;
        this.firstDisplayPending = true;
        this.reactAppStarted = false;
        this.lastWidth = 0;
        this.lastHeight = 0;
    }

    public void setReactRootViewDisplayCallback(LoadCompleteCallback loadCompleteCallback) {
        this.displayCallback = loadCompleteCallback;
    }

    public void setFirstDisplayCallback(FirstDisplayCallback callback) {
        this.firstDisplayCallback = callback;
    }

    @Override // com.facebook.react.ReactRootView
    public void startReactApplication(ReactInstanceManager reactInstanceManager, String appKey, @Nullable Bundle launchOptions, @Nullable String initialUITemplate) {
        if (PatchProxy.proxy(new Object[]{reactInstanceManager, appKey, launchOptions, initialUITemplate}, this, patchRedirect, false, "b84dbdac0802029a569233268313a627") != null) {
            return;
        }
        this.startTimeMillis = System.currentTimeMillis();
        super.startReactApplication(reactInstanceManager, appKey, launchOptions, initialUITemplate);
    }

    @Override // com.facebook.react.ReactRootView
    public void startReactApplication(ReactInstanceManager reactInstanceManager, String appKey, Bundle launchOptions) {
        if (PatchProxy.proxy(new Object[]{reactInstanceManager, appKey, launchOptions}, this, patchRedirect, false, "01bbdd9b63de3d1e4e8da32f63d5e2ca") != null) {
            return;
        }
        // Start the React application only once per view
        if (this.reactAppStarted) {
            return;
        }
        super.startReactApplication(reactInstanceManager, appKey, launchOptions);
        // The flag is set only after the superclass call returns, so an exception thrown there
        // leaves the start open to a later call.
        this.reactAppStarted = true;
    }

    @Override // android.view.ViewGroup
    protected void dispatchDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, patchRedirect, false, "4b86ade322d3d03e4f4bab5ab075c1d5") != null) {
            return;
        }
        try {
            super.dispatchDraw(canvas);
            // Both callbacks wait for a draw in which the view has at least one child.
            if (getChildCount() > 0) {
                if (!this.loadCompleted) {
                    this.loadCompleted = true;
                    System.currentTimeMillis();
                    Log.d("BundleLoading", "load complete---" + (System.currentTimeMillis() + "\n"));
                    if (this.displayCallback != null) {
                        this.displayCallback.onLoadComplete();
                    }
                }
                // Checked apart from loadCompleted, so a first-display callback set after loading
                // still fires on the next draw with children.
                if (this.firstDisplayCallback != null && this.firstDisplayPending) {
                    this.firstDisplayPending = false;
                    this.firstDisplayCallback.onFirstDisplay();
                }
            }
        } catch (Exception e) {
            handleException(e);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, patchRedirect, false, "e926a6c8aa489adc1f7863c3b7ee83a3") != null) {
            return;
        }
        super.onLayout(changed, left, top, right, bottom);
        if (Build.VERSION.SDK_INT > 31) {
            int currentWidth = right - left;
            int currentHeight = bottom - top;
            // For example, a first layout of 1080x1920 is only recorded. A later 1920x1080 layout
            // refreshes the metrics, notifies the instance manager and records the new size.
            if (this.lastWidth == 0 && this.lastHeight == 0) {
                this.lastWidth = currentWidth;
                this.lastHeight = currentHeight;
            }
            // Refresh display metrics when the view size changes
            if (this.lastWidth != currentWidth || this.lastHeight != currentHeight) {
                DisplayMetricsHolder.initDisplayMetrics(getContext());
                ReactInstanceManager reactInstanceManager = getReactInstanceManager();
                // The configuration change is passed on only when a ReactInstanceManager is
                // attached; the new size is recorded either way.
                if (reactInstanceManager != null) {
                    reactInstanceManager.onConfigurationChanged(getReactInstanceManager().getCurrentReactContext(), true);
                }
                this.lastWidth = currentWidth;
                this.lastHeight = currentHeight;
            }
        }
    }

    /**
     * Called at most once per view, on the first draw with children after the callback is set.
     */
    public interface FirstDisplayCallback {
        void onFirstDisplay();
    }

    /**
     * Called on the first draw with children if set by then; otherwise it is never called for this
     * view.
     */
    public interface LoadCompleteCallback {
        void onLoadComplete();
    }
}
