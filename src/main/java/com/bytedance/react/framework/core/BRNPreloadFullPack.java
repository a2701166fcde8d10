/*
 * Keeps at most one preloaded React Native instance per module name in a static map, so a screen
 * can start from a JS context whose creation is already under way. preloadReact finds the module's
 * bundle file from version metadata and config, builds a ReactInstanceManager with a fixed package
 * set, starts context creation in the background, and stores it with its exception handler and
 * orientation. getInstanceManager hands a stored instance out once, after checking its
 * orientation, bundle file and recorded exceptions, and removeModule drops and destroys one. Each
 * public method first asks PatchProxy whether a patch replaces it, and returns the patched result
 * when there is one.
 */
package com.bytedance.react.framework.core;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.brentvatne.react.ReactVideoPackage;
import com.bytedance.react.framework.RNConfig;
import com.bytedance.react.framework.RNUtil;
import com.bytedance.react.framework.web.BundleVersionManager;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.shell.MainReactPackage;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.swmansion.gesturehandler.react.RNGestureHandlerPackage;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 为RN 管理提供预加载的包
 */
public class BRNPreloadFullPack {

    /**
     * Static hook that the PatchProxy calls in every method read; it is passed through unchanged.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // 存放预加载的 PreloadBundle
    private static ConcurrentHashMap<String, BRNLoaderManager.PreloadBundle> reactPreloadModules = new ConcurrentHashMap<>();
    private static ConcurrentHashMap<String, WeakReference<BRNLoaderManager.PreloadBundle>> weakReactPreloadModules = new ConcurrentHashMap<>();

    private static List<String> TEMP_LIST = Collections.synchronizedList(new ArrayList<String>());

    /**
     * Shared instance, created lazily by newInstance on the first call and reused after that.
     */
    private static BRNPreloadFullPack mJDReactPreloadInstanceManager;

    public static BRNPreloadFullPack newInstance() {
        // When PatchProxy returns a result, a patch has taken over and its value is returned
        // instead.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                "62c1ddd37e12bb649195b3c1af50075e");
        if (result != null) {
            return (BRNPreloadFullPack) result.result;
        }
        if (mJDReactPreloadInstanceManager == null) {
            mJDReactPreloadInstanceManager = new BRNPreloadFullPack();
        }
        return mJDReactPreloadInstanceManager;
    }

    /**
     * Same as the five-argument overload with ignorePreload false, so only modules that RNConfig
     * marks for preloading are built.
     */
    public boolean preloadReact(String moduleName, Application application, boolean isLand, boolean needReplace) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{moduleName, application,
                new Byte(isLand ? (byte) 1 : (byte) 0), new Byte(needReplace ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, "33f887e89212a726dbf830e808018922");
        if (result != null) {
            return (Boolean) result.result;
        }
        return preloadReact(moduleName, application, isLand, needReplace, false);
    }

