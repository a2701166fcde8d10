package com.bytedance.ttgame.core.sdkmonitor

import com.bytedance.framwork.core.sdkmonitor.k
import com.bytedance.ttgame.core.SdkConfig
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService

/** Gives the SDK monitor each batch's common parameters (from the config) and the analytics session. */
class SdkMonitorManagerInitMonitorCallback(
    private val dataProvider: ISdkMonitorLogService.DataProvider,
    private val config: SdkConfig
) : k.c {
    override fun getCommonParams(): Map<String, String> = mapOf(
        "app_id" to (config.appId ?: ""),
        "channel" to (config.channel ?: "")
    )

    override fun getSessionId(): String? = dataProvider.getSessionId()
}
