/*
 * Binds one payment-method row of a counter list: its checkbox, tips line, loading arrow and the
 * title of the first sub-method. It then fills exactly one of three nested layouts, chosen by the
 * first sub-method and a shared config flag: a credit-pay sub-holder, a card-container sub-holder,
 * or a single sub-method line with guide text, voucher marks and a home banner. All data comes
 * from the passed PaymentMethodInfo and the global ShareData pay-type config. User taps are
 * forwarded, debounced, to secondaryListener and tertiaryListener from BasePayMethodViewHolder.
 * bindCardExtras is the entry point and ends by placing and sizing two code-built voucher labels,
 * with widths budgeted from the screen width minus measured neighbouring views.
 */
package com.android.ttcjpaysdk.integrated.counter.dypay.viewholder

import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.android.ttcjpaysdk.base.ktextension.dpToPx
import com.android.ttcjpaysdk.base.ktextension.dpToPxDefault
import com.android.ttcjpaysdk.base.theme.CJPayThemeManager
import com.android.ttcjpaysdk.base.theme.widget.CJPayCircleCheckBox
import com.android.ttcjpaysdk.base.ui.data.CounterItemData
import com.android.ttcjpaysdk.base.utils.DebouncedClickListener
import com.android.ttcjpaysdk.base.utils.DensityUtils
import com.android.ttcjpaysdk.base.utils.TextStrokeUtils
import com.android.ttcjpaysdk.integrated.counter.adapter.CounterRecyclerAdapter
import com.android.ttcjpaysdk.integrated.counter.beans.ShareData
import com.android.ttcjpaysdk.integrated.counter.data.PaymentMethodInfo
import com.android.ttcjpaysdk.integrated.counter.dypay.R
import com.android.ttcjpaysdk.integrated.counter.CounterViewUtils
import org.json.JSONArray

/**
 * Row holder whose views are looked up once at construction; the `!!` on each lookup makes a
 * layout without one of these ids fail when the holder is created, not later during binding.
 */
