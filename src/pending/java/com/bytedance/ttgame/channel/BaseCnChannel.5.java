package com.bytedance.ttgame.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;
import com.bytedance.router.RouterInitializer;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.channel.utils.RouterUtil;
import com.bytedance.ttgame.core.init.ConfigParserCommon;
import com.bytedance.ttgame.core.init.InitWraper;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.log.GLogPathData;
import com.bytedance.ttgame.main.internal.log.IGLogService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.cloud.api.ICloudService;
import com.bytedance.ttgame.module.pay.api.IPayService;
import com.bytedance.ttgame.rocketapi.IRocketCnApi;
import com.bytedance.ttgame.rocketapi.account.CpUploadInfo;
import com.bytedance.ttgame.rocketapi.account.ExchangeTokenResponse;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.IAccountService;
import com.bytedance.ttgame.rocketapi.callback.InitCallback;
import com.bytedance.ttgame.rocketapi.callback.InitResult;
import com.bytedance.ttgame.rocketapi.pay.IPayCallback;
import com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams;
import com.bytedance.ttgame.rocketapi.pay.RocketGoods;
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;
import com.bytedance.ttgame.rocketapi.pay.RocketPayResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import gsdk.impl.main.DEFAULT.DebugLog;
import gsdk.impl.main.DEFAULT.InitTracer;
import gsdk.impl.main.DEFAULT.SdkInitializer;

import timber.log.Timber;

public class BaseCnChannel implements IRocketCnApi {

    public static ChangeQuickRedirect changeQuickRedirect;

    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    protected InitWraper initWraper = new InitWraper();
    protected InitCallback initCallback;
    private IAccountService accountService;
    private IPayService payService;
    /**
     * null means no result yet; true and false are the reported outcomes, which is why Boolean is
     * used and not boolean.
     */
    private Boolean firstInitResult = null;
    private Boolean initOnHomeResult = null;
    private boolean hasSuccessForToutiao = false;
    protected IGLogService iGLogService;
    protected ConfigParserCommon.Config config;

    /**
     * Volatile because the account callbacks that clear it can run on a thread other than the
     * caller's.
     */
    private volatile boolean sIsInitializing = false;

