/*
 * Wraps one CrashService and forwards each crash-reporting call to it after two gates. First,
 * every forwarding method hands its arguments and a fixed per-method key to PatchProxy, together
 * with the shared static changeQuickRedirect. A non-null result means the call was handled there,
 * so the method returns without touching the real service. Otherwise the wrapped service's
 * moduleApiMonitor gets an enter event, the call is delegated, and a matching exit event follows.
 * Both events carry the same module tag, interface, implementation, method name and parameter-type
 * list.
 */
package com.bytedance.ttgame.module.crash;

import com.bytedance.ttgame.module.crash.api.ICrashService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class Proxy__CrashService implements ICrashService {
    /**
     * Static, so it is shared by every instance; PatchProxy reads it on each call of every
     * forwarding method below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created together with the wrapper; every forwarding method and getProxy use this one
     * instance and its moduleApiMonitor.
     */
    private CrashService proxy = new CrashService();

    /**
     * Returns the wrapped service itself, so calls made on the returned object skip both the patch
     * check and the enter/exit monitoring.
     */
    public ICrashService getProxy() {
        return proxy;
    }
    /**
     * Delegates the map unchanged. Nothing catches an exception between the two monitor calls, so
     * the exit event is sent only if the delegate returns normally.
     */
    @Override
    public void addCustomParams(Map attachInfo) {
        if(PatchProxy.proxy(new Object[]{attachInfo}, this, changeQuickRedirect, false, "1ad9d2416fc30d8e04fce02422981d51")!=null){
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("crash:impl:DEFAULT","com.bytedance.ttgame.module.crash.api.ICrashService","com.bytedance.ttgame.module.crash.CrashService","addCustomParams",new String[]{"java.util.Map"},"void");
        proxy.addCustomParams(attachInfo);
        proxy.moduleApiMonitor.onProxyApiExit("crash:impl:DEFAULT","com.bytedance.ttgame.module.crash.api.ICrashService","com.bytedance.ttgame.module.crash.CrashService","addCustomParams",new String[]{"java.util.Map"},"void");
    }
    /**
     * Same gate, enter, delegate and exit sequence, for a single string.
     */
    @Override
    public void addSceneTag(String source) {
        if(PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, "9c7d027447a3817de322615eefd260cd")!=null){
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("crash:impl:DEFAULT","com.bytedance.ttgame.module.crash.api.ICrashService","com.bytedance.ttgame.module.crash.CrashService","addSceneTag",new String[]{"java.lang.String"},"void");
        proxy.addSceneTag(source);
        proxy.moduleApiMonitor.onProxyApiExit("crash:impl:DEFAULT","com.bytedance.ttgame.module.crash.api.ICrashService","com.bytedance.ttgame.module.crash.CrashService","addSceneTag",new String[]{"java.lang.String"},"void");
    }
    /**
     * Passes tagInfo on as the raw Map it received; no check of key or value types happens in this
     * wrapper.
     */
    @Override
    public void addTags(Map tagInfo) {
        if(PatchProxy.proxy(new Object[]{tagInfo}, this, changeQuickRedirect, false, "8a0736df76c6678f90a2096a76c10036")!=null){
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("crash:impl:DEFAULT","com.bytedance.ttgame.module.crash.api.ICrashService","com.bytedance.ttgame.module.crash.CrashService","addTags",new String[]{"java.util.Map"},"void");
        proxy.addTags(tagInfo);
        proxy.moduleApiMonitor.onProxyApiExit("crash:impl:DEFAULT","com.bytedance.ttgame.module.crash.api.ICrashService","com.bytedance.ttgame.module.crash.CrashService","addTags",new String[]{"java.util.Map"},"void");
    }
    /**
     * Three-string overload. Its three-entry parameter-type array is what sets its monitor events
     * apart from the five-argument overload that shares the name.
     */
    @Override
    public void reportCrash(String type, String info, String detail) {
        if(PatchProxy.proxy(new Object[]{type,info,detail}, this, changeQuickRedirect, false, "fbe8f050e881b2fc6981bfe588aaead6")!=null){
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("crash:impl:DEFAULT","com.bytedance.ttgame.module.crash.api.ICrashService","com.bytedance.ttgame.module.crash.CrashService","reportCrash",new String[]{"java.lang.String","java.lang.String","java.lang.String"},"void");
        proxy.reportCrash(type,info,detail);
        proxy.moduleApiMonitor.onProxyApiExit("crash:impl:DEFAULT","com.bytedance.ttgame.module.crash.api.ICrashService","com.bytedance.ttgame.module.crash.CrashService","reportCrash",new String[]{"java.lang.String","java.lang.String","java.lang.String"},"void");
    }
    /**
     * Five-argument overload: both maps are forwarded as given, and its five-entry signature array
     * keeps its monitor events distinct from the three-argument form.
     */
    @Override
    public void reportCrash(String type, String info, String detail, Map filter, Map params) {
        if(PatchProxy.proxy(new Object[]{type,info,detail,filter,params}, this, changeQuickRedirect, false, "bf259af1b48364231c9df1ea2eebcc74")!=null){
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("crash:impl:DEFAULT","com.bytedance.ttgame.module.crash.api.ICrashService","com.bytedance.ttgame.module.crash.CrashService","reportCrash",new String[]{"java.lang.String","java.lang.String","java.lang.String","java.util.Map","java.util.Map"},"void");
        proxy.reportCrash(type,info,detail,filter,params);
        proxy.moduleApiMonitor.onProxyApiExit("crash:impl:DEFAULT","com.bytedance.ttgame.module.crash.api.ICrashService","com.bytedance.ttgame.module.crash.CrashService","reportCrash",new String[]{"java.lang.String","java.lang.String","java.lang.String","java.util.Map","java.util.Map"},"void");
    }
    /**
     * The callback is handed on unchanged; the monitor records its type by the binary nested-class
     * name ICrashService$IScriptCallback.
     */
    @Override
    public void setScriptStackCallback(IScriptCallback callback) {
        if(PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, "112db3a8ae5be828c2379f45132caacb")!=null){
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("crash:impl:DEFAULT","com.bytedance.ttgame.module.crash.api.ICrashService","com.bytedance.ttgame.module.crash.CrashService","setScriptStackCallback",new String[]{"com.bytedance.ttgame.module.crash.api.ICrashService$IScriptCallback"},"void");
        proxy.setScriptStackCallback(callback);
        proxy.moduleApiMonitor.onProxyApiExit("crash:impl:DEFAULT","com.bytedance.ttgame.module.crash.api.ICrashService","com.bytedance.ttgame.module.crash.CrashService","setScriptStackCallback",new String[]{"com.bytedance.ttgame.module.crash.api.ICrashService$IScriptCallback"},"void");
    }
}
