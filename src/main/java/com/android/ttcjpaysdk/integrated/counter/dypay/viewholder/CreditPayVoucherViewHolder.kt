/*
 * Builds a row of credit-pay option cards inside a payment list item and handles picking one.
 * bindInfo rebuilds the container from the bound method list, fills each card's texts, colours it
 * through applyVoucherStyle and attaches a throttled click handler. Clicking an enabled card that
 * is not yet chosen moves the choose flag in both the bound info and the shared pay type info,
 * restyles every card and reports the click. The listener is notified for every click on an
 * enabled card. The listener is registered separately and may stay null.
 */
package com.android.ttcjpaysdk.integrated.counter.dypay.viewholder

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.android.ttcjpaysdk.base.ktextension.setTextAndVisible
import com.android.ttcjpaysdk.base.ktextension.setThrottledClick
import com.android.ttcjpaysdk.base.ui.data.CreditPayMethod
import com.android.ttcjpaysdk.base.utils.DensityUtils
import com.android.ttcjpaysdk.integrated.counter.beans.ShareData
import com.android.ttcjpaysdk.integrated.counter.data.PaymentMethodInfo
import com.android.ttcjpaysdk.integrated.counter.dypay.R
import com.android.ttcjpaysdk.integrated.counter.utils.CounterUtils
import com.android.ttcjpaysdk.integrated.counter.utils.VoucherUtils
import com.android.ttcjpaysdk.integrated.counter.viewholder.BasePaymentViewHolder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import org.json.JSONArray
import org.json.JSONObject

class CreditPayVoucherViewHolder(itemView: View) : BasePaymentViewHolder(itemView) {

    interface VoucherSelectListener {
        /**
         * index is the clicked card's position and total is the number of credit pay methods in
         * the bound info.
         */
        fun onVoucherSelected(info: PaymentMethodInfo, index: Int, total: Int)
    }

    /**
     * Stays null until setVoucherSelectListener is called; clicks still update selection state
     * without it.
     */
    private var voucherSelectListener: VoucherSelectListener? = null
    private val context: Context = itemView.context
    /**
     * Holds one card per credit pay method in list order, so child index and method index match.
     */
    private val voucherContainer: LinearLayout = itemView.findViewById(R.id.credit_pay_voucher_layout)!!

    companion object {
        /**
         * Consulted by each PatchProxy.proxy call below; a non-null result from that call makes
         * the method return without running its body.
         */
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }

    override fun bindInfo(info: PaymentMethodInfo) {
        if (PatchProxy.proxy(arrayOf(info), this, quickRedirect, false, "acb220488f26e8e2d46dbdb9579ebb2e") != null) {
            return
        }
        // Clearing first keeps cards from piling up when the same holder is bound again.
        voucherContainer.removeAllViews()
        // An empty method list hides the whole row and adds no cards.
        if (info.pay_type_data.credit_pay_methods.isEmpty()) {
            voucherContainer.visibility = View.GONE
            return
        }
        voucherContainer.visibility = View.VISIBLE
        info.pay_type_data.credit_pay_methods.forEachIndexed { index, payMethod ->
            val voucherView = LayoutInflater.from(context)
                .inflate(R.layout.cj_pay_credit_pay_voucher_item, null)

            val voucherLayout = voucherView.findViewById<FrameLayout>(R.id.credit_pay_voucher_item_layout)!!
            val voucherContentLayout = voucherView.findViewById<LinearLayout>(R.id.credit_pay_voucher_item_content_layout)!!
            val rightLabel = voucherView.findViewById<TextView>(R.id.tv_right_label)!!
            val tvTipOne = voucherView.findViewById<TextView>(R.id.tv_tip_one)!!
            val tvTipTwo = voucherView.findViewById<TextView>(R.id.tv_tip_two)!!

            // Added before styling so that getChildAt(idx) in the click handler finds this card at
            // its method's index.
            voucherContainer.addView(voucherView)

            // Null when voucher_msg is empty or every entry is blank.
            val rightLabelText = payMethod.voucher_msg.firstOrNull { it.isNotBlank() }
            rightLabel.setTextAndVisible(rightLabelText)
            tvTipOne.text = payMethod.pay_type_desc
            tvTipTwo.text = payMethod.fee_desc

            applyVoucherStyle(payMethod, voucherContentLayout, rightLabel, tvTipOne, tvTipTwo)

            val layoutParams = voucherLayout.layoutParams as LinearLayout.LayoutParams
            // The last card gets a wider trailing margin. For example, with three methods, indexes
            // 0 and 1 get 8dp and index 2 gets 16dp.
            val margin = if (index == info.pay_type_data.credit_pay_methods.size - 1) 16f else 8f
            layoutParams.setMargins(0, 0, DensityUtils.dipToPx(context, margin), 0)

            voucherLayout.setThrottledClick {
                // Only cards whose status is "1" react. Other cards neither change state nor
                // notify the listener.
                if (payMethod.status != "1") return@setThrottledClick
                // Clicking the card that is already chosen skips the state change and the report,
                // but still reaches the listener call below.
                if (!payMethod.choose) {
                    info.pay_type_data.credit_pay_methods
                        ?.takeIf { it.isNotEmpty() }
                        ?.let { methods ->
                            methods.find { it.choose }?.choose = false
                            // find clears only the first chosen entry before the clicked index is
                            // marked.
                            methods[index]?.choose = true
                        }

                    // Mirror the new selection in the shared pay type info
                    ShareData.getCJPayPayTypeInfo()
                        .paytype_info.sub_pay_type_sum_info.sub_pay_type_info_list
                        .find { it.sub_pay_type == "credit_pay" }
                        ?.pay_type_data
                        ?.credit_pay_methods
                        ?.takeIf { it.isNotEmpty() }
                        ?.let { methods ->
                            methods.find { it.choose }?.choose = false
                            // Uses the same index, so this update depends on the shared list
                            // holding the methods in the same order as the bound one.
                            methods[index]?.choose = true
                        }

                    // Every card is restyled, not only the clicked one, so the card that was
                    // chosen before loses its highlight. Missing children are skipped.
                    info.pay_type_data.credit_pay_methods.forEachIndexed { idx, method ->
                        val itemView = voucherContainer.getChildAt(idx) ?: return@forEachIndexed
                        applyVoucherStyle(method,
                            itemView.findViewById(R.id.credit_pay_voucher_item_content_layout)!!,
                            itemView.findViewById(R.id.tv_right_label)!!,
                            itemView.findViewById(R.id.tv_tip_one)!!,
                            itemView.findViewById(R.id.tv_tip_two)!!)
                    }

                    // Reported only when the selection actually changed.
                    reportVoucherClick(payMethod)
                }
                voucherSelectListener?.onVoucherSelected(info, index, info.pay_type_data.credit_pay_methods.size)
            }
        }
    }

