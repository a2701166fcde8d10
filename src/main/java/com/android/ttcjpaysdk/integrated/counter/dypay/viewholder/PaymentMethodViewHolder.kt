/*
 * Renders one payment-method row from a PaymentMethodInfo: icon, title, checkbox or arrow,
 * optional label, voucher lines, sub title, info icon and row height. bindInfo drives the work by
 * calling the helpers in a fixed order. isPaymentAvailable feeds icon loading, text colors, click
 * wiring and which trailing control appears. bindVouchers measures voucher text against the screen
 * width and reports whether two lines were used; that result and the sub title choose a 56 dp or
 * 52 dp height. Every method except setExpanded first calls PatchProxy.proxy and returns early
 * when it gets a non-null result.
 */
package com.android.ttcjpaysdk.integrated.counter.dypay.viewholder

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.ttcjpaysdk.base.theme.widget.CJPayCircleCheckBox
import com.android.ttcjpaysdk.base.ui.data.CounterItemData
import com.android.ttcjpaysdk.base.utils.DebouncedClickListener
import com.android.ttcjpaysdk.base.utils.DensityUtils
import com.android.ttcjpaysdk.base.utils.TextStrokeUtils
import com.android.ttcjpaysdk.integrated.counter.CounterViewUtils
import com.android.ttcjpaysdk.integrated.counter.data.PaymentMethodInfo
import com.android.ttcjpaysdk.integrated.counter.dypay.R
import com.android.ttcjpaysdk.integrated.counter.utils.CounterPayTypeUtils2
import com.android.ttcjpaysdk.integrated.counter.utils.CounterViewHelper
import com.android.ttcjpaysdk.integrated.counter.utils.VoucherUtils
import com.android.ttcjpaysdk.integrated.counter.viewholder.BasePaymentViewHolder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class PaymentMethodViewHolder(itemView: View) : BasePaymentViewHolder(itemView) {

    companion object {
        /**
         * Passed as the redirect argument to each PatchProxy.proxy call made by this holder's
         * methods.
         */
        @JvmStatic var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * A row is available only when the card reports itself available and its card_no is not in
     * CounterPayTypeUtils2's history list. Every visual and click decision that depends on
     * availability calls this helper again instead of caching the result.
     */
    private fun isPaymentAvailable(info: PaymentMethodInfo): Boolean {
        val patch = PatchProxy.proxy(
            arrayOf<Any>(info),
            this,
            changeQuickRedirect,
            false,
            "1b34a221d49f453362a63a62ab1b2b0b"
        )
        if (patch != null) {
            return patch.result as Boolean
        }
        val invalidCard = CounterPayTypeUtils2.isInHistoryList(info.card_no)
        return info.isCardAvailable() && !invalidCard
    }

    /**
     * Used for dp-to-px conversion, color and string resources, and the screen width in
     * fitsOnOneLine.
     */
    private val context: Context = itemView.context

    /**
     * All views are looked up once, at construction; the !! makes a layout missing any of these
     * ids fail when the holder is created, not later during binding.
     */
    private val iv_icon: ImageView = itemView.findViewById(R.id.cj_pay_payment_method_icon)!!

    private val iv_icon_unable_mask: ImageView =
        itemView.findViewById(R.id.cj_pay_payment_method_icon_unable_mask)!!

    private val tv_title: TextView = itemView.findViewById(R.id.cj_pay_payment_method_title)!!

    /**
     * In the voucher layout this view is the single-line slot; tv_sub_title_icon and
     * tv_sub_title_next_icon serve as the first and second lines.
     */
    private val tv_recommend: TextView =
        itemView.findViewById(R.id.cj_pay_payment_method_recommend_icon)!!

    private val tv_sub_title: TextView = itemView.findViewById(R.id.cj_pay_payment_method_sub_title)!!

    private val tv_sub_title_icon: TextView =
        itemView.findViewById(R.id.cj_pay_payment_method_sub_title_icon)!!

    private val tv_sub_title_next_icon: TextView =
        itemView.findViewById(R.id.cj_pay_payment_method_sub_title_next_icon)!!

    private val iv_arrow: ImageView = itemView.findViewById(R.id.cj_pay_payment_method_arrow)!!

    private val pb_loading: ProgressBar = itemView.findViewById(R.id.cj_pay_payment_method_loading)!!

    private val cb_check: CJPayCircleCheckBox =
        itemView.findViewById(R.id.cj_pay_payment_method_checkbox)!!

    private val tv_label: TextView = itemView.findViewById(R.id.cj_pay_payment_method_label)!!

    private val iv_info: ImageView = itemView.findViewById(R.id.cj_pay_payment_method_sub_title_info)!!

    /**
     * Only read inside bindVouchers, so setExpanded must be called before bindInfo to take effect;
     * when true, even one short voucher message uses the two-line layout.
     */
    private var isExpanded: Boolean = false

    fun setExpanded(isExpanded: Boolean) {
        this.isExpanded = isExpanded
    }

    override fun bindInfo(info: PaymentMethodInfo) {
        if (PatchProxy.proxy(
                arrayOf<Any>(info),
                this,
                changeQuickRedirect,
                false,
                "b82b38c7ec6e30e25478e15faed20fdf"
            ) != null
        ) {
            return
        }
        super.bindInfo(info)
        loadIcon(info)

        tv_title.text = info.title
        TextStrokeUtils.applyDefaultTextStroke(tv_title)

        cb_check.setWithCircleWhenUnchecked(true)
        cb_check.setIESNewStyle(true)
        cb_check.isChecked = info.isChecked

        // Order matters: updatePaymentTypeViews sets the arrow per type, then
        // updateLoadingAndArrow can replace the arrow with the spinner on "addcard" rows.
        updateTextColors(info)
        updatePaymentTypeViews(info)
        updateLoadingAndArrow(info)

        // A visible sub title always makes the row tall; otherwise the voucher lines decide
        var isTwoLines = true
        // Vouchers are bound before the sub title, so a visible sub title later hides the two
        // voucher line views; tv_recommend, the single-line slot, is left as bindVouchers set it.
        val hasVoucherLines = bindVouchers(info)

        // "income" rows show any non-empty sub title. Other types also hide it when status is "1"
        // and a voucher label exists, which gives that space to the voucher lines.
        if (info.paymentType == "income") {
            if (!TextUtils.isEmpty(info.sub_title)) {
                tv_sub_title.text = info.sub_title
                tv_sub_title.visibility = View.VISIBLE
                tv_sub_title_icon.visibility = View.GONE
                tv_sub_title_next_icon.visibility = View.GONE
            } else {
                tv_sub_title.visibility = View.GONE
                isTwoLines = hasVoucherLines
            }
        } else if (!TextUtils.isEmpty(info.sub_title) && !(info.status == "1" && VoucherUtils.hasVoucherLabel(info))) {
            tv_sub_title.text = info.sub_title
            tv_sub_title.visibility = View.VISIBLE
            tv_sub_title_icon.visibility = View.GONE
            tv_sub_title_next_icon.visibility = View.GONE
        } else {
            tv_sub_title.visibility = View.GONE
            isTwoLines = hasVoucherLines
        }

        // TextUtils.isEmpty treats a null title as empty, so icon_tips is non-null whenever this
        // branch runs. Clearing the listener in the other branch stops a recycled row from keeping
        // an earlier row's handler.
        if (!TextUtils.isEmpty(info.icon_tips?.title) && info.status == "1") {
            iv_info.visibility = View.VISIBLE
            iv_info.setOnClickListener(createTipsClickListener(info.icon_tips))
        } else {
            iv_info.visibility = View.GONE
            iv_info.setOnClickListener(null)
        }

        // Example: a shown sub title gives 56 dp; no sub title and a single voucher line gives 52
        // dp. The cast requires the row to carry RecyclerView.LayoutParams.
        if (isTwoLines) {
            (itemView.layoutParams as RecyclerView.LayoutParams).height =
                DensityUtils.dipToPx(context, 56f)
        } else {
            (itemView.layoutParams as RecyclerView.LayoutParams).height =
                DensityUtils.dipToPx(context, 52f)
        }
    }

    fun loadIcon(info: PaymentMethodInfo) {
        val patch = PatchProxy.proxy(arrayOf<Any>(info), this, changeQuickRedirect, false, "234cd7e83fb3bfde6c4006b186a7fbb4")
        if (patch != null) return
        // Availability is passed alongside the mask view, so the icon's look changes with
        // isPaymentAvailable.
        CounterViewHelper.loadIcon(iv_icon, iv_icon_unable_mask, info.icon_url, isPaymentAvailable(info))
    }

    private fun updateLoadingAndArrow(info: PaymentMethodInfo) {
        val patch = PatchProxy.proxy(arrayOf<Any>(info), this, changeQuickRedirect, false, "b1dead88d32e3ef2df5155a283bc7bb8")
        if (patch != null) return
        // The spinner is reset for every type, so only "addcard" rows with isShowLoading show it.
        // For other types, the arrow keeps whatever updatePaymentTypeViews set.
        pb_loading.visibility = View.GONE
        if ("addcard" == info.paymentType) {
            if (info.isShowLoading) {
                iv_arrow.visibility = View.GONE
                pb_loading.visibility = View.VISIBLE
            } else {
                // This matches the "addcard" rule in updatePaymentTypeViews: an unavailable
                // UnionPay card gets no arrow.
                iv_arrow.visibility = if (!isPaymentAvailable(info) && info.isUnionPay()) View.GONE else View.VISIBLE
                pb_loading.visibility = View.GONE
            }
        }
    }

    /**
     * Returns true only when the two-line layout (tv_sub_title_icon and tv_sub_title_next_icon) is
     * used. It returns false for a null info, for a row with no voucher text, and for single-line
     * text in tv_recommend.
     */
    private fun bindVouchers(info: PaymentMethodInfo?): Boolean {
        val patch = PatchProxy.proxy(arrayOf<Any?>(info), this, changeQuickRedirect, false, "e9d4fa668ff99e52c604c3ec991dc108")
        if (patch != null) return patch.result as Boolean
        if (info == null) return false

        // All three voucher views are hidden only when both sources are empty: the label, and the
        // first message or the whole message list.
        if (TextUtils.isEmpty(info.voucher_info.vouchers_label)) {
            if (info.voucher_msg_list.size == 0 || info.voucher_msg_list[0].isEmpty()) {
                tv_recommend.visibility = View.GONE
                tv_sub_title_icon.visibility = View.GONE
                tv_sub_title_next_icon.visibility = View.GONE
                return false
            }
        }

        // Falls back to a one-item list holding vouchers_label when the message list is empty or
        // starts with an empty entry. Example: label "L" with list [""] gives ["L"]. This branch
        // always produces at least one entry, which showVoucherMessages relies on.
        val msgList: ArrayList<String> = if (info.voucher_msg_list.size == 0 || TextUtils.isEmpty(info.voucher_msg_list[0])) {
            arrayListOf(info.voucher_info.vouchers_label)
        } else {
            info.voucher_msg_list
        }
        // 128 dp is the width kept free beside the title when checking whether a single message
        // fits.
        return showVoucherMessages(info, tv_title, tv_recommend, tv_sub_title_icon,
                tv_sub_title_next_icon, msgList, DensityUtils.dipToPx(context, 128f), isExpanded)
    }

    /**
     * Both branches read list[0], so callers must pass at least one message. Only the first two
     * entries are ever shown.
     */
    private fun showVoucherMessages(info: PaymentMethodInfo?, titleText: TextView, singleLineText: TextView, firstLineText: TextView,
                                    secondLineText: TextView, list: ArrayList<String>, reservedWidth: Int, forceMultiLine: Boolean): Boolean {
        val patch = PatchProxy.proxy(arrayOf<Any?>(info, titleText, singleLineText, firstLineText, secondLineText,
                list, reservedWidth, (if (forceMultiLine) 1 else 0).toByte()), this, changeQuickRedirect, false, "4e713d4cb0bf88227977525ef370e628")
        if (patch != null) return patch.result as Boolean
        val available = info != null && isPaymentAvailable(info)
        // Single line is chosen only if expansion is off, the list has at most one entry, and that
        // entry fits. Example: at 3x density the screen is 1080 px, 128 dp is 384 px and the title
        // is 200 px. That leaves 496 px, so a 300 px message goes single line and returns false,
        // while two messages always return true.
        return if (!forceMultiLine && list.size <= 1 && !(list.size == 1 && !fitsOnOneLine(titleText, singleLineText, list[0], reservedWidth))) {
            singleLineText.visibility = View.VISIBLE
            firstLineText.visibility = View.GONE
            secondLineText.visibility = View.GONE
            singleLineText.text = list[0]
            CounterViewUtils.applyTextStyle(singleLineText, context, available, 5)
            false
        } else {
            singleLineText.visibility = View.GONE
            firstLineText.visibility = View.VISIBLE
            firstLineText.text = list[0]
            CounterViewUtils.applyTextStyle(firstLineText, context, available, 5)
            if (list.size > 1) {
                secondLineText.visibility = View.VISIBLE
                secondLineText.text = list[1]
                CounterViewUtils.applyTextStyle(secondLineText, context, available, 5)
            } else {
                secondLineText.visibility = View.GONE
            }
            true
        }
    }

    // Checks whether the message fits beside the title within the screen width minus the reserved space
    private fun fitsOnOneLine(titleText: TextView, singleLineText: TextView, message: String?, reservedWidth: Int): Boolean {
        val patch = PatchProxy.proxy(arrayOf<Any?>(titleText, singleLineText, message, reservedWidth), this, changeQuickRedirect, false, "74f3ad365e85cabd62f0f1d3c692aa09")
        if (patch != null) return patch.result as Boolean
        // UNSPECIFIED specs make measuredWidth the title's natural width, independent of the row's
        // current layout pass.
        titleText.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        // The comparison is strict and in pixels: a message exactly as wide as the remaining space
        // goes to the two-line layout.
        return singleLineText.paint.measureText(message).toInt() < DensityUtils.getScreenWidth(context) - reservedWidth - titleText.measuredWidth
    }

    private fun updateTextColors(info: PaymentMethodInfo) {
        if (PatchProxy.proxy(arrayOf<Any>(info), this, changeQuickRedirect, false, "f3d10b1cdf32d5394c5e4664020df001") != null) {
            return
        }
        // Besides colors, availability decides interactivity: unavailable rows get a disabled
        // checkbox and no click listeners, so they cannot be selected.
        val available = isPaymentAvailable(info)
        CounterViewUtils.applyTextStyle(tv_recommend, context, available, 5)
        CounterViewUtils.applyTextStyle(tv_sub_title_icon, context, available, 5)
        CounterViewUtils.applyTextStyle(tv_sub_title_next_icon, context, available, 5)
        if (available) {
            tv_title.setTextColor(context.resources.getColor(R.color.cj_pay_color_black_161823))
            tv_sub_title.setTextColor(context.resources.getColor(R.color.cj_pay_color_gray_161823_opacity_50))
            cb_check.setEnabled(true)
            // Row and checkbox each get their own listener instance, rebuilt on every bind so it
            // captures the info currently bound.
            itemView.setOnClickListener(createItemClickListener(info))
            cb_check.setOnClickListener(createItemClickListener(info))
        } else {
            tv_title.setTextColor(context.resources.getColor(R.color.cj_pay_color_gray_161823_opacity_34))
            tv_sub_title.setTextColor(context.resources.getColor(R.color.cj_pay_color_gray_161823_opacity_34))
            cb_check.setEnabled(false)
            itemView.setOnClickListener(null)
            cb_check.setOnClickListener(null)
        }
    }

    private fun updatePaymentTypeViews(info: PaymentMethodInfo) {
        if (PatchProxy.proxy(arrayOf<Any>(info), this, changeQuickRedirect, false, "1e1a2b087f64766caacbe6cfced62835") != null) return
        // The label starts hidden and is shown only for "addcard" with guide text or combine-pay
        // "balance"/"income". A null or unlisted paymentType leaves arrow and checkbox visibility
        // untouched.
        tv_label.visibility = View.GONE
        info.paymentType?.let { it ->
            when (it) {
                "addcard" -> {
                    iv_arrow.visibility = if (!isPaymentAvailable(info) && info.isUnionPay()) View.GONE else
                        View.VISIBLE
                    cb_check.visibility = View.GONE
                    if (info.select_page_guide_text.isNotBlank()) {
                        tv_label.visibility = View.VISIBLE
                        tv_label.text = info.select_page_guide_text
                    }
                }

                "balance", "income" -> if (isPaymentAvailable(info)) {
                    if (info.show_combine_pay) {
                        iv_arrow.visibility = View.VISIBLE
                        cb_check.visibility = View.GONE
                        tv_label.visibility = View.VISIBLE
                        tv_label.text = context.resources.getString(R.string.cj_pay_combine_pay_label)
                    } else {
                        iv_arrow.visibility = View.GONE
                        cb_check.visibility = View.VISIBLE
                    }
                } else {
                    iv_arrow.visibility = View.GONE
                    cb_check.visibility = View.GONE
                }

                "creditpay" -> {
                    iv_arrow.visibility = View.GONE
                    cb_check.visibility = View.GONE
                }

                "quickpay" -> if (isPaymentAvailable(info)) {
                    iv_arrow.visibility = View.GONE
                    cb_check.visibility = View.VISIBLE
                } else {
                    iv_arrow.visibility = View.GONE
                    cb_check.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Routing by type: "quickpay", "balance" and "income" open detail when show_combine_pay is
     * set, otherwise select the method. "addcard" asks to change method, and other types, such as
     * "creditpay", do nothing. A null itemListener also makes the click a no-op.
     */
    private fun createItemClickListener(info: PaymentMethodInfo): View.OnClickListener {
        val patch = PatchProxy.proxy(arrayOf<Any>(info), this, changeQuickRedirect, false, "f19b74553eab93471eb5915a00c4eef8")
        return if (patch != null) {
            patch.result as View.OnClickListener
        } else object : DebouncedClickListener() {
            override fun onThrottledClick(view: View?) {
                if (PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, "96e0a5456349e0e4f7e7af8fed87f5c6") != null) return
                if (info.paymentType == "quickpay" || info.paymentType == "balance" || info.paymentType == "income") {
                    if (info.show_combine_pay) {
                        itemListener?.onMethodDetailClick(info)
                    } else {
                        itemListener?.onMethodClick(info)
                    }
                } else if (info.paymentType == "addcard") {
                    itemListener?.onMethodChange(info)
                }
            }
        }
    }

    /**
     * Forwards the row's icon_tips item unchanged to onProtocolItemClick. It is wired up only from
     * bindInfo's info-icon branch.
     */
    private fun createTipsClickListener(info: CounterItemData): View.OnClickListener {
        val patch = PatchProxy.proxy(arrayOf<Any?>(info), this, changeQuickRedirect, false, "efd14aaed0f33d31405975d05634aa7b")
        return if (patch != null) patch.result as View.OnClickListener else
            object : DebouncedClickListener() {
                override fun onThrottledClick(view: View?) {
                    if (PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, "6b96a9e7069a889ce17eeb75d399f4a0") != null) {
                        return
                    }
                    itemListener?.onProtocolItemClick(info)
                }
            }
    }
}
