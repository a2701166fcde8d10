/*
 * Wraps a TTPayService behind ITTPayService, using the same sequence for init and pay. Each call
 * runs a PatchProxy check that can end it early, reports entry to the delegate's moduleApiMonitor
 * tagged "pay:impl:toutiao", delegates directly, then reports exit. The delegate does its own
 * argument checks and its own monitor reporting, nested inside the proxy's.
 */
package com.bytedance.ttgame.module.pay;

import android.content.Context;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.module.pay.api.ITTPayService;
import com.bytedance.ttgame.module.pay.api.PayConfig;
import com.bytedance.ttgame.module.pay.api.PayInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Proxy__TTPayService implements ITTPayService{

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * One delegate per proxy. Since TTPayService keeps its init flag per instance, init and pay
     * must go through the same proxy for pay to proceed.
     */
    private com.bytedance.ttgame.module.pay.TTPayService proxy = new com.bytedance.ttgame.module.pay.TTPayService();;

    public ITTPayService getProxy() {
        return proxy;
    }

    @Override
    public void init(Context context, PayConfig payConfig) {
        if (PatchProxy.proxy(new Object[]{context, payConfig}, this,
                changeQuickRedirect, false, "3902dd5677395260600620001b82312f") != null) {
            return;
        }
        // This is the proxy-level entry report. The delegate then records its own
        // onApiEnter/onApiExit pair, so a normal call yields proxy enter, inner enter, inner exit,
        // proxy exit.
        proxy.moduleApiMonitor.onProxyApiEnter("pay:impl:toutiao",
                "com.bytedance.ttgame.module.pay.api.ITTPayService",
                    "com.bytedance.ttgame.module.pay.TTPayService", "init",
                        new String[]{"android.content.Context","com.bytedance.ttgame.module.pay.api.PayConfig"}, "void");
            proxy.init(context,payConfig);
        proxy.moduleApiMonitor.onProxyApiExit("pay:impl:toutiao",
                "com.bytedance.ttgame.module.pay.api.ITTPayService",
                    "com.bytedance.ttgame.module.pay.TTPayService", "init",
                        new String[]{"android.content.Context","com.bytedance.ttgame.module.pay.api.PayConfig"}, "void");
    }

    @Override
    public void pay(Context context, PayInfo payInfo, ICallback callback) {
        if (PatchProxy.proxy(new Object[]{context, payInfo, callback}, this,
                changeQuickRedirect, false, "1941545267befb7bf070419e86e4d8bf") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("pay:impl:toutiao",
                "com.bytedance.ttgame.module.pay.api.ITTPayService",
                    "com.bytedance.ttgame.module.pay.TTPayService", "pay",
                        new String[]{"android.content.Context","com.bytedance.ttgame.module.pay.api.PayInfo","com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
            // When the delegate throws IllegalArgumentException for a null context or payInfo,
            // that exception passes through and the proxy exit below is not reported.
            proxy.pay(context,payInfo,callback);
        proxy.moduleApiMonitor.onProxyApiExit("pay:impl:toutiao",
                "com.bytedance.ttgame.module.pay.api.ITTPayService",
                    "com.bytedance.ttgame.module.pay.TTPayService", "pay",
                        new String[]{"android.content.Context","com.bytedance.ttgame.module.pay.api.PayInfo","com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }
}
