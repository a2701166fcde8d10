/*
 * Finds the foreground Activity by reflecting into the platform's hidden ActivityThread class. It
 * gets the current ActivityThread, reads its private mActivities map, and returns the activity
 * held by the first record whose paused flag is false. Before any of that, the Robust PatchProxy
 * may supply a replacement result.
 */
package com.bytedance.thanos.common.util;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;

public class ActivityUtils {
    public static ChangeQuickRedirect patchRedirect;

    // Returns the first activity record in ActivityThread that is not paused, or null.
    public static Activity getCurrentActivity() {
        // When PatchProxy returns a result for patchRedirect, that result is returned and the
        // reflective lookup is skipped.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "6daa3e8029a36da2d800215ac4de4f3b");
        if (proxy != null) {
            return (Activity) proxy.result;
        }
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            // The map's own iteration order decides which record wins when more than one is
            // unpaused.
            for (Object record : ((Map) activitiesField.get(activityThread)).values()) {
                Class recordClass = record.getClass();
                Field pausedField = recordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(record)) {
                    Field activityField = recordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    return (Activity) activityField.get(record);
                }
            }
        } catch (ClassNotFoundException e) {
            // Each reflective failure is printed and then falls through to the null return.
            // Callers therefore get null both when no activity is unpaused and when the lookup
            // fails.
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return null;
    }
}
