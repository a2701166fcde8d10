package com.android.ttcjpaysdk.base

import android.content.Context
import org.json.JSONObject

/**
 * The cashier's process-wide state: the app context and the cashier server address the host set
 * (customHostUrl; empty means the default server).
 */
class AppContextHolder {
    /** The merchant a cashier page works for, and the page's business type and id. */
    @JvmField
    var merchantId: String = ""

    @JvmField
    var bizType: String = ""

    @JvmField
    var pageId: String = ""

    private var requestParams: MutableMap<String, String>? = null

    private var riskInfoParams: MutableMap<String, String>? = null

    fun getContext(): Context? = context

    fun getRequestParams(): Map<String, String>? = requestParams

    /** Adds the params to the ones kept (the first call starts the map). */
    fun putRequestParams(params: Map<String, String>?) {
        if (params != null) {
            requestParams = (requestParams ?: HashMap()).apply { putAll(params) }
        }
    }

    fun getRiskInfoParams(): Map<String, String>? = riskInfoParams

    fun putRiskInfoParams(params: Map<String, String>?) {
        if (params != null) {
            riskInfoParams = (riskInfoParams ?: HashMap()).apply { putAll(params) }
        }
    }

    companion object {
        /** The host's user id and the X-TT-ENV header's value. */
        @JvmField
        var uid: String = ""

        @JvmField
        var ttEnv: String = ""

        /** The third-party aid the host pays for, when it gives one. */
        @JvmField
        var tpAid: String = ""

        /** The network type the host reports; -1 when it reports none. */
        @JvmField
        var networkCode: Int = -1

        /** A holder with the same page fields and params (a fresh one for null). */
        @JvmStatic
        fun copy(holder: AppContextHolder?): AppContextHolder {
            val copy = AppContextHolder()
            if (holder != null) {
                copy.merchantId = holder.merchantId
                copy.bizType = holder.bizType
                copy.pageId = holder.pageId
                copy.requestParams = holder.requestParams?.let { HashMap(it) }
                copy.riskInfoParams = holder.riskInfoParams?.let { HashMap(it) }
            }
            return copy
        }

        /** The host info a cashier page is opened with; fromJson reads it back. */
        @JvmStatic
        fun toJson(holder: AppContextHolder?): JSONObject {
            val json = JSONObject()
            if (holder != null) {
                json.put("merchant_id", holder.merchantId)
                json.put("app_id", appId)
                json.put("biz_type", holder.bizType)
                json.put("page_id", holder.pageId)
                holder.requestParams?.let { json.put("request_params", JSONObject(it as Map<*, *>)) }
                holder.riskInfoParams?.let { json.put("risk_info", JSONObject(it as Map<*, *>)) }
            }
            return json
        }

        @JvmStatic
        fun fromJson(json: JSONObject?): AppContextHolder {
            val holder = AppContextHolder()
            if (json != null) {
                holder.merchantId = json.optString("merchant_id")
                holder.bizType = json.optString("biz_type")
                holder.pageId = json.optString("page_id")
                holder.requestParams = toMap(json.optJSONObject("request_params"))
                holder.riskInfoParams = toMap(json.optJSONObject("risk_info"))
            }
            return holder
        }

        private fun toMap(json: JSONObject?): MutableMap<String, String>? {
            if (json == null) {
                return null
            }
            val map = HashMap<String, String>()
            json.keys().forEach { map[it] = json.optString(it) }
            return map
        }

        @JvmField
        var context: Context? = null

        @JvmField
        var customHostUrl: String = ""

        /** The host's device id and app id, as TTCJPayUtils was given them. */
        @JvmField
        var deviceId: String = ""

        @JvmField
        var appId: String = ""

        /** The cashier's language as the host set it ("cn", or "en" for the English layouts). */
        @JvmField
        var language: String = "cn"

        /** The host's channel and update version code, as the cashier's monitor reports them. */
        @JvmField
        var channel: String? = null

        @JvmField
        var updateVersionCode: String = ""

        /** The cashier's environment name; "local_test" leaves screenshots allowed. */
        @JvmField
        var environment: String = ""

        /** The host's own transition animations by key (e.g. TTCJPayKeyActivityAddInAnimationResource). */
        @JvmField
        var animResourceMap: Map<String, Int>? = null

        /** The host's theme choice for the cashier pages: a fixed theme, else following night mode. */
        @JvmField
        var customTheme: String = ""

        @JvmField
        var followSystemNightMode: Boolean = false
    }
}
