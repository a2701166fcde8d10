/*
 * Shows a React Native view on top of an activity's content in one of three ways: a draggable
 * container, a fixed-position container, or a full-screen root view that is built first and
 * attached later by openWindowFullScreen or showWindow. BRNLayoutInit loads and renders the React
 * Native content, while this class attaches and detaches views, registers lifecycle and back
 * callbacks, reports visibility to React Native, and tears everything down. WINDOW_STATUS is
 * shared by all paths: 1 means a window is attached, 0 means none, and close uses it with
 * shouldClose to postpone closing a full-screen view that has not been opened yet. After close,
 * the instance no longer holds an activity or a layout helper. Most methods first pass their
 * arguments to PatchProxy.proxy and return its result instead of running their own body when it
 * gives one.
 */
package com.bytedance.react.framework.window;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.FrameLayout;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.core.os.BuildCompat;

import com.bytedance.react.framework.core.BRNLayoutInit;
import com.bytedance.react.framework.core.BRNPreloadViewManager;
import com.bytedance.react.framework.core.BRNWindowManager;
import com.bytedance.react.framework.core.DebugOptionsDialog;
import com.bytedance.react.framework.core.FloatingViewManager;
import com.bytedance.react.framework.core.IBRNWindow;
import com.bytedance.react.framework.core.WindowStateManager;
import com.bytedance.react.framework.floatingview.FloatingMagnetView;
import com.bytedance.react.framework.floatingview.MagnetViewListener;
import com.bytedance.react.framework.view.CustomReactRootView;
import com.bytedance.reactnative.sdk.R;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * IBRNWindow lets window managers drive this object through show, hide and close.
 * DefaultHardwareBackBtnHandler is the handler passed to onHostResume, which React Native calls
 * through invokeDefaultOnBackPressed when JavaScript leaves a back press unhandled.
 */
public class BRNWindowView implements IBRNWindow, DefaultHardwareBackBtnHandler {

    /**
     * Tag for the log messages written when a second window is requested.
     */
    public static final String TAG = "BRNWindowCreator";
    /**
     * Compared with 1 and 0 after unboxing. The full-screen path keeps it at 0 until the view is
     * really attached, and close reads the 0 state to decide whether to defer.
     */
    private Integer WINDOW_STATUS = WINDOW_STATUS = 0; // 有值的话说明已经创建过弹窗了.

    private Activity mActivity;

    private ViewGroup mContainer;
    private CustomReactRootView mRootView;
    /**
     * Together with yDelta, holds the distance between the finger and the container's left and top
     * margins, captured on ACTION_DOWN so the container keeps that offset under the finger while
     * dragging.
     */
    private int xDelta;
    private int yDelta;
    /**
     * One layout helper per window object, reused when the fixed-position or full-screen create
     * methods replace an open window; close sets it to null.
     */
    private BRNLayoutInit mBRNLayoutInit;
    /**
     * Created after setupLayout so it is bound to the instance manager that setup produced; torn
     * down by passing nulls to setInstanceManager before unregistering.
     */
    private LifecycleManager activityLifecycleCallbacks;
    private String mRNUrl;
    /**
     * Only the full-screen path sets this bundle; getType, getInGameId and openWindowFullScreen
     * read it, so in the other modes they fall back to their defaults.
     */
    private Bundle mParams;
    private String mWindowToken;
    /**
     * Set when close arrives before the full-screen view has been opened; openWindowFullScreen
     * then closes the window as soon as it has attached it.
     */
    private boolean shouldClose;
    /**
     * Non-null only while the overlay back callback is registered, on API 33 and above.
     */
    OnBackInvokedCallback mOnBackInvokedCallback;

    public BRNWindowView(Activity activity) {
        mActivity = activity;
        mBRNLayoutInit = new BRNLayoutInit(true, BRNWindowView.this);
    }

    /**
     * Static so it can be called without the window being fully set up; it binds the new
     * LifecycleManager to the instance manager, this window and the activity in one call.
     */
    public static LifecycleManager createActivityLifecycleCallbacks(Activity activity, ReactInstanceManager reactInstanceManager, BRNWindowView brnWindowView) {
        // The target argument is null because a static method has no instance.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{activity, reactInstanceManager, brnWindowView}, null, changeQuickRedirect, true, "052a88651072bfbcfcb2c9b80104f582");
        if (patchProxyResult != null) {
            return (LifecycleManager) patchProxyResult.result;
        }
        LifecycleManager lifecycleManager = new LifecycleManager();
        lifecycleManager.setInstanceManager(reactInstanceManager, brnWindowView, activity);
        return lifecycleManager;
    }

