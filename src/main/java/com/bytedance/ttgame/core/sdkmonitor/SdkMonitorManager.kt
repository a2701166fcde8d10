/*
 * Collects monitoring for the SDK's modules under the single key SDK_APP_ID, which every
 * SDKMonitorUtils call in this object passes. initMonitor must run first. It builds a JSON object
 * of common device and app fields, reads a cached flag, feeds that flag into two SDKMonitorUtils
 * calls, and then hands the common fields and a callback to SDKMonitorUtils. The monitor methods
 * that follow each pass checkSetting and then forward their arguments to the object returned by
 * SDKMonitorUtils.a(SDK_APP_ID). The only state shared between calls is mUseGPMDomain.
 */
package com.bytedance.ttgame.core.sdkmonitor

import android.content.Context
import android.text.TextUtils
import com.bytedance.framwork.core.sdkmonitor.SDKMonitorUtils
import com.bytedance.ttgame.core.SdkConfig
import com.bytedance.ttgame.framework.module.util.isCnFlavor
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.cache.ICacheService
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import com.bytedance.ttgame.sdk.module.utils.AppInfoUtil
import gsdk.impl.core.DEFAULT.d
import org.json.JSONObject

/**
 * 统一处理各个sdk模块的监控问题
 */
object SdkMonitorManager {

    /**
     * Registration and logging calls must use this same key to reach the same monitor instance.
     */
    private const val SDK_APP_ID = "SDK_MONITOR_APP_ID"

    /**
     * 监控相关settings配置id
     */
    private const val SETTINGS_ID = "monitor_domain_switch"

    /**
     * 是否启用GPM域名
     */
    private var mUseGPMDomain = true

    /**
     * 优先级： gpmId > gameId > appId
     */
    private fun optAppId(): Int {
        // The first non-empty id wins. For example, an empty gpmId and a gameId of "123" give 123
        // and leave appId unread. toInt throws if the chosen id is not numeric.
        val sdkConfig = (ModuleManager.getService(ICoreInternalService::class.java) as ICoreInternalService).sdkConfig
        val ret = if (!TextUtils.isEmpty(sdkConfig.gpmId)) {
            sdkConfig.gpmId.toInt()
        } else if (!TextUtils.isEmpty(sdkConfig.gameId)) {
            sdkConfig.gameId.toInt()
        } else {
            sdkConfig.appId.toInt()
        }
        return ret
    }

    /**
     * 初始化监控
     */
    fun initMonitor(
        context: Context, did: String,
        config: SdkConfig, autoSyncHost: Map<String, String>?,
        dataProvider: ISdkMonitorLogService.DataProvider
    ) {
        // 检查是否打开监控
        if (!checkSetting()) {
            return;
        }

        // These are the common fields passed to SDKMonitorUtils at initialisation.
        val common = JSONObject()
            .apply {
                put("device_id", did)
                put("channel", config.channel)
                put("host_aid", optAppId())
                // The CN flavor reports sdkVersion and other flavors report the global version.
                // The "sdkVersion" key further down always gets the non-global value.
                put("app_version", if (isCnFlavor()) {
                    (ModuleManager.getService(IGameSdkConfigService::class.java) as IGameSdkConfigService).sdkVersion
                } else {
                    (ModuleManager.getService(IGameSdkConfigService::class.java) as IGameSdkConfigService).getGlobalSdkVersion()
                })
                // 自升级版本号传递
                put("update_version_code", config.updateVersionCode
                        .takeIf { it != 0 }
                        ?:AppInfoUtil.getAppVersionCode(context))
                put("git_sha", "40c8213")
                put("git_branch", "release_3.19.7.3")
                put("sdkVersion", (ModuleManager.getService(IGameSdkConfigService::class.java) as IGameSdkConfigService).sdkVersion)
                put("gm_patch_version", (ModuleManager.getService(IGameSdkConfigService::class.java) as IGameSdkConfigService).getGMPatchVersion())
            }
        // Entries are added after the fixed keys, so a key equal to one of them replaces the
        // earlier value, because JSONObject.put overwrites.
        autoSyncHost?.let {
            for ((key, value) in autoSyncHost) {
                common.put(key, value)
            }
        }
        // This defaults to true both when the cache holds no value and when the service is missing
        // or of another type, since the safe cast then yields null.
        mUseGPMDomain = (ModuleManager.getService(ICacheService::class.java) as? ICacheService)
            ?.optBoolean(SETTINGS_ID, true) ?: true
        // Both calls receive the flag read just above, so they have to come after that read.
        SDKMonitorUtils.a(SDK_APP_ID, mutableListOf(d.a.a(mUseGPMDomain)))
        SDKMonitorUtils.c(SDK_APP_ID, mutableListOf(d.a.b(mUseGPMDomain)))
        // Only with an application context are the common fields and a callback wrapping
        // dataProvider and config passed on.
        if (context.applicationContext != null) {
            SDKMonitorUtils.a(context, SDK_APP_ID, common, SdkMonitorManagerInitMonitorCallback(dataProvider, config))
        }
    }


