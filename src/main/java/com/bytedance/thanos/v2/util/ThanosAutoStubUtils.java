/*
 * Reads a Boolean meta-data flag from APK archives on disk or from the installed app, and compares
 * that flag between an old and a new APK. The per-archive check turns any failure into false. The
 * installed app's result is computed once and cached in a volatile field guarded by double-checked
 * locking.
 */
package com.bytedance.thanos.v2.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.bytedance.thanos.common.AppEnvironment;

import java.io.File;

public class ThanosAutoStubUtils {
    /**
     * Meta-data key looked up both in archive manifests and in the running app's manifest.
     */
    private final static String NAME_ENABLE_AUTO_STUB = "ENABLE_THANOS_AUTO_STUB";

    /**
     * 判断两个Apk是否都可以开启ThanosAutoStub
     */
    public static boolean canEnableAutoStub(File oldApk,
                                            File newApk) {
        // Both archives must report true; a missing or unparsable file counts as false.
        return isApkEnableAutoStub(oldApk) && isApkEnableAutoStub(newApk);
    }

    /**
     * 判断新老包ThanosAutoStub配置是否一致
     */
    public static boolean isAutoStubCompat(File oldApk,
                                           File newApk) {
        // Compatible means the two flags are equal, so two archives that both lack the flag, or
        // both fail to parse, are also compatible.
        return isApkEnableAutoStub(oldApk) == isApkEnableAutoStub(newApk);
    }

    /**
     * 判断一个Apk是否开启ThanosAutoStub
     */
    public static boolean isApkEnableAutoStub(File apk) {
        // Any failure is caught and yields false: a null PackageInfo for an unparsable archive,
        // null meta-data, or a value that is not a Boolean.
        try {
            PackageInfo packageInfo =
                    AppEnvironment.context.getPackageManager().getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_META_DATA);
            Boolean metaBoolean =
                    (Boolean) (packageInfo.applicationInfo.metaData.get(NAME_ENABLE_AUTO_STUB));
            return metaBoolean != null && metaBoolean;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Null means not yet computed. The field is volatile so that a value stored under the lock is
     * visible to threads reading it outside the lock.
     */
    private volatile static Boolean sCurrentEnvEnableAutoStubCache = null;
    public static boolean isCurrentEnvEnableThanosAutoStub() {
        if (sCurrentEnvEnableAutoStubCache != null) {
            return sCurrentEnvEnableAutoStubCache;
        }
        synchronized (ThanosAutoStubUtils.class) {
            // Re-checks inside the lock so that a thread which waited while another thread filled
            // the cache returns that value instead of computing again.
            if (sCurrentEnvEnableAutoStubCache != null) {
                return sCurrentEnvEnableAutoStubCache;
            }
            sCurrentEnvEnableAutoStubCache = isCurrentEnvEnableThanosAutoStubInner();
            return sCurrentEnvEnableAutoStubCache;
        }
    }

    /**
     * Only NameNotFoundException is caught, and missing metadata yields false. A non-Boolean value
     * throws to the caller, and the cache stays unset, so the next call tries again.
     */
    private static boolean isCurrentEnvEnableThanosAutoStubInner() {
        Context context = AppEnvironment.context;
        try {
            ApplicationInfo applicationInfo =
                    context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo.metaData == null) {
                return false;
            }
            Boolean metaBoolean =
                    (Boolean) (applicationInfo.metaData.get(NAME_ENABLE_AUTO_STUB));
            return metaBoolean != null && metaBoolean;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }
}
