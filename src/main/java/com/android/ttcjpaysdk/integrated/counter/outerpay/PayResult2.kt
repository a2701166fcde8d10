/*
 * Holds fixed code/message pairs for outer-pay results and turns them into JSON strings. The
 * getters hand out the shared Pair constants. toResultJson serialises any pair plus an extra
 * string, and resultForCode builds pairs from integer codes.
 */
package com.android.ttcjpaysdk.integrated.counter.outerpay

import android.text.TextUtils
import android.util.Pair
import com.android.ttcjpaysdk.base.ktextension.safePut
import org.json.JSONObject

object PayResult2 {
    /**
     * Each Pair holds the code string first and its default message second, with codes running
     * from "0" to "6".
     */
    private val SUCCESS = Pair("0", "支付成功")
    private val CANCEL = Pair("1", "支付取消")
    private val FAILURE = Pair("2", "支付失败，可能有多种原因")
    private val PARAM_ERROR = Pair("3", "获取下单参数失败")
    private val ORDER_FAILED = Pair("4", "下单失败")
    private val VERSION_TOO_LOW = Pair("5", "抖音版本过低，需要用户升级")
    private val ARG_ERROR = Pair("6", "传参错误")

    fun getSuccess(): Pair<String, String> = SUCCESS

    fun getCancel(): Pair<String, String> = CANCEL

    fun getFailure(): Pair<String, String> = FAILURE

    fun getParamError(): Pair<String, String> = PARAM_ERROR

    fun getOrderFailed(): Pair<String, String> = ORDER_FAILED

    fun getVersionTooLow(): Pair<String, String> = VERSION_TOO_LOW

    fun getArgError(): Pair<String, String> = ARG_ERROR

    /**
     * For example, toResultJson(getCancel()) gives a JSON string with code "1", CANCEL's message,
     * and extra set to an empty string.
     */
    fun toResultJson(result: Pair<String, String>, extra: String = ""): String {
        return JSONObject().apply {
            safePut("code", result.first)
            safePut("msg", result.second)
            safePut("extra", extra)
        }.toString()
    }

    // Unknown codes map to failure and ignore the given message
    fun resultForCode(code: Int, msg: String = ""): Pair<String, String> {
        // Only codes "0" to "2" come out of this method. For example, resultForCode(0) uses a
        // short default message that differs from SUCCESS's text, while resultForCode(0, "ok")
        // keeps "ok".
        return when (code) {
            0 -> Pair("0", if (TextUtils.isEmpty(msg)) "成功" else msg)
            1 -> Pair("1", if (TextUtils.isEmpty(msg)) "取消" else msg)
            2 -> Pair("2", if (TextUtils.isEmpty(msg)) "失败" else msg)
            else -> Pair("2", "失败")
        }
    }
}
