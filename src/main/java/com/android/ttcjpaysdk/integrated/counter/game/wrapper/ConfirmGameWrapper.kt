/*
 * Drives the game checkout's main confirmation page. It finds the header, amount, product-name and
 * payment-list views inside the given content view and fills them from the checkout response
 * stored through setCheckoutResponseBean. bindData renders the title, the customer-service icon,
 * the amount and the product name. bindListeners wires the back and right buttons and inflates one
 * row for each recognised pay type, passing row clicks to the base class's pay-type listener. A
 * back press first slides in a secondary confirmation panel and sets secondaryConfirmShown;
 * continuing slides the panel away and clears the flag.
 */
package com.android.ttcjpaysdk.integrated.counter.game.wrapper

import android.app.Activity
import android.content.res.Configuration
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.android.ttcjpaysdk.base.CJPayCallBackCenter
import com.android.ttcjpaysdk.base.ktextension.dpToPx
import com.android.ttcjpaysdk.base.ktextension.setThrottledClick
import com.android.ttcjpaysdk.base.ui.widget.CJPayTextLoadingView
import com.android.ttcjpaysdk.base.ui.Utils.FontUtils
import com.android.ttcjpaysdk.base.ui.Utils.PayTitleProvider
import com.android.ttcjpaysdk.base.utils.DensityUtils
import com.android.ttcjpaysdk.base.utils.ViewAnimUtils
import com.android.ttcjpaysdk.integrated.counter.beans.ShareData
import com.android.ttcjpaysdk.integrated.counter.data.CheckoutResponseBean
import com.android.ttcjpaysdk.integrated.counter.game.R
import com.android.ttcjpaysdk.integrated.counter.utils.ClickThrottle
import com.android.ttcjpaysdk.integrated.counter.utils.CounterPayTypeUtils2
import com.android.ttcjpaysdk.integrated.counter.wrapper.BaseCounterWrapper

/**
 * 游戏收银台主确认页（新样式）。
 */
class ConfirmGameWrapper(val contentView: View) : BaseCounterWrapper(contentView) {

    /**
     * Every view lookup uses !!, so constructing the wrapper throws if the inflated layout lacks
     * any of these ids.
     */
    private val backView = contentView.findViewById<ImageView>(R.id.cj_pay_back_view)!!
    private val titleView = contentView.findViewById<TextView>(R.id.cj_pay_middle_title)!!
    private val rightView = contentView.findViewById<ImageView>(R.id.cj_pay_right_view)!!
    private val loadingView = contentView.findViewById<CJPayTextLoadingView>(R.id.cj_pay_activity_loading_view)!!
    private val totalValueView = contentView.findViewById<TextView>(R.id.cj_pay_total_value)!!
    private val unitView = contentView.findViewById<TextView>(R.id.cj_pay_unit)!!
    private val productNameView = contentView.findViewById<TextView>(R.id.cj_pay_product_name)!!
    private var paymentListView = contentView.findViewById<LinearLayout>(R.id.cj_pay_payment_list_view)!!
    /**
     * The secondary confirmation panel is a view already inside contentView. It is shown and
     * hidden by sliding, not by opening a separate dialog.
     */
    private val secondaryConfirmWrapper = SecondaryConfirmWrapper(
        contentView.findViewById<View>(R.id.cj_pay_payment_dialog_secondary_confirmation)!!
    )

    // 是否显示了二次弹窗
    private var secondaryConfirmShown = false

    override fun getLayoutId(): Int = R.layout.cj_pay_view_integrated_confirm_game_new

    override fun getRecyclerView(): RecyclerView? = null

