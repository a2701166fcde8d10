/*
 * Binds a payment row that can show a tips message. After the inherited binding, it shows tips_msg
 * only for the checked row and sets the arrow and loading margins for the full or simple layout.
 * It also hides the bottom divider on small screens. The arrow, loading, bottomDivider,
 * simpleLayout and itemContext members come from the parent holder.
 */
package com.android.ttcjpaysdk.integrated.counter.dypay.viewholder

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.android.ttcjpaysdk.base.utils.DensityUtils
import com.android.ttcjpaysdk.integrated.counter.data.PaymentMethodInfo
import com.android.ttcjpaysdk.integrated.counter.dypay.R
import com.android.ttcjpaysdk.integrated.counter.utils.CounterUtils
import com.android.ttcjpaysdk.integrated.counter.viewholder.PaymentMethodViewHolder2
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class PaymentTipsViewHolder(itemView: View) : PaymentMethodViewHolder2(itemView) {
    companion object{
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private val tipsMessage: TextView = itemView.findViewById(R.id.cj_pay_payment_tips_msg)!!

    override fun bindInfo(info: PaymentMethodInfo) {
        if(PatchProxy.proxy(arrayOf(info),this,changeQuickRedirect,false,"5c1e9ae486492c7d2a09c3e8cdd96c12") != null){
            return
        }
        super.bindInfo(info)
        // An empty tips_msg skips this block, leaving the view's visibility and text unchanged;
        // otherwise the message shows only while info.isChecked is true.
        tipsMessage?.takeIf { info.tips_msg.isNotEmpty() }?.apply {
            visibility = if (info.isChecked) View.VISIBLE else View.GONE
            text = info.tips_msg
        }

        // Both views get a 16dp right margin and equal top and bottom margins, 14dp in the full
        // layout and 12dp in the simple one; the casts throw ClassCastException unless the parent
        // is a FrameLayout.
        if(!simpleLayout){
            (arrow.layoutParams as FrameLayout.LayoutParams).setMargins(0, DensityUtils.dipToPx(itemContext, 14f), DensityUtils.dipToPx(itemContext, 16f), DensityUtils.dipToPx(itemContext, 14f))
            (loading.layoutParams as FrameLayout.LayoutParams).setMargins(0, DensityUtils.dipToPx(itemContext, 14f), DensityUtils.dipToPx(itemContext, 16f), DensityUtils.dipToPx(itemContext, 14f))
        }else{
            (arrow.layoutParams as FrameLayout.LayoutParams).setMargins(0, DensityUtils.dipToPx(itemContext, 12f), DensityUtils.dipToPx(itemContext, 16f), DensityUtils.dipToPx(itemContext, 12f))
            (loading.layoutParams as FrameLayout.LayoutParams).setMargins(0, DensityUtils.dipToPx(itemContext, 12f), DensityUtils.dipToPx(itemContext, 16f), DensityUtils.dipToPx(itemContext, 12f))
        }

        // This method only hides the divider; it never sets it back to visible.
        if (CounterUtils.CounterDeviceUtils.isSmallScreen(null, itemContext)) {
            bottomDivider.visibility = View.GONE
        }
    }
}
