/*
 * Renders the payment-result page of the integrated counter. It starts in a loading state, and the
 * base class's callbacks then move it to a result. onNetworkTimeout, onFailed, onPayTimeout,
 * startCountdown, handleError and onRetry each call updateStatus with a numeric status and two
 * flags. updateStatus leaves loading, picks an icon, colour and text for that status and fills the
 * status area, mostly through showStatus, then calls refreshLayout. State comes from the base
 * class's queryResponse, hostContext, actionListener, counterController and completeCallback, plus
 * the global CJPayGlobalBeans. Some paths post delayed work on rootView that presses back or fires
 * the complete callback.
 */
package com.android.ttcjpaysdk.integrated.counter.wrapper

import android.app.Activity
import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.android.ttcjpaysdk.base.CJPayEventBus
import com.android.ttcjpaysdk.base.CJPayBaseHelper
import com.android.ttcjpaysdk.base.ktextension.hide
import com.android.ttcjpaysdk.base.ktextension.setClickListener
import com.android.ttcjpaysdk.base.ktextension.show
import com.android.ttcjpaysdk.base.settings.CJPaySettingsManager
import com.android.ttcjpaysdk.base.theme.widget.CJPayCustomButton
import com.android.ttcjpaysdk.base.ui.Utils.CJPayFontUtils
import com.android.ttcjpaysdk.base.ui.CJPayLoadingView
import com.android.ttcjpaysdk.base.ui.Utils.CJPayTextUtils
import com.android.ttcjpaysdk.base.ui.widget.InsuranceTipsView
import com.android.ttcjpaysdk.base.utils.CJPayAmountUtils
import com.android.ttcjpaysdk.integrated.counter.R
import com.android.ttcjpaysdk.integrated.counter.abtest.CJPayAbTestUtils
import com.android.ttcjpaysdk.integrated.counter.beans.CJPayGlobalBeans

/**
 * Open, so subclasses can replace showStatus and updateTitle. Every view is looked up once in init
 * and reused by all later calls.
 */
open class PaymentCompleteWrapper(contentView: View, resID: Int) : BaseCounterWrapper(contentView, resID) {
    /**
     * Keeps the constructor's resID so getResId can return it.
     */
    private val pageResId = resID
    private lateinit var rootView: LinearLayout
    private lateinit var backView: ImageView
    protected lateinit var middleTitle: TextView
    private lateinit var statusLayout: LinearLayout
    protected lateinit var statusIconLayout: FrameLayout
    private lateinit var statusIcon: ImageView
    private lateinit var statusTextLayout: LinearLayout
    private lateinit var statusView: TextView
    private lateinit var statusButton: CJPayCustomButton
    private lateinit var statusButtonShadow: TextView
    private lateinit var loadingOuterLayout: FrameLayout
    private lateinit var loadingLayout: LinearLayout
    private lateinit var totalUnit: TextView
    private lateinit var totalValue: TextView
    private lateinit var detailInfo: TextView

    /**
     * The second root repeats ids such as cj_pay_back_view, cj_pay_middle_title and
     * cj_pay_loading_layout, so each lookup below is scoped to its own root to get the matching
     * instance.
     */
    private lateinit var independentLoadingRootView: LinearLayout
    private lateinit var independentBackView: ImageView
    private lateinit var independentMiddleTitle: TextView
    private lateinit var independentLoadingLayout: FrameLayout
    private lateinit var bottomInsuranceView: InsuranceTipsView

