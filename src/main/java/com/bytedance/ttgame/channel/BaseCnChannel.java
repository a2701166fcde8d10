/*
 * Brings the SDK up in two phases, then serves the game's API calls by forwarding each one to a
 * service module. The attach phase, performInitAfterAttachBaseContext, parses config and starts
 * tracing, logging, patching and lifecycle modules, and it can stop early at the privacy gates.
 * The later init call runs either SdkInitializer or performInit, which starts networking, routing,
 * the did request, storage, account and pay. A success reaches the game's InitCallback only once
 * both initWraper flags are true: the did callback sets the did half, and the account and
 * home-activity callbacks set the channel half. The config field, filled by initSdkCoreData, is
 * read by most getters, so initAfterAttachBaseContext must run before them.
 */
package com.bytedance.ttgame.channel;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.CookieSyncManager;

import androidx.core.content.ContextCompat;
import com.bytedance.lynx.webview.TTWebSdk;
import com.bytedance.ttgame.channel.utils.DebugSdkUtils;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.core.coredata.SdkCoreData;
import com.bytedance.ttgame.core.init.ConfigParserCommon;
import com.bytedance.ttgame.core.init.CoreModuleIniter;
import com.bytedance.ttgame.core.init.InitWraper;
import com.bytedance.ttgame.core.init.MainActivityTaskLifecycleCallback;
import com.bytedance.ttgame.core.scheduler.RaceExecutor;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.library.boot_manager.BootManager;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.constant.RocketConstant;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.cache.ICacheService;
import com.bytedance.ttgame.main.internal.lifecycle.ILifecycleService;
import com.bytedance.ttgame.main.internal.log.IGLogService;
import com.bytedance.ttgame.main.internal.log.LogManager;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.compliance.api.antiaddiction.IAntiAddictionService;
import com.bytedance.ttgame.module.compliance.api.protocol.IProtocolService;
import com.bytedance.ttgame.module.compliance.api.realname.IRealNameService;
import com.bytedance.ttgame.module.godzilla.api.IGodzillaService;
import com.bytedance.ttgame.module.monitor.api.IMonitorService;
import com.bytedance.ttgame.module.pay.api.IPayService;
import com.bytedance.ttgame.rocketapi.IRocketCnApi;
import com.bytedance.ttgame.rocketapi.account.IAccountService;
import com.bytedance.ttgame.rocketapi.callback.DeepLinkUrlCallback;
import com.bytedance.ttgame.rocketapi.callback.InitCallback;
import com.bytedance.ttgame.sdk.module.skin.SkinManager;
import com.bytedance.ttgame.sdk.module.skin.constants.SkinConfig;
import com.bytedance.ttgame.sdk.module.ui.NBDialogManagerKt;
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import gsdk.impl.main.DEFAULT.BasePage;
import gsdk.impl.main.DEFAULT.ComponentInfoLoader;
import gsdk.impl.main.DEFAULT.SubModuleLauncher;
import gsdk.impl.main.DEFAULT.DeviceInitHelper;
import gsdk.impl.main.DEFAULT.InitTracer;
import gsdk.impl.main.DEFAULT.SdkInitializer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Window;
import android.view.WindowManager;
import com.bumptech.glide.request.target.ViewTarget;
import com.bytedance.framwork.core.monitor.MonitorReporter;
import com.bytedance.frankie.SoFileProvider;
import com.bytedance.router.RouterInitializer;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.channel.broadcast.Manager;
import com.bytedance.ttgame.channel.debugflag.DebugFlagManager;
import com.bytedance.ttgame.channel.utils.DebugSwitchInfo;
import com.bytedance.ttgame.channel.utils.PermissionUserActionHelper;
import com.bytedance.ttgame.channel.utils.RouterUtil;
import com.bytedance.ttgame.core.applog.ApplogUtils;
import com.bytedance.ttgame.core.init.InitResultUtils;
import com.bytedance.ttgame.core.init.SdkEngineCallback;
import com.bytedance.ttgame.core.monitor.MonitorManager;
import com.bytedance.ttgame.core.net.MelveRenUtil;
import com.bytedance.ttgame.core.net.TTRetrofitFactory;
import com.bytedance.ttgame.core.scheduler.SchedulerService;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.util.CustomToast;
import com.bytedance.ttgame.main.R;
import com.bytedance.ttgame.main.event.IEventService;
import com.bytedance.ttgame.main.internal.CoreDataModel;
import com.bytedance.ttgame.main.internal.init.MainThreadMessageOptimizer;
import com.bytedance.ttgame.main.internal.log.GLogPathData;
import com.bytedance.ttgame.main.internal.log.IGLogUploadCallback;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import com.bytedance.ttgame.module.bridge.base.WebMainBridgeModule;
import com.bytedance.ttgame.module.cloud.api.ICloudService;
import com.bytedance.ttgame.module.compliance.api.privacy.IPrivacyService;
import com.bytedance.ttgame.module.compliance.api.realname.IRealNameCallback;
import com.bytedance.ttgame.module.compliance.api.realname.pojo.IRealVerifyListener;
import com.bytedance.ttgame.module.compliance.api.realname.pojo.RealNameResult;
import com.bytedance.ttgame.module.compliance.api.realname.pojo.RealNameUserInfoResult;
import com.bytedance.ttgame.module.compress.api.ICompressService;
import com.bytedance.ttgame.module.database.api.IDatabaseService;
import com.bytedance.ttgame.module.gameprotect.api.ISecureEmulatorCallback;
import com.bytedance.ttgame.module.gameprotect.api.ISecureService;
import com.bytedance.ttgame.module.loccom.impl.LocationCommon;
import com.bytedance.ttgame.module.webview.api.IWebViewService;
import com.bytedance.ttgame.rocketapi.account.BsdkUserInfoContext;
import com.bytedance.ttgame.rocketapi.account.CpUploadInfo;
import com.bytedance.ttgame.rocketapi.account.ExchangeTokenResponse;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.IAccountStatusChangeListener;
import com.bytedance.ttgame.rocketapi.account.IExitCallback;
import com.bytedance.ttgame.rocketapi.account.ILoginInfoCallback;
import com.bytedance.ttgame.rocketapi.account.IQRCodeLoginCallback;
import com.bytedance.ttgame.rocketapi.account.IndependentAccountResult;
import com.bytedance.ttgame.rocketapi.account.LatestUserInfo;
import com.bytedance.ttgame.rocketapi.account.ReleaseResult;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.rocketapi.callback.GSDKDeviceInfoUpdateCallback;
import com.bytedance.ttgame.rocketapi.callback.IEmulatorCallback;
import com.bytedance.ttgame.rocketapi.callback.InitResult;
import com.bytedance.ttgame.rocketapi.callback.StateChangedCallback;
import com.bytedance.ttgame.rocketapi.pay.IPayCallback;
import com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams;
import com.bytedance.ttgame.rocketapi.pay.RocketGoods;
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;
import com.bytedance.ttgame.rocketapi.pay.RocketPayResult;
import com.bytedance.ttgame.rocketapi.privacy.IPermissionReqListener;
import com.bytedance.ttgame.sdk.module.account.pojo.ProtocolAddressData;
import com.bytedance.ttgame.sdk.module.utils.AppInfoUtil;
import com.ss.android.common.applog.NetUtil;
import com.ss.android.common.applog.TeaAgent;
import gsdk.impl.main.DEFAULT.AccountInitHelper;
import com.bytedance.ttgame.core.init.InitTimerUtils;
import gsdk.impl.main.DEFAULT.DebugLog;
import gsdk.impl.main.DEFAULT.DeviceInfoFetcher;
import gsdk.impl.main.DEFAULT.NetStateManager;
import gsdk.impl.main.DEFAULT.PermissionStateHelper;
import gsdk.impl.main.DEFAULT.SubProcessGuard;
import gsdk.impl.main.DEFAULT.TTWebViewManager;
import java.lang.reflect.Method;
import java.util.Objects;
import timber.log.Timber;

// IRocketCnApi implementation that forwards calls to the account, event, monitor and log services,
// plus trim sub-process handling. Every API call is reported to the module API monitor.
/**
 * Channel entry point for the CN SDK. performInit brings up networking, did, storage, account and
 * pay modules in a fixed order and reports the outcome through InitCallback.
 *
 * Base IRocketCnApi implementation for the CN channel. Each method first offers the call to
 * PatchProxy, and a non-null result means a patch handled it, so the body below is skipped. Public
 * API methods are bracketed by moduleApiMonitor enter and exit calls that carry identical
 * descriptor strings.
 *
 * This is the CN channel entry point. Account calls are forwarded to IAccountService, and each
 * public API is bracketed by moduleApiMonitor enter/exit calls whose strings name this method's
 * interface, class, parameter types and return type.
 *
 * Every public API method brackets its work with moduleApiMonitor.onApiEnter and onApiExit using
 * identical arguments: module key, interface name, class name, method name, parameter type names
 * and return type name. Keep both calls in step when a signature changes. onApiExit comes after
 * the delegate call, so it is recorded only when the delegate returns normally.
 *
 * Exposes the domestic channel API by delegating each call to Manager, DebugFlagManager,
 * DebugSwitchInfo or the account service. Every method follows the same order: patch check first,
 * then monitor enter, the delegated call, and monitor exit.
 *
 * Cn channel entry point. Each public method first offers the call to PatchProxy, then wraps one
 * delegate call between moduleApiMonitor.onApiEnter and onApiExit. The two monitor calls sit
 * outside any try/finally, so if the delegate throws, onApiExit is not reached for that call.
 *
 * Channel implementation of IRocketCnApi. Each method brackets its work with onApiEnter and
 * onApiExit on moduleApiMonitor, passing the same module, interface, class, method, parameter-type
 * and return-type strings to both. Keep these strings in step with the signature when a method
 * changes.
 */
public class BaseCnChannel implements IRocketCnApi {

    /**
     * Log tag for init messages, protected so subclasses log under the same tag. Several calls in
     * this class pass the literal "gsdk_init" directly, so changing this value moves only the
     * entries that use the constant.
     */
    protected static final String GSDK_INIT_TAG = "gsdk_init";
    private static final String GSDK_TOUTIAO_CHANEL = "bsdk";

    /**
     * Hook passed to every PatchProxy.proxy call below. When it routes a method elsewhere, that
     * method's body, including its monitor enter and exit calls, does not run.
     *
     * The patch proxy reads this field on every call. Each patchable class, including the
     * anonymous Runnable below, declares its own copy.
     *
     * Static hook read by every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Route table handed to RouterInitializer.init in the main-process branch of performInit.
     * "//gmrn" and "//rnpage" map to the same class, as do "//gmrn_u" and "//rnpage_u", so two
     * routes can open one screen. The double-brace form builds an anonymous HashMap subclass once,
     * when the class loads.
     */
    private static Map<String, String> routerMap = new HashMap<String, String>() {{
        put("//gmrn", "com.bytedance.react.framework.GReactNativeActivity");
        put("//bt.InviteBind/InviteBind", "com.bytedance.ttgame.module.rn.smartrouter.InviteBindMgr");
        put("//rnpage", "com.bytedance.react.framework.GReactNativeActivity");
        put("//rnpage_p", "com.bytedance.react.framework.GReactNativeActivityPortrait");
        put("//rnpage_u", "com.bytedance.react.framework.GReactNativeActivityUn");
        put("//gmrn_u", "com.bytedance.react.framework.GReactNativeActivityUn");
    }};

    /**
     * Overrides from setSDKConfig. This is the caller's map itself, so any later edits the caller
     * makes are picked up the next time initSdkCoreData merges it. A null or empty map leaves the
     * parsed config untouched.
     */
    private Map<String, Object> mSDKConfigMap;
    /**
     * Receiver for view-intent URIs, set by setDeepLinkUrlCallback. handleIntent drops matching
     * intents while this is null.
     */
    private DeepLinkUrlCallback mDeepLinkUrlCallback;
    /**
     * Set as the very first step of performInitAfterAttachBaseContext, before any gate can return,
     * so setSDKConfig, isUnderTrimSubProcess and getComponentVersion have a context even after an
     * early exit.
     */
    private Context mContext;
    /**
     * Replaced each time initSdkCoreData runs, once in the attach phase and again on each
     * setSDKConfig after attach. It stays null until the attach phase, and most getters
     * dereference it without a check.
     */
    protected ConfigParserCommon.Config config;
    /**
     * The game's init callback. Only the main-process branch of performInit assigns it, after the
     * private-permission check passes. The did callbacks return early while it is null, and the
     * home-activity callbacks call it directly.
     */
    protected InitCallback initCallback;
    /**
     * Built lazily on the first getComponentVersion call, from mContext as it stands at that
     * moment.
     */
    private ComponentInfoLoader mComponentInfoManager;

    /****************************RealName****************************/
    private IRealNameService realNameService;

    /****************************Account****************************/
    private IAccountService accountService;

    /****************************Compliance****************************/
    private IProtocolService protocolService;

    /**
     * One monitor per instance, final so that every onApiEnter reaches the same object as its
     * matching onApiExit.
     *
     * The enter and exit calls in a method pass identical arguments. If a delegated call throws,
     * the matching onApiExit is never reached.
     *
     * One monitor per channel instance. Every method reports to it in enter and exit pairs.
     *
     * One monitor per channel instance, shared by all API methods.
     */
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();
    /**
     * Holds the two halves of init success, isChannelInitSuccess and isDidInitSuccess. The
     * account, did and home-activity callbacks write them, and clearInitWraper resets both after a
     * failure so that a retry must set both again.
     */
    protected InitWraper initWraper = new InitWraper();

    /**
     * Looked up in the attach phase and may stay null. pay, queryGoods, onActivityResultForCurrent
     * and performInit each check it, and they log a warning rather than call it when it is null.
     */
    private IPayService payService;
    /**
     * Bound to the main looper when the instance is built. The did callbacks post through it, so
     * their updates to initWraper and sIsInitializing, and their calls to initCallback, run on the
     * main thread whatever thread reports the did.
     */
    protected Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * 记录第一次初始化的结果。
     *
     * Null until the account result arrives; true or false afterwards.
     *
     * null means no result yet; true and false are the reported outcomes, which is why Boolean is
     * used and not boolean.
     */
    private Boolean firstInitResult = null;
    /**
     * 记录首页初始化的结果
     *
     * Null means no value is known; the account success handler treats null differently for the
     * "bsdk" channel.
     */
    private Boolean initOnHomeResult = null;
    /**
     * Set once a success has been reported for the "bsdk" channel by the did path or afterInitSuc.
     * The home-activity success handler checks it so that this channel does not receive a second
     * onSuccess.
     */
    private boolean hasSuccessForToutiao = false;
    /**
     * 控制init主流程只走一次
     *
     * Set only as the last step of a performInit that runs to the end, so repeated calls take the
     * early-result path below.
     */
    private volatile boolean sIsInitialized = false;
    /**
     * 是否正在初始化中
     *
     * Set on entry and cleared only where a result is handed to the callback.
     *
     * Set while an init is pending and cleared by whichever main-thread outcome answers the game.
     * Volatile so a write from any thread is seen by those callbacks.
     *
     * Volatile because the account callbacks that clear it can run on a thread other than the
     * caller's.
     */
    private volatile boolean sIsInitializing = false;

    /**
     * 当前是否已经请求了云控
     *
     * Guards initDid so the did is requested only once.
     */
    private final AtomicBoolean didRequesting = new AtomicBoolean(false);

    /**
     * Looked up in the attach phase. performInit calls afterSdkInitialized and getMainActivity on
     * it, and parseNewIntent reads the main activity through the reference it returns, whose get()
     * may give null.
     */
    private ILifecycleService lifecycleService = null;

    /**
     * May be null; each use in this class checks it first.
     *
     * May stay null. Only isAnomalous uses it, and it checks for null first.
     */
    protected IGLogService iGLogService;
    /**
     * Turns true only after the attach phase has joined its parallel work at RaceExecutor.wait. It
     * is set before the privacy gates, so it stays true even when a gate stops the attach phase.
     * setSDKConfig re-parses config only while this is true.
     */
    private boolean mAttachedBaseContext = false;
    /**
     * Shared cache handle. optTTWebviewInitIndependent and performInit fetch it only if null,
     * while calLaunchCount reassigns it on every main-process call. trySaveInfoForThanos looks the
     * cache up on its own instead.
     */
    private ICacheService cacheService = null;
    /**
     * Cold-start count from calLaunchCount. It is 0 outside the main process or when no cache
     * service exists. It goes to SdkInitializer and into the init-start event.
     */
    private int launchCount = 0;
    /**
     * Computed once in the attach phase. Its default of false means that a performInit run without
     * the attach phase takes the non-main branch and never stores initCallback.
     */
    private boolean isInMainProcess = false;
    /**
     * Set true once a cloud service exists in loadCloudInfoAfterDidReady, whether or not its state
     * change succeeded, so later did results never try again.
     */
    private boolean hasRequestCloud = false;

