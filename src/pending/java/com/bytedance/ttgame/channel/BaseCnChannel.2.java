package com.bytedance.ttgame.channel;
import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.request.target.ViewTarget;
import com.bytedance.lynx.webview.TTWebSdk;
import com.bytedance.router.RouterInitializer;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.core.coredata.SdkCoreData;
import com.bytedance.ttgame.core.init.ConfigParserCommon;
import com.bytedance.ttgame.core.init.CoreModuleIniter;
import com.bytedance.ttgame.core.init.InitResultUtils;
import com.bytedance.ttgame.core.init.InitWraper;
import com.bytedance.ttgame.core.init.SdkEngineCallback;
import com.bytedance.ttgame.core.net.MelveRenUtil;
import com.bytedance.ttgame.core.net.TTRetrofitFactory;
import com.bytedance.ttgame.core.scheduler.SchedulerService;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.framework.module.util.CustomToast;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.library.boot_manager.BootManager;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.R;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.cache.ICacheService;
import com.bytedance.ttgame.main.internal.init.MainThreadMessageOptimizer;
import com.bytedance.ttgame.main.internal.lifecycle.ILifecycleService;
import com.bytedance.ttgame.main.internal.log.GLogPathData;
import com.bytedance.ttgame.main.internal.log.IGLogService;
import com.bytedance.ttgame.module.bridge.base.WebMainBridgeModule;
import com.bytedance.ttgame.module.cloud.api.ICloudService;
import com.bytedance.ttgame.module.database.api.IDatabaseService;
import com.bytedance.ttgame.module.godzilla.api.IGodzillaService;
import com.bytedance.ttgame.module.loccom.impl.LocationCommon;
import com.bytedance.ttgame.module.pay.api.IPayService;
import com.bytedance.ttgame.module.webview.api.IWebViewService;
import com.bytedance.ttgame.rocketapi.IRocketCnApi;
import com.bytedance.ttgame.rocketapi.account.BsdkUserInfoContext;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.IAccountService;
import com.bytedance.ttgame.rocketapi.callback.InitCallback;
import com.bytedance.ttgame.rocketapi.callback.InitResult;
import com.bytedance.ttgame.sdk.module.utils.AppInfoUtil;
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils;
import gsdk.impl.main.DEFAULT.SubModuleLauncher;
import gsdk.impl.main.DEFAULT.TTWebViewManager;
import gsdk.impl.main.DEFAULT.CJPayCounterResultWrapper;
import gsdk.impl.main.DEFAULT.InitCallbackDispatcher;
import gsdk.impl.main.DEFAULT.AppInitHelper;
import gsdk.impl.main.DEFAULT.AccountInitHelper;

import timber.log.Timber;

/**
 * Channel entry point for the CN SDK. performInit brings up networking, did, storage, account and
 * pay modules in a fixed order and reports the outcome through InitCallback.
 */
public class BaseCnChannel implements IRocketCnApi {
    private IAccountService accountService;
    protected ConfigParserCommon.Config config;
    protected IGLogService iGLogService;
    protected InitCallback initCallback;
    private IPayService payService;
    protected InitWraper initWraper = new InitWraper();
    /**
     * Null until the account result arrives; true or false afterwards.
     */
    private Boolean firstInitResult = null;
    /**
     * Null means no value is known; the account success handler treats null differently for the
     * "bsdk" channel.
     */
    private Boolean initOnHomeResult = null;
    /**
     * Set only as the last step of a performInit that runs to the end, so repeated calls take the
     * early-result path below.
     */
    private volatile boolean sIsInitialized = false;
    /**
     * Set on entry and cleared only where a result is handed to the callback.
     */
    private volatile boolean sIsInitializing = false;
    private ILifecycleService lifecycleService = null;
    private ICacheService cacheService = null;
    private int launchCount = 0;
    private boolean isInMainProcess = false;

    //for gsdk ttwebview init independent
    private boolean gsdkTtwebviewInitIndependent = false;