    init {
        // The main-page views are looked up under rootView, not under contentView directly.
        rootView = contentView.findViewById(R.id.cj_pay_payment_complete_root_view)
        backView = rootView.findViewById(R.id.cj_pay_back_view)
        middleTitle = rootView.findViewById(R.id.cj_pay_middle_title)
        statusLayout = rootView.findViewById(R.id.cj_pay_status_layout)
        statusIconLayout = rootView.findViewById(R.id.cj_pay_status_icon_layout)
        statusIcon = rootView.findViewById(R.id.cj_pay_status_icon)
        statusTextLayout = rootView.findViewById(R.id.cj_pay_status_text_layout)
        statusView = rootView.findViewById(R.id.cj_pay_status_view)
        statusButton = rootView.findViewById(R.id.cj_pay_status_button)
        statusButtonShadow = rootView.findViewById(R.id.cj_pay_status_button_shadow)
        loadingOuterLayout = rootView.findViewById(R.id.cj_pay_loading_outer_layout)
        loadingLayout = rootView.findViewById(R.id.cj_pay_loading_layout)
        totalUnit = rootView.findViewById(R.id.cj_pay_total_unit)
        totalValue = rootView.findViewById(R.id.cj_pay_total_value)
        detailInfo = rootView.findViewById(R.id.cj_pay_detail_info)

        independentLoadingRootView = contentView.findViewById(R.id.cj_pay_independent_loading_root_view)
        independentBackView = independentLoadingRootView.findViewById(R.id.cj_pay_back_view)
        independentMiddleTitle = independentLoadingRootView.findViewById(R.id.cj_pay_middle_title)
        independentLoadingLayout = independentLoadingRootView.findViewById(R.id.cj_pay_loading_layout)
        bottomInsuranceView = independentLoadingRootView.findViewById(R.id.bottom_insurance_view)
    }

    /**
     * Entry state before any result: close icon on the back view, an enabled and visible status
     * button, and the loading area.
     */
    override fun showInitialState() {
        backView.setImageResource(R.drawable.cj_pay_icon_titlebar_left_close)
        statusButton.setEnabled(true)
        // Besides enabling the button, this applies the DIN typeface to totalUnit when one is
        // available.
        setButtonState(true)
        showLoading()
    }

    override fun refreshTitle() {
        updateTitle()
    }

    override fun bindBackButton() {
        // The back tap reports the fixed string "返回" through the same actionListener that the
        // status button uses with its own label.
        backView.setClickListener {
            // 点击返回按钮
            actionListener?.onAction("返回")
        }
    }

    /**
     * These base-class hooks need no work on this page.
     */
    override fun onLoadingChanged(pay: Boolean) {}

    override fun onPause() {}

    override fun onDestroy() {}

    override fun getResId(): Int {
        return pageResId
    }

    /**
     * Shows the loading area inside rootView and pushes it 100 dp down from the top; dp converts
     * that to pixels for the screen density.
     */
    private fun showLoading() {
        setLoadingVisible(true)
        loadingOuterLayout.visibility = View.VISIBLE
        loadingLayout.visibility = View.VISIBLE
        loadingOuterLayout.setPadding(0, CJPayAmountUtils.dp(hostContext, 100F), 0, 0)
    }

    private fun setLoadingVisible( visible: Boolean) {
        // Acts only when both the new style and the A/B switch are on; otherwise the call changes
        // nothing.
        if(CJPayGlobalBeans.isNewStyle() && CJPayAbTestUtils.isEnabled()) {
            if (visible) {
                rootView.show()
                independentLoadingRootView.hide()
                independentBackView.show()
                independentLoadingLayout.hide()
                // Falls back to the formatted payment string when the configured title is null or
                // empty.
                independentMiddleTitle.text =
                        CJPayGlobalBeans.cashDeskConfig?.title?.takeIf { !it.isNullOrEmpty() } ?: run {
                            CJPayTextUtils.formatTitle(hostContext.resources.getString(R.string.cj_pay_payment))
                        }
                CJPayLoadingView(independentLoadingLayout)
            } else {
                rootView.show()
                independentLoadingRootView.hide()
            }
        }
    }