    /**
     * Picks one of three colour sets from choose and status. Chosen and enabled cards get the red
     * highlight. Cards whose status is not "1" get the faded grey set whatever their choose flag.
     * Other enabled cards get the plain grey set.
     */
    private fun applyVoucherStyle(
        payMethod: CreditPayMethod,
        layout: View,
        rightLabel: TextView,
        tvTipOne: TextView,
        tvTipTwo: TextView
    ) {
        if (PatchProxy.proxy(arrayOf(payMethod, layout, rightLabel, tvTipOne, tvTipTwo), this, quickRedirect, false, "64b788ec28e9f5582c1c2a05215390dc") != null) {
            return
        }
        // Safe casts: if a background is not a GradientDrawable, only the text colours change.
        val bg = layout.background as? GradientDrawable
        val labelBg = rightLabel.background as? GradientDrawable

        when {
            payMethod.choose && "1" == payMethod.status -> {
                labelBg?.setColor(context.resources.getColor(R.color.cj_pay_color_red_FFE6EB))
                rightLabel.setTextColor(context.resources.getColor(R.color.cj_pay_color_red_fe2c55_opacity_90))
                bg?.setColor(context.resources.getColor(R.color.cj_pay_color_red_fe2c55_opacity_6))
                // The 0.5dp stroke uses the same width in all three branches; only its colour
                // differs.
                bg?.setStroke(DensityUtils.dipToPx(context, 0.5f), context.resources.getColor(R.color.cj_pay_color_red_fe2c55_opacity_34))
                tvTipOne.setTextColor(context.resources.getColor(R.color.cj_pay_color_red_fe2c55))
                tvTipTwo.setTextColor(context.resources.getColor(R.color.cj_pay_color_red_fe2c55_opacity_75))
            }
            "1" != payMethod.status -> {
                labelBg?.setColor(context.resources.getColor(R.color.cj_pay_color_red_FFF2F5))
                rightLabel.setTextColor(context.resources.getColor(R.color.cj_pay_color_red_fe2c55_opacity_37_with_half))
                bg?.setColor(context.resources.getColor(R.color.cj_pay_color_gray_161823_opacity_1_with_half))
                bg?.setStroke(DensityUtils.dipToPx(context, 0.5f), context.resources.getColor(R.color.cj_pay_color_gray_161823_opacity_1_with_half))
                tvTipOne.setTextColor(context.resources.getColor(R.color.cj_pay_color_gray_161823_opacity_24))
                tvTipTwo.setTextColor(context.resources.getColor(R.color.cj_pay_color_gray_161823_opacity_24))
            }
            else -> {
                labelBg?.setColor(context.resources.getColor(R.color.cj_pay_color_red_FFE6EB))
                rightLabel.setTextColor(context.resources.getColor(R.color.cj_pay_color_red_fe2c55_opacity_90))
                bg?.setColor(context.resources.getColor(R.color.cj_pay_color_gray_161823_opacity_3))
                bg?.setStroke(DensityUtils.dipToPx(context, 0.5f), context.resources.getColor(R.color.cj_pay_color_gray_161823_opacity_3))
                tvTipOne.setTextColor(context.resources.getColor(R.color.cj_pay_color_gray_161823_opacity_75))
                tvTipTwo.setTextColor(context.resources.getColor(R.color.cj_pay_color_gray_161823_opacity_34))
            }
        }
    }

    /**
     * Builds an activity_info array with one JSON entry per voucher of the clicked method, each
     * built together with the method's installment, and sends it as a tracking event.
     */
    private fun reportVoucherClick(payMethod: CreditPayMethod) {
        if (PatchProxy.proxy(arrayOf(payMethod), this, quickRedirect, false, "79a0befe2d1e899437ad2365970d4d54") != null) {
            return
        }
        val eventParams = JSONObject().apply {
            put("activity_info", JSONArray().apply {
                payMethod.voucher_info.vouchers.forEach {
                    try {
                        // A voucher that throws while being converted is dropped, so the event is
                        // still sent with the remaining entries.
                        put(VoucherUtils.buildVoucherJson(it, payMethod.installment))
                    } catch (_: Exception) {}
                }
            })
        }
        CounterUtils.CounterDeviceUtils.trackEvent("wallet_cashier_doustage_click", eventParams)
    }

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    fun setVoucherSelectListener(listener: VoucherSelectListener?) {
        this.voucherSelectListener = listener
    }
}
