/*
 * Drives the confirm screen of the integrated counter's outer-pay flow, filling amount, discount
 * text, merchant and trade name, the selected payment method and the confirm button from the
 * stored checkout response and the pay type info held in ShareData. bindData must run first: it
 * saves the response, then the update methods read it back. refreshContent redraws from the
 * inherited selectedMethod, so a new selection shows only once it is called again. The list
 * builders create one entry per bytepay item, each with a single sub method. Some builders and
 * selectDefaultSubMethod write into shared objects, so the order of calls matters.
 */
package com.android.ttcjpaysdk.integrated.counter.dypay.wrapper

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.StrikethroughSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.android.ttcjpaysdk.base.imageloader.ImageLoader
import com.android.ttcjpaysdk.base.ktextension.intDpToPx
import com.android.ttcjpaysdk.base.ktextension.safePut
import com.android.ttcjpaysdk.base.ktextension.setMargins
import com.android.ttcjpaysdk.base.ktextension.setTextAndVisible
import com.android.ttcjpaysdk.base.ktextension.setThrottledClick
import com.android.ttcjpaysdk.base.ktextension.viewGone
import com.android.ttcjpaysdk.base.theme.widget.CJPayCustomButton
import com.android.ttcjpaysdk.base.ui.LoadingViewController
import com.android.ttcjpaysdk.base.ui.Utils.FontUtils
import com.android.ttcjpaysdk.base.ui.data.CreditPayMethod
import com.android.ttcjpaysdk.base.utils.DensityUtils
import com.android.ttcjpaysdk.integrated.counter.beans.ShareData
import com.android.ttcjpaysdk.integrated.counter.data.CheckoutResponseBean
import com.android.ttcjpaysdk.integrated.counter.data.PaymentMethodInfo
import com.android.ttcjpaysdk.integrated.counter.dypay.R
import com.android.ttcjpaysdk.integrated.counter.outerpay.OuterPayUtils
import com.android.ttcjpaysdk.integrated.counter.utils.CounterPayTypeUtils
import com.android.ttcjpaysdk.integrated.counter.utils.CounterPayTypeUtils2
import com.android.ttcjpaysdk.integrated.counter.utils.CounterUtils
import com.android.ttcjpaysdk.integrated.counter.wrapper.BaseCounterWrapper

import org.json.JSONObject

/**
 * Binds a confirm-page layout passed in by the caller; every view lookup below is forced non-null,
 * so a layout missing any of these ids fails while the holder is being constructed.
 */
class CheckoutConfirmHolder(contentView: View) : BaseCounterWrapper(contentView) {

    private val backView: ImageView = contentView.findViewById(R.id.cj_pay_back_view)!!

    // 金额
    private val unitView: TextView = contentView.findViewById(R.id.cj_pay_unit)!!
    private val totalValueView: TextView = contentView.findViewById(R.id.cj_pay_total_value)!!
    private val discountView: TextView = contentView.findViewById(R.id.cj_pay_discount)!!

    // 商品信息
    private val orderInfoView: TextView = contentView.findViewById(R.id.cj_pay_order_info)!!

    // 商户名称
    private val merchantNameView: TextView = contentView.findViewById(R.id.cj_pay_merchant_name)!!
    private val merchantTitleView: TextView = contentView.findViewById(R.id.cj_pay_merchant_title)!!

    // 支付方式
    private val paymentMethodLayout: LinearLayout = contentView.findViewById(R.id.cj_payment_method_layout)!!
    /**
     * Its top and bottom margins change with the voucher rows: 11dp when at least one voucher line
     * shows, 17dp when none do.
     */
    private val voucherLayout: LinearLayout = contentView.findViewById(R.id.cj_payment_method_voucher_layout)!!
    private val paymentMethodView: TextView = contentView.findViewById(R.id.cj_payment_method)!!
    private val paymentMethodIcon: ImageView = contentView.findViewById(R.id.cj_payment_method_icon)!!
    private val paymentMethodArrow: ImageView = contentView.findViewById(R.id.cj_pay_payment_method_arrow)!!
    private val paymentMethodLoading: ProgressBar = contentView.findViewById(R.id.cj_pay_payment_method_loading)!!
    private val voucher1View: TextView = contentView.findViewById(R.id.cj_pay_payment_method_voucher1)!!
    private val voucher2View: TextView = contentView.findViewById(R.id.cj_pay_payment_method_voucher2)!!
    private val paymentMethodDivider: View = contentView.findViewById(R.id.cj_pay_payment_method_divider)!!

