/*
 * Reports whether the app-list permission is granted, using a flag read from the cache service
 * once, when the class is initialized, with true as the fallback given to optBoolean. Each call
 * logs the flag, hands it to PermissionHook and returns it. The work is wrapped in the same patch
 * check and enter/exit monitoring that the proxies use.
 */
package com.bytedance.ttgame.module.compliance.impl.permission;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.cache.ICacheService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.compliance.api.permission.IPermissionService;
import com.bytedance.ttgame.module.compliance.impl.permission.utils.PermissionHook;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import gsdk.impl.compliance.permission.PermissionLogger;

public class PermissionService implements IPermissionService {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static String KEEPALIVE = "gsdk_keepalive";
    public static String APPLSIT = "gsdk_applist";
    public static String TAG = "PermissionProxy";
    /**
     * Evaluated once during static initialization; later changes to the cached value do not reach
     * this field, which is public and can be reassigned directly.
     */
    public static Boolean grantApplist = ModuleManager.INSTANCE.getService(ICacheService.class).optBoolean(APPLSIT, true);
    /**
     * Per-instance monitor; the proxy wrapper sends its onProxyApi reports to this same object,
     * around the onApi reports made below.
     */
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    @Override
    public Boolean isAgreeeApplistPermission() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "490e9e3363028365a8464264c286d049");
        if (proxy != null) {
            return (Boolean) proxy.result;
        }
        this.moduleApiMonitor.onApiEnter("compliance:impl:permission", "com.bytedance.ttgame.module.compliance.api.permission.IPermissionService", "com.bytedance.ttgame.module.compliance.impl.permission.PermissionService", "isAgreeeApplistPermission", new String[0], "java.lang.Boolean");
        PermissionLogger.error(TAG, "setGrantApplist: " + grantApplist);
        // The current flag is pushed to PermissionHook on every call, before it is returned.
        PermissionHook.setGrantApplist(grantApplist);
        // Copied into a local so the exit report comes before the return.
        Boolean bool = grantApplist;
        this.moduleApiMonitor.onApiExit("compliance:impl:permission", "com.bytedance.ttgame.module.compliance.api.permission.IPermissionService", "com.bytedance.ttgame.module.compliance.impl.permission.PermissionService", "isAgreeeApplistPermission", new String[0], "java.lang.Boolean");
        return bool;
    }
}
