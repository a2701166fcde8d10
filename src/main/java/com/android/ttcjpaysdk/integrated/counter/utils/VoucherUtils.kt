/*
 * Turns payment-method and pay-type data into voucher JSON, and answers yes/no and text questions
 * about vouchers and home-page banners. The voucher builders all end in buildVoucherJson.
 * buildVoucherArray picks either a per-method walk or a walk over the merged "bytepay" entry,
 * based on CounterViewUtils.isBytepayMerged(). Most banner and voucher checks read shared state
 * from ShareData (pay-type info, checkout response, pay response) rather than their arguments, so
 * their answers depend on that data having been stored first. Every method first hands its
 * arguments to PatchProxy.proxy and returns that result instead of running its body when it is
 * non-null.
 */
package com.android.ttcjpaysdk.integrated.counter.utils

import android.text.TextUtils
import com.android.ttcjpaysdk.base.ui.data.VoucherInfo
import com.android.ttcjpaysdk.integrated.counter.beans.ShareData
import com.android.ttcjpaysdk.integrated.counter.CounterViewUtils
import com.android.ttcjpaysdk.integrated.counter.data.CheckoutResponseBean
import com.android.ttcjpaysdk.integrated.counter.data.PaymentMethodInfo
import com.android.ttcjpaysdk.integrated.counter.data.QuickPayInfo
import com.android.ttcjpaysdk.integrated.counter.data.SubPayTypeInfo
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds no instance state; all behavior lives in the companion object, so callers use it as a set
 * of static helpers.
 */
class VoucherUtils {
    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Collects every voucher the cashier can offer across the given methods into one JSON
         * array.
         */
        fun buildVoucherArray(paymentMethods: ArrayList<PaymentMethodInfo>): JSONArray {
            var changeQuickRedirect2 = changeQuickRedirect
            // A non-null PatchProxyResult replaces the whole method body: its result is cast to
            // the return type and returned, so nothing below runs. Each method in this object
            // repeats this guard.
            val result: PatchProxyResult? = PatchProxy.proxy(arrayOf(paymentMethods), this, changeQuickRedirect2, false, "9135a22115f8df639054ed4d81ab51a2")
            if (result != null) {
                return result.result as JSONArray
            } else if (CounterViewUtils.isBytepayMerged()) {
                return buildBytepayVoucherArray(paymentMethods)
            } else {
                val voucherArray = JSONArray()
                // Only quickpay and addcard entries whose voucher label is non-empty contribute;
                // such an entry with an empty vouchers list adds nothing.
                for (item in paymentMethods.filter {
                    (it.paymentType == "quickpay" || it.paymentType == "addcard") && !TextUtils.isEmpty(it.voucher_info.vouchers_label)
                }) {
                    for (voucher in item.voucher_info.vouchers) {
                        try {
                            // Each voucher is tagged with its card's front_bank_code. An exception
                            // while building one voucher skips only that voucher, and the loop
                            // carries on with the rest.
                            voucherArray.put(buildVoucherJson(voucher, item.card.front_bank_code));
                        } catch (ex: Exception) {
                        }
                    }
                }
                return voucherArray
            }
        }

