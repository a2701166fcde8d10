package com.android.ttcjpaysdk.integrated.counter.utils

import android.content.Context
import com.android.ttcjpaysdk.base.CJPayCallBackCenter
import com.android.ttcjpaysdk.base.service.CJPayServiceManager
import com.android.ttcjpaysdk.base.service.ICJPayIntegratedDyPayService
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
        /**
         * True when the video platform's pay style is in this build: its own page then lists the
         * wallet's cards, and the plain list leaves them out.
         */
        @JvmStatic
        fun isDeviceSupported(context: Context?): Boolean =
            CJPayServiceManager.getInstance().getIService(ICJPayIntegratedDyPayService::class.java) != null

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
