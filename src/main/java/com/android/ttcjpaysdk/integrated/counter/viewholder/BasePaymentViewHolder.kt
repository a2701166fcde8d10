/*
 * Base holder for payment-method rows. It carries four optional listener slots that owning code
 * can set. Its open bindInfo does nothing except ask PatchProxy whether a patch takes the call
 * over.
 */
package com.android.ttcjpaysdk.integrated.counter.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.android.ttcjpaysdk.integrated.counter.adapter.CounterRecyclerAdapter
import com.android.ttcjpaysdk.integrated.counter.adapter.PaymentMethodAdapter
import com.android.ttcjpaysdk.integrated.counter.data.PaymentMethodInfo
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

open class BasePaymentViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    /**
     * PaymentMethodViewHolder's click listener reads this slot and no other; while it is null, row
     * clicks do nothing.
     */
    var itemListener: PaymentMethodAdapter.OnMethodSelectListener? = null
    var clickListener: CounterRecyclerAdapter.ItemActionListener? = null
    var secondaryListener: CounterRecyclerAdapter.ItemEventListener? = null
    var tertiaryListener: CounterRecyclerAdapter.ItemClickListener? = null

    open fun bindInfo(info: PaymentMethodInfo) {
        val patchResult = PatchProxy.proxy(arrayOf<Any?>(info), this, patchRedirect, false, "b2b7d4b6c37c62e5ce0fe16b578ab9f3")
        if (patchResult != null) {
            return
        }
    }

    companion object {

        // Hot-patch redirect used by Robust
        @JvmField var patchRedirect: ChangeQuickRedirect? = null
    }
}
