package com.android.ttcjpaysdk.base.utils

import android.text.TextUtils
import com.android.ttcjpaysdk.base.AppContextHolder

/**
 * Addresses and parameters of the cashier's server requests.
 */
object CJPayParamsUtils {
    private const val DEFAULT_SERVER_URL = "https://cashier.paysdk.example"

    /** The cashier server's base URL: the host's custom address when set, else the default one. */
    @JvmStatic
    fun getServerUrl(): String {
        val custom = AppContextHolder.customHostUrl
        return if (TextUtils.isEmpty(custom)) DEFAULT_SERVER_URL else custom.trimEnd('/')
    }
}
