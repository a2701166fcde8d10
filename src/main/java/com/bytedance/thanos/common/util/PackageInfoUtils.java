/*
 * Looks up this app's PackageInfo, querying "old.thanos" plus the package name instead when
 * HotUpdateChecker reports that the current process is hot-updated; a failed lookup is logged and
 * returns null.
 */
package com.bytedance.thanos.common.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.bytedance.thanos.common.AppEnvironment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PackageInfoUtils {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Joined directly to the package name with no separator, so "com.example.app" becomes
     * "old.thanoscom.example.app".
     */
    public static final String OLD_PACKAGE_PREFIX = "old.thanos";

    /**
     * 获取当前应用的PackageInfo，若当前为热修进程，则使用带前缀的包名查询。
     */
    public static PackageInfo getThanosPackageInfo(int flags) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{flags}, null, patchRedirect, true, "ca57ed11e2c62842a6a18f1185e28b9f");
        if (proxy != null) {
            return (PackageInfo) proxy.result;
        }
        String currPackageName = AppEnvironment.context.getPackageName();
        String newPackageName = HotUpdateChecker.isCurrentProcessHotUpdated() ? OLD_PACKAGE_PREFIX + currPackageName : currPackageName;
        try {
            return AppEnvironment.context.getPackageManager().getPackageInfo(newPackageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils2.error(PackageInfoUtils.class.getName(), "getPackageInfo failed", e);
            return null;
        }
    }
}
