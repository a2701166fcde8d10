/*
 * Finds the name of the calling process, with a fallback for older Android versions.
 */
package com.eldanex.gamesdk.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

/**
 * Name of the process the code runs in.
 */
public class WLProcessUtils {
    public static String getCurrentProcessName(Application application) {
        // From Android P the framework gives the name directly; before that the running processes
        // are scanned for the one whose pid matches this process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        ActivityManager manager = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        // Reached when no entry matched or the list was unavailable; the package name is Android's
        // default name for an app's main process.
        return application.getPackageName();
    }
}
