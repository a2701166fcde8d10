/*
 * Gathers memory figures: total device RAM from /proc/meminfo and, for the current process, a JSON
 * object of PSS values, Java heap sizes and native heap figures. getMemoryInfoJson delegates to
 * collectMemoryInfo and turns a null result into an empty string, while forceGc asks the runtime
 * to collect garbage. Errors are logged through GPMMonitor and reported as 0 or "" instead of
 * thrown.
 */
package com.bytedance.frameworks.gpm.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.os.Process;

import com.bytedance.frameworks.gpm.GPMMonitor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import org.json.JSONObject;

public class RAMUtil {
    public static ChangeQuickRedirect patchRedirect;

    public static int getTotalMemory() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "7114ef3640f48e8314d04e8294f560bd");
        if (patchProxyResult != null) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        int result = 0;
        FileReader fr = null;
        BufferedReader reader = null;
        try {
            fr = new FileReader("/proc/meminfo");
            reader = new BufferedReader(fr);
            // The first line of /proc/meminfo is normally MemTotal in kB, e.g. "MemTotal: 3809148
            // kB" gives 3809148; an empty file gives a null line, which parseIntPrefix turns into
            // 0.
            result = IoUtil.parseIntPrefix(reader.readLine());
        } catch (IOException e) {
            GPMMonitor.loge("ram size:" + e.toString());
        } finally {
            IoUtil.closeQuietly(fr);
            IoUtil.closeQuietly(reader);
        }

        return result;
    }

    public static String getMemoryInfoJson(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "a03e38656a87e286fbf66eb39610dc1e");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        if (context == null) {
            return "";
        }

        JSONObject result = collectMemoryInfo(context);
        // collectMemoryInfo returns null for a missing ActivityManager or any failure, which
        // becomes "".
        return result == null ? "" : result.toString();
    }

    private static JSONObject collectMemoryInfo(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "5b1caeeb56386a5df9c9a12a5b929182");
        if (patchProxyResult != null) {
            return (JSONObject) patchProxyResult.result;
        }
        if (context == null) {
            return null;
        }

        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager == null) {
                return null;
            }
            Debug.MemoryInfo memoryInfo = null;
            // Only the current process is requested, so index 0 of the returned array is its
            // entry; PSS values are in kB.
            Debug.MemoryInfo[] memInfo = activityManager.getProcessMemoryInfo(new int[]{Process.myPid()});

            JSONObject result = new JSONObject();
            result.put("totalPss", memInfo[0].getTotalPss());
            result.put("dalvikPss", memInfo[0].dalvikPss);
            result.put("nativePss", memInfo[0].nativePss);

            // Runtime sizes are in bytes and divided by 1024 to match the kB PSS values, e.g.
            // 33554432 bytes becomes 32768.
            final long jvmTotal = Runtime.getRuntime().totalMemory()/1024L;
            final long jvmFree = Runtime.getRuntime().freeMemory()/1024L;
            final long jvmUsed = jvmTotal - jvmFree;
            result.put("jvmTotal", jvmTotal);
            result.put("jvmFree", jvmFree);
            result.put("jvmUsed", jvmUsed);

            // From API 29 the same PSS fields are also read through Debug.getMemoryInfo and stored
            // under keys ending in "Debug".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                memoryInfo = new Debug.MemoryInfo();
                Debug.getMemoryInfo(memoryInfo);
                result.put("totalPssDebug", memoryInfo.getTotalPss());
                result.put("dalvikPssDebug", memoryInfo.dalvikPss);
                result.put("nativePssDebug", memoryInfo.nativePss);
            }

            // Both values come from native methods and are stored as returned, with no unit
            // conversion.
            result.put("managed_heap_used", getManagedHeapUsedSize());
            result.put("managed_heap_heap", getManagedHeapSize());

            return result;
        } catch (Throwable e) {
            GPMMonitor.loge("memory usage:" + e.toString());
        }

        // Reached after any Throwable, such as an empty memory info array, which is logged first.
        return null;
    }

    public static void forceGc() {
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, "4268ffeca12ce3107decd6539ec52ea4") != null) {
            return;
        }
        try {
            // The second gc collects objects whose finalizers ran in runFinalization; errors are
            // ignored.
            System.gc();
            System.runFinalization();
            System.gc();
        } catch (Throwable e) {
            //ignore
        }
    }

    static native int getManagedHeapUsedSize();

    static native int getManagedHeapSize();
}
