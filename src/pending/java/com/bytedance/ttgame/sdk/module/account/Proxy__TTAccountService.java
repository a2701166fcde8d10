package com.bytedance.ttgame.sdk.module.account;

import com.bytedance.ttgame.sdk.module.account.api.ITTAccountService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Wraps one TTAccountService behind ITTAccountService. Every method follows the same steps in a
 * fixed order. First it offers the call to the PatchProxy redirect and stops if that returns a
 * result. Otherwise it reports entry to moduleApiMonitor, calls the wrapped service with the same
 * arguments in the same order, then reports exit. A method added to the interface needs the same
 * shape here, with its own key string and a matching type-name array.
 */
public class Proxy__TTAccountService implements ITTAccountService {
    /**
     * The wrapped implementation. It is created once per wrapper when the wrapper is built and is
     * never reassigned, so every delegated call and every monitor report goes through this single
     * instance.
     */
    private TTAccountService proxy = new TTAccountService();
    /**
     * The only constructor. By the time its body runs, the field initializer has already built the
     * wrapped service.
     */
    public Proxy__TTAccountService(){}
    /**
     * Returns the wrapped service itself, not this wrapper. Calls made on the returned object skip
     * both the patch redirect and the monitor's enter and exit reports.
     */
    public ITTAccountService getProxy(){
        return this.proxy;
    }

    

    /**
     * Shared by every instance and read on every call. Nothing in this class assigns it. Robust
     * installs a patch by assigning this field, and while it stays null no call is redirected, so
     * every call falls through to the wrapped service.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Takes an IAccountCallback rather than an ICallback, and both type arrays name that type. The
     * monitor is given only type names, never argument values, so the password stays out of its
     * reports. The redirect does receive it at index 2.
     */
    @Override
    public void accountCodeLogin(android.app.Activity activity, java.lang.String accountCode, java.lang.String password, com.bytedance.ttgame.rocketapi.account.IAccountCallback callback) {
        // A non-null result means the redirect handled the call, so the method returns at once and
        // neither the monitor nor the wrapped service sees it. The false flag marks an instance
        // method, which is why this is passed along. The array holds the arguments in declared
        // order because the patch reads them by position.
        if(PatchProxy.proxy(new Object[]{activity,accountCode,password,callback},this,changeQuickRedirect, false, "03b83e5e5c4e8c737cfcf98f26b73327") != null){
            return;
        }
        // The module tag, the two class names, the method name, the type-name array and the
        // return-type string are plain literals describing this method to the monitor. Nothing
        // checks them against the real signature, so a change to the parameter list must be copied
        // here and into the matching exit call.
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "accountCodeLogin", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        proxy.accountCodeLogin(activity,accountCode,password,callback);
        // Exit is reported only when the delegate returns normally. If the delegate throws, the
        // exception propagates and no matching exit report is sent. Anything the callback does
        // after the delegate has returned also falls outside the enter/exit pair.
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "accountCodeLogin", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    

    }

