/*
 * Builds React Native instance managers for JS bundles. Each bundle comes either from the app
 * assets under react/<channel>/ or from a downloaded file in the directory GeckoPathHelper gives
 * for the channel. The shared "common" bundle is built by createCommonInstance, which can park its
 * result in a single static cache; takeCachedInstance hands that entry out once, and
 * reloadCommonInstance refills it. Per-activity managers come from
 * createActivityInstanceWithHandler, and every result is wrapped in a LoadedBundle that carries
 * the manager, its exception handler and its readiness state. injectBundle and
 * loadBundleIntoInstance load a further bundle into an instance that is already running and tell
 * JS through an sm-bundle-changed event.
 */
package gsdk.impl.dynamic.DEFAULT;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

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
import java.util.ArrayList;
import java.util.HashMap;

public class DynamicLoader {
    // Robust hot-patch hook: a non-null proxy result means a patch handled the call.
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Holds at most one common bundle. It is filled only when createCommonInstance runs with
     * useCache, and cleared by takeCachedInstance or by reloadCommonInstance with destroyCached.
     */
    private static LoadedBundle cachedLoadedBundle;

    /**
     * Builds the common bundle without a caller-supplied exception handler, so
     * createCommonInstance creates the default one from the common module info.
     */
    private static DynamicLoader.LoadedBundle getCommonInstance(Application application, boolean useCache, InstanceInitCallback callback, boolean keepAlive, boolean startResumed) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{application, new Byte(useCache ? (byte) 1 : (byte) 0), callback,
                new Byte(keepAlive ? (byte) 1 : (byte) 0), new Byte(startResumed ? (byte) 1 : (byte) 0)}, null, patchRedirect, true,
                "371e26627238fc79406b2b96d644b9ba");
        if (result != null) {
            return (DynamicLoader.LoadedBundle) result.result;
        }
        return createCommonInstance(application, useCache, callback, keepAlive, startResumed, null);
    }

    private static DynamicLoader.LoadedBundle createCommonInstance(Application application, boolean useCache, InstanceInitCallback callback, boolean keepAlive, final boolean startResumed, ReactExceptionHandler exceptionHandler) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{application, new Byte(useCache ? (byte) 1 : (byte) 0), callback,
                new Byte(keepAlive ? (byte) 1 : (byte) 0), new Byte(startResumed ? (byte) 1 : (byte) 0), exceptionHandler}, null,
                patchRedirect, true, "2380ac4986df9bdcbd79a55f931cd1e3");
        if (result != null) {
            return (DynamicLoader.LoadedBundle) result.result;
        }
        // With useCache, an existing cached bundle is returned as it is, even if the caller now
        // passes a different keepAlive or startResumed. Without useCache, a new manager is built
        // on each call.
        if (cachedLoadedBundle != null && useCache) {
            return cachedLoadedBundle;
        } else {
            Log.i("DynamicLoaderManager", "load Dynamic common bundle");
            // 0: bundle from assets, 1: bundle from the downloaded channel directory
            int what = 0;
            // The downloaded copy takes priority, and the assets are used only when the channel
            // directory has no non-empty common.bundle. If neither exists, the callback gets
            // onLoadFailed and null is returned.
            if (!isBundleAvailable("common", "common", "common")) {
                if (!isAssetBundleAvailable(application.getApplicationContext(), "common", "common", "common")) {
                    if (callback != null) {
                        callback.onLoadFailed();
                    }

                    return null;
                }
            } else {
                what = 1;
            }

            ReactInstanceManagerBuilder builder = null;
            if (what == 0) {
                // With '/' as the separator this is react/common/common.bundle, read from the
                // packaged assets.
                String assetName = "react" + File.separator + "common" + File.separator + "common.bundle";
                builder = ReactInstanceManager.builder().setApplication(application).setBundleAssetName(assetName).setJSMainModulePath("index").addPackage(new RNGestureHandlerPackage()).addPackage(new MainReactPackage());
            } else if (what == 1) {
                if (!isBundleAvailable("common", "common", "common")) {
                    if (callback != null) {
                        callback.onLoadFailed();
                    }

                    return null;
                }

                // The channel path is read again here. If it is empty now, the load fails the same
                // way as a missing bundle: onLoadFailed, then null.
                String channelPath = GeckoPathHelper.getChannelPath("common");
                if (TextUtils.isEmpty(channelPath)) {
                    if (callback != null) {
                        callback.onLoadFailed();
                    }

                    return null;
                }

                String bundleFile = channelPath + File.separator + "common.bundle";
                builder = ReactInstanceManager.builder().setApplication(application).setJSBundleFile(bundleFile).setJSMainModulePath("index").addPackage(new RNGestureHandlerPackage()).addPackage(new MainReactPackage());
            }

            // Packages registered with RnDynamicManager are appended after the two built-in
            // packages, and null entries are skipped.
            ArrayList<ReactPackage> packages = RnDynamicManager.getInstance().getReactPackages();

            int index;
            ReactPackage reactPackage;
            for(index = 0; index < packages.size(); ++index) {
                reactPackage = packages.get(index);
                if (reactPackage != null) {
                    builder.addPackage(reactPackage);
                }
            }

            // This info is only used to build the default exception handler. For the common bundle
            // the module and app name are both "common" and the version is fixed at 0.0.
            HashMap<String, String> moduleInfo = new HashMap<>();
            moduleInfo.put("moduleName", "common");
            moduleInfo.put("appName", "common");
            moduleInfo.put("moduleVersion", "0.0");
            if (exceptionHandler == null) {
                exceptionHandler = new ReactExceptionHandler(moduleInfo);
            }

            // In RN debug mode the handler is not installed on the builder, but it is still stored
            // in the returned LoadedBundle.
            if (!RnDynamicManager.getInstance().isRNDebug()) {
                builder.setNativeModuleCallExceptionHandler(exceptionHandler);
            }

            ReactInstanceManager manager;
            // startResumed chooses BEFORE_RESUME over BEFORE_CREATE as the initial lifecycle
            // state, and debug mode also turns on developer support.
            if (startResumed) {
                manager = builder.setUseDeveloperSupport(RnDynamicManager.getInstance().isRNDebug()).setInitialLifecycleState(LifecycleState.BEFORE_RESUME).build();
            } else {
                manager = builder.setUseDeveloperSupport(RnDynamicManager.getInstance().isRNDebug()).setInitialLifecycleState(LifecycleState.BEFORE_CREATE).build();
            }

            DynamicLoader.LoadedBundle loadedBundle = new DynamicLoader.LoadedBundle(manager, exceptionHandler, keepAlive);
            final ReactInstanceManager readyManager = manager;
            final InstanceInitCallback initCallback = callback;
            final LoadedBundle readyBundle = loadedBundle;
            // The listener is added before createReactContextInBackground, so the initialization
            // event cannot be missed. When it fires, the caller's InstanceInitCallback runs first,
            // then contextReady is set and the bundle's ReadyCallback, if any, is told.
            manager.addReactInstanceEventListener(new ReactInstanceManager.ReactInstanceEventListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onReactContextInitialized(ReactContext context) {
                    if (PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, "af112e86206f3ffc36ea68cfcf4fffa3") != null) {
                        return;
                    }
                    if (initCallback != null) {
                        initCallback.onInstanceReady(readyManager);
                    }

                    readyBundle.contextReady = true;
                    readyBundle.notifyReady();
                }
            });
            manager.createReactContextInBackground();
            // The bundle is cached right away, before its context exists, so a consumer has to
            // check contextReady or set a ReadyCallback.
            if (useCache) {
                cachedLoadedBundle = loadedBundle;
            }

            return loadedBundle;
        }
    }

    /**
     * Builds a fresh common instance that is not cached. It uses the default exception handler and
     * the BEFORE_CREATE start state.
     */
    public static DynamicLoader.LoadedBundle getInstance(Application application, int mode, InstanceInitCallback callback, boolean keepAlive) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{application, new Integer(mode), callback,
                new Byte(keepAlive ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "a8bbff0b96d12034b051f8352be172fb");
        if (result != null) {
            return (DynamicLoader.LoadedBundle) result.result;
        }
        return getCommonInstance(application, false, callback, keepAlive, false);
    }

    /**
     * Works like getInstance but passes the caller's exception handler through; a null handler
     * falls back to the default one.
     */
    public static DynamicLoader.LoadedBundle getInstanceWithHandler(Application application, int mode, InstanceInitCallback callback, boolean keepAlive, ReactExceptionHandler exceptionHandler) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{application, new Integer(mode), callback,
                new Byte(keepAlive ? (byte) 1 : (byte) 0), exceptionHandler}, null, patchRedirect, true, "c1d7839d8f3d1107ba1432d84aef2c19");
        if (result != null) {
            return (DynamicLoader.LoadedBundle) result.result;
        }
        return createCommonInstance(application, false, callback, keepAlive, false, exceptionHandler);
    }

    /**
     * With destroyCached, the cached manager is destroyed, its current context is torn down and
     * the cache is cleared before a new bundle is built into the cache. Without it, an existing
     * cache entry is left as it is and nothing new is built. The returned bundle is discarded here
     * and can only be reached through takeCachedInstance.
     */
    public static void reloadCommonInstance(Application application, boolean keepAlive, boolean destroyCached) {
        if (PatchProxy.proxy(new Object[]{application, new Byte(keepAlive ? (byte) 1 : (byte) 0),
                new Byte(destroyCached ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "977161d81a2dbfb52f15ea2a94a06a04") != null) {
            return;
        }
        if (destroyCached && cachedLoadedBundle != null && cachedLoadedBundle.manager != null) {
            cachedLoadedBundle.manager.destroy();
            cachedLoadedBundle.manager.tearDownReactContext(cachedLoadedBundle.manager.getCurrentReactContext());
            cachedLoadedBundle = null;
        }

        getCommonInstance(application, true, null, keepAlive, false);
    }

    /**
     * Moves the cached common bundle to the caller and clears the cache, so a cached bundle is
     * handed out at most once. It is handed out only if its keepAlive equals the requested value
     * and its manager has started creating its context. Otherwise null is returned and the bundle
     * stays cached.
     */
    public static DynamicLoader.LoadedBundle takeCachedInstance(Application application, int mode, boolean keepAlive) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{application, new Integer(mode),
                new Byte(keepAlive ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "6f0ff95f9d97580c9ac10ea617f9dab1");
        if (result != null) {
            return (DynamicLoader.LoadedBundle) result.result;
        }
        if (cachedLoadedBundle == null) {
            return null;
        } else {
            boolean matches = false;
            if (cachedLoadedBundle.manager != null && cachedLoadedBundle.keepAlive == keepAlive && cachedLoadedBundle.manager.hasStartedCreatingInitialContext()) {
                matches = true;
            }

            if (matches) {
                DynamicLoader.LoadedBundle taken = cachedLoadedBundle;
                cachedLoadedBundle = null;
                return taken;
            } else {
                return null;
            }
        }
    }

    /**
     * Returns false when the manager has no current React context, because there is then no
     * CatalystInstance to load into.
     */
    public static boolean injectBundle(ReactInstanceManager manager, String channel, String moduleName, String bundleName, Context context, Bundle bundle) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{manager, channel, moduleName, bundleName, context, bundle}, null,
                patchRedirect, true, "2afd375f597a07872d0fd0733b2a11cc");
        if (result != null) {
            return (Boolean) result.result;
        }
        CatalystInstance instance = getCatalystInstance(manager);
        return instance == null ? false : loadBundleIntoInstance(instance, channel, moduleName, bundleName, context, manager.getCurrentReactContext(), bundle);
    }

    public static boolean loadBundleIntoInstance(CatalystInstance instance, String channel, String moduleName, String bundleName, Context context, ReactContext reactContext, Bundle bundle) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{instance, channel, moduleName, bundleName, context, reactContext, bundle},
                null, patchRedirect, true, "a95c638a547ed453c9bab9e5babfcd7a");
        if (result != null) {
            return (Boolean) result.result;
        }
        boolean fromAssets = false;
        if (!isBundleAvailable(channel, moduleName, bundleName)) {
            if (!isAssetBundleAvailable(context, channel, moduleName, bundleName)) {
                return false;
            }

            fromAssets = true;
        } else {
            fromAssets = false;
        }

        String path;
        if (fromAssets) {
            path = "react" + File.separator + channel + File.separator + bundleName + ".bundle";
            loadScript(context, instance, path, false);
            emitBundleChanged(reactContext, path);
            // Writes into bundle after the script load has been started, so bundle must not be
            // null.
            bundle.putString("scriptURL", "assets://" + path);
        } else {
            path = GeckoPathHelper.getChannelPath(channel);
            if (TextUtils.isEmpty(path)) {
                return false;
            }

            // moduleName is reused to hold the full file path, which is passed as both the file to
            // read and its source URL.
            moduleName = path + File.separator + bundleName + ".bundle";
            loadScriptFromPath(moduleName, instance, moduleName, false);
            bundle.putString("scriptURL", moduleName);
            emitBundleChanged(reactContext, path);
        }

        return true;
    }

    /**
     * Emits sm-bundle-changed with the path to JS listeners through the device event emitter.
     * context must be non-null, since getJSModule is called on it directly.
     */
    public static void emitBundleChanged(ReactContext context, String path) {
        if (PatchProxy.proxy(new Object[]{context, path}, null, patchRedirect, true, "3388c9e4f6a27f6720b304b430802e2f") != null) {
            return;
        }
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("sm-bundle-changed", path);
    }

    /**
     * Every call in this class passes loadSynchronously as false.
     */
    private static void loadScript(Context context, CatalystInstance instance, String assetPath, boolean loadSynchronously) {
        if (PatchProxy.proxy(new Object[]{context, instance, assetPath, new Byte(loadSynchronously ? (byte) 1 : (byte) 0)}, null,
                patchRedirect, true, "75a71414b18bbe8e547be5fa58ac6e52") != null) {
            return;
        }
        BridgeUtil.loadScriptFromAsset(context, instance, assetPath, loadSynchronously);
    }

    private static void loadScriptFromPath(String filePath, CatalystInstance instance, String sourceUrl, boolean loadSynchronously) {
        if (PatchProxy.proxy(new Object[]{filePath, instance, sourceUrl, new Byte(loadSynchronously ? (byte) 1 : (byte) 0)}, null,
                patchRedirect, true, "9384fd62d52f514d9f5d78200b4052c8") != null) {
            return;
        }
        BridgeUtil.loadScriptFromFile(filePath, instance, sourceUrl, loadSynchronously);
    }

    /**
     * Returns null both for a null manager and for a manager whose React context has not been
     * created yet.
     */
    public static CatalystInstance getCatalystInstance(ReactInstanceManager manager) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{manager}, null, patchRedirect, true,
                "363da62dd2d76c69c8ee3d2961b21ebb");
        if (result != null) {
            return (CatalystInstance) result.result;
        }
        if (manager == null) {
            return null;
        } else {
            ReactContext currentReactContext = manager.getCurrentReactContext();
            return currentReactContext == null ? null : currentReactContext.getCatalystInstance();
        }
    }

    /**
     * A non-empty bundleName replaces moduleName as the file stem. For example, channel "shop"
     * with moduleName "main" and bundleName "home" checks <channelPath>/home.bundle. A non-empty
     * channel and moduleName are required, and the target must be a regular file longer than zero
     * bytes.
     */
    public static boolean isBundleAvailable(String channel, String moduleName, String bundleName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{channel, moduleName, bundleName}, null, patchRedirect, true,
                "d53f6c0eed77e73f8c6efee34d6e99fc");
        if (result != null) {
            return (Boolean) result.result;
        }
        if (!TextUtils.isEmpty(moduleName) && !TextUtils.isEmpty(channel)) {
            if (!TextUtils.isEmpty(bundleName)) {
                moduleName = bundleName;
            }

            String channelPath = GeckoPathHelper.getChannelPath(channel);
            if (TextUtils.isEmpty(channelPath)) {
                return false;
            } else {
                String bundlePath = channelPath + File.separator + moduleName + ".bundle";
                File bundleFile = new File(bundlePath);
                return bundleFile.exists() && bundleFile.isFile() && bundleFile.length() > 0L;
            }
        } else {
            return false;
        }
    }

    /**
     * Uses the same naming rule as isBundleAvailable. It lists assets/react/<channel> and needs an
     * exact match on <stem>.bundle, while an empty listing or an IOException counts as
     * unavailable.
     */
    public static boolean isAssetBundleAvailable(Context context, String channel, String moduleName, String bundleName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, channel, moduleName, bundleName}, null, patchRedirect, true,
                "ebe39ef5b50d7098923ac6f4c1862819");
        if (result != null) {
            return (Boolean) result.result;
        }
        if (!TextUtils.isEmpty(channel) && !TextUtils.isEmpty(moduleName)) {
            if (!TextUtils.isEmpty(bundleName)) {
                moduleName = bundleName;
            }

            try {
                AssetManager assets = context.getResources().getAssets();
                String[] names = assets.list("react" + File.separator + channel);
                if (names.length <= 0) {
                    return false;
                } else {
                    for (String name : names) {
                        if ((moduleName + ".bundle").equals(name)) {
                            return true;
                        }
                    }

                    return false;
                }
            } catch (IOException e) {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * In RN debug mode the assets flag is forced off, so the bundle is looked up in the channel
     * directory.
     */
    public static DynamicLoader.LoadedBundle getActivityInstance(Activity activity, Application application, boolean fromAssets, String channel, String moduleName, String bundleName, Bundle bundle, boolean keepAlive) {
        boolean useAssets = fromAssets;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, application,
                new Byte(fromAssets ? (byte) 1 : (byte) 0), channel, moduleName, bundleName, bundle, new Byte(keepAlive ? (byte) 1 : (byte) 0)},
                null, patchRedirect, true, "74d76cd998f1fda41ff84306bb427940");
        if (result != null) {
            return (DynamicLoader.LoadedBundle) result.result;
        }
        if (RnDynamicManager.getInstance().isRNDebug()) {
            useAssets = false;
        }

        return createActivityInstance(activity, application, useAssets, channel, moduleName, bundleName, bundle, keepAlive);
    }

    /**
     * Works like getActivityInstance but passes the caller's exception handler through to the
     * build.
     */
    public static DynamicLoader.LoadedBundle getActivityInstanceWithHandler(Activity activity, Application application, boolean fromAssets, String channel, String moduleName, String bundleName, Bundle bundle, boolean keepAlive, ReactExceptionHandler exceptionHandler) {
        boolean useAssets = fromAssets;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, application,
                new Byte(fromAssets ? (byte) 1 : (byte) 0), channel, moduleName, bundleName, bundle, new Byte(keepAlive ? (byte) 1 : (byte) 0),
                exceptionHandler}, null, patchRedirect, true, "7f47ce9e389ad6a3a0a9aa3eb0fe07db");
        if (result != null) {
            return (DynamicLoader.LoadedBundle) result.result;
        }
        if (RnDynamicManager.getInstance().isRNDebug()) {
            useAssets = false;
        }

        return createActivityInstanceWithHandler(activity, application, useAssets, channel, moduleName, bundleName, bundle, keepAlive, exceptionHandler);
    }

    private static DynamicLoader.LoadedBundle createActivityInstance(Activity activity, Application application, boolean fromAssets, String channel, String moduleName, String bundleName, Bundle bundle, boolean keepAlive) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, application,
                new Byte(fromAssets ? (byte) 1 : (byte) 0), channel, moduleName, bundleName, bundle, new Byte(keepAlive ? (byte) 1 : (byte) 0)},
                null, patchRedirect, true, "9b2d9bf2e882d900bbe9a8f7d4c8a04b");
        if (result != null) {
            return (DynamicLoader.LoadedBundle) result.result;
        }
        // Passes a null handler, so the build creates the default one from the module info.
        return createActivityInstanceWithHandler(activity, application, fromAssets, channel, moduleName, bundleName, bundle, keepAlive, null);
    }

    private static DynamicLoader.LoadedBundle createActivityInstanceWithHandler(Activity activity, Application application, boolean fromAssets, String channel, String moduleName, String bundleName, Bundle bundle, boolean keepAlive, ReactExceptionHandler exceptionHandler) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, application,
                new Byte(fromAssets ? (byte) 1 : (byte) 0), channel, moduleName, bundleName, bundle, new Byte(keepAlive ? (byte) 1 : (byte) 0),
                exceptionHandler}, null, patchRedirect, true, "f4a428f9129d2d9350d06b22ea0f87cb");
        if (result != null) {
            return (DynamicLoader.LoadedBundle) result.result;
        }
        // An empty bundleName falls back to moduleName, so the file stem and the reported appName
        // become the module name.
        if (TextUtils.isEmpty(bundleName)) {
            bundleName = moduleName;
        }

        ReactInstanceManagerBuilder builder;
        String path;
        if (fromAssets) {
            builder = ReactInstanceManager.builder().setApplication(application).setBundleAssetName("react" + File.separator + channel + File.separator + bundleName + ".bundle").setJSMainModulePath("index").addPackage(new RNGestureHandlerPackage()).addPackage(new MainReactPackage());
        } else {
            // Unlike the common path, this branch does not check that the file exists. With no
            // channel path, release mode returns null, while debug mode continues with an empty
            // prefix; for example, bundleName "home" becomes File.separator + "home.bundle".
            path = GeckoPathHelper.getChannelPath(channel);
            if (TextUtils.isEmpty(path)) {
                if (!RnDynamicManager.getInstance().isRNDebug()) {
                    return null;
                }

                path = "";
            }

            path = path + File.separator + bundleName + ".bundle";
            builder = ReactInstanceManager.builder().setApplication(application).setJSBundleFile(path).setJSMainModulePath("index").addPackage(new RNGestureHandlerPackage()).addPackage(new MainReactPackage());
        }

        // The builder's current activity is only set when an activity is given.
        if (activity != null) {
            builder.setCurrentActivity(activity);
        }

        ArrayList<ReactPackage> packages = RnDynamicManager.getInstance().getReactPackages();

        int index;
        ReactPackage reactPackage;
        for(index = 0; index < packages.size(); ++index) {
            reactPackage = packages.get(index);
            if (reactPackage != null) {
                builder.addPackage(reactPackage);
            }
        }

        // The version comes from the moduleVersion extra and defaults to 0.0 when bundle is null
        // or lacks the key. It only reaches the default exception handler.
        String moduleVersion = "0.0";
        if (bundle != null) {
            moduleVersion = bundle.getString("moduleVersion", "0.0");
        }

        HashMap<String, String> moduleInfo = new HashMap<>();
        moduleInfo.put("moduleName", moduleName);
        moduleInfo.put("appName", bundleName);
        moduleInfo.put("moduleVersion", moduleVersion);
        if (exceptionHandler == null) {
            exceptionHandler = new ReactExceptionHandler(moduleInfo);
        }

        if (!RnDynamicManager.getInstance().isRNDebug()) {
            builder.setNativeModuleCallExceptionHandler(exceptionHandler);
        }

        // Unlike createCommonInstance, no ready listener is attached and context creation is not
        // started here. contextReady is therefore never set by this method, and no ReadyCallback
        // will fire from it.
        ReactInstanceManager manager = builder.setUseDeveloperSupport(RnDynamicManager.getInstance().isRNDebug()).setInitialLifecycleState(LifecycleState.BEFORE_CREATE).build();
        return new DynamicLoader.LoadedBundle(manager, exceptionHandler, keepAlive);
    }

    /**
     * notifyReady calls this once the React context is initialized, and it only ever passes true.
     */
    public interface ReadyCallback {
        void onReady(boolean ready);
    }

    /**
     * Pairs a built manager with its exception handler and readiness state. contextReady and the
     * callback are driven by the listener that createCommonInstance attaches.
     */
    public static class LoadedBundle {
        public static ChangeQuickRedirect patchRedirect;
        public ReactInstanceManager manager;
        public boolean keepAlive;
        public ReactExceptionHandler exceptionHandler;
        public boolean contextReady;
        private DynamicLoader.ReadyCallback readyCallback;

        public LoadedBundle(ReactInstanceManager manager, ReactExceptionHandler exceptionHandler, boolean keepAlive) {
            this.keepAlive = true;
            this.contextReady = false;
            this.manager = manager;
            this.exceptionHandler = exceptionHandler;
            this.keepAlive = keepAlive;
        }

        /**
         * Does nothing when no callback is set, though readiness is still visible through
         * contextReady.
         */
        public void notifyReady() {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "2fa2fc6bf04a7f445d41ed5e14683fc4") != null) {
                return;
            }
            DynamicLoader.ReadyCallback callback = this.readyCallback;
            if (callback != null) {
                callback.onReady(true);
            }

        }

        /**
         * Replaces any earlier callback. A callback set after notifyReady has run is never called,
         * so callers should also check contextReady.
         */
        public void setListener(DynamicLoader.ReadyCallback callback) {
            this.readyCallback = callback;
        }
    }
}