        /**
         * Builds the voucher array from the merged "bytepay" entry, adding credit installment
         * vouchers and two fallbacks when nothing else is found.
         */
        private fun buildBytepayVoucherArray(methodArray: ArrayList<PaymentMethodInfo>): JSONArray {
            var changeQuickRedirect2 = changeQuickRedirect
            val result: PatchProxyResult? = PatchProxy.proxy(arrayOf(methodArray), this, changeQuickRedirect2, false, "39fa4beb8131d0d228a75c36a52b69c5")
            if (result != null) {
                return result.result as JSONArray
            } else {
                val voucherArray = JSONArray()
                // Sub methods of the merged "bytepay" method that carry a voucher label
                val mergeMethod = methodArray.find { it?.paymentType == "bytepay" }
                // subMethods is null when there is no bytepay entry or it has no subMethodInfo. It
                // is empty when sub methods exist but none has a label. The two cases are handled
                // differently further down.
                val subMethods = mergeMethod?.subMethodInfo?.filter { !TextUtils.isEmpty(it.voucher_info.vouchers_label) }
                subMethods?.forEach {
                    for (voucher in it.voucher_info.vouchers) {
                        try {
                            // Here the bank code comes from the sub method itself rather than from
                            // a card object.
                            voucherArray.put(buildVoucherJson(voucher, it.front_bank_code));
                        } catch (ex: Exception) {
                        }
                    }
                }
                // The creditpay sub method is looked up whatever its voucher label, so its
                // installment vouchers are added even when it was filtered out of subMethods
                // above.
                val creditMethod = methodArray.find { it?.paymentType == "bytepay" }?.subMethodInfo?.find {
                    it?.paymentType == "creditpay"
                }
                if (creditMethod != null) {
                    // showAllVoucher = true takes vouchers from every installment option, not just
                    // the chosen one; each is tagged with its installment value.
                    val creditVoucherJsonList = buildCreditVoucherJsonList(creditMethod, true)?.takeIf { it.size > 0 }
                    creditVoucherJsonList?.forEach {
                        voucherArray.put(it)
                    }
                }
                // Covers a single labelled sub method that has no voucher objects: a bare
                // {"label": ...} entry is emitted so the label still reaches the consumer.
                // Example: one sub method labelled "X", zero vouchers and no credit vouchers gives
                // [{"label":"X"}].
                if (voucherArray.length() == 0 && subMethods?.size == 1 && subMethods[0].voucher_info.vouchers.size == 0 && !TextUtils.isEmpty(subMethods[0].voucher_info.vouchers_label)) {
                    try {
                        val obj = JSONObject()
                        obj.put("label", subMethods[0].voucher_info.vouchers_label)
                        voucherArray.put(obj)
                    } catch (ex: Exception) {
                    }
                }
                // Runs only when a bytepay entry has sub methods but none is labelled; a null
                // subMethods skips it. The summary-level vouchers are then used, but only if
                // voucher_msg_list is non-empty.
                if (subMethods != null && subMethods.isEmpty()) {
                    val payTypeItemInfo = ShareData.getCJPayPayTypeInfo()
                    val count = payTypeItemInfo?.paytype_info?.sub_pay_type_sum_info?.voucher_msg_list?.size?: 0
                    if (count > 0) {
                        payTypeItemInfo?.paytype_info?.sub_pay_type_sum_info?.voucher_info?.vouchers?.forEach {
                            try {
                                // Summary vouchers belong to no card, so they get an empty
                                // front_bank_code.
                                voucherArray.put(buildVoucherJson(it, ""));
                            } catch (ex: Exception) {
                            }
                        }
                    }
                }
                return voucherArray
            }
        }

        /**
         * Decides whether the quick-pay promotion banner should appear.
         */
        fun isQuickPayBannerShown(paymentMethods: ArrayList<PaymentMethodInfo>): Boolean{
            var changeQuickRedirect2 = changeQuickRedirect
            val result: PatchProxyResult? = PatchProxy.proxy(arrayOf(paymentMethods), this, changeQuickRedirect2, false, "241ecbaea8925cae5807b69ad3fb2795")
            if (result != null) {
                return result.result as Boolean
            } else {
                // find takes the first quickpay or addcard method with a label. If there is none,
                // quickPayMethod is null and the first test below passes.
                val quickPayMethod = paymentMethods.find {
                    (it.paymentType == "quickpay" || it.paymentType == "addcard") && !TextUtils.isEmpty(it.voucher_info.vouchers_label)
                }
                val promotionInfo = getQuickPayPromotionInfo(ShareData.checkoutResponseBean)
                // True only when no such method carries a voucher label and the promotion supplies
                // both card_banner and card_banner_button_label. A label on any such method
                // suppresses the banner.
                return TextUtils.isEmpty(quickPayMethod?.voucher_info?.vouchers_label) && !TextUtils.isEmpty(promotionInfo.card_banner) && !TextUtils.isEmpty(promotionInfo.card_banner_button_label)
            }
        }

