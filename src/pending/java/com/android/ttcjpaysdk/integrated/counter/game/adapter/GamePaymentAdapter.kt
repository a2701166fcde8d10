/*
 * Feeds the game counter's payment method list to a RecyclerView through BaseMethodAdapter's
 * hooks. The count comes from items, each row's view type from its paymentType, the holder class
 * from that type, and binding goes to the holder's bindInfo. Every entry in items must be a
 * PaymentMethodInfo, since the code casts to it without a check. Each override first asks
 * PatchProxy.proxy and, when it returns a result, returns that result cast to the expected type.
 */
package com.android.ttcjpaysdk.integrated.counter.game.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.ttcjpaysdk.integrated.counter.adapter.BaseMethodAdapter
import com.android.ttcjpaysdk.integrated.counter.data.PaymentMethodInfo
import com.android.ttcjpaysdk.integrated.counter.game.R
import com.android.ttcjpaysdk.integrated.counter.game.viewholder.GroupTypeViewHolder
import com.android.ttcjpaysdk.integrated.counter.game.viewholder.SingleTypeViewHolder
import com.android.ttcjpaysdk.integrated.counter.viewholder.BasePaymentViewHolder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class GamePaymentAdapter(context: Context) : BaseMethodAdapter(context) {

    override fun getDataCount(): Int {
        val patchProxyResult =
            PatchProxy.proxy(emptyArray(), this, patchRedirect, false, "1fd57f088f17c1a8698fd8051f2ede6f")
        if (patchProxyResult != null) {
            return patchProxyResult.result as Int
        }
        return items.size
    }

    override fun getDataItemViewType(position: Int): Int {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(position),
            this,
            patchRedirect,
            false,
            "3554fccd304d347a6625bf1c3f7aae02"
        )
        if (patchProxyResult != null) {
            return patchProxyResult.result as Int
        }
        // Throws ClassCastException if the item is not a PaymentMethodInfo; position must be
        // within items.
        val info = items[position] as PaymentMethodInfo
        // A null paymentType gives type 1. Each hash match is also checked by string equality, so
        // a different string with the same hash still gets 1, and any other value falls to else
        // and gets 1.
        val paymentType: String? = info.paymentType
        // "quickpay" and "addcard" entries use the group layout (type 0), everything else the single layout
        return if (paymentType == null) 1 else when (paymentType.hashCode()) {
            -1066391653 -> if (paymentType == "quickpay") 0 else 1
            -1148142799 -> if (paymentType == "addcard") 0 else 1
            else -> 1
        }
    }

    override fun onCreateItemViewHolder(viewGroup: ViewGroup, type: Int): RecyclerView.ViewHolder {
        // The Int type is boxed with Integer.valueOf to fit into the Object argument array.
        val patchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(viewGroup, Integer.valueOf(type)),
            this,
            patchRedirect, false, "00de4f815c4af8dd28b6f76d33ae48bf"
        )
        if (patchProxyResult != null) {
            return patchProxyResult.result as RecyclerView.ViewHolder
        }
        // Only type 0 gets the group layout. Type 1 and any other value get the single type
        // layout.
        return if (type != 0) {
            if (type != 1) {
                SingleTypeViewHolder(
                    inflater.inflate(
                        R.layout.cj_pay_item_confirm_single_type_layout,
                        viewGroup,
                        false
                    )
                )
            } else {
                SingleTypeViewHolder(
                    inflater.inflate(
                        R.layout.cj_pay_item_confirm_single_type_layout,
                        viewGroup,
                        false
                    )
                )
            }
        } else {
            GroupTypeViewHolder(
                inflater.inflate(
                    R.layout.cj_pay_item_confirm_group_type_layout,
                    viewGroup,
                    false
                )
            )
        }
    }

    override fun onBindItemViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any>(
                    viewHolder,
                    Integer.valueOf(position)
                ), this, patchRedirect, false, "414a6f43086f21d793d885686a553ea4"
            ) != null
        ) {
            return
        }
        val info = items[position] as PaymentMethodInfo
        // A holder that is not a BasePaymentViewHolder is left unbound, even though info was
        // already fetched.
        if (viewHolder is BasePaymentViewHolder) {
            viewHolder.bindInfo(info)
        }
    }

    /**
     * Shared redirect passed to every PatchProxy call in this adapter.
     */
    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }
}
