/*
 * Wraps one TaptapAuthorizeService and exposes the same IThirdAuthorizeService methods, each
 * bracketed by monitor reports. Every overridden method first reports entry to the wrapped
 * service's moduleApiMonitor. The report carries the module id, interface name, implementation
 * class name, method name, parameter type names and return type name. The method then forwards the
 * call unchanged, reports exit with identical arguments and returns the delegate's result. Proxy
 * and delegate share that single monitor instance, so for methods the delegate also monitors, the
 * monitor sees nested proxy and inner events.
 */
package com.bytedance.ttgame.sdk.module.account.platform.taptap;

import com.bytedance.sdk.account.platform.base.ActivityResultHandler;
import com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService;

/**
 * Keeps no state besides the delegate; all behaviour comes from TaptapAuthorizeService, and the
 * proxy adds only monitoring around each call.
 */
public class Proxy__TaptapAuthorizeService implements IThirdAuthorizeService {

    /**
     * Created eagerly with the proxy, so each proxy owns one delegate and, through it, one
     * moduleApiMonitor; nothing in this class reassigns it.
     */
    private TaptapAuthorizeService proxy = new TaptapAuthorizeService();

    /**
     * Returns the delegate itself, typed as the interface; calls made on that reference go
     * straight to TaptapAuthorizeService and skip the onProxyApiEnter and onProxyApiExit reports
     * made here.
     */
    public IThirdAuthorizeService getProxy() {
        return proxy;
    }

    @androidx.annotation.Nullable
    @Override()
    public android.os.Bundle getData() {
        // The method name, parameter list and return type are plain strings; nothing derives them
        // from the signature, so they must be kept in step by hand if the method changes.
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_taptap"
                , "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService"
                , "com.bytedance.ttgame.sdk.module.account.platform.taptap.TaptapAuthorizeService"
                , "getData"
                , new String[]{}
                , "android.os.Bundle");

        // The delegate's Bundle, which may be null as the annotation allows, is passed back
        // unchanged.
        android.os.Bundle ret =  this.proxy.getData();

