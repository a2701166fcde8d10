/*
 * Wraps one DatabaseService and forwards every IDatabaseService call to it through the same two
 * gates as the other service wrappers. Each method first passes an empty argument array, the
 * static changeQuickRedirect and a fixed per-method key to PatchProxy. When that yields a
 * PatchProxyResult, its result field is cast to the method's return type and returned; init simply
 * returns. Otherwise the wrapped service's moduleApiMonitor gets an enter event, the real method
 * runs, and an exit event follows before the stored result is returned. Every monitor event here
 * carries the same module tag string.
 */
package com.bytedance.ttgame.module.database;

import com.bytedance.ttgame.module.database.api.IDatabaseService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class Proxy__DatabaseService implements IDatabaseService {
    /**
     * Static slot shared by all instances and read by PatchProxy on every call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built together with the wrapper; every forwarding method and getProxy use this one instance.
     */
    private DatabaseService proxy = new DatabaseService();

    /**
     * Returns the wrapped service itself, so calls on it skip the patch check and the monitoring.
     */
    public IDatabaseService getProxy() {
        return proxy;
    }
    /**
     * The patch result is cast without any check, so a patch must supply a FusionUserInfoDao or
     * null; any other type raises ClassCastException here.
     */
    @Override
    public com.bytedance.ttgame.module.database.api.FusionUserInfoDao getFusionUserInfoDao() {
        PatchProxyResult patchProxyResult=PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,"12568bb2c969102abeea7b5ab75fd205");
        if(patchProxyResult!=null){
            return (com.bytedance.ttgame.module.database.api.FusionUserInfoDao)patchProxyResult.result;
        }
        // The null start value is always overwritten by the delegate call. Holding the result in a
        // local lets the exit event be sent after the call and before the value leaves the method.
        com.bytedance.ttgame.module.database.api.FusionUserInfoDao proxyReturnValue=null;
        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT","com.bytedance.ttgame.module.database.api.IDatabaseService","com.bytedance.ttgame.module.database.DatabaseService","getFusionUserInfoDao",new String[]{},"com.bytedance.ttgame.module.database.api.FusionUserInfoDao");
        proxyReturnValue=proxy.getFusionUserInfoDao(        
        );
        // Sent only when the delegate returns normally; an exception from getFusionUserInfoDao
        // skips this exit event.
        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT","com.bytedance.ttgame.module.database.api.IDatabaseService","com.bytedance.ttgame.module.database.DatabaseService","getFusionUserInfoDao",new String[]{},"com.bytedance.ttgame.module.database.api.FusionUserInfoDao");
        return proxyReturnValue;
    }
    /**
     * Same cast-and-return rule: a patch must supply an SdkDatabase or null.
     */
    @Override
    public com.bytedance.ttgame.module.database.api.SdkDatabase getSdkDatabase() {
        PatchProxyResult patchProxyResult=PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,"e6a8f842e40b61c1b3b41425644ba3ed");
        if(patchProxyResult!=null){
            return (com.bytedance.ttgame.module.database.api.SdkDatabase)patchProxyResult.result;
        }
        com.bytedance.ttgame.module.database.api.SdkDatabase proxyReturnValue=null;
        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT","com.bytedance.ttgame.module.database.api.IDatabaseService","com.bytedance.ttgame.module.database.DatabaseService","getSdkDatabase",new String[]{},"com.bytedance.ttgame.module.database.api.SdkDatabase");
        proxyReturnValue=proxy.getSdkDatabase(        
        );
        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT","com.bytedance.ttgame.module.database.api.IDatabaseService","com.bytedance.ttgame.module.database.DatabaseService","getSdkDatabase",new String[]{},"com.bytedance.ttgame.module.database.api.SdkDatabase");
        return proxyReturnValue;
    }
    /**
     * Same flow for the user DAO; a patch result must be a UserInfoDao or null.
     */
    @Override
    public com.bytedance.ttgame.module.database.api.UserInfoDao getUserInfoDao() {
        PatchProxyResult patchProxyResult=PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,"91688d3178437d2284fe68c06d7a3c79");
        if(patchProxyResult!=null){
            return (com.bytedance.ttgame.module.database.api.UserInfoDao)patchProxyResult.result;
        }
        com.bytedance.ttgame.module.database.api.UserInfoDao proxyReturnValue=null;
        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT","com.bytedance.ttgame.module.database.api.IDatabaseService","com.bytedance.ttgame.module.database.DatabaseService","getUserInfoDao",new String[]{},"com.bytedance.ttgame.module.database.api.UserInfoDao");
        proxyReturnValue=proxy.getUserInfoDao(        
        );
        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT","com.bytedance.ttgame.module.database.api.IDatabaseService","com.bytedance.ttgame.module.database.DatabaseService","getUserInfoDao",new String[]{},"com.bytedance.ttgame.module.database.api.UserInfoDao");
        return proxyReturnValue;
    }
    /**
     * For the boolean methods, the (boolean) cast unboxes the patch result, so it must be a
     * non-null Boolean. A null result field throws NullPointerException, and any other type throws
     * ClassCastException.
     */
    @Override
    public boolean hasCreateFusionUserDao() {
        PatchProxyResult patchProxyResult=PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,"2aa45c96f23d6046d93601ff7a2b113f");
        if(patchProxyResult!=null){
            return (boolean)patchProxyResult.result;
        }
        // Like the null start values above, false is always replaced by the delegate's answer
        // before it is returned.
        boolean proxyReturnValue=false;
        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT","com.bytedance.ttgame.module.database.api.IDatabaseService","com.bytedance.ttgame.module.database.DatabaseService","hasCreateFusionUserDao",new String[]{},"boolean");
        proxyReturnValue=proxy.hasCreateFusionUserDao(        
        );
        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT","com.bytedance.ttgame.module.database.api.IDatabaseService","com.bytedance.ttgame.module.database.DatabaseService","hasCreateFusionUserDao",new String[]{},"boolean");
        return proxyReturnValue;
    }
    /**
     * Same flow as hasCreateFusionUserDao, for the user DAO flag, with the same non-null Boolean
     * requirement on a patch result.
     */
    @Override
    public boolean hasCreateUserDao() {
        PatchProxyResult patchProxyResult=PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,"09ef517220dd0a2fc88454886c918e05");
        if(patchProxyResult!=null){
            return (boolean)patchProxyResult.result;
        }
        boolean proxyReturnValue=false;
        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT","com.bytedance.ttgame.module.database.api.IDatabaseService","com.bytedance.ttgame.module.database.DatabaseService","hasCreateUserDao",new String[]{},"boolean");
        proxyReturnValue=proxy.hasCreateUserDao(        
        );
        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT","com.bytedance.ttgame.module.database.api.IDatabaseService","com.bytedance.ttgame.module.database.DatabaseService","hasCreateUserDao",new String[]{},"boolean");
        return proxyReturnValue;
    }
    /**
     * A void method has nothing to return from the patch result. Any non-null PatchProxyResult
     * therefore skips the wrapped service's init and both monitor events. If proxy.init() throws,
     * the exit event is not sent.
     */
    @Override
    public void init() {
        if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "9708fa02c3ceb372af04ef0209c82dd4")!=null){
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT","com.bytedance.ttgame.module.database.api.IDatabaseService","com.bytedance.ttgame.module.database.DatabaseService","init",new String[]{},"void");
        proxy.init();
        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT","com.bytedance.ttgame.module.database.api.IDatabaseService","com.bytedance.ttgame.module.database.DatabaseService","init",new String[]{},"void");
    }
    /**
     * Same cast-and-return rule as the other DAO getters: a patch must return a RequestCloudDao or
     * null.
     */
    @Override
    public com.bytedance.ttgame.module.database.api.RequestCloudDao requestCloudDao() {
        PatchProxyResult patchProxyResult=PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,"950b419a4e012e66d5f2ca6351894fe7");
        if(patchProxyResult!=null){
            return (com.bytedance.ttgame.module.database.api.RequestCloudDao)patchProxyResult.result;
        }
        com.bytedance.ttgame.module.database.api.RequestCloudDao proxyReturnValue=null;
        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT","com.bytedance.ttgame.module.database.api.IDatabaseService","com.bytedance.ttgame.module.database.DatabaseService","requestCloudDao",new String[]{},"com.bytedance.ttgame.module.database.api.RequestCloudDao");
        proxyReturnValue=proxy.requestCloudDao(        
        );
        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT","com.bytedance.ttgame.module.database.api.IDatabaseService","com.bytedance.ttgame.module.database.DatabaseService","requestCloudDao",new String[]{},"com.bytedance.ttgame.module.database.api.RequestCloudDao");
        // Returns whatever the wrapped service produced, after the exit event has been sent.
        return proxyReturnValue;
    }
}
