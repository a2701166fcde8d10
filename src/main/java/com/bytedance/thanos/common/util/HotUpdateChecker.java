/*
 * Tells from the application's sourceDir whether the process runs from a hot-update version
 * directory, and forwards to HotUpdateStateUtils for the recorded state.
 * isCurrentProcessHotUpdated reads AppEnvironment.context, so isAvailable should be true before it
 * is called.
 */
package com.bytedance.thanos.common.util;

import android.util.Log;

import com.bytedance.thanos.common.AppEnvironment;
import com.bytedance.thanos.hotupdate.util.HotUpdateStateUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HotUpdateChecker {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String logTag = "thanos-THUU";

    public static boolean isCurrentProcessHotUpdated() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                "ea40b93c095e7e52c200305e6b3157bb");
        if (result != null) {
            return (Boolean) result.result;
        }
        // A null AppEnvironment.context throws NullPointerException here.
        String sourceDir = AppEnvironment.context.getApplicationInfo().sourceDir;
        // Both conditions must hold. For example,
        // /data/user/0/pkg/files/hotUpdate/version-3/base.apk gives true, while
        // /data/app/pkg/base.apk gives false.
        boolean ret = sourceDir.contains("hotUpdate/version-")
                && !sourceDir.startsWith("/data/app");
        if (!ret) {
            Log.i(logTag, "isCurrentProcessAlreadyHotUpdate path is " + sourceDir);
        }
        return ret;
    }

    /** Whether the hot update was in use when this process loaded it (HotUpdateStateUtils). */
    public static boolean isHotUpdated() {
        return HotUpdateStateUtils.isHotUpdated();
    }

    /** The checks need the application context that ThanosApplication records first. */
    public static boolean isAvailable() {
        return AppEnvironment.context != null;
    }
}
