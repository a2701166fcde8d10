/*
 * Builds React Native instance managers for a shared common bundle and for per-module business
 * bundles. Each bundle is read either from the APK assets under react/<module> or from a
 * downloaded directory given by RNConfig.getModulePath. The public preloadCommon reads the common
 * entry's fileName and version from bundle info, then calls the private preloadCommon, which
 * builds a manager, starts creating its context in the background and stores the result in one of
 * two static slots keyed by COMMON_ASSET or COMMON_FILE. getPreloadCommon hands a stored manager
 * to a single caller, and loadBusiness then evaluates a business bundle on that manager's
 * CatalystInstance and emits "sm-bundle-changed". loadFullpack instead builds a standalone,
 * unstarted manager for one module, and most methods first return any non-null PatchProxy result.
 */
package com.bytedance.react.framework.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.brentvatne.react.ReactVideoPackage;
import com.bytedance.react.framework.RNConfig;
import com.bytedance.react.framework.RNUtil;
import com.bytedance.react.framework.model.BRNBundleInfo;
import com.bytedance.react.framework.monitor.RNPerformanceMonitorUtils;
import com.bytedance.react.framework.utils.BundleInfoFormat;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.BridgeUtil;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.shell.MainReactPackage;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.swmansion.gesturehandler.react.RNGestureHandlerPackage;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

/**
 * All loading state lives in static fields, so every caller in the process shares the same two
 * cached common managers.
 */
public class BRNLoaderManager {
    public static final String TAG = "BRN";
    /**
     * Passed to every PatchProxy.proxy call below; whenever that call yields a non-null result,
     * the method returns that result, or simply returns if it is void, and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static BRNLoaderManager mBRNLoaderManager;

    /**
     * Pairs a manager with the exception handler built for it and the orientation it was built
     * for; getPreloadCommon compares mLand with the requested orientation before handing a cached
     * entry out.
     */
    public static class PreloadBundle {
        public ReactInstanceManager instanceManager;
        public BRNExceptionHandler exceptionHandler;
        /**
         * The initializer value is always overwritten by the only constructor.
         */
        public boolean mLand = true;

        public PreloadBundle(ReactInstanceManager instanceManager, BRNExceptionHandler exceptionHandler, boolean land) {
            this.instanceManager = instanceManager;
            this.exceptionHandler = exceptionHandler;
            this.mLand = land;
        }
    }

