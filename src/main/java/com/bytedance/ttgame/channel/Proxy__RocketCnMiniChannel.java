/*
 * Wraps a RocketCnMiniChannel behind the IRocketCnMiniApi interface, so every API call passes
 * through two hooks before it reaches the real channel. Each override first hands its boxed
 * arguments, this instance, the shared static changeQuickRedirect and a per-method key string to
 * Robust's PatchProxy.proxy, and a non-null answer ends the call there. Otherwise the method
 * reports entry to the delegate's moduleApiMonitor, forwards the unchanged arguments to the
 * delegate, reports exit with the same descriptor, and returns the delegate's result. The only
 * state is the delegate created with the wrapper and the static redirect field.
 */
package com.bytedance.ttgame.channel;

import android.content.Context;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.main.internal.log.IGLogUploadCallback;
import com.bytedance.ttgame.rocketapi.IRocketCnMiniApi;
import com.bytedance.ttgame.rocketapi.callback.ILibLoader;
import com.bytedance.ttgame.rocketapi.callback.InitCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

import org.json.JSONObject;

/**
 * Each override repeats one pattern, and its enter and exit calls pass identical descriptors
 * (module tag, interface name, delegate class name, method name, parameter type names in
 * declaration order, return type name), so the two reports for one method always match.
 */
public class Proxy__RocketCnMiniChannel implements IRocketCnMiniApi{
    /**
     * Static, so one value is seen by every wrapper instance; it goes into every PatchProxy.proxy
     * call here, and this class never assigns it itself.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created eagerly, one delegate per wrapper; every forwarded call and both monitor reports go
     * to this same instance.
     */
    private RocketCnMiniChannel proxy = new RocketCnMiniChannel();

    /**
     * Returns the raw delegate, so calls made on the returned object skip both the PatchProxy
     * check and the monitor enter and exit reports.
     */
    public IRocketCnMiniApi getProxy() {
        return proxy;
    }

