/*
 * Registers lifecycle listeners and reports whether the app is in the foreground.
 */
package com.bytedance.apm6.service.lifecycle;

public interface LifecycleManager {
    void register(ActivityLifecycleListener listener);
    void unregister(ActivityLifecycleListener listener);

    boolean isForeground();

    String getName();
}
