package com.bytedance.ttgame.module.pay;

import android.content.Context;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.module.pay.api.ITTPayService;
import com.bytedance.ttgame.module.pay.api.PayConfig;
import com.bytedance.ttgame.module.pay.api.PayInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * Proxy for TTPayService under module tag "pay:impl:toutiao". The wrapped service also records its
 * own onApiEnter and onApiExit. A call through here therefore logs onProxyApiEnter, onApiEnter,
 * onApiExit, onProxyApiExit, in that order.
 */
public class Proxy__TTPayService implements ITTPayService{

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The delegate's moduleApiMonitor field is public so that this class can record through it.
     */
    private com.bytedance.ttgame.module.pay.TTPayService proxy = new com.bytedance.ttgame.module.pay.TTPayService();;

    public ITTPayService getProxy() {
        return proxy;
    }

    @Override
    public void compensate(String payloads, String purchaseTime, String purchaseToken) {
        // In void methods the patch's result value is ignored. Only whether it is null matters.
        if (PatchProxy.proxy(new Object[]{payloads, purchaseTime, purchaseToken}, this,
                changeQuickRedirect, false, "071badda4c40e12a43c304bf58610eb9") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("pay:impl:toutiao",
                "com.bytedance.ttgame.module.pay.api.ITTPayService",
                    "com.bytedance.ttgame.module.pay.TTPayService", "compensate",
                        new String[]{"java.lang.String","java.lang.String","java.lang.String"}, "void");
            proxy.compensate(payloads,purchaseTime,purchaseToken);
        proxy.moduleApiMonitor.onProxyApiExit("pay:impl:toutiao",
                "com.bytedance.ttgame.module.pay.api.ITTPayService",
                    "com.bytedance.ttgame.module.pay.TTPayService", "compensate",
                        new String[]{"java.lang.String","java.lang.String","java.lang.String"}, "void");
    }

    @Override
    public void init(Context context, PayConfig payConfig) {
        if (PatchProxy.proxy(new Object[]{context, payConfig}, this,
                changeQuickRedirect, false, "3902dd5677395260600620001b82312f") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("pay:impl:toutiao",
                "com.bytedance.ttgame.module.pay.api.ITTPayService",
                    "com.bytedance.ttgame.module.pay.TTPayService", "init",
                        new String[]{"android.content.Context","com.bytedance.ttgame.module.pay.api.PayConfig"}, "void");
            // TTPayService.init throws IllegalArgumentException when payConfig is null. The
            // exception passes through here before onProxyApiExit, so the exit is never recorded.
            proxy.init(context,payConfig);
        proxy.moduleApiMonitor.onProxyApiExit("pay:impl:toutiao",
                "com.bytedance.ttgame.module.pay.api.ITTPayService",
                    "com.bytedance.ttgame.module.pay.TTPayService", "init",
                        new String[]{"android.content.Context","com.bytedance.ttgame.module.pay.api.PayConfig"}, "void");
    }

    @Override
    public boolean isFeatureSupported(String feature) {
        // For methods that return a value, a patch result replaces the delegate's value entirely.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{feature}, this,
                changeQuickRedirect, false, "86889fb0cd4fc8e75be62ae628d8a803");
        if (proxyResult != null) {
            // The cast unboxes proxyResult.result, so a patch for this method must supply a
            // non-null Boolean, or this line throws.
            return (Boolean) proxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("pay:impl:toutiao",
                "com.bytedance.ttgame.module.pay.api.ITTPayService",
                    "com.bytedance.ttgame.module.pay.TTPayService", "isFeatureSupported",
                        new String[]{"java.lang.String"}, "boolean");
            // The value is kept in a local so the exit record is taken before returning.
            boolean result = proxy.isFeatureSupported(feature);
        proxy.moduleApiMonitor.onProxyApiExit("pay:impl:toutiao",
                "com.bytedance.ttgame.module.pay.api.ITTPayService",
                    "com.bytedance.ttgame.module.pay.TTPayService", "isFeatureSupported",
                        new String[]{"java.lang.String"}, "boolean");
            return result;
    }

    @Override
    public int isProductDetailSupported() {
        // With no parameters, an empty Object array goes to PatchProxy and an empty type array
        // goes to the monitor.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this,
                changeQuickRedirect, false, "d17541ed3e0c2bf7daea52ee3ceba448");
        if (proxyResult != null) {
            // A patch here must supply a non-null Integer, because the cast unboxes it to int.
            return (Integer) proxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("pay:impl:toutiao",
                "com.bytedance.ttgame.module.pay.api.ITTPayService",
                    "com.bytedance.ttgame.module.pay.TTPayService", "isProductDetailSupported",
                        new String[]{}, "int");
            int result = proxy.isProductDetailSupported();
        proxy.moduleApiMonitor.onProxyApiExit("pay:impl:toutiao",
                "com.bytedance.ttgame.module.pay.api.ITTPayService",
                    "com.bytedance.ttgame.module.pay.TTPayService", "isProductDetailSupported",
                        new String[]{}, "int");
            return result;
    }

    @Override
    public boolean isServiceConnected() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this,
                changeQuickRedirect, false, "ed36ed68276d25adf77a8e92b163c547");
        if (proxyResult != null) {
            return (Boolean) proxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("pay:impl:toutiao",
                "com.bytedance.ttgame.module.pay.api.ITTPayService",
                    "com.bytedance.ttgame.module.pay.TTPayService", "isServiceConnected",
                        new String[]{}, "boolean");
            boolean result = proxy.isServiceConnected();
        proxy.moduleApiMonitor.onProxyApiExit("pay:impl:toutiao",
                "com.bytedance.ttgame.module.pay.api.ITTPayService",
                    "com.bytedance.ttgame.module.pay.TTPayService", "isServiceConnected",
                        new String[]{}, "boolean");
            return result;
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
            // A null context or payInfo makes the delegate throw, so onProxyApiExit is skipped for
            // that call.
            proxy.pay(context,payInfo,callback);
        proxy.moduleApiMonitor.onProxyApiExit("pay:impl:toutiao",
                "com.bytedance.ttgame.module.pay.api.ITTPayService",
                    "com.bytedance.ttgame.module.pay.TTPayService", "pay",
                        new String[]{"android.content.Context","com.bytedance.ttgame.module.pay.api.PayInfo","com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    @Override
    public void queryProductDetails(String productType, int page, List productIds,
            ICallback callback) {
        // page is boxed to fit the Object array. The other arguments go in as they are.
        if (PatchProxy.proxy(new Object[]{productType, new Integer(page), productIds, callback}, this,
                changeQuickRedirect, false, "d65bd1b7c75536df75e3b9f5b23f1df1") != null) {
            return;
        }
        // Types are written with their erased names, so the generic ICallback parameter appears as
        // plain ICallback and List carries no element type.
        proxy.moduleApiMonitor.onProxyApiEnter("pay:impl:toutiao",
                "com.bytedance.ttgame.module.pay.api.ITTPayService",
                    "com.bytedance.ttgame.module.pay.TTPayService", "queryProductDetails",
                        new String[]{"java.lang.String","int","java.util.List","com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
            proxy.queryProductDetails(productType,page,productIds,callback);
        proxy.moduleApiMonitor.onProxyApiExit("pay:impl:toutiao",
                "com.bytedance.ttgame.module.pay.api.ITTPayService",
                    "com.bytedance.ttgame.module.pay.TTPayService", "queryProductDetails",
                        new String[]{"java.lang.String","int","java.util.List","com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    @Override
    public void setCompensateCallback(ICallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this,
                changeQuickRedirect, false, "e44f9c75464f93e9f180e229feb83fc7") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("pay:impl:toutiao",
                "com.bytedance.ttgame.module.pay.api.ITTPayService",
                    "com.bytedance.ttgame.module.pay.TTPayService", "setCompensateCallback",
                        new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
            proxy.setCompensateCallback(callback);
        proxy.moduleApiMonitor.onProxyApiExit("pay:impl:toutiao",
                "com.bytedance.ttgame.module.pay.api.ITTPayService",
                    "com.bytedance.ttgame.module.pay.TTPayService", "setCompensateCallback",
                        new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }
}
