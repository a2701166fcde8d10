/*
 * Shows a sign-and-pay page for a withholding order and leads the user either to trade creation or
 * to card binding. initData reads a DeductOrderData and a token from the arguments, and setData
 * fills the views from them, including a clickable agreement line and an optional struck-through
 * discount. The main button creates a trade through the presenter when the order says a password
 * is set; otherwise it starts the bind-card service, and that service's result leads through
 * querySignInfo and querySignInfoSuccess back to setData. A created trade is stored in ShareData
 * and handed to the SignAndPayListener. A dim mask covers the page while the pay-type child
 * fragment is open or after a trade is created, and HideMaskEvent or removePayOrder clears it.
 */
package com.android.ttcjpaysdk.integrated.counter.dypay.fragment

import android.app.Activity
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StrikethroughSpan
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.android.ttcjpaysdk.base.CJPayCallBackCenter
import com.android.ttcjpaysdk.base.CJPayHostInfo
import com.android.ttcjpaysdk.base.eventbus.BaseEvent
import com.android.ttcjpaysdk.base.eventbus.CJPayEventBusHolder
import com.android.ttcjpaysdk.base.eventbus.EventObserver
import com.android.ttcjpaysdk.base.framework.event.HideMaskEvent
import com.android.ttcjpaysdk.base.framework.mvp.MvpBaseLoggerFragment
import com.android.ttcjpaysdk.base.imageloader.ImageLoader
import com.android.ttcjpaysdk.base.ktextension.setThrottledClick
import com.android.ttcjpaysdk.base.ktextension.safePut
import com.android.ttcjpaysdk.base.service.CJPayServiceManager
import com.android.ttcjpaysdk.base.service.ICJPayNormalBindCardService
import com.android.ttcjpaysdk.base.service.INormalBindCardCallback
import com.android.ttcjpaysdk.base.service.bean.NormalBindCardBean
import com.android.ttcjpaysdk.base.statusbar.StatusBarUtils
import com.android.ttcjpaysdk.base.ui.Utils.FontUtils
import com.android.ttcjpaysdk.base.ui.Utils.CJPayLoadingHelper
import com.android.ttcjpaysdk.base.ui.widget.LabelTextLayout
import com.android.ttcjpaysdk.base.ui.widget.LoadingButton
import com.android.ttcjpaysdk.base.utils.DensityUtils
import com.android.ttcjpaysdk.integrated.counter.beans.ShareData
import com.android.ttcjpaysdk.integrated.counter.CounterCallbacks
import com.android.ttcjpaysdk.integrated.counter.data.CheckoutResponseBean
import com.android.ttcjpaysdk.integrated.counter.data.DeductOrderData
import com.android.ttcjpaysdk.integrated.counter.dypay.R
import com.android.ttcjpaysdk.integrated.counter.dypay.applog.WithholdOpenLogger
import com.android.ttcjpaysdk.integrated.counter.model.CounterModel
import com.android.ttcjpaysdk.integrated.counter.presenter.CounterPresenter
import com.android.ttcjpaysdk.util.CJPayErrorReporter
import org.json.JSONObject

/**
 * Presenter callbacks arrive through CombinedCounterCallback, and HideMaskEvent arrives through
 * the event bus. The bus registration made in bindViews is only undone in onDestroy.
 */
