/*
 * Wraps one TTAccountService in an ITTAccountService implementation that puts a hot-patch check
 * and a pair of monitor notifications around every interface method. Each method first passes its
 * arguments, this instance, the shared static changeQuickRedirect and a string unique to that
 * method to PatchProxy.proxy. A non-null result ends the call at once, and non-void methods return
 * the value that result carries. Otherwise the method reports entry to the delegate's
 * moduleApiMonitor, forwards the same arguments unchanged to the delegate, reports exit with the
 * same descriptors, and returns the delegate's result. The delegate is created with the wrapper
 * and is never replaced by this class, so all calls through one wrapper reach one service
 * instance.
 */
package com.bytedance.ttgame.sdk.module.account;

import com.bytedance.ttgame.sdk.module.account.api.ITTAccountService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Callers that hold this wrapper as ITTAccountService get the patch check and the monitoring.
 * Callers that get the delegate from getProxy call TTAccountService directly and skip both.
 * Because the class implements the interface and is not abstract, adding a method to
 * ITTAccountService needs a matching wrapper here, or the class will not compile. Each new wrapper
 * should follow the same order: patch check, enter, forward, exit.
 */
public class Proxy__TTAccountService implements ITTAccountService {
    /**
     * The real service that every call is forwarded to; despite the field name it is the target,
     * not a proxy. It is created eagerly, so building a wrapper also builds a TTAccountService and
     * runs its initializers.
     */
    private TTAccountService proxy = new TTAccountService();
    /**
     * Adds nothing beyond the field initializer above, which has already run before this body
     * executes.
     */
    public Proxy__TTAccountService(){}
    /**
     * Returns the wrapped delegate itself, typed as the interface. Calls made on it go straight to
     * TTAccountService, with no PatchProxy check and no monitor notifications.
     */
    public ITTAccountService getProxy(){
        return this.proxy;
    }

    

