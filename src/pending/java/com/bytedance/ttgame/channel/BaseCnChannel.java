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

public class BaseCnChannel implements IRocketCnApi {

    protected static final String GSDK_INIT_TAG = "gsdk_init";
    private static final String GSDK_TOUTIAO_CHANEL = "bsdk";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * This maps route paths to the class names that handle them. Several paths share one target,
     * for example //gmrn and //rnpage.
     */
    private static Map<String, String> routerMap = new HashMap<String, String>() {{
        put("//gmrn", "com.bytedance.react.framework.GReactNativeActivity");
        put("//bt.InviteBind/InviteBind", "com.bytedance.ttgame.module.rn.smartrouter.InviteBindMgr");
        put("//rnpage", "com.bytedance.react.framework.GReactNativeActivity");
        put("//rnpage_p", "com.bytedance.react.framework.GReactNativeActivityPortrait");
        put("//rnpage_u", "com.bytedance.react.framework.GReactNativeActivityUn");
        put("//gmrn_u", "com.bytedance.react.framework.GReactNativeActivityUn");
    }};

    private Map<String, Object> mSDKConfigMap;
    private DeepLinkUrlCallback mDeepLinkUrlCallback;
    private Context mContext;
    protected ConfigParserCommon.Config config;
    protected InitCallback initCallback;
    private ComponentInfoLoader mComponentInfoManager;
    private IRealNameService realNameService;
    private IAccountService accountService;
    private IProtocolService protocolService;
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();
    protected InitWraper initWraper = new InitWraper();

    private IPayService payService;
    protected Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * 记录第一次初始化的结果。
     */
    private Boolean firstInitResult = null;
    /**
     * 记录首页初始化的结果
     */
    private Boolean initOnHomeResult = null;
    private boolean hasSuccessForToutiao = false;
    /**
     * 控制init主流程只走一次
     */
    private volatile boolean sIsInitialized = false;
    /**
     * 是否正在初始化中
     */
    private volatile boolean sIsInitializing = false;

    /**
     * 当前是否已经请求了云控
     */
    private final AtomicBoolean didRequesting = new AtomicBoolean(false);

    private ILifecycleService lifecycleService = null;
    protected IGLogService iGLogService;
    private boolean mAttachedBaseContext = false;
    private ICacheService cacheService = null;
    private int launchCount = 0;
    private boolean isInMainProcess = false;
    private boolean hasRequestCloud = false;
    private boolean gsdkTtwebviewInitIndependent = false;