    override fun bindListeners() {
        // Close and cancel both call the activity's onBackPressed. The context must therefore be
        // an Activity, or the cast throws.
        secondaryConfirmWrapper.listener = object : SecondaryConfirmWrapper.ConfirmActionListener {
            override fun onClose() {
                if (context != null) {
                    (context as Activity).onBackPressed()
                }
            }

            override fun onCancel() {
                if (context != null) {
                    (context as Activity).onBackPressed()
                }
            }
            override fun onContinue() {
                // Repeated taps that ClickThrottle calls fast are dropped, so the dialog is not hidden
                // twice.
                if (ClickThrottle.isFastClick()) {
                    return
                }
                // Hiding the panel clears secondaryConfirmShown, so the next back press through
                // handleBackPress slides it in again.
                showSecondaryConfirmation(false)
            }
        }
        // The list is built only if a checkout bean is already set when listeners are bound;
        // otherwise buildPaymentList returns without adding rows.
        buildPaymentList(contentView)
        backView.setThrottledClick {
            // The base class's handleBackClick runs first, then the confirmation panel is slid in.
            handleBackClick()
            showSecondaryConfirmation(true)
        }
        rightView.setThrottledClick {
            // When no customer-service callback is registered, the safe call skips the click
            // entirely.
            CJPayCallBackCenter.getInstance().getCustomerServiceCallback()?.onClick()
        }
    }

    override fun bindData(data: CheckoutResponseBean?) {
        setCheckoutResponseBean(data)
        backView.setImageResource(R.drawable.cj_pay_icon_titlebar_left_close)
        updateTitleStyle()
        updateRightIcon()
        updateAmountView()
        updateProductName()
        // onLoadingState has an empty body here; the visible spinner is driven only by setLoading.
        onLoadingState(false)
    }

    override fun onLoadingState(loading: Boolean) {
    }

    override fun setPayButtonEnabled(enabled: Boolean) {
    }

    override fun setPayTypeListEnabled(enabled: Boolean) {
    }

    override fun showTime(time: String) {
        // Replaces the page title with the given text, switching it to the smaller, left-anchored
        // style.
        updateTitleText(time)
    }

    override fun setLoading(loading: Boolean) {
        if (loading) {
            loadingView.show()
        } else {
            loadingView.hide()
        }
    }

    override fun setBackVisible(visible: Boolean) {
        if (visible) {
            backView.visibility = View.VISIBLE
        } else {
            backView.visibility = View.GONE
        }
    }

    private fun updateRightIcon() {
        // The icon is drawn even when it ends up hidden; visibility is decided last.
        rightView.setImageResource(R.drawable.cj_pay_icon_titlebar_customer_service2)
        // 设置右侧间距
        val rightLayoutParams = rightView.layoutParams as FrameLayout.LayoutParams
        val marginRight = DensityUtils.dipToPx(context, 13f)
        rightLayoutParams.setMargins(0, 0, marginRight, 0)
        rightLayoutParams.gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
        // The icon shows only when a callback exists and its isVisible returns true. A null
        // callback or a false result leaves it GONE.
        rightView.visibility = if (CJPayCallBackCenter.getInstance().getCustomerServiceCallback()?.isVisible() == true) {
            View.VISIBLE
        } else View.GONE
    }

    override fun resetState() {
        // Restores the back button and hides the spinner, undoing setBackVisible(false) and
        // setLoading(true).
        backView.visibility = View.VISIBLE
        loadingView.hide()
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
    }

