/*
 * Tunes a credit-style pay-method row by answering the parent class's hooks. A tap on the row
 * becomes onMethodClick, and a voucher choice becomes onMethodConfirm on itemListener. Width
 * limits follow the screen width, row heights are fixed in dp for the four combinations of large
 * and voucher, and the last flag, set from outside, turns off the inline voucher.
 */
package com.android.ttcjpaysdk.integrated.counter.dypay.viewholder

import android.view.View
import com.android.ttcjpaysdk.base.utils.DensityUtils
import com.android.ttcjpaysdk.integrated.counter.data.PaymentMethodInfo
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class DyPayMethodViewHolder(itemView: View) : CreditPayMethodViewHolder(itemView) {
    companion object{
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * The listener captures paymentMethodInfo and reads itemListener only at tap time, so a
     * listener attached later is still used, and a null one makes the tap do nothing.
     */
    override fun createItemClickListener(paymentMethodInfo: PaymentMethodInfo): View.OnClickListener {
        val result: PatchProxyResult? = PatchProxy.proxy(arrayOf(paymentMethodInfo),this,changeQuickRedirect,false,"bb0a13a0db51854013dfdb84c6458fa0")
        if(result != null){
            return result.result as View.OnClickListener
        }
        return object : View.OnClickListener{
            override fun onClick(v: View) {
                // changeQuickRedirect resolves to the enclosing class's companion field, while
                // this is the anonymous listener.
                if(PatchProxy.proxy(arrayOf(v),this,changeQuickRedirect,false,"9f30f0eee721314bb00639007aed8ee5") != null){
                    return
                }
                itemListener?.onMethodClick(paymentMethodInfo) }
        }
    }

    override fun getMaxTitleWidth(): Int {
        val result: PatchProxyResult? = PatchProxy.proxy(arrayOf(),this,changeQuickRedirect,false,"0a7794f529a24f614fb0f96d2dd436ce")
        if(result != null){
            return result.result as Int
        }
        // Screen width minus 120dp: on a 1080px screen where 120dp is 360px, the title may use
        // 720px.
        return DensityUtils.getScreenWidth(itemView.context) - DensityUtils.dipToPx(itemView.context, 120f)
    }

    override fun getMaxSubTitleWidth(): Int {
        val result: PatchProxyResult? = PatchProxy.proxy(arrayOf(),this,changeQuickRedirect,false,"777e5361685342713185cec8d1d151df")
        if(result != null){
            return result.result as Int
        }
        // The subtitle gets 8dp more than the title: with 112dp as 336px, a 1080px screen leaves
        // 744px.
        return DensityUtils.getScreenWidth(itemView.context) - DensityUtils.dipToPx(itemView.context, 112f)
    }

    /**
     * This hook and the three below skip PatchProxy and return constants: icon enabled, check box
     * shown, arrow hidden, title size 15f.
     */
    override fun isIconEnabled(): Boolean {
        return true
    }

    override fun isCheckBoxVisible(): Boolean {
        return true
    }

    override fun isArrowVisible(): Boolean {
        return false
    }

    override fun getTitleTextSize(): Float {
        return 15f
    }

    /**
     * A voucher adds 70dp and large adds 4dp: large with voucher is 126dp, large alone 56dp,
     * normal with voucher 122dp, normal alone 52dp. The height is written into the existing
     * layoutParams, which must be non-null.
     */
    override fun updateItemHeight(large: Boolean, withVoucher: Boolean) {
        if(PatchProxy.proxy(arrayOf(large, withVoucher),this,changeQuickRedirect,false,"9f02caf186c31570d40a3bc047d45ac2") != null){
            return
        }
        if (large) {
            if (withVoucher) {
                itemView.layoutParams.height = DensityUtils.dipToPx(itemView.context, 126f)
            } else {
                itemView.layoutParams.height = DensityUtils.dipToPx(itemView.context, 56f)
            }
        } else {
            if (withVoucher) {
                itemView.layoutParams.height = DensityUtils.dipToPx(itemView.context, 122f)
            } else {
                itemView.layoutParams.height = DensityUtils.dipToPx(itemView.context, 52f)
            }
        }
    }
    override fun getVoucherTopMargin(): Int {
        val result: PatchProxyResult? = PatchProxy.proxy(arrayOf(),this,changeQuickRedirect,false,"92e8a17887819419fd54c14a1953c822")
        if(result != null){
            return result.result as Int
        }
        return DensityUtils.dipToPx(itemView.context, 4f)
    }

    /**
     * The listener forwards the paymentInfo given to onVoucherSelected, not the paymentMethodInfo
     * passed here, and ignores both indexes.
     */
    override fun getPaymentMethodListener(paymentMethodInfo: PaymentMethodInfo): CreditPayVoucherViewHolder.VoucherSelectListener {
        val result: PatchProxyResult? = PatchProxy.proxy(arrayOf(paymentMethodInfo),this,changeQuickRedirect,false,"62c571fdb6fcd64e84c52edf99be2843")
        if(result != null){
            return result.result as CreditPayVoucherViewHolder.VoucherSelectListener
        }
        return object : CreditPayVoucherViewHolder.VoucherSelectListener {
            override fun onVoucherSelected(paymentInfo: PaymentMethodInfo, curPayMethodIndex: Int, curVoucherIndex: Int) {
                if(PatchProxy.proxy(arrayOf(paymentInfo,curPayMethodIndex,curVoucherIndex),this,changeQuickRedirect,false,"6ac63c8080852460112b9e736795805a") != null){
                    return
                }
                itemListener?.onMethodConfirm(paymentInfo)
            }
        }
    }

    override fun getScrollBottomMargin(): Int {
        val result: PatchProxyResult? = PatchProxy.proxy(arrayOf(),this,changeQuickRedirect,false,"cb91b9c209742106050beb35e1efca6f")
        if(result != null){
            return result.result as Int
        }
        return DensityUtils.dipToPx(itemView.context, 4f)
    }

    /**
     * While true, shouldShowInlineVoucher returns false. It defaults to false and nothing in this
     * class assigns it.
     */
    var last: Boolean = false

    override fun shouldShowInlineVoucher(): Boolean {
        return !last
    }
}
