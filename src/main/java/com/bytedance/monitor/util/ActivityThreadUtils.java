/*
 * Reaches the hidden ActivityThread by reflection: getActivityThread calls its static
 * currentActivityThread, and getActivityThreadHandler reads that object's mH field. Any failure on
 * either path gives null rather than an exception.
 */
package com.bytedance.monitor.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** The process's ActivityThread and its main handler (mH), found by reflection; null if not. */
public final class ActivityThreadUtils {
    private ActivityThreadUtils() {
    }

    public static Object getActivityThread() {
        try {
            Class<?> cls = Class.forName("android.app.ActivityThread");
            Method current = cls.getDeclaredMethod("currentActivityThread");
            current.setAccessible(true);
            return current.invoke(null);
        } catch (Throwable e) {
            return null;
        }
    }

    public static Object getActivityThreadHandler() {
        Object activityThread = getActivityThread();
        // With no thread object there is nothing to read mH from, so the null is passed on.
        if (activityThread == null) {
            return null;
        }
        try {
            Field mH = activityThread.getClass().getDeclaredField("mH");
            mH.setAccessible(true);
            return mH.get(activityThread);
        } catch (Throwable e) {
            return null;
        }
    }
}