    private fun updateAmountView() {
        if (getCheckoutResponseBean() == null) return
        // 应用主题色到金额和单位
        try {
            // Both the amount and its unit use the theme's amount_color. An empty value falls back
            // to #222222.
            if (!TextUtils.isEmpty(getCheckoutResponseBean()!!.data.cashdesk_show_conf.theme.amount_color)) {
                totalValueView.setTextColor(
                    android.graphics.Color.parseColor(getCheckoutResponseBean()!!.data.cashdesk_show_conf.theme.amount_color)
                )
                unitView.setTextColor(android.graphics.Color.parseColor(getCheckoutResponseBean()!!.data.cashdesk_show_conf.theme.amount_color))
            } else {
                totalValueView.setTextColor(android.graphics.Color.parseColor("#222222"))
                unitView.setTextColor(android.graphics.Color.parseColor("#222222"))
            }
        } catch (e: Exception) {
            totalValueView.setTextColor(android.graphics.Color.parseColor("#222222"))
            unitView.setTextColor(android.graphics.Color.parseColor("#222222"))
        }
        // 应用字体
        listOf(unitView, totalValueView).forEach { FontUtils.setFont(context, it) }
        // The amount and unit are shown only for a positive amount. A zero amount or a missing
        // trade_info hides both.
        if (getCheckoutResponseBean()!!.data.trade_info != null && getCheckoutResponseBean()!!.data.trade_info.amount > 0) {
            totalValueView.text = DensityUtils.formatAmount(getCheckoutResponseBean()!!.data.trade_info.amount)
            totalValueView.visibility = View.VISIBLE
            unitView.visibility = View.VISIBLE
        } else {
            totalValueView.visibility = View.GONE
            unitView.visibility = View.GONE
        }
    }

    private fun updateProductName() {
        if (getCheckoutResponseBean() != null && getCheckoutResponseBean()!!.data.trade_info != null && !TextUtils.isEmpty(getCheckoutResponseBean()!!.data.trade_info.trade_name)) {
            // The name is capped at window width minus 32dp. For example, a 1080px window at
            // density 3 gives 1080 − 96 = 984px. Screen width is used when the window width is not
            // positive.
            val maxWidth = DensityUtils.getWindowWidth(context)
            if (maxWidth > 0) {
                productNameView.maxWidth = maxWidth - DensityUtils.dipToPx(context, 32f)
            } else {
                productNameView.maxWidth = DensityUtils.getScreenWidth(context) - DensityUtils.dipToPx(context, 32f)
            }
            productNameView.text = getCheckoutResponseBean()!!.data.trade_info.trade_name
            // 应用商品名称颜色
            try {
                // This color rule mirrors updateAmountView, but the fallback for an empty or
                // unparsable trade_name_color is #b0b0b0.
                if (getCheckoutResponseBean() != null && !TextUtils.isEmpty(getCheckoutResponseBean()!!.data.cashdesk_show_conf.theme.trade_name_color)) {
                    productNameView.setTextColor(
                        android.graphics.Color.parseColor(getCheckoutResponseBean()!!.data.cashdesk_show_conf.theme.trade_name_color)
                    )
                } else {
                    productNameView.setTextColor(android.graphics.Color.parseColor("#b0b0b0"))
                }
            } catch (e: Exception) {
                productNameView.setTextColor(android.graphics.Color.parseColor("#b0b0b0"))
            }
            productNameView.visibility = View.VISIBLE
        } else {
            // The name row is hidden when there is no bean, no trade_info or an empty trade_name.
            productNameView.visibility = View.GONE
        }
    }

