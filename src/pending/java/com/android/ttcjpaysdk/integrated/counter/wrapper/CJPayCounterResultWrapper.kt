/*
 * Runs the payment result page of an integrated counter. The constructor looks up every widget
 * once. Base-class callbacks then move the page from a centred loading view to a status view.
 * `showInitialState` should run first to show loading. Later callbacks (`startCountdown`,
 * `onRetry`, `onFailed`, `handleError`, `onNetworkTimeout`, `onPayTimeout`) go through
 * `updateStatus`, which hides loading and picks the icon, colour, text and buttons. Most of them
 * then call `refreshPaymentContent` to fill the amount and payment rows from the shared
 * `queryResponseBean`. `counterController`, `counterActionListener`, `completeCallback` and
 * `context` come from `BaseCounterWrapper`, and `CJPayGlobalBeans` is read as global state.
 */
package com.android.ttcjpaysdk.integrated.counter.wrapper

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.android.ttcjpaysdk.base.CJPayBaseHelper
import com.android.ttcjpaysdk.base.CJPayEventBus
import com.android.ttcjpaysdk.base.ktextension.setClickListener
import com.android.ttcjpaysdk.base.settings.CJPaySettingsManager
import com.android.ttcjpaysdk.base.ui.Utils.CJPayFontUtils
import com.android.ttcjpaysdk.base.utils.CJPayAmountUtils
import com.android.ttcjpaysdk.integrated.counter.R
import com.android.ttcjpaysdk.integrated.counter.beans.CJPayGlobalBeans
import com.android.ttcjpaysdk.integrated.counter.data.QueryResponseBean

/**
 * Every property is a non-null view found in `contentView` at construction, so if an id is missing
 * from the inflated layout, construction fails with a `NullPointerException` rather than later.
 */
class CJPayCounterResultWrapper(contentView: View, private val pageResId: Int) : BaseCounterWrapper(contentView, pageResId) {
    private val rootView: LinearLayout =
        contentView.findViewById(R.id.cj_pay_payment_complete_root_view)
    private val backButton: ImageView = contentView.findViewById(R.id.cj_pay_back_view)
    private val titleLayout: FrameLayout =
        contentView.findViewById(R.id.cj_pay_titlebar_root_view)
    private val middleTitle: TextView = contentView.findViewById(R.id.cj_pay_middle_title)
    private val statusLayout: LinearLayout =
        contentView.findViewById(R.id.cj_pay_status_layout)
    private val statusIconLayout: FrameLayout =
        contentView.findViewById(R.id.cj_pay_status_icon_layout)
    private val statusIcon: ImageView = contentView.findViewById(R.id.cj_pay_status_icon)
    private val statusView: TextView = contentView.findViewById(R.id.cj_pay_status_view)
    private val statusButton: TextView = contentView.findViewById(R.id.cj_pay_status_button)
    private val statusButtonShadow: TextView =
        contentView.findViewById(R.id.cj_pay_status_button_shadow)
    private val loadingOuterLayout: FrameLayout =
        contentView.findViewById(R.id.cj_pay_loading_outer_layout)
    private val loadingLayout: LinearLayout = contentView.findViewById(R.id.cj_pay_loading_layout)
    private val totalUnit: TextView = contentView.findViewById(R.id.cj_pay_total_unit)
    private val totalValue: TextView = contentView.findViewById(R.id.cj_pay_total_value)
    private val totalValueLayout: RelativeLayout =
        contentView.findViewById(R.id.cj_pay_total_value_layout)
    private val totalOriginalValueLayout: RelativeLayout =
        contentView.findViewById(R.id.cj_pay_total_original_value_layout)
    private val totalOriginalValue: TextView = contentView.findViewById(R.id.cj_pay_total_original_value)
    private val couponAndPaymentContentLayout: LinearLayout =
        contentView.findViewById(R.id.cj_pay_coupon_and_payment_content_layout)
    private val recommendFocusLayout: FrameLayout = contentView.findViewById(R.id.cj_pay_recommend_focus_layout)
    private val recommendFocusIcon: ImageView = contentView.findViewById(R.id.cj_pay_recommend_focus_icon)
    private val recommendFocusTitle: TextView = contentView.findViewById(R.id.cj_pay_recommend_focus_title)
    private val recommendFocusSubTitle: TextView = contentView.findViewById(R.id.cj_pay_recommend_focus_sub_title)
    private val recommendFocusBtn: TextView = contentView.findViewById(R.id.cj_pay_recommend_focus_btn)
    private val bottomBannerTipLayout : LinearLayout = contentView.findViewById(R.id.cj_pay_bottom_banner_tip_layout)
    private val bottomBannerTip : TextView = contentView.findViewById(R.id.cj_pay_bottom_banner_tip)