    /**
     * Static, so every wrapper instance shares it. Each method reads its current value at call
     * time and passes it to PatchProxy.proxy, so an assignment affects all later calls on all
     * instances. It is public and not final, and nothing in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void afterLogout(android.content.Context context) {
        // This is the pattern every void method uses. The arguments go into an Object array in
        // parameter order, followed by this, the shared field, false and the method's string. Any
        // non-null PatchProxyResult makes the method return without touching the delegate or the
        // monitor.
        if(PatchProxy.proxy(new Object[]{context},this,changeQuickRedirect, false, "36c73a243254a1592c1189fb044084ad") != null){
            return;
        }
        // The entry and exit calls each take six values: a module label, the interface name, the
        // implementation class name, the method name, the parameter type names, and the return
        // type name. The two calls differ only in which monitor method they invoke.
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "afterLogout", new String[]{"android.content.Context"}, "void");
        // Runs only after onProxyApiEnter returns. If the delegate throws, the exception
        // propagates to the caller and the onProxyApiExit below is skipped, because there is no
        // try/finally.
        proxy.afterLogout(context);
        // Reached only when the delegate returns normally.
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "afterLogout", new String[]{"android.content.Context"}, "void");
    

    }

    @Override
    public void checkRealNameResult(com.bytedance.ttgame.framework.module.callback.ICallback callback) {
        // When a patch handles this call, the delegate never receives the callback, so whether the
        // callback is invoked depends on the patch alone.
        if(PatchProxy.proxy(new Object[]{callback},this,changeQuickRedirect, false, "1d5ca8d1a457bc6cce5b0d9a3ab89c06") != null){
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "checkRealNameResult", new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        // The exit notification below follows the return of this call. Whether the callback has
        // been invoked by then depends on the delegate, so the enter/exit pair brackets the call
        // itself, not the delivery of its result.
        proxy.checkRealNameResult(callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "checkRealNameResult", new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    

    }

    @Override
    public void clearLocalAccount() {
        // With no parameters, the patch receives an empty Object array, and the monitor receives
        // an empty parameter-type array to match.
        if(PatchProxy.proxy(new Object[]{},this,changeQuickRedirect, false, "c3a355d9e50d4f607b9f7288f68d6db4") != null){
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "clearLocalAccount", new String[]{}, "void");
        // The wrapper holds no account data of its own, so this forward is the only clearing step
        // performed here.
        proxy.clearLocalAccount();
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "clearLocalAccount", new String[]{}, "void");
    

    }

    @Override
    public void getLatestUserInfoForZennoRio(java.lang.String token, com.bytedance.ttgame.framework.module.callback.ICallback callback) {
        // The arguments are packed as {token, callback}, the same order as the parameters and as
        // the two names in the descriptor array. Reordering one of these without the others would
        // make them disagree.
        if(PatchProxy.proxy(new Object[]{token,callback},this,changeQuickRedirect, false, "f3377a4e9c50a0d962ebfdd7c6121bc8") != null){
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "getLatestUserInfoForZennoRio", new String[]{"java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        proxy.getLatestUserInfoForZennoRio(token,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "getLatestUserInfoForZennoRio", new String[]{"java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    

    }

    @Override
    public com.bytedance.ttgame.module.account.toutiao.account.api.TTUserInfo getUserInfo() {
        // Non-void methods keep the PatchProxyResult instead of only testing it for null, because
        // its result field supplies the return value when a patch takes the call.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{},this,changeQuickRedirect, false, "cdd54b7903eb394c5cb44e1214901653");
        if(patchResult != null){
            // The cast is checked only at run time. A result that is not a TTUserInfo throws
            // ClassCastException here, and a null result is returned as null.
            return (com.bytedance.ttgame.module.account.toutiao.account.api.TTUserInfo) patchResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "getUserInfo", new String[]{}, "com.bytedance.ttgame.module.account.toutiao.account.api.TTUserInfo");
        // The delegate's value is held in a local so the exit notification can run before it is
        // returned. The value itself is never passed to the monitor.
        com.bytedance.ttgame.module.account.toutiao.account.api.TTUserInfo result = proxy.getUserInfo();
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "getUserInfo", new String[]{}, "com.bytedance.ttgame.module.account.toutiao.account.api.TTUserInfo");
        return  result;
    

    }

    @Override
    public com.bytedance.ttgame.module.database.api.UserInfoData getUserInfoData() {
        // Result handling matches getUserInfo, with UserInfoData as both the cast target and the
        // return type name given to the monitor.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{},this,changeQuickRedirect, false, "9b3c9bcd1d88e48cd0173436482a1b30");
        if(patchResult != null){
            return (com.bytedance.ttgame.module.database.api.UserInfoData) patchResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "getUserInfoData", new String[]{}, "com.bytedance.ttgame.module.database.api.UserInfoData");
        // A null from the delegate is returned as is; the wrapper substitutes no default.
        com.bytedance.ttgame.module.database.api.UserInfoData result = proxy.getUserInfoData();
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "getUserInfoData", new String[]{}, "com.bytedance.ttgame.module.database.api.UserInfoData");
        return  result;
    

    }

    @Override
    public boolean hasBindLoginType(int loginType) {
        // The int parameter is boxed with new Integer so it fits in the Object array. For
        // loginType 3 the patch receives an Integer holding 3, while the monitor descriptor still
        // names the primitive int.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Integer(loginType)},this,changeQuickRedirect, false, "674bcdf072f4e0048743ac1c91fe25bf");
        if(patchResult != null){
            // Casting the Object result to boolean unboxes it through Boolean. Boolean.TRUE
            // returns true, a null result throws NullPointerException, and any non-Boolean value
            // throws ClassCastException.
            return (boolean) patchResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "hasBindLoginType", new String[]{"int"}, "boolean");
        boolean result = proxy.hasBindLoginType(loginType);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "hasBindLoginType", new String[]{"int"}, "boolean");
        return  result;
    

    }

    @Override
    public void init(com.bytedance.ttgame.sdk.module.account.api.TTAccountConfig config) {
        // When a patch handles init, the delegate is never given config and never has its own init
        // called through this wrapper.
        if(PatchProxy.proxy(new Object[]{config},this,changeQuickRedirect, false, "c8ea7620cffbdc5c47d31cc2d48eeeb3") != null){
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "init", new String[]{"com.bytedance.ttgame.sdk.module.account.api.TTAccountConfig"}, "void");
        // Each wrapper creates its own delegate, so calling init on one wrapper does not run init
        // on the delegate held by another.
        proxy.init(config);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "init", new String[]{"com.bytedance.ttgame.sdk.module.account.api.TTAccountConfig"}, "void");
    

    }

    @Override
    public void initOnHomeActivity(android.app.Activity activity) {
        // The Activity reference is passed through as is, both to the patch inside the argument
        // array and to the delegate. This method keeps no reference to it.
        if(PatchProxy.proxy(new Object[]{activity},this,changeQuickRedirect, false, "b696695a382a325c23a7d7610500cf6b") != null){
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "initOnHomeActivity", new String[]{"android.app.Activity"}, "void");
        proxy.initOnHomeActivity(activity);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "initOnHomeActivity", new String[]{"android.app.Activity"}, "void");
    

    }

    @Override
    public boolean isAutoLogin() {
        // Boolean queries follow the handling in hasBindLoginType: a patch result is unboxed;
        // otherwise the delegate's answer is returned after the exit notification.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{},this,changeQuickRedirect, false, "369e0b482c9dc2bc416caffa1006cbfc");
        if(patchResult != null){
            return (boolean) patchResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "isAutoLogin", new String[]{}, "boolean");
        boolean result = proxy.isAutoLogin();
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "isAutoLogin", new String[]{}, "boolean");
        return  result;
    

    }

    @Override
    public boolean isFirstLogin() {
        // The argument array is empty, so the only values that tell the patch which call this is
        // are this instance and the method's string.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{},this,changeQuickRedirect, false, "2f08bbfd5eb523494600e74357ce1a0b");
        if(patchResult != null){
            return (boolean) patchResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "isFirstLogin", new String[]{}, "boolean");
        boolean result = proxy.isFirstLogin();
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "isFirstLogin", new String[]{}, "boolean");
        return  result;
    

    }

    @Override
    public boolean isLogin() {
        // Every call reaches the delegate afresh. No answer is cached in the wrapper, so repeated
        // calls reflect whatever the delegate returns at that moment.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{},this,changeQuickRedirect, false, "bcc9cc7b6b7947f322480c631e7af28f");
        if(patchResult != null){
            return (boolean) patchResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "isLogin", new String[]{}, "boolean");
        boolean result = proxy.isLogin();
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "isLogin", new String[]{}, "boolean");
        return  result;
    

    }

    @Override
    public void isVerify(com.bytedance.ttgame.framework.module.callback.ICallback callback) {
        // Despite the is prefix, this method is void and reports only through the callback. Its
        // monitor descriptor gives the return type as void.
        if(PatchProxy.proxy(new Object[]{callback},this,changeQuickRedirect, false, "c06ed278f932dd230b39fda87b8ccbb3") != null){
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "isVerify", new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        proxy.isVerify(callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "isVerify", new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    

    }

    @Override
    public void loginWithAuthCode(android.app.Activity activity, int userType, java.lang.String authCode, com.bytedance.ttgame.framework.module.callback.ICallback callback) {
        // Four arguments are packed as {activity, boxed userType, authCode, callback}. For
        // userType 2, the array's second element is an Integer holding 2, matching the int that is
        // second in the descriptor array.
        if(PatchProxy.proxy(new Object[]{activity,new Integer(userType),authCode,callback},this,changeQuickRedirect, false, "d28d267e0f8d53e18e0770db96bf247d") != null){
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "loginWithAuthCode", new String[]{"android.app.Activity", "int", "java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        // All four arguments, including a null authCode or callback, are forwarded unchanged; this
        // wrapper does no validation of its own.
        proxy.loginWithAuthCode(activity,userType,authCode,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "loginWithAuthCode", new String[]{"android.app.Activity", "int", "java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    

    }

    @Override
    public void loginWithZennoRioMobileToken(android.app.Activity activity, java.lang.String token, com.bytedance.ttgame.framework.module.callback.ICallback callback) {
        // Unlike the login methods that take userType, this one has no int parameter, so nothing
        // is boxed and the three references go into the array directly.
        if(PatchProxy.proxy(new Object[]{activity,token,callback},this,changeQuickRedirect, false, "58d2486973995aa874a306201a00b743") != null){
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "loginWithZennoRioMobileToken", new String[]{"android.app.Activity", "java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        proxy.loginWithZennoRioMobileToken(activity,token,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "loginWithZennoRioMobileToken", new String[]{"android.app.Activity", "java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    

    }

    @Override
    public void loginWithToken(android.app.Activity activity, int userType, java.lang.String token, com.bytedance.ttgame.framework.module.callback.ICallback callback) {
        // Same array shape as loginWithAuthCode, with token in the third slot. The two methods
        // differ only in the delegate method called, the method name given to the monitor, and the
        // string passed to PatchProxy.
        if(PatchProxy.proxy(new Object[]{activity,new Integer(userType),token,callback},this,changeQuickRedirect, false, "f133f39b7be0df24a32ece68b58c246a") != null){
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "loginWithToken", new String[]{"android.app.Activity", "int", "java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        proxy.loginWithToken(activity,userType,token,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "loginWithToken", new String[]{"android.app.Activity", "int", "java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    

    }

    @Override
    public void loginWithoutUI(android.app.Activity activity, int userType, com.bytedance.ttgame.framework.module.callback.ICallback callback) {
        // userType is boxed only for the patch call. The delegate receives the original int.
        if(PatchProxy.proxy(new Object[]{activity,new Integer(userType),callback},this,changeQuickRedirect, false, "24a17123394064475e11e7a821b312ea") != null){
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "loginWithoutUI", new String[]{"android.app.Activity", "int", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        proxy.loginWithoutUI(activity,userType,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "loginWithoutUI", new String[]{"android.app.Activity", "int", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    

    }

    @Override
    public void logoutAndSetTokenExpired(com.bytedance.ttgame.framework.module.callback.ICallback callback) {
        // When a patch takes the call, the callback is not handed to the delegate. The wrapper
        // itself never invokes the callback on either path.
        if(PatchProxy.proxy(new Object[]{callback},this,changeQuickRedirect, false, "42c3954ff03b5d04e8a4865d1be36af8") != null){
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "logoutAndSetTokenExpired", new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        // Calls the delegate's own logoutAndSetTokenExpired. The afterLogout wrapper above is a
        // separate method and is not invoked from here.
        proxy.logoutAndSetTokenExpired(callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "logoutAndSetTokenExpired", new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    

    }

    @Override
    public void openBindMobilePanel(android.content.Context context, com.bytedance.ttgame.framework.module.callback.ICallback callback) {
        // The descriptor records android.content.Context as a literal string, so the monitor sees
        // the declared parameter type, not the runtime class of the object passed, such as an
        // Activity.
        if(PatchProxy.proxy(new Object[]{context,callback},this,changeQuickRedirect, false, "26eee1f6d48a84398cf562838845f03b") != null){
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "openBindMobilePanel", new String[]{"android.content.Context", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        proxy.openBindMobilePanel(context,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "openBindMobilePanel", new String[]{"android.content.Context", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    

    }

    @Override
    public void openLoginPanel(android.app.Activity activity, com.bytedance.ttgame.framework.module.callback.ICallback callback) {
        // Same two-argument packing as openBindMobilePanel, with the Activity in the first slot of
        // both the argument array and the descriptor array.
        if(PatchProxy.proxy(new Object[]{activity,callback},this,changeQuickRedirect, false, "64776a01d4b2bb78c35ec9fa8afe67ad") != null){
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "openLoginPanel", new String[]{"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        proxy.openLoginPanel(activity,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "openLoginPanel", new String[]{"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    

    }

    @Override
    public int openUserCenter(android.content.Context context, com.bytedance.ttgame.framework.module.callback.ICallback callback) {
        // This is the only method here that returns int. The patch result is unboxed through
        // Integer: an Integer holding 0 returns 0, while a null result throws
        // NullPointerException.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context,callback},this,changeQuickRedirect, false, "6edcc13802a9c8934a46034413cf7210");
        if(patchResult != null){
            return (int) patchResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "openUserCenter", new String[]{"android.content.Context", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "int");
        // The delegate's int is returned unchanged after the exit notification; the wrapper
        // applies no mapping to it.
        int result = proxy.openUserCenter(context,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "openUserCenter", new String[]{"android.content.Context", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "int");
        return  result;
    

    }

    @Override
    public void openUserCenterWithOperateType(android.content.Context context, com.bytedance.ttgame.framework.module.callback.ICallback callback) {
        // Takes the same parameters as openUserCenter but is void. Any outcome reaches the caller
        // only through the callback, and a patch result is used only for its non-null check, never
        // for its content.
        if(PatchProxy.proxy(new Object[]{context,callback},this,changeQuickRedirect, false, "15e4c4657f4c35d141fed96d2d01142b") != null){
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "openUserCenterWithOperateType", new String[]{"android.content.Context", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        proxy.openUserCenterWithOperateType(context,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "openUserCenterWithOperateType", new String[]{"android.content.Context", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    

    }

    @Override
    public void openVisitorBindPanel(android.content.Context context, com.bytedance.ttgame.framework.module.callback.ICallback callback) {
        // Context and callback are forwarded in declared order. The patch check uses its own
        // string, which differs from the one used by openBindMobilePanel.
        if(PatchProxy.proxy(new Object[]{context,callback},this,changeQuickRedirect, false, "507ae15672a7bfaa341b617e224dc60c") != null){
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "openVisitorBindPanel", new String[]{"android.content.Context", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        proxy.openVisitorBindPanel(context,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "openVisitorBindPanel", new String[]{"android.content.Context", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    

    }

    @Override
    public void registerLoginCallback(com.bytedance.ttgame.module.account.toutiao.account.api.ILoginStatusListener listener) {
        // The wrapper keeps no copy of the listener. When a patch takes the call, the delegate
        // never sees the listener either.
        if(PatchProxy.proxy(new Object[]{listener},this,changeQuickRedirect, false, "bba3fd9d8ab3bf78d071ad85bfdae971") != null){
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "registerLoginCallback", new String[]{"com.bytedance.ttgame.module.account.toutiao.account.api.ILoginStatusListener"}, "void");
        proxy.registerLoginCallback(listener);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "registerLoginCallback", new String[]{"com.bytedance.ttgame.module.account.toutiao.account.api.ILoginStatusListener"}, "void");
    

    }

    @Override
    public void releaseGuest(com.bytedance.ttgame.framework.module.callback.ICallback callback) {
        // Delegates with the callback only. There is no separate return value, so the patch's
        // result field is not read.
        if(PatchProxy.proxy(new Object[]{callback},this,changeQuickRedirect, false, "906028a8684d51135db42f2ac604fcd2") != null){
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "releaseGuest", new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        proxy.releaseGuest(callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "releaseGuest", new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    

    }

    @Override
    public void scanQRCodeLogin(android.content.Context context, java.lang.String qrCode, com.bytedance.ttgame.framework.module.callback.ICallback callback) {
        // qrCode is forwarded verbatim, with no parsing or checking in the wrapper. It sits
        // between context and callback in both the argument array and the descriptor array.
        if(PatchProxy.proxy(new Object[]{context,qrCode,callback},this,changeQuickRedirect, false, "3b8ef5ae0cc4bf8e6c930553bf06cf2e") != null){
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "scanQRCodeLogin", new String[]{"android.content.Context", "java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        proxy.scanQRCodeLogin(context,qrCode,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "scanQRCodeLogin", new String[]{"android.content.Context", "java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    

    }

    @Override
    public void visitorBindPhoneSuccess(android.app.Activity activity, com.bytedance.ttgame.framework.module.callback.ICallback callback) {
        if(PatchProxy.proxy(new Object[]{activity,callback},this,changeQuickRedirect, false, "0d8ec8af872dbffaa6c8e8b17f77673c") != null){
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "visitorBindPhoneSuccess", new String[]{"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        proxy.visitorBindPhoneSuccess(activity,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "visitorBindPhoneSuccess", new String[]{"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    

    }

    @Override
    public void createSuccessionCode(java.lang.String password, com.bytedance.ttgame.framework.module.callback.ICallback callback) {
        // The password value goes into the Object array given to PatchProxy and is passed through
        // to the delegate. The monitor receives only the type name java.lang.String, never the
        // value.
        if(PatchProxy.proxy(new Object[]{password,callback},this,changeQuickRedirect, false, "d3712fcbc9faf67ba2cbaf58afc83a08") != null){
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "createSuccessionCode", new String[]{"java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        proxy.createSuccessionCode(password,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "createSuccessionCode", new String[]{"java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    

    }

    @Override
    public void querySuccessionCode(com.bytedance.ttgame.framework.module.callback.ICallback callback) {
        if(PatchProxy.proxy(new Object[]{callback},this,changeQuickRedirect, false, "1b78aef0c8a593db43d8af0d34c5b4eb") != null){
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "querySuccessionCode", new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        proxy.querySuccessionCode(callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "querySuccessionCode", new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    

    }

    @Override
    public void changeSuccessionCode(android.app.Activity activity, java.lang.String password, com.bytedance.ttgame.framework.module.callback.ICallback callback) {
        // Compared with createSuccessionCode, this adds an Activity ahead of the password. The
        // three-element order activity, password, callback matches the descriptor array.
        if(PatchProxy.proxy(new Object[]{activity,password,callback},this,changeQuickRedirect, false, "b5e9944ac2f34bbbb84c64860b5cb9dc") != null){
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "changeSuccessionCode", new String[]{"android.app.Activity", "java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        proxy.changeSuccessionCode(activity,password,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "changeSuccessionCode", new String[]{"android.app.Activity", "java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    

    }

    @Override
    public void loginNoUIWithSuccessionCode(android.app.Activity activity, com.bytedance.ttgame.module.account.toutiao.account.api.TTSuccessionCodeInfo successionCodeInfo, com.bytedance.ttgame.framework.module.callback.ICallback callback) {
        // The TTSuccessionCodeInfo object is passed by reference to both the patch and the
        // delegate; the wrapper reads none of its fields.
        if(PatchProxy.proxy(new Object[]{activity,successionCodeInfo,callback},this,changeQuickRedirect, false, "51efeb71f79368c083356b77b0b2a264") != null){
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "loginNoUIWithSuccessionCode", new String[]{"android.app.Activity", "com.bytedance.ttgame.module.account.toutiao.account.api.TTSuccessionCodeInfo", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        proxy.loginNoUIWithSuccessionCode(activity,successionCodeInfo,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "loginNoUIWithSuccessionCode", new String[]{"android.app.Activity", "com.bytedance.ttgame.module.account.toutiao.account.api.TTSuccessionCodeInfo", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    

    }

    @Override
    public void getHistoryAccounts(com.bytedance.ttgame.framework.module.callback.ICallback callback) {
        // The accounts are delivered through the callback rather than returned, so the monitor
        // descriptor records the return type as void.
        if(PatchProxy.proxy(new Object[]{callback},this,changeQuickRedirect, false, "a5e782d79a00ead455ea4b5f638d4ff7") != null){
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "getHistoryAccounts", new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        proxy.getHistoryAccounts(callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "getHistoryAccounts", new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    

    }

    @Override
    public void deleteHistoryAccount(com.bytedance.ttgame.module.database.api.UserInfoData userInfoData, com.bytedance.ttgame.framework.module.callback.ICallback callback) {
        // Takes the same type that getUserInfoData returns. The wrapper forwards it without
        // comparing it against any stored accounts.
        if(PatchProxy.proxy(new Object[]{userInfoData,callback},this,changeQuickRedirect, false, "299be917c50f458ca865ec65d0476222") != null){
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "deleteHistoryAccount", new String[]{"com.bytedance.ttgame.module.database.api.UserInfoData", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        proxy.deleteHistoryAccount(userInfoData,callback);
        // Uses the same method name and descriptor arrays as the entry call two lines above.
        // Changing one without the other would make the entry and exit calls report different
        // descriptors.
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "deleteHistoryAccount", new String[]{"com.bytedance.ttgame.module.database.api.UserInfoData", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    

    }

}
