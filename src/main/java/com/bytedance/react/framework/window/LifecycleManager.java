/*
 * Forwards activity lifecycle events for one watched activity to a React Native instance and to a
 * floating window view. setInstanceManager stores the manager, the window view and the activity to
 * watch; while those fields are null the callbacks do not reach the React instance. Resume and
 * destroy drive the ReactInstanceManager host lifecycle, and resume and pause report state through
 * WindowStateManager. Pause matches the React context's current activity rather than the watched
 * one. Each callback that has a body first calls PatchProxy.proxy and returns early when it yields
 * a non-null result.
 */
package com.bytedance.react.framework.window;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.react.framework.core.WindowStateManager;
import com.facebook.react.ReactInstanceManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LifecycleManager
        implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = "LifecycleManager";

    public static ChangeQuickRedirect changeQuickRedirect;

    private ReactInstanceManager reactInstanceManager;

    private BRNWindowView windowView;

    /**
     * Compared by reference with the activity each callback receives, so events from other
     * activities in the application are ignored.
     */
    private Activity listenActivity;

    public void setInstanceManager(ReactInstanceManager instanceManager, BRNWindowView windowView,
                                   Activity listenActivity) {
        this.reactInstanceManager = instanceManager;
        this.windowView = windowView;
        this.listenActivity = listenActivity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // A non-null result from PatchProxy.proxy means the call was handled there, so the normal
        // body is skipped; the other callbacks start the same way.
        if (PatchProxy.proxy(new Object[]{activity, savedInstanceState}, this, changeQuickRedirect, false, "c891161d00349bbcb0abf73519c42f38") != null) {
            return;
        }

        if (listenActivity == activity) {
            Log.d(TAG, "onActivityCreated.");
        }

    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "caa286cb851c2bc904b77f8b4b0f1ecc") != null) {
            return;
        }

        if (listenActivity == activity) {
            Log.d(TAG, "onActivityCreated.");
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "14b5c92557f5c62b4b1702d563beb970") != null) {
            return;
        }

        if (listenActivity == activity) {
            Log.d(TAG, "onActivityResumed.");
            if (reactInstanceManager != null) {
                // onHostResume runs before RESUME is sent, keyed by the window view's token; the
                // pause path uses the reverse order.
                reactInstanceManager.onHostResume(activity, windowView);
                WindowStateManager.sendStateToRN(windowView.getWindowToken(), WindowStateManager.WindowState.RESUME);
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "cc45bf67afd2ff19fefe0c455f0e734d") != null) {
            return;
        }

        // Pause is matched against the React context's current activity instead of listenActivity,
        // and each link of the chain is null-checked before the comparison.
        if (reactInstanceManager != null
                && reactInstanceManager.getCurrentReactContext() != null
                && reactInstanceManager.getCurrentReactContext().getCurrentActivity() == activity) {
            Log.d(TAG, "onActivityPaused.");
            // PAUSE is sent before onHostPause, the mirror of resume, which notifies after
            // resuming.
            WindowStateManager.sendStateToRN(windowView.getWindowToken(), WindowStateManager.WindowState.PAUSE);
            reactInstanceManager.onHostPause(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "73515617a928529c81dfbd07b84ef0c0") != null) {
            return;
        }

        if (listenActivity == activity) {
            Log.d(TAG, "onActivityStopped.");
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "dadd7000edd578b167433e4b7d2e2ab7") != null) {
            return;
        }

        // A null activity has no runOnUiThread to call, so it is dropped here.
        if (activity == null) {
            return;
        }

        // runOnUiThread runs the block at once when already on the main thread and posts it
        // otherwise, so closing the window and destroying the host both happen on the UI thread.
        activity.runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "c54707c9518ec5507607afb3f1aa17c9") != null) {
                    return;
                }
                if (listenActivity == activity) {
                    Log.d(TAG, "onActivityDestroyed.");
                    if (windowView != null) {
                        // The window view is closed before the React host is destroyed for this
                        // activity.
                        windowView.close();
                    }
                    if (reactInstanceManager != null) {
                        reactInstanceManager.onHostDestroy(activity);
                    }
                }
            }
        });
    }
}