    /**
     * 预加载业务方RN模块
     *
     * @param moduleName    模块名称
     * @param application   application
     * @param isLand        是否横屏
     * @param needReplace   是否替换已有的预加载
     * @param ignorePreload 是否强制加载
     * @return 是否预加载成功
     */
    public boolean preloadReact(String moduleName, Application application, boolean isLand, boolean needReplace,
                                boolean ignorePreload) {
        // Booleans are boxed as Byte 1 or 0 for the patch argument array, as in the other
        // overloads.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{moduleName, application,
                new Byte(isLand ? (byte) 1 : (byte) 0), new Byte(needReplace ? (byte) 1 : (byte) 0),
                new Byte(ignorePreload ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                "eda82df90aa6affc2d4243be0b3622a2");
        if (result != null) {
            return (Boolean) result.result;
        }
        if (application == null) {
            return false;
        }
        if (TextUtils.isEmpty(moduleName)) {
            return false;
        }
        HashMap<String, Object> bundleInfo = BundleVersionManager.getBVManager().getBundleMap(moduleName);
        // A missing metadata map, or one with a single entry, falls back to the info RNUtil reads
        // from the application.
        if (bundleInfo == null || bundleInfo.size() == 1) {
            bundleInfo = RNUtil.getBundleInfo(application, moduleName);
        }
        // A missing "modules" map, or no entry for this module, leaves fileName equal to
        // moduleName. For example, module "home" with no metadata under path "/data/rn/home"
        // resolves to "/data/rn/home/home.bundle".
        HashMap<Object, Object> modules = bundleInfo != null ? (HashMap<Object, Object>) bundleInfo.get("modules") : null;
        HashMap<Object, Object> modulesInfo = modules != null ? (HashMap<Object, Object>) modules.get(moduleName) : null;
        String fileName = modulesInfo != null ? (String) modulesInfo.get("fileName") : moduleName;
        // An existing entry is reused only when its orientation matches and no replacement is
        // asked for. Otherwise its manager is destroyed and its context torn down, and the entry
        // is removed so a fresh one can be built below.
        if (reactPreloadModules.containsKey(moduleName)) {
            BRNLoaderManager.PreloadBundle preloadBundle = reactPreloadModules.get(moduleName);
            if ((preloadBundle == null || preloadBundle.mLand == isLand) && !needReplace) {
                return true;
            } else if (preloadBundle != null) {
                Log.e("kris","means land mode errorland:"+isLand+" "+preloadBundle.mLand);
                ReactInstanceManager preloadInstanceManager = preloadBundle.instanceManager;
                if (preloadInstanceManager != null) {
                    Log.e("kris","means land mode error, release it");
                    preloadInstanceManager.destroy();
                    preloadInstanceManager.tearDownReactContext(preloadInstanceManager.getCurrentReactContext());
                }
                preloadBundle.instanceManager = null;
                reactPreloadModules.remove(moduleName);
            }
        }

        // ignorePreload lets a caller preload a module that RNConfig does not list for preloading.
        if (!RNConfig.isPreloadPackage(moduleName) && !ignorePreload) {
            return false;
        }

        String moduleBundlePath = RNConfig.getModulePath(moduleName);
        if (TextUtils.isEmpty(moduleBundlePath)) {
            return false;
        }
        String bundlePath = moduleBundlePath + File.separator + fileName + ".bundle";
        if (TextUtils.isEmpty(bundlePath)) {
            return false;
        }

        // The list holds names whose build is in progress. A second call for the same name returns
        // true without building another manager, and the name is removed once the new entry is
        // stored.
        if (TEMP_LIST.contains(moduleName)) {
            return true;
        }
        TEMP_LIST.add(moduleName);

        ReactInstanceManagerBuilder builder = ReactInstanceManager.builder()
                .setApplication(application)
                .setJSBundleFile(bundlePath)
                .setJSMainModulePath("index")
                .addPackage(new ReactVideoPackage())
                .addPackage(new RNGestureHandlerPackage())
                .addPackage(new MainReactPackage())
                .addPackage(new BRNReactPackage());
        // The default package from BRNReactManager is added only when one has been set, after the
        // four fixed packages.
        if (BRNReactManager.newInstance().getDefaultReactPackage() != null) {
            builder.addPackage(BRNReactManager.newInstance().getDefaultReactPackage());
        }

        HashMap<String, String> statsInfo = new HashMap<>();
        statsInfo.put("moduleName", moduleName);
        statsInfo.put("appName", moduleName);
        // The version falls back to "0.0" when there is no metadata or no "version" key.
        statsInfo.put("moduleVersion", bundleInfo != null && bundleInfo.get("version") != null ? String.valueOf(bundleInfo.get("version")) : "0.0");
        // The handler is stored in the PreloadBundle even when it is not installed.
        // getInstanceManager reads its mHashHappend flag to reject an instance that failed.
        BRNExceptionHandler exceptionHandler = new BRNExceptionHandler(statsInfo);
        if (RNConfig.USE_RELEASE_BUNDLE) {
            builder.setNativeModuleCallExceptionHandler(exceptionHandler);
        }

        ReactInstanceManager preloadInstanceManager = builder
                .setUseDeveloperSupport(BRNManager.newInstance().isDebug())
                .setInitialLifecycleState(LifecycleState.BEFORE_RESUME)
                .build();
        // Loading starts on a background thread and this call returns at once, so the stored
        // manager may not have a context yet. getInstanceManager treats a missing context as an
        // error.
        preloadInstanceManager.createReactContextInBackground();
        BRNLoaderManager.PreloadBundle wrapRN = new BRNLoaderManager.PreloadBundle(preloadInstanceManager, exceptionHandler, isLand);
        reactPreloadModules.put(moduleName, wrapRN);
        TEMP_LIST.remove(moduleName);
        return true;
    }

