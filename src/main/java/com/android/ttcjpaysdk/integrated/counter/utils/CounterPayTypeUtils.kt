/*
 * Turns sub pay type entries from the shared checkout pay type info into PaymentMethodInfo rows,
 * and answers questions about that shared info. Most helpers read ShareData.getCJPayPayTypeInfo()
 * again on each call, so each answer reflects whatever was stored there last; when it is null they
 * return 0, false, null or an empty string. Each builder takes one SubPayTypeInfo and a checked
 * flag, copies its display fields, and sets paymentType to a fixed code for its kind. Lookups pick
 * entries by sub_pay_type and use the first match.
 */
package com.android.ttcjpaysdk.integrated.counter.utils

import android.text.TextUtils
import com.android.ttcjpaysdk.base.json.JsonUtils
import com.android.ttcjpaysdk.integrated.counter.beans.ShareData
import com.android.ttcjpaysdk.integrated.counter.data.BankCardInfo3
import com.android.ttcjpaysdk.integrated.counter.data.CheckoutResponseBean
import com.android.ttcjpaysdk.integrated.counter.data.PaymentMethodInfo
import com.android.ttcjpaysdk.integrated.counter.data.SubPayTypeInfo

class CounterPayTypeUtils {

    companion object {

        /**
         * The bean is only checked for null; the count itself comes from the shared pay type info.
         * For example, a list with two "bank_card" entries and one "balance" entry gives 2.
         */
        fun getBankCardCount(checkoutResponseBean: CheckoutResponseBean?): Int {
            if (checkoutResponseBean == null) {
                return 0
            }
            val payType = ShareData.getCJPayPayTypeInfo()
            return if (payType != null) {
                payType.paytype_info.sub_pay_type_sum_info.sub_pay_type_info_list.filter {
                    it.sub_pay_type == "bank_card"
                }.size
            } else {
                0
            }
        }

        /**
         * Builds the credit pay row. card_no holds the constant "creditpay" rather than a real
         * card number, matching paymentType.
         */
        fun toCreditPayItem(typeInfo: SubPayTypeInfo, checked: Boolean): PaymentMethodInfo {
            return PaymentMethodInfo().apply {
                index = typeInfo.index
                icon_url = typeInfo.icon_url
                status = typeInfo.status
                title = typeInfo.title
                sub_title = typeInfo.sub_title
                sub_title_icon = ""
                mark = typeInfo.mark
                card_no = "creditpay"
                isChecked = checked
                paymentType = "creditpay"
                identity_verify_way = typeInfo.identity_verify_way
                // Copies the pay type data through a JSON round trip
                val json = JsonUtils.toJson(typeInfo.pay_type_data)
                pay_type_data = JsonUtils.fromJson(json, BankCardInfo3::class.java)
                // These two values are read from typeInfo.pay_type_data itself, not from the
                // object parsed back from JSON.
                standardRecDesc = typeInfo.pay_type_data.standard_rec_desc
                standardShowAmount = typeInfo.pay_type_data.standard_show_amount
            }
        }

        /**
         * Builds the balance row. Unlike the credit pay row, pay_type_data is left unset; voucher,
         * mask and combine-pay fields are copied one by one instead.
         */
        fun toBalanceItem(typeInfo: SubPayTypeInfo, checked: Boolean): PaymentMethodInfo {
            return PaymentMethodInfo().apply {
                index = typeInfo.index
                icon_url = typeInfo.icon_url
                status = typeInfo.status
                title = typeInfo.title
                sub_title = typeInfo.sub_title
                sub_title_icon = ""
                mark = typeInfo.mark
                card_no = "balance"
                isChecked = checked
                paymentType = "balance"
                mobile_mask = typeInfo.pay_type_data.mobile_mask
                voucher_info = typeInfo.pay_type_data.voucher_info
                voucher_msg_list = typeInfo.pay_type_data.voucher_msg_list
                identity_verify_way = typeInfo.identity_verify_way
                show_combine_pay = typeInfo.pay_type_data.show_combine_pay
                standardRecDesc = typeInfo.pay_type_data.standard_rec_desc
                standardShowAmount = typeInfo.pay_type_data.standard_show_amount
            }
        }

        /**
         * Builds the income row. It is the same as the balance row except for the codes and the
         * extra icon_tips field.
         */
        fun toIncomeItem(typeInfo: SubPayTypeInfo, checked: Boolean): PaymentMethodInfo {
            return PaymentMethodInfo().apply {
                index = typeInfo.index
                icon_url = typeInfo.icon_url
                status = typeInfo.status
                title = typeInfo.title
                sub_title = typeInfo.sub_title
                sub_title_icon = ""
                mark = typeInfo.mark
                card_no = "income"
                isChecked = checked
                paymentType = "income"
                mobile_mask = typeInfo.pay_type_data.mobile_mask
                voucher_info = typeInfo.pay_type_data.voucher_info
                voucher_msg_list = typeInfo.pay_type_data.voucher_msg_list
                identity_verify_way = typeInfo.identity_verify_way
                show_combine_pay = typeInfo.pay_type_data.show_combine_pay
                icon_tips = typeInfo.pay_type_data.icon_tips
                standardRecDesc = typeInfo.pay_type_data.standard_rec_desc
                standardShowAmount = typeInfo.pay_type_data.standard_show_amount
            }
        }

        /**
         * Builds a row for an existing bank card. Unlike the other builders, card_no is the real
         * card number, and sub_title comes from typeInfo.msg rather than sub_title.
         */
        fun toQuickPayItem(typeInfo: SubPayTypeInfo, checked: Boolean): PaymentMethodInfo {
            return PaymentMethodInfo().apply {
                index = typeInfo.index
                icon_url = typeInfo.icon_url
                bank_card_id = typeInfo.pay_type_data.bank_card_id
                card_level = typeInfo.pay_type_data.card_level
                status = typeInfo.status
                title = typeInfo.title
                sub_title = typeInfo.msg
                card_no = typeInfo.pay_type_data.card_no
                isChecked = checked
                paymentType = "quickpay"
                mobile_mask = typeInfo.pay_type_data.mobile_mask
                sub_title_icon = ""
                // Both branches assign the same value, so mark is copied when card_level is 2 or
                // when mark is non-empty. For example, with card_level 1 and an empty mark, mark
                // keeps the PaymentMethodInfo default.
                if (2 == typeInfo.pay_type_data.card_level) {
                    mark = typeInfo.mark
                } else if (!TextUtils.isEmpty(typeInfo.mark)) {
                    mark = typeInfo.mark
                }
                choose = typeInfo.choose
                front_bank_code_name = typeInfo.pay_type_data.bank_name
                front_bank_code = typeInfo.pay_type_data.bank_code
                card_no_mask = typeInfo.pay_type_data.card_no_mask
                voucher_info = typeInfo.pay_type_data.voucher_info
                voucher_msg_list = typeInfo.pay_type_data.voucher_msg_list
                identity_verify_way = typeInfo.identity_verify_way
                standardRecDesc = typeInfo.pay_type_data.standard_rec_desc
                standardShowAmount = typeInfo.pay_type_data.standard_show_amount
                card_style_short_name = typeInfo.pay_type_data.card_style_short_name
                support_one_key_sign = typeInfo.pay_type_data.support_one_key_sign
                bytepay_voucher_msg_list = typeInfo.pay_type_data.bytepay_voucher_msg_list
                sub_pay_voucher_msg_list = typeInfo.pay_type_data.sub_pay_voucher_msg_list
            }
        }

        /**
         * Builds the add-card row. card_no and paymentType are both "addcard". sub_title_icon is
         * not set here, so it keeps its default. The card type is stored under card_type_name.
         */
        fun toAddCardItem(typeInfo: SubPayTypeInfo, checked: Boolean): PaymentMethodInfo {
            return PaymentMethodInfo().apply {
                index = typeInfo.index
                icon_url = typeInfo.icon_url
                status = typeInfo.status
                title = typeInfo.title
                sub_title = typeInfo.sub_title
                mark = typeInfo.mark
                choose = typeInfo.choose
                card_no = "addcard"
                isChecked = checked
                paymentType = "addcard"
                front_bank_code = typeInfo.pay_type_data.bank_code
                voucher_info = typeInfo.pay_type_data.voucher_info
                identity_verify_way = typeInfo.identity_verify_way
                card_add_ext = typeInfo.pay_type_data.card_add_ext
                card_type_name = typeInfo.pay_type_data.card_type
                voucher_msg_list = typeInfo.pay_type_data.voucher_msg_list
                standardRecDesc = typeInfo.pay_type_data.standard_rec_desc
                standardShowAmount = typeInfo.pay_type_data.standard_show_amount
                card_style_short_name = typeInfo.pay_type_data.card_style_short_name
                support_one_key_sign = typeInfo.pay_type_data.support_one_key_sign
                bytepay_voucher_msg_list = typeInfo.pay_type_data.bytepay_voucher_msg_list
                sub_pay_voucher_msg_list = typeInfo.pay_type_data.sub_pay_voucher_msg_list
                select_page_guide_text = typeInfo.pay_type_data.select_page_guide_text
            }
        }

        fun validateBankCardId(bankCardId: String) {
        }

        /**
         * True only when the first "balance" entry has status "1". With no such entry the safe
         * call yields null, which is not equal to "1", so the result is false.
         */
        fun isBalanceAvailable(): Boolean {
            val payType = ShareData.getCJPayPayTypeInfo()
            return if (payType != null) {
                val subPayTypes = payType.paytype_info.sub_pay_type_sum_info.sub_pay_type_info_list
                val balanceSubPayType = subPayTypes.firstOrNull { it.sub_pay_type == "balance" }
                balanceSubPayType?.status == "1"
            } else {
                false
            }
        }

        /**
         * Same rule as the balance check, applied to the first "income" entry.
         */
        fun isIncomeAvailable(): Boolean {
            val payType = ShareData.getCJPayPayTypeInfo()
            return if (payType != null) {
                val subPayTypes = payType.paytype_info.sub_pay_type_sum_info.sub_pay_type_info_list
                val incomeSubPayType = subPayTypes.firstOrNull { it.sub_pay_type == "income" }
                incomeSubPayType?.status == "1"
            } else {
                false
            }
        }

        fun hasBalanceOnHomePage(): Boolean {
            val payType = ShareData.getCJPayPayTypeInfo()
            return if (payType != null) {
                val subPayTypes = payType.paytype_info.sub_pay_type_sum_info.sub_pay_type_info_list
                // Unlike the availability checks, this matches any balance entry with
                // home_page_show set, not just the first balance entry.
                val balanceSubPayType = subPayTypes.firstOrNull { it.sub_pay_type == "balance" && it.home_page_show }
                balanceSubPayType != null
            } else {
                false
            }
        }

        /**
         * Returns null when there is no shared info or no entry has the given sub_pay_type;
         * otherwise returns the first match's pay_type_data.
         */
        fun getPayTypeDataBySubType(subPayType: String): BankCardInfo3? {
            val payType = ShareData.getCJPayPayTypeInfo()
            return payType?.paytype_info?.sub_pay_type_sum_info?.sub_pay_type_info_list?.firstOrNull { it.sub_pay_type == subPayType }?.pay_type_data
        }

        /**
         * Builds a comma-separated list of the paymentType codes for entries shown on the home
         * page, in list order. Sub pay types outside the five mapped ones add nothing.
         */
        fun getHomePagePayTypeCodes(): String {
            val payType = ShareData.getCJPayPayTypeInfo()
            var cardList = ""
            payType?.paytype_info?.sub_pay_type_sum_info?.sub_pay_type_info_list?.forEach {
                if (it.home_page_show) {
                    when (it.sub_pay_type) {
                        "bank_card" -> cardList += "quickpay,"
                        "income" -> cardList += "income,"
                        "credit_pay" -> cardList += "creditpay,"
                        "balance" -> cardList += "balance,"
                        "new_bank_card" -> cardList += "addcard,"
                    }
                }
            }
            // Drops the trailing comma. For example, shown "bank_card" and "balance" entries give
            // "quickpay,balance," and then "quickpay,balance". An empty list, or no shared info,
            // returns "".
            if (!TextUtils.isEmpty(cardList)) {
                cardList = cardList.substring(0, cardList.length - 1)
            }
            return cardList
        }

        /**
         * Returns false at each missing link: no shared info, no list, no balance entry, or no
         * pay_type_data. Otherwise it returns the show_combine_pay flag of the first balance
         * entry.
         */
        fun isBalanceCombinePay(): Boolean {
            val payType = ShareData.getCJPayPayTypeInfo() ?: return false
            val subPayTypes = payType.paytype_info?.sub_pay_type_sum_info?.sub_pay_type_info_list ?: return false
            return subPayTypes.firstOrNull { it.sub_pay_type == "balance" }?.pay_type_data?.show_combine_pay ?: false
        }

        /**
         * Same chain of checks as the balance version, for the first "income" entry.
         */
        fun isIncomeCombinePay(): Boolean {
            val payType = ShareData.getCJPayPayTypeInfo() ?: return false
            val subPayTypes = payType.paytype_info?.sub_pay_type_sum_info?.sub_pay_type_info_list ?: return false
            return subPayTypes.firstOrNull { it.sub_pay_type == "income" }?.pay_type_data?.show_combine_pay ?: false
        }
    }
}