    @Volatile
    private var isDone: Boolean = false


    /**
     * Returns the layout id given to the constructor unchanged, so the base class and this wrapper
     * agree on the same page resource.
     */
    override fun getResId(): Int {
        return pageResId
    }

    /**
     * Sets up the pre-result screen: close icon, enabled button styling, the centred loading
     * block, and a title bar pushed below the status bar.
     */
    override fun showInitialState() {
        backButton.setImageResource(R.drawable.cj_pay_icon_titlebar_left_close)
        setButtonEnabled(true)
        showLoadingView()
        setTitleTopMargin()
    }

    override fun refreshTitle() {
        refreshTitleText()
    }

    /**
     * The back tap reports the fixed action string to the listener; if no listener is set, the tap
     * does nothing.
     */
    override fun bindBackButton() {
        backButton.setClickListener {
            counterActionListener?.onAction("返回")
        }
    }

    /**
     * Success path: shows status 1 without top buttons, re-shows the status button with a
     * completion tip, fills the amount rows, then may schedule leaving the page.
     */
    override fun startCountdown() {
        updateStatus(1, false, false)
        // This must come after `updateStatus`, which ends by making the back button visible.
        backButton.visibility = View.GONE
        statusButton.visibility = View.VISIBLE
        context?.let {
            statusButton.text =
                context?.resources?.getString(R.string.cj_pay_integrated_result_completed_tip)
        }
        // The listener reports whatever text the button shows when tapped, so the reported action
        // follows the last text set here.
        statusButton.setClickListener {
            counterActionListener?.onAction(statusButton.text.toString())
        }

        refreshPaymentContent()

        // Stays -1 when there is no cash desk response. Otherwise `remain_time_s` is truncated to
        // an `Int`, so 3 gives 3000 ms before the back press, 0 leaves at once, and -1 or any
        // negative value leaves the page open.
        var countdownInterval = -1
        CJPayGlobalBeans.cashDeskResponse?.let {
            val showConfig = it.data.cashdesk_show_conf
            countdownInterval = showConfig.remain_time_s.toInt()
        }
        if (countdownInterval > 0) {
            val countdownMilliSecond = (countdownInterval * 1000).toLong()
            scheduleBackPress(countdownMilliSecond)
        } else if (countdownInterval == 0) { //0秒立即返回，-1秒不处理。
            // The cast assumes the wrapper's context is an `Activity`; any other context type
            // would throw here.
            context?.let {
                (it as Activity).onBackPressed()
            }
        }
    }

    /**
     * Retry path: stops via `handleQueryFailed` when no further query is allowed. It may finish
     * early through the toast path, and otherwise shows the processing state.
     */
    override fun onRetry() {
        // With no controller the method still returns, but nothing is notified because the call is
        // a safe call.
        if (counterController == null || !counterController!!.canQuery()) {
            counterController?.handleQueryFailed()
            return
        } else {
            context?.let {
                var tradeType: String? = null
                // The `let` blocks are inline, so the `return` below leaves `onRetry` itself and
                // skips the processing state. When context or `trade_info` is null, this check is
                // skipped and processing is shown.
                queryResponseBean?.data?.trade_info?.let { it ->
                    if (it.ptcode == "wx") {
                        tradeType = CJPayGlobalBeans.payInfoBean?.data?.pay_params?.trade_type
                        // Only this `ptcode`/`trade_type` pair takes the toast-then-complete
                        // route; any other pair falls through to status 2.
                        if (tradeType == "MWEB") {
                            showNotSuccessAndComplete()
                            return
                        }
                    }
                }
            }
        }

        updateStatus(2, false, false)

        refreshPaymentContent()
    }

    /**
     * Failure shows status 4 with no top buttons, then still lists the amount and payment rows.
     */
    override fun onFailed() {
        updateStatus(4, false, false)
        refreshPaymentContent()
    }