    @Override
    public void enableCacheService(boolean enableCache) {
        // The boolean is boxed as a Byte holding 1 for true and 0 for false, so for enableCache ==
        // true the redirect receives (byte)1 rather than a Boolean. A non-null return means the
        // call is taken over, and the method returns without touching the delegate or the monitor.
        if (PatchProxy.proxy(new Object[]{new Byte(enableCache ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "7794d599b7905d4e69193e00ce41387f") != null) {
            return;
        }
        // Reported before the delegate runs; the descriptor names the parameter as the primitive
        // "boolean" even though the redirect above saw a Byte.
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT" , "com.bytedance.ttgame.rocketapi.IRocketCnMiniApi" , "com.bytedance.ttgame.channel.RocketCnMiniChannel" , "enableCacheService" , new String[]{"boolean"} , "void");
        proxy.enableCacheService(enableCache);
        // No try/finally surrounds the forwarded call, so if the delegate throws, this exit report
        // is not made and the exception passes to the caller.
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT" , "com.bytedance.ttgame.rocketapi.IRocketCnMiniApi" , "com.bytedance.ttgame.channel.RocketCnMiniChannel" , "enableCacheService" , new String[]{"boolean"} , "void");
    }

    @Override
    public void enableCronet(boolean enableCronet) {
        // Same Byte boxing as in enableCacheService: false reaches the redirect as (byte)0.
        if (PatchProxy.proxy(new Object[]{new Byte(enableCronet ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "ead0e379266d60738a8e4ee7fc916650") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT" , "com.bytedance.ttgame.rocketapi.IRocketCnMiniApi" , "com.bytedance.ttgame.channel.RocketCnMiniChannel" , "enableCronet" , new String[]{"boolean"} , "void");
        proxy.enableCronet(enableCronet);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT" , "com.bytedance.ttgame.rocketapi.IRocketCnMiniApi" , "com.bytedance.ttgame.channel.RocketCnMiniChannel" , "enableCronet" , new String[]{"boolean"} , "void");
    }

    @Override
    public IModuleApi getComponent(Class api) {
        // For methods with a result, the PatchProxyResult is kept so its result field can be
        // returned; it is cast to IModuleApi, so a redirect must supply that type or null, or the
        // cast throws ClassCastException.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{api}, this, changeQuickRedirect, false, "25a301f8d66bfd15d9a8c710e384bae3");
        if (patchResult != null) {
            return (IModuleApi) patchResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT" , "com.bytedance.ttgame.rocketapi.IRocketCnMiniApi" , "com.bytedance.ttgame.channel.RocketCnMiniChannel" , "getComponent" , new String[]{"java.lang.Class"} , "com.bytedance.ttgame.framework.module.spi.IModuleApi");
        // Held in a local so the exit report can be made after the delegate returns and before the
        // value goes back to the caller.
        IModuleApi result = proxy.getComponent(api);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT" , "com.bytedance.ttgame.rocketapi.IRocketCnMiniApi" , "com.bytedance.ttgame.channel.RocketCnMiniChannel" , "getComponent" , new String[]{"java.lang.Class"} , "com.bytedance.ttgame.framework.module.spi.IModuleApi");
        return result;
    }

    @Override
    public String getDeviceID() {
        // With no parameters, an empty Object array is passed; a non-null result is cast to String
        // and returned as the device ID without consulting the delegate.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "77c8ea33d40c272b1fb49410788caa7c");
        if (patchResult != null) {
            return (String) patchResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT" , "com.bytedance.ttgame.rocketapi.IRocketCnMiniApi" , "com.bytedance.ttgame.channel.RocketCnMiniChannel" , "getDeviceID" , new String[]{} , "java.lang.String");
        // The delegate's value, null included, is returned as is after the exit report.
        String result = proxy.getDeviceID();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT" , "com.bytedance.ttgame.rocketapi.IRocketCnMiniApi" , "com.bytedance.ttgame.channel.RocketCnMiniChannel" , "getDeviceID" , new String[]{} , "java.lang.String");
        return result;
    }

    @Override
    public SdkConfig getSDKConfig() {
        // As in getDeviceID, a non-null PatchProxyResult supplies the return value directly, here
        // cast to SdkConfig.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "79c63f7874dbd4d47c86ddb68504b01f");
        if (patchResult != null) {
            return (SdkConfig) patchResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT" , "com.bytedance.ttgame.rocketapi.IRocketCnMiniApi" , "com.bytedance.ttgame.channel.RocketCnMiniChannel" , "getSDKConfig" , new String[]{} , "com.bytedance.ttgame.core.SdkConfig");
        SdkConfig result = proxy.getSDKConfig();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT" , "com.bytedance.ttgame.rocketapi.IRocketCnMiniApi" , "com.bytedance.ttgame.channel.RocketCnMiniChannel" , "getSDKConfig" , new String[]{} , "com.bytedance.ttgame.core.SdkConfig");
        return result;
    }

    @Override
    public void init(Context context, InitCallback initCallback) {
        // Both arguments are passed by reference in declaration order; when the call is taken over
        // here, the delegate never receives initCallback and so cannot invoke it.
        if (PatchProxy.proxy(new Object[]{context, initCallback}, this, changeQuickRedirect, false, "3be5a4401af31d0ab4921ba1ae57b6f2") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT" , "com.bytedance.ttgame.rocketapi.IRocketCnMiniApi" , "com.bytedance.ttgame.channel.RocketCnMiniChannel" , "init" , new String[]{"android.content.Context" , "com.bytedance.ttgame.rocketapi.callback.InitCallback"} , "void");
        // What happens to initCallback is up to the delegate; the exit report follows as soon as
        // init returns, whether or not the callback has fired by then.
        proxy.init(context, initCallback);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT" , "com.bytedance.ttgame.rocketapi.IRocketCnMiniApi" , "com.bytedance.ttgame.channel.RocketCnMiniChannel" , "init" , new String[]{"android.content.Context" , "com.bytedance.ttgame.rocketapi.callback.InitCallback"} , "void");
    }

    @Override
    public void initAfterAttachBaseContext(Context context) {
        // This one-argument overload has its own key string and the descriptor
        // {"android.content.Context"}, so its reports differ from the two-argument overload below
        // only by parameter list.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "ebac9f7e3a295ac9c17b7a16f35796fa") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT" , "com.bytedance.ttgame.rocketapi.IRocketCnMiniApi" , "com.bytedance.ttgame.channel.RocketCnMiniChannel" , "initAfterAttachBaseContext" , new String[]{"android.content.Context"} , "void");
        proxy.initAfterAttachBaseContext(context);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT" , "com.bytedance.ttgame.rocketapi.IRocketCnMiniApi" , "com.bytedance.ttgame.channel.RocketCnMiniChannel" , "initAfterAttachBaseContext" , new String[]{"android.content.Context"} , "void");
    }

    @Override
    public void initAfterAttachBaseContext(Context context, String channel) {
        // The two-argument overload reports {"android.content.Context", "java.lang.String"};
        // channel is forwarded as is, null included.
        if (PatchProxy.proxy(new Object[]{context, channel}, this, changeQuickRedirect, false, "3bfc7bb65d31d7754366c6a10ae4cc20") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT" , "com.bytedance.ttgame.rocketapi.IRocketCnMiniApi" , "com.bytedance.ttgame.channel.RocketCnMiniChannel" , "initAfterAttachBaseContext" , new String[]{"android.content.Context" , "java.lang.String"} , "void");
        proxy.initAfterAttachBaseContext(context, channel);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT" , "com.bytedance.ttgame.rocketapi.IRocketCnMiniApi" , "com.bytedance.ttgame.channel.RocketCnMiniChannel" , "initAfterAttachBaseContext" , new String[]{"android.content.Context" , "java.lang.String"} , "void");
    }

    @Override
    public void monitorCommonLog(String metricName, JSONObject params) {
        // params is passed by reference to the redirect and then to the delegate, so any change
        // either makes to that JSONObject is visible to the caller.
        if (PatchProxy.proxy(new Object[]{metricName, params}, this, changeQuickRedirect, false, "ca7ed229d90f5da60d60884b533a0d1b") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT" , "com.bytedance.ttgame.rocketapi.IRocketCnMiniApi" , "com.bytedance.ttgame.channel.RocketCnMiniChannel" , "monitorCommonLog" , new String[]{"java.lang.String" , "org.json.JSONObject"} , "void");
        proxy.monitorCommonLog(metricName, params);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT" , "com.bytedance.ttgame.rocketapi.IRocketCnMiniApi" , "com.bytedance.ttgame.channel.RocketCnMiniChannel" , "monitorCommonLog" , new String[]{"java.lang.String" , "org.json.JSONObject"} , "void");
    }

    @Override
    public void monitorEvent(String metricType, JSONObject metricCategory, JSONObject extraValues, JSONObject extraStatus) {
        // The four arguments go to the redirect in parameter order, and the descriptor lists the
        // three JSONObject types separately to match.
        if (PatchProxy.proxy(new Object[]{metricType, metricCategory, extraValues, extraStatus}, this, changeQuickRedirect, false, "d65510d4968c5abebfcae3e561ea8737") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT" , "com.bytedance.ttgame.rocketapi.IRocketCnMiniApi" , "com.bytedance.ttgame.channel.RocketCnMiniChannel" , "monitorEvent" , new String[]{"java.lang.String" , "org.json.JSONObject" , "org.json.JSONObject" , "org.json.JSONObject"} , "void");
        proxy.monitorEvent(metricType, metricCategory, extraValues, extraStatus);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT" , "com.bytedance.ttgame.rocketapi.IRocketCnMiniApi" , "com.bytedance.ttgame.channel.RocketCnMiniChannel" , "monitorEvent" , new String[]{"java.lang.String" , "org.json.JSONObject" , "org.json.JSONObject" , "org.json.JSONObject"} , "void");
    }

    @Override
    public void setLibraryLoader(ILibLoader libLoaderImp) {
        if (PatchProxy.proxy(new Object[]{libLoaderImp}, this, changeQuickRedirect, false, "8f41c5ce19cb83d8fda0afb38bda1952") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT" , "com.bytedance.ttgame.rocketapi.IRocketCnMiniApi" , "com.bytedance.ttgame.channel.RocketCnMiniChannel" , "setLibraryLoader" , new String[]{"com.bytedance.ttgame.rocketapi.callback.ILibLoader"} , "void");
        // The loader is forwarded, not kept by this wrapper; any later use of it happens inside
        // the delegate.
        proxy.setLibraryLoader(libLoaderImp);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT" , "com.bytedance.ttgame.rocketapi.IRocketCnMiniApi" , "com.bytedance.ttgame.channel.RocketCnMiniChannel" , "setLibraryLoader" , new String[]{"com.bytedance.ttgame.rocketapi.callback.ILibLoader"} , "void");
    }

    @Override
    public void setSDKConfig(Map sdkConfigPars) {
        // The raw Map leaves key and value types unchecked here; the same map object is passed
        // through unchanged.
        if (PatchProxy.proxy(new Object[]{sdkConfigPars}, this, changeQuickRedirect, false, "5d746a2bd4944f4bb787a709bd7c0c52") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT" , "com.bytedance.ttgame.rocketapi.IRocketCnMiniApi" , "com.bytedance.ttgame.channel.RocketCnMiniChannel" , "setSDKConfig" , new String[]{"java.util.Map"} , "void");
        proxy.setSDKConfig(sdkConfigPars);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT" , "com.bytedance.ttgame.rocketapi.IRocketCnMiniApi" , "com.bytedance.ttgame.channel.RocketCnMiniChannel" , "setSDKConfig" , new String[]{"java.util.Map"} , "void");
    }

    @Override
    public void uploadLog(long sTime, long eTime, String desc, IGLogUploadCallback callback) {
        // Both timestamps are boxed as Long objects for the redirect's Object array, while the
        // descriptor names them as primitive "long"; no range or order check is made here, so
        // sTime greater than eTime reaches the delegate unchanged.
        if (PatchProxy.proxy(new Object[]{new Long(sTime), new Long(eTime), desc, callback}, this, changeQuickRedirect, false, "49cfa156d2a03236055b5f51934c6cea") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT" , "com.bytedance.ttgame.rocketapi.IRocketCnMiniApi" , "com.bytedance.ttgame.channel.RocketCnMiniChannel" , "uploadLog" , new String[]{"long" , "long" , "java.lang.String" , "com.bytedance.ttgame.main.internal.log.IGLogUploadCallback"} , "void");
        proxy.uploadLog(sTime, eTime, desc, callback);
        // Reported as soon as uploadLog returns, which can be before the delegate invokes
        // callback.
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT" , "com.bytedance.ttgame.rocketapi.IRocketCnMiniApi" , "com.bytedance.ttgame.channel.RocketCnMiniChannel" , "uploadLog" , new String[]{"long" , "long" , "java.lang.String" , "com.bytedance.ttgame.main.internal.log.IGLogUploadCallback"} , "void");
    }
}
