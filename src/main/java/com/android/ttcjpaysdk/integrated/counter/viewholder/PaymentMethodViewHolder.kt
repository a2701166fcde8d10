/*
 * Binds one payment-method row from a PaymentMethodInfo: icon, title and mark, subtitle, text
 * colors, a check box or an arrow, and a loading spinner. bindInfo runs the steps in a fixed
 * order: icon, texts, updateStyle, updateCheckState, updateLoading, then the signed-withholding
 * override. isPaymentAvailable decides both the icon mask and the styling. Unavailable rows lose
 * their click listeners, and clicks on available rows reach itemListener through
 * createClickListener. Every method first offers the call to PatchProxy and returns early when a
 * patch answers.
 */
package com.android.ttcjpaysdk.integrated.counter.viewholder

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.android.ttcjpaysdk.base.theme.widget.CJPayCircleCheckBox
import com.android.ttcjpaysdk.base.utils.DensityUtils
import com.android.ttcjpaysdk.integrated.counter.R
import com.android.ttcjpaysdk.integrated.counter.beans.ShareData
import com.android.ttcjpaysdk.integrated.counter.data.PaymentMethodInfo
import com.android.ttcjpaysdk.integrated.counter.utils.CounterPayTypeUtils2
import com.android.ttcjpaysdk.integrated.counter.utils.CounterViewHelper
import com.android.ttcjpaysdk.integrated.counter.CounterViewUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * Each view is looked up once per holder, so rebinding a recycled row only changes view state.
 */
open class PaymentMethodViewHolder(itemView: View): BasePaymentViewHolder(itemView) {

    protected val context: Context = itemView.context
    /**
     * Every lookup ends in !!, so a layout missing any of these ids makes construction throw
     * NullPointerException.
     */
    protected val iconLayout: FrameLayout = itemView.findViewById(R.id.cj_pay_payment_method_icon_layout)!!
    protected val icon: ImageView = itemView.findViewById(R.id.cj_pay_payment_method_icon)!!
    protected val unableMask: ImageView = itemView.findViewById(R.id.cj_pay_payment_method_icon_unable_mask)!!
    protected val contentLayout: LinearLayout = itemView.findViewById(R.id.cj_pay_payment_method_content_layout)!!
    protected val titleView: TextView = itemView.findViewById(R.id.cj_pay_payment_method_title)!!
    protected val recommendView: TextView = itemView.findViewById(R.id.cj_pay_payment_method_recommend_icon)!!
    protected val subTitleView: TextView = itemView.findViewById(R.id.cj_pay_payment_method_sub_title)!!
    protected val subTitleIconView: TextView = itemView.findViewById(R.id.cj_pay_payment_method_sub_title_icon)!!
    protected val arrowView: ImageView = itemView.findViewById(R.id.cj_pay_payment_method_arrow)!!
    protected val loadingView: ProgressBar = itemView.findViewById(R.id.cj_pay_payment_method_loading)!!
    protected val checkBox: CJPayCircleCheckBox = itemView.findViewById(R.id.cj_pay_payment_method_checkbox)!!
    protected val bottomDivider: View = itemView.findViewById(R.id.cj_pay_bottom_divider)!!