    /**
     * One fixed error code dismisses loading, posts event 108 and clears the base helper without
     * changing the status view. Other codes reuse the same query-allowed check as `onRetry`.
     */
    override fun handleError(errorCode: String) {
        when (errorCode) {
            "GW400008" -> {
                dismissLoading()
                CJPayEventBus.getInstance().post(108)
                CJPayBaseHelper.clear()
            }
            else -> {
                if (counterController == null || !counterController!!.canQuery()) {
                    counterController?.handleQueryFailed()
                } else {
                    // `showTopButtons` is true here, but `hideResultButtons` right after hides the
                    // button and shadow again, together with the amount and payment rows.
                    updateStatus(2, false, true)
                    hideResultButtons()
                }
            }
        }
    }

    /**
     * Status 5 is the only one drawn without a `queryResponseBean`. `hideResultButtons` then
     * removes the button `updateStatus` just showed, leaving icon, text and back button.
     */
    override fun onNetworkTimeout() {
        updateStatus(5, false, false)
        hideResultButtons()
    }

    override fun onLoadingChanged(loading: Boolean) {

    }

    /**
     * Pay timeout is the only caller passing true for both flags, so its top button and shadow
     * stay visible with the amount rows.
     */
    override fun onPayTimeout() {
        updateStatus(3, true, true)
        refreshPaymentContent()
    }

    override fun onPause() {
    }

    override fun onDestroy() {
    }

    /**
     * The delayed runnable is posted through `rootView`. When it fires, it skips the back press if
     * the activity is already finishing, so a page the user has closed is not backed out twice.
     */
    private fun scheduleBackPress(countdownMilliSecond: Long) {
        rootView.postDelayed(
            {
                context?.let {
                    if ((it as Activity).isFinishing) {
                        return@postDelayed
                    }
                    (it as Activity).onBackPressed()
                }
            },
            countdownMilliSecond
        )
    }

    /**
     * Shows a toast made of two joined strings, then waits 1500 ms before calling
     * `completeCallback`. The wait is skipped if the activity is finishing by then. The `!!` is
     * reached only from inside `context?.let` in `onRetry`.
     */
    private fun showNotSuccessAndComplete() {
        CJPayAmountUtils.showToast(
            context,
            context!!.resources.getString(R.string.cj_pay_query_result_not_success) +
                    "，" + context!!.resources.getString(R.string.cj_pay_going_to_confirm),
            0
        )
        rootView.postDelayed({
            context?.let {
                if ((it as Activity).isFinishing) {
                    return@postDelayed
                }
                completeCallback?.onComplete()
            }
        }, 1500)
    }

    /**
     * Hides the button, its shadow, both amount layouts and the payment rows, leaving only icon,
     * status text and back button.
     */
    private fun hideResultButtons() {
        statusButton.visibility =View.GONE
        statusButtonShadow.visibility = View.GONE
        totalValueLayout.visibility = View.GONE
        totalOriginalValueLayout.visibility = View.GONE
        couponAndPaymentContentLayout.visibility = View.GONE
    }

    /**
     * Rebuilds the rows from scratch each call. Clearing first keeps repeated refreshes from
     * stacking duplicate rows, and an empty list leaves the container empty.
     */
    private fun addCouponAndPaymentItems(
        infos: ArrayList<QueryResponseBean.PaymentDescInfo>
    ) {
        context?.let {
            couponAndPaymentContentLayout.removeAllViews()
            if (infos.size <= 0) {
                return
            }
            for (i in 0 until infos.size) {
                val itemLp = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                // Inflated with a null parent, so layout parameters from the item XML root are
                // dropped; `itemLp` supplies full width and wrapped height when the row is added.
                val itemView = LayoutInflater.from(context).inflate(
                    R.layout.cj_pay_item_coupon_and_payment_layout, null
                )
                val leftTitle = itemView.findViewById<TextView>(R.id.cj_pay_left_title)
                val rightTitle = itemView.findViewById<TextView>(R.id.cj_pay_right_title)
                if (!TextUtils.isEmpty(infos[i].name)) {
                    leftTitle.text = infos[i].name
                    leftTitle.visibility = View.VISIBLE
                } else {
                    leftTitle.visibility = View.GONE
                }
                if (!TextUtils.isEmpty(infos[i].desc)) {
                    rightTitle.text = infos[i].desc
                    rightTitle.visibility = View.VISIBLE
                } else {
                    rightTitle.visibility = View.GONE
                }
                // The left title is the same grey in both branches. Only a `color_type` of exactly
                // "1" turns the right text red; null or any other value gives the dark colour.
                if ("1" == infos[i].color_type) {
                    leftTitle.setTextColor(context?.resources?.getColor(R.color.cj_pay_color_gray_153)!!)
                    rightTitle.setTextColor(context?.resources?.getColor(R.color.cj_pay_color_red)!!)
                } else {
                    leftTitle.setTextColor(context?.resources?.getColor(R.color.cj_pay_color_gray_153)!!)
                    rightTitle.setTextColor(context?.resources?.getColor(R.color.cj_pay_color_black_34)!!)
                }
                couponAndPaymentContentLayout.addView(itemView, itemLp)
            }
        }
    }

