/*
 * Forwards each of the three location calls to a LocationCommonService that the constructor
 * creates. Every call first gives PatchProxy a chance to handle it, using the shared static
 * changeQuickRedirect and a fixed key for that method. If PatchProxy returns a non-null result,
 * that result ends the call. Otherwise the method reports entry to the delegate's
 * moduleApiMonitor, calls the delegate, and then reports exit. Both reports pass the interface,
 * the implementing class, the method name, the parameter types and the return type, so each
 * monitor pair names the same call.
 */
package com.bytedance.ttgame.module.loccom.impl;

import android.content.Context;

import com.bytedance.ttgame.module.loccom.api.ILocationCommonService;
import com.bytedance.ttgame.module.loccom.api.callback.LocationCallback;
import com.bytedance.ttgame.sdk.module.location.model.Location;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class Proxy__LocationCommonService implements ILocationCommonService {

    @Override
    public void getLocationByIp(Context context, LocationCallback callback) {
        // A non-null PatchProxy result means the patch handled the call, so the method returns
        // without calling the delegate or the monitor.
        if (PatchProxy.proxy(new Object[] {context, callback}, this, changeQuickRedirect, false, "52fbbdf70b08b0acca581bfe5424ecf3") != null) {
            return;
        }
        // The enter and exit reports use identical arguments so the monitor can match them as one
        // call; exit is reported only if the delegate returns normally.
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.loccom.api.ILocationCommonService", "com.bytedance.ttgame.module.loccom.impl.LocationCommonService", "getLocationByIp", new String[] {"android.content.Context","com.bytedance.ttgame.module.loccom.api.callback.LocationCallback"}, "void");
        proxy.getLocationByIp(context, callback);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.loccom.api.ILocationCommonService", "com.bytedance.ttgame.module.loccom.impl.LocationCommonService", "getLocationByIp", new String[] {"android.content.Context","com.bytedance.ttgame.module.loccom.api.callback.LocationCallback"}, "void");
    }

    @Override
    public Location getLocationByIpSync(Context context) {
        // When PatchProxy handles the call, its result object is cast to Location and returned in
        // place of the delegate's result.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[] {context}, this, changeQuickRedirect, false, "41587bd4fe649496d939d9259590f197");
        if (patchResult != null) {
            return (Location) patchResult.result;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.loccom.api.ILocationCommonService", "com.bytedance.ttgame.module.loccom.impl.LocationCommonService", "getLocationByIpSync", new String[] {"android.content.Context"}, "com.bytedance.ttgame.sdk.module.location.model.Location");

        // The result is kept in a local so the exit report can be sent before the value goes back
        // to the caller.
        com.bytedance.ttgame.sdk.module.location.model.Location location= proxy.getLocationByIpSync(context);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.loccom.api.ILocationCommonService", "com.bytedance.ttgame.module.loccom.impl.LocationCommonService", "getLocationByIpSync", new String[] {"android.content.Context"}, "com.bytedance.ttgame.sdk.module.location.model.Location");
        return location;
    }

    @Override
    public Location getLocationInfo(Context context) {
        // Same short-circuit as getLocationByIpSync, with its own method key.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[] {context}, this, changeQuickRedirect, false, "4b43eaf67f308f25fe57db96b4212bdd");
        if (patchResult != null) {
            return (Location) patchResult.result;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.loccom.api.ILocationCommonService", "com.bytedance.ttgame.module.loccom.impl.LocationCommonService", "getLocationInfo", new String[] {"android.content.Context"}, "com.bytedance.ttgame.sdk.module.location.model.Location");

        com.bytedance.ttgame.sdk.module.location.model.Location location= proxy.getLocationInfo(context);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.loccom.api.ILocationCommonService", "com.bytedance.ttgame.module.loccom.impl.LocationCommonService", "getLocationInfo", new String[] {"android.content.Context"}, "com.bytedance.ttgame.sdk.module.location.model.Location");
        return location;
    }

    /**
     * The delegate is assigned once in the constructor and never reassigned here; getProxy returns
     * it typed only as the interface.
     */
    private LocationCommonService proxy;
    public ILocationCommonService getProxy() {
        return proxy;
    }
    public Proxy__LocationCommonService () {
        this.proxy = new LocationCommonService();
    }
    /**
     * Static and shared by all instances; each PatchProxy.proxy call in this class reads it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
