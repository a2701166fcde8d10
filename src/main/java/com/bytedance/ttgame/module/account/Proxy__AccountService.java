/*
 * Wraps one AccountService behind the IAccountService interface so that every interface call
 * passes through two hooks before the real work runs. Each interface method first gives its
 * arguments, boxed into an Object array, to PatchProxy.proxy together with the shared static
 * changeQuickRedirect and its own key string. A non-null PatchProxyResult ends the call at once;
 * for non-void methods its result field, cast to the return type, becomes the return value.
 * Otherwise the call is bracketed by onProxyApiEnter and onProxyApiExit on the delegate's
 * moduleApiMonitor, with the delegate's method running in between. Apart from the static redirect
 * field, the only state is the delegate created with the wrapper, so all account behaviour lives
 * in AccountService.
 */
package com.bytedance.ttgame.module.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bytedance.ttgame.channelapi.IChannelAccount;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.rocketapi.account.BsdkUserInfoContext;
import com.bytedance.ttgame.rocketapi.account.CpUploadInfo;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.IAccountService;
import com.bytedance.ttgame.rocketapi.account.IAccountStatusChangeListener;
import com.bytedance.ttgame.rocketapi.account.IExitCallback;
import com.bytedance.ttgame.rocketapi.account.ILoginInfoCallback;
import com.bytedance.ttgame.rocketapi.account.IPanelCallback;
import com.bytedance.ttgame.rocketapi.account.IQRCodeLoginCallback;
import com.bytedance.ttgame.rocketapi.account.LatestUserInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

/**
 * the implementation class of the interface {@link IAccountService}
 */
public class Proxy__AccountService implements IAccountService {
    /**
     * Static, so one value serves every instance of this wrapper, and each call reads it afresh
     * and hands it to PatchProxy.proxy as the redirect source. It is public and not final, so code
     * outside this class can assign it at any time; the shown code only reads it. A change
     * therefore affects the next call of any method, not calls already past their redirect check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The single delegate that every interface method forwards to, built when the wrapper is
     * constructed, so each wrapper instance owns a separate AccountService. Every monitored call
     * also reads the delegate's moduleApiMonitor field directly, so that field must be non-null
     * before the first call gets past the redirect check; otherwise the method throws
     * NullPointerException before the delegate is reached.
     */
    private  AccountService proxy= new AccountService();

    /**
     * 获取接口代理类，通过这个代理类就可以调用接口方法了
     */
    public  IAccountService getProxy(){
        // Returns the bare delegate rather than this wrapper. Calls made through the returned
        // object therefore skip both the PatchProxy redirect check and the moduleApiMonitor enter
        // and exit records, even though they reach the same AccountService instance as calls made
        // on the wrapper.
        return proxy;
    }


    /**
     * 渠道通用方法
     */
    @Override
    public void channelGeneralAction(JSONObject json){
        // The JSONObject goes into the argument array as the same reference, not a copy. If
        // PatchProxy.proxy yields any non-null result, this void method returns at once, and
        // neither the monitor nor the delegate sees the call.
        if(PatchProxy.proxy(new Object[]{json},this,changeQuickRedirect,false,"01346d3c5b2d764c50efea5c11836e17")!=null){
            return ;
        }
        // Every enter and exit record in this class carries the same module id, interface name and
        // implementation class name. Only the method name, the parameter type names and the return
        // type name change per method, and these strings are kept by hand, so they must be edited
        // whenever a signature changes.
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","channelGeneralAction",new String[]{"org.json.JSONObject"},"void");
        proxy.channelGeneralAction(json);
        // The exit record is written only after the delegate returns normally, because nothing
        // here catches exceptions. A delegate that throws leaves an enter record without a
        // matching exit, and the exception reaches the caller unchanged; the same holds for every
        // method below.
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","channelGeneralAction",new String[]{"org.json.JSONObject"},"void");
    }

    /**
     * 检查是否已经绑定TapTap
     *
     * @return true-已绑定，false-未绑定
     */
    @Override
    public boolean checkHasBindTapTap(){
        // Non-void methods keep the PatchProxyResult instead of only testing it for null, because
        // its result field supplies the return value whenever a redirect is active.
        PatchProxyResult result=PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,"da0ccfe63b006b957ce0dbe6ecb3d902");
        if(result!=null){
            // result.result must hold a Boolean. A null there throws NullPointerException on
            // unboxing, and any other type throws ClassCastException, so a redirect for a boolean
            // method has to return a boxed Boolean.
            return ((Boolean)result.result).booleanValue();
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","checkHasBindTapTap",new String[]{},"boolean");
        // The delegate's answer is held in a local so that the exit record can be written after
        // the call and before the value is returned; returning directly from the delegate call
        // would skip the exit record.
        boolean __result = proxy.checkHasBindTapTap();
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","checkHasBindTapTap",new String[]{},"boolean");
        return __result;
    }

