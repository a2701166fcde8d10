/*
 * Wraps a FusionUserInfoService so that each interface call first gets a chance to be answered
 * through PatchProxy, and otherwise runs the real service between monitor enter and exit events.
 * Each method hands its arguments, this instance, the shared static changeQuickRedirect and its
 * own key string to PatchProxy.proxy; a non-null result short-circuits the call, and its result
 * field is returned. Without one, the method reports onProxyApiEnter, calls the same-named method
 * on the delegate, reports onProxyApiExit with identical metadata, and then returns the delegate's
 * value.
 */
package com.bytedance.ttgame.module.database.impl;

import com.bytedance.ttgame.module.database.api.FusionUserInfoDao;
import com.bytedance.ttgame.module.database.api.IFusionUserInfoService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class Proxy__FusionUserInfoService implements IFusionUserInfoService {
    /**
     * Static, so one value is shared by all instances and is read by every PatchProxy.proxy call
     * in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created with the wrapper; every delegated call goes to this one instance, and its
     * moduleApiMonitor receives the enter and exit events.
     */
    private FusionUserInfoService proxy = new FusionUserInfoService();

    /**
     * Returns the bare delegate, so calls made on it skip both the patch lookup and the monitor
     * events.
     */
    public IFusionUserInfoService getProxy() {
        return proxy;
    }
    
    @Override
    public FusionUserInfoDao getDBDaoImpl() {
        // The patch check comes before any monitoring, so a call answered here emits neither an
        // enter nor an exit event.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "deade897811faab7031fd29470e9a573");
        if (proxyResult != null) {
        return (FusionUserInfoDao)proxyResult.result;
        }
        // The metadata names the module, interface, implementation, method, parameter type names
        // and return type; the enter and exit calls carry the same values, and the parameter list
        // is empty because this method takes no arguments.
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.module.database.api.IFusionUserInfoService", "com.bytedance.ttgame.module.database.impl.FusionUserInfoService", "getDBDaoImpl", new String[]{  }, "com.bytedance.ttgame.module.database.api.FusionUserInfoDao");
        FusionUserInfoDao result = proxy.getDBDaoImpl();
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.module.database.api.IFusionUserInfoService", "com.bytedance.ttgame.module.database.impl.FusionUserInfoService", "getDBDaoImpl", new String[]{  }, "com.bytedance.ttgame.module.database.api.FusionUserInfoDao");
        // There is no finally block, so if the delegate throws, onProxyApiExit is skipped and the
        // exception propagates to the caller.
        return result;
    }

    @Override
    public FusionUserInfoDao getLuffyDaoImpl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "17f369ef56fd2b3a76a676019d0d4597");
        if (proxyResult != null) {
        return (FusionUserInfoDao)proxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.module.database.api.IFusionUserInfoService", "com.bytedance.ttgame.module.database.impl.FusionUserInfoService", "getLuffyDaoImpl", new String[]{  }, "com.bytedance.ttgame.module.database.api.FusionUserInfoDao");
        FusionUserInfoDao result = proxy.getLuffyDaoImpl();
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.module.database.api.IFusionUserInfoService", "com.bytedance.ttgame.module.database.impl.FusionUserInfoService", "getLuffyDaoImpl", new String[]{  }, "com.bytedance.ttgame.module.database.api.FusionUserInfoDao");
        return result;
    }

    @Override
    public boolean getMigrateDefaultValue() {
        // The key string differs from the one every other method in this class passes.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "7556689168296b7433fe7a738c51c33e");
        if (proxyResult != null) {
        // Unboxes the Object result to boolean; a non-null PatchProxyResult whose result is null
        // throws NullPointerException here.
        return (boolean)proxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.module.database.api.IFusionUserInfoService", "com.bytedance.ttgame.module.database.impl.FusionUserInfoService", "getMigrateDefaultValue", new String[]{  }, "boolean");
        boolean result = proxy.getMigrateDefaultValue();
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.module.database.api.IFusionUserInfoService", "com.bytedance.ttgame.module.database.impl.FusionUserInfoService", "getMigrateDefaultValue", new String[]{  }, "boolean");
        return result;
    }

    @Override
    public void initDataStorageSettings(JSONObject settings) {
        // settings goes into the argument array, so an answer from PatchProxy can act on it.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{settings}, this, changeQuickRedirect, false, "1da7c5fec531061f852deab70467a41a");
        if (proxyResult != null) {
        // For this void method a non-null result only means the call was handled; its value is
        // ignored, and the delegate never receives settings.
        return ;
        }
        // The parameter type list names org.json.JSONObject to match the single argument, and it
        // must stay the same in the exit call below.
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.module.database.api.IFusionUserInfoService", "com.bytedance.ttgame.module.database.impl.FusionUserInfoService", "initDataStorageSettings", new String[]{ "org.json.JSONObject" }, "void");
        proxy.initDataStorageSettings(settings);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.module.database.api.IFusionUserInfoService", "com.bytedance.ttgame.module.database.impl.FusionUserInfoService", "initDataStorageSettings", new String[]{ "org.json.JSONObject" }, "void");
    }

    @Override
    public boolean isMigratedSuccess() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "6d60dfda88fa7d19be45051d3f55b535");
        if (proxyResult != null) {
        return (boolean)proxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.module.database.api.IFusionUserInfoService", "com.bytedance.ttgame.module.database.impl.FusionUserInfoService", "isMigratedSuccess", new String[]{  }, "boolean");
        boolean result = proxy.isMigratedSuccess();
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.module.database.api.IFusionUserInfoService", "com.bytedance.ttgame.module.database.impl.FusionUserInfoService", "isMigratedSuccess", new String[]{  }, "boolean");
        return result;
    }

    @Override
    public boolean isNoDB() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "288b8a02ed28815142ec32845327abcb");
        if (proxyResult != null) {
        return (boolean)proxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.module.database.api.IFusionUserInfoService", "com.bytedance.ttgame.module.database.impl.FusionUserInfoService", "isNoDB", new String[]{  }, "boolean");
        boolean result = proxy.isNoDB();
        // Reached only after the delegate returns normally, and reports the same metadata as the
        // enter event before the value is handed back.
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.module.database.api.IFusionUserInfoService", "com.bytedance.ttgame.module.database.impl.FusionUserInfoService", "isNoDB", new String[]{  }, "boolean");
        return result;
    }
}
