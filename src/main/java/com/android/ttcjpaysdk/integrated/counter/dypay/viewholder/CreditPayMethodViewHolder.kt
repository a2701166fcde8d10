/*
 * Binds one credit-pay payment row: icon, title, checkbox, arrow and label, enabled colours and
 * click handlers, then the voucher text and a horizontally scrolling strip of credit options.
 * bindInfo fixes the order: the title is bound before layoutVouchers measures it, layoutVouchers
 * places voucher text either inline beside the title or as labels under it, and bindSubTitle then
 * hides those views whenever it shows the subtitle. The flags from these two steps pick the row
 * height. The scrolling strip is delegated to CreditPayVoucherViewHolder, and each pick there is
 * written to ShareData before it is forwarded to the listener. The open methods let subclasses
 * change widths, margins, text size and which parts are visible.
 */
package com.android.ttcjpaysdk.integrated.counter.dypay.viewholder

import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.android.ttcjpaysdk.base.theme.widget.CJPayCircleCheckBox
import com.android.ttcjpaysdk.base.utils.DebouncedClickListener
import com.android.ttcjpaysdk.base.utils.DensityUtils
import com.android.ttcjpaysdk.base.utils.TextStrokeUtils
import com.android.ttcjpaysdk.integrated.counter.CounterViewUtils
import com.android.ttcjpaysdk.integrated.counter.beans.ShareData
import com.android.ttcjpaysdk.integrated.counter.data.PaymentMethodInfo
import com.android.ttcjpaysdk.integrated.counter.dypay.R
import com.android.ttcjpaysdk.integrated.counter.dypay.viewholder.CreditPayVoucherViewHolder.VoucherSelectListener
import com.android.ttcjpaysdk.integrated.counter.utils.CounterViewHelper
import com.android.ttcjpaysdk.integrated.counter.viewholder.BasePaymentViewHolder

/**
 * Holder reused across binds, so every bind resets each visibility, listener and pending task
 * rather than relying on an earlier state.
 */
open class CreditPayMethodViewHolder(itemView: View) : BasePaymentViewHolder(itemView) {

    private val context: Context = itemView.context
    private val contentLayout: RelativeLayout = itemView.findViewById(R.id.credit_pay_content_layout)!!
    private val iconView: ImageView = itemView.findViewById(R.id.cj_pay_payment_method_icon)!!
    private val unableMaskView: ImageView =
        itemView.findViewById(R.id.cj_pay_payment_method_icon_unable_mask)!!
    private val titleView: TextView = itemView.findViewById(R.id.cj_pay_payment_method_title)!!
    private val subTitleView: TextView = itemView.findViewById(R.id.cj_pay_payment_method_sub_title)!!
    private val iconLabelsLayout: LinearLayout = itemView.findViewById(R.id.cj_pay_payment_method_sub_title_icon_labels)!!
    private val recommendView: TextView =
        itemView.findViewById(R.id.cj_pay_payment_method_recommend_icon)!!
    private val checkBox: CJPayCircleCheckBox =
        itemView.findViewById(R.id.cj_pay_payment_method_checkbox)!!
    private val arrowView: ImageView = itemView.findViewById(R.id.cj_pay_payment_method_arrow)!!
    private val labelView: TextView = itemView.findViewById(R.id.cj_pay_payment_method_label)!!
    private val voucherScrollView: HorizontalScrollView =
        itemView.findViewById(R.id.credit_pay_voucher_horizontal_scroll_view)!!
    /**
     * Built once per holder over the nested voucher layout and rebound on each bindInfo call.
     */
    private val voucherHolder: CreditPayVoucherViewHolder =
        CreditPayVoucherViewHolder(itemView.findViewById(R.id.credit_pay_voucher_layout)!!)

    /**
     * Read through getPaymentMethodListener rather than directly, so a subclass can return a
     * different listener per method.
     */
    private var paymentMethodListener: VoucherSelectListener? = null

    /**
     * Kept so the next bind can cancel a scroll still pending from an earlier bind before posting
     * its own.
     */
    private var voucherScrollTask: Runnable? = null

    /**
     * With the default false, bindIcon leaves the icon INVISIBLE (it keeps its space) and never
     * loads it.
     */
    open fun isIconEnabled(): Boolean{
        return false
    }

