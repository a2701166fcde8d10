/*
 * Fills the plain look's method-list page from the cashier's checkout reply through its overrides
 * of CounterWrapper. onCounterDataUpdate shows the loading view until a reply exists.
 * buildMethodList turns the reply's paytype_items into rows through CounterPayTypeUtils2, using
 * sorted_ptcodes for order and default_ptcode for the checked row. reportMethodPageImp logs the
 * page's impression with the rows' vouchers and any error message.
 */
package com.android.ttcjpaysdk.integrated.counter.normal.wrapper

import android.view.View
import com.android.ttcjpaysdk.base.ui.data.CounterItemData
import com.android.ttcjpaysdk.base.ui.widget.ExtendRecyclerView
import com.android.ttcjpaysdk.integrated.counter.R
import com.android.ttcjpaysdk.integrated.counter.data.CheckoutResponseBean
import com.android.ttcjpaysdk.integrated.counter.data.PaymentMethodInfo
import com.android.ttcjpaysdk.integrated.counter.utils.CounterPayTypeUtils2
import com.android.ttcjpaysdk.integrated.counter.utils.CounterUtils
import com.android.ttcjpaysdk.integrated.counter.utils.VoucherUtils
import com.android.ttcjpaysdk.integrated.counter.wrapper.CounterWrapper
import org.json.JSONObject

/**
 * The plain look's method list: one row a pay type of the order, sorted as the server's
 * sorted_ptcodes say, the default one checked.
 */
class NormalMethodPage(contentView: View) : CounterWrapper(contentView) {
    /**
     * The !! makes construction throw if the inflated content lacks this id, so this view and its
     * layout must match.
     */
    private val recyclerView: ExtendRecyclerView = contentView.findViewById(R.id.cj_pay_payment_method_recycler_view)!!
    private val loadingView: View = contentView.findViewById(R.id.cj_pay_loading_view)!!

    override fun getLayoutId(): Int = R.layout.cj_pay_fragment_integrated_normal_method_layout

    override fun onCounterDataUpdate(checkoutResponse: CheckoutResponseBean?) {
        // A null reply means data is still loading. Any reply hides the loading view, even one
        // that builds no rows.
        setLoadingVisible(checkoutResponse == null)
    }

    override fun setLoadingVisible(visible: Boolean) {
        loadingView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun getPaymentMethodRecyclerView(): ExtendRecyclerView = recyclerView

    override fun buildMethodList(checkoutResponse: CheckoutResponseBean?, selectCardInfo: PaymentMethodInfo): ArrayList<PaymentMethodInfo> {
        // A null reply or null data gives an empty list, so the page shows no rows.
        val data = checkoutResponse?.data ?: return ArrayList()
        return CounterPayTypeUtils2.buildPayTypeList(context, data.paytype_items, data.sorted_ptcodes, data.default_ptcode)
    }

    /**
     * A null method or a null front_bank_code gives an empty string.
     */
    override fun getFrontBankCode(methodInfo: PaymentMethodInfo?): String = methodInfo?.front_bank_code ?: ""

    override fun reportMethodPageImp(cardMethods: ArrayList<PaymentMethodInfo>, counterItemData: CounterItemData?) {
        val eventData = JSONObject()
        try {
            // If building the voucher array throws, error_info is skipped too, yet the event below
            // still goes out with whatever was put.
            eventData.put("campaign_info", VoucherUtils.buildVoucherArray(cardMethods))
            // error_info is the item data's error_message, or empty when the item data or its
            // message is null.
            eventData.put("error_info", counterItemData?.error_message ?: "")
        } catch (e: Exception) {
        }
        CounterUtils.CounterDeviceUtils.onEvent("wallet_cashier_method_page_imp", eventData)
    }

    override fun bindBackClick() {
    }
}
