/*
 * Turns checkout pay-type data into the PaymentMethodInfo rows shown in the counter's payment
 * list, and answers questions about balance, bank cards, bind-card and vouchers. The two
 * buildPayTypeList functions send each PayTypeInfo2 ptcode to a create*Item factory. They then
 * reorder the rows by the server's sort array and adjust which rows are checked. Much of the logic
 * reads or writes the global ShareData: checkoutResponseBean, historyList, displayList and
 * getCJPayPayTypeInfo(). Results therefore depend on ShareData being filled before these functions
 * are called. Several queries hand off to CounterPayTypeUtils when CounterViewUtils.isNewStyle()
 * is true.
 */
package com.android.ttcjpaysdk.integrated.counter.utils

import android.content.Context
import android.text.TextUtils
import com.android.ttcjpaysdk.base.AppContextHolder
import com.android.ttcjpaysdk.base.json.JsonUtils
import com.android.ttcjpaysdk.integrated.counter.CounterViewUtils
import com.android.ttcjpaysdk.integrated.counter.R
import com.android.ttcjpaysdk.integrated.counter.beans.ShareData
import com.android.ttcjpaysdk.integrated.counter.utils.CounterUtils.CounterDeviceUtils
import com.android.ttcjpaysdk.integrated.counter.data.BankCardInfo3
import com.android.ttcjpaysdk.integrated.counter.data.CheckoutResponseBean
import com.android.ttcjpaysdk.integrated.counter.data.PayTypeInfo
import com.android.ttcjpaysdk.integrated.counter.data.PayTypeInfo2
import com.android.ttcjpaysdk.integrated.counter.data.PaymentMethodInfo
import com.android.ttcjpaysdk.integrated.counter.data.UserInfo2

/**
 * Has only a companion object, so every function is called on the class itself and no instance
 * state exists.
 */
