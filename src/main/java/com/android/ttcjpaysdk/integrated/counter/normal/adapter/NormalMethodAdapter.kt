package com.android.ttcjpaysdk.integrated.counter.normal.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.ttcjpaysdk.integrated.counter.R
import com.android.ttcjpaysdk.integrated.counter.adapter.MethodAdapterDelegate
import com.android.ttcjpaysdk.integrated.counter.viewholder.BasePaymentViewHolder
import com.android.ttcjpaysdk.integrated.counter.viewholder.PaymentMethodViewHolder

/**
 * The plain look's rows: each pay type in a PaymentMethodViewHolder, which reports a tap on an
 * available one as its choice.
 */
class NormalMethodAdapter(context: Context?) : MethodAdapterDelegate(context) {
    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = 0

    override fun createViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder =
        PaymentMethodViewHolder(inflater.inflate(R.layout.cj_pay_item_method_normal_layout, parent, false))

    override fun bindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        (holder as? BasePaymentViewHolder)?.bindInfo(items[position])
    }
}
