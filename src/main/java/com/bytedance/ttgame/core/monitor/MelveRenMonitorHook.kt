package com.bytedance.ttgame.core.monitor

import android.content.Context
import com.bytedance.frameworks.baselib.network.http.NetworkParams
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.log.IGLogService

/** Hears the outcome of every API request from the network library and writes failures to the SDK log. */
class MelveRenMonitorHook(private val context: Context) : NetworkParams.MonitorProcessHook {
    override fun onApiResult(url: String, costMillis: Long, error: Throwable?) {
        if (error != null) {
            ModuleManager.getService(IGLogService::class.java)?.w("gsdk_net", "request failed after ${costMillis}ms: $url", error)
        }
    }
}
