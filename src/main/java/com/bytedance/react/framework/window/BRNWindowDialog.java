/*
 * Shows a React Native module inside a transparent full-screen Dialog and forwards host lifecycle,
 * back presses and outgoing events to the ReactInstanceManager held by a BRNLayoutInit. A
 * constructor reads display options from params and applies hardware acceleration and immersive
 * flags. It then either reuses a given root view or builds a CustomReactRootView and lets
 * BRNLayoutInit set up the layout. The owner must call onResume, onPause and onDestroy itself,
 * since they are not Dialog callbacks. Flags are reapplied whenever the window regains focus, and
 * on Android 13 and above back gestures go through a registered OnBackInvokedCallback.
 */
package com.bytedance.react.framework.window;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.core.os.BuildCompat;

import com.bytedance.react.framework.core.BRNLayoutInit;
import com.bytedance.react.framework.utils.notchutil.NotchScreenManager;
import com.bytedance.react.framework.view.CustomReactRootView;
import com.bytedance.reactnative.sdk.R;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * dialog Window 窗口类
 */
public class BRNWindowDialog extends Dialog implements DefaultHardwareBackBtnHandler {

    /**
     * Patch redirect consulted by the PatchProxy.proxy calls below. A non-null proxy result
     * replaces the body of the method that asked.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Both this and mHardwareAccelerated hold string values read from params. Only the exact value
     * "1" turns an option on; any other value or a missing key keeps the "0" behaviour, which
     * hides navigation and turns hardware acceleration off.
     */
    private String mShowNavigation = "0";
    private String mHardwareAccelerated = "0";
    private ReactRootView mRootView;
    private String mModuleName;
    /**
     * Set only when the constructor's context is an Activity, otherwise null. It is passed to the
     * root view, layout setup and the instance manager's host callbacks.
     */
    private Activity mActivity;
    private BRNLayoutInit mBRNLayoutInit;
    private Bundle mParams;
    /**
     * Kept so the same callback object can be unregistered on reattach or detach.
     */
    private OnBackInvokedCallback mBackInvokedCallback;


    /**
     * 构造函数
     *
     * @param context     上下文
     * @param windowId    窗口 id
     * @param moduleName  业务的模块名
     * @param bundlePath  RN bundle 路径
     * @param channelName 本地包或者 Gecko 的 channel
     * @param geckoConfig 传给布局初始化的 Bundle
     * @param rootTag     模块的应用标签 tag
     * @param params      参数,framework 的参数和 App 业务的参数
     * @param brnInit     初始化参数，View 化的窗口，需要跟外部 Activity 保持一致
     */
    public BRNWindowDialog(Context context, String windowId, String moduleName, String bundlePath, String channelName, Bundle geckoConfig, int rootTag, Bundle params, BRNLayoutInit brnInit) {
        super(context, R.style.dialogTransparent);
        NotchScreenManager.getInstance().setDisplayInNotch(getWindow());
        mModuleName = moduleName;
        mParams = params;
        // A null params keeps both options at "0".
        if (params != null) {
            mShowNavigation = params.getString("showNavigation", "0");
            mHardwareAccelerated = params.getString("hardwareAccelerated", "0");
        }

        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
        mBRNLayoutInit = brnInit;

        if (getWindow() != null) {
            // For example, hardwareAccelerated "1" adds FLAG_HARDWARE_ACCELERATED, while "0",
            // "true" or any other value clears it.
            if (mHardwareAccelerated.equals("1")) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
            setFullScreen(this, mShowNavigation);
        }

        // mRootView is still null at this point, so this branch always runs. That means brnInit
        // must be non-null for this constructor.
        if (mRootView == null) {
            CustomReactRootView customRootView = new CustomReactRootView(mActivity);
            mRootView = customRootView;
            mBRNLayoutInit.setRootView(customRootView);
            mBRNLayoutInit.setupLayout(windowId, mModuleName, bundlePath, channelName, geckoConfig, rootTag, mActivity, mParams, windowId);
        }
        // The root view is set as content whether it was just built or passed in.
        setContentView(mRootView);
    }

