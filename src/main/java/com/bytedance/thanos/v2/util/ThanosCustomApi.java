/*
 * Restarts the app in two stages: restartApp reports the first request, then after a fixed 500 ms
 * on the main thread it stops the hunter service, kills the other processes and stops all services
 * before calling invokeMLBBRestart. That method calls a static method of another class by
 * reflection. The caller's delay does not set the 500 ms wait; it is passed on to the reflected
 * method.
 */
package com.bytedance.thanos.v2.util;

import android.app.Activity;
import android.util.Log;

import com.bytedance.thanos.common.AppEnvironment;
import com.bytedance.thanos.common.monitor.MonitorReporter;
import com.bytedance.thanos.common.util.ProcessUtils2;
import com.bytedance.thanos.common.util.ThreadUtils;
import com.bytedance.thanos.hunter.HunterService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Method;

public class ThanosCustomApi {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static flag, so only the first restartApp call in the process logs and reports.
     */
    private static boolean mAlreadyReportRestartInvoke = false;

    public static void restartApp(final Activity activity, final int delay) {
        // A non-null PatchProxy result means the call was handled there, so the rest is skipped;
        // each method in this file starts with this check.
        if (PatchProxy.proxy(new Object[]{activity, Integer.valueOf(delay)}, null, changeQuickRedirect, true, "c6d93b66df66c9a32c1766dbb0150caa") != null) {
            return;
        }
        if (!mAlreadyReportRestartInvoke) {
            Log.i("gsdk_thanos", "invoke custom restart");
            MonitorReporter.reportRestartApp("restart_app_invoked", null);
            mAlreadyReportRestartInvoke = true;
        }
        ThreadUtils.postToMainThreadDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.lang.Runnable
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "6b837d6d9c764642d14bcffb801ee240") != null) {
                    return;
                }
                Log.i("gsdk_thanos", "invoke custom real restart");
                HunterService.stopHunterService();
                ProcessUtils2.killOtherProcessesExcept(AppEnvironment.context, "restart");
                ProcessUtils2.stopAllServices();
                // The delay passes through unchanged: restartApp(a, 3000) waits 500 ms here, then
                // hands 3000 to the reflected method.
                ThanosCustomApi.invokeMLBBRestart(activity, delay);
            }
        }, 500L);
    }

    public static void invokeMLBBRestart(Activity activity, int delay) {
        if (PatchProxy.proxy(new Object[]{activity, Integer.valueOf(delay)}, null, changeQuickRedirect, true, "2e4f210b52d8ed89349902805ad19cea") != null) {
            return;
        }
        try {
            // The restart itself is done by the game's Unity plugin, looked up by reflection
            Method method = Class.forName("com.moba.unityplugin.AndroidUtile").getDeclaredMethod("ReStartByThanos", Activity.class, Integer.TYPE);
            method.setAccessible(true);
            method.invoke(null, activity, Integer.valueOf(delay));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
