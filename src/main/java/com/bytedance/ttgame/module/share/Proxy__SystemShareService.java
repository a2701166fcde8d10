/*
 * Wraps a SystemShareService behind ISystemShareService using the same two-stage path as
 * Proxy__ShareService. A Robust PatchProxy hook can take the call when it returns non-null.
 * Otherwise the call is forwarded, with enter and exit reports to the wrapped service's
 * moduleApiMonitor around it. Both methods are void, so only whether the hook returned null
 * matters.
 */
package com.bytedance.ttgame.module.share;

import com.bytedance.ttgame.module.share.api.ISystemShareService;
import com.bytedance.ttgame.sdk.module.bridge.IResultCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class Proxy__SystemShareService implements ISystemShareService {


    private SystemShareService proxy;

    public Proxy__SystemShareService() {
        proxy = new SystemShareService();
    }

    public ISystemShareService getProxy() {
        return proxy;
    }
    /**
     * A separate static field from the changeQuickRedirect in Proxy__ShareService, so the hook
     * state for this class is held apart from that one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void initSystemShareModule() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "acf2505178d5dde420f9a43997aa147e") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("share:impl:DEFAULT", "com.bytedance.ttgame.module.share.api.ISystemShareService", "com.bytedance.ttgame.module.share.SystemShareService", "initSystemShareModule", new String[]{}, "void");
        this.proxy.initSystemShareModule();
        this.proxy.moduleApiMonitor.onProxyApiExit("share:impl:DEFAULT", "com.bytedance.ttgame.module.share.api.ISystemShareService", "com.bytedance.ttgame.module.share.SystemShareService", "initSystemShareModule", new String[]{}, "void");
    }

    @Override
    public void onBridgeCalled(String string, HashMap hashMap, IResultCallback iResultCallback) {
        // The name string, the raw HashMap and the callback go to the hook and then to
        // SystemShareService in the same order. Because the map is untyped, the monitor can only
        // record "java.util.HashMap".
        if (PatchProxy.proxy(new Object[]{string, hashMap, iResultCallback}, this, changeQuickRedirect, false, "c182a7a3309427d472e5ad2bf52ea338") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("share:impl:DEFAULT", "com.bytedance.ttgame.module.share.api.ISystemShareService", "com.bytedance.ttgame.module.share.SystemShareService", "onBridgeCalled", new String[]{"java.lang.String", "java.util.HashMap", "com.bytedance.ttgame.sdk.module.bridge.IResultCallback"}, "void");
        this.proxy.onBridgeCalled(string, hashMap, iResultCallback);
        this.proxy.moduleApiMonitor.onProxyApiExit("share:impl:DEFAULT", "com.bytedance.ttgame.module.share.api.ISystemShareService", "com.bytedance.ttgame.module.share.SystemShareService", "onBridgeCalled", new String[]{"java.lang.String", "java.util.HashMap", "com.bytedance.ttgame.sdk.module.bridge.IResultCallback"}, "void");
    }
}
