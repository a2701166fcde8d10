/*
 * Fronts a PayService with the same IPayService methods, and each method follows one fixed
 * sequence. It asks PatchProxy.proxy first; if that returns null, it reports entry to the
 * delegate's moduleApiMonitor, calls the same method on the delegate with unchanged arguments,
 * then reports exit. The enter and exit calls carry identical descriptors tagged
 * "pay:impl:DEFAULT", so each pair matches. All state lives in the single delegate created with
 * the proxy.
 */
package com.bytedance.ttgame.module.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bytedance.ttgame.module.pay.api.IPayService;
import com.bytedance.ttgame.rocketapi.pay.IPayCallback;
import com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams;
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Proxy__PayService implements IPayService{

    /**
     * Static hook handed to every PatchProxy.proxy call in this class; it is shared by all
     * instances rather than held per proxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private com.bytedance.ttgame.module.pay.PayService proxy = new com.bytedance.ttgame.module.pay.PayService();;

    /**
     * Returns the delegate itself, so callers that use it bypass both the patch check and the API
     * monitoring.
     */
    public IPayService getProxy() {
        return proxy;
    }

    @Override
    public void init(Context context, String appKey) {
        // A non-null result from PatchProxy.proxy ends the call here, before the monitor or the
        // delegate is touched, so no enter or exit is recorded.
        if (PatchProxy.proxy(new Object[]{context, appKey}, this,
                changeQuickRedirect, false, "762b0579fd7ba259952f1088f3c42785") != null) {
            return;
        }
        // Descriptor order is module tag, interface name, implementing class, method name,
        // parameter type names, then return type. It must match the exit call below so the two
        // line up.
        proxy.moduleApiMonitor.onProxyApiEnter("pay:impl:DEFAULT",
                "com.bytedance.ttgame.module.pay.api.IPayService",
                    "com.bytedance.ttgame.module.pay.PayService", "init",
                        new String[]{"android.content.Context","java.lang.String"}, "void");
            proxy.init(context,appKey);
        proxy.moduleApiMonitor.onProxyApiExit("pay:impl:DEFAULT",
                "com.bytedance.ttgame.module.pay.api.IPayService",
                    "com.bytedance.ttgame.module.pay.PayService", "init",
                        new String[]{"android.content.Context","java.lang.String"}, "void");
    }

    @Override
    public void loginNotifyServerOrderInfo(String orderId) {
        if (PatchProxy.proxy(new Object[]{orderId}, this,
                changeQuickRedirect, false, "c959d1994ca9e4fca31f5dc63540b495") != null) {
            return;
        }
        // This wrapper adds no checks of its own, so a null order id reaches the delegate
        // unchanged.
        proxy.moduleApiMonitor.onProxyApiEnter("pay:impl:DEFAULT",
                "com.bytedance.ttgame.module.pay.api.IPayService",
                    "com.bytedance.ttgame.module.pay.PayService", "loginNotifyServerOrderInfo",
                        new String[]{"java.lang.String"}, "void");
            proxy.loginNotifyServerOrderInfo(orderId);
        proxy.moduleApiMonitor.onProxyApiExit("pay:impl:DEFAULT",
                "com.bytedance.ttgame.module.pay.api.IPayService",
                    "com.bytedance.ttgame.module.pay.PayService", "loginNotifyServerOrderInfo",
                        new String[]{"java.lang.String"}, "void");
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // PatchProxy takes its arguments as an Object array, so the two int codes are boxed here.
        // The delegate below still receives the original primitives.
        if (PatchProxy.proxy(new Object[]{activity, new Integer(requestCode), new Integer(resultCode), data}, this,
                changeQuickRedirect, false, "82f2e0706f47911638f0432239819293") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("pay:impl:DEFAULT",
                "com.bytedance.ttgame.module.pay.api.IPayService",
                    "com.bytedance.ttgame.module.pay.PayService", "onActivityResult",
                        new String[]{"android.app.Activity","int","int","android.content.Intent"}, "void");
            proxy.onActivityResult(activity,requestCode,resultCode,data);
        // If onActivityResult on the delegate throws, this exit report is skipped and the
        // exception reaches the caller; the same holds for every method in this class.
        proxy.moduleApiMonitor.onProxyApiExit("pay:impl:DEFAULT",
                "com.bytedance.ttgame.module.pay.api.IPayService",
                    "com.bytedance.ttgame.module.pay.PayService", "onActivityResult",
                        new String[]{"android.app.Activity","int","int","android.content.Intent"}, "void");
    }

    @Override
    public void pay(Activity activity, RocketPayInfo payInfo, IPayCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, payInfo, callback}, this,
                changeQuickRedirect, false, "0b6a27b7bae295fa43c8bfc1bb9d977d") != null) {
            return;
        }
        // Parameter types are written as fully qualified names in declaration order, mirroring the
        // signature of pay exactly.
        proxy.moduleApiMonitor.onProxyApiEnter("pay:impl:DEFAULT",
                "com.bytedance.ttgame.module.pay.api.IPayService",
                    "com.bytedance.ttgame.module.pay.PayService", "pay",
                        new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.pay.RocketPayInfo","com.bytedance.ttgame.rocketapi.pay.IPayCallback"}, "void");
            proxy.pay(activity,payInfo,callback);
        proxy.moduleApiMonitor.onProxyApiExit("pay:impl:DEFAULT",
                "com.bytedance.ttgame.module.pay.api.IPayService",
                    "com.bytedance.ttgame.module.pay.PayService", "pay",
                        new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.pay.RocketPayInfo","com.bytedance.ttgame.rocketapi.pay.IPayCallback"}, "void");
    }

    @Override
    public void queryGoods(Context context, QueryGoodsParams params, IPayCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, params, callback}, this,
                changeQuickRedirect, false, "c59d445834ff1b85f279d659279ccc43") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("pay:impl:DEFAULT",
                "com.bytedance.ttgame.module.pay.api.IPayService",
                    "com.bytedance.ttgame.module.pay.PayService", "queryGoods",
                        new String[]{"android.content.Context","com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams","com.bytedance.ttgame.rocketapi.pay.IPayCallback"}, "void");
            // The callback is passed straight through; any result reaches it from the delegate,
            // not from this wrapper.
            proxy.queryGoods(context,params,callback);
        proxy.moduleApiMonitor.onProxyApiExit("pay:impl:DEFAULT",
                "com.bytedance.ttgame.module.pay.api.IPayService",
                    "com.bytedance.ttgame.module.pay.PayService", "queryGoods",
                        new String[]{"android.content.Context","com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams","com.bytedance.ttgame.rocketapi.pay.IPayCallback"}, "void");
    }
}
