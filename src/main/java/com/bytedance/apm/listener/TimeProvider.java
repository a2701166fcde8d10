/*
 * Clock abstraction whose currentTime returns the time as a long.
 */
package com.bytedance.apm.listener;

public interface TimeProvider {
    long currentTime();
}