    override fun bindInfo(paymentMethodInfo: PaymentMethodInfo) {
        // The title must be set before layoutVouchers runs, because isTextFitting measures
        // titleView to decide whether a voucher fits inline.
        super.bindInfo(paymentMethodInfo)
        //icon
        bindIcon(paymentMethodInfo)
        //title
        bindTitle(paymentMethodInfo)
        //checkbox
        bindCheckBox(paymentMethodInfo)
        //arrow 和 label
        bindArrowAndLabel(paymentMethodInfo)
        //绑定可用状态
        bindEnabledState(paymentMethodInfo)
        //绑定子标题，显示子标题时隐藏优惠标签
        val isSubTitleVisible = bindSubTitle(
            paymentMethodInfo,
            layoutVouchers(
                paymentMethodInfo, getMaxTitleWidth(), getMaxSubTitleWidth()
            )
        )
        //最大优惠水平滑动
        val isVoucherScrollViewVisible =
            paymentMethodInfo.isCardAvailable && paymentMethodInfo.pay_type_data.credit_pay_methods.isNotEmpty()
        //动态设置高度
        updateItemHeight(isSubTitleVisible, isVoucherScrollViewVisible)
        //设置最大优惠margin
        (voucherScrollView.layoutParams as LinearLayout.LayoutParams).setMargins(
            DensityUtils.dipToPx(context, 52f), 0, 0, getScrollBottomMargin()
        )
        // Cancels the runnable posted by the previous bind so it cannot scroll or reveal the strip
        // for a row now showing another method.
        voucherScrollView.removeCallbacks(voucherScrollTask)
        // The strip shows only for an available method that has at least one credit pay method.
        if (isVoucherScrollViewVisible) {
            voucherHolder.bindInfo(paymentMethodInfo)
            voucherHolder.setVoucherSelectListener(object : VoucherSelectListener{
                override fun onVoucherSelected(
                        selectedMethodInfo: PaymentMethodInfo,
                        msgIndex: Int,
                        voucherIndex: Int
                ) {
                    // Records the chosen indices in ShareData first, then passes the same indices
                    // on to the listener.
                    ShareData.setCreditPaySelectInfo(ShareData.buildCreditPaySelectInfo(context, msgIndex, voucherIndex))
                    getPaymentMethodListener(paymentMethodInfo)?.onVoucherSelected(
                            selectedMethodInfo, msgIndex, voucherIndex
                    )
                }
            })
            // Posted so it runs after layout, once the strip's children have widths to scroll
            // across. The saved offset is restored, with negatives clamped to 0 (for example -5
            // scrolls to 0), and only then is the strip made visible.
            voucherScrollTask = object : Runnable{
                override fun run() {
                    ShareData.getVoucherScrollOffset(context).let {
                        voucherScrollView.smoothScrollTo(if (it > 0) it else 0, 0)
                    }
                    voucherScrollView.visibility = View.VISIBLE
                }
            }
            voucherScrollView.post(voucherScrollTask)
        } else {
            voucherScrollView.visibility = View.GONE
        }
    }

    private fun bindIcon(paymentMethodInfo: PaymentMethodInfo) {
        iconView.visibility = if (isIconEnabled()) View.VISIBLE else View.INVISIBLE
        if (isIconEnabled()) {
            // Passes the mask view and the availability flag so the helper can mark an unavailable
            // method's icon.
            CounterViewHelper.loadIcon(iconView, unableMaskView, paymentMethodInfo.icon_url, paymentMethodInfo.isCardAvailable)
        }
    }

