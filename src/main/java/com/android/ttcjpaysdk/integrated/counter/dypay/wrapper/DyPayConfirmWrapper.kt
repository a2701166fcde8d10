/*
 * Drives a payment confirmation dialog. It builds the list of payment methods from the checkout
 * response and ShareData's pay-type info. It also shows the amount area, with an optional voucher
 * discount and a struck-through original price, and manages a floating banner, loading states and
 * two dialog layouts chosen by CounterDeviceUtils.isPad. bindListeners wires the clicks and lays
 * the dialog out once. bindData then stores the checkout response and fills the title, amount,
 * product name, button text and banner. Selection changes go through updateCheckedState or
 * selectDefaultSubMethod into updateAmountAndVoucher, which rewrites the shown amount; much of the
 * data comes from static ShareData, so ShareData must be filled before these run.
 */
package com.android.ttcjpaysdk.integrated.counter.dypay.wrapper

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.android.ttcjpaysdk.base.ktextension.intDpToPx
import com.android.ttcjpaysdk.base.ktextension.setMargins
import com.android.ttcjpaysdk.base.ktextension.setThrottledClick
import com.android.ttcjpaysdk.base.theme.widget.CJPayCustomButton
import com.android.ttcjpaysdk.base.ui.widget.CJPayTextLoadingView
import com.android.ttcjpaysdk.base.ui.LoadingViewController
import com.android.ttcjpaysdk.base.ui.RecyclerScrollUtils
import com.android.ttcjpaysdk.base.ui.Utils.FontUtils
import com.android.ttcjpaysdk.base.ui.Utils.PayTitleProvider
import com.android.ttcjpaysdk.base.ui.Utils.PriceStyleHelper
import com.android.ttcjpaysdk.base.ui.data.CreditPayMethod
import com.android.ttcjpaysdk.base.utils.DensityUtils
import com.android.ttcjpaysdk.integrated.counter.adapter.CounterRecyclerAdapter
import com.android.ttcjpaysdk.integrated.counter.beans.ShareData
import com.android.ttcjpaysdk.integrated.counter.data.CheckoutResponseBean
import com.android.ttcjpaysdk.integrated.counter.data.PaymentMethodInfo
import com.android.ttcjpaysdk.integrated.counter.dypay.R
import com.android.ttcjpaysdk.integrated.counter.utils.CounterPayTypeUtils
import com.android.ttcjpaysdk.integrated.counter.utils.CounterPayTypeUtils2
import com.android.ttcjpaysdk.integrated.counter.utils.CounterUtils.CounterDeviceUtils
import com.android.ttcjpaysdk.integrated.counter.wrapper.BaseCounterWrapper
import org.json.JSONObject
import kotlin.math.max

/**
 * 抖音支付确认页 Wrapper。
 *
 * 负责金额区（实付金额、划线原价、优惠文案）、支付方式列表、悬浮 banner，
 * 以及平板（紧凑弹窗）/ 手机（全屏弹窗）两种布局。
 */
