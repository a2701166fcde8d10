/*
 * Holds pay-entry parameters and derives the caller type from which fields are filled. The getters
 * for pay source, dypay version, app id and extra params branch on that type. For third-party apps
 * they read the payInfo JSON, and for other callers the plain fields or extraParams. setAppInfo
 * can preset the parsed app info. parsePayParams builds a separate instance from JSON and leaves
 * the receiver unchanged.
 */
package com.android.ttcjpaysdk.base

import com.android.ttcjpaysdk.base.ktextension.parseJson
import java.io.Serializable
import org.json.JSONObject

class PayParams(
    @JvmField var extraParams: MutableMap<String, String>? = HashMap(),
    @JvmField var hostInfo: AppContextHolder = AppContextHolder(),
    @JvmField var mode: Int = 0,
    @JvmField var rooterCreateTime: String = "",
    @JvmField var coldStart: String = "",
    @JvmField var nickName: String = "",
    @JvmField var avatar: String = "",
    @JvmField var bindPhone: String = "",
    @JvmField var dypayVersion: String = "",
    @JvmField var token: String = "",
    @JvmField var paySource: String = "",
    @JvmField var payInfo: String = ""
) : Serializable {
    /**
     * This field is set only through setAppInfo. While it is null, getAppInfo rebuilds app info
     * from payInfo on every call.
     */
    private var cachedAppInfo: CJPayCommonParams? = null
    private var cachedPayInfoJson: JSONObject? = null

    fun setAppInfo(appInfo: CJPayCommonParams?) {
        cachedAppInfo = appInfo
    }

    /**
     * Returns null when getPayInfoJson yields null and nothing was preset.
     */
    fun getAppInfo(): CJPayCommonParams? {
        val result = cachedAppInfo
        if (result != null) {
            return result
        }
        val payInfoJson = getPayInfoJson()
        return parseAppInfo(payInfoJson)
    }
    private fun getPayInfoJson(): JSONObject? {
        var tmpJson = cachedPayInfoJson
        if (tmpJson != null) {
            return tmpJson
        } else {
            tmpJson = parseJson(payInfo)
            return tmpJson
        }
    }
    /**
     * optString turns missing keys into empty strings, so the result never holds null for these
     * fields.
     */
    private fun parseAppInfo(jsonObject: JSONObject?): CJPayCommonParams? {
        jsonObject?: return null
        val unParsedAppInfo = CJPayCommonParams()
        unParsedAppInfo.pay_source = jsonObject.optString("pay_source")
        unParsedAppInfo.token = jsonObject.optString("token")
        unParsedAppInfo.dypay_version = jsonObject.optString("dypay_version")
        unParsedAppInfo.version = jsonObject.optString("version")
        unParsedAppInfo.appName = jsonObject.optString("appName")
        unParsedAppInfo.pkgName = jsonObject.optString("pkgName")
        unParsedAppInfo.appId = jsonObject.optString("appId")
        return unParsedAppInfo
    }

    /**
     * Keys mix snake_case and camelCase and must match exactly. extraParams, hostInfo and mode
     * keep their defaults.
     */
    fun parsePayParams(jsonObject: JSONObject?): PayParams? {
        jsonObject ?: return null
        val unParsedPayParams = PayParams()
        unParsedPayParams.rooterCreateTime = jsonObject.optString("rooter_create_time")
        unParsedPayParams.coldStart = jsonObject.optString("cold_start")
        unParsedPayParams.nickName = jsonObject.optString("nickName")
        unParsedPayParams.avatar = jsonObject.optString("avatar")
        unParsedPayParams.bindPhone = jsonObject.optString("bindPhone")
        unParsedPayParams.dypayVersion = jsonObject.optString("dypay_version")
        unParsedPayParams.token = jsonObject.optString("token")
        unParsedPayParams.paySource = jsonObject.optString("pay_source")
        unParsedPayParams.payInfo = jsonObject.optString("payInfo")
        return unParsedPayParams
    }
    /**
     * payInfo is checked first. With payInfo "{...}" and token "t" the result is TYPE_THIRD_APP,
     * and with both empty it is TYPE_UNKNOWN.
     */
    fun getPayType(): CallerType {
        return when {
            payInfo.isNotEmpty() -> {
                CallerType.TYPE_THIRD_APP
            }
            token.isNotEmpty() -> {
                CallerType.TYPE_BROWSER
            }
            else -> {
                CallerType.TYPE_UNKNOWN
            }
        }
    }

    /**
     * TYPE_UNKNOWN also takes the else branch and returns the paySource field, which is empty by
     * default.
     */
    fun getPaySource(): String? {
        return if (getPayType() == CallerType.TYPE_THIRD_APP) {
            getAppInfo()?.pay_source
        } else {
            paySource
        }
    }

    fun getDypayVersion(): String? {
        return if (getPayType() == CallerType.TYPE_THIRD_APP) {
            // Falls back to an empty string when no app info can be obtained.
            getAppInfo()?.getEffectiveVersion() ?: ""
        } else {
            dypayVersion
        }
    }

    fun getAppId(): String? {
        return if (getPayType() == CallerType.TYPE_THIRD_APP) {
            // Every non-third-party caller, TYPE_UNKNOWN included, gets the literal "browser".
            getAppInfo()?.appId ?: ""
        } else {
            "browser"
        }
    }

    // Third-party app callers carry their parameters in the payInfo JSON
    fun getParam(key: String): String? {
        // A missing key gives an empty string from optString on this path, but gives null from the
        // extraParams lookup.
        return if (getPayType() == CallerType.TYPE_THIRD_APP) {
            getPayInfoJson()?.optString(key)
        } else {
            extraParams?.get(key)
        }
    }
}
