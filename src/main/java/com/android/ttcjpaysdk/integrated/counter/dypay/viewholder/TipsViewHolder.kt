/*
 * Binds a tips row by running the base binding and then making the whole row clickable with
 * throttling, forwarding each click to clickListener.onAction.
 */
package com.android.ttcjpaysdk.integrated.counter.dypay.viewholder

import android.view.View
import com.android.ttcjpaysdk.base.ktextension.setThrottledClick
import com.android.ttcjpaysdk.integrated.counter.data.PaymentMethodInfo
import com.android.ttcjpaysdk.integrated.counter.viewholder.BasePaymentViewHolder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

open class TipsViewHolder(itemView: View): BasePaymentViewHolder(itemView) {

    companion object {
        @JvmStatic var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun bindInfo(info: PaymentMethodInfo) {
        val patch = PatchProxy.proxy(arrayOf<Any>(info), this, changeQuickRedirect, false, "0300f0f4a872b6da921f3b8e54254c4c")
        if (patch != null) return
        super.bindInfo(info)
        // The handler is reset on every bind, and clickListener is read at click time through ?.,
        // so a null listener turns the click into a no-op.
        itemView.setThrottledClick {
            clickListener?.onAction()
        }
    }
}
