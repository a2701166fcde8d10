/*
 * Runs SDK start-up as one shared singleton and reports the outcome to the caller's InitCallback.
 * performInit first handles sub-processes, privacy processes and repeat calls. It then sets up
 * networking, routing, the device-id fetch, background services and the pay module, and finally
 * account init. The device-id callback, on the main thread, fetches patches, loads cloud info once
 * and writes cache entries. The result depends on two answers: initAccountAndChannel and
 * initOnHomeActivity each record their outcome in a Boolean field, and whichever answers last can
 * decide channel success. initCallbackDone keeps both answers from reporting twice, and after a
 * full main-thread run the initialized flag sends further performInit calls to retryInit.
 */
package gsdk.impl.main.DEFAULT;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.request.target.ViewTarget;
import com.bytedance.lynx.webview.TTWebSdk;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.channel.EventUtil;
import com.bytedance.ttgame.channel.FrankiePatchManager;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.core.coredata.SdkCoreData;
import com.bytedance.ttgame.core.init.CoreModuleIniter;
import com.bytedance.ttgame.core.init.InitResultUtils;
import com.bytedance.ttgame.core.init.InitWraper;
import com.bytedance.ttgame.core.init.SdkEngineCallback;
import com.bytedance.ttgame.core.net.MelveRenUtil;
import com.bytedance.ttgame.core.net.TTRetrofitFactory;
import com.bytedance.ttgame.core.scheduler.SchedulerService;
import com.bytedance.ttgame.framework.module.callback.ICallback;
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
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import com.bytedance.ttgame.module.bridge.base.WebMainBridgeModule;
import com.bytedance.ttgame.module.cloud.api.ICloudService;
import com.bytedance.ttgame.module.compliance.api.privacy.IPrivacyService;
import com.bytedance.ttgame.module.database.api.IDatabaseService;
import com.bytedance.ttgame.module.gameprotect.api.ISecureService;
import com.bytedance.ttgame.module.godzilla.api.IGodzillaService;
import com.bytedance.ttgame.module.loccom.impl.LocationCommon;
import com.bytedance.ttgame.module.pay.api.IPayService;
import com.bytedance.ttgame.module.webview.api.IWebViewService;
import com.bytedance.ttgame.rocketapi.IRocketCnApi;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.bytedance.ttgame.rocketapi.account.BsdkUserInfoContext;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.IAccountService;
import com.bytedance.ttgame.rocketapi.callback.InitCallback;
import com.bytedance.ttgame.rocketapi.callback.InitResult;
import com.bytedance.ttgame.sdk.module.utils.AppInfoUtil;
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.common.applog.TeaAgent;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import timber.log.Timber;

/**
 * SDK 初始化状态机
 */
public class SdkInitializer {

    /**
     * Hook passed to every PatchProxy.proxy call in this class. When a call gets a non-null result
     * back, that result replaces the method's own steps and the body returns early.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * volatile so the double-checked lock in getInstance never hands out a half-built instance to
     * another thread.
     */
    private static volatile SdkInitializer instance;

    /**
     * Replaced on every performInit call, before any early return. handleInitCallbackSuccess and
     * handleInitCallbackFail call it without a null check, so they must run only after performInit
     * has stored it.
     */
    private InitCallback initCallback;

    /**
     * Three states: null until the account module answers, true after its success, false after a
     * failure that was reported while no result had been given yet.
     */
    private Boolean accountInitSuccess;

    /**
     * Same three states for the home-activity init. null here also lets the "bsdk" channel count
     * as ready without a home-activity answer.
     */
    private Boolean homeActivityInitSuccess;

    /**
     * Its isChannelInitSuccess flag is written by both answer handlers and by the result handlers.
     * retryInit reads it to choose between repeating the success result and rerunning account
     * init.
     */
    private final InitWraper initWrapper = new InitWraper();

    /**
     * Lets initDid start the device-id fetch at most once per process lifetime of this singleton.
     * Nothing shown resets it, even when the fetch fails.
     */
    private final AtomicBoolean didRequesting = new AtomicBoolean(false);

    /**
     * Bound to the main looper; the device-id success work is posted here so it runs on the main
     * thread whatever thread the fetch answers on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Set to true only at the end of a complete main-thread performInit. Early returns and the
     * non-main-thread path leave it false, so the next call runs the full sequence again.
     */
    private boolean initialized;

    /**
     * true once a success or failure has been sent to initCallback. Both answer handlers check it
     * so a result is not sent twice. performInit and retryInit clear it before starting account
     * init again.
     */
    private boolean initCallbackDone;

    /**
     * Becomes true once the cloud service exists and has been asked. loadCloudInfoAfterDidReady
     * then skips, so cloud info is requested at most once from here.
     */
    private boolean cloudInfoLoaded = false;

    /**
     * static and volatile because it is written from init paths and read through isLocalDidLoaded
     * from other threads. Assignments in initAfterDidReady only ever set it to true.
     */
    private static volatile boolean localDidLoaded;

    /**
     * Services are looked up once, when the singleton is built. glogService, accountService and
     * payService are null-checked before use; cacheService, lifecycleService and rocketCnApi are
     * used directly.
     */
    private final IRocketCnApi rocketCnApi = ModuleManager.INSTANCE.getService(IRocketCnApi.class);

    private final IGLogService glogService = ModuleManager.INSTANCE.getService(IGLogService.class);

    private final ICacheService cacheService = ModuleManager.INSTANCE.getService(ICacheService.class);

    private final ILifecycleService lifecycleService = ModuleManager.INSTANCE.getService(ILifecycleService.class);

