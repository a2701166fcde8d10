/*
 * Configures an outer-pay flow launched from a browser: initData reads the launch parameters from
 * uriParams into the inherited profile, timing and result fields. It mirrors the pending-result
 * flag, the fixed "browser" channel and an empty app name into ShareData.shareInfo. onError maps a
 * numeric outcome type to a PayResult2 and passes its JSON to the outer-pay callback registered in
 * CJPayCallBackCenter.
 */
package com.android.ttcjpaysdk.integrated.counter.outerpay.controller

import android.app.Activity
import android.view.View
import com.android.ttcjpaysdk.base.CJPayCallBackCenter
import com.android.ttcjpaysdk.integrated.counter.beans.ShareData
import com.android.ttcjpaysdk.integrated.counter.outerpay.OuterPayUtils.OuterPayMethod
import com.android.ttcjpaysdk.integrated.counter.outerpay.PayResult2

class BrowserPayController(rootView: View?, activity: Activity?) : OuterPayController(rootView, activity) {

    private val activity2 = activity

    override fun getOuterPayParams(): OuterPayMethod {
        return OuterPayMethod.TYPE_BROWSER
    }

    override fun getPayChannel(): String {
        return "browser"
    }

    override fun initData() {
        super.initData()
        val hashMap = uriParams
        // When uriParams is null nothing is assigned here and ShareData.shareInfo keeps its
        // earlier values.
        if (hashMap != null) {
            defaultNickname = hashMap["nickName"] ?: ""
            userNickname = hashMap["bindPhone"] ?: ""
            userAvatarUrl = hashMap["avatar"] ?: ""
            // A missing key or a non-numeric value counts as 0.
            duration = hashMap["rooter_create_time"]?.toLongOrNull() ?: 0L
            source = hashMap["cold_start"] ?: ""
            // resultCode takes the raw token and stays null when the key is absent, unlike the
            // neighbouring fields, which fall back to an empty string.
            resultCode = hashMap["token"]
            // Only the exact value "sign_and_pay" sets pendingResult; a missing key or any other
            // value gives false.
            pendingResult = "sign_and_pay" == hashMap["pay_source"]

            ShareData.shareInfo.isPendingResult = pendingResult
            ShareData.shareInfo.payChannel = getPayChannel()
            version = hashMap["dypay_version"] ?: ""
            ShareData.shareInfo.appName = ""
        }
    }

    override fun onError(type: Int, extra: String) {
        // 0 is success, 1 is cancel, 2 and any other value count as failure
        val result = when (type) {
            0 -> {
                PayResult2.getSuccess()
            }
            1 -> {
                PayResult2.getCancel()
            }
            2 -> {
                PayResult2.getFailure()
            }
            else -> {
                PayResult2.getFailure()
            }
        }
        // Delivery is skipped when no outer-pay callback is registered, and extra plays no part in
        // the result.
        CJPayCallBackCenter.getInstance().outerPayCallback?.onPayResult(PayResult2.toResultJson(result))
    }
}