    private fun showCouponAndPayment() {
        if (couponAndPaymentContentLayout == null) {
            return
        }
        // With two description entries, two rows are added and the container shown; with none, or
        // no query result, the container is hidden and old rows stay in it.
        if (queryResponseBean != null &&
            queryResponseBean!!.data.payment_desc_infos.size > 0
        ) {
            val infos = queryResponseBean!!.data.payment_desc_infos
            addCouponAndPaymentItems(infos)
            couponAndPaymentContentLayout.visibility = View.VISIBLE
        } else {
            couponAndPaymentContentLayout.visibility = View.GONE
        }
    }

    /**
     * Total amount first, then the description rows; both read the current `queryResponseBean`, so
     * call this after that bean is updated.
     */
    private fun refreshPaymentContent() {
        showTotalAmount()
        showCouponAndPayment()
    }

    private fun setTitleTopMargin() {
        // The cast requires the title bar's parent to be a `LinearLayout`; any other parent type
        // would throw `ClassCastException`.
        val titleParams = titleLayout.layoutParams as LinearLayout.LayoutParams
        titleParams.topMargin = CJPayAmountUtils.getStatusBarHeight(context)
        titleLayout.layoutParams = titleParams
    }

    /**
     * The top padding centres a 153 dp block. For example, on a 2000 px screen where 153 dp is 459
     * px, the padding is (2000 - 459) / 2, about 770 px.
     */
    private fun showLoadingView() {
        loadingOuterLayout.visibility = View.VISIBLE
        loadingLayout.visibility = View.VISIBLE
        loadingOuterLayout.setPadding(
            0, (CJPayAmountUtils.getScreenHeight(context) - CJPayAmountUtils.dip2px(
                context,
                153f
            )) / 2, 0, 0
        )
    }

