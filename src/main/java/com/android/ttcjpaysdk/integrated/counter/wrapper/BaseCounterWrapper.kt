package com.android.ttcjpaysdk.integrated.counter.wrapper

import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.ttcjpaysdk.base.framework.ViewHelper
import com.android.ttcjpaysdk.integrated.counter.data.CheckoutResponseBean
import com.android.ttcjpaysdk.integrated.counter.data.PaymentMethodInfo

/**
 * The confirm page of one cashier style, as a style service hands it out
 * (CounterComponentFactory.findConfirmWrapper). Each style's page brings its own members.
 */
abstract class BaseCounterWrapper(contentView: View) : ViewHelper(contentView) {
    /** The order the page shows. */
    var checkoutResponse: CheckoutResponseBean? = null
    private var onPayTypeClickListener: OnPayTypeClickListener? = null

    init {
        // As CounterWrapper: the style's layout goes into the host's view when the page is made.
        if (getLayoutId() != 0) {
            LayoutInflater.from(contentView.context).inflate(getLayoutId(), contentView as ViewGroup)
        }
    }

    /** Hears a pay method tapped on the page. */
    interface OnPayTypeClickListener {
        fun onPayTypeClick(info: PaymentMethodInfo)
    }

    fun getOnPayTypeClickListener(): OnPayTypeClickListener? = onPayTypeClickListener

    fun setOnPayTypeClickListener(listener: OnPayTypeClickListener?) {
        onPayTypeClickListener = listener
    }

    fun getCheckoutResponseBean(): CheckoutResponseBean? = checkoutResponse

    fun setCheckoutResponseBean(response: CheckoutResponseBean?) {
        checkoutResponse = response
    }

    open fun getLayoutId(): Int = 0

    open fun getRecyclerView(): RecyclerView? = null

    /** Shows the order; the host calls it before bindListeners. */
    open fun bindData(data: CheckoutResponseBean?) {
        checkoutResponse = data
    }

    open fun bindListeners() {}

    open fun onLoadingState(loading: Boolean) {}

    open fun setPayButtonEnabled(enabled: Boolean) {}

    open fun setPayTypeListEnabled(enabled: Boolean) {}

    open fun showTime(time: String) {}

    /** Shown while the chosen method is confirmed and paid. */
    open fun setLoading(loading: Boolean) {}

    open fun setBackVisible(visible: Boolean) {}

    /** Back to the state before a confirm. */
    open fun resetState() {}

    open fun onConfigurationChanged(newConfig: Configuration?) {}

    open fun updateTitleStyle() {}

    /** True when the page took the back press itself. */
    open fun handleBackPress(): Boolean = false

    open fun handleBackClick() {}
}