    @Override
    public void initOnHomeActivity(final Context context) {
        // A non-null result means the PatchProxy redirect handled the call; the body, including
        // the monitor enter/exit records, is then skipped.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false,
                "81dcf20893e39ef19014b3f7ff45cc12") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "initOnHomeActivity", new String[]{"android.content.Context"}, "void");
        if (iGLogService != null) {
            iGLogService.d("gsdk_init", new GLogPathData.Builder("initOnHomeActivity")
                    .setCurrentClass(BaseCnChannel.this.getClass().getSimpleName())
                    .setCurrentMethod("initOnHomeActivity").build());
        }
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        Activity activity = (Activity) context;
        // A deep link is opened only when the launch intent has data and its scheme matches a
        // registered route.
        if (activity.getIntent().getData() != null && RouterUtil.isRouteMatch(
                activity.getIntent().getData().getScheme())) {
            RouterInitializer.buildRoute(context, activity.getIntent().getData().toString()).open();
        }

        ICloudService cloudService = ModuleManager.INSTANCE.getService(ICloudService.class);
        // The cloud request state moves from 0 to 1 when the device ID is empty and to 2
        // otherwise; compare-and-set means only the first caller that finds state 0 triggers
        // loadCloudInfo.
        if(cloudService != null && cloudService.compareAndSetRequestState(0, TextUtils.isEmpty(ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId()) ? 1 : 2)) {
            DebugLog.debug("gsdk_request_cloud","initOnHomeActivity");
            cloudService.loadCloudInfo();
        }

        // On this path initialisation goes through SdkInitializer and the accountService callbacks
        // below are never registered, so this method does not drive initCallback.
        if (getSDKConfig().deviceRegisterOptimization) {
            SdkInitializer.getInstance().initOnHomeActivity(context);
        } else {
            // Without an account service the init callback is never invoked from here; only an
            // account-end event with false is sent, and only when config and sdkConfig are
            // present.
            if (accountService == null) {
                if (iGLogService != null) {
                    iGLogService.w("gsdk_init", "iAccountService is null");
                    iGLogService.w("gsdk_account", new GLogPathData.Builder("gsdk_init")
                            .setCurrentClass(BaseCnChannel.this.getClass().getSimpleName())
                            .setCurrentMethod("initOnHomeActivity")
                            .setCurrentLogic("accountService = null").build());
                }
                if (this.config != null && this.config.sdkConfig != null) {
                    EventUtil.sendGsdkInitAccountEnd(this.config.sdkConfig.channel, false);
                }
            } else {
                accountService.initOnHomeActivity(context, new IAccountCallback<Pair<Integer, String>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(Pair<Integer, String> pair) {
                        if (PatchProxy.proxy(new Object[]{pair}, this, changeQuickRedirect, false,
                                "af20c07fb9bc72d6c0fbaade526f9760") != null) {
                            return;
                        }
                        if (iGLogService != null) {
                            iGLogService.d("gsdk_init", "init home activity success");
                            iGLogService.d("gsdk_account", new GLogPathData.Builder("gsdk_init")
                                    .setCurrentClass(getClass().getSimpleName())
                                    .setCurrentMethod("initOnHomeActivity")
                                    .setCurrentLogic("accountService.initOnHomeActivity onSuccess").build());
                        }
                        initOnHomeResult = true;
                        // Captured before the flag is overwritten so the tracer below fires only
                        // on a change from not-successful to successful, not on every repeated
                        // success.
                        boolean oldWrapperSuccess = initWraper.isChannelInitSuccess;
                        // The channel counts as initialised only if the first init explicitly
                        // succeeded; a null firstInitResult (no result yet) counts as failure
                        // here.
                        initWraper.isChannelInitSuccess = firstInitResult != null && firstInitResult;
                        // Success is reported to initCallback only when both the device-ID step
                        // and the channel step are done; otherwise this callback records the home
                        // result and reports nothing.
                        if (initWraper.isDidInitSuccess && initWraper.isChannelInitSuccess) {
                            if (config.sdkConfig.channel.equals("bsdk")) {
                                // For the "bsdk" channel the success callback is skipped once
                                // hasSuccessForToutiao is set, and this branch never calls the
                                // init tracer.
                                if (!hasSuccessForToutiao) {
                                    InitResult initResult = new InitResult();
                                    initResult.code = pair.first.intValue();
                                    initResult.did = getDeviceID(context);
                                    if (iGLogService != null) {
                                        iGLogService.e("gsdk_init", "init home activit success callback");
                                    }
                                    initCallback.onSuccess(initResult);
                                    // Cleared only after the callback returns, so an exception
                                    // thrown by initCallback leaves the flag set.
                                    sIsInitializing = false;
                                }
                            } else {
                                InitResult initResult = new InitResult();
                                initResult.code = pair.first.intValue();
                                initResult.did = getDeviceID(context);
                                if (iGLogService != null) {
                                    iGLogService.e("gsdk_init", "init home activit success callback");
                                }
                                initCallback.onSuccess(initResult);
                                sIsInitializing = false;
                                // isDidInitSuccess is already true inside this block, so in
                                // practice this tests only whether the channel flag was false
                                // before this callback.
                                if (!oldWrapperSuccess && initWraper.isDidInitSuccess){
                                    InitTracer.INSTANCE.tryTrace(0,"success",false);
                                }
                            }
                            if (config != null && config.sdkConfig != null) {
                                EventUtil.sendGsdkInitAccountEnd(config.sdkConfig.channel, true);
                            }
                        }
                    }

                    @Override
                    public void onFailed(Pair<Integer, String> pair) {
                        if (PatchProxy.proxy(new Object[]{pair}, this, changeQuickRedirect, false,
                                "66ae8a145d178d7b59bda6b18fa807c5") != null) {
                            return;
                        }
                        if (iGLogService != null) {
                            iGLogService.e("gsdk_init", "init home activity fail");
                            iGLogService.e("gsdk_account", new GLogPathData.Builder("gsdk_init")
                                    .setCurrentClass(getClass().getSimpleName())
                                    .setCurrentMethod("initOnHomeActivity")
                                    .setCurrentLogic("accountService.initOnHomeActivity onFailed").build());
                        }
                        // Failure is reported whatever the device-ID state, and it clears the
                        // channel flag even if an earlier success had set it.
                        initOnHomeResult = false;
                        initWraper.isChannelInitSuccess = false;
                        initCallback.onFailed(new GSDKError(pair.first.intValue(), pair.second));
                        sIsInitializing = false;
                        if (config != null && config.sdkConfig != null) {
                            EventUtil.sendGsdkInitAccountEnd(config.sdkConfig.channel, false);
                        }
                    }
                });
            }
        }
        // Exit is recorded when the call returns, and the account callbacks above may still arrive
        // after it.
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "initOnHomeActivity", new String[]{"android.content.Context"}, "void");
    }

    @Override
    public void initOnHomeDestroyActivity(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false,
                "112c7ecdf5fd889d08362dfb61f4d751") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "initOnHomeDestroyActivity", new String[]{"android.content.Context"}, "void");
        if (accountService != null) {
            accountService.initOnHomeDestroyActivity(context);
        }
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "initOnHomeDestroyActivity", new String[]{"android.content.Context"}, "void");
    }

    @Override
    public void enterGame(Activity activity, CpUploadInfo cpUploadInfo) {
        if (PatchProxy.proxy(new Object[]{activity, cpUploadInfo}, this, changeQuickRedirect, false,
                "8aa389365058bc14e66606b5339b7fb9") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "enterGame", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.CpUploadInfo"}, "void");
        // No null guard here, unlike the lifecycle forwards, so accountService must already be set
        // when this is called.
        accountService.enterGame(activity, cpUploadInfo);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "enterGame", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.CpUploadInfo"}, "void");
    }

    @Override
    public void setLoginCode(String code, IAccountCallback<ExchangeTokenResponse> callback) {
        if (PatchProxy.proxy(new Object[]{code, callback}, this, changeQuickRedirect, false,
                "9e8a68a5a1e37c7ae9987ecb31a33ec8") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "setLoginCode", new String[]{"java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        // Same precondition as enterGame: accountService must be set before a login code is passed
        // on.
        accountService.setLoginCode(code, callback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "setLoginCode", new String[]{"java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    @Override
    public void pay(final Activity activity, final RocketPayInfo payInfo, final IPayCallback<RocketPayResult> callback) {
        if (PatchProxy.proxy(new Object[]{activity, payInfo, callback}, this, changeQuickRedirect, false,
                "996434c01809e91fea8f8ad8485e3125") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "pay", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.pay.RocketPayInfo", "com.bytedance.ttgame.rocketapi.pay.IPayCallback"}, "void");
        // Without a pay service the request is only logged and the callback is never invoked, so
        // callers get no result.
        if (payService != null) {
            payService.pay(activity, payInfo, callback);
        } else {
            Timber.tag("gsdk").w("payService is null");
        }
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "pay", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.pay.RocketPayInfo", "com.bytedance.ttgame.rocketapi.pay.IPayCallback"}, "void");
    }

    @Override
    public void queryGoods(Context activity, QueryGoodsParams queryGoodsParams, IPayCallback<RocketGoods> callback) {
        if (PatchProxy.proxy(new Object[]{activity, queryGoodsParams, callback}, this, changeQuickRedirect, false,
                "0dd28b02ee4afd1989f0465f7df7d4fe") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "queryGoods", new String[]{"android.content.Context", "com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams", "com.bytedance.ttgame.rocketapi.pay.IPayCallback"}, "void");
        // Same as pay: a missing pay service means the query callback never fires.
        if (payService != null) {
            payService.queryGoods(activity, queryGoodsParams, callback);
        } else {
            Timber.tag("gsdk").w("payService is null");
        }
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "queryGoods", new String[]{"android.content.Context", "com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams", "com.bytedance.ttgame.rocketapi.pay.IPayCallback"}, "void");
    }

    @Override
    public <T extends IModuleApi> T getComponent(Class<T> aClass) {
        // The redirect may supply the component itself; its result is returned unchecked.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{aClass}, this, changeQuickRedirect, false,
                "ead426b89ba21ca1e34979abb2f21561");
        if (result != null) {
            return (T) result.result;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getComponent", new String[]{"java.lang.Class"}, "com.bytedance.ttgame.framework.module.spi.IModuleApi");
        IModuleApi publicService = ModuleManager.INSTANCE.getPublicService(aClass);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getComponent", new String[]{"java.lang.Class"}, "com.bytedance.ttgame.framework.module.spi.IModuleApi");
        // Unchecked cast: the module manager's result is returned as T without verification.
        return (T) publicService;
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        if (PatchProxy.proxy(new Object[]{activity, intent}, this, changeQuickRedirect, false,
                "3a9a9ed72d7478ae494cf14d633ff381") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "onNewIntent", new String[]{"android.app.Activity", "android.content.Intent"}, "void");
        if (accountService != null) {
            accountService.onNewIntent(activity, intent);
        }
        // getCanonicalName returns null for anonymous and local classes, so those activities never
        // trigger routing.
        if (intent.getData() != null && activity.getClass().getCanonicalName() != null) {
            String intentUri = intent.getData().getScheme();
            // A deep link on a new intent is routed only when it reaches the configured main
            // activity and the scheme matches.
            if (activity.getClass().getCanonicalName().equals(ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().mainActivityName) && RouterUtil.isRouteMatch(intentUri)) {
                RouterInitializer.buildRoute(activity, intent.getData().toString()).open();
            }
        }
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "onNewIntent", new String[]{"android.app.Activity", "android.content.Intent"}, "void");
    }

    @Override
    public void onActivityResult(int i, int i1, Intent intent) {
        // The int arguments are boxed because the proxy takes an Object array.
        if (PatchProxy.proxy(new Object[]{new Integer(i), new Integer(i1), intent}, this, changeQuickRedirect, false,
                "4e0677bf91333ddde40a6af3b92683fd") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "onActivityResult", new String[]{"int", "int", "android.content.Intent"}, "void");
        if (accountService != null) {
            accountService.onActivityResult(i, i1, intent);
        }
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "onActivityResult", new String[]{"int", "int", "android.content.Intent"}, "void");
    }

    @Override
    public void onActivityResultForCurrent(Activity activity, int i, int i1, Intent intent) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(i), new Integer(i1), intent}, this,
                changeQuickRedirect, false, "5ab14f90f72722bef51e4d12b01e8893") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "onActivityResultForCurrent", new String[]{"android.app.Activity", "int", "int", "android.content.Intent"}, "void");
        // The account service sees the result before the pay service; both receive every result,
        // whatever the request code.
        if (accountService != null) {
            accountService.onActivityResultForCurrent(activity, i, i1, intent);
        }
        if (payService != null) {
            payService.onActivityResult(activity, i, i1, intent);
        } else {
            Timber.tag("gsdk_pay").w("payService is null");
        }
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "onActivityResultForCurrent", new String[]{"android.app.Activity", "int", "int", "android.content.Intent"}, "void");
    }
}
