package com.android.ttcjpaysdk.integrated.counter.utils

import android.content.Context
import android.content.res.Configuration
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

        /** A tablet: the screen's shorter side is 600dp or more (the given configuration, else the context's). */
        @JvmStatic
        fun isPad(config: Configuration?, context: Context?): Boolean =
            ((config ?: context?.resources?.configuration)?.smallestScreenWidthDp ?: 0) >= 600

        /** The screen is wider than tall (the given configuration, else the context's). */
        @JvmStatic
        fun isLandscape(config: Configuration?, context: Context?): Boolean =
            (config ?: context?.resources?.configuration)?.orientation == Configuration.ORIENTATION_LANDSCAPE

        /** A short screen: under 640dp tall. */
        @JvmStatic
        fun isSmallScreen(config: Configuration?, context: Context?): Boolean =
            ((config ?: context?.resources?.configuration)?.screenHeightDp ?: 0) in 1 until 640
    }
}
