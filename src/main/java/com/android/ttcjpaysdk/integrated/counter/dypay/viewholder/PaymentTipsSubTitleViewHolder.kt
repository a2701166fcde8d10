/*
 * Row holder that adds a tips line, shown only for the checked item. It sizes the row through the
 * adjustLayoutParams hook of PaymentMethodViewHolder2, with one layout for pads and another for
 * phones.
 */
package com.android.ttcjpaysdk.integrated.counter.dypay.viewholder

import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.ttcjpaysdk.base.utils.DensityUtils
import com.android.ttcjpaysdk.integrated.counter.data.PaymentMethodInfo
import com.android.ttcjpaysdk.integrated.counter.dypay.R
import com.android.ttcjpaysdk.integrated.counter.utils.CounterUtils

class PaymentTipsSubTitleViewHolder constructor(view: View) : PaymentMethodViewHolder2(view) {
    /**
     * findViewById returns null when the layout has no such view, so every use goes through a safe
     * call.
     */
    private val tipsView = view.findViewById<TextView>(R.id.cj_pay_payment_tips_msg)

    override fun bindInfo(info: PaymentMethodInfo) {
        super.bindInfo(info)

        tipsView?.apply {
            // With an empty tips_msg nothing here is touched, so a recycled view keeps the
            // visibility and text from its last bind.
            this.takeIf { info.tips_msg.isNotEmpty() }?.let {
                visibility = if (info.isChecked) View.VISIBLE else View.GONE
                text = info.tips_msg
            }
        }
    }

    override fun adjustLayoutParams(info: PaymentMethodInfo) {
        (iconLayout.layoutParams as RelativeLayout.LayoutParams).apply {
            // Pad rows keep their height and get 16dp margins, except 8dp on the right.
            if (CounterUtils.CounterDeviceUtils.isPad(null, context)) {
                setMargins(
                    DensityUtils.dipToPx(context, 16.0f),
                    DensityUtils.dipToPx(context, 16.0f),
                    DensityUtils.dipToPx(context, 8.0f),
                    DensityUtils.dipToPx(context, 16.0f)
                )
            } else {
                // Phone rows drop their vertical margins, so the row height set below decides the
                // vertical size.
                setMargins(
                    DensityUtils.dipToPx(context, 16.0f),
                    0,
                    DensityUtils.dipToPx(context, 16.0f),
                    0
                )
                // item height depends on whether a sub title is shown
                with(itemView.layoutParams as RecyclerView.LayoutParams) {
                    // Worked case: an empty sub_title gives 52dp and any sub_title gives 60dp. The
                    // params are changed in place and are never reassigned.
                    if (TextUtils.isEmpty(info.sub_title)) {
                        height = DensityUtils.dipToPx(context, 52.0f)
                    } else {
                        height = DensityUtils.dipToPx(context, 60.0f)
                    }
                }
            }
        }
    }

}
