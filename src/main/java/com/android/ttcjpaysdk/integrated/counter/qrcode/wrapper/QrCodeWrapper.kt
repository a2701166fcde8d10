/*
 * Drives a QR-code payment screen: it fills in the title, the amount row and the product name,
 * then loads a QR image with a logo and offers back and reload buttons. bindData runs the whole
 * sequence. The title, amount and product name come from ShareData, while the image and logo URLs
 * come from the PayResponse passed in. Those URLs are kept in fields so that the reload handler
 * wired in onPageShow can request the same image again. The image is produced asynchronously by
 * the inherited loadQrCodeWithLogo on the inherited executor. Each successful load only sets the
 * bitmap on qrCodeView.
 */
package com.android.ttcjpaysdk.integrated.counter.qrcode.wrapper

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.android.ttcjpaysdk.base.ktextension.setThrottledClick
import com.android.ttcjpaysdk.base.ui.Utils.FontUtils
import com.android.ttcjpaysdk.base.ui.Utils.PayTitleProvider
import com.android.ttcjpaysdk.base.utils.DensityUtils
import com.android.ttcjpaysdk.integrated.counter.beans.ShareData
import com.android.ttcjpaysdk.integrated.counter.data.PayResponse
import com.android.ttcjpaysdk.integrated.counter.qrcode.R

class QrCodeWrapper(contentView: View, resId: Int) : BaseQrCodeWrapper(contentView, resId) {
    /**
     * Every view is looked up once, at construction. Because of `!!`, building the wrapper throws
     * if the layout lacks any of these ids.
     */
    private val backView: ImageView = contentView.findViewById<ImageView>(R.id.cj_pay_back_view)!!
    private val middleTitleView: TextView = contentView.findViewById<TextView>(R.id.cj_pay_middle_title)!!
    private val totalValueView: TextView = contentView.findViewById<TextView>(R.id.cj_pay_total_value)!!
    private val unitView: TextView = contentView.findViewById<TextView>(R.id.cj_pay_unit)!!
    private val productNameView: TextView = contentView.findViewById<TextView>(R.id.cj_pay_product_name)!!
    private var qrCodeView: ImageView = contentView.findViewById<ImageView>(R.id.cj_pay_qrcode_view)!!
    private val loadingView: ProgressBar = contentView.findViewById<ProgressBar>(R.id.cj_pay_qrcode_loading_view)!!
    private val errorTipView: TextView = contentView.findViewById<TextView>(R.id.cj_pay_qrcode_error_tip)!!
    private val reloadButton: Button = contentView.findViewById<Button>(R.id.cj_pay_qrcode_reload_btn)!!
    private val tipLayout: LinearLayout = contentView.findViewById<LinearLayout>(R.id.cj_pay_qrcode_tip_layout)!!
    /**
     * These start empty and are set only by bindData. A reload clicked before bindData requests an
     * image with empty URLs.
     */
    private var qrCodeUrl = ""
    private var logoUrl = ""


    override fun onPageShow() {
        // The back click records tracking and then asks the hosting activity to go back. If the
        // context is not an Activity, the safe cast yields null, so only the tracking happens.
        backView.setThrottledClick(object : Function1<ImageView, Unit> {
            override fun invoke(p1: ImageView) {
                onBackClicked(p1)
            }

            fun onBackClicked(view: ImageView) {
                trackBackClick()
                val context = this@QrCodeWrapper.context
                val activity = context as? Activity
                activity?.onBackPressed()
            }
        })
        reloadButton.setThrottledClick(object : Function1<Button, Unit> {
            override fun invoke(p1: Button) {
                onReloadClicked(p1)
            }

            // The reload handler hides the error tip and reload button, shows the spinner and
            // retries with the URLs stored by bindData.
            fun onReloadClicked(button: Button) {
                showLoadFailed(false)
                setLoading(true)
                loadQrCodeWithLogo(executor, qrCodeUrl, logoUrl, object : Function1<Bitmap, Unit> {
                    override fun invoke(p1: Bitmap) {
                        onQrCodeLoaded(p1)
                    }

                    fun onQrCodeLoaded(bitmap: Bitmap) {
                        qrCodeView.setImageBitmap(bitmap)
                    }
                })
            }
        })
    }

    override fun bindData(payResponse: PayResponse?) {
        // The spinner is shown first. `data` is assigned before the refresh steps so that
        // inherited code reading it sees the new response.
        setLoading(true)
        data = payResponse
        refreshQrCode()
        startTimer()
        // startTimer fills the amount row and stopTimer fills the product name. Both read
        // ShareData.checkoutResponseBean, not payResponse.
        stopTimer()
        // Any missing link in the nested chain falls back to an empty string rather than null.
        qrCodeUrl = payResponse?.data?.pay_params?.qrcode_data?.image_url ?: ""
        logoUrl = payResponse?.data?.pay_params?.qrcode_data?.logo ?: ""
        loadQrCodeWithLogo(executor, qrCodeUrl, logoUrl,object : Function1<Bitmap, Unit> {
            override fun invoke(p1: Bitmap) {
                onQrCodeLoaded(p1)
            }

            fun onQrCodeLoaded(finalQrCode: Bitmap) {
                qrCodeView.setImageBitmap(finalQrCode)
            }
        })
    }