open class DyPayConfirmWrapper(
    contentView: View
) : BaseCounterWrapper(contentView) {

    // region - Views
    private val rootView: RelativeLayout =
        contentView.findViewById(R.id.cj_pay_view_payment_confirm_dialog_two_root_view)!!
    /**
     * Looks up the same id as rootView, so both names refer to one view; the layout methods resize
     * and restyle it through this name. Every lookup here uses !!, so construction throws if the
     * inflated layout lacks any of these ids.
     */
    var paymentDialogTwo: RelativeLayout =
        contentView.findViewById(R.id.cj_pay_view_payment_confirm_dialog_two_root_view)!!
    private val productNameView: TextView = contentView.findViewById(R.id.cj_pay_product_name)!!
    private val loadingView: CJPayTextLoadingView = contentView.findViewById(R.id.cj_pay_activity_loading_view)!!
    private val loadingOuterLayout: FrameLayout = contentView.findViewById(R.id.cj_pay_loading_outer_layout)!!
    /**
     * Shown with a rounded background while loading (showTitleBar) and hidden with a transparent
     * background in the full-screen layout (hideTitleBar).
     */
    var titleBarRootView: ViewGroup = contentView.findViewById(R.id.cj_pay_titlebar_root_view)!!
    private val backView: ImageView = contentView.findViewById(R.id.cj_pay_back_view)!!
    /**
     * Phone layouts use this back button and douyinMiddleTitleView; pad layouts use backView and
     * middleTitleView. setBackVisible, hideLoading and setTimeText pick between them with
     * CounterDeviceUtils.isPad.
     */
    var douyinBackView: ImageView = contentView.findViewById(R.id.cj_pay_douyin_back_view)!!
    var middleTitleView: TextView = contentView.findViewById(R.id.cj_pay_middle_title)!!
    var douyinMiddleTitleView: TextView = contentView.findViewById(R.id.cj_pay_douyin_middle_title)!!
    /**
     * Several paths write this text: applyAmountColor, setDiscountAmount, updateAmountAndVoucher
     * and updateDescAndAmount. Whichever runs last decides what the user sees.
     */
    var totalValueView: TextView = contentView.findViewById(R.id.cj_pay_total_value)!!
    var unitView: TextView = contentView.findViewById(R.id.cj_pay_unit)!!
    private val totalValueLayout: RelativeLayout = contentView.findViewById(R.id.cj_pay_total_value_layout)!!
    private val confirmButton: CJPayCustomButton = contentView.findViewById(R.id.cj_pay_confirm)!!

    /**
     * bindData casts this list's adapter to CounterRecyclerAdapter, so the adapter must already be
     * attached when bindData runs.
     */
    var paymentListView: RecyclerView = contentView.findViewById(R.id.cj_pay_payment_list_view)!!
    private val totalOriginalValueLayout: RelativeLayout = contentView.findViewById(R.id.cj_pay_total_original_value_layout)!!
    private val totalOriginalValueView: TextView = contentView.findViewById(R.id.cj_pay_total_original_value)!!
    /**
     * Toggled by setConfirmLoading and always hidden again by hideLoading.
     */
    private val confirmLoadingView: ProgressBar = contentView.findViewById(R.id.cj_pay_confirm_loading)!!
    var confirmLayout: FrameLayout = contentView.findViewById(R.id.cj_pay_confirm_layout)!!
    /**
     * Shown, together with originalPriceView, only while updateAmountAndVoucher finds a fixed
     * voucher amount above zero on the selected method.
     */
    private val originalPriceTipView: TextView = contentView.findViewById(R.id.tv_original_price_tip)!!
    private val originalPriceView: TextView = contentView.findViewById(R.id.tv_original_price)!!
    /**
     * Its visibility is decided first by updateFloatingBanner and afterwards by
     * setFloatingBannerVisible on each selection change; clicks are handled in bindListeners.
     */
    private val floatingBannerLayout: LinearLayout = contentView.findViewById(R.id.cj_pay_floating_banner_layout)!!
    private val floatingBannerTextView: TextView = contentView.findViewById(R.id.cj_pay_floating_banner_tv)!!
    private val floatingBannerButton: TextView = contentView.findViewById(R.id.cj_pay_floating_banner_button)!!
    private val productDescLayout: LinearLayout = contentView.findViewById(R.id.cj_pay_dy_confirm_product_desc_layout)!!
    /**
     * Holds the recommendation text from updateDescAndAmount and is GONE whenever that text or its
     * amount is empty.
     */
    private val discountTextView: TextView = contentView.findViewById(R.id.cj_pay_dy_confirm_discount_text)!!

    // region - Loading state
    private var loadingInitialized = false

    // endregion

    // region - Banner state
    private var hasFloatingBanner = false
    /**
     * 0 means the last state was one where the banner should show (a non-"bytepay" default, or
     * "wx"/"alipay" selected); 1 means it should be hidden. setFloatingBannerVisible plays the
     * fade-in only when leaving state 1.
     */
    private var floatingBannerMode = 0
    /**
     * Becomes true once the banner fades out from the shown state (mode 0). After that,
     * setFloatingBannerVisible keeps the banner GONE for every later selection, including "wx" or
     * "alipay".
     */
    private var bannerAnimationDone = false
    /**
     * The same divider is looked up again by id inside the layout methods; layoutFullDialog
     * restyles it through this field.
     */
    private val middleDividerView = contentView.findViewById<View>(R.id.cj_pay_middle_divider)!!
    // endregion

    // endregion

    private var payAdapter: CounterRecyclerAdapter? = null

    /**
     * Layout resource the base wrapper uses for this counter.
     */
    override fun getLayoutId(): Int = R.layout.cj_pay_view_integrated_confirm_dy_pay

    /**
     * Fixed to true for this wrapper, so callers always treat it as the dialog style.
     */
    val isConfirmDialogStyle: Boolean
        get() = true

    /**
     * Returns the dialog root looked up at construction, the same view as paymentDialogTwo.
     */
    fun getRootView(): View = rootView

    /**
     * Both back buttons run the same handler: they mark the back press and then forward it to the
     * hosting Activity. The cast throws if context is not an Activity. The dialog layout is
     * computed at the end with a null configuration, so isPad decides from the current context
     * alone.
     */
    override fun bindListeners() {
        backView.setThrottledClick {
            if (context != null) {
                markBackPressed(true)
                (context as Activity).onBackPressed()
            }
        }
        douyinBackView.setThrottledClick {
            if (context != null) {
                markBackPressed(true)
                (context as Activity).onBackPressed()
            }
        }

        // The click selects the first sub method of the first "bytepay" or "addcard" item in the
        // adapter by raising the adapter's own item-click event, so it behaves like a tap on that
        // row. The click is tracked even when no such item or sub method exists.
        floatingBannerLayout.setThrottledClick {
            // 点击悬浮 banner → 选中抖音支付的第一个子支付方式
            findBytepayItem()?.let { bytepay ->
                if (bytepay.subMethodInfo.isNotEmpty()) {
                    // The list element itself may be null; the let skips the click in that case.
                    bytepay.subMethodInfo[0]?.let { subMethod ->
                        payAdapter?.eventListener?.onItemClick(subMethod)
                    }
                }
            }
            trackEvent("wallet_cashier_suspension_click")
        }

        confirmButton.setThrottledClick {
            // Does nothing when no confirm callback has been set.
            confirmCallback?.onConfirm()
        }

        // 初始化弹窗布局（平板 / 手机）
        updateDialogLayout(null)
    }

    /**
     * The order matters. checkoutResponse is stored first because every helper below reads it. The
     * adapter is captured before the banner is set up, since the banner click uses it.
     * updateDescAndAmount runs last, so in "LINE" price style its amount replaces the one
     * applyAmountColor wrote.
     */
    override fun bindData(response: CheckoutResponseBean?) {
        this.checkoutResponse = response

        backView.setImageResource(R.drawable.cj_pay_icon_titlebar_left_close_noise_reduction)
        setTitleText()
        // This literal is the fallback used when the theme has no amount colour or its colour
        // string fails to parse.
        applyAmountColor("#161823")

        // 商品名称
        updateProductName()
        // false selects the text-label branch, so the button shows the confirm wording rather than
        // an empty label.
        setConfirmButtonState(false)

        // A plain cast: it throws if the list has no adapter or the adapter is of another type.
        payAdapter = paymentListView.adapter as CounterRecyclerAdapter
        updateFloatingBanner()

        // 优惠文案与实付金额
        updateDescAndAmount()
    }

    /**
     * Acts only when the shared sub-pay-type summary has price_zone_show_style "LINE"; for any
     * other style nothing changes. A non-"creditpay" method shows its own standardRecDesc and
     * standardShowAmount. A "creditpay" method prefers the chosen credit installment's strings
     * when both of them are non-empty.
     */
    private fun updateDescAndAmount() {
        // Shows desc and amount only when both are non-empty. desc without "~" is shown as is;
        // desc with "~" is styled by PriceStyleHelper.applyStrikethrough. An empty input or a null
        // styling result hides the discount line and shows the formatted trade amount. Example:
        // desc "" with amount "9.90" hides the line and shows formatAmount(trade_info.amount).
        val updateDesc = fun(desc: String, amount: String) {
            if (amount.isNotEmpty() && desc.isNotEmpty()) {
                if (!desc.contains("~")) {
                    discountTextView.text = desc
                    discountTextView.visibility = View.VISIBLE
                    totalValueView.text = amount
                } else {
                    val spannableString = PriceStyleHelper.applyStrikethrough(desc)
                    if (spannableString != null) {
                        discountTextView.text = spannableString
                        discountTextView.visibility = View.VISIBLE
                        totalValueView.text = amount
                    } else {
                        discountTextView.text = ""
                        discountTextView.visibility = View.GONE
                        // If trade_info is null, the total text keeps whatever it showed before.
                        checkoutResponse?.data?.trade_info?.let {
                            totalValueView.text = DensityUtils.formatAmount(it.amount)
                        }
                    }
                }
            } else {
                discountTextView.text = ""
                discountTextView.visibility = View.GONE
                checkoutResponse?.data?.trade_info?.let {
                    totalValueView.text = DensityUtils.formatAmount(it.amount)
                }
            }
        }

        // With no selected method, nothing in the amount area changes.
        val method = selectedMethod ?: return
        val abstractDetail = method.standardRecDesc ?: ""
        val realPayValue = method.standardShowAmount ?: ""
        var realPayStr = realPayValue
        val cjPayPayTypeInfo = ShareData.getCJPayPayTypeInfo()
        val subPayTypeSumInfo = cjPayPayTypeInfo?.paytype_info?.sub_pay_type_sum_info
        // All three updateDesc calls below sit inside this check, so other styles leave the
        // discount line and amount untouched.
        if (subPayTypeSumInfo?.price_zone_show_style == "LINE") {
            if (method.paymentType != "creditpay") {
                updateDesc(abstractDetail, realPayStr)
                return
            }
            // Reads the installment flagged choose on the selected method; buildPayMethods may
            // have cleared that flag on the shared data.
            val firstCreditPayMethod = findChosenCreditMethod(method)
            // Both the installment's amount and its description must be non-empty; otherwise the
            // method's own strings are used.
            if (firstCreditPayMethod != null && firstCreditPayMethod.standard_show_amount.isNotEmpty() && firstCreditPayMethod.standard_rec_desc.isNotEmpty()) {
                updateDesc(firstCreditPayMethod.standard_rec_desc, firstCreditPayMethod.standard_show_amount)
                return
            }
            updateDesc(abstractDetail, realPayStr)
        }
    }

    /**
     * On pad the countdown goes to middleTitleView, which setMiddleTitle centres against the short
     * screen side; on phone it goes to the smaller douyin title.
     */
    fun setTimeText(text: String) {
        if (CounterDeviceUtils.isPad(null, context)) {
            setMiddleTitle(text)
        } else {
            setDouyinMiddleTitle(text)
        }
    }

    /**
     * The LoadingViewController is built only once, guarded by loadingInitialized, and the
     * instance is not kept. Showing loading also shows the title bar, which hides backView; hiding
     * loading hides the title bar again.
     */
    override fun setLoading(show: Boolean) {
        if (show) {
            if (!loadingInitialized) {
                LoadingViewController(loadingOuterLayout)
                loadingInitialized = true
            }
            loadingOuterLayout.visibility = View.VISIBLE
            showTitleBar()
        } else {
            hideTitleBar()
            loadingOuterLayout.visibility = View.GONE
        }
    }

    /**
     * Only toggles the spinner; the button text and its enabled state are left as they are.
     */
    fun setConfirmLoading(show: Boolean) {
        if (show) {
            confirmLoadingView.visibility = View.VISIBLE
        } else {
            confirmLoadingView.visibility = View.GONE
        }
    }

    /**
     * On phone, showing the back button also hides the title bar, so the douyin back button stands
     * alone. Hiding only changes the button for the current device kind.
     */
    override fun setBackVisible(show: Boolean) {
        if (show) {
            if (CounterDeviceUtils.isPad(null, context)) {
                backView.visibility = View.VISIBLE
            } else {
                douyinBackView.visibility = View.VISIBLE
                hideTitleBar()
            }
        } else {
            if (CounterDeviceUtils.isPad(null, context)) {
                backView.visibility = View.GONE
            } else {
                douyinBackView.visibility = View.GONE
            }
        }
    }

    /**
     * Restores the back button for the device kind, hides both spinners and resets the button
     * label. setConfirmButtonState returns early if context or checkoutResponse is null.
     */
    fun hideLoading() {
        loadingOuterLayout.visibility = View.GONE
        if (CounterDeviceUtils.isPad(null, context)) {
            backView.visibility = View.VISIBLE
        } else {
            douyinBackView.visibility = View.VISIBLE
            hideTitleBar()
        }
        confirmLoadingView.visibility = View.GONE
        setConfirmButtonState(false)
    }

    /**
     * Every checked item overwrites the result, so the last checked item in list order wins. A
     * checked item with sub methods contributes its first sub method. Example: [A unchecked, B
     * checked with subs S1, S2] selects S1. If nothing is checked, data and the amount are left
     * unchanged.
     */
    override fun selectDefaultSubMethod(list: ArrayList<PaymentMethodInfo>?, data: ShareData?) {
        var defaultPayInfo: PaymentMethodInfo? = null
        list?.forEach { info ->
            if (info.isChecked) {
                if (info.subMethodInfo.isEmpty()) {
                    defaultPayInfo = info
                } else {
                    defaultPayInfo = info.subMethodInfo[0] as PaymentMethodInfo?
                }
            }
        }
        defaultPayInfo?.let {
            data?.selectPaymentMethodInfo = it
            updateAmountAndVoucher(it)
        }
    }

    /**
     * True only when context exists, at least one list item is checked and the wrapper's
     * selectedMethod has status "1". Any one failing gives false.
     */
    fun hasSelectedPayment(paymentList: List<PaymentMethodInfo>): Boolean {
        if (context == null) return false
        if (paymentList.none { it.isChecked }) return false
        if (selectedMethod == null) return false
        return selectedMethod?.status == "1"
    }

    /**
     * Builds the top-level list in these steps. It resolves the default ptcode and clears a stale
     * credit installment choice. It converts each response item, with "bytepay" getting sub
     * methods, then orders the list by sorted_ptcodes and makes sure some item is checked. Last,
     * it inserts the "more" item and, in sign-and-pay mode, moves the check off a withholding
     * item.
     */
    override fun buildPayMethods(response: CheckoutResponseBean?): ArrayList<PaymentMethodInfo> {
        var items: ArrayList<PaymentMethodInfo> = ArrayList()
        // A null response or an empty paytype_items gives an empty list; response.data itself is
        // dereferenced without a null check.
        if (response == null || response.data.paytype_items.size == 0) return items

        val payItems = response.data.paytype_items
        var defaultPtCode = response.data.default_ptcode
        // An empty default falls back to the first item whose status is 1; if there is none, it
        // stays "".
        if (defaultPtCode == "") {
            val defaultItemInfo = payItems.find { it.status == 1 }
            defaultPtCode = if (defaultItemInfo == null) "" else defaultItemInfo.ptcode
        }

        // Dereferenced without safe calls, so the shared pay-type info must be populated before
        // this runs.
        val subPayTypeInfoList = ShareData.getCJPayPayTypeInfo().paytype_info.sub_pay_type_sum_info.sub_pay_type_info_list
        // True only when the default is "bytepay" and the first shared sub pay type is
        // "credit_pay".
        val defaultBytepay = subPayTypeInfoList.isNotEmpty() && defaultPtCode == "bytepay" &&
                subPayTypeInfoList[0].sub_pay_type == "credit_pay"

        // 默认支付方式不是抖音支付下的信用支付时，清除信用支付已选的分期方式
        if (defaultPtCode != "bytepay" || !defaultBytepay) {
            val creditPayItem = ShareData.getCJPayPayTypeInfo().paytype_info.sub_pay_type_sum_info
                .sub_pay_type_info_list.find { it.sub_pay_type == "credit_pay" }
            val selectedCreditPayMethod = creditPayItem?.pay_type_data?.credit_pay_methods?.find { it.choose }
            selectedCreditPayMethod?.choose = false
        }

        // Items with a null ptcode, and ptcodes not listed below, add nothing.
        payItems.forEach { payItem ->
            val ptcode = payItem.ptcode ?: return@forEach
            when (ptcode) {
                "bytepay" -> {
                    // On an unsupported device the "bytepay" item is left out entirely, along with
                    // all its sub methods.
                    if (!CounterDeviceUtils.isDeviceSupported(context)) return@forEach
                    val bytepayItem = CounterPayTypeUtils2.createBytepayItem(payItem, defaultPtCode)
                    items.add(bytepayItem)
                    val subMethodInfo = ArrayList<PaymentMethodInfo>()
                    // Overwrites the response item's paytype_item with the shared pay-type info,
                    // so later readers of this response item see the shared data.
                    payItem.paytype_item = ShareData.getCJPayPayTypeInfo()
                    val subPayTypeInfoListLocal = payItem.paytype_item.paytype_info.sub_pay_type_sum_info.sub_pay_type_info_list
                    if (subPayTypeInfoListLocal.isNotEmpty()) {
                        val subPayTypeSumInfo = payItem.paytype_item.paytype_info.sub_pay_type_sum_info
                        // In card show type with an index list, sub methods follow the order of
                        // card_style_index_list, each matched by its index field. Indexes with no
                        // match and unknown sub types are skipped. Example: a list [2, 0] adds the
                        // sub type with index 2 first, then the one with index 0.
                        if (subPayTypeSumInfo.isCardShowType() && subPayTypeSumInfo.card_style_index_list.isNotEmpty()) {
                            for (fixIndex: Int? in subPayTypeSumInfo.card_style_index_list) {
                                val cardInfo = subPayTypeSumInfo.sub_pay_type_info_list.find { it.index == fixIndex }
                                if (cardInfo != null) {
                                    when (cardInfo.sub_pay_type) {
                                        "bank_card" -> subMethodInfo.add(CounterPayTypeUtils.toQuickPayItem(cardInfo, false))
                                        "income" -> subMethodInfo.add(CounterPayTypeUtils.toIncomeItem(cardInfo, false))
                                        "credit_pay" -> {
                                            val creditPayMethod = CounterPayTypeUtils.toCreditPayItem(cardInfo, false)
                                            subMethodInfo.add(creditPayMethod)
                                        }
                                        "balance" -> subMethodInfo.add(CounterPayTypeUtils.toBalanceItem(cardInfo, false))
                                        "new_bank_card" -> subMethodInfo.add(CounterPayTypeUtils.toAddCardItem(cardInfo, false))
                                    }
                                }
                            }
                        } else {
                            // Otherwise only the first shared sub pay type becomes a sub method.
                            val cardInfo = subPayTypeSumInfo.sub_pay_type_info_list[0]
                            if (cardInfo != null) {
                                when (cardInfo.sub_pay_type) {
                                    "bank_card" -> subMethodInfo.add(CounterPayTypeUtils.toQuickPayItem(cardInfo, false))
                                    "income" -> subMethodInfo.add(CounterPayTypeUtils.toIncomeItem(cardInfo, false))
                                    "credit_pay" -> {
                                        val creditPayMethod = CounterPayTypeUtils.toCreditPayItem(cardInfo, false)
                                        subMethodInfo.add(creditPayMethod)
                                    }
                                    "balance" -> subMethodInfo.add(CounterPayTypeUtils.toBalanceItem(cardInfo, false))
                                    "new_bank_card" -> subMethodInfo.add(CounterPayTypeUtils.toAddCardItem(cardInfo, false))
                                }
                            }
                        }
                    }
                    // bytepayItem was added to items above, so the sub methods appear on the list
                    // entry through the same reference.
                    bytepayItem.subMethodInfo.addAll(subMethodInfo)
                }
                "wx" -> items.add(CounterPayTypeUtils2.createWxItem(payItem, defaultPtCode))
                "alipay" -> items.add(CounterPayTypeUtils2.createAlipayItem(payItem, defaultPtCode))
                "qrcode" -> items.add(CounterPayTypeUtils2.createQrcodeItem(payItem, defaultPtCode))
                "dypay" -> items.add(CounterPayTypeUtils2.createDypayItem(payItem, defaultPtCode))
                "cmb_net" -> items.add(CounterPayTypeUtils2.createCmbNetItem(payItem, defaultPtCode))
            }
        }

        // 按 sorted_ptcodes 排序
        if (response.data.sorted_ptcodes.size > 0) {
            // Rebuilds the list in sorted_ptcodes order. Items whose paymentType matches no code
            // are dropped, and a code listed twice adds its items twice. Example: codes [b, a]
            // over items of types a, b, c give b, a.
            val sortedItems = ArrayList<PaymentMethodInfo>()
            val sortedList = response.data.sorted_ptcodes
            for (sortPtCode in sortedList) {
                for (paymentInfo in items) {
                    if (sortPtCode == paymentInfo.paymentType) {
                        sortedItems.add(paymentInfo)
                    }
                }
            }
            items = sortedItems
        }

        // If no item is checked and the default ptcode is non-empty, the first item after sorting
        // is checked. That item is not necessarily the default one.
        if (items.size > 0) {
            val hasChecked = items.none { it.isChecked }
            if (hasChecked && !TextUtils.isEmpty(defaultPtCode)) {
                items[0].isChecked = true
            }
        }

        // "更多支付方式" 折叠项
        if (CounterPayTypeUtils2.shouldShowPayItems() &&
            ShareData.checkoutResponseBean.getPayItemsShowNum() < items.size) {
            // The "more" item goes in at the show count, ahead of the overflow. Example: a count
            // of 3 with 5 items puts it at index 3. The < check keeps the index within the list
            // size.
            val morePayMethod = CounterPayTypeUtils2.createMorePayMethodItem(context)
            items.add(ShareData.checkoutResponseBean.getPayItemsShowNum(), morePayMethod)
        }

        // 签约并支付：默认选中的是代扣签约方式时，改为选中其他可用方式
        val checkoutBean = ShareData.checkoutResponseBean
        if (checkoutBean != null) {
            val data = checkoutBean.data
            // In sign-and-pay mode, a checked withholding item is unchecked. The first non-withholding
            // item with status "1" is then checked instead.
            if (data != null && data.isSignAndPay()) {
                var withholdMethod: PaymentMethodInfo? = null
                for (info in items) {
                    if (info.isChecked && info.is_sign_withholding) {
                        withholdMethod = info
                        break
                    }
                }
                // If no non-withholding item with status "1" exists, the list ends up with nothing
                // checked.
                if (withholdMethod != null) {
                    withholdMethod.isChecked = false
                    for (otherInfo in items) {
                        if (!otherInfo.is_sign_withholding &&
                            otherInfo.status == "1") {
                            otherInfo.isChecked = true
                            break
                        }
                    }
                }
            }
        }
        return items
    }

    /**
     * A variant for rebuilding the list around an already chosen sub method. Every item is created
     * with "bytepay" as the default code, and the "bytepay" entry gets
     * data.selectPaymentMethodInfo as its only sub method. It does not add the "more" item, apply
     * the sign-and-pay swap or clear the credit installment choice.
     */
    fun buildBytepayMethods(
        context: Context?,
        response: CheckoutResponseBean?,
        data: ShareData?,
        list: ArrayList<PaymentMethodInfo>?
    ): ArrayList<PaymentMethodInfo> {
        var items: ArrayList<PaymentMethodInfo> = ArrayList()
        // Empty result when data or response is null, or when there are no pay type items.
        if (data == null || response == null || response.data.paytype_items.size == 0) return items

        val includePalPayItems = response.data.paytype_items
        includePalPayItems.forEach { payItem ->
            val ptcode = payItem.ptcode ?: return@forEach
            when (ptcode) {
                "wx" -> items.add(CounterPayTypeUtils2.createWxItem(payItem, "bytepay"))
                "alipay" -> items.add(CounterPayTypeUtils2.createAlipayItem(payItem, "bytepay"))
                "qrcode" -> items.add(CounterPayTypeUtils2.createQrcodeItem(payItem, "bytepay"))
                "dypay" -> items.add(CounterPayTypeUtils2.createDypayItem(payItem, "bytepay"))
                "bytepay" -> {
                    // Same device check as buildPayMethods: an unsupported device gets no
                    // "bytepay" entry.
                    if (!CounterDeviceUtils.isDeviceSupported(context)) return@forEach
                    val bytepayItem = CounterPayTypeUtils2.createBytepayItem(payItem, "bytepay")
                    items.add(bytepayItem)
                    bytepayItem.subMethodInfo.add(data.selectPaymentMethodInfo)
                }
                "cmb_net" -> items.add(CounterPayTypeUtils2.createCmbNetItem(payItem, "bytepay"))
            }
        }

        // Same sorting rules as buildPayMethods: unlisted types are dropped and repeated codes
        // repeat their items.
        if (response.data.sorted_ptcodes.size > 0) {
            val sortedItems = ArrayList<PaymentMethodInfo>()
            val sortedList = response.data.sorted_ptcodes
            for (sortPtCode in sortedList) {
                for (paymentInfo in items) {
                    if (sortPtCode == paymentInfo.paymentType) {
                        sortedItems.add(paymentInfo)
                    }
                }
            }
            items = sortedItems
        }

        // The default here is the literal "bytepay", so the first item is checked whenever no item
        // is.
        if (items.size > 0) {
            val hasChecked = items.none { it.isChecked }
            if (hasChecked && "bytepay".isNotEmpty()) {
                items[0].isChecked = true
            }
        }
        return items
    }

    /**
     * A top-level item ends up checked when it equals method or one of its sub methods equals
     * method; every other top-level item is cleared. Sub items' own flags are not touched. The
     * amount is refreshed before the adapter redraws with the updated list.
     */
    fun updateCheckedState(
        list: ArrayList<PaymentMethodInfo>,
        method: PaymentMethodInfo,
        adapter: CounterRecyclerAdapter?
    ) {
        for (info in list) {
            info.isChecked = false
            if (info == method) {
                info.isChecked = true
            }
            for (subInfo in info.subMethodInfo) {
                if (subInfo == method) {
                    info.isChecked = true
                }
            }
        }
        updateAmountAndVoucher(method)
        adapter?.updateItems(list)
    }

    /**
     * Returns "" when the method or its bank code is null.
     */
    fun getFrontBankCode(paymentMethodInfo: PaymentMethodInfo?): String {
        return paymentMethodInfo?.front_bank_code ?: ""
    }

    /**
     * A "creditpay" method scrolls to the last row when "bytepay" sits beyond index 1 in
     * sorted_ptcodes; everything else scrolls to the top. Example: codes [wx, alipay, bytepay]
     * give index 2, so the list scrolls to itemCount - 1. Does nothing before an adapter is
     * attached.
     */
    fun scrollToPayMethod(paymentMethodInfo: PaymentMethodInfo?) {
        paymentMethodInfo?.let { method ->
            paymentListView.adapter?.let { adapter ->
                val index = if (method.paymentType == "creditpay" && findBytepayIndex() > 1) {
                    adapter.itemCount - 1
                } else {
                    0
                }
                RecyclerScrollUtils.scrollToPosition(paymentListView, index)
            }
        }
    }

    /**
     * Does nothing visible unless updateFloatingBanner enabled the banner. Example trace from mode
     * 0, banner shown: selecting "bytepay" sets bannerAnimationDone, fades out and goes GONE with
     * mode 1. A later "wx" stays GONE. Starting from mode 1 instead, selecting "wx" tracks a show,
     * fades in and shows the banner with mode 0.
     */
    fun setFloatingBannerVisible(method: String?) {
        // 选中微信 / 支付宝时展示悬浮 banner，选中其他方式时淡出隐藏
        var visibility = View.GONE
        if (hasFloatingBanner) {
            if (method != "wx" && method != "alipay") {
                if (!bannerAnimationDone) {
                    // Done becomes true only when fading out from the shown state. A fade-out from
                    // mode 1 leaves it false, so the banner can still fade in later.
                    bannerAnimationDone = floatingBannerMode == 0
                    floatingBannerLayout.startAnimation(
                        AnimationUtils.loadAnimation(context, R.anim.cj_pay_fragment_fade_out_animation))
                }
            } else if (!bannerAnimationDone) {
                if (floatingBannerMode != 0) {
                    trackEvent("wallet_cashier_suspension_show")
                    floatingBannerLayout.startAnimation(
                        AnimationUtils.loadAnimation(context, R.anim.cj_pay_fragment_fade_in_animation))
                }
                visibility = View.VISIBLE
            }
        }
        floatingBannerLayout.visibility = visibility
        // Recorded after the visibility change, so the next call can tell which state it is
        // leaving.
        floatingBannerMode = if (method == "wx" || method == "alipay") 0 else 1
    }

    /**
     * Resets the margin and gravity that setMiddleTitle changes. It prefers ShareData's title and
     * otherwise asks PayTitleProvider, passing the default payment string.
     */
    open fun setTitleText() {
        val params = middleTitleView.layoutParams as FrameLayout.LayoutParams
        params.setMargins(0, 0, 0, 0)
        params.gravity = Gravity.CENTER
        middleTitleView.setTextColor(ContextCompat.getColor(context, R.color.cj_pay_color_black_34))
        middleTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        if (!TextUtils.isEmpty(ShareData.getTitle())) {
            middleTitleView.text = ShareData.getTitle()
        } else {
            val title = PayTitleProvider.getCashierTitle(context.resources.getString(R.string.cj_pay_payment))
            middleTitleView.text = title
        }
    }

    /**
     * Only the enabled flag; the text comes from setConfirmButtonState.
     */
    fun setConfirmEnabled(enabled: Boolean) {
        confirmButton.isEnabled = enabled
    }

    override fun getRecyclerView(): RecyclerView = paymentListView

    /**
     * With haveAmount true the label is cleared. Otherwise the server's confirm_btn_desc wins.
     * Without it, an "addcard" method gets the add-card text, identity_verify_way "3" gets the
     * one-step text, and anything else gets the plain confirm text. Sign-and-pay mode overrides
     * every one of these.
     */
    fun setConfirmButtonState(haveAmount: Boolean) {
        val context = context
        val bean = checkoutResponse
        if (context == null || bean == null) return

        if (!haveAmount) {
            val confirmText = bean.data.cashdesk_show_conf.confirm_btn_desc ?: ""
            val buttonText = if (confirmText.isEmpty()) {
                val method = selectedMethod
                if (method?.paymentType == "addcard") {
                    context.resources.getString(R.string.cj_pay_add_bank_card_pay)
                } else {
                    // toString on a null value yields "null", so a missing verify way falls
                    // through to the plain confirm text.
                    if ("3" == selectedMethod?.identity_verify_way.toString()) {
                        context.resources.getString(R.string.cj_pay_one_step_pay)
                    } else {
                        context.resources.getString(R.string.cj_pay_confirm)
                    }
                }
            } else {
                confirmText
            }
            confirmButton.text = buttonText
            if (ShareData.checkoutResponseBean.data.isSignAndPay()) {
                confirmButton.text = context.resources.getString(R.string.cj_pay_integrated_counter_confirm_pay_signed)
            }
            return
        }
        confirmButton.text = ""
    }

    /**
     * Returns a new quick-pay item built from the first shared "bank_card" sub type whose
     * bank_card_id equals cardId, or null if none matches or the shared info is missing.
     */
    fun findBankCardItem(cardId: String): PaymentMethodInfo? {
        val payList = ShareData.getCJPayPayTypeInfo()?.paytype_info?.sub_pay_type_sum_info?.sub_pay_type_info_list ?: return null
        for (subPayTypeInfo in payList) {
            if (subPayTypeInfo.sub_pay_type == "bank_card") {
                if (cardId == subPayTypeInfo.pay_type_data.bank_card_id) {
                    return CounterPayTypeUtils.toQuickPayItem(subPayTypeInfo, false)
                }
            }
        }
        return null
    }

    // region - 私有方法

    private fun hideTitleBar() {
        // Also makes the background transparent, so the next showTitleBar has to set the rounded
        // background again.
        titleBarRootView.visibility = View.GONE
        titleBarRootView.setBackgroundColor(context.resources.getColor(R.color.cj_pay_color_trans))
    }

    /**
     * backView is hidden while loading, so back presses have no title-bar button until
     * setBackVisible or hideLoading brings it back.
     */
    private fun showTitleBar() {
        titleBarRootView.visibility = View.VISIBLE
        backView.visibility = View.GONE
        titleBarRootView.setBackgroundResource(R.drawable.cj_pay_integrated_bg_dialog_two_half_corner)
    }

    /**
     * The theme's amount colour is used when present; a blank value or a parse exception falls
     * back to fallbackColor. The number font is then applied to both views. Without a voucher
     * discount, the trade amount is shown if it is above 0, and otherwise the amount and unit are
     * hidden.
     */
    private fun applyAmountColor(fallbackColor: String) {
        val data = checkoutResponse ?: return
        try {
            val colorStr = data.data.cashdesk_show_conf.theme.amount_color
            if (!colorStr.isNullOrEmpty()) {
                totalValueView.setTextColor(Color.parseColor(colorStr))
                unitView.setTextColor(Color.parseColor(colorStr))
            } else {
                totalValueView.setTextColor(Color.parseColor(fallbackColor))
                unitView.setTextColor(Color.parseColor(fallbackColor))
            }
        } catch (e: Exception) {
            totalValueView.setTextColor(Color.parseColor(fallbackColor))
            unitView.setTextColor(Color.parseColor(fallbackColor))
        }
        val numberFontTextViews = listOf(unitView, totalValueView)
        for (tv in numberFontTextViews) {
            FontUtils.applyFont(context, tv)
        }

        // hasDiscountPrice writes the discounted amount itself when it returns true, so the
        // else-free branch here only covers the undiscounted case.
        if (!hasDiscountPrice()) {
            val data2 = checkoutResponse
            if (data2 != null && data2.data.trade_info != null && data2.data.trade_info.amount > 0) {
                totalValueView.text = DensityUtils.formatAmount(data2.data.trade_info.amount)
                totalValueView.visibility = View.VISIBLE
                unitView.visibility = View.VISIBLE
            } else {
                totalValueView.visibility = View.GONE
                unitView.visibility = View.GONE
            }
        }
    }

    /**
     * Not a pure check: when discount price display is enabled and the selected method has a fixed
     * voucher amount above 0, it writes the discounted total before returning true.
     */
    private fun hasDiscountPrice(): Boolean {
        val data = checkoutResponse
        if (data != null && data.data.cashdesk_show_conf.is_show_discount_price) {
            val selectedVoucherMethod = selectedMethod
            if (selectedVoucherMethod != null &&
                selectedVoucherMethod.voucher_info.order_sub_fixed_voucher_amount > 0) {
                setDiscountAmount(data.data.trade_info.amount,
                    selectedVoucherMethod.voucher_info.order_sub_fixed_voucher_amount)
                return true
            }
        }
        return false
    }

    /**
     * Clamps the result to at least 1. Example: total 1000 with discount 300 shows
     * formatAmount(700); total 1000 with discount 1200 shows formatAmount(1).
     */
    private fun setDiscountAmount(totalAmount: Long, discount: Long) {
        val orderAmount = max(totalAmount - discount, 1L)
        totalValueView.text = DensityUtils.formatAmount(orderAmount)
    }

    private fun updateProductName() {
        val bean = checkoutResponse
        // A null bean, null trade_info or empty trade_name hides the product name.
        if (bean == null || bean.data.trade_info?.trade_name.isNullOrEmpty()) {
            productNameView.visibility = View.GONE
            return
        }
        val windowWidth = DensityUtils.getWindowWidth(context)
        if (windowWidth > 0) {
            // Caps the name at the window width minus 32dp, or the screen width minus 32dp when
            // the window width is 0 or less.
            productNameView.maxWidth = windowWidth - DensityUtils.dipToPx(context, 32f)
        } else {
            productNameView.maxWidth = DensityUtils.getScreenWidth(context) - DensityUtils.dipToPx(context, 32f)
        }
        productNameView.text = bean.data.trade_info.trade_name
        // The theme's trade name colour is used when present; a blank value or a parse failure
        // uses the fixed fallback literal.
        try {
            val colorStr = bean.data.cashdesk_show_conf.theme.trade_name_color
            if (!colorStr.isNullOrEmpty()) {
                productNameView.setTextColor(Color.parseColor(colorStr))
            } else {
                productNameView.setTextColor(Color.parseColor("#7E161823"))
            }
        } catch (e: Exception) {
            productNameView.setTextColor(Color.parseColor("#7E161823"))
        }
        productNameView.visibility = View.VISIBLE
    }

    /** 平板：左对齐并用左边距让倒计时文案在屏幕短边上居中 */
    open fun setMiddleTitle(text: String) {
        middleTitleView.setTextColor(ContextCompat.getColor(context, R.color.cj_pay_color_gray_light))
        middleTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        // Centres the text against the short screen side: margin = (short side - text width) / 2.
        // Example: a 1200px short side and 200px of text give a 500px left margin. Empty text
        // counts as width 0.
        val timeLen = if (text.isNotEmpty()) middleTitleView.paint.measureText(text) else 0f
        val screenWidth = DensityUtils.getScreenWidth(context)
        val screenHeight = DensityUtils.getScreenHeight(context)
        val screenSmaller = if (screenWidth > screenHeight) screenHeight else screenWidth
        val margin = (screenSmaller.toFloat() - timeLen) / 2
        val layoutParams = middleTitleView.layoutParams as FrameLayout.LayoutParams
        layoutParams.setMargins(margin.toInt(), 0, 0, 0)
        layoutParams.gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
        middleTitleView.text = text
    }

    /**
     * The phone title gets a smaller 13sp size and keeps its layout position unchanged.
     */
    private fun setDouyinMiddleTitle(text: String) {
        douyinMiddleTitleView.setTextColor(ContextCompat.getColor(context, R.color.cj_pay_color_gray_light))
        douyinMiddleTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        douyinMiddleTitleView.text = text
    }

    /**
     * The width is the window width when positive, otherwise the shorter screen side. Example:
     * window width 0 on a 1920x1200 screen gives 1200. That width then feeds the compact (pad) or
     * full (phone) layout.
     */
    private fun updateDialogLayout(newConfig: Configuration?) {
        val screenWidth = when {
            DensityUtils.getWindowWidth(context) > 0 -> DensityUtils.getWindowWidth(context)
            DensityUtils.getScreenWidth(context) > DensityUtils.getScreenHeight(context)
                -> DensityUtils.getScreenHeight(context)
            else -> DensityUtils.getScreenWidth(context)
        }
        val layoutParams = paymentDialogTwo.layoutParams as RelativeLayout.LayoutParams
        if (CounterDeviceUtils.isPad(newConfig, context)) {
            layoutCompactDialog(screenWidth, layoutParams)
        } else {
            layoutFullDialog(screenWidth, layoutParams)
        }
    }

    /** 平板 / 小弹窗布局 */
    open fun layoutCompactDialog(screenWidth: Int, layoutParams: RelativeLayout.LayoutParams) {
        // The compact layout uses the title bar with backView and middleTitleView, so the
        // phone-only controls are hidden.
        titleBarRootView.visibility = View.VISIBLE
        douyinBackView.visibility = View.GONE
        douyinMiddleTitleView.visibility = View.GONE

        val navigationBarHeight = DensityUtils.getNavigationBarHeight(context)
        // The dialog height is derived from the width value passed in, minus the navigation bar
        // height.
        val contentHeight = screenWidth - navigationBarHeight
        // The threshold is 329 + 8 + 8 = 345dp. Either branch makes the dialog contentHeight minus
        // 16dp. Below the threshold the amount area is fixed at 96dp; otherwise it takes the
        // dialog height minus 185dp and 48dp. Example at 2 px/dp: contentHeight 1000 gives a 968px
        // dialog and a 968 - 370 - 96 = 502px amount area.
        val minCompactHeight = DensityUtils.dipToPx(context, 329f) +
            DensityUtils.dipToPx(context, 8f) +
            DensityUtils.dipToPx(context, 8f)
        if (contentHeight < minCompactHeight) {
            layoutParams.width = screenWidth
            layoutParams.height = contentHeight -
                DensityUtils.dipToPx(context, 8f) -
                DensityUtils.dipToPx(context, 8f)
            (totalValueLayout.layoutParams as RelativeLayout.LayoutParams).height = DensityUtils.dipToPx(context, 96f)
            totalValueLayout.setPadding(0, DensityUtils.dipToPx(context, 12f), 0, 0)
        } else {
            layoutParams.width = screenWidth
            layoutParams.height = contentHeight -
                DensityUtils.dipToPx(context, 8f) -
                DensityUtils.dipToPx(context, 8f)
            (totalValueLayout.layoutParams as RelativeLayout.LayoutParams).height = layoutParams.height -
                DensityUtils.dipToPx(context, 185f) -
                DensityUtils.dipToPx(context, 48f)
            totalValueLayout.setPadding(0, DensityUtils.dipToPx(context, 12f), 0, 0)
        }
        // Offsets the compact dialog 8dp from the right and bottom edges.
        layoutParams.setMargins(0, 0, DensityUtils.dipToPx(context, 8f), DensityUtils.dipToPx(context, 8f))

        val dialogTwoRootView = paymentDialogTwo.findViewById<FrameLayout>(R.id.cj_pay_titlebar_root_view)!!
        (dialogTwoRootView.layoutParams as RelativeLayout.LayoutParams).height = DensityUtils.dipToPx(context, 48f)
        paymentDialogTwo.findViewById<View>(R.id.cj_pay_bottom_divider_line)!!.visibility = View.GONE
        paymentDialogTwo.findViewById<TextView>(R.id.cj_pay_middle_title)!!.visibility = View.VISIBLE
        paymentDialogTwo.findViewById<TextView>(R.id.cj_pay_middle_title)!!
            .setTextColor(context.resources.getColor(R.color.cj_pay_color_black_64))
        unitView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28f)
        totalValueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36f)
        unitView.setPadding(0, 0, DensityUtils.dipToPx(context, 2f), 0)
        paymentDialogTwo.findViewById<RelativeLayout>(R.id.cj_pay_money_value_layout)!!.setGravity(Gravity.CENTER_HORIZONTAL)
        paymentDialogTwo.findViewById<View>(R.id.cj_pay_middle_divider)!!.visibility = View.VISIBLE

        val payListParams = paymentListView.layoutParams as RelativeLayout.LayoutParams
        payListParams.setMargins(0, 0, 0, DensityUtils.dipToPx(context, 72f))
        val confirmParams = confirmLayout.layoutParams as RelativeLayout.LayoutParams
        confirmParams.setMargins(DensityUtils.dipToPx(context, 22f), 0,
            DensityUtils.dipToPx(context, 22f), DensityUtils.dipToPx(context, 16f))
        // Tags the root with which layout was applied: 1 for compact here, 0 in layoutFullDialog.
        paymentDialogTwo.tag = 1
        paymentDialogTwo.setBackgroundResource(R.drawable.cj_pay_integrated_bg_dialog_two)
    }

    /** 手机 / 全屏弹窗布局 */
    private fun layoutFullDialog(screenWidth: Int, layoutParams: RelativeLayout.LayoutParams) {
        // The phone layout uses the douyin back button and title; the title bar is hidden.
        douyinBackView.visibility = View.VISIBLE
        hideTitleBar()
        douyinMiddleTitleView.visibility = View.VISIBLE

        layoutParams.width = screenWidth
        // Fixed at 470dp tall, full width, with no margins.
        layoutParams.height = DensityUtils.dipToPx(context, 470f)
        layoutParams.setMargins(0, 0, 0, 0)
        (paymentDialogTwo.findViewById<FrameLayout>(R.id.cj_pay_titlebar_root_view)!!
            .layoutParams as RelativeLayout.LayoutParams).height = DensityUtils.dipToPx(context, 50f)
        paymentDialogTwo.findViewById<View>(R.id.cj_pay_middle_title)!!.visibility = View.VISIBLE
        paymentDialogTwo.findViewById<TextView>(R.id.cj_pay_middle_title)!!
            .setTextColor(context.resources.getColor(R.color.cj_pay_color_black_64))
        (totalValueLayout.layoutParams as RelativeLayout.LayoutParams).height = ViewGroup.LayoutParams.WRAP_CONTENT
        totalValueLayout.setPadding(0, 0, 0, 0)
        unitView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28f)
        totalValueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36f)
        unitView.setPadding(0, 0, DensityUtils.dipToPx(context, 2f), DensityUtils.dipToPx(context, 4f))
        (totalValueView.layoutParams as RelativeLayout.LayoutParams).addRule(RelativeLayout.CENTER_HORIZONTAL)

        paymentDialogTwo.findViewById<View>(R.id.cj_pay_middle_divider)!!.visibility = View.VISIBLE
        // These are the confirm layout's params despite the name. The top margin is 16dp only when
        // there is neither banner voucher text nor any credit pay method, otherwise 0.
        val payListParams = confirmLayout.layoutParams as RelativeLayout.LayoutParams
        val tipVoucherText = ShareData.getCJPayPayTypeInfo()?.paytype_info?.sub_pay_type_sum_info
            ?.home_page_floating_banner?.voucher_text
        if (tipVoucherText.isNullOrEmpty() && !hasCreditPayMethods()) {
            payListParams.setMargins(DensityUtils.dipToPx(context, 16f),
                DensityUtils.dipToPx(context, 16f),
                DensityUtils.dipToPx(context, 16f),
                DensityUtils.dipToPx(context, 16f))
        } else {
            payListParams.setMargins(DensityUtils.dipToPx(context, 16f), 0,
                DensityUtils.dipToPx(context, 16f),
                DensityUtils.dipToPx(context, 16f))
        }

        paymentDialogTwo.tag = 0
        paymentDialogTwo.setBackgroundResource(R.drawable.cj_pay_integrated_bg_dialog_two_half_corner)
        productNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        middleDividerView.setBackgroundColor(context.resources.getColor(R.color.cj_pay_color_cashdesk_divider))
        val dividerParams = middleDividerView.layoutParams as RelativeLayout.LayoutParams
        dividerParams.setMargins(DensityUtils.dipToPx(context, 16f),
            DensityUtils.dipToPx(context, 27f),
            DensityUtils.dipToPx(context, 16f),
            DensityUtils.dipToPx(context, 9f))

        // The safe cast leaves the margins unchanged if the parent is not a LinearLayout.
        val descParams = productDescLayout.layoutParams as? LinearLayout.LayoutParams
        if (descParams != null) {
            // Only the top margin changes, to 0; the other margins are kept.
            productDescLayout.setMargins(descParams.leftMargin,
                0.intDpToPx(),
                descParams.rightMargin,
                descParams.bottomMargin)
        }

        val payListParamsFinal = paymentListView.layoutParams as RelativeLayout.LayoutParams
        // Leaves 60dp below the list when credit pay methods exist and 76dp otherwise.
        if (hasCreditPayMethods()) {
            payListParamsFinal.setMargins(0, 0, 0, DensityUtils.dipToPx(context, 60f))
        } else {
            payListParamsFinal.setMargins(0, 0, 0, DensityUtils.dipToPx(context, 76f))
        }
        (confirmButton.layoutParams as FrameLayout.LayoutParams).height = DensityUtils.dipToPx(context, 44f)
        douyinBackView.setImageResource(R.drawable.cj_pay_icon_titlebar_left_close_noise_reduction)
    }

    /** 更新金额区并处理 voucher 显示状态 */
    private fun updateAmountAndVoucher(selectedMethodInfo: PaymentMethodInfo?) {
        // Reads ShareData.checkoutResponseBean, not the wrapper's checkoutResponse. With the
        // discount enabled and a fixed voucher amount above 0, it shows the clamped discounted
        // total and the struck-through original. Otherwise it hides the original price and shows
        // the full trade amount.
        val bean = ShareData.checkoutResponseBean ?: return
        val totalPayValue = bean.data.trade_info.amount
        if (bean.data.cashdesk_show_conf.is_show_discount_price &&
            selectedMethodInfo != null &&
            selectedMethodInfo.voucher_info.order_sub_fixed_voucher_amount > 0) {
            setDiscountAmount(totalPayValue, selectedMethodInfo.voucher_info.order_sub_fixed_voucher_amount)
            // The original price gets a "¥" prefix plus the strike-through paint flag. The flag is
            // added and is not removed in the else branch.
            originalPriceView.text = "¥" + DensityUtils.formatAmount(totalPayValue)
            originalPriceView.visibility = View.VISIBLE
            originalPriceTipView.visibility = View.VISIBLE
            originalPriceView.paintFlags = originalPriceView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            val colorStr = bean.data.cashdesk_show_conf.theme.trade_name_color
            try {
                // A blank theme colour leaves the text colour unchanged; only a parse failure
                // applies the fallback literal.
                if (!colorStr.isNullOrEmpty()) {
                    originalPriceView.setTextColor(Color.parseColor(colorStr))
                    originalPriceTipView.setTextColor(Color.parseColor(colorStr))
                }
            } catch (e: Exception) {
                originalPriceView.setTextColor(Color.parseColor("#7E161823"))
                originalPriceTipView.setTextColor(Color.parseColor("#7E161823"))
            }
        } else {
            originalPriceTipView.visibility = View.GONE
            originalPriceView.visibility = View.GONE
            totalValueView.text = DensityUtils.formatAmount(totalPayValue)
        }
    }

    /** 更新悬浮 banner 显示状态 */
    private fun updateFloatingBanner() {
        // The banner is enabled only when the shared banner has non-empty voucher_text and the
        // first "bytepay" response item has status 1. Its first visibility follows the default
        // ptcode, falling back to the first status-1 item. A "bytepay" default starts hidden in
        // mode 1; any other default starts shown in mode 0 and tracks a show event.
        val detail = ShareData.getCJPayPayTypeInfo()?.paytype_info?.sub_pay_type_sum_info
            ?.home_page_floating_banner?.voucher_text
        var bytepayActive = false
        for (item in checkoutResponse?.data?.paytype_items ?: emptyList()) {
            if (item.ptcode == "bytepay") {
                bytepayActive = item.status == 1
                break
            }
        }
        if (!detail.isNullOrEmpty() && bytepayActive) {
            hasFloatingBanner = true
            val banner = ShareData.getCJPayPayTypeInfo()?.paytype_info?.sub_pay_type_sum_info
                ?.home_page_floating_banner
            if (banner != null) {
                val bannerText = context.resources.getString(R.string.cj_pay_floating_banner_text,
                    banner.banner_text,
                    banner.voucher_text)
                // The full string comes from a format resource filled with the banner and voucher
                // texts; both parts are then styled by highlightText.
                floatingBannerTextView.text = highlightText(bannerText,
                    banner.banner_text, banner.voucher_text)
                floatingBannerButton.text = banner.btn_text
            }
            var defaultPtCode = checkoutResponse?.data?.default_ptcode ?: ""
            if (defaultPtCode.isEmpty()) {
                for (item in checkoutResponse?.data?.paytype_items ?: emptyList()) {
                    if (item.status == 1) {
                        defaultPtCode = item.ptcode ?: ""
                        break
                    }
                }
            }
            if (defaultPtCode == "bytepay") {
                floatingBannerMode = 1
                floatingBannerLayout.visibility = View.GONE
            } else {
                floatingBannerMode = 0
                floatingBannerLayout.visibility = View.VISIBLE
                trackEvent("wallet_cashier_suspension_show")
            }
        } else {
            floatingBannerLayout.visibility = View.GONE
        }
    }

    /** 查找抖音支付项（或添加银行卡项） */
    private fun findBytepayItem(): PaymentMethodInfo? {
        // Returns the first "bytepay" or "addcard" row in adapter order, or null before bindData
        // has set the adapter.
        for (item in payAdapter?.getItems() ?: emptyList()) {
            if ("bytepay" == item.paymentType || "addcard" == item.paymentType) {
                return item
            }
        }
        return null
    }

    /** 高亮 banner 文案和优惠文案 */
    private fun highlightText(fullText: String, bannerText: String, highlightText: String): SpannableString {
        // Styles only the first occurrence of each text: the banner text is greyed, and the
        // voucher text is darkened and made bold. If either text is not found, the string comes
        // back unstyled; exceptions are caught and the text built so far is returned.
        val spannable = SpannableString(fullText)
        try {
            val bannerStartIndex = spannable.toString().indexOf(bannerText)
            val highlightStartIndex = spannable.toString().indexOf(highlightText)
            if (bannerStartIndex >= 0 && highlightStartIndex >= 0) {
                // banner 文案变灰
                val bannerColor = context.resources.getColor(R.color.cj_pay_color_gray_161823_opacity_75)
                spannable.setSpan(ForegroundColorSpan(bannerColor),
                    bannerStartIndex, bannerStartIndex + bannerText.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // 优惠文案加黑加粗
                val highlightColor = context.resources.getColor(R.color.cj_pay_color_black_161823)
                spannable.setSpan(ForegroundColorSpan(highlightColor),
                    highlightStartIndex, highlightStartIndex + highlightText.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannable.setSpan(StyleSpan(Typeface.BOLD),
                    highlightStartIndex, highlightStartIndex + highlightText.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return spannable
    }

    /** 统一埋点上报 */
    private fun trackEvent(event: String) {
        // Each event carries the current banner text as activity_title; a failing put still
        // reports the event, just without that field.
        val jsonObject = JSONObject()
        try {
            jsonObject.put("activity_title", floatingBannerTextView.text)
        } catch (ignored: Exception) {
        }
        CounterDeviceUtils.reportEvent(event, jsonObject)
    }

    /** 判断信用支付（credit_pay）是否有可选的支付方式 */
    private fun hasCreditPayMethods(): Boolean {
        // True only when a shared "credit_pay" sub type exists with at least one credit pay
        // method.
        val subPayTypeInfo = ShareData.getCJPayPayTypeInfo()
            .paytype_info.sub_pay_type_sum_info.sub_pay_type_info_list
            .find { it.sub_pay_type == "credit_pay" }
        return subPayTypeInfo != null && subPayTypeInfo.pay_type_data.credit_pay_methods.size != 0
    }

    private fun findBytepayIndex(): Int {
        // Position of "bytepay" in sorted_ptcodes, or -1 when it is absent or the response is
        // missing.
        return checkoutResponse?.data?.sorted_ptcodes?.indexOf("bytepay") ?: -1
    }

    private fun findChosenCreditMethod(selectedMethod: PaymentMethodInfo): CreditPayMethod? {
        // The first installment flagged choose, or null when none is chosen.
        return selectedMethod.pay_type_data.credit_pay_methods.find { it.choose }
    }

    fun onConfigChanged(newConfig: Configuration) {
    }

    fun setSubText(subText: String) {
    }

    fun onDismiss() {
    }

    /**
     * Re-applies the "LINE" style description and amount after the base refresh, so its amount is
     * the one shown.
     */
    override fun refreshContent() {
        super.refreshContent()
        updateDescAndAmount()
    }
}
