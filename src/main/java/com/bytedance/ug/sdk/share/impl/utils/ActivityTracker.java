/*
 * Keeps a process-wide list of live activities by hooking the application's lifecycle callbacks,
 * so other code can ask for the most recently created activity that is not yet destroyed.
 * registerActivityTracker has to be called with the Application before getCurrentActivity can
 * return anything; until then the list stays empty. Created activities are appended and destroyed
 * ones removed, while start and stop events go to ActivityStateManager. Each non-empty method
 * first offers the call to PatchProxy and skips its own body when that returns a result.
 */
package com.bytedance.ug.sdk.share.impl.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.ViewTreeObserver;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.LinkedList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * activity栈管理
 */
public final class ActivityTracker {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Ordered oldest-created first, and the tail is what getCurrentActivity returns; entries stay
     * referenced until onActivityDestroyed removes them.
     */
    private static LinkedList<Activity> activityStack = new LinkedList<>();

    static public void registerActivityTracker(Application app){
        // A non-null result means a patch handled this call, so no callbacks get registered here.
        if (PatchProxy.proxy(new Object[]{app}, null, patchRedirect, true, "1139214900e815d36ec8692f66097cff") != null) {
            return;
        }
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public static ChangeQuickRedirect changeQuickRedirect;
            ConcurrentHashMap<String, ViewTreeObserver.OnWindowFocusChangeListener> windowFocusListeners = new ConcurrentHashMap<>();
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle){
                if (PatchProxy.proxy(new Object[]{activity, bundle}, this, changeQuickRedirect, false, "8d17a696d839efee5eda20c9867df409") != null) {
                    return;
                }
                try {
                    // Removing first keeps each activity in the list at most once and moves a
                    // repeated one to the tail, making it current.
                    activityStack.remove(activity);
                    activityStack.add(activity);
                }catch (Throwable e){

                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "510cecac477c85916879b55aaabf48b1") != null) {
                    return;
                }
                // Start and stop go to ActivityStateManager rather than the list, so list order
                // reflects creation, not which activity is in front.
                com.bytedance.ug.sdk.share.impl.manager.ActivityStateManager.getInstance().onActivityStarted(activity);
            }

            @Override
            public void onActivityResumed(Activity activity){

            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "d53bd7fd710b5f6fefd36c0217a88ed1") != null) {
                    return;
                }
                com.bytedance.ug.sdk.share.impl.manager.ActivityStateManager.getInstance().onActivityStopped(activity);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle){

            }

            @Override
            public void onActivityDestroyed(Activity activity){
                if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "b971ea20eb8aca167ebfcc28d63aa61b") != null) {
                    return;
                }
                try{
                    // Removing the destroyed activity lets the one before it become current again;
                    // an activity not in the list leaves it unchanged.
                    activityStack.remove(activity);
                }
                catch (Throwable e){

                }
            }

            @Override
            public void onActivityPaused(Activity activity){

            }
        });
    }

    static public Activity getCurrentActivity(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "62c4da427868a2b2dfed990db462d0e5");
        if (result != null) {
            return (Activity) result.result;
        }
        // Example: A then B created, B destroyed, returns A; with no live activity it returns
        // null.
        return activityStack.isEmpty() ? null : activityStack.getLast();
    }

}
