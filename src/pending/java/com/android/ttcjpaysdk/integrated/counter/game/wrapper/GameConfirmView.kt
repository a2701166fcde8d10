/*
 * Drives a game-style checkout confirmation panel. It resolves its child views once from the given
 * content view. bindData then stores the checkout response and fills the title, amount, trade
 * name, dialog size, button label and help panel from it. The click handlers wired in
 * initListeners read the stored checkoutResponse at click time, so they act on whatever the latest
 * bindData supplied. The dialog's size depends on whether a trade name exists and on orientation,
 * and is recomputed on configuration changes. A help icon slides in a customer-service panel,
 * which can copy a QQ id to the clipboard or open a reusable confirmation dialog that hands a
 * phone number to the dialer.
 */
package com.android.ttcjpaysdk.integrated.counter.game.wrapper

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.android.ttcjpaysdk.base.AppContextHolder
import com.android.ttcjpaysdk.base.ktextension.setThrottledClick
import com.android.ttcjpaysdk.base.service.CJPayServiceManager
import com.android.ttcjpaysdk.base.service.ICJPayBPEAService
import com.android.ttcjpaysdk.base.theme.widget.CJPayCustomButton
import com.android.ttcjpaysdk.base.ui.CJPayLoadingView
import com.android.ttcjpaysdk.base.ui.Utils.FontUtils
import com.android.ttcjpaysdk.base.ui.Utils.PayTitleProvider
import com.android.ttcjpaysdk.base.ui.dialog.CJPayDialog
import com.android.ttcjpaysdk.base.ui.dialog.DialogFactory
import com.android.ttcjpaysdk.base.utils.DensityUtils
import com.android.ttcjpaysdk.base.utils.ViewAnimUtils
import com.android.ttcjpaysdk.integrated.counter.beans.ShareData
import com.android.ttcjpaysdk.integrated.counter.data.CheckoutResponseBean
import com.android.ttcjpaysdk.integrated.counter.game.R
import com.android.ttcjpaysdk.integrated.counter.utils.CounterUtils
import com.android.ttcjpaysdk.integrated.counter.wrapper.BaseCounterWrapper

/**
 * Every view field is looked up in contentView at construction and assigned to a non-null type, so
 * the layout passed in must contain each referenced id.
 */
