/*
 * Shows the outcome of a payment on a result screen. The constructor looks up every view under the
 * root layout, and initViews styles them and starts the page in its loading state. Each outcome
 * callback (success, failure, timeout, network timeout, query error or failure) maps to a numeric
 * status for updateStatus. updateStatus hides the loading block and fills the icon, text and
 * button, either through showStatus or inline, then shows the amount on success or the trade
 * status message otherwise. queryResponse, context, callback and counterController come from
 * BasePage and are shared by all of these methods.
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
import com.android.ttcjpaysdk.base.CJPayBaseHelper
import com.android.ttcjpaysdk.base.CJPayEventBus
import com.android.ttcjpaysdk.base.ktextension.setOnSafeClickListener
import com.android.ttcjpaysdk.base.settings.CJPaySettingsManager
import com.android.ttcjpaysdk.base.theme.widget.CJPayCustomButton
import com.android.ttcjpaysdk.base.ui.Utils.CJPayFontUtils
import com.android.ttcjpaysdk.base.utils.CJPayAmountUtils
import com.android.ttcjpaysdk.base.utils.CJPayTextStyleUtils
import com.android.ttcjpaysdk.integrated.counter.R
import com.android.ttcjpaysdk.integrated.counter.beans.CJPayGlobalBeans
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * pageId is passed to BasePage and is also kept here, so getPageId returns the value given at
 * construction.
 */
open class PaymentResultPage(contentView: View, private val pageId : Int) : BasePage(contentView, pageId) {

    companion object {
        /**
         * One value is shared by every instance and is passed to each PatchProxy.proxy call that
         * opens the methods below.
         */
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Every other view is looked up under this root, and scheduleBackPress posts its delayed
     * Runnable on it.
     */
    private lateinit var rootView : LinearLayout

    private lateinit var backButton : ImageView
    protected lateinit var titleView : TextView

    private lateinit var statusLayout : LinearLayout
    protected lateinit var statusIconLayout : FrameLayout
    private lateinit var statusIcon : ImageView
    private lateinit var statusView : TextView
    private lateinit var statusButton : CJPayCustomButton
    private lateinit var statusButtonShadow : TextView

    private lateinit var loadingOuterLayout : FrameLayout
    private lateinit var loadingLayout : LinearLayout
    private lateinit var loadingTip : TextView

    private lateinit var totalUnit : TextView
    private lateinit var totalValue : TextView
    private lateinit var detailInfo : TextView

    /**
     * Binds each view once, at construction. Every later method assumes these lookups found their
     * views.
     */
    init {
        rootView = contentView.findViewById(R.id.cj_pay_payment_complete_root_view)
        backButton = rootView.findViewById(R.id.cj_pay_back_view)
        titleView = rootView.findViewById(R.id.cj_pay_middle_title)
        statusLayout = rootView.findViewById(R.id.cj_pay_status_layout)
        statusIconLayout = rootView.findViewById(R.id.cj_pay_status_icon_layout)
        statusIcon = rootView.findViewById(R.id.cj_pay_status_icon)
        statusView = rootView.findViewById(R.id.cj_pay_status_view)
        statusButton = rootView.findViewById(R.id.cj_pay_status_button)
        statusButtonShadow = rootView.findViewById(R.id.cj_pay_status_button_shadow)
        loadingOuterLayout = rootView.findViewById(R.id.cj_pay_loading_outer_layout)
        loadingLayout = rootView.findViewById(R.id.cj_pay_loading_layout)
        loadingTip = rootView.findViewById(R.id.cj_pay_loading_tip)
        totalUnit = rootView.findViewById(R.id.cj_pay_total_unit)
        totalValue = rootView.findViewById(R.id.cj_pay_total_value)
        detailInfo = rootView.findViewById(R.id.cj_pay_detail_info)
    }

    /**
     * Puts the page into its loading state. setButtonEnabled applies the amount font and makes the
     * status button visible, and showLoadingView reveals the loading block. The button is fixed at
     * 231x44 dp through dp2px, so on a density of 2 it becomes 462x88 px.
     */
    override fun initViews() {
        // As in every method here, a non-null result from PatchProxy.proxy ends the method before
        // its body runs.
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, "8d5d98df3436eee66f1316c650cd622b") != null) {
            return
        }
        backButton.setImageResource(R.drawable.cj_pay_icon_titlebar_left_close_noise_reduction)
        CJPayTextStyleUtils.applyTitleStyle(titleView)
        statusButton.isEnabled = true
        setButtonEnabled(true)
        showLoadingView()
        totalUnit.textSize = 17f
        totalValue.textSize = 17f
        statusView.textSize = 17f