        fun hasVoucherMsgList(paymentMethods: ArrayList<PaymentMethodInfo>): Boolean {
            var changeQuickRedirect2 = changeQuickRedirect
            val result: PatchProxyResult? = PatchProxy.proxy(arrayOf(paymentMethods), this, changeQuickRedirect2, false, "349bc51cc192469defdc2754c998a2f9")
            if (result != null) {
                return result.result as Boolean
            } else {
                // The returns inside let leave the whole method, and the elvis false covers a
                // missing pay-type info, summary or list. Result: true exactly when
                // voucher_msg_list exists and has at least one entry.
                return ShareData.getCJPayPayTypeInfo()?.paytype_info?.sub_pay_type_sum_info?.voucher_msg_list?.let {
                    if (it.isEmpty()) {
                        return false
                    } else {
                        return true
                    }
                }?: false
            }
        }

        fun hasHomePageGuideText(paymentMethods: ArrayList<PaymentMethodInfo>): Boolean {
            var changeQuickRedirect2 = changeQuickRedirect
            val result: PatchProxyResult? = PatchProxy.proxy(arrayOf(paymentMethods), this, changeQuickRedirect2, false, "62a9c835fbe3e9b381e2094322b19486")
            if (result != null) {
                return result.result as Boolean
            } else {
                // The !! makes a missing pay-type info throw NullPointerException rather than
                // yield false, so this must only be called once that info is stored in ShareData.
                return !TextUtils.isEmpty(ShareData.getCJPayPayTypeInfo()!!.paytype_info.sub_pay_type_sum_info.home_page_guide_text)
            }
        }

