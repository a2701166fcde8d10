/*
 * Lazily builds one process-wide snapshot of the running package: its name plus the identity,
 * version code, version name and code path of the current apk and of its base apk. getInstance
 * creates it once under double-checked locking, and newInstance reads the package manager and
 * computes identities with ApkIdentity. When HotUpdateChecker reports a hot update, the base
 * values come from the package info that HotUpdatePackageUtils returns; otherwise they come from
 * the same package info as the current values.
 */
package com.bytedance.thanos.hunter.bean;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.bytedance.apkidentity.ApkIdentity;
import com.bytedance.thanos.common.AppEnvironment;
import com.bytedance.thanos.common.util.HotUpdateChecker;
import com.bytedance.thanos.common.util.LogUtils2;
import com.bytedance.thanos.hotupdate.util.HotUpdatePackageUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

public class GlobalEnv {
    /**
     * Handed to each PatchProxy.proxy call here; a non-null proxy result is returned in place of
     * the method's own work.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * volatile so that a thread reading it outside the lock in getInstance sees a fully built
     * instance.
     */
    private static volatile GlobalEnv sInstance;
    public String packageName;

    public String curApkIdentity;
    public int curVersionCode;
    public String curVersionName;
    public String curApkPath;

    public String baseApkIdentity;
    public int baseVersionCode;
    public String baseVersionName;
    public String baseApkPath;

    public static GlobalEnv getInstance(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "32d82ee8ed5c8ebc7da95b4f11b7bde0");
        if (result != null) {
            return (GlobalEnv) result.result;
        }
        if (sInstance==null) {
            synchronized (GlobalEnv.class) {
                // If newInstance fails it returns null, so sInstance stays null, the next call
                // tries again, and callers must handle a null return.
                if (sInstance==null) {
                    sInstance = newInstance();
                }
            }
        }

        return sInstance;
    }

    private GlobalEnv() {
    }

    private static GlobalEnv newInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "b89b58006fd4008ea7ed21b300370392");
        if (result != null) {
            return (GlobalEnv) result.result;
        }
        GlobalEnv env = new GlobalEnv();
        Context context = AppEnvironment.context;
        // AppEnvironment.context must be set before the first call; this line sits outside the
        // try, so a failure here propagates out of getInstance instead of yielding null.
        PackageManager pm=context.getPackageManager();
        try {
            env.packageName = context.getPackageName();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            env.curApkPath = context.getPackageCodePath();
            // Only the first element of the array returned by calculate is kept as the identity.
            env.curApkIdentity = ApkIdentity.calculate(new File(env.curApkPath))[0];
            env.curVersionCode = pi.versionCode;
            env.curVersionName = pi.versionName;

            // after a hot update the base apk is described by a separate package info
            if (HotUpdateChecker.isHotUpdated()) {
                pi = HotUpdatePackageUtils.getInstalledPackageInfo();
            }
            // Without a hot update pi is still the current package info, so the base version code
            // and name equal the current ones.
            env.baseApkPath=pi.applicationInfo.sourceDir;
            env.baseApkIdentity = ApkIdentity.calculate(new File(env.baseApkPath))[0];
            env.baseVersionCode=pi.versionCode;
            env.baseVersionName=pi.versionName;
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils2.error("GlobalEnv.newInstance failed: " + e.getMessage(), e);
            return null;
        }
        return env;
    }

}