    @Override
    public void setSDKConfig(Map<String, Object> map) {

        // A non-null result from the patch proxy means a patch has handled this call, so the
        // original body is skipped. The same check opens every method here.
        if (PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, "dffb6740e83c8ec30a7183eed07c36bc") != null) {
            return ;
        }

        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "setSDKConfig", new String[] { "java.util.Map" }, "void");
        mSDKConfigMap = map;

        // If the base context is already attached, the config is parsed again and reapplied so
        // that a late map still takes effect. Before attach, the map is only stored, and
        // initSdkCoreData merges it during performInitAfterAttachBaseContext.
        if (mAttachedBaseContext) {
            initSdkCoreData(mContext);
            InitTracer.instance.applyConfig(mContext);
        }

        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "setSDKConfig", new String[] { "java.util.Map" }, "void");

    }

    @Override
    public SdkConfig getSDKConfig() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "15a48737840534d1cf9cacc653316de0");
        if (result != null) {
            return (SdkConfig) result.result;
        }

        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getSDKConfig", new String[] {  }, "com.bytedance.ttgame.core.SdkConfig");

        SdkConfig config = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig();

        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getSDKConfig", new String[] {  }, "com.bytedance.ttgame.core.SdkConfig");

        return config;
    }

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

    @Override
    public void initAfterAttachBaseContext(Context app) {

        if (PatchProxy.proxy(new Object[]{app}, this, changeQuickRedirect, false, "182f651231f5877695adee10b2e3fb9a") != null) {
            return ;
        }

        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "initAfterAttachBaseContext", new String[] { "android.content.Context" }, "void");

        if (ProcessUtils.isInMainProcess(app)) {
            // Zero means the start time is unset, so only the first call in the main process
            // records it. Other processes never set it.
            if (RocketConstant.INSTANCE.getApplicationStartTime() == 0) {
                RocketConstant.INSTANCE.setApplicationStartTime(System.currentTimeMillis());
                Log.d(GSDK_INIT_TAG, "initAfterAttachBaseContext: applicationStartTime" + System.currentTimeMillis());
            }
        }

        FrankiePatchManager.preparePresetPatch(app);
        FrankiePatchManager.loadForcePatch(app);
        performInitAfterAttachBaseContext(app);

        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "initAfterAttachBaseContext", new String[] { "android.content.Context" }, "void");

    }

    public void performInitAfterAttachBaseContext(Context app) {

        if (PatchProxy.proxy(new Object[]{app}, this, changeQuickRedirect, false, "3856a5ca5972163772d2d04c99c9db70") != null) {
            return ;
        }

        // Assigned before the try so that setSDKConfig can use it even if a later step throws.
        mContext = app;
        try {
            isInMainProcess = ProcessUtils.isInMainProcess(app);
            InitTracer.instance.begin(app);
            // 为ModuleManager提供context数据
            ModuleManager.INSTANCE.setAppContext(app);
            // This must run before any read of config.sdkConfig, because config stays null until
            // initSdkCoreData parses it.
            initSdkCoreData(app);
            ModuleManager.INSTANCE.setDebug(config.sdkConfig.mIsDebug);
            InitTracer.instance.onConfigReady(app.getApplicationContext());
            // Only the main process increments the stored counter; other processes get 0. For
            // example, a stored 4 is written back as 5 and 5 is returned.
            launchCount = calLaunchCount(app, isInMainProcess);
            SkinManager.INSTANCE.init(app);
            // 读取皮肤配置
            String skinColor = SpUtil.getSharedPreferences("skin", app);
            if ("red".equals(skinColor) || "red".equals(config.sdkConfig.rawConfig.optString("skin"))) {
                SkinConfig.color = "red";
            }

            gsdkTtwebviewInitIndependent = optTTWebviewInitIndependent();
            //如果不需要初始化
            if (isPrivacyProtectionProcess(app) || (gsdkTtwebviewInitIndependent && TTWebSdk.needInitIndependent(app))) {
                return ;
            }
            // 并行初始化，稍后等待完成
            CountDownLatch countDownLatch = RaceExecutor.start(() -> {
                // The lambda has its own patch check, separate from the enclosing method's.
                if (PatchProxy.proxy(new Object[]{app}, this, changeQuickRedirect, false, "517a2649ed7050cc12d8ab20f768e200") != null) {
                    return ;
                }
                InitTracer.instance.initAsync(app, config.sdkConfig); //放入线程池
            });
            InitTracer.instance.prepare(app.getApplicationContext());
            //env初始化
            DebugSdkUtils.setEnvironment(config.sdkConfig, app);
            InitTracer.instance.applyConfig(app.getApplicationContext());
            InitTracer.instance.start();

            // 初始化LogManager
            LogManager.INSTANCE.init(app);
            iGLogService = ModuleManager.INSTANCE.getService(IGLogService.class);

            CoreModuleIniter.INSTANCE.initEventService();
            DeviceInitHelper.init(app);

            // Frankie 热更工具初始化
            initPatch(app);

            //初始化godzilla
            SubModuleLauncher.instance.initModule("godzilla", app, config.sdkConfig);

            accountService = ModuleManager.INSTANCE.getService(IAccountService.class);
            payService = ModuleManager.INSTANCE.getService(IPayService.class);
            protocolService = ModuleManager.INSTANCE.getService(IProtocolService.class);
            realNameService = ModuleManager.INSTANCE.getService(IRealNameService.class);
            lifecycleService = ModuleManager.INSTANCE.getService(ILifecycleService.class);
            if (lifecycleService != null) {
                lifecycleService.init(app, config.sdkConfig, false);
                lifecycleService.registerActivityLifecycleCallbacks(new MainActivityTaskLifecycleCallback());
                lifecycleService.registerActivityLifecycleCallbacks(new LifecycleCallback(config.sdkConfig));
            }

            if (ModuleManager.INSTANCE.getService(IAntiAddictionService.class) != null) {
                ModuleManager.INSTANCE.getService(IAntiAddictionService.class).init();
            }

            if (config.sdkConfig != null && config.sdkConfig.openLaunchTrace) {
                ModuleManager.INSTANCE.getService(IMonitorService.class).startTrace();
            }

            BasePage.init((Application) app);

            // This blocks until the parallel initAsync has finished. mAttachedBaseContext is set
            // only after this, so setSDKConfig reapplies config only once both halves are done.
            RaceExecutor.wait(countDownLatch);
            BootManager.getInstance().onTrigger(8);
            mAttachedBaseContext = true;
            NBDialogManagerKt.setScreenOrien(ModuleManager.INSTANCE.getService(IMainInternalService.class)
                    .getSdkConfig().screenOrientation);

            // 如果设置了同意个人信息保护主指引才能发起初始化
            if (config.sdkConfig.isNeedPrivacyProtection) {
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
                if (iGLogService != null) {
                    iGLogService.e(GSDK_INIT_TAG, "initAfterAttachBaseContext 用户未同意动态权限,初始化失败。");
                }
                InitTracer.instance.finish(isInMainProcess);
                return;
            }
            // 在主进程去设置 自有账号id
            if (isInMainProcess) {
                ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginId();
                InitTracer.instance.onMainProcessReady(isInMainProcess);
            }

            FrankiePatchManager.checkForcePatch(app);

            // CookieSyncManager is created only on API level 18 and below.
            if (Build.VERSION.SDK_INT <= 18) {
                CookieSyncManager.createInstance(app);
            }

            BootManager.getInstance().onTrigger(32);

            ModuleManager.INSTANCE.getService(IGodzillaService.class).start();
            if (ProcessUtils.isInThanosHunterProcess(app)) {
                if (iGLogService != null) {
                    iGLogService.i("gsdk_thanos", "init thanos hunter LogManager & npth");
                }
                // A failure in the thanos hunter setup is caught here with its own log line, so it
                // does not reach the outer catch.
                try {
                    CoreModuleIniter.INSTANCE.initNet(app);
                    InitTracer.instance.initThanos(app);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (iGLogService != null) {
                        iGLogService.i("gsdk_thanos", "bofore thanos init crash");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (iGLogService != null) {
                iGLogService.e(GSDK_INIT_TAG, "init AfterAttachBaseContext fail");
            }
        }
        InitTracer.instance.finish(isInMainProcess);
    }


    // 读取缓存中的 gsdk_ttwebview_init_independent 开关
    private boolean optTTWebviewInitIndependent(){

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "1e31c25b489a7f48d281f71cca4838fa");
        if (result != null) {
            return (Boolean) result.result;
        }

        // The service is looked up lazily. calLaunchCount also assigns it, and in the main process
        // it has already run by the time this is called.
        if (cacheService == null) {
            cacheService = ModuleManager.INSTANCE.getService(ICacheService.class);
        }
        // When the key is absent, the switch defaults to false, so the independent-WebView early
        // return needs an explicit cached true.
        return cacheService.optBoolean("gsdk_ttwebview_init_independent", false);
    }


    private int calLaunchCount(Context app, boolean isInMainProcess) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{app, new Byte(isInMainProcess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "15a9626a0034f7ea213afe73891b80b1");
        if (result != null) {
            return (Integer) result.result;
        }

        int count = 0;
        if (isInMainProcess) {
            cacheService = ModuleManager.INSTANCE.getService(ICacheService.class);
            if (cacheService != null) {
                Integer countTmp = cacheService.getInt("launch_count", "count", 0);
                // A null stored value counts as 0, so the first launch writes and returns 1.
                count = countTmp == null ? 0 : countTmp;
                cacheService.putInt("launch_count", "count", ++count);
            }
        }
        return count;
    }


    private void initSdkCoreData(final Context context) {

        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "a3304e1cc399f50fdcc682c80f513651") != null) {
            return ;
        }

        if (iGLogService != null) {
            iGLogService.i(GSDK_INIT_TAG, "initSdkCoreData");
        }
        // The config is parsed from scratch on every call. The map set through setSDKConfig
        // overrides parsed values only when it is non-null and non-empty.
        ConfigParserCommon configParser = new ConfigParserCommon();
        config = configParser.parseConfig(context);
        if (mSDKConfigMap != null && !mSDKConfigMap.isEmpty()) {
            configParser.updateSDKConfig(config, mSDKConfigMap);
        }
        SdkCoreData.getInstance().init(context, config.sdkConfig, config.channelConfig);
    }


    @Override
    public void init(Context context, InitCallback initCallback, IModuleApi... modules) {

        if (PatchProxy.proxy(new Object[]{context, initCallback, modules}, this, changeQuickRedirect, false, "b79b8897cf568fd2f8d8aa5a4fa89794") != null) {
            return ;
        }

        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "init", new String[] { "android.content.Context", "com.bytedance.ttgame.rocketapi.callback.InitCallback", "com.bytedance.ttgame.framework.module.spi.IModuleApi[]" }, "void");
        // isInMainProcess and launchCount come from the attach phase. If that phase did not run,
        // they are false and 0 here.
        if (getSDKConfig().deviceRegisterOptimization) {
            SdkInitializer.getInstance().performInit(context, initCallback, isInMainProcess, launchCount);
        } else {
            performInit(context, initCallback, modules);
        }
        /**
         * 在init时检测keva是否出问题了。
         * 如果出问题了则打一个事件。
         */
        try {
            // The files directory under dataDir is checked after init. A missing directory sends
            // an init_keva_failed event.
            if (context != null) {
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

    public void sendKevaFail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "5c2c9883c70cf369993baaa4bbfbe12e") != null) {
            return ;
        }
        // The event payload always carries initFailed set to true.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("initFailed", true);
        } catch (JSONException e) {
        }
        requestTrackSDKEvent("init_keva_failed", jsonObj);
    }
}