    /**
     * Central renderer for results: status picks the branch, and showStatusButton decides whether
     * showStatus shows the button and its shadow.
     */
    private fun updateStatus(status: Int, showNotSuccessBottomTips: Boolean, showStatusButton: Boolean) {
        // 网络超时（5）时没有查询结果也继续展示
        if (queryResponse == null && status != 5) {
            // Without a query result, every status except 5 is dropped here, so the loading state
            // stays on screen.
            return
        }

        // Stops before touching resources if there is no host context.
        hostContext ?: return

        // Loading is turned off before the branch fills the status area, so each result replaces
        // the loading view.
        setLoadingVisible(false)
        loadingOuterLayout.visibility = View.GONE
        statusLayout.visibility = View.VISIBLE

        // A value outside 1–5 matches no branch, yet statusLayout, refreshLayout and the back view
        // still run.
        when (status) {
            // 支付成功
            1 -> {
                val icon = R.drawable.cj_pay_icon_pay_succeed
                val backgroundColorId = R.color.cj_pay_color_green
                val statusDesc = hostContext.resources.getString(R.string.cj_pay_integrated_succeed)
                showStatus(icon, backgroundColorId, statusDesc, showNotSuccessBottomTips, showStatusButton)

                // A settings flag chooses between an animated success icon and a static one.
                // Either choice overrides the icon showStatus just set.
                if (CJPaySettingsManager.getInstance().brandPromotion.show_new_loading) {
                    statusIcon.setImageResource(R.drawable.cj_pay_gif_result_success_loading_animal)
                    // The cast needs this resource to inflate as an AnimationDrawable; any other
                    // drawable type would throw ClassCastException here.
                    val anim = statusIcon.drawable as AnimationDrawable
                    anim.start()
                } else {
                    statusIcon.setImageResource(R.drawable.cj_pay_icon_pay_succeed)
                    statusIconLayout.setBackgroundColor(hostContext.resources.getColor(R.color.cj_pay_color_green))
                }

                //金额大于0时显示金额
                if (queryResponse!!.data.trade_info.amount > 0) {
                    totalValue.text = CJPayAmountUtils.formatAmount(queryResponse!!.data.trade_info.amount)
                    totalValue.visibility = View.VISIBLE
                    totalUnit.visibility = View.VISIBLE
                } else {
                    totalValue.visibility = View.GONE
                    totalUnit.visibility = View.GONE
                }
            }
            // 处理中
            2 -> {

                // When ptcode is "wx" and trade_type is "MWEB", the processing status is shown as
                // "query not successful". completeCallback then fires after 1500 ms.
                if (hostContext != null && queryResponse?.data?.trade_info?.ptcode == "wx" && CJPayGlobalBeans.payInfo?.data?.pay_params?.trade_type == "MWEB") {
                    showQueryNotSuccess()
                    scheduleCompleteCallback()
                    refreshLayout()
                    backView.visibility = View.VISIBLE
                    // This early return skips the shared refreshLayout and backView steps at the
                    // end, so the branch repeats them just above.
                    return
                }
                val icon = R.drawable.cj_pay_icon_pay_processing
                val backgroundColorId = R.color.cj_pay_color_blue_4c99f3
                val statusDesc = hostContext.resources.getString(R.string.cj_pay_integrated_processing)
                showStatus(icon, backgroundColorId, statusDesc, showNotSuccessBottomTips, showStatusButton)
                // Hides the amount and shows the server's status message if one is present.
                updateStatusDesc()
            }
            // 支付失败
            4 -> {
                val icon = R.drawable.cj_pay_icon_pay_failed
                val backgroundColorId = R.color.cj_pay_color_red
                val statusDesc = hostContext.resources.getString(R.string.cj_pay_integrated_failed)
                showStatus(icon, backgroundColorId, statusDesc, showNotSuccessBottomTips, showStatusButton)
                updateStatusDesc()
            }
            // 支付超时
            3 -> {
                val icon = R.drawable.cj_pay_icon_pay_timeout
                val backgroundColorId = R.color.cj_pay_color_orange
                val statusDesc = hostContext.resources.getString(R.string.cj_pay_integrated_timeout)
                showStatus(icon, backgroundColorId, statusDesc, showNotSuccessBottomTips, showStatusButton)
                updateStatusDesc()
            }
            // 网络超时
            5 -> {
                // Builds the view directly instead of calling showStatus. The button is shown here
                // whatever the showStatusButton flag says, and onNetworkTimeout passes false for
                // it.
                statusIcon.setImageResource(R.drawable.cj_pay_icon_pay_timeout)
                statusIconLayout.setBackgroundColor(hostContext.resources.getColor(R.color.cj_pay_color_orange))
                statusView.text = hostContext.resources.getString(R.string.cj_pay_integrated_network_timeout)
                statusButtonShadow.visibility = View.VISIBLE
                statusButton.text = statusButton.context.resources.getString(R.string.cj_pay_i_know)
                statusButton.visibility = View.VISIBLE
                statusButton.setClickListener {
                    actionListener?.onAction(statusButton.text.toString())
                }
                updateStatusDesc()
            }
        }
        // Relayout runs after every branch has changed view visibility.
        refreshLayout()
        backView.visibility = View.VISIBLE
    }