    override fun updateTitleStyle() {
        // 标题为空时使用默认的支付文案
        val layoutParams = titleView.layoutParams as FrameLayout.LayoutParams
        // This undoes the left margin and left gravity that updateTitleText sets, putting the
        // title back in the center at 17dp.
        layoutParams.setMargins(0, 0, 0, 0)
        layoutParams.gravity = Gravity.CENTER
        titleView.setTextColor(ContextCompat.getColor(context, R.color.cj_pay_color_black_34))
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f)
        titleView.text =
            if (ShareData.titleInfo == null || TextUtils.isEmpty(ShareData.titleInfo?.title)) PayTitleProvider.getCashierTitle(context!!.resources.getString(R.string.cj_pay_payment)) else ShareData.titleInfo?.title
    }

    // 显示/隐藏二次弹窗
    private fun showSecondaryConfirmation(show: Boolean) {
        // Visibility and the flag change only while the activity is not finishing. A call made
        // during finish leaves secondaryConfirmShown unchanged.
        if (secondaryConfirmWrapper == null || context == null || (context as Activity).isFinishing()) return
        ViewAnimUtils.slideHorizontally(secondaryConfirmWrapper.getView(), show, context as Activity, null)
        secondaryConfirmShown = show
    }

    private fun updateTitleText(time: String) {
        // 颜色和字号恒定
        titleView.setTextColor(ContextCompat.getColor(context, R.color.cj_pay_color_gray_153))
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
        // 不使用居中，而是使用 居左 ，因此需要重新计算page title 的起始位置
        var timeWidth = if (!TextUtils.isEmpty(time)) titleView.paint.measureText(time) else 0f
        val itemWidth = DensityUtils.dipToPx(context, 319F)
        // The left margin is half the space left beside the text in a 319dp area. For example, at
        // density 3 that area is 957px; a 200px time gives (957 − 200) / 2 = 378.5, stored as 378.
        val screenCenter: Float = (itemWidth - timeWidth) / 2
        val layoutParams = titleView.layoutParams as FrameLayout.LayoutParams
        layoutParams.setMargins(screenCenter.toInt(), 0, 0, 0)
        layoutParams.gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT
        titleView.text = time
    }

    private fun buildPaymentList(contentView: View) {
        if (getCheckoutResponseBean() == null) return
        val itemWrappers = ArrayList<PaymentMethodWrapper>()
        // Rows are added in the order paytype_items lists them. defaultPtCode is passed to each
        // item builder.
        val payTypes = getCheckoutResponseBean()!!.data.paytype_items
        val defaultPtCode = getCheckoutResponseBean()!!.data.default_ptcode
        var wrapperIndex = 0
        payTypes.forEachIndexed { index, payTypeInfo ->
            val itemData = when (payTypeInfo.ptcode) {
                "alipay" -> CounterPayTypeUtils2.Companion.createAlipayItem(payTypeInfo, defaultPtCode)
                "wx" -> CounterPayTypeUtils2.Companion.createWxItem(payTypeInfo, defaultPtCode)
                "qrcode" -> CounterPayTypeUtils2.Companion.createQrcodeItem(payTypeInfo, defaultPtCode)
                "dypay" -> CounterPayTypeUtils2.Companion.createDypayItem(payTypeInfo, defaultPtCode)
                else -> null
            }

            if (itemData != null) {
                val itemView = LayoutInflater.from(context).inflate(
                    R.layout.cj_pay_item_payment_dialog_new_style, null
                )
                itemView.layoutParams = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    64F.dpToPx(context)
                )

                // 添加间距（除了第一个）
                if (index != 0) {
                    val params = itemView.layoutParams as RelativeLayout.LayoutParams
                    params.topMargin = 6F.dpToPx(context)
                }

                paymentListView.addView(itemView)
                itemWrappers.add(PaymentMethodWrapper(itemView))
            }

            // A wrapper is appended just before this check whenever itemData is non-null, so
            // wrapperIndex always points at that new wrapper. For example, [alipay, other, wx]
            // binds wrappers 0 and 1.
            if (itemData != null && wrapperIndex < itemWrappers.size) {
                itemWrappers[wrapperIndex++].apply {
                    bindData(itemData)
                    listener = object : PaymentMethodWrapper.ItemClickListener {
                        override fun onClick() {
                            if (ClickThrottle.isFastClick()) return
                            // Fast repeat taps are dropped; otherwise the row's item data goes to
                            // the base class's pay-type listener, if one is set.
                            getOnPayTypeClickListener()?.onPayTypeClick(itemData)
                        }
                    }
                }
            }
        }
    }


    override fun handleBackPress(): Boolean {
        // 若二次弹窗未展示，则展示弹窗并拦截返回；若已展示，则放行
        return if (!secondaryConfirmShown) {
            showSecondaryConfirmation(true)
            true
        } else {
            false
        }
    }
}
