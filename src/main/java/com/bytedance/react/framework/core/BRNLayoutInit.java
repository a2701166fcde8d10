/*
 * Sets up, runs and tears down one React Native page hosted either in an Activity or in a floating
 * window. In release builds setupLayout picks a bundle layout from the load mode, the split name
 * and the build config: it reuses a preloaded instance manager where one is usable, or else loads
 * a full pack or a common bundle and then the business bundle on the UI thread. Each successful
 * path ends in initView, which reports timing, prepares the root view, wires TTI, FPS and notch
 * updates, and starts the React application. Failures go through handleError or errorHandle, and
 * ondestory releases everything and preloads for the next opening based on the type that
 * setupLayout chose.
 */
package com.bytedance.react.framework.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;

import com.bytedance.react.framework.GReactNativeActivityPortrait;
import com.bytedance.react.framework.RNConfig;
import com.bytedance.react.framework.RNUtil;
import com.bytedance.react.framework.core.BRNLoaderManager.PreloadBundle;
import com.bytedance.react.framework.core.BRNPreloadViewManager.BRNPreloadView;
import com.bytedance.react.framework.modules.BDRNMonitorModule;
import com.bytedance.react.framework.modules.NotchScreenModule;
import com.bytedance.react.framework.monitor.RNMonitorUtils;
import com.bytedance.react.framework.monitor.RNPerformanceMonitorUtils;
import com.bytedance.react.framework.utils.BundleFileCopy;
import com.bytedance.react.framework.utils.VersionCompareUtils;
import com.bytedance.react.framework.utils.notchutil.INotchScreen;
import com.bytedance.react.framework.view.CustomReactRootView;
import com.bytedance.react.framework.window.BRNMessageHandle;
import com.facebook.react.BaseReactActivity;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.common.JavascriptException;
import com.facebook.react.modules.debug.FpsDebugFrameCallback;

import java.util.HashMap;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the per-page state shared by setup, error handling and teardown, so one instance should
 * serve one page from setupLayout to ondestory.
 */
public class BRNLayoutInit {

    private static final String TAG = "BRNLayoutInit";

    /**
     * Filled from a preload, a full-pack load or the common-bundle callback, and set to null in
     * ondestory after it is destroyed.
     */
    ReactInstanceManager mReactInstanceManager = null;

    /**
     * The exception handler of whichever bundle the page ended up using; clearExceptionHandler
     * resets it during teardown.
     */
    private BRNExceptionHandler mBRNExceptionHandler;

    /**
     * Created lazily in initView unless setRootView supplied one first; ondestory sets it back to
     * null.
     */
    private ReactRootView mReactRootView;
    private IBRNWindow mBRNWindow;

    /**
     * Stays -1 on the debug path. setupLayout sets 0 for a combined asset bundle, 1 for split
     * asset bundles, 2 for a combined file bundle and 3 for split file bundles. ondestory reads it
     * to pick what to preload.
     */
    private int type = -1;
    /**
     * True when setupLayout receives mode 2; it becomes the source argument 0 (asset) or 1 (file)
     * for the common-bundle preload calls.
     */
    private boolean modeAsset = false;
    /**
     * Part of the key for preloaded instances; setupLayout recomputes it in release builds, and an
     * orientation that is neither landscape nor portrait keeps the previous value.
     */
    private boolean mLand = true;
    /**
     * Decides whether handleError closes mBRNWindow or finishes the Activity, and whether
     * ondestory takes the preloaded-view path.
     */
    private boolean mWindowMode = false;

    /**
     * setupLayout never leaves this null; the same Bundle object is then filled with buildType and
     * isPreload, passed to the React app as launch props and handed to BRNManager.handleError.
     */
    private Bundle mParams = null;

    private String mRNUrl = ""; // rn页面url
    /**
     * -1 means unset; setupLayout replaces a negative value with the current time, and the TTI
     * report measures from this value.
     */
    private long mRNPageStartTime = -1; // 点击时间 or window 初始化时间
    /**
     * Set only on the release path; initView reports load and init durations relative to it.
     */
    private long mRNBundleStartLoadTime = -1; //开始加载的时间
    private String mSceneType = "0"; // 需要外部传入rn页面场景类型
    private String mModuleName; // 模块名
    private String mModuleVersion = "0.0"; // 模块版本
    /**
     * Read from the "windowId" param; ondestory uses it to send the close message and to remove
     * the window's event listener.
     */
    private String mWindowId = "be_null"; //当前window的id
    /**
     * Set by handleError; ondestory then skips preloading a fresh view for this module.
     */
    private boolean hadError = false; // 是否发生过异常

    /**
     * With this constructor mWindowMode is false and mBRNWindow is null, so errors finish the
     * Activity instead of closing a window.
     */
    public BRNLayoutInit() {
    }

    /**
     * Used for pages hosted in a floating window; brnWindow supplies the Android Window used for
     * notch and rotation tracking and is closed on errors.
     */
    public BRNLayoutInit(boolean windowMode, IBRNWindow brnWindow) {
        mWindowMode = windowMode;
        mBRNWindow = brnWindow;
    }

    /**
     * A null URL is stored as an empty string, so monitor reports never receive null.
     */
    public void setRNUrl(String rnurl) {
        if (rnurl != null) {
            mRNUrl = rnurl;
        } else {
            mRNUrl = "";
        }
    }

    /**
     * Compared with System.currentTimeMillis in setupLayout and in the TTI callbacks, so it must
     * come from the same clock; call it before setupLayout for the init-start delay to be
     * meaningful.
     */
    public void setRNPageStartTime(long time) {
        mRNPageStartTime = time;
    }

