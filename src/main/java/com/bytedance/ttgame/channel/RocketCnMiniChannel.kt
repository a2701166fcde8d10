/*
 * Brings the SDK core up in two phases, then forwards later calls to services looked up through
 * ModuleManager. initAfterAttachBaseContext parses the config, merging in any map given to
 * setSDKConfig, seeds SdkCoreData, and starts the cache, boot manager, logging, events and
 * lifecycle callbacks. init then sets up networking and, in the main process, starts the device id
 * request, whose result reaches the stored InitCallback on the main thread. Both phases share the
 * config field, so init depends on initAfterAttachBaseContext having run first. Each override is
 * wrapped in moduleApiMonitor enter and exit calls that carry its own name and signature strings.
 */
package com.bytedance.ttgame.channel

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.core.SdkConfig
import com.bytedance.ttgame.core.coredata.SdkCoreData
import com.bytedance.ttgame.core.init.ConfigParserCommon
import com.bytedance.ttgame.core.init.CoreModuleIniter
import com.bytedance.ttgame.core.init.InitResultUtils
import com.bytedance.ttgame.core.init.InitTimerUtils
import com.bytedance.ttgame.core.init.InitWraper
import com.bytedance.ttgame.core.init.MainActivityTaskLifecycleCallback
import com.bytedance.ttgame.core.init.SdkEngineCallback
import com.bytedance.ttgame.core.net.TTRetrofitFactory
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.framework.module.spi.IModuleApi
import com.bytedance.ttgame.framework.module.util.CustomToast
import com.bytedance.ttgame.framework.module.util.SpUtil
import com.bytedance.ttgame.library.boot_manager.BootManager
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.lifecycle.ILifecycleService
import com.bytedance.ttgame.main.internal.log.IGLogService
import com.bytedance.ttgame.main.internal.log.IGLogUploadCallback
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.rocketapi.IRocketCnMiniApi
import com.bytedance.ttgame.rocketapi.callback.ILibLoader
import com.bytedance.ttgame.rocketapi.callback.InitCallback
import com.bytedance.ttgame.rocketapi.callback.InitResult
import com.bytedance.ttgame.sdk.module.utils.AppInfoUtil
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils
import org.json.JSONObject
import timber.log.Timber
import java.util.concurrent.atomic.AtomicBoolean

class RocketCnMiniChannel : IRocketCnMiniApi {

    private val TAG = "gsdk_init"
    /**
     * Set to true at the end of the first full init pass and never cleared, so every later init
     * call takes the retry branch and only re-delivers a device id result.
     */
    private val initialized: AtomicBoolean = AtomicBoolean(false)
    /**
     * Set on the calling thread inside initDid, and cleared by did callbacks that run on the main
     * thread through mainHandler.
     */
    private val didRequesting = AtomicBoolean(false)
    /**
     * Bound to the main looper, so every did result from initDid is handled on the main thread,
     * whichever thread the request or the timer reports from.
     */
    private var mainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Caller overrides, kept even before attach so that initSdkCoreData can merge them on its next
     * run; a null or empty map is ignored.
     */
    private var mSDKConfigMap: Map<String, Any>? = null
    /**
     * Holds the did and channel success flags: the did flag is set on a did success, and both
     * flags are cleared by clearInitWraper on every failure path.
     */
    private var initWrapper: InitWraper = InitWraper()
    /**
     * Replaced on every initSdkCoreData run and null until the first one; init and initDid
     * dereference it with !!, so calling them before attach throws.
     */
    private var config: ConfigParserCommon.Config? = null

    /**
     * Compared with config.sdkConfig.channel after a did success to decide whether
     * hasSuccessForToutiao is set.
     */
    private val GSDK_TOUTIAO_CHANEL = "bsdk"
    /**
     * Only ever set to true, after a did success while the configured channel equals
     * GSDK_TOUTIAO_CHANEL; nothing in this class resets it.
     */
    private var hasSuccessForToutiao: Boolean = false

