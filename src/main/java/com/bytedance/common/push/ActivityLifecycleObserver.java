/*
 * Tracks whether any of the app's activities is started, and passes every activity lifecycle event
 * on to registered callbacks. One shared instance is registered with the Application through
 * attach. After that, the platform calls its overrides: on start and stop they update a
 * started-activity counter, and every override then forwards the event to each callback in
 * registration order. isBackground reads that counter, so it is true before attach and until the
 * first activity starts.
 */
package com.bytedance.common.push;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows the app's activities: background while none is started. Registered callbacks hear every
 * activity event; attach(application) starts observing.
 */
public final class ActivityLifecycleObserver extends SimpleActivityLifecycleCallbacks {
    private static final ActivityLifecycleObserver INSTANCE = new ActivityLifecycleObserver();

    /**
     * Copy-on-write, so a callback can be added while an event is being forwarded; the loop sees a
     * snapshot. addIfAbsent keeps a callback from being added twice.
     */
    private final CopyOnWriteArrayList<Application.ActivityLifecycleCallbacks> callbacks = new CopyOnWriteArrayList<>();
    /**
     * Number of activities started and not yet stopped; volatile so isBackground sees the latest
     * count from any thread.
     */
    private volatile int started;
    private volatile boolean attached;

    public static ActivityLifecycleObserver getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized with the attached flag, so concurrent calls register with the Application only
     * once; a later call, even with another Application, does nothing.
     */
    public synchronized void attach(Application application) {
        if (!attached) {
            application.registerActivityLifecycleCallbacks(this);
            attached = true;
        }
    }

    public boolean isBackground() {
        return started <= 0;
    }

    public void registerCallbacks(Application.ActivityLifecycleCallbacks cb) {
        callbacks.addIfAbsent(cb);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Counted before forwarding, so callbacks already see the app as foreground. Example: A
        // starts (1), B starts (2), A stops (1), and the app is still foreground.
        started++;
        for (Application.ActivityLifecycleCallbacks cb : callbacks) cb.onActivityStarted(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Decremented before forwarding, so a callback hearing the last stop already sees
        // isBackground as true.
        started--;
        for (Application.ActivityLifecycleCallbacks cb : callbacks) cb.onActivityStopped(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        for (Application.ActivityLifecycleCallbacks cb : callbacks) cb.onActivityResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (Application.ActivityLifecycleCallbacks cb : callbacks) cb.onActivityPaused(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        for (Application.ActivityLifecycleCallbacks cb : callbacks) cb.onActivityCreated(activity, savedInstanceState);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        for (Application.ActivityLifecycleCallbacks cb : callbacks) cb.onActivitySaveInstanceState(activity, outState);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        for (Application.ActivityLifecycleCallbacks cb : callbacks) cb.onActivityDestroyed(activity);
    }
}
