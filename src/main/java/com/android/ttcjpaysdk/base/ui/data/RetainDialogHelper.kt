/*
 * Keeps retain-dialog state in shared preferences under two fixed keys: one trade's retain info as
 * JSON, and the trade number last marked as shown. The show check returns true only for a
 * non-empty number that differs from the one stored under that key, so marking a trade after
 * display stops the dialog from showing again for it. Empty numbers are never saved and never
 * allow the dialog.
 */
package com.android.ttcjpaysdk.base.ui.data

import android.text.TextUtils
import com.android.ttcjpaysdk.base.json.JsonUtils
import com.android.ttcjpaysdk.base.utils.SpUtils

object RetainDialogHelper {

    /**
     * 第一个回退保留弹窗
     */
    const val SP_KEY_KEEP_DIALOG_RETAIN_INFO_SP = "cj_pay_sp_key_keep_dialog_retain_info_sp"

    /**
     * 每笔交易(trade_no)只展示一次回退弹窗
     */
    const val SP_KEY_KEEP_DIALOG_SHOWED_WITH_TRADE_NO = "cj_pay_sp_key_keep_dialog_showed_with_trade_no"

    val retainTypes = listOf("retain_type_default", "retain_type_text", "retain_type_bonus")
    var pages = listOf("home_page", "verify_page")

    /**
     * For example, index 1 gives "retain_type_text", while -1 or 3 fall outside the list and give
     * an empty string.
     */
    fun getRetainType(index: Int): String {
        return if (index in retainTypes.indices) {
            retainTypes[index]
        } else {
            ""
        }
    }

    fun saveRetainInfo(hashedTradeNo: String?, retainFrom: String, retainTypeStr: String) {
        if(TextUtils.isEmpty(hashedTradeNo) || hashedTradeNo == null) {
            return
        }
        val info = HashedRetainInfo(hashedTradeNo, retainTypeStr, retainFrom)
        val infoJson = JsonUtils.toJson(info)?.toString() ?: ""
        SpUtils.put(SP_KEY_KEEP_DIALOG_RETAIN_INFO_SP, infoJson)
    }

    fun shouldShowRetainDialog(hashedTradeNo: String): Boolean {
        return if(TextUtils.isEmpty(hashedTradeNo))
            false
        else
            !TextUtils.equals(hashedTradeNo, SpUtils.get(SP_KEY_KEEP_DIALOG_SHOWED_WITH_TRADE_NO, ""))
    }

    fun saveShowedTradeNo(hashedTradeNo: String) {
        if(TextUtils.isEmpty(hashedTradeNo))
            return
        SpUtils.put(SP_KEY_KEEP_DIALOG_SHOWED_WITH_TRADE_NO, hashedTradeNo)
    }
}
