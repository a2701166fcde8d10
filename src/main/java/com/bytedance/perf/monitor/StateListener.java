/*
 * Callback receiving a time and whether the state is active.
 */
package com.bytedance.perf.monitor;

public interface StateListener {
    void onStateChanged(long curTime, boolean active);
}