    /**
     * 构造函数
     *
     * @param context     上下文
     * @param windowId    窗口 id
     * @param moduleName  业务的模块名
     * @param bundlePath  RN bundle 路径
     * @param channelName 本地包或者 Gecko 的 channel
     * @param geckoConfig 传给布局初始化的 Bundle
     * @param rootTag     模块的应用标签 tag
     * @param params      参数,framework 的参数和 App 业务的参数
     * @param brnInit     初始化参数，View 化的窗口，需要跟外部 Activity 保持一致
     * @param rootView    已有的根视图，为空时新建
     */
    public BRNWindowDialog(Context context, String windowId, String moduleName, String bundlePath, String channelName, Bundle geckoConfig, int rootTag, Bundle params, BRNLayoutInit brnInit, ReactRootView rootView) {
        super(context, R.style.dialogTransparent);
        NotchScreenManager.getInstance().setDisplayInNotch(getWindow());
        mModuleName = moduleName;
        mParams = params;
        if (params != null) {
            mShowNavigation = params.getString("showNavigation", "0");
            mHardwareAccelerated = params.getString("hardwareAccelerated", "0");
        }

        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
        mBRNLayoutInit = brnInit;

        if (getWindow() != null) {
            if (mHardwareAccelerated.equals("1")) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
            setFullScreen(this, mShowNavigation);
        }

        // A supplied root view is used as is and setupLayout is skipped. In that case brnInit is
        // only dereferenced when rootView is null.
        mRootView = rootView;
        if (mRootView == null) {
            CustomReactRootView customRootView = new CustomReactRootView(mActivity);
            mRootView = customRootView;
            mBRNLayoutInit.setRootView(customRootView);
            mBRNLayoutInit.setupLayout(windowId, mModuleName, bundlePath, channelName, geckoConfig, rootTag, mActivity, mParams,windowId);
        }

        setContentView(mRootView);
    }

    /**
     * Returns the root view in use, or null once onDestroy has run.
     */
    public ReactRootView getRootView() {
        return mRootView;
    }


