/*
 * Wraps one GodzillaService so that each start() call first asks the Robust PatchProxy hook and,
 * only when it returns null, runs the real start() between enter and exit reports to the service's
 * moduleApiMonitor.
 */
package com.bytedance.ttgame.module.godzilla.impl;

import com.bytedance.ttgame.module.godzilla.api.IGodzillaService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Proxy__GodzillaService implements IGodzillaService {
    public static ChangeQuickRedirect changeQuickRedirect;
    private GodzillaService proxy;

    public Proxy__GodzillaService() {
        this.proxy = new GodzillaService();
    }

    public IGodzillaService getProxy() {
        return this.proxy;
    }
    
    @Override
    public void start() {
        // A non-null result means the hook has taken the call, so start() returns without reaching
        // the wrapped service or its monitor.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "6cf0c59c0c6c4147152157da87a1e72f") != null) {
            return;
        }
                this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.godzilla.api.IGodzillaService", "com.bytedance.ttgame.module.godzilla.impl.GodzillaService", "start", new String[]{}, "void");
                this.proxy.start();
                this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.godzilla.api.IGodzillaService", "com.bytedance.ttgame.module.godzilla.impl.GodzillaService", "start", new String[]{}, "void");
    }
}
