package com.android.ttcjpaysdk.integrated.counter.qrcode.wrapper

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.android.ttcjpaysdk.base.ktextension.dpToPx
import com.android.ttcjpaysdk.base.ktextension.dpToPxFloat
import com.android.ttcjpaysdk.base.ktextension.drawCenterText
import com.android.ttcjpaysdk.base.ktextension.drawCenterView
import com.android.ttcjpaysdk.base.ktextension.getMyPaint
import com.android.ttcjpaysdk.base.ktextension.setMyColor
import com.android.ttcjpaysdk.base.ktextension.setMyFakeBoldText
import com.android.ttcjpaysdk.base.ktextension.setMyStyle
import com.android.ttcjpaysdk.base.ktextension.setMyTextSize
import com.android.ttcjpaysdk.base.ktextension.drawMultiLineCenterText
import com.android.ttcjpaysdk.base.ktextension.setThrottledClick
import com.android.ttcjpaysdk.base.theme.CJPayThemeManager
import com.android.ttcjpaysdk.base.theme.widget.CJPayFlexibleRoundCornerImageView
import com.android.ttcjpaysdk.base.ui.Utils.FontUtils
import com.android.ttcjpaysdk.base.ui.Utils.PayTitleProvider
import com.android.ttcjpaysdk.base.ui.widget.CJPayTextLoadingView
import com.android.ttcjpaysdk.base.utils.DebouncedClickSpan
import com.android.ttcjpaysdk.base.utils.DensityUtils
import com.android.ttcjpaysdk.integrated.counter.beans.ShareData
import com.android.ttcjpaysdk.integrated.counter.data.PayResponse
import com.android.ttcjpaysdk.integrated.counter.qrcode.R
import com.ss.android.caijing.cjpay.env.permission.CJPayPermissionHelper

/**
 * Payment QR code page: binds a PayResponse, shows amount, product name and a QR code with logo,
 * and can render a share image into the gallery.
 */
class QrCodeCounterView(contentView: View, resId: Int) : BaseQrCodeWrapper(contentView, resId) {

    private var rootView: RelativeLayout
    private var backView: ImageView
    private var titleView: TextView
    private var loadingView: CJPayTextLoadingView
    private var totalValueView: TextView
    private var unitView: TextView
    private var productNameView: TextView
    private var qrCodeView: ImageView
    private var qrCodeLoadingView: ProgressBar
    private var errorTipView: TextView
    private var reloadButton: Button
    private var tipLayout: FrameLayout
    private var tipImageView: CJPayFlexibleRoundCornerImageView
    private var saveTipView: TextView

    private var shareImageEnabled = true
    /**
     * Kept from the last bindData so the reload button retries with the same URLs; empty until
     * bindData has run.
     */
    private var imageUrl = ""
    private var logoUrl = ""

    init {
        rootView = contentView.findViewById<RelativeLayout>(R.id.cj_pay_payment_qrcode_root_view)!!
        backView = contentView.findViewById<ImageView>(R.id.cj_pay_back_view)!!
        titleView = contentView.findViewById<TextView>(R.id.cj_pay_middle_title)!!
        loadingView = contentView.findViewById<CJPayTextLoadingView>(R.id.cj_pay_loading_view)!!
        totalValueView = contentView.findViewById<TextView>(R.id.cj_pay_total_value)!!
        unitView = contentView.findViewById<TextView>(R.id.cj_pay_unit)!!
        productNameView = contentView.findViewById<TextView>(R.id.cj_pay_product_name)!!
        qrCodeView = contentView.findViewById<ImageView>(R.id.cj_pay_qrcode_view)!!
        qrCodeLoadingView = contentView.findViewById<ProgressBar>(R.id.cj_pay_qrcode_loading_view)!!
        errorTipView = contentView.findViewById<TextView>(R.id.cj_pay_qrcode_error_tip)!!
        reloadButton = contentView.findViewById<Button>(R.id.cj_pay_qrcode_reload_btn)!!
        tipLayout = contentView.findViewById<FrameLayout>(R.id.cj_pay_qrcode_tip_layout)!!
        tipImageView = contentView.findViewById<CJPayFlexibleRoundCornerImageView>(R.id.cj_pay_qrcode_tip)!!
        saveTipView = contentView.findViewById<TextView>(R.id.cj_pay_qrcode_save_tip)!!
    }

