/*
 * Decides whether a payment flow should switch to its H5 page by reading the "cjpay_degrade"
 * setting and matching a merchant id against its entries. queryDegradeState parses the setting
 * again on every call and stores the parsed config in the shared degradeConfig field. It then uses
 * the key string, one of the five key constants, to pick which id to match and which flag to
 * report. The first accepted entry fills a DegradeResult; a missing setting, no match, an unknown
 * key or a parse failure returns the freshly constructed DegradeResult unchanged.
 */
package com.android.ttcjpaysdk.base.settings.utils

import com.android.ttcjpaysdk.base.json.JsonUtils
import com.android.ttcjpaysdk.base.settings.CJPaySettingsManager
import com.android.ttcjpaysdk.base.settings.bean.DegradeConfig
import com.android.ttcjpaysdk.base.settings.bean.DegradeResult
import org.json.JSONArray
import org.json.JSONObject

object H5DegradeUtils {

    /**
     * Replaced by each queryDegradeState call that gets as far as parsing, so it holds whatever
     * the latest setting produced, including null.
     */
    var degradeConfig: DegradeConfig? = null
    /**
     * These values are compared with the key argument to choose a branch; any other key matches no
     * branch.
     */
    val payKey = "is_pay_use_h5"
    val bdpayKey = "is_bdpay_use_h5"
    val balanceWithdrawKey = "is_balance_withdraw_use_h5"
    val cardListKey = "is_card_list_use_h5"
    val balanceRechargeKey = "is_balance_recharge_use_h5"

    fun queryDegradeState(appId: String?, merchantId: String?, key: String?): DegradeResult {
        val degradeResult = DegradeResult()
        val data =
            CJPaySettingsManager.getInstance().getSetting("cjpay_degrade") ?: return degradeResult
        try {
            // The setting is a bare array; wrap it so it parses as a DegradeConfig.
            val degradeObj = JSONArray(data)
            val jsonObject = JSONObject().apply {
                put("degrade_infos", degradeObj)
            }
            degradeConfig = JsonUtils.fromJson(jsonObject, DegradeConfig::class.java)
            degradeConfig?.let { config ->
                when (key) {
                    payKey -> {
                        for (degradeInfo in config.degrade_infos) {
                            // The pay branch matches on cjpay_merchant_id, while every other
                            // branch matches on bdpay_merchant_id.
                            if (merchantId == degradeInfo.cjpay_merchant_id) {
                                degradeResult.merchantId = degradeInfo.cjpay_merchant_id
                                degradeResult.appId = degradeInfo.cjpay_app_id
                                degradeResult.isNeedDegrade = degradeInfo.is_pay_use_h5
                                return degradeResult
                            }
                        }
                    }
                    cardListKey -> {
                        for (degradeInfo in config.degrade_infos) {
                            if (merchantId == degradeInfo.bdpay_merchant_id) {
                                // Unlike the other branches, this one echoes the caller's
                                // merchantId and appId instead of the entry's ids.
                                degradeResult.merchantId = merchantId
                                degradeResult.appId = appId
                                degradeResult.isNeedDegrade = degradeInfo.is_card_list_use_h5
                                return degradeResult
                            }
                        }
                    }
                    balanceWithdrawKey -> {
                        for (degradeInfo in config.degrade_infos) {
                            if (merchantId == degradeInfo.bdpay_merchant_id) {
                                // An entry with the flag off is skipped and the search continues.
                                // For example, entries [m/false, m/true] return the second entry's
                                // ids. In the pay, card list and bdpay branches, the first id
                                // match returns even when its flag is false.
                                if (degradeInfo.is_balance_withdraw_use_h5) {
                                    // The cjpay ids are reported even though the match was made on
                                    // the bdpay merchant id.
                                    degradeResult.merchantId = degradeInfo.cjpay_merchant_id
                                    degradeResult.appId = degradeInfo.cjpay_app_id
                                    degradeResult.isNeedDegrade = degradeInfo.is_balance_withdraw_use_h5
                                    return degradeResult
                                }
                            }
                        }
                    }
                    balanceRechargeKey -> {
                        for (degradeInfo in config.degrade_infos) {
                            if (merchantId == degradeInfo.bdpay_merchant_id) {
                                if(degradeInfo.is_balance_recharge_use_h5){
                                    degradeResult.merchantId = degradeInfo.cjpay_merchant_id
                                    degradeResult.appId = degradeInfo.cjpay_app_id
                                    degradeResult.isNeedDegrade = degradeInfo.is_balance_recharge_use_h5
                                    return degradeResult
                                }
                            }
                        }
                    }
                    bdpayKey -> {
                        for (degradeInfo in config.degrade_infos) {
                            if (merchantId == degradeInfo.bdpay_merchant_id) {
                                degradeResult.merchantId = degradeInfo.bdpay_merchant_id
                                degradeResult.appId = degradeInfo.bdpay_app_id
                                degradeResult.isNeedDegrade = degradeInfo.is_bdpay_use_h5
                                return degradeResult
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // A malformed array or mapping failure is only logged. Results are filled only just
            // before returning, so the default result is what comes back.
            e.printStackTrace()
        }
        return degradeResult
    }

}