class GameConfirmView(contentView: View) :
    BaseCounterWrapper(contentView) {

    private val rootLayout: RelativeLayout = contentView
        .findViewById(R.id.cj_pay_payment_confirm_root_view)
    /**
     * This is the box whose width and height updateLayoutParams rewrites; rootLayout is only
     * looked up here.
     */
    private val dialogRootLayout: RelativeLayout = contentView
        .findViewById(R.id.cj_pay_view_payment_confirm_dialog_root_view)

    private val backView: ImageView = contentView.findViewById(R.id.cj_pay_back_view)
    private val loadingView: CJPayLoadingView = contentView
        .findViewById(R.id.cj_pay_activity_loading_view)
    private val middleTitle: TextView = contentView.findViewById(R.id.cj_pay_middle_title)
    private val middleImage: ImageView = contentView.findViewById(R.id.cj_pay_middle_view)

    private val totalValue: TextView = contentView.findViewById(R.id.cj_pay_total_value)
    private val unitText: TextView = contentView.findViewById(R.id.cj_pay_unit)
    private val productName: TextView = contentView.findViewById(R.id.cj_pay_product_name)

    private val paymentListView: RecyclerView = contentView
        .findViewById(R.id.cj_pay_payment_list_view)

    private val totalValueLayout: RelativeLayout = contentView
        .findViewById(R.id.cj_pay_total_value_layout)

    private val confirmButton: CJPayCustomButton = contentView.findViewById(R.id.cj_pay_confirm)
    private val helpIcon: ImageView = contentView.findViewById(R.id.cj_pay_right_view)
    /**
     * The help panel is slid in and out by setPopupVisible, and its text rows are filled or hidden
     * by showHelpInfo.
     */
    private val customerService: CustomerServiceWrapper =
        CustomerServiceWrapper(
            contentView.findViewById(R.id.cj_pay_customer_service_layout))
    private var confirmDialog: CJPayDialog? = null
    /**
     * Holds the number the cached confirmDialog was built with; showCallDialog compares it with
     * the current tel to decide whether to rebuild.
     */
    private var confirmDialogTel: String? = null

    /**
     * The spinner is shown by setLoadingVisible and hidden by resetLoadingState, while
     * updateConfirmButtonText(true) blanks the button label next to it.
     */
    private val confirmProgress: ProgressBar = contentView.findViewById(R.id.cj_pay_confirm_loading)

    override fun getLayoutId(): Int {
        return R.layout.cj_pay_view_integrated_confirm_game
    }

    /**
     * Every handler here goes through setThrottledClick. The handlers capture no response data
     * themselves and dereference checkoutResponse only when clicked.
     */
    override fun initListeners() {
        backView.setThrottledClick {
            // The Activity cast happens only after the null check, so a back tap with no context
            // does nothing.
            if (context != null) {
                (context as Activity).onBackPressed()
            }
        }
        confirmButton.setThrottledClick {
            // With no listener attached, the confirm tap is silently dropped.
            listener?.onConfirm()
        }

        // This runs before bindData has set checkoutResponse, so the first sizing uses the 308dp
        // height; bindData and a later onConfigurationChanged recompute it.
        updateLayoutParams(null)

        customerService.backView.setThrottledClick {
            setPopupVisible(false)
        }

        customerService.telCallText.setThrottledClick {
            // The call dialog opens only when a response is bound and it has a non-empty tel;
            // showCallDialog repeats this check itself.
            if (checkoutResponse != null) {
                if (!TextUtils.isEmpty(checkoutResponse!!.data.cashdesk_show_conf.help_info.tel)) {
                    showCallDialog()
                }
            }
        }

        // The copy action needs a bound response with a non-empty qq value; otherwise the tap does
        // nothing and no toast appears.
        customerService.qqCopyText.setThrottledClick {
            if (checkoutResponse != null) {
                if (!TextUtils.isEmpty(checkoutResponse!!.data.cashdesk_show_conf.help_info.qq)) {
                    val clipBoard: ClipboardManager =
                        (context as Activity).getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // If a BPEA service is registered, the clipboard write goes through it;
                    // otherwise the text is set on ClipboardManager directly. The success toast
                    // follows either path.
                    val bpeaService = CJPayServiceManager.getInstance().getIService(ICJPayBPEAService::class.java)
                    if (bpeaService != null) {
                        bpeaService.setClipboardText(clipBoard, checkoutResponse!!.data.cashdesk_show_conf.help_info.qq)
                    } else {
                        clipBoard.text = checkoutResponse!!.data.cashdesk_show_conf.help_info.qq
                    }
                    DensityUtils.showToast(context, context.resources.getString(R.string.cj_pay_customer_copy_success))
                }
            }
        }

        helpIcon.setThrottledClick {
            setPopupVisible(true)
        }

        // On Android, setOnClickListener marks the view clickable even when given null, so taps on
        // blank parts of the panel are consumed there instead of reaching the views behind it.
        customerService.getView().setOnClickListener(null)
    }

    override fun bindData(response: CheckoutResponseBean?) {
        // The response is stored first because every helper below reads the checkoutResponse field
        // rather than the parameter.
        checkoutResponse = response

        backView.setImageResource(R.drawable.cj_pay_icon_titlebar_left_close)
        helpIcon.setImageResource(R.drawable.cj_pay_icon_question_mark)
        // The help icon is hidden by default here, and showHelpInfo turns it back on only when
        // help is enabled.
        helpIcon.visibility = View.GONE

        refreshTitle()
        showAmount()
        showTradeName()
        // This must run after the response is stored, because the dialog height switches from
        // 308dp to 320dp when a trade name is present.
        updateLayoutParams(null)
        updateConfirmButtonText(false)
        showHelpInfo(response)
    }

    /**
     * Intentionally empty; payment-state changes do not alter this panel.
     */
    override fun onPaymentStateChanged(updatePaymentPanel: Boolean) {}

    override fun updateTime(time: String) {
        // Countdown text is rendered by showTitle in a small gray, manually offset style. When
        // refreshTitle chose the logo, the title stays GONE, because showTitle never changes
        // visibility.
        showTitle(time)
    }

    override fun setLoadingVisible(visible: Boolean) {
        if (visible) {
            confirmProgress.visibility = View.VISIBLE
        } else {
            confirmProgress.visibility = View.GONE
        }
    }

    override fun setBackVisible(visible: Boolean) {
        if (visible) {
            backView.visibility = View.VISIBLE
        } else {
            backView.visibility = View.GONE
        }
    }

    /**
     * Restores the idle state after a request: back arrow visible, spinner hidden, and the normal
     * label back on the button.
     */
    override fun resetLoadingState() {
        backView.visibility = View.VISIBLE
        confirmProgress.visibility = View.GONE
        updateConfirmButtonText(false)
    }

    override fun setConfirmEnabled(enable: Boolean) {
        confirmButton.isEnabled = enable
    }

    override fun getPaymentList(): RecyclerView {
        return paymentListView
    }

    private fun showAmount() {
        // With no response there is nothing to show, and the amount views keep their previous
        // color, text and visibility.
        if (checkoutResponse == null) {
            return
        }

        // Color.parseColor throws on a malformed theme string, so both the empty case and a parse
        // failure fall back to the same fixed default color for the amount and unit.
        try {
            if (!TextUtils.isEmpty(checkoutResponse?.data?.cashdesk_show_conf?.theme?.amount_color)) {
                totalValue.setTextColor(Color.parseColor(checkoutResponse?.data?.cashdesk_show_conf?.theme?.amount_color))
                unitText.setTextColor(Color.parseColor(checkoutResponse?.data?.cashdesk_show_conf?.theme?.amount_color))
            } else {
                totalValue.setTextColor(Color.parseColor("#222222"))
                unitText.setTextColor(Color.parseColor("#222222"))
            }
        } catch (e: Exception) {
            totalValue.setTextColor(Color.parseColor("#222222"))
            unitText.setTextColor(Color.parseColor("#222222"))
        }

        // Only the currency unit gets the custom typeface; the amount text keeps its own.
        val typeface = FontUtils.getTypeface(context)
        if (typeface != null) {
            unitText.typeface = typeface
        }
        // The amount row appears only for a positive amount; for example, amount 0 hides both the
        // value and its unit.
        if (checkoutResponse!!.data.trade_info != null && checkoutResponse!!.data.trade_info.amount > 0) {
            totalValue.text = DensityUtils.formatAmount(checkoutResponse!!.data.trade_info.amount)
            totalValue.visibility = View.VISIBLE
            unitText.visibility = View.VISIBLE
        } else {
            totalValue.visibility = View.GONE
            unitText.visibility = View.GONE
        }
    }

    private fun showTradeName() {
        if (checkoutResponse != null
            && !TextUtils.isEmpty(checkoutResponse!!.data.trade_info.trade_name)
        ) {
            // The max width is the fixed width, or the screen width when no fixed width is set,
            // minus 32dp. For example, a 1080px screen at density 3 gives 1080 - 96 = 984px.
            val fixWidth = DensityUtils.getFixedWidth(context)
            if (fixWidth > 0) {
                productName.maxWidth = fixWidth - DensityUtils.dp2px(context, 32f)
            } else {
                productName.maxWidth =
                    DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(
                        context,
                        32f
                    )
            }

            productName.text = checkoutResponse!!.data.trade_info.trade_name
            // As with the amount, an empty or unparsable trade_name_color falls back to a fixed
            // default gray.
            try {
                if (checkoutResponse != null &&
                    !TextUtils.isEmpty(checkoutResponse?.data?.cashdesk_show_conf?.theme?.trade_name_color)
                ) {
                    productName.setTextColor(
                        Color.parseColor(checkoutResponse?.data?.cashdesk_show_conf?.theme?.trade_name_color)
                    )
                } else {
                    productName.setTextColor(Color.parseColor("#b0b0b0"))
                }
            } catch (e: Exception) {
                productName.setTextColor(Color.parseColor("#b0b0b0"))
            }
            productName.visibility = View.VISIBLE
        } else {
            // A missing response or an empty trade name hides the line. updateLayoutParams uses
            // the same condition to choose the shorter 308dp height.
            productName.visibility = View.GONE
        }
    }

    /**
     * The label is chosen in priority order: blank while loading, then the add-bank-card text for
     * methodShowType 3 or 4, then confirm_btn_desc or the default confirm string. Type 2 and every
     * other type resolve the same way.
     */
    override fun updateConfirmButtonText(showLoading: Boolean) {
        // Without a context or a bound response, the button keeps whatever text it already had.
        if (context != null && checkoutResponse != null) {
            val btnText: String?
            if (showLoading) {
                btnText = ""
            } else if (methodShowType == 3 || methodShowType == 4) {
                btnText = context!!.resources.getString(R.string.cj_pay_add_bank_card)
            } else if (methodShowType == 2) {
                btnText = if (TextUtils.isEmpty(checkoutResponse!!.data
                        .cashdesk_show_conf.confirm_btn_desc)) {
                    context!!.resources.getString(R.string.cj_pay_confirm)
                } else {
                    checkoutResponse!!.data.cashdesk_show_conf.confirm_btn_desc
                }
            } else {
                btnText = if (TextUtils.isEmpty(checkoutResponse!!.data.cashdesk_show_conf.confirm_btn_desc)) {
                    context!!.resources.getString(R.string.cj_pay_confirm)
                } else {
                    checkoutResponse!!.data.cashdesk_show_conf.confirm_btn_desc
                }
            }
            confirmButton.text = btnText
            // When not loading, the signed-pay label replaces any label chosen above. The
            // condition reads ShareData.checkoutResponseBean rather than the response bound to
            // this view.
            if (!showLoading && ShareData.checkoutResponseBean.data.isSignAndPay) {
                confirmButton.text = context.resources.getString(R.string.cj_pay_integrated_counter_confirm_pay_signed)
            }
        }
    }

    /**
     * The text size is set before measureText, so the measured width matches the rendered 14dp
     * text.
     */
    private fun showTitle(text: String?) {
        middleTitle.setTextColor(ContextCompat.getColor(context, R.color.cj_pay_color_gray_153))
        middleTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)

        val textWidth = if (!TextUtils.isEmpty(text))
            middleTitle.paint.measureText(text)
        else
            0f
        // This centers the text inside a 319dp span, the same width applyDialogSize gives the
        // dialog. For example, at density 2 the span is 638px, so 200px of text gets a (638 - 200)
        // / 2 = 219px left margin. Empty text uses width 0, which puts the margin at half the
        // span.
        val leftMargin = (DensityUtils.dp2px(context, 319f) - textWidth) / 2

        val layoutParams = middleTitle.layoutParams as FrameLayout.LayoutParams
        layoutParams.setMargins((leftMargin).toInt(), 0, 0, 0)
        layoutParams.gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL

        middleTitle.text = text
    }

    /**
     * A logo bitmap in AppContextHolder takes precedence over any text title.
     */
    override fun refreshTitle() {
        val logoBitmap = AppContextHolder.logoBitmap
        if (logoBitmap != null) {
            middleImage.setImageBitmap(logoBitmap)
            middleImage.visibility = View.VISIBLE
            middleTitle.visibility = View.GONE
        } else {
            // The margin and gravity are reset because showTitle may have left a manual left
            // margin and LEFT gravity from an earlier countdown update.
            val layoutParams = middleTitle.layoutParams as FrameLayout.LayoutParams
            layoutParams.setMargins(0, 0, 0, 0)
            layoutParams.gravity = Gravity.CENTER

            middleTitle.setTextColor(ContextCompat.getColor(context, R.color.cj_pay_color_black_34))
            middleTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f)

            // The title comes from ShareData.appContext when it is non-empty; otherwise
            // PayTitleProvider supplies it, with the generic payment string as the default.
            if (!TextUtils.isEmpty(ShareData.appContext?.title)) {
                middleTitle.text = ShareData.appContext?.title
            } else {
                middleTitle.text = PayTitleProvider.getCashierTitle(context.resources.getString(R.string.cj_pay_payment))
            }
            middleImage.visibility = View.GONE
            middleTitle.visibility = View.VISIBLE
        }
    }

    /**
     * A rotation re-runs sizing with the new configuration, so the landscape check below sees the
     * new orientation.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        updateLayoutParams(newConfig)
    }

    private fun updateLayoutParams(newConfig: Configuration?) {
        val targetHeight: Float
        // The 12dp difference between 320dp and 308dp leaves room for the product-name line that
        // showTradeName shows under the same condition.
        targetHeight = if (checkoutResponse != null
            && checkoutResponse!!.data.trade_info != null
            && !TextUtils.isEmpty(checkoutResponse!!.data.trade_info.trade_name)
        ) {
            320f
        } else {
            308f
        }

        val dialogWidth: Int
        // A positive fixed width takes priority. Otherwise the smaller screen dimension is used,
        // which applyScreenSize treats as the vertical space available in landscape.
        if (DensityUtils.getFixedWidth(context) > 0) {
            dialogWidth = DensityUtils.getFixedWidth(context)
        } else {
            // 横竖屏下，结果一样
            dialogWidth = if (DensityUtils.getScreenWidth(context) > DensityUtils.getScreenHeight(context)) {
                DensityUtils.getScreenHeight(context)
            } else {
                DensityUtils.getScreenWidth(context)
            }
        }

        val params = dialogRootLayout.layoutParams as RelativeLayout.LayoutParams
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            (context as Activity).window.navigationBarColor = 0x00000000
        }

        // Landscape has to check whether the dialog fits the short side, while portrait always
        // uses the plain dialog size.
        if (CounterUtils.CounterDeviceUtils.isLandscape(newConfig, context)) {
            applyScreenSize(dialogWidth, targetHeight, params)
        } else {
            applyDialogSize(targetHeight, params)
        }
    }

    /**
     * Portrait always gets a 319dp-wide dialog at the target height, with a 68dp gap below the
     * payment list.
     */
    private fun applyDialogSize(targetHeight: Float, params: ViewGroup.LayoutParams) {
        params.width = DensityUtils.dp2px(context, 319f)
        params.height = DensityUtils.dp2px(context, targetHeight)

        val listParams = paymentListView.layoutParams as RelativeLayout.LayoutParams
        listParams.setMargins(0, 0, 0, DensityUtils.dp2px(context, 68f))
    }

    /**
     * For example, take density 3, dialogWidth 1080px, a 72px status bar and the 320dp target.
     * maxHeight is 1008, and expectHeight is 960 + 72 + 15 + 15 = 1062. Because 1008 < 1062, the
     * height becomes fixHeight = 1080 - 144 - 30 = 906px.
     */
    private fun applyScreenSize(dialogWidth: Int, targetHeight: Float, params: ViewGroup.LayoutParams) {
        val maxHeight = dialogWidth - DensityUtils.getStatusBarHeight(context)
        val expectHeight = DensityUtils.dp2px(context, targetHeight) +
            DensityUtils.getStatusBarHeight(context) + DensityUtils.dp2px(context, 5f) +
            DensityUtils.dp2px(context, 5f)
        val fixHeight = dialogWidth - DensityUtils.getStatusBarHeight(context) * 2 -
            DensityUtils.dp2px(context, 5f) * 2
        // When the target plus the status bar and two 5dp gaps exceeds the space, the height is
        // capped and the list's bottom margin drops from 68dp to 48dp to give the list more room.
        if (maxHeight < expectHeight) {
            params.width = DensityUtils.dp2px(context, 319f)
            params.height = fixHeight
            val listParams = paymentListView.layoutParams as RelativeLayout.LayoutParams
            listParams.setMargins(0, 0, 0, DensityUtils.dp2px(context, 48f))
        } else {
            params.width = DensityUtils.dp2px(context, 319f)
            params.height = DensityUtils.dp2px(context, targetHeight)
            val listParams = paymentListView.layoutParams as RelativeLayout.LayoutParams
            listParams.setMargins(0, 0, 0, DensityUtils.dp2px(context, 68f))
        }
    }

    private fun setPopupVisible(visible: Boolean) {
        // A finishing Activity is skipped so the slide animation is never started on a closing
        // screen.
        if (context == null || (context as Activity).isFinishing) {
            return
        }
        ViewAnimUtils.slideHorizontally(
            customerService.getView(),
            visible,
            context as Activity,
            null
        )
    }

    private fun showHelpInfo(response: CheckoutResponseBean?) {
        // The whole help section depends on show_help. Within it, each row (content, tel, qq) is
        // hidden on its own when its field is empty.
        if (response != null && response.data.cashdesk_show_conf.help_info.show_help) {
            helpIcon.visibility = View.VISIBLE

            val content = customerService.contentText
            content?.let {
                it.text = response.data.cashdesk_show_conf.help_info.content
                it.visibility = if (TextUtils.isEmpty(response.data.cashdesk_show_conf.help_info.content)) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }

            val telLayout = customerService.telLayout
            val telContent = customerService.telText
            // These row views can be null from the wrapper, so each row is updated only when both
            // its layout and its text view exist.
            if (telLayout != null && telContent != null) {
                // Two spaces are appended after the number, and the same is done for the qq value
                // below.
                telContent.text = response.data.cashdesk_show_conf.help_info.tel + "  "
                telLayout.visibility = if (TextUtils.isEmpty(response.data.cashdesk_show_conf.help_info.tel)) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }

            val qqLayout = customerService.qqLayout
            val qqContent = customerService.qqText
            if (qqLayout != null && qqContent != null) {
                qqContent.text = response.data.cashdesk_show_conf.help_info.qq + "  "
                qqLayout.visibility = if (TextUtils.isEmpty(response.data.cashdesk_show_conf.help_info.qq)) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }
        } else {
            // With help disabled or no response, both the icon and the panel are hidden.
            helpIcon.visibility = View.GONE
            customerService.hide()
        }
    }

    private fun showCallDialog() {
        if (checkoutResponse != null && !TextUtils.isEmpty(checkoutResponse!!.data.cashdesk_show_conf.help_info.tel)) {
            val activity = context as Activity
            // The dialog is reused until the number changes, so its title shows the current
            // number.
            if (confirmDialog == null || confirmDialogTel != checkoutResponse!!.data.cashdesk_show_conf.help_info.tel) {
                confirmDialogTel = checkoutResponse!!.data.cashdesk_show_conf.help_info.tel
                val dialogBuilder = DialogFactory.newCommonBuilder(activity)
                    .setActivity(activity)
                    .setTitle(activity.resources.getString(R.string.cj_pay_customer_service_make_sure_to_call, checkoutResponse!!.data.cashdesk_show_conf.help_info.tel))
                    .setCancelText("取消")
                    .setConfirmText("确定")
                    .setCancelClickListener(object : View.OnClickListener {
                        // Cancel only dismisses the dialog; the instance stays cached for the next
                        // tap.
                        override fun onClick(v: View?) {
                            confirmDialog?.dismiss()
                        }
                    })
                    .setConfirmClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            dialTel(v)
                        }
                        // ACTION_DIAL opens the dialer with the number filled in and does not
                        // place the call. FLAG_ACTIVITY_NEW_TASK is set on the intent, and the
                        // Activity is checked for finishing first.
                        private fun dialTel(v: View?) {
                            run outer@{
                                activity ?: return@outer
                                if (activity.isFinishing) {
                                    return@outer
                                }
                                // The number is read again at click time, so the dial uses the
                                // current tel.
                                val uri = Uri.parse("tel:" + checkoutResponse!!.data.cashdesk_show_conf.help_info.tel)
                                val intent = Intent(Intent.ACTION_DIAL, uri)
                                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                context.startActivity(intent)
                            }
                        }
                    })
                confirmDialog = DialogFactory.createDialog(dialogBuilder)
            }

            // The dialog is shown only while the Activity is alive, so a tap that arrives during
            // finish does not try to attach a dialog to a closing window.
            if (!activity.isFinishing && confirmDialog != null) {
                confirmDialog?.show()
            }
        }
    }
}
