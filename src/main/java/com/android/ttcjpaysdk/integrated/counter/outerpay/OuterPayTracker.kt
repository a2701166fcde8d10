/*
 * Sends outer-pay analytics events through the callback center's onEvent hook. setAppInfo stores
 * the app id and cold-start flag in object-wide state, which each later trackPayDuration call
 * copies into its payload. sendEvent then stamps fixed platform fields onto every outgoing
 * JSONObject.
 */
package com.android.ttcjpaysdk.integrated.counter.outerpay

import com.android.ttcjpaysdk.base.CJPayCallBackCenter
import com.android.ttcjpaysdk.base.ktextension.safePut
import org.json.JSONObject

object OuterPayTracker {
    private const val trackEvent = "wallet_cashier_outerpay_track_event"
    private var outerAppId = ""
    private var coldStart = ""

    /**
     * Until this is called, both fields stay empty strings, and each call overwrites them for all
     * later events.
     */
    fun setAppInfo(outerAppId: String, coldStart: String) {
        this.outerAppId = outerAppId
        this.coldStart = coldStart
    }

    fun sendEvent(event: String, params: JSONObject) {
        // The caller's params object is mutated in place rather than copied.
        addCommonParams(params)
        CJPayCallBackCenter.getInstance().onEvent(event, params)
    }

    fun trackPayDuration(from: String, duration: Long, result: Int? = null) {
        val params = JSONObject()
        params.safePut("outer_aid", outerAppId)
        params.safePut("cold_start", coldStart)
        params.safePut("from", from)
        params.safePut("duration", duration)
        // When result is null, the "result" key is left out of the payload entirely.
        if (result != null) {
            params.safePut("result", result)
        }
        sendEvent(trackEvent, params)
    }

    private fun addCommonParams(obj: JSONObject): JSONObject {
        // Plain put is used here, and any exception it throws is swallowed, so the common fields
        // may be partly missing.
        try {
            obj.put("os_name", "android")
            obj.put("app_platform", "native")
            obj.put("params_for_special", "tppp")
            obj.put("is_chaselight", 1)
        } catch (ignored: Exception) {
        }
        return obj
    }
}
