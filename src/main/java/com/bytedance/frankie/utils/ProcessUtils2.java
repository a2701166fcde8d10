/*
 * Finds the current process's name and classifies the process by it. Two lookup chains share the
 * static cachedProcessName. resolveProcessName tries Application.getProcessName, then
 * ActivityThread through reflection, then /proc/<pid>/cmdline, then ActivityManager.
 * getProcessName tries ActivityManager first and then /proc. The first non-empty name either chain
 * stores is returned by both afterwards, while a null or empty result is treated as uncached, so
 * the next call retries. isSpecialProcess and isMainProcess both work from getProcessName.
 */
package com.bytedance.frankie.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.frankie.Frankie;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.List;

public class ProcessUtils2 {
    /**
     * These are matched with endsWith. VIVO_SMP_SUFFIX has no leading colon, so it matches any
     * name ending in "vivo:smp".
     */
    public static final String PUSH_SUFFIX = ":push";
    public static final String PUSH_SERVICE_SUFFIX = ":pushservice";
    public static final String SANDBOXED_PROCESS_SUFFIX = ":sandboxed_process1";
    public static final String STHENO_RESTART_SUFFIX = ":stheno_restart";
    public static final String VIVO_SMP_SUFFIX = "vivo:smp";
    public static final String PRIVACY_SERVICE_SUFFIX = ":privacyservice";

    /**
     * Returns false when the name cannot be found.
     */
    public static boolean isSpecialProcess(Context context) {
        String procName = getProcessName(context);
        if (procName == null) {
            return false;
        }
        return procName.endsWith(PUSH_SUFFIX)
                || procName.endsWith(PUSH_SERVICE_SUFFIX)
                || procName.endsWith(SANDBOXED_PROCESS_SUFFIX)
                || procName.endsWith(STHENO_RESTART_SUFFIX)
                || procName.endsWith(VIVO_SMP_SUFFIX)
                || procName.endsWith(PRIVACY_SERVICE_SUFFIX);
    }

    /**
     * Returns true only for a name with no colon that equals the package name. For example, with
     * package "com.x", "com.x" gives true, "com.x:push" gives false, and null gives false.
     */
    public static boolean isMainProcess(Context context) {
        String procName = getProcessName(context);

        // a name containing ':' belongs to a sub process
        if (procName != null && procName.contains(":")) {
            return false;
        }

        return procName != null && procName.equals(context.getPackageName());
    }



    /**
     * Any failure, including one while getting the application, is logged and yields "" instead of
     * null.
     */
    public static String currentProcessName() {
        try {
            Context context = Frankie.getInstance().getApplication();
            return resolveProcessName(context);
        } catch (Throwable t) {
            Log.e("Frankie", "getCurProcessName", t);
        }
        return "";
    }

    /**
     * Shared by both lookup chains without synchronization. Concurrent first calls may each run a
     * lookup, and the last write is the one kept.
     */
    private static String cachedProcessName;
    public static String resolveProcessName(Context context) {
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }

        // Each source is tried only when the previous one gave null or "", and every result is
        // stored before it is checked.
        cachedProcessName = getProcessNameFromApi28();
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }
        cachedProcessName = getProcessNameFromActivityThread();
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }
        cachedProcessName = getProcessNameFromProc();
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }
        // The last source's result is stored even when it is null, so a later call starts the
        // chain again.
        cachedProcessName = getProcessNameFromActivityManager(context);
        return cachedProcessName;
    }

    /**
     * 从API 28中获取当前进程名
     */
    private static String getProcessNameFromApi28() {
        // Application.getProcessName exists only from P upward. On older levels this returns null
        // without trying.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                return Application.getProcessName();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    private static String getProcessNameFromActivityThread() {
        String processName = null;
        try {
            // Loads ActivityThread without initializing it and calls its static currentProcessName
            // through reflection.
            Class<?> activityThreadCls = Class.forName("android.app.ActivityThread", false,
                    Application.class.getClassLoader());
            Method method = activityThreadCls.getDeclaredMethod("currentProcessName");
            method.setAccessible(true);
            Object result = method.invoke(null);
            // A null or non-String result leaves processName null.
            if (result instanceof String) {
                processName = (String) result;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return processName;
    }

    private static String getProcessNameFromActivityManager(Context context) {
        if (context == null) {
            return null;
        }
        // The running process is found by matching its pid in the list of running app processes.
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            List<ActivityManager.RunningAppProcessInfo> procList = activityManager.getRunningAppProcesses();
            if (procList != null) {
                for (ActivityManager.RunningAppProcessInfo info : procList) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        }
        return null;
    }



    public static String getCurProcessName() {
        try {
            Context context = Frankie.getInstance().getApplication();
            return getProcessName(context);
        } catch (Throwable t) {
            Log.e("Frankie", "getCurProcessName", t);
        }
        return "";
    }

    public static String getProcessName(Context context) {
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }
        try {
            int pid = android.os.Process.myPid();
            ActivityManager activityManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            // If getRunningAppProcesses returns null, the loop throws, the exception is caught,
            // and the lookup falls through to /proc.
            for (ActivityManager.RunningAppProcessInfo processInfo : activityManager
                    .getRunningAppProcesses()) {
                if (processInfo.pid == pid) {
                    cachedProcessName = processInfo.processName;
                    return cachedProcessName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // try to get process name from /proc/{pid}/cmdline if get failed from ActivityManager
        cachedProcessName = getProcessNameFromProc();
        return cachedProcessName;
    }

    private static String getProcessNameFromProc() {
        BufferedReader cmdlineReader = null;
        try {
            // Reads in ISO-8859-1 so each byte maps to exactly one char.
            cmdlineReader = new BufferedReader(new InputStreamReader(
                    new FileInputStream("/proc/" + android.os.Process.myPid()
                            + "/cmdline"), "iso-8859-1"));
            int c;
            StringBuilder processName = new StringBuilder();
            // Reading stops at the first zero byte or at end of file, so only the text before the
            // first NUL is kept. For example, "com.x:push\0..." yields "com.x:push", and an empty
            // file yields "", which callers treat as not found.
            while ((c = cmdlineReader.read()) > 0) {
                processName.append((char) c);
            }
            return processName.toString();
        } catch (Throwable e) {
            if (cmdlineReader != null) {
                try {
                    cmdlineReader.close();
                } catch (Exception e1) {
                    // do nothing
                }
            }
        } finally {
            if (cmdlineReader != null) {
                try {
                    cmdlineReader.close();
                } catch (Exception e) {
                    // do nothing
                }
            }
        }
        // Returns null only when opening or reading the file throws.
        return null;
    }
}
