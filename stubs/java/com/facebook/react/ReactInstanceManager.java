// Stand-in for the React Native engine (no JavaScript runs). It keeps what a page is built from (bundle,
// packages, lifecycle), checks that the bundle is there, builds the packages' native modules into a
// context, keeps the root views attached to it and passes the host's lifecycle on to the modules.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.react.bridge.CatalystInstanceImpl;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.NativeModuleCallExceptionHandler;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.common.JavascriptException;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.devsupport.DevSupportManager;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManager {

    public interface ReactInstanceEventListener {
        void onReactContextInitialized(ReactContext context);
    }

    private static boolean uiFreshMode;

    private final Application application;
    private final String bundleAssetName;
    private final String jsBundleFile;
    private final List<ReactPackage> packages;
    private final NativeModuleCallExceptionHandler exceptionHandler;
    private final DevSupportManager devSupportManager;
    private final List<ReactInstanceEventListener> listeners = new ArrayList<>();
    private final List<ReactRootView> attachedRootViews = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Activity currentActivity;
    private DefaultHardwareBackBtnHandler backBtnHandler;
    private LifecycleState lifecycleState;
    private volatile ReactContext currentReactContext;
    private boolean startedCreatingContext;
    private boolean releaseRegistry;
    private Bundle bundleInfo;

    ReactInstanceManager(ReactInstanceManagerBuilder builder) {
        application = builder.application;
        currentActivity = builder.currentActivity;
        bundleAssetName = builder.bundleAssetName;
        jsBundleFile = builder.jsBundleFile;
        packages = new ArrayList<>(builder.packages);
        exceptionHandler = builder.exceptionHandler;
        lifecycleState = builder.initialLifecycleState;
        devSupportManager = new DevSupportManager(this);
    }

    public static ReactInstanceManagerBuilder builder() {
        return new ReactInstanceManagerBuilder();
    }

    public static void setUIFreshMode(boolean mode) {
        uiFreshMode = mode;
    }

    /** The bundle as a source URL: "assets://name" or the file's path. */
    public String getSourceURL() {
        return bundleAssetName != null ? "assets://" + bundleAssetName : jsBundleFile;
    }

    public List<ReactPackage> getPackages() {
        return packages;
    }

    public void setBundleInfo(Bundle bundleInfo) {
        this.bundleInfo = bundleInfo;
    }

    public Bundle getBundleInfo() {
        return bundleInfo;
    }

    public DevSupportManager getDevSupportManager() {
        return devSupportManager;
    }

    public boolean hasStartedCreatingInitialContext() {
        return startedCreatingContext;
    }

    public ReactContext getCurrentReactContext() {
        return currentReactContext;
    }

    public LifecycleState getLifecycleState() {
        return lifecycleState;
    }

    public void addReactInstanceEventListener(ReactInstanceEventListener listener) {
        listeners.add(listener);
    }

    public void removeReactInstanceEventListener(ReactInstanceEventListener listener) {
        listeners.remove(listener);
    }

    /** Reads the bundle and builds the context on the main thread's next turn, as the engine posts it there. */
    public void createReactContextInBackground() {
        if (startedCreatingContext) {
            return;
        }
        startedCreatingContext = true;
        mainHandler.post(this::createReactContext);
    }

    public void recreateReactContextInBackground() {
        tearDownReactContext(currentReactContext);
        startedCreatingContext = false;
        createReactContextInBackground();
    }

    private void createReactContext() {
        if (!bundleExists()) {
            JavascriptException error = new JavascriptException("Could not load bundle " + getSourceURL());
            if (exceptionHandler != null) {
                exceptionHandler.handleException(error);
                return;
            }
            throw error;
        }
        ReactApplicationContext context = new ReactApplicationContext(application);
        context.setNativeModuleCallExceptionHandler(exceptionHandler);
        CatalystInstanceImpl instance = new CatalystInstanceImpl(context, getSourceURL(), bundleInfo);
        context.initializeWithInstance(instance);
        for (ReactPackage reactPackage : packages) {
            List<NativeModule> modules = reactPackage.createNativeModules(context);
            if (modules != null) {
                for (NativeModule module : modules) {
                    instance.addNativeModule(module);
                }
            }
        }
        instance.initialize();
        currentReactContext = context;
        if (currentActivity != null) {
            context.onHostResume(currentActivity);
            if (lifecycleState != LifecycleState.RESUMED) {
                context.onHostPause();
            }
        }
        for (ReactRootView rootView : new ArrayList<>(attachedRootViews)) {
            rootView.onAttachedToReactInstance(context);
        }
        for (ReactInstanceEventListener listener : new ArrayList<>(listeners)) {
            listener.onReactContextInitialized(context);
        }
    }

    private boolean bundleExists() {
        if (bundleAssetName != null) {
            try (InputStream in = application.getAssets().open(bundleAssetName)) {
                return true;
            } catch (IOException e) {
                return false;
            }
        }
        return jsBundleFile != null && new File(jsBundleFile).isFile();
    }

    public void attachRootView(ReactRootView rootView) {
        if (!attachedRootViews.contains(rootView)) {
            attachedRootViews.add(rootView);
        }
        if (currentReactContext != null) {
            rootView.onAttachedToReactInstance(currentReactContext);
        }
    }

    public void detachRootView(ReactRootView rootView) {
        attachedRootViews.remove(rootView);
    }

    public List<ReactRootView> getAttachedRootViews() {
        return attachedRootViews;
    }

    public void onHostResume(Activity activity) {
        onHostResume(activity, null);
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler handler) {
        currentActivity = activity;
        backBtnHandler = handler;
        lifecycleState = LifecycleState.RESUMED;
        if (currentReactContext != null) {
            currentReactContext.onHostResume(activity);
        }
    }

    public void onHostPause() {
        lifecycleState = LifecycleState.BEFORE_RESUME;
        if (currentReactContext != null) {
            currentReactContext.onHostPause();
        }
    }

    public void onHostPause(Activity activity) {
        // The activity argument is ignored in this stub; React Native's manager checks that it is
        // the current activity and fails an assertion when it is not.
        onHostPause();
    }

    public void onHostDestroy() {
        lifecycleState = LifecycleState.BEFORE_CREATE;
        if (currentReactContext != null) {
            currentReactContext.onHostDestroy();
        }
        currentActivity = null;
    }

    public void onHostDestroy(Activity activity) {
        // This stub also destroys when no activity is current, whatever activity is passed, while
        // React Native's manager acts only when the given activity is the current one.
        if (activity == currentActivity || currentActivity == null) {
            onHostDestroy();
        }
    }

    /** With no JavaScript to take the back press, it goes straight to the host's default handler. */
    public void onBackPressed() {
        if (backBtnHandler != null) {
            backBtnHandler.invokeDefaultOnBackPressed();
        }
    }

    public void onNewIntent(Intent intent) {
        if (currentReactContext != null) {
            currentReactContext.onNewIntent(currentActivity, intent);
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (currentReactContext != null) {
            currentReactContext.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /**
     * Does nothing in this stub; React Native's manager passes the change on to the current
     * context's appearance module when there is one.
     */
    public void onConfigurationChanged(Context updatedContext, Configuration newConfig) {
    }

    /** The root view's size changed: the page lays out again (nothing to tell without JavaScript). */
    public void onConfigurationChanged(Context updatedContext, boolean sizeChanged) {
    }

    public void showDevOptionsDialog() {
        devSupportManager.showDevOptionsDialog();
    }

    public void setReleaseRegistry(boolean releaseRegistry) {
        this.releaseRegistry = releaseRegistry;
    }

    public void tearDownReactContext(ReactContext context) {
        if (context != null) {
            if (context.hasActiveCatalystInstance()) {
                context.getCatalystInstance().destroy();
            }
            if (context == currentReactContext) {
                currentReactContext = null;
            }
        }
    }

    public void destroy() {
        tearDownReactContext(currentReactContext);
        startedCreatingContext = false;
        attachedRootViews.clear();
        listeners.clear();
    }

    /** Drops the packages once the registry is released, so nothing of the page is kept. */
    public void releaseResource() {
        if (releaseRegistry) {
            packages.clear();
        }
    }
}