    override fun setLoading(loading: Boolean) {
        if (loading) {
            loadingView.visibility = View.VISIBLE
        } else {
            loadingView.visibility = View.GONE
        }
    }

    override fun hideLoading() {
        loadingView.visibility = View.GONE
    }

    override fun refreshQrCode() {
        // The cast assumes the title's parent is a FrameLayout; any other parent makes this throw
        // ClassCastException. Clearing the margins and centering places the title in the middle of
        // that parent.
        val params = middleTitleView.layoutParams as FrameLayout.LayoutParams
        params.setMargins(0, 0, 0, 0)
        params.gravity = Gravity.CENTER
        middleTitleView.setTextColor(ContextCompat.getColor(context, R.color.cj_pay_color_black_34))
        middleTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f)
        // A non-empty shared title wins. Otherwise PayTitleProvider receives the default payment
        // string.
        if (!TextUtils.isEmpty(ShareData.getTitle())) {
            middleTitleView.text = ShareData.getTitle()
        } else {
            middleTitleView.text =
                PayTitleProvider.getCashierTitle(context.resources.getString(R.string.cj_pay_payment))
        }
    }

    override fun startTimer() {
        // Without a checkout bean, the amount views keep whatever state the layout gave them.
        if (ShareData.checkoutResponseBean == null)
            return

        val checkout = ShareData.checkoutResponseBean
        try {
            // Color.parseColor throws IllegalArgumentException on a malformed value. The catch
            // also covers a null anywhere in the nested theme chain, and both cases fall back to
            // the fixed dark colour.
            if (!TextUtils.isEmpty(checkout!!.data.cashdesk_show_conf.theme.amount_color)) {
                totalValueView.setTextColor(Color.parseColor(checkout.data.cashdesk_show_conf.theme.amount_color))
                unitView.setTextColor(Color.parseColor(checkout.data.cashdesk_show_conf.theme.amount_color))
            } else {
                totalValueView.setTextColor(Color.parseColor("#222222"))
                unitView.setTextColor(Color.parseColor("#222222"))
            }
        } catch (e: Exception) {
            totalValueView.setTextColor(Color.parseColor("#222222"))
            unitView.setTextColor(Color.parseColor("#222222"))
        }

        listOf(unitView, totalValueView).forEach { textView ->
            FontUtils.setAmountTypeface(context, textView)
        }

        // Only a positive amount shows the value and unit together. A zero or negative amount, or
        // a missing trade_info, hides both.
        if (checkout!!.data.trade_info != null && checkout.data.trade_info.amount > 0) {
            totalValueView.text = DensityUtils.formatAmount(checkout.data.trade_info.amount)
            totalValueView.visibility = View.VISIBLE
            unitView.visibility = View.VISIBLE
        } else {
            totalValueView.visibility = View.GONE
            unitView.visibility = View.GONE
        }
    }

    override fun stopTimer() {
        val checkout = ShareData.checkoutResponseBean

        if (checkout != null && checkout.data.trade_info != null && !TextUtils.isEmpty(checkout.data.trade_info.trade_name)) {
            // The product name is capped at the window width minus 32dp, or the screen width when
            // the window width is not positive. For example, if dipToPx turns 32dp into 96px, a
            // 1080px window gives a maxWidth of 984px.
            val windowWidth = DensityUtils.getWindowWidth(context)
            if (windowWidth > 0) {
                productNameView.maxWidth = windowWidth - DensityUtils.dipToPx(context, 32f)
            } else {
                productNameView.maxWidth =
                    DensityUtils.getScreenWidth(context) - DensityUtils.dipToPx(context, 32f)
            }
            productNameView.text = checkout.data.trade_info.trade_name

            try {
                // This re-reads the shared bean rather than the local `checkout`. A bad or missing
                // trade_name_color falls back to the grey default through either the else branches
                // or the catch.
                if (ShareData.checkoutResponseBean != null) {
                    if (!TextUtils.isEmpty(checkout.data.cashdesk_show_conf.theme.trade_name_color)) {
                        productNameView.setTextColor(Color.parseColor(checkout.data.cashdesk_show_conf.theme.trade_name_color))
                    } else {
                        productNameView.setTextColor(Color.parseColor("#b0b0b0"))
                    }
                } else {
                    productNameView.setTextColor(Color.parseColor("#b0b0b0"))
                }
            } catch (e: Exception) {
                productNameView.setTextColor(Color.parseColor("#b0b0b0"))
            }
            productNameView.visibility = View.VISIBLE
        } else {
            productNameView.visibility = View.GONE
        }
    }

    override fun setSaveEnabled(enable: Boolean) {
        // no-op
    }

    /**
     * The error tip and the reload button are always shown or hidden together.
     */
    override fun showLoadFailed(show: Boolean) {
        if (show) {
            errorTipView.visibility = View.VISIBLE
            reloadButton.visibility = View.VISIBLE
        } else {
            errorTipView.visibility = View.GONE
            reloadButton.visibility = View.GONE
        }
    }

    override fun showQrCode(time: String) {
    }
}
