/*
 * Follows activity lifecycles across the Application. Created activities are appended to a static
 * list and removed when destroyed. Those implementing PraiseCallback are registered with
 * PraiseManager at creation and unregistered at destruction.
 */
package com.bytedance.praisedialoglib.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.bytedance.praisedialoglib.callback.PraiseCallback;
import com.bytedance.praisedialoglib.manager.PraiseManager;

import java.util.LinkedList;

/**
 * 监听Activity的生命周期
 */

public final class ActivityTracker {
    /**
     * Ordered by creation, oldest first; holds every created activity not yet destroyed, visible
     * or not.
     */
    private static LinkedList<Activity> activityStack = new LinkedList<>();

    public static void registerActivityTracking(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (activity instanceof PraiseCallback) {
                    PraiseManager.getInstance().registerCallback((PraiseCallback) activity);
                }
                activityStack.add(activity);
            }
            @Override
            public void onActivityStarted(Activity activity) {

            }
            @Override
            public void onActivityResumed(Activity activity) {

            }
            @Override
            public void onActivityPaused(Activity activity) {

            }
            @Override
            public void onActivityStopped(Activity activity) {

            }
            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }
            @Override
            public void onActivityDestroyed(Activity activity) {
                // Unregistering goes by class, so destroying any instance of a class drops that
                // class's entry, even if another instance registered it.
                if (activity instanceof PraiseCallback) {
                    PraiseManager.getInstance().unregisterCallback((PraiseCallback) activity);
                }
                activityStack.remove(activity);
            }
        });
    }

    /**
     * Returns the most recently created activity still alive, or null before any creation or once
     * all are destroyed.
     */
    public static Activity getTopActivity() {
        if (!activityStack.isEmpty()) {
            return activityStack.getLast();
        }
        return null;
    }
}
