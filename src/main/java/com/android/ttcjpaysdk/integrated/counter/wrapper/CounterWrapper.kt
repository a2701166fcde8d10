package com.android.ttcjpaysdk.integrated.counter.wrapper

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.android.ttcjpaysdk.base.framework.ViewHelper
import com.android.ttcjpaysdk.base.ui.data.CounterItemData
import com.android.ttcjpaysdk.base.ui.widget.ExtendRecyclerView
import com.android.ttcjpaysdk.integrated.counter.beans.ShareData
import com.android.ttcjpaysdk.integrated.counter.data.CheckoutResponseBean
import com.android.ttcjpaysdk.integrated.counter.data.PaymentMethodInfo
import com.android.ttcjpaysdk.integrated.counter.utils.CounterPayTypeUtils

/**
 * The method list page of one cashier style (CJPayMethodFragment shows it): the style's layout is
 * inflated into the fragment's view when the page is made, the style builds the rows from the
 * order and reports the page. The fragment tells it the card state the host gives.
 */
abstract class CounterWrapper(contentView: View) : ViewHelper(contentView) {
    private var cardInsufficient = false
    private var cardSelectable = false
    private var insufficientTipShown = false
    private var cardTitle = ""
    private var outAnim = 0

    init {
        LayoutInflater.from(contentView.context).inflate(getLayoutId(), contentView as ViewGroup)
    }

    abstract fun getLayoutId(): Int

    abstract fun onCounterDataUpdate(checkoutResponse: CheckoutResponseBean?)

    abstract fun setLoadingVisible(visible: Boolean)

    abstract fun getPaymentMethodRecyclerView(): ExtendRecyclerView

    abstract fun buildMethodList(checkoutResponse: CheckoutResponseBean?, selectCardInfo: PaymentMethodInfo): ArrayList<PaymentMethodInfo>

    abstract fun getFrontBankCode(methodInfo: PaymentMethodInfo?): String

    abstract fun reportMethodPageImp(cardMethods: ArrayList<PaymentMethodInfo>, counterItemData: CounterItemData?)

    abstract fun bindBackClick()

    fun setData(checkoutResponse: CheckoutResponseBean?) = onCounterDataUpdate(checkoutResponse)

    fun initActions() = bindBackClick()

    fun getRecyclerView(): ExtendRecyclerView = getPaymentMethodRecyclerView()

    fun buildPaymentMethods(checkoutResponse: CheckoutResponseBean?, selectCardInfo: PaymentMethodInfo) =
        buildMethodList(checkoutResponse, selectCardInfo)

    fun logPageShow(cardMethods: ArrayList<PaymentMethodInfo>, counterItemData: CounterItemData?) =
        reportMethodPageImp(cardMethods, counterItemData)

    fun setCardInsufficient(insufficient: Boolean) {
        cardInsufficient = insufficient
    }

    fun isBankCardInsufficient(): Boolean = cardInsufficient

    fun setCardSelectable(selectable: Boolean) {
        cardSelectable = selectable
    }

    fun setCardTitle(title: String) {
        cardTitle = title
    }

    fun setInsufficientTipShown(shown: Boolean) {
        insufficientTipShown = shown
    }

    fun setOutAnim(anim: Int) {
        outAnim = anim
    }

    fun getOutAnim(): Int = outAnim

    /** The wallet's income pays only together with another way (its pay data shows combine pay). */
    fun isIncomeCombinePay(): Boolean = CounterPayTypeUtils.isIncomeCombinePay()

    /** What the income row says when it pays only combined: the server's message for it. */
    fun getIncomeSubTitle(): String = CounterPayTypeUtils.getPayTypeDataBySubType("income")?.msg ?: ""

    /**
     * The order's amount is above what the balance may pay at once (its perpay_limit, in cents as
     * the amount is); no limit given: not over.
     */
    fun isBalanceOverLimit(): Boolean {
        val limit = CounterPayTypeUtils.getPayTypeDataBySubType("balance")?.perpay_limit?.toLongOrNull() ?: return false
        val amount = ShareData.checkoutResponseBean?.data?.trade_info?.amount ?: return false
        return amount > limit
    }
}
