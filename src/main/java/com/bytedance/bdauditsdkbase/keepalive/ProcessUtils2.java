/*
 * Finds the name of the current process and classifies the process by that name. processName is a
 * static cache shared by all methods: getProcessName fills it from ActivityManager or from /proc,
 * resolveProcessName recomputes it on every call, and isMainProcess and isOtherProcess resolve it
 * first only when it is empty. The checks compare it with the package name and with fixed suffixes
 * added to it.
 */
package com.bytedance.bdauditsdkbase.keepalive;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.List;

public class ProcessUtils2 {
    /**
     * A null or empty value means the name is not resolved yet, so a failed lookup is tried again
     * on the next call.
     */
    private static String processName = null;
    public static ChangeQuickRedirect patchRedirect;

    /**
     * 获取进程名
     *
     * @param context 上下文
     * @return 进程的名字
     */
    public static String getProcessName(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "87018d84de75f2f8d5c8292705d6168b");
        if (result != null) {
            return (String) result.result;
        }
        // Any non-empty cached value is returned, including one set by resolveProcessName.
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        try {
            int pid = android.os.Process.myPid();
            ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = mActivityManager.getRunningAppProcesses();
            // Matches the running entry by pid. If the list is null, the for-each throws; the
            // exception is caught below and the method falls through to the /proc read.
            for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcessInfoList) {
                if (appProcess.pid == pid) {
                    processName = appProcess.processName;
                    return processName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when no entry matched or when the lookup threw.
        processName = readProcessNameFromCmdline();
        return processName;
    }

    /**
     * Returns the first NUL-terminated token of /proc/<pid>/cmdline, or null on any error.
     */
    private static String readProcessNameFromCmdline() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "6915aa8a8d19ea74d66b03491b5d3b8d");
        if (result != null) {
            return (String) result.result;
        }
        BufferedReader cmdlineReader = null;
        try {
            // ISO-8859-1 decodes each byte to exactly one char, so bytes map one-to-one into the
            // builder.
            cmdlineReader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + android.os.Process.myPid() + "/cmdline"), "iso-8859-1"));
            StringBuilder processName = new StringBuilder();
            int c;
            // Stops at a NUL, where read returns 0, or at end of stream (-1). For contents
            // "com.app:push\0" followed by further arguments, the result is "com.app:push".
            while ((c = cmdlineReader.read()) > 0) {
                processName.append((char) c);
            }
            return processName.toString();
        } catch (Throwable e) {
            return null;
        } finally {
            if (cmdlineReader != null) {
                try {
                    cmdlineReader.close();
                } catch (Exception ignore) {
                }
            }
        }
    }

    /**
     * Unlike getProcessName, this ignores the cache and overwrites it on every call.
     */
    public static String resolveProcessName(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "46c476ea70022c83cae699ecb4dec39a");
        if (result != null) {
            return (String) result.result;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From Android P the platform gives the name directly, without scanning running
            // processes.
            processName = Application.getProcessName();
        } else {
            processName = getProcessName(context);
        }
        return processName;
    }

    /**
     * 判断是不是入口进程
     */
    public static boolean isMainProcess(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "0846b097c4ce7c00cc6e0fd8803114f0");
        if (result != null) {
            return (Boolean) result.result;
        }
        if (TextUtils.isEmpty(processName)) {
            resolveProcessName(context);
        }
        // With package "com.app", this is true only for the process "com.app"; "com.app:push"
        // gives false.
        return TextUtils.equals(context.getPackageName(), processName);
    }

    /**
     * 判断是不是其他进程
     */
    public static boolean isOtherProcess(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "1e60377b5e93920184329e356a067a88");
        if (result != null) {
            return (Boolean) result.result;
        }
        if (TextUtils.isEmpty(processName)) {
            resolveProcessName(context);
        }
        String pkgName = context.getPackageName();
        // A process named with any of these four suffixes, or with the bare package name, is not
        // counted as other.
        String pushProcessName = pkgName + ":push";
        String pushserviceProcessName = pkgName + ":pushservice";
        String feedbackProcessName = pkgName + ":feedbacker";
        String bdauditProcessName = pkgName + ":bdaudit";

        // If the name is still null after resolving, none of the equals checks match, so the
        // method returns true. "com.app:remote" also returns true.
        return !TextUtils.equals(pkgName, processName) &&
                !TextUtils.equals(pushProcessName, processName) &&
                !TextUtils.equals(pushserviceProcessName, processName) &&
                !TextUtils.equals(feedbackProcessName, processName) &&
                !TextUtils.equals(bdauditProcessName, processName);
    }

}