    /**
     * The back action only works when the context is an Activity; otherwise the tap does nothing.
     */
    override fun onPageShow() {
        backView.setThrottledClick {
            val activity = context as? Activity
            activity?.onBackPressed()
        }

        reloadButton.setThrottledClick {
            showLoadFailed(false)
            updateLoadingVisibility(View.VISIBLE)
            // Hides the error views and shows the spinner before retrying; hiding the spinner is
            // left to hideLoading.
            loadQrCodeWithLogo(executor, imageUrl, logoUrl) {
                qrCodeView.setImageBitmap(it)
                saveTipView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Order matters: setData comes first because updateTipColor reads theme_color through
     * getData(). startTimer fills amount and unit, and stopTimer fills the product name; no timer
     * is involved, and both read ShareData.checkoutResponseBean rather than the response argument.
     */
    override fun bindData(response: PayResponse?) {
        updateLoadingVisibility(View.VISIBLE)
        data = response
        refreshQrCode()
        startTimer()
        stopTimer()

        updateTipColor()

        // Any null link in the chain counts as disabled. The save link text is only built when
        // this is true.
        shareImageEnabled = response?.data?.pay_params?.qrcode_data?.share_image_switch ?: false
        if (shareImageEnabled) {
            val desc = response?.data?.pay_params?.qrcode_data?.share_desc ?: ""
            setupSaveTip(desc)
        }

        imageUrl = response?.data?.pay_params?.qrcode_data?.image_url ?: ""
        logoUrl = response?.data?.pay_params?.qrcode_data?.logo ?: ""

        loadQrCodeWithLogo(executor, imageUrl, logoUrl) {
            qrCodeView.setImageBitmap(it)
            saveTipView.visibility = View.VISIBLE
        }
    }

    override fun setLoading(loading: Boolean) {
    }

    override fun setSaveEnabled(enabled: Boolean) {
    }

    /**
     * Only acts on VISIBLE; every other value is ignored, and hiding goes through hideLoading.
     */
    private fun updateLoadingVisibility(visibility: Int) {
        if (visibility == View.VISIBLE) {
            qrCodeLoadingView.visibility = View.VISIBLE
        }
    }

    override fun hideLoading() {
        qrCodeLoadingView.visibility = View.GONE
    }

    override fun refreshQrCode() {
        val layoutParams = titleView.layoutParams as FrameLayout.LayoutParams
        layoutParams.setMargins(0, 0, 0, 0)
        layoutParams.gravity = Gravity.CENTER
        titleView.setTextColor(ContextCompat.getColor(context, R.color.cj_pay_color_black_34))
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f)

        // A non-empty shared title wins; otherwise the cashier title is used, with the payment
        // string passed as its default.
        val title = ShareData.getTitle()
        if (!TextUtils.isEmpty(title)) {
            titleView.text = title
        } else {
            titleView.text = PayTitleProvider.getCashierTitle(context.resources.getString(R.string.cj_pay_payment))
        }
    }

    override fun startTimer() {
        // Without a checkout response the amount and unit views keep their previous text and
        // visibility.
        val checkoutResponse = ShareData.checkoutResponseBean ?: return

        // Color.parseColor throws IllegalArgumentException on a malformed string, so a bad
        // amount_color falls back to #222222 instead of crashing.
        try {
            if (!TextUtils.isEmpty(checkoutResponse.data.cashdesk_show_conf.theme.amount_color)) {
                totalValueView.setTextColor(Color.parseColor(checkoutResponse.data.cashdesk_show_conf.theme.amount_color))
                unitView.setTextColor(Color.parseColor(checkoutResponse.data.cashdesk_show_conf.theme.amount_color))
            } else {
                totalValueView.setTextColor(Color.parseColor("#222222"))
                unitView.setTextColor(Color.parseColor("#222222"))
            }
        } catch (e: Exception) {
            totalValueView.setTextColor(Color.parseColor("#222222"))
            unitView.setTextColor(Color.parseColor("#222222"))
        }
        FontUtils.getTypeface(context)?.let {
            unitView.typeface = it
        }
        val trade_info = checkoutResponse.data.trade_info
        // No trade info, or an amount of zero or less, hides both the amount and the currency
        // unit.
        if (trade_info != null && trade_info.amount > 0) {
            totalValueView.text = DensityUtils.formatAmount(trade_info.amount)
            totalValueView.visibility = View.VISIBLE
            unitView.visibility = View.VISIBLE
        } else {
            totalValueView.visibility = View.GONE
            unitView.visibility = View.GONE
        }
    }

    override fun stopTimer() {
        val productName = ShareData.checkoutResponseBean?.data?.trade_info?.trade_name ?: ""
        productNameView.text = productName
    }

    override fun showQrCode(time: String) {
    }

    override fun showLoadFailed(failed: Boolean) {
        if (failed) {
            errorTipView.visibility = View.VISIBLE
            reloadButton.visibility = View.VISIBLE
        } else {
            errorTipView.visibility = View.GONE
            reloadButton.visibility = View.GONE
        }
    }

    private fun updateTipColor() {
        // Fallback order: theme_color from the response, then the theme's main color, then
        // #4BA1F8. A non-empty theme_color must be a valid color string, because parseColor is not
        // guarded here.
        val themeColor = data?.data?.pay_params?.qrcode_data?.theme_color
        if (themeColor.isNullOrEmpty()) {
            val mainColor = CJPayThemeManager.getInstance().themeConfig?.colorSet?.mainColor ?: "#4BA1F8"
            tipImageView.setImageDrawable(ColorDrawable(Color.parseColor(mainColor)))
        } else {
            tipImageView.setImageDrawable(ColorDrawable(Color.parseColor(themeColor)))
        }
    }

    private fun setupSaveTip(text: String) {
        val prefix = context.resources.getString(R.string.cj_pay_qrcode_save_pic)

        // Only the prefix [0, prefix.length) becomes clickable; the share_desc appended after it
        // stays plain text.
        val linkText = SpannableString(prefix + text)

        val linkSpan = object : LinkSpan() {
            override fun onSpanClicked(widget: View) {
                trackSaveClick()

                // Saves at once if permission is already held; otherwise it asks for
                // WRITE_EXTERNAL_STORAGE, saves only when granted, and shows a toast when refused.
                if (CJPayPermissionHelper.hasPermission(context)) {
                    saveQrCodeImage()
                } else {
                    CJPayPermissionHelper.getInstance().requestPermissions(
                        context,
                        arrayOf("android.permission.WRITE_EXTERNAL_STORAGE"),
                        object : CJPayPermissionHelper.PermissionResultCallback {
                            override fun onResult(permissions: Array<String>, grantResults: IntArray, granted: Boolean) {
                                if (granted) {
                                    saveQrCodeImage()
                                } else {
                                    DensityUtils.showToast(
                                        context,
                                        context.resources.getString(R.string.cj_pay_permission_storage_title)
                                    )
                                }
                            }
                        }
                    )
                }
            }
        }

        linkText.setSpan(linkSpan, 0, prefix.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        saveTipView.text = linkText
        // LinkMovementMethod is what delivers taps to the span; without it the link would not
        // react. The transparent highlight avoids a colored flash on tap.
        saveTipView.movementMethod = LinkMovementMethod.getInstance()
        saveTipView.highlightColor = context.resources.getColor(R.color.cj_pay_color_trans)
    }

    /**
     * Rendering and saving run on the executor, so the success toast is posted back to the main
     * looper.
     */
    private fun saveQrCodeImage() {
        executor.execute {
            generateShareImage {
                Handler(Looper.getMainLooper()).post {
                    DensityUtils.showToast(context, context.resources.getString(R.string.cj_pay_qrcode_save_success))
                }
            }
        }
    }

    /**
     * Draws on a fixed 375 x 560 dp canvas, and every coordinate below is in that space. At
     * density 3 this is 1125 x 1680 px ARGB_8888, about 7.6 MB, which is recycled once saved. The
     * callback runs only after the save call returns.
     */
    private fun generateShareImage(function: () -> Unit) {
        var w = 375f.dpToPx(context)
        var h = 560f.dpToPx(context)
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        val shareColor = data?.data?.pay_params?.qrcode_data?.theme_color
        val themeColor = if (shareColor.isNullOrEmpty()) {
            val mainColor = CJPayThemeManager.instance.themeConfig?.colorSet?.mainColor ?: "#4BA1F8"
            Color.parseColor(mainColor)
        } else {
            Color.parseColor(shareColor)
        }
        val shareImage = data?.data?.pay_params?.qrcode_data?.share_image
        val payeeName = shareImage?.payee_name ?: ""
        val validityDesc = shareImage?.validity_desc ?: ""
        val usernameDesc = shareImage?.username_desc ?: ""
        // Reuses the on-screen text, so this is whatever startTimer formatted; it is empty if the
        // amount was never set.
        val amount = totalValueView.text.toString()
        val unit = context.resources.getString(R.string.cj_pay_currency_unit)
        val productName = ShareData.checkoutResponseBean?.data?.trade_info?.trade_name ?: ""
        drawShareImage(
            canvas,
            themeColor,
            payeeName,
            validityDesc,
            usernameDesc,
            amount,
            unit,
            productName,
            qrCodeView,
            tipLayout
        )

        // The millisecond timestamp keeps repeated saves from reusing one file name.
        val fileName = "qrcode" + System.currentTimeMillis() + ".jpg"
        DensityUtils.saveImageToGallery(context, bitmap, fileName, "image/jpeg", Bitmap.CompressFormat.JPEG)
        bitmap.recycle()

        function.invoke()
    }

    private fun drawShareImage(
        canvas: Canvas,
        color: Int,
        payeeName: String,
        validityDesc: String,
        usernameDesc: String,
        amount: String,
        unit: String,
        productName: String,
        qrCodeView: View,
        tipLayout: View
    ) {
        val context = context
        // Fills the whole canvas with the theme color, which is the background around the white
        // card.
        val paint = Paint().getMyPaint().setMyColor(color).setMyStyle(Paint.Style.FILL)
        val rect = Rect(0, 0, canvas.width, canvas.height)
        canvas.drawRect(rect, paint)

        canvas.drawCenterText(
            payeeName,
            Paint().getMyPaint().setMyColor(context.resources.getColor(R.color.cj_pay_color_white)).setMyTextSize(34f.dpToPxFloat(context)).setMyFakeBoldText(true),
            31f.dpToPxFloat(context)
        )

        canvas.drawCenterText(
            validityDesc,
            Paint().getMyPaint().setMyColor(context.resources.getColor(R.color.cj_pay_color_white)).setMyTextSize(14f.dpToPxFloat(context)),
            521f.dpToPxFloat(context)
        )

        val bgPaint = Paint().getMyPaint().setMyColor(context.resources.getColor(R.color.cj_pay_color_white)).setMyStyle(Paint.Style.FILL)
        // White card from 38 to 338 dp across and 89 to 504 dp down: 300 x 415 dp with 8 dp
        // corners. The 38/37 dp side margins keep it nearly centered on the 375 dp width.
        val bgRectF =
            RectF(38f.dpToPxFloat(context), 89f.dpToPxFloat(context), 338f.dpToPxFloat(context), 504f.dpToPxFloat(context))
        val rx = 8f.dpToPxFloat(context)
        val ry = 8f.dpToPxFloat(context)
        canvas.drawRoundRect(bgRectF, rx, ry, bgPaint)

        canvas.drawCenterText(
            usernameDesc,
            Paint().getMyPaint().setMyColor(context.resources.getColor(R.color.cj_pay_color_black_34)).setMyTextSize(12f.dpToPxFloat(context)),
            110f.dpToPxFloat(context)
        )

        // The returned bounds are kept so the currency unit can be placed against the amount.
        val amountBounds = canvas.drawCenterText(
            amount,
            Paint().getMyPaint().setMyColor(context.resources.getColor(R.color.cj_pay_color_black)).setMyTextSize(42f.dpToPxFloat(context)).setMyFakeBoldText(true),
            136f.dpToPxFloat(context)
        )

        val unitPaint = Paint().getMyPaint().setMyColor(context.resources.getColor(R.color.cj_pay_color_black)).setMyTextSize(22f.dpToPxFloat(context)).setMyFakeBoldText(true)
        val unitBounds = Rect()
        unitPaint.getTextBounds(unit, 0, unit.length, unitBounds)
        // The currency unit is drawn just left of the amount, sharing its baseline
        val unitX = amountBounds.left - 4f.dpToPxFloat(context) - unitBounds.width()
        canvas.drawText(unit, unitX, amountBounds.bottom, unitPaint)

        val productNamePaint = TextPaint().getMyPaint().setMyColor(context.resources.getColor(R.color.cj_pay_color_black_34)).setMyTextSize(12f.dpToPxFloat(context))
        // Wraps the product name to a 220 dp width, starting at 183 dp.
        canvas.drawMultiLineCenterText(
            productName,
            productNamePaint as TextPaint,
            220f.dpToPxFloat(context),
            183f.dpToPxFloat(context)
        )

        // Copies the live views as they are laid out on screen. The tip is stacked directly under
        // the QR code using its measured height, so an unlaid-out QR view (height 0) would make
        // them overlap.
        val qrCodeTop = 244f.dpToPxFloat(context)
        canvas.drawCenterView(qrCodeView, qrCodeTop)
        canvas.drawCenterView(tipLayout, qrCodeTop + qrCodeView.height)

        canvas.save()
        canvas.restore()
    }

    /**
     * The link is shown without an underline in a fixed #4BA1F8, regardless of theme. Subclasses
     * supply onSpanClicked.
     */
    abstract class LinkSpan : DebouncedClickSpan() {
        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
            ds.color = Color.parseColor("#4BA1F8")
        }
    }

    companion object {
        private const val imagePathPrefix = "/qrCodeImages/"
    }
}