    override fun bindInfo(info: PaymentMethodInfo) {
        val patchResult = PatchProxy.proxy(arrayOf<Any?>(info), this, patchRedirect, false, "4f67224dc3da4669328c74aa577f4a92")
        if (patchResult != null) {
            return
        }
        // Runs the base class's patch hook; nothing it does affects the rest of this bind.
        super.bindInfo(info)
        CounterViewHelper.setIconSize(iconLayout, icon, unableMask, DensityUtils.dipToPx(context, 24f))
        bindIcon(info)

        // A two-line row (title or mark, plus sub_title or sub_title_icon) gets 18 dp vertical
        // icon margins; a one-line row gets 16 dp on all sides. Both cases set all four margins,
        // so a recycled row never keeps the other case's values.
        if ((!TextUtils.isEmpty(info.title) || !TextUtils.isEmpty(info.mark))
            && (!TextUtils.isEmpty(info.sub_title) || !TextUtils.isEmpty(info.sub_title_icon))) {
            (iconLayout.layoutParams as RelativeLayout.LayoutParams).setMargins(
                DensityUtils.dipToPx(context, 16f),
                DensityUtils.dipToPx(context, 18f),
                DensityUtils.dipToPx(context, 16f),
                DensityUtils.dipToPx(context, 18f)
            )
        } else {
            (iconLayout.layoutParams as RelativeLayout.LayoutParams).setMargins(
                DensityUtils.dipToPx(context, 16f),
                DensityUtils.dipToPx(context, 16f),
                DensityUtils.dipToPx(context, 16f),
                DensityUtils.dipToPx(context, 16f)
            )
        }

        // The Boolean result, splitTitle, decides two things below: whether the subtitle receives
        // the title's second parenthesized segment, and whether updateStyle colors the subtitle
        // black. The last argument is true only for quickpay rows.
        val splitTitle = CounterViewHelper.setTitleText(
            context,
            titleView,
            recommendView,
            info.title,
            info.mark,
            120f,
            "quickpay" == info.paymentType
        )
        CounterViewHelper.setText(context, recommendView, info.mark)
        // For example, on a 1080 px screen where dipToPx(108f) gives 324, the subtitle limit is
        // 756 px.
        val subTitleMaxWidth = DensityUtils.getScreenWidth(context) - DensityUtils.dipToPx(context, 108f)

        // For a split title such as Card（1234）, the split gives Card and 1234, so 1234 is passed
        // as the last argument; without a split, null is passed.
        CounterViewHelper.setSubTitleText(
            context,
            subTitleView,
            subTitleIconView,
            info.sub_title_icon,
            info.sub_title,
            subTitleMaxWidth,
            isCardNoValid(info.card_no),
            // second segment of the title split at full- or half-width parentheses
            if (splitTitle) info.title.split("[（|）|(|)]".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()[1] else null
        )

        // updateStyle sets colors, listeners and the checked state. Only after that do the next
        // two calls decide which of the arrow, check box and spinner show. updateLoading reads
        // arrowView's visibility, so it must follow updateCheckState.
        updateStyle(info, splitTitle)
        updateCheckState(info)

        bottomDivider.visibility = View.VISIBLE
        updateLoading(info.isShowLoading)

        // This runs last, so the signed text and its colors replace what setText and updateStyle
        // put on recommendView. Clicks on such rows are also ignored in createClickListener.
        if (info.is_sign_withholding) {
            CounterViewHelper.setText(context, recommendView, context.resources.getString(R.string.cj_pay_counter_outer_pay_signed))
            CounterViewUtils.applyTextColors(recommendView, context, "#7E161823", "#7E161823", "#00000000", 2f)
            checkBox.setUnavailable()
        }
    }

    open fun bindIcon(info: PaymentMethodInfo) {
        val patchResult = PatchProxy.proxy(arrayOf<Any?>(info), this, patchRedirect, false, "70cd757cf486f357ec6852fd2e1800ff")
        if (patchResult != null) {
            return
        }
        CounterViewHelper.loadIcon(icon, unableMask, info.icon_url, isPaymentAvailable(info))
    }

    /**
     * Both branches set every property they touch, so a recycled view never keeps listeners,
     * colors or the checked state from its previous row.
     */
    private fun updateStyle(info: PaymentMethodInfo, splitTitle: Boolean) {
        val patchResult = PatchProxy.proxy(arrayOf<Any?>(info, (if (splitTitle) 1 else 0).toByte()), this, patchRedirect, false, "306fa030482846fd850135191aec1c42")
        if (patchResult != null) {
            return
        }
        val isAvailable = isPaymentAvailable(info)

        CounterViewUtils.applyTextStyle(recommendView, context, isAvailable, 5)
        CounterViewUtils.applyTextStyle(subTitleIconView, context, isAvailable, 5)

        if (isAvailable) {
            val grayTextColor = getGrayTextColor()
            val blackTextColor = getBlackTextColor()

            titleView.setTextColor(blackTextColor)
            // The theme color from ShareData applies only when it is non-empty and splitTitle is
            // false. Any exception falls back to gray, for example Color.parseColor rejecting the
            // string or a null field along the chain.
            try {
                if (ShareData.checkoutResponseBean != null &&
                    !TextUtils.isEmpty(ShareData.checkoutResponseBean.data.cashdesk_show_conf.theme.pay_type_msg_color)) {
                    subTitleView.setTextColor(if (splitTitle) blackTextColor else Color.parseColor(
                        ShareData.checkoutResponseBean.data.cashdesk_show_conf.theme.pay_type_msg_color))
                } else {
                    subTitleView.setTextColor(if (splitTitle) blackTextColor else grayTextColor)
                }
            } catch (e: Exception) {
                subTitleView.setTextColor(if (splitTitle) blackTextColor else grayTextColor)
            }

            checkBox.isEnabled = true
            itemView.setOnClickListener(createClickListener(info))
            checkBox.setOnClickListener(createClickListener(info))

            checkBox.setWithCircleWhenUnchecked(true)
            checkBox.isChecked = info.isChecked
        } else {
            val lightGrayTextColor = getLightGrayTextColor()

            titleView.setTextColor(lightGrayTextColor)
            subTitleView.setTextColor(lightGrayTextColor)

            // With both listeners cleared, taps on an unavailable row do nothing, and the box is
            // forced unchecked whatever info.isChecked says.
            checkBox.isEnabled = false
            itemView.setOnClickListener(null)
            checkBox.setOnClickListener(null)

            checkBox.setWithCircleWhenUnchecked(false)
            checkBox.isChecked = false
        }
    }

    /**
     * The three color getters are open, so a subclass can supply its own colors; a patched result
     * is cast to Int.
     */
    open fun getBlackTextColor(): Int {
        val patchResult = PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect, false, "c5bcc1b161cca630c101b00eee27374c")
        if (patchResult != null) {
            return patchResult.result as Int
        }
        return context.resources.getColor(R.color.cj_pay_color_black_34)
    }

