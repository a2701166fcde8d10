/*
 * Binds a payment method row with a tips line directly on PaymentMethodViewHolder, so none of the
 * PaymentMethodViewHolder2 restyling applies. After the base binding it shows the tips only for
 * the checked item. It then picks icon margins by device and by which text fields are filled, and
 * on pads it hides the bottom divider.
 */
package com.android.ttcjpaysdk.integrated.counter.dypay.viewholder

import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.android.ttcjpaysdk.base.utils.DensityUtils
import com.android.ttcjpaysdk.integrated.counter.data.PaymentMethodInfo
import com.android.ttcjpaysdk.integrated.counter.dypay.R
import com.android.ttcjpaysdk.integrated.counter.utils.CounterUtils
import com.android.ttcjpaysdk.integrated.counter.viewholder.PaymentMethodViewHolder

class PaymentTipsViewHolder2 constructor(view: View) : PaymentMethodViewHolder(view) {
    private val tipsView = view.findViewById<TextView>(R.id.cj_pay_payment_tips_msg)

    override fun bindInfo(info: PaymentMethodInfo) {
        super.bindInfo(info)

        tipsView?.apply {
            // An empty tips_msg leaves the view untouched, so earlier text and visibility remain
            // on a recycled view.
            this.takeIf { info.tips_msg.isNotEmpty() }?.let {
                visibility = if (info.isChecked) View.VISIBLE else View.GONE
                text = info.tips_msg
            }
        }

        (iconLayout.layoutParams as RelativeLayout.LayoutParams).apply {
            // Pads get 16dp margins, except 8dp on the right, and are checked before the
            // text-based cases.
            if (CounterUtils.CounterDeviceUtils.isPad(null, context)) {
                setMargins(
                        DensityUtils.dipToPx(context, 16.0f),
                        DensityUtils.dipToPx(context, 16.0f),
                        DensityUtils.dipToPx(context, 8.0f),
                        DensityUtils.dipToPx(context, 16.0f))
            } else if ((TextUtils.isEmpty(info.title) && TextUtils.isEmpty(info.mark))
                    || (TextUtils.isEmpty(info.sub_title) && TextUtils.isEmpty(info.sub_title_icon))) {
                // Reached when a row lacks both title and mark, or lacks both sub_title and
                // sub_title_icon, and gives 16dp on every side. For example, a row with a title
                // but no sub_title or icon lands here.
                setMargins(DensityUtils.dipToPx(context, 16.0f),
                        DensityUtils.dipToPx(context, 16.0f),
                        DensityUtils.dipToPx(context, 16.0f),
                        DensityUtils.dipToPx(context, 16.0f))
            } else {
                // Rows with both text lines get 18dp top and bottom, 2dp more than the case above.
                setMargins(DensityUtils.dipToPx(context, 16.0f),
                        DensityUtils.dipToPx(context, 18.0f),
                        DensityUtils.dipToPx(context, 16.0f),
                        DensityUtils.dipToPx(context, 18.0f))
            }
        }
        // On phones the divider keeps whatever visibility the base binding gave it.
        if (CounterUtils.CounterDeviceUtils.isPad(null,context)) {
            bottomDivider.visibility = View.GONE
        }
    }

    override fun getBlackTextColor(): Int {
        return context.resources.getColor(R.color.cj_pay_color_black_64)
    }
}
