/*
 * Monitoring wrapper around one QQShareService built when the proxy is constructed: each interface
 * method reports entry to the service's moduleApiMonitor, delegates with the same arguments, then
 * reports exit. The hooks receive the module key share:impl:qq, the interface and implementation
 * class names, the method name, the parameter type names and the return type.
 */
package com.bytedance.ttgame.module.share;

import android.content.Intent;

public class Proxy__QQShareService implements IQQShareService {
    private QQShareService proxy = new QQShareService();

    /**
     * Hands out the wrapped service directly; callers using it bypass the entry and exit reports.
     */
    public IQQShareService getProxy() {
        return proxy;
    }

    @Override
    public void handleShareResult(int requestCode, int resultCode, Intent data) {
        // Parameter type names are listed in signature order.
        proxy.moduleApiMonitor.onProxyApiEnter("share:impl:qq", "com.bytedance.ttgame.module.share.IQQShareService", "com.bytedance.ttgame.module.share.QQShareService", "handleShareResult", new String[]{"int", "int", "android.content.Intent"}, "void");
        proxy.handleShareResult(requestCode, resultCode, data);
        proxy.moduleApiMonitor.onProxyApiExit("share:impl:qq", "com.bytedance.ttgame.module.share.IQQShareService", "com.bytedance.ttgame.module.share.QQShareService", "handleShareResult", new String[]{"int", "int", "android.content.Intent"}, "void");
    }

    @Override
    public void initQQShareModule() {
        proxy.moduleApiMonitor.onProxyApiEnter("share:impl:qq", "com.bytedance.ttgame.module.share.IQQShareService", "com.bytedance.ttgame.module.share.QQShareService", "initQQShareModule", new String[]{}, "void");
        proxy.initQQShareModule();
        proxy.moduleApiMonitor.onProxyApiExit("share:impl:qq", "com.bytedance.ttgame.module.share.IQQShareService", "com.bytedance.ttgame.module.share.QQShareService", "initQQShareModule", new String[]{}, "void");
    }
}
