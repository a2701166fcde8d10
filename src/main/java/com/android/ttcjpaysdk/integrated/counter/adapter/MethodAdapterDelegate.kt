/*
 * Contract that PaymentMethodAdapter forwards its RecyclerView calls to, working over a shared
 * item list. Unlike BaseMethodAdapter, createViewHolder may return null, and the caller then
 * builds a default holder.
 */
package com.android.ttcjpaysdk.integrated.counter.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.ttcjpaysdk.integrated.counter.data.PaymentMethodInfo

abstract class MethodAdapterDelegate(context: Context?) {

    val inflater: LayoutInflater = LayoutInflater.from(context)
    val items = ArrayList<PaymentMethodInfo>()

    abstract fun getItemCount(): Int

    abstract fun getItemViewType(position: Int): Int

    abstract fun createViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder?

    abstract fun bindViewHolder(holder: RecyclerView.ViewHolder?, position: Int)

    open fun setItems(list: ArrayList<PaymentMethodInfo>) {
        items.clear()
        items.addAll(list)
    }
}