    private fun bindTitle(paymentMethodInfo: PaymentMethodInfo) {
        titleView.text = paymentMethodInfo.title
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTitleTextSize())
        titleView.isSingleLine = true
        titleView.ellipsize = TextUtils.TruncateAt.END
        // The title may run 8dp past the width used for the voucher-fit checks. At 3x density on a
        // 1080px screen: 1080 - 420 + 24 = 684px.
        titleView.maxWidth = getMaxTitleWidth() + DensityUtils.dipToPx(context, 8f)
        TextStrokeUtils.applyDefaultTextStroke(titleView)
    }

    private fun bindCheckBox(paymentMethodInfo: PaymentMethodInfo) {
        checkBox.setWithCircleWhenUnchecked(true)
        checkBox.setIESNewStyle(true)
        checkBox.isChecked = paymentMethodInfo.isChecked
        // Needs both the subclass hook and an available method, so with the defaults the checkbox
        // is always hidden.
        checkBox.visibility = if (isCheckBoxVisible() && paymentMethodInfo.isCardAvailable) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun bindArrowAndLabel(paymentMethodInfo: PaymentMethodInfo) {
        arrowView.visibility = if (isArrowVisible()) View.VISIBLE else View.GONE
        labelView.visibility = if (isArrowVisible()) View.VISIBLE else View.GONE
        // The label text is one fixed string for every method.
        labelView.text = context.resources.getString(R.string.cj_pay_item_douyin_subpay_more)
    }

    private fun bindEnabledState(paymentMethodInfo: PaymentMethodInfo) {
        //可用状态
        val isEnabled = paymentMethodInfo.isCardAvailable
        CounterViewUtils.applyTextStyle(recommendView, context, isEnabled, 5)
        titleView.setTextColor(
            context.resources.getColor(
                if (isEnabled) {
                    R.color.cj_pay_color_black_161823
                } else {
                    R.color.cj_pay_color_gray_161823_opacity_34
                }
            )
        )
        subTitleView.setTextColor(
            context.resources.getColor(
                if (isEnabled) {
                    R.color.cj_pay_color_gray_161823_opacity_50
                } else {
                    R.color.cj_pay_color_gray_161823_opacity_34
                }
            )
        )
        checkBox.isEnabled = isEnabled
        // Unavailable rows get null listeners, so taps on the row or checkbox do nothing. Each
        // view gets its own listener, and each one calls secondaryListener.
        itemView.setOnClickListener(if (isEnabled) createItemClickListener(paymentMethodInfo) else null)
        checkBox.setOnClickListener(if (isEnabled) createItemClickListener(paymentMethodInfo) else null)
    }

    /**
     * Returns true only when voucher text is laid out under the title as labels. Returns false
     * when there is no voucher text or one message is shown inline in recommendView.
     */
    private fun layoutVouchers(paymentMethodInfo: PaymentMethodInfo, maxTitleWidth: Int, maxSubTitleWidth: Int): Boolean {
        var isVoucherVisible: Boolean
        val isEnabled = paymentMethodInfo.isCardAvailable
        // Only the first message is tested, measured with recommendView's paint against the width
        // the title leaves free.
        val canFitOnTitle = (paymentMethodInfo.pay_type_data.voucher_msg_list.isNotEmpty() &&
                isTextFitting(paymentMethodInfo.pay_type_data.voucher_msg_list[0], maxTitleWidth))
        if (paymentMethodInfo.pay_type_data.voucher_msg_list.isEmpty()) {
            isVoucherVisible = false
            recommendView.visibility = View.GONE
            iconLabelsLayout.visibility = View.GONE
        } else if (paymentMethodInfo.pay_type_data.voucher_msg_list.size != 1 || !canFitOnTitle || !shouldShowInlineVoucher()) {
            isVoucherVisible = true
            iconLabelsLayout.removeAllViews()
            recommendView.visibility = View.GONE
            iconLabelsLayout.visibility = View.GONE
            // Labels are added while they fit. A gap of 8dp follows every label except the last.
            // With 600px free, labels of 200, 250 and 200px and a 24px gap: 600-200-24=376, then
            // 376-250-24=102, and the third is skipped. The loop keeps going, so a later, shorter
            // label can still be added.
            var remainingWidth = maxSubTitleWidth
            for ((index, voucher) in paymentMethodInfo.pay_type_data.voucher_msg_list.withIndex()) {
                val voucherView = createVoucherView(voucher)
                if (voucherView != null && remainingWidth - measureViewWidth(voucherView) >= 0) {
                    remainingWidth = remainingWidth - measureViewWidth(voucherView) -
                            if (index == paymentMethodInfo.pay_type_data.voucher_msg_list.size - 1)
                                0
                            else
                                DensityUtils.dipToPx(context, 8f)
                    iconLabelsLayout.addView(voucherView)
                    CounterViewUtils.applyTextStyle(voucherView, context, isEnabled, 5)
                    voucherView.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    voucherView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    (voucherView.layoutParams as LinearLayout.LayoutParams).setMargins(
                        0,
                        getVoucherTopMargin(),
                        if (index == paymentMethodInfo.pay_type_data.voucher_msg_list.size - 1) 0
                        else DensityUtils.dipToPx(context, 8f), // 每个优惠间隔 8dp
                        0
                    )
                    // The row becomes visible only when a label is actually added. If none fits,
                    // it stays GONE even though the method returns true.
                    if (iconLabelsLayout.visibility == View.GONE) {
                        iconLabelsLayout.visibility = View.VISIBLE
                    }
                }
            }
        } else {
            isVoucherVisible = false
            // A single message that fits is shown inline, and the label row is hidden.
            recommendView.text = paymentMethodInfo.pay_type_data.voucher_msg_list[0]
            recommendView.visibility = View.VISIBLE
            iconLabelsLayout.visibility = View.GONE
        }
        return isVoucherVisible
    }

    open fun shouldShowInlineVoucher(): Boolean {
        return true
    }

    private fun createVoucherView(voucher: String?): TextView? {
        // Null or empty messages produce no view, and the caller skips them.
        if(voucher.isNullOrEmpty()) {
            return null
        }
        return TextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
            setTextColor(context.resources.getColor(R.color.cj_pay_color_red))
            gravity = Gravity.CENTER
            setBackgroundResource(R.drawable.cj_pay_bg_payment_method_recommend_way)
            isSingleLine = true
            includeFontPadding = false
            text = voucher
        }
    }

    private fun isTextFitting(text: String, maxWidth: Int): Boolean {
        // Strict comparison against the free space: maxWidth 660 with a 300px title and a 360px
        // text gives 360 < 360, which is false, so the text goes to the labels path.
        return recommendView.paint.measureText(text).toInt() < maxWidth - measureViewWidth(titleView)
    }

    private fun measureViewWidth(textView: TextView): Int {
        // An UNSPECIFIED spec on both axes gets the width the view wants, independent of any
        // parent.
        textView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        return textView.measuredWidth
    }

    private fun bindSubTitle(paymentMethodInfo: PaymentMethodInfo, isVoucherVisible: Boolean): Boolean {
        var isVoucherVisibleFinal = isVoucherVisible
        subTitleView.text = paymentMethodInfo.sub_title
        subTitleView.isSingleLine = true
        subTitleView.ellipsize = TextUtils.TruncateAt.END
        subTitleView.maxWidth = getMaxSubTitleWidth()
        // The subtitle appears only for an unavailable method with a non-empty subtitle.
        subTitleView.visibility =
            if (!TextUtils.isEmpty(paymentMethodInfo.sub_title) && !paymentMethodInfo.isCardAvailable) View.VISIBLE else View.GONE
        (subTitleView.layoutParams as RelativeLayout.LayoutParams).setMargins(
            0,
            getVoucherTopMargin(),
            0,
            0
        )
        // A visible subtitle replaces both voucher displays and forces the flag true, so the
        // taller height variant is used.
        if (subTitleView.visibility == View.VISIBLE) {
            isVoucherVisibleFinal = true
            iconLabelsLayout.visibility = View.GONE
            recommendView.visibility = View.GONE
        }
        return isVoucherVisibleFinal
    }

    /**
     * Four fixed heights: 60dp for the plain row, 4dp more when there is a subtitle or voucher
     * labels, and 70dp more when the scrolling strip is shown (64, 130 and 134dp).
     */
    open fun updateItemHeight(isSubTitleVisible: Boolean, isVoucherScrollViewVisible: Boolean) {
        /*绑定菜单高度*/
        if (isSubTitleVisible) {
            if (isVoucherScrollViewVisible) {
                itemView.layoutParams.height = DensityUtils.dipToPx(context, 134f)
            } else {
                itemView.layoutParams.height = DensityUtils.dipToPx(context, 64f)
            }
        } else {
            if (isVoucherScrollViewVisible) {
                itemView.layoutParams.height = DensityUtils.dipToPx(context, 130f)
            } else {
                itemView.layoutParams.height = DensityUtils.dipToPx(context, 60f)
            }
        }
    }

    /**
     * 设置可见性
     */
    fun setItemVisible(visible: Boolean) {
        itemView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setContentClickListener(clickListener: DebouncedClickListener) {
        isArrowVisible()
        // Sets the listener on the inner content layout, apart from the item-level listener that
        // bindEnabledState sets.
        contentLayout.setOnClickListener(clickListener)
    }

    fun setPaymentMethodListener(listener: VoucherSelectListener) {
        this.paymentMethodListener = listener
    }

    open fun getMaxTitleWidth(): Int {
        // Caps both the title width and the space for the inline voucher, measured as screen width
        // minus 140dp.
        return DensityUtils.getScreenWidth(context) - DensityUtils.dipToPx(context, 140f)
    }

    open fun getMaxSubTitleWidth(): Int {
        // Width budget for the subtitle and for the label row built in layoutVouchers.
        return DensityUtils.getScreenWidth(context) - DensityUtils.dipToPx(context, 132f)
    }

    open fun createItemClickListener(paymentMethodInfo: PaymentMethodInfo): View.OnClickListener? {
        return object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Calls secondaryListener only when it is set, so nothing happens without it.
                secondaryListener?.onItemClick(paymentMethodInfo)
            }
        }
    }

    open fun getVoucherTopMargin(): Int {
        // Shared top margin for the voucher labels and the subtitle, so either one sits at the
        // same spot under the title.
        return DensityUtils.dipToPx(context, 2f)
    }

    open fun getPaymentMethodListener(paymentMethodInfo: PaymentMethodInfo): VoucherSelectListener? {
        // The default ignores the method and returns whatever setPaymentMethodListener stored,
        // which may be null.
        return paymentMethodListener
    }

    open fun getTitleTextSize(): Float {
        return 14f
    }

    open fun isArrowVisible(): Boolean {
        return true
    }

    open fun isCheckBoxVisible(): Boolean {
        return false
    }

    open fun getScrollBottomMargin(): Int {
        // Bottom margin of the scrolling strip. Its left margin is fixed at 52dp in bindInfo.
        return DensityUtils.dipToPx(context, 16f)
    }
}
