/*
 * Stands in for system package-query, job-scheduling and exact-alarm calls, deciding per call
 * whether to return a blocked result or hand the call on through Sedna.invokeOriginal. Package
 * queries depend on the static grantApplist flag, so results stay blocked until
 * setGrantApplist(true) has been called. Job and alarm calls depend on getAntiKeepAlive, which is
 * re-evaluated on every call from the cached config and the device brand.
 */
package com.bytedance.ttgame.module.compliance.impl.permission.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.cache.ICacheService;
import com.sedna.Sedna;

import gsdk.impl.compliance.permission.PermissionLogger;

import java.util.List;
import java.util.Locale;

// Replacements for system calls: package queries are blocked until the app-list permission is granted,
// and job/alarm scheduling is skipped while anti-keep-alive is active.
public class PermissionHook {
    private static String processName;
    /**
     * Shared by all three package-query hooks and starts false.
     */
    public static boolean grantApplist;
    public static String KEEPALIVE = "gsdk_keepalive";
    public static String TAG = "PermissionProxy";

    /** Hot-fix redirect the alarm hooks in common.util.SystemCompat/AlarmCompat look up. */
    public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;

    public static void setGrantApplist(Boolean isPermisson) {
        grantApplist = isPermisson;
    }

    public static boolean getAntiKeepAlive() {
        boolean antiKeepAlive = false;
        // An absent entry defaults to true, so anti-keep-alive is off only when the cache stores
        // false for this key.
        boolean antiKeepAliveConfig = ModuleManager.INSTANCE.getService(ICacheService.class).optBoolean(KEEPALIVE, true);
        if (antiKeepAliveConfig) {
            // Even with the config on, the result also needs isGoogle, so on other brands jobs and
            // alarms go through.
            antiKeepAlive = isGoogle();
        }
        return antiKeepAlive;
    }

    public static boolean isGoogle() {
        // The brand is lowercased before comparing, so "Google" matches; a null brand gives false
        // instead of throwing.
        return Build.BRAND == null ? false : TextUtils.equals(Build.BRAND.toLowerCase(Locale.getDefault()), "google");
    }


    public static List<PackageInfo> getInstalledPackagesHook(PackageManager packageManager, int flags) {
        PermissionLogger.debug(TAG, "getInstalledPackages hook ,isAgreeApplistPermission : " + grantApplist);
        if (!grantApplist) {
            // Callers get null rather than an empty list while the permission is withheld.
            return null;
        }
        // Casts whatever invokeOriginal returns to the hooked method's return type.
        return (List<PackageInfo>) Sedna.invokeOriginal();
    }

    public static List<PackageInfo> getInstalledApplications(PackageManager packageManager, int flags) {
        PermissionLogger.debug(TAG, "getInstalledApplications hook ,isAgreeApplistPermission : " + grantApplist);
        if (!grantApplist) {
            return null;
        }
        return (List<PackageInfo>) Sedna.invokeOriginal();
    }

    public static String[] getPackagesForUid(PackageManager manager, int uid) {
        PermissionLogger.debug(TAG, "getPackagesForUid hook ，isAgreeApplistPermission : " + grantApplist);
        if (!grantApplist) {
            return null;
        }
        return (String[]) Sedna.invokeOriginal();
    }




    public static int schedule(JobScheduler job, JobInfo jobInfo) {
        if (getAntiKeepAlive()) {
            PermissionLogger.debug(TAG, "enqueue hook ，antiKeepAlive : true");
            // Returns 0, the value JobScheduler defines as RESULT_FAILURE, so the caller sees the
            // job as not scheduled.
            return 0;
        }
        PermissionLogger.debug(TAG, "enqueue hook ，antiKeepAlive : false");
        return (int) Sedna.invokeOriginal();
    }

    public static int enqueue(JobScheduler job,JobInfo jobInfo, JobWorkItem jobWorkItem) {
        if (getAntiKeepAlive()) {
            PermissionLogger.debug(TAG, "enqueue hook ，antiKeepAlive : true");
            // Same 0 result as schedule; the work item is not queued.
            return 0;
        }
        PermissionLogger.debug(TAG, "enqueue hook ，antiKeepAlive : false");
        return (int) Sedna.invokeOriginal();
    }

    public static void setExactAndAllowWhileIdle(AlarmManager alarmManager, int type, long triggerAtMillis, PendingIntent operation) {
        if (getAntiKeepAlive()){
            PermissionLogger.debug(TAG, "setExactAndAllowWhileIdle hook ，antiKeepAlive : true");
            // Returns without setting the alarm, so the PendingIntent is never fired.
            return;
        }
        PermissionLogger.debug(TAG, "setExactAndAllowWhileIdle hook ，antiKeepAlive : false");
        Sedna.invokeOriginal();
    }

    public static void setExact(AlarmManager alarmManager, int type, long triggerAtMillis, PendingIntent operation) {
        if (getAntiKeepAlive()){
            PermissionLogger.debug(TAG, "setExact hook ，antiKeepAlive : true");
            // Same skip as setExactAndAllowWhileIdle.
            return;
        }
        PermissionLogger.debug(TAG, "setExact hook ，antiKeepAlive : false");
        Sedna.invokeOriginal();
    }
}
