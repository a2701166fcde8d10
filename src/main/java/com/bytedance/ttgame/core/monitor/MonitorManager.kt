/*
 * Sets up a performance-monitoring library for the game SDK and forwards monitoring events to it.
 * initMonitor runs once per process: it builds a header JSON, registers a native-library loader,
 * reads cached settings and starts the library with a process-name config. It then queues
 * configAndStartAPM on executor 0, which reads the sdkConfig and mUseGPMDomain fields that
 * initMonitor stored earlier. The public monitor and send methods log their arguments through one
 * of two beforeMonitor overloads and then forward the call. Every method first asks PatchProxy and
 * returns early when it gets a non-null result.
 */
package com.bytedance.ttgame.core.monitor

import android.content.Context
import android.text.TextUtils

import com.bytedance.apm.a_2
import com.bytedance.apm.config.c
import com.bytedance.apm.config.e
import com.bytedance.common.utility.Logger
import com.bytedance.monitor.collector.m
import com.bytedance.ttgame.core.SdkConfig
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.cache.ICacheService
import com.bytedance.ttgame.sdk.module.utils.AppInfoUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.monitor.cloudmessage.b
import com.ss.android.common.applog.AppLog

import gsdk.impl.core.DEFAULT.d

import org.json.JSONException
import org.json.JSONObject

import timber.log.Timber

object MonitorManager {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
    /**
     * Set at the very end of initMonitor, before the queued configAndStartAPM has necessarily run,
     * so a true value does not mean the full config has been applied.
     */
    private var isInit = false
    /**
     * Assigned in initMonitor and read by configAndStartAPM for the channel; reading it before
     * initMonitor has run throws UninitializedPropertyAccessException.
     */
    private lateinit var sdkConfig: SdkConfig
    /**
     * Chooses the single entry of each of the three URL lists built in configAndStartAPM;
     * initMonitor overwrites it from the cache before that method runs.
     */
    private var mUseGPMDomain = true
    const val TAG = "MonitorManager"
    private const val SETTINGS_ID = "monitor_domain_switch"