    /**
     * 创建窗口
     */
    public void createRNWindowMove(String rnurl, String servername, String rnname, String initData, Bundle props, int sceneType, ViewGroup.LayoutParams params) {
        // Robust 热修复入口：有补丁时交由补丁执行
        if (PatchProxy.proxy(new Object[]{rnurl, servername, rnname, initData, props, new Integer(sceneType), params}, this, changeQuickRedirect, false, "af2796afa4c7a746aee396bd2e2901bf") != null) {
            return;
        }

        // The draggable mode refuses a second window rather than replacing it as the other two
        // modes do.
        if (WINDOW_STATUS == 1) {
            Log.d(TAG, "已有一个弹窗了");
            return;
        }
        // Inflated with no parent, so the container's layout params come from the addContentView
        // call that follows.
        mContainer = (ViewGroup) mActivity.getLayoutInflater().inflate(R.layout.layout_rn_window_move, null);
        mActivity.getWindow().addContentView(mContainer, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        // These are the FrameLayout params just passed to addContentView; only width and height
        // are replaced by the caller's, so the margins start at 0 and the container sits at the
        // top-left until dragged.
        ViewGroup.LayoutParams lp = mContainer.getLayoutParams();
        lp.height = params.height;
        lp.width = params.width;
        mContainer.setLayoutParams(lp);
        setOnTouchListener(mContainer);
        mRootView = mContainer.findViewById(R.id.react_root_view);
        mBRNLayoutInit.setRootView(mRootView);
        // In this mode the URL is passed as both the first and the last argument, and no extra
        // params bundle is given.
        mBRNLayoutInit.setupLayout(rnurl, servername, rnname, initData, props, sceneType, mActivity, null, rnurl);
        WINDOW_STATUS = 1;
        // The callbacks are created after setupLayout because they must be bound to the instance
        // manager that setupLayout produced.
        activityLifecycleCallbacks = createActivityLifecycleCallbacks(mActivity, mBRNLayoutInit.getReactInstanceManager(), this);
        mActivity.getApplication().registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
        if (mBRNLayoutInit.getReactInstanceManager() != null) {
            // Passing this as the back handler lets unhandled back presses come back through
            // invokeDefaultOnBackPressed.
            mBRNLayoutInit.getReactInstanceManager().onHostResume(mActivity, this);
        }

    }

    /***
     * 创建一个固定位置的窗口.
     */
    public void createRNWindowFix(String rnurl, String servername, String rnname, String initData, Bundle props, int sceneType, ViewGroup.LayoutParams params) {

        if (PatchProxy.proxy(new Object[]{rnurl, servername, rnname, initData, props, new Integer(sceneType), params}, this, changeQuickRedirect, false, "246c5a50f83004868186ae89ca1b1635") != null) {
            return;
        }

        // Fix mode replaces the existing window: it detaches the old root view and tears the
        // window down, keeping the activity that destroyWindow drops, before inflating a new one.
        if (WINDOW_STATUS == 1) { // 走的是单窗口模式
            Log.d(TAG, "已有一个弹窗了");
            // A status of 1 with no container occurs when the open window is a full-screen root
            // view, which is attached without a container; in that case this call returns without
            // creating anything.
            if (mContainer == null) {
                return;
            }
            ((ViewGroup) mContainer.getParent()).removeView(mRootView);
            Activity activity = mActivity;
            destroyWindow();
            mActivity = activity;
            mRootView = null;
        }
        // The cast requires the fixed-position layout's root to be a FrameLayout.
        mContainer = (FrameLayout) mActivity.getLayoutInflater().inflate(R.layout.layout_rn_window_fix, null);
        mActivity.getWindow().addContentView(mContainer, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // Margins are in pixels: with these values the window's top-left corner sits 100 px from
        // the left and 300 px from the top of the content area, and unlike the draggable mode it
        // never moves.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mContainer.getLayoutParams();
        lp.width = params.width;
        lp.height = params.height;
        lp.leftMargin = 100;
        lp.topMargin = 300;
        mContainer.setLayoutParams(lp);

        mRootView = mContainer.findViewById(R.id.react_root_view);
        mBRNLayoutInit.setRootView(mRootView);
        // Here the status is set before setupLayout, while the draggable mode sets it after.
        WINDOW_STATUS = 1;
        mBRNLayoutInit.setupLayout(rnurl, servername, rnname, initData, props, sceneType, mActivity, null, rnurl);
        activityLifecycleCallbacks = createActivityLifecycleCallbacks(mActivity, mBRNLayoutInit.getReactInstanceManager(), this);
        mActivity.getApplication().registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
        if (mBRNLayoutInit.getReactInstanceManager() != null) {
            mBRNLayoutInit.getReactInstanceManager().onHostResume(mActivity, this);
        }
    }

    /***
     * fullscreen模式,无论显示hide还是show都是先创建一个reactRootView并执行hybrid渲染.
     */
    public void createRNWindowFullScreen(String rnurl, String servername, String rnname, String pageid, String initData, Bundle props, int sceneType, Bundle params) {

        if (PatchProxy.proxy(new Object[]{rnurl, servername, rnname, pageid, initData, props, new Integer(sceneType), params}, this, changeQuickRedirect, false, "951f28323cd05624f93f94722e1fa653") != null) {
            return;
        }

        if (WINDOW_STATUS == 1) { // 走的是单窗口模式
            Log.d(TAG, "已有一个弹窗了");
            if (mContainer == null) {
                return;
            }
            ((ViewGroup) mContainer.getParent()).removeView(mRootView);
            Activity activity = mActivity;
            destroyWindow();
            mActivity = activity;
            mRootView = null;
        }
        // On a first call, or after the teardown above, the root view is null. If the status was 0
        // and a prepared view already exists, nothing is rebuilt and the existing view is kept.
        if (null == mRootView) {
            mRNUrl = rnurl;
            mParams = params;
            shouldClose = false;
            // The status stays 0 until openWindowFullScreen attaches the view, so a close arriving
            // in between is only recorded in shouldClose.
            WINDOW_STATUS = 0;
            // Built in code and left without a parent; it is attached to the window only when
            // opened.
            mRootView = new CustomReactRootView(mActivity);
            mBRNLayoutInit.setRootView(mRootView);
            mBRNLayoutInit.setRNUrl(rnurl);
            // getLong gives 0 when the key is missing; the scene type falls back to the string
            // "0".
            mBRNLayoutInit.setRNPageStartTime(params.getLong("rnPageStartTime"));
            mBRNLayoutInit.setSceneType(params.getString("rnSceneType", "0"));
            // This call passes the server name first and last and hands over the params bundle,
            // unlike the other two modes.
            mBRNLayoutInit.setupLayout(servername, rnname, pageid, initData, props, sceneType, mActivity, params, servername);

            if (mBRNLayoutInit != null) {
                // The lifecycle callbacks are only created here; openWindowFullScreen registers
                // them when the view is attached.
                activityLifecycleCallbacks = createActivityLifecycleCallbacks(mActivity, mBRNLayoutInit.getReactInstanceManager(), this);
                // reactInstanceManager 可能为 null
                if (mBRNLayoutInit.getReactInstanceManager() != null) {
                    mBRNLayoutInit.getReactInstanceManager().onHostResume(mActivity, this);
                }
            }
        }
    }


    /**
     * Does nothing until a full-screen create call has built a root view.
     */
    public void openWindowFullScreen() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "e91f9bfc5895c5afaef61d22a3746b7e") != null) {
            return;
        }
        if (mRootView != null) {
            WINDOW_STATUS = 1;
            // A view that still has a parent cannot be added again (addView throws
            // IllegalStateException), so any earlier parent is removed first.
            if (mRootView.getParent() != null) {
                ViewParent parent = mRootView.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(mRootView);
                }
            }
            mActivity.getWindow().addContentView(mRootView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            // Unregistered first, so a repeated open leaves the handler registered once.
            mActivity.getApplication().unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
            mActivity.getApplication().registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
            // Wraps the activity's window callback once; the instanceof check stops a repeated
            // open from nesting wrappers, and getParentWindowCallbackID reads the id from this
            // wrapper.
            if (mActivity.getWindow().getCallback() != null && !(mActivity.getWindow().getCallback() instanceof RNWindowCallback)) {
                mActivity.getWindow().setCallback(new RNWindowCallback(mActivity.getWindow().getCallback()));
            }
            if (mBRNLayoutInit.getReactInstanceManager() != null) {
                mBRNLayoutInit.getReactInstanceManager().onHostResume(mActivity, this);
            }

            // The view is still attached but stays GONE when hiding was requested or preload mode
            // applies, until show makes it visible.
            if (mParams != null && (mParams.getBoolean("RN_NEED_HIDE", false) || BRNPreloadViewManager.isPreloadViewMode(mParams))) {
                mRootView.setVisibility(View.GONE);
            }
            
            // OnBackInvokedCallback exists only from API 33, so the check keeps older devices from
            // touching the class. PRIORITY_OVERLAY lets this callback run ahead of
            // default-priority ones, so back reaches React Native first. A repeated open keeps the
            // callback already registered.
            if (BuildCompat.isAtLeastT() && mOnBackInvokedCallback == null) {
                mOnBackInvokedCallback = new OnBackInvokedCallback() {
                    @Override
                    public void onBackInvoked() {
                        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "3746f35aec1a97975c798edaeca1406c") != null) {
                            return;
                        }
                        // The back press goes to React Native, which can hand it back through
                        // invokeDefaultOnBackPressed if JavaScript does not handle it.
                        if (mBRNLayoutInit != null && mBRNLayoutInit.getReactInstanceManager() != null) {
                            mBRNLayoutInit.getReactInstanceManager().onBackPressed();
                        }
                    }
                };
                mActivity.getOnBackInvokedDispatcher().registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_OVERLAY, mOnBackInvokedCallback);
            }
            // The floating view is keyed by the window token; close destroys it with the same
            // token.
            FloatingViewManager.getInstance().initFloatingView(getWindowToken(), mActivity.getWindow(), new MagnetViewListener() {
                @Override
                public void onRemove(FloatingMagnetView magnetView) {


                }

                @Override
                public void onClick(FloatingMagnetView magnetView) {
                    if (PatchProxy.proxy(new Object[]{magnetView}, this, changeQuickRedirect, false, "818932f9c0575818d02cc5d91381bc02") != null) {
                        return;
                    }
                    DebugOptionsDialog.show(mActivity, new DebugOptionsDialog.OptionSelectListener() {
                        @Override
                        public void onOptionsSelect(int options) {
                            if (PatchProxy.proxy(new Object[]{new Integer(options)}, this, changeQuickRedirect, false, "e316f7c3f3f6ab0c602159c9ce3d0835") != null) {
                                return ;
                            }
                            // Only option 1 opens the layout helper's debug options; other values
                            // are ignored.
                            if (options == 1 && mBRNLayoutInit != null) {
                                mBRNLayoutInit.showDebugOption();
                            }
                        }
                    });
                }
            });
            // Worked sequence: create sets status 0, an early close sees status 0 and shouldClose
            // false, sets shouldClose and returns; this open sets status 1 and attaches the view;
            // this call then runs close to the end. A second close before opening already finds
            // shouldClose true and tears down at once.
            if (shouldClose) {
                close();
            }
        }
    }

    /**
     * Dragging moves the container by changing its FrameLayout margins, so the view's parent must
     * lay it out with FrameLayout params.
     */
    private void setOnTouchListener(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, "29bfc2cec57d2e1dc0f39800796ac8df") != null) {
            return;
        }
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{view, event}, this, changeQuickRedirect, false, "744d25d26d3c97ae09a1fa96cec59c12");
                if (patchProxyResult != null) {
                    return (Boolean) patchProxyResult.result;
                }

                // Raw screen coordinates are used because coordinates relative to the view would
                // change as the view itself moves.
                final int X = (int) event.getRawX();
                final int Y = (int) event.getRawY();
                // The mask drops the pointer-index bits, so multi-touch actions still match their
                // base cases.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        android.widget.FrameLayout.LayoutParams lParams = (android.widget.FrameLayout.LayoutParams) view.getLayoutParams();
                        // Example: margins 100 and 300 with the finger down at raw 250 and 400
                        // give deltas 150 and 100; moving the finger to 260 and 420 then sets the
                        // margins to 110 and 320.
                        xDelta = X - lParams.leftMargin;
                        yDelta = Y - lParams.topMargin;
                        break;

                    case MotionEvent.ACTION_UP:
                        break;

                    case MotionEvent.ACTION_POINTER_DOWN:
                        break;

                    case MotionEvent.ACTION_POINTER_UP:
                        break;

                    case MotionEvent.ACTION_MOVE:
                        android.widget.FrameLayout.LayoutParams layoutParams = (android.widget.FrameLayout.LayoutParams) view.getLayoutParams();
                        int x = X - xDelta;
                        int y = Y - yDelta;
                        layoutParams.leftMargin = x;
                        layoutParams.topMargin = y;
                        view.setLayoutParams(layoutParams);
                        break;
                }
                // Returning true for every event, ACTION_DOWN included, keeps the rest of the
                // gesture, including ACTION_MOVE, coming to this listener.
                return true;
            }
        });
    }


    /**
     * 窗口销毁
     */
    public void destroyWindow() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "7e272a31e3aaebc7b1e9ed48b997b61c") != null) {
            return;
        }
        // Unlike close, the layout helper is kept, so the create method that called this can reuse
        // it.
        if (mBRNLayoutInit != null) {
            mBRNLayoutInit.ondestory(mActivity);
        }
        // Only the container is detached here; the create methods detach the root view before
        // calling this.
        if (mContainer != null && mContainer.getParent() != null) {
            ((ViewGroup) mContainer.getParent()).removeView(mContainer);
        }
        WINDOW_STATUS = 0;
        // The lifecycle handler's references are cleared before it is unregistered, so nothing
        // left in it points back at this window. A second teardown finds none left.
        if (activityLifecycleCallbacks != null) {
            activityLifecycleCallbacks.setInstanceManager(null, null, null);
            mActivity.getApplication().unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
        }
        activityLifecycleCallbacks = null;
        // The activity reference is dropped, which is why the create methods save it before
        // calling this and put it back afterwards.
        mActivity = null;
    }

    public void setWindowToken(String windowToken) {
        mWindowToken = windowToken;
    }

    @Override
    public void sentMessageToRN(String event, String params) {
        if (PatchProxy.proxy(new Object[]{event, params}, this, changeQuickRedirect, false, "5175f0aa3661fd465aaf46d3df207ba5") != null) {
            return;
        }
        // The event is dropped with no error when there is no root view, no instance manager, or
        // no React context yet.
        if (mBRNLayoutInit != null && mRootView != null) {
            final ReactInstanceManager reactInstanceManager = mBRNLayoutInit.getReactInstanceManager();
            if (reactInstanceManager != null) {
                ReactContext reactContext = reactInstanceManager.getCurrentReactContext();
                if (reactContext != null) {
                    reactContext
                            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                            .emit(event, params);
                }
            }
        }
    }

    @Override
    public void showWindow(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "21dc22d561488f7a8f2e579101ea9181") != null) {
            return;
        }
        // Opening the full-screen view is the only thing showing does, so it needs a prior
        // full-screen create call.
        openWindowFullScreen();
    }

    @Override
    public boolean hide() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "66d68bba362afde01bbd14ba81ca118b");
        if (patchProxyResult != null) {
            return (Boolean) patchProxyResult.result;
        }
        // Returns true and sends the PAUSE state even when there is no root view.
        if (mRootView != null) {
            mRootView.setVisibility(View.GONE);
        }
        WindowStateManager.sendStateToRN(getWindowToken(), WindowStateManager.WindowState.PAUSE);
        return true;
    }

    @Override
    public boolean show() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "b22248b7d1322fa4b1ebe38bf3e42256");
        if (patchProxyResult != null) {
            return (Boolean) patchProxyResult.result;
        }
        boolean result = false;
        // With no root view, nothing is sent and false is returned.
        if (mRootView != null) {
            mRootView.setVisibility(View.VISIBLE);
            WindowStateManager.sendStateToRN(getWindowToken(), WindowStateManager.WindowState.RESUME);
            result = true;
        }
        return result;
    }

    @Override
    public String getRNUrl() {
        return mRNUrl;
    }

    @Override
    public int getType() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "7a531fe1eb8618b44e68e529ea61aa4b");
        if (patchProxyResult != null) {
            return (Integer) patchProxyResult.result;
        }
        // Examples: "2" gives 2; a missing key, a null bundle (draggable or fixed-position mode)
        // or a non-numeric value such as "abc" gives 0.
        int type = 0;
        if (mParams != null) {
            String typeStr = mParams.getString("rnSceneType", "0");
            try {
                type = Integer.parseInt(typeStr);
            } catch (NumberFormatException ignore) {
            }
        }
        return type;
    }

    @Override
    public boolean isShow() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "01fd7b4c0d417fc70f498cc853f8295f");
        if (patchProxyResult != null) {
            return (Boolean) patchProxyResult.result;
        }
        boolean isShow = false;
        // Only VISIBLE counts as shown; INVISIBLE and GONE both count as hidden.
        if (mRootView != null && mRootView.getVisibility() == View.VISIBLE) {
            isShow = true;
        }
        return isShow;
    }

    @Override
    public String getInGameId() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "8f7bde82ba9add8336c07156f10b823a");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        // Gives an empty string when the key is missing or no full-screen params were set.
        if (mParams != null) {
            return mParams.getString("inGameID", "");
        }
        return "";
    }

    @Override
    public boolean onBackPress() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "74712b9a9a9a33575654fe8ebda44e2a");
        if (patchProxyResult != null) {
            return (Boolean) patchProxyResult.result;
        }
        // Returns true once React Native takes the press; otherwise the activity handles it and
        // false is returned.
        if (mBRNLayoutInit != null && mBRNLayoutInit.getReactInstanceManager() != null) {
            mBRNLayoutInit.getReactInstanceManager().onBackPressed();
            return true;
        }
        if (mActivity != null) {
            mActivity.onBackPressed();
        }
        return false;
    }

    @Override
    public String getParentWindowCallbackID() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "4e988c00c19d26683464fa800812fbe2");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        String subWindowViewId = "";
        // Gives an empty string when no RNWindowCallback wrapper is installed or after close has
        // dropped the activity.
        if (mActivity != null && mActivity.getWindow().getCallback() != null && mActivity.getWindow().getCallback() instanceof RNWindowCallback) {
            subWindowViewId = ((RNWindowCallback) mActivity.getWindow().getCallback()).getWindowCallbackId();
        }
        return subWindowViewId;
    }

    @Override
    public Window getAndroidWindow() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "81ea5a6d2a93ade9b5df06fcac1712b8");
        if (patchProxyResult != null) {
            return (Window) patchProxyResult.result;
        }
        // Null once destroyWindow or close has dropped the activity.
        if (mActivity != null) {
            return mActivity.getWindow();
        }
        return null;
    }

    @Override
    public void close() {

        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "e23a3a3502d3cc01540bf9dcbfd97503") != null) {
            return;
        }
        if (WINDOW_STATUS == 0 && !shouldClose) {
            shouldClose = true;
            return; //冷启动引擎未开时，关闭窗兼容
        }
        // A second close after a full teardown stops here, because the first one dropped the
        // activity.
        if (mActivity == null) { //不存在时
            return;
        }
        FloatingViewManager.getInstance().destroyFloatingView(getWindowToken(), mActivity.getWindow());
        WINDOW_STATUS = 0;
        // Hiding first sends the PAUSE state to React Native while the view and token are still
        // present.
        if (isShow()) {
            hide();
        }
        if (mBRNLayoutInit != null) {
            mBRNLayoutInit.ondestory(mActivity);
        }
        // Removes this window from BRNWindowManager's registry so the manager no longer drives it.
        BRNWindowManager.removeWindow(this);
        if (mRootView != null) {
            final ViewParent parent = (ViewParent) mRootView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mRootView);
            }
            mRootView = null;
        }
        if (mContainer != null) {
            final ViewParent parent = (ViewParent) mContainer.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mContainer);
            }
        }
        // Nothing in this class creates a new layout helper, so a closed instance cannot render
        // again.
        mBRNLayoutInit = null; //释放
        if (activityLifecycleCallbacks != null) {
            activityLifecycleCallbacks.setInstanceManager(null, null, null);
        }
        // The early return above means the activity is non-null at this point, so the callbacks
        // are always unregistered here.
        if (null != mActivity) {
            mActivity.getApplication().unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
        }
        activityLifecycleCallbacks = null;
        // The overlay back callback goes with the window, however it is closed, so later back
        // gestures reach the activity again.
        if (BuildCompat.isAtLeastT() && mOnBackInvokedCallback != null) {
            mActivity.getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(mOnBackInvokedCallback);
            mOnBackInvokedCallback = null;
        }

        mActivity = null;

    }

    @Override
    public String getWindowToken() {
        return mWindowToken;
    }
    @Override
    public void invokeDefaultOnBackPressed() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "1ed9622f553c7c7be66faa84d2bd3b63") != null) {
            return;
        }
        // Reached when JavaScript leaves a back press unhandled: the overlay callback is removed
        // so back goes to the activity again, and the window is closed.
        if (BuildCompat.isAtLeastT() && mOnBackInvokedCallback != null) {
            mActivity.getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(mOnBackInvokedCallback);
        }
        close();
    }
    /**
     * Static redirect field that every PatchProxy.proxy call in this class, including those in its
     * anonymous classes, receives.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
