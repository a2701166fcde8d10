/*
 * Wraps one DouyinAuthorizeService and forwards every IThirdAuthorizeService call to it unchanged,
 * placing onProxyApiEnter and onProxyApiExit on the wrapped object's moduleApiMonitor around each
 * call. The wrapped methods report onApiEnter and onApiExit themselves, so each call through the
 * proxy produces proxy events around the inner pair on the same monitor. The proxy keeps no state
 * except the wrapped instance. getProxy hands that instance out, and calls made on it directly
 * produce only the inner events.
 */
package com.bytedance.ttgame.sdk.module.account.platform.douyin;

import android.os.Bundle;

import com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService;

public class Proxy__DouyinAuthorizeService implements IThirdAuthorizeService{
    /**
     * Created together with the proxy, one per proxy. sAuthorizeCallback is static, so separate
     * proxies share the callback, but each has its own douYin2Service and needs its own init call.
     */
    private DouyinAuthorizeService proxy=new DouyinAuthorizeService();
    /**
     * Returns the wrapped object typed as the interface; calls on it bypass the proxy-level
     * monitor events.
     */
    public IThirdAuthorizeService getProxy(){
        return proxy;
    }
    @Override
    public android.os.Bundle getData(){
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_douyin","com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService","com.bytedance.ttgame.sdk.module.account.platform.douyin.DouyinAuthorizeService","getData",new String[]{},"android.os.Bundle");
        // None of the forwarding methods use try/finally, so if the wrapped call throws, the
        // exception propagates and onProxyApiExit is not reported.
        final Bundle originResult = proxy.getData();
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:platform_douyin","com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService","com.bytedance.ttgame.sdk.module.account.platform.douyin.DouyinAuthorizeService","getData",new String[]{},"android.os.Bundle");
        return originResult;

    }
    @Override
    public void init(android.content.Context context){
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_douyin","com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService","com.bytedance.ttgame.sdk.module.account.platform.douyin.DouyinAuthorizeService","init",new String[]{"android.content.Context"},"void");
        // Must run before sendAuth or isAppInstalledAndSupportAuthorization can act, because it is
        // what fills douYin2Service in the wrapped object.
        proxy.init( context);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:platform_douyin","com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService","com.bytedance.ttgame.sdk.module.account.platform.douyin.DouyinAuthorizeService","init",new String[]{"android.content.Context"},"void");

    }
    @Override
    public boolean isAppInstalledAndSupportAuthorization(android.app.Activity activity){
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_douyin","com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService","com.bytedance.ttgame.sdk.module.account.platform.douyin.DouyinAuthorizeService","isAppInstalledAndSupportAuthorization",new String[]{"android.app.Activity"},"boolean");
        // Forwards the activity unchanged; the result is false until init has produced a service.
        final boolean originResult = proxy.isAppInstalledAndSupportAuthorization( activity);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:platform_douyin","com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService","com.bytedance.ttgame.sdk.module.account.platform.douyin.DouyinAuthorizeService","isAppInstalledAndSupportAuthorization",new String[]{"android.app.Activity"},"boolean");
        return originResult;

    }
    @Override
    public boolean isParamsConfigured(){
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_douyin","com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService","com.bytedance.ttgame.sdk.module.account.platform.douyin.DouyinAuthorizeService","isParamsConfigured",new String[]{},"boolean");
        // Forwarded as is; the result depends only on the platform id currently held in
        // Platform.Aweme.
        final boolean originResult = proxy.isParamsConfigured();
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:platform_douyin","com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService","com.bytedance.ttgame.sdk.module.account.platform.douyin.DouyinAuthorizeService","isParamsConfigured",new String[]{},"boolean");
        return originResult;

    }
    @Override
    public boolean isSupportQuickLogin(android.app.Activity activity){
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_douyin","com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService","com.bytedance.ttgame.sdk.module.account.platform.douyin.DouyinAuthorizeService","isSupportQuickLogin",new String[]{"android.app.Activity"},"boolean");
        // Only checks app installation, so it gives the same answer before and after init.
        final boolean originResult = proxy.isSupportQuickLogin( activity);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:platform_douyin","com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService","com.bytedance.ttgame.sdk.module.account.platform.douyin.DouyinAuthorizeService","isSupportQuickLogin",new String[]{"android.app.Activity"},"boolean");
        return originResult;

    }
    @Override
    public void onDestroy(){
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_douyin","com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService","com.bytedance.ttgame.sdk.module.account.platform.douyin.DouyinAuthorizeService","onDestroy",new String[]{},"void");
        // Clears the static callback, which affects every DouyinAuthorizeService instance, not
        // just this proxy's.
        proxy.onDestroy();
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:platform_douyin","com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService","com.bytedance.ttgame.sdk.module.account.platform.douyin.DouyinAuthorizeService","onDestroy",new String[]{},"void");

    }
    @Override
    public com.bytedance.sdk.account.platform.base.ActivityResultHandler sendAuth(android.app.Activity activity,java.util.Map map,com.bytedance.sdk.account.platform.base.AuthCallback authCallback){
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_douyin","com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService","com.bytedance.ttgame.sdk.module.account.platform.douyin.DouyinAuthorizeService","sendAuth",new String[]{"android.app.Activity","java.util.Map","com.bytedance.sdk.account.platform.base.AuthCallback"},"com.bytedance.sdk.account.platform.base.ActivityResultHandler");
        // May return null when the wrapped service was not initialized; the proxy passes that null
        // on to its caller without checking it.
        final com.bytedance.sdk.account.platform.base.ActivityResultHandler originResult = proxy.sendAuth( activity,map,authCallback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:platform_douyin","com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService","com.bytedance.ttgame.sdk.module.account.platform.douyin.DouyinAuthorizeService","sendAuth",new String[]{"android.app.Activity","java.util.Map","com.bytedance.sdk.account.platform.base.AuthCallback"},"com.bytedance.sdk.account.platform.base.ActivityResultHandler");
        return originResult;

    }
}
