/*
 * Forwards the two IWBShareService calls to a WBShareService it creates, with moduleApiMonitor
 * enter and exit reports around each call under its own module tag. Unlike the default share
 * wrappers, no PatchProxy hook is consulted, so nothing can divert these calls before the monitor
 * sees them.
 */
package com.bytedance.ttgame.module.share;

import android.content.Intent;

public class Proxy__WBShareService implements IWBShareService {


    private WBShareService proxy;

    public Proxy__WBShareService() {
        proxy = new WBShareService();
    }

    public IWBShareService getProxy() {
        return proxy;
    }
    @Override
    public void handleShareResult(int requestCode, int resultCode, Intent intent) {
        // An exception thrown by the forwarded handleShareResult leaves before onProxyApiExit, so
        // no exit report is made for it.
        this.proxy.moduleApiMonitor.onProxyApiEnter("share:impl:weibo", "com.bytedance.ttgame.module.share.IWBShareService", "com.bytedance.ttgame.module.share.WBShareService", "handleShareResult", new String[]{"int", "int", "android.content.Intent"}, "void");
        this.proxy.handleShareResult(requestCode, resultCode, intent);
        this.proxy.moduleApiMonitor.onProxyApiExit("share:impl:weibo", "com.bytedance.ttgame.module.share.IWBShareService", "com.bytedance.ttgame.module.share.WBShareService", "handleShareResult", new String[]{"int", "int", "android.content.Intent"}, "void");
    }

    @Override
    public void initWBShareModule() {
        this.proxy.moduleApiMonitor.onProxyApiEnter("share:impl:weibo", "com.bytedance.ttgame.module.share.IWBShareService", "com.bytedance.ttgame.module.share.WBShareService", "initWBShareModule", new String[]{}, "void");
        this.proxy.initWBShareModule();
        this.proxy.moduleApiMonitor.onProxyApiExit("share:impl:weibo", "com.bytedance.ttgame.module.share.IWBShareService", "com.bytedance.ttgame.module.share.WBShareService", "initWBShareModule", new String[]{}, "void");
    }
}
