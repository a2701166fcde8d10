/*
 * Sets up the game SDK's core services in stages: the cache, the boot-task manager, the services
 * that need the SDK config, the analytics agent, device-id handling, the network and the event
 * service. Every service is fetched from ModuleManager at the moment it is used. initBootManager
 * reads switches that initCache's service holds. initDid starts AppLog and records initDidTime.
 * initAfterDidReady, given a non-empty did, runs once, fires boot trigger 2 and sends a launch
 * event with the did timing and GAID data. The shared state is two once-only flags, the atomic
 * network guard, two timestamps and the volatile gaidInfo.
 */
package com.bytedance.ttgame.core.init

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import com.bytedance.common.utility.Logger
import com.bytedance.common.utility.j
import com.bytedance.ttgame.core.SdkConfig
import com.bytedance.ttgame.core.applog.ApplogUtils
import com.bytedance.ttgame.core.applog.BaseAppLogContextHolder
import com.bytedance.ttgame.core.coredata.SdkCoreData
import com.bytedance.ttgame.core.event.EventClient
import com.bytedance.ttgame.core.net.MelveRenUtil
import com.bytedance.ttgame.core.scheduler.SchedulerService
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.framework.module.util.SpUtil
import com.bytedance.ttgame.library.boot_manager.BootConfig
import com.bytedance.ttgame.library.boot_manager.BootManager
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.event.IEventService
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.INetService
import com.bytedance.ttgame.main.internal.cache.ICacheService
import com.bytedance.ttgame.main.internal.log.GLogPathData
import com.bytedance.ttgame.main.internal.log.IGLogService
import com.bytedance.ttgame.main.internal.net.IRetrofitService
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants
import com.bytedance.ttgame.sdk.module.utils.I18nUtils
import com.ss.android.common.applog.AppLog
import com.ss.android.common.applog.AppLogCache
import com.ss.android.common.applog.EventVerify
import com.ss.android.common.applog.TeaAgent
import com.ss.android.common.applog.TeaConfigBuilder
import com.ss.android.deviceregister.DeviceRegisterManager

import gsdk.impl.core.DEFAULT.AppContextImpl
import gsdk.impl.core.DEFAULT.AppLogAgent
import gsdk.impl.core.DEFAULT.BasePage
import gsdk.impl.core.DEFAULT.NetworkInitializer

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import timber.log.Timber

object CoreModuleIniter {

    /**
     * Tag passed with every init log line written through IGLogService.
     */
    const val TAG_GSDK_INIT = "gsdk_init"

    /**
     * compareAndSet in initNet flips this atomically, so NetworkInitializer.Starter.start runs at
     * most once per process, even with concurrent callers.
     */
    private val networkInit = AtomicBoolean(false)
    //标记是否initAfterDidReady已经走过
    private var afterDidInited: Boolean = false
    //标记是否applog已经初始化过
    private var appLogInited: Boolean = false

    /**
     * Replaced on every initDid call, and each call adds one more listener to
     * DeviceRegisterManager; earlier listeners are not removed here.
     */
    private var onDeviceConfigUpdateListener: DeviceRegisterManager.a_2? = null
    /**
     * If the service is missing, the !! throws. That error and any other throwable are caught and
     * only logged as a warning, so the caller goes on with an uninitialised cache.
     */
    fun initCache(context: Context) {
        try {
            (ModuleManager.getService(ICacheService::class.java)!!).init(context)
        } catch (throwable: Throwable) {
            Log.w(TAG_GSDK_INIT, "init cache failed")
        }
    }

