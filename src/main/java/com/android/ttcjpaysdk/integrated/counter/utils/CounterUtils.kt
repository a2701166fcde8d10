package com.android.ttcjpaysdk.integrated.counter.utils

import com.android.ttcjpaysdk.base.CJPayCallBackCenter
import org.json.JSONObject

/**
 * The integrated cashier's event helpers: each event goes to the host's observer through
 * CJPayCallBackCenter.
 */
object CounterUtils {

    @JvmStatic
    fun counterOnEvent(event: String, params: JSONObject?) {
        CounterDeviceUtils.onEvent(event, params)
    }

    object CounterDeviceUtils {
        @JvmStatic
        fun onEvent(event: String, params: JSONObject?) {
            CJPayCallBackCenter.getInstance().onEvent(event, params ?: JSONObject())
        }

        @JvmStatic
        fun trackEvent(event: String, params: JSONObject?) = onEvent(event, params)

        @JvmStatic
        fun reportEvent(event: String, params: JSONObject?) = onEvent(event, params)
    }
}
