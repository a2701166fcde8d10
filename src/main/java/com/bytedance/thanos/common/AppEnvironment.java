/*
 * Holds the process-wide Application and Context and derives process, package and app names from
 * them. Both fields start null and must be assigned before any getter runs, because every getter
 * dereferences context whenever no Robust patch answers the call.
 */
package com.bytedance.thanos.common;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.thanos.common.util.ProcessUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 环境信息
 *
 */
public class AppEnvironment {
    /**
     * Robust hot-fix hook. When a patch is loaded, each PatchProxy.proxy call below returns a
     * non-null result, and the patched value is returned instead of running the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static volatile Application application;
    public static volatile Context context;


    public static String getProcessName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "8ee3496a44a7e160375ef88612be7c4f");
        if (result != null) {
            return (String) result.result;
        }
        String processName = context.getApplicationInfo().processName;
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        return getPackageName();
    }

    public static String getPackageName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "293dd5ec4fea833cf4f05ed1fd02de98");
        if (result != null) {
            return (String) result.result;
        }
        return context.getPackageName();
    }

    public static String getAppName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "a4ca3a0e7384e360d30d6ea5d398c802");
        if (result != null) {
            return (String) result.result;
        }
        return ProcessUtils2.getCurrentProcessName(context);
    }
}
