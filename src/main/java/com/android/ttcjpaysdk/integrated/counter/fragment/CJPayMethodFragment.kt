/*
 * Shows the secondary checkout page that lists payment methods and handles picking one or starting
 * payment with a new card. bindViews chooses a wrapper from the response's show style and builds
 * the RecyclerView with at most one tip header. initData and refreshCardList rebuild the single
 * cardMethods list and push it to the adapter. After layout they may insert an extra add-card item
 * and disable union pay entries. Adapter callbacks change selection flags on that same list and on
 * shareData. Choosing a new card locks clicks through shareData.clickEnable, shows a spinner and
 * asks the presenter to confirm the trade. The reply arrives in tradeConfirmSuccess or
 * tradeConfirmFailure, which pass the pay params to the ActionListener or undo the loading state
 * and show an error.
 */
package com.android.ttcjpaysdk.integrated.counter.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.ttcjpaysdk.base.framework.FragmentListener
import com.android.ttcjpaysdk.base.json.JsonUtils
import com.android.ttcjpaysdk.base.ktextension.setThrottledClick
import com.android.ttcjpaysdk.base.mvp.mvp.BaseModel
import com.android.ttcjpaysdk.base.theme.widget.CJPayLightTextView
import com.android.ttcjpaysdk.base.ui.data.CounterItemData
import com.android.ttcjpaysdk.base.ui.dialog.DialogFactory
import com.android.ttcjpaysdk.base.ui.widget.ExtendRecyclerView
import com.android.ttcjpaysdk.base.utils.DensityUtils
import com.android.ttcjpaysdk.integrated.counter.CounterCallbacks
import com.android.ttcjpaysdk.integrated.counter.CounterComponentFactory
import com.android.ttcjpaysdk.integrated.counter.R
import com.android.ttcjpaysdk.integrated.counter.adapter.PaymentMethodAdapter
import com.android.ttcjpaysdk.integrated.counter.beans.ShareData
import com.android.ttcjpaysdk.integrated.counter.data.ButtonDialogInfo
import com.android.ttcjpaysdk.integrated.counter.data.CheckoutResponseBean
import com.android.ttcjpaysdk.integrated.counter.data.CounterInfo
import com.android.ttcjpaysdk.integrated.counter.data.PayResponse
import com.android.ttcjpaysdk.integrated.counter.data.PaymentMethodInfo
import com.android.ttcjpaysdk.integrated.counter.data.TradeQueryResponse
import com.android.ttcjpaysdk.integrated.counter.model.CounterModel
import com.android.ttcjpaysdk.integrated.counter.presenter.TradePresenter
import com.android.ttcjpaysdk.integrated.counter.utils.CounterPayTypeUtils
import com.android.ttcjpaysdk.integrated.counter.utils.CounterPayTypeUtils2
import com.android.ttcjpaysdk.integrated.counter.utils.CounterUtils
import com.android.ttcjpaysdk.integrated.counter.utils.VoucherUtils
import com.android.ttcjpaysdk.integrated.counter.wrapper.CounterWrapper
import org.json.JSONObject

/**
 * The host should set actionListener before views are bound, because initRecyclerView asks it
 * which header to show. With no listener, only the page-subtitle header or no header can appear.
 */