    private final IAccountService accountService = ModuleManager.INSTANCE.getService(IAccountService.class);

    private final IPayService payService = ModuleManager.INSTANCE.getService(IPayService.class);

    /**
     * Read once at construction. Later changes made through RocketCn are only seen if they mutate
     * this same object.
     */
    private final SdkConfig sdkConfig = RocketCn.getInstance().getSDKConfig();

    /**
     * Route table handed to RouterInitializer on the main-thread path. It maps route paths to
     * class names, and several paths share one target class.
     */
    private static final Map<String, String> activityRouteMap = new HashMap<String, String>() {
        {
            put("//gmrn", "com.bytedance.react.framework.GReactNativeActivity");
            put("//bt.InviteBind/InviteBind", "com.bytedance.ttgame.module.rn.smartrouter.InviteBindMgr");
            put("//rnpage", "com.bytedance.react.framework.GReactNativeActivity");
            put("//rnpage_p", "com.bytedance.react.framework.GReactNativeActivityPortrait");
            put("//rnpage_u", "com.bytedance.react.framework.GReactNativeActivityUn");
            put("//gmrn_u", "com.bytedance.react.framework.GReactNativeActivityUn");
        }
    };

    /**
     * Private so that getInstance is the only way to create the object.
     */
    private SdkInitializer() {
    }

    /**
     * 获取单例实例
     */
    public static SdkInitializer getInstance() {
        // Double-checked locking: the unsynchronized null test keeps later calls lock-free, and
        // the second test inside the lock stops two threads that both saw null from creating two
        // instances.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "4ba102fe8ea2e1ac25b962cddba0fac6");
        if (result != null) {
            return (SdkInitializer) result.result;
        }
        if (instance == null) {
            synchronized (SdkInitializer.class) {
                if (instance == null) {
                    instance = new SdkInitializer();
                }
            }
        }
        return instance;
    }

    /**
     * Uptime at which the SDK start began (the attach phase), for launch-time reports.
     */
    public long getAppStartUptime() {
        return InitTracer.instance.getBeginUptime();
    }

    /**
     * True when a device id was already stored locally, from an earlier run, as init fetched it.
     */
    public static boolean isLocalDidLoaded() {
        return localDidLoaded;
    }

    /**
     * Continues init once the device id is known. CoreModuleIniter runs the did-ready steps only
     * once, so a retry needs no separate handling here.
     */
    public void initAfterDidReady(String did, boolean fromLocal, boolean retry, ICallback<SdkEngineCallback> callback) {
        // A false fromLocal leaves an earlier true in place; the flag is never cleared here.
        if (fromLocal) {
            localDidLoaded = true;
        }
        CoreModuleIniter.INSTANCE.initAfterDidReady(did, callback);
    }