    /**
     * Removes the module's entry and, if it holds a manager, calls onHostDestroy and then destroy.
     * Unknown names do nothing.
     */
    public static void removeModule(String moduleName) {
        if (PatchProxy.proxy(new Object[]{moduleName}, null, changeQuickRedirect, true,
                "463b37ba4bbda818048ddb415ca7a45c") != null) {
            return;
        }
        if (reactPreloadModules.containsKey(moduleName)) {
            BRNLoaderManager.PreloadBundle preloadBundle = reactPreloadModules.remove(moduleName);
            if (preloadBundle != null) {
                ReactInstanceManager preloadInstanceManager = preloadBundle.instanceManager;
                if (preloadInstanceManager != null) {
                    preloadInstanceManager.onHostDestroy();
                    preloadInstanceManager.destroy();
                }
            }
        }
    }

    /**
     * 获取预加载的 ReactInstanceManager
     *
     * @param moduleName 模块名称
     * @param land       是否横屏
     * @return PreloadBundle 预加载对象
     */
    public BRNLoaderManager.PreloadBundle getInstanceManager(String moduleName, boolean land) {
        // Returns the preloaded bundle only once. A matching entry is removed from the map before
        // it is checked, so the caller owns it, and any later call returns null until preloadReact
        // runs again.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{moduleName, new Byte(land ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, "2e4f54c88d80c0970ddfa317186184cf");
        if (result != null) {
            return (BRNLoaderManager.PreloadBundle) result.result;
        }

        BRNLoaderManager.PreloadBundle preloadBundle = reactPreloadModules.get(moduleName);
        if (preloadBundle != null) {
            if (preloadBundle.instanceManager != null &&  preloadBundle.mLand==land) {
                reactPreloadModules.remove(moduleName);
                // Any of the following sets this flag: no context, no CatalystInstance, an empty
                // source URL, or a source file that no longer exists on disk.
                boolean enterErrorHandler = false;
                // 检查已加载的 bundle 地址是否仍然有效
                if (preloadBundle.instanceManager != null) {
                    ReactContext reactContext = preloadBundle.instanceManager.getCurrentReactContext();
                    if (reactContext != null) {
                        CatalystInstance catalystInstance = reactContext.getCatalystInstance();
                        if (catalystInstance != null) {
                            String path = catalystInstance.getSourceURL();
                            if (TextUtils.isEmpty(path)) {
                                enterErrorHandler = true;
                            } else if (!new File(path).exists()) {
                                Log.e(BRNPreloadFullPack.class.getSimpleName(),"file path not exist");
                                enterErrorHandler = true;
                            }
                        }else{
                            enterErrorHandler = true;
                        }
                    }else{
                        enterErrorHandler = true;
                    }
                }
                // A bundle is returned only if no native-module exception was recorded and the
                // context checks passed. Otherwise the manager is destroyed and its context torn
                // down, and null is returned, with the entry already removed.
                if (!preloadBundle.exceptionHandler.mHashHappend && !enterErrorHandler) {
                    return preloadBundle;
                } else {
                    Log.e(BRNPreloadFullPack.class.getSimpleName(),"exception happened now");
                    if (preloadBundle.instanceManager != null) {
                        Log.e(BRNPreloadFullPack.class.getSimpleName(),"load error, release it");
                        preloadBundle.instanceManager.destroy();
                        preloadBundle.instanceManager.tearDownReactContext(preloadBundle.instanceManager.getCurrentReactContext());
                    }
                    return null;
                }
            }else{
                // An orientation mismatch, or an entry without a manager, discards the entry and
                // returns null. The caller has to preload again with the right orientation.
                Log.e(BRNPreloadFullPack.class.getSimpleName(),"means land mode errorland:"+land+" "+preloadBundle.mLand);
                ReactInstanceManager preloadInstanceManager = preloadBundle.instanceManager;
                if (preloadInstanceManager != null) {
                    Log.e(BRNPreloadFullPack.class.getSimpleName(),"means land mode error, release it");
                    preloadInstanceManager.destroy();
                    preloadInstanceManager.tearDownReactContext(preloadInstanceManager.getCurrentReactContext());
                }
                preloadBundle.instanceManager = null;
                reactPreloadModules.remove(moduleName);
            }
        }

        return null;
    }
}
