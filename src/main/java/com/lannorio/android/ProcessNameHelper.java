/*
 * Finds the name of the current process and caches the first non-empty answer in a static field.
 * getProcessName tries up to three sources in order. First comes Application.getProcessName on API
 * 28 and above. Next is a reflective call to ActivityThread.currentProcessName. Last is a scan of
 * the running app processes for this process id. Each source yields null when it cannot answer, so
 * the chain moves on to the next one.
 */
package com.lannorio.android;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.lang.reflect.Method;
import java.util.List;

/**
 * 获取当前进程名
 *
 */
public class ProcessNameHelper {

    /**
     * Only a non-empty value short-circuits later calls; a null stored here makes the next call
     * try all sources again.
     */
    private static String cachedProcessName;

    public static String getCurrentProcessName() {
        String currentProcessName = null;

        try {
            // Passing false loads the class without running its static initializers.
            Class<?> activityThread = Class.forName("android.app.ActivityThread", false, Application.class.getClassLoader());
            Method getProcessName
                    = activityThread.getDeclaredMethod("currentProcessName");
            // Lets the call go through even if the method is not publicly accessible.
            getProcessName.setAccessible(true);
            // The method is static, so it is invoked with a null receiver.
            Object object = getProcessName.invoke(null);

            if (object instanceof String) {
                currentProcessName = (String) object;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return currentProcessName;
    }

    @Nullable
    public static String getProcessName(@Nullable Context context) {
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }

        cachedProcessName = getProcessNameFromApplication();
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }

        cachedProcessName = getCurrentProcessName();
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }

        // The last fallback's result is cached and returned even when it is null.
        cachedProcessName = getProcessNameFromActivityManager(context);

        return cachedProcessName;
    }

    /**
     * 获取当前 Application 的运行进程名称
     *
     * @return null if failed
     */
    @Nullable
    public static String getProcessNameFromApplication() {
        String processName = null;

        // Application.getProcessName exists only from API 28 (P); earlier versions get null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            processName = Application.getProcessName();
        }

        return processName;
    }

    /**
     * 获取正在运行的进程名
     *
     * @param context       上下文对象
     * @return null if failed
     */
    @Nullable
    public static String getProcessNameFromActivityManager(@Nullable Context context) {
        if (context == null) {
            return null;
        }

        // The process id is matched against each running app process to find this process's entry.
        int pid = android.os.Process.myPid();
        android.app.ActivityManager activityManager = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String processName = null;
        if (activityManager != null) {
            try {
                List<android.app.ActivityManager.RunningAppProcessInfo> appProcessList = activityManager.getRunningAppProcesses();
                // With a null list, or no matching pid, the name stays null.
                if (appProcessList != null) {
                    for (android.app.ActivityManager.RunningAppProcessInfo appProcess : appProcessList) {
                        if (appProcess.pid == pid) {
                            processName = appProcess.processName;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable e) {
                // ignored
            }
        }
        return processName;
    }
}