    //for gsdk ttwebview init independent
    private boolean gsdkTtwebviewInitIndependent = false;


    /**
     * Stores the override map. If the attach phase has already passed, it re-parses config at once
     * and re-applies it to the tracer. Otherwise the map is merged when
     * performInitAfterAttachBaseContext calls initSdkCoreData, so calling this before or after
     * attach both take effect.
     */
    @Override
    public void setSDKConfig(Map<String, Object> map) {

        if (PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, "dffb6740e83c8ec30a7183eed07c36bc") != null) {
            return ;
        }

        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "setSDKConfig", new String[] { "java.util.Map" }, "void");
        mSDKConfigMap = map;

        // Before attach, mContext may still be null and the tracer not yet begun, so the re-parse
        // waits for the attach phase to merge the map itself.
        if (mAttachedBaseContext) {
            initSdkCoreData(mContext);
            InitTracer.instance.applyConfig(mContext);
        }

        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "setSDKConfig", new String[] { "java.util.Map" }, "void");

    }

    /**
     * Reads the config held by the main internal service, not this class's config field. init,
     * initOnHomeActivity and isDRNoneBlockOpEnable read deviceRegisterOptimization from it to
     * choose their path.
     */
    @Override
    public SdkConfig getSDKConfig() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "15a48737840534d1cf9cacc653316de0");
        if (result != null) {
            return (SdkConfig) result.result;
        }

        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getSDKConfig", new String[] {  }, "com.bytedance.ttgame.core.SdkConfig");

        // The service is dereferenced directly, so it must already be registered with
        // ModuleManager when this is called.
        SdkConfig config = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig();

        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getSDKConfig", new String[] {  }, "com.bytedance.ttgame.core.SdkConfig");

        return config;
    }

    /**
     * Returns the download-source tag that the main internal service reports. The tag is not
     * cached here.
     */
    @Override
    public String getDownloadSource() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "a5c2405b83bb454181b92f371f12e1fd");
        if (result != null) {
            return (String) result.result;
        }

        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getDownloadSource", new String[] {  }, "java.lang.String");

        String tag = ModuleManager.INSTANCE.getService(IMainInternalService.class).getDownloadSource();

        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getDownloadSource", new String[] {  }, "java.lang.String");

        return tag;
    }

    /**
     * Records the application start time, prepares and loads the force patch, and then runs the
     * attach phase. The patch calls come first so that any patch they install is in place before
     * the rest of init runs.
     */
    @Override
    public void initAfterAttachBaseContext(Context app) {

        if (PatchProxy.proxy(new Object[]{app}, this, changeQuickRedirect, false, "182f651231f5877695adee10b2e3fb9a") != null) {
            return ;
        }

        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "initAfterAttachBaseContext", new String[] { "android.content.Context" }, "void");

        if (ProcessUtils.isInMainProcess(app)) {
            // 0 means no start time has been stored yet. Only the first main-process call records
            // one, so getApplicationStartTime keeps reporting the earliest attach.
            if (RocketConstant.INSTANCE.getApplicationStartTime() == 0) {
                RocketConstant.INSTANCE.setApplicationStartTime(System.currentTimeMillis());
                Log.d(GSDK_INIT_TAG, "initAfterAttachBaseContext: applicationStartTime" + System.currentTimeMillis());
            }
        }

        // Preset patch preparation runs before the force-patch load.
        // performInitAfterAttachBaseContext later calls checkForcePatch on the same manager.
        FrankiePatchManager.preparePresetPatch(app);
        FrankiePatchManager.loadForcePatch(app);
        performInitAfterAttachBaseContext(app);

        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "initAfterAttachBaseContext", new String[] { "android.content.Context" }, "void");

    }

    /**
     * Attach-phase setup, usually reached through initAfterAttachBaseContext. The steps run in
     * order: config, tracer, skin, a parallel init task, logging, patch, submodules, service
     * lookups and lifecycle callbacks, then a join, then the privacy gates, then work for the main
     * process and the thanos hunter process. Any exception is caught and logged, and the tracer is
     * finished afterwards. The early returns for the privacy process and for independent web view
     * init skip that finish and leave mAttachedBaseContext false.
     */
    public void performInitAfterAttachBaseContext(Context app) {

        if (PatchProxy.proxy(new Object[]{app}, this, changeQuickRedirect, false, "3856a5ca5972163772d2d04c99c9db70") != null) {
            return ;
        }

        // Assigned outside the try, so the context is kept even when a later step throws.
        mContext = app;
        try {
            isInMainProcess = ProcessUtils.isInMainProcess(app);
            InitTracer.instance.begin(app);
            // 为ModuleManager提供context数据
            ModuleManager.INSTANCE.setAppContext(app);
            initSdkCoreData(app);
            // Depends on the config that initSdkCoreData has just parsed, so the two lines cannot
            // swap.
            ModuleManager.INSTANCE.setDebug(config.sdkConfig.mIsDebug);
            InitTracer.instance.onConfigReady(app.getApplicationContext());
            // Each attach in the main process raises the stored launch count by one, so calling
            // this method twice counts two launches.
            launchCount = calLaunchCount(app, isInMainProcess);
            SkinManager.INSTANCE.init(app);
            // 读取皮肤配置
            String skinColor = SpUtil.getSharedPreferences("skin", app);
            // Red is chosen when either the persisted "skin" preference or the raw config "skin"
            // entry says "red". In every other case SkinConfig.color is left as it was.
            if ("red".equals(skinColor) || "red".equals(config.sdkConfig.rawConfig.optString("skin"))) {
                SkinConfig.color = "red";
            }

            // The flag is read from the shared cache before the gate below, because that gate
            // needs both the flag and TTWebSdk's own answer.
            gsdkTtwebviewInitIndependent = optTTWebviewInitIndependent();
            //如果不需要初始化
            if (isPrivacyProtectionProcess(app) || (gsdkTtwebviewInitIndependent && TTWebSdk.needInitIndependent(app))) {
                // Returning here skips the parallel task, the join and InitTracer.finish, and
                // leaves mAttachedBaseContext false.
                return ;
            }
            // 并行初始化，稍后等待完成
            CountDownLatch countDownLatch = RaceExecutor.start(() -> {
                if (PatchProxy.proxy(new Object[]{app}, this, changeQuickRedirect, false, "517a2649ed7050cc12d8ab20f768e200") != null) {
                    return ;
                }
                // Runs on the worker thread with the same app context and sdkConfig that the main
                // thread is using.
                InitTracer.instance.initAsync(app, config.sdkConfig); //放入线程池
            });
            // prepare, setEnvironment, applyConfig and start run in this order, so the environment
            // is set before the tracer applies config and starts.
            InitTracer.instance.prepare(app.getApplicationContext());
            //env初始化
            DebugSdkUtils.setEnvironment(config.sdkConfig, app);
            InitTracer.instance.applyConfig(app.getApplicationContext());
            InitTracer.instance.start();

            // 初始化LogManager
            LogManager.INSTANCE.init(app);
            // iGLogService is assigned only here, after LogManager.init. Log calls made earlier,
            // such as the one in the first initSdkCoreData, find it null and skip logging.
            iGLogService = ModuleManager.INSTANCE.getService(IGLogService.class);

            CoreModuleIniter.INSTANCE.initEventService();
            DeviceInitHelper.init(app);

            // Frankie 热更工具初始化
            initPatch(app);

            //初始化godzilla
            SubModuleLauncher.INSTANCE.initSubModule("godzilla", app, config.sdkConfig);

            // These lookups can return null when a module is absent. Later code checks some of
            // them, such as payService and lifecycleService here, before use.
            accountService = ModuleManager.INSTANCE.getService(IAccountService.class);
            payService = ModuleManager.INSTANCE.getService(IPayService.class);
            protocolService = ModuleManager.INSTANCE.getService(IProtocolService.class);
            realNameService = ModuleManager.INSTANCE.getService(IRealNameService.class);
            lifecycleService = ModuleManager.INSTANCE.getService(ILifecycleService.class);
            // MainActivityTaskLifecycleCallback is registered before LifecycleCallback, so it sees
            // each activity event first if the service calls them in registration order.
            if (lifecycleService != null) {
                lifecycleService.init(app, config.sdkConfig, false);
                lifecycleService.registerActivityLifecycleCallbacks(new MainActivityTaskLifecycleCallback());
                lifecycleService.registerActivityLifecycleCallbacks(new LifecycleCallback(config.sdkConfig));
            }

            // The service is fetched twice, once for the null check and once for init. Each lookup
            // goes through ModuleManager.
            if (ModuleManager.INSTANCE.getService(IAntiAddictionService.class) != null) {
                ModuleManager.INSTANCE.getService(IAntiAddictionService.class).init();
            }

            // The launch trace starts only when openLaunchTrace is set in the config.
            if (config.sdkConfig != null && config.sdkConfig.openLaunchTrace) {
                ModuleManager.INSTANCE.getService(IMonitorService.class).startTrace();
            }

            // The cast requires the attach context to be the Application object.
            BasePage.init((Application) app);

            // Blocks until the parallel initAsync task counts down the latch. Trigger 8 and the
            // attached flag come after it, so they are set only once that work is done.
            RaceExecutor.wait(countDownLatch);
            BootManager.getInstance().onTrigger(8);
            // Set before the privacy gates, so setSDKConfig can re-parse config even when a gate
            // below stops the attach phase.
            mAttachedBaseContext = true;
            NBDialogManagerKt.setScreenOrien(ModuleManager.INSTANCE.getService(IMainInternalService.class)
                    .getSdkConfig().screenOrientation);

            // 如果设置了同意个人信息保护主指引才能发起初始化
            if (config.sdkConfig.isNeedPrivacyProtection) {
                // isAgreedPrivacyProtection returns true when no privacy service exists, so this
                // gate stops init only if a privacy service reports no agreement. Returning here
                // skips setLoginId, the force-patch check, trigger 32 and the godzilla start.
                if (!isAgreedPrivacyProtection()) {
                    if (iGLogService != null) {
                        iGLogService.e(GSDK_INIT_TAG, "initAfterAttachBaseContext 用户未同意个人信息保护主指引对话框,初始化失败。");
                    }
                    InitTracer.instance.finish(isInMainProcess);
                    return;
                }
            }
            // 如果是私有化, 并且没有权限, 也阻止后续初始化。
            if (config.sdkConfig.isPrivate && isNeedPrivateVerify()
                    && !SpUtil.getSharedPreferences("policy_agree", SdkCoreData.appContext, false)
                    && ContextCompat.checkSelfPermission(SdkCoreData.appContext, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                // All four conditions must hold for init to stop: a private build, the privacy
                // service asks for verification, no stored "policy_agree", and READ_PHONE_STATE
                // not granted. For example, granting the permission alone is enough to let init
                // continue.
                if (iGLogService != null) {
                    iGLogService.e(GSDK_INIT_TAG, "initAfterAttachBaseContext 用户未同意动态权限,初始化失败。");
                }
                InitTracer.instance.finish(isInMainProcess);
                return;
            }
            // 在主进程去设置 自有账号id
            if (isInMainProcess) {
                // The login id is set only in the main process, and the tracer is told the main
                // process is ready at the same point.
                ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginId();
                InitTracer.instance.onMainProcessReady(isInMainProcess);
            }

            // Force patches are checked here and again at the start of the non-repeat path of
            // performInit.
            FrankiePatchManager.checkForcePatch(app);

            // CookieSyncManager must be created on API 18 and below before cookies are synced;
            // later levels manage cookie sync without it.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                CookieSyncManager.createInstance(app);
            }

            // Trigger 32 is also fired by performInit, so handlers bound to it can see it twice in
            // one launch.
            BootManager.getInstance().onTrigger(32);

            // Godzilla is started here on the calling thread. performInit starts it again on an
            // executor thread.
            ModuleManager.INSTANCE.getService(IGodzillaService.class).start();
            // A thanos hunter process gets networking and thanos init here. Failures inside are
            // logged and swallowed so that the attach phase still reaches its end.
            if (ProcessUtils.isInThanosHunterProcess(app)) {
                if (iGLogService != null) {
                    iGLogService.i("gsdk_thanos", "init thanos hunter LogManager & npth");
                }
                try {
                    CoreModuleIniter.INSTANCE.initNet(app);
                    InitTracer.instance.initThanos(app);
                } catch (Exception e) {
                    // Swallowed so that a thanos failure does not reach the outer catch and skip
                    // the log line above it.
                    e.printStackTrace();
                    if (iGLogService != null) {
                        iGLogService.i("gsdk_thanos", "bofore thanos init crash");
                    }
                }
            }
        } catch (Exception e) {
            // An exception from any step ends the rest of the attach phase, but InitTracer.finish
            // below still runs. If the exception came before the join, mAttachedBaseContext stays
            // false.
            e.printStackTrace();
            if (iGLogService != null) {
                iGLogService.e(GSDK_INIT_TAG, "init AfterAttachBaseContext fail");
            }
        }
        // Reached after normal completion or a caught exception. The early returns call finish
        // themselves or skip it.
        InitTracer.instance.finish(isInMainProcess);
    }


    // 读取缓存中的 gsdk_ttwebview_init_independent 开关
    private boolean optTTWebviewInitIndependent(){

        // Patched results arrive boxed, so the Boolean is unboxed. Without a patch, the cached
        // "gsdk_ttwebview_init_independent" flag is read, defaulting to false.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "1e31c25b489a7f48d281f71cca4838fa");
        if (result != null) {
            return (Boolean) result.result;
        }

        // Fetched only when null, so a handle that calLaunchCount set earlier is reused.
        if (cacheService == null) {
            cacheService = ModuleManager.INSTANCE.getService(ICacheService.class);
        }
        // cacheService is dereferenced without a second check, so the cache module must be
        // registered.
        return cacheService.optBoolean("gsdk_ttwebview_init_independent", false);
    }


    /**
     * Reads the stored count, adds one, stores it and returns it, only in the main process. For
     * example, a stored value of 3 is written back as 4 and 4 is returned. Without a cache
     * service, or outside the main process, the result is 0 and nothing is written.
     */
    private int calLaunchCount(Context app, boolean isInMainProcess) {

        // PatchProxy takes only objects, so the boolean is passed as a Byte 1 or 0. Other methods
        // here box their booleans the same way.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{app, new Byte(isInMainProcess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "15a9626a0034f7ea213afe73891b80b1");
        if (result != null) {
            return (Integer) result.result;
        }

        int count = 0;
        if (isInMainProcess) {
            cacheService = ModuleManager.INSTANCE.getService(ICacheService.class);
            if (cacheService != null) {
                // A null from the cache counts as 0, so the first launch stores and returns 1.
                Integer countTmp = cacheService.getInt("launch_count", "count", 0);
                count = countTmp == null ? 0 : countTmp;
                cacheService.putInt("launch_count", "count", ++count);
            }
        }
        return count;
    }


    /**
     * Rebuilds config from the context and then applies the overrides from setSDKConfig on top.
     * SdkCoreData is then initialised with the sdk and channel parts. Called from the attach phase
     * and from setSDKConfig once attach has passed.
     */
    private void initSdkCoreData(final Context context) {

        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "a3304e1cc399f50fdcc682c80f513651") != null) {
            return ;
        }

        if (iGLogService != null) {
            iGLogService.i(GSDK_INIT_TAG, "initSdkCoreData");
        }
        // A new parser and a new config object are created on each call, so earlier references to
        // config do not see the update.
        ConfigParserCommon configParser = new ConfigParserCommon();
        config = configParser.parseConfig(context);
        // Overrides are merged only when the map is present and non-empty. Otherwise the parsed
        // values stand.
        if (mSDKConfigMap != null && !mSDKConfigMap.isEmpty()) {
            configParser.updateSDKConfig(config, mSDKConfigMap);
        }
        SdkCoreData.getInstance().init(context, config.sdkConfig, config.channelConfig);
    }


    /**
     * Chooses the init path by deviceRegisterOptimization, then checks that the app's "files" data
     * directory exists and reports "init_keva_failed" if it does not. That check never stops init,
     * because every Throwable it raises is swallowed.
     */
    @Override
    public void init(Context context, InitCallback initCallback, IModuleApi... modules) {

        if (PatchProxy.proxy(new Object[]{context, initCallback, modules}, this, changeQuickRedirect, false, "b79b8897cf568fd2f8d8aa5a4fa89794") != null) {
            return ;
        }

        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "init", new String[] { "android.content.Context", "com.bytedance.ttgame.rocketapi.callback.InitCallback", "com.bytedance.ttgame.framework.module.spi.IModuleApi[]" }, "void");
        // The flag comes from the main internal service's config and decides which component
        // answers the game's callback.
        if (getSDKConfig().deviceRegisterOptimization) {
            // Hands over the process flag and launch count from the attach phase, so that phase
            // must have run first for these values to be right.
            SdkInitializer.getInstance().performInit(context, initCallback, isInMainProcess, launchCount);
        } else {
            performInit(context, initCallback, modules);
        }
        /**
         * 在init时检测keva是否出问题了。
         * 如果出问题了则打一个事件。
         */
        try {
            if (context != null) {
                // "files" under the app's data directory. If the directory is missing, one event
                // is sent and a warning is logged on each init call.
                File te = new File(context.getApplicationInfo().dataDir, "files");
                if (!te.exists()) {
                    sendKevaFail();
                    Log.w(GSDK_INIT_TAG, "init keva failed11");
                }
            }
        } catch (Throwable e) {
        }
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "init", new String[] { "android.content.Context", "com.bytedance.ttgame.rocketapi.callback.InitCallback", "com.bytedance.ttgame.framework.module.spi.IModuleApi[]" }, "void");
    }

    /**
     * Builds {"initFailed": true} and sends it as "init_keva_failed" through requestTrackSDKEvent.
     * That call is bracketed by its own monitor pair and ends in IMainInternalService.sendLog.
     */
    public void sendKevaFail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "5c2c9883c70cf369993baaa4bbfbe12e") != null) {
            return ;
        }
        // put with a constant key and a boolean value is not expected to throw, and the catch
        // leaves the object empty if it does.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("initFailed", true);
        } catch (JSONException e) {
        }
        requestTrackSDKEvent("init_keva_failed", jsonObj);
    }


    /**
     * Main init, with no patch check of its own. In order, it marks init as pending, leaves early
     * for trim sub-processes and privacy processes, answers a repeat call from cached state, and
     * otherwise starts networking, main-process modules, godzilla, the SDK trigger, account and
     * pay. The game's callback is usually answered later by the did or account callbacks, and
     * sIsInitialized is set only if the method reaches its end.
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
        // sIsInitializing was set just above, before any return, so the sub-process,
        // privacy-process and web view returns leave it true with no callback answered.
        InitTracer.instance.setMainInit(isInMainProcess);

        IGLogService logService1 = iGLogService;
        if (logService1 != null) {
            logService1.i("gsdk_init", "start init()");
        }

        // In a trim sub-process, only the thanos callback is registered and the guard sets the
        // application up. The game's callback is not invoked.
        if (SubProcessGuard.INSTANCE.checkSubProcess(context)) {
            tryRegisterThanosLifecycleCallback((Application) context);
            SubProcessGuard.INSTANCE.setupApplication(context);
            return;
        }

        // A privacy-protection process returns without any callback and without touching
        // sIsInitialized.
        if (isPrivacyProtectionProcess(context)) {
            return;
        }

        final Context applicationContext = context;
        // A repeat call after a full run answers from cached state instead of reinitialising.
        if (sIsInitialized) {
            IGLogService logService2 = iGLogService;
            if (logService2 != null) {
                logService2.i("gsdk_init", "gsdk has already been initialized! retry get init result");
            }

            // Outside the main process, a repeat call returns with no callback at all.
            if (!isInMainProcess) {
                return;
            }

            // A known device id is reported at once with the success result built from it.
            // getDeviceID is called twice, and each call runs its own monitor pair.
            if (!TextUtils.isEmpty(getDeviceID(applicationContext))) {
                //直接结果返回来回调
                callback.onSuccess(InitResultUtils.getSucInitResult(getDeviceID(applicationContext)));
                InitTracer.instance.trace(0, "success", true);
                sIsInitializing = false;
            } else {
                //等结果回来再回调
                ICallback initCallBacker = new ICallback<SdkEngineCallback>() {
                    @Override
                    public void onSuccess(SdkEngineCallback sdkEngineCallback) {
                        // A null payload is ignored and leaves sIsInitializing true.
                        if (sdkEngineCallback == null) {
                            return;
                        }
                        callback.onSuccess(InitResultUtils.getSucInitResult(sdkEngineCallback.did));

                        InitTracer.instance.trace(0, "success under tick", true);
                        sIsInitializing = false;
                    }

                    @Override
                    public void onFailed(SdkEngineCallback sdkEngineCallback) {
                        // A null payload on failure is ignored in the same way.
                        if (sdkEngineCallback == null) {
                            return;
                        }
                        // The numeric code is turned into a string for the event, and the same
                        // code and message go into the GSDKError.
                        EventUtil.sendGsdkIntializationFail(sdkEngineCallback.code + "", sdkEngineCallback.message);
                        callback.onFailed(new GSDKError(sdkEngineCallback.code, sdkEngineCallback.message));
                        sIsInitializing = false;
                    }
                };
                // The repeat path passes true to startTimer, while initDid passes false for its
                // own timer.
                InitTimerUtils.Companion.startTimer(config.sdkConfig, initCallBacker, true);
            }

            IGLogService logService4 = iGLogService;
            if (logService4 != null) {
                logService4.d("gsdk_init", new GLogPathData.Builder("performInit")
                        .setCurrentClass(getClass().getSimpleName())
                        .setCurrentMethod("performInit")
                        .setCurrentLogic("gsdk has already been initialized! retry get init result")
                        .build());
            }
            // The repeat path ends here, so nothing below runs twice.
            return;
        }

        //初始化数据
        SdkCoreData.appContext = context;
        // SdkCoreData.appContext was assigned just above, and the private-permission check below
        // reads the context from there.
        FrankiePatchManager.checkForcePatch(context);

        InitTracer.instance.trace("before_module_init");
        // Trigger 32 fires between the two trace markers, so the time it takes is bounded by them.
        BootManager.getInstance().onTrigger(32);
        InitTracer.instance.trace("before_module");

        // The web view manager is set up before the gate below. If independent web view init is
        // needed, the method returns before networking, and no callback is answered.
        TTWebViewManager.init(context);
        if (gsdkTtwebviewInitIndependent && TTWebSdk.needInitIndependent(context)) {
            return;
        }

        // 初始化网络框架
        CoreModuleIniter.INSTANCE.initNet(context);

        // The cast requires an Application context. Registration runs after networking has been
        // initialised.
        tryRegisterThanosLifecycleCallback((Application) context);

        // Only the main process stores the callback, requests the did and starts storage. Other
        // processes only refresh the config on SdkCoreData.
        if (isInMainProcess) {
            if (config.sdkConfig.isPrivate) {
                // The same four-condition gate as in the attach phase. Here the game is told
                // synchronously with code -901001, and the pending flag is cleared.
                if (isNeedPrivateVerify() && !SpUtil.getSharedPreferences("policy_agree", SdkCoreData.appContext, false) && ContextCompat.checkSelfPermission(SdkCoreData.appContext, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    IGLogService logService3 = iGLogService;
                    if (logService3 != null) {
                        logService3.d("gsdk_init", "初始化失败,请先同意动态权限");
                    }
                    // The failure is delivered before the event is sent, and the method returns
                    // without setting sIsInitialized, so a later init call tries again.
                    callback.onFailed(new GSDKError(-901001, "初始化失败,请先同意动态权限"));
                    EventUtil.sendGsdkIntializationFail("-901001", "初始化失败,请先同意动态权限");
                    sIsInitializing = false;
                    return;
                }
            }
            // Stored before initDid starts, so a did result arriving later has a callback to
            // answer.
            this.initCallback = callback;
            //渠道初始化
            InitTracer.instance.trace("before_base_init");
            // Router, Retrofit, did, cloud, database and environment toasts all sit behind this
            // null check. Location and abtest below do not.
            if (config != null && config.sdkConfig != null) {
                //router 初始化
                RouterInitializer.init(context, routerMap);

                // Filled only if the attach phase left it null.
                if (cacheService == null) {
                    cacheService = ModuleManager.INSTANCE.getService(ICacheService.class);
                }

                //sdk埋点
                EventUtil.sendGsdkInitialzationStart(launchCount);

                // The cold-start count is logged with the same value that was sent in the start
                // event.
                Timber.tag("gsdk_init").d("冷启动次数：" + launchCount);

                //retrofit初始化
                SharedPreferences sharedPreferences = context.getSharedPreferences("shared_prefs_doraemon", Context.MODE_PRIVATE);
                // Both values come from the "shared_prefs_doraemon" preferences, defaulting to
                // false and "prod". The header is also passed to the config service below.
                boolean boe = sharedPreferences.getBoolean("boe_flag_open", false);
                String boeHeader = sharedPreferences.getString("boe_header", "prod");
                // The version code is turned into text with String.valueOf before it is passed to
                // TTRetrofitFactory.
                TTRetrofitFactory.init(context.getPackageName(), String.valueOf(AppInfoUtil.getAppVersionCode(context)), boe, boeHeader);

                // Reads the value that setGMPatchVersion stores under "gm_patch_version" and
                // pushes it to the config service.
                String tec_test = SpUtil.getSharedPreferences("gm_patch_version", context);
                ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setGMPatchVersion(tec_test);
                // The UI flag is set to -1 and the boe header is set before initDid starts the did
                // request, so that request sees both.
                ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setUiFlag(-1);
                ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setBoeHeader(boeHeader);

                //did初始化
                initDid(context);

                //cloud初始化
                ModuleManager.INSTANCE.getService(ICloudService.class).init();

                //数据库初始化
                ModuleManager.INSTANCE.getService(IDatabaseService.class).init();

                // Each active environment shows its own toast, so sandbox, boe and debug together
                // show three.
                if (config.sdkConfig.mIsSandBox) {
                    CustomToast.showToast(context, "当前所处的环境为沙箱环境");
                }
                if (config.sdkConfig.mIsBoe) {
                    CustomToast.showToast(context, "当前所处的环境为Boe环境");
                }
                if (SdkCoreData.getInstance().isDebug()) {
                    CustomToast.showToast(context, "开启debug模式");
                }
                // Saves this launch's boe and sandbox state with apply, which writes
                // asynchronously.
                SharedPreferences.Editor sharedPreferencesEdit = context.getSharedPreferences("shared_prefs_doraemon", Context.MODE_PRIVATE).edit();
                sharedPreferencesEdit.putBoolean("is_boe_last", config.sdkConfig.mIsBoe);
                sharedPreferencesEdit.putBoolean("is_sandbox_last", config.sdkConfig.mIsSandBox);
                sharedPreferencesEdit.apply();
                // On API 33 and above, the previous "audio_switch" value is logged and then reset
                // to false, so each launch starts with it off unless something sets it again.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && context != null) {
                    SharedPreferences openGlHookSwichSp = context.getSharedPreferences("live_hook_switch_sp", Context.MODE_PRIVATE);
                    boolean audioSwitch = openGlHookSwichSp.getBoolean("audio_switch", false);
                    openGlHookSwichSp.edit().putBoolean("audio_switch", false).apply();
                    Log.i("gsdk_init", "audio_switch：" + audioSwitch);
                }
            }

            // Location init and the location report run for the main process even when the block
            // above was skipped.
            LocationCommon.init(config.sdkConfig);
            LocationCommon.reportLocation((Application) context);

            SubModuleLauncher.INSTANCE.initSubModule("abtest", context, config.sdkConfig);

            InitTracer.instance.trace("after_base_init");
        } else {
            // Non-main processes skip the router, did, cloud and database and leave initCallback
            // unset, so did results there are dropped by the null check in initDid.
            SdkCoreData.getInstance().setConfig(config.sdkConfig);
        }

        //Godzilla 启动，不阻塞主线程
        SchedulerService.getInstance().getExecutor(0).execute(new Runnable() {
            @Override
            public void run() {
                // Pool threads have no Looper by default. Preparing one lets code under godzilla
                // start create handlers on this thread.
                if (Looper.myLooper() == null) {
                    Looper.prepare();
                }

                ModuleManager.INSTANCE.getService(IGodzillaService.class).start();
            }
        });


        // With gsdkInitOptimization, trigger 1 and afterSdkInitialized run on executor 3 and the
        // method goes on at once. Otherwise they run inline before account init.
        if (config != null && config.sdkConfig != null && config.sdkConfig.gsdkInitOptimization) {
            SchedulerService.getInstance().getExecutor(3).execute(new Runnable() {
                @Override
                public void run() {
                    InitTracer.instance.trace("before_sdk_init");
                    // Runs after the method may already have returned, so its trace markers can
                    // appear after "after_account_init".
                    BootManager.getInstance().onTrigger(1);
                    lifecycleService.afterSdkInitialized();

                    InitTracer.instance.trace("after_sdk_init");
                }
            });

        } else {
            InitTracer.instance.trace("before_sdk_init");
            BootManager.getInstance().onTrigger(1);
            lifecycleService.afterSdkInitialized();

            InitTracer.instance.trace("after_sdk_init");
        }

        // The deep-link intent of an existing main activity is parsed on executor 3, so the
        // reflection there does not block this thread.
        if (lifecycleService.getMainActivity() != null) {
            SchedulerService.getInstance().getExecutor(3).submit(new Runnable() {
                @Override
                public void run() {
                    parseNewIntent();
                }
            });
        }
        // Glide's ViewTarget tag id is set to the SDK's resource id. An IllegalArgumentException
        // is only logged, so init continues.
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

        // The account result decides the channel half. On success the channel flag is recomputed,
        // and the game gets onSuccess only if the did half is already true. Otherwise the did
        // callback or the home-activity callback completes it. On failure the game is told
        // directly.
        accountService.init(context, new IAccountCallback<Integer>() {
            @Override
            public void onSuccess(Integer status) {
                firstInitResult = true;
                // && binds tighter than ||. For example, initOnHomeResult true gives true, false
                // gives false, and null gives true only for channel "bsdk". Any other channel with
                // no home result waits for initOnHomeActivity.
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
                    // Returning here leaves sIsInitializing true, so the did callback or the
                    // home-activity callback can still deliver the answer.
                    return;
                }

                //初始化成功
                InitResult sucInitResult = new InitResult();
                // The did is read through getDeviceID, from the main internal service, and the
                // code is fixed at 0.
                sucInitResult.did = getDeviceID(context);
                sucInitResult.code = 0;

                // Tracing, the "bsdk" flag and the thanos cache are done before the game's
                // callback runs.
                afterInitSuc(sucInitResult.did);

                callback.onSuccess(sucInitResult);
                // Cleared only after the game's callback returns, so a throwing callback leaves it
                // true.
                sIsInitializing = false;

                if (config != null && config.sdkConfig != null) {
                    EventUtil.sendGsdkInitAccountEnd(config.sdkConfig.channel, true);
                }
            }

            @Override
            public void onFailed(Integer code) {
                // firstInitResult false also makes a later home-activity success compute a false
                // channel half.
                firstInitResult = false;
                initWraper.isChannelInitSuccess = false;
                callback.onFailed(new GSDKError(code, "渠道初始化错误."));

                EventUtil.sendGsdkIntializationFail(code + "", "渠道初始化错误");

                // The monitor report takes 1 as its first argument and the channel code as the
                // second.
                InitTimerUtils.Companion.reportMonitor(1, code);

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

        // Pay init receives an empty string, and the event records whether the pay module was
        // present.
        if (payService == null) {
            Timber.tag("gsdk_pay").w("payService is null");
            EventUtil.sendGsdkInitPay(false);
        } else {
            payService.init(context, "");
            EventUtil.sendGsdkInitPay(true);
        }

        // When a user info context exists, it goes to the web view service and the bridge's static
        // field. The MelveRen user id provider is installed even if that step throws.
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

            // The provider calls getUserId on the context each time it is asked, so it returns the
            // context's current value rather than one stored now.
            MelveRenUtil.setUserInfoContext(new MelveRenUtil.UserInfoContext() {
                @Override
                public String getUserId() {
                    return userInfoContext.getUserId();
                }
            });
        }
        InitTracer.instance.trace("after_account_init");

        // Below API 28 in the main process, the main-thread message optimizer starts with argument
        // 1.
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.P) && isInMainProcess) {
            MainThreadMessageOptimizer.getInstance().start(1);
        }

        // Runs after account and pay init have been started, not after their callbacks.
        AccountInitHelper.afterInit();

        // Finishes the trace for this call. Results delivered later are traced by the callbacks.
        InitTracer.instance.finish();
        // Set only if every step above returned normally. Any earlier return or exception leaves
        // it false, so the next init call repeats the full path.
        sIsInitialized = true;
    }


    // Requests the device id only once; initialization completes when both the did and the channel are ready.
    private void initDid(final Context context) {
        // Requests the did once per instance and reports the result on the main thread. One
        // callback object is shared by the did request and the init timer, so the first to report
        // usually answers the game. A later report finds sIsInitializing false and skips the
        // game's callback.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "34b89ecd74ff17cc085cca6d653d1eb7") != null) {
            return;
        }

        // compareAndSet lets only the first caller start a request. A second performInit reuses
        // the pending one.
        if (this.didRequesting.compareAndSet(false, true)) {

            if (this.iGLogService != null) {
                this.iGLogService.i("gsdk_init", "start initDid()");
            }

            // Declares its own changeQuickRedirect because PatchProxy looks the field up on each
            // patchable class, anonymous ones included.
            ICallback<SdkEngineCallback> callback = new ICallback<SdkEngineCallback>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(final SdkEngineCallback result) {
                    if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, "75c72f28d8f042073fa126747ca1b261") != null) {
                        return;
                    }

                    // The result may arrive on any thread, so all handling is moved to the main
                    // looper.
                    mainHandler.post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "95f1c7e7c172f81d57b631007b7d14dc") != null) {
                                return;
                            }

                            // No stored callback means the request did not come from the
                            // main-process branch of performInit, so the result is dropped, with
                            // no flag changes.
                            if (initCallback == null) {
                                return;
                            }

                            if (result != null) {
                                // A non-empty did counts as success. An empty string, as well as a
                                // null, takes the failure branch below.
                                if (!TextUtils.isEmpty(result.did)) {
                                    // Remote patches are fetched only in the main process, and
                                    // only after the did is known.
                                    if (isInMainProcess) {
                                        FrankiePatchManager.fetchRemotePatch();
                                    }
                                    DeviceInitHelper.init(context);
                                    // Cloud info can load only now that a did exists. The state
                                    // check is in loadCloudInfoAfterDidReady.
                                    BaseCnChannel.this.loadCloudInfoAfterDidReady();
                                    // Reports status 0 with "init success" to the debug monitor
                                    // through gsdkInitMonitor.
                                    gsdkInitMonitor("init success", 0);

                                    ISecureService iSecureService = ModuleManager.INSTANCE.getService(ISecureService.class);
                                    if (iSecureService != null) {
                                        iSecureService.setParams(TeaAgent.getServerDeviceId(), TeaAgent.getInstallId());
                                    }

                                    // Set even when the channel half is not ready yet, so the
                                    // account or home-activity callback can finish the success
                                    // later.
                                    initWraper.isDidInitSuccess = true;
                                    if (initWraper.isChannelInitSuccess) {
                                        // The game gets the server's code and did only while init
                                        // is still pending, which prevents a second answer.
                                        if (sIsInitializing) {
                                            InitResult initResult = new InitResult();
                                            initResult.code = result.code;
                                            initResult.did = result.did;
                                            initCallback.onSuccess(initResult);
                                            InitTracer.instance.trace(0, "success", false);
                                            sIsInitializing = false;
                                        }

                                        // The "bsdk" flag is set whenever both halves are true,
                                        // even if another callback answered the game earlier.
                                        if ("bsdk".equals(config.sdkConfig.channel)) {
                                            hasSuccessForToutiao = true;
                                        }

                                        // Thanos info is saved only when appId and channel are
                                        // known. The config null checks come after a config
                                        // dereference one line earlier.
                                        if (config != null && config.sdkConfig != null && config.sdkConfig.appId != null && config.sdkConfig.channel != null) {
                                            BaseCnChannel.this.trySaveInfoForThanos(result.did);
                                        }
                                    }
                                } else {
                                    // An empty did fails with the server's code and message.
                                    // clearInitWraper resets both halves first, so a retry must
                                    // succeed on both.
                                    if (sIsInitializing) {
                                        clearInitWraper();
                                        initCallback.onFailed(new GSDKError(result.code, result.message));

                                        // 上报初始化失败
                                        EventUtil.sendGsdkIntializationFail(String.valueOf(result.code), result.message);
                                        gsdkInitMonitor("init fail", 1);
                                        sIsInitializing = false;
                                    }
                                }
                            } else {
                                // A null result fails with -909999 and the string resource text.
                                // The event carries the fixed text "初始化失败".
                                if (sIsInitializing) {
                                    clearInitWraper();
                                    initCallback.onFailed(new GSDKError(-909999, context.getString(R.string.gsdk_init_error)));

                                    // 上报初始化失败
                                    EventUtil.sendGsdkIntializationFail(String.valueOf(-909999), "初始化失败");
                                    gsdkInitMonitor("init fail", 1);

                                    sIsInitializing = false;
                                }
                            }

                        }
                    });
                }

                @Override
                public void onFailed(final SdkEngineCallback exception) {
                    if (PatchProxy.proxy(new Object[]{exception}, this, changeQuickRedirect, false, "cb2b8c4fb1cc7997bd95e3514da76229") != null) {
                        return;
                    }

                    mainHandler.post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "42935d7a1a56167f8b2eb3e0f493442c") != null) {
                                return;
                            }

                            // clearInitWraper runs whenever init is pending, even if the callback
                            // or the payload is null. The game's callback and the flag reset
                            // happen only when both are present.
                            if (sIsInitializing) {
                                clearInitWraper();
                                if (initCallback != null && exception != null) {
                                    initCallback.onFailed(new GSDKError(exception.code, exception.message));

                                    // 上报初始化失败
                                    EventUtil.sendGsdkIntializationFail(String.valueOf(exception.code), exception.message);
                                    gsdkInitMonitor("init fail", 1);
                                    sIsInitializing = false;
                                }
                            }
                        }
                    });
                }
            };

            if (iGLogService != null) {
                iGLogService.d("gsdk_init", "开始拉取did");
            }
            // The request starts before the timer, and both report to the same callback object.
            CoreModuleIniter.INSTANCE.initDid(context, callback);
            // Passes false here, while the repeat path of performInit passes true.
            InitTimerUtils.Companion.startTimer(config.sdkConfig, callback, false);
        }
    }
    /**
     * Finishes a success that the account callback delivers: the result goes to the init tracer,
     * the "bsdk" channel is marked as answered, and the ids are cached for thanos, as the did
     * callback does when it completes both halves.
     */
    private void afterInitSuc(String did) {
        InitTracer.instance.trace(0, "success", false);
        if ("bsdk".equals(config.sdkConfig.channel)) {
            hasSuccessForToutiao = true;
        }
        if (config.sdkConfig.appId != null && config.sdkConfig.channel != null) {
            trySaveInfoForThanos(did);
        }
    }

    /**
     * Loads cloud info once the did is ready. It works only if it can move the cloud request state
     * from 1 to 2.
     */
    private void loadCloudInfoAfterDidReady() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b7c9cc9831135d68ed38679a62a86bf8") != null) {
            return;
        }

        // The flag makes this a single attempt per instance.
        if (!hasRequestCloud) {
            ICloudService cloudService = ModuleManager.INSTANCE.getService(ICloudService.class);
            if (cloudService != null) {
                // initOnHomeActivity moves the state from 0 to 1 when it runs without a did and to
                // 2 when it has one. For example, 1 becomes 2 here and cloud info loads a second
                // time with the did. At 2, or still at 0, the state change fails and nothing
                // loads.
                if (cloudService.compareAndSetRequestState(1, 2)) {
                    DebugLog.debug("gsdk_request_cloud", "loadCloudInfoAfterDidReady");
                    cloudService.loadCloudInfo();
                }
                // Set even when the state change failed, so later did results do not retry.
                hasRequestCloud = true;
            }
        }
    }

    /**
     * Hands the check and any prompt to PermissionController. The listener receives the outcome
     * from there.
     */
    @Override
    public void requestPermission(Activity activity, String[] permissions, IPermissionReqListener listener) {
        if (PatchProxy.proxy(new Object[]{activity, permissions, listener}, this, changeQuickRedirect, false, "6d47990c5258f803a084edd8caedd7e4") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "requestPermission", new String[]{"android.app.Activity", "java.lang.String[]", "com.bytedance.ttgame.rocketapi.privacy.IPermissionReqListener"}, "void");

        PermissionController.checkPermission(activity, permissions, listener);

        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "requestPermission", new String[]{"android.app.Activity", "java.lang.String[]", "com.bytedance.ttgame.rocketapi.privacy.IPermissionReqListener"}, "void");
    }


    /**
     * Returns false when no privacy service exists. Both private-permission gates in init use this
     * answer as one of their four conditions.
     */
    @Override
    public boolean isNeedPrivateVerify() {
        PatchProxyResult obj = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "498fc783e0e0a21e8bf8dacbdc2a574a");
        if (obj != null) {
            return (Boolean) obj.result;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isNeedPrivateVerify", new String[0], "boolean");

        // Looked up on every call, not cached.
        IPrivacyService privacyService = ModuleManager.INSTANCE.getService(IPrivacyService.class);
        if (privacyService != null) {

            final boolean result = privacyService.isNeedPrivateVerify();
            moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isNeedPrivateVerify", new String[0], "boolean");

            return result;

        }
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isNeedPrivateVerify", new String[0], "boolean");

        return false;
    }

    /**
     * PermissionController gets the result before the account service, and both get the same
     * arrays.
     */
    @Override
    public void dispatchPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, "b9166f914fd6d0162beee6e275bf2905") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "dispatchPermissionResult", new String[]{"android.app.Activity", "int", "java.lang.String[]", "int[]"}, "void");

        // Results requested through requestPermission come back through this call from the game's
        // activity.
        PermissionController.dispatchPermissionResult(activity, requestCode, permissions, grantResults);
        accountService.dispatchPermissionResult(activity, requestCode, permissions, grantResults);

        if (this.iGLogService != null) {
            this.iGLogService.d("gsdk_account", new GLogPathData.Builder("gsdk_init")
                    .setCurrentClass(getClass().getSimpleName())
                    .setCurrentMethod("dispatchPermissionResult")
                    .setCurrentLogic("requestCode: " + requestCode + ", permissions: "
                            + permissions + ", grantResults: " + grantResults )
                    .build());
        }

        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "dispatchPermissionResult", new String[]{"android.app.Activity", "int", "java.lang.String[]", "int[]"}, "void");

    }

    /**
     * Returns the account service's answer for the key unchanged.
     */
    @Override
    public boolean isAvailable(String key) {
        PatchProxyResult obj = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, "d7bf13f8cedb290633a3be09e44172c5");
        if (obj != null) {
            return (Boolean) obj.result;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isAvailable", new String[]{"java.lang.String"}, "boolean");
        boolean isAvailable = this.accountService.isAvailable(key);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isAvailable", new String[]{"java.lang.String"}, "boolean");

        return isAvailable;
    }

    /**
     * Returns a new map on each call, filled by NetUtil.putCommonParams with false as the second
     * argument. The context is not used.
     */
    @Override
    public Map<String, String> getBasicData(Context context) {
        PatchProxyResult obj = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "12bd6113e630876932905e9ca632a973");
        if (obj != null) {
            return (Map<String, String>) obj.result;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getBasicData", new String[]{"android.content.Context"}, "java.util.Map");

        HashMap<String, String> hashMap = new HashMap<>();
        // Callers receive the map itself, so changes they make never reach NetUtil.
        NetUtil.putCommonParams(hashMap, false);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getBasicData", new String[]{"android.content.Context"}, "java.util.Map");

        return hashMap;
    }

    /**
     * Returns "" when sdkConfig is null. config itself must already exist, so the attach phase
     * must have run.
     */
    @Override
    public String getAppId(Context context) {

        PatchProxyResult obj = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "30d7fe84cb520249d08225c902425fe0");
        if (obj != null) {
            return (String) obj.result;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getAppId", new String[]{"android.content.Context"}, "java.lang.String");

        String appId = (config.sdkConfig == null) ? "" : config.sdkConfig.appId;
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getAppId", new String[]{"android.content.Context"}, "java.lang.String");

        return appId;
    }

    /**
     * The device id comes from the main internal service. It is empty until the did request has
     * succeeded, which performInit's repeat path relies on. The context is not used.
     */
    @Override
    public String getDeviceID(Context context) {
        PatchProxyResult obj = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "1e7efbaad03754ed21b9d92d13e84b00");
        if (obj != null) {
            return (String) obj.result;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getDeviceID", new String[]{"android.content.Context"}, "java.lang.String");
        String deviceId = ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId();
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getDeviceID", new String[]{"android.content.Context"}, "java.lang.String");
        return deviceId;
    }

    /**
     * The install id comes from the main internal service, and the context is not used.
     */
    @Override
    public String getInstallID(Context context) {
        PatchProxyResult obj = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "2288e934c7021ba535418907bf48027b");
        if (obj != null) {
            return (String) obj.result;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getInstallID", new String[]{"android.content.Context"}, "java.lang.String");
        String installId = ModuleManager.INSTANCE.getService(IMainInternalService.class).getInstallId();
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getInstallID", new String[]{"android.content.Context"}, "java.lang.String");
        return installId;
    }

    /**
     * The open id comes from the account service, which receives the context.
     */
    @Override
    public String getSdkOpenId(Context context) {
        PatchProxyResult obj = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "b269f31599232070aee0cbe5125c3e34");
        if (obj != null) {
            return (String) obj.result;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getSdkOpenId", new String[]{"android.content.Context"}, "java.lang.String");
        String sdkOpenId = this.accountService.getSdkOpenId(context);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getSdkOpenId", new String[]{"android.content.Context"}, "java.lang.String");

        return sdkOpenId;
    }

    /**
     * Returns "" when sdkConfig is null. Otherwise the value comes from SdkConfig.getChannelOp.
     */
    @Override
    public String getChannelOp(Context context) {
        PatchProxyResult obj = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "1c10e614f4a0f13e414ed0f5a7a79f2e");
        if (obj != null) {
            return (String) obj.result;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getChannelOp", new String[]{"android.content.Context"}, "java.lang.String");
        String channelOp = (config.sdkConfig == null) ? "" : config.sdkConfig.getChannelOp();
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getChannelOp", new String[]{"android.content.Context"}, "java.lang.String");

        return channelOp;
    }

    /**
     * The channel is resolved by ApplogUtils from the context and the parsed sdkConfig.
     */
    @Override
    public String getChannel(Context context) {
        PatchProxyResult obj = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "e8355a71474e5705633636b71d1e1c0d");
        if (obj != null) {
            return (String) obj.result;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getChannel", new String[]{"android.content.Context"}, "java.lang.String");
        String channel = ApplogUtils.getChannel(context, config.sdkConfig);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getChannel", new String[]{"android.content.Context"}, "java.lang.String");

        return channel;
    }


    /**
     * The version string comes from the config service on each call.
     */
    @Override
    public String getGSDKVersion() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "5a071a497784977a45eb57fc58b370c9");
        if (result != null) {
            return (String) result.result;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "getGSDKVersion", new String[0], "java.lang.String");
        String sdkVersion = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getSdkVersion();
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "getGSDKVersion", new String[0], "java.lang.String");
        return sdkVersion;
    }

    /**
     * Without an event service, the event is dropped and an error is logged if logging is up.
     */
    @Override
    public void onEvent(String event_value, JSONObject ex_value) {
        if (PatchProxy.proxy(new Object[]{event_value, ex_value}, this, changeQuickRedirect, false,
                "55e796bdde1d69da9cec820d954d0760") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "onEvent",
                new String[]{"java.lang.String", "org.json.JSONObject"}, "void");
        IEventService eventService = ModuleManager.INSTANCE.getService(IEventService.class);
        // The service is looked up on each call, so a module registered after init is still found.
        if (eventService != null) {
            eventService.onEvent(event_value, ex_value);
        } else {
            if (iGLogService != null) {
                iGLogService.e("EventService", "eventService must not be  null, please check it");
            }
        }
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "onEvent",
                new String[]{"java.lang.String", "org.json.JSONObject"}, "void");
    }

    /**
     * Forwards all four values to MonitorManager, with no change and no null checks.
     */
    @Override
    public void monitorEvent(String aid, JSONObject category, JSONObject metric, JSONObject extra) {
        if (PatchProxy.proxy(new Object[]{aid, category, metric, extra}, this, changeQuickRedirect, false,
                "7a520d67ee9d756265e5acb8903d096d") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "monitorEvent",
                new String[]{"java.lang.String", "org.json.JSONObject", "org.json.JSONObject", "org.json.JSONObject"},
                "void");
        MonitorManager.INSTANCE.monitorEvent(aid, category, metric, extra);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "monitorEvent",
                new String[]{"java.lang.String", "org.json.JSONObject", "org.json.JSONObject", "org.json.JSONObject"},
                "void");
    }

    /**
     * Adds "app_id" to the caller's own category object before forwarding. A null category is
     * passed on without it. Any exception, from put or from a missing service, is printed and
     * swallowed.
     */
    @Override
    public void sdkMonitorEvent(String aid, JSONObject category, JSONObject metric, JSONObject extra) {
        if (PatchProxy.proxy(new Object[]{aid, category, metric, extra}, this, changeQuickRedirect, false,
                "5c9eb5f7ef4b08e6afc4afc003ab9213") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "sdkMonitorEvent",
                new String[]{"java.lang.String", "org.json.JSONObject", "org.json.JSONObject", "org.json.JSONObject"},
                "void");
        try {
            // The caller's JSONObject is changed in place, so reusing it across calls keeps
            // "app_id".
            if (category != null) {
                category.put("app_id", config.sdkConfig.appId);
            }
            ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class).monitorEvent(aid, category, metric, extra);
        } catch (Exception e) {
            e.printStackTrace();
        }
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "sdkMonitorEvent",
                new String[]{"java.lang.String", "org.json.JSONObject", "org.json.JSONObject", "org.json.JSONObject"},
                "void");
    }

    /**
     * Builds a new model on each call from four sdkConfig fields. splashInterval is stored as
     * splashLength.
     */
    @Override
    public CoreDataModel getCoreData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "c55757573b7a27bf501f86c56e70d785");
        if (result != null) {
            return (CoreDataModel) result.result;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "getCoreData", new String[0],
                "com.bytedance.ttgame.main.internal.CoreDataModel");
        // The caller gets its own copy, so changing it does not alter config.
        CoreDataModel coreDataModel = new CoreDataModel();
        coreDataModel.mainActivityName = config.sdkConfig.mainActivityName;
        coreDataModel.launchActivityName = config.sdkConfig.launchActivityName;
        coreDataModel.hasSplash = config.sdkConfig.hasSplash;
        coreDataModel.splashLength = config.sdkConfig.splashInterval;
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "getCoreData", new String[0],
                "com.bytedance.ttgame.main.internal.CoreDataModel");
        return coreDataModel;
    }

    /**
     * Reports the account service's login state. accountService must have been set in the attach
     * phase.
     */
    @Override
    public boolean isLogin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "f8b75c7f7b02c342043e9328c6d8fb33");
        if (result != null) {
            return (Boolean) result.result;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "isLogin", new String[0], "boolean");
        boolean login = accountService.isLogin();
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "isLogin", new String[0], "boolean");
        return login;
    }

    /**
     * Passes the activity and callback to the account service. The login outcome reaches the game
     * only through that callback.
     */
    @Override
    public void login(Activity activity, IAccountCallback<UserInfoResult> callback) {
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false,
                "9ecffc02fb2236cbea0f4ce5a76bb354") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "login",
                new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        accountService.login(activity, callback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "login",
                new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    /**
     * Passes the activity and callback unchanged to the account service's zennoRioLogin.
     */
    @Override
    public void zennoRioLogin(Activity activity, IAccountCallback<UserInfoResult> callback) {
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false,
                "20978c24bdf6657692d90621ac6af219") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "zennoRioLogin",
                new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        accountService.zennoRioLogin(activity, callback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "zennoRioLogin",
                new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    /**
     * Returns the account service's cloud-runtime answer unchanged.
     */
    @Override
    public boolean isCloudRuntime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "d21f0b970258ff826cbe7061a9720530");
        if (result != null) {
            return (Boolean) result.result;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "isCloudRuntime", new String[0], "boolean");
        boolean cloudRuntime = accountService.isCloudRuntime();
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "isCloudRuntime", new String[0], "boolean");
        return cloudRuntime;
    }

    /**
     * Logout is done by the account service, and the result comes through the callback.
     */
    @Override
    public void logout(Activity activity, IAccountCallback<UserInfoResult> callback) {
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false,
                "5090691ee8f523f4aacbb717f5060b57") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "logout",
                new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        accountService.logout(activity, callback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "logout",
                new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    /**
     * Logs the call before forwarding, so the log shows the request even if the account service
     * throws.
     */
    @Override
    public void logoutAndSetTokenExpired(IAccountCallback<UserInfoResult> callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false,
                "44f8336803fae94d95dd2f2b2b79d8ce") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "logoutAndSetTokenExpired",
                new String[]{"com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        if (iGLogService != null) {
            iGLogService.d("gsdk_init", "logoutAndSetTokenExpired in baseCnChannel");
        }
        accountService.logoutAndSetTokenExpired(callback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "logoutAndSetTokenExpired",
                new String[]{"com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    /**
     * Calls SubProcessGuard.enableSubProcessCheck. The same guard's checkSubProcess decides the
     * trim branch of performInit and the answer of isUnderTrimSubProcess.
     */
    @Override
    public void enableSubProcessTrim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "eb97cd96af767fb0867a85229aa98843")
                != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "enableSubProcessTrim", new String[0], "void");
        SubProcessGuard.INSTANCE.enableSubProcessCheck();
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "enableSubProcessTrim", new String[0], "void");
    }

    /**
     * Asks SubProcessGuard about mContext, which the attach phase sets.
     */
    @Override
    public boolean isUnderTrimSubProcess() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "d3ad79d0d852f49bd6c8c8a7a70e8ef4");
        if (result != null) {
            return (Boolean) result.result;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "isUnderTrimSubProcess", new String[0], "boolean");
        // Without a context, the answer is always false, and SubProcessGuard is not
        // consulted.
        if (mContext == null) {
            moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                    "com.bytedance.ttgame.channel.BaseCnChannel", "isUnderTrimSubProcess", new String[0], "boolean");
            return false;
        }
        boolean underTrim = SubProcessGuard.INSTANCE.checkSubProcess(mContext);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "isUnderTrimSubProcess", new String[0], "boolean");
        return underTrim;
    }

    /**
     * Exit handling belongs to the account service, and the callback gets its result.
     */
    @Override
    public void exit(Context context, IExitCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, callback}, this, changeQuickRedirect, false,
                "bb0634f208137bc2adaa92c2fe149f96") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "exit",
                new String[]{"android.content.Context", "com.bytedance.ttgame.rocketapi.account.IExitCallback"}, "void");
        accountService.exit(context, callback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "exit",
                new String[]{"android.content.Context", "com.bytedance.ttgame.rocketapi.account.IExitCallback"}, "void");
    }


    /**
     * Runs when the home activity starts. It opens a matching deep-link route, may start the cloud
     * request, and then runs the home-activity part of init. On the classic path, the account
     * service's home result sets initOnHomeResult and recomputes the channel half from
     * firstInitResult. A success reaches the game only when the did half is also true.
     */
    @Override
    public void initOnHomeActivity(final Context context) {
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
        // The context must be an Activity, because its launch intent is read for a route.
        Activity activity = (Activity) context;
        // The route opens only when the launch intent has data and its scheme matches RouterUtil's
        // pattern.
        if (activity.getIntent().getData() != null && RouterUtil.isRouteMatch(
                activity.getIntent().getData().getScheme())) {
            RouterInitializer.buildRoute(context, activity.getIntent().getData().toString()).open();
        }

        ICloudService cloudService = ModuleManager.INSTANCE.getService(ICloudService.class);
        // The target state depends on the did: 1 while it is empty, 2 once it is known. For
        // example, on a cold start with no did the state goes from 0 to 1 and cloud info loads,
        // and loadCloudInfoAfterDidReady later moves it from 1 to 2 and loads again.
        if(cloudService != null && cloudService.compareAndSetRequestState(0, TextUtils.isEmpty(ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId()) ? 1 : 2)) {
            DebugLog.debug("gsdk_request_cloud","initOnHomeActivity");
            cloudService.loadCloudInfo();
        }

        // The same flag that init used picks the handler, so both calls follow one path.
        if (getSDKConfig().deviceRegisterOptimization) {
            SdkInitializer.getInstance().initOnHomeActivity(context);
        } else {
            // Without an account service, only a failed account-end event is sent. The game's
            // callback is not invoked here.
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
                // initCallback is called in both handlers without a null check, so this path
                // relies on performInit having stored it.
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
                        // Stored so that an account init result arriving later can compute the
                        // channel half from it.
                        initOnHomeResult = true;
                        boolean oldWrapperSuccess = initWraper.isChannelInitSuccess;
                        // A null firstInitResult, meaning no account result yet, gives false here.
                        // The later account callback then sees initOnHomeResult true and
                        // completes.
                        initWraper.isChannelInitSuccess = firstInitResult != null && firstInitResult;
                        // Both halves are needed. If the did is not ready, the did callback
                        // reports later, once it finds the channel half true.
                        if (initWraper.isDidInitSuccess && initWraper.isChannelInitSuccess) {
                            // For "bsdk", an earlier success recorded by the did path or
                            // afterInitSuc stops a second onSuccess.
                            if (config.sdkConfig.channel.equals("bsdk")) {
                                if (!hasSuccessForToutiao) {
                                    InitResult initResult = new InitResult();
                                    // The code comes from the first value of the account service's
                                    // pair. The did is read fresh through getDeviceID.
                                    initResult.code = pair.first.intValue();
                                    initResult.did = getDeviceID(context);
                                    if (iGLogService != null) {
                                        iGLogService.e("gsdk_init", "init home activit success callback");
                                    }
                                    initCallback.onSuccess(initResult);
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
                                // The success trace is written only when this call flipped the
                                // channel half from false to true. Otherwise an earlier path has
                                // traced it already.
                                if (!oldWrapperSuccess && initWraper.isDidInitSuccess){
                                    InitTracer.instance.trace(0, "success", false);
                                }
                            }
                            // An account-end success event is sent whenever both halves are true,
                            // including when the "bsdk" branch sent nothing to the game.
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
                        // Failure marks both the home result and the channel half false. The game
                        // gets the pair's code and message.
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
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "initOnHomeActivity", new String[]{"android.content.Context"}, "void");
    }

    /**
     * Tells the account service the home activity is going away. Nothing is done when the service
     * is null.
     */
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

    /**
     * Role and server info in cpUploadInfo is handed to the account service unchanged.
     */
    @Override
    public void enterGame(Activity activity, CpUploadInfo cpUploadInfo) {
        if (PatchProxy.proxy(new Object[]{activity, cpUploadInfo}, this, changeQuickRedirect, false,
                "8aa389365058bc14e66606b5339b7fb9") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "enterGame", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.CpUploadInfo"}, "void");
        accountService.enterGame(activity, cpUploadInfo);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "enterGame", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.CpUploadInfo"}, "void");
    }

    /**
     * The exchanged token response reaches the game through the callback from the account service.
     */
    @Override
    public void setLoginCode(String code, IAccountCallback<ExchangeTokenResponse> callback) {
        if (PatchProxy.proxy(new Object[]{code, callback}, this, changeQuickRedirect, false,
                "9e8a68a5a1e37c7ae9987ecb31a33ec8") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "setLoginCode", new String[]{"java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        accountService.setLoginCode(code, callback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "setLoginCode", new String[]{"java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    /**
     * With no pay module, only a warning is logged, and the callback is never called.
     */
    @Override
    public void pay(final Activity activity, final RocketPayInfo payInfo, final IPayCallback<RocketPayResult> callback) {
        if (PatchProxy.proxy(new Object[]{activity, payInfo, callback}, this, changeQuickRedirect, false,
                "996434c01809e91fea8f8ad8485e3125") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "pay", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.pay.RocketPayInfo", "com.bytedance.ttgame.rocketapi.pay.IPayCallback"}, "void");
        if (payService != null) {
            payService.pay(activity, payInfo, callback);
        } else {
            Timber.tag("gsdk").w("payService is null");
        }
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "pay", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.pay.RocketPayInfo", "com.bytedance.ttgame.rocketapi.pay.IPayCallback"}, "void");
    }

    /**
     * With no pay module, only a warning is logged, and the callback is never called.
     */
    @Override
    public void queryGoods(Context activity, QueryGoodsParams queryGoodsParams, IPayCallback<RocketGoods> callback) {
        if (PatchProxy.proxy(new Object[]{activity, queryGoodsParams, callback}, this, changeQuickRedirect, false,
                "0dd28b02ee4afd1989f0465f7df7d4fe") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "queryGoods", new String[]{"android.content.Context", "com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams", "com.bytedance.ttgame.rocketapi.pay.IPayCallback"}, "void");
        if (payService != null) {
            payService.queryGoods(activity, queryGoodsParams, callback);
        } else {
            Timber.tag("gsdk").w("payService is null");
        }
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "queryGoods", new String[]{"android.content.Context", "com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams", "com.bytedance.ttgame.rocketapi.pay.IPayCallback"}, "void");
    }

    /**
     * Looks the class up among ModuleManager's public services. The result is cast to T without a
     * check and can be null when nothing is registered.
     */
    @Override
    public <T extends IModuleApi> T getComponent(Class<T> aClass) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{aClass}, this, changeQuickRedirect, false,
                "ead426b89ba21ca1e34979abb2f21561");
        if (result != null) {
            return (T) result.result;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getComponent", new String[]{"java.lang.Class"}, "com.bytedance.ttgame.framework.module.spi.IModuleApi");
        // getPublicService is used rather than getService, so only public module APIs can be
        // reached from the game side.
        IModuleApi publicService = ModuleManager.INSTANCE.getPublicService(aClass);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getComponent", new String[]{"java.lang.Class"}, "com.bytedance.ttgame.framework.module.spi.IModuleApi");
        return (T) publicService;
    }

    /**
     * The account service sees the intent first. A route is then opened only when this is the
     * configured main activity and the scheme matches.
     */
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
        // getCanonicalName is null for anonymous and local classes, and the check skips routing
        // for them.
        if (intent.getData() != null && activity.getClass().getCanonicalName() != null) {
            String intentUri = intent.getData().getScheme();
            // The main activity name comes from the main internal service's config, not from this
            // class's config field.
            if (activity.getClass().getCanonicalName().equals(ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().mainActivityName) && RouterUtil.isRouteMatch(intentUri)) {
                RouterInitializer.buildRoute(activity, intent.getData().toString()).open();
            }
        }
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "onNewIntent", new String[]{"android.app.Activity", "android.content.Intent"}, "void");
    }

    /**
     * Only the account service receives this form of the result. The pay module receives results
     * through onActivityResultForCurrent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false,
                "4e0677bf91333ddde40a6af3b92683fd") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "onActivityResult", new String[]{"int", "int", "android.content.Intent"}, "void");
        if (accountService != null) {
            accountService.onActivityResult(requestCode, resultCode, intent);
        }
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "onActivityResult", new String[]{"int", "int", "android.content.Intent"}, "void");
    }

    /**
     * The account service gets the result before the pay module. A missing pay module is logged
     * and skipped.
     */
    @Override
    public void onActivityResultForCurrent(Activity activity, int requestCode, int resultCode, Intent intent) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(requestCode), new Integer(resultCode), intent}, this,
                changeQuickRedirect, false, "5ab14f90f72722bef51e4d12b01e8893") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "onActivityResultForCurrent", new String[]{"android.app.Activity", "int", "int", "android.content.Intent"}, "void");
        if (accountService != null) {
            accountService.onActivityResultForCurrent(activity, requestCode, resultCode, intent);
        }
        if (payService != null) {
            payService.onActivityResult(activity, requestCode, resultCode, intent);
        } else {
            Timber.tag("gsdk_pay").w("payService is null");
        }
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "onActivityResultForCurrent", new String[]{"android.app.Activity", "int", "int", "android.content.Intent"}, "void");
    }


    /**
     * Forwarded to the account service when it exists.
     */
    @Override
    public void onRestart(Activity activity) {
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "onRestart", new String[]{"android.app.Activity"}, "void");
        if (accountService != null) {
            accountService.onRestart(activity);
        }
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "onRestart", new String[]{"android.app.Activity"}, "void");
    }

    /**
     * Resets both halves after a failed did result, so a later success needs a fresh did and
     * channel result.
     */
    protected void clearInitWraper() {
        if (initWraper != null) {
            initWraper.isChannelInitSuccess = false;
            initWraper.isDidInitSuccess = false;
        }
    }

    /**
     * The listener is registered with the account service together with the activity. It is
     * dropped silently when the service is null.
     */
    @Override
    public void onAccountStatusChangedListener(Activity activity, IAccountStatusChangeListener callback) {
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "onAccountStatusChangedListener", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountStatusChangeListener"}, "void");
        if (accountService != null) {
            accountService.onAccountStatusChangedListener(activity,callback);
        }
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "onAccountStatusChangedListener", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountStatusChangeListener"}, "void");
    }

    /**
     * Forwards this login variant, with its activity and callback, to the account service.
     */
    @Override
    public void loginToutiao(Activity activity, IAccountCallback<UserInfoResult> callback) {
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "loginToutiao", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        accountService.loginToutiao(activity, callback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "loginToutiao", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    /**
     * Forwards this login variant to the account service. The result arrives through the callback.
     */
    @Override
    public void loginDouyin(Activity activity, IAccountCallback<UserInfoResult> callback) {
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "loginDouyin", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        accountService.loginDouyin(activity, callback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "loginDouyin", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    /**
     * Visitor login is done by the account service, and the outcome comes back through the
     * callback.
     */
    @Override
    public void loginVistor(Activity activity, IAccountCallback<UserInfoResult> callback) {
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "loginVistor", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        accountService.loginVistor(activity, callback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "loginVistor", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    /**
     * authType and authCode go to the account service unchanged, and the result comes back through
     * the callback.
     */
    @Override
    public void loginWithAuthCode(Activity activity, int authType, String authCode, IAccountCallback<UserInfoResult> callback) {
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "loginWithAuthCode", new String[]{"android.app.Activity", "int", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        accountService.loginWithAuthCode(activity, authType, authCode, callback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "loginWithAuthCode", new String[]{"android.app.Activity", "int", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    /**
     * Without a callback, nothing is asked of the secure service. Otherwise its backup emulator
     * check is adapted to the game's callback.
     */
    @Override
    public void isEmulator(IEmulatorCallback<Boolean> callback) {
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isEmulator", new String[]{"com.bytedance.ttgame.rocketapi.callback.IEmulatorCallback"}, "void");
        // Exit is reported before the early return, so this path still closes its monitor pair.
        if (callback == null) {
            moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isEmulator", new String[]{"com.bytedance.ttgame.rocketapi.callback.IEmulatorCallback"}, "void");
            return;
        }
        // The adapter maps OnSuccess to onSuccess with the flag and description, and OnFailed to
        // onFailed with the same error.
        ModuleManager.INSTANCE.getService(ISecureService.class).isEmulatorBackUp(new ISecureEmulatorCallback() {
            @Override
            public void OnSuccess(boolean isEmulator, String desc) {
                callback.onSuccess(isEmulator, desc);
            }

            @Override
            public void OnFailed(GSDKError error) {
                callback.onFailed(error);
            }
        });
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isEmulator", new String[]{"com.bytedance.ttgame.rocketapi.callback.IEmulatorCallback"}, "void");
    }

    /**
     * Role creation info is handed to the account service unchanged.
     */
    @Override
    public void createNewRole(Activity activity, CpUploadInfo cpUploadInfo) {
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "createNewRole", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.CpUploadInfo"}, "void");
        accountService.createNewRole(activity, cpUploadInfo);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "createNewRole", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.CpUploadInfo"}, "void");

    }

    /**
     * Level-up info is handed to the account service unchanged.
     */
    @Override
    public void roleLevelUp(Activity activity, CpUploadInfo cpUploadInfo) {
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "roleLevelUp", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.CpUploadInfo"}, "void");
        accountService.roleLevelUp(activity, cpUploadInfo);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "roleLevelUp", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.CpUploadInfo"}, "void");

    }

    /**
     * Role-exit info is handed to the account service unchanged.
     */
    @Override
    public void roleExit(Activity activity, CpUploadInfo cpUploadInfo) {
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "roleExit", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.CpUploadInfo"}, "void");
        accountService.roleExit(activity, cpUploadInfo);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "roleExit", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.CpUploadInfo"}, "void");
    }

    /**
     * NoUI兑换码验证
     *
     * @param activity       当前Activity
     * @param activationCode 兑换码
     * @param callback       回调
     */
    @Override
    public void verifyActivationCodeWithoutUI(Activity activity, String activationCode, IAccountCallback<UserInfoResult> callback) {
        // The code and callback pass straight to the account service, and no dialog is shown from
        // here.
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "verifyActivationCodeWithoutUI", new String[]{"android.app.Activity", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        accountService.verifyActivationCodeWithoutUI(activity, activationCode, callback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "verifyActivationCodeWithoutUI", new String[]{"android.app.Activity", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }


    /**
     * Registers the thanos hunter lifecycle callback by reflection, so the thanos module stays
     * optional. A missing class or method, or an unregistered service, throws, and the empty catch
     * swallows it.
     */
    private void tryRegisterThanosLifecycleCallback(Application application) {
        try {
            // Class.forName throws ClassNotFoundException when the module is not packaged.
            Class<?> gSDKThanosClazz = Class.forName("com.bytedance.ttgame.module.thanos.api.IThanosService");
            Method declaredMethod = gSDKThanosClazz.getDeclaredMethod("registerHunterLifecycleCallback", Application.class);
            // Invoking an instance method on a null receiver throws NullPointerException, which
            // the catch swallows, so an unregistered service skips registration quietly.
            declaredMethod.invoke(ModuleManager.INSTANCE.getService(gSDKThanosClazz), application);
        } catch (Exception e) {
        }
    }

    /**
     * 通过反射把主Activity的intent交给deeplink模块解析
     */
    private void parseNewIntent() {
        // Any Throwable, including a missing deeplink module, is logged as "未引入deeplink".
        try {
            Class<?> DeeplinkClazz = Class.forName("com.bytedance.ttgame.module.deeplink.api.IDeeplinkService");
            Method declaredMethod = DeeplinkClazz.getDeclaredMethod("parseNewIntent", Intent.class);
            // The reference may have been cleared, in which case nothing is parsed but
            // "parseNewIntent" is still logged.
            if (lifecycleService.getMainActivity().get() != null) {
                Activity activity = lifecycleService.getMainActivity().get();
                declaredMethod.invoke(ModuleManager.INSTANCE.getService(DeeplinkClazz), activity.getIntent());
            }
            if (iGLogService != null) {
                iGLogService.v("deeplink", "parseNewIntent");
            }
        } catch (Throwable e) {
            // This one message covers every failure here, not only an absent module.
            if (iGLogService != null) {
                iGLogService.i("deeplink", "未引入deeplink");
            }
        }
    }

    /**
     * Sets up the Frankie patch tools in the attach phase. The tracer is initialised, an so-file
     * provider is installed, any needed rescue runs, and then local patches load. The provider
     * must be in place before loadLocalPatch needs native libraries.
     */
    private void initPatch(Context application) {
        IGLogService glogService = ModuleManager.INSTANCE.getService(IGLogService.class);
        if (glogService != null) {
            glogService.d("gsdk_init", new GLogPathData.Builder("initPatch").setCurrentClass(this.getClass().getSimpleName())
                    .setCurrentMethod("initPatch").build());
        }
        InitTracer.instance.init(application.getApplicationContext());
        // Only abi picks the subdirectory of the decompress directory. It returns null when the
        // compress module or the directory is missing, and on any error.
        FrankiePatchManager.setSoFileProvider(new SoFileProvider() {
            @Override
            public File provide(String arch, String abi) {
                try {
                    ICompressService compressService = ModuleManager.INSTANCE.getService(ICompressService.class);
                    if (compressService != null) {
                        // The abi file is returned without checking that it exists. Only the
                        // parent directory is checked.
                        File dir = compressService.getSoDecompressDir();
                        if (dir != null && dir.exists()) {
                            File file = new File(dir, abi);
                            return file;
                        }
                    }
                } catch (Throwable e) {
                    if (iGLogService != null) {
                        iGLogService.i("patch", "provider so file error " + e);
                    }
                }
                return null;
            }
        });
        // Rescue runs before the local patch load, so a rescue can act before a stored patch is
        // applied.
        FrankiePatchManager.rescueIfNeed();
        FrankiePatchManager.loadLocalPatch();
    }

    /**
     * 获取当前网络状态
     */
    @Override
    public int getCurrentNetState(Context context) {
        // The network type comes from NetStateManager for the given context.
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getCurrentNetState", new String[]{"android.content.Context"}, "int");
        int result = NetStateManager.INSTANCE.getNetworkType(context);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getCurrentNetState", new String[]{"android.content.Context"}, "int");
        return result;
    }

    /**
     * authType and callback go to the account service unchanged.
     */
    @Override
    public void loginNoUI(Activity activity, int authType, IAccountCallback<UserInfoResult> callback) {
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "loginNoUI", new String[]{"android.app.Activity", "int", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        accountService.loginNoUI(activity, authType, callback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "loginNoUI", new String[]{"android.app.Activity", "int", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }


    /**
     * boolean.class.getSimpleName() gives "boolean", the same text other methods pass as a
     * literal.
     */
    @Override
    public boolean isCanAutoLoginNoUI(){
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isCanAutoLoginNoUI", new String[]{}, boolean.class.getSimpleName());
        boolean isCanAutoLoginNoUIResult = accountService.isCanAutoLoginNoUI();
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isCanAutoLoginNoUI", new String[]{}, boolean.class.getSimpleName());
        return isCanAutoLoginNoUIResult;
    }

    /**
     * Returns the account service's answer unchanged.
     */
    @Override
    public boolean isFirstLogin() {
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isFirstLogin", new String[]{}, boolean.class.getSimpleName());
        boolean isFirstLoginResult = accountService.isFirstLogin();
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isFirstLogin", new String[]{}, boolean.class.getSimpleName());
        return isFirstLoginResult;
    }

    /**
     * Writes the argument to "gm_patch_version", which performInit reads on the next launch.
     */
    @Override
    public void setGMPatchVersion(Context context, String gmPatchVersion){
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "setGMPatchVersion", new String[]{"android.content.Context", "java.lang.String"}, Void.TYPE.getSimpleName());
        SpUtil.setSharedPreferences("gm_patch_version", gmPatchVersion, context);
        // The value sent to the monitor comes from IGameSdkConfigService.getGMPatchVersion, not
        // from the argument. Void.TYPE.getSimpleName() in the monitor calls gives "void".
        com.bytedance.framwork.core.monitor.b.a().a("gm_patch_version", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getGMPatchVersion());
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "setGMPatchVersion", new String[]{"android.content.Context", "java.lang.String"}, Void.TYPE.getSimpleName());
    }

    /**
     * The protocol service opens the panel. protocolService is set in the attach phase and is
     * called without a null check.
     */
    @Override
    public void openProtocolPanel(Activity activity) {
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "openProtocolPanel", new String[]{"android.app.Activity"}, Void.TYPE.getSimpleName());
        protocolService.openProtocolPanel(activity);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "openProtocolPanel", new String[]{"android.app.Activity"}, Void.TYPE.getSimpleName());
    }

    /**
     * With no privacy service, nothing happens and the callback is never called.
     */
    @Override
    public void privacyProtection(Activity activity, String from, ICallback<Boolean> callback) {
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "privacyProtection", new String[]{"android.app.Activity", "java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, Void.TYPE.getSimpleName());
        IPrivacyService privacyService = ModuleManager.INSTANCE.getService(IPrivacyService.class);
        // from is passed through unchanged. The two-argument form passes "".
        if (privacyService != null) {
            privacyService.privacyProtection(activity, from, callback);
        }
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "privacyProtection", new String[]{"android.app.Activity", "java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, Void.TYPE.getSimpleName());
    }

    /**
     * Delegates with from set to "". The inner call brackets its own monitor pair inside this one,
     * so the monitor records two nested entries.
     */
    @Override
    public void privacyProtection(Activity activity, ICallback<Boolean> callback) {
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "privacyProtection", new String[]{"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"}, Void.TYPE.getSimpleName());
        // Goes through the public three-argument method, not the privacy service, so that
        // overload's null check applies.
        privacyProtection(activity, "", callback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "privacyProtection", new String[]{"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"}, Void.TYPE.getSimpleName());

    }

    /**
     * Returns true when no privacy service exists, so the attach-phase privacy gate passes without
     * one.
     */
    @Override
    public boolean isAgreedPrivacyProtection() {
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isAgreedPrivacyProtection", new String[]{}, boolean.class.getSimpleName());
        IPrivacyService privacyService = ModuleManager.INSTANCE.getService(IPrivacyService.class);
        if (privacyService != null) {
            boolean isAgreedPrivacyProtectionResult = privacyService.isAgreedPrivacyProtection();
            moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isAgreedPrivacyProtection", new String[]{}, boolean.class.getSimpleName());
            return isAgreedPrivacyProtectionResult;
        }
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isAgreedPrivacyProtection", new String[]{}, boolean.class.getSimpleName());
        // Reached only when no privacy service is registered.
        return true;
    }

    /**
     * Returns false when no privacy service exists. The privacy service is fetched twice when it
     * does exist, and Timber logs at error level either way.
     */
    private boolean isPrivacyProtectionProcess(Context context) {
        if(ModuleManager.INSTANCE.getService(IPrivacyService.class) != null)
        {
            Timber.e("PrivacyService.class != null");
            return ModuleManager.INSTANCE.getService(IPrivacyService.class).isPrivacyProtectionProcess(context);
        }else{
            Timber.e("PrivacyService.class == null");
            return false;
        }
    }

    /**
     * The outer callback goes to the account service unchanged, and the upgrade answer comes
     * through it.
     */
    @Override
    public void checkIsNeedChannelUpgrade(Activity activity, ICallback<Boolean> outerCallback) {
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "checkIsNeedChannelUpgrade", new String[]{"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"}, Void.TYPE.getSimpleName());
        accountService.checkIsNeedChannelUpgrade(activity,outerCallback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "checkIsNeedChannelUpgrade", new String[]{"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"}, Void.TYPE.getSimpleName());
    }

    /**
     * Registers the outer callback with the account service. Responses to channelGeneralAction are
     * expected to arrive through it.
     */
    @Override
    public void registerChannelGeneralCallback(ICallback<JSONObject> outerCallback) {
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "registerChannelGeneralCallback", new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"}, Void.TYPE.getSimpleName());
        accountService.registerChannelGeneralCallback(outerCallback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "registerChannelGeneralCallback", new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"}, Void.TYPE.getSimpleName());
    }

    /**
     * params is passed to the account service unchanged, with no validation here.
     */
    @Override
    public void channelGeneralAction(JSONObject params) {
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "channelGeneralAction", new String[]{"org.json.JSONObject"}, Void.TYPE.getSimpleName());
        accountService.channelGeneralAction(params);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "channelGeneralAction", new String[]{"org.json.JSONObject"}, Void.TYPE.getSimpleName());
    }

    /**
     * String.class.getName() gives "java.lang.String", matching the literal other methods pass.
     * The value comes from the account service.
     */
    @Override
    public String getAwemeSecPlatformUid() {
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getAwemeSecPlatformUid", new String[]{}, String.class.getName());
        String getAwemeSecPlatformUidResult = accountService.getAwemeSecPlatformUid();
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getAwemeSecPlatformUid", new String[]{}, String.class.getName());
        return getAwemeSecPlatformUidResult;
    }

    /**
     * Launch events go through EventUtil, with the activity passed on.
     */
    @Override
    public void onLaunchEvent(Activity activity) {
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "onLaunchEvent", new String[]{"android.app.Activity"}, Void.TYPE.getSimpleName());
        EventUtil.onLaunchEvent(activity);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "onLaunchEvent", new String[]{"android.app.Activity"}, Void.TYPE.getSimpleName());
    }

    /**
     * Game info is passed to PermissionUserActionHelper unchanged.
     */
    @Override
    public void setGameInfo(Context context, JSONObject jsonObject) {
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "setGameInfo", new String[]{"android.content.Context", "org.json.JSONObject"}, Void.TYPE.getSimpleName());
        PermissionUserActionHelper.setGameInfo(context, jsonObject);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "setGameInfo", new String[]{"android.content.Context", "org.json.JSONObject"}, Void.TYPE.getSimpleName());
    }

    // Stores app id, channel and device id in the shared cache when missing; the device id is also updated when it changed.
    private void trySaveInfoForThanos(String deviceId) {
        ICacheService cacheService = ModuleManager.INSTANCE.getService(ICacheService.class);
        // appId and channel_op are written once. An existing cached value, even a stale one, is
        // never replaced.
        if (cacheService.getString("tt_game", "appId", null) == null) {
            cacheService.putString("tt_game", "appId", config.sdkConfig.appId);
            if (iGLogService != null) {
                iGLogService.i("gsdk_init", "save appId to cache thanosrepoName");
            }
        }
        // The channel op is stored under "channel_op", and the log line calls it channel.
        if (cacheService.getString("tt_game", "channel_op", null) == null) {
            cacheService.putString("tt_game", "channel_op", config.sdkConfig.getChannelOp());
            if (iGLogService != null) {
                iGLogService.i("gsdk_init", "save channel to cache thanosrepoName");
            }
        }
        // The device id is written when missing or when it differs. For example, a cached "A" with
        // a new "B" is overwritten, while a cached "B" with "B" causes no write.
        if (cacheService.getString("tt_game", "device_id", null) == null) {
            cacheService.putString("tt_game", "device_id", deviceId);
            if (iGLogService != null) {
                iGLogService.i("gsdk_init", "save device_id to cache thanosrepoName");
            }
        } else if (!Objects.equals(cacheService.getString("tt_game", "device_id", null), deviceId)) {
            // Objects.equals handles a null argument, so a null deviceId against a cached value
            // also triggers an overwrite.
            cacheService.putString("tt_game", "device_id", deviceId);
            if (iGLogService != null) {
                iGLogService.i("gsdk_init", "change device_id to cache thanosrepoName");
            }
        }

    }

    /**
     * Converts the compliance module's protocol address data into the account pojo that the game
     * API returns, copying privacyPolicy and userAgreementUrl.
     */
    @Override
    public void protocolAddress(Activity activity, final ICallback<ProtocolAddressData> callback){
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "protocolAddress", new String[]{"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"}, Void.TYPE.getSimpleName());
        // One result object is shared by both callback paths.
        final ProtocolAddressData newProtocolAddressData = new ProtocolAddressData();
        protocolService.protocolAddress(activity, new ICallback<com.bytedance.ttgame.module.compliance.api.protocol.pojo.ProtocolAddressData>() {
            @Override
            public void onSuccess(com.bytedance.ttgame.module.compliance.api.protocol.pojo.ProtocolAddressData data) {
                newProtocolAddressData.privacyPolicy = data.privacyPolicy;
                newProtocolAddressData.userAgreementUrl = data.userAgreementUrl;
                callback.onSuccess(newProtocolAddressData);
            }

            @Override
            public void onFailed(com.bytedance.ttgame.module.compliance.api.protocol.pojo.ProtocolAddressData data) {
                newProtocolAddressData.privacyPolicy = data.privacyPolicy;
                newProtocolAddressData.userAgreementUrl = data.userAgreementUrl;
                callback.onSuccess(newProtocolAddressData);
            }
        });
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "protocolAddress", new String[]{"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"}, Void.TYPE.getSimpleName());
    }

    /**
     * The headset state comes from the broadcast Manager.
     */
    @Override
    public boolean isHeadsetPlugged(Context context){

        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isHeadsetPlugged", new String[]{"android.content.Context"}, boolean.class.getSimpleName());
        boolean isHeadsetPluggedResult = Manager.isHeadsetPlugged(context);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isHeadsetPlugged", new String[]{"android.content.Context"}, boolean.class.getSimpleName());
        return isHeadsetPluggedResult;
    }


    /**
     * 注册耳机状态变更广播
     */
    @Override
    public void headsetRegisterReceiver(Context context, StateChangedCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, callback}, this, changeQuickRedirect, false, "c9ffebb1e207b7314928c900d134448f") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "headsetRegisterReceiver", new String[]{"android.content.Context", "com.bytedance.ttgame.rocketapi.callback.StateChangedCallback"}, "void");
        Manager.headsetRegisterReceiver(context, callback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "headsetRegisterReceiver", new String[]{"android.content.Context", "com.bytedance.ttgame.rocketapi.callback.StateChangedCallback"}, "void");
    }

    /**
     * Undoes headsetRegisterReceiver through Manager, using the same context type.
     */
    @Override
    public void headsetUnregisterReceiver(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "87e7348a8147b72329d2d4a7cd1f91e5") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "headsetUnregisterReceiver", new String[]{"android.content.Context"}, "void");
        Manager.headsetUnregisterReceiver(context);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "headsetUnregisterReceiver", new String[]{"android.content.Context"}, "void");
    }

    /**
     * The charging state comes from Manager for the given context.
     */
    @Override
    public boolean isCharging(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "9a78a88c7001bd74f582e61c33e64c9c");
        if (result != null) {
            return (Boolean) result.result;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isCharging", new String[]{"android.content.Context"}, "boolean");
        boolean charging = Manager.isCharging(context);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isCharging", new String[]{"android.content.Context"}, "boolean");
        return charging;
    }


    /**
     * 注册电量变更广播
     */
    @Override
    public void batteryRegisterReceiver(Context context, StateChangedCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, callback}, this, changeQuickRedirect, false, "d1a65dbba3beb42e95fb9bd4de7ff709") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "batteryRegisterReceiver", new String[]{"android.content.Context", "com.bytedance.ttgame.rocketapi.callback.StateChangedCallback"}, "void");
        Manager.batteryRegisterReceiver(context, callback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "batteryRegisterReceiver", new String[]{"android.content.Context", "com.bytedance.ttgame.rocketapi.callback.StateChangedCallback"}, "void");
    }

    /**
     * Undoes batteryRegisterReceiver through Manager.
     */
    @Override
    public void batteryUnregisterReceiver(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "95121c7911c6ff6ba52cdeea020aca7c") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "batteryUnregisterReceiver", new String[]{"android.content.Context"}, "void");
        Manager.batteryUnregisterReceiver(context);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "batteryUnregisterReceiver", new String[]{"android.content.Context"}, "void");
    }

    /**
     * Patched results arrive boxed as Double. Otherwise the value comes from Manager.
     */
    @Override
    public double getBatteryLevel(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "8a887c08937626b6c4b5a154897ef787");
        if (result != null) {
            return (Double) result.result;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getBatteryLevel", new String[]{"android.content.Context"}, "double");
        double batteryLevel = Manager.getBatteryLevel(context);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getBatteryLevel", new String[]{"android.content.Context"}, "double");
        return batteryLevel;
    }

    /**
     * true starts and false stops debug mode through DebugFlagManager. The switch itself is
     * persisted there, not here.
     */
    @Override
    public void setDebug(Context context, boolean enable) {
        if (PatchProxy.proxy(new Object[]{context, new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "058039eb305fef85a5490fff8c170aad") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "setDebug", new String[]{"android.content.Context", "boolean"}, "void");
        if (enable) {
            DebugFlagManager.get().startDebug(context);
        } else {
            DebugFlagManager.get().stopDebug(context);
        }
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "setDebug", new String[]{"android.content.Context", "boolean"}, "void");
    }

    /**
     * Enabling and disabling both go through setBoeflag, with the name passed along in both cases.
     */
    @Override
    public void setBoe(Context context, boolean enable, String boeName) {
        if (PatchProxy.proxy(new Object[]{context, new Byte(enable ? (byte) 1 : (byte) 0), boeName}, this, changeQuickRedirect, false, "1cb31edeb0baf9f0bd0f32773d2711a7") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "setBoe", new String[]{"android.content.Context", "boolean", "java.lang.String"}, "void");
        DebugFlagManager.get().setBoeflag(context, enable, boeName);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "setBoe", new String[]{"android.content.Context", "boolean", "java.lang.String"}, "void");
    }

    /**
     * true starts and false stops sandbox mode through DebugFlagManager.
     */
    @Override
    public void setSandbox(Context context, boolean enable) {
        if (PatchProxy.proxy(new Object[]{context, new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "87bfa2bea2de249a8d0391bac68e1e3f") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "setSandbox", new String[]{"android.content.Context", "boolean"}, "void");
        if (enable) {
            DebugFlagManager.get().startSandBox(context);
        } else {
            DebugFlagManager.get().stopSandBox(context);
        }
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "setSandbox", new String[]{"android.content.Context", "boolean"}, "void");
    }

    /**
     * true starts and false stops RN debug through DebugFlagManager.
     */
    @Override
    public void setRNDebugEnable(Context context, boolean enable) {
        if (PatchProxy.proxy(new Object[]{context, new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "8bf599211d7919d6175b6b0cbc6f8626") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "setRNDebugEnable", new String[]{"android.content.Context", "boolean"}, "void");
        if (enable) {
            DebugFlagManager.get().startRnDebug(context);
        } else {
            DebugFlagManager.get().stopRnDebug(context);
        }
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "setRNDebugEnable", new String[]{"android.content.Context", "boolean"}, "void");
    }

    /**
     * Reads debug state from the main internal service, while the boe, sandbox and RN checks read
     * DebugSwitchInfo.
     */
    @Override
    public boolean isDebugEnable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "98270051a7bd8e10f6e5f85fccac2376");
        if (result != null) {
            return (Boolean) result.result;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isDebugEnable", new String[]{}, "boolean");
        boolean debug = ModuleManager.INSTANCE.getService(IMainInternalService.class).isDebug();
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isDebugEnable", new String[]{}, "boolean");
        return debug;
    }

    /**
     * Reads the boe switch stored by DebugSwitchInfo for this context.
     */
    @Override
    public boolean isBOEEnable(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "a452e2f4fb7ff5948f6d6bc7f918af19");
        if (result != null) {
            return (Boolean) result.result;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isBOEEnable", new String[]{"android.content.Context"}, "boolean");
        boolean boeFlagOpen = DebugSwitchInfo.isBoeFlagOpen(context);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isBOEEnable", new String[]{"android.content.Context"}, "boolean");
        return boeFlagOpen;
    }

    /**
     * Reads the sandbox switch stored by DebugSwitchInfo.
     */
    @Override
    public boolean isSandboxEnable(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "3a2a1a285fbc95dc2eebd69dbfd63369");
        if (result != null) {
            return (Boolean) result.result;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isSandboxEnable", new String[]{"android.content.Context"}, "boolean");
        boolean sandBoxFlagOpen = DebugSwitchInfo.isSandBoxFlagOpen(context);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isSandboxEnable", new String[]{"android.content.Context"}, "boolean");
        return sandBoxFlagOpen;
    }

    /**
     * Reads the RN debug switch stored by DebugSwitchInfo.
     */
    @Override
    public boolean isRNDebugEnable(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "f6fce265617bac4bf296d05464fd9f0c");
        if (result != null) {
            return (Boolean) result.result;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isRNDebugEnable", new String[]{"android.content.Context"}, "boolean");
        boolean rnDebugFlagOpen = DebugSwitchInfo.isRnDebugFlagOpen(context);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isRNDebugEnable", new String[]{"android.content.Context"}, "boolean");
        return rnDebugFlagOpen;
    }

    /**
     * Returns the brightness that Manager reports for the activity, which is separate from the
     * window value read by getCurrentWindowBrightness.
     */
    @Override
    public float getScreenBrightness(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "9ff05709250f48e568fd28be4483818d");
        if (result != null) {
            return (Float) result.result;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getScreenBrightness", new String[]{"android.app.Activity"}, "float");
        float screenBrightness = Manager.getScreenBrightness(activity);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getScreenBrightness", new String[]{"android.app.Activity"}, "float");
        return screenBrightness;
    }

    /**
     * Sets brightness through Manager, as distinct from the window-only setter below.
     */
    @Override
    public void setScreenBrightness(Activity activity, float brightness) {
        if (PatchProxy.proxy(new Object[]{activity, new Float(brightness)}, this, changeQuickRedirect, false, "a6e30885446e1511001afcf15a664dea") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "setScreenBrightness", new String[]{"android.app.Activity", "float"}, "void");
        Manager.setScreenBrightness(activity, brightness);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "setScreenBrightness", new String[]{"android.app.Activity", "float"}, "void");
    }

    /**
     * Changes only this activity's window brightness. The window attribute takes values from 0 to
     * 1, and a negative value means no override. Work runs on the UI thread, so monitor exit is
     * recorded before the change is applied.
     */
    @Override
    public void setCurrentWindowBrightness(final Activity activity, final float brightness) {
        if (PatchProxy.proxy(new Object[]{activity, new Float(brightness)}, this, changeQuickRedirect, false, "85acbf5ea2129e78fee18d94f56bea2a") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "setCurrentWindowBrightness", new String[]{"android.app.Activity", "float"}, "void");
        try {
            // runOnUiThread runs at once when already on the UI thread and posts otherwise.
            // Exceptions from the posted run are not caught here.
            activity.runOnUiThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "4c835d7fef795049245f03fd65469f95") != null) {
                        return;
                    }
                    Window window = activity.getWindow();
                    WindowManager.LayoutParams lp = window.getAttributes();
                    // The attributes are read, changed and written back, because changing the copy
                    // alone does not affect the window.
                    lp.screenBrightness = brightness;
                    window.setAttributes(lp);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "setCurrentWindowBrightness", new String[]{"android.app.Activity", "float"}, "void");
    }

    /**
     * Returns the window's brightness attribute, which is -1 when no override is set. It returns 0
     * if reading it throws, for example with a null activity.
     */
    @Override
    public float getCurrentWindowBrightness(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "7f76cd7f67dbac8865d972ddb7c93239");
        if (result != null) {
            return (Float) result.result;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getCurrentWindowBrightness", new String[]{"android.app.Activity"}, "float");
        try {
            float screenBrightness = activity.getWindow().getAttributes().screenBrightness;
            moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getCurrentWindowBrightness", new String[]{"android.app.Activity"}, "float");
            return screenBrightness;
        } catch (Exception e) {
            e.printStackTrace();
            moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getCurrentWindowBrightness", new String[]{"android.app.Activity"}, "float");
            // Exit is recorded on this path too, so both returns close the monitor pair.
            return 0;
        }
    }

    /**
     * The latest user info reaches the game through the callback, from the account service.
     */
    @Override
    public void getLatestUserInfo(Activity activity, ILoginInfoCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, "6009031ddce17ba922652d0a9c6313f8") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getLatestUserInfo", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.ILoginInfoCallback"}, "void");
        accountService.getLatestUserInfo(activity, callback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getLatestUserInfo", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.ILoginInfoCallback"}, "void");
    }


    /**
     * Every event goes through IMainInternalService.sendLog. sendKevaFail also uses this path.
     */
    @Override
    public void requestTrackSDKEvent(String eventName, JSONObject params) {
        if (PatchProxy.proxy(new Object[]{eventName, params}, this, changeQuickRedirect, false,
                "7e3043365b4e0a62b66a21fe81a22efc") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "requestTrackSDKEvent",
                new String[]{"java.lang.String", "org.json.JSONObject"}, "void");
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(eventName, params);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "requestTrackSDKEvent",
                new String[]{"java.lang.String", "org.json.JSONObject"}, "void");
    }

    /**
     * Static, so PatchProxy receives null as the instance and true for the static flag. The same
     * JSON goes to two sinks under "game_debug_monitor".
     */
    private static void sendMonitorCommonLog(JSONObject logJson) {
        if (PatchProxy.proxy(new Object[]{logJson}, null, changeQuickRedirect, true,
                "4de2932e9a1a4da6fda4d5065554f708") != null) {
            return;
        }
        MonitorReporter.monitorCommonLog("game_debug_monitor", logJson);
        ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class).monitorCommonLog("game_debug_monitor", logJson);
    }

    /**
     * Builds {"status": errorCode, "error_msg": error}. For example, the did success sends
     * {"status": 0, "error_msg": "init success"}, so error carries success text too.
     */
    private static void gsdkInitMonitor(String error, int errorCode) {
        if (PatchProxy.proxy(new Object[]{error, new Integer(errorCode)}, null, changeQuickRedirect, true,
                "fcd99f2b31d8868612a9b412bd495e1d") != null) {
            return;
        }
        try {
            JSONObject logJson = new JSONObject();
            // A failure while building or sending is printed and swallowed, so monitoring never
            // breaks the did callback.
            logJson.put("status", errorCode);
            logJson.put("error_msg", error);
            sendMonitorCommonLog(logJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the account service's synchronous user info unchanged.
     */
    @Override
    public LatestUserInfo getLatestUserInfoSync() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "326a8979bc61e64c3cfe8e33b87342ca");
        if (result != null) {
            return (LatestUserInfo) result.result;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "getLatestUserInfoSync", new String[0],
                "com.bytedance.ttgame.rocketapi.account.LatestUserInfo");
        LatestUserInfo latestUserInfoSync = accountService.getLatestUserInfoSync();
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "getLatestUserInfoSync", new String[0],
                "com.bytedance.ttgame.rocketapi.account.LatestUserInfo");
        return latestUserInfoSync;
    }

    /**
     * The protocol check is answered by the protocol service, with no caching here.
     */
    @Override
    public boolean checkProtocolVersion() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "ea078489383096096f3e79e72d296568");
        if (result != null) {
            return (Boolean) result.result;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "checkProtocolVersion", new String[0], "boolean");
        boolean checkProtocolVersion = protocolService.checkProtocolVersion();
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "checkProtocolVersion", new String[0], "boolean");
        return checkProtocolVersion;
    }

    /**
     * Counts the call through sendItfStatistics and then asks the web view service whether the
     * device is concave. Any exception, including a missing service, leaves -1. The activity is
     * not used.
     */
    @Override
    public int isAnomalous(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false,
                "d1699c0c272dbd3ea70cec6a892dc401");
        if (result != null) {
            return (Integer) result.result;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "isAnomalous", new String[]{"android.app.Activity"},
                "int");
        // Statistics are sent before the query, so even failed queries are counted.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendItfStatistics("getScreenIsAnomalous", null);
        // -1 is the answer when the query throws.
        int i = -1;
        try {
            i = ModuleManager.INSTANCE.getService(IWebViewService.class).isConcaveDevice();
            if (iGLogService != null) iGLogService.d("gsdk_webview", "isConcaveDevice:" + i);
        } catch (Exception e) {
            if (iGLogService != null) iGLogService.d("gsdk_webview", "isConcaveDevice error: " + e);
        }
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "isAnomalous", new String[]{"android.app.Activity"},
                "int");
        return i;
    }

    /**
     * Real-name verification with UI goes to the real-name service with the type unchanged.
     */
    @Override
    public void realNameVerify(Activity activity, int type, IRealNameCallback<RealNameUserInfoResult> callback) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(type), callback}, this, changeQuickRedirect, false,
                "13f93c7d9d17f2c0e29423941b50fca3") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "realNameVerify",
                new String[]{"android.app.Activity", "int",
                "com.bytedance.ttgame.module.compliance.api.realname.IRealNameCallback"}, "void");
        realNameService.verifyWithUI(activity, type, callback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "realNameVerify",
                new String[]{"android.app.Activity", "int",
                "com.bytedance.ttgame.module.compliance.api.realname.IRealNameCallback"}, "void");
    }

    /**
     * Second verification sends the certificate number and name to the real-name service
     * unchanged.
     */
    @Override
    public void secondRealNameVerify(Activity activity, String certNumber, String certName, IRealNameCallback<RealNameUserInfoResult> callback) {
        if (PatchProxy.proxy(new Object[]{activity, certNumber, certName, callback}, this, changeQuickRedirect, false,
                "02fc22f2da4f0bbab7b93e14a1dfdb49") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "secondRealNameVerify",
                new String[]{"android.app.Activity", "java.lang.String", "java.lang.String",
                "com.bytedance.ttgame.module.compliance.api.realname.IRealNameCallback"}, "void");
        realNameService.secondVerify(activity, certNumber, certName, callback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "secondRealNameVerify",
                new String[]{"android.app.Activity", "java.lang.String", "java.lang.String",
                "com.bytedance.ttgame.module.compliance.api.realname.IRealNameCallback"}, "void");
    }

    /**
     * Returns true without consulting the real-name service. isVerifyV2 is the form that asks the
     * service.
     */
    @Override
    public boolean isVerify() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "b8e5bd19c0ddb7cf46bd83d453f7775d");
        if (result != null) {
            return (Boolean) result.result;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "isVerify", new String[0], "boolean");
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "isVerify", new String[0], "boolean");
        return true;
    }

    /**
     * The verification state is answered asynchronously by the real-name service through the
     * listener.
     */
    @Override
    public void isVerifyV2(Activity activity, IRealVerifyListener listener) {
        if (PatchProxy.proxy(new Object[]{activity, listener}, this, changeQuickRedirect, false,
                "4b65d6a2df9673b55e88a17037bc5c45") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "isVerifyV2",
                new String[]{"android.app.Activity",
                "com.bytedance.ttgame.module.compliance.api.realname.pojo.IRealVerifyListener"}, "void");
        realNameService.hasVerified(activity, listener);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "isVerifyV2",
                new String[]{"android.app.Activity",
                "com.bytedance.ttgame.module.compliance.api.realname.pojo.IRealVerifyListener"}, "void");
    }

    /**
     * The real-name result is checked by the service and delivered through the callback.
     */
    @Override
    public void checkRealNameResult(Activity activity, ICallback<RealNameResult> callback) {
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false,
                "2e820071b31dc4b8b84ce092a57a2823") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "checkRealNameResult",
                new String[]{"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"},
                "void");
        realNameService.checkResult(activity, callback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "checkRealNameResult",
                new String[]{"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"},
                "void");
    }

    /**
     * The int returned by the account service is passed through unchanged.
     */
    @Override
    public int openUserCenter(Activity activity, IAccountCallback<UserInfoResult> callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false,
                "da257f7f240a0bc5b2295b44b879aace");
        if (result != null) {
            return (Integer) result.result;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "openUserCenter",
                new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "int");
        int openUserCenter = accountService.openUserCenter(activity, callback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "openUserCenter",
                new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "int");
        return openUserCenter;
    }

    /**
     * Same as the two-argument form, plus the full-screen flag. For PatchProxy the flag is boxed
     * as a Byte, 1 or 0.
     */
    @Override
    public int openUserCenter(Activity activity, boolean isFullScreen, IAccountCallback<UserInfoResult> callback) {
        // The boxed flag keeps this overload's patch key separate from the other openUserCenter.
        PatchProxyResult result = PatchProxy.proxy(
                new Object[]{activity, new Byte(isFullScreen ? (byte) 1 : (byte) 0), callback},
                this, changeQuickRedirect, false, "8514d8995d2be69dca77debc00248854");
        if (result != null) {
            return (Integer) result.result;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "openUserCenter",
                new String[]{"android.app.Activity", "boolean",
                "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "int");
        int openUserCenter = accountService.openUserCenter(activity, isFullScreen, callback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "openUserCenter",
                new String[]{"android.app.Activity", "boolean",
                "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "int");
        return openUserCenter;
    }

    /**
     * The panel's int return comes from the account service unchanged, and the bind result arrives
     * through the callback.
     */
    @Override
    public int openBindMobilePanel(Activity activity, IAccountCallback<IndependentAccountResult> callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false,
                "b14b06944fa4633927fe291dbaa61f94");
        if (result != null) {
            return (Integer) result.result;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "openBindMobilePanel",
                new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "int");
        int openBindMobilePanel = accountService.openBindMobilePanel(activity, callback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "openBindMobilePanel",
                new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "int");
        return openBindMobilePanel;
    }

    /**
     * Returns the account service's binding check for the current account unchanged.
     */
    @Override
    public boolean isCurrentAccountBindPhone() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "ba8dee9358ad174e709766eb39c4a53d");
        if (result != null) {
            return (Boolean) result.result;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "isCurrentAccountBindPhone", new String[0], "boolean");
        boolean currentAccountBindPhone = accountService.isCurrentAccountBindPhone();
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "isCurrentAccountBindPhone", new String[0], "boolean");
        return currentAccountBindPhone;
    }

    /**
     * Returns the account service's answer for this binding check unchanged.
     */
    @Override
    public boolean isCurrentAccountBindTT() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "72dee27fcb5ac318515c51d79da9115e");
        if (result != null) {
            return (Boolean) result.result;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "isCurrentAccountBindTT", new String[0], "boolean");
        boolean currentAccountBindTT = accountService.isCurrentAccountBindTT();
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "isCurrentAccountBindTT", new String[0], "boolean");
        return currentAccountBindTT;
    }

    /**
     * Returns the account service's answer for this binding check unchanged.
     */
    @Override
    public boolean isCurrentAccountBindDY() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "7a282262b75fb06f43d981e73b5cdf99");
        if (result != null) {
            return (Boolean) result.result;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "isCurrentAccountBindDY", new String[0], "boolean");
        boolean currentAccountBindDY = accountService.isCurrentAccountBindDY();
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "isCurrentAccountBindDY", new String[0], "boolean");
        return currentAccountBindDY;
    }

    /**
     * Returns the account service's answer for this binding check unchanged.
     */
    @Override
    public boolean checkHasBindTapTap() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "2f6e908d090a249830aa58e8cbe8cc6c");
        if (result != null) {
            return (Boolean) result.result;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "checkHasBindTapTap", new String[0], "boolean");
        boolean checkHasBindTapTap = accountService.checkHasBindTapTap();
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "checkHasBindTapTap", new String[0], "boolean");
        return checkHasBindTapTap;
    }

    /**
     * Guest release happens in the account service, and its result arrives through the callback.
     */
    @Override
    public void releaseGuest(ICallback<ReleaseResult> callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false,
                "c86c377ba0c22fab91d6d793072bc025") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "releaseGuest",
                new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        accountService.releaseGuest(callback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "releaseGuest",
                new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }


    /**
     * The context, appId and callback go to the account service unchanged.
     */
    @Override
    public void scanQRCodeLogin(final Context context, String appId, IQRCodeLoginCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, appId, callback}, this, changeQuickRedirect, false,
                "a9b9ac8f0608bc3ce67b60bdee3d58fd") != null) {
            return;
        }
    	this.moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "scanQRCodeLogin", new String[]{"android.content.Context", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IQRCodeLoginCallback"}, "void");
        accountService.scanQRCodeLogin(context,appId,callback);
    	this.moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "scanQRCodeLogin", new String[]{"android.content.Context", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IQRCodeLoginCallback"}, "void");
    }

    /**
     * Replaces any earlier callback. Only handleIntent reads it.
     */
    @Override
    public void setDeepLinkUrlCallback(DeepLinkUrlCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false,
                "3c2d4122678fcf6502f73053715b88b6") != null) {
            return;
        }
    	this.moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "setDeepLinkUrlCallback", new String[]{"com.bytedance.ttgame.rocketapi.callback.DeepLinkUrlCallback"}, "void");
        this.mDeepLinkUrlCallback = callback;
    	this.moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "setDeepLinkUrlCallback", new String[]{"com.bytedance.ttgame.rocketapi.callback.DeepLinkUrlCallback"}, "void");
    }

    /**
     * Passes the data URI string to the deep-link callback, only for ACTION_VIEW intents that
     * carry data. Other intents, or a missing callback, are ignored after logging.
     */
    @Override
    public void handleIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false,
                "47218aad48ef60c40441c3108844feec") != null) {
            return;
        }
    	this.moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "handleIntent", new String[]{"android.content.Intent"}, "void");
        String action = intent.getAction();
        Uri appLinkData = intent.getData();
        if (iGLogService != null) {
            iGLogService.v("gsdk_handleIntent","appLinkData=" + appLinkData);
        }
        // Both checks must pass. For example, a VIEW intent without data is dropped.
        if (Intent.ACTION_VIEW.equals(action) &&
                appLinkData != null) {
            if (mDeepLinkUrlCallback != null) {
                mDeepLinkUrlCallback.onResult(appLinkData.toString());
            }
        }
    	this.moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "handleIntent", new String[]{"android.content.Intent"}, "void");
    }

    /**
     * The loader is built on first use and then answers all later version queries.
     */
    @Override
    public String getComponentVersion(String componentName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{componentName}, this, changeQuickRedirect, false,
                "c9d3f829dbe285e883b1244e5fcd031d");
        if (result != null) {
            return (String) result.result;
        }
    	this.moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getComponentVersion", new String[]{"java.lang.String"}, "java.lang.String");
        // Built with mContext as it is now. Before the attach phase this is null.
        if (mComponentInfoManager == null) {
            mComponentInfoManager = new ComponentInfoLoader(mContext);
        }
        String version = mComponentInfoManager.getComponentVersion(componentName);
    	this.moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getComponentVersion", new String[]{"java.lang.String"}, "java.lang.String");
        return version;
    }

    /**
     * Patched results are cast to a raw Map. Otherwise the states come from PermissionStateHelper.
     */
    @Override
    public Map<Integer, Boolean> getAllPermissionsStates(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false,
                "b20b2b93515a78d8aa02479e049b65a2");
        if (result != null) {
            return (Map) result.result;
        }
    	this.moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getAllPermissionsStates", new String[]{"android.content.Context"}, "java.util.Map");
        Map<Integer, Boolean> states = PermissionStateHelper.getAllPermissionsStates(context);
    	this.moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getAllPermissionsStates", new String[]{"android.content.Context"}, "java.util.Map");
        return states;
    }

    /**
     * item stays boxed as an Integer, matching the parameter type passed to PatchProxy and the
     * monitor.
     */
    @Override
    public void changePermissionState(Context context, Integer item, boolean request) {
        if (PatchProxy.proxy(new Object[]{context, item, new Byte(request ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, "d326197ffba688fd2c787e0ee105fcd1") != null) {
            return;
        }
    	this.moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "changePermissionState", new String[]{"android.content.Context", "java.lang.Integer", "boolean"}, "void");
        PermissionStateHelper.changePermissionState(context, item, request);
    	this.moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "changePermissionState", new String[]{"android.content.Context", "java.lang.Integer", "boolean"}, "void");
    }

    /**
     * Reports the deviceRegisterOptimization flag that init and initOnHomeActivity use to choose
     * SdkInitializer.
     */
    @Override
    public boolean isDRNoneBlockOpEnable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "e517f55778406d34440216d7b089b731");
        if (result != null) {
            return (Boolean) result.result;
        }
    	this.moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isDRNoneBlockOpEnable", new String[]{}, "boolean");
        boolean deviceRegisterOptimization = getSDKConfig().deviceRegisterOptimization;
    	this.moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isDRNoneBlockOpEnable", new String[]{}, "boolean");
        return deviceRegisterOptimization;
    }

    /**
     * Passes the timeout and callback to DeviceInfoFetcher's singleton.
     */
    @Override
    public void fetchDeviceInfo(long timeout, GSDKDeviceInfoUpdateCallback callback) {
        if (PatchProxy.proxy(new Object[]{new Long(timeout), callback}, this, changeQuickRedirect, false,
                "5c5b268d40ae800c231e2053438358d3") != null) {
            return;
        }
    	this.moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "fetchDeviceInfo", new String[]{"long", "com.bytedance.ttgame.rocketapi.callback.GSDKDeviceInfoUpdateCallback"}, "void");
        DeviceInfoFetcher.getInstance().fetchDeviceInfo(timeout, callback);
    	this.moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "fetchDeviceInfo", new String[]{"long", "com.bytedance.ttgame.rocketapi.callback.GSDKDeviceInfoUpdateCallback"}, "void");
    }

    /**
     * Looks the log service up fresh, so it works even where the iGLogService field is null. With
     * no log service, the callback is never called.
     */
    @Override
    public void uploadLog(long startTime, long endTime, String uploadLogType, IGLogUploadCallback callback) {
        if (PatchProxy.proxy(new Object[]{new Long(startTime), new Long(endTime), uploadLogType, callback}, this,
                changeQuickRedirect, false, "b42886ed728b82e7573ba4ed9568add9") != null) {
            return;
        }
    	this.moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "uploadLog", new String[]{"long", "long", "java.lang.String", "com.bytedance.ttgame.main.internal.log.IGLogUploadCallback"}, "void");
        // The local variable hides the field of the same name.
        IGLogService iGLogService = ModuleManager.INSTANCE.getService(IGLogService.class);
        if (iGLogService != null) {
            iGLogService.activeUploadLog(startTime, endTime, uploadLogType, callback);
        }
    	this.moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "uploadLog", new String[]{"long", "long", "java.lang.String", "com.bytedance.ttgame.main.internal.log.IGLogUploadCallback"}, "void");
    }

    /**
     * Returns 0 until initAfterAttachBaseContext has recorded a time in the main process.
     */
    @Override
    public long getApplicationStartTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "73862fbaffe05cdee461bf3818e5172c");
        if (result != null) {
            return (Long) result.result;
        }
    	this.moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getApplicationStartTime", new String[]{}, "long");
        long applicationStartTime = RocketConstant.INSTANCE.getApplicationStartTime();
    	this.moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getApplicationStartTime", new String[]{}, "long");
        return applicationStartTime;
    }
}
