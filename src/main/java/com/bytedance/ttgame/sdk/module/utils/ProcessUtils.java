/*
 * Finds the current process name and compares it with the main process name. getProcessName
 * resolves the name once and caches it in a static field that the other checks reuse.
 * changeMainRunningProcessName replaces the package name as the main process name that
 * isInMainProcess compares against.
 */
package com.bytedance.ttgame.sdk.module.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Process;
import java.util.List;

/** Which process the code runs in. */
public class ProcessUtils {
    private static volatile String processName;
    private static volatile String mainProcessName;

    /** Names the app's main process, for apps whose main process is not named after the package. */
    public static void changeMainRunningProcessName(String name) {
        mainProcessName = name;
    }

    public static String getProcessName(Context context) {
        // After the first resolved name the context is ignored; a null result is not cached, so
        // the lookup runs again on the next call.
        if (processName != null) {
            return processName;
        }
        String name = Application.getProcessName();
        if (name == null && context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> infos = am == null ? null : am.getRunningAppProcesses();
            if (infos != null) {
                // There is no break, so when several entries carry this pid, the last one wins.
                for (ActivityManager.RunningAppProcessInfo info : infos) {
                    if (info.pid == Process.myPid()) {
                        name = info.processName;
                    }
                }
            }
        }
        if (name == null && context != null) {
            name = context.getPackageName();
        }
        processName = name;
        return name;
    }

    public static boolean isInMainProcess(Context context) {
        String name = getProcessName(context);
        // Example: with no override and package com.example, process com.example matches while
        // com.example:push does not.
        return name != null && name.equals(mainProcessName != null ? mainProcessName : context.getPackageName());
    }

    public static boolean isInThanosHunterProcess(Context context) {
        String name = getProcessName(context);
        // Matches any process name ending in :hunter, such as com.example:hunter.
        return name != null && name.endsWith(":hunter");
    }

    public static boolean isDebuggable(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void killCurrentProcess() {
        Process.killProcess(Process.myPid());
    }
}