    fun monitorStatusAndDuration(serviceName: String?, status: Int?, duration: JSONObject?, logExtra: JSONObject?) {
        // 检查是否打开监控
        if (!checkSetting()) {
            return;
        }
        // A null status is sent as 0.
        SDKMonitorUtils.a(SDK_APP_ID).a(serviceName, status ?: 0, duration, logExtra)
    }

    fun monitorCommonLog(serviceName: String?, attr: JSONObject?) {
        // 检查是否打开监控
        if (!checkSetting()) {
            return;
        }
        SDKMonitorUtils.a(SDK_APP_ID).a(serviceName, attr)
    }

    fun monitorEvent(eventName: String?, metric: JSONObject?, category: JSONObject?, extra: JSONObject?) {
        // 检查是否打开监控
        if (!checkSetting()) {
            return;
        }
        SDKMonitorUtils.a(SDK_APP_ID).a(eventName, metric, category, extra)
    }

    /**
     * Unlike the other public methods, this lookup has no checkSetting guard.
     */
    fun getLogTypeSwitch(logType: String): Boolean {
        return SDKMonitorUtils.a(SDK_APP_ID).c(logType)
    }

    /**
     * Once the guard passes, every argument is forwarded unchanged.
     */
    fun monitorApiError(duration: Long, sendTime: Long, apiPath: String?, apiUrl: String?, errMsg: String?,
                        errMsgCode: Int, param: JSONObject?) {

        // 检查是否打开监控
        if (!checkSetting()) {
            return;
        }
        SDKMonitorUtils.a(SDK_APP_ID).b(duration, sendTime, apiPath, apiUrl, errMsg, errMsgCode, param)
    }


    /**
     * log SLA验证
     *
     * @param appId           sourceAppId
     * @param targetAppId     targetAppId
     * @param url             url
     * @param httpErrorCode   网络请求状态
     * @param errorCode       错误code
     * @param costMilliSecond 该过程花费的毫秒数
     * @param extJson         {"scene": "cnts_android_delta", "tags": {"job": "cnts_android_delta", "module":
     *                        "cnts_android_delta"}}
     */
    fun monitorSLA(appId: Long, targetAppId: Long, url: String?, httpErrorCode: String?,
                   errorCode: String?, costMilliSecond: Int, extJson: JSONObject) {
        // 检查是否打开监控
        if (!checkSetting()) {
            return
        }
        SDKMonitorUtils.a(SDK_APP_ID)
        SDKMonitorUtils.a(SDK_APP_ID).a(appId, targetAppId, url, httpErrorCode, errorCode, costMilliSecond, extJson)
    }

    private fun checkSetting(): Boolean {
        return true
    }
}