    fun initMonitor(context: Context, debuggable: Boolean, sdkConfig: SdkConfig) {
        // Robust热修复入口，补丁生效时直接返回
        if (PatchProxy.proxy(
                arrayOf(context, (if (debuggable) 1 else 0).toByte(), sdkConfig),
                this,
                changeQuickRedirect,
                false,
                "aa45fdbc8a9e1869e3fe005e3552ce18"
            ) != null
        ) {
            return
        }
        // Later calls return here, so the context, flags and sdkConfig from the first successful
        // call stay in effect.
        if (isInit)
            return

        Timber.tag("gsdk_init").d("initMonitor isInit: " + isInit)
        this.sdkConfig = sdkConfig
        val headInfo = JSONObject()

        try {
            headInfo.put("git_sha", "40c8213")
            headInfo.put("git_branch", "release_3.19.7.3")
            // The !! throws NullPointerException when the config service is missing; that
            // exception is not caught by the JSONException handler, so initMonitor exits without
            // setting isInit.
            headInfo.put("sdkVersion", ModuleManager.getService(IGameSdkConfigService::class.java)!!.sdkVersion)
            headInfo.put("gm_patch_version", ModuleManager.getService(IGameSdkConfigService::class.java)!!.getGMPatchVersion())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val coreInternalService = ModuleManager.getService(ICoreInternalService::class.java)
        if (coreInternalService != null) {
            val libraryLoader = coreInternalService.libraryLoader
            if (libraryLoader != null) {
                // The callback passes each requested library name to the core service's loader;
                // this is skipped when the service or its loader is null.
                m.a(
                    m.a_2 { libName ->
                        libraryLoader.loadLibrary(libName)
                    }
                )
            }
        }
        Timber.tag("gsdk_init").d("initMonitor headInfo: $headInfo")

        // The Elvis fallback keeps the domain switch on when the cache service is missing, and
        // optBoolean keeps it on when the key is absent.
        mUseGPMDomain = ModuleManager.getService(ICacheService::class.java)
            ?.optBoolean(SETTINGS_ID, true)
            ?: true
        var blockCpu = true
        val middleware =
            ModuleManager.getService(ICacheService::class.java)?.optJsonObject("gsdk_middleware")
        // blockCpu stays true when the gsdk_middleware object is missing, and optBoolean keeps it
        // true when block_cpu is absent from that object.
        if (middleware != null)
            blockCpu = middleware.optBoolean("block_cpu", true)
        Timber.tag("gsdk_init").d("initMonitor ApmContext.setCurrentProcessName: " + context.packageName)

        // This first config carries only the package name as the process name plus the blockCpu
        // flag; the rest is applied later by configAndStartAPM.
        val config = c.u()
            .b(context.packageName)//设置进程名
            .k(blockCpu)
            .b()
        a_2.a().a(context, config)

        // Zero means unset and falls back to the installed app's version code; for example, 0 with
        // an app version code of 120 yields 120, while 57 stays 57.
        val updateVersionCode =
            if (sdkConfig.updateVersionCode == 0) AppInfoUtil.getAppVersionCode(context) else sdkConfig.updateVersionCode
        val coreInternalService1 = ModuleManager.getService(ICoreInternalService::class.java)
        if (coreInternalService1 != null) {
            // When this executor is null, nothing is queued and configAndStartAPM never runs, yet
            // isInit still becomes true below.
            val mExecutorBlock = coreInternalService1.getExecutor(0)
            mExecutorBlock?.execute {
                // This guard uses a null receiver and the static flag, unlike the instance-method
                // guards elsewhere.
                if (PatchProxy.proxy(
                        arrayOf(
                            context,
                            updateVersionCode,
                            headInfo,
                            (if (debuggable) 1 else 0).toByte()
                        ),
                        null,
                        changeQuickRedirect,
                        true,
                        "0243311fdb05790ba7a76a2037cdbb95"
                    ) != null
                ) {
                    return@execute
                }
                Timber.tag("gsdk_init").d("initMonitor configAndStartAPM")
                // Runs on the executor's thread with the values captured above, so the caller of
                // initMonitor does not wait for it.
                configAndStartAPM(context, updateVersionCode, headInfo, debuggable)
            }
        }

        isInit = true
    }

    /**
     * Returns the first non-empty id in the order gpmId, gameId, appId; for example, an empty
     * gpmId and a gameId of "1234" give 1234. Integer.parseInt throws NumberFormatException on a
     * non-numeric id, and the !! throws when the core service is missing.
     */
    private fun optAppId():Int {
        val result: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false,
            "fe923f12c94a3ee9014f3613375deb96")
        if (result != null) {
            // A patched implementation supplies the id, which must be an Int or the cast throws
            // ClassCastException.
            return result.result as Int
        }
        return ModuleManager.getService(
            ICoreInternalService::class.java)!!.sdkConfig.let {
            if (!TextUtils.isEmpty(it.gpmId)) {
                return Integer.parseInt(it.gpmId)
            } else if (!TextUtils.isEmpty(it.gameId)) {
                return Integer.parseInt(it.gameId)
            } else {
                return Integer.parseInt(it.appId)
            }
        }
    }

    private fun configAndStartAPM(
        context: Context,
        updateVersionCode: Int,
        headInfo: JSONObject,
        debuggable: Boolean
    ) {
        if (PatchProxy.proxy(arrayOf(context, updateVersionCode, headInfo, (if (debuggable) 1 else 0).toByte()), this,
                changeQuickRedirect, false, "4792a17502400769755cedfb7671b9e7") != null) {
            return
        }

        // Each of the three detection flags below is read from the cache at call time and defaults
        // to false when the service, the gsdk_middleware object or the key is absent.
        val builder = e.a()
        builder
            .a(optAppId()) //GPM ID
            .a(b())
            .b(AppLog.getServerDeviceId()) //did
            .c(AppLog.getVersion(context)) //version_name
            .d(updateVersionCode.toString()) //version_code
            .e(
                ModuleManager.getService(ICacheService::class.java)?.optJsonObject("gsdk_middleware")
                    ?.optBoolean("block_detect", false) ?: false
            )//主线程卡顿监控
            .g(
                ModuleManager.getService(ICacheService::class.java)?.optJsonObject("gsdk_middleware")
                    ?.optBoolean("serious_block_detect", false) ?: false
            )
            .a(2500L)
            .l(true)
            .j(
                ModuleManager.getService(ICacheService::class.java)?.optJsonObject("gsdk_middleware")
                    ?.optBoolean("battery_detect", false) ?: false
            )
            .a(headInfo)//扩展参数
            .a(object : com.bytedance.apm.core.c {
                // No OAID is supplied to the library.
                override fun provideOAId(): String? {
                    return null
                }
            }).i(true)
        // 根据域名开关选择上报域名
        builder.c(listOf(d.a.a(mUseGPMDomain)))
        builder.a(listOf(d.a.b(mUseGPMDomain)))
        builder.b(listOf(d.a.c(mUseGPMDomain)))
        // Uses the sdkConfig that initMonitor stored before queueing this task.
        builder.e(sdkConfig.channel)
        // Builds the config and hands it to the same a_2.a() target that received the process
        // config in initMonitor.
        a_2.a().a(builder.a())
    }