class CounterPayTypeUtils2 {
    companion object {
        /**
         * Both card_no and paymentType are the constant "dypay", so the row is found by its ptcode
         * rather than by a real card number. It is checked only when selectMethod equals "dypay"
         * exactly.
         */
        fun createDypayItem(payTypeInfo: PayTypeInfo2, selectMethod: String): PaymentMethodInfo {
            // 构建DyPay支付方式项
            val item = PaymentMethodInfo()
            item.icon_url = payTypeInfo.icon_url
            // The integer status becomes the string form the list uses: 1 gives "1", and any other
            // value (0, 2, -1) gives "0".
            item.status = if (payTypeInfo.status == 1) "1" else "0"
            item.title = payTypeInfo.title
            item.sub_title = payTypeInfo.sub_title
            item.sub_title_color = payTypeInfo.sub_title_color
            item.mark = payTypeInfo.mark
            item.mark_array = payTypeInfo.mark_array
            // Uses a safe call, so retainInfo is null when the entry has no paytype_item.
            item.retainInfo = payTypeInfo.paytype_item?.retain_info
            item.card_no = "dypay"
            item.isChecked = "dypay" == selectMethod
            item.paymentType = "dypay"
            item.need_pwd = payTypeInfo.need_pwd
            // These fields belong to bank-card and balance rows, so they are set to empty strings
            // here instead of being left at their defaults.
            item.need_send_sms = ""
            item.mobile_mask = ""
            item.tt_mark = ""
            item.tt_title = ""
            item.tt_sub_title = ""
            item.tt_icon_url = ""
            // A withholding row is possible only when the global checkout is sign-and-pay and the
            // entry's sign_status is 1. buildPayTypeList later unchecks a checked withholding row.
            item.is_sign_withholding = if (ShareData.checkoutResponseBean?.data?.isSignAndPay() == true) {
                payTypeInfo.sign_status == 1
            } else {
                false
            }
            return item
        }

        /**
         * Unlike the dypay factory, this one also copies tips_msg and never sets
         * is_sign_withholding, so that flag keeps its default.
         */
        fun createBytepayItem(payTypeInfo: PayTypeInfo2, selectMethod: String): PaymentMethodInfo {
            // 构建Bytepay支付方式项
            val item = PaymentMethodInfo()
            item.icon_url = payTypeInfo.icon_url
            item.status = if (payTypeInfo.status == 1) "1" else "0"
            item.title = payTypeInfo.title
            item.sub_title = payTypeInfo.sub_title
            item.sub_title_color = payTypeInfo.sub_title_color
            item.mark = payTypeInfo.mark
            item.mark_array = payTypeInfo.mark_array
            item.tips_msg = payTypeInfo.tips_msg
            item.retainInfo = payTypeInfo.paytype_item?.retain_info
            item.card_no = "bytepay"
            item.isChecked = "bytepay" == selectMethod
            item.paymentType = "bytepay"
            item.need_pwd = payTypeInfo.need_pwd
            item.need_send_sms = ""
            item.mobile_mask = ""
            item.tt_mark = ""
            item.tt_title = ""
            item.tt_sub_title = ""
            item.tt_icon_url = ""
            return item
        }

        /**
         * Copies neither mark_array nor retainInfo, but marks the row as withholding under the
         * same sign-and-pay rule as the dypay row.
         */
        fun createAlipayItem(payTypeInfo: PayTypeInfo2, selectMethod: String): PaymentMethodInfo {
            // 构建支付宝支付方式项
            val item = PaymentMethodInfo()
            item.icon_url = payTypeInfo.icon_url
            item.status = if (payTypeInfo.status == 1) "1" else "0"
            item.title = payTypeInfo.title
            item.sub_title = payTypeInfo.sub_title
            item.sub_title_color = payTypeInfo.sub_title_color
            item.mark = payTypeInfo.mark
            item.card_no = "alipay"
            item.isChecked = "alipay" == selectMethod
            item.paymentType = "alipay"
            item.need_pwd = payTypeInfo.need_pwd
            item.need_send_sms = ""
            item.mobile_mask = ""
            item.tt_mark = ""
            item.tt_title = ""
            item.tt_sub_title = ""
            item.tt_icon_url = ""
            item.is_sign_withholding = if (ShareData.checkoutResponseBean?.data?.isSignAndPay() == true) {
                payTypeInfo.sign_status == 1
            } else {
                false
            }
            return item
        }

        /**
         * Same field mapping as the alipay row, with "wx" as card_no and paymentType and as the
         * value selectMethod must match.
         */
        fun createWxItem(payTypeInfo: PayTypeInfo2, selectMethod: String): PaymentMethodInfo {
            // 构建微信支付方式项
            val item = PaymentMethodInfo()
            item.icon_url = payTypeInfo.icon_url
            item.status = if (payTypeInfo.status == 1) "1" else "0"
            item.title = payTypeInfo.title
            item.sub_title = payTypeInfo.sub_title
            item.sub_title_color = payTypeInfo.sub_title_color
            item.mark = payTypeInfo.mark
            item.card_no = "wx"
            item.isChecked = "wx" == selectMethod
            item.paymentType = "wx"
            item.need_pwd = payTypeInfo.need_pwd
            item.need_send_sms = ""
            item.mobile_mask = ""
            item.tt_mark = ""
            item.tt_title = ""
            item.tt_sub_title = ""
            item.tt_icon_url = ""
            item.is_sign_withholding = if (ShareData.checkoutResponseBean?.data?.isSignAndPay() == true) {
                payTypeInfo.sign_status == 1
            } else {
                false
            }
            return item
        }

        /**
         * A fixed entry that does not depend on server data: always enabled, never checked, and
         * with need_pwd "0". Its title is null when context or its resources are null.
         */
        fun createMorePayMethodItem(context: Context?): PaymentMethodInfo {
            // 构建更多支付方式项
            val item = PaymentMethodInfo()
            item.status = "1"
            item.title = context?.resources?.getString(R.string.cj_pay_more_pay_method)
            item.card_no = "morepaymethod"
            item.isChecked = false
            item.paymentType = "morepaymethod"
            item.need_pwd = "0"
            item.need_send_sms = ""
            item.mobile_mask = ""
            item.tt_mark = ""
            item.tt_title = ""
            item.tt_sub_title = ""
            item.tt_icon_url = ""
            return item
        }

        /**
         * Maps only the display fields. No retain, tips or withholding data is copied, so those
         * fields keep their defaults.
         */
        fun createQrcodeItem(payTypeInfo: PayTypeInfo2, selectMethod: String): PaymentMethodInfo {
            // 构建Qrcode支付方式项
            val item = PaymentMethodInfo()
            item.icon_url = payTypeInfo.icon_url
            item.status = if (payTypeInfo.status == 1) "1" else "0"
            item.title = payTypeInfo.title
            item.sub_title = payTypeInfo.sub_title
            item.sub_title_color = payTypeInfo.sub_title_color
            item.mark = payTypeInfo.mark
            item.card_no = "qrcode"
            item.isChecked = "qrcode" == selectMethod
            item.paymentType = "qrcode"
            item.need_pwd = payTypeInfo.need_pwd
            item.need_send_sms = ""
            item.mobile_mask = ""
            item.tt_mark = ""
            item.tt_title = ""
            item.tt_sub_title = ""
            item.tt_icon_url = ""
            return item
        }

        /**
         * Same shape as the qrcode row, keyed by "cmb_net" for card_no, paymentType and selection.
         */
        fun createCmbNetItem(payTypeInfo: PayTypeInfo2, selectMethod: String): PaymentMethodInfo {
            // 构建招行支付方式项
            val item = PaymentMethodInfo()
            item.icon_url = payTypeInfo.icon_url
            item.status = if (payTypeInfo.status == 1) "1" else "0"
            item.title = payTypeInfo.title
            item.sub_title = payTypeInfo.sub_title
            item.sub_title_color = payTypeInfo.sub_title_color
            item.mark = payTypeInfo.mark
            item.card_no = "cmb_net"
            item.isChecked = "cmb_net" == selectMethod
            item.paymentType = "cmb_net"
            item.need_pwd = payTypeInfo.need_pwd
            item.need_send_sms = ""
            item.mobile_mask = ""
            item.tt_mark = ""
            item.tt_title = ""
            item.tt_sub_title = ""
            item.tt_icon_url = ""
            return item
        }

        /**
         * All data comes from payTypeInfo.balance. Its status string is passed through unchanged,
         * unlike the PayTypeInfo2 rows, which map an integer. This is the only factory that fills
         * mobile_mask and the tt_* fields from the balance block.
         */
        private fun createBalanceItem(payTypeInfo: PayTypeInfo, curPayType: String?): PaymentMethodInfo {
            // 构建余额支付方式项
            val item = PaymentMethodInfo()
            item.icon_url = payTypeInfo.balance.icon_url
            item.status = payTypeInfo.balance.status
            item.title = payTypeInfo.balance.title
            item.sub_title = payTypeInfo.balance.sub_title
            item.sub_title_icon = ""
            item.mark = payTypeInfo.balance.mark
            item.card_no = "balance"
            item.isChecked = "balance" == curPayType
            item.paymentType = "balance"
            item.need_pwd = payTypeInfo.balance.need_pwd
            item.need_send_sms = ""
            item.mobile_mask = payTypeInfo.balance.mobile_mask
            item.tt_mark = payTypeInfo.balance.tt_mark
            item.tt_title = payTypeInfo.balance.tt_title
            item.tt_sub_title = payTypeInfo.balance.tt_sub_title
            item.tt_icon_url = payTypeInfo.balance.tt_icon_url
            item.identity_verify_way = payTypeInfo.balance.identity_verify_way
            return item
        }

        /**
         * Makes one row for a single bank card, using the quick_pay block for the tt_* header
         * fields. isChecked depends only on selectMethod being "quickpay", so every card built
         * with that value comes out checked. buildPayTypeList passes only one card.
         */
        fun createQuickPayCardItem(payTypeInfo: PayTypeInfo, card: BankCardInfo3, selectMethod: String): PaymentMethodInfo {
            // 构建快捷支付银行卡项
            val item = PaymentMethodInfo()
            item.icon_url = card.icon_url
            item.bank_card_id = card.bank_card_id
            item.card_level = card.card_level
            item.status = card.status
            // The title starts empty so the appends below can build it up; when all three parts
            // are missing it stays empty.
            item.title = ""
            if (!TextUtils.isEmpty(card.front_bank_code_name)) {
                item.title += card.front_bank_code_name
            }
            if (!TextUtils.isEmpty(card.card_type_name)) {
                item.title += card.card_type_name
            }
            // The length check keeps the start index length-4 from going negative. For example,
            // mask "****5678" (length 8) gives substring(4, 8) = "5678" and the title ends in
            // "(5678)". A mask of length 3 or less adds no suffix.
            if (!TextUtils.isEmpty(card.card_no_mask) && card.card_no_mask.length > 3) {
                item.title += "(" + card.card_no_mask.substring(card.card_no_mask.length - 4,
                    card.card_no_mask.length) + ")"
            }
            item.sub_title = card.msg
            item.card_no = card.card_no
            item.isChecked = "quickpay" == selectMethod
            item.paymentType = "quickpay"
            item.need_pwd = card.need_pwd
            item.need_send_sms = card.need_send_sms
            item.mobile_mask = card.mobile_mask
            item.tt_title = payTypeInfo.quick_pay.title
            item.tt_mark = payTypeInfo.quick_pay.mark
            item.tt_sub_title = payTypeInfo.quick_pay.sub_title
            item.tt_icon_url = payTypeInfo.quick_pay.icon_url
            item.is_hide_cards = payTypeInfo.quick_pay.is_hide_cards
            item.sub_title_icon = ""
            // A level-2 card always takes card.mark, even if it is empty. Other levels take it
            // only when it is non-empty, and otherwise keep the default mark.
            if (card.card_level == 2) {
                item.mark = card.mark
            } else if (!TextUtils.isEmpty(card.mark)) {
                item.mark = card.mark
            }
            item.card = card
            // Clears before copying so the row's agreement list holds exactly the card's
            // agreements, with no earlier entries.
            item.user_agreement.clear()
            item.user_agreement.addAll(card.user_agreement)
            item.front_bank_code_name = card.front_bank_code_name
            item.card_no_mask = card.card_no_mask
            item.voucher_info = card.voucher_info
            item.identity_verify_way = card.identity_verify_way
            return item
        }

        /**
         * Placeholder row for binding a new card, used when the quickpay channel has no usable
         * card. The title comes from AppContextHolder.context and is null when that context is
         * null.
         */
        private fun createAddCardItem(payTypeInfo: PayTypeInfo, curPayType: String?): PaymentMethodInfo {
            // 构建添加银行卡项
            val item = PaymentMethodInfo()
            item.icon_url = ""
            item.status = "1"
            item.title = AppContextHolder.context?.resources?.getString(R.string.cj_pay_add_bank_card)
            // sub_title is set only when a discount message exists; otherwise it keeps the
            // PaymentMethodInfo default.
            if (!TextUtils.isEmpty(payTypeInfo.quick_pay.discount_bind_card_msg)) {
                item.sub_title = payTypeInfo.quick_pay.discount_bind_card_msg
            }
            item.mark = ""
            item.card_no = "addcard"
            // Also checked when the current pay type is "quickpay", so a quickpay default selects
            // this row when there is no card to select.
            item.isChecked = "addcard" == curPayType || "quickpay" == curPayType
            item.paymentType = "addcard"
            item.need_pwd = ""
            item.need_send_sms = ""
            item.mobile_mask = ""
            item.is_hide_merge_guide_section = false
            item.tt_mark = payTypeInfo.quick_pay.mark
            item.tt_title = payTypeInfo.quick_pay.title
            item.tt_sub_title = payTypeInfo.quick_pay.sub_title
            item.tt_icon_url = payTypeInfo.quick_pay.icon_url
            item.is_hide_cards = payTypeInfo.quick_pay.is_hide_cards
            item.voucher_info = payTypeInfo.quick_pay.promotion_info.voucher_info
            // This runs after voucher_info is assigned above. Setting the label first would put it
            // on the object that the assignment replaces.
            item.voucher_info.vouchers_label = payTypeInfo.quick_pay.promotion_info.card_label
            return item
        }

        /**
         * Builds a card row like createQuickPayCardItem but takes its checked state from an
         * existing selection. It does not copy bank_card_id.
         */
        fun createSelectedCardItem(
            payTypeInfo: PayTypeInfo,
            card: BankCardInfo3,
            selectCardInfo: PaymentMethodInfo
        ): PaymentMethodInfo {
            // 从当前选中项构建卡片项
            val item = PaymentMethodInfo()
            item.icon_url = card.icon_url
            item.card_level = card.card_level
            item.status = card.status
            item.title = ""
            if (!TextUtils.isEmpty(card.front_bank_code_name)) {
                item.title += card.front_bank_code_name
            }
            if (!TextUtils.isEmpty(card.card_type_name)) {
                item.title += card.card_type_name
            }
            if (!TextUtils.isEmpty(card.card_no_mask) && card.card_no_mask.length > 3) {
                item.title += "(" + card.card_no_mask.substring(
                    card.card_no_mask.length - 4,
                    card.card_no_mask.length
                ) + ")"
            }
            item.sub_title = card.msg
            item.card_no = card.card_no
            // Checked only if the given selection is checked and refers to a card with the same
            // card_no. When selectCardInfo.card is null, card_no is compared with null.
            item.isChecked = selectCardInfo.isChecked && card.card_no == selectCardInfo.card?.card_no
            item.paymentType = "quickpay"
            item.need_pwd = card.need_pwd
            item.need_send_sms = card.need_send_sms
            item.mobile_mask = card.mobile_mask
            item.tt_title = payTypeInfo.quick_pay.title
            item.tt_mark = payTypeInfo.quick_pay.mark
            item.tt_sub_title = payTypeInfo.quick_pay.sub_title
            item.tt_icon_url = payTypeInfo.quick_pay.icon_url
            item.is_hide_cards = payTypeInfo.quick_pay.is_hide_cards
            item.sub_title_icon = ""
            // Same mark rule as createQuickPayCardItem: level 2 copies the mark as it is, and
            // other levels copy it only when it is non-empty.
            if (card.card_level == 2) {
                item.mark = card.mark
            } else if (!TextUtils.isEmpty(card.mark)) {
                item.mark = card.mark
            }
            item.card = card
            item.user_agreement.clear()
            item.user_agreement.addAll(card.user_agreement)
            item.front_bank_code_name = card.front_bank_code_name
            item.card_no_mask = card.card_no_mask
            item.voucher_info = card.voucher_info
            item.identity_verify_way = card.identity_verify_way
            return item
        }

        /**
         * Sets only display fields, paymentType "addnormalcard" and the platform voucher. card_no,
         * need_pwd and the tt_* fields keep their defaults, and the row is never checked.
         */
        fun createAddNormalCardItem(payTypeInfo: PayTypeInfo): PaymentMethodInfo {
            // 构建添加普通银行卡项
            val item = PaymentMethodInfo()
            item.icon_url = ""
            item.status = "1"
            item.title = AppContextHolder.context?.resources?.getString(R.string.cj_pay_add_bank_card)
            if (!TextUtils.isEmpty(payTypeInfo.quick_pay.discount_bind_card_msg)) {
                item.sub_title = payTypeInfo.quick_pay.discount_bind_card_msg
            }
            item.isChecked = false
            item.paymentType = "addnormalcard"
            item.voucher_info = payTypeInfo.quick_pay.promotion_info.plat_voucher_info
            return item
        }

        /**
         * The title is bank name plus card type with no masked-number suffix. The card object is
         * stored on the row so the chosen card can be read back later.
         */
        fun createAddSpecificCardItem(card: BankCardInfo3): PaymentMethodInfo {
            // 构建添加特定银行卡项
            val item = PaymentMethodInfo()
            item.icon_url = card.icon_url
            item.status = card.status
            item.title = ""
            if (!TextUtils.isEmpty(card.front_bank_code_name)) {
                item.title += card.front_bank_code_name
            }
            if (!TextUtils.isEmpty(card.card_type_name)) {
                item.title += card.card_type_name
            }
            item.sub_title = card.msg
            item.isChecked = false
            item.paymentType = "addspecificcard"
            item.card = card
            item.voucher_info = card.voucher_info
            return item
        }

        /**
         * False when historyList is null. A null cardNo is matched only if the list itself holds
         * null.
         */
        fun isInHistoryList(cardNo: String?): Boolean {
            // 检查卡号是否在历史列表中
            return ShareData.historyList?.contains(cardNo) == true
        }

        /**
         * Same rule as isInHistoryList, but checks ShareData.displayList.
         */
        fun isInDisplayList(cardNo: String?): Boolean {
            // 检查卡号是否在显示列表中
            return ShareData.displayList?.contains(cardNo) == true
        }

        /**
         * Empty or null numbers are ignored. The list is created on first use, and new numbers go
         * to index 0, so the list runs newest first. A number already present is not added again
         * and keeps its old position.
         */
        fun addToHistoryList(cardNo: String?) {
            // 添加到历史列表
            if (TextUtils.isEmpty(cardNo)) {
                return
            }
            if (ShareData.historyList == null) {
                ShareData.historyList = ArrayList()
            }
            if (!ShareData.historyList.contains(cardNo)) {
                ShareData.historyList?.add(0, cardNo)
            }
        }

        /**
         * Also inserts at index 0 and creates the list lazily. There is no contains check, so
         * repeated calls add the same number again.
         */
        fun addToDisplayList(cardNo: String?) {
            // 添加到显示列表
            if (TextUtils.isEmpty(cardNo)) {
                return
            }
            if (ShareData.displayList == null) {
                ShareData.displayList = ArrayList()
            }
            ShareData.displayList?.add(0, cardNo)
        }

        /**
         * Reads the global checkoutResponseBean directly, not a passed-in response.
         */
        fun shouldShowPayItems(): Boolean {
            // 收银台返回的支付方式展示数量是否大于0
            return ShareData.checkoutResponseBean.getPayItemsShowNum() > 0
        }

        /**
         * A card already recorded with addToHistoryList fails this check even if it is available.
         * For example, after addToHistoryList("A"), a row with card_no "A" returns false.
         */
        fun shouldShowCard(info: PaymentMethodInfo): Boolean {
            // 是否显示主卡片：卡号不在历史列表中且卡可用
            val inHistoryList = isInHistoryList(info.card_no)
            return info.isCardAvailable() && !inHistoryList
        }

        /**
         * Uses displayList instead of historyList, so the two checks are independent of each
         * other.
         */
        fun shouldShowSecondaryCard(info: PaymentMethodInfo): Boolean {
            // 是否显示副卡片：卡号不在显示列表中且卡可用
            val inDisplayList = isInDisplayList(info.card_no)
            return info.isCardAvailable() && !inDisplayList
        }

        /**
         * Returns an empty string when the response, its data or sorted_ptcodes is null.
         */
        fun getSortedPtcodesString(response: CheckoutResponseBean?): String {
            // 获取排序ptcode列表字符串
            val headArr = response?.data?.sorted_ptcodes
            if (headArr == null) {
                return ""
            }
            var headStr = headArr.toString()
            // ArrayList.toString gives "[a, b]"; dropping the first and last characters leaves "a,
            // b". An empty list gives "[]" and so "".
            headStr = headStr.substring(1, headStr.length - 1)
            return headStr
        }

        /**
         * Null when the response, its data or the list is absent; no empty list is substituted.
         */
        fun getSortedPtcodes(response: CheckoutResponseBean?): ArrayList<String>? {
            // 获取排序ptcode列表
            return response?.data?.sorted_ptcodes
        }

        /**
         * Runs in three stages. First it builds rows in the order of items, then reorders them by
         * sortArray, then fixes the checked state. Entries with a null ptcode, or a ptcode not
         * handled below, add no rows.
         */
        fun buildPayTypeList(
            context: Context?,
            items: ArrayList<PayTypeInfo2>,
            sortArray: ArrayList<String>,
            defaultPay: String
        ): ArrayList<PaymentMethodInfo> {
            // 构建支付方式列表
            var pmList = ArrayList<PaymentMethodInfo>()

            for (payType in items) {
                payType.ptcode?.let {
                    when (it) {
                        "bytepay" -> {
                            // 快捷支付，构建快捷支付卡片项
                            if (!CounterDeviceUtils.isDeviceSupported(context)) {
                                // Reached only when CounterDeviceUtils.isDeviceSupported(context)
                                // returns false; otherwise a bytepay entry adds no rows. The
                                // entry's paytype_item is replaced in place with the global one
                                // from ShareData, so the caller's item is changed.
                                payType.paytype_item = ShareData.getCJPayPayTypeInfo()
                                val payTypeInfo = payType.paytype_item.paytype_info
                                // Rows come out in pay_channels order, and any channel other than
                                // "balance" or "quickpay" adds nothing.
                                for (payChannel in payTypeInfo.pay_channels) {
                                    when (payChannel) {
                                        "balance" -> {
                                            pmList.add(createBalanceItem(
                                                payType.paytype_item.paytype_info,
                                                defaultPay
                                            ))
                                        }
                                        "quickpay" -> {
                                            //有卡
                                            val cards = getQuickPayCards(ShareData.checkoutResponseBean)
                                            // Cards come from the global checkoutResponseBean, not
                                            // from this entry's paytype_info, and only those with
                                            // a non-empty bank_card_id count. Only the first such
                                            // card gets a row.
                                            if (cards.isNotEmpty()) {
                                                val card = cards[0]
                                                pmList.add(createQuickPayCardItem(
                                                    payType.paytype_item.paytype_info,
                                                    card,
                                                    defaultPay
                                                ))
                                            } else {
                                                // When no usable card exists, an add-card row takes
                                                // the quickpay slot instead.
                                                pmList.add(createAddCardItem(
                                                    payType.paytype_item.paytype_info,
                                                    defaultPay
                                                ))
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        "cmb_net" -> {
                            pmList.add(createCmbNetItem(payType, defaultPay))
                        }
                        "dypay" -> {
                            pmList.add(createDypayItem(payType, defaultPay))
                        }
                        "alipay" -> {
                            pmList.add(createAlipayItem(payType, defaultPay))
                        }
                        "wx" -> {
                            pmList.add(createWxItem(payType, defaultPay))
                        }
                        "qrcode" -> {
                            pmList.add(createQrcodeItem(payType, defaultPay))
                        }
                    }
                }
            }

            // 根据服务端排序结果对支付方式列表进行排序
            if (sortArray.size > 0) {
                // For each ptcode in sortArray, every matching row is copied across. Rows whose
                // paymentType is not listed are dropped, and a ptcode listed twice copies its rows
                // twice. "quickpay" also picks up "addcard" rows. For example, sortArray
                // ["wx","quickpay"] with rows [balance, addcard, wx] gives [wx, addcard].
                val orderedPmList = ArrayList<PaymentMethodInfo>()

                // 按服务端排序结果重新排列卡片
                for (ptcode in sortArray) {
                    for (paymentType in pmList) {
                        // 普通排序
                        if (ptcode == paymentType.paymentType) {
                            orderedPmList.add(paymentType)
                        }
                        // 特殊处理快捷支付添加卡选项
                        if (ptcode == "quickpay" && "addcard" == paymentType.paymentType) {
                            orderedPmList.add(paymentType)
                        }
                    }
                }
                pmList = orderedPmList
            }

            // 设置默认选中项
            if (pmList.size > 0) {
                val checkedItem = pmList.find { it.isChecked }
                // 没有选中项且默认支付方式不为空时，选中第一项
                if (checkedItem == null && !TextUtils.isEmpty(defaultPay)) {
                    // Only when nothing is checked and defaultPay is non-empty does the first row
                    // become checked, whatever its status. With an empty defaultPay no row is
                    // checked.
                    pmList[0].isChecked = true
                }
            }

            // In sign-and-pay mode a checked withholding row is unchecked. Every enabled
            // non-withholding row is then checked, so more than one row can end up checked. find
            // returns only the first checked withholding row.
            if (ShareData.checkoutResponseBean?.data?.isSignAndPay() == true) {
                // 已选择投放选项
                val selectedSwitchItem: PaymentMethodInfo? = pmList.find { it.isChecked && it.is_sign_withholding }
                if(selectedSwitchItem != null) {
                    // 取消已选择投放
                    selectedSwitchItem.isChecked = false
                    // 选中所有有效的非投放项
                    pmList.forEach { item ->
                        if (!item.is_sign_withholding && item.status == "1") {
                            item.isChecked = true
                        }

                    }
                }
            }
            return pmList
        }

        /**
         * Follows the same three stages as buildPayTypeList, with two differences. It handles no
         * "dypay" or "qrcode" entries, and its quickpay rows come from the entry's own card list,
         * matched against the card selected in shareData.
         */
        fun buildPayTypeListWithCards(
            context: Context?,
            items: ArrayList<PayTypeInfo2>,
            shareData: ShareData?,
            sortArray: ArrayList<String>,
            defaultPay: String
        ): ArrayList<PaymentMethodInfo> {
            // 构建支付方式列表
            var pmList = ArrayList<PaymentMethodInfo>()

            for (payType in items) {
                payType.ptcode?.let {
                    when (it) {
                        "bytepay" -> {
                            // 快捷支付，构建快捷支付卡片项
                            if (!CounterDeviceUtils.isDeviceSupported(context)) {
                                // As in buildPayTypeList, this runs only when isDeviceSupported
                                // returns false, and it overwrites the entry's paytype_item with
                                // the global one.
                                payType.paytype_item = ShareData.getCJPayPayTypeInfo()
                                val payTypeInfo = payType.paytype_item.paytype_info
                                for (payChannel in payTypeInfo.pay_channels) {
                                    when (payChannel) {
                                        "balance" -> {
                                            pmList.add(createBalanceItem(
                                                payType.paytype_item.paytype_info,
                                                defaultPay
                                            ))
                                        }
                                        "quickpay" -> {
                                            // 有卡
                                            if (payType.paytype_item.paytype_info.quick_pay.cards.size > 0) {
                                                val cards = payType.paytype_item.paytype_info.quick_pay.cards
                                                for (card in cards) {
                                                    // 找到当前选中的卡
                                                    if (card.card_no == shareData?.selectPaymentMethodInfo?.card_no) {
                                                        // A row is added for each card whose card_no equals
                                                        // the selected card_no. If none match, for example
                                                        // because shareData or its selection is null, the
                                                        // quickpay channel adds no row at all.
                                                        pmList.add(createQuickPayCardItem(
                                                            payType.paytype_item.paytype_info,
                                                            card,
                                                            defaultPay
                                                        ))
                                                    }
                                                }
                                            } else {
                                                // 无卡
                                                pmList.add(createAddCardItem(
                                                    payType.paytype_item.paytype_info,
                                                    defaultPay
                                                ))
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        "cmb_net" -> {
                            pmList.add(createCmbNetItem(payType, defaultPay))
                        }
                        "alipay" -> {
                            pmList.add(createAlipayItem(payType, defaultPay))
                        }
                        "wx" -> {
                            pmList.add(createWxItem(payType, defaultPay))
                        }
                    }
                }
            }

            // 根据服务端排序结果对支付方式列表进行排序
            if (sortArray.size > 0) {
                // Same reordering as buildPayTypeList: rows missing from sortArray are dropped,
                // and "quickpay" also matches "addcard".
                val orderedPmList = ArrayList<PaymentMethodInfo>()

                // 按服务端排序结果重新排列卡片
                for (ptcode in sortArray) {
                    for (paymentType in pmList) {
                        // 普通排序
                        if (ptcode == paymentType.paymentType) {
                            orderedPmList.add(paymentType)
                        }
                        // 特殊处理快捷支付添加卡选项
                        if (ptcode == "quickpay" && "addcard" == paymentType.paymentType) {
                            orderedPmList.add(paymentType)
                        }
                    }
                }
                pmList = orderedPmList
            }

            // 设置默认选中项
            if (pmList.size > 0) {
                val checkedItem = pmList.find { it.isChecked }
                // 没有选中项且默认支付方式不为空时，选中第一项
                if (checkedItem == null && !TextUtils.isEmpty(defaultPay)) {
                    pmList[0].isChecked = true
                }
            }

            // Same sign-and-pay adjustment as buildPayTypeList: a checked withholding row is
            // swapped for every enabled non-withholding row.
            if (ShareData.checkoutResponseBean?.data?.isSignAndPay() == true) {
                // 已选择投放选项
                val selectedSwitchItem: PaymentMethodInfo? = pmList.find { it.isChecked && it.is_sign_withholding }
                if(selectedSwitchItem != null) {
                    // 取消已选择投放
                    selectedSwitchItem.isChecked = false
                    // 选中所有有效的非投放项
                    pmList.forEach { item ->
                        if (!item.is_sign_withholding && item.status == "1") {
                            item.isChecked = true
                        }

                    }
                }
            }
            return pmList
        }

        /**
         * In the old style the answer comes from the global pay-type info's pay_channels, not from
         * the response.
         */
        fun hasBalanceChannel(response: CheckoutResponseBean?): Boolean {
            // 检查是否有余额支付渠道
            if (CounterViewUtils.isNewStyle()) {
                return CounterPayTypeUtils.hasBalanceOnHomePage()
            }
            val payType = ShareData.getCJPayPayTypeInfo()
            // The return inside forEach leaves hasBalanceChannel itself, because forEach is
            // inline, so the scan stops at the first "balance".
            payType.paytype_info.pay_channels.forEach { payChannel ->
                if (payChannel == "balance") return true
            }
            return false
        }

        /**
         * Always reads user_info from ShareData.getCJPayPayTypeInfo().
         */
        fun getUserInfo(response: CheckoutResponseBean?): UserInfo2 {
            // 获取用户信息
            return ShareData.getCJPayPayTypeInfo().user_info
        }

        /**
         * Serializes promotion_process with JsonUtils and returns an empty string when it is null.
         */
        fun getPromotionProcessJson(response: CheckoutResponseBean?): String {
            // 获取营销过程JSON
            val promotionProcess = ShareData.getCJPayPayTypeInfo().promotion_process
            return if (promotionProcess != null) {
                JsonUtils.toJson(promotionProcess).toString()
            } else ""
        }

        /**
         * In the old style this is true only if "balance" is one of the channels and
         * balance.status is exactly "1". Without a balance channel it is false.
         */
        fun isBalanceAvailable(response: CheckoutResponseBean?): Boolean {
            // 检查余额是否可用
            if (CounterViewUtils.isNewStyle()) {
                return CounterPayTypeUtils.isBalanceAvailable()
            }
            val payTypeItem = ShareData.getCJPayPayTypeInfo()
            for (payChannel in payTypeItem.paytype_info.pay_channels) {
                if (payChannel == "balance") {
                    return payTypeItem.paytype_info.balance.status == "1"
                }
            }
            return false
        }

        /**
         * Looks only at the first "bytepay" entry and keeps cards with a non-empty bank_card_id. A
         * null response or no bytepay entry gives an empty list.
         */
        fun getQuickPayCards(checkoutResponseBean: CheckoutResponseBean?): List<BankCardInfo3> {
            // 获取bank_card_id不为空的快捷支付卡列表
            if (checkoutResponseBean == null) return mutableListOf()

            val item = checkoutResponseBean.data.paytype_items.firstOrNull { it.ptcode == "bytepay" }
            if (item != null) {
                return item.paytype_item.paytype_info.quick_pay.cards
                    .filter { !TextUtils.isEmpty(it.bank_card_id) }
            }
            return mutableListOf()
        }

        /**
         * In the old style this equals the size of getQuickPayCards for the same response, because
         * it uses the same first-bytepay and bank_card_id filter.
         */
        fun getBankCardCount(checkoutResponseBean: CheckoutResponseBean?): Int {
            // 获取银行卡数量
            if (CounterViewUtils.isNewStyle()) {
                return CounterPayTypeUtils.getBankCardCount(checkoutResponseBean)
            }

            if (checkoutResponseBean == null) return 0

            val item = checkoutResponseBean.data.paytype_items.firstOrNull { it.ptcode == "bytepay" }
            if (item != null) {
                return item.paytype_item.paytype_info.quick_pay.cards
                    .filter { !TextUtils.isEmpty(it.bank_card_id) }.size
            }
            return 0
        }

        /**
         * A null shareData counts as not set.
         */
        fun isFlagSet(shareData: ShareData?): Boolean {
            // 检查是否设置了标志
            return shareData?.isFlag ?: false
        }

        /**
         * The first bytepay entry that lists a "quickpay" channel decides the result: true only
         * when enable_bind_card is "1". Without such an entry the result is false.
         */
        fun isQuickPayBindCardEnabled(response: CheckoutResponseBean?): Boolean {
            // 检查快捷支付绑定卡是否启用
            if (response != null) {
                for (item in response.data.paytype_items) {
                    if (item.ptcode == "bytepay") {
                        for (payChannel in item.paytype_item.paytype_info.pay_channels) {
                            if (payChannel == "quickpay") {
                                return item.paytype_item.paytype_info.quick_pay.enable_bind_card == "1"
                            }
                        }
                    }
                }
            }
            return false
        }

        /**
         * Returns the first "alipay" entry. When the response is null or has no such entry, a new
         * default PayTypeInfo2 is returned rather than null.
         */
        fun getAlipayPayType(response: CheckoutResponseBean?): PayTypeInfo2 {
            // 获取支付宝支付类型
            if (response != null) {
                for (item in response.data.paytype_items) {
                    if (item.ptcode == "alipay") {
                        return item
                    }
                }
            }
            return PayTypeInfo2()
        }

        /**
         * In the new style the argument is not read. The sub pay-type list from ShareData is
         * scanned, and the return inside forEach ends the whole function at the first non-empty
         * vouchers_label.
         */
        fun hasVouchers(inCheckoutResponseBean: CheckoutResponseBean?): Boolean {
            // 判断支付方式中是否有营销信息，新样式从ShareData的支付方式信息判断
            if (CounterViewUtils.isNewStyle()) {
                ShareData.getCJPayPayTypeInfo()?.paytype_info?.sub_pay_type_sum_info?.sub_pay_type_info_list?.forEach { subInfo ->
                    val voucherInfo = subInfo?.pay_type_data?.voucher_info
                    val voucherLabel = voucherInfo?.vouchers_label
                    if (!TextUtils.isEmpty(voucherLabel)) {
                        return true
                    }
                }
                return false
            }
            // 旧样式
            if (inCheckoutResponseBean == null) return false

            // In the old style only the cards of the first bytepay entry are checked. Any card
            // with a non-empty vouchers_label makes the result true.
            val item = inCheckoutResponseBean.data.paytype_items.firstOrNull { it.ptcode == "bytepay" }
            if (item != null) {
                item.paytype_item.paytype_info.quick_pay.cards?.forEach { card ->
                    val voucherInfo = card.voucher_info
                    if (!TextUtils.isEmpty(voucherInfo?.vouchers_label)) {
                        return true
                    }
                }
            }
            return false
        }
    }
}
