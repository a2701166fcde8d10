/*
 * Reports the current launch type as a plain int value.
 */
package com.ss.android.ugc.quota.launch;

public interface LaunchTypeProvider {
    int getLaunchType();
}
