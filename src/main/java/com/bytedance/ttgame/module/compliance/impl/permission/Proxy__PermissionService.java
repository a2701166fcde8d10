/*
 * Wraps PermissionService behind IPermissionService, adding a patch check and proxy-level
 * enter/exit reports on the wrapped service's own moduleApiMonitor. For one unpatched call, that
 * monitor sees proxy enter, then the service's api enter and exit, then proxy exit.
 */
package com.bytedance.ttgame.module.compliance.impl.permission;

import com.bytedance.ttgame.module.compliance.api.permission.IPermissionService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class Proxy__PermissionService implements IPermissionService {
    public static ChangeQuickRedirect changeQuickRedirect;
    private com.bytedance.ttgame.module.compliance.impl.permission.PermissionService proxy;

    {
        // Each proxy creates its own PermissionService, but grantApplist is static, so every
        // instance returns the same flag.
        this.proxy = new com.bytedance.ttgame.module.compliance.impl.permission.PermissionService();
    }

    public IPermissionService getProxy() {
        return this.proxy;
    }

    @Override
    public Boolean isAgreeeApplistPermission() {
        // A non-null patch result is returned directly as the Boolean and skips both levels of
        // reporting; when it is null, the service still makes its own patch check.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "d67b6e967068cb5b58f789c12287c454");
        if (proxy != null) {
            return (Boolean) proxy.result;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("compliance:impl:permission", "com.bytedance.ttgame.module.compliance.api.permission.IPermissionService", "com.bytedance.ttgame.module.compliance.impl.permission.PermissionService", "isAgreeeApplistPermission", new String[0], "java.lang.Boolean");
        Boolean isAgreeeApplistPermission = this.proxy.isAgreeeApplistPermission();
        this.proxy.moduleApiMonitor.onProxyApiExit("compliance:impl:permission", "com.bytedance.ttgame.module.compliance.api.permission.IPermissionService", "com.bytedance.ttgame.module.compliance.impl.permission.PermissionService", "isAgreeeApplistPermission", new String[0], "java.lang.Boolean");
        return isAgreeeApplistPermission;
    }
}
