/*
 * Reports analytics events for the withhold-signing page. Each public report method passes a fixed
 * event name to one private helper. The helper builds the common params from appId and merchantId,
 * adds the remaining fields and sends the result through CJPayCallBackCenter. The fields are
 * mutable, so callers can update them between reports, and each event carries the values they hold
 * when it is sent.
 */
package com.android.ttcjpaysdk.integrated.counter.dypay.applog

import com.android.ttcjpaysdk.base.CJPayCallBackCenter
import com.android.ttcjpaysdk.base.framework.mvp.base.MvpLogger
import com.android.ttcjpaysdk.base.ktextension.safePut
import com.android.ttcjpaysdk.base.utils.CJPayParamsUtils

/**
 * 签约代扣Logger
 */
class WithholdOpenLogger(templateId: String = "",
                         withholdProject: String = "",
                         merchantId: String = "",
                         appId: String = "",
                         originalAmount: String = "",
                         hasPass: String = "",
                         btnName: String = ""): MvpLogger {

    /**
     * Event names, one for each public report method.
     */
    companion object {
        const val PAGE_IMP_EVENT = "wallet_withhold_open_page_imp"
        const val BACK_CLICK_EVENT = "wallet_withhold_open_back_click"
        const val METHOD_CLICK_EVENT = "wallet_withhold_open_method_click"
        const val OPEN_CLICK_EVENT = "wallet_withhold_open_open_click"
    }

    var templateId: String = templateId
    var withholdProject: String = withholdProject
    var merchantId: String = merchantId
    var appId: String = appId
    var originalAmount: String = originalAmount
    var hasPass: String = hasPass
    var btnName: String = btnName

    fun reportPageImp() {
        reportEvent(PAGE_IMP_EVENT)
    }

    fun reportBackClick() {
        reportEvent(BACK_CLICK_EVENT)
    }

    fun reportMethodClick() {
        reportEvent(METHOD_CLICK_EVENT)
    }

    fun reportOpenClick() {
        reportEvent(OPEN_CLICK_EVENT)
    }

    private fun reportEvent(eventName: String) {
        // A fresh parameter object is built on every call, starting from the common params for
        // appId and merchantId, so those two are not added again below.
        CJPayCallBackCenter.getInstance().onEvent(eventName, CJPayParamsUtils.getCommonParams(appId, merchantId).apply {
            safePut("template_id", templateId)
            safePut("withhold_project", withholdProject)
            safePut("original_amount", originalAmount)
            // cashier_style is sent as "1" on every event, whatever the fields hold.
            safePut("cashier_style", "1")
            safePut("haspass", hasPass)
            safePut("button_name", btnName)
        })
    }
}
