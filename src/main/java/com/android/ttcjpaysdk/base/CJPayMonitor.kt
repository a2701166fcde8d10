/*
 * Sends service, log and metric reports through SDKMonitorUtils, all under one fixed service id.
 * The init block runs once, on first access to the object. When AppContextHolder.context is
 * non-null, it hands the library the settings and collect URL lists, a base-info JSON of device,
 * host and version fields, and a callback object. Every public method looks up the per-id object
 * from SDKMonitorUtils and forwards its arguments unchanged. Each call, like init, swallows any
 * Throwable, so reporting never throws to callers.
 */
package com.android.ttcjpaysdk.base

import com.bytedance.framwork.core.sdkmonitor.SDKMonitorUtils
import com.android.ttcjpaysdk.base.utils.DensityUtils
import org.json.JSONObject
import kotlin.collections.listOf

object CJPayMonitor {

    /**
     * Setup and every report method pass this same id, so reports reach the instance configured in
     * init.
     */
    private const val MONITOR_SERVICE_ID = "1792"
    private const val SETTINGS_URL = "https://monitor.example/monitor/appmonitor/v2/settings"
    private const val COLLECT_URL = "https://monitor.example/monitor/collect/"

    init {
        // Anything thrown during setup, including from DensityUtils, is swallowed, so first access
        // to CJPayMonitor cannot fail.
        try {
            // If context is null at first access, setup is skipped for good, because object
            // initialization does not run again.
            AppContextHolder.context?.let { context ->
                SDKMonitorUtils.a(MONITOR_SERVICE_ID, listOf(SETTINGS_URL))
                SDKMonitorUtils.c(MONITOR_SERVICE_ID, listOf(COLLECT_URL))
                val baseInfo = JSONObject().apply {
                    put("device_id", AppContextHolder.deviceId)
                    put("host_aid", AppContextHolder.appId)
                    // Only channel gets a fallback. A null value for any other key would drop that
                    // key, since JSONObject.put with null removes the mapping.
                    put("channel", AppContextHolder.channel ?: "unknown")
                    put("sdk_version", DensityUtils.getSdkVersionCode())
                    put("app_version", DensityUtils.getVersionCode(AppContextHolder.context))
                    put("update_version_code", AppContextHolder.updateVersionCode)
                }
                // The context-taking overload receives the base info and a callback that returns
                // null for both session id and common params.
                SDKMonitorUtils.a(
                    context,
                    MONITOR_SERVICE_ID,
                    baseInfo,
                object : com.bytedance.framwork.core.sdkmonitor.k.c {
                    override fun getSessionId(): String? {
                        return null
                    }

                    override fun getCommonParams(): MutableMap<String, String>? {
                        return null
                    }
                })
            }
        } catch (_: Throwable) {

        }
    }

    /**
     * Forwards the name, status, extra and metric JSON as given, nulls included.
     */
    @JvmStatic
    fun reportServiceWithExtra(
        serviceName: String,
        status: Int,
        extra: JSONObject?,
        metric: JSONObject?
    ) {
        try {
            SDKMonitorUtils.a(MONITOR_SERVICE_ID).a(
                serviceName,
                status,
                extra,
                metric
            )
        } catch (_: Throwable) {

        }
    }

    /**
     * Three-argument variant with a single JSON payload and no separate metric object.
     */
    @JvmStatic
    fun reportService(
        serviceName: String,
        status: Int,
        jsonObject: JSONObject?
    ) {
        try {
            SDKMonitorUtils.a(MONITOR_SERVICE_ID).a(
                serviceName,
                status,
                jsonObject
            )
        } catch (_: Throwable) {

        }
    }

    /**
     * Forwards only a log type and its JSON, with no status.
     */
    @JvmStatic
    fun reportLog(
        logType: String,
        logExtra: JSONObject?,
    ) {
        try {
            SDKMonitorUtils.a(MONITOR_SERVICE_ID).a(
                logType,
                logExtra
            )
        } catch (_: Throwable) {

        }
    }

    /**
     * Passes value, category and log JSON through in that order.
     */
    @JvmStatic
    fun reportMetric(
        serviceName: String,
        value: JSONObject?,
        category: JSONObject?,
        log: JSONObject?
    ) {
        try {
            SDKMonitorUtils.a(MONITOR_SERVICE_ID).a(
                serviceName,
                value,
                category,
                log
            )
        } catch (_: Throwable) {

        }
    }
}
