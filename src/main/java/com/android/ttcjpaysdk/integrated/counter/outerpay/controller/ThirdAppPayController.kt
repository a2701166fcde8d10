/*
 * Configures an outer-pay flow launched by another app. initData first signals the launcher's
 * hide_loading_callback receiver, then reads profile and timing values from uriParams and the
 * payment details from the JSON held in its payInfo entry. The parsed app id, name and package are
 * kept in private fields. The app id also serves as the pay channel returned by getPayChannel and
 * written to ShareData.shareInfo. onError maps a numeric outcome type to a PayResult2 and passes
 * its JSON to the registered outer-pay callback.
 */
package com.android.ttcjpaysdk.integrated.counter.outerpay.controller

import android.app.Activity
import android.os.Bundle
import android.os.ResultReceiver
import android.view.View
import com.android.ttcjpaysdk.base.CJPayCallBackCenter
import com.android.ttcjpaysdk.base.ktextension.parseJsonLenient
import com.android.ttcjpaysdk.integrated.counter.beans.ShareData
import com.android.ttcjpaysdk.integrated.counter.outerpay.OuterPayUtils.OuterPayMethod
import com.android.ttcjpaysdk.integrated.counter.outerpay.PayResult2
import org.json.JSONObject

open class ThirdAppPayController(rootView: View?, activity: Activity?) : OuterPayController(rootView, activity)  {
    private val activity3 = activity
    private var appName: String = ""
    private var pkgName: String = ""
    private var appId: String = ""
    /**
     * Holds the parsed payInfo object, or null when parseJsonLenient yields null for the entry.
     */
    private var payInfo: JSONObject? = null

    override fun getOuterPayParams(): OuterPayMethod {
        return OuterPayMethod.TYPE_THIRD_APP
    }

    override fun getPayChannel(): String {
        // The channel stays "" until initData has parsed a payInfo object, so it is empty when
        // called earlier or when payInfo is absent.
        return appId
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

    override fun initData() {
        super.initData()
        // If the launching intent carries a ResultReceiver under hide_loading_callback, it is sent
        // result code 0 with an empty Bundle before any parameter is parsed; without the extra
        // nothing is sent.
        activity3?.intent?.getParcelableExtra<ResultReceiver>("hide_loading_callback")?.send(0, Bundle())
        val hashMap = uriParams
        if (hashMap != null) {
            defaultNickname = hashMap["nickName"]?:""
            userNickname = hashMap["bindPhone"] ?: ""
            userAvatarUrl = hashMap["avatar"] ?: ""
            // A missing key falls back to "0", and a non-numeric value such as "abc" also gives
            // 0L.
            duration = (hashMap["rooter_create_time"] ?: "0").toLongOrNull() ?: 0L
            source = hashMap["cold_start"] ?: ""
            val obj = (hashMap["payInfo"]).parseJsonLenient()
            payInfo = obj
            // Token, version, the app fields and the ShareData mirror are set only when payInfo
            // parsed; otherwise they keep their earlier values.
            if (obj != null) {
                // dypay_version wins whenever that key exists, even with an empty value:
                // {"dypay_version":"2","version":"1"} gives "2", and version is read only when the
                // key is missing.
                version = if (obj.has("dypay_version")) {
                    obj.optString("dypay_version") ?: ""
                } else {
                    obj.optString("version") ?: ""
                }
                resultCode = obj.optString("token") ?: ""
                appName = obj.optString("appName") ?: ""
                pkgName = obj.optString("pkgName") ?: ""
                // optString returns "" for a missing key, so appId is never null here.
                appId = obj.optString("appId")
                // Only the exact string "sign_and_pay" under pay_source inside payInfo sets
                // pendingResult.
                pendingResult = "sign_and_pay" == obj.optString("pay_source")

                ShareData.shareInfo.isPendingResult = pendingResult
                ShareData.shareInfo.payChannel = appId
                ShareData.shareInfo.appName = appName
            }
        }
    }

}