    // status: 1 成功，2 处理中，3 超时，4 失败，5 网络超时
    private fun updateStatus(
        status: Int,
        showTimeoutBackground: Boolean,
        showTopButtons: Boolean
    ) {
        // Without a query result, only the network-timeout status is drawn; the other codes leave
        // the loading view on screen.
        if (queryResponseBean == null && status != 5) {
            return
        }
        context?.let {
            loadingOuterLayout.visibility = View.GONE
            statusLayout.visibility = View.VISIBLE
            if (status == 1) {
                val successColor = R.color.cj_pay_color_green
                val successText = context!!.resources.getString(R.string.cj_pay_integrated_succeed)
                showStatus(R.drawable.cj_pay_icon_pay_succeed, successColor, successText, showTimeoutBackground, showTopButtons)
                val staticSettings = CJPaySettingsManager.getInstance().brandPromotion
                // `showStatus` has already set the static icon and green background. The brand
                // setting either swaps in an animated drawable and starts it, or sets the static
                // icon and green again.
                if (staticSettings.show_new_loading) {
                    statusIcon.setImageResource(R.drawable.cj_pay_gif_result_success_loading_animal)
                    val drawable = statusIcon.drawable
                    (drawable as AnimationDrawable).start()
                } else {
                    statusIcon.setImageResource(R.drawable.cj_pay_icon_pay_succeed)
                    statusIconLayout.setBackgroundColor(context!!.resources.getColor(R.color.cj_pay_color_green))
                }
            } else if (status == 2) {
                val processImage = R.drawable.cj_pay_icon_pay_processing
                val processingColor = R.color.cj_pay_color_blue_4c99f3
                val processingText = context!!.resources.getString(R.string.cj_pay_integrated_processing)
                showStatus(
                    processImage,
                    processingColor,
                    processingText,
                    showTimeoutBackground,
                    showTopButtons
                )
            } else if (status == 3) {
                val timeoutImage = R.drawable.cj_pay_icon_pay_timeout
                val timeoutColor = R.color.cj_pay_color_orange
                val timeoutText = context!!.resources.getString(R.string.cj_pay_integrated_timeout)
                showStatus(timeoutImage, timeoutColor, timeoutText, showTimeoutBackground, showTopButtons)
            } else if (status == 4) {
                val failedImage = R.drawable.cj_pay_icon_pay_failed
                val failedColor = R.color.cj_pay_color_red
                val failedText = context!!.resources.getString(R.string.cj_pay_integrated_failed)
                showStatus(failedImage, failedColor, failedText, showTimeoutBackground, showTopButtons)
            } else if (status == 5) {
                statusIcon.setImageResource(R.drawable.cj_pay_icon_pay_timeout)
                statusIconLayout.setBackgroundColor(context!!.resources.getColor(R.color.cj_pay_color_orange))
                statusView.text = context!!.resources.getString(R.string.cj_pay_integrated_network_timeout)
                statusButtonShadow.visibility = View.VISIBLE
                statusButton.text = statusButton.context.resources.getString(R.string.cj_pay_i_know)
                statusButton.visibility = View.VISIBLE
                statusButton.setClickListener {
                    counterActionListener?.onAction(statusButton.text.toString())
                }
            }
            // Runs for every status value, including ones outside 1–5, which still switch layouts
            // and hide loading but set no icon or text.
            dismissLoading()
            backButton.visibility = View.VISIBLE
        }
    }

    /**
     * Amount values of zero or below hide the total; positive ones go through `formatAmount`. With
     * no query result, the total is left as it was.
     */
    private fun showTotalAmount() {
        if (queryResponseBean != null && totalValue != null && totalValueLayout != null) {
            if (queryResponseBean!!.data.trade_info.amount > 0) {
                val amountValue = CJPayAmountUtils.formatAmount(queryResponseBean!!.data.trade_info.amount)
                totalValue.text = amountValue
                totalValueLayout.visibility = View.VISIBLE
            } else {
                totalValueLayout.visibility = View.GONE
            }
        }
    }

    private fun showStatus(
        imageId: Int,
        iconBgColor: Int,
        statusText: String,
        showTimeoutBackground: Boolean,
        showTopButtons: Boolean
    ) {
        statusIcon.setImageResource(imageId)
        statusIconLayout.setBackgroundColor(context!!.resources.getColor(iconBgColor))
        context?.let {
            statusView.text = statusText
            statusButton.text = context!!.resources.getString(R.string.cj_pay_i_know)
            statusButton.setClickListener {
                counterActionListener?.onAction(statusButton.text.toString())
            }
            if (showTopButtons) {
                statusButton.visibility = View.VISIBLE
                statusButtonShadow.visibility = View.VISIBLE
            } else {
                statusButton.visibility = View.GONE
                statusButtonShadow.visibility = View.GONE
            }
        }
    }

    /**
     * Besides enabling the status button, it applies the custom typeface to the unit label when
     * one is available, and picks one of two fixed text colours by the enabled flag.
     */
    private fun setButtonEnabled(enabled: Boolean) {
        if (statusButton == null) {
            return
        }
        statusButton.isEnabled = enabled
        CJPayFontUtils.getTypeface(context)?.let {
            totalUnit.typeface = it
        }
        statusButton.setTextColor(Color.parseColor(if (enabled) "#2a90d7" else "#999999"))

    }

    /**
     * A non-empty `default_title` from the global cash desk config wins; a null or empty one falls
     * back to the string resource.
     */
    private fun refreshTitleText() {
        val titleTemp = if (!TextUtils.isEmpty(CJPayGlobalBeans?.cashDeskConfig?.default_title)) {
            CJPayGlobalBeans?.cashDeskConfig?.default_title
        } else {
            context!!.resources.getString(R.string.cj_pay_integrated_payment_result)
        }
        middleTitle.text = titleTemp
    }
}
