package com.ss.android.deviceregister.utils;

import android.app.ActivityManager;

/** Whether this run may ask the device for ids at all. */
public class DeviceRomUtils {
    /** A monkey run drives the app at random; it asks no vendor service for ids. */
    public static boolean isRestricted() {
        return ActivityManager.isUserAMonkey();
    }
}
