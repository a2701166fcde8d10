/*
 * Shows a wallet checkout page where the user picks a payment method, built on CounterWrapper,
 * whose overridden hooks this class fills in. Its views are looked up once from the given content
 * view. Each data update restyles the back icon and title bar. buildMethodList turns the shared
 * order's sub pay types into one ordered list: available methods with zone dividers first, then
 * one divider and the unavailable methods. reportMethodPageImp sends that list as an impression
 * event, and a back tap is passed to the hosting activity's back press.
 */
package com.android.ttcjpaysdk.integrated.counter.dypay.wrapper

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.android.ttcjpaysdk.base.ktextension.setThrottledClick
import com.android.ttcjpaysdk.base.ui.data.CounterItemData
import com.android.ttcjpaysdk.base.ui.widget.CJPayTextLoadingView
import com.android.ttcjpaysdk.base.ui.widget.ExtendRecyclerView
import com.android.ttcjpaysdk.base.utils.DensityUtils
import com.android.ttcjpaysdk.base.utils.TextStrokeUtils
import com.android.ttcjpaysdk.integrated.counter.beans.ShareData
import com.android.ttcjpaysdk.integrated.counter.data.CheckoutResponseBean
import com.android.ttcjpaysdk.integrated.counter.data.PaymentMethodInfo
import com.android.ttcjpaysdk.integrated.counter.dypay.R
import com.android.ttcjpaysdk.integrated.counter.utils.CounterPayTypeUtils
import com.android.ttcjpaysdk.integrated.counter.utils.CounterPayTypeUtils2
import com.android.ttcjpaysdk.integrated.counter.utils.CounterUtils
import com.android.ttcjpaysdk.integrated.counter.utils.VoucherUtils
import com.android.ttcjpaysdk.integrated.counter.wrapper.CounterWrapper
import org.json.JSONArray
import org.json.JSONObject

/**
 * Every view field below uses !! on findViewById, so building this page throws if the given
 * content view lacks any of those ids.
 */
class DyStyleMethodPage(contentView: View) : CounterWrapper(contentView) {

    private val backView: ImageView = contentView.findViewById(R.id.cj_pay_back_view)!!
    private val middleTitle: TextView = contentView.findViewById(R.id.cj_pay_middle_title)!!
    private val paymentMethodRecyclerView: ExtendRecyclerView =
        contentView.findViewById(R.id.cj_pay_payment_method_recycler_view)!!
    private val loadingView: CJPayTextLoadingView = contentView.findViewById(R.id.cj_pay_loading_view)!!

    private val titlebarRootView: View = contentView.findViewById(R.id.cj_pay_titlebar_root_view)!!
    private val bottomDividerLine: View = contentView.findViewById(R.id.cj_pay_bottom_divider_line)!!

    /**
     * The layout resource this page declares to its base wrapper; the view ids read above have to
     * exist in it.
     */
    override fun getLayoutId(): Int {
        return R.layout.cj_pay_fragment_integrated_method_style
    }

    private fun setBackIcon() {
        backView.setImageResource(R.drawable.cj_pay_icon_titlebar_left_arrow_noise_reduction)
    }

    private fun setupTitleBar() {
        // The cast requires the title bar's parent to be a LinearLayout; any other parent makes it
        // throw ClassCastException.
        val titleBarLp = titlebarRootView.layoutParams as LinearLayout.LayoutParams
        // 54 is in dp; DensityUtils converts it to pixels for the current screen density, using
        // the context.
        titleBarLp.height = DensityUtils.dipToPx(context, 54f)
        // With no context the title is left as an empty string instead of failing.
        middleTitle.text = context?.resources?.getString(R.string.cj_pay_method_select_title) ?: ""
        TextStrokeUtils.applyDefaultTextStroke(middleTitle)
        bottomDividerLine.visibility = View.GONE
    }

    // region init data