    open fun getGrayTextColor(): Int {
        val patchResult = PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect, false, "592b3dd718529afab287f9ec534f6c2f")
        if (patchResult != null) {
            return patchResult.result as Int
        }
        return context.resources.getColor(R.color.cj_pay_color_gray_153)
    }

    open fun getLightGrayTextColor(): Int {
        val patchResult = PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect, false, "412411323a1498bae860347167af8123")
        if (patchResult != null) {
            return patchResult.result as Int
        }
        return context.resources.getColor(R.color.cj_pay_color_gray_202)
    }

    /**
     * balance rows never show the arrow, and show the box only when isCardAvailable is true. For
     * quickpay rows, an inactive card shows the arrow only. An available card whose isCardNoValid
     * is false shows the box only. Any other quickpay row shows neither.
     */
    private fun updateCheckState(info: PaymentMethodInfo) {
        val patchResult = PatchProxy.proxy(arrayOf<Any?>(info), this, patchRedirect, false, "5471c35d1d47e8aaf75d0b8f79580a7d")
        if (patchResult != null) {
            return
        }
        if ("balance" == info.paymentType) {
            arrowView.visibility = View.GONE
            if (info.isCardAvailable) {
                    checkBox.visibility = View.VISIBLE
            } else {
                checkBox.visibility = View.GONE
            }
        } else if ("quickpay" == info.paymentType) {
            if (info.isCardInactive) {
                arrowView.visibility = View.VISIBLE
                checkBox.visibility = View.GONE
            } else if (info.isCardAvailable && !isCardNoValid(info.card_no)) {
                arrowView.visibility = View.GONE
                checkBox.visibility = View.VISIBLE
            } else {
                arrowView.visibility = View.GONE
                checkBox.visibility = View.GONE
            }
        } else if ("qrcode" == info.paymentType) {
            arrowView.visibility = View.VISIBLE
            checkBox.visibility = View.GONE
        } else {
            arrowView.visibility = View.GONE
            checkBox.visibility = View.VISIBLE
        }
        (bottomDivider.layoutParams as RelativeLayout.LayoutParams).setMargins(
                DensityUtils.dipToPx(context, 16f),
                0,
                0,
                0
            )
    }

    /**
     * The spinner only ever takes the arrow's place. A row whose arrow is hidden never shows
     * loading, and a visible arrow is swapped for the spinner while loading is true.
     */
    private fun updateLoading(loading: Boolean) {
        val patchResult = PatchProxy.proxy(arrayOf<Any?>((if (loading) 1 else 0).toByte()), this, patchRedirect, false, "9055bb1e3659549937f2fbb70c748732")
        if (patchResult != null) {
            return
        }
        loadingView.visibility = View.GONE
        if (arrowView.visibility == View.VISIBLE) {
            if (loading) {
                arrowView.visibility = View.GONE
                loadingView.visibility = View.VISIBLE
            } else {
                arrowView.visibility = View.VISIBLE
                loadingView.visibility = View.GONE
            }
        }
    }

    /**
     * Each call returns a new listener that captures paymentMethodInfo, so a click reports the
     * info bound when the listener was set.
     */
    protected open fun createClickListener(paymentMethodInfo: PaymentMethodInfo): View.OnClickListener {
        val patchResult = PatchProxy.proxy(arrayOf<Any?>(paymentMethodInfo), this, patchRedirect, false, "179672fbc2b8d6eec1970b5780afbdc5")
        if (patchResult != null) {
            return patchResult.result as View.OnClickListener
        }
        return object : View.OnClickListener {
            override fun onClick(v: View?) {
                val patchResult = PatchProxy.proxy(arrayOf<Any?>(v), this, patchRedirect, false, "641a98795618ddf22539a70a6724a1de")
                if (patchResult != null) {
                    return
                }

                // Signed withholding rows ignore the click even when updateStyle treated them as
                // available.
                if (paymentMethodInfo.is_sign_withholding) {
                    return
                }

                itemListener?.onMethodClick(paymentMethodInfo)
            }
        }
    }

    /**
     * A row is unavailable when its card is neither available nor inactive, or when isCardNoValid
     * is true. For example, isCardAvailable false, isCardInactive true and a card_no outside the
     * history list give true.
     */
    protected fun isPaymentAvailable(info: PaymentMethodInfo): Boolean {
        val patchResult = PatchProxy.proxy(arrayOf<Any?>(info), this, patchRedirect, false, "ff31a4e5a01b54d42d47c713cf5bb5f3")
        if (patchResult != null) {
            return patchResult.result as Boolean
        }
        val cardNoValid = isCardNoValid(info.card_no)
        if ((!info.isCardAvailable && !info.isCardInactive) || cardNoValid) {
            return false
        }
        return true
    }

    /**
     * The result comes only from CounterPayTypeUtils2.isInHistoryList. A true result makes the row
     * unavailable and hides the quickpay check box.
     */
    private fun isCardNoValid(cardNo: String?): Boolean {
        val patchResult = PatchProxy.proxy(arrayOf<Any?>(cardNo), this, patchRedirect, false, "fb1a4c972b1cad0f485c592c1f8340f7")
        if (patchResult != null) {
            return patchResult.result as Boolean
        }
        return CounterPayTypeUtils2.isInHistoryList(cardNo)
    }

    companion object {

        // Hot-patch redirect used by Robust
        @JvmField var patchRedirect: ChangeQuickRedirect? = null
    }
}
