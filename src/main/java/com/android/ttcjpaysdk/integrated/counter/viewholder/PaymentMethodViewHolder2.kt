/*
 * Binds one payment-method row of the checkout counter list from a PaymentMethodInfo, filling both
 * a merged header (merge icon, title and subtitle) and the main detail row. bindInfo runs the base
 * bind, then the merge header, the icon chosen by payment type, title and subtitle, colors and
 * click listeners, the voucher label, the card banner, the guide section, arrow margins and
 * finally the bottom divider. Shared state is read from ShareData.checkoutResponseBean and from
 * the static CounterRecyclerAdapter.isLoadingVisible() flag, so every bound row reflects the same
 * loading state. The voucher label is placed before the banner, and the banner only appears when
 * that label is empty. Row and checkbox taps reach the base clickListener as onPrimaryAction,
 * detail and arrow taps as debounced onSecondaryAction, and banner taps as onTertiaryAction.
 */
package com.android.ttcjpaysdk.integrated.counter.viewholder

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.android.ttcjpaysdk.base.theme.widget.CJPayCircleCheckBox
import com.android.ttcjpaysdk.base.utils.DebouncedClickListener
import com.android.ttcjpaysdk.base.utils.DensityUtils
import com.android.ttcjpaysdk.integrated.counter.CounterViewUtils
import com.android.ttcjpaysdk.integrated.counter.R
import com.android.ttcjpaysdk.integrated.counter.adapter.CounterRecyclerAdapter
import com.android.ttcjpaysdk.integrated.counter.beans.ShareData
import com.android.ttcjpaysdk.integrated.counter.data.PaymentMethodInfo
import com.android.ttcjpaysdk.integrated.counter.utils.CounterPayTypeUtils2
import com.android.ttcjpaysdk.integrated.counter.utils.CounterViewHelper
import com.android.ttcjpaysdk.integrated.counter.utils.VoucherUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

open class PaymentMethodViewHolder2(itemView: View) : BasePaymentViewHolder(itemView) {