    override fun onCounterDataUpdate(checkoutResponse: CheckoutResponseBean?) {
        // The response is not read; each update only re-applies the fixed icon and title bar
        // styling.
        this.setBackIcon()
        this.setupTitleBar()
    }

    // endregion

    // region utils

    override fun setLoadingVisible(visible: Boolean) {
        if (visible) {
            loadingView.show()
        } else {
            loadingView.hide()
        }
    }

    override fun getPaymentMethodRecyclerView(): ExtendRecyclerView {
        return paymentMethodRecyclerView
    }

    /**
     * A method counts as valid only when VoucherUtils finds a voucher label on it; every other
     * case, null included, gives false.
     */
    fun isCardValid(methodInfo: PaymentMethodInfo?): Boolean {
        if (VoucherUtils.hasVoucherLabel(methodInfo)) return true
        return false
    }

    override fun buildMethodList(
        checkoutResponse: CheckoutResponseBean?,
        selectCardInfo: PaymentMethodInfo
    ): ArrayList<PaymentMethodInfo> {
        // methodList gets available methods and zone dividers in source order;
        // tempDisableMethodList collects unavailable ones, which go at the end behind one divider.
        val methodList = ArrayList<PaymentMethodInfo>()
        val tempDisableMethodList = ArrayList<PaymentMethodInfo>()
        // The list is built from the wallet's pay type of the shared order, not from
        // checkoutResponse. An order without one gives an empty list.
        val payTypeItemInfo = ShareData.getCJPayPayTypeInfo()

        if (payTypeItemInfo != null) {
            payTypeItemInfo.paytype_info?.sub_pay_type_sum_info?.sub_pay_type_info_list?.forEach {
                val subPayType = it.sub_pay_type
                if (subPayType != null) {
                    when (subPayType) {
                        "bank_card" -> {
                            // A card is available only with status "1" and when it is not in the
                            // history list. A card in the history list is always disabled, with
                            // the insufficient-balance subtitle and its selection flag kept. Any
                            // other card is disabled and never marked selected.
                            if (
                                "1" == it.status &&
                                CounterPayTypeUtils2.isInHistoryList(it.pay_type_data.card_no) == false
                            ) {
                                methodList.add(CounterPayTypeUtils.toQuickPayItem(it, it.index == selectCardInfo.index))
                            } else if (CounterPayTypeUtils2.isInHistoryList(it.pay_type_data.card_no) == true) {
                                val quickPayItem = CounterPayTypeUtils.toQuickPayItem(it, it.index == selectCardInfo.index)
                                quickPayItem.sub_title = context?.resources?.getString(R.string.cj_pay_bank_card_insufficent) ?: ""

                                tempDisableMethodList.add(quickPayItem)
                            } else {
                                tempDisableMethodList.add(CounterPayTypeUtils.toQuickPayItem(it, false))
                            }
                        }
                        "income" -> {
                            // In income combine pay, income stays in the available list, but with
                            // status forced to "0", its own subtitle and no selection; otherwise
                            // status "0" disables it.
                            if (this.isIncomeCombinePay()) {
                                val incomeItem = CounterPayTypeUtils.toIncomeItem(it, false)
                                incomeItem.status = "0"
                                incomeItem.sub_title = this.getIncomeSubTitle()
                                methodList.add(incomeItem)
                            } else if ("0" == it.status) {
                                tempDisableMethodList.add(CounterPayTypeUtils.toIncomeItem(it, false))
                            } else {
                                methodList.add(CounterPayTypeUtils.toIncomeItem(it, it.index == selectCardInfo.index))
                            }
                        }
                        "balance" -> {
                            // Being over the balance limit wins over status: the balance item is
                            // then disabled with status "0" and the over-limit subtitle, even when
                            // its status is "1".
                            if ("1" == it.status && !this.isBalanceOverLimit()) {
                                methodList.add(CounterPayTypeUtils.toBalanceItem(it, it.index == selectCardInfo.index))
                            } else if (this.isBalanceOverLimit()) {
                                val balanceItem = CounterPayTypeUtils.toBalanceItem(it, false)
                                balanceItem.status = "0"
                                balanceItem.sub_title = context?.resources?.getString(R.string.cj_pay_balance_over_limit) ?: ""

                                tempDisableMethodList.add(balanceItem)
                            } else {
                                tempDisableMethodList.add(CounterPayTypeUtils.toBalanceItem(it, false))
                            }
                        }
                        "credit_pay" -> {
                            // A credit pay entry whose status is not "1" is disabled but keeps its
                            // selection flag. The codes "-3", "-4" and "-1" in
                            // ShareData.creditPayActivateStatus pick dedicated subtitles, and any
                            // other code keeps the item's own subtitle.
                            if (it.status == "1") {
                                methodList.add(CounterPayTypeUtils.toCreditPayItem(it, it.index == selectCardInfo.index))
                            } else {
                                val creditPayItem = CounterPayTypeUtils.toCreditPayItem(it, it.index == selectCardInfo.index)
                                creditPayItem.sub_title = when (ShareData.creditPayActivateStatus) {
                                    "-3" -> context?.resources?.getString(R.string.cj_pay_credit_pay_activate_timeout_subtitle) ?: ""
                                    "-4" -> context?.resources?.getString(R.string.cj_pay_credit_pay_insufficient_subtitle) ?: ""
                                    "-1" -> context?.resources?.getString(R.string.cj_pay_credit_pay_activate_fail_subtitle) ?: ""
                                    else -> creditPayItem.sub_title ?: ""
                                }
                                tempDisableMethodList.add(creditPayItem)
                            }
                        }
                        "new_bank_card" -> {
                            // An add-new-card entry is always available, whatever its status; sub
                            // types not listed here add no item.
                            methodList.add(CounterPayTypeUtils.toAddCardItem(it, it.index == selectCardInfo.index))
                        }
                    }
                }
                // This check runs for every entry, even one with a null or unknown sub type. With
                // zone_index 2, a divider titled zone_title follows whatever methodList holds
                // after the entry with index 2, and a blank title adds none.
                val index: Int = it.index
                val splitInfo = payTypeItemInfo.paytype_info?.sub_pay_type_sum_info?.zone_split_info
                if (splitInfo != null && index == splitInfo.zone_index && splitInfo.zone_title.isNullOrEmpty() == false) {
                    methodList.add(PaymentMethodInfo().also { splitLin ->
                        splitLin.split_Line_text = splitInfo.zone_title
                        splitLin.paymentType = "dyStyleSplitLine"
                    })
                }
            }
            // The unavailable-section divider is added only when at least one method was disabled,
            // so an all-available list ends without it.
            if (tempDisableMethodList.size > 0) {
                methodList.add(PaymentMethodInfo().also {
                    it.paymentType = "dyStyleUnavailableCardSplitLine"
                })
                methodList.addAll(tempDisableMethodList)
            }

            val subPayTypeSumInfo = payTypeItemInfo.paytype_info.sub_pay_type_sum_info
            // In card show mode the selected card moves. Example: [A, sel, B, addcard] becomes [A,
            // B, addcard] after removal; the add-card item is now at 2, so sel is put back at 2,
            // giving [A, B, sel, addcard]. Without such an add-card item, sel returns to its old
            // position.
            if (subPayTypeSumInfo.isCardShowType()) {
                // Only an item with a non-empty front bank code can match, and the search covers
                // the disabled section too.
                val selectCard = methodList.firstOrNull {
                    it.index == selectCardInfo.index && it.front_bank_code.isNotEmpty()
                }
                if (selectCard != null) {
                    var selectIndex = methodList.indexOf(selectCard)
                    val removed = methodList.remove(selectCard)
                    if (removed) {
                        val addCardIndex = methodList.firstOrNull {
                            it.paymentType == "addcard" && it.front_bank_code.isNotEmpty()
                        }?.let {
                            methodList.indexOf(it)
                        } ?: -1
                        if (addCardIndex != -1) selectIndex = addCardIndex
                        // selectIndex was read before the removal, so it is at most the new size
                        // and the insert cannot go out of range.
                        if (selectIndex != -1) methodList.add(selectIndex,selectCard)

                    }
                }
            }
        }

        return methodList
    }