    /**
     * userType is boxed to Integer at index 1 of the redirect array, while the monitor sees it as
     * "int". The account and password follow at indexes 2 and 3, matching the order of the
     * delegate call.
     */
    @Override
    public void accountLoginWithUserType(android.app.Activity activity, int userType, java.lang.String account, java.lang.String password, com.bytedance.ttgame.framework.module.callback.ICallback callback) {
        if(PatchProxy.proxy(new Object[]{activity,new Integer(userType),account,password,callback},this,changeQuickRedirect, false, "cf34b56d235512e05f5c2160ce93df29") != null){
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "accountLoginWithUserType", new String[]{"android.app.Activity", "int", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        proxy.accountLoginWithUserType(activity,userType,account,password,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "accountLoginWithUserType", new String[]{"android.app.Activity", "int", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    

    }

    /**
     * Takes a Context, not an Activity. When a patch handles the call, this wrapper never calls
     * the wrapped service's afterLogout, so whatever that method does is skipped as well.
     */
    @Override
    public void afterLogout(android.content.Context context) {
        if(PatchProxy.proxy(new Object[]{context},this,changeQuickRedirect, false, "36c73a243254a1592c1189fb044084ad") != null){
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "afterLogout", new String[]{"android.content.Context"}, "void");
        proxy.afterLogout(context);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "afterLogout", new String[]{"android.content.Context"}, "void");
    

    }

    /**
     * The Context is at index 0, the boxed userType at index 1 and authCode at index 2. The order
     * must stay the same in the redirect array, the monitor arrays and the delegate call.
     */
    @Override
    public void authBindWithoutUI(android.content.Context context, int userType, java.lang.String authCode, com.bytedance.ttgame.framework.module.callback.ICallback callback) {
        if(PatchProxy.proxy(new Object[]{context,new Integer(userType),authCode,callback},this,changeQuickRedirect, false, "7ac7436b29bdef36fd5494d3f5886939") != null){
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "authBindWithoutUI", new String[]{"android.content.Context", "int", "java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        proxy.authBindWithoutUI(context,userType,authCode,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "authBindWithoutUI", new String[]{"android.content.Context", "int", "java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    

    }

    /**
     * Only the callback is passed. Exit is reported when the delegate returns, which need not be
     * when the callback is invoked.
     */
    @Override
    public void autoLoginWithPoorNetwork(com.bytedance.ttgame.framework.module.callback.ICallback callback) {
        if(PatchProxy.proxy(new Object[]{callback},this,changeQuickRedirect, false, "9bfdfae9228c38ade18d5a5b4e9e2997") != null){
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "autoLoginWithPoorNetwork", new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        proxy.autoLoginWithPoorNetwork(callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "autoLoginWithPoorNetwork", new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    

    }

    /**
     * Has the same single-callback argument shape as autoLoginWithPoorNetwork. The redirect tells
     * the two apart only by their key strings.
     */
    @Override
    public void autoLoginWithoutUI(com.bytedance.ttgame.framework.module.callback.ICallback callback) {
        if(PatchProxy.proxy(new Object[]{callback},this,changeQuickRedirect, false, "51877d960d0f96f16b45a3e1e20ad825") != null){
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "autoLoginWithoutUI", new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        proxy.autoLoginWithoutUI(callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "autoLoginWithoutUI", new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    

    }

    /**
     * The password sits at index 1 of the redirect array, between the Activity and the callback.
     */
    @Override
    public void changeSuccessionCode(android.app.Activity activity, java.lang.String password, com.bytedance.ttgame.framework.module.callback.ICallback callback) {
        if(PatchProxy.proxy(new Object[]{activity,password,callback},this,changeQuickRedirect, false, "b5c70ae20f921e9ed9cd8c6b0fe912fb") != null){
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "changeSuccessionCode", new String[]{"android.app.Activity", "java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        proxy.changeSuccessionCode(activity,password,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "changeSuccessionCode", new String[]{"android.app.Activity", "java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    

    }

    /**
     * A patch result stops the call before the enter report, so a patched call leaves no trace in
     * the monitor.
     */
    @Override
    public void checkRealNameResult(com.bytedance.ttgame.framework.module.callback.ICallback callback) {
        if(PatchProxy.proxy(new Object[]{callback},this,changeQuickRedirect, false, "1d5ca8d1a457bc6cce5b0d9a3ab89c06") != null){
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "checkRealNameResult", new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        proxy.checkRealNameResult(callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "checkRealNameResult", new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    

    }

    /**
     * Takes no arguments, so the redirect gets an empty array and the monitor an empty type array.
     * Several methods pass the same empty array, so the key string is all that tells this one
     * apart from them.
     */
    @Override
    public void clearLocalAccount() {
        if(PatchProxy.proxy(new Object[]{},this,changeQuickRedirect, false, "c3a355d9e50d4f607b9f7288f68d6db4") != null){
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "clearLocalAccount", new String[]{}, "void");
        proxy.clearLocalAccount();
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "clearLocalAccount", new String[]{}, "void");
    

    }

    /**
     * userType is boxed to Integer at index 1, between the Activity and the callback.
     */
    @Override
    public void connectAccount(android.app.Activity activity, int userType, com.bytedance.ttgame.framework.module.callback.ICallback callback) {
        if(PatchProxy.proxy(new Object[]{activity,new Integer(userType),callback},this,changeQuickRedirect, false, "46f205b117583d2881c8e52efea18116") != null){
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "connectAccount", new String[]{"android.app.Activity", "int", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        proxy.connectAccount(activity,userType,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "connectAccount", new String[]{"android.app.Activity", "int", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    

    }

    /**
     * There is no Activity or Context. The accountCode is at index 0, the password at index 1 and
     * the callback at index 2.
     */
    @Override
    public void createAccountCode(java.lang.String accountCode, java.lang.String password, com.bytedance.ttgame.framework.module.callback.ICallback callback) {
        if(PatchProxy.proxy(new Object[]{accountCode,password,callback},this,changeQuickRedirect, false, "e75d5469e8486e52d3814b3f8dc0be30") != null){
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "createAccountCode", new String[]{"java.lang.String", "java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        proxy.createAccountCode(accountCode,password,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "createAccountCode", new String[]{"java.lang.String", "java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    

    }

    /**
     * The password is at index 0 and the callback at index 1. No Activity is passed.
     */
    @Override
    public void createSuccessionCode(java.lang.String password, com.bytedance.ttgame.framework.module.callback.ICallback callback) {
        if(PatchProxy.proxy(new Object[]{password,callback},this,changeQuickRedirect, false, "d33b680e864c2bc31cc21e60eed969a7") != null){
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "createSuccessionCode", new String[]{"java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        proxy.createSuccessionCode(password,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "createSuccessionCode", new String[]{"java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    

    }

    /**
     * Has the same Activity-plus-callback shape as loginVistor, openLoginPanel and
     * visitorBindPhoneSuccess, so only the key string and the method-name literal separate them.
     */
    @Override
    public void createVisitor(android.app.Activity activity, com.bytedance.ttgame.framework.module.callback.ICallback callback) {
        if(PatchProxy.proxy(new Object[]{activity,callback},this,changeQuickRedirect, false, "c28f10e7bc5b3b2df2a5f783de7a25c2") != null){
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "createVisitor", new String[]{"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        proxy.createVisitor(activity,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "createVisitor", new String[]{"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    

    }

    /**
     * The UserInfoData reference is passed on exactly as received. Nothing here checks it, so a
     * null reaches the redirect and the delegate unchanged.
     */
    @Override
    public void deleteHistoryAccount(com.bytedance.ttgame.module.database.api.UserInfoData userInfoData, com.bytedance.ttgame.framework.module.callback.ICallback callback) {
        if(PatchProxy.proxy(new Object[]{userInfoData,callback},this,changeQuickRedirect, false, "299be917c50f458ca865ec65d0476222") != null){
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "deleteHistoryAccount", new String[]{"com.bytedance.ttgame.module.database.api.UserInfoData", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        proxy.deleteHistoryAccount(userInfoData,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "deleteHistoryAccount", new String[]{"com.bytedance.ttgame.module.database.api.UserInfoData", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    

    }

    /**
     * The BindInfo is passed through between the Context and the callback, unchecked.
     */
    @Override
    public void forceRebindWithoutUI(android.content.Context context, com.bytedance.ttgame.rocketapi.account.internal.BindInfo bindInfo, com.bytedance.ttgame.framework.module.callback.ICallback callback) {
        if(PatchProxy.proxy(new Object[]{context,bindInfo,callback},this,changeQuickRedirect, false, "d508aa1c3c58671a4084ebb5625313d1") != null){
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "forceRebindWithoutUI", new String[]{"android.content.Context", "com.bytedance.ttgame.rocketapi.account.internal.BindInfo", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        proxy.forceRebindWithoutUI(context,bindInfo,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "forceRebindWithoutUI", new String[]{"android.content.Context", "com.bytedance.ttgame.rocketapi.account.internal.BindInfo", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    

    }

    /**
     * Returns nothing, so any value inside a patch result is ignored. Only whether the result is
     * non-null decides the path.
     */
    @Override
    public void getAccountInfo(com.bytedance.ttgame.framework.module.callback.ICallback callback) {
        if(PatchProxy.proxy(new Object[]{callback},this,changeQuickRedirect, false, "31501747135c008dcf8325bd8182199d") != null){
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "getAccountInfo", new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        proxy.getAccountInfo(callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "getAccountInfo", new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    

    }

    /**
     * The int type is boxed to Integer at index 2, after the email. This differs from the userType
     * methods, where the boxed int is at index 1.
     */
    @Override
    public void getEmailCode(android.app.Activity activity, java.lang.String email, int type, com.bytedance.ttgame.framework.module.callback.ICallback callback) {
        if(PatchProxy.proxy(new Object[]{activity,email,new Integer(type),callback},this,changeQuickRedirect, false, "ecb37fc771ce09ef27f8e9600c52a251") != null){
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "getEmailCode", new String[]{"android.app.Activity", "java.lang.String", "int", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        proxy.getEmailCode(activity,email,type,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "getEmailCode", new String[]{"android.app.Activity", "java.lang.String", "int", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    

    }

    /**
     * Results reach the caller only through the callback. The wrapper itself holds no state
     * between calls.
     */
    @Override
    public void getHistoryAccounts(com.bytedance.ttgame.framework.module.callback.ICallback callback) {
        if(PatchProxy.proxy(new Object[]{callback},this,changeQuickRedirect, false, "a5e782d79a00ead455ea4b5f638d4ff7") != null){
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "getHistoryAccounts", new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        proxy.getHistoryAccounts(callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "getHistoryAccounts", new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    

    }

    /**
     * The token is at index 0 and the callback at index 1. No Activity or Context is passed.
     */
    @Override
    public void getLatestUserInfoForZennoRio(java.lang.String token, com.bytedance.ttgame.framework.module.callback.ICallback callback) {
        if(PatchProxy.proxy(new Object[]{token,callback},this,changeQuickRedirect, false, "f3377a4e9c50a0d962ebfdd7c6121bc8") != null){
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "getLatestUserInfoForZennoRio", new String[]{"java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        proxy.getLatestUserInfoForZennoRio(token,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "getLatestUserInfoForZennoRio", new String[]{"java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    

    }

    /**
     * Same layout as getEmailCode: the type is boxed at index 2, after the mobile number.
     */
    @Override
    public void getSMSCode(android.app.Activity activity, java.lang.String mobile, int type, com.bytedance.ttgame.framework.module.callback.ICallback callback) {
        if(PatchProxy.proxy(new Object[]{activity,mobile,new Integer(type),callback},this,changeQuickRedirect, false, "28211556ebde8436090324aa61289dd5") != null){
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "getSMSCode", new String[]{"android.app.Activity", "java.lang.String", "int", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        proxy.getSMSCode(activity,mobile,type,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "getSMSCode", new String[]{"android.app.Activity", "java.lang.String", "int", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    

    }

    /**
     * The only method returning TTUserInfo. Its return-type string must name that class in both
     * monitor calls.
     */
    @Override
    public com.bytedance.ttgame.module.account.toutiao.account.api.TTUserInfo getUserInfo() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{},this,changeQuickRedirect, false, "cdd54b7903eb394c5cb44e1214901653");
        if(patchResult != null){
            // The cast is unchecked until it runs. A patch result of another type throws
            // ClassCastException, and a null result is returned to the caller as null.
            return (com.bytedance.ttgame.module.account.toutiao.account.api.TTUserInfo) patchResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "getUserInfo", new String[]{}, "com.bytedance.ttgame.module.account.toutiao.account.api.TTUserInfo");
        // The result is held in a local so that exit can be reported before returning. The value
        // is returned as the wrapped service produced it.
        com.bytedance.ttgame.module.account.toutiao.account.api.TTUserInfo result = proxy.getUserInfo();
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "getUserInfo", new String[]{}, "com.bytedance.ttgame.module.account.toutiao.account.api.TTUserInfo");
        return  result;
    

    }

    /**
     * Same shape as getUserInfo, but both return-type strings name UserInfoData, and the patch
     * result is cast to that type.
     */
    @Override
    public com.bytedance.ttgame.module.database.api.UserInfoData getUserInfoData() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{},this,changeQuickRedirect, false, "9b3c9bcd1d88e48cd0173436482a1b30");
        if(patchResult != null){
            return (com.bytedance.ttgame.module.database.api.UserInfoData) patchResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "getUserInfoData", new String[]{}, "com.bytedance.ttgame.module.database.api.UserInfoData");
        com.bytedance.ttgame.module.database.api.UserInfoData result = proxy.getUserInfoData();
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "getUserInfoData", new String[]{}, "com.bytedance.ttgame.module.database.api.UserInfoData");
        return  result;
    

    }

    @Override
    public boolean hasBindLoginType(int loginType) {
        // loginType is boxed to Integer and is the only element of the redirect array.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Integer(loginType)},this,changeQuickRedirect, false, "674bcdf072f4e0048743ac1c91fe25bf");
        if(patchResult != null){
            // The cast unboxes the patch result. A null result throws NullPointerException here,
            // and a result that is not a Boolean throws ClassCastException. Neither is caught by
            // this method.
            return (boolean) patchResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "hasBindLoginType", new String[]{"int"}, "boolean");
        boolean result = proxy.hasBindLoginType(loginType);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "hasBindLoginType", new String[]{"int"}, "boolean");
        return  result;
    

    }

    /**
     * If a patch handles this call, this wrapper never passes the config to the wrapped service's
     * init.
     */
    @Override
    public void init(com.bytedance.ttgame.sdk.module.account.api.TTAccountConfig config) {
        if(PatchProxy.proxy(new Object[]{config},this,changeQuickRedirect, false, "c8ea7620cffbdc5c47d31cc2d48eeeb3") != null){
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "init", new String[]{"com.bytedance.ttgame.sdk.module.account.api.TTAccountConfig"}, "void");
        proxy.init(config);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "init", new String[]{"com.bytedance.ttgame.sdk.module.account.api.TTAccountConfig"}, "void");
    

    }

    /**
     * The Activity is the only argument. A patched call does not reach the wrapped service.
     */
    @Override
    public void initOnHomeActivity(android.app.Activity activity) {
        if(PatchProxy.proxy(new Object[]{activity},this,changeQuickRedirect, false, "b696695a382a325c23a7d7610500cf6b") != null){
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "initOnHomeActivity", new String[]{"android.app.Activity"}, "void");
        proxy.initOnHomeActivity(activity);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "initOnHomeActivity", new String[]{"android.app.Activity"}, "void");
    

    }

    /**
     * The only userType method where the boxed int is at index 0, ahead of the account and
     * callback.
     */
    @Override
    public void isAccountRegistered(int userType, java.lang.String account, com.bytedance.ttgame.framework.module.callback.ICallback callback) {
        if(PatchProxy.proxy(new Object[]{new Integer(userType),account,callback},this,changeQuickRedirect, false, "b1b1cbbeab64c197ea0dcc87254fe30f") != null){
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "isAccountRegistered", new String[]{"int", "java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        proxy.isAccountRegistered(userType,account,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "isAccountRegistered", new String[]{"int", "java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    

    }

    /**
     * Reports a boolean straight from the wrapped service, or from the patch result unboxed below.
     */
    @Override
    public boolean isAutoLogin() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{},this,changeQuickRedirect, false, "369e0b482c9dc2bc416caffa1006cbfc");
        if(patchResult != null){
            return (boolean) patchResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "isAutoLogin", new String[]{}, "boolean");
        boolean result = proxy.isAutoLogin();
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "isAutoLogin", new String[]{}, "boolean");
        return  result;
    

    }

    /**
     * Same shape as isAutoLogin and isLogin. The three are told apart by the redirect only through
     * their key strings.
     */
    @Override
    public boolean isFirstLogin() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{},this,changeQuickRedirect, false, "2f08bbfd5eb523494600e74357ce1a0b");
        if(patchResult != null){
            return (boolean) patchResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "isFirstLogin", new String[]{}, "boolean");
        boolean result = proxy.isFirstLogin();
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "isFirstLogin", new String[]{}, "boolean");
        return  result;
    

    }

    /**
     * Has an empty argument array like isAutoLogin and isFirstLogin, and the same unboxing rule
     * applies.
     */
    @Override
    public boolean isLogin() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{},this,changeQuickRedirect, false, "bcc9cc7b6b7947f322480c631e7af28f");
        if(patchResult != null){
            return (boolean) patchResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "isLogin", new String[]{}, "boolean");
        boolean result = proxy.isLogin();
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "isLogin", new String[]{}, "boolean");
        return  result;
    

    }

    /**
     * Despite the name, it returns nothing. The answer goes through the callback.
     */
    @Override
    public void isVerify(com.bytedance.ttgame.framework.module.callback.ICallback callback) {
        if(PatchProxy.proxy(new Object[]{callback},this,changeQuickRedirect, false, "c06ed278f932dd230b39fda87b8ccbb3") != null){
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "isVerify", new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        proxy.isVerify(callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "isVerify", new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    

    }

    /**
     * Only the callback is passed. Exit is reported when the delegate returns.
     */
    @Override
    public void lastAccountLogin(com.bytedance.ttgame.framework.module.callback.ICallback callback) {
        if(PatchProxy.proxy(new Object[]{callback},this,changeQuickRedirect, false, "aa91c8956c5a0628d5fa8ec8f3221e9b") != null){
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "lastAccountLogin", new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        proxy.lastAccountLogin(callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "lastAccountLogin", new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    

    }

    /**
     * The TTSuccessionCodeInfo is passed as received, between the Activity and the callback.
     */
    @Override
    public void loginNoUIWithSuccessionCode(android.app.Activity activity, com.bytedance.ttgame.module.account.toutiao.account.api.TTSuccessionCodeInfo successionCodeInfo, com.bytedance.ttgame.framework.module.callback.ICallback callback) {
        if(PatchProxy.proxy(new Object[]{activity,successionCodeInfo,callback},this,changeQuickRedirect, false, "51efeb71f79368c083356b77b0b2a264") != null){
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "loginNoUIWithSuccessionCode", new String[]{"android.app.Activity", "com.bytedance.ttgame.module.account.toutiao.account.api.TTSuccessionCodeInfo", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        proxy.loginNoUIWithSuccessionCode(activity,successionCodeInfo,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "loginNoUIWithSuccessionCode", new String[]{"android.app.Activity", "com.bytedance.ttgame.module.account.toutiao.account.api.TTSuccessionCodeInfo", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    

    }

    /**
     * Its parameter types match loginPhoneWithPassword exactly, so the monitor separates the two
     * only by the method-name string. The two String arguments are never checked against each
     * other.
     */
    @Override
    public void loginPhoneWithCode(android.app.Activity activity, java.lang.String mobile, java.lang.String code, com.bytedance.ttgame.framework.module.callback.ICallback callback) {
        if(PatchProxy.proxy(new Object[]{activity,mobile,code,callback},this,changeQuickRedirect, false, "7cd7be0eecab4fb1d6f2fed49e38b8fb") != null){
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "loginPhoneWithCode", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        proxy.loginPhoneWithCode(activity,mobile,code,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "loginPhoneWithCode", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    

    }

    /**
     * Both Strings are passed in declared order. Swapping the mobile and password anywhere here
     * would still compile, because both are String.
     */
    @Override
    public void loginPhoneWithPassword(android.app.Activity activity, java.lang.String mobile, java.lang.String password, com.bytedance.ttgame.framework.module.callback.ICallback callback) {
        if(PatchProxy.proxy(new Object[]{activity,mobile,password,callback},this,changeQuickRedirect, false, "1330da84e25bdfef4bf716ad6b210195") != null){
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "loginPhoneWithPassword", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        proxy.loginPhoneWithPassword(activity,mobile,password,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "loginPhoneWithPassword", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    

    }

    /**
     * The method-name literal must keep the spelling "loginVistor" to match the interface method
     * it reports.
     */
    @Override
    public void loginVistor(android.app.Activity activity, com.bytedance.ttgame.framework.module.callback.ICallback callback) {
        if(PatchProxy.proxy(new Object[]{activity,callback},this,changeQuickRedirect, false, "dc6695c507ffd67ef374ee38e31be17f") != null){
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "loginVistor", new String[]{"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        proxy.loginVistor(activity,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "loginVistor", new String[]{"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    

    }

    /**
     * userType is boxed at index 1 and authCode follows at index 2.
     */
    @Override
    public void loginWithAuthCode(android.app.Activity activity, int userType, java.lang.String authCode, com.bytedance.ttgame.framework.module.callback.ICallback callback) {
        if(PatchProxy.proxy(new Object[]{activity,new Integer(userType),authCode,callback},this,changeQuickRedirect, false, "d28d267e0f8d53e18e0770db96bf247d") != null){
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "loginWithAuthCode", new String[]{"android.app.Activity", "int", "java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        proxy.loginWithAuthCode(activity,userType,authCode,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "loginWithAuthCode", new String[]{"android.app.Activity", "int", "java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    

    }

    /**
     * The token is at index 1, after the Activity. This method has no userType, unlike
     * loginWithToken.
     */
    @Override
    public void loginWithZennoRioMobileToken(android.app.Activity activity, java.lang.String token, com.bytedance.ttgame.framework.module.callback.ICallback callback) {
        if(PatchProxy.proxy(new Object[]{activity,token,callback},this,changeQuickRedirect, false, "58d2486973995aa874a306201a00b743") != null){
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "loginWithZennoRioMobileToken", new String[]{"android.app.Activity", "java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        proxy.loginWithZennoRioMobileToken(activity,token,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "loginWithZennoRioMobileToken", new String[]{"android.app.Activity", "java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    

    }

    /**
     * Same layout as loginWithAuthCode: the boxed userType is at index 1 and the token at index 2.
     */
    @Override
    public void loginWithToken(android.app.Activity activity, int userType, java.lang.String token, com.bytedance.ttgame.framework.module.callback.ICallback callback) {
        if(PatchProxy.proxy(new Object[]{activity,new Integer(userType),token,callback},this,changeQuickRedirect, false, "f133f39b7be0df24a32ece68b58c246a") != null){
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "loginWithToken", new String[]{"android.app.Activity", "int", "java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        proxy.loginWithToken(activity,userType,token,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "loginWithToken", new String[]{"android.app.Activity", "int", "java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    

    }

    /**
     * userType is boxed at index 1 and there is no credential argument.
     */
    @Override
    public void loginWithoutUI(android.app.Activity activity, int userType, com.bytedance.ttgame.framework.module.callback.ICallback callback) {
        if(PatchProxy.proxy(new Object[]{activity,new Integer(userType),callback},this,changeQuickRedirect, false, "24a17123394064475e11e7a821b312ea") != null){
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "loginWithoutUI", new String[]{"android.app.Activity", "int", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        proxy.loginWithoutUI(activity,userType,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "loginWithoutUI", new String[]{"android.app.Activity", "int", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    

    }

    /**
     * Only the callback is passed. If a patch handles the call, the wrapped service's
     * logoutAndSetTokenExpired is not called.
     */
    @Override
    public void logoutAndSetTokenExpired(com.bytedance.ttgame.framework.module.callback.ICallback callback) {
        if(PatchProxy.proxy(new Object[]{callback},this,changeQuickRedirect, false, "42c3954ff03b5d04e8a4865d1be36af8") != null){
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "logoutAndSetTokenExpired", new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        proxy.logoutAndSetTokenExpired(callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "logoutAndSetTokenExpired", new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    

    }

    /**
     * Takes an IAccountCallback and no Activity. The accountCode is at index 0 and the password at
     * index 1.
     */
    @Override
    public void modifyAccountCode(java.lang.String accountCode, java.lang.String password, com.bytedance.ttgame.rocketapi.account.IAccountCallback callback) {
        if(PatchProxy.proxy(new Object[]{accountCode,password,callback},this,changeQuickRedirect, false, "35a52b163021bb2bc603e824a1f09ad6") != null){
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "modifyAccountCode", new String[]{"java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        proxy.modifyAccountCode(accountCode,password,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "modifyAccountCode", new String[]{"java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    

    }

    /**
     * The old and new passwords are at indexes 1 and 2. Both are String, so swapping them in any
     * of the three places would still compile.
     */
    @Override
    public void modifyAccountPassword(android.app.Activity activity, java.lang.String oldPassword, java.lang.String newPassword, com.bytedance.ttgame.framework.module.callback.ICallback callback) {
        if(PatchProxy.proxy(new Object[]{activity,oldPassword,newPassword,callback},this,changeQuickRedirect, false, "90ee7d9ba82c35772eaf281904e0408a") != null){
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "modifyAccountPassword", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        proxy.modifyAccountPassword(activity,oldPassword,newPassword,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "modifyAccountPassword", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    

    }

    /**
     * Five parameters, with three Strings in a row after the boxed userType at index 0. The order
     * must stay the same in all three places.
     */
    @Override
    public void modifyPasswordWithUserType(int userType, java.lang.String account, java.lang.String oldPassword, java.lang.String newPassword, com.bytedance.ttgame.framework.module.callback.ICallback callback) {
        if(PatchProxy.proxy(new Object[]{new Integer(userType),account,oldPassword,newPassword,callback},this,changeQuickRedirect, false, "48b75ffbb5f7cfd2614c8f65f7aeb881") != null){
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "modifyPasswordWithUserType", new String[]{"int", "java.lang.String", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        proxy.modifyPasswordWithUserType(userType,account,oldPassword,newPassword,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "modifyPasswordWithUserType", new String[]{"int", "java.lang.String", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    

    }

    /**
     * Takes a Context, not an Activity, and passes it on unchanged.
     */
    @Override
    public void openBindMobilePanel(android.content.Context context, com.bytedance.ttgame.framework.module.callback.ICallback callback) {
        if(PatchProxy.proxy(new Object[]{context,callback},this,changeQuickRedirect, false, "26eee1f6d48a84398cf562838845f03b") != null){
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "openBindMobilePanel", new String[]{"android.content.Context", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        proxy.openBindMobilePanel(context,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "openBindMobilePanel", new String[]{"android.content.Context", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    

    }

    /**
     * Takes an Activity and a callback. A patched call never opens anything through the wrapped
     * service.
     */
    @Override
    public void openLoginPanel(android.app.Activity activity, com.bytedance.ttgame.framework.module.callback.ICallback callback) {
        if(PatchProxy.proxy(new Object[]{activity,callback},this,changeQuickRedirect, false, "64776a01d4b2bb78c35ec9fa8afe67ad") != null){
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "openLoginPanel", new String[]{"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        proxy.openLoginPanel(activity,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "openLoginPanel", new String[]{"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    

    }

    /**
     * Takes a Context and a callback, the same types as openBindMobilePanel and
     * openVisitorBindPanel.
     */
    @Override
    public void openSwitchAccountPanel(android.content.Context context, com.bytedance.ttgame.framework.module.callback.ICallback callback) {
        if(PatchProxy.proxy(new Object[]{context,callback},this,changeQuickRedirect, false, "bd08e60f19cdf3626a87bf08f878fe4d") != null){
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "openSwitchAccountPanel", new String[]{"android.content.Context", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        proxy.openSwitchAccountPanel(context,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "openSwitchAccountPanel", new String[]{"android.content.Context", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    

    }

    /**
     * The only method that returns an int. Its return-type string "int" appears in both monitor
     * calls.
     */
    @Override
    public int openUserCenter(android.content.Context context, com.bytedance.ttgame.framework.module.callback.ICallback callback) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context,callback},this,changeQuickRedirect, false, "6edcc13802a9c8934a46034413cf7210");
        if(patchResult != null){
            // Unboxes the patch result to int. A null result throws NullPointerException, and
            // anything other than an Integer throws ClassCastException. There is no fallback to
            // the wrapped service once a result is present.
            return (int) patchResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "openUserCenter", new String[]{"android.content.Context", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "int");
        int result = proxy.openUserCenter(context,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "openUserCenter", new String[]{"android.content.Context", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "int");
        return  result;
    

    }

    /**
     * Shares its parameter types with openUserCenter but returns void, so the two have different
     * key strings and return-type strings.
     */
    @Override
    public void openUserCenterWithOperateType(android.content.Context context, com.bytedance.ttgame.framework.module.callback.ICallback callback) {
        if(PatchProxy.proxy(new Object[]{context,callback},this,changeQuickRedirect, false, "15e4c4657f4c35d141fed96d2d01142b") != null){
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "openUserCenterWithOperateType", new String[]{"android.content.Context", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        proxy.openUserCenterWithOperateType(context,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "openUserCenterWithOperateType", new String[]{"android.content.Context", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    

    }

    /**
     * Takes a Context and a callback. The redirect receives both at indexes 0 and 1.
     */
    @Override
    public void openVisitorBindPanel(android.content.Context context, com.bytedance.ttgame.framework.module.callback.ICallback callback) {
        if(PatchProxy.proxy(new Object[]{context,callback},this,changeQuickRedirect, false, "507ae15672a7bfaa341b617e224dc60c") != null){
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "openVisitorBindPanel", new String[]{"android.content.Context", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        proxy.openVisitorBindPanel(context,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "openVisitorBindPanel", new String[]{"android.content.Context", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    

    }

    /**
     * Has the same argument types as loginPhoneWithCode except the callback, which is an
     * IAccountCallback. The type arrays differ only in that entry.
     */
    @Override
    public void phoneLogin(android.app.Activity activity, java.lang.String mobile, java.lang.String code, com.bytedance.ttgame.rocketapi.account.IAccountCallback callback) {
        if(PatchProxy.proxy(new Object[]{activity,mobile,code,callback},this,changeQuickRedirect, false, "9e7b11803e3387ebff50a1cc240d89fb") != null){
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "phoneLogin", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        proxy.phoneLogin(activity,mobile,code,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "phoneLogin", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    

    }

    /**
     * Only the callback is passed. Results arrive through it, not through a return value.
     */
    @Override
    public void querySuccessionCode(com.bytedance.ttgame.framework.module.callback.ICallback callback) {
        if(PatchProxy.proxy(new Object[]{callback},this,changeQuickRedirect, false, "1b78aef0c8a593db43d8af0d34c5b4eb") != null){
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "querySuccessionCode", new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        proxy.querySuccessionCode(callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "querySuccessionCode", new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    

    }

    /**
     * The longest parameter list: the boxed userType is at index 1, then account, password and
     * code at indexes 2 to 4, and the callback last.
     */
    @Override
    public void registerAccountWithUserType(android.app.Activity activity, int userType, java.lang.String account, java.lang.String password, java.lang.String code, com.bytedance.ttgame.framework.module.callback.ICallback callback) {
        if(PatchProxy.proxy(new Object[]{activity,new Integer(userType),account,password,code,callback},this,changeQuickRedirect, false, "7fd47ccd8071bf34e1c3c52f5f36bd20") != null){
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "registerAccountWithUserType", new String[]{"android.app.Activity", "int", "java.lang.String", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        proxy.registerAccountWithUserType(activity,userType,account,password,code,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "registerAccountWithUserType", new String[]{"android.app.Activity", "int", "java.lang.String", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    

    }

    /**
     * The listener is handed to the wrapped service and not kept here. If a patch handles the
     * call, the wrapped service never receives it.
     */
    @Override
    public void registerLoginCallback(com.bytedance.ttgame.module.account.toutiao.account.api.ILoginStatusListener listener) {
        if(PatchProxy.proxy(new Object[]{listener},this,changeQuickRedirect, false, "bba3fd9d8ab3bf78d071ad85bfdae971") != null){
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "registerLoginCallback", new String[]{"com.bytedance.ttgame.module.account.toutiao.account.api.ILoginStatusListener"}, "void");
        proxy.registerLoginCallback(listener);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "registerLoginCallback", new String[]{"com.bytedance.ttgame.module.account.toutiao.account.api.ILoginStatusListener"}, "void");
    

    }

    /**
     * Only the callback is passed. A patched call skips the wrapped service and both monitor
     * reports.
     */
    @Override
    public void releaseGuest(com.bytedance.ttgame.framework.module.callback.ICallback callback) {
        if(PatchProxy.proxy(new Object[]{callback},this,changeQuickRedirect, false, "906028a8684d51135db42f2ac604fcd2") != null){
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "releaseGuest", new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        proxy.releaseGuest(callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "releaseGuest", new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    

    }

    /**
     * The qrCode string goes through unchanged, between the Context and the callback.
     */
    @Override
    public void scanQRCodeLogin(android.content.Context context, java.lang.String qrCode, com.bytedance.ttgame.framework.module.callback.ICallback callback) {
        if(PatchProxy.proxy(new Object[]{context,qrCode,callback},this,changeQuickRedirect, false, "3b8ef5ae0cc4bf8e6c930553bf06cf2e") != null){
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "scanQRCodeLogin", new String[]{"android.content.Context", "java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        proxy.scanQRCodeLogin(context,qrCode,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "scanQRCodeLogin", new String[]{"android.content.Context", "java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    

    }

    @Override
    public void setupFacebookAutoEnabled(boolean enabled) {
        // The boolean reaches the redirect as a Byte, not a Boolean: 0 for false and 1 for true.
        // Calling with enabled == true puts Byte 1 at index 0. Patch code that reads this argument
        // must expect a Byte, while the monitor's type array still says "boolean".
        if(PatchProxy.proxy(new Object[]{new Byte(enabled == false?(byte)0:(byte)1)},this,changeQuickRedirect, false, "2955db624a427839e9033c97ec64fce3") != null){
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "setupFacebookAutoEnabled", new String[]{"boolean"}, "void");
        proxy.setupFacebookAutoEnabled(enabled);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "setupFacebookAutoEnabled", new String[]{"boolean"}, "void");
    

    }

    /**
     * Same parameter types as deleteHistoryAccount. The UserInfoData is passed unchecked, so a
     * null reaches the delegate as is.
     */
    @Override
    public void switchAccountWithoutUI(com.bytedance.ttgame.module.database.api.UserInfoData userInfoData, com.bytedance.ttgame.framework.module.callback.ICallback callback) {
        if(PatchProxy.proxy(new Object[]{userInfoData,callback},this,changeQuickRedirect, false, "737eedf8b60e12971be1f931918e8691") != null){
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "switchAccountWithoutUI", new String[]{"com.bytedance.ttgame.module.database.api.UserInfoData", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        proxy.switchAccountWithoutUI(userInfoData,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "switchAccountWithoutUI", new String[]{"com.bytedance.ttgame.module.database.api.UserInfoData", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    

    }

    /**
     * The mobile and code are Strings at indexes 1 and 2, in the same order as in unbindEmail.
     */
    @Override
    public void unBindPhoneWithoutUI(android.app.Activity activity, java.lang.String mobile, java.lang.String code, com.bytedance.ttgame.framework.module.callback.ICallback callback) {
        if(PatchProxy.proxy(new Object[]{activity,mobile,code,callback},this,changeQuickRedirect, false, "200195f68a0c502b89bf45e7b1276461") != null){
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "unBindPhoneWithoutUI", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        proxy.unBindPhoneWithoutUI(activity,mobile,code,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "unBindPhoneWithoutUI", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    

    }

    /**
     * userType is boxed at index 1. The Context is passed, not an Activity.
     */
    @Override
    public void unBindWithoutUI(android.content.Context context, int userType, com.bytedance.ttgame.framework.module.callback.ICallback callback) {
        if(PatchProxy.proxy(new Object[]{context,new Integer(userType),callback},this,changeQuickRedirect, false, "e16b0a9793adaf7bbb0d2ac974ee0bc6") != null){
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "unBindWithoutUI", new String[]{"android.content.Context", "int", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        proxy.unBindWithoutUI(context,userType,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "unBindWithoutUI", new String[]{"android.content.Context", "int", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    

    }

    /**
     * The email and code are at indexes 1 and 2, mirroring unBindPhoneWithoutUI.
     */
    @Override
    public void unbindEmail(android.app.Activity activity, java.lang.String email, java.lang.String code, com.bytedance.ttgame.framework.module.callback.ICallback callback) {
        if(PatchProxy.proxy(new Object[]{activity,email,code,callback},this,changeQuickRedirect, false, "29e8ebf4ebac2220b723d1e5064cf11d") != null){
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "unbindEmail", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        proxy.unbindEmail(activity,email,code,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "unbindEmail", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    

    }

    /**
     * Takes an Activity and a callback. Like every void method here, a patch result ends the call
     * before the enter report.
     */
    @Override
    public void visitorBindPhoneSuccess(android.app.Activity activity, com.bytedance.ttgame.framework.module.callback.ICallback callback) {
        if(PatchProxy.proxy(new Object[]{activity,callback},this,changeQuickRedirect, false, "0d8ec8af872dbffaa6c8e8b17f77673c") != null){
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "visitorBindPhoneSuccess", new String[]{"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        proxy.visitorBindPhoneSuccess(activity,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "visitorBindPhoneSuccess", new String[]{"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    

    }

}
