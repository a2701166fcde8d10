/*
 * Two no-argument callbacks, onStart and onStop, for start and stop notifications.
 */
package com.bytedance.apm.listener;

public interface LifecycleListener2 {
    void onStart();

    void onStop();
}