        val layoutParams = statusButton.layoutParams
        layoutParams.width = CJPayAmountUtils.dp2px(context, 231f)
        layoutParams.height = CJPayAmountUtils.dp2px(context, 44f)
        statusButton.layoutParams = layoutParams
        statusButton.setBackgroundDrawable(context.resources.getDrawable(R.drawable.cj_pay_bg_round_corner_btn))
        statusButton.setTextColor(context.resources.getColor(R.color.cj_pay_color_cashdesk_text_black))
        detailInfo.setTextColor(context.resources.getColor(R.color.cj_pay_color_gray_light))
    }

    override fun initData() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, "05ef54f33832953f65e76e5f62363a83") != null) {
            return
        }
        setTitle()
    }

    override fun initActions() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, "c017e0ae8e79c0e3d901ced56091a8a0") != null) {
            return
        }
        // The back button does not close anything itself; it only reports its label to callback,
        // whose handler decides what happens.
        backButton.setOnSafeClickListener {
            callback?.onClick("返回")
        }

    }

    override fun getPageId(): Int {
        return pageId
    }

    override fun onPayCancel() {
    }

    override fun onPayClose() {
    }

    /**
     * The 100 dp top padding pushes the loading block down from the title bar, and updateStatus
     * later hides this outer layout when a result arrives.
     */
    private fun showLoadingView() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, "c46b110707770583d0d9b6b29f7e5146") != null) {
            return
        }
        loadingOuterLayout.visibility = View.VISIBLE
        loadingLayout.visibility = View.VISIBLE
        loadingOuterLayout.setPadding(0, CJPayAmountUtils.dp2px(context, 100f),0 ,0)
    }

    // status: 1 succeeded, 2 processing, 3 timed out, 4 failed, 5 network timeout
    private fun updateStatus(status : Int, showRetry:Boolean, showOrder:Boolean) {
        if (PatchProxy.proxy(arrayOf<Any>(status, showRetry, showOrder), this, changeQuickRedirect, false, "6d2d31f07aff72f659bdb8dc76b19559") != null) {
            return
        }
        // Status 5 is the only status allowed to proceed without queryResponse, because its branch
        // never reads the response. Any other status returns early with no queryResponse, and the
        // loading view stays up. Status 1 dereferences the response with !!, so the guard must
        // stay ahead of it.
        if ((queryResponse == null && status != 5) || context == null) {
            return
        }
        // The loading and status blocks are swapped before the branch. A status outside 1 to 5
        // still shows the status layout, with whatever content it held before.
        loadingOuterLayout.visibility = View.GONE
        statusLayout.visibility = View.VISIBLE
        when (status) {
            1 -> {
                showStatus(R.drawable.cj_pay_icon_pay_succeed,R.color.cj_pay_color_pay_result_green,
                    context.resources.getString(R.string.cj_pay_integrated_succeed),showRetry,showOrder,)
                // When show_new_loading is set, the icon is replaced by an animation and started.
                // The cast assumes the drawable is an AnimationDrawable, and the green background
                // set by showStatus stays in place.
                if (CJPaySettingsManager.getInstance().brandPromotion.show_new_loading) {
                    statusIcon.setImageResource(R.drawable.cj_pay_gif_result_success_loading_animal)
                    val anim = statusIcon.drawable as AnimationDrawable
                    anim.start()
                } else {
                    statusIcon.setImageResource(R.drawable.cj_pay_icon_pay_succeed)
                    statusIconLayout.setBackgroundColor(context.resources.getColor(R.color.cj_pay_color_pay_result_green))
                }
                // A positive amount is formatted and shown with its unit. A zero or negative
                // amount hides both, so the page never displays a zero total.
                if (queryResponse!!.data.trade_info.amount > 0) {
                    totalValue.text = CJPayAmountUtils.formatAmount(queryResponse!!.data.trade_info.amount)
                    totalValue.visibility = View.VISIBLE
                    totalUnit.visibility = View.VISIBLE
                } else {
                    totalValue.visibility = View.GONE
                    totalUnit.visibility = View.GONE
                }

            }
            2 -> {
                showStatus(R.drawable.cj_pay_icon_pay_processing, R.color.cj_pay_color_pay_result_red,
                    context.resources.getString(R.string.cj_pay_integrated_processing), showRetry, showOrder)
                resetResultLayout()
            }
            4 -> {
                showStatus(R.drawable.cj_pay_icon_pay_failed, R.color.cj_pay_color_pay_result_red,
                    context.resources.getString(R.string.cj_pay_integrated_failed), showRetry, showOrder)
                resetResultLayout()
            }
            3 -> {
                showStatus(R.drawable.cj_pay_icon_pay_timeout, R.color.cj_pay_color_pay_result_red,
                    context.resources.getString(R.string.cj_pay_integrated_timeout), showRetry, showOrder)
                resetResultLayout()
            }
            // Network timeout fills the views inline instead of calling showStatus, so it works
            // without queryResponse. It shows the button and its shadow whatever showOrder says.
            5 -> {
                statusIcon.setImageResource(R.drawable.cj_pay_icon_pay_timeout)
                statusIconLayout.setBackgroundColor(context.resources.getColor(R.color.cj_pay_color_pay_result_red))
                statusView.text = context.resources.getString(R.string.cj_pay_integrated_network_timeout)
                statusButtonShadow.visibility = View.VISIBLE
                statusButton.text = statusButton.context.resources.getString(R.string.cj_pay_i_know)
                statusButton.visibility = View.VISIBLE
                statusButton.setOnSafeClickListener {
                    callback?.onClick(statusButton.text.toString())
                }
                resetResultLayout()
            }
        }
        // Every handled status ends here, and the back button is made visible so the user can
        // leave the result screen.
        hideLoading()
        backButton.visibility = View.VISIBLE
    }

    /**
     * Used by every non-success status. It hides the amount, then shows trade_status_desc_msg in
     * gray when it is non-empty and hides the detail line otherwise. With a null queryResponse,
     * which only status 5 allows, the detail line keeps its previous visibility. The margins are
     * then set to 8 dp on top and 4 dp below.
     */
    private fun resetResultLayout() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, "d09668359c28e77b8497f9158997faec") != null) {
            return
        }
        totalValue.visibility = View.GONE
        totalUnit.visibility = View.GONE
        detailInfo?.let { info ->
            queryResponse?.let { resp ->
                if (!TextUtils.isEmpty(resp.data.trade_info.trade_status_desc_msg)) {
                    info.text =  resp.data.trade_info.trade_status_desc_msg
                    info.setTextColor(info.context.resources.getColor(R.color.cj_pay_color_gray_153))
                    info.visibility = View.VISIBLE
                } else {
                    info.visibility = View.GONE
                }
            }
        }
        val layoutParams = detailInfo.layoutParams as LinearLayout.LayoutParams
        layoutParams.topMargin = CJPayAmountUtils.dp2px(context, 8f)
        layoutParams.bottomMargin = CJPayAmountUtils.dp2px(context, 4f)
    }

    /**
     * The method is open so subclasses can change how a status is drawn. The button always reads
     * the cj_pay_i_know string and reports that text to callback, and order alone decides whether
     * the button and its shadow are visible.
     */
    open fun showStatus(
        statusIconId: Int,
        statusBgColor: Int,
        defaultStatusStr: String,
        retry: Boolean,
        order: Boolean
    ) {
        if (PatchProxy.proxy(arrayOf<Any>(statusIconId, statusBgColor, defaultStatusStr, retry, order), this, changeQuickRedirect, false, "683af40b6b4431fe6876f818f0b9a269") != null) {
            return
        }
        statusIcon.setImageResource(statusIconId)
        statusIconLayout.setBackgroundColor(context.resources.getColor(statusBgColor))
        if (context == null) {
            return
        }
        statusView.text = defaultStatusStr
        statusButton.text = context.resources.getString(R.string.cj_pay_i_know)
            statusButton.setOnSafeClickListener {
                callback?.onClick(statusButton.text.toString())
            }
        if (order) {
            statusButton.visibility = View.VISIBLE
            statusButtonShadow.visibility = View.VISIBLE
        } else {
            statusButton.visibility = View.GONE
            statusButtonShadow.visibility = View.GONE
        }
    }

    /**
     * Besides setting the enabled state, it applies the CJPayFontUtils font to the amount unit and
     * value and forces the button visible. A later showStatus call with order false hides the
     * button again.
     */
    private fun setButtonEnabled(enable : Boolean) {
        if (PatchProxy.proxy(arrayOf<Any>(enable), this, changeQuickRedirect, false, "f31dc49e0e172a2a3312350fad2c48bc") != null) {
            return
        }
        if (statusButton == null) {
            return
        }
        listOf(totalUnit, totalValue).forEach {
            CJPayFontUtils.setFont(context, it)
        }
        statusButton.isEnabled = enable
        statusButton.visibility = View.VISIBLE
    }

    override fun setLoading(isLoading: Boolean) {
    }

    /**
     * Passes status 5 with no retry and no order, although that branch shows the button anyway.
     */
    override fun onNetworkTimeout() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, "729e48744c3b6d043f4f706e4b01779c") != null) {
            return
        }
        updateStatus(5, false, false)
    }

    /**
     * Error code GW400008 ends the flow without showing any status. It hides the loading, records
     * result code 108 on CJPayEventBus and calls CJPayBaseHelper.release(). Any other code follows
     * the same logic as onQueryFailed.
     */
    override fun onQueryError(errorCode: String) {
        if (PatchProxy.proxy(arrayOf<Any>(errorCode), this, changeQuickRedirect, false, "0f3008cd6e07e39c8bc5bc8b6e9c7d06") != null) {
            return
        }
        when (errorCode) {
            "GW400008" -> {
                hideLoading()
                CJPayEventBus.getInstance().setResultCode(108)
                CJPayBaseHelper.release()
            }
            else -> {
                // If the controller says to show processing, the page shows status 2 with the
                // button. Otherwise it asks the controller to retry the query, and with no
                // controller nothing happens.
                if (counterController != null && counterController!!.shouldShowProcessing()) {
                    updateStatus(2, false, true)
                } else if (counterController != null) {
                    counterController?.retry()
                }
            }
        }

    }

    override fun onQueryFailed() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, "f076df94fc70999c8d8d5fb7b1b95584") != null) {
            return
        }
        // Without a controller neither branch runs, so the page stays on whatever it showed
        // before.
        if (counterController != null && counterController!!.shouldShowProcessing()) {
            updateStatus(2, false, true)
        } else if (counterController != null) {
            counterController!!.retry()
        }
    }

    override fun onPayFailed() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, "cd89fd950f6b358f9b55ca136f96826c") != null) {
            return
        }
        updateStatus(4, false, false)
    }

    /**
     * remainTime is read from the global CJPayGlobalBeans.queryResponse, not the page's own
     * queryResponse. A missing response gives -1, so neither branch runs and the page stays open.
     * For example, remain_time_s of 3 schedules a back press after 3000 ms, while 0 presses back
     * at once; both cases require context to be an Activity.
     */
    override fun onPaySuccess() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, "5dc4b0b0f10a6e6f263c8e8f4cfd7e9f") != null) {
            return
        }
        updateStatus(1, false, false)
        val remainTime: Int = if (CJPayGlobalBeans.queryResponse != null) {
            CJPayGlobalBeans.queryResponse!!.data.cashdesk_show_conf.remain_time_s.toInt()
        } else {
            -1
        }
        // close the page once the configured remaining time (seconds) has passed
        if (remainTime > 0) {
            // The multiplication is done in Int before widening to Long, so the
            // seconds-to-milliseconds value must fit in an Int.
            scheduleBackPress((remainTime * 1000).toLong())
        } else if (remainTime == 0 && context != null) {
            (context as Activity).onBackPressed()
        }
    }

    /**
     * Timeout is the only outcome that passes true for both flags, so the status button is shown.
     */
    override fun onPayTimeout() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, "13cd1d829540570d0404ea26f0deb470") != null) {
            return
        }
        updateStatus(3, true, true)
    }

    /**
     * The title comes from the cash desk config when that title is non-null and non-empty.
     * Otherwise it falls back to the payment result string.
     */
    open fun setTitle() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, "ad4f2b6a209d007e61a7e9887959d820") != null) {
            return;
        }
        titleView.text = if (CJPayGlobalBeans.cashDeskConfig?.title?.isNotEmpty() == true) CJPayGlobalBeans.cashDeskConfig?.title else context.resources.getString(R.string.cj_pay_integrated_payment_result)
    }

    /**
     * The Runnable runs on rootView's thread after millis have passed. When it fires, it skips the
     * back press if context is null or the Activity is already finishing, so a page the user has
     * already closed is not closed a second time.
     */
    private fun scheduleBackPress(millis : Long) {
        if (PatchProxy.proxy(arrayOf<Any>(millis), this, changeQuickRedirect, false, "c3835c214eb6d715747f03ca450dd2b3") != null) {
            return
        }
        rootView.postDelayed({
            if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, "0a94b470c5105e6cb222015a09db44ae") != null) {
                return@postDelayed
            }
            if (context != null && !(context as Activity).isFinishing) {
                if (context!= null) {
                    (context as Activity).onBackPressed()
                }
            }
        }, millis)
    }
}