    /**
     * 检查当前渠道的账号体系是否需要升级
     *
     * @param activity 当前 activity
     * @param callback 检查结果回调
     */
    @Override
    public void checkIsNeedChannelUpgrade(Activity activity,ICallback callback){
        // The Activity and the ICallback go into the array in declaration order. A redirect that
        // returns non-null takes over the whole call, so the callback is then invoked only if the
        // redirect itself invokes it; this wrapper never calls it.
        if(PatchProxy.proxy(new Object[]{activity,callback},this,changeQuickRedirect,false,"e17b90d42aba93a0294cafe2510d0eb2")!=null){
            return ;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","checkIsNeedChannelUpgrade",new String[]{"android.app.Activity","com.bytedance.ttgame.framework.module.callback.ICallback"},"void");
        // The outcome reaches the caller only through callback, since the method returns void. The
        // wrapper writes its exit record as soon as the delegate returns, which may be before the
        // callback fires.
        proxy.checkIsNeedChannelUpgrade(activity,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","checkIsNeedChannelUpgrade",new String[]{"android.app.Activity","com.bytedance.ttgame.framework.module.callback.ICallback"},"void");
    }

    /**
     * 云游戏登录
     *
     * @param activity activity
     * @param callback 登录回调
     */
    @Override
    public void zennoRioLogin(Activity activity,IAccountCallback callback){
        // The key string ties any redirect to this entry point alone, so zennoRioLoginV2, which
        // has identical parameter types, is not affected by a redirect aimed here.
        if(PatchProxy.proxy(new Object[]{activity,callback},this,changeQuickRedirect,false,"a544816295513b4da1c6ef9d824f28f2")!=null){
            return ;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","zennoRioLogin",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
        // Both arguments are forwarded unchanged and in the same order; the login result comes
        // back through the IAccountCallback and not through a return value.
        proxy.zennoRioLogin(activity,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","zennoRioLogin",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
    }

    /**
     * 云游戏登录 V2
     *
     * @param activity activity
     * @param callback 登录回调
     */
    @Override
    public void zennoRioLoginV2(Activity activity,IAccountCallback callback){
        // The V2 variant has its own key and monitor name, so a patch for zennoRioLogin does not
        // cover this one.
        if(PatchProxy.proxy(new Object[]{activity,callback},this,changeQuickRedirect,false,"de2edaa2a264e82600cf04419a1fe324")!=null){
            return ;
        }
        // Both the enter and the exit record name this call cloudGameLoginV2 rather than
        // zennoRioLoginV2, so monitor data for this method is found under that name. Because the
        // two records use the same name, they still pair up with each other.
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","cloudGameLoginV2",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
        proxy.zennoRioLoginV2(activity,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","cloudGameLoginV2",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
    }

    /**
     * 创建角色时上报数据
     *
     * @param activity     UI上下文参数
     * @param cpUploadInfo 数据参数，参数信息见CpUploadInfo
     */
    @Override
    public void createNewRole(Activity activity,CpUploadInfo cpUploadInfo){
        // cpUploadInfo is passed as the same reference to both the redirect check and the
        // delegate. Nothing in this method copies or checks it, so a null reaches AccountService
        // unchanged.
        if(PatchProxy.proxy(new Object[]{activity,cpUploadInfo},this,changeQuickRedirect,false,"7a16cf8c53ed1c477e37d1318d1758f2")!=null){
            return ;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","createNewRole",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.CpUploadInfo"},"void");
        // createNewRole, enterGame, roleExit and roleLevelUp all take an Activity and a
        // CpUploadInfo-typed value. They differ here only in key string, monitor name and the
        // delegate method called, so a caller that picks the wrong one is not caught at compile
        // time.
        proxy.createNewRole(activity,cpUploadInfo);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","createNewRole",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.CpUploadInfo"},"void");
    }

    /**
     * 转发Activity的onRequestPermissionsResult权限授权结果
     *
     * @param activity     上下文 Activity
     * @param requestCode  请求码
     * @param permissions  权限
     * @param grantResults 结果
     */
    @Override
    public void dispatchPermissionResult(Activity activity,int requestCode,String[] permissions,int[] grantResults){
        // The int requestCode has to be boxed with new Integer because the argument array holds
        // Objects, while the two arrays are already references and go in as they are. For example,
        // requestCode 100 ends up as Integer 100 at index 1, right after the Activity, with
        // permissions at index 2 and grantResults at index 3.
        if(PatchProxy.proxy(new Object[]{activity,new Integer(requestCode),permissions,grantResults},this,changeQuickRedirect,false,"ed8ea2303b2b0f42cb8c025fb0dacd8c")!=null){
            return ;
        }
        // Array parameter types are spelled in source form, java.lang.String[] and int[], rather
        // than in the JVM descriptor form, so records for this method can be matched against the
        // Java signature directly.
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","dispatchPermissionResult",new String[]{"android.app.Activity","int","java.lang.String[]","int[]"},"void");
        // The arrays are forwarded by reference, so whatever the delegate does to permissions or
        // grantResults is visible to the caller's arrays afterwards.
        proxy.dispatchPermissionResult(activity,requestCode,permissions,grantResults);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","dispatchPermissionResult",new String[]{"android.app.Activity","int","java.lang.String[]","int[]"},"void");
    }

    /**
     * 进入游戏时上报数据
     *
     * @param activity     UI上下文参数
     * @param cpUploadInfo 数据参数，参数信息见CpUploadInfo
     */
    @Override
    public void enterGame(Activity activity,CpUploadInfo cpUploadInfo){
        // Same shape as createNewRole: the Activity and cpUploadInfo fill the argument array in
        // order, and a non-null redirect result ends the call before either the monitor or the
        // delegate runs.
        if(PatchProxy.proxy(new Object[]{activity,cpUploadInfo},this,changeQuickRedirect,false,"7eafc56e8e5b8add3426ee9b0615b3d6")!=null){
            return ;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","enterGame",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.CpUploadInfo"},"void");
        // The delegate receives the caller's CpUploadInfo reference directly; this wrapper writes
        // no record of the data itself, only the method name and type strings in the enter and
        // exit calls.
        proxy.enterGame(activity,cpUploadInfo);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","enterGame",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.CpUploadInfo"},"void");
    }

    /**
     * 退出游戏
     *
     * @param context  上下文
     * @param callback 回调对象，用于回调退出游戏结果
     */
    @Override
    public void exit(Context context,IExitCallback callback){
        // Takes a Context rather than an Activity, matching the android.content.Context name given
        // to the monitor. The outcome of the exit request is reported only through IExitCallback,
        // since the method returns void.
        if(PatchProxy.proxy(new Object[]{context,callback},this,changeQuickRedirect,false,"3363407a7157cd187569fed380f8a911")!=null){
            return ;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","exit",new String[]{"android.content.Context","com.bytedance.ttgame.rocketapi.account.IExitCallback"},"void");
        // If a redirect took the call, IExitCallback is never touched by this wrapper, so a caller
        // waiting on that callback depends on the redirect to answer it.
        proxy.exit(context,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","exit",new String[]{"android.content.Context","com.bytedance.ttgame.rocketapi.account.IExitCallback"},"void");
    }

    /**
     * 获取BSDK用户信息
     *
     * @return 用户信息数据结构
     */
    @Override
    public BsdkUserInfoContext fetchBsdkUserInfoContext(){
        // The argument array is empty because the method has no parameters, but it must still be
        // passed so that PatchProxy.proxy receives the same call shape as every other method.
        PatchProxyResult result=PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,"f67442af6c81f18979f8691824479363");
        if(result!=null){
            // A redirected value is cast straight to BsdkUserInfoContext. A null inside the result
            // comes back as null, since casting null to a reference type succeeds, and an object
            // of another type throws ClassCastException.
            return ((BsdkUserInfoContext)result.result);
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","fetchBsdkUserInfoContext",new String[]{},"com.bytedance.ttgame.rocketapi.account.BsdkUserInfoContext");
        // The delegate's object is returned as the same reference, with no copy made here, so
        // changes the caller makes to it are visible to whatever else holds it.
        BsdkUserInfoContext __result = proxy.fetchBsdkUserInfoContext();
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","fetchBsdkUserInfoContext",new String[]{},"com.bytedance.ttgame.rocketapi.account.BsdkUserInfoContext");
        return __result;
    }

    /**
     * 获取抖音平台用户id
     */
    @Override
    public String getAwemeSecPlatformUid(){
        // For a String return, a redirect whose result field is null makes this method return
        // null; the wrapper supplies no default value on either path.
        PatchProxyResult result=PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,"940cf5a75d3cf7d016b39d580080c715");
        if(result!=null){
            return ((String)result.result);
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","getAwemeSecPlatformUid",new String[]{},"java.lang.String");
        // The delegate's String is passed back unchanged after the exit record is written.
        String __result = proxy.getAwemeSecPlatformUid();
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","getAwemeSecPlatformUid",new String[]{},"java.lang.String");
        return __result;
    }

    /**
     * Returns the delegate's IChannelAccount after the usual redirect check. Its monitor records
     * name the return type com.bytedance.ttgame.channelapi.IChannelAccount, the only type in this
     * class taken from the channelapi package, so that string must follow the type if it moves.
     */
    @Override
    public IChannelAccount getChannel(){
        PatchProxyResult result=PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,"e4bdd14ddbf3fdaab42701c1328f612b");
        if(result!=null){
            return ((IChannelAccount)result.result);
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","getChannel",new String[]{},"com.bytedance.ttgame.channelapi.IChannelAccount");
        // The returned IChannelAccount is the delegate's object and is returned as the same
        // reference.
        IChannelAccount __result = proxy.getChannel();
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","getChannel",new String[]{},"com.bytedance.ttgame.channelapi.IChannelAccount");
        return __result;
    }

    /**
     * 获取上次登录的用户信息
     *
     * @param activity 上下文 Activity
     * @param callback 结果回调
     */
    @Override
    public void getLatestUserInfo(Activity activity,ILoginInfoCallback callback){
        // This callback-based lookup and getLatestUserInfoSync each have their own key string and
        // monitor name, so a redirect on one does not change the behaviour of the other.
        if(PatchProxy.proxy(new Object[]{activity,callback},this,changeQuickRedirect,false,"47b0805198d63439efab69195725b89e")!=null){
            return ;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","getLatestUserInfo",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.ILoginInfoCallback"},"void");
        // The result arrives through ILoginInfoCallback, a callback type used only by this method
        // in this class; the wrapper returns once the delegate returns.
        proxy.getLatestUserInfo(activity,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","getLatestUserInfo",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.ILoginInfoCallback"},"void");
    }

    /**
     * Forwards a String payload and an IAccountCallback. Unlike getLatestUserInfo, it takes no
     * Activity, and it reports through IAccountCallback rather than ILoginInfoCallback.
     */
    @Override
    public void getLatestUserInfoForZennoRio(String payload,IAccountCallback callback){
        if(PatchProxy.proxy(new Object[]{payload,callback},this,changeQuickRedirect,false,"fbb3b6d8b40c324666dc36a816095642")!=null){
            return ;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","getLatestUserInfoForZennoRio",new String[]{"java.lang.String","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
        // The payload string goes to the delegate untouched; nothing here parses or checks it, so
        // an empty or null payload reaches AccountService unchanged.
        proxy.getLatestUserInfoForZennoRio(payload,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","getLatestUserInfoForZennoRio",new String[]{"java.lang.String","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
    }

    /**
     * 读取最后一次登录缓存数据
     *
     * @return 用户缓存数据
     */
    @Override
    public LatestUserInfo getLatestUserInfoSync(){
        // The synchronous counterpart of getLatestUserInfo. A redirected result is cast to
        // LatestUserInfo, so a null inside it is returned as null.
        PatchProxyResult result=PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,"7f22c5b76f6d15506bfae001e426456a");
        if(result!=null){
            return ((LatestUserInfo)result.result);
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","getLatestUserInfoSync",new String[]{},"com.bytedance.ttgame.rocketapi.account.LatestUserInfo");
        // The value is produced on the calling thread by the delegate call; the exit record is
        // written only after that call has returned.
        LatestUserInfo __result = proxy.getLatestUserInfoSync();
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","getLatestUserInfoSync",new String[]{},"com.bytedance.ttgame.rocketapi.account.LatestUserInfo");
        return __result;
    }

    /**
     * 获取sdk的openID
     */
    @Override
    public String getSdkOpenId(Context context){
        // The Context is the only element of the array handed to PatchProxy.proxy. The returned
        // String comes from either the redirect or the delegate, never from both, because the
        // redirect branch returns before the delegate is called.
        PatchProxyResult result=PatchProxy.proxy(new Object[]{context},this,changeQuickRedirect,false,"7838e4040d9a7a3124ea663e2d611608");
        if(result!=null){
            return ((String)result.result);
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","getSdkOpenId",new String[]{"android.content.Context"},"java.lang.String");
        String __result = proxy.getSdkOpenId(context);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","getSdkOpenId",new String[]{"android.content.Context"},"java.lang.String");
        return __result;
    }

    /**
     * 初始化SDK。
     *
     * @param context application
     */
    @Override
    public void init(Context context,IAccountCallback callback){
        // init and initOnHomeActivity take the same parameter types, Context and IAccountCallback,
        // and differ here only in key string, monitor name and delegate method. Swapping the calls
        // would still compile, so the monitor name is the only trace of which one ran.
        if(PatchProxy.proxy(new Object[]{context,callback},this,changeQuickRedirect,false,"ecf8e88e55676227273aa5f2e6bf57d6")!=null){
            return ;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","init",new String[]{"android.content.Context","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
        // Both arguments are forwarded unchanged; the outcome of initialisation is reported
        // through the callback, not through a return value.
        proxy.init(context,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","init",new String[]{"android.content.Context","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
    }

    /**
     * 设备id就绪后的初始化
     */
    @Override
    public void initAfterDidReady(Context extra,String payload){
        // The first parameter is a Context named extra and is declared to the monitor as
        // android.content.Context; it and the payload string fill the argument array in that
        // order.
        if(PatchProxy.proxy(new Object[]{extra,payload},this,changeQuickRedirect,false,"548d5cc40f1a9b016375359c061fcc49")!=null){
            return ;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","initAfterDidReady",new String[]{"android.content.Context","java.lang.String"},"void");
        // Forwarded in the same order to the delegate; nothing here checks whether init has
        // already run, so any required order between the init methods is left to AccountService.
        proxy.initAfterDidReady(extra,payload);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","initAfterDidReady",new String[]{"android.content.Context","java.lang.String"},"void");
    }

    /**
     * 在主Activity上初始化
     *
     * @param context 主界面上的Activity
     * @param callback 状态回调
     */
    @Override
    public void initOnHomeActivity(Context context,IAccountCallback callback){
        // The Context is placed first and the callback second in the argument array, as in init; a
        // non-null redirect result skips both the monitor and the delegate.
        if(PatchProxy.proxy(new Object[]{context,callback},this,changeQuickRedirect,false,"378a31e389b1e2d3fa2994ea2a7924ab")!=null){
            return ;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","initOnHomeActivity",new String[]{"android.content.Context","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
        // Status changes are reported through the IAccountCallback given here; the wrapper keeps
        // no reference to it after the call.
        proxy.initOnHomeActivity(context,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","initOnHomeActivity",new String[]{"android.content.Context","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
    }

    /**
     * 主Activity销毁时的处理
     *
     * @param context 主界面上的Activity
     */
    @Override
    public void initOnHomeDestroyActivity(Context context){
        // The only argument is the Context, so the array handed to PatchProxy.proxy has a single
        // element.
        if(PatchProxy.proxy(new Object[]{context},this,changeQuickRedirect,false,"76e96c46deccde84809bd9c8477d7116")!=null){
            return ;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","initOnHomeDestroyActivity",new String[]{"android.content.Context"},"void");
        // The Context is passed on as received; this wrapper keeps no reference to it, so anything
        // that must be released is handled inside the delegate.
        proxy.initOnHomeDestroyActivity(context);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","initOnHomeDestroyActivity",new String[]{"android.content.Context"},"void");
    }

    /**
     * 检测当前模块所需SDK是否已经存在
     *
     * @return true 表示检测通过，否则不可用
     */
    @Override
    public boolean isAvailable(String payload){
        // Unlike the other boolean queries here, this one takes a String payload, which is both
        // placed in the argument array and forwarded to the delegate. The monitor descriptor lists
        // java.lang.String for it.
        PatchProxyResult result=PatchProxy.proxy(new Object[]{payload},this,changeQuickRedirect,false,"599c1466cb6bd3ba5ab4c08727b31fe2");
        if(result!=null){
            // As for every boolean method, the redirected value must be a non-null Boolean;
            // unboxing a null here would throw NullPointerException.
            return ((Boolean)result.result).booleanValue();
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","isAvailable",new String[]{"java.lang.String"},"boolean");
        boolean __result = proxy.isAvailable(payload);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","isAvailable",new String[]{"java.lang.String"},"boolean");
        return __result;
    }

    /**
     * 检测是否可无ui自动登录
     *
     * @return true-可自动登录，false-需要拉起ui登录界面登录
     */
    @Override
    public boolean isCanAutoLoginNoUI(){
        // A query with no arguments: the redirect check receives an empty array, and the boolean
        // comes from either the redirect result or the delegate.
        PatchProxyResult result=PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,"b3f07a7c22427c3f2c07ce1b0ad73580");
        if(result!=null){
            return ((Boolean)result.result).booleanValue();
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","isCanAutoLoginNoUI",new String[]{},"boolean");
        // The delegate's answer is returned unchanged; the wrapper does not cache it, so every
        // call reaches the delegate again unless a redirect intervenes.
        boolean __result = proxy.isCanAutoLoginNoUI();
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","isCanAutoLoginNoUI",new String[]{},"boolean");
        return __result;
    }

    /**
     * 是否云游戏
     */
    @Override
    public boolean isCloudRuntime(){
        // The same no-argument boolean pattern; the key string makes this query separately
        // redirectable from the other boolean checks.
        PatchProxyResult result=PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,"991f38201dc083b6693c3fbde1b344e2");
        if(result!=null){
            return ((Boolean)result.result).booleanValue();
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","isCloudRuntime",new String[]{},"boolean");
        // Nothing here stores the answer, so repeated calls ask the delegate each time.
        boolean __result = proxy.isCloudRuntime();
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","isCloudRuntime",new String[]{},"boolean");
        return __result;
    }

    /**
     * 检测当前是否已经绑定抖音
     *
     * @return 是否绑定
     */
    @Override
    public boolean isCurrentAccountBindDY(){
        // One of three binding checks with the same shape; each has its own key string, so a
        // redirect aimed at one leaves the other two going to the delegate.
        PatchProxyResult result=PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,"643861cba54576b9821e7c5c4863ba93");
        if(result!=null){
            return ((Boolean)result.result).booleanValue();
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","isCurrentAccountBindDY",new String[]{},"boolean");
        // The delegate's answer is returned unchanged after the exit record.
        boolean __result = proxy.isCurrentAccountBindDY();
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","isCurrentAccountBindDY",new String[]{},"boolean");
        return __result;
    }

    /**
     * 检测当前账号是否已经绑定手机
     *
     * @return 是否绑定手机
     */
    @Override
    public boolean isCurrentAccountBindPhone(){
        // A no-argument binding check; the argument array is empty and a redirect must return a
        // Boolean.
        PatchProxyResult result=PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,"1e2359bc3c6b2aca68f66506c69f3cab");
        if(result!=null){
            return ((Boolean)result.result).booleanValue();
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","isCurrentAccountBindPhone",new String[]{},"boolean");
        // Returned as computed by the delegate, with no caching in this wrapper.
        boolean __result = proxy.isCurrentAccountBindPhone();
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","isCurrentAccountBindPhone",new String[]{},"boolean");
        return __result;
    }

    /**
     * 检测当前是否已经绑定今日头条
     *
     * @return 是否绑定
     */
    @Override
    public boolean isCurrentAccountBindTT(){
        // The last of the three binding checks; its monitor name isCurrentAccountBindTT is what
        // the records use to tell it apart from the others.
        PatchProxyResult result=PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,"b4af368a6ceda5f67774bb3fa1f59f3c");
        if(result!=null){
            return ((Boolean)result.result).booleanValue();
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","isCurrentAccountBindTT",new String[]{},"boolean");
        // The delegate's answer is returned unchanged after the exit record.
        boolean __result = proxy.isCurrentAccountBindTT();
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","isCurrentAccountBindTT",new String[]{},"boolean");
        return __result;
    }

    /**
     * 当前登录是否是首次登录
     */
    @Override
    public boolean isFirstLogin(){
        // No arguments and a boolean result, so only the key string and the monitor name separate
        // this from the other queries.
        PatchProxyResult result=PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,"d9bf0630b8b0045afc69ed3c728d4816");
        if(result!=null){
            return ((Boolean)result.result).booleanValue();
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","isFirstLogin",new String[]{},"boolean");
        // The answer is asked of the delegate on every call that is not redirected.
        boolean __result = proxy.isFirstLogin();
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","isFirstLogin",new String[]{},"boolean");
        return __result;
    }

    /**
     * 是否当前已经登录到游戏中
     *
     * @return 是否登录
     */
    @Override
    public boolean isLogin(){
        // A redirected Boolean is unboxed and returned without consulting the delegate, so while a
        // redirect is active the delegate's own login state is not consulted.
        PatchProxyResult result=PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,"cf0f2d9b09d801c6831fa999b794b133");
        if(result!=null){
            return ((Boolean)result.result).booleanValue();
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","isLogin",new String[]{},"boolean");
        // The delegate's answer is returned unchanged; the wrapper keeps no login state of its
        // own.
        boolean __result = proxy.isLogin();
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","isLogin",new String[]{},"boolean");
        return __result;
    }

    /**
     * 登录
     *
     * @param activity 当前UI Activity
     * @param callback 登录结果回调
     */
    @Override
    public void login(Activity activity,IAccountCallback callback){
        // The two login overloads have different key strings, so a redirect can take over one
        // without the other.
        if(PatchProxy.proxy(new Object[]{activity,callback},this,changeQuickRedirect,false,"79e574dae067ee4993e069dab62eba6b")!=null){
            return ;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","login",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
        // The login result is delivered through the callback; the wrapper returns once the
        // delegate returns.
        proxy.login(activity,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","login",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
    }

    /**
     * 登录，额外带有登录面板回调
     *
     * @param activity    当前UI Activity
     * @param callback    登录结果回调
     * @param ipanelCallback    登录面板回调
     */
    @Override
    public void login(Activity activity,IAccountCallback callback,IPanelCallback ipanelCallback){
        // The monitor receives the same name login for both overloads, but this one's parameter
        // list has IPanelCallback appended, so its records can still be told apart from those of
        // the two-argument form.
        if(PatchProxy.proxy(new Object[]{activity,callback,ipanelCallback},this,changeQuickRedirect,false,"6ca4cf6585a3952a4001b5deabf1b8ad")!=null){
            return ;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","login",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountCallback","com.bytedance.ttgame.rocketapi.account.IPanelCallback"},"void");
        // All three arguments are forwarded in order, so the panel callback reaches the delegate
        // alongside the result callback.
        proxy.login(activity,callback,ipanelCallback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","login",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountCallback","com.bytedance.ttgame.rocketapi.account.IPanelCallback"},"void");
    }

    /**
     * 执行抖音的登录过程，登录结果回调
     *
     * @param activity 上下文 Activity
     * @param callback 登录结果回调
     */
    @Override
    public void loginDouyin(Activity activity,IAccountCallback callback){
        // Activity then callback in the argument array, as in the other single-provider login
        // methods; only the key string and monitor name differ.
        if(PatchProxy.proxy(new Object[]{activity,callback},this,changeQuickRedirect,false,"0ed630918a22df90047323974f40df5b")!=null){
            return ;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","loginDouyin",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
        // The outcome comes back through the callback, not a return value.
        proxy.loginDouyin(activity,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","loginDouyin",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
    }

    /**
     * 尝试免UI登录。
     *
     * @param activity 当前UI Activity
     */
    @Override
    public void loginNoUI(Activity activity, int authCode, IAccountCallback callback){
        // Here authCode is an int boxed into the array with new Integer, unlike loginWithAuthCode,
        // where authCode is a String; for example authCode 3 becomes Integer 3 at index 1.
        if(PatchProxy.proxy(new Object[]{activity, new Integer(authCode), callback},this,changeQuickRedirect,false,"f8edcb69c028a0b6ef455cde20a67456")!=null){
            return ;
        }
        // The enter descriptor has spaces after some commas in the source; the type strings it
        // passes are the same as in the exit call.
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","loginNoUI",new String[]{"android.app.Activity", "int", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
        proxy.loginNoUI(activity, authCode, callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","loginNoUI",new String[]{"android.app.Activity","int", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
    }

    /**
     * 执行头条的登录过程，登录结果回调
     *
     * @param activity 上下文 Activity
     * @param callback 登录结果回调
     */
    @Override
    public void loginToutiao(Activity activity,IAccountCallback callback){
        // Same Activity-then-callback shape as loginDouyin; each provider login is kept separate
        // by its key string.
        if(PatchProxy.proxy(new Object[]{activity,callback},this,changeQuickRedirect,false,"05d95bd9f42c6566ebca54145cab7110")!=null){
            return ;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","loginToutiao",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
        // The callback is forwarded unchanged; the wrapper neither wraps nor inspects it.
        proxy.loginToutiao(activity,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","loginToutiao",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
    }

    /**
     * 启动游客登录流程
     *
     * @param activity 当前UI Activity
     * @param callback 登录结果回调
     */
    @Override
    public void loginVistor(Activity activity,IAccountCallback callback){
        // The method name is used as it stands in the monitor records, so searches for this call
        // must use loginVistor.
        if(PatchProxy.proxy(new Object[]{activity,callback},this,changeQuickRedirect,false,"3b4ba1b56f5d9d998cd4812300bfe528")!=null){
            return ;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","loginVistor",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
        // Forwarded unchanged; the login result is reported through the callback.
        proxy.loginVistor(activity,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","loginVistor",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
    }

    /**
     * 根据authCode 授权码登录
     *
     * @param activity   上下文 Activity
     * @param requestId 请求登录请求id
     * @param authCode   授权码
     * @param callback   结果回调
     */
    @Override
    public void loginWithAuthCode(Activity activity,int requestId,String authCode,IAccountCallback callback){
        // requestId is boxed to Integer and placed second, while authCode stays a String in third
        // place; for example requestId 7 with authCode "abc" gives the array {activity, Integer 7,
        // "abc", callback}.
        if(PatchProxy.proxy(new Object[]{activity,new Integer(requestId),authCode,callback},this,changeQuickRedirect,false,"e3e550b13a466141493485cda150be3d")!=null){
            return ;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","loginWithAuthCode",new String[]{"android.app.Activity","int","java.lang.String","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
        // The int requestId reaches the delegate as a primitive again, since only the argument
        // array needed boxing.
        proxy.loginWithAuthCode(activity,requestId,authCode,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","loginWithAuthCode",new String[]{"android.app.Activity","int","java.lang.String","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
    }

    /**
     * 云游戏手机号登录
     *
     * @param activity activity
     * @param mobileToken 手机号token
     * @param callback 登录回调
     */
    @Override
    public void loginWithZennoRioMobileToken(Activity activity,String mobileToken,IAccountCallback callback){
        // The mobile token string is placed between the Activity and the callback in the array and
        // forwarded in the same order; nothing here checks or hides it.
        if(PatchProxy.proxy(new Object[]{activity,mobileToken,callback},this,changeQuickRedirect,false,"d2d92b11421e4c414270393b01f0ddaa")!=null){
            return ;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","loginWithZennoRioMobileToken",new String[]{"android.app.Activity","java.lang.String","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
        // The login result comes back through the IAccountCallback.
        proxy.loginWithZennoRioMobileToken(activity,mobileToken,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","loginWithZennoRioMobileToken",new String[]{"android.app.Activity","java.lang.String","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
    }

    /**
     * 根据token 直接登录
     *
     * @param activity   上下文 Activity
     * @param requestId 请求登录请求id
     * @param token      登录token
     * @param callback   结果回调
     */
    @Override
    public void loginWithToken(Activity activity,int requestId,String token,IAccountCallback callback){
        // Same parameter layout as loginWithAuthCode, with a token string in third place, and
        // separated from it at both hooks only by the key string and the monitor name.
        if(PatchProxy.proxy(new Object[]{activity,new Integer(requestId),token,callback},this,changeQuickRedirect,false,"d3f49014b983560c37a95513c7ce512b")!=null){
            return ;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","loginWithToken",new String[]{"android.app.Activity","int","java.lang.String","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
        // requestId, token and callback reach the delegate in the order received.
        proxy.loginWithToken(activity,requestId,token,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","loginWithToken",new String[]{"android.app.Activity","int","java.lang.String","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
    }

    /**
     * 注销当前用户
     *
     * @param activity 当前UI Activity
     * @param callback 结果回调
     */
    @Override
    public void logout(Activity activity,IAccountCallback callback){
        // The callback reports the logout result; a non-null redirect result returns before the
        // delegate runs.
        if(PatchProxy.proxy(new Object[]{activity,callback},this,changeQuickRedirect,false,"152dbf03707ef8d7f119ec14cd8068d8")!=null){
            return ;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","logout",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
        // Forwarded unchanged; the wrapper holds no session state of its own to clear.
        proxy.logout(activity,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","logout",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
    }

    /**
     * 退出登录，并设置当前token 过期
     *
     * @param callback 结果回调
     */
    @Override
    public void logoutAndSetTokenExpired(IAccountCallback callback){
        // Takes only the callback and no Activity, so the argument array has a single element.
        if(PatchProxy.proxy(new Object[]{callback},this,changeQuickRedirect,false,"8f2ef37ab3d6464cc07e031118547bb1")!=null){
            return ;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","logoutAndSetTokenExpired",new String[]{"com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
        // The callback is handed to the delegate as received.
        proxy.logoutAndSetTokenExpired(callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","logoutAndSetTokenExpired",new String[]{"com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
    }

    /**
     * 监听账号状态变化
     */
    @Override
    public void onAccountStatusChangedListener(Activity activity,IAccountStatusChangeListener statusChangeListener){
        // The listener is forwarded with its Activity; this wrapper keeps no reference to it, so
        // any registration is held inside the delegate.
        if(PatchProxy.proxy(new Object[]{activity,statusChangeListener},this,changeQuickRedirect,false,"eb729c4b63306be5235a5223c0c30ed2")!=null){
            return ;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","onAccountStatusChangedListener",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountStatusChangeListener"},"void");
        // Both arguments go to the delegate in declaration order.
        proxy.onAccountStatusChangedListener(activity,statusChangeListener);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","onAccountStatusChangedListener",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountStatusChangeListener"},"void");
    }

    /**
     * Activity 的 onActivityResult  生命周期回调
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        相关数据
     */
    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data){
        // Both ints are boxed in the order requestCode then resultCode; for example 1001 and 0
        // become Integer 1001 and Integer 0, placed ahead of the Intent.
        if(PatchProxy.proxy(new Object[]{new Integer(requestCode),new Integer(resultCode),data},this,changeQuickRedirect,false,"bbb8f726b7ba9d8be610b7eb6efde192")!=null){
            return ;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","onActivityResult",new String[]{"int","int","android.content.Intent"},"void");
        // This overload has no Activity; onActivityResultForCurrent takes one and goes through its
        // own key string and monitor name.
        proxy.onActivityResult(requestCode,resultCode,data);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","onActivityResult",new String[]{"int","int","android.content.Intent"},"void");
    }

    /**
     * 带当前 activity 的 onActivityResult 回调
     *
     * @param activity    activity 参数
     * @param requestCode 请求码
     * @param resultCode  返回码
     * @param data        传递的数据
     */
    @Override
    public void onActivityResultForCurrent(Activity activity,int requestCode,int resultCode,Intent data){
        // The Activity comes first, then the two boxed ints, then the Intent, so the array holds
        // four elements.
        if(PatchProxy.proxy(new Object[]{activity,new Integer(requestCode),new Integer(resultCode),data},this,changeQuickRedirect,false,"391c57bbef7cc22b8cc385b18b3bd3fc")!=null){
            return ;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","onActivityResultForCurrent",new String[]{"android.app.Activity","int","int","android.content.Intent"},"void");
        // Forwarded in the same order; the Intent may be null if the caller passes one, and
        // nothing here checks it.
        proxy.onActivityResultForCurrent(activity,requestCode,resultCode,data);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","onActivityResultForCurrent",new String[]{"android.app.Activity","int","int","android.content.Intent"},"void");
    }

    /**
     * Activity 的 onNewIntent 回调
     *
     * @param activity 当前 Activity
     * @param intent   新的 Intent
     */
    @Override
    public void onNewIntent(Activity activity,Intent intent){
        // The Activity and the new Intent fill the array in order and are forwarded unchanged.
        if(PatchProxy.proxy(new Object[]{activity,intent},this,changeQuickRedirect,false,"a024e19c5be64c8b18b5e83ff339772a")!=null){
            return ;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","onNewIntent",new String[]{"android.app.Activity","android.content.Intent"},"void");
        // The Intent goes to the delegate as the same reference, with no copy made here.
        proxy.onNewIntent(activity,intent);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","onNewIntent",new String[]{"android.app.Activity","android.content.Intent"},"void");
    }

    /**
     * Activity 的 onRestart 生命周期回调
     *
     * @param activity 当前Activity
     */
    @Override
    public void onRestart(Activity activity){
        // The single Activity argument makes a one-element array for the redirect check.
        if(PatchProxy.proxy(new Object[]{activity},this,changeQuickRedirect,false,"2b7a905572c433bc89c45436c6756247")!=null){
            return ;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","onRestart",new String[]{"android.app.Activity"},"void");
        // Forwarded unchanged; this wrapper takes no lifecycle action of its own.
        proxy.onRestart(activity);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","onRestart",new String[]{"android.app.Activity"},"void");
    }

    /**
     * 弹出绑定手机的面板
     *
     * @param activity 上下文 Activity
     * @param callback 面板回调
     * @return 结果码
     */
    @Override
    public int openBindMobilePanel(Activity activity,IAccountCallback callback){
        // Returns an int code: a redirected value must be a non-null Integer and is unboxed, while
        // the delegate path returns whatever int AccountService computes. The callback is separate
        // from that code, so a caller can get both.
        PatchProxyResult result=PatchProxy.proxy(new Object[]{activity,callback},this,changeQuickRedirect,false,"e0923dcd22a4e3ce1516e150dd5233ba");
        if(result!=null){
            return ((Integer)result.result).intValue();
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","openBindMobilePanel",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"int");
        // The int is held so that the exit record, which names the return type int, is written
        // before it is returned.
        int __result = proxy.openBindMobilePanel(activity,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","openBindMobilePanel",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"int");
        return __result;
    }

    /**
     * 打开用户中心
     *
     * @param activity 上下文 Activity
     * @param detail   布尔选项
     * @param callback 回调信息
     * @return 结果码
     */
    @Override
    public int openUserCenter(Activity activity,boolean detail,IAccountCallback callback){
        // The boolean detail is boxed as a Byte, 1 for true and 0 for false, rather than as a
        // Boolean; so detail=true puts Byte 1 at index 1. The monitor still names the parameter
        // type boolean.
        PatchProxyResult result=PatchProxy.proxy(new Object[]{activity,new Byte(detail?(byte)1:(byte)0),callback},this,changeQuickRedirect,false,"94fefb11de44b636eb32584fef14f528");
        if(result!=null){
            return ((Integer)result.result).intValue();
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","openUserCenter",new String[]{"android.app.Activity","boolean","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"int");
        // detail reaches the delegate as the original boolean; the Byte form exists only in the
        // argument array for the redirect check.
        int __result = proxy.openUserCenter(activity,detail,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","openUserCenter",new String[]{"android.app.Activity","boolean","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"int");
        return __result;
    }

    /**
     * 打开用户中心
     *
     * @param activity 上下文activity
     * @param callback 回调信息
     * @return 结果码
     */
    @Override
    public int openUserCenter(Activity activity,IAccountCallback callback){
        // The two-argument form has its own key string, so a redirect on the three-argument
        // openUserCenter does not cover it. The monitor tells the two apart by their parameter
        // type lists.
        PatchProxyResult result=PatchProxy.proxy(new Object[]{activity,callback},this,changeQuickRedirect,false,"d146a75e5465e862c80fb82ae361aa6b");
        if(result!=null){
            return ((Integer)result.result).intValue();
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","openUserCenter",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"int");
        // The result code is returned as the delegate computed it.
        int __result = proxy.openUserCenter(activity,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","openUserCenter",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"int");
        return __result;
    }

    /**
     * 注册从渠道发送的消息
     *
     * @param generalCallback 接收渠道内发送的信息
     */
    @Override
    public void registerChannelGeneralCallback(ICallback generalCallback){
        // The callback is forwarded once; repeated registrations each reach the delegate, and
        // whether they replace or add to earlier ones is up to AccountService.
        if(PatchProxy.proxy(new Object[]{generalCallback},this,changeQuickRedirect,false,"1914120848792ae23202218c3a68b174")!=null){
            return ;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","registerChannelGeneralCallback",new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"},"void");
        // This wrapper stores nothing, so the callback's lifetime is governed by the delegate.
        proxy.registerChannelGeneralCallback(generalCallback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","registerChannelGeneralCallback",new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"},"void");
    }

    /**
     * 释放游客缓存
     *
     * @param callback 结果回调
     */
    @Override
    public void releaseGuest(ICallback callback){
        // The callback is the only argument; a non-null redirect result returns before anything
        // reaches the delegate.
        if(PatchProxy.proxy(new Object[]{callback},this,changeQuickRedirect,false,"ae4c43b81a3f9e763afb071ce95c1d0a")!=null){
            return ;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","releaseGuest",new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"},"void");
        // The release result is delivered through the ICallback.
        proxy.releaseGuest(callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","releaseGuest",new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"},"void");
    }

    /**
     * 角色退出时上报数据
     *
     * @param activity ui上下文
     * @param cpData   数据参数，参数信息见CpUploadInfo
     */
    @Override
    public void roleExit(Activity activity,CpUploadInfo cpData){
        // Here the CpUploadInfo parameter is named cpData; it is boxed into the array and
        // forwarded like cpUploadInfo in createNewRole.
        if(PatchProxy.proxy(new Object[]{activity,cpData},this,changeQuickRedirect,false,"5faf9ff824bade78a0e6e96ca5dddb70")!=null){
            return ;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","roleExit",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.CpUploadInfo"},"void");
        // Forwarded as the same reference, unchanged.
        proxy.roleExit(activity,cpData);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","roleExit",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.CpUploadInfo"},"void");
    }

    /**
     * 角色升级时上报数据
     *
     * @param activity UI上下文参数
     * @param cpData   数据参数，参数信息见CpUploadInfo
     */
    @Override
    public void roleLevelUp(Activity activity,CpUploadInfo cpData){
        // Same Activity-and-CpUploadInfo shape as roleExit, kept apart only by key string and
        // monitor name.
        if(PatchProxy.proxy(new Object[]{activity,cpData},this,changeQuickRedirect,false,"1932cc714cd75fa059912eb2978e5918")!=null){
            return ;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","roleLevelUp",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.CpUploadInfo"},"void");
        // The data reaches the delegate exactly as the caller passed it.
        proxy.roleLevelUp(activity,cpData);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","roleLevelUp",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.CpUploadInfo"},"void");
    }

    /**
     * 扫描二维码登录
     *
     * @param context             上下文
     * @param qrCode              二维码内容
     * @param qrCodeLoginCallback 登录结果回调
     */
    @Override
    public void scanQRCodeLogin(Context context,String qrCode,IQRCodeLoginCallback qrCodeLoginCallback){
        // Takes a Context, the scanned code string and an IQRCodeLoginCallback, the only use of
        // that callback type in this class; all three fill the array in order.
        if(PatchProxy.proxy(new Object[]{context,qrCode,qrCodeLoginCallback},this,changeQuickRedirect,false,"ec51c3c5bbf2844878e87ae0dde32a68")!=null){
            return ;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","scanQRCodeLogin",new String[]{"android.content.Context","java.lang.String","com.bytedance.ttgame.rocketapi.account.IQRCodeLoginCallback"},"void");
        // The code string is forwarded untouched; nothing here parses it.
        proxy.scanQRCodeLogin(context,qrCode,qrCodeLoginCallback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","scanQRCodeLogin",new String[]{"android.content.Context","java.lang.String","com.bytedance.ttgame.rocketapi.account.IQRCodeLoginCallback"},"void");
    }

    /**
     * 设置登录码
     *
     * @param loginCode        登录码
     * @param loginCodeCallback 结果回调
     */
    @Override
    public void setLoginCode(String loginCode,IAccountCallback loginCodeCallback){
        // The login code and its callback go into the array in that order; a non-null redirect
        // result returns before the delegate is asked to store or use the code.
        if(PatchProxy.proxy(new Object[]{loginCode,loginCodeCallback},this,changeQuickRedirect,false,"a265a6ed6997ec53f6d141632f6ebfec")!=null){
            return ;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","setLoginCode",new String[]{"java.lang.String","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
        // Forwarded unchanged; the result arrives through loginCodeCallback.
        proxy.setLoginCode(loginCode,loginCodeCallback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","setLoginCode",new String[]{"java.lang.String","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
    }

    /**
     * 校验激活码
     *
     * @param activity 上下文 Activity
     * @param code     激活码
     * @param callback 结果回调
     */
    @Override
    public void verifyActivationCodeWithoutUI(Activity activity,String code,IAccountCallback callback){
        // The activation code string sits between the Activity and the callback in both the array
        // and the delegate call.
        if(PatchProxy.proxy(new Object[]{activity,code,callback},this,changeQuickRedirect,false,"75b461830400207d8762c67c59333f0f")!=null){
            return ;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","verifyActivationCodeWithoutUI",new String[]{"android.app.Activity","java.lang.String","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
        // The code is passed to the delegate as received; any check of it happens there, and its
        // result comes back through the callback.
        proxy.verifyActivationCodeWithoutUI(activity,code,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","verifyActivationCodeWithoutUI",new String[]{"android.app.Activity","java.lang.String","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
    }
}
