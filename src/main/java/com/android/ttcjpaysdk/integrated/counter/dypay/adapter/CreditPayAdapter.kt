/*
 * Lists payment methods as RecyclerView rows, with the row count, row types and layouts driven by
 * each entry's paymentType and by selectedIndex. getItemCount either cuts the list off at the
 * selected entry or, when that does not apply, deletes "morepaymethod" entries from items before
 * counting, so it changes the data as a side effect. getItemViewType maps types to 0, 1 or 2.
 * onCreateViewHolder picks a layout from the type and a pad check, and onBindViewHolder fills the
 * holder and sets its top margin. onReset sets the selection back to 0 and strips the same
 * entries.
 */
package com.android.ttcjpaysdk.integrated.counter.dypay.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.android.ttcjpaysdk.base.utils.DensityUtils
import com.android.ttcjpaysdk.integrated.counter.adapter.BaseMethodAdapter
import com.android.ttcjpaysdk.integrated.counter.dypay.R
import com.android.ttcjpaysdk.integrated.counter.dypay.viewholder.DouyinPayMethodViewHolder
import com.android.ttcjpaysdk.integrated.counter.dypay.viewholder.PaymentTipsSubTitleViewHolder
import com.android.ttcjpaysdk.integrated.counter.dypay.viewholder.PaymentTipsViewHolder
import com.android.ttcjpaysdk.integrated.counter.dypay.viewholder.PaymentTipsViewHolder2
import com.android.ttcjpaysdk.integrated.counter.dypay.viewholder.TipsViewHolder
import com.android.ttcjpaysdk.integrated.counter.utils.CounterUtils.CounterDeviceUtils
import com.android.ttcjpaysdk.integrated.counter.viewholder.BasePaymentViewHolder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * items, selectedIndex and inflater are used here but are not declared in this class.
 */
class CreditPayAdapter(val context: Context) : BaseMethodAdapter(context) {

    companion object {
        /**
         * Passed into every PatchProxy.proxy call below; whenever that call returns non-null, the
         * method returns the proxy's result instead of running its own body.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun getItemCount(): Int {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, "4f954e23a6f675e9adbdd8f643053b02")
        if (proxy != null) {
            return proxy.result as Int
        }

        // Example: selectedIndex 2 with 5 items gives 3 rows, while selectedIndex 0 takes the else
        // branch.
        if (shouldShowEmpty()) {
            // Only the items up to the selected one are shown
            return selectedIndex + 1
        } else {
            // This runs on every count when the list is not cut off, so type 2 rows can be shown
            // only while shouldShowEmpty is true.
            var itr = items.iterator()
            while (itr.hasNext()) {
                if (itr.next().paymentType == "morepaymethod") {
                    itr.remove()
                }
            }
            return items.size
        }
    }


    override fun getItemViewType(position: Int): Int {
        val proxy = PatchProxy.proxy(arrayOf(position), this, changeQuickRedirect, false, "7879e996c059af6f64d76482af94075a")
        if (proxy != null) return proxy.result as Int

        // Any type not listed here shares type 1 with "dypay".
        when (items[position].paymentType) {
            "bytepay"
            -> {
                return 0
            }
            "dypay"
            -> {
                return 1
            }
            "morepaymethod"
            -> {
                return 2
            }
            else -> {
                return 1
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val proxy = PatchProxy.proxy(arrayOf(parent, viewType), this, changeQuickRedirect, false, "f28a4a868c5c754c1cbb9411f7be8da5")
        if (proxy != null) return proxy.result as RecyclerView.ViewHolder

        val view: View
        when (viewType) {

            0 -> {
                // On pads, type 0 uses the landscape layout and a different holder class.
                if (CounterDeviceUtils.isPad(null, context)) {
                    view = inflater.inflate(
                        R.layout.cj_pay_item_confirm_group_type_dy_pay_land_layout,
                        parent,
                        false
                    )
                    return PaymentTipsViewHolder(view)
                } else {
                    view = inflater.inflate(
                        R.layout.cj_pay_item_confirm_group_type_dy_pay_layout,
                        parent,
                        false
                    )
                    return DouyinPayMethodViewHolder(view)
                }


            }
            2 -> {
                view =
                    inflater.inflate(R.layout.cj_pay_item_confirm_more_type_layout, parent, false)
                return TipsViewHolder(view)
            }
            else -> {
                // Type 1 and any unexpected view type land here: pads use PaymentTipsViewHolder2,
                // and other devices use the portrait subtitle layout.
                if (CounterDeviceUtils.isPad(null, context)) {
                    view = inflater.inflate(
                        R.layout.cj_pay_item_confirm_single_type_two_layout,
                        parent,
                        false
                    )
                    return PaymentTipsViewHolder2(view)
                }
                view = inflater.inflate(
                    R.layout.cj_pay_item_confirm_single_type_portrait_layout,
                    parent,
                    false
                )
                return PaymentTipsSubTitleViewHolder(view)

            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (PatchProxy.proxy(arrayOf(holder, position), this, changeQuickRedirect, false, "e99bd6ae5049715dc3a60ff2afef0183") != null) {
            return
        }

        val ml = items[position]
        // Holders that are not a BasePaymentViewHolder are left unbound, and their margin is not
        // changed.
        if (holder is BasePaymentViewHolder) {
            holder.bindInfo(ml)
            // Only the first row gets a 4dp top gap. The else branch clears it, because a recycled
            // holder that once sat at position 0 would otherwise keep the gap.
            if (position == 0) {
                (holder.itemView.layoutParams as RecyclerView.LayoutParams).topMargin =
                    DensityUtils.dipToPx(context, 4f)
            } else {
                (holder.itemView.layoutParams as RecyclerView.LayoutParams).topMargin = 0
            }
        }
    }

    /**
     * Whether the selected item lies inside the list and is not the first one.
     */
    override fun shouldShowEmpty(): Boolean {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, "bcef9c36f11842b1040d9786dedfc5ed")
        if (proxy != null) return proxy.result as Boolean

        // Example: with 3 items, indexes 1 and 2 give true, while 0, negative values and 3 give
        // false.
        return selectedIndex > 0 && selectedIndex < items.size
    }

    override fun onReset() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, "2e5d76a941539850a532c7c81643f5c2") != null) {
            return
        }
        // With the selection at 0, the next getItemCount takes the branch that does not cut the
        // list off.
        selectedIndex = 0
        var itr = items.iterator()
        while (itr.hasNext()) {
            if (itr.next().paymentType == "morepaymethod") {
                itr.remove()
            }
        }
    }


}
