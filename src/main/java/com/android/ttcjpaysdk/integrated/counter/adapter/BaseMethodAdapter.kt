/*
 * Abstract base for payment-method list adapters. It holds a mutable item list, an inflater built
 * from the given context, and a selected index that starts at 0. Subclasses implement the
 * RecyclerView-style count, view-type, create and bind hooks.
 */
package com.android.ttcjpaysdk.integrated.counter.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.ttcjpaysdk.integrated.counter.data.PaymentMethodInfo

abstract class BaseMethodAdapter(context: Context?) {


    val items = ArrayList<PaymentMethodInfo>()
    val inflater: LayoutInflater = LayoutInflater.from(context)
    var selectedIndex = 0

    companion object {
        const val TYPE_HEADER = 0
        const val TYPE_METHOD = 1
        const val TYPE_FOOTER = 2
    }

    abstract fun getItemCount(): Int

    abstract fun getItemViewType(position: Int): Int

    abstract fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder

    abstract fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int)

    open fun shouldShowEmpty(): Boolean {
        return false
    }

    open fun onReset() {

    }


    /**
     * Clears and refills the same list object. Passing items itself would clear it first and leave
     * it empty.
     */
    open fun setItems(list: ArrayList<PaymentMethodInfo>) {
        items.clear()
        items.addAll(list)
    }

}
