/*
 * Shows a React Native page as an overlay added straight onto an activity's content view, and
 * serves as both an IDynamicWindow and React Native's hardware back handler. open builds a
 * BundleRootView, has DynamicPageController load the bundle into it and creates a bound
 * RNLifecycleManager; showWindow then attaches the view, registers lifecycle and back callbacks
 * and wraps the window callback. close undoes this and removes the window from DynamicWindowStack.
 * The fields activity, windowView, delegate and lifecycleManager carry state between these steps,
 * and close nulls them. Most methods first call PatchProxy.proxy and return its result instead of
 * running their own body when that result is non-null.
 */
package gsdk.impl.dynamic.DEFAULT;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.FrameLayout;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.core.os.BuildCompat;

import com.bytedance.ttgame.module.dynamic.api.IDynamicWindow;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * dynamicWindow 接口基于 RN 的实现，弹窗视图直接挂在 activity 的窗口上
 */
public class DynamicActivityWindow implements IDynamicWindow, DefaultHardwareBackBtnHandler {

    /**
     * Passed to the PatchProxy.proxy calls in this class's methods; a non-null proxy result
     * short-circuits the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private BundleRootView windowView;
    // 当前弹窗的状态：0 未显示，1 已显示
    private Integer state = 0;
    private ViewGroup container;
    /**
     * Set when close arrives while state is still 0, that is, after open but before attachWindow;
     * attachWindow checks it once the view is attached and finishes the close then.
     */
    private boolean closePending;
    private String rnUrl;
    private Bundle launchArgs;
    private DynamicPageController delegate;
    private Activity activity;
    // 窗口标识
    private String windowToken;
    // 将 activity 的生命周期转发给 RN 实例
    private RNLifecycleManager lifecycleManager;
    /**
     * Only assigned on Android 13 and later; it is kept so the previous callback can be
     * unregistered before a new one is registered, and again on close.
     */
    OnBackInvokedCallback backInvokedCallback;


    public DynamicActivityWindow(Activity activity) {
        this.activity = activity;
        delegate = new DynamicPageController(true, this);
    }