    companion object {
        /**
         * Static field passed to every PatchProxy.proxy call in this class, including the calls
         * inside the anonymous click listeners, which resolve to this companion field.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Context of the row view, used for every dp-to-px conversion, color lookup and text styling
     * below.
     */
    protected val itemContext: Context = itemView.context

    /**
     * Each view lookup uses !!, so the row layout must contain every one of these ids or
     * construction throws a NullPointerException.
     */
    protected val iconLayout: FrameLayout = itemView.findViewById(R.id.cj_pay_payment_method_icon_layout)!!

    protected val icon: ImageView = itemView.findViewById(R.id.cj_pay_payment_method_icon)!!
    protected val iconUnableMask: ImageView = itemView.findViewById(R.id.cj_pay_payment_method_icon_unable_mask)!!
    protected val contentLayout: LinearLayout = itemView.findViewById(R.id.cj_pay_payment_method_content_layout)!!

    protected val title: TextView = itemView.findViewById(R.id.cj_pay_payment_method_title)!!
    protected val recommendIcon: TextView = itemView.findViewById(R.id.cj_pay_payment_method_recommend_icon)!!
    protected val subTitle: TextView = itemView.findViewById(R.id.cj_pay_payment_method_sub_title)!!
    protected val subTitleIcon: TextView = itemView.findViewById(R.id.cj_pay_payment_method_sub_title_icon)!!
    protected val arrow: ImageView = itemView.findViewById(R.id.cj_pay_payment_method_arrow)!!
    protected val loading: ProgressBar = itemView.findViewById(R.id.cj_pay_payment_method_loading)!!
    protected val checkBox: CJPayCircleCheckBox = itemView.findViewById(R.id.cj_pay_payment_method_checkbox)!!
    protected val bottomDivider: View = itemView.findViewById(R.id.cj_pay_bottom_divider)!!
    protected val mergeIconLayout: FrameLayout = itemView.findViewById(R.id.cj_pay_payment_method_merge_icon_layout)!!
    protected val mergeIcon: ImageView = itemView.findViewById(R.id.cj_pay_payment_method_merge_icon)!!
    protected val mergeIconUnableMask: ImageView = itemView.findViewById(R.id.cj_pay_payment_method_merge_icon_unable_mask)!!
    protected val guideSection: FrameLayout = itemView.findViewById(R.id.cj_pay_payment_guide_section)!!
    protected val middleDivider: View = itemView.findViewById(R.id.cj_pay_middle_divider)!!
    protected val detailSection: FrameLayout = itemView.findViewById(R.id.cj_pay_payment_detail_section)!!
    protected val mergeTitle: TextView = itemView.findViewById(R.id.cj_pay_payment_method_merge_title)!!
    protected val mergeRecommendIcon: TextView = itemView.findViewById(R.id.cj_pay_payment_method_merge_recommend_icon)!!
    protected val mergeSubTitle: TextView = itemView.findViewById(R.id.cj_pay_payment_method_merge_sub_title)!!
    protected val mergeSubTitleIcon: TextView = itemView.findViewById(R.id.cj_pay_payment_method_merge_sub_title_icon)!!
    protected val discountMoreLayout: ViewGroup = itemView.findViewById(R.id.cj_pay_discount_more_layout)!!
    protected val discountMoreArrow: View = itemView.findViewById(R.id.cj_pay_icon_discount_more_arrow)!!
    protected val discountMoreText: TextView = itemView.findViewById(R.id.cj_pay_discount_more_tv)!!
    protected val discountMoreButton: TextView = itemView.findViewById(R.id.cj_pay_discount_more_btn)!!
    protected val discountMoreLoading: ProgressBar = itemView.findViewById(R.id.cj_pay_discount_more_loading)!!

    /**
     * Result of the last setSubTitleText call in bindInfo; it selects 11dp instead of 16dp
     * vertical margins for the arrow and the loading spinner.
     */
    protected var simpleLayout: Boolean = false

    override fun bindInfo(info: PaymentMethodInfo) {
        // When PatchProxy.proxy returns non-null, the whole bind is skipped; every method in this
        // class begins with the same guard and returns the proxied result where the method has a
        // return value.
        if (PatchProxy.proxy(arrayOf<Any?>(info), this, changeQuickRedirect, false, "139e703b13b2812eead2ce3908461353") != null) {
            return
        }
        super.bindInfo(info)
        // Merged header: a 24dp icon, a title limited by 120f and a subtitle limited to screen
        // width minus 96dp.
        CounterViewHelper.setIconSize(mergeIconLayout, mergeIcon, mergeIconUnableMask, DensityUtils.dipToPx(itemContext, 24f))
        CounterViewHelper.loadIcon(mergeIcon, mergeIconUnableMask, info.tt_icon_url, true)
        CounterViewHelper.setTitleText(itemContext, mergeTitle, mergeRecommendIcon, info.tt_title, info.tt_mark, 120f, false)
        CounterViewUtils.applyTextStyle(mergeRecommendIcon, itemContext, isSelectable(info), 5)
        CounterViewHelper.setText(itemContext, mergeRecommendIcon, info.tt_mark)
        CounterViewHelper.setSubTitleText(
            itemContext,
            mergeSubTitle,
            mergeSubTitleIcon,
            info.tt_sub_title_icon,
            info.tt_sub_title,
            DensityUtils.getScreenWidth(itemContext) - DensityUtils.dipToPx(itemContext, 96f),
            false,
            null
        )
        CounterViewUtils.applyTextStyle(mergeSubTitleIcon, itemContext, isSelectable(info), 5)

        // The merge icon gets 16dp vertical margins when either the title pair (tt_title, tt_mark)
        // or the subtitle pair (tt_sub_title, tt_sub_title_icon) is entirely empty, and 18dp when
        // both pairs have text.
        if ((TextUtils.isEmpty(info.tt_title) && TextUtils.isEmpty(info.tt_mark)) ||
            (TextUtils.isEmpty(info.tt_sub_title) && TextUtils.isEmpty(info.tt_sub_title_icon))
            ) {
            (mergeIconLayout.layoutParams as FrameLayout.LayoutParams).setMargins(
                DensityUtils.dipToPx(itemContext, 16f),
                DensityUtils.dipToPx(itemContext, 16f),
                DensityUtils.dipToPx(itemContext, 16f),
                DensityUtils.dipToPx(itemContext, 16f)
            )
        } else {
            (mergeIconLayout.layoutParams as FrameLayout.LayoutParams).setMargins(
                DensityUtils.dipToPx(itemContext, 16f),
                DensityUtils.dipToPx(itemContext, 18f),
                DensityUtils.dipToPx(itemContext, 16f),
                DensityUtils.dipToPx(itemContext, 18f)
            )
        }


        CounterViewHelper.setIconSize(iconLayout, icon, iconUnableMask, DensityUtils.dipToPx(itemContext, 24f))
        // Icon by payment type: addcard shows the built-in add icon and indents the content by
        // 30dp, a non-empty icon_url loads from the URL, and otherwise the icon area is hidden.
        // Tags hold the URL only in the URL branch and are cleared in the others, so a recycled
        // row never keeps an earlier row's URL.
        if ("addcard" == info.paymentType) {
            icon.tag = null
            iconUnableMask.tag = null
            icon.setImageResource(R.drawable.cj_pay_icon_add_new_style)
            iconUnableMask.visibility = View.GONE
            iconLayout.visibility = View.VISIBLE
            contentLayout.setPadding(DensityUtils.dipToPx(itemContext, 30f), 0, 0, 0)
        } else if (!TextUtils.isEmpty(info.icon_url)) {
            icon.tag = info.icon_url
            iconUnableMask.tag = info.icon_url
            CounterViewHelper.loadIconByUrl(info.icon_url, icon, iconUnableMask, isSelectable(info))
            iconLayout.visibility = View.VISIBLE
            contentLayout.setPadding(0, 0, 0, 0)
        } else {
            icon.tag = null
            iconUnableMask.tag = null
            icon.setImageBitmap(null)
            iconUnableMask.visibility = View.GONE
            iconLayout.visibility = View.GONE
            contentLayout.setPadding(0, 0, 0, 0)
        }

        // The title limit is 130f for addcard and 120f otherwise, and the final flag is true only
        // for quickpay. The returned flag records whether the title carries a mark and drives text
        // colors and the subtitle text below.
        val hasTitleMark = CounterViewHelper.setTitleText(itemContext, title, recommendIcon,
            info.title, info.mark,
            if ("addcard" == info.paymentType) 130f else 120f,
            "quickpay" == info.paymentType
        )
        CounterViewHelper.setText(itemContext, recommendIcon, info.mark)

        // Checkbox state is taken straight from info.isChecked on every bind, so recycled rows
        // never keep an earlier selection.
        checkBox.setWithCircleWhenUnchecked(true)
        checkBox.isChecked = info.isChecked
        mergeTitle.setTextColor(itemContext.resources.getColor(R.color.cj_pay_color_black_34))
        updateTextColors(info, hasTitleMark)

        // While the shared loading flag is set, the arrow is swapped for the spinner in each bound
        // row.
        if (CounterRecyclerAdapter.isLoadingVisible()) {
            arrow.visibility = View.GONE
            loading.visibility = View.VISIBLE
        } else {
            arrow.visibility = View.VISIBLE
            loading.visibility = View.GONE
        }
        // Example at 1080px wide and density 3: addcard gives 1080 - 366 = 714px for the subtitle,
        // other types 1080 - 288 = 792px.
        val subTitleMaxWidth = DensityUtils.getScreenWidth(itemContext) -
            if ("addcard" == info.paymentType) DensityUtils.dipToPx(itemContext, 122f) else DensityUtils.dipToPx(itemContext, 96f)
        val isCardValid = isValidCardNo(info.card_no)
        // Second segment of the title when split on full-width or ASCII brackets
        val titleSubText = if (hasTitleMark) {
            // The character class also contains '|', so a pipe splits as well, and dropLastWhile
            // removes trailing empty pieces. Example: "Card(1234)" splits to ["Card", "1234", ""],
            // becomes ["Card", "1234"], and yields "1234".
            info.title.split(Regex("[（|）|(|)]")).dropLastWhile { it.isEmpty() }
                .toTypedArray()[1]
        } else {
            null
        }
        simpleLayout = CounterViewHelper.setSubTitleText(itemContext, subTitle, subTitleIcon, info.sub_title_icon, info.sub_title, subTitleMaxWidth, isCardValid, titleSubText)

        // The voucher label is bound before the banner because bindCardBanner shows the banner
        // only when vouchers_label is empty.
        bindVoucherLabel(info)
        val hasCardBanner = bindCardBanner(info)
        // The detail section and the arrow each receive their own listener instance, and both
        // report onSecondaryAction.
        detailSection.setOnClickListener(createDetailClickListener(info))
        arrow.setOnClickListener(createDetailClickListener(info))
        // The guide section is hidden only for addcard rows whose is_hide_merge_guide_section is
        // set; every other row shows it.
        if ("addcard" == info.paymentType) {
            if (info.is_hide_merge_guide_section) {
                guideSection.visibility = View.GONE
            } else {
                guideSection.visibility = View.VISIBLE
            }
        } else {
            guideSection.visibility = View.VISIBLE
        }

        // The vertical margins of the arrow and the spinner follow simpleLayout: 16dp normally and
        // 11dp for the simple subtitle layout, with 16dp on the right in both cases.
        if (!simpleLayout) {
            (arrow.layoutParams as FrameLayout.LayoutParams).setMargins(
                0, DensityUtils.dipToPx(itemContext, 16f), DensityUtils.dipToPx(itemContext, 16f), DensityUtils.dipToPx(itemContext, 16f)
            )
            (loading.layoutParams as FrameLayout.LayoutParams).setMargins(
                0, DensityUtils.dipToPx(itemContext, 16f), DensityUtils.dipToPx(itemContext, 16f), DensityUtils.dipToPx(itemContext, 16f)
            )
        } else {
            (arrow.layoutParams as FrameLayout.LayoutParams).setMargins(
                0, DensityUtils.dipToPx(itemContext, 11f), DensityUtils.dipToPx(itemContext, 16f), DensityUtils.dipToPx(itemContext, 11f)
            )
            (loading.layoutParams as FrameLayout.LayoutParams).setMargins(
                0, DensityUtils.dipToPx(itemContext, 11f), DensityUtils.dipToPx(itemContext, 16f), DensityUtils.dipToPx(itemContext, 11f)
            )
        }
        // Runs last because the divider depends on the banner result computed above.
        updateBottomDivider(info, hasCardBanner)
    }

    /**
     * Shows the banner only when the row has no voucher label and the promotion supplies both
     * banner text and a button label. Returns whether it was shown. With no ShareData.checkoutResponseBean or
     * no info, it returns false and leaves the banner views untouched.
     */
    private fun bindCardBanner(info: PaymentMethodInfo?): Boolean {
        val patchResult = PatchProxy.proxy(arrayOf<Any?>(info), this, changeQuickRedirect, false, "1ffc307d06a4065b41968d3bd0f22a0c")
        if (patchResult != null) {
            return patchResult.result as Boolean
        }
        return if (ShareData.checkoutResponseBean == null || info == null) {
            false
        } else {
            // The promotion comes from the shared checkout response, not from this row's info, so
            // every row sees the same banner text and button label.
            val promotionInfo = VoucherUtils.getQuickPayPromotionInfo(ShareData.checkoutResponseBean)
            val result = TextUtils.isEmpty(info.voucher_info.vouchers_label)
                && !TextUtils.isEmpty(promotionInfo.card_banner)
                && !TextUtils.isEmpty(promotionInfo.card_banner_button_label)
            if (result) {
                discountMoreLayout.visibility = View.VISIBLE
                discountMoreArrow.visibility = View.VISIBLE
                discountMoreText.text = promotionInfo.card_banner
                discountMoreButton.text = promotionInfo.card_banner_button_label
                discountMoreLayout.setOnClickListener(createBannerClickListener(info))
            } else {
                discountMoreLayout.visibility = View.GONE
                discountMoreArrow.visibility = View.GONE
                discountMoreLayout.setOnClickListener(null)
            }
            // Runs whether or not the banner is shown. While loading, the button text set above is
            // blanked and the spinner shown; otherwise the button label is written back.
            if (CounterRecyclerAdapter.isLoadingVisible()) {
                discountMoreLoading.visibility = View.VISIBLE
                discountMoreButton.text = ""
            } else {
                discountMoreLoading.visibility = View.GONE
                discountMoreButton.text = promotionInfo.card_banner_button_label
            }
            result
        }
    }

    private fun bindVoucherLabel(info: PaymentMethodInfo?) {
        if (PatchProxy.proxy(arrayOf<Any?>(info), this, changeQuickRedirect, false, "34840214ca9a443c55bf743f27dfd059") != null) {
            return
        }
        if (info == null) {
            return
        }
        // With no voucher label, the title and subtitle views keep whatever bindInfo already set.
        if (TextUtils.isEmpty(info.voucher_info.vouchers_label)) {
            return
        }

        // When the row has a mark, the label only replaces subTitleIcon's text and leaves
        // visibility unchanged; without a mark, its width decides where the label goes.
        if (!TextUtils.isEmpty(info.mark)) {
            subTitleIcon.text = info.voucher_info.vouchers_label
        } else {
            showVoucherText(title, recommendIcon, subTitle, subTitleIcon, info.voucher_info.vouchers_label)
        }
    }

    private fun showVoucherText(title: TextView, recommendIcon: TextView, subTitle: TextView, subTitleIcon: TextView, text: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(title, recommendIcon, subTitle, subTitleIcon, text), this, changeQuickRedirect, false,
                "1b6b01c4e45588ad4a6acdd408fa459c") != null
        ) {
            return
        }
        // The title is measured unconstrained, so measuredWidth is its full natural text width
        // before the comparison below.
        title.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        // Example at 1080px wide and density 3: 160dp is 480px, and with a 300px title 300px
        // remain, so a 320px label moves to the subtitle row and replaces the subtitle, while a
        // 250px label sits beside the title in recommendIcon.
        val isTooLong = recommendIcon.paint.measureText(text).toInt() >
            DensityUtils.getScreenWidth(itemContext) - DensityUtils.dipToPx(itemContext, 160f) - title.measuredWidth
        if (isTooLong) {
            subTitle.visibility = View.GONE
            subTitleIcon.visibility = View.VISIBLE
            subTitleIcon.text = text
        } else {
            subTitleIcon.visibility = View.GONE
            recommendIcon.visibility = View.VISIBLE
            recommendIcon.text = text
        }
    }

    private fun updateBottomDivider(info: PaymentMethodInfo?, hasCardBanner: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>(info, (if (hasCardBanner) 1 else 0).toByte()), this, changeQuickRedirect, false, "b626edf161149f8f0def728caf3db67f") != null) {
            return
        }
        // The divider shows when the row is selectable, or info is null, and no banner is shown;
        // an unselectable row or a shown banner hides it.
        if ((info == null || isSelectable(info)) && !hasCardBanner) {
            bottomDivider.visibility = View.VISIBLE
        } else {
            bottomDivider.visibility = View.GONE
        }
    }

    private fun updateTextColors(info: PaymentMethodInfo, hasTitleMark: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>(info, (if (hasTitleMark) 1 else 0).toByte()), this, changeQuickRedirect, false, "69333a31b0e80c295339609d9c9de7c6") != null) {
            return
        }
        // Selectable rows use getDefaultTextColor for the title, and unselectable rows use
        // gray_202 for both title and subtitle. In both branches the checkbox is enabled and the
        // row and checkbox send onPrimaryAction.
        val selectable = isSelectable(info)
        CounterViewUtils.applyTextStyle(recommendIcon, itemContext, selectable, 5)
        CounterViewUtils.applyTextStyle(subTitleIcon, itemContext, selectable, 5)
        if (selectable) {
            val subTitleColor = getDefaultTextColor()
            title.setTextColor(subTitleColor)
            try {
                // Subtitle color for selectable rows: the default color when the title has a mark;
                // otherwise the theme's pay_type_msg_color when set, else #999999.
                if (ShareData.checkoutResponseBean == null || TextUtils.isEmpty(ShareData.checkoutResponseBean.data.cashdesk_show_conf.theme.pay_type_msg_color)) {
                    subTitle.setTextColor(if (hasTitleMark) subTitleColor else Color.parseColor("#999999"))
                } else {
                    subTitle.setTextColor(
                        if (hasTitleMark) subTitleColor else Color.parseColor(
                            ShareData.checkoutResponseBean.data.cashdesk_show_conf.theme.pay_type_msg_color
                        )
                    )
                }
            } catch (e: Exception) {
                // Color.parseColor throws on an unparseable string and a missing part of the
                // response chain throws too, so any exception falls back to #999999.
                subTitle.setTextColor(if (hasTitleMark) subTitleColor else Color.parseColor("#999999"))
            }

            checkBox.isEnabled = true
            itemView.setOnClickListener(createItemClickListener(info))
            checkBox.setOnClickListener(createItemClickListener(info))
        } else {
            title.setTextColor(itemContext.resources.getColor(R.color.cj_pay_color_gray_202))
            subTitle.setTextColor(itemContext.resources.getColor(R.color.cj_pay_color_gray_202))
            checkBox.isEnabled = true
            itemView.setOnClickListener(createItemClickListener(info))
            checkBox.setOnClickListener(createItemClickListener(info))
        }
    }

    private fun createItemClickListener(info: PaymentMethodInfo): View.OnClickListener {
        val patchResult = PatchProxy.proxy(arrayOf<Any?>(info), this, changeQuickRedirect, false, "c0b46ea09a7ea5f84e28b534a6128b2f")
        if (patchResult != null) {
            return patchResult.result as View.OnClickListener
        }
        // Each call builds a new listener that captures this row's info, so a recycled holder
        // reports the info from its latest bind.
        return object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, "6f5144788339de6d25d100d9ed2752a1") != null) {
                    return
                }
                // clickListener is invoked with ?., so with no listener set a tap does nothing.
                clickListener?.onPrimaryAction(info)
            }
        }
    }

    private fun createBannerClickListener(info: PaymentMethodInfo): View.OnClickListener {
        val patchResult = PatchProxy.proxy(arrayOf<Any?>(info), this, changeQuickRedirect, false, "00bf2c56492d270232dba0cd357547ab")
        if (patchResult != null) {
            return patchResult.result as View.OnClickListener
        }
        return object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, "98ac1cc82436d9ebf3045db4c04c7c43") != null) {
                    return
                }
                // Banner taps report onTertiaryAction with the same row info.
                clickListener?.onTertiaryAction(info)
            }
        }
    }

    private fun createDetailClickListener(info: PaymentMethodInfo): View.OnClickListener {
        val patchResult = PatchProxy.proxy(arrayOf<Any?>(info), this, changeQuickRedirect, false, "04942a13280b4f8c5e2b90d6d970a5e4")
        if (patchResult != null) {
            return patchResult.result as View.OnClickListener
        }
        // Detail clicks go through DebouncedClickListener, so onSecondaryAction fires from
        // onThrottledClick rather than directly from onClick.
        return object : DebouncedClickListener() {
            override fun onThrottledClick(view: View?) {
                if (PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, "437c25ef212cbabd271deb72b1211e80") != null) {
                    return
                }
                clickListener?.onSecondaryAction(info)
            }
        }
    }

    private fun isSelectable(info: PaymentMethodInfo): Boolean {
        val patchResult = PatchProxy.proxy(arrayOf<Any?>(info), this, changeQuickRedirect, false, "8e8feb687a760f5d137651a6a314664b")
        if (patchResult != null) {
            return patchResult.result as Boolean
        }
        val isCardNoValid = isValidCardNo(info.card_no)
        // A row is selectable only when isCardAvailable is true and its card number is not in the
        // CounterPayTypeUtils2 history list; an unavailable card is never selectable.
        return if (!info.isCardAvailable) {
            false
        } else !isCardNoValid
    }

    private fun isValidCardNo(cardNo: String): Boolean {
        val patchResult = PatchProxy.proxy(arrayOf<Any?>(cardNo), this, changeQuickRedirect, false, "f00e9f58ff82bb49480027dd9cccdc85")
        if (patchResult != null) {
            return patchResult.result as Boolean
        }
        // Returns true exactly when CounterPayTypeUtils2 reports the card number in its history
        // list.
        return CounterPayTypeUtils2.isInHistoryList(cardNo)
    }

    /**
     * Open so subclasses can change the selectable title color, which is also the subtitle color
     * of rows whose title has a mark.
     */
    open fun getDefaultTextColor(): Int {
        val patchResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "b23e1d81f094f77054bd1c7eaae54015")
        if (patchResult != null) {
            return patchResult.result as Int
        }
        return itemContext.resources.getColor(R.color.cj_pay_color_black_34)
    }
}