        // Exit is reported only once the delegate returns normally; if it throws, the exception
        // propagates and no exit report is made for this call.
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:platform_taptap"
                , "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService"
                , "com.bytedance.ttgame.sdk.module.account.platform.taptap.TaptapAuthorizeService"
                , "getData"
                , new String[]{}
                , "android.os.Bundle");
        return ret;
    }

    @Override()
    public void init(android.content.Context context) {
        // For init the monitor sees proxy enter here, then the delegate's own onApiEnter and
        // onApiExit, with nested events from the isParamsConfigured calls inside init, then proxy
        // exit below.
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_taptap"
                , "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService"
                , "com.bytedance.ttgame.sdk.module.account.platform.taptap.TaptapAuthorizeService"
                , "init"
                , new String[]{"android.content.Context"}
                , "void");

        // The context is forwarded as given; the delegate's init accepts null and passes it on to
        // service registration.
        this.proxy.init(context);

        proxy.moduleApiMonitor.onProxyApiExit("account:impl:platform_taptap"
                , "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService"
                , "com.bytedance.ttgame.sdk.module.account.platform.taptap.TaptapAuthorizeService"
                , "init"
                , new String[]{"android.content.Context"}
                , "void");
    }

    @Override()
    public boolean isAppInstalledAndSupportAuthorization(android.app.Activity activity) {
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_taptap"
                , "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService"
                , "com.bytedance.ttgame.sdk.module.account.platform.taptap.TaptapAuthorizeService"
                , "isAppInstalledAndSupportAuthorization"
                , new String[]{"android.app.Activity"}
                , "boolean");

        // The boolean comes straight from the delegate; the proxy applies no default or fallback.
        boolean ret =  this.proxy.isAppInstalledAndSupportAuthorization(activity);

        proxy.moduleApiMonitor.onProxyApiExit("account:impl:platform_taptap"
                , "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService"
                , "com.bytedance.ttgame.sdk.module.account.platform.taptap.TaptapAuthorizeService"
                , "isAppInstalledAndSupportAuthorization"
                , new String[]{"android.app.Activity"}
                , "boolean");
        return ret;
    }

    @Override()
    public boolean isParamsConfigured() {
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_taptap"
                , "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService"
                , "com.bytedance.ttgame.sdk.module.account.platform.taptap.TaptapAuthorizeService"
                , "isParamsConfigured"
                , new String[]{}
                , "boolean");

        // The delegate checks only whether a TapTap platform id is set, and it reports its own
        // enter and exit events between this entry report and the exit report below.
        boolean ret =  this.proxy.isParamsConfigured();

        proxy.moduleApiMonitor.onProxyApiExit("account:impl:platform_taptap"
                , "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService"
                , "com.bytedance.ttgame.sdk.module.account.platform.taptap.TaptapAuthorizeService"
                , "isParamsConfigured"
                , new String[]{}
                , "boolean");
        return ret;
    }

    @Override()
    public boolean isSupportQuickLogin(android.app.Activity activity) {
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_taptap"
                , "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService"
                , "com.bytedance.ttgame.sdk.module.account.platform.taptap.TaptapAuthorizeService"
                , "isSupportQuickLogin"
                , new String[]{"android.app.Activity"}
                , "boolean");

        // Result and exceptions pass through untouched; the activity is forwarded as received.
        boolean ret =  this.proxy.isSupportQuickLogin(activity);

        proxy.moduleApiMonitor.onProxyApiExit("account:impl:platform_taptap"
                , "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService"
                , "com.bytedance.ttgame.sdk.module.account.platform.taptap.TaptapAuthorizeService"
                , "isSupportQuickLogin"
                , new String[]{"android.app.Activity"}
                , "boolean");
        return ret;
    }

    @Override()
    public void onDestroy() {
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_taptap"
                , "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService"
                , "com.bytedance.ttgame.sdk.module.account.platform.taptap.TaptapAuthorizeService"
                , "onDestroy"
                , new String[]{}
                , "void");

        // Forwarded as is; the proxy keeps its delegate reference afterwards, so any cleanup is
        // entirely up to the delegate.
        this.proxy.onDestroy();

        proxy.moduleApiMonitor.onProxyApiExit("account:impl:platform_taptap"
                , "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService"
                , "com.bytedance.ttgame.sdk.module.account.platform.taptap.TaptapAuthorizeService"
                , "onDestroy"
                , new String[]{}
                , "void");
    }

    @androidx.annotation.Nullable()
    @Override()
    public ActivityResultHandler sendAuth(android.app.Activity activity, java.util.Map map, com.bytedance.sdk.account.platform.base.AuthCallback callback) {
        // The untyped Map is forwarded as received; the delegate's sendAuth never reads its
        // contents.
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_taptap"
                , "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService"
                , "com.bytedance.ttgame.sdk.module.account.platform.taptap.TaptapAuthorizeService"
                , "sendAuth"
                , new String[]{"android.app.Activity", "java.util.Map", "com.bytedance.sdk.account.platform.base.AuthorizeCallback"}
                , "com.bytedance.sdk.account.platform.base.ActivityResultHandler");

        // The delegate's sendAuth returns null in every path, so ret is null here and callers
        // receive no ActivityResultHandler.
        com.bytedance.sdk.account.platform.base.ActivityResultHandler ret =  this.proxy.sendAuth(activity, map, callback);

        proxy.moduleApiMonitor.onProxyApiExit("account:impl:platform_taptap"
                , "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService"
                , "com.bytedance.ttgame.sdk.module.account.platform.taptap.TaptapAuthorizeService"
                , "sendAuth"
                , new String[]{"android.app.Activity", "java.util.Map", "com.bytedance.sdk.account.platform.base.AuthorizeCallback"}
                , "com.bytedance.sdk.account.platform.base.ActivityResultHandler");
        // Returned after the exit report, so the monitor records completion before the caller sees
        // the result.
        return ret;
    }
}
