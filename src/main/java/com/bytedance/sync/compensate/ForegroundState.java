/*
 * Reports whether the app is in the foreground, used to choose request intervals.
 */
package com.bytedance.sync.compensate;

public interface ForegroundState {
    boolean isForeground();
}