    /**
     * Lazily creates the shared object in mBRNLoaderManager on the first call; later calls return
     * that same object.
     */
    public BRNLoaderManager newInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "8f514305434b57921fd2117ba817f193");
        if (proxy != null) {
            return (BRNLoaderManager) proxy.result;
        }
        if (mBRNLoaderManager == null) {
            mBRNLoaderManager = new BRNLoaderManager();
        }

        return mBRNLoaderManager;
    }

    /**
     * Cache slots, one per source; filled only when the private preloadCommon runs with needCache
     * true, and emptied by getPreloadCommon on hand-off or by the public preloadCommon when
     * needDestory is set.
     */
    private static PreloadBundle mCommonFromAsset = null;
    private static PreloadBundle mCommonFromFile = null;

    /**
     * Values of preloadType; they pick both the bundle source and which cache slot is read or
     * written.
     */
    public static final int COMMON_ASSET = 0;
    public static final int COMMON_FILE = 1;

    /**
     * Asset path used when no common file name is known, for example react/common/common.bundle
     * with a '/' separator.
     */
    private static final String COMMON_ASSET_PATH =
            "react" + File.separator + "common" + File.separator + "common.bundle";

    /**
     * Resolves the common bundle's location, returns a cached entry when allowed, and otherwise
     * builds a manager with four fixed packages plus the optional default package. It then starts
     * background context creation and wraps the manager in a PreloadBundle. When the bundle or its
     * module path is missing, it calls callback.onfailed (if a callback is given) and returns
     * null.
     */
    private static PreloadBundle preloadCommon(final Application application, int preloadType, boolean needCache, final ReactInitialCallback callback, String filename, Bundle bundleInfo, boolean isLand) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{application, preloadType, Byte.valueOf(needCache ? (byte) 1 : (byte) 0), callback, filename, bundleInfo, Byte.valueOf(isLand ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "4c25ea31b1f4e9be3b783e3969d671bd");
        if (proxy != null) {
            return (PreloadBundle) proxy.result;
        }
        final ReactInstanceManager instanceManager;
        ReactInstanceManagerBuilder builder = null;
        String moduleName;
        String rnName;
        moduleName = RNConfig.RN_FILE_COMMON_MODULE;
        rnName = RNConfig.RN_FILE_COMMON_MODULE;
        // When no common module is configured, or no file name was passed, the module falls back
        // to RN_FILE_COMMON_PATH and the fallback file name to "common". rnName only matters to
        // the existence checks when filename is empty, because a non-empty filename replaces it
        // there.
        if (TextUtils.isEmpty(RNConfig.RN_FILE_COMMON_MODULE)) {
            moduleName = RNConfig.RN_FILE_COMMON_PATH;
            rnName = "common";
        }
        if (TextUtils.isEmpty(filename)) {
            moduleName = RNConfig.RN_FILE_COMMON_PATH;
            rnName = "common";
        }
        if (preloadType == COMMON_ASSET) {
            // A cached entry is reused only when needCache is true; loadCommon passes false, so it
            // always builds a new manager.
            if (mCommonFromAsset != null && needCache) {
                return mCommonFromAsset;
            }
            // Looks for <filename>.bundle, or <rnName>.bundle when filename is empty, among the
            // assets in react/<moduleName>.
            boolean isAssetExsit = checkAssetBundleExist(application.getApplicationContext(), moduleName, rnName, filename);
            if (!isAssetExsit) {
                if (callback != null)
                    callback.onfailed();
                return null;
            }
            String commonPath = "";
            // Example: moduleName "base" and filename "common_v2" give
            // react/base/common_v2.bundle; an empty filename gives COMMON_ASSET_PATH.
            if (!TextUtils.isEmpty(filename))
                commonPath = "react" + File.separator + moduleName + File.separator + filename + ".bundle";
            else
                commonPath = COMMON_ASSET_PATH;

            builder = ReactInstanceManager.builder()
                    .setApplication(application)
                    .setBundleAssetName(commonPath)
                    .setJSMainModulePath("index")
                    .addPackage(new ReactVideoPackage())
                    .addPackage(new RNGestureHandlerPackage())
                    .addPackage(new MainReactPackage())
                    .addPackage(new BRNReactPackage());
        } else if (preloadType == COMMON_FILE) {
            // Same cache rule as the asset branch, using the file slot.
            if (mCommonFromFile != null && needCache) {
                return mCommonFromFile;
            }
            // Checks for a non-empty regular file named after filename, or rnName, inside the
            // module path of moduleName.
            boolean isExsit = checkNativeBundleExist(moduleName, rnName, filename);
            if (!isExsit) {
                if (callback != null)
                    callback.onfailed();
                return null;
            }
            String commonPath = "";
            if (!TextUtils.isEmpty(filename)) {
                String modulePath = RNConfig.getModulePath(moduleName);
                // The callback is told about the failure before null is returned, so a caller that
                // waits only on the callback still hears about it.
                if (TextUtils.isEmpty(modulePath)) {
                    if (callback != null)
                        callback.onfailed();
                    return null;
                }
                commonPath = modulePath + File.separator + filename + ".bundle";
            } else {
                // Without a file name, the module path of RN_FILE_COMMON_PATH is used and the file
                // is RNConfig.COMMON_FILE_INDEX.
                String modulePath = RNConfig.getModulePath(RNConfig.RN_FILE_COMMON_PATH);
                if (TextUtils.isEmpty(modulePath)) {
                    if (callback != null)
                        callback.onfailed();
                    return null;
                }
                commonPath = modulePath + File.separator + RNConfig.COMMON_FILE_INDEX;
            }

            builder = ReactInstanceManager.builder()
                    .setApplication(application)
                    .setJSBundleFile(commonPath)
                    .setJSMainModulePath("index")
                    .addPackage(new ReactVideoPackage())
                    .addPackage(new RNGestureHandlerPackage())
                    .addPackage(new MainReactPackage())
                    .addPackage(new BRNReactPackage());
        }

        // The default package from BRNReactManager is added after the four fixed packages, and
        // only when one is set.
        ReactPackage defaultReactPackage = BRNReactManager.newInstance().getDefaultReactPackage();
        if (defaultReactPackage != null) {
            builder.addPackage(defaultReactPackage);
        }

        // Tags are fixed to "common" with version "0.0", whatever version sits in bundleInfo.
        HashMap<String, String> tags = new HashMap<String, String>();
        tags.put("moduleName", "common");
        tags.put("appName", "common");
        tags.put("moduleVersion", "0.0");
        BRNExceptionHandler exceptionHandler = new BRNExceptionHandler(tags);
        // The handler is attached only when release bundles are used; in other modes it is still
        // created and returned in the PreloadBundle but not installed.
        if (RNConfig.USE_RELEASE_BUNDLE) {
            builder.setNativeModuleCallExceptionHandler(exceptionHandler);
        }
        // Developer support is on exactly when release bundles are off, and the manager starts in
        // BEFORE_CREATE because no activity is bound here.
        instanceManager = builder.setUseDeveloperSupport(!RNConfig.USE_RELEASE_BUNDLE).setInitialLifecycleState(LifecycleState.BEFORE_CREATE).build();

        // Registered before createReactContextInBackground is called, so the callback receives the
        // manager once its context has been initialized.
        instanceManager.addReactInstanceEventListener(new ReactInstanceManager.ReactInstanceEventListener() {
            @Override
            public void onReactContextInitialized(ReactContext context) {
                // A non-null PatchProxy result skips the callback entirely.
                if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "6f05028d850d3f12ba05dbc26e77b49e") != null) {
                    return;
                }
                if (callback != null) {
                    callback.onInitialized(instanceManager);
                }
            }
        });

        // When called from the public preloadCommon, this Bundle carries "commonVersion" and
        // "module".
        instanceManager.setBundleInfo(bundleInfo);
        // 异步初始化 React Native 运行时环境
        instanceManager.createReactContextInBackground();


        // isLand is stored so that getPreloadCommon hands this manager only to a caller asking for
        // the same orientation.
        PreloadBundle preloadBundle = new PreloadBundle(instanceManager, exceptionHandler, isLand);
        // Only cached requests overwrite the slot for their source; uncached results belong to the
        // caller alone.
        if (needCache) {
            if (preloadType == COMMON_ASSET)
                mCommonFromAsset = preloadBundle;
            else if (preloadType == COMMON_FILE)
                mCommonFromFile = preloadBundle;
        }

        return preloadBundle;
    }

    /**
     * 加载公共包
     *
     * @param preloadType common来源
     */
    public static PreloadBundle loadCommon(final Application application, int preloadType, final ReactInitialCallback callback, String filename, Bundle bundleInfo, boolean isLand) {
        // needCache is forced to false, so this never reads or changes the cache slots.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{application, Integer.valueOf(preloadType), callback, filename, bundleInfo, Byte.valueOf(isLand ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "002c88e6454b41b8562d3f3f79808995");
        if (proxy != null) {
            return (PreloadBundle) proxy.result;
        }
        return preloadCommon(application, preloadType, false, callback, filename, bundleInfo, isLand);
    }

    /**
     * 预加载公共包并缓存
     */
    public static void preloadCommon(final Application application, int preloadType, boolean isLand, boolean needDestory) {
        // Entry point for warming the cache: it calls the private preloadCommon with needCache
        // true and a null callback, so a failure only shows as an empty slot.
        if (PatchProxy.proxy(new Object[]{application, Integer.valueOf(preloadType), Byte.valueOf(isLand ? (byte) 1 : (byte) 0), Byte.valueOf(needDestory ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "fb622832fadc6e70de63dd4c303b9163") != null) {
            return;
        }
        // Preloading runs only when BUNDLE_MODE is 3; in every other mode the call does nothing.
        if (RNConfig.BUNDLE_MODE != 3) {
            return;
        }
        //先将原有的common.jsbundle 销毁
        if (needDestory) {
            // The old manager is destroyed and its current context torn down before the slot is
            // cleared; the slot is set to null even when it held nothing.
            if (preloadType == COMMON_ASSET) {
                if (mCommonFromAsset != null && mCommonFromAsset.instanceManager != null) {
                    mCommonFromAsset.instanceManager.destroy();
                    mCommonFromAsset.instanceManager.tearDownReactContext(mCommonFromAsset.instanceManager.getCurrentReactContext());
                }
                mCommonFromAsset = null;
            } else if (preloadType == COMMON_FILE) {
                if (mCommonFromFile != null && mCommonFromFile.instanceManager != null) {
                    mCommonFromFile.instanceManager.destroy();
                    mCommonFromFile.instanceManager.tearDownReactContext(mCommonFromFile.instanceManager.getCurrentReactContext());
                }
                mCommonFromFile = null;
            }
        }

        // The module defaults to RN_FILE_COMMON_PATH and is replaced by RN_FILE_COMMON_MODULE when
        // that is non-empty.
        String module = RNConfig.RN_FILE_COMMON_PATH;
        if (!TextUtils.isEmpty(RNConfig.RN_FILE_COMMON_MODULE)) {
            module = RNConfig.RN_FILE_COMMON_MODULE;
        }
        String key = "common";

        // Expects a "modules" map whose "common" entry may hold "fileName" and "version"; missing
        // or empty values keep the defaults "" and "0.0".
        HashMap<String, Object> bundleInfo = RNUtil.getBundleInfo(application, module);
        HashMap<String, HashMap<String, String>> modules = null;
        if (bundleInfo != null) {
            modules = (HashMap<String, HashMap<String, String>>) bundleInfo.get("modules");
        }
        String commonVersion = "0.0";
        String filename = "";
        if (modules != null) {
            HashMap<String, String> item = null;
            if (modules != null) {
                item = modules.get(key);
            }
            // Example: {common: {fileName: "common_2", version: "1.3"}} gives filename "common_2"
            // and commonVersion "1.3"; an entry with an empty fileName leaves filename "", so the
            // default common path is used.
            if (item != null) {
                if (item.containsKey("fileName")) {
                    String ff = item.get("fileName");
                    if (!TextUtils.isEmpty(ff)) {
                        filename = ff;
                    }
                }

                if (item.containsKey("version")) {
                    String vv = item.get("version");
                    if (!TextUtils.isEmpty(vv)) {
                        commonVersion = vv;
                    }
                }
            }
        }

        // This Bundle becomes the manager's bundle info through setBundleInfo in the private
        // preloadCommon.
        Bundle bundles = new Bundle();
        bundles.putString("commonVersion", commonVersion);
        bundles.putString("module", module);
        preloadCommon(application, preloadType, true, null, filename, bundles, isLand);
    }

    /**
     * 从预加载实例中取common实例，如果没有缓存则返回null，外部自己处理;
     */
    public static PreloadBundle getPreloadCommon(Application application, int preloadType, boolean isLand) {
        // Returns a cached manager only when it exists, was built for the same orientation and has
        // started creating its initial context. The slot is then cleared, so each preloaded
        // manager goes to at most one caller. If any condition fails, null is returned and the
        // slot is left as it is for a later matching call.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{application, Integer.valueOf(preloadType), Byte.valueOf(isLand ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "efaea5f94abb55a53c7a60a7fdbdca86");
        if (proxy != null) {
            return (PreloadBundle) proxy.result;
        }
        PreloadBundle preloadBundle = null;
        if (preloadType == COMMON_ASSET) {
            preloadBundle = mCommonFromAsset;
        } else if (preloadType == COMMON_FILE) {
            preloadBundle = mCommonFromFile;
        }
        if (preloadBundle == null) {
            return null;
        } else {
            //预加载的common包和需要的jsbundle是同一个方向
            if (preloadBundle.instanceManager != null && preloadBundle.mLand == isLand && preloadBundle.instanceManager.hasStartedCreatingInitialContext()) {
                if (preloadType == COMMON_ASSET) {
                    mCommonFromAsset = null;
                } else if (preloadType == COMMON_FILE) {
                    mCommonFromFile = null;
                }
                return preloadBundle;
            } else {
                return null;
            }
        }
    }

    /**
     * 加载业务包，(apk内置/外置使用统一接口，宿主内部判断包的位置)
     */
    public static boolean loadBusiness(ReactInstanceManager manager,
                                       final String module,
                                       String moduleName,
                                       String appName,
                                       Bundle bundleInfo,
                                       Context context) {
        // Returns false when the manager is null or its current context is null, for example
        // before background creation has finished; otherwise it delegates with that same current
        // context.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{manager, module, moduleName, appName, bundleInfo, context}, null, changeQuickRedirect, true, "68f00f6effd5312030d7cba9d31426fd");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        CatalystInstance catalystInstance = getCatalystInstance(manager);
        if (catalystInstance == null) return false;
        return loadBusiness(catalystInstance, module, moduleName, appName, bundleInfo, context, manager.getCurrentReactContext());
    }


    public static boolean loadBusiness(CatalystInstance catalystInstance,
                                       final String module,
                                       String moduleName,
                                       String appName,
                                       Bundle bundleInfo,
                                       Context context,
                                       ReactContext reactContext) {
        // Picks the business bundle's source from the source URL of the script already loaded in
        // the instance. A URL starting with "/data" means the common bundle came from a downloaded
        // file, so the business bundle is taken from the module path too; anything else uses the
        // assets. It returns false, with no finish report, when the bundle or its module path is
        // missing.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{catalystInstance, module, moduleName, appName, bundleInfo, context, reactContext}, null, changeQuickRedirect, true, "3bb020fc565e9562107a1eca2d4ae594");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        String reactVersion = "0.0";
        if (bundleInfo != null) {
            reactVersion = bundleInfo.getString("0.0");
        }
        RNPerformanceMonitorUtils.reportSubBundleLoad(appName, reactVersion);
        // The start time is taken after the load-start report, so the elapsed time sent at the end
        // covers only the existence check, the script load and the event.
        long beginTime = System.currentTimeMillis();
        String sourceURL = catalystInstance.getSourceURL();
        int res = 0;
        // res records the chosen source: 0 means file, 1 means asset.
        if (sourceURL.startsWith("/data")) {
            //判断bundle是否存在
            boolean isFileExsit = checkNativeBundleExist(module, moduleName, appName);
            if (!isFileExsit) return false;
            res = 0;
        } else {
            boolean isAssetExsit = checkAssetBundleExist(context, module, moduleName, appName);
            if (!isAssetExsit) return false;
            res = 1;
        }
        // Example: module "shop" and appName "detail" load the asset react/shop/detail.bundle, or
        // <module path of shop>/detail.bundle from files.
        if (res != 0) {
            String commonPath = "react" + File.separator + module + File.separator + appName + ".bundle";
            loadScriptFromAsset(context, catalystInstance, commonPath, false);
            // The asset branch emits the bundle's asset path, while the file branch emits the
            // module directory.
            setJsBundleAssetPath(reactContext, commonPath);
        } else {
            String modulePath = RNConfig.getModulePath(module);
            if (TextUtils.isEmpty(modulePath)) return false;
            String commonPath = modulePath + File.separator + appName + ".bundle";
            // The file path is passed both as the file to read and as its source URL.
            loadScriptFromFile(commonPath, catalystInstance, commonPath, false);
            setJsBundleAssetPath(reactContext, modulePath);
        }
        // Reached only on success; the final argument is always 1.
        RNPerformanceMonitorUtils.reportSubBundleLoadFinish(appName, reactVersion, System.currentTimeMillis() - beginTime, 1);
        return true;
    }

    /**
     * Sends the given path to JS listeners as the "sm-bundle-changed" event through
     * RCTDeviceEventEmitter; reactContext must be non-null. In the manager overload of
     * loadBusiness, getCatalystInstance has already checked that context.
     */
    public static void setJsBundleAssetPath(ReactContext reactContext, String rneHome) {
        if (PatchProxy.proxy(new Object[]{reactContext, rneHome}, null, changeQuickRedirect, true, "9c9b08d0f8e928c5a2dfaaedd1621057") != null) {
            return;
        }
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("sm-bundle-changed", rneHome);
    }

    /**
     * Wraps BridgeUtil.loadScriptFromAsset so that each asset load also passes through PatchProxy.
     */
    private static void loadScriptFromAsset(Context context, CatalystInstance catalystInstance, String commonPath, boolean reloadFromAssets) {
        if (PatchProxy.proxy(new Object[]{context, catalystInstance, commonPath, Byte.valueOf(reloadFromAssets ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "1c0691bfdc5238a6de4085f664cd3b5e") != null) {
            return;
        }
        BridgeUtil.loadScriptFromAsset(context, catalystInstance, commonPath, reloadFromAssets);
    }

    /**
     * Wraps BridgeUtil.loadScriptFromFile in the same way for file loads.
     */
    private static void loadScriptFromFile(String commonPath, CatalystInstance catalystInstance, String sourceURL, boolean reloadFromAssets) {
        if (PatchProxy.proxy(new Object[]{commonPath, catalystInstance, sourceURL, Byte.valueOf(reloadFromAssets ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "15d9c75bf41479e300d8733b3c6379db") != null) {
            return;
        }
        BridgeUtil.loadScriptFromFile(commonPath, catalystInstance, sourceURL, reloadFromAssets);
    }

    /**
     * 获取CatalystInstance
     */
    public static CatalystInstance getCatalystInstance(ReactInstanceManager manager) {
        // Logs under TAG and returns null when the manager, or its current React context, is null.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{manager}, null, changeQuickRedirect, true, "52d67e6abdff5fc06cfc67d64fc79acc");
        if (proxy != null) {
            return (CatalystInstance) proxy.result;
        }
        if (manager == null) {
            BRNLogger.e(TAG, "manager is null!!");
            return null;
        }
        ReactContext context = manager.getCurrentReactContext();
        if (context == null) {
            BRNLogger.e(TAG, "context is null!!");
            return null;
        }
        return context.getCatalystInstance();
    }

    /**
     * 判断文件是否存在，或者文件是否为空
     */
    public static boolean checkNativeBundleExist(final String moduleId, String moduleName, String appName) {
        // Both moduleId and moduleName must be non-empty, even when appName is given. A non-empty
        // appName replaces moduleName as the file name, so moduleId "shop", moduleName "shop" and
        // appName "detail" check <module path of shop>/detail.bundle. Only an existing regular
        // file with length above zero counts.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{moduleId, moduleName, appName}, null, changeQuickRedirect, true, "861f6a81c5677836cc9e9bb212baca90");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (TextUtils.isEmpty(moduleName) || TextUtils.isEmpty(moduleId)) return false;
        boolean isFileExist = false;
        if (!TextUtils.isEmpty(appName)) {
            moduleName = appName;
        }
        String modulePath = RNConfig.getModulePath(moduleId);
        if (TextUtils.isEmpty(modulePath)) return false;
        String commonPath = modulePath + File.separator + moduleName + ".bundle";
        File commonFile = new File(commonPath);
        if (commonFile.exists() && commonFile.isFile() && commonFile.length() > 0) {
            isFileExist = true;
        }
        return isFileExist;
    }

    /**
     * 判断下载包是否存在
     *
     * @return 0:bundle 1:bundle.json
     */
    public static boolean[] checkNativeBundleInfo(final String module) {
        // The defaults are set before PatchProxy runs, so an empty module or module path returns
        // {false, false}.
        boolean[] items = new boolean[2];
        items[0] = false;
        items[1] = false;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{module}, null, changeQuickRedirect, true, "0fc204aa48ce271e00edd211d657c109");
        if (proxy != null) {
            return (boolean[]) proxy.result;

        }
        if (TextUtils.isEmpty(module)) return items;
        String modulePath = RNConfig.getModulePath(module);
        if (TextUtils.isEmpty(modulePath)) return items;
        File asset = new File(modulePath);
        // list is null when the path is not a readable directory, which gives {false, false}.
        String[] list = asset.list();
        if (list == null || asset.length() < 1) return items;
        for (int i = 0; i < list.length; i++) {
            if (list[i] != null) {
                // A "code" entry counts as a bundle just like any name ending in ".bundle".
                if (list[i].endsWith(".bundle") || "code".equals(list[i])) {
                    items[0] = true;
                }
            }
            if ("bundle.json".equals(list[i])) {
                items[1] = true;
            }

        }
        return items;
    }

    /**
     * 判断是否使用了asset的资源
     */
    public static boolean[] checkAssetBundleInfo(Context context, final String module) {
        // Scans the assets under react/<module> for any ".bundle" file (item 0) and for
        // bundle.json (item 1); an empty module or an IOException from the listing returns {false,
        // false}.
        boolean[] items = new boolean[2];
        items[0] = false;
        items[1] = false;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, module}, null, changeQuickRedirect, true, "d7c55dd4621bfbab42dfbaa4dc793260");
        if (proxy != null) {
            return (boolean[]) proxy.result;

        }
        if (TextUtils.isEmpty(module)) return items;
        try {
            String[] list = context.getResources().getAssets().list("react" + File.separator + module);
            if (list.length <= 0) return items;
            for (String file : list) {
                if ("bundle.json".equals(file)) {
                    items[1] = true;
                }
                if (file != null && file.endsWith(".bundle")) {
                    items[0] = true;
                }
            }
            return items;
        } catch (IOException e) {
//必须捕获的异常
            return items;
        }
    }

    /**
     * 判断文件是否大于0
     */
    public static boolean checkNativeBundleNotEmpty(final String moduleId, String moduleName, String appName) {
        // Runs the same checks as checkNativeBundleExist: a non-empty moduleId and moduleName,
        // appName overriding the file name, and a regular file longer than zero bytes.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{moduleId, moduleName, appName}, null, changeQuickRedirect, true, "d65a8b0b521b9361becd9391aa946bc7");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (TextUtils.isEmpty(moduleName) || TextUtils.isEmpty(moduleId)) return false;
        boolean isFileExist = false;
        if (!TextUtils.isEmpty(appName)) {
            moduleName = appName;
        }
        String modulePath = RNConfig.getModulePath(moduleId);
        if (TextUtils.isEmpty(modulePath)) return false;
        String commonPath = modulePath + File.separator + moduleName + ".bundle";
        File commonFile = new File(commonPath);
        if (commonFile.exists() && commonFile.isFile() && commonFile.length() > 0) {
            isFileExist = true;
        }
        return isFileExist;
    }

    /**
     * 判断asset bundle是否存在
     */
    public static boolean checkAssetBundleExist(Context context, final String moduleId, String moduleName, String appName) {
        // Lists react/<moduleId> instead of opening the file, and needs an exact, case-sensitive
        // match on <name>.bundle; an empty or missing directory gives false.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, moduleId, moduleName, appName}, null, changeQuickRedirect, true, "992fde784eca45a4fd97c38d150ad588");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (TextUtils.isEmpty(moduleId) || TextUtils.isEmpty(moduleName)) return false;
        boolean isFileExist = false;
        if (!TextUtils.isEmpty(appName)) {
            moduleName = appName;
        }
        try {
            String path = "react" + File.separator + moduleId;
            String[] list = context.getResources().getAssets().list(path);
            if (list.length <= 0) return false;
            for (String file : list) {
                String fullName = moduleName + ".bundle";
                if (fullName.equals(file)) {
                    isFileExist = true;
                    break;
                }
            }
            return isFileExist;
        } catch (IOException e) {
//必须捕获的异常
            return false;
        }
    }

    /**
     * 判断bundle.json是否存在
     */
    public static boolean checkAssetBundleVersionExist(Context context, final String module) {
        // True only when react/<module> in the assets lists bundle.json; an empty module or an
        // IOException gives false.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, module}, null, changeQuickRedirect, true, "44b8e7037dc0e413e54174acc21b8b6c");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        boolean isFileExsit = false;
        if (TextUtils.isEmpty(module)) return isFileExsit;
        try {
            String[] list = context.getResources().getAssets().list("react" + File.separator + module);
            if (list.length <= 0) return isFileExsit;
            for (String file : list) {
                if ("bundle.json".equals(file)) {
                    isFileExsit = true;
                    break;
                }
            }
        } catch (IOException e) {
//必须捕获的异常
        }
        return isFileExsit;
    }

    /**
     * 加载业务包
     */
    public static PreloadBundle loadFullpack(Activity activity, String moduleId, String moduleName,
                                             String appName, boolean islandspace) {
        // Prefers a downloaded bundle and checks the assets only when no file is found. When
        // neither exists, release mode returns null, while other modes go on with isAssetExsit
        // false, so initBundle builds a file-based manager anyway.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, moduleId, moduleName, appName, Byte.valueOf(islandspace ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "a5ee7d081b720be42e464ec3cbd7197c");
        if (proxy != null) {
            return (PreloadBundle) proxy.result;
        }
        boolean isAssetExsit = false;
        boolean isFileExsit = checkNativeBundleExist(moduleId, moduleName, appName);
        if (!isFileExsit) {
            //如果文件不存在，则判断是否存在asset文件
            isAssetExsit = checkAssetBundleExist(activity, moduleId, moduleName, appName);
            if (!isAssetExsit && RNConfig.USE_RELEASE_BUNDLE)
                return null;
        }
        return initBundle(activity, isAssetExsit, moduleId, moduleName, appName, islandspace);
    }

    /**
     * Builds a manager bound to the activity but does not start creating its context or register a
     * listener, so the returned manager has no context until the caller starts it. It returns null
     * only in release mode when the module path is empty.
     */
    private static PreloadBundle initBundle(Activity activity, boolean isAssetExist, String moduleId, String moduleName, String appName, boolean islandspace) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, Byte.valueOf(isAssetExist ? (byte) 1 : (byte) 0), moduleId, moduleName, appName, Byte.valueOf(islandspace ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "a7df6b914ff6055fce269a9b3be95851");
        if (proxy != null) {
            return (PreloadBundle) proxy.result;
        }
        // An empty appName falls back to moduleName as the bundle file name.
        if (TextUtils.isEmpty(appName))
            appName = moduleName;
        final ReactInstanceManager instanceManager;
        ReactInstanceManagerBuilder builder = null;
        if (isAssetExist) {
            builder = ReactInstanceManager.builder()
                    .setApplication(activity.getApplication())
                    .setBundleAssetName("react" + File.separator + moduleId + File.separator + appName + ".bundle")
                    .setJSMainModulePath("index")
                    .setCurrentActivity(activity)
                    .addPackage(new ReactVideoPackage())
                    .addPackage(new RNGestureHandlerPackage())
                    .addPackage(new MainReactPackage())
                    .addPackage(new BRNReactPackage());
            // The default package is added when BRNReactManager provides one, just as in the
            // common preload.
            if (BRNReactManager.newInstance().getDefaultReactPackage() != null) {
                builder.addPackage(BRNReactManager.newInstance().getDefaultReactPackage());
            }
        } else {
            String modulePath = RNConfig.getModulePath(moduleId);
            // Outside release mode an empty module path becomes "", so appName "detail" yields a
            // bundle path such as "/detail.bundle".
            if (TextUtils.isEmpty(modulePath) && RNConfig.USE_RELEASE_BUNDLE) {
                return null;
            }
            if (TextUtils.isEmpty(modulePath)) {
                modulePath = "";
            }
            String bundlePath = modulePath + File.separator + appName + ".bundle";
            builder = ReactInstanceManager.builder()
                    .setApplication(activity.getApplication())
                    .setJSBundleFile(bundlePath)
                    .setJSMainModulePath("index")
                    .setCurrentActivity(activity)
                    .addPackage(new ReactVideoPackage())
                    .addPackage(new RNGestureHandlerPackage())
                    .addPackage(new MainReactPackage())
                    .addPackage(new BRNReactPackage());
            if (BRNReactManager.newInstance().getDefaultReactPackage() != null) {
                builder.addPackage(BRNReactManager.newInstance().getDefaultReactPackage());
            }
        }
        BRNBundleInfo bundle = null;
        // The version is looked up by moduleName, not appName; any exception is swallowed and the
        // version stays "0.0".
        try {
            bundle = BundleInfoFormat.getPluginVersion(activity, moduleName, isAssetExist);
        } catch (Exception e) {
            //异常，保护一下
        }
        String version = "0.0";
        if (bundle != null) {
            version = bundle.version;
        }
        // Unlike the common bundle, the tags carry the real module name, app name and version, so
        // handler reports can be told apart by module.
        HashMap<String, String> tags = new HashMap<String, String>();
        tags.put("moduleName", moduleName);
        tags.put("appName", appName);
        tags.put("moduleVersion", version);
        BRNExceptionHandler exceptionHandler = new BRNExceptionHandler(tags);
        if (RNConfig.USE_RELEASE_BUNDLE) {
            builder.setNativeModuleCallExceptionHandler(exceptionHandler);
        }
        // Same developer-support and lifecycle settings as the common preload.
        instanceManager = builder.setUseDeveloperSupport(!RNConfig.USE_RELEASE_BUNDLE).setInitialLifecycleState(LifecycleState.BEFORE_CREATE).build();

        return new PreloadBundle(instanceManager, exceptionHandler, islandspace);
    }
}
