/*
 * Turns a list of payment methods into RecyclerView rows through a MethodAdapterDelegate. Each row
 * gets one of four types chosen by paymentType: a default method row, a "creditpay" row, or one of
 * two kinds of split line. setItems stores the list and then computes hasVouchers, which
 * bindViewHolder hands to PaymentMethodViewHolder and DyPayMethodViewHolder before binding each
 * entry. List changes must therefore go through setItems for that flag to stay current. When
 * CounterViewUtils.isShowStyleSix() holds, the first row also gets an 8dp top margin.
 */
package com.android.ttcjpaysdk.integrated.counter.dypay.adapter

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.android.ttcjpaysdk.base.utils.DensityUtils
import com.android.ttcjpaysdk.integrated.counter.adapter.MethodAdapterDelegate
import com.android.ttcjpaysdk.integrated.counter.CounterViewUtils
import com.android.ttcjpaysdk.integrated.counter.data.PaymentMethodInfo
import com.android.ttcjpaysdk.integrated.counter.dypay.R
import com.android.ttcjpaysdk.integrated.counter.dypay.viewholder.DyPayMethodViewHolder
import com.android.ttcjpaysdk.integrated.counter.dypay.viewholder.PaymentMethodViewHolder
import com.android.ttcjpaysdk.integrated.counter.dypay.viewholder.SplitLineViewHolder
import com.android.ttcjpaysdk.integrated.counter.viewholder.BasePaymentViewHolder
import com.android.ttcjpaysdk.integrated.counter.viewholder.PaymentMethodViewHolder3
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class DyStyleAdapter(val context: Context) : MethodAdapterDelegate(context) {

    /**
     * View type codes are returned by getItemViewType and matched in createViewHolder.
     * changeQuickRedirect goes into each PatchProxy.proxy call, and a non-null result from that
     * call replaces the method's own work.
     */
    companion object {
        const val TYPE_DYPAY_STYLE = 0
        const val TYPE_CREDIT_PAY = 1
        const val TYPE_SPLIT_LINE = 2
        const val TYPE_UNAVAILABLE_CARD_SPLIT_LINE = 3
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Stays false until setItems runs, so rows bound before then are bound with the flag off.
     */
    private var hasVouchers = false

    override fun getItemCount(): Int {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, "702497bf45877608c38824f828c93eee")
        if (proxy != null) return proxy.result as Int

        // Every entry is shown, and items is not changed here.
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        val proxy = PatchProxy.proxy(arrayOf(position), this, changeQuickRedirect, false, "5f4ae65037258d2665bf2a597b826b56")
        if (proxy != null) return proxy.result as Int

        // Any paymentType not listed falls to TYPE_DYPAY_STYLE, so the normal layout in
        // createViewHolder's else branch is reached only for a view type outside 0 to 3.
        when (items[position].paymentType) {
            "creditpay" -> {
                return TYPE_CREDIT_PAY
            }
            "dyStyleSplitLine" -> {
                return TYPE_SPLIT_LINE
            }
            "dyStyleUnavailableCardSplitLine" -> {
                return TYPE_UNAVAILABLE_CARD_SPLIT_LINE
            }
            else -> {
                return TYPE_DYPAY_STYLE
            }
        }
    }


    override fun createViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val proxy = PatchProxy.proxy(arrayOf(parent, viewType), this, changeQuickRedirect, false, "eb9b307944178bbdd70efd828cc11718")
        if (proxy != null) return proxy.result as RecyclerView.ViewHolder

        when (viewType) {
            TYPE_DYPAY_STYLE -> {
                val view =
                    inflater.inflate(R.layout.cj_pay_item_method_dypay_style_layout, parent, false)
                return PaymentMethodViewHolder(view)
            }
            TYPE_CREDIT_PAY -> {
                val view = inflater.inflate(
                    R.layout.cj_pay_item_method_credit_pay_layout,
                    parent,
                    false
                )
                return DyPayMethodViewHolder(view)
            }
            TYPE_SPLIT_LINE -> {
                val view = inflater.inflate(
                    R.layout.cj_pay_item_method_dypay_split_line_layout,
                    parent,
                    false
                )
                return SplitLineViewHolder(view)
            }
            // The unavailable-card divider gets a plain BasePaymentViewHolder, so bindViewHolder
            // still calls bindInfo on it.
            TYPE_UNAVAILABLE_CARD_SPLIT_LINE -> {
                val view = inflater.inflate(
                    R.layout.cj_pay_item_method_dypay_unavailable_card_split_line_layout,
                    parent,
                    false
                )
                return BasePaymentViewHolder(view)
            }
            else -> {
                val view =
                    inflater.inflate(R.layout.cj_pay_item_method_normal_layout, parent, false)
                return PaymentMethodViewHolder3(view)
            }
        }
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        if (PatchProxy.proxy(arrayOf(holder, position), this, changeQuickRedirect, false, "58f3b26330401ca91d919743c9a042e7") != null) {
            return
        }

        val ml = items[position]
        if (holder is BasePaymentViewHolder) {
            // The flag is handed over before bindInfo: a PaymentMethodViewHolder is set expanded,
            // and a DyPayMethodViewHolder has it written to its last property.
            if (holder is PaymentMethodViewHolder) {
                holder.setExpanded(hasVouchers)
            } else if (holder is DyPayMethodViewHolder) {
                holder.last = hasVouchers
            }

            holder.bindInfo(ml)

            // Outside style six, the margins are not touched, so rows keep whatever values their
            // layout params already hold.
            if (CounterViewUtils.isShowStyleSix()) {
                if (position == 0) {
                    (holder.itemView.layoutParams as RecyclerView.LayoutParams).topMargin =
                        DensityUtils.dipToPx(context, 8f)
                } else {
                    (holder.itemView.layoutParams as RecyclerView.LayoutParams).topMargin = 0
                }
            }
        }
    }

    override fun setItems(list: ArrayList<PaymentMethodInfo>) {
        if (PatchProxy.proxy(arrayOf(list), this, changeQuickRedirect, false, "4e200b67f27d68b21814a47b7698fc24") != null) {
            return
        }
        // The voucher check reads items after super.setItems has run, not the list argument.
        super.setItems(list)
        hasVouchers = hasMultipleVouchers(items)
    }


    // True when more than one available method carries a voucher
    private fun hasMultipleVouchers(methodList: ArrayList<PaymentMethodInfo>): Boolean {
        val proxy = PatchProxy.proxy(arrayOf(methodList), this, changeQuickRedirect, false, "3557b48c588e06f7454fe52eea145086")
        if (proxy != null) return proxy.result as Boolean

        // Each entry maps to its voucher label, to its credit voucher list, or to null, and the
        // method answers whether more than one non-null value remains. Example: a status "1" entry
        // with a label plus a "creditpay" entry with status "1" and a non-empty voucher_msg_list
        // give two values, so the result is true, while a single such entry gives false.
        return methodList.map {
            // A "creditpay" entry with status "1" and a label is counted here once and never
            // reaches the check below.
            if (it.status == "1" && !TextUtils.isEmpty(it.voucher_info.vouchers_label)) {
                return@map it.voucher_info.vouchers_label
            }

            if (it.paymentType == "creditpay" && it.status == "1") {
                if (it.pay_type_data.voucher_msg_list.isNotEmpty()) {
                    return@map it.pay_type_data.voucher_msg_list
                }
                // A status "1" credit entry with an empty voucher_msg_list counts as having no
                // voucher.
                return@map null
            }

            return@map null
        }.filter { it != null }.size > 1

    }

}