    /**
     * @param eventName 指标
     * @param ext       指标对应的数据
     */
    fun sendLog(eventName: String?, ext: JSONObject) {
        if (PatchProxy.proxy(arrayOf(eventName, ext), this, changeQuickRedirect, false,
                "e7a756ca431fd0f326c5448da06bbbce") != null) {
            return
        }

        // There is no isInit check here, so events are forwarded even before initMonitor has run.
        com.bytedance.apm.b.a(eventName, ext)
    }

    /**
     * 提供给SLA使用
     */
    fun monitorSLA(
        sendDuration: Long,
        sendTime: Long,
        sendUrl: String?,
        sendIp: String?,
        traceCode: String?,
        status: Int,
        extJson: JSONObject
    ) {
        if (PatchProxy.proxy(arrayOf(sendDuration, sendTime, sendUrl, sendIp, traceCode, status, extJson), this,
                changeQuickRedirect, false, "87fdbbb0d99f2ae92e3bd26318a005b6") != null) {
            return
        }

        // Calls the Long-typed overload, which only writes the arguments to Logger.i before
        // forwarding.
        beforeMonitor(
            "monitorSLA",
            sendDuration,
            sendTime,
            sendUrl,
            sendIp,
            traceCode,
            status,
            extJson
        )
        com.bytedance.apm.b.a(
            sendDuration,
            sendTime,
            sendUrl,
            sendIp,
            traceCode,
            status,
            extJson
        )
    }

    /**
     * extJson is nullable here, unlike in monitorSLA, and is passed on unchanged.
     */
    fun monitorApiError(
        sendDuration: Long,
        sendTime: Long,
        sendUrl: String?,
        sendIp: String?,
        traceCode: String?,
        status: Int,
        extJson: JSONObject?
    ) {
        if (PatchProxy.proxy(arrayOf(sendDuration, sendTime, sendUrl, sendIp, traceCode, status, extJson), this,
                changeQuickRedirect, false, "3abfeac706b20d6a3042cbaa66f17484") != null) {
            return
        }

        beforeMonitor(
            "monitorApiError",
            sendDuration,
            sendTime,
            sendUrl,
            sendIp,
            traceCode,
            status,
            extJson
        )
        com.bytedance.apm.b.b(
            sendDuration,
            sendTime,
            sendUrl,
            sendIp,
            traceCode,
            status,
            extJson
        )
    }

    /**
     * 单次耗时
     */
    fun monitorDirectOnTimer(type: String?, key: String?, value: Float) {
        if (PatchProxy.proxy(arrayOf(type, key, value), this, changeQuickRedirect, false, "8d0d4fb9e48d95dd2bea58809eea0f95") != null) {
            return
        }

        // The timing value goes into the Float slot of the logging overload; value0 and traceCode
        // are logged as null.
        beforeMonitor("monitorDirectOnTimer", type, key, null, value, null, 0, null, null)
        com.bytedance.apm.b.a(type, key, value)
    }

    /**
     * 上报通用日志
     */
    fun monitorCommonLog(logType: String?, logJson: JSONObject?) {
        if (PatchProxy.proxy(arrayOf(logType, logJson), this, changeQuickRedirect, false, "192bb2bf79dcfb07784e2a2840c5c062") != null) {
            return
        }
        // Calls made before initMonitor finishes are dropped silently and not queued.
        if (!isInit) {
            return
        }

        beforeMonitor("monitorCommonLog", logType, null, null, 0f, null, 0, null, logJson)
        com.bytedance.apm.b.a(logType, logJson)
    }

