/*
 * Wraps an ABTestService that the constructor creates, and exposes it through IABTestService. Each
 * interface method first passes its arguments to the Robust PatchProxy together with the static
 * changeQuickRedirect. If that returns a result, the method returns it, or, for void methods,
 * returns without doing anything else. Otherwise it reports entry to the wrapped service's
 * moduleApiMonitor, delegates the call, and then reports exit with the same identifiers. getProxy
 * hands out the wrapped instance itself, so callers can reach it without going through these
 * checks.
 */
package com.bytedance.ttgame.module.abtest.impl;

import com.bytedance.ttgame.module.abtest.api.ABSettingUpdateListener;
import com.bytedance.ttgame.module.abtest.api.IABTestService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class Proxy__ABTestService implements IABTestService {
    /**
     * Wrapped implementation, created once in the constructor and never reassigned. Its
     * moduleApiMonitor field is also the monitor that every method here reports entry and exit to.
     */
    private ABTestService proxy;
    /**
     * Static, so all instances share one value, and it is passed to every PatchProxy.proxy call in
     * this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public Proxy__ABTestService() {
        this.proxy = new ABTestService();
    }

    /**
     * Returns the wrapped ABTestService itself, so calls made on it skip both the patch check and
     * the monitor callbacks.
     */
    public IABTestService getProxy() {
        return this.proxy;
    }

    @Override // com.bytedance.ttgame.module.abtest.api.IABTestService
    public String getExperimentValue(String key) {
        // A non-null result means a patch handled the call: its result is cast to String and
        // returned without touching the wrapped service.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, "84f574b4885b4ba7491a37da7029d4e6");
        if (patchResult != null) {
            return (String) patchResult.result;
        }
        // The enter and exit reports pass the same module tag, interface and implementation names,
        // method name, parameter type names and return type name. If this method's signature
        // changes, both string sets must change together.
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.abtest.api.IABTestService", "com.bytedance.ttgame.module.abtest.impl.ABTestService", "getExperimentValue", new String[]{"java.lang.String"}, "java.lang.String");
        // If this call throws, the exit report below is never reached, so the monitor records an
        // entry with no matching exit.
        String experimentValue = this.proxy.getExperimentValue(key);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.abtest.api.IABTestService", "com.bytedance.ttgame.module.abtest.impl.ABTestService", "getExperimentValue", new String[]{"java.lang.String"}, "java.lang.String");
        return experimentValue;
    }

    @Override // com.bytedance.ttgame.module.abtest.api.IABTestService
    public void registerExperiment(String key, String owner, String description, String defaultValue) {
        // In a void method a non-null patch result only signals that the patch ran, and the method
        // returns without delegating.
        if (PatchProxy.proxy(new Object[]{key, owner, description, defaultValue}, this, changeQuickRedirect, false, "a705f9f5d078d503cc79142bfbae6359") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.abtest.api.IABTestService", "com.bytedance.ttgame.module.abtest.impl.ABTestService", "registerExperiment", new String[]{"java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String"}, "void");
        this.proxy.registerExperiment(key, owner, description, defaultValue);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.abtest.api.IABTestService", "com.bytedance.ttgame.module.abtest.impl.ABTestService", "registerExperiment", new String[]{"java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String"}, "void");
    }

    @Override // com.bytedance.ttgame.module.abtest.api.IABTestService
    public void registerExperiment(String key, String owner, String description, String defaultValue, boolean flag) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, because patch arguments
        // travel in an Object array; for example, flag=false goes in as Byte 0.
        if (PatchProxy.proxy(new Object[]{key, owner, description, defaultValue, new Byte(flag ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "b0891e8a9e9714443f11a4d85cf813d3") != null) {
            return;
        }
        // This parameter type list has five entries ending in boolean, which is what tells this
        // overload apart from the four-argument one in the monitor reports.
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.abtest.api.IABTestService", "com.bytedance.ttgame.module.abtest.impl.ABTestService", "registerExperiment", new String[]{"java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String", "boolean"}, "void");
        this.proxy.registerExperiment(key, owner, description, defaultValue, flag);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.abtest.api.IABTestService", "com.bytedance.ttgame.module.abtest.impl.ABTestService", "registerExperiment", new String[]{"java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String", "boolean"}, "void");
    }

    @Override // com.bytedance.ttgame.module.abtest.api.IABTestService
    public void registerListener(ABSettingUpdateListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, "662bf75a3dbe710879e2ebe5276c5497") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.abtest.api.IABTestService", "com.bytedance.ttgame.module.abtest.impl.ABTestService", "registerListener", new String[]{"com.bytedance.ttgame.module.abtest.api.ABSettingUpdateListener"}, "void");
        // The listener is passed through unchanged; any storage or null handling is left to
        // ABTestService.
        this.proxy.registerListener(listener);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.abtest.api.IABTestService", "com.bytedance.ttgame.module.abtest.impl.ABTestService", "registerListener", new String[]{"com.bytedance.ttgame.module.abtest.api.ABSettingUpdateListener"}, "void");
    }
}
