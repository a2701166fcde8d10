/*
 * Drives one dynamic React Native page. open picks a load path from the load mode, debug state,
 * local bundle presence and DynamicFlags, and gets a ReactInstanceManager from a preloaded bundle,
 * a cached DynamicLoader instance or a fresh load; startReactApp then mounts it in a
 * BundleRootView. Load failures and exceptions reported through a ReactExceptionHandler lead to
 * closePage, which may close the dynamic window on the UI thread. Once React runs,
 * attachLayoutListener and onConfigurationChanged send notch and rotation data to JS, and
 * destroyPage takes all of this down. Most methods and callbacks start with a PatchProxy.proxy
 * call and skip their body when it returns non-null.
 */
package gsdk.impl.dynamic.DEFAULT;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.bytedance.ttgame.module.dynamic.api.IDynamicWindow;
import com.facebook.hermes.reactexecutor.HermesExecutorFactory;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.JavaModuleWrapper;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.debug.FpsDebugFrameCallback;
import com.facebook.react.uimanager.UIManagerModuleConstantsHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DynamicPageController {
    /**
     * Shared redirect handed to PatchProxy.proxy by the instance methods; each anonymous callback
     * declares its own.
     */
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Window that closePage closes when closeOnExit is set, and whose decor view destroyPage also
     * clears of the layout listener.
     */
    private IDynamicWindow dynamicWindow;
    /**
     * Manager currently driving the page. It is set by whichever load path succeeds, read by the
     * notch callbacks, and nulled by destroyPage.
     */
    ReactInstanceManager reactManager = null;
    /**
     * Created lazily in startReactApp unless setRootView supplied one first.
     */
    private BundleRootView rootView;
    /**
     * Only reset and stopped in destroyPage when non-null.
     */
    FpsDebugFrameCallback fpsCallback = null;

    /**
     * Exception handler of the bundle in use, kept so cancelLoad can reset it. It may be null
     * after loadSplitBundle.
     */
    private ReactExceptionHandler loader;

    /**
     * Load path chosen by open: 0 or 1 in split mode, 2 or 3 when a local bundle file exists. It
     * stays -1 if open returns before choosing.
     */
    private int buildMode = -1;
    private boolean splitMode = false;
    /**
     * Stays true unless open reads a landscape or portrait configuration. Other orientation values
     * keep the previous value.
     */
    private boolean landscape = true;
    /**
     * When true, closePage closes dynamicWindow (outside RN debug).
     */
    private boolean closeOnExit = false;

    private String bundleName;
    private Bundle launchOptions = null;
    private String pageTag = "";
    /**
     * Time the page flow began. A negative value means unset, and open then replaces it with the
     * load start time.
     */
    private long startTime = -1;
    private long loadStartTime = -1;
    /**
     * Read from the launch options' moduleVersion and windowId keys and passed to every
     * EventReporter call and to the exception handlers.
     */
    private String moduleVersion = "0.0";
    private String windowId = "be_null";
    /**
     * Set by closePage once its UI-thread runnable has run.
     */
    private boolean finished = false;
    /**
     * Set only after open has chosen a build mode, so a later open returns at once. Early exits
     * (unsupported, debug, no local file) leave it false.
     */
    private boolean loadStarted = false;

    public DynamicPageController() {
    }

    /**
     * Both values only matter to closePage and destroyPage.
     */
    public DynamicPageController(boolean close, IDynamicWindow window) {
        closeOnExit = close;
        dynamicWindow = window;
    }

    public void setWindow(Window window) {
        // When set, this window takes precedence over the activity's window for rotation and notch
        // lookups.
        this.window = window;
    }

    public void setPageTag(String pageTag) {
        // Null is stored as an empty string, so event reports never carry a null tag.
        if (pageTag != null) {
            this.pageTag = pageTag;
        } else {
            this.pageTag = "";
        }
    }

    public void setStartTime(long time) {
        // Call before open so that startup and time-to-interact reports measure from this moment
        // rather than from the load start.
        this.startTime = time;
    }

    /**
     * Entry point. It runs at most once per successful start: after loadStarted is set, further
     * calls return immediately.
     */
    public void open(String holderName, String bundleName, String componentName, int loadMode, Activity activity, Bundle launchOptions, String businessHeader) {
        if(PatchProxy.proxy(new Object[]{holderName,bundleName,componentName,new Integer(loadMode),activity,launchOptions,businessHeader},this, DynamicPageController.quickRedirect,false,"6cd3bed21e76da3ef36a82b5a60d17bf") != null){
            return;
        }
        if (loadStarted) {
            return;
        }

        this.launchOptions = launchOptions;
        // A fresh Bundle replaces null, so the puts on bundle below never hit null and destroyPage
        // can read clearModules and preloadHermes.
        if(this.launchOptions == null) {
            this.launchOptions = new Bundle();
        }
        Bundle bundle = this.launchOptions;

        int load_success = 1;
        int load_failed = 0;
        // Without RN support nothing loads; the page is closed straight away.
        if(!RnDynamicManager.getInstance().isRNSupported()) {
            closePage(activity);
            return;
        }

        // loadMode 2 is split mode; every other value is treated as full mode.
        splitMode = (loadMode == 2);

        // The debug path skips orientation, build-mode selection and reporting, and loads through
        // loadSplitBundle using the raw split flag.
        if(RnDynamicManager.getInstance().isRNDebug()) {
            // need system overlay permission
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                // Settings.canDrawOverlays exists from Android M, hence the version check; without
                // the permission the system settings screen is opened.
                if (activity != null && !Settings.canDrawOverlays(activity)) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                    activity.startActivity(intent);
                }
            }
            this.bundleName = bundleName;
            loadSplitBundle(activity, splitMode, holderName, bundleName, componentName, bundle, businessHeader);
            return;
        }

        int orientation = activity.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscape = true;
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            landscape = false;
        }
        this.bundleName = bundleName;

        // Example: loadMode 2 with splitBuildInSplitMode false gives buildMode 0. In full mode
        // with a local file and splitBuildInFullMode true, the result is buildMode 3.
        if (splitMode) {
            if (DynamicFlags.splitBuildInSplitMode) {
                buildMode = 1;
            } else {
                buildMode = 0;
            }
        }
        else {
            if (RnDynamicManager.getInstance().hasLocalBundleFile(holderName,bundleName,componentName)) {
                if (DynamicFlags.splitBuildInFullMode) {
                    buildMode = 3;
                } else {
                    buildMode = 2;
                }
            } else {
                // No local bundle in full mode: any bundle preloaded for this name is taken,
                // destroyed and its context torn down, so it is not left running, and then the
                // page closes.
                DynamicLoader.LoadedBundle preloaderResult = BundlePreloadManager.getInstance().takeBundle(bundleName, landscape);
                if (preloaderResult != null && preloaderResult.manager != null) {
                    preloaderResult.manager.destroy();
                    preloaderResult.manager.tearDownReactContext(preloaderResult.manager.getCurrentReactContext());
                }
                closePage(activity);
                return;
            }
        }

        loadStarted = true;

        if (bundle != null) {
            moduleVersion =  bundle.getString("moduleVersion", "0.0");
            windowId = bundle.getString("windowId", "be_null");
        } else {
            moduleVersion = "0.0";
        }
        loadStartTime = System.currentTimeMillis();
        // Example: if setStartTime was never called, startTime is -1 and becomes the current time,
        // so the start-loading report below sends a duration near zero.
        if (startTime < 0) { // 如果前置流程没有设置过start Time，说明startTime的意义就退化成loadStartTime了
            startTime = System.currentTimeMillis();
        }
        EventReporter.reportStartLoading(moduleVersion, bundleName, pageTag, windowId, System.currentTimeMillis() - startTime);
        EventReporter.reportJsbundleStartLoading(moduleVersion, this.bundleName);
        // to load the pre-load version
        if (buildMode == 0 || buildMode == 2) {

            // Modes 0 and 2 first try a bundle preloaded for this name and orientation. The
            // isPreload option records whether one was found.
            DynamicLoader.LoadedBundle preloaderResult = BundlePreloadManager.getInstance().takeBundle(bundleName, landscape);
            if (preloaderResult != null) {
                this.reactManager = preloaderResult.manager;
            }
            Log.i("DynamicPageInit", "open Dynamic fullpack");
            bundle.putInt("buildType", 1);

            if(reactManager == null) {
                bundle.putBoolean("isPreload", false);
                // Nothing was preloaded, so the load runs now; buildMode 0 asks for a split bundle
                // and buildMode 2 for a full one.
                loadSplitBundle(activity, buildMode == 0, holderName, bundleName, componentName, bundle, businessHeader);
            } else {
                bundle.putBoolean("isPreload", true);
                Log.e("dyanmic","here get preload package" + bundleName);
                // The preloaded manager renders at once. An exception already raised during
                // preload closes the page; otherwise later exceptions close it through the
                // listener.
                startReactApp(reactManager, activity, holderName, bundleName, componentName, bundle, businessHeader);
                if (preloaderResult != null && preloaderResult.exceptionHandler != null) {
                    preloaderResult.exceptionHandler.putModuleInfo(moduleVersion, bundleName);
                    ReactExceptionHandler task = preloaderResult.exceptionHandler;
                    if(task.hasPendingException) {
                        closePage(activity);
                    } else {
                        task.setExceptionListener(new ReactExceptionHandler.ExceptionListener() {
                            public static ChangeQuickRedirect quickRedirect;

                            @Override
                            public void onException(Exception exception) {
                                if(PatchProxy.proxy(new Object[]{exception},this,quickRedirect,false,"b2e76ef72f7277614b6207721c6e4591") != null){
                                    return;
                                }
                                closePage(activity);
                            }
                        });
                        loader = task;
                    }
                }
            }
        }

        else if (buildMode == 1 || buildMode == 3) {
            // Modes 1 and 3 use a shared DynamicLoader instance. The mode passed is 0 in split
            // mode and 1 in full mode.
            bundle.putInt("buildType", 2);
            final int defaultLoadMode = splitMode ? load_failed : load_success;
            DynamicLoader.LoadedBundle preloaderResult = DynamicLoader.takeCachedInstance(activity.getApplication(), defaultLoadMode, landscape);
            Log.i("DynamicPageInit", "open Dynamic split mode");
            final Bundle newBundle = bundle;

            // A cached instance is only used when its handler exists and has no pending exception;
            // otherwise control falls through to the normal load.
            if (preloaderResult != null && preloaderResult.manager != null) {
                ReactInstanceManager manager = preloaderResult.manager;
                reactManager = manager;
                // guards against rendering twice when the preload has already finished
                final boolean[] isCallBackCalled = new boolean[]{false};
                if (preloaderResult.exceptionHandler != null && !preloaderResult.exceptionHandler.hasPendingException) {
                    DynamicLoader.ReadyCallback callback = new DynamicLoader.ReadyCallback() {
                        public static ChangeQuickRedirect quickRedirect;

                        @Override
                        public void onReady(boolean preloadSucc) {
                            if(PatchProxy.proxy(new Object[]{new Byte(preloadSucc ? (byte) 1 : (byte) 0)},this,quickRedirect,false,"8225632d70b221e3f84e9385ad212caa") != null){
                                return;
                            }
                            // A second ready notification, or one arriving after the direct render
                            // below, is ignored.
                            if (isCallBackCalled[0]) {
                                return;
                            }
                            isCallBackCalled[0] = true;
                            // 不考虑预加载失败预加载失败的问题
                            newBundle.putBoolean("isPreload", true);
                            loadBundleAndRender(manager, holderName, bundleName, componentName, activity, newBundle,
                                    businessHeader);

                            if (preloaderResult != null && preloaderResult.exceptionHandler != null) {
                                preloaderResult.exceptionHandler.putModuleInfo(moduleVersion, bundleName);
                                ReactExceptionHandler task = preloaderResult.exceptionHandler;
                                if(task.hasPendingException) {
                                    closePage(activity);
                                } else {
                                    task.setExceptionListener(new ReactExceptionHandler.ExceptionListener() {
                                        public static ChangeQuickRedirect quickRedirect;

                                        @Override
                                        public void onException(Exception exception) {
                                            if(PatchProxy.proxy(new Object[]{exception},this,quickRedirect,false,"debf451919d1de1819ef1ed041e13e36") != null){
                                                return;
                                            }
                                            closePage(activity);
                                        }
                                    });
                                    loader = task;
                                }
                            }
                        }
                    };
                    // The listener is set before contextReady is checked, so a context that
                    // becomes ready in between still triggers a render; the flag stops a second
                    // render.
                    preloaderResult.setListener(callback);
                    // The context is already ready, so the render happens here rather than waiting
                    // for the callback.
                    if (preloaderResult.contextReady && !isCallBackCalled[0]) {
                        isCallBackCalled[0] = true;
                        // 不考虑预加载失败预加载失败的问题
                        newBundle.putBoolean("isPreload", true);
                        loadBundleAndRender(manager, holderName, bundleName, componentName, activity, newBundle,
                                businessHeader);

                        if (preloaderResult != null && preloaderResult.exceptionHandler != null) {
                            preloaderResult.exceptionHandler.putModuleInfo(moduleVersion, bundleName);
                            ReactExceptionHandler task = preloaderResult.exceptionHandler;
                            if(task.hasPendingException) {
                                closePage(activity);
                            } else {
                                task.setExceptionListener(new ReactExceptionHandler.ExceptionListener() {
                                    public static ChangeQuickRedirect quickRedirect;

                                    @Override
                                    public void onException(Exception exception) {
                                        if(PatchProxy.proxy(new Object[]{exception},this,quickRedirect,false,"dc26af99eae95f9a77b6ca7c2d248195") != null){
                                            return;
                                        }
                                        closePage(activity);
                                    }
                                });
                                loader = task;
                            }
                        }
                    }
                    // The cached path owns the page from here, rendering now or when the callback
                    // fires, so the normal load must not also run.
                    return;
                }
            }

            // 走一遍正常加载流程
            bundle = newBundle;
            bundle.putBoolean("isPreload", false);
            // Normal load: the callback renders once the instance is ready or closes the page on
            // failure. The returned result may already carry a manager and handler, which are
            // wired up below.
            DynamicLoader.LoadedBundle loadResult = DynamicLoader.getInstance(activity.getApplication(), defaultLoadMode, new InstanceInitCallback() {
                public static ChangeQuickRedirect quickRedirect;

                @Override
                public void onInstanceReady(ReactInstanceManager manager) {
                    if(PatchProxy.proxy(new Object[]{manager},this,quickRedirect,false,"017a8f986b7d52ddbe07a7142d55af6b") != null){
                        return;
                    }
                    reactManager = manager;
                    loadBundleAndRender(manager, holderName, bundleName, componentName, activity, newBundle,
                            businessHeader);
                }

                @Override
                public void onLoadFailed() {
                    if(PatchProxy.proxy(new Object[0],this,quickRedirect,false,"601f1f9e7af0d7b4af4916460e207526") != null){
                        return;
                    }
                    closePageSafely(activity);
                }
            }, landscape);
            // reactManager may also be assigned in onInstanceReady; whichever assignment runs last
            // wins.
            if (loadResult != null) {
                reactManager = loadResult.manager;
            }

            if (loadResult != null && loadResult.exceptionHandler != null) {
                loadResult.exceptionHandler.putModuleInfo(moduleVersion, bundleName);
                ReactExceptionHandler task = loadResult.exceptionHandler;
                // An exception raised before the listener is attached shows up as
                // hasPendingException, so it is checked first.
                if(task.hasPendingException) {
                    closePage(activity);
                } else {
                    task.setExceptionListener(new ReactExceptionHandler.ExceptionListener() {
                        public static ChangeQuickRedirect quickRedirect;

                        @Override
                        public void onException(Exception exception) {
                            if(PatchProxy.proxy(new Object[]{exception},this,quickRedirect,false,"8f5d4e7ce6679ac379aa0e925e6b061c") != null){
                                return;
                            }
                            closePage(activity);
                        }
                    });
                    loader = task;
                }
            }
        }
    }

    /**
     * Detaches this page from the loading machinery: the exception handler is reset, and the
     * context's native-module exception handler is set to null.
     */
    public void cancelLoad() {
        if(PatchProxy.proxy(new Object[0],this, DynamicPageController.quickRedirect,false,"5a3c1aba892e75a7a1c23ffcf1a5672a") != null){
            return;
        }
        if (loader != null) {
            loader.reset();
        }
        if (reactManager != null && reactManager.getCurrentReactContext() != null) {
            reactManager.getCurrentReactContext().setNativeModuleCallExceptionHandler(null);
        }
    }

    /**
     * Injects the split business bundle into an already running manager and starts the app. It
     * runs on the UI thread because it may be reached from a loader callback.
     */
    private void loadBundleAndRender(final ReactInstanceManager manager, final String holderName, final String bundleName, final String componentName, final Activity activity, final Bundle bundle, final String businessHeader) {
        if(PatchProxy.proxy(new Object[]{manager,holderName,bundleName,componentName,activity,bundle,businessHeader},this, DynamicPageController.quickRedirect,false,"d08152a36b3ebcb06527b31a0b7e021f") != null){
            return;
        }
        activity.runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void run() {
                if(PatchProxy.proxy(new Object[0],this,quickRedirect,false,"3f7843df15c6dc9cb631565147436a44") != null){
                    return;
                }
                Log.i("DynamicPageInit", "load Dynamic splite business bundle");
                // A failed injection closes the page instead of starting an app with no business
                // code.
                if(DynamicLoader.injectBundle(manager,holderName, bundleName, componentName,  activity, bundle)) {
                    Bundle newBundle = bundle;
                    if (bundle == null) {
                        newBundle = new Bundle();
                    }
                    // isSplitBundle is added to the options that startReactApp passes to the root
                    // view.
                    newBundle.putBoolean("isSplitBundle", true);
                    startReactApp(manager, activity, holderName, bundleName, componentName, newBundle, businessHeader);
                } else {
                    Log.e("DynamicPageInit", "loadScript error");
                    closePageSafely(activity);
                }
            }
        });
    }

    /**
     * Only delegates to closePage; it is used from the loader callbacks.
     */
    private void closePageSafely(Activity activity) {
        if(PatchProxy.proxy(new Object[]{activity},this, DynamicPageController.quickRedirect,false,"c31bf2cd9b326a93144f56c599f6fd16") != null){
            return;
        }
        closePage(activity);
    }

    /**
     * Does nothing for a null activity. The rest runs on the UI thread, where the window is closed
     * only outside RN debug and only when closeOnExit is set and a window exists.
     */
    private void closePage(Activity activity) {
        if(PatchProxy.proxy(new Object[]{activity},this, DynamicPageController.quickRedirect,false,"ad7461ce45eb2e1b6596e1936ade004d") != null){
            return;
        }
        if (activity == null)
            return;
        activity.runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void run() {
                if(PatchProxy.proxy(new Object[0],this,quickRedirect,false,"3cddd1e0f3b05b64650051bce1db7eb6") != null){
                    return;
                }
                if(!RnDynamicManager.getInstance().isRNDebug()) {
                    if (closeOnExit && dynamicWindow != null) {
                        dynamicWindow.close();
                    }
                }
                // Set even when the window stays open, such as in debug or without closeOnExit.
                finished = true;
            }
        });
    }

    /**
     * Obtains an instance bound to the activity and starts the app at once. A null result or a
     * pending exception closes the page, and a pending exception also reports failure code 2001.
     */
    protected void loadSplitBundle(Activity activity, boolean isSplitBundle, String holderName, String bundleName, String componentName, Bundle bundle, String businessHeader) {
        if(PatchProxy.proxy(new Object[]{activity,new Byte(isSplitBundle ? (byte) 1 : (byte) 0),holderName,bundleName,componentName,bundle,businessHeader},this, DynamicPageController.quickRedirect,false,"7607934f79261dffcfd092b250a60d7e") != null){
            return;
        }
        DynamicLoader.LoadedBundle result = DynamicLoader.getActivityInstance(activity, activity.getApplication(), isSplitBundle, holderName, bundleName, componentName, bundle, landscape);
        if(result != null) {
            reactManager = result.manager;
            ReactExceptionHandler preloadTask = result.exceptionHandler;
            if(preloadTask != null && preloadTask.hasPendingException) {
                closePage(activity);
                EventReporter.reportLoadFailed(moduleVersion, this.bundleName, pageTag, windowId, 2001,"load bundle failed");
            } else {
                // A handler without a pending exception gets a listener, so later exceptions close
                // the page.
                if (preloadTask != null) preloadTask.setExceptionListener(new ReactExceptionHandler.ExceptionListener() {
                    public static ChangeQuickRedirect quickRedirect;

                    @Override
                    public void onException(Exception exception) {
                        if(PatchProxy.proxy(new Object[]{exception},this,quickRedirect,false,"a58b4f74572c7d64aea8d8eaab1e0d6e") != null){
                            return;
                        }
                        closePage(activity);
                    }
                });

                // to start the react app
                startReactApp(result.manager, activity, holderName, bundleName, componentName, bundle, businessHeader);
            }
            // Stored even when null or pending, so cancelLoad acts on the handler of this load.
            loader = preloadTask;
        } else {
            closePage(activity);
        }
    }

    /**
     * Reports load completion, prepares the root view and starts the component with the given
     * manager. Layout listening is attached now or once the context is initialized.
     */
    protected void startReactApp(final ReactInstanceManager manager, final Activity activity, final String holderName, final String bundleName, final String componentName, final Bundle bundle, final String businessHeader) {
        if(PatchProxy.proxy(new Object[]{manager,activity,holderName,bundleName,componentName,bundle,businessHeader},this, DynamicPageController.quickRedirect,false,"94dfe172381b12b6bc7909de41e4b7f7") != null){
            return;
        }
        boolean isPreload = false;
        // The preload flag sent in the report is read from the isDynamic option and is false when
        // that key is missing.
        if (bundle != null && bundle.containsKey("isDynamic"))
            isPreload = bundle.getBoolean("isDynamic");
        // Both durations are measured from loadStartTime, which open sets before any load path
        // runs.
        EventReporter.reportLoadedFinish(moduleVersion, this.bundleName, pageTag, windowId, System.currentTimeMillis() - loadStartTime, isPreload);
        EventReporter.reportJsbundleLoadedFinish(moduleVersion, this.bundleName, System.currentTimeMillis() - loadStartTime);
        if (rootView == null) {
            rootView = new BundleRootView(activity);
        }
        // View.setForceDarkAllowed exists from Android Q, so system force-dark is disabled only
        // there.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            rootView.setForceDarkAllowed(false);
        }
        if(rootView instanceof BundleRootView) {
            rootView.setFirstDisplayCallback(new BundleRootView.FirstDisplayCallback() {
                public static ChangeQuickRedirect quickRedirect;

                @Override
                public void onFirstDisplay() {
                    if(PatchProxy.proxy(new Object[0],this,quickRedirect,false,"75f6ec24f0df184a0eff4f5a5e924a35") != null){
                        return;
                    }
                    EventReporter.reportTimeToInteract(moduleVersion, DynamicPageController.this.bundleName, pageTag, windowId, System.currentTimeMillis() - startTime);
                }
            });
        }
        Bundle newBundle = bundle;
        if(newBundle == null) {
            newBundle = new Bundle();
        }
        if (newBundle != null) {
            // The component receives its bundle name as moduleName, and isSimulator as the string
            // form of a boolean, "true" or "false".
            newBundle.putString("moduleName", bundleName);
            newBundle.putString("isSimulator", RnDynamicManager.getInstance().isEmulator() + "");
        }
        if(reactManager != null) {
            // The check uses the reactManager field while the listener is attached with the
            // manager argument. If context creation has not begun, attaching waits for
            // onReactContextInitialized.
            if (reactManager.hasStartedCreatingInitialContext()) {
                attachLayoutListener(activity, manager);
            } else {
                reactManager.addReactInstanceEventListener(new ReactInstanceManager.ReactInstanceEventListener() {
                    public static ChangeQuickRedirect quickRedirect;

                    @Override
                    public void onReactContextInitialized(ReactContext context) {
                        if(PatchProxy.proxy(new Object[]{context},this,quickRedirect,false,"b3845d1780e8bf9ed5fd2b79971cdc66") != null){
                            return;
                        }
                        attachLayoutListener(activity, manager);
                    }
                });
            }
        }

        rootView.startReactApplication(manager, businessHeader, newBundle);
        if (activity != null) {
            // The manager is resumed for the activity, which a null activity skips.
            manager.onHostResume(activity);
        }
    }

    /**
     * Created in the delayed runnable of attachLayoutListener and removed in destroyPage from
     * layoutDecorView and from the dynamic window's decor view.
     */
    View.OnLayoutChangeListener layoutListener;
    private View layoutDecorView;
    private Window window;
    private NotchDetector.NotchInfo displayInfo;
    /**
     * Last display rotation sent to JS; the layout listener compares against it to detect a
     * rotation change.
     */
    private int rotation;

    /**
     * Sends notch data and rotation to JS after a one-second delay, then keeps them current
     * through a decor-view layout listener. Returns quietly when the activity, manager, window or
     * decor view is null.
     */
    public void attachLayoutListener(final Activity activity, final ReactInstanceManager manager) {
        if(PatchProxy.proxy(new Object[]{activity,manager},this, DynamicPageController.quickRedirect,false,"fc72854e8674182965024b54fa5800b7") != null){
            return;
        }
        if(activity == null || manager == null) {
            return;
        }
        // The window from setWindow takes precedence over the activity's own window.
        Window activeWindow = window == null ? activity.getWindow() : window;
        if(activeWindow == null) {
            return;
        }

        // init rotation
        rotation = activeWindow.getWindowManager().getDefaultDisplay().getRotation();

        if(activeWindow == null) {
            return;
        }
        final View decorView = activeWindow.getDecorView();
        if(decorView == null) {
            return;
        }
        // Runs one second later on the decor view's handler. Notch data is read and emitted once,
        // then the listener is installed.
        decorView.postDelayed(new Runnable() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void run() {
                if(PatchProxy.proxy(new Object[0],this,quickRedirect,false,"b9b5d350a73bb6aacdb6b1ad103a0b87") != null){
                    return;
                }
                displayInfo = NotchReactHelper.getNotchInfo(activity,activeWindow);
                NotchReactHelper.emitNotchChanged(manager.getCurrentReactContext(),NotchReactHelper.toNotchMap(displayInfo),rotation);

                layoutListener = new View.OnLayoutChangeListener() {
                    public static ChangeQuickRedirect quickRedirect;

                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        if(PatchProxy.proxy(new Object[]{v,new Integer(left),new Integer(top),new Integer(right),new Integer(bottom),new Integer(oldLeft),new Integer(oldTop),new Integer(oldRight),new Integer(oldBottom)},this,quickRedirect,false,"36ca14d1300fb4dd3fae49f8fba8c138") != null){
                            return;
                        }
                        // Notch data is recomputed and emitted only when the rotation value
                        // differs from the last one sent; a null result leaves rotation unchanged,
                        // so the next layout pass tries again.
                        int newRotation = activeWindow.getWindowManager().getDefaultDisplay().getRotation();
                        if (newRotation != rotation) {
                            NotchDetector.NotchInfo display = NotchReactHelper.getNotchInfo(activity, activeWindow);
                            if (display == null) {
                                return;
                            }
                            displayInfo = display;
                            if(reactManager != null) {
                                NotchReactHelper.emitNotchChanged(reactManager.getCurrentReactContext(), NotchReactHelper.toNotchMap(displayInfo), newRotation);
                            }
                            rotation = newRotation;
                        }
                    }
                };
                // The listener is registered only if a manager is still present when the delay
                // expires; the decor view is recorded so destroyPage can remove it.
                if(reactManager != null) {
                    decorView.addOnLayoutChangeListener(layoutListener);
                    layoutDecorView = decorView;
                }
            }
        }, 1000);
    }

    /**
     * Re-reads rotation and notch data and emits them on every configuration change. It does
     * nothing when there is no manager, no context, or no window source.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        if(PatchProxy.proxy(new Object[]{newConfig},this, DynamicPageController.quickRedirect,false,"128d647570e4fed699b405dafed982b5") != null){
            return;
        }
        if(reactManager != null) {
            ReactContext context = reactManager.getCurrentReactContext();
            if(context != null) {
                Window activeWindow = window;
                // Without a window from setWindow, the context's current activity supplies one,
                // and if there is no activity the update is skipped.
                if(activeWindow == null) {
                    Activity activity = context.getCurrentActivity();
                    if(activity == null) {
                        return;
                    }
                    activeWindow = activity.getWindow();
                }
                if (activeWindow != null) {
                    rotation = activeWindow.getWindowManager().getDefaultDisplay().getRotation();
                    displayInfo = NotchReactHelper.getNotchInfo(context, activeWindow);
                    NotchReactHelper.emitNotchChanged(reactManager.getCurrentReactContext(), NotchReactHelper.toNotchMap(displayInfo), rotation);
                }
            }
        }
    }

    // 某些情况需要获取到 react 管理器
    public ReactInstanceManager getReactManager() {
        // Returns null before any load path has assigned a manager and after destroyPage.
        return reactManager;
    }

    public void setRootView(BundleRootView view) {
        // Must be called before startReactApp for the supplied view to be used, since
        // startReactApp only creates one when the field is null.
        this.rootView = view;
    }

    /**
     * Tears the page down in order: listeners, view, FPS callback, hub registration and loader,
     * then the manager, then the root view. It returns at once when RN is not supported.
     */
    public void destroyPage(Activity activity) {
        if(PatchProxy.proxy(new Object[]{activity},this, DynamicPageController.quickRedirect,false,"9455a39c67f42c2103ece9ff11462909") != null){
            return;
        }
        if(!RnDynamicManager.getInstance().isRNSupported()) {
            return;
        }

        // The listener is removed from the decor view it was added to, and also from the dynamic
        // window's decor view.
        if(layoutListener != null && layoutDecorView != null) {
            layoutDecorView.removeOnLayoutChangeListener(layoutListener);
        }
        if(layoutListener != null && dynamicWindow != null && dynamicWindow.getAndroidWindow() != null && dynamicWindow.getAndroidWindow().getDecorView() != null) {
            dynamicWindow.getAndroidWindow().getDecorView().removeOnLayoutChangeListener(layoutListener);
        }
        // The root view is removed from its parent before the manager is detached and destroyed.
        if(rootView != null) {
            ViewGroup viewGroup = (ViewGroup) rootView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(rootView);
            }
        }

        if (fpsCallback != null) {
            fpsCallback.reset();
            fpsCallback.stop();
        }
        // The windowId from the launch options (or its default) is the key used for the hub
        // registration.
        DynamicListenerHub.getInstance().unregisterListener(windowId);
        // The exception handlers are cleared before the manager is destroyed, so teardown errors
        // do not reach closePage.
        cancelLoad();
        if (reactManager != null) {
            boolean releaseModules = false;
            // Modules are released only when the launch option clearModules is exactly "1"; a
            // missing key reads as "0".
            if (launchOptions != null && "1".equals(launchOptions.getString("clearModules", "0"))) {
                releaseModules = true;
            }
            reactManager.setReleaseRegistry(releaseModules);

            if (releaseModules) {
                // With release on, the context is torn down before the root view is detached and
                // the manager destroyed, and its resources are freed only after destroy.
                reactManager.tearDownReactContext(reactManager.getCurrentReactContext());
            }
            reactManager.detachRootView(rootView);

            reactManager.onHostDestroy(activity);
            reactManager.destroy();

            if (releaseModules) {
                reactManager.releaseResource();
            }
            // Cleared so that getReactManager, onConfigurationChanged and cancelLoad see no
            // manager after teardown.
            reactManager = null;
        }

        if (rootView != null) {
            rootView.unmountReactApplication();
            rootView.removeAllViews();
            // The id is reset to View.NO_ID and the field nulled, so a later startReactApp creates
            // a fresh view.
            rootView.setId(View.NO_ID);
            rootView = null;
        }
        Log.i("DynamicPageInit", "dynamic page finished");

        // When preloadHermes is "1", UI-manager and module constants and a Hermes executor are
        // prepared after the page has gone.
        if (launchOptions != null && launchOptions.containsKey("preloadHermes") && "1".equals(launchOptions.getString("preloadHermes", "0"))) {
            Log.i("DynamicPageInit", "dynamic page preload hermes");
            UIManagerModuleConstantsHelper.preloadConstants(activity);
            JavaModuleWrapper.preloadConstants(activity);
            HermesExecutorFactory.prelodHermesExecutor();
        }

        if (launchOptions != null) launchOptions.getBoolean("preloadCommon", false);
    }
}