    /**
     * Static, so it can be applied to any Dialog; the dialog must have a window, because the
     * window is used without a null check. Unless showNavigation is "1" (null counts as hide), the
     * navigation bar is hidden in sticky immersive mode. This is done first through the window
     * attributes and then through decor view flags chosen by API level.
     */
    public static void setFullScreen(final Dialog dialog, String showNavigation){
        if (PatchProxy.proxy(new Object[]{dialog, showNavigation}, null, changeQuickRedirect, true, "dd52b4f3252657893337960417de3911") != null) {
            return;
        }
        Window window = dialog.getWindow();
        if (!"1".equals(showNavigation)) { // 隐藏底部虚拟导航栏
            WindowManager.LayoutParams lp = window.getAttributes();
            int ui = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            lp.systemUiVisibility = ui;
            window.setAttributes(lp);
        }
        // On Lollipop and above, translucent bars are cleared and content is laid out behind
        // transparent status and navigation bars. With showNavigation "1" the flags are only
        // LAYOUT_STABLE, LAYOUT_FULLSCREEN and LAYOUT_HIDE_NAVIGATION, so the bar stays visible
        // over the content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            int visibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            if (!"1".equals(showNavigation)) { // 隐藏底部虚拟导航栏
                visibility |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            }
            window.getDecorView().setSystemUiVisibility(visibility);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS | WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (!"1".equals(showNavigation)) { // 隐藏底部虚拟导航栏
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            if (!"1".equals(showNavigation)) { // 隐藏底部虚拟导航栏
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {


        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "c47e50b2cf87fa67cf6970de213a5a32") != null) {
            return;
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "39723c93835effb564925f90c326b069") != null) {
            return;
        }
        super.onAttachedToWindow();
        // Android 13 返回键处理
        if (BuildCompat.isAtLeastT()) {
            // Any earlier callback is unregistered first, so reattaching the dialog does not leave
            // two callbacks registered.
            if (mBackInvokedCallback != null) {
                getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(mBackInvokedCallback);
            }
            mBackInvokedCallback = new OnBackInvokedCallback() {
                @Override
                public void onBackInvoked() {
                    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "478342ffee6dd79bcb8565d889c0b8e4") != null) {
                        return;
                    }
                    // Back is handed only to React Native here. When the layout or its instance
                    // manager is gone, this callback does nothing.
                    if (mBRNLayoutInit != null && mBRNLayoutInit.getReactInstanceManager() != null) {
                        mBRNLayoutInit.getReactInstanceManager().onBackPressed();
                    }
                }
            };
            getOnBackInvokedDispatcher().registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, mBackInvokedCallback);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the field so that a later attach registers a fresh callback.
        if (BuildCompat.isAtLeastT() && mBackInvokedCallback != null) {
            getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(mBackInvokedCallback);
            mBackInvokedCallback = null;
        }
    }



    /**
     * * 给 RN 发送消息
     * * param eventName：rn 可以直接通过 event 名监听事件
     * * param content：rn 侧 params 的值
     */

    public void sentMessageToRN(String eventName, String content) {

        if (PatchProxy.proxy(new Object[]{eventName, content}, this, changeQuickRedirect, false, "6fa14fa1d6b5c256fcca83a9b751522a") != null) {
            return;
        }
        // The event is dropped without error when the layout, root view, instance manager or
        // current React context is missing. For example, this happens before the React context
        // exists or after onDestroy.
        if (mBRNLayoutInit != null && mRootView != null) {
            ReactInstanceManager reactInstanceManager = mBRNLayoutInit.getReactInstanceManager();
            if (reactInstanceManager != null) {
                ReactContext context = reactInstanceManager.getCurrentReactContext();
                if (context != null) {
                    context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                            .emit(eventName, content);
                }
            }
        }
    }

    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "3c52fece5c09bc4cc3cd0a42449ebb72") != null) {
            return;
        }

        // 显示时暂不获取焦点
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        // super.show() runs while the window is not focusable, and focus is allowed again right
        // afterwards, so the dialog is added without taking input focus during the show itself.
        super.show();

        // 显示后恢复获取焦点
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        // Makes the window fill its parent from the bottom with no decor padding. Touches outside
        // the dialog do not cancel it.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "046251b932c301474e7d2aafec2acf1f") != null) {
            return;
        }

        super.onWindowFocusChanged(hasFocus);
        // Flags are applied again each time focus is gained. With acceleration off, the decor view
        // also switches to a software layer, which the constructors do not do.
        if (hasFocus) {

            if (mHardwareAccelerated.equals("1")) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
                getWindow().getDecorView().setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
            setFullScreen(this, mShowNavigation);
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "a4b0bd3649c70536dce432c82545af1b") != null) {
            return;
        }
        super.onStart();
    }

    /**
     * Not a Dialog callback, so the owner must call it. It resumes the React host with mActivity
     * and this dialog as the default back handler, which React Native reaches through
     * invokeDefaultOnBackPressed.
     */
    public void onResume() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "66968b3b27f19ec38ab3bebe56577e0f") != null) {
            return;
        }
        if (mBRNLayoutInit != null && mBRNLayoutInit.getReactInstanceManager() != null) {
            mBRNLayoutInit.getReactInstanceManager().onHostResume(mActivity, this);
        }
    }

    /**
     * Owner-called counterpart of onResume; it does nothing once the layout or instance manager is
     * gone.
     */
    public void onPause() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "5797cf3b713226f6f94cbc3f22d75ff6") != null) {
            return;
        }
        if (mBRNLayoutInit != null && mBRNLayoutInit.getReactInstanceManager() != null) {
            mBRNLayoutInit.getReactInstanceManager().onHostPause(mActivity);
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "155187438081e5c26411a6ab19a6dc52") != null) {
            return;
        }
        super.onStop();
    }

    /**
     * Owner-called teardown that lets BRNLayoutInit release the layout, then clears both fields.
     * Afterwards back presses fall through to the Dialog default and sentMessageToRN does nothing.
     * It does not dismiss the dialog.
     */
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "7187158d377d4feae418b959319e8552") != null) {
            return;
        }
        if (mBRNLayoutInit != null) {
            mBRNLayoutInit.ondestory(mActivity);
        }

        mRootView = null;
        mBRNLayoutInit = null;
    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "fbfc8b2357491d253eb95b85fdafe6fb") != null) {
            return;
        }

        super.dismiss();
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "feba87810901c45a9ec0fd199a5b7eea") != null) {
            return;
        }
        // Calls the Dialog implementation directly rather than this class's override, so React
        // Native's fallback does not loop back into the instance manager.
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "679455218e5103f9a9d820769fc17da2") != null) {
            return;
        }
        // React Native gets the back press first. The Dialog default runs only when no layout or
        // instance manager is available.
        if (mBRNLayoutInit != null && mBRNLayoutInit.getReactInstanceManager() != null) {
            mBRNLayoutInit.getReactInstanceManager().onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Based on Dialog's own state (false before the first show and after dismiss) and on the decor
     * view's visibility (false after hide). Returns false when there is no window.
     */
    @Override
    public boolean isShowing(){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "ec2b7081ef1949b94b6c14f21fc888c4");
        if (result != null) {
            return (Boolean) result.result;
        }
        // 以 DecorView 是否可见判断窗口是否在显示
        return super.isShowing() && getWindow() != null && getWindow().getDecorView() != null && getWindow().getDecorView().getVisibility() == View.VISIBLE;
    }

}
