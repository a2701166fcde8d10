/*
 * Finds the current process's name and caches it in a static field after a successful lookup. It
 * asks Application.getProcessName first and, when that returns null, searches the running
 * processes for the one whose pid matches this process. A null result is not cached, so the next
 * call looks again.
 */
package com.bytedance.crash.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import java.util.List;

/** Name of the running process. */
public class ProcessUtils {
    private static String sProcessName;

    public static String getProcessName(Context context) {
        if (sProcessName != null) {
            return sProcessName;
        }
        String name = Application.getProcessName();
        if (name == null && context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == Process.myPid()) {
                        name = info.processName;
                    }
                }
            }
        }
        sProcessName = name;
        return name;
    }
}
