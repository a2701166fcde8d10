/*
 * Wraps a CDKeyService so that each ICDKeyService call is bracketed by enter and exit notices to
 * the wrapped service's moduleApiMonitor. Each method first lets PatchProxy take over; a non-null
 * result ends the call without reaching the service or the monitor. Otherwise the monitor gets the
 * enter notice, the call is forwarded with the same arguments, and the exit notice follows. An
 * exception thrown by the service skips the exit notice, since no try/finally surrounds the
 * forwarded call.
 */
package com.bytedance.ttgame.module.cdkey;

import com.bytedance.ttgame.module.cdkey.api.CDKeyInfo;
import com.bytedance.ttgame.module.cdkey.api.GMUserInfo;
import com.bytedance.ttgame.module.cdkey.api.ICDKeyService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Proxy__CDKeyService implements ICDKeyService{
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created together with the wrapper, so each proxy owns its own CDKeyService instance.
     */
    private CDKeyService proxy = new CDKeyService();

    /**
     * Hands out the wrapped service itself, so calls made through it get no monitor notices.
     */
    public ICDKeyService getProxy() {
        return this.proxy;
    }


    @Override
    public void cdkeyExchange(CDKeyInfo cdKeyInfo, ICDKeyService.CDKeyExchangeCallback cdKeyExchangeCallback) {
        if (PatchProxy.proxy(new Object[]{cdKeyInfo, cdKeyExchangeCallback}, this, changeQuickRedirect, false, "479ba6b9984f5ebbca192a4cdf7bcf2b") != null) {
            return;
        } else {
            // The strings name the module, interface, implementing class, method, parameter types
            // and return type; the exit call below passes the same values.
            proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.cdkey.api.ICDKeyService", "com.bytedance.ttgame.module.cdkey.CDKeyService", "cdkeyExchange", new String[]{"com.bytedance.ttgame.module.cdkey.api.CDKeyInfo", "com.bytedance.ttgame.module.cdkey.api.ICDKeyService$CDKeyExchangeCallback"}, "void");
            proxy.cdkeyExchange(cdKeyInfo,cdKeyExchangeCallback);
            proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.cdkey.api.ICDKeyService", "com.bytedance.ttgame.module.cdkey.CDKeyService", "cdkeyExchange", new String[]{"com.bytedance.ttgame.module.cdkey.api.CDKeyInfo", "com.bytedance.ttgame.module.cdkey.api.ICDKeyService$CDKeyExchangeCallback"}, "void");
        }
    }

    @Override
    public void gmGiftExchange(GMUserInfo gmUserInfo, ICDKeyService.ExchangeCallback exchangeCallback) {
        if (PatchProxy.proxy(new Object[]{gmUserInfo, exchangeCallback}, this, changeQuickRedirect, false, "8e94eef82698e60e595c59020bd1bad8") != null) {
            return;
        } else {
            proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.cdkey.api.ICDKeyService", "com.bytedance.ttgame.module.cdkey.CDKeyService", "gmGiftExchange", new String[]{"com.bytedance.ttgame.module.cdkey.api.GMUserInfo", "com.bytedance.ttgame.module.cdkey.api.ICDKeyService$ExchangeCallback"}, "void");
            // Runs between the two notices, so the monitor measures just this forwarded call.
            proxy.gmGiftExchange(gmUserInfo,exchangeCallback);
            proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.cdkey.api.ICDKeyService", "com.bytedance.ttgame.module.cdkey.CDKeyService", "gmGiftExchange", new String[]{"com.bytedance.ttgame.module.cdkey.api.GMUserInfo", "com.bytedance.ttgame.module.cdkey.api.ICDKeyService$ExchangeCallback"}, "void");
        }
    }
}
