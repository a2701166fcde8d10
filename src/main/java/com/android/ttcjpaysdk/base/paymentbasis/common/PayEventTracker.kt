/*
 * Reports third-party payment outcomes in two ways: failure reasons go straight to the callback
 * center as a tracked event, while pay results are built into JSON, merged with the center's
 * shared track info, and handed as a string to the caller's callback. Both methods swallow any
 * exception, so reporting never interrupts the payment flow.
 */
package com.android.ttcjpaysdk.base.paymentbasis.common

import com.android.ttcjpaysdk.base.CJPayCallBackCenter
import com.android.ttcjpaysdk.base.service.ICJPayBasisPaymentService
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONObject

class PayEventTracker {
    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        fun reportFailureReason(payType: String, errorInfo: String) {
            if (PatchProxy.proxy(arrayOf(payType, errorInfo), this,
                    changeQuickRedirect, false, "2d32bdfcecb6d7f4b8a3d9cc77d20243") != null) {
                return
            }
            try {
                val json = JSONObject()
                json.put("pay_type", payType)
                json.put("failure_reason", errorInfo)
                CJPayCallBackCenter.getInstance().onEvent("wallet_rd_thirdpartypay_failure_reason", json)
            } catch (e: Exception) {
            }

        }

        fun reportPayResult(method: String, resMsg: String,
                            callback: ICJPayBasisPaymentService.OnPayResultCallback?) {
            if (PatchProxy.proxy(arrayOf(method, resMsg, callback), this,
                    changeQuickRedirect, false, "d96196db6c859ada1129c827d5c02596") != null) {
                return
            }
            // Built outside the try so the callback still receives whatever fields were set before
            // an exception.
            val json = JSONObject()
            try {
                json.put("method", method)
                // Every report from this method carries error_code 1 and is_install 1, whatever
                // method or message is passed.
                json.put("error_code", 1)
                json.put("error_message", resMsg)
                json.put("is_install", 1)
                json.put("other_sdk_version", "")

                val callBackCenter = CJPayCallBackCenter.getInstance()
                //将track信息中的各字段合并到上报参数中
                val trackJson = callBackCenter.getTrackInfo()
                // Track-info keys are copied after the fixed fields, so a key such as method or
                // error_code in the track info overwrites the value set above; each value is
                // stored as a string.
                if (trackJson != null) {
                    val iterator = trackJson.keys()
                    while (iterator.hasNext()) {
                        val key = iterator.next()
                        val `val` = trackJson.optString(key) ?: ""
                        json.put(key, `val`)
                    }

                }
            } catch (e: Exception) {
            }

            if (null != callback) {
                callback.onEvent("wallet_pay_callback", json.toString())
            }
        }
    }
}
