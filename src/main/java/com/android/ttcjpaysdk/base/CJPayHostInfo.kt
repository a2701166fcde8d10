package com.android.ttcjpaysdk.base

import com.android.ttcjpaysdk.base.ktextension.safePut
import org.json.JSONObject

/**
 * The merchant a cashier flow runs for (its merchant id and app id), as a page hands it on to the
 * next one.
 */
class CJPayHostInfo {
    var merchantId: String? = null
    var appId: String? = null

    companion object {
        /** The host info as the JSON text a bean carries on (hostInfoJSON). */
        @JvmStatic
        fun toJson(info: CJPayHostInfo?): String {
            val json = JSONObject()
            json.safePut("merchant_id", info?.merchantId)
            json.safePut("app_id", info?.appId)
            return json.toString()
        }
    }
}