        /**
         * Finds the quick-pay promotion inside a checkout response.
         */
        fun getQuickPayPromotionInfo(info: CheckoutResponseBean?): QuickPayInfo.PromotionInfo {
            var changeQuickRedirect2 = changeQuickRedirect
            val result: PatchProxyResult? = PatchProxy.proxy(arrayOf(info), this, changeQuickRedirect2, false, "18cc81d0659747a04de36144d7c8a0dd")
            if (result != null) {
                return result.result as QuickPayInfo.PromotionInfo
            } else {
                // With a null response, or no matching item, a default-constructed PromotionInfo
                // is returned instead.
                if (info != null) {
                    // Items are scanned in order, and the first "bytepay" item that lists a
                    // "quickpay" channel wins. A bytepay item without that channel is passed over
                    // and the scan continues.
                    for (item in info.data.paytype_items) {
                        when(item.ptcode) {
                            "bytepay" -> {
                                for (channel in item.paytype_item.paytype_info.pay_channels) {
                                    when(channel) {
                                        "quickpay" -> {
                                            return item.paytype_item.paytype_info.quick_pay.promotion_info
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                return QuickPayInfo.PromotionInfo()
            }
        }

        fun hasVoucherLabel(method: PaymentMethodInfo?): Boolean {
            var changeQuickRedirect2 = changeQuickRedirect
            val result: PatchProxyResult? = PatchProxy.proxy(arrayOf(method), this, changeQuickRedirect2, false, "7f8a50145dea29566eed5eff5dc39a5b")
            if (result != null) {
                return result.result as Boolean
            } else {
                // Null-safe: a null method or a missing voucher_info gives false.
                return !TextUtils.isEmpty(method?.voucher_info?.vouchers_label)
            }
        }

        /**
         * Builds the voucher array for one method, taking only the chosen installment for
         * creditpay.
         */
        fun buildVoucherArrayForMethod(info: PaymentMethodInfo, frontBankCode: String?): JSONArray {
            var changeQuickRedirect2 = changeQuickRedirect
            val result: PatchProxyResult? = PatchProxy.proxy(arrayOf(info, frontBankCode), this, changeQuickRedirect2, false, "9f846e91fb7e16a7cde4f2b461884c29")
            if (result != null) {
                return result.result as JSONArray
            } else {
                val voucherArray = JSONArray()
                // takeIf turns an empty list into null so forEach is skipped; the outcome is the
                // same empty array.
                buildVoucherJsonList(info, frontBankCode, false)?.takeIf { it.size > 0 }?.forEach {
                    voucherArray.put(it)
                }
                return voucherArray
            }
        }

        /**
         * Returns one JSON object per voucher of a single method. showAllVoucher only matters for
         * creditpay.
         */
        fun buildVoucherJsonList(info: PaymentMethodInfo, frontBankCode: String?, showAllVoucher: Boolean): ArrayList<JSONObject> {
            var changeQuickRedirect2 = changeQuickRedirect
            // The Boolean is passed to PatchProxy.proxy as a byte, 1 for true and 0 for false.
            val result: PatchProxyResult? = PatchProxy.proxy(arrayOf(info, frontBankCode, (if (showAllVoucher) 1 else 0).toByte()), this, changeQuickRedirect2, false, "868d74a048e3d55c9d5031abc5f51ec9")
            if (result != null) {
                return result.result as ArrayList<JSONObject>
            } else {
                val voucherArray = ArrayList<JSONObject>()
                // Credit vouchers live under pay_type_data rather than voucher_info, so creditpay
                // goes to buildCreditVoucherJsonList, and frontBankCode is ignored on that path.
                if (info.paymentType == "creditpay") {
                    buildCreditVoucherJsonList(info, showAllVoucher)?.takeIf { it.size > 0 }?.forEach {
                        voucherArray.add(it)
                    }
                } else {
                    for (voucher in info.voucher_info.vouchers) {
                        try {
                            voucherArray.add(buildVoucherJson(voucher, frontBankCode));
                        } catch (ex: Exception) {
                        }
                    }
                }
                return voucherArray
            }
        }

        /**
         * Gathers creditpay vouchers, either per installment option or from the top-level credit
         * voucher_info when there are no options.
         */
        private fun buildCreditVoucherJsonList(method: PaymentMethodInfo, showAllVoucher: Boolean): ArrayList<JSONObject> {
            var changeQuickRedirect2 = changeQuickRedirect
            val result: PatchProxyResult? = PatchProxy.proxy(arrayOf(method, (if (showAllVoucher) 1 else 0).toByte()), this, changeQuickRedirect2, false, "239e501ec2b984e0998d2083b4e9bd87")
            if (result != null) {
                return result.result as ArrayList<JSONObject>
            } else {
                val voucherArray = ArrayList<JSONObject>()
                if (!method.pay_type_data.credit_pay_methods.isEmpty()) {
                    for (creditMethod in method.pay_type_data.credit_pay_methods) {
                        // With showAllVoucher false, only options marked choose contribute.
                        // Example: three options with only the second chosen give only the second
                        // option's vouchers.
                        if (!showAllVoucher && !creditMethod.choose) {
                            continue
                        }
                        for (voucher in creditMethod.voucher_info.vouchers) {
                            try {
                                // The installment value fills the front_bank_code slot, so readers
                                // of the JSON see the installment there for credit vouchers.
                                voucherArray.add(buildVoucherJson(voucher, creditMethod.installment));
                            } catch (ex: Exception) {
                            }
                        }
                    }
                } else {
                    for (voucher in method.pay_type_data.voucher_info.vouchers) {
                        try {
                            // Without installment options, the slot gets the constant "1".
                            voucherArray.add(buildVoucherJson(voucher, "1"));
                        } catch (ex: Exception) {
                        }
                    }
                }
                return voucherArray
            }
        }

        /**
         * Maps one voucher to the flat JSON shape shared by every builder in this object.
         */
        fun buildVoucherJson(info: VoucherInfo.Voucher, frontBankCode: String?): JSONObject {
            var changeQuickRedirect2 = changeQuickRedirect
            val result: PatchProxyResult? = PatchProxy.proxy(arrayOf(info, frontBankCode), this, changeQuickRedirect2, false, "1df7891657eb109cde089bdb28683a34")
            if (result != null) {
                return result.result as JSONObject
            } else {
                val obj = JSONObject()
                // A failure partway leaves the keys already put in place, and the partly filled
                // object is still returned.
                try {
                    obj.put("id", info.voucher_no)
                    // type is 0 for "discount_voucher" and 1 for any other voucher_type, including
                    // an empty one.
                    obj.put("type", if (info.voucher_type == "discount_voucher") 0 else 1)
                    obj.put("reduce", info.reduce_amount)
                    obj.put("label", info.label)
                    // org.json's put removes the key when the value is null, so a null
                    // frontBankCode leaves "front_bank_code" out of the object.
                    obj.put("front_bank_code", frontBankCode)
                } catch (ex: Exception) {
                }
                return obj
            }
        }

        /**
         * True when the stored quick-pay data offers a voucher by any of three checks, tested in
         * order.
         */
        fun hasQuickPayVoucher(): Boolean {
            var changeQuickRedirect2 = changeQuickRedirect
            val result: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect2, false, "585bfdc008c8c48cb05bcd1a5c8b178e")
            if (result != null) {
                return result.result as Boolean
            } else {
                // With no pay-type info, let is skipped and the method returns false.
                ShareData.getCJPayPayTypeInfo()?.let { payTypeItemInfo ->
                    for (cardInfo in payTypeItemInfo.paytype_info.quick_pay.cards) {
                        // Cards with a non-empty bank_card_id are ignored even if they carry a
                        // label.
                        if (TextUtils.isEmpty(cardInfo.bank_card_id) && !TextUtils.isEmpty(cardInfo.voucher_info.vouchers_label)) {
                            return true
                        }
                    }
                    // A platform voucher label on the promotion also counts.
                    if (!TextUtils.isEmpty(payTypeItemInfo.paytype_info.quick_pay.promotion_info.plat_voucher_info.vouchers_label)) {
                        return true
                    }
                    // When there are no cards at all, a non-empty card_label on the promotion is
                    // enough.
                    if (payTypeItemInfo.paytype_info.quick_pay.cards.size == 0 && !TextUtils.isEmpty(payTypeItemInfo.paytype_info.quick_pay.promotion_info.card_label)) {
                        return true
                    }
                }
                return false
            }
        }

        /**
         * True on the first "new_bank_card" sub pay type whose pay_type_data voucher label is
         * non-empty; other sub pay types are ignored.
         */
        fun hasNewBankCardVoucher(): Boolean {
            var changeQuickRedirect2 = changeQuickRedirect
            val result: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect2, false, "a04910e25503bf869f2758340508b967")
            if (result != null) {
                return result.result as Boolean
            } else {
                ShareData.getCJPayPayTypeInfo()?.let { payTypeItemInfo ->
                    for (item in payTypeItemInfo.paytype_info.sub_pay_type_sum_info.sub_pay_type_info_list) {
                        if (item.sub_pay_type == "new_bank_card" && !TextUtils.isEmpty(item.pay_type_data.voucher_info.vouchers_label)) {
                            return true
                        }
                    }
                }
                return false
            }
        }

        fun hasRealTradeVoucher(): Boolean {
            var changeQuickRedirect2 = changeQuickRedirect
            val result: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect2, false, "30403ff1caa87eb9feb692ce32c291b2")
            if (result != null) {
                return result.result as Boolean
            } else {
                // The && chain short-circuits, so the null checks on payResponse and pay_info
                // guard the later dereferences. All conditions must hold: both objects present,
                // voucher_type and real_trade_amount non-empty, has_random_discount false, and
                // voucher_type neither "0" nor "10".
                return ShareData.payResponse != null && ShareData.payResponse.data.pay_params.channel_data.pay_info != null
                        && !TextUtils.isEmpty(ShareData.payResponse.data.pay_params.channel_data.pay_info?.voucher_type) && !TextUtils.isEmpty(ShareData.payResponse.data.pay_params.channel_data.pay_info?.real_trade_amount)
                        && !ShareData.payResponse.data.pay_params.channel_data.pay_info.has_random_discount
                        && ShareData.payResponse.data.pay_params.channel_data.pay_info.voucher_type != "0" && ShareData.payResponse.data.pay_params.channel_data.pay_info.voucher_type != "10"
            }
        }

        fun isCombinePayBanner(): Boolean {
            var changeQuickRedirect2 = changeQuickRedirect
            val result: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect2, false, "86c3a46877fd6824e910118a7da1b14c")
            if (result != null) {
                return result.result as Boolean
            } else {
                // A null anywhere in the chain compares unequal to "combine_pay", which gives
                // false.
                return ShareData.getCJPayPayTypeInfo()?.paytype_info?.sub_pay_type_sum_info?.home_page_banner?.btn_action == "combine_pay" &&
                        !TextUtils.isEmpty(ShareData.getCJPayPayTypeInfo()?.paytype_info?.sub_pay_type_sum_info?.home_page_banner?.banner_text)
            }
        }

        fun getBindCardBannerText(): String? {
            var changeQuickRedirect2 = changeQuickRedirect
            val result: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect2, false, "d3efdbaff8ed074b17187248648afba4")
            if (result != null) {
                return result.result as String?
            } else {
                // Returns "" when the action is not "bindcard". It returns null when the action
                // matches but banner_text is null, hence the String? return type.
                return if (ShareData.getCJPayPayTypeInfo()?.paytype_info?.sub_pay_type_sum_info?.home_page_banner?.btn_action == "bindcard") {
                    ShareData.getCJPayPayTypeInfo()?.paytype_info?.sub_pay_type_sum_info?.home_page_banner?.banner_text
                } else {
                    ""
                }
            }
        }

        fun getSubPayTypeBannerText(): String? {
            var changeQuickRedirect2 = changeQuickRedirect
            val result: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect2, false, "b69e978da3f39aecc67a198a8f410671")
            if (result != null) {
                return result.result as String?
            } else {
                // Same shape as getBindCardBannerText, keyed on "sub_pay_type_list".
                return if (ShareData.getCJPayPayTypeInfo()?.paytype_info?.sub_pay_type_sum_info?.home_page_banner?.btn_action == "sub_pay_type_list") {
                    ShareData.getCJPayPayTypeInfo()?.paytype_info?.sub_pay_type_sum_info?.home_page_banner?.banner_text
                } else {
                    ""
                }
            }
        }

        /**
         * Extracts part of a "bindcard" banner text; any other action, or a text missing either
         * marker, gives "".
         */
        fun getBankCardAddText(): String {
            var changeQuickRedirect2 = changeQuickRedirect
            val result: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect2, false, "1eb7fa2ecacf7527c75b0e773af6b108")
            if (result != null) {
                return result.result as String
            } else {
                if (ShareData.getCJPayPayTypeInfo()?.paytype_info?.sub_pay_type_sum_info?.home_page_banner?.btn_action == "bindcard") {
                    val bannerText = ShareData.getCJPayPayTypeInfo()?.paytype_info?.sub_pay_type_sum_info?.home_page_banner?.banner_text ?: ""
                    // Text after "添加" up to and including "银行"
                    val startIndex = bannerText.indexOf("添加")
                    val endIndex = bannerText.indexOf("银行")
                    // Example with "XX添加ABC银行卡": startIndex 2 and endIndex 7, so substring(4, 9)
                    // yields "ABC银行". indexOf finds the first "银行", so one that comes before "添加"
                    // fails the endIndex >= startIndex test and the result is "".
                    if (startIndex >= 0 && endIndex >= startIndex && endIndex + 2 <= bannerText.length) {
                        return bannerText.substring(startIndex + 2, endIndex + 2)
                    }
                }
                return ""
            }
        }