    /**
     * 上报操作执行状态指标
     */
    fun monitorStatusRate(serviceName: String?, status: Int, logJson: JSONObject?) {
        if (PatchProxy.proxy(arrayOf(serviceName, status, logJson), this, changeQuickRedirect, false, "100544197bf839a84d568deb786eec10") != null) {
            return
        }

        // serviceName is logged in the key slot, and the type slot is null.
        beforeMonitor("monitorStatusRate", null, serviceName, null, 0f, null, status, null, logJson)
        com.bytedance.apm.b.a(serviceName, status, logJson)
    }

    /**
     * 记录性能指标
     */
    fun monitorDuration(
        serviceName: String?,
        duration: JSONObject?,
        logJson: JSONObject?
    ) {
        if (PatchProxy.proxy(arrayOf(serviceName, duration, logJson), this, changeQuickRedirect, false, "b666e01ab2b26234ef5a1396a0ada33f") != null) {
            return
        }

        beforeMonitor(
            "monitorDuration",
            null,
            serviceName,
            null,
            0f,
            null,
            0,
            duration,
            logJson
        )
        // Unlike most other methods here, this one forwards to the framwork monitor class rather
        // than to com.bytedance.apm.b.
        com.bytedance.framwork.core.monitor.d.a(serviceName, duration, logJson)
    }

    /**
     * 记录耗时并上报
     */
    fun monitorStatusAndDuration(
        serviceName: String?,
        status: Int,
        duration: JSONObject,
        logExtr: JSONObject
    ) {
        if (PatchProxy.proxy(arrayOf(serviceName, status, duration, logExtr), this,
                changeQuickRedirect, false, "b652269f91f247163761d3238a283105") != null) {
            return
        }

        beforeMonitor(
            "monitorStatusAndDuration",
            null,
            serviceName,
            null,
            0f,
            null,
            status,
            duration,
            logExtr
        )
        // Forwards to the same framwork monitor class as monitorDuration, with the status added.
        com.bytedance.framwork.core.monitor.d.a(serviceName, status, duration, logExtr)
    }

    fun monitorEvent(
        eventName: String?,
        fields: JSONObject?,
        categories: JSONObject?,
        metrics: JSONObject?
    ) {
        if (PatchProxy.proxy(arrayOf(eventName, fields, categories, metrics), this,
                changeQuickRedirect, false, "ed2f212fe13d206b003afa184a4f3df9") != null) {
            return
        }

        // As in monitorCommonLog, events sent before initMonitor are discarded, and no logging
        // line is written for them.
        if (!isInit) {
            return
        }

        com.bytedance.apm.b.a(eventName, fields, categories, metrics)
    }

    /**
     * Used by monitorSLA and monitorApiError; it only concatenates every argument into one info
     * log line, so null arguments appear as "null".
     */
    private fun beforeMonitor(
        method: String?,
        sendDuratio: Long?,
        sendTime: Long?,
        sendUrl: String?,
        sendIp: String?,
        traceCode: String?,
        status: Int?,
        extJson: JSONObject?
    ) {
        if (PatchProxy.proxy(arrayOf(method, sendDuratio, sendTime, sendUrl, sendIp, traceCode, status, extJson), this,
                changeQuickRedirect, false, "daaf374327f6d52afd3ba9e0bb7f1ca4") != null) {
            return
        }

        Logger.i(
            "MonitorManager",
            "method=" + method + ",sendDuratio=" + sendDuratio + ",sendTime=" + sendTime + ",sendUrl=" + sendUrl + ",sendIp=" + sendIp + ",traceCode=" + traceCode + ",status=" + status + ",extJson=" + extJson
        )
    }

    /**
     * Shared by the remaining monitor methods; every shown caller passes null for value0 and
     * traceCode, and unused numeric slots are filled with 0 or 0f.
     */
    private fun beforeMonitor(
        method: String?,
        type: String?,
        key: String?,
        value0: String?,
        value: Float?,
        traceCode: String?,
        status: Int?,
        duration: JSONObject?,
        logJson: JSONObject?
    ) {
        if (PatchProxy.proxy(arrayOf(method, type, key, value0, value, traceCode, status, duration, logJson), this,
                changeQuickRedirect, false, "978b7a3144bfcef85a1fe99693479024") != null) {
            return
        }

        Logger.i(
            "MonitorManager",
            "method=" + method + ",type=" + type + ",key=" + key + ",value0=" + value0 + ",value=" + value + ",traceCode=" + traceCode + ",status=" + status + ",duration=" + duration + ",logJson=" + logJson
        )
    }
}
