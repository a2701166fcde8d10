/*
 * Module API of the SDK monitor: it is set up with a context, device id, config, log-type switches
 * and a session source, then takes API errors, SLA timings, status events and common logs as JSON,
 * and hands out module loggers.
 */
package com.bytedance.ttgame.main.internal.sdkmonitor

import android.content.Context
import com.bytedance.ttgame.core.SdkConfig
import com.bytedance.ttgame.framework.module.spi.IModuleApi
import org.json.JSONObject

/**
 * The SDK monitor: module loggers, monitor events and the log switches read from settings.
 */
interface ISdkMonitorLogService : IModuleApi {
    /**
     * The switch is nullable, so callers must handle a missing answer.
     */
    fun getLogTypeSwitch(logType: String): Boolean?

    fun initMonitor(context: Context, did: String, config: SdkConfig, logTypeSwitch: Map<String, String>?, dataProvider: DataProvider)

    fun monitorApiError(startTime: Long, duration: Long, serviceName: String?, api: String?, requestId: String?, errorCode: Int, errorMessage: JSONObject?)

    fun monitorCommonLog(logType: String?, data: JSONObject?)

    fun monitorEvent(monitor: String?, logType: JSONObject?, value: JSONObject?, category: JSONObject?)

    /**
     * extJson is the only JSON parameter here that is typed non-null.
     */
    fun monitorSLA(enter: Long, exit: Long, serviceName: String?, api: String?, status: String?, errorCode: Int, extJson: JSONObject)

    fun monitorStatusAndDuration(serviceName: String?, status: Int, logTypeCategory: JSONObject?, extraJsonObject: JSONObject?)

    fun newModuleLogger(moduleFilter: String): IModuleLogger

    fun setModuleLoggerDebug(isDebug: Boolean?)

    /** Gives the monitor the current session id. */
    fun interface DataProvider {
        fun getSessionId(): String?
    }
}
