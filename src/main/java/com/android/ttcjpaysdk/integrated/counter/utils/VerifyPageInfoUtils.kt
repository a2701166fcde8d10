/*
 * Overwrites ten fields of the cached cashier response's channel data with the matching fields of
 * verify_page_info, so later readers of ShareData.payResponse see the verify page's values. Fields
 * of channel_data that are not listed keep their previous values.
 */
package com.android.ttcjpaysdk.integrated.counter.utils

import com.android.ttcjpaysdk.integrated.counter.beans.ShareData
import com.android.ttcjpaysdk.integrated.counter.data.VerifyResponse2

/**
 * 从verify_page_info里拷贝验证信息，赋值给收银台响应data里pay_params的channel_data
 */
object VerifyPageInfoUtils {

    /**
     * Does nothing when no cashier response is cached or it has no channel_data, so it must run
     * after ShareData.payResponse is set.
     */
    fun copyVerifyPageInfo(verifyPageInfo: VerifyResponse2) {
        val payResponse = ShareData.payResponse ?: return
        // If data, pay_params or channel_data is null, the method returns before any field is
        // assigned, so channel_data is never partly updated.
        val channelData = payResponse.data?.pay_params?.channel_data ?: return

        // verify_page_info is read without a null check. Every listed field is overwritten
        // whatever value the verify response holds.
        channelData.merchant_info = verifyPageInfo.verify_page_info.merchant_info
        channelData.trade_info = verifyPageInfo.verify_page_info.trade_info
        channelData.user_info = verifyPageInfo.verify_page_info.user_info
        channelData.cashdesk_show_conf = verifyPageInfo.verify_page_info.cashdesk_show_conf
        channelData.result_page_show_conf = verifyPageInfo.verify_page_info.result_page_show_conf
        channelData.process_info = verifyPageInfo.verify_page_info.process_info
        channelData.nopwd_guide_info = verifyPageInfo.verify_page_info.nopwd_guide_info
        channelData.need_resign_card = verifyPageInfo.verify_page_info.need_resign_card
        channelData.pay_info = verifyPageInfo.verify_page_info.pay_info
        channelData.used_paytype_info = verifyPageInfo.verify_page_info.used_paytype_info
    }

}