    /**
     * Context must be an Application, since it is cast to Application on several paths. The
     * intercept, privacy-process and independent-webview paths return without invoking the
     * callback here.
     */
    public void performInit(final Context context, final InitCallback callback, IModuleApi... moduleApis) {
        IGLogService logService = iGLogService;
        if (logService != null) {
            logService.d("gsdk_init", new GLogPathData.Builder("performInit")
                    .setCurrentClass(getClass().getSimpleName())
                    .setCurrentMethod("performInit")
                    .setCurrentLogic("start, isMainProcess: " + ProcessUtils.isInMainProcess(context) + ", isPrivacyProtectionProcess: " + isPrivacyProtectionProcess(context))
                    .build());
        }
        //控制sdk初始化状态
        sIsInitializing = true;
        // Set before any stage is marked, so the recorded stages carry the process flag.
        CJPayCounterResultWrapper.INSTANCE.setMainProcess(isInMainProcess);

        IGLogService logService1 = iGLogService;
        if (logService1 != null) {
            logService1.i("gsdk_init", "start init()");
        }

        // Runs ahead of every other step, so an intercepted init touches no SDK state beyond the
        // lifecycle callback.
        if (AppInitHelper.INSTANCE.shouldInterceptInit(context)) {
            tryRegisterThanosLifecycleCallback((Application) context);
            AppInitHelper.INSTANCE.interceptInit(context);
            return;
        }

        if (isPrivacyProtectionProcess(context)) {
            return;
        }

        final Context applicationContext = context;
        // A repeated call answers from existing state instead of re-running init. Outside the main
        // process it returns with no callback.
        if (sIsInitialized) {
            IGLogService logService2 = iGLogService;
            if (logService2 != null) {
                logService2.i("gsdk_init", "gsdk has already been initialized! retry get init result");
            }

            if (!isInMainProcess) {
                return;
            }

            // A non-empty device id means did init already finished, so success is reported at
            // once.
            if (!TextUtils.isEmpty(getDeviceID(applicationContext))) {
                //直接结果返回来回调
                callback.onSuccess(InitResultUtils.getSucInitResult(getDeviceID(applicationContext)));
                CJPayCounterResultWrapper.INSTANCE.reportInitResult(0, "success", true);
                sIsInitializing = false;
            } else {
                //等结果回来再回调
                ICallback initCallBacker = new ICallback<SdkEngineCallback>() {
                    @Override
                    public void onSuccess(SdkEngineCallback sdkEngineCallback) {
                        // A null payload is dropped, and the caller's callback is not invoked for
                        // it.
                        if (sdkEngineCallback == null) {
                            return;
                        }
                        callback.onSuccess(InitResultUtils.getSucInitResult(sdkEngineCallback.did));

                        CJPayCounterResultWrapper.INSTANCE.reportInitResult(0, "success under tick", true);
                        sIsInitializing = false;
                    }

                    @Override
                    public void onFailed(SdkEngineCallback sdkEngineCallback) {
                        if (sdkEngineCallback == null) {
                            return;
                        }
                        EventUtil.sendGsdkIntializationFail(sdkEngineCallback.code + "", sdkEngineCallback.message);
                        callback.onFailed(new GSDKError(sdkEngineCallback.code, sdkEngineCallback.message));
                        sIsInitializing = false;
                    }
                };
                // config must be non-null here; unlike the later steps, this path does not check
                // it.
                InitCallbackDispatcher.INSTANCE.waitForInitResult(config.sdkConfig, initCallBacker, true);
            }

            IGLogService logService4 = iGLogService;
            if (logService4 != null) {
                logService4.d("gsdk_init", new GLogPathData.Builder("performInit")
                        .setCurrentClass(getClass().getSimpleName())
                        .setCurrentMethod("performInit")
                        .setCurrentLogic("gsdk has already been initialized! retry get init result")
                        .build());
            }
            return;
        }

        //初始化数据
        SdkCoreData.appContext = context;
        // appContext is assigned first because the steps below, including the permission check,
        // read it.
        FrankiePatchManager.checkForcePatch(context);

        CJPayCounterResultWrapper.INSTANCE.markStage("before_module_init");
        BootManager.getInstance().onTrigger(32);
        CJPayCounterResultWrapper.INSTANCE.markStage("before_module");

        TTWebViewManager.init(context);
        // Returns before networking starts, with sIsInitialized still false, so a later call runs
        // the full init.
        if (gsdkTtwebviewInitIndependent && TTWebSdk.needInitIndependent(context)) {
            return;
        }

        // 初始化网络框架
        CoreModuleIniter.INSTANCE.initNet(context);

        tryRegisterThanosLifecycleCallback((Application) context);

        if (isInMainProcess) {
            if (config.sdkConfig.isPrivate) {
                // Fails with -901001 only when all three hold: verification is needed, the policy
                // is not agreed, and READ_PHONE_STATE is not granted. Any one of them being false
                // lets init continue.
                if (isNeedPrivateVerify() && !SpUtil.getSharedPreferences("policy_agree", SdkCoreData.appContext, false) && ContextCompat.checkSelfPermission(SdkCoreData.appContext, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    IGLogService logService3 = iGLogService;
                    if (logService3 != null) {
                        logService3.d("gsdk_init", "初始化失败,请先同意动态权限");
                    }
                    callback.onFailed(new GSDKError(-901001, "初始化失败,请先同意动态权限"));
                    EventUtil.sendGsdkIntializationFail("-901001", "初始化失败,请先同意动态权限");
                    sIsInitializing = false;
                    return;
                }
            }
            // Kept only in the main process.
            this.initCallback = callback;
            //渠道初始化
            CJPayCounterResultWrapper.INSTANCE.markStage("before_base_init");
            if (config != null && config.sdkConfig != null) {
                //router 初始化
                RouterInitializer.init(context, routerMap);

                if (cacheService == null) {
                    cacheService = ModuleManager.INSTANCE.getService(ICacheService.class);
                }

                //sdk埋点
                EventUtil.sendGsdkInitialzationStart(launchCount);

                Timber.tag("gsdk_init").d("冷启动次数：" + launchCount);

                //retrofit初始化
                SharedPreferences sharedPreferences = context.getSharedPreferences("shared_prefs_doraemon", Context.MODE_PRIVATE);
                // Defaults apply when the keys are absent: boe off and header "prod".
                boolean boe = sharedPreferences.getBoolean("boe_flag_open", false);
                String boeHeader = sharedPreferences.getString("boe_header", "prod");
                TTRetrofitFactory.init(context.getPackageName(), String.valueOf(AppInfoUtil.getAppVersionCode(context)), boe, boeHeader);

                String tec_test = SpUtil.getSharedPreferences("gm_patch_version", context);
                ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setGMPatchVersion(tec_test);
                ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setUiFlag(-1);
                ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setBoeHeader(boeHeader);

                //did初始化
                initDid(context);

                //cloud初始化
                ModuleManager.INSTANCE.getService(ICloudService.class).init();

                //数据库初始化
                ModuleManager.INSTANCE.getService(IDatabaseService.class).init();

                if (config.sdkConfig.mIsSandBox) {
                    CustomToast.showToast(context, "当前所处的环境为沙箱环境");
                }
                if (config.sdkConfig.mIsBoe) {
                    CustomToast.showToast(context, "当前所处的环境为Boe环境");
                }
                if (SdkCoreData.getInstance().isDebug()) {
                    CustomToast.showToast(context, "开启debug模式");
                }
                // Stores this run's flags under the *_last keys; apply() writes asynchronously.
                SharedPreferences.Editor sharedPreferencesEdit = context.getSharedPreferences("shared_prefs_doraemon", Context.MODE_PRIVATE).edit();
                sharedPreferencesEdit.putBoolean("is_boe_last", config.sdkConfig.mIsBoe);
                sharedPreferencesEdit.putBoolean("is_sandbox_last", config.sdkConfig.mIsSandBox);
                sharedPreferencesEdit.apply();
                // On API 33 and above the switch is reset to false on every init; the value logged
                // is the one read before the reset.
                if (Build.VERSION.SDK_INT >= 33 && context != null) {
                    SharedPreferences openGlHookSwichSp = context.getSharedPreferences("live_hook_switch_sp", Context.MODE_PRIVATE);
                    boolean audioSwitch = openGlHookSwichSp.getBoolean("audio_switch", false);
                    openGlHookSwichSp.edit().putBoolean("audio_switch", false).apply();
                    Log.i("gsdk_init", "audio_switch：" + audioSwitch);
                }
            }

            LocationCommon.reportLocation((Application) context);

            SubModuleLauncher.INSTANCE.launch("abtest", context, config.sdkConfig);

            CJPayCounterResultWrapper.INSTANCE.markStage("after_base_init");
        } else {
            // Other processes only receive the config and skip the main-process setup above.
            SdkCoreData.getInstance().setConfig(config.sdkConfig);
        }

        //Godzilla 启动，不阻塞主线程
        SchedulerService.getInstance().getExecutor(0).execute(new Runnable() {
            @Override
            public void run() {
                // Prepares a Looper once per pool thread so that a Handler created during start()
                // does not throw; the Looper is never looped.
                if (Looper.myLooper() == null) {
                    Looper.prepare();
                }

                ModuleManager.INSTANCE.getService(IGodzillaService.class).start();
            }
        });


        // With gsdkInitOptimization on, trigger 1 and afterSdkInitialized run on a pool thread.
        // They may then finish after the account and pay steps below instead of before them.
        if (config != null && config.sdkConfig != null && config.sdkConfig.gsdkInitOptimization) {
            SchedulerService.getInstance().getExecutor(3).execute(new Runnable() {
                @Override
                public void run() {
                    CJPayCounterResultWrapper.INSTANCE.markStage("before_sdk_init");
                    BootManager.getInstance().onTrigger(1);
                    lifecycleService.afterSdkInitialized();

                    CJPayCounterResultWrapper.INSTANCE.markStage("after_sdk_init");
                }
            });

        } else {
            CJPayCounterResultWrapper.INSTANCE.markStage("before_sdk_init");
            BootManager.getInstance().onTrigger(1);
            lifecycleService.afterSdkInitialized();

            CJPayCounterResultWrapper.INSTANCE.markStage("after_sdk_init");
        }

        // Capture work is scheduled only when a main activity already exists at this point.
        if (lifecycleService.getMainActivity() != null) {
            SchedulerService.getInstance().getExecutor(3).submit(new Runnable() {
                @Override
                public void run() {
                    initMeowCaptureWork();
                }
            });
        }
        // Glide throws IllegalArgumentException if the tag id was already set or a target was
        // created first; that case is logged and init goes on.
        try {
            ViewTarget.setTagId(R.id.glide_tag_id);
        } catch (IllegalArgumentException exception) {
            IGLogService logService5 = iGLogService;
            if (logService5 != null) {
                logService5.e("gsdk_init", exception);
            }
        }
        //账号初始化
        if (config != null && config.sdkConfig != null) {
            EventUtil.sendGsdkInitAccountStart(config.sdkConfig.channel);
        }

        accountService.init(context, new IAccountCallback<Integer>() {
            @Override
            public void onSuccess(Integer status) {
                firstInitResult = true;
                // && binds tighter than ||. Example: initOnHomeResult null with channel "bsdk"
                // gives true; null with any other channel gives false; false always gives false.
                initWraper.isChannelInitSuccess = initOnHomeResult != null && initOnHomeResult == true || initOnHomeResult == null && config.sdkConfig.channel.equals("bsdk");

                if (iGLogService != null) {
                    iGLogService.d("gsdk_account", new GLogPathData.Builder("gsdk_init")
                            .setCurrentClass(getClass().getSimpleName())
                            .setCurrentMethod("performInitAfterAttachBaseContext")
                            .setCurrentLogic("accountService.init onSuccess -> initWraper.isChannelInitSuccess: " + initWraper.isChannelInitSuccess
                                    + ", initWraper.isDidInitSuccess: " + initWraper.isDidInitSuccess).build());
                }

                //只有在did初始化和渠道初始化都成功时才能回调初始化成功
                if (!initWraper.isChannelInitSuccess || !initWraper.isDidInitSuccess) {
                    return;
                }

                //初始化成功
                InitResult sucInitResult = new InitResult();
                // The device id is read again at this point rather than reused from earlier.
                sucInitResult.did = getDeviceID(context);
                sucInitResult.code = 0;

                afterInitSuc(sucInitResult.did);

                callback.onSuccess(sucInitResult);
                sIsInitializing = false;

                if (config != null && config.sdkConfig != null) {
                    EventUtil.sendGsdkInitAccountEnd(config.sdkConfig.channel, true);
                }
            }

            @Override
            public void onFailed(Integer code) {
                firstInitResult = false;
                initWraper.isChannelInitSuccess = false;
                callback.onFailed(new GSDKError(code, "渠道初始化错误."));

                EventUtil.sendGsdkIntializationFail(code + "", "渠道初始化错误");

                // Reports the account failure code to the dispatcher under category 1.
                InitCallbackDispatcher.INSTANCE.reportFailure(1, code);

                sIsInitializing = false;

                if (config != null && config.sdkConfig != null) {
                    EventUtil.sendGsdkInitAccountEnd(config.sdkConfig.channel, false);
                }
                if (iGLogService != null) {
                    iGLogService.e("gsdk_account", new GLogPathData.Builder("gsdk_init")
                            .setCurrentClass(getClass().getSimpleName())
                            .setCurrentMethod("performInitAfterAttachBaseContext")
                            .setCurrentLogic("accountService.init -> onFailed, code:  " + code).build());
                }
            }
        });

        // Pay init is skipped when no pay service was set; the outcome is sent as an event either
        // way.
        if (payService == null) {
            Timber.tag("gsdk_pay").w("payService is null");
            EventUtil.sendGsdkInitPay(false);
        } else {
            payService.init(context, "");
            EventUtil.sendGsdkInitPay(true);
        }

        final BsdkUserInfoContext userInfoContext = accountService.fetchBsdkUserInfoContext();
        if (userInfoContext != null) {
            // A failure while passing the context to the web view modules is logged only. The
            // MelveRen user id below is still installed.
            try {
                ModuleManager.INSTANCE.getService(IWebViewService.class).setUserInfoContext(userInfoContext);
                WebMainBridgeModule.bsdkUserInfoContext = userInfoContext;

                if (iGLogService != null) {
                    iGLogService.d("gsdk_init", "setUserInfoContext:" + userInfoContext.getUserType() + " " + userInfoContext.getUserId());
                }
            } catch (Exception e) {
                if (iGLogService != null) {
                    iGLogService.d("gsdk_init", "setUserInfoContext error: " + e);
                }
            }

            MelveRenUtil.setUserInfoContext(new MelveRenUtil.UserInfoContext() {
                @Override
                public String getUserId() {
                    // The user id is read from the context on each call, not copied once.
                    return userInfoContext.getUserId();
                }
            });
        }
        CJPayCounterResultWrapper.INSTANCE.markStage("after_account_init");

        // The main-thread optimizer runs only below API 28 and only in the main process.
        if ((Build.VERSION.SDK_INT < 28) && isInMainProcess) {
            MainThreadMessageOptimizer.getInstance().start(1);
        }

        AccountInitHelper.afterInit();

        CJPayCounterResultWrapper.INSTANCE.finish();
        // Set once the steps are dispatched, even if the account callback has not fired yet or
        // later fails.
        sIsInitialized = true;
    }
}
