package com.bytedance.crashthanos;

/**
 * Told when the guard changes state (a CrashConstants.ErrorCodes value), with the number of
 * launches in a row that crashed.
 */
public interface CrashObserver {
    void onStateChanged(int state, int launchCrashCount);
}