    /**
     * 初始化BootManager
     */
    fun initBootManager(app: Context, sdkConfig: SdkConfig) {
        (ModuleManager.getService(IGLogService::class.java) as IGLogService?)?.d(TAG_GSDK_INIT,
            GLogPathData.Builder("initAfterAttachBaseContext").setCurrentClass(this::class.java.simpleName)
                .setCurrentMethod("initBootManager").build()
        )
        // These defaults stand if reading the cache fails: no rules, no downgrade and settingflag
        // false.
        var rules = JSONArray()
        var downgrade = false
        var settingflag = false
        // All three reads share one try, so a throw leaves the later values at their defaults. For
        // example, a malformed rules string stops the block, and settingflag stays false even if
        // the cache holds true.
        try {
            downgrade =
                (ModuleManager.getService(ICacheService::class.java) as ICacheService?)?.optJsonObject(
                    "gsdk_middleware"
                )
                    ?.optBoolean("boot_manager_downgrade", false)
                    ?: false

            // optString gives an empty string when rules is absent. That is not a JSON array, so
            // the constructor throws and the catch below keeps the empty rules.
            rules = JSONArray((ModuleManager.getService(ICacheService::class.java) as ICacheService?)
                ?.optJsonObject("gsdk_module_init")?.optString("rules") ?: "")

            // optBoolean without a default yields false when the key or its object is missing.
            settingflag = (ModuleManager.getService(ICacheService::class.java) as ICacheService?)
                ?.optJsonObject("gsdk_module_init")?.optBoolean("settingflag") ?: false
        } catch (throwable: Throwable) {
            Log.w(TAG_GSDK_INIT, "fetch boot manager downgrade switch failed $throwable")
        }
        // The executors come from SchedulerService by the numeric ids 3, 2 and 4. The task monitor
        // only logs each task's name, cost, trigger and run through Timber.
        val bootConfig = BootConfig.Builder()
            .mainExecutor(SchedulerService.getInstance().getExecutor(3))
            .serialExecutor(SchedulerService.getInstance().getExecutor(2))
            .idleExecutor(SchedulerService.getInstance().getExecutor(4))
            .context(app)
            .sdkConfig(sdkConfig)
            .downgrade(downgrade)
            .setTaskMonitorImpl { name, cost, run, trigger ->
                Timber.tag("BootManager").d(
                    "name = $name, cost = $cost, trigger = $trigger, run = $run")
            }
            .build()
        // The singleton is configured before loadBootTasks, so the tasks are loaded with these
        // executors, this downgrade switch, settingflag and rules.
        BootManager.getInstance().config(
            bootConfig,
            settingflag,
            rules
        )
        BootManager.getInstance().loadBootTasks()
    }

