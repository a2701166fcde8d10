/*
 * Turns a reflective payment-result callback into an IH5PayCallback call. It serves as the
 * InvocationHandler behind a dynamic proxy and answers every method call on that proxy the same
 * way: it reads the first argument as a string map and reports a mapped code and message.
 */
package com.android.ttcjpaysdk.base.utils

import com.android.ttcjpaysdk.ttcjpayapi.IH5PayCallback
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

/**
 * DyPay 支付结果回调处理器
 *
 * 通过动态代理接收 DyPay SDK 的支付结果回调，转换结果码后转发给 [IH5PayCallback]
 *
 * 结果码映射：
 * - "0" → 0
 * - "1" → 4
 * - 其他或缺失 → 2
 *
 * 错误信息处理：
 * - 从支付结果中提取 errorMsg
 * - 如果 errorMsg 为 null，使用空字符串替代
 */
class DyPayResultHandler(val callback: IH5PayCallback?) : InvocationHandler {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke(
        proxy: Any,
        method: Method,
        args: Array<Any?>
    ): Any? {
        val result = PatchProxy.proxy(arrayOf<Any?>(proxy, method, args), this, changeQuickRedirect, false, "7271c9623efb38ee6bbdf833ce89b356")
        if (result != null) {
            return result.result
        }

        // Any failure here is swallowed and the callback is not called, such as an empty argument
        // array or a first argument that is null or not a map. Example: {"resultCode":"1"} with no
        // errorMsg gives onResult(4, "").
        try {
            // 回调参数格式：Map<String, String>
            val data = args[0] as Map<String, String>

            // 转换结果码
            var resultCode = when (data["resultCode"]) {
                 "0" -> 0
                 "1" -> 4
                 else -> 2
            }
            // 获取错误信息
            val errorMsg = data["errorMsg"] ?: ""
            // 通过回调返回结果
            callback?.onResult(resultCode, errorMsg)
        } catch (e: Exception) {
        }
        // Returns null to every proxied call, whatever method was invoked.
        return null
    }
}