        fun getCardTypeLabel(): String {
            var changeQuickRedirect2 = changeQuickRedirect
            val result: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect2, false, "8256982234012a6aa400611e45186878")
            if (result != null) {
                return result.result as String
            } else {
                if (ShareData.getCJPayPayTypeInfo()?.paytype_info?.sub_pay_type_sum_info?.home_page_banner?.btn_action == "bindcard") {
                    // For a "bindcard" banner, "储蓄卡" is returned only when the text contains it.
                    // Any other text, including null, falls back to "信用卡", and actions other than
                    // "bindcard" give "".
                    if (ShareData.getCJPayPayTypeInfo()?.paytype_info?.sub_pay_type_sum_info?.home_page_banner?.banner_text?.contains("储蓄卡") == true) {
                        return "储蓄卡"
                    }
                    return "信用卡"
                }
                return ""
            }
        }


        fun hasHomePageBanner(): Boolean {
            var changeQuickRedirect2 = changeQuickRedirect
            val result: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect2, false, "ac421646256ed81749afadb8d090a124")
            if (result != null) {
                return result.result as Boolean
            } else {
                // True whenever banner text exists, whatever btn_action is.
                return !TextUtils.isEmpty(ShareData.getCJPayPayTypeInfo()?.paytype_info?.sub_pay_type_sum_info?.home_page_banner?.banner_text)
            }
        }


        fun getBannerPayChannelType(): String {
            var changeQuickRedirect2 = changeQuickRedirect
            val result: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect2, false, "1e1fe6081152a843947b6aba3e21aabc")
            if (result != null) {
                return result.result as String
            } else {
                // Maps btn_action to a channel name: "bindcard" gives "wxcard", "combine_pay"
                // gives "combine", and anything else or a missing banner gives "".
                return when(ShareData.getCJPayPayTypeInfo()?.paytype_info?.sub_pay_type_sum_info?.home_page_banner?.btn_action) {
                    "bindcard" -> "wxcard"
                    "combine_pay" -> "combine"
                    else -> ""
                }
            }
        }

        fun getHomePageBannerText(): String {
            var changeQuickRedirect2 = changeQuickRedirect
            val result: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect2, false, "9723781c5cb37525ce280b58bf204835")
            if (result != null) {
                return result.result as String
            } else {
                return ShareData.getCJPayPayTypeInfo()?.paytype_info?.sub_pay_type_sum_info?.home_page_banner?.banner_text?: ""
            }
        }

        fun getHomePageBannerButtonText(): String {
            var changeQuickRedirect2 = changeQuickRedirect
            val result: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect2, false, "7d1953d773805ebded2c2f17c89408af")
            if (result != null) {
                return result.result as String
            } else {
                return ShareData.getCJPayPayTypeInfo()?.paytype_info?.sub_pay_type_sum_info?.home_page_banner?.btn_text?: ""
            }
        }

        /**
         * Builds a comma-joined voucher message for the sub pay type list, or "" when none
         * applies.
         */
        fun getSubPayVoucherMsg(): String {
            var changeQuickRedirect2 = changeQuickRedirect
            val result: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect2, false, "5a1e98194a7d559ae3e0b5e2f8000332")
            if (result != null) {
                return result.result as String
            } else {
                var text = ""
                ShareData.getCJPayPayTypeInfo()?.paytype_info?.sub_pay_type_sum_info?.apply {
                    // An empty sub pay type list gives "" on both paths.
                    if (this.sub_pay_type_info_list.isNotEmpty()) {
                        try {
                            // The flag picks the source: either the chosen sub pay type's
                            // bytepay_voucher_msg_list, or the summary map keyed by the first sub
                            // pay type's index.
                            if (this.use_sub_pay_list_voucher_msg) {
                                // find takes the first sub pay type with choose set; when none is
                                // chosen, text stays "".
                                this.sub_pay_type_info_list.find {
                                    it.choose
                                }?.pay_type_data?.bytepay_voucher_msg_list?.let {
                                    // Labels are joined with commas and no spaces; labels "A" and
                                    // "B" give "A,B".
                                    for (index in 0 until it.size) {
                                        if (index == 0) {
                                            text += it[index].label
                                        } else {
                                            text += ",${it[index].label}"
                                        }
                                    }

                                }
                            } else {
                                // The map is keyed by the index as a string, and each value is
                                // parsed as a JSON array string. Example: key "0" holding
                                // ["A","B"] gives "A,B". A missing key leaves text as "".
                                bytepay_voucher_msg_map[this.sub_pay_type_info_list[0].index.toString()]?.let {
                                    // A malformed value throws here and is caught below. An
                                    // exception partway through the loop keeps the labels already
                                    // appended.
                                    val msgList = JSONArray(it)
                                    for (index in 0 until msgList.length()) {
                                        if (index == 0) {
                                            text += msgList.getString(index).toString()
                                        } else {
                                            text += ",${msgList.getString(index)}"
                                        }
                                    }
                                }

                            }
                        } catch (e: Exception) {

                        }

                    }
                }
                return text
            }
        }

        /**
         * Resolves the voucher label shown for one sub pay type; getCardStyleDesc relies on it.
         */
        private fun getSubPayVoucherLabel(subPayTypeInfo: SubPayTypeInfo): String {
            var changeQuickRedirect2 = changeQuickRedirect
            val result: PatchProxyResult? = PatchProxy.proxy(arrayOf(subPayTypeInfo), this, changeQuickRedirect2, false, "8e5951b04a1b96e578b4f691ff7fb1b1")
            if (result != null) {
                return result.result as String
            } else {
                // label is null when the pay-type info or summary is missing or
                // use_sub_pay_list_voucher_msg is false; only then is the vouchers_label fallback
                // below used.
                val label = ShareData.getCJPayPayTypeInfo()?.paytype_info?.sub_pay_type_sum_info?.takeIf {
                    it.use_sub_pay_list_voucher_msg
                }?.let {
                    // The isCardShowType branch joins up to the first two messages with "+".
                    // ["A","B"] gives "A+B" and ["","B"] gives "B"; entries past the second are
                    // ignored.
                    if (it.isCardShowType()) {
                        subPayTypeInfo.pay_type_data.sub_pay_voucher_msg_list.takeIf { it.isNotEmpty() }?.let {
                            val preLabel = if (it.size > 0) it[0] else ""
                            val suffixLabel = if (it.size > 1) it[1] else ""
                            if (!TextUtils.isEmpty(preLabel) && !TextUtils.isEmpty(suffixLabel)) {
                                "$preLabel+$suffixLabel"
                            } else if (!TextUtils.isEmpty(preLabel)) {
                                preLabel
                            } else if (!TextUtils.isEmpty(suffixLabel)) {
                                suffixLabel
                            } else {
                                ""
                            }
                        } ?: ""
                    } else {
                        // Other show types use only the first message.
                        subPayTypeInfo.pay_type_data.sub_pay_voucher_msg_list.takeIf { it.isNotEmpty() }?.let {
                            it[0]
                        } ?: ""
                    }
                }
                // When the flag is true but the message list is empty, label is "" rather than
                // null, so the vouchers_label fallback is not used.
                return label ?: subPayTypeInfo.pay_type_data.voucher_info.vouchers_label
            }
        }

        /**
         * Describes the sub pay type chosen through card_style_index_list at the given position,
         * or returns "" when none applies.
         */
        fun getCardStyleDesc(index: Int): String {
            var changeQuickRedirect2 = changeQuickRedirect
            val result: PatchProxyResult? = PatchProxy.proxy(arrayOf(index), this, changeQuickRedirect2, false, "6daa7e2409f972c1b7642c3c6428a0a8")
            if (result != null) {
                return result.result as String
            } else {
                var text = ""
                ShareData.getCJPayPayTypeInfo()?.paytype_info?.sub_pay_type_sum_info?.also { sumInfo ->
                    if (sumInfo.card_style_index_list.size > index) {
                        val curSubPay = sumInfo.sub_pay_type_info_list.find {
                            it.index == sumInfo.card_style_index_list[index]
                        }?.takeIf {
                            !TextUtils.isEmpty(getSubPayVoucherLabel(it))
                        }
                        if (curSubPay != null) {
                            val label = getSubPayVoucherLabel(curSubPay)
                            // The voucher is matched by exact label text, so the detailed form
                            // needs a voucher whose label equals the resolved label.
                            val voucher = curSubPay.pay_type_data.voucher_info.vouchers.find {
                                it.label == label
                            }
                            if (voucher != null) {
                                // The detailed form joins card_style_short_name, label, voucher_no
                                // and voucher_type with commas. When no voucher matches, the label
                                // alone is returned.
                                text = "${curSubPay.pay_type_data?.card_style_short_name},${voucher.label},${voucher.voucher_no},${voucher.voucher_type}"
                            } else {
                                text = label
                            }
                        }
                    }
                }
                return text
            }
        }
    }
}
