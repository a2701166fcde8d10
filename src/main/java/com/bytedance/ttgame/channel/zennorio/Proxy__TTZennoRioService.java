/*
 * Implements ITTCloudGameService by handing every call to a single TTZennoRioService made with the
 * wrapper, reporting to that instance's moduleApiMonitor through onProxyApiEnter and
 * onProxyApiExit. The inner service runs its own onApiEnter and onApiExit on the same monitor, so
 * one call records proxy hooks nested around the service hooks.
 */
package com.bytedance.ttgame.channel.zennorio;

import android.app.Activity;

import com.bytedance.ttgame.module.account.toutiao.account.api.ITTCloudGameService;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Wraps TTZennoRioService so each interface call is bracketed by the monitor's proxy enter and
 * exit hooks. A Robust patch may replace each method before that.
 */
public class Proxy__TTZennoRioService implements ITTCloudGameService {

    public static ChangeQuickRedirect changeQuickRedirect;
    
    /**
     * Created with the wrapper and never replaced; its public moduleApiMonitor is the monitor the
     * proxy hooks report to.
     */
    private TTZennoRioService proxy = new TTZennoRioService();

    /**
     * Hands back the inner service itself, so calls made on the returned object skip the proxy
     * hooks.
     */
    public ITTCloudGameService getProxy() {
        return this.proxy;
    }

    @Override
    public boolean isCloudRuntime() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "64da530cd6ceedad34af537a9913f69f");
        if(proxyResult != null){
            return (Boolean) proxyResult.result;
        } else {
            // The monitor receives the module name, interface, implementing class, method name,
            // parameter type names and return type, all as strings.
            proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTCloudGameService", "com.bytedance.ttgame.channel.zennorio.TTZennoRioService", "isCloudRuntime", new String[]{}, "boolean");
            boolean ret = this.proxy.isCloudRuntime();
            // The exit hook runs only after a normal return; if the inner call throws, it is
            // skipped.
            proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTCloudGameService", "com.bytedance.ttgame.channel.zennorio.TTZennoRioService", "isCloudRuntime", new String[]{}, "boolean");
            return ret;
        }
    }

    @Override
    public void zennoRioLogin(Activity activity, IAccountCallback iAccountCallback) {
        if(PatchProxy.proxy(new Object[]{activity, iAccountCallback}, this, changeQuickRedirect, false, "73e6850eafce60611ef3e26d56cca852") != null){
             return;
            } else {
            // Parameter types are given by class name alone; the callback's type argument is not
            // included.
            proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTCloudGameService", "com.bytedance.ttgame.channel.zennorio.TTZennoRioService", "zennoRioLogin", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
                this.proxy.zennoRioLogin(activity, iAccountCallback);
            proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTCloudGameService", "com.bytedance.ttgame.channel.zennorio.TTZennoRioService", "zennoRioLogin", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        }
    }

    @Override
    public void zennoRioLoginV2(Activity activity, IAccountCallback iAccountCallback) {
        if(PatchProxy.proxy(new Object[]{activity, iAccountCallback}, this, changeQuickRedirect, false, "1c2fc0d674e9ec31474fb6c5fb4ba429") != null){
             return;
            } else {
            // The hooks record the method as cloudGameLoginV2, the same name the inner service
            // reports, not zennoRioLoginV2.
            proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTCloudGameService", "com.bytedance.ttgame.channel.zennorio.TTZennoRioService", "cloudGameLoginV2", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
                this.proxy.zennoRioLoginV2(activity, iAccountCallback);
            proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTCloudGameService", "com.bytedance.ttgame.channel.zennorio.TTZennoRioService", "cloudGameLoginV2", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        }
    }

}
