/*
 * Binds a divider row whose optional label comes from split_Line_text.
 */
package com.android.ttcjpaysdk.integrated.counter.dypay.viewholder

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.android.ttcjpaysdk.integrated.counter.data.PaymentMethodInfo
import com.android.ttcjpaysdk.integrated.counter.dypay.R
import com.android.ttcjpaysdk.integrated.counter.viewholder.BasePaymentViewHolder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class SplitLineViewHolder(itemView: View) : BasePaymentViewHolder(itemView) {
    companion object{
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Throws a NullPointerException at construction if the layout lacks this id.
     */
    val splitLineTextView: TextView = itemView.findViewById<TextView>(R.id.transparent_split_line_text)!!

    override fun bindInfo(info: PaymentMethodInfo) {
        if(PatchProxy.proxy(arrayOf(info),this,changeQuickRedirect,false,"6485e161e5b0404e846859fce24d33d8") != null){
            return
        }

        super.bindInfo(info)
        // TextUtils.isEmpty treats null and "" alike; in both cases the label keeps the text it
        // already has from the layout or an earlier bind.
        if(!TextUtils.isEmpty(info.split_Line_text)){
            splitLineTextView.text = info.split_Line_text
        }
    }
}