    /**
     * Always hides the amount. With a query result, the detail line shows trade_status_desc_msg in
     * gray, or is hidden when that message is empty. With no result, as for status 5, the detail
     * line keeps its previous state.
     */
    private fun updateStatusDesc() {
        totalValue.visibility = View.GONE
        totalUnit.visibility = View.GONE
        detailInfo?.let {
            if (queryResponse != null) {
                if (!TextUtils.isEmpty(queryResponse!!.data.trade_info.trade_status_desc_msg)) {
                    detailInfo.text = queryResponse!!.data.trade_info.trade_status_desc_msg
                    detailInfo.setTextColor(detailInfo.context.resources.getColor(R.color.cj_pay_color_gray_153))
                    detailInfo.visibility = View.VISIBLE
                } else {
                    detailInfo.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Replaces the normal status with a cry-face icon and hides the status text, the button and
     * its shadow. The detail line then holds two resource strings joined by a newline.
     */
    private fun showQueryNotSuccess() {
        statusIcon.setImageResource(R.drawable.cj_pay_cry_face_icon)
        statusTextLayout.visibility = View.GONE
        statusButton.visibility = View.GONE
        statusButtonShadow.visibility = View.GONE
        detailInfo?.let {
            if (detailInfo.context != null) {
                val bottomTip = detailInfo.context.resources.getString(R.string.cj_pay_query_result_not_success) +
                        "\n" + detailInfo.context.resources.getString(R.string.cj_pay_going_to_confirm)

                detailInfo.text = bottomTip
                detailInfo.setTextColor(detailInfo.context.resources.getColor(R.color.cj_pay_color_gray_161823_opacity_75))
                detailInfo.visibility = View.VISIBLE
            }
        }
    }

    open fun showStatus(statusIconResId: Int, statusIconLayoutBackgroundColor: Int, statusDesc:String, showNotSuccessBottomTips: Boolean, showStatusButton: Boolean) {
        statusIcon.setImageResource(statusIconResId)
        statusIconLayout.setBackgroundColor(hostContext.resources.getColor(statusIconLayoutBackgroundColor))

        hostContext ?: return

        statusView.text = statusDesc
        statusButton.text = hostContext.resources.getString(R.string.cj_pay_i_know)
        // The listener receives the button's current label text, which is how the network-timeout
        // branch reports its button too.
        statusButton.setClickListener {
            actionListener?.onAction(statusButton.text.toString())
        }
        if(showStatusButton) {
            statusButton.visibility = View.VISIBLE
            statusButtonShadow.visibility = View.VISIBLE
        } else {
            statusButton.visibility = View.GONE
            statusButtonShadow.visibility = View.GONE
        }
    }

    /**
     * Applies the DIN typeface to totalUnit when CJPayFontUtils returns one, then sets the
     * button's enabled state and makes it visible.
     */
    private fun setButtonState(enabled: Boolean) {
        if (statusButton == null) {
            return
        }
        val typeface = CJPayFontUtils.getTypefaceForDinAlternateBold(hostContext)
        if (typeface != null) {
            totalUnit.typeface = typeface
        }
        statusButton.isEnabled = enabled
        statusButton.visibility = View.VISIBLE
    }

    /**
     * Renders status 5 with both flags false; branch 5 still shows its own button.
     */
    override fun onNetworkTimeout() {
        updateStatus(5, false, false)
    }

    /**
     * Only the code "GW400008" takes the first branch. It refreshes the layout, posts event 108 on
     * CJPayEventBus and calls the base helper's network-error hook; any other code takes the retry
     * decision.
     */
    override fun handleError(responseCode: String) {
        when (responseCode) {
            "GW400008" -> {
                refreshLayout()
                CJPayEventBus.getInstance().post(108)
                CJPayBaseHelper.onNetworkError()
            }
            else -> {
                // If the controller allows a retry, the processing state is shown with its button;
                // otherwise, or with no controller, queryAgain is requested (a no-op when the
                // controller is null).
                if (counterController?.canRetry() == true) {
                    updateStatus(2, false, true)
                } else {
                    counterController?.queryAgain()
                }
            }
        }
    }

    /**
     * Uses the same retry decision as the non-gateway error path in handleError.
     */
    override fun onRetry() {
        if (counterController?.canRetry() == true) {
            updateStatus(2, false, true)
        } else {
            counterController?.queryAgain()
        }
    }

    /**
     * Failure is shown with no bottom tips and no button.
     */
    override fun onFailed() {
        updateStatus(4, false, false)
    }

    /**
     * Pay timeout is the only status that passes both flags as true.
     */
    override fun onPayTimeout() {
        updateStatus(3, true, true)
    }

    /**
     * Renders success first, then uses the configured remaining time to decide whether to leave
     * the page automatically.
     */
    override fun startCountdown() {
        updateStatus(1, false, false)

        //设置了跳转时间
        //如果remainTime>0则回退时间为remainTime
        //如果remainTime==0，则立即回退
        var remainTime = -1
        if (CJPayGlobalBeans.queryResponse != null) {
            // For example, remain_time_s of 3 becomes 3 and schedules a back press after 3000 ms;
            // 0 presses back at once; with no global query result, remainTime stays -1 and nothing
            // happens.
            remainTime = CJPayGlobalBeans.queryResponse!!.data.cashdesk_show_conf.remain_time_s.toInt()
        }
        if (remainTime > 0) {
            scheduleBackPress((remainTime * 1000).toLong())
        } else {
            //立即回退
            if (remainTime == 0 && hostContext != null) {
                (hostContext as Activity).onBackPressed()
            }
        }
    }

    /**
     * Open for subclasses. The configured title wins when it is non-empty; otherwise the
     * payment-result string is used.
     */
    open fun updateTitle() {
        val title = middleTitle?:return
        title.text = CJPayGlobalBeans.cashDeskConfig?.title?.takeIf { !it.isNullOrEmpty() } ?: run {
            hostContext.resources.getString(R.string.cj_pay_integrated_payment_result)
        }
    }

    /**
     * Posts the back press on rootView's handler. When it fires, it does nothing if the host is
     * gone or already finishing, so a closing activity is not pressed back again.
     */
    private fun scheduleBackPress(delay: Long) {
        rootView.postDelayed({
            if (hostContext == null || (hostContext as Activity?)?.isFinishing() == true) {
                return@postDelayed
            }
            if (hostContext != null) {
                (hostContext as Activity).onBackPressed()
            }
        }, delay)
    }

    /**
     * After 1500 ms, notifies completeCallback, unless the host activity is gone or finishing by
     * then.
     */
    private fun scheduleCompleteCallback() {
        rootView.postDelayed({
            if (hostContext == null || (hostContext as Activity?)?.isFinishing() == true) {
                return@postDelayed
            }
            completeCallback?.onComplete()
        }, 1500)
    }
}