class SignAndPayFragment : MvpBaseLoggerFragment<CounterPresenter, WithholdOpenLogger>(),
    EventObserver, CounterCallbacks.CombinedCounterCallback {
    /**
     * Full-page overlay toggled by showMaskView; it is made clickable in initActions so taps on it
     * do not reach the views underneath.
     */
    private var viewMask: View? = null
    private var llPayType: RelativeLayout? = null
    internal var tvPayStyle: TextView? = null
    /**
     * Passed to the pay-type page opened from llPayType; this class never assigns it, so it holds
     * whatever other code sets, or null.
     */
    internal var firstPayType: String? = null

    private var llNextDate: LinearLayout? = null
    private var btnLoading: LoadingButton? = null
    private var tvNextPayDate: TextView? = null
    private var tvSubTitle: TextView? = null
    private var tvDetail: TextView? = null
    private var tvProduct: TextView? = null
    private var tvProductPrice: TextView? = null
    private var tvDiscountInfo: TextView? = null
    private var tvProductPriceUnit: TextView? = null
    private var signAppIcon: ImageView? = null
    private var tvAgreement: TextView? = null
    private var cbAgreement: CheckBox? = null

    /**
     * Source of everything setData, setAgreements and setDiscountInfo render; it is replaced by
     * querySignInfoSuccess after a card is bound.
     */
    internal var signInfo: DeductOrderData? = null
    private var rlTitleBar: LabelTextLayout? = null
    private var rooterView: View? = null
    private var ivArrow: ImageView? = null
    /**
     * Only receiver of a successful trade; while it is null, a successful response falls through
     * to the error toast in tradeCreateSuccess.
     */
    private var listener: SignAndPayListener? = null

    interface SignAndPayListener {
        /**
         * Called after a trade is created successfully and stored in ShareData.checkoutResponseBean.
         */
        fun onSignComplete()
    }

    /**
     * A new CounterModel is built on every call rather than kept in a field.
     */
    override fun getModel(): CounterModel {
        return CounterModel()
    }

    fun getListener(): SignAndPayListener? {
        return listener
    }

    fun setListener(listener: SignAndPayListener?) {
        this.listener = listener
    }

    override fun onEvent(event: BaseEvent) {
        if (event is HideMaskEvent) {
            // The event may be posted from any thread, so the view change is posted to the
            // activity's main thread; nothing happens if the fragment is detached.
            activity?.runOnUiThread { showMaskView(false) }
        }
    }

    /**
     * Only HideMaskEvent is delivered to onEvent; other bus events are not routed here.
     */
    override fun observedEvents(): Array<Class<out BaseEvent>> {
        return arrayOf(HideMaskEvent::class.java)
    }


    override fun tradeCreateSuccess(response: CheckoutResponseBean?, isCombinePay: Boolean) {
        // The loading started by the button click is dismissed first, so it goes away on every
        // outcome below.
        CJPayLoadingHelper.dismissLoading()
        if (response != null) {
            if (response.isResponseOk) {
                CJPayCallBackCenter.getInstance().setTraceId(response
                        .data.fe_metrics.optString("trace_id"))
                // The trace id is taken from its fe_metrics; the response is the counter's order.
                ShareData.checkoutResponseBean = response
                // The page stays dimmed after a successful trade until a HideMaskEvent or
                // removePayOrder clears it.
                showMaskView(true)
                listener?.let {
                    it.onSignComplete()
                    return
                }
            }
            // Reached when the order failed or no listener takes over
            val errorCode = response.code
            val errorMessage = response.error.msg
            CJPayErrorReporter.report(errorCode, errorMessage)
            DensityUtils.showToastWithType(activity, response.error.msg, 0)
        } else {
            // A null response is reported with code 105, and the user sees the generic network
            // error text rather than a server message.
            CJPayErrorReporter.report(105.toString(), "result == null")
            DensityUtils.showToastWithType(activity,
                    getStringRes(activity, R.string.cj_pay_network_error),
                    0)
        }
    }


    override fun tradeCreateFailure(message: String?, isCombinePay: Boolean) {
        CJPayLoadingHelper.dismissLoading()
        DensityUtils.showToastWithType(activity, getStringRes(activity, R.string.cj_pay_network_error), 0)
        // A null message is reported as an empty string under code 109.
        CJPayErrorReporter.report(109.toString(),
                message?.let { message } ?: "")
    }

    override fun getContentViewLayoutId(): Int = R.layout.cj_pay_fragment_withholding

    override fun initViews(contentView: View, savedInstanceState: Bundle?) {

    }

    override fun bindViews(contentView: View) {
        // Registering here pairs with the unregister in onDestroy; views bound below must exist
        // before a HideMaskEvent can reach showMaskView.
        CJPayEventBusHolder.register(this)
        viewMask = contentView.findViewById(R.id.view_mask)

        rlTitleBar = contentView.findViewById<View>(R.id.rl_title_bar) as? LabelTextLayout
        rlTitleBar?.let { titleBar ->
            titleBar.setRightImageVisible(false)
            // The left title icon is switched to a close icon only when ShareData asks for it;
            // otherwise the layout's own icon stays.
            if (ShareData.showCloseIcon) {
                titleBar.setLeftImageView(R.drawable.cj_pay_icon_titlebar_left_close)
            }
        }

        tvSubTitle = contentView.findViewById<View>(R.id.tv_sub_title) as? TextView
        tvProduct = contentView.findViewById<View>(R.id.tv_product_name) as? TextView
        tvProductPrice = contentView.findViewById<View>(R.id.tv_product_price) as? TextView
        tvProductPriceUnit = contentView.findViewById<View>(R.id.cj_pay_unit) as? TextView
        tvDetail = contentView.findViewById<View>(R.id.tv_service_detail) as? TextView
        llNextDate = contentView.findViewById<View>(R.id.ll_next_date) as? LinearLayout
        tvNextPayDate = contentView.findViewById<View>(R.id.tv_pay_day) as? TextView
        tvPayStyle = contentView.findViewById<View>(R.id.tv_pay_style) as? TextView
        llPayType = contentView.findViewById<View>(R.id.ll_pay_style) as? RelativeLayout
        ivArrow = contentView.findViewById<View>(R.id.iv_arrow) as? ImageView
        signAppIcon = contentView.findViewById<View>(R.id.sign_app_icon) as? ImageView
        tvAgreement = contentView.findViewById<View>(R.id.cj_pay_agreement_content) as? TextView
        cbAgreement = contentView.findViewById<View>(R.id.cj_pay_agreement_checkbox) as? CheckBox
        btnLoading = contentView.findViewById<View>(R.id.btn_sign_pay) as? LoadingButton
        tvDiscountInfo = contentView.findViewById<View>(R.id.tv_product_price_discount) as? TextView
        this.rooterView = contentView

        // Pads the content below the status bar and sets the bar mode for this window; it does
        // nothing useful without an attached activity.
        StatusBarUtils.applyStatusBarPaddingAndMode(activity?.window, contentView, true)
    }

    internal var token: String = ""
    /**
     * Runs after bindViews, so setData can write into the views found there. A missing token
     * becomes an empty string, and a missing or wrongly typed order leaves signInfo null so
     * setData draws nothing.
     */
    override fun initData() {
        arguments?.let {
            signInfo = it.getSerializable("query_sign_info") as? DeductOrderData
            token = it.getString("token") ?: ""
        }
        setData()
        logger?.reportPageImp()
    }

    override fun initActions(contentView: View) {
        // An empty throttled click still makes the mask clickable, which lets it swallow taps
        // while it is visible.
        viewMask?.setThrottledClick { }
        rlTitleBar?.addViewClickListener(object : LabelTextLayout.ViewClickListener {
            override fun onClickListener(view: View) {
                // Only the back view is handled; other title-bar clicks are ignored.
                if (view.id == R.id.cj_pay_back_view) {
                    (context as? Activity)?.onBackPressed()
                    logger?.reportBackClick()
                }
            }
        })

        // Opens the pay-type page as a child fragment in the SDK root container. Its tag
        // "setPayOrder" must match the lookups in interceptBackPressed and removePayOrder, and the
        // back-stack entry lets the back key pop it.
        llPayType?.setThrottledClick {
            getChildFragmentManager().beginTransaction()
                .add(
                    com.android.ttcjpaysdk.R.id.cj_pay_root_layout,
                    CJPayAgreementWebViewFragment.newInstance(
                        firstPayType, token, logger, "sign_pay_fragment"
                    ), "setPayOrder"
                )
                .addToBackStack(null).commit()
            showMaskView(true)
        }

        btnLoading?.setThrottledClick {
            logger?.reportOpenClick()
            val signInfo = signInfo
            // With a password set the order is created directly, otherwise a card is bound first
            if (signInfo != null && signInfo.is_set_pwd) {
                // Checked first so that a loading already on screen is not shown a second time.
                if (!CJPayLoadingHelper.isShowing(context)) {
                    CJPayLoadingHelper.showLoading(context)
                }
                val presenter = getPresenter()
                // If no presenter is attached, the return is skipped and the flow falls through to
                // gotoBindCard even when a password is set.
                if (presenter != null) {
                    val params = JSONObject()
                    // Marks the trade as coming from this sign-and-pay page; the presenter answers
                    // through tradeCreateSuccess or tradeCreateFailure.
                    params.safePut("pay_source", "sign_and_pay")
                    presenter.createTradeByToken(token, params)
                    return@setThrottledClick
                }
            }
            gotoBindCard()
        }
    }

    /**
     * Does nothing while signInfo is null. The same call is safe to repeat because each view is
     * overwritten, which querySignInfoSuccess relies on after card binding.
     */
    private fun setData() {
        signInfo?.let { signInfo ->
            for (textView in listOf(tvProductPrice, tvProductPriceUnit)) {
                // The price and its unit get the SDK's font; a null view is passed through as
                // found.
                FontUtils.applyFont(context, textView)
            }
            rlTitleBar?.settitleText(signInfo.sign_template_info.page_title)
            tvSubTitle?.text = signInfo.sign_template_info.service_name
            ImageLoader.instance.displayImage(activity, signInfo.sign_template_info.icon, signAppIcon)
            tvProduct?.text = signInfo.sign_template_info.zg_merchant_name
            // real_trade_amount is converted to Long before formatting, so any fractional part is
            // dropped before DensityUtils.formatAmount sees it.
            tvProductPrice?.text = DensityUtils
                .formatAmount(signInfo.real_trade_amount.toLong())
            tvDetail?.text = signInfo.sign_template_info.service_desc
            val nextDeductDateTip = signInfo.next_deduct_date
            // An empty next-deduct date hides the whole row instead of showing a blank value.
            if (nextDeductDateTip.isNotEmpty()) {
                tvNextPayDate?.text = signInfo.next_deduct_date
            } else {
                llNextDate?.visibility = View.GONE
            }
            btnLoading?.setButtonText(signInfo.sign_template_info.button_desc)
            tvPayStyle?.text = signInfo.deduct_method_desc
            setAgreements()
            setDiscountInfo()

            // These logger fields are copied here so later page events carry order details;
            // hasPass becomes "1" or "0" from is_set_pwd.
            logger?.apply {
                originalAmount = signInfo.real_trade_amount.toString()
                withholdProject = signInfo.sign_template_info.service_name
                templateId = signInfo.sign_template_info.template_id
                appId = signInfo.sign_template_info.zg_merchant_app_id
                merchantId = signInfo.sign_template_info.zg_merchant_id
                hasPass = if (signInfo.is_set_pwd) "1" else "0"
                btnName = signInfo.sign_template_info.button_desc
            }
        }
    }

    /**
     * Reached after card binding re-queries the order; a null result clears signInfo, and setData
     * then leaves the old view contents in place.
     */
    override fun querySignInfoSuccess(signInfo: DeductOrderData?) {
        CJPayLoadingHelper.dismissLoading()
        this.signInfo = signInfo
        setData()
    }

    override fun querySignInfoFailure(message: String?) {
        CJPayLoadingHelper.dismissLoading()
        DensityUtils.showToastWithType(activity,
                message ?: getStringRes(activity, R.string.cj_pay_network_error), 0)
    }

    /**
     * Starts the SDK's bind-card flow with TYPE_SIGN. The host info carries the order's merchant
     * and app ids, which are null when signInfo is null.
     */
    internal fun gotoBindCard() {
        if (!CJPayLoadingHelper.isShowing(context)) {
            CJPayLoadingHelper.showLoading(context)
        }
        val cjIdentityService =
            CJPayServiceManager.getInstance()
                .getIService(ICJPayNormalBindCardService::class.java)
        cjIdentityService?.startBindCardProcess(activity as Activity,
                ICJPayNormalBindCardService.BindCardType.TYPE_SIGN,
                NormalBindCardBean().let { bean ->

                    with(bean) {
                        // The bean configures the bind flow for the sign-and-pay source with bind
                        // source type 10 and no auth guide.
                        isNeedAuthGuide = false
                        isFront = true
                        bizOrderType = "card_sign"
                        bindSourceType = 10
                        type = ICJPayNormalBindCardService.SourceType.SignAndPayIndependentBindCard
                        hostInfoJSON = CJPayHostInfo.toJson(CJPayHostInfo().apply {
                            merchantId = signInfo?.sign_template_info?.zg_merchant_id
                            appId = signInfo?.sign_template_info?.zg_merchant_app_id
                        })
                    }
                    bean
                }, object : INormalBindCardCallback {
            // The entrance result only ends the loading; the callback may come off the main
            // thread, so the dismissal is posted to the UI thread.
            override fun onEntranceResult(result: String) {
                activity?.runOnUiThread {
                    CJPayLoadingHelper.dismissLoading()
                }
            }

            // Whatever the result holds, the order is queried again by token, and
            // querySignInfoSuccess then redraws the page with fresh data such as is_set_pwd.
            override fun onBindCardResult(result: JSONObject?) {
                if (!CJPayLoadingHelper.isShowing(context)) {
                    CJPayLoadingHelper.showLoading(context)
                }
                getPresenter()?.querySignInfo(token, "sign_pay_fragment")
            }
        })
    }

    /**
     * The mask visibility and the root background always change together: dim drawable while
     * shown, white drawable while hidden.
     */
    internal fun showMaskView(show: Boolean) {
        viewMask?.visibility = if (show) View.VISIBLE else View.GONE

        rooterView?.setBackgroundDrawable(context?.resources?.getDrawable(
            if (show) R.drawable.cj_pay_sign_bg_dim
            else R.drawable.cj_pay_sign_bg_white))
    }

    override fun onDestroy() {
        super.onDestroy()
        CJPayEventBusHolder.unregister(this)
    }

    /**
     * Builds "<agreement prefix> <name1> <name2> ..." from signInfo. Each name gets a
     * ClickableSpan whose draw state sets the text color from cj_pay_color_normal_gray_7fff.
     */
    private fun setAgreements() {
        signInfo?.let { signInfo ->
            val builder: SpannableStringBuilder
            var agreementText = context?.getString(R.string.cj_pay_withholding_agreement)?.let {
                it
            }.toString() + " "
            // start marks where the next name begins; with the prefix "Agree " it is 6.
            var start = agreementText.length

            builder = SpannableStringBuilder(agreementText)

            // Each key of protocol_group_names is iterated, and its string value becomes the link
            // text; the key itself is used for nothing else here.
            JSONObject(signInfo.protocol_group_names as Map<*, *>).apply {
                for (protocolUrl in keys()) {
                    val protocolName = optString(protocolUrl)
                    agreementText = protocolName
                    builder.append(agreementText)

                    val clickSpan = object : ClickableSpan() {
                        override fun onClick(widget: View) {
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            activity?.let {
                                context?.resources?.getColor(
                                    R.color.cj_pay_color_normal_gray_7fff)?.let {
                                    ds.color = it
                                }
                            }
                        }
                    }
                    // Worked example: start 6 and a name "Terms" of length 5 give a span from 6 to
                    // 11. The following space sets start to 12 for the next name.
                    val end = start + agreementText.length
                    // With INCLUSIVE_EXCLUSIVE, text inserted at the span's start joins the span,
                    // but text added at its end does not, so the trailing space stays unstyled.
                    builder.setSpan(clickSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

                    builder.append(" ")
                    start = end + 1
                }
            }

            // ClickableSpan only reacts to taps when the TextView uses LinkMovementMethod; the tap
            // highlight is set to the cj_pay_color_trans color.
            tvAgreement?.movementMethod = LinkMovementMethod.getInstance()
            context?.resources?.getColor(R.color.cj_pay_color_trans)?.let {
                tvAgreement?.setHighlightColor(it)
            }
            tvAgreement?.text = builder
        }
    }

    /**
     * A null promotion_desc leaves the discount view untouched, and an empty one hides it. Text
     * without '~' is shown as is.
     */
    private fun setDiscountInfo() {
        signInfo?.apply {
            val promotionText = promotion_desc
            promotionText?.let {
                if (it.isEmpty()) {
                    tvDiscountInfo?.visibility = View.GONE
                    return
                }
                if (it.contains("~")) {
                    // The part between the '~' markers is shown struck through
                    try {
                        // The struck part is expected to sit one character inside each '~'. For
                        // "Was ~ 5.00 ~ now" the markers are at 4 and 11, so the substring from 6
                        // to 10 is "5.00".
                        val startIndex = it.indexOfFirst { it == '~' } + 2
                        val endIndex = it.indexOfLast { it == '~' } - 1
                        val shouldChangeStr = it.substring(startIndex, endIndex)
                        // After the markers are removed, "Was  5.00  now" has "5.00" at index 5,
                        // so the strike runs from 5 to 9.
                        val strippedStr = it.replace("~", "")
                        val spannableStr = SpannableString(strippedStr)
                        val strikethroughSpan = StrikethroughSpan()
                        spannableStr.setSpan(strikethroughSpan, strippedStr.indexOf
                            (shouldChangeStr), strippedStr.indexOf(shouldChangeStr) + shouldChangeStr.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

                        tvDiscountInfo?.text = spannableStr
                        tvDiscountInfo?.visibility = View.VISIBLE
                    } catch (e: Exception) {

                        // A string too short for these offsets, such as a single "~", makes
                        // substring throw; the view is then hidden instead of showing raw markers.
                        e.printStackTrace()
                        tvDiscountInfo?.visibility = View.GONE
                    }
                } else {
                    tvDiscountInfo?.text = it
                    tvDiscountInfo?.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * The back key goes to the pay-type child fragment when it is open; without it, or when it is
     * not an MvpBaseLoggerFragment, the press is not intercepted.
     */
    override fun interceptBackPressed(): Boolean {
        return (childFragmentManager.findFragmentByTag("setPayOrder") as? MvpBaseLoggerFragment<*, *>)?.interceptBackPressed() ?: false
    }

    /**
     * Closes the pay-type page and lifts the mask. The commit allows state loss, so this also runs
     * after the state is saved.
     */
    internal fun removePayOrder() {
        showMaskView(false)
        childFragmentManager.findFragmentByTag("setPayOrder")?.let {
            childFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
        }
    }

    /**
     * This page takes no action on next(); trades continue through tradeCreateSuccess and the
     * listener instead.
     */
    override fun next() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
