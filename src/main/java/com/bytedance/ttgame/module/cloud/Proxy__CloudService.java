/*
 * Wraps one CloudService and forwards every ICloudService call to it, with two hooks around each
 * forward. Each method first hands PatchProxy.proxy its boxed arguments, itself, the static
 * changeQuickRedirect and a fixed per-method identifier. A non-null result replaces the whole
 * call: its value is cast to the method's return type, or for void methods the call simply ends.
 * Otherwise the delegate's moduleApiMonitor gets enter and exit reports around the delegate call.
 * Each report carries a module tag, the interface name, the implementation class, the method name,
 * the parameter type names and the return type name. The delegate's result is passed back
 * unchanged.
 */
package com.bytedance.ttgame.module.cloud;

import com.bytedance.ttgame.module.cloud.api.ICloudService;
import com.bytedance.ttgame.module.cloud.api.ICloudServiceCallback;
import com.bytedance.ttgame.module.database.api.RequestCloudDao;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class Proxy__CloudService implements ICloudService {
    /**
     * Static and shared by every instance; each method passes it to PatchProxy.proxy alongside its
     * own identifier string.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created with the proxy, so each Proxy__CloudService owns its own CloudService, which also
     * supplies moduleApiMonitor for the enter and exit reports.
     */
    private CloudService proxy = new CloudService();

    /**
     * Hands out the wrapped service itself, so calls made on it skip both the PatchProxy check and
     * the monitor reports.
     */
    public ICloudService getProxy() {
        return proxy;
    }

    @Override
    public boolean compareAndSetRequestState(int expect, int update) {
        // The two ints are boxed into the argument array in declaration order; a patch result is
        // cast to Boolean and unboxed before it is returned.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(expect), Integer.valueOf(update)}, this, changeQuickRedirect, false, "40a996b13bbb12d70faa6841f4121297");
        if (patchProxyResult != null) {
            return (Boolean) patchProxyResult.result;
        }

        // Entry is reported only after the patch check declines, so a call answered by a patch
        // never reaches the monitor.
        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.cloud.api.ICloudService", "com.bytedance.ttgame.module.cloud.CloudService", "compareAndSetRequestState", new String[]{"int", "int"}, "boolean");

        boolean r = proxy.compareAndSetRequestState(expect, update);

        // Exit is reported after the delegate returns; if the delegate throws, the exception
        // propagates and no exit report is made.
        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.cloud.api.ICloudService", "com.bytedance.ttgame.module.cloud.CloudService", "compareAndSetRequestState", new String[]{"int", "int"}, "boolean");

        return r;
    }

    @Override
    public Object fetchValue(String key) {
        // The key is passed through as the only argument, null included; this method adds no check
        // on it.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, "83effee0f0766598c59931842edf1c11");
        if (patchProxyResult != null) {
            return (Object) patchProxyResult.result;
        }

        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.cloud.api.ICloudService", "com.bytedance.ttgame.module.cloud.CloudService", "fetchValue", new String[]{"java.lang.String"}, "");

        Object r = proxy.fetchValue(key);

        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.cloud.api.ICloudService", "com.bytedance.ttgame.module.cloud.CloudService", "fetchValue", new String[]{"java.lang.String"}, "");

        return r;
    }

    @Override
    public RequestCloudDao getDBDaoImpl() {
        // With no arguments an empty array goes to PatchProxy; a patch result must be a
        // RequestCloudDao, or the cast throws ClassCastException.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "319754a8b0a7f0f7e080848bf500b81b");
        if (patchProxyResult != null) {
            return (RequestCloudDao) patchProxyResult.result;
        }

        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.cloud.api.ICloudService", "com.bytedance.ttgame.module.cloud.CloudService", "getDBDaoImpl", new String[]{}, "com.bytedance.ttgame.module.database.api.RequestCloudDao");

        RequestCloudDao r = proxy.getDBDaoImpl();

        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.cloud.api.ICloudService", "com.bytedance.ttgame.module.cloud.CloudService", "getDBDaoImpl", new String[]{}, "com.bytedance.ttgame.module.database.api.RequestCloudDao");

        return r;
    }

    @Override
    public RequestCloudDao getLuffyDaoImpl() {
        // Follows the same steps as getDBDaoImpl under its own identifier; its monitor descriptor
        // differs from that one only in the method name.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "81c9bb2c6150415b350f07589dd22b92");
        if (patchProxyResult != null) {
            return (RequestCloudDao) patchProxyResult.result;
        }

        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.cloud.api.ICloudService", "com.bytedance.ttgame.module.cloud.CloudService", "getLuffyDaoImpl", new String[]{}, "com.bytedance.ttgame.module.database.api.RequestCloudDao");

        RequestCloudDao r = proxy.getLuffyDaoImpl();

        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.cloud.api.ICloudService", "com.bytedance.ttgame.module.cloud.CloudService", "getLuffyDaoImpl", new String[]{}, "com.bytedance.ttgame.module.database.api.RequestCloudDao");

        return r;
    }

    @Override
    public void init() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "606d850a8f9be5fd20f245aef39a4306");
        if (patchProxyResult != null) {
            // For void methods a non-null patch result ends the call at once, so the delegate's
            // init does not run and no monitor report is made.
            return;
        }

        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.cloud.api.ICloudService", "com.bytedance.ttgame.module.cloud.CloudService", "init", new String[]{}, "void");

        proxy.init();

        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.cloud.api.ICloudService", "com.bytedance.ttgame.module.cloud.CloudService", "init", new String[]{}, "void");

    }

    @Override
    public boolean isMigratedSuccess() {
        // Boolean queries here follow the same order: patch check, enter report, delegate call,
        // exit report.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "9bd5568de584544f257c7e95f13665d7");
        if (patchProxyResult != null) {
            return (Boolean) patchProxyResult.result;
        }

        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.cloud.api.ICloudService", "com.bytedance.ttgame.module.cloud.CloudService", "isMigratedSuccess", new String[]{}, "boolean");

        boolean r = proxy.isMigratedSuccess();

        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.cloud.api.ICloudService", "com.bytedance.ttgame.module.cloud.CloudService", "isMigratedSuccess", new String[]{}, "boolean");

        return r;
    }

    @Override
    public boolean isNoDB() {
        // Returns the delegate's answer unless a patch supplies one first.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "d3958bb39181d308419c1a967668b1a1");
        if (patchProxyResult != null) {
            return (Boolean) patchProxyResult.result;
        }

        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.cloud.api.ICloudService", "com.bytedance.ttgame.module.cloud.CloudService", "isNoDB", new String[]{}, "boolean");

        boolean r = proxy.isNoDB();

        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.cloud.api.ICloudService", "com.bytedance.ttgame.module.cloud.CloudService", "isNoDB", new String[]{}, "boolean");

        return r;
    }

    @Override
    public boolean isRequestSuccess() {
        // Same pattern as the other boolean queries, with its own identifier string.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "1e79e02043ccc45ffac4b3cb22866299");
        if (patchProxyResult != null) {
            return (Boolean) patchProxyResult.result;
        }

        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.cloud.api.ICloudService", "com.bytedance.ttgame.module.cloud.CloudService", "isRequestSuccess", new String[]{}, "boolean");

        boolean r = proxy.isRequestSuccess();

        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.cloud.api.ICloudService", "com.bytedance.ttgame.module.cloud.CloudService", "isRequestSuccess", new String[]{}, "boolean");

        return r;
    }

    @Override
    public void loadCloudInfo() {
        // The no-argument overload sends an empty argument array and an empty parameter-type list.
        // That list is what separates its monitor reports from those of the callback overload
        // below.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "bc352981aebfa65fb873f961214da292");
        if (patchProxyResult != null) {
            return;
        }

        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.cloud.api.ICloudService", "com.bytedance.ttgame.module.cloud.CloudService", "loadCloudInfo", new String[]{}, "void");

        proxy.loadCloudInfo();

        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.cloud.api.ICloudService", "com.bytedance.ttgame.module.cloud.CloudService", "loadCloudInfo", new String[]{}, "void");

    }

    @Override
    public void loadCloudInfo(ICloudServiceCallback callback) {
        // The callback is the only argument handed to PatchProxy; if a patch takes the call, this
        // method never passes the callback to the delegate.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{
                callback
        }, this, changeQuickRedirect, false, "550e8bb3007a94098b2adae5853533e5");
        if (patchProxyResult != null) {
            return;
        }

        // The parameter is recorded by its fully qualified interface name rather than the concrete
        // callback class.
        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.cloud.api.ICloudService", "com.bytedance.ttgame.module.cloud.CloudService", "loadCloudInfo", new String[]{"com.bytedance.ttgame.module.cloud.api.ICloudServiceCallback"}, "void");

        proxy.loadCloudInfo(callback);

        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.cloud.api.ICloudService", "com.bytedance.ttgame.module.cloud.CloudService", "loadCloudInfo", new String[]{"com.bytedance.ttgame.module.cloud.api.ICloudServiceCallback"}, "void");

    }

    @Override
    public String privatePolicyUrl() {
        // A patch result is cast to String, so a patch whose result is null yields a null URL
        // here.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "e1b950a355df560aafe93ed828de8c0d");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }

        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.cloud.api.ICloudService", "com.bytedance.ttgame.module.cloud.CloudService", "privatePolicyUrl", new String[]{}, "java.lang.String");

        // Whatever string the delegate returns, null included, is returned unchanged.
        String r = proxy.privatePolicyUrl();

        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.cloud.api.ICloudService", "com.bytedance.ttgame.module.cloud.CloudService", "privatePolicyUrl", new String[]{}, "java.lang.String");

        return r;
    }

    @Override
    public String userProtocolUrl() {
        // Mirrors privatePolicyUrl: patch check first, then the monitored delegate call.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "5a4d6f81447045ae6661615cfe314923");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }

        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.cloud.api.ICloudService", "com.bytedance.ttgame.module.cloud.CloudService", "userProtocolUrl", new String[]{}, "java.lang.String");

        String r = proxy.userProtocolUrl();

        // Reported after the delegate returns and before its string is handed back.
        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.cloud.api.ICloudService", "com.bytedance.ttgame.module.cloud.CloudService", "userProtocolUrl", new String[]{}, "java.lang.String");

        return r;
    }

}
