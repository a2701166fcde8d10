package com.android.ttcjpaysdk.integrated.counter.wrapper

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.android.ttcjpaysdk.base.framework.ViewHelper
import com.android.ttcjpaysdk.base.ui.data.CounterItemData
import com.android.ttcjpaysdk.base.ui.widget.ExtendRecyclerView
import com.android.ttcjpaysdk.integrated.counter.data.CheckoutResponseBean
import com.android.ttcjpaysdk.integrated.counter.data.PaymentMethodInfo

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
}