    /**
     * Stored by the first full init call; the did callbacks from initDid report to it and skip
     * reporting while it is null.
     */
    private var initCallback: InitCallback? = null
    /**
     * Looked up once, when the instance is built; if no lifecycle service is registered, the safe
     * calls skip the lifecycle steps in attach and init.
     */
    private var lifecycleService: ILifecycleService? =
        ModuleManager.getService(ILifecycleService::class.java)

    @JvmField
    val moduleApiMonitor: ModuleApiMonitor = ModuleApiMonitor()

    /**
     * Flipped to true only after every attach step has finished, so a setSDKConfig call made later
     * re-runs initSdkCoreData and its overrides take effect at once.
     */
    private var mAttachedBaseContext = false

    /**
     * Holds the Context passed to initAfterAttachBaseContext itself, not its application context;
     * setSDKConfig reuses it after attach.
     */
    private var mContext: Context? = null;

    /**
     * Before attach this only stores the map for initSdkCoreData to merge later; after attach it
     * parses the config again from mContext and re-initializes SdkCoreData straight away.
     */
    override fun setSDKConfig(sdkConfigMap: Map<String, Any>) {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            IRocketCnMiniApi::class.java.name,
            this::class.java.name,
            "setSDKConfig",
            arrayOf("java.util.Map"),
            "void"
        )
        this.mSDKConfigMap = sdkConfigMap
        if (mAttachedBaseContext) {
            initSdkCoreData(mContext!!)
        }
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            IRocketCnMiniApi::class.java.name,
            this::class.java.name,
            "setSDKConfig",
            arrayOf("java.util.Map"),
            "void"
        )
    }

    /**
     * Returns null when no ICoreInternalService is registered.
     */
    override fun getSDKConfig(): SdkConfig? {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            IRocketCnMiniApi::class.java.name,
            this::class.java.name,
            "getSDKConfig",
            arrayOf(),
            SdkConfig::class.java.name
        )
        val sdkConfig = ModuleManager.getService(ICoreInternalService::class.java)?.sdkConfig
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            IRocketCnMiniApi::class.java.name,
            this::class.java.name,
            "getSDKConfig",
            arrayOf(),
            SdkConfig::class.java.name
        )
        return sdkConfig;
    }

    /**
     * Must run before init, because it creates config. The steps run in a fixed order: the app
     * context goes to ModuleManager first, then the config is parsed, so the debug flag, boot
     * manager and lifecycle init can all read config.sdkConfig.
     */
    override fun initAfterAttachBaseContext(application: Context) {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            IRocketCnMiniApi::class.java.name,
            this::class.java.name,
            "initAfterAttachBaseContext",
            arrayOf("android.content.Context"),
            "void"
        )
        this.mContext = application;
        val appContext = application.applicationContext

        ModuleManager.setAppContext(appContext)

        initSdkCoreData(appContext);

        // Falls back to false when parsing produced no config or no sdkConfig.
        ModuleManager.setDebug(config?.sdkConfig?.mIsDebug ?: false)

        CoreModuleIniter.initCache(appContext)
        // The !! throws NullPointerException when parsing produced no sdkConfig, and the remaining
        // attach steps are then skipped.
        CoreModuleIniter.initBootManager(appContext, config?.sdkConfig!!)
        CoreModuleIniter.initAfterConfigReady(appContext)
        CoreModuleIniter.initTimber()

        CoreModuleIniter.initEventService()

        lifecycleService?.init(appContext, config?.sdkConfig!!)
        lifecycleService?.registerActivityLifecycleCallbacks(MainActivityTaskLifecycleCallback())

        // Fires boot triggers 8 and then 32 here; init fires trigger 1 later.
        BootManager.getInstance().onTrigger(8)
        BootManager.getInstance().onTrigger(32)

        // Set last, so if any step above throws, setSDKConfig stays in store-only mode.
        mAttachedBaseContext = true
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            IRocketCnMiniApi::class.java.name,
            this::class.java.name,
            "initAfterAttachBaseContext",
            arrayOf("android.content.Context"),
            "void"
        )
    }

    /**
     * Each call parses the config from scratch and replaces the config field, then applies the
     * override map through updateSDKConfig. SdkCoreData is initialized again with the result, even
     * when config or its parts are null.
     */
    private fun initSdkCoreData(appContext: Context?) {
        val configParser = ConfigParserCommon()
        config = configParser.parseConfig(appContext)

        // A null or empty map skips the update and leaves the parsed values unchanged.
        if (mSDKConfigMap != null && !mSDKConfigMap!!.isEmpty()) {
            configParser.updateSDKConfig(config, mSDKConfigMap)
        }

        SdkCoreData.getInstance()
            .init(appContext, config?.sdkConfig, config?.channelConfig)
    }

    /**
     * Passes the main process name to ProcessUtils before the one-argument overload runs, so the
     * name is in place during attach.
     */
    override fun initAfterAttachBaseContext(
        application: Context,
        mainProcessName: String
    ) {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            IRocketCnMiniApi::class.java.name,
            this::class.java.name,
            "initAfterAttachBaseContext",
            arrayOf("android.content.Context", "java.lang.String"),
            "void"
        )
        ProcessUtils.changeMainRunningProcessName(mainProcessName)
        initAfterAttachBaseContext(application)
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            IRocketCnMiniApi::class.java.name,
            this::class.java.name,
            "initAfterAttachBaseContext",
            arrayOf("android.content.Context", "java.lang.String"),
            "void"
        )
    }

    /**
     * The first call sets up networking and the cache and stores the callback. In the main
     * process, when config is present, it configures the Retrofit factory and the game config
     * service and starts the did request. In other processes it only copies sdkConfig into
     * SdkCoreData. Later calls take the retry branch and never repeat this setup.
     */
    override fun init(application: Context, initCallback: InitCallback) {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            IRocketCnMiniApi::class.java.name,
            this::class.java.name,
            "init",
            arrayOf("android.content.Context", "com.bytedance.ttgame.rocketapi.callback.InitCallback"),
            "void"
        )
        val appContext: Context = application.applicationContext

        // Retry path. In a non-main process it returns without calling the callback at all. In the
        // main process it reports success at once if a did is already known, and otherwise starts
        // a timer and a did request.
        if (initialized.get()) {
            Timber.tag(TAG)
                .i("gsdk has already been initialized! retry get init result")
            if (!ProcessUtils.isInMainProcess(appContext)) {
                moduleApiMonitor.onApiExit(
                    "core:impl:DEFAULT",
                    IRocketCnMiniApi::class.java.name,
                    this::class.java.name,
                    "init",
                    arrayOf("android.content.Context", "com.bytedance.ttgame.rocketapi.callback.InitCallback"),
                    "void"
                )
                return;
            }

            // getDeviceID runs twice here, and each call goes through the monitor and a service
            // lookup; null or empty counts as not yet known.
            if (!TextUtils.isEmpty(getDeviceID())) {
                initCallback.onSuccess(
                    InitResultUtils.getSucInitResult(
                        getDeviceID()
                    )
                )
            } else {
                // Bound to this call's initCallback parameter, not to the stored field; a null
                // value is dropped, so neither method of the callback fires.
                val didCallback: ICallback<SdkEngineCallback> =
                    object : ICallback<SdkEngineCallback> {
                        override fun onFailed(value: SdkEngineCallback?) {
                            if (value == null) {
                                return
                            }
                            initCallback.onFailed(
                                GSDKError(
                                    value.code,
                                    value.message
                                )
                            )
                        }

                        override fun onSuccess(value: SdkEngineCallback?) {
                            if (value == null) {
                                return
                            }
                            initCallback.onSuccess(
                                InitResultUtils.getSucInitResult(
                                    value.did
                                )
                            )
                        }
                    }

                // The timer reports to the local callback above and is passed true, unlike the
                // false that initDid passes.
                InitTimerUtils.startTimer(config!!.sdkConfig, didCallback, true)
                // If an earlier request succeeded or one is still running, initDid does nothing;
                // results from a running request go to the stored initCallback, so this call hears
                // only from its timer.
                initDid(appContext)
            }
            moduleApiMonitor.onApiExit(
                "core:impl:DEFAULT",
                IRocketCnMiniApi::class.java.name,
                this::class.java.name,
                "init",
                arrayOf("android.content.Context", "com.bytedance.ttgame.rocketapi.callback.InitCallback"),
                "void"
            )
            return
        }

        // The static app context is set before the networking and cache steps below.
        SdkCoreData.appContext = appContext

        CoreModuleIniter.initNet(appContext)

        // update cache
        CoreModuleIniter.updateCache()

        // Stored before initDid, so that did callbacks posted to the main thread can reach it.
        this.initCallback = initCallback


        // A non-main process skips the network config and the did request; its config!! throws if
        // attach never ran.
        if (ProcessUtils.isInMainProcess(appContext)) {
            // In the main process a missing config skips this whole block without any report, yet
            // init still fires trigger 1 and marks itself initialized.
            if (config != null && config?.sdkConfig != null) {
                // The environment flag and header are read from the same preferences file that the
                // last-used environment flags are written to below; a missing or null header falls
                // back to "prod".
                val srConfig = appContext.getSharedPreferences("shared_prefs_doraemon", Context.MODE_PRIVATE)
                TTRetrofitFactory.init(appContext.packageName,
                    AppInfoUtil.getAppVersionCode(appContext).toString(),
                    srConfig.getBoolean("boe_flag_open", false),
                    srConfig.getString("boe_header", "prod") ?: "prod")

                // Each game config service call below uses !!, so a missing IGameSdkConfigService
                // throws before the did request starts.
                val versionStr = SpUtil.getSharedPreferences(
                    "gm_patch_version",
                    appContext
                )
                (ModuleManager.getService(
                    IGameSdkConfigService::class.java
                )!! as IGameSdkConfigService).setGMPatchVersion(versionStr)

                (ModuleManager.getService(IGameSdkConfigService::class.java)!! as IGameSdkConfigService)
                    .setLoginId()

                (ModuleManager.getService(IGameSdkConfigService::class.java)!! as IGameSdkConfigService)
                    .setUiFlag(-1)

                (ModuleManager.getService(IGameSdkConfigService::class.java)!! as IGameSdkConfigService)
                    .setBoeHeader(srConfig.getString("boe_header", "prod") ?: "prod")


                // The did request starts only after the callback is stored and the config service
                // is filled in; its result arrives on the main thread.
                initDid(appContext)

                // The sandbox, BOE and debug toasts are checked independently, so more than one
                // can show.
                if (config!!.sdkConfig.mIsSandBox) {
                    CustomToast.showToast(appContext, "当前所处的环境为沙箱环境")
                }

                if (config!!.sdkConfig.mIsBoe) {
                    CustomToast.showToast(appContext, "当前所处的环境为Boe环境")
                }

                //检查debug mode
                if (SdkCoreData.getInstance().isDebug()) {
                    CustomToast.showToast(appContext, "开启debug模式")
                }

                // Saves the current BOE and sandbox flags as the last-used values in the same
                // preferences file.
                SpUtil.setSharedPreferences("shared_prefs_doraemon", "is_boe_last", config!!.sdkConfig.mIsBoe, appContext)
                SpUtil.setSharedPreferences("shared_prefs_doraemon", "is_sandbox_last", config!!.sdkConfig.mIsSandBox, appContext)
            }
        } else {
            SdkCoreData.getInstance().setConfig(config!!.sdkConfig)
        }

        // Runs in both process kinds, after the branch and before the initialized flag is set.
        BootManager.getInstance().onTrigger(1)
        lifecycleService?.afterSdkInitialized()
        // From here on, every init call goes to the retry branch.
        initialized.compareAndSet(false, true)
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            IRocketCnMiniApi::class.java.name,
            this::class.java.name,
            "init",
            arrayOf("android.content.Context", "com.bytedance.ttgame.rocketapi.callback.InitCallback"),
            "void"
        )
    }

    /**
     * Returns null when no ICoreInternalService is registered; the retry branch in init treats
     * null the same as empty.
     */
    override fun getDeviceID(): String? {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            IRocketCnMiniApi::class.java.name,
            this::class.java.name,
            "getDeviceID",
            arrayOf(),
            String::class.java.name
        )
        val deviceId = ModuleManager.getService(ICoreInternalService::class.java)?.deviceId
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            IRocketCnMiniApi::class.java.name,
            this::class.java.name,
            "getDeviceID",
            arrayOf(),
            String::class.java.name
        )
        return deviceId;
    }

    /**
     * Returns the public implementation that ModuleManager has registered for clazz; the cast to T
     * is unchecked.
     */
    override fun <T : IModuleApi?> getComponent(clazz: Class<T>): T {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            IRocketCnMiniApi::class.java.name,
            this::class.java.name,
            "getComponent",
            arrayOf("java.lang.Class"),
            IModuleApi::class.java.name
        )
        val apiImpl = ModuleManager.getPublicService(clazz)
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            IRocketCnMiniApi::class.java.name,
            this::class.java.name,
            "getComponent",
            arrayOf("java.lang.Class"),
            IModuleApi::class.java.name
        )
        return apiImpl as T
    }

    /**
     * Forwards the loader, null included, to the core internal service; nothing happens when that
     * service is missing.
     */
    override fun setLibraryLoader(loader: ILibLoader?) {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            IRocketCnMiniApi::class.java.name,
            this::class.java.name,
            "setLibraryLoader",
            arrayOf("com.bytedance.ttgame.rocketapi.callback.ILibLoader"),
            "void"
        )
        ModuleManager.getService(ICoreInternalService::class.java)?.setLibraryLoader(loader)
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            IRocketCnMiniApi::class.java.name,
            this::class.java.name,
            "setLibraryLoader",
            arrayOf("com.bytedance.ttgame.rocketapi.callback.ILibLoader"),
            "void"
        )
    }


    /**
     * Only records the flag in SdkCoreData; this class never reads it back.
     */
    override fun enableCronet(enableCronet: Boolean) {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            IRocketCnMiniApi::class.java.name,
            this::class.java.name,
            "enableCronet",
            arrayOf("boolean"),
            "void"
        )
        SdkCoreData.getInstance().setEnableCronet(enableCronet)
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            IRocketCnMiniApi::class.java.name,
            this::class.java.name,
            "enableCronet",
            arrayOf("boolean"),
            "void"
        )
    }

    /**
     * Only records the flag in SdkCoreData, in the same way as enableCronet.
     */
    override fun enableCacheService(enable: Boolean) {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            IRocketCnMiniApi::class.java.name,
            this::class.java.name,
            "enableCacheService",
            arrayOf("boolean"),
            "void"
        )
        SdkCoreData.getInstance().setEnableCacheService(enable)
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            IRocketCnMiniApi::class.java.name,
            this::class.java.name,
            "enableCacheService",
            arrayOf("boolean"),
            "void"
        )
    }

    private fun initDid(context: Context) {
        // Only one did request runs at a time. The flag is reset on every failure; after a
        // success it stays true, so later initDid calls on this instance do
        // nothing.
        if (didRequesting.compareAndSet(false, true)) {
            // One callback is handed to both the did request and the timer; each result it
            // receives is posted to the main thread before any state is touched.
            val didCallback: ICallback<SdkEngineCallback> =
                object : ICallback<SdkEngineCallback> {
                    // A failure clears both initWrapper flags first; a null value then resets the
                    // request flag without telling initCallback.
                    override fun onFailed(value: SdkEngineCallback?) {
                        mainHandler.post {
                            clearInitWraper()
                            if (value == null) {
                                didRequesting.set(false)
                                return@post
                            }
                            if (initCallback != null) {
                                initCallback!!.onFailed(
                                    GSDKError(
                                        value.code,
                                        value.message
                                    )
                                )
                            }
                            didRequesting.set(false)
                        }
                    }

                    override fun onSuccess(value: SdkEngineCallback?) {
                        mainHandler.post {
                            // Success needs a non-null value with a non-empty did. Anything else
                            // counts as failure: it is reported with the value's code and message,
                            // or with -909999 and a fixed message when the value is null.
                            if (value != null && !TextUtils.isEmpty(value.did)) {
                                // Only the did flag is set; the channel flag keeps whatever value
                                // it had.
                                initWrapper.isDidInitSuccess = true
                                val result = InitResult()
                                result.code = value.code
                                result.did = value.did
                                if (initCallback != null) {
                                    initCallback!!.onSuccess(result)
                                }
                                // Reads config at the time the callback runs, which may be a
                                // config that setSDKConfig has re-parsed since the request
                                // started.
                                if (config!!.sdkConfig.channel == GSDK_TOUTIAO_CHANEL) {
                                    hasSuccessForToutiao = true
                                }
                            } else {
                                clearInitWraper()
                                if (initCallback != null) {
                                    if (value == null) {
                                        initCallback!!.onFailed(
                                            GSDKError(
                                                -909999,
                                                "gsdk init error"
                                            )
                                        )
                                    } else {
                                        initCallback!!.onFailed(
                                            GSDKError(
                                                value.code,
                                                value.message
                                            )
                                        )
                                    }
                                }
                                didRequesting.set(false)
                            }
                        }
                    }
                }
            Timber.tag("gsdk_init").d("开始拉取did")

            // The request starts before the timer, and both report through the same callback; the
            // timer gets false here.
            CoreModuleIniter.initDid(context, didCallback)
            InitTimerUtils.startTimer(config!!.sdkConfig, didCallback, false)
        }
    }

    /**
     * Forwards all four arguments unchanged, nulls included; the event is dropped when no
     * ISdkMonitorLogService is registered.
     */
    override fun monitorEvent(
        event: String?,
        metric: JSONObject?,
        category: JSONObject?,
        extra: JSONObject?
    ) {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            IRocketCnMiniApi::class.java.name,
            this::class.java.name,
            "monitorEvent",
            arrayOf("java.lang.String", "org.json.JSONObject", "org.json.JSONObject", "org.json.JSONObject"),
            "void"
        )
        ModuleManager.getService(ISdkMonitorLogService::class.java)?.monitorEvent(event, metric, category, extra)
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            IRocketCnMiniApi::class.java.name,
            this::class.java.name,
            "monitorEvent",
            arrayOf("java.lang.String", "org.json.JSONObject", "org.json.JSONObject", "org.json.JSONObject"),
            "void"
        )
    }

    /**
     * Forwards the log type and body unchanged; the call is dropped without notice when the
     * monitor service is missing.
     */
    override fun monitorCommonLog(logType: String?, log: JSONObject?) {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            IRocketCnMiniApi::class.java.name,
            this::class.java.name,
            "monitorCommonLog",
            arrayOf("java.lang.String", "org.json.JSONObject"),
            "void"
        )
        ModuleManager.getService(ISdkMonitorLogService::class.java)?.monitorCommonLog(logType, log)
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            IRocketCnMiniApi::class.java.name,
            this::class.java.name,
            "monitorCommonLog",
            arrayOf("java.lang.String", "org.json.JSONObject"),
            "void"
        )
    }

    /**
     * Forwards the time range, scene and callback to the log service; if that service is missing,
     * the callback is never called.
     */
    override fun uploadLog(
        startSecond: Long,
        endSecond: Long,
        scene: String,
        callback: IGLogUploadCallback
    ) {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            IRocketCnMiniApi::class.java.name,
            this::class.java.name,
            "uploadLog",
            arrayOf("long", "long", "java.lang.String", IGLogUploadCallback::class.java.name),
            "void"
        )
        ModuleManager.getService(IGLogService::class.java)
            ?.activeUploadLog(startSecond, endSecond, scene, callback)
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            IRocketCnMiniApi::class.java.name,
            this::class.java.name,
            "uploadLog",
            arrayOf("long", "long", "java.lang.String", IGLogUploadCallback::class.java.name),
            "void"
        )
    }

    /**
     * Resets both success flags; every did failure path in initDid calls this before reporting.
     */
    private fun clearInitWraper() {
        initWrapper.isChannelInitSuccess = false
        initWrapper.isDidInitSuccess = false
    }
}
