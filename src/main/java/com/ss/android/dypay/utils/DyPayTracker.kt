/*
 * Forwards analytics events to the callback held by DyPayRegistry after stamping each params
 * object with shared fields such as app id, platform and SDK version.
 */
package com.ss.android.dypay.utils

import com.ss.android.dypay.api.DyPay
import com.ss.android.dypay.core.DyPayRegistry
import org.json.JSONObject

object DyPayTracker {
    val instance: DyPayTracker get() = this

    const val useDouyinImpEvent = "wallet_cashier_usedouyin_imp"
    const val useDouyinClickEvent = "wallet_cashier_usedouyin_click"
    const val outerPayTrackEvent = "wallet_cashier_outerpay_track_event"

    const val statusIdle = 0
    const val statusLoading = 1
    const val statusSuccess = 2
    const val statusFailed = 3
    const val statusCancelled = 4

    /**
     * 埋点事件
     */
    fun trackEvent(event: String, params: JSONObject) {
        // The common fields are written into the caller's own JSONObject, replacing any same-named
        // keys, before the event is dispatched.
        addCommonParams(params)


        // With no registered callback the event is dropped silently, but params has still been
        // modified.
        DyPayRegistry.eventCallback?.onEvent(event, params)
    }

    fun trackOuterPayEvent(params: JSONObject) {
        trackEvent(outerPayTrackEvent, params)
    }


    private fun addCommonParams(params: JSONObject): JSONObject {
        try {
            // A null or non-numeric app id leaves aid unset.
            params.safePut("aid", DyPayRegistry.appId
                ?.toIntOrNull())
            // outer_aid keeps the raw app id string, so a non-numeric id is still reported here
            // even when aid is left out.
            params.safePut("outer_aid", DyPayRegistry.appId)
            params.safePut("os_name", "android")
            params.safePut("app_platform", "native")
            params.safePut("sdk_verison", DyPay.getSdkVersion())
            params.safePut("params_for_special", "tppp")
            params.safePut("is_chaselight", 1)
        } catch (_: Exception) {
        }
        return params
    }
}
