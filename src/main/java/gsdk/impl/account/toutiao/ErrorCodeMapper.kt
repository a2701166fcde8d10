/*
 * Translates raw integer error codes from the account SDK into GSDK codes using fixed `when`
 * tables, one for each flow: auth login, account switch, base, order and IAP. In every table an
 * unmatched code falls through to -100999. It can also pack a login result's four error fields
 * into a JSON string and read such a string back into OriginErrorCodes. When reading, missing
 * codes get DEFAULT_ERROR_CODE and missing messages get "". The object holds only constants, so
 * its calls need no particular order.
 */
package gsdk.impl.account.toutiao

import com.bytedance.sdk.account.api.call.h
import com.bytedance.ttgame.module.account.api.LoginLogger

import kotlin.jvm.JvmStatic

import org.json.JSONObject

/**
 * 错误码映射工具类
 *
 * 将 Account SDK 的错误码转换为 GSDK 错误码。
 */
object ErrorCodeMapper {
    private const val TAG = "gsdk_account_i18n_error_code_manager"
    /**
     * Sentinel meaning "no code present"; OriginErrorCodes and parseOriginErrorCodes use it as the
     * default for both integer fields.
     */
    const val DEFAULT_ERROR_CODE: Int = Int.MIN_VALUE

    /**
     * 授权登录错误码映射，未知或为空的错误码映射为 -100999
     */
    @JvmStatic
    fun getAuthLoginErrorGCode(errorCode: Int?): Int {
        // A null errorCode matches no branch and lands in else, giving -100999. For example, -1004
        // gives -100002 and -13 gives -103001, while -105020 and -105022 pass through unchanged.
        val gCode = when (errorCode) {
            -1004, -1001 -> -100002
            1902 -> -100003
            2016 -> -100008
            7 -> -100011
            -105020 -> -105020
            -105022 -> -105022
            -15, -14, -13, -12, -1005 -> -103001
            else -> -100999
        }
        LoginLogger.d(TAG, "getAuthLoginErrorGCode -> convert $errorCode to $gCode")
        return gCode
    }

    /**
     * 账号切换错误码映射
     */
    @JvmStatic
    fun getSwitchLoginErrorGCode(errorCode: Int): Int {
        val gCode = when (errorCode) {
            -15, -14, -13, -12, -1005 -> -103001
            7 -> -100011
            else -> -100999
        }
        LoginLogger.d(TAG, "getSwitchLoginErrorGCode -> convert $errorCode to $gCode")
        return gCode
    }


    /**
     * 将登录结果的原始错误码信息转换为 JSON 字符串，用于回调透传
     */
    @JvmStatic
    fun errorToJson(handler: h?): String {
        // A null handler gives "" rather than "{}". parseOriginErrorCodes treats "" as absent and
        // returns all defaults.
        if (handler == null) return ""
        val json = JSONObject()
        // If any put throws, the result is "" rather than a partly filled object. The four keys
        // are the same ones parseOriginErrorCodes reads back.
        try {
            json.put("error", handler.g)
            json.put("errorMsg", handler.i)
            json.put("detailErrorCode", handler.h)
            json.put("detailErrorMsg", handler.j)
        } catch (e: Exception) {
            return ""
        }
        return json.toString()
    }

    /**
     * 错误码解析容器
     */
    data class OriginErrorCodes(
        var error: Int = DEFAULT_ERROR_CODE,
        var errorMsg: String = "",
        var detailErrorCode: Int = DEFAULT_ERROR_CODE,
        var detailErrorMsg: String = ""
    )

    /**
     * 解析登录结果中的透传字段 { error, errorMsg, detailErrorCode, detailErrorMsg }
     */
    @JvmStatic
    fun parseOriginErrorCodes(json: String?): OriginErrorCodes {
        /**
         * Starting from defaults means null, empty or malformed JSON all return DEFAULT_ERROR_CODE
         * codes and "" messages. Malformed JSON fails in the JSONObject constructor, before any
         * field is assigned.
         */
        val info = OriginErrorCodes()
        if (json.isNullOrEmpty()) return info
        try {
            val root = JSONObject(json)
            // optInt also accepts a numeric string such as "12" as 12. A value it cannot read as a
            // number, or a missing key, yields DEFAULT_ERROR_CODE.
            info.error = root.optInt("error", DEFAULT_ERROR_CODE)
            info.errorMsg = root.optString("errorMsg", "")
            info.detailErrorCode = root.optInt("detailErrorCode", DEFAULT_ERROR_CODE)
            info.detailErrorMsg = root.optString("detailErrorMsg", "")
        } catch (e: Exception) {
            // ignore
        }
        return info
    }

    /**
     * 转换账号切换错误码
     */
    @JvmStatic
    fun convertSwitchErrorCode(errorCode: Int): Int =
        when (errorCode) {
            -1005 -> -103001
            7 -> -100011
            -12, -13, -14, -15 -> -103001
            else -> -100999
        }

    /**
     * 转换登录错误码
     */
    @JvmStatic
    fun convertLoginErrorCode(errorCode: Int): Int =
        when (errorCode) {
            -1005 -> -103001
            7 -> -100011
            -12, -13, -14, -15 -> -103001
            else -> -100999
        }

    /**
     * 判断是否为网络错误码
     */
    @JvmStatic
    fun isNetworkErrorCode(errorCode: Int): Boolean =
        when (errorCode) {
            -1005,
            -12, -13, -14, -15 -> true
            else -> false
        }

    /**
     * 将 Account SDK 错误码转换为 GSDK 错误码
     */
    @JvmStatic
    fun convertAccountErrorCode(errorCode: Int): Int =
        when (errorCode) {
            -1005 -> -103001
            7 -> -100011
            -12, -13, -14, -15 -> -103001
            else -> -100999
        }

    /**
     * 基础错误码映射
     */
    fun mapBaseErrorCode(errorCode: Int): Int = when (errorCode) {
        -1005, -15, -14, -13, -12 -> -103001
        7 -> -100011
        1009, 1033 -> -100014
        1011 -> -100012
        1031 -> -100013
        2016 -> -100008
        1034 -> -100015

        // 默认一般性错误
        else -> -100999
    }

    /**
     * 订单相关错误码映射
     */
    fun mapOrderErrorCode(errorCode: Int): Int = when (errorCode) {
        -1005, -15, -14, -13, -12 -> -103001
        7 -> -100011
        1011 -> -100012
        // Both 1023 and 1320 map to -100016; the IAP table maps only 1023 to -100016.
        1023, 1320 -> -100016
        1044 -> -100017
        1206 -> -100018
        2016 -> -100008

        // 默认一般性错误
        else -> -100999
    }

    /**
     * IAP 支付相关错误码映射
     */
    fun mapIapErrorCode(errorCode: Int): Int = when (errorCode) {
        -1005, -15, -14, -13, -12 -> -103001
        7 -> -100011
        1023 -> -100016
        1044 -> -100017
        // Here 1047 and 1079 share -100021, and 1011 keeps the -100012 used by the base and order
        // tables.
        1047, 1079 -> -100021
        2016 -> -100008
        1010 -> -100022
        1011 -> -100012
        1703 -> -100019
        1704 -> -100020

        // 默认一般性错误
        else -> -100999
    }
}