    private val confirmLoadingView: ProgressBar = contentView.findViewById(R.id.cj_pay_confirm_loading)!!
    private val confirmButton: CJPayCustomButton = contentView.findViewById(R.id.cj_pay_confirm)!!
    /**
     * Hosts the full-screen loading view; setLoadingState toggles it together with the back
     * button.
     */
    private val loadingOuterLayout: FrameLayout = contentView.findViewById(R.id.cj_pay_loading_outer_layout)!!
    /**
     * Guards setLoadingState so the LoadingViewController is built into loadingOuterLayout only on
     * the first loading request, not on every one.
     */
    private var loadingInited = false

    override fun getLayoutId(): Int = R.layout.cj_pay_view_integrated_confirm_outer_pay

    /**
     * Every handler is throttled, so rapid repeat taps don't fire a second back press, confirm or
     * method-picker callback.
     */
    override fun bindListeners() {
        backView.setThrottledClick {
            context?.let {
                // The flag is set before onBackPressed runs so that code reacting to the back
                // press can see it came from this button; the context is cast to Activity, so it
                // must be one.
                backPressed = true
                (it as Activity).onBackPressed()
            }
        }
        confirmButton.setThrottledClick {
            confirmCallback?.onConfirm()
        }
        paymentMethodLayout.setThrottledClick {
            confirmCallback?.onPaymentMethodClick()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        // 不处理配置变化
    }
    fun onTimeUpdate(time: String) {
        // 不处理时间更新
    }

    /**
     * The response is stored before the updates because updateTradeName, updateAmount and the
     * button text all read checkoutResponse rather than the parameter.
     */
    override fun bindData(checkoutResponseBean: CheckoutResponseBean?) {
        // 保存 checkoutResponse
        checkoutResponse = checkoutResponseBean

        updateTradeName()
        updateMerchantName()
        refreshContent()

        // 初始化确认按钮文案
        updateConfirmButtonText(false)
    }

    fun setConfirmEnabled(enabled: Boolean) {
        confirmButton.isEnabled = enabled
    }

    override fun setBackVisible(visible: Boolean) {
        backView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setConfirmLoadingVisible(visible: Boolean) {
        confirmLoadingView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * 重写 updateConfirmButtonText，使用 CheckoutConfirmHolder 的 checkoutResponse
     */
    fun updateConfirmButtonText(isConfirmLoading: Boolean) {
        // A non-empty server-configured confirm_btn_desc always wins. Otherwise the text comes
        // from the selected method: "addcard" gives the add-bank-card string, identity_verify_way
        // "3" gives the one-step-pay string, and anything else, including no selection, gives the
        // plain confirm string.
        val localCheckoutResponse = checkoutResponse ?: return
        if (context == null) {
            return
        }

        // While confirming, the text is emptied so the button shows only the separate confirm
        // spinner.
        if (isConfirmLoading) {
            confirmButton.text = ""
            return
        }

        val defaultText = if (TextUtils.isEmpty(localCheckoutResponse.data.cashdesk_show_conf.confirm_btn_desc)) {
            when {
                selectedMethod?.paymentType == "addcard" -> {
                    context!!.resources.getString(R.string.cj_pay_add_bank_card_pay)
                }
                "3" == selectedMethod?.identity_verify_way.toString() -> {
                    context!!.resources.getString(R.string.cj_pay_one_step_pay)
                }
                else -> {
                    context!!.resources.getString(R.string.cj_pay_confirm)
                }
            }
        } else {
            localCheckoutResponse.data.cashdesk_show_conf.confirm_btn_desc
        }

        confirmButton.text = defaultText
    }

    /**
     * 构建支付方式列表，每个 bytepay 项带上其首个子支付方式
     */
    override fun buildPayMethods(checkoutResponseBean: CheckoutResponseBean?): ArrayList<PaymentMethodInfo> {
        val methodList = ArrayList<PaymentMethodInfo>()

        // No response or no paytype items gives an empty list, never null.
        if (checkoutResponseBean == null || checkoutResponseBean.data.paytype_items.size == 0) {
            return methodList
        }

        // 获取 defaultPaytypePriority
        var defaultPaytypePriority = checkoutResponseBean.data.default_ptcode
        if (defaultPaytypePriority == "") {
            for (paytypeItem in checkoutResponseBean.data.paytype_items) {
                if (paytypeItem.status == 1) {
                    defaultPaytypePriority = paytypeItem.ptcode
                    break
                }
            }
        }

        // Credit pay counts as selected only when the default is "bytepay" and the first sub pay
        // type in the shared pay type info is "credit_pay".
        var isCreditPaySelected = false

        // 判断信用支付是否被选中
        if (ShareData.getCJPayPayTypeInfo().paytype_info.sub_pay_type_sum_info.sub_pay_type_info_list.isNotEmpty()
            && defaultPaytypePriority != "" && defaultPaytypePriority == "bytepay"
            && "credit_pay" == ShareData.getCJPayPayTypeInfo().paytype_info.sub_pay_type_sum_info.sub_pay_type_info_list[0].sub_pay_type) {
            isCreditPaySelected = true
        }

        // 默认不是信用支付时，取消已选中的分期
        if (defaultPaytypePriority == "" || defaultPaytypePriority != "bytepay" || !isCreditPaySelected) {
            val creditPayInfo = ShareData.getCJPayPayTypeInfo()
                .paytype_info
                .sub_pay_type_sum_info
                .sub_pay_type_info_list
                .firstOrNull { it.sub_pay_type == "credit_pay" }

            creditPayInfo?.pay_type_data?.credit_pay_methods?.let { creditPayMethods ->
                val selectedMethod = creditPayMethods.firstOrNull { it.choose }
                if (selectedMethod != null) {
                    selectedMethod.choose = false
                }
            }
        }


        // 拆分 bytepay 组合支付项
        for (bytePayChildItem in checkoutResponseBean.data.paytype_items) {
            // Only "bytepay" items become entries; other ptcodes are skipped.
            if (bytePayChildItem.ptcode != "bytepay") continue

            val paymentMethod = CounterPayTypeUtils2.createBytepayItem(bytePayChildItem, defaultPaytypePriority)

            methodList.add(paymentMethod)

            val subPayTypeList = ArrayList<PaymentMethodInfo>()
            // The shared pay type info is written into the response item itself, so later readers
            // of that item see the same sub pay type data.
            bytePayChildItem.paytype_item = ShareData.getCJPayPayTypeInfo()

            // Only the first sub pay type becomes a child, converted with false as the second
            // argument; a sub type outside the five listed cases leaves subMethodInfo empty.
            if (bytePayChildItem.paytype_item.paytype_info.sub_pay_type_sum_info.sub_pay_type_info_list.isNotEmpty()) {
                val cjPayChannelSubInfo = bytePayChildItem.paytype_item.paytype_info.sub_pay_type_sum_info.sub_pay_type_info_list[0]
                when (cjPayChannelSubInfo?.sub_pay_type) {
                    "bank_card" -> subPayTypeList.add(CounterPayTypeUtils.toQuickPayItem(cjPayChannelSubInfo, false))
                    "income" -> subPayTypeList.add(CounterPayTypeUtils.toIncomeItem(cjPayChannelSubInfo, false))
                    "credit_pay" -> subPayTypeList.add(CounterPayTypeUtils.toCreditPayItem(cjPayChannelSubInfo, false))
                    "balance" -> subPayTypeList.add(CounterPayTypeUtils.toBalanceItem(cjPayChannelSubInfo, false))
                    "new_bank_card" -> subPayTypeList.add(CounterPayTypeUtils.toAddCardItem(cjPayChannelSubInfo, false))
                }
            }

            paymentMethod.subMethodInfo.addAll(subPayTypeList)
        }

        return methodList
    }

    /**
     * Builds one entry per "bytepay" item, each passed "bytepay" as its default code and given the
     * currently selected sub method from shareData as its only child; a null shareData or
     * response, or no items, gives an empty list.
     */
    fun buildAvailablePaymentMethods(
        context: Context?,
        checkoutResponseBean: CheckoutResponseBean?,
        shareData: ShareData?,
        paymentMethodList: ArrayList<PaymentMethodInfo>?
    ): ArrayList<PaymentMethodInfo> {
        val filteredList = ArrayList<PaymentMethodInfo>()

        shareData ?: return filteredList
        checkoutResponseBean ?: return filteredList

        if (checkoutResponseBean.data.paytype_items.size == 0) {
            return filteredList
        }

        for (item in checkoutResponseBean.data.paytype_items) {
            if (item.ptcode != "bytepay") continue

            // The device check is repeated for each item; an unsupported device yields an empty
            // list.
            if (!CounterUtils.CounterDeviceUtils.isDeviceSupported(context)) {
                continue
            }

            val methodInfo = CounterPayTypeUtils2.createBytepayItem(item, "bytepay")

            filteredList.add(methodInfo)
            methodInfo.subMethodInfo.add(shareData.selectPaymentMethodInfo)
        }

        return filteredList
    }

    /**
     * Among the checked methods the last one wins. Its first sub method is used, or the method
     * itself when it has none, and it becomes shareData.selectPaymentMethodInfo. If none is
     * checked, shareData is left unchanged.
     */
    override fun selectDefaultSubMethod(availablePaymentMethods: ArrayList<PaymentMethodInfo>?, shareData: ShareData?) {
        var topPriorityPaymentMethod: PaymentMethodInfo? = null

        // 取最后一个选中的支付方式
        availablePaymentMethods?.forEach { paymentMethodInfo ->
            if (paymentMethodInfo.isChecked == true) {
                topPriorityPaymentMethod = if (paymentMethodInfo.subMethodInfo.isEmpty()) {
                    paymentMethodInfo
                } else {
                    paymentMethodInfo.subMethodInfo[0]
                }
            }
        }

        topPriorityPaymentMethod?.let { method ->
            shareData?.selectPaymentMethodInfo = method
        }

    }

    /**
     * Confirm is allowed only when a context exists, at least one method is checked and the
     * inherited selectedMethod has status "1"; any other status, or no selection, returns false.
     */
    fun canConfirm(availablePaymentMethods: List<PaymentMethodInfo>): Boolean {
        if (context == null) {
            return false
        }

        var hasConfirmableItem = false
        for (item in availablePaymentMethods) {
            if (item.isChecked) {
                hasConfirmableItem = true
            }
        }

        if (!hasConfirmableItem) {
            return false
        }

        val method = selectedMethod ?: return false

        if (method.status != "1") {
            return false
        }

        return true
    }

    fun refreshView() {
        refreshContent()
    }

    /**
     * While loading, the back button is hidden so the user can't leave mid-request; clearing the
     * state shows it again.
     */
    fun setLoadingState(isLoading: Boolean) {
        if (isLoading) {
            if (loadingInited == false) {
                // 首次显示时创建加载视图
                LoadingViewController(loadingOuterLayout)
                loadingInited = true
            }
            loadingOuterLayout.visibility = View.VISIBLE
            backView.visibility = View.GONE
        } else {
            loadingOuterLayout.visibility = View.GONE
            backView.visibility = View.VISIBLE
        }
    }

    /**
     * Restores the idle state: back visible, both loaders hidden and the normal button text, which
     * needs a stored response.
     */
    fun resetView() {
        backView.visibility = View.VISIBLE
        loadingOuterLayout.visibility = View.GONE
        confirmLoadingView.visibility = View.GONE
        updateConfirmButtonText(false)
    }

    /**
     * Returns a quick-pay item for the first "bank_card" sub type whose bank_card_id equals the
     * argument exactly, or null when none matches.
     */
    fun findPaymentMethodByCardId(bankCardId: String): PaymentMethodInfo? {
        val cjPayChannelBankCardInfoList = ShareData.getCJPayPayTypeInfo()?.paytype_info?.sub_pay_type_sum_info?.sub_pay_type_info_list

        if (cjPayChannelBankCardInfoList != null) {
            for (bankCardItem in cjPayChannelBankCardInfoList) {
                if (bankCardItem.sub_pay_type == "bank_card") {
                    val bankCardInfo = bankCardItem.pay_type_data.bank_card_id
                    if (bankCardId == bankCardInfo) {
                        return CounterPayTypeUtils.toQuickPayItem(bankCardItem, false)
                    }
                }
            }
        }

        return null
    }

    private fun updateMerchantName() {
        val textPrefix = ShareData.config.merchantPrefix
        val merchantInfo = ShareData.getCJPayPayTypeInfo().merchant_info

        var text: CharSequence

        // The short customer-facing name is used when the config asks for it or the pay channel is
        // TYPE_THIRD_APP; otherwise the text is prefix + full merchant name + the localized
        // merchant suffix.
        if (ShareData.config.useShortName) {
            text = merchantInfo.merchant_short_to_customer
        } else if (ShareData.config.payChannel == OuterPayUtils.OuterPayMethod.TYPE_THIRD_APP) {
            text = merchantInfo.merchant_short_to_customer
        } else {
            val suffix = context?.getString(R.string.cj_pay_counter_merchant) ?: ""
            text = textPrefix + merchantInfo.merchant_name + suffix
        }

        merchantNameView.text = text

        // 获取屏幕宽度，使用 DensityUtils
        val screenWidth = DensityUtils.getScreenWidth(context)
        // 计算 maxWidth = screenWidth - 128dp in pixels
        // 使用 DensityUtils.dpToPx 将 dp 转换为 PX
        val maxWidth = screenWidth - DensityUtils.dipToPx(context, 128f)
        merchantNameView.maxWidth = maxWidth
    }

    private fun updateTradeName() {
        // Hidden up front so an empty or missing trade name leaves no stale text from an earlier
        // bind.
        orderInfoView.visibility = View.GONE
        val data = checkoutResponse ?: return
        if (!TextUtils.isEmpty(data.data.trade_info?.trade_name)) {
            val screenWidth = DensityUtils.getScreenWidth(context)
            // The width limit leaves a 32dp margin: on a 1080px screen at density 3 the text gets
            // at most 1080 - 96 = 984px.
            val dpToPx32Px = DensityUtils.dipToPx(context, 32f)
            val maxWidth = screenWidth - dpToPx32Px
            orderInfoView.maxWidth = maxWidth
            orderInfoView.text = data.data.trade_info.trade_name
            orderInfoView.visibility = View.VISIBLE
        }
    }

    private fun updatePaymentMethodView(defaultSelectPayMethod: PaymentMethodInfo?) {
        if (defaultSelectPayMethod != null) {
            // An add-card method hides its icon only when front_bank_code is blank; every other
            // method shows it. The image is requested either way.
            if (defaultSelectPayMethod.paymentType == "addcard") {
                val frontBankCodeStr = defaultSelectPayMethod.front_bank_code
                if (frontBankCodeStr.isBlank()) {
                    paymentMethodIcon.visibility = View.GONE
                } else {
                    paymentMethodIcon.visibility = View.VISIBLE
                }
            } else {
                paymentMethodIcon.visibility = View.VISIBLE
            }

            val imageLoader = ImageLoader.instance
            imageLoader.displayImage(context as? Activity, defaultSelectPayMethod.icon_url, paymentMethodIcon)

            paymentMethodView.text = getPaymentMethodTitle(defaultSelectPayMethod)
        }
        // Runs even with a null method, in which case both voucher rows are hidden.
        updateVoucherViews(defaultSelectPayMethod)
    }

    private fun getPaymentMethodTitle(defaultSelectPayMethod: PaymentMethodInfo): String {
        val title = defaultSelectPayMethod.title
        return if (defaultSelectPayMethod.paymentType == "creditpay") {
            title + getInstallmentSuffix(defaultSelectPayMethod)
        } else {
            title
        }
    }

    private fun updateVoucherViews(defaultSelectPayMethod: PaymentMethodInfo?) {
        val voucherList = defaultSelectPayMethod?.voucher_msg_list

        // Empty voucher strings are dropped; only the first two of the rest are shown, and a list
        // left empty counts as no vouchers.
        val validVouchers = voucherList?.filter { it.isNotEmpty() }
            ?.takeIf { it.isNotEmpty() }

        if (validVouchers != null) {
            voucher1View.setTextAndVisible(validVouchers.getOrNull(0))
            voucher2View.setTextAndVisible(validVouchers.getOrNull(1))

            voucherLayout.setMargins(top = 11.intDpToPx(), bottom = 11.intDpToPx())
        } else {
            voucher1View.viewGone()
            voucher2View.viewGone()

            voucherLayout.setMargins(top = 17.intDpToPx(), bottom = 17.intDpToPx())
        }
    }

    private fun updateRecDesc(defaultSelectPayMethod: PaymentMethodInfo?) {
        discountView.text = ""
        if (defaultSelectPayMethod != null) {
            // For credit pay, the chosen installment's standard_rec_desc is preferred, falling
            // back to the method's own text when nothing is chosen or it is null.
            val recDesc = if (defaultSelectPayMethod.paymentType == "creditpay") {
                val creditPayMethod = findCreditPayMethod(defaultSelectPayMethod)
                creditPayMethod?.standard_rec_desc ?: defaultSelectPayMethod.standardRecDesc
            } else {
                defaultSelectPayMethod.standardRecDesc
            }

            if (recDesc.isNullOrEmpty()) {
                discountView.visibility = View.GONE
            } else {
                // 首尾 ~~ 之间的文字加删除线，~ 本身不展示
                if (recDesc.contains("~")) {
                    try {
                        // The text between the first and last '~' gets a strikethrough, with the
                        // marker pairs removed. Example: "~~¥10~~ off" has '~' at 0 and 6, so
                        // substring(2, 5) is "¥10", the full text becomes "¥10 off" and the span
                        // covers "¥10".
                        val startIndex = recDesc.indexOfFirst { it == '~' }
                        val endIndex = recDesc.indexOfLast { it == '~' }

                        val textContent = recDesc.substring(startIndex + 2, endIndex - 1)
                        val fullText = recDesc.replace("~", "")

                        val spannableString = SpannableString(fullText)

                        val startLine = fullText.indexOf(textContent)
                        val startEnd = fullText.indexOf(textContent) + textContent.length

                        val strikethroughSpan = StrikethroughSpan()

                        spannableString.setSpan(strikethroughSpan, startLine, startEnd,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

                        discountView.text = spannableString
                        discountView.visibility = View.VISIBLE
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                        discountView.visibility = View.GONE
                    }
                } else {
                    // 不需要去除中划线的直接展示
                    discountView.text = recDesc
                    discountView.visibility = View.VISIBLE
                }
            }

            // The exposure event fires on every refresh with a selected method, even when the text
            // is empty and the view is hidden.
            CounterUtils.CounterDeviceUtils.trackEvent(
                "wallet_cashier_activity_title_imp",
                JSONObject().apply {
                    safePut("activity_title", recDesc)
                    safePut("addcard_type", getPaymentMethodTitle(defaultSelectPayMethod))
                }
            )
        }
    }

    private fun updateAmount(defaultSelectPayMethod: PaymentMethodInfo?) {
        // 字体设置
        if (defaultSelectPayMethod != null) {
            // Fonts are reapplied to the unit and amount views on every refresh.
            val list = listOf(unitView, totalValueView)
            for (view in list) {
                FontUtils.setFont(context, view)
            }
            // For credit pay, the chosen installment's standard_show_amount is shown, falling back
            // to the method's amount; other methods always use their own standardShowAmount.
            totalValueView.text = if (defaultSelectPayMethod.paymentType == "creditpay") {
                val creditPayMethod = findCreditPayMethod(defaultSelectPayMethod)
                creditPayMethod?.standard_show_amount ?: defaultSelectPayMethod.standardShowAmount
            } else {
                defaultSelectPayMethod.standardShowAmount
            }

            val checkoutResponse = checkoutResponse
            // An empty amount falls back to the formatted trade amount from the stored response.
            if (checkoutResponse != null && totalValueView.text.toString().isEmpty()) {
                totalValueView.text = DensityUtils.formatAmount(checkoutResponse.data.trade_info.amount)
            }
        }
    }

    /**
     * Does nothing without a selected method, so views keep their previous content. The order is
     * amount, then discount text, then the method row.
     */
    override fun refreshContent() {
        // 金额
        val defaultSelectPayMethod = selectedMethod

        if (defaultSelectPayMethod != null) {
            updateAmount(defaultSelectPayMethod)
            updateRecDesc(defaultSelectPayMethod)
            // 支付方式
            updatePaymentMethodView(defaultSelectPayMethod)
        }
    }

    private fun findCreditPayMethod(
        defaultSelectPayMethod: PaymentMethodInfo
    ): CreditPayMethod? {
        var creditPayMethod: CreditPayMethod? = null
        // Returns the first installment marked choose, or null when none is.
        for (method in defaultSelectPayMethod.pay_type_data.credit_pay_methods) {
            if (method.choose) {
                creditPayMethod = method
                break
            }
        }
        return creditPayMethod
    }

    private fun getInstallmentSuffix(defaultSelectPayMethod: PaymentMethodInfo): String {
        val creditPayMethod = findCreditPayMethod(defaultSelectPayMethod)
        var suffix = ""
        context.getString(R.string.cj_pay_integrated_counter_outer_pay_no_installment)
        val installmentText = context.getString(R.string.cj_pay_integrated_counter_outer_pay_installment)
        // One installment means no split, so the suffix is empty, as it is when nothing is chosen.
        // Example: installment "3" gives "·3" plus the localized installment word, appended to the
        // credit pay title.
        if (creditPayMethod == null || TextUtils.equals("1", creditPayMethod.installment)) {
            suffix = ""
        } else {
            suffix = "·" + creditPayMethod.installment + installmentText
        }
        return suffix
    }

    fun onDestroyView() {
        // 不需要特殊处理
    }

    /**
     * This holder shows no method list, so it offers no RecyclerView.
     */
    override fun getRecyclerView(): RecyclerView? {
        return null
    }
}
