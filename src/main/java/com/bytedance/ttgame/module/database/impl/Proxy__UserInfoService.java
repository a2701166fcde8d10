/*
 * Fronts a UserInfoService for the IUserInfoService interface. Each call asks PatchProxy.proxy for
 * an answer, passing its arguments, this instance, the static changeQuickRedirect and a per-method
 * key string, and returns that answer's result whenever the result object is non-null. Otherwise
 * it brackets the matching delegate method with moduleApiMonitor enter and exit events that name
 * the module, interface, implementation, method, parameter types and return type. It follows the
 * same sequence as Proxy__FusionUserInfoService, except that initDataStorageSettings also takes a
 * Context.
 */
package com.bytedance.ttgame.module.database.impl;

import android.content.Context;

import com.bytedance.ttgame.module.database.api.IUserInfoService;
import com.bytedance.ttgame.module.database.api.UserInfoDao;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class Proxy__UserInfoService implements IUserInfoService {
    /**
     * Shared across instances and passed by all six wrapped methods to PatchProxy.proxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One delegate per wrapper; it does the real work and also owns the moduleApiMonitor used for
     * reporting.
     */
    private UserInfoService proxy = new UserInfoService();

    /**
     * Hands out the unwrapped delegate, so calls made on it bypass the patch check and produce no
     * monitor events.
     */
    public IUserInfoService getProxy() {
        return proxy;
    }
    
    @Override
    public UserInfoDao getDBDaoImpl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "2911686ff0e432783a429c879fc054fd");
        if (proxyResult != null) {
        // The cast expects the answer to be a UserInfoDao; any other type throws
        // ClassCastException here instead of falling through to the delegate.
        return (UserInfoDao)proxyResult.result;
        }
        // Emitted only when PatchProxy gave no answer, so the enter and exit counts reflect
        // delegated calls alone.
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.module.database.api.IUserInfoService", "com.bytedance.ttgame.module.database.impl.UserInfoService", "getDBDaoImpl", new String[]{  }, "com.bytedance.ttgame.module.database.api.UserInfoDao");
        UserInfoDao result = proxy.getDBDaoImpl();
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.module.database.api.IUserInfoService", "com.bytedance.ttgame.module.database.impl.UserInfoService", "getDBDaoImpl", new String[]{  }, "com.bytedance.ttgame.module.database.api.UserInfoDao");
        return result;
    }

    @Override
    public UserInfoDao getLuffyDaoImpl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "b6263abb3ec14b29ef9fb79e2942aee2");
        if (proxyResult != null) {
        return (UserInfoDao)proxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.module.database.api.IUserInfoService", "com.bytedance.ttgame.module.database.impl.UserInfoService", "getLuffyDaoImpl", new String[]{  }, "com.bytedance.ttgame.module.database.api.UserInfoDao");
        UserInfoDao result = proxy.getLuffyDaoImpl();
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.module.database.api.IUserInfoService", "com.bytedance.ttgame.module.database.impl.UserInfoService", "getLuffyDaoImpl", new String[]{  }, "com.bytedance.ttgame.module.database.api.UserInfoDao");
        return result;
    }

    @Override
    public boolean getMigrateDefaultValue() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "231c86ee77dc8f8b5971460a87459d92");
        if (proxyResult != null) {
        // Unboxing a null result here throws NullPointerException, since the boolean cast does not
        // check for null.
        return (boolean)proxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.module.database.api.IUserInfoService", "com.bytedance.ttgame.module.database.impl.UserInfoService", "getMigrateDefaultValue", new String[]{  }, "boolean");
        boolean result = proxy.getMigrateDefaultValue();
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.module.database.api.IUserInfoService", "com.bytedance.ttgame.module.database.impl.UserInfoService", "getMigrateDefaultValue", new String[]{  }, "boolean");
        return result;
    }

    @Override
    public void initDataStorageSettings(Context context, JSONObject settings) {
        // context and settings go into the argument array in parameter order, so an answer from
        // PatchProxy sees both in the same positions.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, settings}, this, changeQuickRedirect, false, "639440e86aa3d7507903e070b7e1a85d");
        if (proxyResult != null) {
        // A handled call returns before the delegate runs, so the delegate's storage settings are
        // not initialised by this call.
        return ;
        }
        // The type list names Context and then JSONObject to match the signature; if the signature
        // changes, update it in both the enter and the exit call.
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.module.database.api.IUserInfoService", "com.bytedance.ttgame.module.database.impl.UserInfoService", "initDataStorageSettings", new String[]{ "android.content.Context", "org.json.JSONObject" }, "void");
        proxy.initDataStorageSettings(context, settings);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.module.database.api.IUserInfoService", "com.bytedance.ttgame.module.database.impl.UserInfoService", "initDataStorageSettings", new String[]{ "android.content.Context", "org.json.JSONObject" }, "void");
    }

    @Override
    public boolean isMigratedSuccess() {
        // Uses its own key string, distinct from the key of every other method in this class.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "4a578bddcee6a9d859d395c868dcae39");
        if (proxyResult != null) {
        return (boolean)proxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.module.database.api.IUserInfoService", "com.bytedance.ttgame.module.database.impl.UserInfoService", "isMigratedSuccess", new String[]{  }, "boolean");
        boolean result = proxy.isMigratedSuccess();
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.module.database.api.IUserInfoService", "com.bytedance.ttgame.module.database.impl.UserInfoService", "isMigratedSuccess", new String[]{  }, "boolean");
        return result;
    }

    @Override
    public boolean isNoDB() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "35bcef17f67ed077978bd5be814c7ecf");
        if (proxyResult != null) {
        return (boolean)proxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.module.database.api.IUserInfoService", "com.bytedance.ttgame.module.database.impl.UserInfoService", "isNoDB", new String[]{  }, "boolean");
        boolean result = proxy.isNoDB();
        // Not reached if the delegate throws, because no finally block wraps the call, so an enter
        // event can go without a matching exit.
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.module.database.api.IUserInfoService", "com.bytedance.ttgame.module.database.impl.UserInfoService", "isNoDB", new String[]{  }, "boolean");
        return result;
    }
}
