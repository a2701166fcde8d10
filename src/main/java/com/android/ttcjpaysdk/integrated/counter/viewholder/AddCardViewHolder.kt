/*
 * Shows an add-card row by reusing PaymentMethodViewHolder3's binding, but it draws a fixed local
 * add icon instead of loading icon_url and sends every click to onMethodChange, whatever the
 * paymentType.
 */
package com.android.ttcjpaysdk.integrated.counter.viewholder

import android.view.View
import android.widget.ImageView

import com.android.ttcjpaysdk.integrated.counter.R
import com.android.ttcjpaysdk.integrated.counter.data.PaymentMethodInfo

open class AddCardViewHolder(itemView: View) : PaymentMethodViewHolder3(itemView) {

    override fun bindInfo(info: PaymentMethodInfo) {
        super.bindInfo(info)
    }

    override fun bindIcon(info: PaymentMethodInfo) {
        // Type 0 is passed. The mask is hidden only when isAvailable(info) holds, so an add-card
        // row whose card_no is in the history list still shows the mask.
        updateAddCardIcon(0, iconView, unableMaskView, isAvailable(info))
    }

    /**
     * Replaces the base listener, which reacts only to quickpay and addspecificcard, so
     * addnormalcard rows bound here also report onMethodChange. The listener is attached only when
     * the row is available.
     */
    override fun createClickListener(paymentMethodInfo: PaymentMethodInfo) = object : View.OnClickListener {
        override fun onClick(v: View?) {
            itemListener?.onMethodChange(paymentMethodInfo)
        }
    }

    private fun updateAddCardIcon(type: Int, paymentMethodIcon: ImageView?, paymentMethodIconUnableMask: ImageView?, isAvailable: Boolean) {
        if (paymentMethodIcon == null || paymentMethodIconUnableMask == null) {
            return
        }
        if (type == 0) {
            paymentMethodIcon.setImageResource(R.drawable.cj_pay_icon_add_new_style)
        } else {
            paymentMethodIcon.setImageResource(R.drawable.cj_pay_icon_add_new_style)
        }
        if (isAvailable) {
            paymentMethodIconUnableMask.visibility = View.GONE
        } else {
            paymentMethodIconUnableMask.visibility = View.VISIBLE
        }
    }

}