    /**
     * Delegates to the rocket API. retryInit uses it for logging, and handleInitCallbackSuccess
     * puts the value into the success result.
     */
    public String getDeviceId(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "1c980f2e15e1b28379af65db1b29ec56");
        if (result != null) {
            return (String) result.result;
        }
        return this.rocketCnApi.getDeviceID(context);
    }

    /**
     * Entry point of start-up. After the patch check it stops early for a sub-process, a privacy
     * process, a repeat call after success, a pending independent web-view init or a missing
     * private-build consent. Otherwise it runs the base init on the main thread, starts background
     * tasks and then starts pay and account init. Only the main-thread path sets initialized; a
     * non-main-thread call just stores the config, starts the same background tasks and returns.
     */
    public void performInit(Context context, InitCallback initCallback, boolean isMainThread, int coldStartCount) {
        if (PatchProxy.proxy(new Object[]{context, initCallback, new Byte(isMainThread ? (byte) 1 : (byte) 0), new Integer(coldStartCount)}, this, changeQuickRedirect, false, "0a17580e4469cbde83b3e4163bcbd07b") != null) {
            return;
        }
        if (this.glogService != null) {
            this.glogService.d("gsdk_init", new GLogPathData.Builder("performInit").setCurrentClass(getClass().getSimpleName()).setCurrentMethod("performInit").setCurrentLogic("start").build());
        }
        // Stored before any early return, so retry results and failures go to the callback of the
        // latest call.
        this.initCallback = initCallback;
        InitTracer.instance.setMainInit(isMainThread);
        if (this.glogService != null) {
            this.glogService.i("gsdk_init", "start init()");
        }
        // A sub-process gets only the lifecycle hook and its own application setup. The cast
        // throws ClassCastException if context is not an Application.
        if (SubProcessGuard.INSTANCE.checkSubProcess(context)) {
            Application application = (Application) context;
            registerHunterLifecycle(application);
            SubProcessGuard.INSTANCE.setupApplication(context);
            return;
        }
        // In a privacy-protection process nothing is initialized and no callback is made.
        if (isPrivacyProcess(context)) {
            return;
        }
        // After a full main-thread run, every later call is handed to retryInit instead of
        // repeating the set-up steps.
        if (this.initialized) {
            retryInit(context, isMainThread);
            return;
        }
        // Cleared so the account and home-activity answers of this run are allowed to report.
        this.initCallbackDone = false;
        // Stored before the private-build check below, which reads SdkCoreData.appContext.
        SdkCoreData.appContext = context;
        FrankiePatchManager.checkForcePatch(context);
        InitTracer.instance.trace("before_module_init");
        // Boot trigger 32 runs before web-view and network set-up; trigger 1 follows after the
        // base init.
        BootManager.getInstance().onTrigger(32);
        InitTracer.instance.trace("before_module");
        TTWebViewManager.init(context);
        // Returns with initialized still false and no callback made, so the caller has to call
        // performInit again to finish.
        if (this.cacheService.optBoolean("gsdk_ttwebview_init_independent", false) && TTWebSdk.needInitIndependent(context)) {
            return;
        }
        CoreModuleIniter.INSTANCE.initNet(context);
        // Same Application cast as in the sub-process branch; any other Context type throws here.
        Application application = (Application) context;
        registerHunterLifecycle(application);
        if (isMainThread) {
            // Private builds that require verification stop here when the policy is not agreed and
            // READ_PHONE_STATE is not granted. The call fails with
            // -901001 and initialized stays false, so calling again after consent restarts init.
            if (this.sdkConfig.isPrivate && this.rocketCnApi.isNeedPrivateVerify() && !SpUtil.getSharedPreferences("policy_agree", SdkCoreData.appContext, false) && ContextCompat.checkSelfPermission(SdkCoreData.appContext, "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
                if (this.glogService != null) {
                    this.glogService.d("gsdk_init", "初始化失败,请先同意动态权限");
                }
                handleInitCallbackFail(-901001, "初始化失败,请先同意动态权限");
                return;
            }
            InitTracer.instance.trace("before_base_init");
            // Routes are registered only on the main-thread path.
            com.bytedance.router.RouterInitializer.init(context, activityRouteMap);
            EventUtil.sendGsdkInitialzationStart(coldStartCount);
            Timber.tag("gsdk_init").d("冷启动次数：" + coldStartCount);
            // Debug settings pick the test-environment header: with nothing stored, the flag is
            // false and the header is "prod".
            SharedPreferences sharedPreferences = context.getSharedPreferences("shared_prefs_doraemon", Context.MODE_PRIVATE);
            boolean boeFlagOpen = sharedPreferences.getBoolean("boe_flag_open", false);
            String boeHeader = sharedPreferences.getString("boe_header", "prod");
            // The version code is passed as a string, for example 120 becomes "120".
            TTRetrofitFactory.init(context.getPackageName(), String.valueOf(AppInfoUtil.getAppVersionCode(context)), boeFlagOpen, boeHeader);
            String patchVersion = SpUtil.getSharedPreferences("gm_patch_version", context);
            IGameSdkConfigService iGameSdkConfigService = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class);
            if (iGameSdkConfigService != null) {
                iGameSdkConfigService.setGMPatchVersion(patchVersion);
                iGameSdkConfigService.setUiFlag(-1);
                iGameSdkConfigService.setBoeHeader(boeHeader);
            }
            // Started before the cloud and database services. Cloud info is then loaded from the
            // device-id success callback, once the id is known.
            initDid(context);
            ICloudService iCloudService = ModuleManager.INSTANCE.getService(ICloudService.class);
            if (iCloudService != null) {
                iCloudService.init();
            }
            IDatabaseService iDatabaseService = ModuleManager.INSTANCE.getService(IDatabaseService.class);
            if (iDatabaseService != null) {
                iDatabaseService.init();
            }
            if (this.sdkConfig.mIsSandBox) {
                CustomToast.showToast(context, "当前所处的环境为沙箱环境");
            }
            if (this.sdkConfig.mIsBoe) {
                CustomToast.showToast(context, "当前所处的环境为Boe环境");
            }
            if (SdkCoreData.getInstance().isDebug()) {
                CustomToast.showToast(context, "开启debug模式");
            }
            // Records the current sandbox and test-environment flags so the next launch can
            // compare them.
            SharedPreferences sharedPreferences2 = context.getSharedPreferences("shared_prefs_doraemon", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sharedPreferences2.edit();
            edit.putBoolean("is_boe_last", this.sdkConfig.mIsBoe);
            edit.putBoolean("is_sandbox_last", this.sdkConfig.mIsSandBox);
            edit.apply();
            // On API 33 and above, audio_switch is reset to false on every start; the previous
            // value is only logged. The context null test can never fail here, because context was
            // already dereferenced above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && context != null) {
                SharedPreferences liveHookPrefs = context.getSharedPreferences("live_hook_switch_sp", Context.MODE_PRIVATE);
                boolean audioSwitch = liveHookPrefs.getBoolean("audio_switch", false);
                liveHookPrefs.edit().putBoolean("audio_switch", false).apply();
                Log.i("gsdk_init", "audio_switch：" + audioSwitch);
            }
            LocationCommon.init(this.sdkConfig);
            LocationCommon.reportLocation(application);
            SubModuleLauncher.INSTANCE.initSubModule("abtest", context, this.sdkConfig);
            InitTracer.instance.trace("after_base_init");
        } else {
            // Off the main thread only the config is handed to the core data; routing, did, cloud
            // and environment set-up are skipped.
            SdkCoreData.getInstance().setConfig(this.sdkConfig);
        }
        // Executor 0 task. The Looper check avoids the exception Looper.prepare throws on a thread
        // that already has one, and lets code run by start() create a Handler on a pool thread.
        SchedulerService.getInstance().getExecutor(0).execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "e2bbcc2483960cf938cb9850b2f7721a") != null) {
                    return;
                }
                if (Looper.myLooper() == null) {
                    Looper.prepare();
                }
                IGodzillaService iGodzillaService = ModuleManager.INSTANCE.getService(IGodzillaService.class);
                if (iGodzillaService != null) {
                    iGodzillaService.start();
                }
            }
        });
        // A null config or a disabled optimization runs boot trigger 1 and afterSdkInitialized
        // synchronously. Otherwise they run on executor 3, and performInit carries on before they
        // finish.
        if (this.sdkConfig == null || !this.sdkConfig.gsdkInitOptimization) {
            InitTracer.instance.trace("before_sdk_init");
            BootManager.getInstance().onTrigger(1);
            this.lifecycleService.afterSdkInitialized();
            InitTracer.instance.trace("after_sdk_init");
        } else {
            SchedulerService.getInstance().getExecutor(3).execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "7412bcb13860742ceb2bc6441bfc99ed") != null) {
                        return;
                    }
                    InitTracer.instance.trace("before_sdk_init");
                    BootManager.getInstance().onTrigger(1);
                    SdkInitializer.this.lifecycleService.afterSdkInitialized();
                    InitTracer.instance.trace("after_sdk_init");
                }
            });
        }
        // Deeplink parsing is queued only when a main-activity reference exists;
        // parseDeeplinkIntent checks again whether the activity is still held.
        if (this.lifecycleService.getMainActivity() != null) {
            SchedulerService.getInstance().getExecutor(3).submit(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f25aa7d2e5cf98e55aa17a1cb0c8a362") != null) {
                        return;
                    }
                    SdkInitializer.this.parseDeeplinkIntent();
                }
            });
        }
        // Glide throws IllegalArgumentException when the tag id was already set or a request has
        // already used one, as can happen on a repeated start; the error is only logged.
        try {
            ViewTarget.setTagId(R.id.glide_tag_id);
        } catch (IllegalArgumentException e) {
            if (this.glogService != null) {
                this.glogService.e("gsdk_init", e);
            }
        }
        // With no account service, nothing is wired here and initAccountAndChannel also returns,
        // so no result is reported through the account path.
        IAccountService iAccountService = this.accountService;
        if (iAccountService == null) {
            if (this.glogService != null) {
                this.glogService.w("gsdk_account", new GLogPathData.Builder("gsdk_init").setCurrentClass(getClass().getSimpleName()).setCurrentMethod("onActivityResult").setCurrentLogic("iAccountService is null").build());
            }
        } else {
            // One user-info context is shared by the web view service, the static bridge field and
            // MelveRen. MelveRen reads the user id from it on every call, so later changes to the object
            // are seen there.
            final BsdkUserInfoContext fetchBsdkUserInfoContext = iAccountService.fetchBsdkUserInfoContext();
            if (fetchBsdkUserInfoContext != null) {
                try {
                    IWebViewService iWebViewService = ModuleManager.INSTANCE.getService(IWebViewService.class);
                    if (iWebViewService != null) {
                        iWebViewService.setUserInfoContext(fetchBsdkUserInfoContext);
                    }
                    WebMainBridgeModule.bsdkUserInfoContext = fetchBsdkUserInfoContext;
                    if (this.glogService != null) {
                        this.glogService.d("gsdk_init", "setUserInfoContext:" + fetchBsdkUserInfoContext.getUserType() + " " + fetchBsdkUserInfoContext.getUserId());
                    }
                } catch (Exception e2) {
                    if (this.glogService != null) {
                        this.glogService.d("gsdk_init", "setUserInfoContext error: " + e2);
                    }
                }
                // The user id is read from the shared context object on each call, not copied
                // here.
                MelveRenUtil.setUserInfoContext(new MelveRenUtil.UserInfoContext() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public String getUserId() {
                        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "328c3cccef37bd9a9efe2d38142742b5");
                        if (result != null) {
                            return (String) result.result;
                        }
                        return fetchBsdkUserInfoContext.getUserId();
                    }
                });
            }
        }
        // Runs on both thread paths, after the user-info wiring.
        AccountInitHelper.afterInit();
        // Pay init, account init and the initialized flag exist only on the main-thread path.
        if (isMainThread) {
            IPayService iPayService = this.payService;
            if (iPayService == null) {
                if (this.glogService != null) {
                    this.glogService.w("gsdk_init", "iPayService is null");
                }
            } else {
                // An empty string is passed as the second argument to the pay module.
                iPayService.init(context, "");
                EventUtil.sendGsdkInitPay(true);
            }
            InitTracer.instance.trace("after_account_init");
            // The message optimizer is started only below API 28.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P && isMainThread) {
                MainThreadMessageOptimizer.getInstance().start(1);
            }
            // Account init starts before initialized is set. Its answer may arrive later and
            // report through the shared flags.
            initAccountAndChannel(context);
            InitTracer.instance.finish();
            // From here on, performInit calls go to retryInit.
            this.initialized = true;
            return;
        }
        // The non-main path ends without setting initialized and without starting account init, so
        // no result is sent from this call.
        if (this.glogService != null) {
            this.glogService.d("gsdk_init", new GLogPathData.Builder("performInit").setCurrentClass(getClass().getSimpleName()).setCurrentMethod("performInit").setCurrentLogic("end, is not main thread").build());
        }
    }

    /**
     * Handles a performInit call after a full run. Off the main thread it does nothing. If a
     * result was already sent: channel success sends success again to the latest callback, and
     * anything else clears the done flag and reruns account init. If no result was sent yet, the
     * new callback gets -901004 at once.
     */
    private void retryInit(Context context, boolean isMainThread) {
        if (PatchProxy.proxy(new Object[]{context, new Byte(isMainThread ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "f422b8e3d64dced30d477a99f989eb31") != null) {
            return;
        }
        if (!isMainThread) {
            return;
        }
        if (this.glogService != null) {
            this.glogService.i("gsdk_init", "gsdk has already been initialized! retry get init result", new GLogPathData.Builder("retryInit").setCurrentClass(getClass().getSimpleName()).setCurrentMethod("retryInit").setCurrentLogic("start").build());
        }
        String deviceId = getDeviceId(context);
        if (this.glogService != null) {
            this.glogService.d("gsdk_init", new GLogPathData.Builder("retryInit").setCurrentClass(getClass().getSimpleName()).setCurrentMethod("retryInit").setCurrentLogic("start, did(deviceId) is }" + deviceId).build());
        }
        if (this.glogService != null) {
            this.glogService.i("gsdk_init", "gsdk retry init, did: " + deviceId);
        }
        if (this.initCallbackDone) {
            if (this.initWrapper.isChannelInitSuccess) {
                if (this.glogService != null) {
                    this.glogService.i("gsdk_init", "gsdk retry init success callback, did: " + deviceId);
                }
                handleInitCallbackSuccess(context);
            } else {
                if (this.glogService != null) {
                    this.glogService.i("gsdk_init", "gsdk retry init init account and channel ");
                }
                // Cleared first so the rerun's account answer is allowed to report.
                this.initCallbackDone = false;
                initAccountAndChannel(context);
            }
        } else {
            if (this.glogService != null) {
                this.glogService.e("gsdk_init", "Initializing, please do not repeat initialization", new GLogPathData.Builder("retryInit").setCurrentClass(getClass().getSimpleName()).setCurrentMethod("retryInit").setCurrentLogic("Initializing, please do not repeat initialization").build());
            }
            // handleInitCallbackFail sets initCallbackDone to true and the channel flag to false.
            // Answers still pending from the first run then find the done flag set and report
            // nothing.
            handleInitCallbackFail(-901004, "Initializing, please do not repeat initialization");
        }
    }

    /**
     * Starts account init and turns its answer into the init result. Success needs the
     * home-activity side too, unless the channel is "bsdk". Failure reports at once if nothing has
     * been reported yet.
     */
    private void initAccountAndChannel(final Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "7404fec903f3b3547f68bf5d73d4031d") != null) {
            return;
        }
        if (this.accountService == null) {
            if (this.glogService != null) {
                this.glogService.w("gsdk_account", new GLogPathData.Builder("gsdk_init").setCurrentClass(getClass().getSimpleName()).setCurrentMethod("onActivityResult").setCurrentLogic("iAccountService is null").build());
                return;
            }
            return;
        }
        SdkConfig sdkConfig = this.sdkConfig;
        if (sdkConfig != null) {
            // The start event is sent only with a config; the account call below runs either way.
            EventUtil.sendGsdkInitAccountStart(sdkConfig.channel);
        }
        this.accountService.init(context, new IAccountCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailed(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, "d843bb2aabfe964fdb1735ce6de1e566") != null) {
                    return;
                }
                // The cast assumes the account module passes an Integer or null; null becomes
                // -9999 in handleFailure.
                handleFailure((Integer) obj);
            }

            @Override
            public void onSuccess(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, "0c97f34bf880518cd39f946eba5d9fbf") != null) {
                    return;
                }
                handleSuccess((Integer) obj);
            }

            public void handleSuccess(Integer resultCode) {
                if (PatchProxy.proxy(new Object[]{resultCode}, this, changeQuickRedirect, false, "79dc49e480363fbb5a7cf3c466dcb271") != null) {
                    return;
                }
                // Example: account succeeds first while homeActivityInitSuccess is still null.
                // Channel "bsdk" makes the flag true and success is reported now. For any other
                // channel it stays false, and initOnHomeActivity's success reports later, since
                // accountInitSuccess is now true.
                SdkInitializer.this.accountInitSuccess = true;
                // channel is ready once the home activity init succeeded; "bsdk" needs no home activity init
                SdkInitializer.this.initWrapper.isChannelInitSuccess = (SdkInitializer.this.homeActivityInitSuccess != null && SdkInitializer.this.homeActivityInitSuccess.booleanValue()) || (SdkInitializer.this.homeActivityInitSuccess == null && "bsdk".equals(SdkInitializer.this.sdkConfig.channel));
                if (SdkInitializer.this.glogService != null) {
                    SdkInitializer.this.glogService.w("gsdk_account", new GLogPathData.Builder("gsdk_init").setCurrentClass(getClass().getSimpleName()).setCurrentMethod("initAccountAndChannel").setCurrentLogic("iAccountService.init onSuccess, initWraper.isChannelInitSuccess: " + SdkInitializer.this.initWrapper.isChannelInitSuccess).build());
                }
                if (SdkInitializer.this.initWrapper.isChannelInitSuccess) {
                    if (SdkInitializer.this.glogService != null) {
                        SdkInitializer.this.glogService.e("gsdk_init", "iAccountServiceInit success, isChannelInitSuccess: " + SdkInitializer.this.initWrapper.isChannelInitSuccess);
                    }
                    // Guards against a second report when the home-activity side or a retry
                    // already answered.
                    if (!SdkInitializer.this.initCallbackDone) {
                        if (SdkInitializer.this.glogService != null) {
                            SdkInitializer.this.glogService.e("gsdk_init", "iAccountServiceInit success, handledCallback succes");
                        }
                        SdkInitializer.this.handleInitCallbackSuccess(context);
                        if (SdkInitializer.this.sdkConfig != null) {
                            // The end event with true is sent only when this answer actually
                            // reported success.
                            EventUtil.sendGsdkInitAccountEnd(SdkInitializer.this.sdkConfig.channel, true);
                        }
                    }
                }
            }

            public void handleFailure(Integer resultCode) {
                if (PatchProxy.proxy(new Object[]{resultCode}, this, changeQuickRedirect, false, "07d458b1e8952cb4c6a89bc70a4429e5") != null) {
                    return;
                }
                if (SdkInitializer.this.glogService != null) {
                    SdkInitializer.this.glogService.e("gsdk_init", "iAccountServiceInit fail");
                }
                if (SdkInitializer.this.glogService != null) {
                    SdkInitializer.this.glogService.e("gsdk_account", new GLogPathData.Builder("gsdk_init").setCurrentClass(getClass().getSimpleName()).setCurrentMethod("initAccountAndChannel").setCurrentLogic("iAccountService.init onFailed, code: " + resultCode).build());
                }
                // Once a result is out, a late failure is only logged. accountInitSuccess keeps
                // its old value, because the false is written only inside this guard.
                if (!SdkInitializer.this.initCallbackDone) {
                    if (SdkInitializer.this.glogService != null) {
                        SdkInitializer.this.glogService.e("gsdk_init", "iAccountServiceInit success, handledCallback fail code: " + resultCode);
                    }
                    SdkInitializer.this.accountInitSuccess = false;
                    // A missing code is reported as -9999.
                    int code = resultCode != null ? resultCode.intValue() : -9999;
                    SdkInitializer.this.handleInitCallbackFail(code, "渠道初始化错误.");
                    if (SdkInitializer.this.sdkConfig != null) {
                        EventUtil.sendGsdkInitAccountEnd(SdkInitializer.this.sdkConfig.channel, false);
                    }
                }
            }
        });
    }

    /**
     * Looks up an optional service class by name and calls its lifecycle registration by
     * reflection. Any exception is ignored, so the SDK starts without it. That covers a missing
     * class or method, and also a null service, since invoking an instance method on null throws.
     */
    private void registerHunterLifecycle(Application application) {
        if (PatchProxy.proxy(new Object[]{application}, this, changeQuickRedirect, false, "9460211d69f325c99ad3e9e9a6e4420b") != null) {
            return;
        }
        try {
            Class<?> cls = Class.forName("com.bytedance.ttgame.module.thanos.api.IThanosService");
            Method declaredMethod = cls.getDeclaredMethod("registerHunterLifecycleCallback", Application.class);
            Object service = ModuleManager.INSTANCE.getService(cls);
            declaredMethod.invoke(service, application);
        } catch (Exception unused) {
            // thanos module is optional
        }
    }

    /**
     * Returns false when the privacy service is absent, so init continues. Otherwise the service
     * decides whether this process is the protection process.
     */
    private boolean isPrivacyProcess(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "c98b5f95371197af43e4352f374134a3");
        if (result != null) {
            return (Boolean) result.result;
        }
        IPrivacyService iPrivacyService = ModuleManager.INSTANCE.getService(IPrivacyService.class);
        if (iPrivacyService != null) {
            Timber.e("PrivacyService.class != null");
            return iPrivacyService.isPrivacyProtectionProcess(context);
        }
        Timber.e("PrivacyService.class == null");
        return false;
    }

    /**
     * Runs on executor 3. The deeplink service is reached by reflection and gets the main
     * activity's current Intent, but only while the activity reference still holds an activity.
     * Catching Throwable also covers a missing class, which is logged as the module not being
     * included. The "parseNewIntent" line is logged even when no activity was available.
     */
    private void parseDeeplinkIntent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "36fd7cd1b6e2ae7cbbfc867dbf62a015") != null) {
            return;
        }
        try {
            // deeplink module is optional, so it is called reflectively
            Class<?> cls = Class.forName("com.bytedance.ttgame.module.deeplink.api.IDeeplinkService");
            Method declaredMethod = cls.getDeclaredMethod("parseNewIntent", Intent.class);
            if (this.lifecycleService.getMainActivity() != null && this.lifecycleService.getMainActivity().get() != null) {
                declaredMethod.invoke(ModuleManager.INSTANCE.getService(cls), this.lifecycleService.getMainActivity().get().getIntent());
            }
            if (this.glogService != null) {
                this.glogService.v("deeplink", "parseNewIntent");
            }
        } catch (Throwable unused) {
            if (this.glogService != null) {
                this.glogService.i("deeplink", "未引入deeplink");
            }
        }
    }

    /**
     * Writes appId and channel_op only when no value is cached, so the first stored value stays.
     * device_id is written when absent and overwritten when it differs. Example: cached "A" and
     * new "B" replaces it with "B"; cached "A" and new "A" leaves the cache untouched.
     */
    private void saveCacheInfo(String deviceId) {
        if (PatchProxy.proxy(new Object[]{deviceId}, this, changeQuickRedirect, false, "50c27e22ab2873bfb6b620f015ed68b2") != null) {
            return;
        }
        if (this.cacheService.getString("tt_game", "appId", null) == null) {
            this.cacheService.putString("tt_game", "appId", this.sdkConfig.appId);
            if (this.glogService != null) {
                this.glogService.i("gsdk_init", "save appId to cache thanosrepoName");
            }
        }
        if (this.cacheService.getString("tt_game", "channel_op", null) == null) {
            this.cacheService.putString("tt_game", "channel_op", this.sdkConfig.getChannelOp());
            if (this.glogService != null) {
                this.glogService.i("gsdk_init", "save channel to cache thanosrepoName");
            }
        }
        String cachedDeviceId = this.cacheService.getString("tt_game", "device_id", null);
        if (cachedDeviceId == null) {
            this.cacheService.putString("tt_game", "device_id", deviceId);
            if (this.glogService != null) {
                this.glogService.i("gsdk_init", "save device_id to cache thanosrepoName");
                return;
            }
            return;
        }
        if (!cachedDeviceId.equals(deviceId)) {
            this.cacheService.putString("tt_game", "device_id", deviceId);
            if (this.glogService != null) {
                this.glogService.i("gsdk_init", "change device_id to cache thanosrepoName");
            }
        }
    }

    /**
     * Second half of channel readiness. On success it marks the home activity ready and reports
     * success if account init already succeeded. On failure it reports the module's code and
     * message, unless a result was already sent.
     */
    public void initOnHomeActivity(final Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "47f94953a81c6eaf9d3e76969dd37cb8") != null) {
            return;
        }
        IAccountService iAccountService = this.accountService;
        if (iAccountService == null) {
            if (this.glogService != null) {
                this.glogService.w("gsdk_account", new GLogPathData.Builder("gsdk_init").setCurrentClass(getClass().getSimpleName()).setCurrentMethod("initOnHomeActivity").setCurrentLogic("iAccountService is null").build());
                return;
            }
            return;
        }
        iAccountService.initOnHomeActivity(context, new IAccountCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailed(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, "4699f10218f21813579977a61db140a8") != null) {
                    return;
                }
                // The cast assumes a Pair<Integer, String> or null; null is replaced in
                // handleFailure.
                handleFailure((Pair<Integer, String>) obj);
            }

            @Override
            public void onSuccess(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, "17dc6396fa24374f662387b3a775c445") != null) {
                    return;
                }
                handleSuccess((Pair<Integer, String>) obj);
            }

            public void handleSuccess(Pair<Integer, String> res) {
                if (PatchProxy.proxy(new Object[]{res}, this, changeQuickRedirect, false, "9e53438d53e7104be919ad2add197645") != null) {
                    return;
                }
                if (SdkInitializer.this.glogService != null) {
                    SdkInitializer.this.glogService.d("gsdk_init", "init home activity success");
                    SdkInitializer.this.glogService.d("gsdk_account", new GLogPathData.Builder("gsdk_init").setCurrentClass(getClass().getSimpleName()).setCurrentMethod("initOnHomeActivity").setCurrentLogic("iAccountService.initOnHomeActivity, onSuccess").build());
                }
                SdkInitializer.this.homeActivityInitSuccess = true;
                // If the account answer is still pending (null), this stays false. The account
                // success handler then finds homeActivityInitSuccess true and reports.
                SdkInitializer.this.initWrapper.isChannelInitSuccess = SdkInitializer.this.accountInitSuccess != null && SdkInitializer.this.accountInitSuccess.booleanValue();
                if (SdkInitializer.this.glogService != null) {
                    SdkInitializer.this.glogService.e("gsdk_init", "init home activit success, isChannelInitSuccess: " + SdkInitializer.this.initWrapper.isChannelInitSuccess);
                }
                if (SdkInitializer.this.initWrapper.isChannelInitSuccess && !SdkInitializer.this.initCallbackDone) {
                    if (SdkInitializer.this.glogService != null) {
                        SdkInitializer.this.glogService.e("gsdk_init", "init home activity success callback");
                    }
                    SdkInitializer.this.handleInitCallbackSuccess(context);
                }
            }

            public void handleFailure(Pair<Integer, String> errorPair) {
                if (PatchProxy.proxy(new Object[]{errorPair}, this, changeQuickRedirect, false, "270a827fcff27c088c228becfed9d2b2") != null) {
                    return;
                }
                if (SdkInitializer.this.glogService != null) {
                    SdkInitializer.this.glogService.e("gsdk_init", "init home activity fail");
                }
                // A late failure after a result was sent is only logged; homeActivityInitSuccess
                // keeps its old value.
                if (!SdkInitializer.this.initCallbackDone) {
                    if (SdkInitializer.this.glogService != null) {
                        SdkInitializer.this.glogService.e("gsdk_init", "init home activity fail callback");
                    }
                    SdkInitializer.this.homeActivityInitSuccess = false;
                    // A missing pair is reported as -99999 with "Unknown Error".
                    if (errorPair == null) {
                        errorPair = new Pair<>(-99999, "Unknown Error");
                    }
                    SdkInitializer.this.handleInitCallbackFail(errorPair.first.intValue(), errorPair.second);
                }
            }
        });
    }

    /**
     * Starts the device-id fetch once. localDidLoaded records whether a server device id was
     * already present before the fetch. The success handler hops to the main thread and acts only
     * on a non-empty did; a failure is only logged. Because didRequesting stays true, this class
     * never fetches again.
     */
    private void initDid(final Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "f2256f0da305fc52e8b128365b2a4e82") != null) {
            return;
        }
        if (this.didRequesting.compareAndSet(false, true)) {
            if (this.glogService != null) {
                this.glogService.i("gsdk_init", "start initDid()");
            }
            localDidLoaded = !TextUtils.isEmpty(TeaAgent.getServerDeviceId());
            ICallback iCallback = new ICallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFailed(Object obj) {
                    if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, "23dac8321f48015b710d303dae206464") != null) {
                        return;
                    }
                    handleFailure((SdkEngineCallback) obj);
                }

                @Override
                public void onSuccess(Object obj) {
                    if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, "f028ee6fecd0c3c291754b9f32206745") != null) {
                        return;
                    }
                    handleSuccess((SdkEngineCallback) obj);
                }

                public void handleSuccess(final SdkEngineCallback res) {
                    if (PatchProxy.proxy(new Object[]{res}, this, changeQuickRedirect, false, "98cf36632eee5629dcde539225453cbd") != null) {
                        return;
                    }
                    SdkInitializer.this.mainHandler.post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "708d28acae43a9ab9614dbb26860abf4") != null) {
                                return;
                            }
                            if (res != null && !TextUtils.isEmpty(res.did)) {
                                if (SdkInitializer.this.glogService != null) {
                                    SdkInitializer.this.glogService.i("gsdk_init", "initdid success", new GLogPathData.Builder("initDid").setCurrentClass(getClass().getSimpleName()).setCurrentMethod("initDid").setCurrentLogic("initdid success").build());
                                }
                                // Remote patches are fetched only in the main process; the other
                                // did-ready steps run in every process that gets here.
                                if (ProcessUtils.isInMainProcess(context)) {
                                    FrankiePatchManager.fetchRemotePatch();
                                }
                                DeviceInitHelper.init(context);
                                // Runs on the main thread after the did is known; cloudInfoLoaded
                                // keeps repeat calls from requesting again.
                                SdkInitializer.this.loadCloudInfoAfterDidReady();
                                ISecureService iSecureService = ModuleManager.INSTANCE.getService(ISecureService.class);
                                if (iSecureService != null) {
                                    // Both ids are read from TeaAgent at this moment, not taken
                                    // from res.
                                    iSecureService.setParams(TeaAgent.getServerDeviceId(), TeaAgent.getInstallId());
                                }
                                // Cache entries are saved only when the config has an appId.
                                if (SdkInitializer.this.sdkConfig.appId != null) {
                                    SdkInitializer.this.saveCacheInfo(res.did);
                                }
                            }
                        }
                    });
                }

                public void handleFailure(SdkEngineCallback res) {
                    if (PatchProxy.proxy(new Object[]{res}, this, changeQuickRedirect, false, "78c3a84f099598ff854e0e3372140d7e") != null) {
                        return;
                    }
                    if (SdkInitializer.this.glogService != null) {
                        SdkInitializer.this.glogService.i("gsdk_init", "initdid fail");
                    }
                }
            };
            if (this.glogService != null) {
                this.glogService.d("gsdk_init", "开始拉取did");
            }
            InitTracer.instance.fetchDid(context, iCallback);
        }
    }

    /**
     * Requests cloud info at most once. The cloud service's request state must move from 1 to 2
     * for the load to start. cloudInfoLoaded becomes true even when that swap fails, but stays
     * false while the service is absent, so a later call can still try.
     */
    private void loadCloudInfoAfterDidReady() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b6ea89c2c52bb0a346b3ea2be5bfa359") != null) {
            return;
        }
        if (!this.cloudInfoLoaded) {
            ICloudService iCloudService = ModuleManager.INSTANCE.getService(ICloudService.class);
            if (iCloudService != null) {
                if (iCloudService.compareAndSetRequestState(1, 2)) {
                    DebugLog.debug("gsdk_request_cloud", "loadCloudInfoAfterDidReady");
                    iCloudService.loadCloudInfo();
                }
                this.cloudInfoLoaded = true;
            }
        }
    }

    /**
     * Order matters: the channel flag is set, then the callback gets a result built from the
     * current device id, then the status is logged and traced. initCallbackDone is set only after
     * onSuccess returns.
     */
    private void handleInitCallbackSuccess(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "7208176a7c2265b1bc253aa80a14fba0") != null) {
            return;
        }
        this.initWrapper.isChannelInitSuccess = true;
        InitResult sucInitResult = InitResultUtils.getSucInitResult(getDeviceId(context));
        this.initCallback.onSuccess(sucInitResult);
        // Status 0 marks success in the monitor log.
        monitorInitStatus("init success", 0);
        InitTracer.instance.trace(0, "success", false);
        this.initCallbackDone = true;
        if (this.glogService != null) {
            this.glogService.i("gsdk_init", new GLogPathData.Builder("handleInitCallbackSuccess").setCurrentClass(getClass().getSimpleName()).setCurrentMethod("handleInitCallbackSuccess").setCurrentLogic("success").build());
        }
    }

    /**
     * Clears the channel flag, sends a GSDKError with the code and message, and logs status 1 plus
     * a failure event. It then marks the result as sent, which also stops later answers from
     * reporting.
     */
    private void handleInitCallbackFail(int code, String message) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, "6655a7ff91f400b7dcbaf252acc9eda6") != null) {
            return;
        }
        this.initWrapper.isChannelInitSuccess = false;
        this.initCallback.onFailed(new GSDKError(code, message));
        monitorInitStatus("init fail", 1);
        // The code is sent as a string, for example -901004 becomes "-901004".
        EventUtil.sendGsdkIntializationFail(code + "", message);
        this.initCallbackDone = true;
        if (this.glogService != null) {
            this.glogService.e("gsdk_init", new GLogPathData.Builder("handleInitCallbackFail").setCurrentClass(getClass().getSimpleName()).setCurrentMethod("handleInitCallbackFail").setErrorCode("1").build());
        }
    }

    /**
     * Builds a JSON object with status (0 success, 1 failure) and the message. A JSON error is
     * only printed, so monitoring never interrupts init.
     */
    private void monitorInitStatus(String errorMsg, int status) {
        if (PatchProxy.proxy(new Object[]{errorMsg, new Integer(status)}, this, changeQuickRedirect, false, "5e6a17763a198e81917246b2b6cd1edb") != null) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("status", status);
            json.put("error_msg", errorMsg);
            reportMonitorLog(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The same JSON is also given to the sdk monitor log service under the same key, when that
     * service exists.
     */
    private void reportMonitorLog(JSONObject json) {
        if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, "67eac37a6b1e83a284eb894dcd77ecdf") != null) {
            return;
        }
        com.bytedance.framwork.core.monitor.d.a("game_debug_monitor", json);
        ISdkMonitorLogService iSdkMonitorLogService = ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class);
        if (iSdkMonitorLogService != null) {
            iSdkMonitorLogService.monitorCommonLog("game_debug_monitor", json);
        }
    }
}
