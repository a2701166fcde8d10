/*
 * Wraps a DYShareService created together with the proxy, reporting entry and exit of
 * initDyShareModule to that service's moduleApiMonitor around the delegated call.
 */
package com.bytedance.ttgame.module.share;

public class Proxy__DYShareService implements IDYShareService {
    private DYShareService proxy = new DYShareService();

    /**
     * Returns the wrapped instance itself, so calls made on it skip the monitor hooks.
     */
    public IDYShareService getProxy() {
        return proxy;
    }

    @Override
    public void initDyShareModule() {
        proxy.moduleApiMonitor.onProxyApiEnter("share:impl:douyin", "com.bytedance.ttgame.module.share.IDYShareService", "com.bytedance.ttgame.module.share.DYShareService", "initDyShareModule", new String[]{}, "void");
        proxy.initDyShareModule();
        proxy.moduleApiMonitor.onProxyApiExit("share:impl:douyin", "com.bytedance.ttgame.module.share.IDYShareService", "com.bytedance.ttgame.module.share.DYShareService", "initDyShareModule", new String[]{}, "void");
    }
}