    /**
     * Needs ICoreInternalService, IRetrofitService and IGameSdkConfigService to be registered. A
     * missing one throws from !!, nothing here catches it, and every later step is skipped.
     */
    fun initAfterConfigReady(app: Context) {
        (ModuleManager.getService(IGLogService::class.java) as IGLogService?)?.d(TAG_GSDK_INIT,
            GLogPathData.Builder("initAfterAttachBaseContext").setCurrentClass(this::class.java.simpleName)
                .setCurrentMethod("initAfterConfigReady").build()
        )

        val sdkConfig = (ModuleManager.getService(ICoreInternalService::class.java))!!.getSdkConfig()

        // The debug flag reaches ModuleManager before the channel, host and config setup below.
        ModuleManager.setDebug((ModuleManager.getService(ICoreInternalService::class.java))!!.isDebug())
        ChannelConstants.init(sdkConfig)

        //初始化接口地址
        (ModuleManager.getService(IRetrofitService::class.java))!!.initHost(sdkConfig)
        (ModuleManager.getService(IGameSdkConfigService::class.java))!!.init(app)

        // ApplogUtils and I18nUtils receive the same SdkConfig taken from ICoreInternalService
        // above.
        ApplogUtils.init(app, sdkConfig)
        //初始化国际化模块
        I18nUtils.init(app, sdkConfig)
        BaseAppLogContextHolder.getInstance().init(AppLogAgent())

        //初始化ttnet需要的数据
        val tm = (app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
        // The network operator string from TelephonyManager is handed to MelveRenUtil along with
        // the config. The AppLog info context is attached right after.
        MelveRenUtil.init(app, tm.networkOperator, sdkConfig)
        MelveRenUtil.setAppLogInfoContext(AppLogInfoContextImpl())
    }

    fun initTimber() {
        // Plants TimberTree only when no tree exists, so repeated calls do not double the output.
        // If some other tree was planted first, TimberTree is never added.
        if (Timber.treeCount() == 0) {
            Timber.plant(TimberTree())
        }
    }

    /**
     * On the main looper the work runs inline. Otherwise it is handed to executor 3 of
     * ICoreInternalService. If that service or executor is null, the ?. chain drops the work
     * silently and the callback is never invoked.
     */
    fun initAfterDidReady(did: String, callback: ICallback<SdkEngineCallback>) {
        (ModuleManager.getService(IGLogService::class.java) as IGLogService?)?.d(TAG_GSDK_INIT,
            GLogPathData.Builder("initAfterAttachBaseContext").setCurrentClass(this::class.java.simpleName)
                .setCurrentMethod("initAfterDidReady").build()
        )

        if (Looper.myLooper() != Looper.getMainLooper()) {
            (ModuleManager.getService(ICoreInternalService::class.java) as ICoreInternalService?)?.getExecutor(
                3
            )?.execute {
                (ModuleManager.getService(IGLogService::class.java) as IGLogService?)?.d(TAG_GSDK_INIT, "Not invoke from main Thread")
                doInitAfterDidReadyOnMainThread(did, callback)
            }
        } else {
            (ModuleManager.getService(IGLogService::class.java) as IGLogService?)?.d(TAG_GSDK_INIT, "invoke from main thread")
            doInitAfterDidReadyOnMainThread(did, callback)
        }
    }

    /**
     * afterDidInited is set only after the callback succeeds. An empty did, or a throw partway,
     * leaves it false, so a later call with a valid did still runs everything.
     */
    private fun doInitAfterDidReadyOnMainThread(
        did: String,
        callback: ICallback<SdkEngineCallback>
    ) {
        //防止重复初始化
        if (afterDidInited) return

        if (TextUtils.isEmpty(did)) {
            (ModuleManager.getService(IGLogService::class.java) as IGLogService?)?.d(TAG_GSDK_INIT, "init after did ready fail, because did is empty")
            return
        }
        (ModuleManager.getService(IGLogService::class.java) as IGLogService?)?.d(TAG_GSDK_INIT,
            GLogPathData.Builder("doInitAfterDidReadyOnMainThread").setCurrentClass(this::class.java.simpleName)
                .setCurrentMethod("doInitAfterDidReadyOnMainThread").build()
        )

        // Must be set before sendLaunch, which puts it in did_time.
        getDidTime = System.currentTimeMillis()
        // The monitor receives a lambda, so the AppLog session key is read when the monitor asks
        // for it, not now.
        val sdkConfig = (ModuleManager.getService(ICoreInternalService::class.java))!!.getSdkConfig()
        (ModuleManager.getService(ISdkMonitorLogService::class.java))!!
            .initMonitor(SdkCoreData.appContext, did, sdkConfig, null) { AppLog.getSessionKey() }

        // Trigger 2 releases the boot tasks bound to it. tryStartBootTaskAfterDeviceIdGot uses
        // trigger 16 instead.
        BootManager.getInstance().onTrigger(2)
        Timber.tag(TAG_GSDK_INIT).d("initMonitor")

        (ModuleManager.getService(IGLogService::class.java) as IGLogService?)?.d(TAG_GSDK_INIT, "基础服务初始化成功, did is = $did")
        // A backend launch, so the event includes gaid_info as well as did_time.
        sendLaunch(LAUNCH_BACKEND)
        // Success is reported with code 0 and the did that was passed in.
        val callbackData = SdkEngineCallback()
        callbackData.did = did
        callbackData.code = 0
        callback.onSuccess(callbackData)

        afterDidInited = true
    }

    /**
     * Set in initDid after initAppLog returns. If initDid never ran, it stays 0, and the
     * difference in did_time then equals getDidTime.
     */
    private var initDidTime = 0L
    private var getDidTime = 0L

    /**
     * Adds the device-config listener before initAppLog starts the analytics agent, then records
     * initDidTime.
     */
    fun initDid(
        app: Context,
        callback: ICallback<SdkEngineCallback>
    ) {
        (ModuleManager.getService(IGLogService::class.java) as IGLogService?)?.d(TAG_GSDK_INIT,
            GLogPathData.Builder("initDid").setCurrentClass(this::class.java.simpleName)
                .setCurrentMethod("initDid").build()
        )

        (ModuleManager.getService(IGLogService::class.java)!!).d(TAG_GSDK_INIT,
            GLogPathData.Builder("init").setCurrentClass(this::class.java.simpleName)
                .setCurrentMethod("initDid").build()
        )
        onDeviceConfigUpdateListener = DeviceConfigUpdateListener(callback)
        DeviceRegisterManager.addOnDeviceConfigUpdateListener(onDeviceConfigUpdateListener)
        // app must be an Application; anything else throws ClassCastException here.
        val application = app as Application
        initAppLog(application)
        initDidTime = System.currentTimeMillis()
        // Nothing guards this line, so each initDid call registers another
        // LifecycleCallbackAdapter and another background observer.
        application.registerActivityLifecycleCallbacks(LifecycleCallbackAdapter())
        applogFlushOnBackground()
    }

    private fun applogFlushOnBackground() {
        (ModuleManager.getService(IGLogService::class.java) as IGLogService?)?.d(TAG_GSDK_INIT,
            GLogPathData.Builder("applogFlushOnBackground").setCurrentClass(this::class.java.simpleName)
                .setCurrentMethod("applogFlushOnBackground").build()
        )

        // 进入后台时刷一次log
        Handler(Looper.getMainLooper()).post {
            // Lifecycle observers must be added on the main thread, which is why this runs inside
            // a post to the main looper.
            ProcessLifecycleOwner.get().lifecycle.addObserver(object : LifecycleObserver {
                // ProcessLifecycleOwner sends ON_STOP when the whole app goes to the background,
                // so pending analytics events are flushed then, not for every activity.
                @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
                fun onBackground() {
                    (ModuleManager.getService(IGLogService::class.java) as IGLogService?)?.d(TAG_GSDK_INIT, "onBackground")
                    AppLog.flush()
                }
            })
        }
    }

    private fun initAppLog(application: Context) {
        // appLogInited is set only near the end. A throw midway leaves it false, and the next call
        // starts over from the top.
        if (appLogInited) {
            return
        }
        (ModuleManager.getService(IGLogService::class.java) as IGLogService?)?.d(TAG_GSDK_INIT,
            GLogPathData.Builder("initAppLog").setCurrentClass(this::class.java.simpleName)
                .setCurrentMethod("initAppLog").build()
        )

        // 预先加载Encryptor库，失败时只记录日志
        (ModuleManager.getService(ICoreInternalService::class.java) as ICoreInternalService?)?.getLibraryLoader()?.let { libraryLoader ->
            try {
                // A failed load only logs the cause and message; AppLog setup goes on regardless.
                libraryLoader.loadLibrary("Encryptor")
            } catch (err: Throwable) {
                (ModuleManager.getService(IGLogService::class.java) as IGLogService?)?.e(TAG_GSDK_INIT,
                    "loadLibrary Encryptor error: ${err.cause}, ${err.localizedMessage}"
                )
            }
        }

        // Throws if ICoreInternalService is absent, before any AppLog state is touched.
        val sdkConfig = (ModuleManager.getService(ICoreInternalService::class.java))!!.getSdkConfig()

        //start init applog
        val logLevel = if (sdkConfig.mIsDebug) 2 else 6
        // Debug configs get the lower of the two levels, non-debug configs the higher.
        Logger.setLogLevel(logLevel)
        AppLog.addSessionHook(SdkCoreData.getInstance())
        AppLog.setLogger(AppLogLogger((ModuleManager.getService(IGLogService::class.java)!!)))
        val networkClient =
            ((ModuleManager.getService(INetService::class.java))!!).newTTLogNetworkClient(application)

        j.setDefault(NetworkClientAdapter(networkClient))
        // A gaidGetTimeout of 0 means unset and becomes 8000 ms; for example, 3000 stays 3000. The
        // GAID monitor stores cost, limitTrack and succeed in gaidInfo for sendLaunch.
        val config = TeaConfigBuilder.create(
            application,
            true,
            BasePage.Factory.create(),
            AppContextImpl(application, sdkConfig)
        )
            .setEncryptConfig(AppLogEncryptConfig(application))
            .setReleaseBuild("XXXX")
            .setAnonymous(true)
            .setGaidTimeOut(if (sdkConfig.gaidGetTimeout == 0L) 8000L else sdkConfig.gaidGetTimeout)
            .setGaidMonitor { cost, limitTrack, succeed ->
                gaidInfo = GaidInfo(cost, limitTrack, succeed)
            }
            .build()
        AppLog.mLaunchFrom = 1
        // The fake package is the packageName from SdkConfig, set before TeaAgent.init reads the
        // config.
        AppLog.setFakePackage(sdkConfig.packageName)
        TeaAgent.init(config)
        // The verify URL comes from the event_send_host preference, with an empty default.
        EventVerify.inst().setEventVerifyUrl(SpUtil.getSharedPreferences("event_send_host", application, ""))
        // Verification is enabled only when that same preference holds a non-empty value.
        EventVerify.inst().setEnable(isCheckApplog(application))
        // 10s后执行一次
        SchedulerService.getInstance().getScheduledExecutor()
            .schedule(AppLogScheduledTask(application) as Runnable, 10000, TimeUnit.MILLISECONDS)
        // Set only after the ten-second task is scheduled, so a throw earlier leaves the guard
        // open.
        appLogInited = true
        (ModuleManager.getService(IGLogService::class.java) as IGLogService?)?.d(TAG_GSDK_INIT, "init app log success")
    }

    internal fun tryStartBootTaskAfterDeviceIdGot() {
        (ModuleManager.getService(IGLogService::class.java) as IGLogService?)?.d(TAG_GSDK_INIT,
            GLogPathData.Builder("tryStartBootTaskAfterDeviceIdGot").setCurrentClass(this::class.java.simpleName)
                .setCurrentMethod("tryStartBootTaskAfterDeviceIdGot").build()
        )

        // Fires trigger 16 only when both the server device id and the install id are non-empty.
        // Otherwise it does nothing, and a later call must try again.
        val serverDeviceId = TeaAgent.getServerDeviceId()
        val iid = TeaAgent.getInstallId()
        if (!TextUtils.isEmpty(serverDeviceId) && !TextUtils.isEmpty(iid)) {
            (ModuleManager.getService(IGLogService::class.java) as IGLogService?)?.d(TAG_GSDK_INIT, "both got did = $serverDeviceId, iid = $iid")
            BootManager.getInstance().onTrigger(16)
        }
    }

    internal fun isCheckApplog(context: Context): Boolean {
        // True only when the event_send_host preference is stored and non-empty.
        return !TextUtils.isEmpty(SpUtil.getSharedPreferences("event_send_host", context, ""))
    }

    fun sendLaunch(launchType: String) {
        val params = JSONObject()
        // Only JSONException is caught. A missing IGameSdkConfigService throws from !! and escapes
        // this method. After a caught JSONException, the partly filled params are still sent.
        try {
            params.put("launch_type", launchType)
            params.put("growth_deepevent", "1")
            params.put(
                "login_id", (ModuleManager.getService(IGameSdkConfigService::class.java))!!.getLoginId()
            )
            if (LAUNCH_BACKEND == launchType) {
                // If the GAID monitor has not fired yet, this is the default GaidInfo(time=0,
                // limited=false, success=false).
                params.put("gaid_info", gaidInfo.toString())
            }
            // The list's toString gives "[init, get, diff]"; for example, initDidTime 1000 and
            // getDidTime 1500 give "[1000, 1500, 500]".
            params.put("did_time", mutableListOf(initDidTime, getDidTime, getDidTime - initDidTime).toString())
        } catch (e: JSONException) {
            Timber.e("send launch log error:${e.cause} ${e.localizedMessage}")
        }
        (ModuleManager.getService(IGLogService::class.java) as IGLogService?)?.d(TAG_GSDK_INIT, "AppLog send mgame_launch event, params: $params",
            GLogPathData.Builder("sendLaunch").setCurrentClass(this::class.java.simpleName)
                .setCurrentMethod("sendLaunch").build()
        )
        (ModuleManager.getService(ICoreInternalService::class.java) as ICoreInternalService?)?.sendLog("launch", params)
    }

    fun initNet(app: Context) {
        (ModuleManager.getService(IGLogService::class.java) as IGLogService?)?.d(TAG_GSDK_INIT,
            GLogPathData.Builder("initNet").setCurrentClass(this::class.java.simpleName)
                .setCurrentMethod("initNet").build()
        )

        // Only the first caller to swap false for true starts the network, so repeat calls just
        // log the entry.
        if (networkInit.compareAndSet(false, true)) {
            (ModuleManager.getService(IGLogService::class.java) as IGLogService?)?.d(TAG_GSDK_INIT, "init network")
            NetworkInitializer.Starter.start(app)
        }
    }

    /**
     * Asks the cache service to refresh its config; a missing service skips the refresh silently
     * but still logs.
     */
    fun updateCache() {
        (ModuleManager.getService(IGLogService::class.java) as IGLogService?)?.d(TAG_GSDK_INIT,
            GLogPathData.Builder("updateCache").setCurrentClass(this::class.java.simpleName)
                .setCurrentMethod("updateCache").build()
        )

        // 更新配置请求
        (ModuleManager.getService(ICacheService::class.java) as ICacheService?)?.update()
        (ModuleManager.getService(IGLogService::class.java) as IGLogService?)?.d(TAG_GSDK_INIT, "cache update")
    }

    fun initEventService() {
        val logService = ModuleManager.getService(IGLogService::class.java) as IGLogService?
        logService?.d(TAG_GSDK_INIT,
            GLogPathData.Builder("initEventService").setCurrentClass(this::class.java.simpleName)
                .setCurrentMethod("initEventService").build()
        )

        // set event client to event service
        val eventService = ModuleManager.getService(IEventService::class.java) as IEventService?
        val eventClient = EventClient.getInstance()
        // A missing event service is logged as an error, and the event-size limit below is set
        // either way.
        if (eventService != null) {
            eventService.setEventClient(eventClient)
        } else {
            logService?.e("EventService", "EventService must not be null, please check it")
        }
        val sdkConfig =
            (ModuleManager.getService(ICoreInternalService::class.java) as ICoreInternalService?)?.getSdkConfig()
        // A missing service or config counts as false, so the limit is 2000; only
        // deviceRegisterOptimization true raises it to 20000.
        if (sdkConfig?.deviceRegisterOptimization == true) {
            AppLogCache.setLimitEventSize(20000)
        } else {
            AppLogCache.setLimitEventSize(2000)
        }
    }

    fun sendActiveEvent() {
        (ModuleManager.getService(IGLogService::class.java) as IGLogService?)?.d(TAG_GSDK_INIT,
            GLogPathData.Builder("sendActiveEvent").setCurrentClass(this::class.java.simpleName)
                .setCurrentMethod("sendActiveEvent").build()
        )

        // Every throwable, including a missing service from !!, is caught and only logged, so the
        // active event may not be sent.
        try {
            val params = JSONObject()
            params.put("did_type", didType)
            params.put("login_id", (ModuleManager.getService(IGameSdkConfigService::class.java))!!.getLoginId())
            (ModuleManager.getService(ICoreInternalService::class.java) as ICoreInternalService?)?.sendLog("active", params)
        } catch (t: Throwable) {
            (ModuleManager.getService(IGLogService::class.java) as IGLogService?)?.e(TAG_GSDK_INIT, "sendActiveEvent error, $t")
        }
    }

    /**
     * Read when sendActiveEvent builds its params, so it must be set before that call.
     */
    var didType = 0
    /**
     * Passed by doInitAfterDidReadyOnMainThread; only this value adds gaid_info to the launch
     * params.
     */
    const val LAUNCH_BACKEND = "backend"
    const val LAUNCH_FRONTEND = "frontend"
    /**
     * Volatile, so the write from the GAID monitor callback is visible to whichever thread later
     * calls sendLaunch.
     */
    @Volatile
    private var gaidInfo = GaidInfo()

    /**
     * time, limited and success hold the monitor's cost, limitTrack and succeed, in that order.
     */
    data class GaidInfo(
        val time: Long = 0L,
        val limited: Boolean = false,
        val success: Boolean = false
    )
}