    /**
     * Null input or a null code both give an empty string.
     */
    override fun getFrontBankCode(methodInfo: PaymentMethodInfo?): String {
        return methodInfo?.front_bank_code ?: ""
    }

    /**
     * Any exception while filling the event is swallowed, and the event is still reported with
     * whatever keys were set before the failure.
     */
    override fun reportMethodPageImp(cardMethods: ArrayList<PaymentMethodInfo>, counterItemData: CounterItemData?) {
        val eventData = JSONObject()
        try {
            eventData.put("campaign_info", buildCampaignInfo(cardMethods))
            eventData.put("all_method_list", buildAllMethodListJson(cardMethods))
            // The bank-card-insufficient state wins over counterItemData's message; the event then
            // carries a fixed Chinese text instead.
            if (this.isBankCardInsufficient()) {
                eventData.put("error_info", "银行卡余额不足")
            } else if (!counterItemData?.error_message.isNullOrEmpty()) {
                eventData.put("error_info", counterItemData?.error_message)
            }
            // org.json drops a key whose value is null, so a missing page subtitle leaves
            // byte_title out of the event.
            eventData.put(
                "byte_title",
                ShareData.getCJPayPayTypeInfo()?.paytype_info?.sub_pay_type_sum_info?.sub_pay_type_page_subtitle
            )
        } catch (e: Exception) {

        }
        CounterUtils.CounterDeviceUtils.reportEvent("wallet_cashier_method_page_imp", eventData)
    }