    /**
     * Null falls back to the default scene type "0".
     */
    public void setSceneType(String sceneType) {
        if (sceneType != null) {
            mSceneType = sceneType;
        } else {
            mSceneType = "0";
        }
    }

    //降级页面的URL，加载失败时使用
    private String mFallBackUrl;

    /**
     * mode 2 selects asset bundles and a non-empty splitName selects the split layout, while
     * commonInfo may carry the common-bundle version range the module depends on. The method
     * returns early after any error has been routed to handleError. On the split path the page may
     * still be loading asynchronously when it returns.
     */
    public void setupLayout(final String mainclassName, final String moduleName, final String route, final String splitName, final Bundle commonInfo, final int mode, final Activity activity, Bundle params, final String appKey) {

        // Missing params are replaced by an empty Bundle; finalPros aliases mParams, so every put
        // below is also visible through mParams.
        mParams = params;
        if (mParams == null) {
            mParams = new Bundle();
        }
        Bundle finalPros = mParams;

        // 检测是否支持RN，不支持则走异常处理
        if (!RNUtil.isSupportRN()) {
            // Devices that cannot run React Native go straight to the error path before any bundle
            // is touched.
            RNNotSupportException exception = new RNNotSupportException();
            handleError(activity, exception);
            return;
        }
        if (!RNConfig.USE_RELEASE_BUNDLE) {
            // Non-release builds on API 23+ open the overlay-permission settings screen when
            // permission is missing; setup continues without waiting for the user.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (activity != null && !Settings.canDrawOverlays(activity)) {
                    Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                    activity.startActivity(intent);
                }
            }
        }

        // The debug path loads a full pack directly; it skips orientation detection, type
        // selection, version reading and timing, so type stays -1, mLand stays true and ondestory
        // preloads nothing by type.
        if (!RNConfig.USE_RELEASE_BUNDLE) {
            mModuleName = moduleName;
            initView(activity, mainclassName, moduleName, route, commonInfo, finalPros, appKey);
            return;
        }
        if (RNConfig.USE_RELEASE_BUNDLE) {
            // The portrait Activity subclass forces portrait keys; other hosts take the
            // orientation from the current configuration.
            if (activity instanceof GReactNativeActivityPortrait) {
                mLand = false;
            } else {
                int orientation = activity.getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    mLand = true;
                } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    mLand = false;
                }
            }
            mModuleName = moduleName;
            modeAsset = mode == 2;
            if (modeAsset) {
                // Asset mode is combined (type 0) only when asset split mode is off and no split
                // name is given; either condition alone yields type 1.
                if (!RNConfig.ASSET_SPLIT_MODE && TextUtils.isEmpty(splitName)) {
                    type = 0;//通用和业务都打包在一起
                } else {
                    type = 1;//通用和业务做拆分开
                }
            } else {
                //在加载前先检查native的bundle是否都存在，如果有一个不在，则不允许被创建
                if (!BRNLoaderManager.checkNativeBundleNotEmpty(mainclassName, moduleName, route)) {
                    //移除预创建的instance，这里会对预加载的instance做一次清理，作用是因为bundle在最外层做了检查，如果存在问题，那么预创建的业务应被清理
                    BRNLoaderManager.PreloadBundle bundle2 = BRNPreloadFullPack.newInstance().getInstanceManager(moduleName, mLand);
                    if (bundle2 != null && bundle2.instanceManager != null) {
                        bundle2.instanceManager.destroy();
                        bundle2.instanceManager.tearDownReactContext(bundle2.instanceManager.getCurrentReactContext());
                    }
                    RNPerformanceMonitorUtils.reportBundleExist(mSceneType, mModuleVersion, mModuleName, mRNUrl, 0);
                    BundleLoadFailException exception = new BundleLoadFailException();
                    handleError(activity, exception);
                    return;
                }
                // In bundle modes 1 and 2 the split name decides between split (3) and combined
                // (2); any other mode always uses split. Example: BUNDLE_MODE 0 with an empty
                // splitName still gives type 3.
                if (RNConfig.BUNDLE_MODE == 1 || RNConfig.BUNDLE_MODE == 2) {
                    //业务不拆分,全量加载,普通模式
                    if (!TextUtils.isEmpty(splitName)) {
                        type = 3;
                    } else {
                        type = 2;
                    }
                } else {
                    type = 3;
                }
            }
            if (finalPros != null) {
                // Missing keys fall back to version "0.0" and window id "be_null", which are then
                // used in every report for this page.
                mModuleVersion = finalPros.getString("moduleVersion", "0.0");
                mWindowId = finalPros.getString("windowId", "be_null");
            } else {
                mModuleVersion = "0.0";
            }
            // Logs the open event under the key "module&windowId", which the delayed close log in
            // ondestory repeats.
            BRNManager.newInstance().logSceneEvent("rn_page_open", mModuleName + "&" + mWindowId);
            BRNManager.newInstance().logMemoryUsage();
            mRNBundleStartLoadTime = System.currentTimeMillis();
            // When the caller never set a page start time, it becomes now, so the init-start
            // report below shows a delay of about 0 ms.
            if (mRNPageStartTime < 0) {
                mRNPageStartTime = System.currentTimeMillis();
            }
            RNPerformanceMonitorUtils.reportRNViewInitStart(mSceneType, mModuleVersion, moduleName, mRNUrl, mWindowId, System.currentTimeMillis() - mRNPageStartTime);
            RNPerformanceMonitorUtils.reportBundleLoad(mModuleVersion, mModuleName);
            if (type == 0 || type == 2) {
                //通用和业务在一个bundle中

                final PreloadBundle preBundle = BRNPreloadFullPack.newInstance().getInstanceManager(moduleName, mLand);
                if (preBundle != null) {
                    mReactInstanceManager = preBundle.instanceManager;
                }

                // buildType 1 tells the JS side that common and business code arrived in one
                // bundle; isPreload records whether a preloaded instance was reused.
                finalPros.putInt("buildType", 1);
                if (mReactInstanceManager == null) {
                    finalPros.putBoolean("isPreload", false);
                    RNPerformanceMonitorUtils.reportBundlePreload(mModuleVersion, mModuleName, 0);
                    initView(activity, mainclassName, moduleName, route, commonInfo, finalPros, appKey);
                } else {

                    finalPros.putBoolean("isPreload", true);
                    RNPerformanceMonitorUtils.reportBundlePreload(mModuleVersion, mModuleName, 1);
                    Log.e("nova", "here get preload package" + moduleName);
                    // The preloaded instance starts the app before its recorded exception is
                    // checked, so a preload that already failed is started and then closed by
                    // handleError.
                    initView(mReactInstanceManager, activity, mainclassName, moduleName, route, commonInfo, finalPros, appKey);
                    if (preBundle != null && preBundle.exceptionHandler != null) {
                        // Tags the shared handler with this page's version and module so later
                        // exception reports are attributed to it.
                        preBundle.exceptionHandler.updateVersionCode(mModuleVersion, moduleName);
                        //预加载情况下，在页面挎了,系统容错模式下不关闭
                        if (preBundle.exceptionHandler.mHashHappend) {
                            handleError(activity, preBundle.exceptionHandler.mException);
                            return;
                        }
                        // Routes later exceptions from this instance to handleError for this host.
                        preBundle.exceptionHandler.setBRNExceptionLisener(new BRNExceptionLisener() {
                            @Override
                            public void onExcepton(Exception e) {
                                handleError(activity, e);
                            }
                        });
                        mBRNExceptionHandler = preBundle.exceptionHandler;
                    }
                }


            } else if (type == 1 || type == 3) {
                //建立分包模式
                //分包模式下，buildType设置为2
                finalPros.putInt("buildType", 2);
                // Fetches a preloaded common-bundle instance for the source (0 asset, 1 file) and
                // orientation; only a complete entry whose handler has recorded no exception is
                // considered for reuse.
                final PreloadBundle preloadBundle = BRNLoaderManager.getPreloadCommon(activity.getApplication(), (modeAsset ? 0 : 1), mLand);
                boolean valid = true;
                if (preloadBundle != null && preloadBundle.instanceManager != null && preloadBundle.exceptionHandler != null && !preloadBundle.exceptionHandler.mHashHappend) {
                    valid = true;
                    final ReactInstanceManager creater = preloadBundle.instanceManager;
                    // The common instance's bundle info carries commonVersion; the check below
                    // runs only when both this info and commonInfo are present.
                    Bundle bundle = creater.getBundleInfo();
                    if (bundle != null && commonInfo != null) {
                        String commonVersion = getCommonVersion(bundle);
                        String[] versionarray = getCommonDependency(commonInfo, moduleName);
                        // A commonVersion of "0.0" means unknown, and the instance is then kept
                        // without any range check.
                        if (!"0.0".equals(commonVersion)) {
                            String minVersion = versionarray[0];
                            String maxVersion = versionarray[1];
                            // If commonInfo gives no usable range, the range declared for this
                            // module in the bundle file is used instead. Example: commonVersion
                            // 1.5 with range 1.0 to 1.4 compares above the maximum and marks the
                            // instance invalid.
                            if ("0.0".equals(minVersion) || "0.0".equals(maxVersion)) {
                                String[] parseversion = parseBundleInfo(activity, mainclassName, moduleName);
                                minVersion = parseversion[0];
                                maxVersion = parseversion[1];
                            }
                            //都是0.0，默认不处理
                            if (!("0.0".equals(minVersion) && "0.0".equals(maxVersion))) {
                                if (VersionCompareUtils.compareVersion(commonVersion, minVersion) < 0 || VersionCompareUtils.compareVersion(commonVersion, maxVersion) > 0) {
                                    valid = false;
                                }
                            }
                        }
                    }
                    if (!valid) {
                        // 基础包版本不满足依赖，销毁后重新load
                        creater.destroy();
                        creater.tearDownReactContext(creater.getCurrentReactContext());
                    } else {
                        //可复用
                        if (creater.hasStartedCreatingInitialContext()) {
                            mReactInstanceManager = creater;
                            //如果当前处于创建，则直接使用
                            finalPros.putBoolean("isPreload", true);
                            // 分包情况下进行业务的加载
                            loadSplitPakage(creater, mainclassName, moduleName, route, commonInfo, activity, finalPros, appKey);
                            if (preloadBundle != null && preloadBundle.exceptionHandler != null) {
                                preloadBundle.exceptionHandler.updateVersionCode(mModuleVersion, moduleName);
                                //预加载情况下，在页面挎了,系统容错模式下不关闭
                                if (preloadBundle.exceptionHandler.mHashHappend) {
                                    handleError(activity, preloadBundle.exceptionHandler.mException);
                                    return;
                                }
                                preloadBundle.exceptionHandler.setBRNExceptionLisener(new BRNExceptionLisener() {
                                    @Override
                                    public void onExcepton(Exception e) {
                                        handleError(activity, e);
                                    }
                                });
                                mBRNExceptionHandler = preloadBundle.exceptionHandler;
                            }
                            // Returning here keeps loadCommon from creating a second common
                            // instance.
                            return;
                        }

                    }
                }

                //构建common的instancemanager开启异步初始化

                finalPros.putBoolean("isPreload", false);

                final Bundle splitParams = finalPros;
                // loadCommon reports through the callback: success loads the business bundle into
                // the returned manager, and failure goes to errorHandle, which may degrade to the
                // fallback URL.
                final PreloadBundle tempBundle = BRNLoaderManager.loadCommon(activity.getApplication(), (modeAsset ? 0 : 1), new ReactInitialCallback() {
                    @Override
                    public void onInitialized(ReactInstanceManager instanceManager) {
                        mReactInstanceManager = instanceManager;
                        loadSplitPakage(instanceManager, mainclassName, moduleName, route, commonInfo, activity, splitParams, appKey);
                    }

                    @Override
                    public void onfailed() {
                        errorHandle(activity);
                    }
                }, splitName, commonInfo, mLand);
                // The manager returned synchronously is stored at once, so teardown can reach it
                // even if the initialization callback has not fired yet.
                if (tempBundle != null) {
                    mReactInstanceManager = tempBundle.instanceManager;
                }
                if (tempBundle != null && tempBundle.exceptionHandler != null) {
                    tempBundle.exceptionHandler.updateVersionCode(mModuleVersion, moduleName);
                    // A common instance that already recorded an exception fails the page
                    // immediately; otherwise later exceptions are routed to handleError.
                    if (tempBundle.exceptionHandler.mHashHappend) {
                        handleError(activity, tempBundle.exceptionHandler.mException);
                        return;
                    }
                    tempBundle.exceptionHandler.setBRNExceptionLisener(new BRNExceptionLisener() {
                        @Override
                        public void onExcepton(Exception e) {
                            handleError(activity, e);
                        }
                    });
                    mBRNExceptionHandler = tempBundle.exceptionHandler;
                }

                return;
            }
        }
    }

    /**
     * 获取基础bundle包的版本号
     *
     * @param bundle
     * @return
     */
    public String getCommonVersion(Bundle bundle) {
        // Null or empty bundle info yields "0.0", which setupLayout treats as an unknown version
        // and skips the range check.
        if (bundle == null || bundle.size() == 0) {
            return "0.0";
        }
        return bundle.getString("commonVersion", "0.0");
    }

    /**
     * 解析bundle文件
     *
     * @param context
     * @param splitName
     * @param moduleName
     * @return
     */
    public String[] parseBundleInfo(Context context, String splitName, String moduleName) {
        // Walks bundle info as modules, then the module name, then dependence, then minVersion and
        // maxVersion; a missing level at any step leaves the default pair "0.0", "0.0". The casts
        // require the nested values to be HashMaps and Strings.
        HashMap<String, Object> bundleInfo = RNUtil.getBundleInfo(context, splitName);
        if (bundleInfo == null) {
            return new String[]{"0.0", "0.0"};
        }
        String[] result = new String[]{"0.0", "0.0"};
        if (bundleInfo != null && bundleInfo.containsKey("modules")) {
            HashMap<Object, Object> modules = (HashMap<Object, Object>) bundleInfo.get("modules");
            if (modules != null) {
                HashMap<String, Object> currentModuleInfo = (HashMap<String, Object>) modules.get(moduleName);
                if (currentModuleInfo != null && currentModuleInfo.containsKey("dependence")) {
                    HashMap<String, Object> dependence = (HashMap<String, Object>) currentModuleInfo.get("dependence");
                    // Both range keys must be present; a dependence map with only one of them
                    // leaves the defaults.
                    if (dependence != null && dependence.size() > 1 && dependence.containsKey("minVersion") && dependence.containsKey("maxVersion")) {
                        String minversion = (String) dependence.get("minVersion");
                        String maxVersion = (String) dependence.get("maxVersion");
                        result[0] = minversion;
                        result[1] = maxVersion;
                    }
                }
            }
        }
        return result;
    }

    /**
     * 从commonInfo中读取依赖的基础bundle包的版本范围
     *
     * @param bundle
     * @return
     */
    public String[] getCommonDependency(Bundle bundle, String moduleName) {
        // A range is returned only when commonInfo names the same module; a missing or different
        // moduleName yields "0.0", "0.0", which makes setupLayout fall back to parseBundleInfo.
        // The pair is always ordered minimum first, then maximum.
        if (bundle == null) {
            return new String[]{"0.0", "0.0"};
        }
        String module = bundle.getString("moduleName", "");
        if (TextUtils.isEmpty(module)) {
            return new String[]{"0.0", "0.0"};
        }
        if (!module.equals(moduleName)) {
            return new String[]{"0.0", "0.0"};
        }
        String maxVersion = bundle.getString("maxVersion", "0.0");
        String minVersion = bundle.getString("minVersion", "0.0");
        return new String[]{minVersion, maxVersion};
    }

    /**
     * Resets the shared exception handler and removes the native-module exception handler from the
     * current context; ondestory calls it before the instance manager is destroyed.
     */
    public void clearExceptionHandler() {
        if (mBRNExceptionHandler != null) {
            mBRNExceptionHandler.clearStatus();
        }
        if (mReactInstanceManager != null && mReactInstanceManager.getCurrentReactContext() != null) {
            mReactInstanceManager.getCurrentReactContext().setNativeModuleCallExceptionHandler(null);
        }
    }


    /**
     * 加载分包内容
     */
    private void loadSplitPakage(final ReactInstanceManager instanceManager, final String className, final String moduleName, final String route, final Bundle commonInfo, final Activity activity, final Bundle params, final String appKey) {
        // Loads the business bundle into the common instance and starts the view on the UI thread;
        // runOnUiThread runs the work immediately when already on that thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A successful business load marks the launch props with isSplitBundle and starts
                // the view; a failed load goes to errorHandle.
                if (BRNLoaderManager.loadBusiness(instanceManager, className, moduleName, route, commonInfo, activity)) {
                    RNMonitorUtils.rnLoadSuccessMonitor();
                    Bundle finalPros = params;
                    if (finalPros == null) {
                        finalPros = new Bundle();
                    }
                    finalPros.putBoolean("isSplitBundle", true);
                    initView(instanceManager, activity, className, moduleName, route, commonInfo, finalPros, appKey);
                } else {
                    BRNLogger.i(TAG, "loadScript error");
                    errorHandle(activity);
                }
            }
        });
    }

    /**
     * With a fallback URL the load failure is reported as passive degrade (-1), the URL opens in a
     * web view and the Activity finishes; without one it is reported as the error page (-3) and
     * handled as a bundle load failure.
     */
    private void errorHandle(Activity activity) {
        if (!TextUtils.isEmpty(mFallBackUrl)) {
            RNMonitorUtils.rnLoadFailMonitor(degradePassiveError, "degrade h5");
            BRNManager.newInstance().showWebView(activity, mFallBackUrl, "", "", false);
            activity.finish();
        } else {
            RNMonitorUtils.rnLoadFailMonitor(degradeErrorPage, "error page");
            BundleLoadFailException exception = new BundleLoadFailException();
            handleError(activity, exception);
        }
    }

    /**
     * A null Activity drops the error entirely, with no report. Outside debug mode the host is
     * closed: the window in window mode, otherwise the Activity only when it is a
     * BaseReactActivity. In every case with an Activity, hadError is set and the error is
     * forwarded with the page params.
     */
    private void handleError(final Activity activity, final Exception e) {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!BRNManager.newInstance().isDebug()) {
                    if (mWindowMode) {
                        if (mBRNWindow != null) {
                            mBRNWindow.close();
                        }
                    } else {
                        if (activity instanceof BaseReactActivity) {
                            activity.finish();
                        }
                    }
                }
                hadError = true;
                BRNManager.newInstance().handleError(e, mParams);
            }
        });
    }

    protected void initView(Activity activity, String className, String moduleName, String route, Bundle commonInfo, Bundle params, String appKey) {
        // Loads a full pack synchronously for this module and orientation; a null result means the
        // bundle could not be found.
        PreloadBundle preloadBundle = BRNLoaderManager.loadFullpack(activity, className, moduleName, route, mLand);
        if (preloadBundle != null) {
            mReactInstanceManager = preloadBundle.instanceManager;


            // A load that recorded an exception is reported as init failure 2001 and no view is
            // started; otherwise later exceptions are routed to handleError.
            if (preloadBundle.exceptionHandler != null && preloadBundle.exceptionHandler.mHashHappend) {
                //预加载情况下，在页面挎了,系统容错模式下不关闭
                handleError(activity, preloadBundle.exceptionHandler.mException);
                RNPerformanceMonitorUtils.reportRNViewInitFailed(mSceneType, mModuleVersion, mModuleName, mRNUrl, mWindowId,
                        2001, "load bundle failed");
            } else {
                if (preloadBundle.exceptionHandler != null) {
                    preloadBundle.exceptionHandler.setBRNExceptionLisener(new BRNExceptionLisener() {
                        @Override
                        public void onExcepton(Exception e) {
                            handleError(activity, e);
                        }
                    });
                }
                initView(mReactInstanceManager, activity, className, moduleName, route, commonInfo, params, appKey);
            }
            // The handler is kept even on the failure branch, so teardown still clears it.
            mBRNExceptionHandler = preloadBundle.exceptionHandler;
        } else {
            JavascriptException exception = new JavascriptException("Bundle not found");
            handleError(activity, exception);
        }


    }

    /**
     * Reports load timing, prepares the root view, adds TTI, FPS and notch listeners, then starts
     * the app. The listener is attached to the mReactInstanceManager field, while the app is
     * started on the instanceManager argument; callers set the field to the same manager before
     * calling.
     */
    protected void initView(ReactInstanceManager instanceManager, Activity activity, String className, String moduleName, String route, Bundle commonInfo, Bundle params, String appKey) {
        // isDynamic defaults to false when the param is missing.
        boolean dynamic = params != null && params.containsKey("isDynamic") ? params.getBoolean("isDynamic") : false;
        RNPerformanceMonitorUtils.reportRNViewInitSuccess(mSceneType, mModuleVersion, mModuleName, mRNUrl, mWindowId, System.currentTimeMillis() - mRNBundleStartLoadTime, dynamic);
        RNPerformanceMonitorUtils.reportBundleLoadFinish(mModuleVersion, mModuleName, System.currentTimeMillis() - mRNBundleStartLoadTime);
        // A root view supplied through setRootView is reused; otherwise a CustomReactRootView is
        // created once and kept for the page.
        if (mReactRootView == null) {
            mReactRootView = new CustomReactRootView(activity);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android 10+ would otherwise be allowed to force-darken the React content.
            mReactRootView.setForceDarkAllowed(false);
        }
        if (mReactRootView instanceof CustomReactRootView) {
            CustomReactRootView view = (CustomReactRootView) mReactRootView;
            // TTI is reported only for pages not in preload-view mode, and the mode is checked
            // again when the callback fires.
            if (!BRNPreloadViewManager.isPreloadViewMode(this.mParams)) {
                view.setFirstDisplayCallback(new CustomReactRootView.OnReactRootViewFirstDisplayCallback() {
                    @Override
                    public void onReactRootViewFirstDisplay() {
                        if (!BRNPreloadViewManager.isPreloadViewMode(mParams)) {
                            RNPerformanceMonitorUtils.reportRNViewInitTTI(mSceneType, mModuleVersion, mModuleName, mRNUrl, mWindowId, System.currentTimeMillis() - mRNPageStartTime);
                        }
                    }
                });
            }
        } else {
            if (!BRNPreloadViewManager.isPreloadViewMode(this.mParams)) {
                // For other root view types, the first pre-draw reports TTI and removes the
                // listener; returning false cancels that one draw pass.
                mReactRootView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        if (!BRNPreloadViewManager.isPreloadViewMode(mParams)) {
                            RNPerformanceMonitorUtils.reportRNViewInitTTI(mSceneType, mModuleVersion, mModuleName, mRNUrl, mWindowId, System.currentTimeMillis() - mRNPageStartTime);
                        }
                        mReactRootView.getViewTreeObserver().removeOnPreDrawListener(this);
                        return false;
                    }
                });
            }
        }
        // Every launch carries moduleName plus the emulator flag and gumiho version as strings; a
        // null params Bundle is replaced, so these props are always present.
        Bundle finalParams = params;
        if (finalParams == null) {
            finalParams = new Bundle();
        }
        if (finalParams != null) {
            finalParams.putString("moduleName", moduleName);
            finalParams.putString("isRnModel", BRNManager.newInstance().isEmulator() + "");
            finalParams.putString("gumiho_version", BRNManager.newInstance().getGumihoVersion() + "");
        }
        if (mReactInstanceManager != null) {

            mReactInstanceManager.addReactInstanceEventListener(new ReactInstanceManager.ReactInstanceEventListener() {
                @Override
                public void onReactContextInitialized(ReactContext context) {
                    if (RNConfig.USE_RELEASE_BUNDLE) {
                        if (mReactInstanceManager != null && mReactRootView != null) {

                            // Each flag array holds UI then JS; the module's flags override the
                            // manager's when either module flag is not -1. Example: manager {1,0}
                            // with module {-1,-1} samples UI FPS, while module {0,-1} disables
                            // sampling.
                            final int[] flag = BRNManager.newInstance().getFPSflag();
                            final int[] bdrn = BDRNMonitorModule.getFPSflag();
                            int uiFps = flag[0];
                            int jsFps = flag[1];
                            int uiBdrn = bdrn[0];
                            int jsBdrn = bdrn[1];

                            if (uiBdrn != -1 || jsBdrn != -1) {
                                uiFps = uiBdrn;
                                jsFps = jsBdrn;
                            }


                            // Sampling starts when either flag is 1; the callback and the runnable
                            // are kept in fields so ondestory can stop them.
                            if (uiFps == 1 || jsFps == 1) {
                                mFpsDebugFrameCallback = new FpsDebugFrameCallback(context);
                                mFPSMonitorRunnable = new FPSMonitorRunnable(mFpsDebugFrameCallback, uiFps, jsFps);
                                mFpsDebugFrameCallback.reset();
                                mFpsDebugFrameCallback.start();
                                mFPSMonitorRunnable.start();
                            }
                        }
                    }
                    // Prefers the floating window, then the Activity window; the notch info
                    // computed from it is sent to JS once the context is ready.
                    Window window = null;
                    if (mBRNWindow != null) {
                        window = mBRNWindow.getAndroidWindow();
                    } else if (activity != null) {
                        window = activity.getWindow();
                    }

                    mNotchScreenInfo = NotchScreenModule.getNotchScreenInfo(activity, window);
                    NotchScreenModule.emitNotchScreenInfoChanged(context, NotchScreenModule.convertNotchInfo(mNotchScreenInfo));

                    if (mBRNWindow != null && mBRNWindow.getAndroidWindow() != null && mBRNWindow.getAndroidWindow().getDecorView() != null) {
                        // Records the current rotation as the baseline for detecting rotation on
                        // later layouts.
                        mWindowRotation = mBRNWindow.getAndroidWindow().getWindowManager().getDefaultDisplay().getRotation();
                        final Window rnWindow = mBRNWindow.getAndroidWindow();
                        if (rnWindow != null) {
                            View rootView = rnWindow.getDecorView();
                            if (rootView != null) {
                                // The layout listener is attached on a later turn of the decor
                                // view's message loop and kept in a field so ondestory can remove
                                // it.
                                rootView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mLayoutChangeListener = new View.OnLayoutChangeListener() {
                                            @Override
                                            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                                                int newRotation = rnWindow.getWindowManager().getDefaultDisplay().getRotation();
                                                // The notch info is looked up again only after a
                                                // rotation change and emitted only when it differs.
                                                // mWindowRotation advances only in that case, so
                                                // layouts at a new rotation repeat the lookup while
                                                // the info stays equal.
                                                if (newRotation != mWindowRotation) {
                                                    INotchScreen.NotchScreenInfo notchScreenInfo = NotchScreenModule.getNotchScreenInfo(activity, rnWindow);
                                                    if (mNotchScreenInfo == null || !mNotchScreenInfo.equals(notchScreenInfo)) {
                                                        mNotchScreenInfo = notchScreenInfo;

                                                        if (mReactInstanceManager != null) {
                                                            NotchScreenModule.emitNotchScreenInfoChanged(mReactInstanceManager.getCurrentReactContext(), NotchScreenModule.convertNotchInfo(mNotchScreenInfo));
                                                        }
                                                        mWindowRotation = newRotation;
                                                    }
                                                }
                                            }
                                        };
                                        // The listener is attached only while the instance manager
                                        // exists; after ondestory clears the manager it is not
                                        // attached.
                                        if (mReactInstanceManager != null) {
                                            rootView.addOnLayoutChangeListener(mLayoutChangeListener);
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
            });
        }
        mReactRootView.startReactApplication(instanceManager, appKey, finalParams);
    }

    public ReactRootView getReactRootView() {
        return mReactRootView;
    }

    public ReactInstanceManager getReactInstanceManager() {
        return mReactInstanceManager;
    }

    /**
     * Shows the developer options only when a context and its catalyst instance exist; otherwise
     * nothing happens.
     */
    public void showDebugOption() {
        if (mReactInstanceManager != null && mReactInstanceManager.getCurrentReactContext() != null && mReactInstanceManager.getCurrentReactContext().getCatalystInstance() != null) {
            mReactInstanceManager.getCurrentReactContext().getCatalystInstance().showDebugOption();
        }
    }

    /**
     * Created only when FPS sampling is enabled; ondestory stops both the callback and the
     * runnable.
     */
    FpsDebugFrameCallback mFpsDebugFrameCallback = null;
    FPSMonitorRunnable mFPSMonitorRunnable = null;
    View.OnLayoutChangeListener mLayoutChangeListener;
    /**
     * Last notch info sent to JS; the layout listener compares against it to avoid duplicate
     * events.
     */
    private INotchScreen.NotchScreenInfo mNotchScreenInfo;
    /**
     * Rotation at the last notch update, read through the window's default display.
     */
    private int mWindowRotation;

    public void setFallBackUrl(String fallbackUrl) {
        mFallBackUrl = fallbackUrl;
    }

    /**
     * Takes effect only when called before initView, which otherwise creates its own root view.
     */
    public void setRootView(ReactRootView rootView) {
        mReactRootView = rootView;
    }


    /**
     * Degrade codes passed to the load-failure monitor; errorHandle reports -1 when a fallback URL
     * is used and -3 when the error page is shown.
     */
    public static final int degradeErrorPage = -3;
    public static final int degradeActiveError = -2;
    public static final int degradePassiveError = -1;


    /**
     * Samples UI and JS FPS once per second on the root view's handler and builds comma-separated
     * lists. Every 60 seconds it sends them as "jw_rn_fps" and starts new lists; stop sends what
     * is left as "rn_fps".
     */
    private class FPSMonitorRunnable implements Runnable {

        private static final int UPDATE_INTERVAL_MS = 1000;

        private FpsDebugFrameCallback mFrameCallback;

        /**
         * Start of the current 60-second window; 0 means the first run has not happened yet.
         */
        private long beignTime = 0;

        private boolean mShouldStop = false;

        private int uiFPS = 0;

        private int jsFPS = 0;

        /**
         * True when the next sample starts a new list, so it is written without a leading comma.
         */
        private boolean begin = true;


        /**
         * Both lists are filled on every tick, but a list is sent only if its flag is 1.
         */
        private StringBuffer FPS_UI_M;

        private StringBuffer FPS_JS_M;


        public FPSMonitorRunnable(FpsDebugFrameCallback frameCallback, int uifps, int jsfps) {
            mFrameCallback = frameCallback;
            FPS_UI_M = new StringBuffer();

            FPS_JS_M = new StringBuffer();

            final int[] flag = BRNManager.newInstance().getFPSflag();

            uiFPS = uifps;
            jsFPS = jsfps;


        }

        @Override
        public void run() {
            // Once stop has set the flag, the runnable returns without reposting itself, which
            // ends the loop.
            if (mShouldStop) {
                return;
            }
            // With both flags off, the loop ends without reposting.
            if (uiFPS != 1 && jsFPS != 1) {
                return;
            }
            long time = System.currentTimeMillis();
            if (beignTime == 0) {
                beignTime = time;
            }
            // The tick that reaches 60 seconds sends the lists instead of sampling. Example:
            // samples 60 then 59 give "60,59"; after sending, both lists restart empty and begin
            // is set again.
            if (time - beignTime >= 60000) {
                //上报一次
                JSONObject jsonObject = new JSONObject();
                try {
                    if (jsFPS == 1) {
                        jsonObject.put("JSFPS", FPS_JS_M.toString());
                    }

                    if (uiFPS == 1) {
                        jsonObject.put("UIFPS", FPS_UI_M.toString());
                    }
                } catch (JSONException e) {

                }
                BRNManager.newInstance().sendLog("jw_rn_fps", jsonObject);
                Log.d(TAG, "rn fps log:" + FPS_UI_M + " " + FPS_JS_M);
                FPS_UI_M = new StringBuffer();
                FPS_JS_M = new StringBuffer();

                beignTime = time;
                begin = true;
            } else {
                if (begin) {
                    FPS_UI_M = FPS_UI_M.append(mFrameCallback.getFPS());
                    FPS_JS_M = FPS_JS_M.append(mFrameCallback.getJSFPS());
                    begin = false;
                } else {
                    FPS_UI_M = FPS_UI_M.append("," + mFrameCallback.getFPS());
                    FPS_JS_M = FPS_JS_M.append("," + mFrameCallback.getJSFPS());
                }

                Log.d(TAG, "rn fps report:" + FPS_UI_M + " " + FPS_JS_M);
            }

            // Resetting the frame callback makes each reading cover only the following interval.
            mFrameCallback.reset();
            mReactRootView.postDelayed(this, UPDATE_INTERVAL_MS);
        }


        /**
         * The first tick is posted immediately; later ticks repost themselves every
         * UPDATE_INTERVAL_MS.
         */
        public void start() {
            mShouldStop = false;
            mReactRootView.post(this);
        }

        /**
         * Sends the samples collected since the last 60-second report, under a different event
         * name from the periodic one.
         */
        public void stop() {
            mShouldStop = true;

            JSONObject jsonObject = new JSONObject();
            try {
                if (jsFPS == 1) {
                    jsonObject.put("JSFPS", FPS_JS_M.toString());
                }
                if (uiFPS == 1) {
                    jsonObject.put("UIFPS", FPS_UI_M.toString());
                }
            } catch (JSONException e) {

            }
            BRNManager.newInstance().sendLog("rn_fps", jsonObject);
            Log.d(TAG, "n fps report:" + FPS_UI_M + " " + FPS_JS_M);
        }
    }


    /**
     * Does nothing when React Native is unsupported. Otherwise it reports the close, detaches
     * listeners and the root view, stops FPS sampling, clears exception handlers, destroys the
     * instance manager and unmounts the root view, in that order. It then preloads for the next
     * opening and logs the close three seconds later.
     */
    public void ondestory(Activity activity) {
        if (!RNUtil.isSupportRN()) {
            return;
        }
        BRNMessageHandle.newInstance().sendCloseMessage(mWindowId);
        BRNManager.newInstance().logMemoryUsage();
        Log.e("nova destroy", "" + mModuleName);
        RNPerformanceMonitorUtils.reportRNViewClose(mSceneType, mModuleVersion, mModuleName, mRNUrl, mWindowId);
        // Removes the rotation listener added in initView before the window goes away.
        if (mLayoutChangeListener != null && mBRNWindow != null && mBRNWindow.getAndroidWindow() != null && mBRNWindow.getAndroidWindow().getDecorView() != null) {
            View rootView = mBRNWindow.getAndroidWindow().getDecorView();
            rootView.removeOnLayoutChangeListener(mLayoutChangeListener);
        }
        if (mReactRootView != null) {
            ViewGroup parent = (ViewGroup) mReactRootView.getParent();
            if (parent != null) {
                parent.removeView(mReactRootView);
            }
        }
        if (mFpsDebugFrameCallback != null) {
            mFpsDebugFrameCallback.reset();
            mFpsDebugFrameCallback.stop();
        }
        if (mFPSMonitorRunnable != null) {
            mFPSMonitorRunnable.stop();
        }
        BRNMessageHandle.newInstance().removeEventListner(mWindowId);
        // The exception handlers are cleared before the manager is destroyed, so errors raised
        // during teardown are not routed to handleError.
        clearExceptionHandler();
        if (mReactInstanceManager != null) {
            Log.e("nova", "destroy1");
            // Params "clearModules" equal to "1" tear down the context before destroy and release
            // resources after it; any other value only destroys the manager.
            boolean clearModules = mParams != null && "1".equals(mParams.getString("clearModules", "0"));
            mReactInstanceManager.setReleaseRegistry(clearModules);
            if (clearModules) {
                mReactInstanceManager.tearDownReactContext(mReactInstanceManager.getCurrentReactContext());
            }

            // The root view is detached before the host-destroy and destroy calls on the manager.
            mReactInstanceManager.detachRootView(mReactRootView);

            mReactInstanceManager.onHostDestroy(activity);
            mReactInstanceManager.destroy();
            if (clearModules) {
                mReactInstanceManager.releaseResource();
            }
            mReactInstanceManager = null;

        }
        if (mReactRootView != null) {
            Log.e("nova", "destroy2");
            // The React app is unmounted and the root view's children and id are cleared before
            // the reference is dropped.
            mReactRootView.unmountReactApplication();
            mReactRootView.removeAllViews();
            mReactRootView.setId(View.NO_ID);
            mReactRootView = null;
        }
        // In window mode with view preloading, the preloaded window for this module is closed and
        // removed, and a fresh one is preloaded only if this page had no error.
        if (BRNPreloadViewManager.getInstance().needPreload() && mWindowMode) {
            BRNPreloadView preloadView = BRNPreloadViewManager.getInstance().getPreloadView(mModuleName);
            if (preloadView != null && preloadView.windowId != null) {
                BRNWindowManager.closeWindow(activity, preloadView.windowId, new BRNWindowManager.IOperationWindowListener() {
                    @Override
                    public void onOperationResult(boolean success) {

                    }
                });
            }
            BRNPreloadViewManager.getInstance().removePreloadView(mModuleName);
            if (!hadError) {
                BRNPreloadViewManager.getInstance().preloadView(mModuleName, activity);
            }
        } else {
            // Otherwise the type chosen in setupLayout picks the preload: type 1 preloads the
            // asset common bundle and type 3 the file common bundle when common preload is on, and
            // types 0 and 2 preload the module's full pack when full-package preload is on. Type
            // -1 preloads nothing.
            if (type == 1 && RNConfig.PRELAOD_COMMON) {
                Log.e("nova1", "prelod common asset");
                BRNLoaderManager.preloadCommon(activity.getApplication(), 0, mLand, false);
            } else if (type == 3 && RNConfig.PRELAOD_COMMON) {
                Log.e("nova1", "prelod common file");
                BRNLoaderManager.preloadCommon(activity.getApplication(), 1, mLand, false);
            } else if (type == 0 || type == 2) {
                if (RNConfig.PRELAOD_FULL_PACKAGE) {
                    Log.e("nova1", "prelod bussines file mLand:" + mLand);
                    BRNPreloadFullPack.newInstance().preloadReact(mModuleName, activity.getApplication(), mLand, false);
                }

            }
        }
        // Memory usage and the close event are logged on the main thread three seconds after
        // teardown, under the same "module&windowId" key as the open event.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                BRNManager.newInstance().logMemoryUsage();
                BRNManager.newInstance().logSceneEvent("rn_page_close", mModuleName + "&" + mWindowId);
                BRNManager.newInstance().logSceneEnd();
            }
        }, 3000);

        // Marks the bundle as no longer running once the page is torn down.
        BundleFileCopy.setBundleRunning(false);
    }

    /**
     * A TimerTask that logs memory usage and a close event with the given description, then ends
     * the scene.
     */
    private static class DelayReportTask extends TimerTask {
        private String desc;

        public DelayReportTask(String desc) {
            this.desc = desc;
        }

        @Override
        public void run() {
            BRNManager.newInstance().logMemoryUsage();
            BRNManager.newInstance().logSceneEvent("rn_page_close", desc);
            BRNManager.newInstance().logSceneEnd();
        }
    }
}
