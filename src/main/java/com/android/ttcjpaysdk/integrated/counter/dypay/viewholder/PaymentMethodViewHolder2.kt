/*
 * Binds a payment method row in a restyled form on top of PaymentMethodViewHolder. bindInfo sets
 * the check box style, lets the base class bind, then hands row sizing to the subclass's
 * adjustLayoutParams before applying shared sizes, text stroke and subtitle colour. Subclasses
 * supply only adjustLayoutParams, while the colour getters and the click listener here override
 * base behaviour for every subclass.
 */
package com.android.ttcjpaysdk.integrated.counter.dypay.viewholder

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import com.android.ttcjpaysdk.base.utils.DensityUtils
import com.android.ttcjpaysdk.base.utils.TextStrokeUtils
import com.android.ttcjpaysdk.integrated.counter.data.PaymentMethodInfo
import com.android.ttcjpaysdk.integrated.counter.dypay.R
import com.android.ttcjpaysdk.integrated.counter.viewholder.PaymentMethodViewHolder

abstract class PaymentMethodViewHolder2(itemView: View) : PaymentMethodViewHolder(itemView) {
    override fun bindInfo(info: PaymentMethodInfo) {
        // Called before super.bindInfo so the style is already set when the base class binds the
        // row.
        checkBox.setIESNewStyle(true)
        super.bindInfo(info)

        // Runs after the base binding and before the fixed sizing below. The right icon margin set
        // next therefore replaces whatever right margin the subclass chose, while its left, top
        // and bottom margins are kept.
        adjustLayoutParams(info)

        bottomDivider.visibility = View.GONE
        titleView.textSize = 15.0f

        (iconLayout.layoutParams as RelativeLayout.LayoutParams).let {
            it.setMargins(it.leftMargin, it.topMargin, DensityUtils.dipToPx(context, 12.0f), it.bottomMargin)
        }

        (checkBox.layoutParams as RelativeLayout.LayoutParams).let {
            it.width = DensityUtils.dipToPx(context, 20.0f)
            it.height = DensityUtils.dipToPx(context, 20.0f)
            checkBox.layoutParams = it
        }

        TextStrokeUtils.applyDefaultTextStroke(titleView)

        info.apply {
            // Recolours only a visible subtitle that has both text and a colour string.
            if (subTitleView.visibility == View.VISIBLE && !TextUtils.isEmpty(sub_title) && !TextUtils.isEmpty(sub_title_color)) {
                try {
                    // Color.parseColor throws on an unparseable string, so the catch leaves the
                    // subtitle in its current colour.
                    subTitleView.setTextColor(Color.parseColor(sub_title_color))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    abstract fun adjustLayoutParams(info: PaymentMethodInfo)

    override fun getGrayTextColor(): Int {
        return context.resources.getColor(R.color.cj_pay_color_gray_161823_opacity_50)
    }

    override fun getLightGrayTextColor(): Int {
        return context.resources.getColor(R.color.cj_pay_color_gray_161823_opacity_34)
    }

    override fun getBlackTextColor(): Int {
        return context.resources.getColor(R.color.cj_pay_color_cashdesk_text_black)
    }

    override fun createClickListener(paymentMethodInfo: PaymentMethodInfo): View.OnClickListener {
        return object : View.OnClickListener{
            override fun onClick(view: View) {
                // Clicks on signed-withholding items are ignored. Other clicks reach
                // secondaryListener only when one is set.
                if (paymentMethodInfo.is_sign_withholding) {
                    return
                }
                secondaryListener?.onItemClick(paymentMethodInfo)
            }
        }
    }
}