class CJPayMethodFragment : CommonFragment<TradePresenter>(),
    CounterCallbacks.TradeCallback {
    private var recyclerView: ExtendRecyclerView? = null

    private var actionListener: ActionListener? = null
    /**
     * Holds the one header inflated in initRecyclerView, so that refreshCardList can later remove
     * it from the list.
     */
    private var headerView: View? = null
    private var CJPayDiscountTipsView: TextView? = null
    private var incomePayFailTipsView: CJPayLightTextView? = null
    private var incomePayFailInfoIcon: ImageView? = null
    /**
     * The list is changed in place and handed to the adapter again after every change. Its order
     * matters: the add-card item is inserted at a computed index, and a disabled union pay item is
     * moved to the end.
     */
    private var cardMethods: ArrayList<PaymentMethodInfo> = arrayListOf()
    private var wrapper: CounterWrapper? = null
    private var adapter: PaymentMethodAdapter? = null
    /**
     * Comes from the checkout response's show_style, or 0 when there is no response. It picks both
     * the wrapper and the adapter's layout style.
     */
    private var showStyle = 0
    /**
     * Kept apart from recyclerView's current observer because a ViewTreeObserver can die and be
     * replaced, and the listener was registered on the old one.
     */
    private var addNewCardScrollObserver: ViewTreeObserver? = null
    private var addNewCardScrollListener: ViewTreeObserver.OnScrollChangedListener? = null

    /**
     * Tries both the stored observer and the view's current one, but only those still alive, since
     * calling a dead ViewTreeObserver throws IllegalStateException. It runs before each new
     * listener is registered and in onDestroyView, so at most one scroll listener is active.
     */
    private fun removeAddNewCardScrollListener() {
        addNewCardScrollListener?.let { listener ->
            addNewCardScrollObserver?.takeIf { it.isAlive }?.removeOnScrollChangedListener(listener)
            recyclerView?.viewTreeObserver?.takeIf { it.isAlive }?.removeOnScrollChangedListener(listener)
        }
        addNewCardScrollObserver = null
        addNewCardScrollListener = null
    }

    fun getActionListener(): ActionListener? {
        return actionListener
    }

    fun setActionListener(actionListener: ActionListener?) {
        this.actionListener = actionListener
    }

    override fun getContentViewLayoutId(): Int {
        return R.layout.cj_pay_fragment_integrated_method_layout

    }

    override fun initViews(contentView: View?, savedInstanceState: Bundle?) {
    }


    /**
     * The wrapper must be resolved before initRecyclerView, because the RecyclerView itself comes
     * from the wrapper.
     */
    override fun bindViews(contentView: View) {
        showStyle = if(ShareData.checkoutResponseBean != null) ShareData.checkoutResponseBean.data.cashdesk_show_conf.show_style else 0
        wrapper = CounterComponentFactory.findMethodWrapper(contentView, showStyle)
        initRecyclerView()
    }

    /**
     * The wrapper gets the response before the list is built. logPageShow runs synchronously, so
     * it logs the list before the posted add-card insertion happens.
     */
    override fun initData() {
        wrapper?.setData(ShareData.checkoutResponseBean)
        initCardMethodData()
        adapter?.updateItems(cardMethods)
        measureAndTryAddAnotherNewCard()
        logPageShow()
    }

    /**
     * Returns true when the content can scroll either way, which means the items are taller than
     * the view. The result is only meaningful after layout.
     */
    private fun measureIfScrollable(): Boolean {
        if(recyclerView?.canScrollVertically(1) == true || recyclerView?.canScrollVertically(-1) == true) {
            return true
        }

        return false
    }

    /**
     * Posted so that it runs after the layout pass for the items just set; otherwise
     * canScrollVertically would reflect the old content. The union pay check runs on every call,
     * whether or not a card item is added.
     */
    private fun measureAndTryAddAnotherNewCard() {
        recyclerView?.post(object : Runnable{
            override fun run() {
                // Short-circuit: the add-card item is only inserted, and the adapter only
                // refreshed, when the list already scrolls.
                if(measureIfScrollable() && addAnotherMethodForNewCard(cardMethods)) {
                    adapter?.updateItems(cardMethods)
                }

                if (!ShareData.isUnionPayAvailable) {
                    setUnionPayDisable()
                }
            }
        })
    }

    /**
     * Inserts the "other card" add-card item just before the first
     * "dyStyleUnavailableCardSplitLine" entry, or appends it when there is no such line. Returns
     * true only when an item was inserted. Each successful call also replaces the scroll
     * listener on the view tree.
     */
    private fun addAnotherMethodForNewCard(cardMethodsList: ArrayList<PaymentMethodInfo>) : Boolean {
        // The item is built from other_card_info. If any link in the chain is null, nothing is
        // inserted and the method returns false.
        val payTypeInfo = ShareData.getCJPayPayTypeInfo()
        val otherCardInfoItem = payTypeInfo?.paytype_info?.let {
            it.sub_pay_type_sum_info?.zone_split_info?.let { zoneSplitInfo ->
                CounterPayTypeUtils.toAddCardItem(zoneSplitInfo.other_card_info, false)
            }
        }

        otherCardInfoItem?.let {addCardItem ->
            var unsuportedCardSplitLineIndex = -1
            // The -1 guard keeps the first matching index. Example: for [balance, quickpay,
            // splitLine, unavailable] the index is 2, so the new item takes slot 2 and the split
            // line moves to 3.
            cardMethodsList.forEachIndexed { index, paymentMethodInfo ->
                if (unsuportedCardSplitLineIndex == -1 && paymentMethodInfo.paymentType == "dyStyleUnavailableCardSplitLine") {
                    unsuportedCardSplitLineIndex = index
                    return@forEachIndexed
                }
            }

            if (unsuportedCardSplitLineIndex > -1) {
                cardMethodsList.add(unsuportedCardSplitLineIndex, addCardItem)
            } else {
                cardMethodsList.add(addCardItem)
            }

            // Callers clear cardMethods before rebuilding, so repeated calls do not pile up
            // inserted items. The old listener is dropped here for the same reason.
            removeAddNewCardScrollListener()
            // Captured by the listener, so the show event is logged at most once per listener. A
            // later refresh registers a fresh listener with this flag reset.
            var addNewCardShowed: Boolean = false
            val scrollListener = object : ViewTreeObserver.OnScrollChangedListener{
                override fun onScrollChanged() {
                    val layoutManager = recyclerView?.layoutManager
                    if (layoutManager is LinearLayoutManager) {
                        val targetPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                        val adapterSize = adapter?.itemCount ?: 0
                        // Fires when the last adapter item is fully visible. For example, with
                        // itemCount 6 it fires once position 5 is completely on screen.
                        if (targetPosition == adapterSize - 1 && !addNewCardShowed) {
                            walletCashierAddNewCardShow(addCardItem, addCardItem.front_bank_code!!)
                            addNewCardShowed = true
                        }
                    }
                }
            }
            // The observer is stored so that removeAddNewCardScrollListener can reach it even if
            // recyclerView's observer changes later.
            addNewCardScrollObserver = recyclerView?.viewTreeObserver
            addNewCardScrollListener = scrollListener
            addNewCardScrollObserver?.addOnScrollChangedListener(scrollListener)
            return true
        }
        return false
    }


    /**
     * Each selection callback first checks shareData.clickEnable. onMethodChange sets it to false
     * and hideLoading sets it back, so taps are ignored while a new-card confirm is in progress.
     */
    override fun initActions(contentView: View?) {
        wrapper?.initActions()
        adapter?.listener = (object : PaymentMethodAdapter.OnMethodSelectListener {
            // Order: mark the item checked, store it as the shared selection, reset credit
            // installment choices, notify the host, then log the click.
            override fun onMethodClick(info: PaymentMethodInfo) {
                // loading伪状态
                if (shareData?.clickEnable == false) {
                    return
                }
                refreshSelect(info)
                shareData?.selectPaymentMethodInfo = info
                clearCreditPayVoucherChoose(info)
                actionListener?.onSelectChanged()
                logCardClicked(info)
            }

            // Same selection update as onMethodClick, but without resetting credit vouchers and
            // without logging.
            override fun onMethodConfirm(info: PaymentMethodInfo) {
                // loading伪状态
                if (shareData?.clickEnable == false) {
                    return
                }
                refreshSelect(info)
                shareData?.selectPaymentMethodInfo = info
                actionListener?.onSelectChanged()
            }

            // Starts paying with a new card. It locks clicks, records the card's add info, shows
            // the spinner on this item and sends confirmTrade. tradeConfirmSuccess or
            // tradeConfirmFailure receives the reply.
            override fun onMethodChange(info: PaymentMethodInfo) {
                // loading伪状态
                if (shareData?.clickEnable == false) {
                    return
                }
                shareData?.let {
                    it.clickEnable = false
                }

                shareData?.let { shareDataRestr ->
                    shareDataRestr.setAddCardInfo(
                        info.card_add_ext,
                        info.front_bank_code,
                        info.card_type_name
                    )
                }

                // Cleared to null for any other card type, so an earlier union pay selection does
                // not carry over into this confirm.
                shareData?.let { shareDataRestr ->
                    shareDataRestr.unionPayCardInfo = if (info.card_type_name == "UPYSFBANK") {info} else {null}
                }

                showLoading(info)

                val hPaymentMap = HashMap<String, String?>()
                hPaymentMap["scene"] = "Pre_Pay_NewCard"
                hPaymentMap["pay_type"] = "bytepay"
                // The card number is sent empty because no bound card is used in this new-card
                // scene.
                hPaymentMap["card_no"] = ""
                val promotionProcess = CounterPayTypeUtils2.getPromotionProcessJson(ShareData.checkoutResponseBean)
                // promotion_process is added only when the checkout response yields a non-empty
                // value.
                if (!TextUtils.isEmpty(promotionProcess)){
                    hPaymentMap["promotion_process"] = promotionProcess
                }
                getPresenter()?.confirmTrade(hPaymentMap)

                logCardClicked(info)
                walletCashierAddNewCardClick("收银台二级页底部", info)
            }


            // Detail taps change nothing locally; the host decides where to go based on
            // paymentType.
            override fun onMethodDetailClick(info: PaymentMethodInfo) {
                logCardClicked(info)
                if(actionListener != null) {
                    actionListener?.onPaymentTypeSelected(info.paymentType)
                }
            }

            override fun onProtocolItemClick(info: CounterItemData) {
                if(actionListener != null) {
                    actionListener?.onCardErrorClick(info)
                }
            }
        })
    }

    /**
     * Only the item equal to info shows a spinner; every other item is cleared first. The
     * comparison uses ==, so it follows PaymentMethodInfo's equals.
     */
    public fun showLoading(info: PaymentMethodInfo) {
        cardMethods.forEach { paymentMethodInfo: PaymentMethodInfo ->
            paymentMethodInfo.isShowLoading = false
            if (paymentMethodInfo == info) {
                paymentMethodInfo.isShowLoading = true
            }
        }
        adapter?.updateItems(cardMethods)
    }

    /**
     * Runs 500 ms later on the main looper. It is skipped if the activity is finishing. If the
     * fragment has no activity, the check passes and the block still runs. This is what re-enables
     * clicks after onMethodChange locked them.
     */
    public fun hideLoading() {
        Handler(Looper.getMainLooper()).postDelayed({
            if (activity?.isFinishing == true) {
                return@postDelayed
            }
            shareData?.let { shareDataRestr ->
                shareDataRestr.clickEnable = true
            }
            cardMethods.forEach { paymentMethodInfo: PaymentMethodInfo ->
                paymentMethodInfo.isShowLoading = false
            }
            adapter?.updateItems(cardMethods)
        },500L)

    }

    /**
     * Keeps single selection: every item is unchecked, then only items equal to info are checked.
     */
    private fun refreshSelect(info: PaymentMethodInfo) {
        cardMethods.forEach { paymentMethodInfo: PaymentMethodInfo ->
            paymentMethodInfo.isChecked = false
            if (paymentMethodInfo == info) {
                paymentMethodInfo.isChecked = true
            }
        }
        adapter?.updateItems(cardMethods)
    }

    /**
     * Every union pay item gets the no-card message, but only the last one found is moved to the
     * end. Example: [A, U, B] becomes [A, B, U]. With no union pay item, the adapter is not
     * refreshed.
     */
    fun setUnionPayDisable() {
        var unionPaySelectIndex = -1
        cardMethods.forEachIndexed { index: Int, paymentMethodInfo: PaymentMethodInfo ->
            if (paymentMethodInfo.isUnionPay()) {
                paymentMethodInfo.disableUnionPayBindCard(context?.getString(R.string.cj_pay_no_available_union_pay_card))
                unionPaySelectIndex = index
            }
        }
        if(unionPaySelectIndex != -1) {
            cardMethods.add(cardMethods.removeAt(unionPaySelectIndex))
            adapter?.updateItems(cardMethods)
        }
    }

    /**
     * A new CounterModel is returned on each call.
     */
    override fun getModel(): BaseModel {
        return CounterModel()
    }

    private fun initRecyclerView() {
        recyclerView = wrapper?.getRecyclerView()
        recyclerView?.layoutManager = LinearLayoutManager(mContext)
        adapter = PaymentMethodAdapter(mContext, showStyle)
        // Stable ids are turned on before the adapter is attached; RecyclerView refuses this
        // change once the adapter has observers.
        adapter?.setHasStableIds(true)
        recyclerView?.adapter = adapter
        // Header priority: selected card in the history list, then income failure, then a
        // non-empty insufficient tip, then the page subtitle, then no header. Each branch that
        // adds a header posts scrollToPosition(0) so that the header is visible after layout.
        val curSelectCard = shareData?.selectPaymentMethodInfo?.card_no
        // 解决已选的卡属于余额不足的列表时，需要添加 header 内容
        if (CounterPayTypeUtils2.isInHistoryList(curSelectCard)) {
            // Only this branch sets the insufficient flags to true. The insufficient-tip branch
            // below leaves them unchanged.
            wrapper?.setInsufficientTipShown(true)
            shareData?.isInsufficientShown = true
            headerView = activity?.layoutInflater?.inflate(R.layout.cj_pay_view_integrated_card_insufficient_tip_header_layout, null)
            if (headerView != null) {
                recyclerView?.addHeaderView(headerView)
            }
            recyclerView?.post {
                recyclerView?.scrollToPosition(0)
            }
        } else {
            //收入失败
            if(actionListener?.isIncomeFailed() == true) {
                wrapper?.setInsufficientTipShown(false)
                shareData?.isInsufficientShown = false
                headerView = activity?.layoutInflater?.inflate(R.layout.cj_pay_view_integrated_card_income_fail_tip_header_layout, null)
                incomePayFailTipsView = headerView?.findViewById(R.id.cj_pay_income_fail_tip)
                incomePayFailInfoIcon = headerView?.findViewById(R.id.income_fail_info)
                incomePayFailTipsView?.text = actionListener?.getIncomeFailTip()
                // Throttled so that quick repeated taps do not open the error info more than once.
                // Nothing happens when the host has no error info.
                incomePayFailInfoIcon?.setThrottledClick {
                    actionListener?.getErrorInfo()?.let {
                        actionListener?.onCardErrorClick(it)
                    }
                }
                if (headerView != null) {
                    recyclerView?.addHeaderView(headerView)
                }
                recyclerView?.post {
                    recyclerView?.scrollToPosition(0)
                }
            } else {
                // The header is inflated only when the host returns a non-empty tip. A null or
                // empty tip falls through to the subtitle check.
                val tip = actionListener?.getInsufficientTip()
                if( tip != null && tip.isNotEmpty()) {
                    val insufficientTipVal = actionListener?.getInsufficientTip().takeIf { tip2 ->
                        !(tip2 == null || tip2.isEmpty())
                    }
                    insufficientTipVal?.let {
                        headerView = activity?.layoutInflater?.inflate(R.layout.cj_pay_view_integrated_card_insufficient_tip_header_layout, null)
                        val insufficientText = headerView?.findViewById<CJPayLightTextView>(R.id.cj_pay_card_insufficient_tip)
                        insufficientText?.text = insufficientTipVal
                        if (headerView != null) {
                            recyclerView?.addHeaderView(headerView)
                        }
                        recyclerView?.post {
                            recyclerView?.scrollToPosition(0)
                        }
                    }

                } else if (!TextUtils.isEmpty(ShareData.getCJPayPayTypeInfo()!!.paytype_info.
                    sub_pay_type_sum_info.sub_pay_type_page_subtitle)) {
                    wrapper?.setInsufficientTipShown(false)
                    shareData?.isInsufficientShown = false
                    headerView = activity?.layoutInflater?.inflate(
                        R.layout.cj_pay_item_method_ticket_tip_header_layout,
                        null)
                    CJPayDiscountTipsView =
                        headerView?.findViewById(R.id.cj_pay_card_discount_tip) as TextView?
                    CJPayDiscountTipsView?.text = ShareData.getCJPayPayTypeInfo()!!.paytype_info.
                    sub_pay_type_sum_info.sub_pay_type_page_subtitle
                    if (headerView != null) {
                        recyclerView?.addHeaderView(headerView)
                    }
                    recyclerView?.post {
                        recyclerView?.scrollToPosition(0)
                    }
                } else {
                    // No header is added; the flags are reset so that other code does not assume a
                    // tip is on screen.
                    wrapper?.setInsufficientTipShown(false)
                    shareData?.isInsufficientShown = false
                }
            }
        }
    }

    /**
     * Clears the list, then passes the host's flags and title to the wrapper before building, with
     * false and empty-string defaults when there is no listener. If nothing is checked, an empty
     * PaymentMethodInfo is passed. With no wrapper, the list stays empty.
     */
    private fun initCardMethodData() {
        cardMethods.clear()
        wrapper?.setCardInsufficient(actionListener?.isCardInsufficient()?: false)
        wrapper?.setCardSelectable(actionListener?.isCardSelectable()?: false)
        wrapper?.setCardTitle(actionListener?.getCardTitle()?: "")

        cardMethods.addAll(
            wrapper?.buildPaymentMethods(ShareData.checkoutResponseBean, shareData?.checkedPaymentMethodInfo ?: PaymentMethodInfo())
                ?: arrayListOf())
    }

    /**
     * For the insufficient case, it marks the shared flag and removes the current header, but only
     * if the view reports at least one header. It then rebuilds the list like initData, without
     * logging a page show.
     */
    fun refreshCardList(isInsufficent:Boolean) {
        if (isInsufficent) {
            shareData?.isInsufficientShown = true
            if ((recyclerView?.headerViewsCount?: 0) > 0) {
                headerView?.let {
                    recyclerView?.removeHeaderView(it)
                }
            }
        }
        wrapper?.setData(ShareData.checkoutResponseBean)
        initCardMethodData()
        adapter?.updateItems(cardMethods)
        measureAndTryAddAnotherNewCard()
    }

    /**
     * True if any method that shouldShowCard accepts has a non-empty voucher label.
     */
    fun hasVouchers(): Boolean {
        return cardMethods.any { paymentMethodInfo: PaymentMethodInfo ->
            CounterPayTypeUtils2.shouldShowCard(paymentMethodInfo) && !TextUtils.isEmpty(paymentMethodInfo.voucher_info.vouchers_label)
        }
    }

    /**
     * A failed JSON put is ignored, so the event is still sent with whatever fields were added
     * before the failure.
     */
    private fun walletCashierAddNewCardClick(from: String?, info: PaymentMethodInfo) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("from", from)
            jsonObject.put("method", "addcard")
            jsonObject.put("activity_info", VoucherUtils.buildVoucherArrayForMethod(info, wrapper?.getFrontBankCode(info)))
            jsonObject.put("addcard_info", info.title)
        } catch (ignored: Exception) {
        }
        CounterUtils.CounterDeviceUtils.onEvent("wallet_cashier_add_newcard_click", jsonObject)
    }

    private fun logPageShow() {
        wrapper?.logPageShow(cardMethods, actionListener?.getErrorInfo())
    }


    private fun logCardClicked(info: PaymentMethodInfo) {
        val jsonObject = JSONObject()
        // Types not listed keep an empty icon_name.
        var name = ""
        when (info.paymentType) {
            "balance" -> name = "余额"
            "creditpay" -> name = "信用支付"
            "quickpay" -> name = "银行卡"
            "addspecificcard" -> name = "添加银行卡"
            "addnormalcard" -> name = "添加银行卡"
        }
        try {
            jsonObject.put("icon_name", name)
            // Both add-card types are reported as the single method "addcard". Any other type is
            // reported with its raw paymentType.
            val clickType = if ("addspecificcard" == info.paymentType || "addnormalcard" == info.paymentType) "addcard" else
                info.paymentType
            jsonObject.put("method", clickType)
            jsonObject.put("activity_info", VoucherUtils.buildVoucherArrayForMethod(info, wrapper?.getFrontBankCode(info)))
        } catch (ignored: Exception) {
        }
        CounterUtils.CounterDeviceUtils.onEvent("wallet_cashier_method_page_click", jsonObject)
    }

    /**
     * The second argument is passed to the voucher builder as the bank code; the scroll listener
     * supplies the item's front_bank_code.
     */
    fun walletCashierAddNewCardShow(info: PaymentMethodInfo, from: String) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("activity_info", VoucherUtils.buildVoucherArrayForMethod(info, from))
        } catch (ignored: Exception) {
        }
        CounterUtils.CounterDeviceUtils.onEvent("wallet_cashier_add_newcard_show", jsonObject)
    }

    fun walletCashierMethodPageBackClick(isShowInsufficient: Boolean) {
        val jsonObject = JSONObject()
        try {
            val errorInfo = actionListener?.getErrorInfo()
            // The insufficient flag takes precedence over the host's error message. When neither
            // applies, the event is sent with an empty payload.
            if (isShowInsufficient) {
                jsonObject.put("error_info", "银行卡余额不足")
            } else
                if (!TextUtils.isEmpty(errorInfo?.error_message)) {
                    jsonObject.put("error_info", errorInfo?.error_message)
                }
        } catch (ignored: Exception) {
        }
        CounterUtils.CounterDeviceUtils.onEvent("wallet_cashier_method_page_back_click", jsonObject)
    }


    override fun tradeConfirmSuccess(response: PayResponse?) {
        // A null response returns at once, so neither the spinner nor the click lock is changed.
        if (response == null) return
        if (response.isResponseOk()) {
            handleSuccess(response)
        } else {
            handleError(response)
        }
    }

    private fun handleSuccess(response: PayResponse) {
        ShareData.payResponse = response
        try {
            // Parse errors are ignored, leaving channel_data as it was. The loading state is not
            // cleared on success.
            ShareData.payResponse.data.pay_params.channel_data = JsonUtils.fromJson(
                    JSONObject(ShareData.payResponse.data.pay_params.data), CounterInfo::class.java)
        } catch (e: Exception) {
        }
        actionListener?.onPaySuccess()
        // The same pay data is passed to the host as a JSONObject, or as an empty object if it
        // cannot be parsed.
        val jo: JSONObject = try {
            JSONObject(ShareData.payResponse.data.pay_params.data)
        } catch (e: Exception) {
            JSONObject()
        }
        actionListener?.onPayResult(jo)
    }

    private fun handleError(response: PayResponse) {
        // hideLoading is called before any message, so clicks are re-enabled 500 ms later
        // whichever error path follows.
        hideLoading()
        if (response.error.type == "single_btn_box") {
            val buttonInfo: ButtonDialogInfo?
            if (!response.error.type_cnt.isEmpty()) {
                buttonInfo = JsonUtils.fromJsonString(response.error.type_cnt, ButtonDialogInfo::class.java)
            } else {
                DensityUtils.showToast(context, response.error.msg)
                return
            }
            buttonInfo?.let {
                // The dialog's only button hands control to the host through onErrorDialogConfirm.
                val singleBtnDialog = DialogFactory.createDialog(
                    DialogFactory.newCommonBuilder(activity).setContent(buttonInfo.body_text)
                        .setSingleText(buttonInfo.btn_text).setSingleClickListener(View.OnClickListener {
                            actionListener?.onErrorDialogConfirm()
                        }).setDialogWidth(270))
                singleBtnDialog.show()
            }
        } else {
            DensityUtils.showToast(context, response.error.msg)
        }
    }

    override fun tradeConfirmFailure(msg: String?) {
        hideLoading()
        // The passed message is ignored; a generic network-error toast is shown only while a
        // context exists.
        if (context != null) {
            DensityUtils.showToastWithType(activity, resources.getString(R.string.cj_pay_network_error), 0)
        }
    }

    fun setOutAnim(outAnim: Int) {
        wrapper?.setOutAnim(outAnim)
    }

    override fun getOutAnim(): Int {
        // Returns 0 when there is no wrapper.
        return wrapper?.getOutAnim() ?: 0
    }

    /**
     * If a method other than credit pay is picked, the first chosen installment is un-chosen both
     * in this list and in ShareData's pay type info. If credit pay is picked with nothing chosen,
     * installment "1" becomes the default in both places. If an installment is already chosen,
     * nothing changes.
     */
    private fun clearCreditPayVoucherChoose(info: PaymentMethodInfo?) {
        // info == null 不做任处理
        info ?: return
        val otherSelect = info.paymentType != "creditpay"
        if (otherSelect) {
            val creditPayMethod = cardMethods.firstOrNull {
                it.paymentType == "creditpay"
            }
            creditPayMethod?.pay_type_data
                ?.credit_pay_methods
                ?.firstOrNull { method -> method.choose }
                ?.let { voucher -> voucher.choose = false }
            adapter?.notifyDataSetChanged()

            ShareData.getCJPayPayTypeInfo()
                .paytype_info
                .sub_pay_type_sum_info
                .sub_pay_type_info_list
                .firstOrNull { it.sub_pay_type == "credit_pay" }
                ?.pay_type_data
                ?.credit_pay_methods
                ?.firstOrNull { voucher -> voucher.choose }
                ?.let { voucher -> voucher.choose = false }
            return
        }

        val creditPayMethod = cardMethods.firstOrNull { it.paymentType == "creditpay" }
        val vouchers = creditPayMethod?.pay_type_data
            ?.credit_pay_methods
        // vouchers For Each 可能返回null
        val chooseVoucher = vouchers?.firstOrNull {
            it.choose
        }
        if (chooseVoucher == null) {
            cardMethods.firstOrNull { it.paymentType == "creditpay" }
                ?.pay_type_data
                ?.credit_pay_methods
                ?.forEachIndexed { index, method ->
                    method.choose = method.installment == "1"
                    if (method.installment == "1") {
                        // Records the default choice with its index and the total count. Example:
                        // installments ["3", "1", "6"] give index 1 and size 3.
                        ShareData.setCreditPaySelectInfo(
                            ShareData.buildCreditPaySelectInfo(
                                context,
                                index,
                                cardMethods.firstOrNull {
                                    it.paymentType == "creditpay"
                                }!!.pay_type_data
                                    .credit_pay_methods.size
                            )
                        )
                    }
                }
            adapter?.notifyDataSetChanged()

            ShareData.getCJPayPayTypeInfo()
                .paytype_info
                .sub_pay_type_sum_info
                .sub_pay_type_info_list
                .firstOrNull { it.sub_pay_type == "credit_pay" }
                ?.pay_type_data
                ?.credit_pay_methods
                ?.forEach { method ->
                    method.choose = method.installment == "1"
                }
        }
    }

    /**
     * The scroll listener is removed before the view is torn down, so it cannot fire against a
     * view that is going away.
     */
    override fun onDestroyView() {
        removeAddNewCardScrollListener()
        super.onDestroyView()
    }

    override fun getSource(): String {
        return "支付收银台"
    }

    /**
     * Empty: this page only acts on trade confirm replies; create and query replies are not used
     * here.
     */
    override fun refreshData() {
    }

    override fun tradeCreateFailure(message: String?) {
    }

    override fun tradeCreateSuccess(response: CheckoutResponseBean?) {
    }

    override fun tradeQueryFailure(message: String?) {
    }

    override fun tradeQuerySuccess(response: TradeQueryResponse?) {
    }

    /**
     * The contract the host provides. Some members are read while the header and list are built,
     * and others receive selection, navigation, error and payment-result events.
     */
    interface ActionListener : FragmentListener {
        fun onPaySuccess()
        fun isCardInsufficient(): Boolean // 余额不足
        fun isCardSelectable(): Boolean
        fun getErrorInfo(): CounterItemData? // 错误信息
        fun isIncomeFailed(): Boolean
        fun getInsufficientTip():String? // 余额不足提示语
        fun getIncomeFailTip(): String? // 收入支付失败提示语
        fun getCardTitle():String? //卡列表的标题
        fun onCardErrorClick(info: CounterItemData)// 错误点击事件
        fun onPaymentTypeSelected(type: String)// 二级页跳转事件
        fun onSelectChanged()
        fun onErrorDialogConfirm()
        fun onPayResult(result: JSONObject)
    }

}