    /**
     * Flattens the voucher JSON list of each method into one array, in method order; a null or
     * empty list adds nothing.
     */
    private fun buildCampaignInfo(cardMethods: ArrayList<PaymentMethodInfo>): JSONArray {
        val campaignInfoArray = JSONArray()
        cardMethods.forEach {
            val voucherJsonList = VoucherUtils.buildVoucherJsonList(it, it.front_bank_code, true)
            // The elvis binds tighter than the comparison, so a null list counts as size 0.
            if (voucherJsonList?.size ?: 0 > 0) {
                voucherJsonList?.forEach { jsonObject ->
                    campaignInfoArray.put(jsonObject)
                }
            }
        }
        return campaignInfoArray
    }

    /**
     * Only zone dividers are skipped; every other entry, the unavailable-section divider included,
     * becomes an object. An entry whose put throws is dropped while the rest go on, and the array
     * goes back as a string.
     */
    private fun buildAllMethodListJson(cardMethods: ArrayList<PaymentMethodInfo>): String {
        val allMethodList = JSONArray()
        cardMethods.forEach {
            try {
                if (it.paymentType != "dyStyleSplitLine") {
                    val cardJson = JSONObject()
                    cardJson.put("info", it.title)
                    cardJson.put("status", it.status)
                    cardJson.put("reason", it.sub_title)
                    allMethodList.put(cardJson)
                }
            }catch (e:Exception){

            }
        }

        return allMethodList.toString()
    }


    // endregion

    // region bindclick

    override fun bindBackClick() {
        // The handler is a separate class holding this page, so the click reads the page's context
        // each time it fires.
        backView.setThrottledClick(BackClickHandler(this))
    }

    /**
     * Implements the function type that setThrottledClick takes, so an instance can be passed as
     * the click callback.
     */
    private class BackClickHandler(private val page: DyStyleMethodPage) : (ImageView) -> Unit {
        override fun invoke(view: ImageView) {
            onBackClick(view)
        }

        private fun onBackClick(view: ImageView) {
            // When the context is null or not an Activity, the tap does nothing.
            val activity = page.context as? Activity
            activity?.onBackPressed()
        }
    }

    // endregion
}
