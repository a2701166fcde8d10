package com.android.ttcjpaysdk.base.utils

import android.text.TextUtils
import com.android.ttcjpaysdk.base.AppContextHolder
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayUtils
import org.json.JSONObject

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

    /** True when the host set its own cashier server. */
    @JvmStatic
    fun isCustomHostEnabled(): Boolean = !TextUtils.isEmpty(AppContextHolder.customHostUrl)

    /** The fields every cashier event carries: the merchant, the host app and device, the platform. */
    @JvmStatic
    fun getCommonParams(appId: String?, merchantId: String?): JSONObject {
        val params = JSONObject()
        params.put("app_id", appId ?: "")
        params.put("merchant_id", merchantId ?: "")
        params.put("aid", AppContextHolder.appId)
        params.put("did", AppContextHolder.deviceId)
        params.put("os_name", "android")
        return params
    }

    /** The form of a cashier server call: the method, its business content and the merchant. */
    @JvmStatic
    fun buildRequestParams(method: String?, bizContent: String?, appId: String?, merchantId: String?): MutableMap<String, String> {
        val form = HashMap<String, String>()
        form["method"] = method ?: ""
        form["format"] = "JSON"
        form["charset"] = "utf-8"
        form["version"] = "2.0.0"
        form["app_id"] = appId ?: ""
        form["merchant_id"] = merchantId ?: ""
        form["biz_content"] = bizContent ?: ""
        return form
    }

    /** The headers of a cashier server call: the extra ones and the host's login token as cookies. */
    @JvmStatic
    fun buildHeaders(url: String?, method: String?, extra: Map<String, String>?): MutableMap<String, String> {
        val headers = HashMap<String, String>()
        extra?.let { headers.putAll(it) }
        val cookies = TTCJPayUtils.getInstance().loginToken?.filterValues { !TextUtils.isEmpty(it) }
            ?.map { it.key + "=" + it.value }?.joinToString(";") ?: ""
        headers["Cookie"] = cookies
        return headers
    }

    /** The host of the cashier server (the H5 cashier's pages come from it too). */
    @JvmStatic
    fun getHost(): String = android.net.Uri.parse(getServerUrl()).host ?: ""

    @JvmStatic
    fun getH5BaseUrl(): String = getServerUrl()

    /** The H5 cash desks' hosts: the cashier server here. */
    @JvmStatic
    fun getBytepayHostUrl(): String = getServerUrl()

    @JvmStatic
    fun getCashDeskHostUrl(): String = getServerUrl()

    /** The host's login token as a Cookie header's value. */
    @JvmStatic
    fun getCookie(): String = buildHeaders(null, null, null)["Cookie"] ?: ""

    /** The fields of a page's event: the page's business type and id with the common ones. */
    @JvmStatic
    fun buildCommonParams(bizType: String?, pageId: String?): JSONObject {
        val params = getCommonParams("", "")
        params.put("biz_type", bizType ?: "")
        params.put("page_id", pageId ?: "")
        return params
    }
}
