/*
 * Callbacks for six activity lifecycle stages, from creation to destruction, each receiving the
 * activity concerned.
 */
package com.bytedance.apm6.service.lifecycle;

import android.app.Activity;

public interface ActivityLifecycleListener {
    void onActivityCreated(Activity activity);

    void onActivityStarted(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityStopped(Activity activity);

    void onActivityDestroyed(Activity activity);
}
