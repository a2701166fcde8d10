/*
 * Implements every ActivityLifecycleListener callback as a no-op, so a subclass overrides only the
 * events it needs.
 */
package com.bytedance.apm6.service.lifecycle;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;

public class ActivityLifecycleAdapter implements ActivityLifecycleListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Every body here is empty, so events that are not overridden are silently ignored.
     */
    @Override
    public void onActivityCreated(Activity activity) {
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
    public void onActivityDestroyed(Activity activity) {
    }
}
