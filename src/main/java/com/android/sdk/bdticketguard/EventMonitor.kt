package com.android.sdk.bdticketguard

import org.json.JSONObject

/**
 * 职责：
 * 上报监控数据
 */
interface EventMonitor {
    /**
     * 上报Event
     */
    fun onEvent(name: String, params: JSONObject)
}
