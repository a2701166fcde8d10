/*
 * Forwards initWXShareModule to a WXShareService it creates, with moduleApiMonitor enter and exit
 * reports around the call and no PatchProxy hook.
 */
package com.bytedance.ttgame.module.share;

public class Proxy__WXShareService implements IWXShareService {


    private WXShareService proxy;

    public Proxy__WXShareService() {
        proxy = new WXShareService();
    }

    public IWXShareService getProxy() {
        return proxy;
    }
    @Override
    public void initWXShareModule() {
        // The empty type array and "void" describe the no-argument initializer to the monitor.
        this.proxy.moduleApiMonitor.onProxyApiEnter("share:impl:wechat", "com.bytedance.ttgame.module.share.IWXShareService", "com.bytedance.ttgame.module.share.WXShareService", "initWXShareModule", new String[]{}, "void");
        this.proxy.initWXShareModule();
        this.proxy.moduleApiMonitor.onProxyApiExit("share:impl:wechat", "com.bytedance.ttgame.module.share.IWXShareService", "com.bytedance.ttgame.module.share.WXShareService", "initWXShareModule", new String[]{}, "void");
    }
}