    /**
     * Returns a manager already bound to the RN instance, this window and the activity; open
     * stores it, and it only receives callbacks once attachWindow registers it with the
     * Application.
     */
    public static RNLifecycleManager createLifecycleManager(Activity activity, ReactInstanceManager reactInstanceManager, DynamicActivityWindow window) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, reactInstanceManager, window}, null, changeQuickRedirect, true,
                "7d2b1a17000b5cab5a14f499ff2e2a46");
        if (result != null) {
            return (RNLifecycleManager) result.result;
        }
        RNLifecycleManager lifecycleManager = new RNLifecycleManager();
        lifecycleManager.bind(reactInstanceManager, window, activity);
        return lifecycleManager;
    }

    public void open(String rnUrl, String bundleType, String componentName, String initialURL, int pageStartUpTimeMills, Bundle launchArgs) {
        if (PatchProxy.proxy(new Object[]{rnUrl, bundleType, componentName, initialURL, new Integer(pageStartUpTimeMills), launchArgs}, this, changeQuickRedirect, false,
                "30625e4c6274c57ba1f226e71475cc63") != null) {
            return;
        }
        // A second open while a popup is attached first removes the old view and destroys its
        // page; detachWindow nulls activity, so the reference is saved before the call and
        // restored after it.
        if (state == 1) {
            Log.d("BRNWindowCreator", "已有一个弹窗了");
            Activity current = activity;
            ViewParent oldParent = windowView.getParent();
            if (oldParent instanceof ViewGroup) {
                ((ViewGroup) oldParent).removeView(windowView);
            }
            detachWindow();
            activity = current;
            windowView = null;
        }
        // A new page is built only when no view exists, so an open that finds state 0 with a view
        // already built does nothing.
        if (windowView == null) {
            this.rnUrl = rnUrl;
            this.launchArgs = launchArgs;
            this.closePending = false;
            // state stays 0 until attachWindow sets it to 1, so a close in between is deferred
            // through closePending.
            this.state = 0;
            windowView = new BundleRootView(activity);
            delegate.setRootView(windowView);
            delegate.setPageTag(rnUrl);
            if (activity != null) {
                delegate.setWindow(activity.getWindow());
            }
            // launchArgs must be non-null here; Bundle.getLong gives 0 when rnPageStartTime is
            // absent.
            delegate.setStartTime(launchArgs.getLong("rnPageStartTime"));
            delegate.open(bundleType, componentName, initialURL, pageStartUpTimeMills, activity, launchArgs, bundleType);
            if (delegate != null) {
                lifecycleManager = createLifecycleManager(activity, delegate.getReactManager(), this);
                if (delegate.getReactManager() != null) {
                    // Resuming the host with this window as back handler lets the RN instance
                    // treat the activity as foreground before the view is attached.
                    delegate.getReactManager().onHostResume(activity, this);
                }
            }
        }
    }

    @Override
    public void showWindow(Activity currentActivity) {
        if (PatchProxy.proxy(new Object[]{currentActivity}, this, changeQuickRedirect, false, "1867a94f0707f38ebbeae7cc5800e141") != null) {
            return;
        }
        attachWindow();
    }

    @Override
    public boolean hide() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "21ddb3f5086cbd08fc4c1bbc70034d19");
        if (result != null) {
            return (Boolean) result.result;
        }
        // Hiding only sets GONE and reports PAUSE under the window token; the page, callbacks and
        // registrations stay alive so show can restore it.
        if (windowView != null) windowView.setVisibility(View.GONE);
        WindowStateDispatcher.dispatchWindowState(getWindowToken(), WindowStateDispatcher.WindowState.PAUSE);
        return true;
    }

    @Override
    public boolean show() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "1a3cc3288a3be57be1f213bed667ff17");
        if (result != null) {
            return (Boolean) result.result;
        }
        // Returns false when there is no view, such as before open or after close, and then no
        // RESUME is dispatched.
        if (windowView != null) {
            windowView.setVisibility(View.VISIBLE);
            WindowStateDispatcher.dispatchWindowState(getWindowToken(), WindowStateDispatcher.WindowState.RESUME);
            return true;
        } else {
            return false;
        }
    }

    public void attachWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "4b358188ffa2e080fba5cebbcfce6e4d") != null) {
            return;
        }
        if (windowView != null) {
            // Setting state to 1 first means a pending close at the end of this method takes the
            // full teardown path instead of being deferred again.
            state = 1;
            // The view is detached from any earlier parent because Android throws
            // IllegalStateException when a view that already has a parent is added again.
            if (windowView.getParent() != null) {
                ViewParent parent = windowView.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(windowView);
                }
            }
            activity.getWindow().addContentView(windowView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // Unregistering before registering leaves a single registration when attachWindow runs
            // more than once.
            activity.getApplication().unregisterActivityLifecycleCallbacks(lifecycleManager);
            activity.getApplication().registerActivityLifecycleCallbacks(lifecycleManager);
            // The instanceof check keeps the activity's window callback wrapped only once, even
            // when attachWindow runs repeatedly on the same activity.
            if (activity.getWindow().getCallback() != null && !(activity.getWindow().getCallback() instanceof DynamicWindowCallback)) {
                // 对activity自带的callback进行拦截和监控
                DynamicWindowCallback dynamicWindowCallback = new DynamicWindowCallback(activity.getWindow().getCallback());
                activity.getWindow().setCallback(dynamicWindowCallback);
            }
            if (delegate.getReactManager() != null) {
                delegate.getReactManager().onHostResume(activity, this);
            }
            // On Android 13 and later, back gestures go through OnBackInvokedDispatcher; a fresh
            // callback at PRIORITY_OVERLAY replaces any earlier one and forwards the back press to
            // the RN instance.
            if (BuildCompat.isAtLeastT()) {
                if (backInvokedCallback != null) {
                    activity.getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(backInvokedCallback);
                }
                backInvokedCallback = new OnBackInvokedCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onBackInvoked() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "7ab1ce818c042098957bd67d4bce786f") != null) {
                            return;
                        }
                        if(delegate!=null&&delegate.getReactManager()!=null){
                            delegate.getReactManager().onBackPressed();
                        }
                    }
                };
                activity.getOnBackInvokedDispatcher().registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_OVERLAY, backInvokedCallback);
            }
            // Finishes a close that was requested while opening, now that state is 1.
            if (closePending) {
                close();
            }
        }
    }

    /**
     * Called by open to drop the previous page: it destroys the page, resets state, unbinds and
     * unregisters the lifecycle manager and leaves activity null, so a caller that keeps working
     * must restore activity itself.
     */
    public void detachWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "c2d32a4458c06f95874f653942d225af") != null) {
            return;
        }
        if (delegate != null) {
            delegate.destroyPage(activity);
        }
        if (container != null) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
        state = 0;
        lifecycleManager.bind(null, null, null);
        activity.getApplication().unregisterActivityLifecycleCallbacks(lifecycleManager);
        lifecycleManager = null;
        activity = null;
    }

    @Override
    public void close() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "21f4b423d7d15db0dddcd4e37043d659") != null) {
            return;
        }
        // Worked case: close right after open (state 0, closePending false) only sets closePending
        // and returns, and attachWindow later calls close again with state 1 so the teardown runs.
        // A second close while still in state 0 finds closePending true and falls through to the
        // teardown.
        if (state == 0 && !closePending) {
            // 开启过程中调用关闭，进行延后处理
            closePending = true;
            return;
        }
        // After a teardown activity is null, so a repeated close returns here.
        if (activity == null) return;
        state = 0;
        // hide dispatches PAUSE for the token before the page is destroyed.
        if (isShow()) {
            hide();
        }
        if (delegate != null) {
            delegate.destroyPage(activity);
        }
        DynamicWindowStack.remove(this);
        if (windowView != null) {
            ViewGroup parent = (ViewGroup) windowView.getParent();
            if (parent != null) {
                parent.removeView(windowView);
            }
            windowView = null;
        }
        if (container != null) {
            ViewGroup parent = (ViewGroup) container.getParent();
            if (parent != null) {
                parent.removeView(container);
            }
        }
        delegate = null;
        if (lifecycleManager != null) {
            // Binding nulls makes the manager ignore any callbacks that still reach it.
            lifecycleManager.bind(null, null, null);
        }
        if (activity != null) {
            activity.getApplication().unregisterActivityLifecycleCallbacks(lifecycleManager);
            if (BuildCompat.isAtLeastT() && backInvokedCallback != null) {
                activity.getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(backInvokedCallback);
                backInvokedCallback = null;
            }
        }
        lifecycleManager = null;
        activity = null;
    }

    @Override
    public boolean onBackPress() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "2c49276853eade9b88a521a74c91e779");
        if (result != null) {
            return (Boolean) result.result;
        }
        // Returns true when the RN instance takes the back press; React Native calls
        // invokeDefaultOnBackPressed if JS does not handle it. Without an RN instance the activity
        // handles the press and false is returned.
        if (delegate != null && delegate.getReactManager() != null) {
            delegate.getReactManager().onBackPressed();
            return true; // 消费事件
        }
        // 没有 RN 实例时交给 activity 处理
        if (activity != null) {
            activity.onBackPressed();
        }
        return false;
    }

    @Override
    public Window getAndroidWindow() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "d019305174cb9343c89a47c7e13b4422");
        if (result != null) {
            return (Window) result.result;
        }
        if (activity != null) {
            return activity.getWindow();
        }
        return null;
    }

    /**
     * 获取上一层callback的id
     *
     */
    @Override
    public String getParentWindowCallbackID() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "53d50feb62af9921fb8bff8840e32c27");
        if (result != null) {
            return (String) result.result;
        }
        // Yields the id of the DynamicWindowCallback wrapper that attachWindow puts on the
        // activity window, or an empty string when there is no activity or no wrapper.
        if (activity != null) {
            if (activity.getWindow().getCallback() != null && activity.getWindow().getCallback() instanceof DynamicWindowCallback) {
                return ((DynamicWindowCallback) activity.getWindow().getCallback()).getCallbackId();
            }
        }
        return "";
    }

    public void setWindowToken(String token) {
        this.windowToken = token;
    }

    @Override
    public String getRNUrl() {
        return rnUrl;
    }

    @Override
    public boolean isShow() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "a0c607fbc106489a942df3b4e289732d");
        if (result != null) {
            return (Boolean) result.result;
        }
        // Counts as showing only when a view exists and is VISIBLE, so it becomes false after hide
        // and after close nulls the view.
        return windowView != null && windowView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void sentMessageToRN(String eventKey, String info) {
        if (PatchProxy.proxy(new Object[]{eventKey, info}, this, changeQuickRedirect, false, "0d20ddfbee2f04e38f797267768ec345") != null) {
            return;
        }
        // Events go out through RN's RCTDeviceEventEmitter under eventKey; without a view, RN
        // instance or React context the message is dropped without error.
        if (delegate != null && windowView != null) {
            ReactInstanceManager reactManager = delegate.getReactManager();
            if (reactManager == null) {
                return;
            }
            ReactContext reactContext = reactManager.getCurrentReactContext();
            if (reactContext == null) {
                return;
            }
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventKey, info);
        }
    }

    @Override
    public String getWindowToken() {
        return this.windowToken;
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "7bc9f4a6636b2c7ab47841632ee3c75d") != null) {
            return;
        }
        // Unregistering here removes the back callback even when the following close only marks
        // itself pending and returns early.
        if (BuildCompat.isAtLeastT() && backInvokedCallback != null) {
            activity.getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(backInvokedCallback);
        }
        close(); // 系统的方案，直接关闭即可
    }
}