open class DouyinPayMethodViewHolder(
    itemView: View
) : BasePayMethodViewHolder(itemView) {

    /**
     * Set to true once the sub-pay-list banner is tapped; bindHomeBanner then keeps the banner
     * hidden on every later bind of this same holder instance, including after it is reused for
     * another row.
     */
    private var bannerHidden = false

    private val payLayout: RelativeLayout = itemView.findViewById(R.id.cj_pay_douyin_pay_layout)!!
    private val checkBox: CJPayCircleCheckBox = itemView.findViewById(R.id.cj_pay_payment_method_checkbox)!!
    private val moreText: TextView = itemView.findViewById(R.id.cj_pay_item_douyin_subpay_more)!!
    private val arrowIcon: ImageView = itemView.findViewById(R.id.cj_pay_payment_method_arrow)!!
    private val titleText: TextView = itemView.findViewById(R.id.cj_pay_item_douyin_subpay_title)!!
    private val markRightText: TextView = itemView.findViewById(R.id.cj_pay_douyin_sub_pay_mark_text_right)!!
    private val markBottomText: TextView = itemView.findViewById(R.id.cj_pay_douyin_sub_pay_mark_text_bottom)!!
    private val subTitleText: TextView = itemView.findViewById(R.id.cj_pay_item_douyin_subpay_sub_title)!!
    private val subTitleIcon: ImageView = itemView.findViewById(R.id.cj_pay_item_douyin_subpay_sub_title_icon)!!
    private val bannerArrow: ImageView = itemView.findViewById(R.id.cj_pay_bg_home_banner_arrow)!!
    private val bannerLayout: LinearLayout = itemView.findViewById(R.id.cj_pay_home_bannder_layout)!!
    private val bannerText: TextView = itemView.findViewById(R.id.cj_pay_home_bannder_tv)!!
    private val bannerButton: TextView = itemView.findViewById(R.id.cj_pay_home_bannder_button)!!
    private val bankcardFrame: FrameLayout = itemView.findViewById(R.id.cj_pay_wx_bankcard_frameLayout)!!
    private val bankcardText: TextView = itemView.findViewById(R.id.cj_pay_wx_bankcard_tv)!!
    private val bankcardLoading: ProgressBar = itemView.findViewById(R.id.cj_pay_wx_bankcard_loading)!!

    /**
     * Nested holder for the credit-pay sub layout; it is made visible only on the creditpay path
     * in bindTitle and hidden by the other two paths.
     */
    private val creditPayHolder: CreditPayMethodViewHolder =
        CreditPayMethodViewHolder(itemView.findViewById(R.id.cj_pay_item_credit_pay_subpay_layout)!!)

    /**
     * Nested holder for the card-list sub layout; it is made visible only by bindSubTitle and
     * hidden by the other two paths.
     */
    private val paymentCardHolder: CardContainerViewHolder =
        CardContainerViewHolder(itemView.findViewById(R.id.cj_pay_item_payment_card_subpay_layout)!!)

    private val methodArrow: ImageView = itemView.findViewById(R.id.cj_pay_payment_method_arrow)!!
    private val methodLoading: ProgressBar = itemView.findViewById(R.id.cj_pay_payment_method_loading)!!
    private val payTitle: TextView = itemView.findViewById(R.id.cj_pay_douyin_pay_title)!!
    /**
     * Hosts the three alternative sub layouts; each bind path sets it VISIBLE and
     * setCardAvailable(false) hides it.
     */
    private val subPayContainer: FrameLayout = itemView.findViewById(R.id.cj_pay_item_douyin_subpay_container)!!
    private val tipsText: TextView = itemView.findViewById(R.id.cj_pay_payment_tips_msg)!!
    /**
     * Voucher labels go into this zone when the subtitle is visible with text, and otherwise into
     * voucherDefaultZone (see layoutVoucherZones).
     */
    private val voucherBackupZone: LinearLayout = itemView.findViewById(R.id.cj_pay_dy_method_dy_voucher_zone_backup)!!
    private val voucherDefaultZone: LinearLayout = itemView.findViewById(R.id.cj_pay_dy_method_dy_voucher_zone_default)!!
    /**
     * The two voucher labels are built in code rather than found in the layout, so
     * layoutVoucherZones can move them between the two zones on each bind.
     */
    private val voucherLabel: TextView = createVoucherTextView()
    private val voucherSubLabel: TextView = createVoucherTextView()
    /**
     * payIconLayout and tailZone are measured to budget label widths, so their layout params must
     * be RelativeLayout.LayoutParams for measureViewWidth.
     */
    private val payIconLayout: FrameLayout = itemView.findViewById(R.id.cj_pay_douyin_pay_icon_layout)!!
    private val tailZone: RelativeLayout = itemView.findViewById(R.id.cj_pay_dy_method_tail_zone)!!

    /**
     * Binding runs in a fixed order: checkbox and tips, then one sub layout path, then the voucher
     * area, then the loading arrow and checkbox visibility, and last a deferred cap on the
     * subtitle width. The voucher step needs the sub-method picked by the path step, which in
     * card-show mode may differ from the first entry.
     */
    override fun bindCardExtras(info: PaymentMethodInfo) {
        TextStrokeUtils.applyDefaultTextStroke(titleText)

        checkBox.setIESNewStyle(true)
        checkBox.setWithCircleWhenUnchecked(true)
        checkBox.isChecked = info.isChecked

        // takeIf yields null for an empty message, so the elvis branch hides the tips; a non-empty
        // message is shown only while the row is checked.
        val tipsView: TextView? = tipsText.takeIf { info.tips_msg.isNotEmpty() }
        tipsView?.let {
            it.visibility = if (info.isChecked) View.VISIBLE else View.GONE
            it.text = info.tips_msg
        } ?: run { tipsText.visibility = View.GONE }

        // With an empty sub-method list targetSubPay stays null: no sub layout is bound and the
        // voucher labels are hidden, since both label lookups then return null.
        var targetSubPay: PaymentMethodInfo? = null
        if (info.subMethodInfo.isNotEmpty()) {
            targetSubPay = info.subMethodInfo[0]
            targetSubPay?.let {
                titleText.text = it.title
            }
        }

        targetSubPay?.let {
            // A creditpay first entry always takes the credit layout; otherwise the config flag
            // picks between the card list and the single sub-method line.
            if (it.paymentType == "creditpay") {
                bindTitle(it)
            } else {
                if (ShareData.getCJPayPayTypeInfo().paytype_info.sub_pay_type_sum_info.isCardShowType) {
                    bindSubTitle(info)
                    // 寻找选中了的
                    targetSubPay = info.subMethodInfo.firstOrNull { sub -> sub.choose } as PaymentMethodInfo?
                        ?: info.subMethodInfo[0]
                    // The one-key-sign hint is applied only when no tips_msg came with the row, so
                    // a non-empty tips_msg from the data always takes precedence over it.
                    if (info.tips_msg.isEmpty()) {
                        if (targetSubPay?.support_one_key_sign == true) {
                            tipsText.visibility = View.VISIBLE
                            tipsText.text = context.resources.getString(R.string.cj_pay_bind_card_without_card_no)
                        } else {
                            tipsText.visibility = View.GONE
                        }
                    }
                } else {
                    bindSingleSubMethod(it)
                }
            }
        }

        // In card-show mode this is the chosen sub-method (first with choose, else the first); on
        // the other paths it is the first entry.
        bindVoucherArea(targetSubPay, info)

        // The loading flag is read from CounterRecyclerAdapter itself, not from this row, so every
        // bound row shows the spinner or the arrow alike.
        if (CounterRecyclerAdapter.isLoadingVisible()) {
            methodArrow.visibility = View.GONE
            methodLoading.visibility = View.VISIBLE
        } else {
            methodArrow.visibility = View.VISIBLE
            methodLoading.visibility = View.GONE
        }

        checkBox.visibility = if (ShareData.displayConfig.hideCheckBox) View.GONE else View.VISIBLE

        // subTitleView comes from the base class; its max width is set in a posted runnable so
        // that the neighbours' measuredWidth values read in calculateAvailableWidth are the ones
        // from the finished layout pass.
        if (subTitleView.visibility == View.VISIBLE) {
            val textStr = subTitleView.text
            if (!textStr.isNullOrEmpty()) {
                subTitleView.post(object : Runnable {
                    override fun run() {
                        val availableWidth = calculateAvailableWidth()
                        val availableWidth1 = availableWidth
                        subTitleView.maxWidth = availableWidth1
                    }
                })
            }
        }
    }

    /**
     * Only hides views and only when unavailable; passing true restores nothing, so hidden parts
     * come back only through the next bindCardExtras.
     */
    override fun setCardAvailable(available: Boolean) {
        if (subPayLayout.visibility == View.VISIBLE && !available) {
            subPayLayout.visibility = View.GONE
        }
        if (bannerArrow.visibility == View.VISIBLE && !available) {
            bannerArrow.visibility = View.GONE
        }
        if (bannerLayout.visibility == View.VISIBLE && !available) {
            bannerLayout.visibility = View.GONE
        }
        if (checkBox.visibility == View.VISIBLE && !available) {
            checkBox.visibility = View.GONE
        }
        if (subPayContainer.visibility == View.VISIBLE && !available) {
            subPayContainer.visibility = View.GONE
        }
    }

    /**
     * Screen width minus the icon, default voucher zone and tail widths with their margins, minus
     * 16dp. Example: screen 1080px, widths 150, 200 and 100, 16dp at density 3 is 48 → 1080 − 450
     * − 48 = 582px.
     */
    private fun calculateAvailableWidth(): Int {
        return DensityUtils.getScreenWidth(context) -
            (measureViewWidth(payIconLayout) + measureViewWidth(voucherDefaultZone) + measureViewWidth(tailZone)) -
            16.0f.dpToPxDefault()
    }

    /**
     * Width of a view plus its left and right margins; the view must already be measured and must
     * sit in a RelativeLayout, or the cast throws.
     */
    private fun measureViewWidth(view: View): Int {
        return (view.layoutParams as RelativeLayout.LayoutParams).let { lp ->
            lp.leftMargin + view.measuredWidth + lp.rightMargin
        }
    }

    /**
     * Credit-pay path: voucher picks inside the credit holder report onItemToggle, taps on its
     * content follow the guide action, and a tap on the whole row sends onItemClick with this
     * credit sub-method. The single sub-method line and card list are hidden.
     */
    private fun bindTitle(info: PaymentMethodInfo) {
        creditPayHolder.setPaymentMethodListener(object : CreditPayVoucherViewHolder.VoucherSelectListener {
            override fun onVoucherSelected(paymentMethodInfo: PaymentMethodInfo, position: Int, amount: Int) {
                secondaryListener?.onItemToggle(paymentMethodInfo)
            }
        })
        creditPayHolder.bindInfo(info)
        creditPayHolder.setContentClickListener(createGuideClickListener(info))
        creditPayHolder.setItemVisible(true)

        val columnClickListener = createPaymentMethodClickListener(info)
        payLayout.setOnClickListener(columnClickListener)
        subPayLayout.visibility = View.GONE
        subPayContainer.visibility = View.VISIBLE
        paymentCardHolder.setVisible(false)
    }

    /**
     * Card-show path: selecting a card in the container reports onItemRemove and its more entry
     * reports onItemSelect. The row click is bound to the sub-method chosen at bind time, the
     * first with choose or else the first. Nothing happens for an empty list.
     */
    private fun bindSubTitle(info: PaymentMethodInfo) {
        if (info.subMethodInfo.isNotEmpty()) {
            // 寻找选中了的
            var subInfo: PaymentMethodInfo = info.subMethodInfo.firstOrNull { sub -> sub.choose } as PaymentMethodInfo?
                ?: info.subMethodInfo[0]
            paymentCardHolder.bindInfo(info)
            paymentCardHolder.setVisible(true)
            paymentCardHolder.listener = (object : CardContainerViewHolder.OnPaymentMethodListener {
                override fun onPaymentMethodSelected(element: PaymentMethodInfo) {
                    subInfo = element
                    secondaryListener?.onItemRemove(subInfo)
                }

                override fun onMorePaymentMethodSelected(info: PaymentMethodInfo) {
                    secondaryListener?.onItemSelect(info)
                }
            })
            payLayout.setOnClickListener(createPaymentMethodClickListener(subInfo))
            subPayLayout.visibility = View.GONE
            subPayContainer.visibility = View.VISIBLE
            creditPayHolder.setItemVisible(false)
        }
    }

    /**
     * Single sub-method path. The sub line is 52dp tall when the voucher mark moves to the bottom
     * line or an income subtitle is shown, and 48dp otherwise. bindGuideAndVoucher returns true
     * only for the bottom-line case, not merely when a voucher exists. The layout params must be
     * FrameLayout.LayoutParams.
     */
    private fun bindSingleSubMethod(info: PaymentMethodInfo) {
        val hasGuideOrVoucher = bindGuideAndVoucher(info)
        val hasIncomeSubTitle = bindIncomeSubTitle(info)

        subPayLayout.layoutParams.let { layoutParams ->
            val params = layoutParams as FrameLayout.LayoutParams
            if (hasGuideOrVoucher || hasIncomeSubTitle) {
                params.height = DensityUtils.dipToPx(context, 52.0f)
            } else {
                params.height = DensityUtils.dipToPx(context, 48.0f)
            }
        }

        bindHomeBanner(info)

        // Row taps send onItemClick, while taps on the sub line follow the configured guide
        // action.
        payLayout.setOnClickListener(createPaymentMethodClickListener(info))
        subPayLayout.setOnClickListener(createGuideClickListener(info))

        creditPayHolder.setItemVisible(false)
        paymentCardHolder.setVisible(false)
        subPayLayout.visibility = View.VISIBLE
        subPayContainer.visibility = View.VISIBLE
    }

    /**
     * Looks up a JSON array string keyed by the sub-method index and returns its entry at
     * position. A missing key, invalid JSON or an out-of-range position all end in "", because the
     * exception is caught. Example: map {"2": ["a","b"]}, index 2, position 1 → "b".
     */
    private fun getBytepayVoucherMsg(index: Int, position: Int): String {
        val voucherKey = ShareData.getCJPayPayTypeInfo().paytype_info.sub_pay_type_sum_info.bytepay_voucher_msg_map.get(index.toString())
        voucherKey?.let {
            try {
                val jsonArray = JSONArray(it)
                val voucherString = jsonArray.getString(position)
                return if (voucherString.isNotEmpty()) voucherString else ""
            } catch (e: Exception) {
            }
        }
        return ""
    }

    /**
     * Bounds-checked read of a voucher label; position 0 and 1 feed the primary and secondary
     * labels.
     */
    private fun getVoucherLabel(info: PaymentMethodInfo, position: Int): String {
        if (info.bytepay_voucher_msg_list.size > position) {
            return info.bytepay_voucher_msg_list[position].label
        } else {
            return ""
        }
    }

    /**
     * Only an income sub-method with a non-empty sub_title shows the subtitle. The info icon is
     * shown when icon_tips has a title, and tapping it sends onHeaderEvent with icon_tips. Returns
     * whether the subtitle is shown, which feeds the row height choice.
     */
    private fun bindIncomeSubTitle(info: PaymentMethodInfo): Boolean {
        return when (info.paymentType) {
            "income" -> {
                if (!TextUtils.isEmpty(info.sub_title)) {
                    subTitleText.visibility = View.VISIBLE
                    subTitleText.text = info.sub_title

                    if (!TextUtils.isEmpty(info.icon_tips.title)) {
                        subTitleIcon.visibility = View.VISIBLE
                        subTitleIcon.setOnClickListener(createMethodClickListener(info.icon_tips))
                    } else {
                        subTitleIcon.visibility = View.GONE
                    }
                    true
                } else {
                    subTitleText.visibility = View.GONE
                    subTitleIcon.visibility = View.GONE
                    false
                }
            }
            else -> {
                subTitleText.visibility = View.GONE
                subTitleIcon.visibility = View.GONE
                false
            }
        }
    }

    /**
     * Hidden when the config has no banner text or after the sub-pay-list banner was tapped.
     * bannerArrow is set GONE in both branches. The btn_action value decides the button look and
     * which tertiaryListener call a tap makes.
     */
    private fun bindHomeBanner(info: PaymentMethodInfo) {
        val subPayTypeSumInfo = ShareData.getCJPayPayTypeInfo().paytype_info.sub_pay_type_sum_info
        if (TextUtils.isEmpty(subPayTypeSumInfo.home_page_banner.banner_text) || bannerHidden) {
            bannerLayout.visibility = View.GONE
            bannerArrow.visibility = View.GONE
        } else {
            bannerLayout.visibility = View.VISIBLE
            bannerArrow.visibility = View.GONE
            bannerText.text = subPayTypeSumInfo.home_page_banner.banner_text

            when (subPayTypeSumInfo.home_page_banner.btn_action) {
                "combine_pay" -> {
                    bannerButton.text = subPayTypeSumInfo.home_page_banner.btn_text
                    bankcardFrame.visibility = View.GONE
                    bannerLayout.setOnClickListener(createCombinePayClickListener())
                }
                "bindcard" -> {
                    // Empty or null button text and theme color fall back to the fixed defaults
                    // shown here; the same color tints both the banner text and the bind-card
                    // text.
                    val btnText = subPayTypeSumInfo.home_page_banner.btn_text?.takeIf { it.isNotEmpty() } ?: "去绑卡"
                    bankcardText.text = btnText
                    val lineColor = subPayTypeSumInfo.home_page_banner.theme_color?.takeIf { it.isNotEmpty() } ?: "#fe2c55"
                    bankcardText.setTextColor(Color.parseColor(lineColor))
                    bannerText.setTextColor(Color.parseColor(lineColor))
                    bannerButton.visibility = View.GONE
                    bankcardFrame.visibility = View.VISIBLE
                    bannerLayout.setOnClickListener(createBindCardClickListener())
                    // INVISIBLE rather than GONE keeps the bind-card text's space while the
                    // spinner shows, so the frame does not shrink during loading.
                    if (CounterRecyclerAdapter.isLoadingVisible()) {
                        bankcardText.visibility = View.INVISIBLE
                        bankcardLoading.visibility = View.VISIBLE
                    } else {
                        bankcardText.visibility = View.VISIBLE
                        bankcardLoading.visibility = View.GONE
                    }
                }
                "sub_pay_type_list" -> {
                    bannerButton.text = subPayTypeSumInfo.home_page_banner.btn_text
                    bankcardFrame.visibility = View.GONE
                    bannerLayout.setOnClickListener(createSubPayListClickListener(info))
                }
            }
        }
    }

    /**
     * Voucher text comes from the first sub_pay_voucher_msg_list entry when the config flag is
     * set, and from voucher_info.vouchers_label otherwise; null or empty gives "". Guide text
     * replaces moreText only when non-empty. Returns true only when the voucher text is placed on
     * the bottom line.
     */
    private fun bindGuideAndVoucher(info: PaymentMethodInfo): Boolean {
        val voucherMsg = if (ShareData.getCJPayPayTypeInfo().paytype_info.sub_pay_type_sum_info.use_sub_pay_list_voucher_msg) {
            info.sub_pay_voucher_msg_list?.takeIf { it.isNotEmpty() }?.let { it[0] } ?: ""
        } else {
            info.voucher_info.vouchers_label ?: ""
        }

        val guideText = ShareData.getCJPayPayTypeInfo().paytype_info.sub_pay_type_sum_info.home_page_guide_text
        val showRedDot = ShareData.getCJPayPayTypeInfo().paytype_info.sub_pay_type_sum_info.home_page_red_dot

        if (!TextUtils.isEmpty(guideText)) {
            moreText.text = guideText
        }

        arrowIcon.setImageResource(R.drawable.cj_pay_icon_stype_right_arrow_new_dypay_support_settings)

        // The red dot is the arrow's background color: the theme mainColor when it is present and
        // non-empty, else the default; a value that fails to parse also falls back to the default.
        if (showRedDot) {
            val themeConfig = CJPayThemeManager.getInstance().themeConfig
            var color = "#FE2C55"
            themeConfig?.colorSet?.let {
                it.mainColor?.let {
                    if (it.isNotEmpty()) {
                        color = it
                    }
                }
            }

            try {
                val parsedColor = Color.parseColor(color)
                arrowIcon.setBackgroundColor(parsedColor)
            } catch (e: Exception) {
                arrowIcon.setBackgroundColor(Color.parseColor("#FE2C55"))
            }
        }

        return if (!TextUtils.isEmpty(voucherMsg)) {
            showVoucherTexts(titleText, markRightText, markBottomText, voucherMsg, false)
        } else {
            markRightText.visibility = View.GONE
            markBottomText.visibility = View.GONE
            false
        }
    }

    /**
     * The right-hand text is filled first so that fitsOnOneLine measures it with this message.
     * singleLine=true forces the bottom line; here it is always called with false, so the width
     * check decides. Returns true when the bottom line is used.
     */
    private fun showVoucherTexts(titleView: TextView, rightText: TextView, bottomText: TextView, msg: String, singleLine: Boolean): Boolean {
        rightText.text = msg
        return if (singleLine) {
            rightText.visibility = View.GONE
            bottomText.visibility = View.VISIBLE
            bottomText.text = msg
            CounterViewUtils.applyTextStyle(bottomText, context, true, 5)
            true
        } else {
            if (fitsOnOneLine(titleView, rightText, msg)) {
                rightText.visibility = View.VISIBLE
                bottomText.visibility = View.GONE
                bottomText.text = msg
                CounterViewUtils.applyTextStyle(rightText, context, true, 5)
                false
            } else {
                rightText.visibility = View.GONE
                bottomText.visibility = View.VISIBLE
                bottomText.text = msg
                CounterViewUtils.applyTextStyle(bottomText, context, true, 5)
                true
            }
        }
    }

    // 标题右侧剩余宽度是否足够放下标签
    private fun fitsOnOneLine(titleView: TextView, rightText: TextView, msg: String): Boolean {
        // Measures title, right mark, more text and arrow without constraints, adds each one's
        // LinearLayout margins and subtracts all of it from the screen width. Example: screen
        // 1080px with total widths 300, 212, 150 and 48 leaves 370px, which is more than 20dp
        // (60px at density 3), so the mark fits.
        val unconstrainedSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val screenWidth = DensityUtils.getScreenWidth(context)

        titleView.measure(unconstrainedSpec, unconstrainedSpec)
        val titleWidth = titleView.measuredWidth
        val titleLp = titleView.layoutParams as LinearLayout.LayoutParams
        val totalTitleWidth = titleLp.leftMargin + titleLp.rightMargin

        rightText.measure(unconstrainedSpec, unconstrainedSpec)
        val rightWidth = rightText.measuredWidth
        val rightLp = rightText.layoutParams as LinearLayout.LayoutParams
        val totalRightWidth = rightLp.leftMargin + rightLp.rightMargin

        moreText.measure(unconstrainedSpec, unconstrainedSpec)
        val moreWidth = moreText.measuredWidth
        val moreLp = moreText.layoutParams as LinearLayout.LayoutParams
        val totalMoreWidth = moreLp.leftMargin + moreLp.rightMargin

        arrowIcon.measure(unconstrainedSpec, unconstrainedSpec)
        val arrowWidth = arrowIcon.measuredWidth
        val arrowLp = arrowIcon.layoutParams as LinearLayout.LayoutParams
        val totalArrowWidth = arrowLp.leftMargin + arrowLp.rightMargin

        val remainingWidth = screenWidth -
            (totalTitleWidth + titleWidth) -
            (totalRightWidth + rightWidth) -
            (totalMoreWidth + moreWidth) -
            (totalArrowWidth + arrowWidth)

        return remainingWidth > DensityUtils.dipToPx(context, 20.0f)
    }

    /**
     * Row-level tap, debounced, reporting onItemClick with the sub-method bound at that time.
     */
    private fun createPaymentMethodClickListener(info: PaymentMethodInfo): DebouncedClickListener {
        return object : DebouncedClickListener() {
            override fun onThrottledClick(view: View?) {
                secondaryListener?.onItemClick(info)
            }
        }
    }

    /**
     * The guide action is read from ShareData at tap time, so a config change after binding still
     * applies. bindcard expands the item; any other value, including empty, selects it.
     */
    private fun createGuideClickListener(info: PaymentMethodInfo): DebouncedClickListener {
        return object : DebouncedClickListener() {
            override fun onThrottledClick(view: View?) {
                val action = ShareData.getCJPayPayTypeInfo().paytype_info.sub_pay_type_sum_info.home_page_guide_action
                when (action) {
                    "bindcard" -> secondaryListener?.onItemExpand(info)
                    else -> secondaryListener?.onItemSelect(info)
                }
            }
        }
    }

    /**
     * Besides calling onItemPrimary, it only sets the flag; the banner disappears on the next
     * bindHomeBanner, not at the moment of the tap.
     */
    private fun createSubPayListClickListener(info: PaymentMethodInfo): DebouncedClickListener {
        return object : DebouncedClickListener() {
            override fun onThrottledClick(view: View?) {
                tertiaryListener?.onItemPrimary(info)
                bannerHidden = true
            }
        }
    }

    private fun createCombinePayClickListener(): DebouncedClickListener {
        return object : DebouncedClickListener() {
            override fun onThrottledClick(view: View?) {
                tertiaryListener?.onReset()
            }
        }
    }

    /**
     * Builds a fresh PaymentMethodInfo from the sub-pay entry whose index equals the banner's
     * sub_pay_type_index. With no match the info keeps its defaults; with several matches the last
     * one wins, since the loop does not stop early.
     */
    private fun createBindCardClickListener(): DebouncedClickListener {
        return object : DebouncedClickListener() {
            override fun onThrottledClick(view: View?) {
                val tempInfo = PaymentMethodInfo()
                val targetIndex = ShareData.getCJPayPayTypeInfo().paytype_info.sub_pay_type_sum_info.home_page_banner.sub_pay_type_index
                val subPayList = ShareData.getCJPayPayTypeInfo().paytype_info.sub_pay_type_sum_info.sub_pay_type_info_list
                subPayList.forEach { item ->
                    item.let {
                        if (it.index == targetIndex) {
                            tempInfo.front_bank_code = it.pay_type_data.front_bank_code
                            tempInfo.card_add_ext = it.pay_type_data.card_add_ext
                            tempInfo.card_type_name = it.pay_type_data.card_type_name
                        }
                    }
                }
                tertiaryListener?.onItemSecondary(tempInfo)
            }
        }
    }

    /**
     * Used for the income subtitle's info icon; it forwards the icon_tips data as a header event.
     */
    private fun createMethodClickListener(info: CounterItemData): View.OnClickListener {
        return object : DebouncedClickListener() {
            override fun onThrottledClick(view: View?) {
                secondaryListener?.onHeaderEvent(info)
            }
        }
    }

    /**
     * Picks the backup zone only when the subtitle is visible with non-empty text. Only the chosen
     * zone's visibility is set here; the other zone keeps whatever visibility it already had.
     */
    private fun layoutVoucherZones() {
        val targetZone: LinearLayout

        if (subTitleView.visibility == View.VISIBLE) {
            val titleText = subTitleView.text
            targetZone = if (titleText.isNullOrEmpty()) {
                voucherDefaultZone
            } else {
                voucherBackupZone
            }
        } else {
            targetZone = voucherDefaultZone
        }

        targetZone.visibility = View.VISIBLE

        // A view with a parent cannot be added again, so each label is detached first.
        // removeAllViews clears every child of that parent, so the zones must hold nothing but
        // these labels.
        val primaryParent = voucherLabel.parent
        if (primaryParent is ViewGroup) {
            primaryParent.removeAllViews()
        }

        val secondaryParent = voucherSubLabel.parent
        if (secondaryParent is ViewGroup) {
            secondaryParent.removeAllViews()
        }

        // The 4dp left margin spaces the secondary label from the primary; it is set each time, on
        // the same params object.
        targetZone.addView(voucherLabel)
        (voucherSubLabel.layoutParams as LinearLayout.LayoutParams).let { lp ->
            lp.setMargins(4.0f.dpToPxDefault(), lp.topMargin, lp.rightMargin, lp.bottomMargin)
        }
        targetZone.addView(voucherSubLabel)
    }

    /**
     * Width budget: screen width minus the measured title text with its padding, the icon layout,
     * 8dp, 12dp and the tail zone. An oversized primary label is ellipsized to the budget and the
     * secondary label is hidden. Otherwise the secondary label gets what is left: it is hidden
     * when the primary is shown and it overflows, and ellipsized when it is alone.
     */
    private fun bindVoucherTexts(subInfo: PaymentMethodInfo?, info: PaymentMethodInfo) {
        val screenWidth = DensityUtils.getScreenWidth(context)
        val unspecified = View.MeasureSpec.UNSPECIFIED
        val layoutSpec = View.MeasureSpec.makeMeasureSpec(0, unspecified)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(0, unspecified)

        val primaryLabel = subInfo?.let {
            if (ShareData.getCJPayPayTypeInfo().paytype_info.sub_pay_type_sum_info.use_sub_pay_list_voucher_msg) {
                getVoucherLabel(it, 0)
            } else {
                getBytepayVoucherMsg(it.index, 0)
            }
        }

        if (!TextUtils.isEmpty(primaryLabel)) {
            voucherLabel.visibility = View.VISIBLE
            voucherLabel.text = primaryLabel
            CounterViewUtils.applyTextSize(voucherLabel, context, 5, 18.0f)
        } else {
            voucherLabel.visibility = View.GONE
        }

        // The icon layout and tail zone are measured here because measureViewWidth below reads
        // their measuredWidth.
        voucherLabel.measure(layoutSpec, heightSpec)
        payIconLayout.measure(layoutSpec, heightSpec)
        tailZone.measure(layoutSpec, heightSpec)

        // A Float because measureText returns one; it is truncated with toInt wherever it becomes
        // a pixel width. Example: 1080 − 200 − (150 + 24 + 36 + 100) = 570px.
        var remainingWidth = screenWidth -
            (payTitle.paint.measureText(info.title) + payTitle.paddingLeft + payTitle.paddingRight) -
            (measureViewWidth(payIconLayout) + 8.0f.dpToPx(context) +
                12.0f.dpToPx(context) + measureViewWidth(tailZone))

        if (voucherLabel.visibility == View.VISIBLE && voucherLabel.measuredWidth > remainingWidth.toInt()) {
            voucherLabel.ellipsize = TextUtils.TruncateAt.END
            voucherLabel.layoutParams.width = remainingWidth.toInt()
            voucherSubLabel.visibility = View.GONE
        } else {
            voucherLabel.layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT

            val secondaryLabel = subInfo?.let {
                if (ShareData.getCJPayPayTypeInfo().paytype_info.sub_pay_type_sum_info.use_sub_pay_list_voucher_msg) {
                    getVoucherLabel(it, 1)
                } else {
                    getBytepayVoucherMsg(it.index, 1)
                }
            }

            if (!TextUtils.isEmpty(secondaryLabel)) {
                if (voucherLabel.visibility == View.VISIBLE) {
                    // Example: with a 570px budget and a 300px primary label, the secondary label
                    // gets 270px; a 320px secondary is then hidden because the primary is visible.
                    remainingWidth -= voucherLabel.measuredWidth
                }

                voucherSubLabel.visibility = View.VISIBLE
                voucherSubLabel.text = secondaryLabel
                CounterViewUtils.applyTextSize(voucherSubLabel, context, 5, 18.0f)
                // setWidth from an earlier bind pins both the min and max width, so both are reset
                // before measuring the label's natural width.
                voucherSubLabel.setMinWidth(0)
                voucherSubLabel.setMaxWidth(Int.MAX_VALUE)
                voucherSubLabel.measure(layoutSpec, heightSpec)

                if (voucherSubLabel.measuredWidth > remainingWidth) {
                    if (voucherLabel.visibility == View.VISIBLE) {
                        voucherSubLabel.visibility = View.GONE
                    } else {
                        voucherSubLabel.ellipsize = TextUtils.TruncateAt.END
                        voucherSubLabel.setWidth(remainingWidth.toInt())
                    }
                }
            } else {
                voucherSubLabel.visibility = View.GONE
            }
        }
    }

    /**
     * Zones first, then text, so the labels are attached to the chosen zone before their widths
     * and visibility are set.
     */
    private fun bindVoucherArea(subInfo: PaymentMethodInfo?, info: PaymentMethodInfo) {
        layoutVoucherZones()
        bindVoucherTexts(subInfo, info)
    }

    /**
     * Single-line, centered 11sp label that starts GONE. Its LinearLayout params are needed by the
     * cast in layoutVoucherZones, and the single line lets the END ellipsis take effect.
     */
    private fun createVoucherTextView(): TextView {
        val textView = TextView(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0f)
            includeFontPadding = false
            setBackgroundResource(R.drawable.cj_pay_bg_payment_method_recommend_way)
            setTextColor(ContextCompat.getColor(context, R.color.cj_pay_color_red_11))
            gravity = Gravity.CENTER
            setSingleLine(true)
            visibility = View.GONE
        }
        return textView
    }
}
