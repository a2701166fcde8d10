/*
 * Wraps one DeeplinkService and implements IDeeplinkService by forwarding each call to it. Each
 * method first offers its arguments to PatchProxy.proxy along with the static changeQuickRedirect.
 * A non-null result ends the call there; otherwise the method records a proxy-level enter event on
 * the wrapped service's monitor, delegates, and records the matching exit. Because the wrapped
 * methods log their own onApiEnter/onApiExit, one forwarded call produces nested events: proxy
 * enter, API enter, API exit, proxy exit. This wrapper has no counterpart for onInit.
 */
package com.bytedance.ttgame.module.deeplink;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import com.bytedance.ttgame.module.deeplink.api.IDeeplinkService;
import com.bytedance.ttgame.module.deeplink.api.callback.DeeplinkCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * desc   : DeeplinkService的代理，调用转发到DeeplinkService
 */
public class Proxy__DeeplinkService implements IDeeplinkService {
    /**
     * Created eagerly, one per wrapper, so every forwarded call reaches the same instance and
     * shares its registered callback, settings and monitor.
     */
    private DeeplinkService proxy = new DeeplinkService();
    /**
     * Returns the wrapped instance itself, not this wrapper, so calls made on the result skip the
     * PatchProxy check and the proxy-level monitor events.
     */
    public IDeeplinkService getProxy(){
        return proxy;
    }
@Override public void checkScheme(){
        // The Object array carries the call's arguments in declared order, and the string key
        // differs per method. changeQuickRedirect is static and read on each call, so one value
        // governs every wrapper. A non-null return skips the delegate call and both monitor
        // events.
        if(PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,"4942bc2aa837910d75d1daf93229194f")!=null){
        return;
        }
        // The proxy events bracket the delegate call, and the wrapped method adds its own enter
        // and exit events inside them.
        proxy.moduleApiMonitor.onProxyApiEnter("deeplink:impl:DEFAULT","com.bytedance.ttgame.module.deeplink.api.IDeeplinkService","com.bytedance.ttgame.module.deeplink.DeeplinkService","checkScheme",new java.lang.String[]{},"void");
        proxy.checkScheme();
        proxy.moduleApiMonitor.onProxyApiExit("deeplink:impl:DEFAULT","com.bytedance.ttgame.module.deeplink.api.IDeeplinkService","com.bytedance.ttgame.module.deeplink.DeeplinkService","checkScheme",new java.lang.String[]{},"void");
        }@Override public void checkScheme(ClipData clipData){
        // clipData goes unchanged into both the PatchProxy argument array and the wrapped
        // checkScheme.
        if(PatchProxy.proxy(new Object[]{clipData},this,changeQuickRedirect,false,"8e73472eca14e5f1138e440f73976f8c")!=null){
        return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("deeplink:impl:DEFAULT","com.bytedance.ttgame.module.deeplink.api.IDeeplinkService","com.bytedance.ttgame.module.deeplink.DeeplinkService","checkScheme",new java.lang.String[]{"android.content.ClipData"},"void");
        proxy.checkScheme(clipData);
        proxy.moduleApiMonitor.onProxyApiExit("deeplink:impl:DEFAULT","com.bytedance.ttgame.module.deeplink.api.IDeeplinkService","com.bytedance.ttgame.module.deeplink.DeeplinkService","checkScheme",new java.lang.String[]{"android.content.ClipData"},"void");
        }@Override public void initDeeplinkCallback(DeeplinkCallback deeplinkCallback){
        if(PatchProxy.proxy(new Object[]{deeplinkCallback},this,changeQuickRedirect,false,"8e53451d63c517a53efa3302ffabb414")!=null){
        return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("deeplink:impl:DEFAULT","com.bytedance.ttgame.module.deeplink.api.IDeeplinkService","com.bytedance.ttgame.module.deeplink.DeeplinkService","initDeeplinkCallback",new java.lang.String[]{"com.bytedance.ttgame.module.deeplink.api.callback.DeeplinkCallback"},"void");
        // The wrapped service replaces any callback it already held, so the last registration
        // through any path wins.
        proxy.initDeeplinkCallback(deeplinkCallback);
        proxy.moduleApiMonitor.onProxyApiExit("deeplink:impl:DEFAULT","com.bytedance.ttgame.module.deeplink.api.IDeeplinkService","com.bytedance.ttgame.module.deeplink.DeeplinkService","initDeeplinkCallback",new java.lang.String[]{"com.bytedance.ttgame.module.deeplink.api.callback.DeeplinkCallback"},"void");
        }@Override public void parseNewIntent(Intent intent){
        if(PatchProxy.proxy(new Object[]{intent},this,changeQuickRedirect,false,"0ef2da973bb6dc5333121409af0fc470")!=null){
        return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("deeplink:impl:DEFAULT","com.bytedance.ttgame.module.deeplink.api.IDeeplinkService","com.bytedance.ttgame.module.deeplink.DeeplinkService","parseNewIntent",new java.lang.String[]{"android.content.Intent"},"void");
        proxy.parseNewIntent(intent);
        proxy.moduleApiMonitor.onProxyApiExit("deeplink:impl:DEFAULT","com.bytedance.ttgame.module.deeplink.api.IDeeplinkService","com.bytedance.ttgame.module.deeplink.DeeplinkService","parseNewIntent",new java.lang.String[]{"android.content.Intent"},"void");
        }@Override public void reportLaunchLog(Uri uri,java.lang.String host){
        // uri and host enter the array in parameter order. The wrapped reportLaunchLog then
        // returns early for opaque URIs but still fires its own exit event, so the proxy exit
        // below still follows a matched pair.
        if(PatchProxy.proxy(new Object[]{uri,host},this,changeQuickRedirect,false,"543c4567141a1088256aab30cc5f2c79")!=null){
        return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("deeplink:impl:DEFAULT","com.bytedance.ttgame.module.deeplink.api.IDeeplinkService","com.bytedance.ttgame.module.deeplink.DeeplinkService","reportLaunchLog",new java.lang.String[]{"android.net.Uri","java.lang.String"},"void");
        proxy.reportLaunchLog(uri,host);
        proxy.moduleApiMonitor.onProxyApiExit("deeplink:impl:DEFAULT","com.bytedance.ttgame.module.deeplink.api.IDeeplinkService","com.bytedance.ttgame.module.deeplink.DeeplinkService","reportLaunchLog",new java.lang.String[]{"android.net.Uri","java.lang.String"},"void");
        }
/**
 * Robust检测的changeQuickRedirect字段，非空时调用交由补丁处理
 */
public static ChangeQuickRedirect changeQuickRedirect;
}
