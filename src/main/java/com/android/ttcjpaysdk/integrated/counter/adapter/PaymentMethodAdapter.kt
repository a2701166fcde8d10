/*
 * Connects a RecyclerView to a MethodAdapterDelegate that CounterComponentFactory picks from the
 * context and view type at construction. Each adapter call is forwarded to that delegate. With no
 * delegate, the list reports zero items and view type 0. Clicks reach the caller through listener,
 * which is copied into each BasePaymentViewHolder as it is created, so it must be set before
 * holders are made.
 */
package com.android.ttcjpaysdk.integrated.counter.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.ttcjpaysdk.base.ui.data.CounterItemData
import com.android.ttcjpaysdk.integrated.counter.CounterComponentFactory
import com.android.ttcjpaysdk.integrated.counter.R
import com.android.ttcjpaysdk.integrated.counter.data.PaymentMethodInfo
import com.android.ttcjpaysdk.integrated.counter.viewholder.BasePaymentViewHolder
import com.android.ttcjpaysdk.integrated.counter.viewholder.PaymentMethodViewHolder3

class PaymentMethodAdapter(val context: Context, private val viewType: Int) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private var delegate: MethodAdapterDelegate? = null
    var listener: OnMethodSelectListener? = null

    init {
        delegate = CounterComponentFactory.findMethodAdapter(context, viewType)
    }

    override fun getItemCount(): Int {
        return delegate?.getItemCount() ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        return delegate?.getItemViewType(position) ?: 0
    }

    /**
     * Ids equal positions, so an id names a slot rather than a particular method.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var holder: RecyclerView.ViewHolder? = delegate?.createViewHolder(parent, viewType)
        if (holder is BasePaymentViewHolder) {
            holder.itemListener = listener
        }
        // Falls back to the normal method layout when the delegate is missing or returns null.
        // This holder is made after the listener step, so it does not get listener here.
        if (holder == null) {
            holder = PaymentMethodViewHolder3(
                inflater.inflate(
                    R.layout.cj_pay_item_method_normal_layout,
                    parent,
                    false
                )
            )
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        delegate?.bindViewHolder(holder, position)
    }

    /**
     * Replaces the delegate's items and redraws the whole list. With no delegate, the list stays
     * empty.
     */
    fun updateItems(list: ArrayList<PaymentMethodInfo>) {
        delegate?.setItems(list)
        notifyDataSetChanged()
    }

    interface OnMethodSelectListener {
        fun onMethodClick(info: PaymentMethodInfo)
        fun onMethodDetailClick(info: PaymentMethodInfo)
        fun onMethodChange(info: PaymentMethodInfo)
        fun onMethodConfirm(info: PaymentMethodInfo)
        fun onProtocolItemClick(item: CounterItemData)
    }
}
