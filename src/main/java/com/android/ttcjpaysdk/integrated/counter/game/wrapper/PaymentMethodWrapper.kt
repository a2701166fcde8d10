/*
 * Binds one payment method row: bindData fills the title, subtitle and mark badge, and uses
 * whether status equals "1" to choose text colors, the arrow image, the icon mask and whether a
 * click reaches listener. The icon loads asynchronously through ImageLoader. Its callback posts to
 * the icon view, then goes through the companion's applyBitmap into showBitmap, which sets the
 * image and toggles the unable mask. Each method first hands its arguments to PatchProxy.proxy and
 * returns early when that gives a non-null result. All views are looked up once, at construction.
 */
package com.android.ttcjpaysdk.integrated.counter.game.wrapper

import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.android.ttcjpaysdk.base.framework.ViewHelper
import com.android.ttcjpaysdk.base.imageloader.ImageLoader
import com.android.ttcjpaysdk.base.ktextension.setThrottledClick
import com.android.ttcjpaysdk.integrated.counter.data.PaymentMethodInfo
import com.android.ttcjpaysdk.integrated.counter.game.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * itemView must contain every view id looked up below, because each lookup uses !! and a missing
 * id throws during construction.
 */
class PaymentMethodWrapper(private val itemView: View) : ViewHelper(itemView) {
    companion object {
        /**
         * The one redirect passed to every PatchProxy.proxy call in this class;
         * PaymentMethodNoopClickListener has its own.
         */
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
        /**
         * Static entry point used by the posted runnable in loadIcon; it only forwards to the
         * private showBitmap, and wrapper must be non-null because of the !!.
         */
        fun applyBitmap(
            wrapper: PaymentMethodWrapper?,
            bitmap: Bitmap?,
            iconImage: ImageView?,
            maskImage: ImageView?,
            enabled: Boolean
        ) {
            // The Boolean is packed as a Byte, true as 1 and false as 0. The null receiver and
            // true flag match this being a companion function, while the instance methods pass
            // this and false.
            val patchProxyResult =
                PatchProxy.proxy(
                    arrayOf<Any?>(
                        wrapper,
                        bitmap,
                        iconImage,
                        maskImage,
                        java.lang.Byte.valueOf((if (enabled) 1 else 0).toByte())
                    ),
                    null,
                    patchRedirect,
                    true,
                    "2ce783fe9f76136e6213e37560272840"
                )
            // A non-null result means the call was answered through the patch redirect, so the
            // normal body is skipped.
            if (patchProxyResult != null) {
                return
            }
            wrapper!!.showBitmap(bitmap, iconImage, maskImage, enabled)
        }
    }

    /**
     * The click lambda reads this at click time, so it can be assigned before or after bindData;
     * while it is null, enabled clicks do nothing.
     */
    var listener: ItemClickListener? = null
    /**
     * Assigned in the init block rather than here; it is the target of the asynchronous icon load.
     */
    private val iconView: ImageView
    /**
     * Shown over the icon for rows whose status is not "1" and hidden otherwise; assigned in init.
     */
    private val unableMaskView: ImageView
    private val titleView: TextView = itemView.findViewById(R.id.cj_pay_payment_method_title)!!
    private val recommendView: TextView = itemView.findViewById(R.id.cj_pay_payment_method_recommend_icon)!!
    private val subTitleView: TextView = itemView.findViewById(R.id.cj_pay_payment_method_sub_title)!!
    private val arrowView: ImageView = itemView.findViewById(R.id.iv_right_arrow)!!

    /**
     * Safe to call repeatedly on a reused row: each call resets the text, the visibilities, the
     * colors, the arrow and the click handler from info.
     */
    fun bindData(info: PaymentMethodInfo?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(info),
                this,
                patchRedirect,
                false, "83d1843446ca40fbe557bb972be5a05b"
            ) != null
        ) {
            return
        }
        // A null info leaves every view exactly as the last bind left it.
        if (info == null) {
            return
        }
        val iconUrl = info.icon_url
        // Enabled is true only for the exact string "1". Any other status, including null, loads
        // the icon with the mask shown.
        loadIcon(iconUrl, iconView, unableMaskView, info.status == "1")
        titleView.setText(info.title)
        // TextUtils.isEmpty treats null and "" alike, so either one collapses the subtitle with
        // GONE instead of showing an empty line.
        if (TextUtils.isEmpty(info.sub_title)) {
            subTitleView.visibility = View.GONE
        } else {
            subTitleView.setText(info.sub_title)
            subTitleView.visibility = View.VISIBLE
        }
        if (!TextUtils.isEmpty(info.mark)) {
            recommendView.text = info.mark
            recommendView.visibility = View.VISIBLE
        } else {
            recommendView.visibility = View.GONE
        }
        // Enabled rows get dark text, the normal arrow and a handler that forwards to listener.
        if (info.status == "1") {
            titleView.setTextColor(titleView.context.resources.getColor(R.color.cj_pay_color_black_64))
            subTitleView.setTextColor(titleView.context.resources.getColor(R.color.cj_pay_color_black_64))
            arrowView.setImageResource(R.drawable.cj_pay_integrated_icon_dialog_new_style_right_arrow)
            // The lambda captures this wrapper, not the current listener, so reassigning listener
            // later still takes effect.
            this.itemView.setThrottledClick {
                listener?.onClick()
            }
        } else {
            titleView.setTextColor(titleView.context.resources.getColor(R.color.cj_pay_color_gray_202))
            subTitleView.setTextColor(titleView.context.resources.getColor(R.color.cj_pay_color_gray_202))
            arrowView.setImageResource(R.drawable.cj_pay_integrated_icon_right_arrow_disabled)
            // A disabled row gets a handler that never calls listener, so a click on it does not
            // reach ItemClickListener.
            itemView.setThrottledClick(PaymentMethodNoopClickListener)
        }
    }

    interface ItemClickListener {
        fun onClick()
    }

    /**
     * Starts an asynchronous load; enabled is captured now and applied when the bitmap arrives.
     */
    private fun loadIcon(url: String?, iconImage: ImageView?, maskImage: ImageView?, enabled: Boolean) {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(
                url,
                iconImage,
                maskImage,
                java.lang.Byte.valueOf((if (enabled) 1 else 0).toByte())
            ), this, patchRedirect, false, "2b58f9436532478b30e89187e38b371c"
        )
        if (patchProxyResult != null) {
            return
        }
        ImageLoader.instance.loadBitmap(url,
            object : ImageLoader.BitmapCallback {
                override fun onBitmapLoaded(bitmap: Bitmap?) {
                    val patchProxyResult = PatchProxy.proxy(
                        arrayOf<Any?>(bitmap), this,
                        patchRedirect, false, "2ea58bb26d125182f0943ed1c8ddde27"
                    )
                    if (patchProxyResult != null) {
                        return
                    }
                    // A null bitmap does nothing, leaving the icon and mask as they were.
                    if (bitmap != null) {
                        // View.post queues the update on the UI thread's message queue; iconImage
                        // must be non-null here.
                        iconImage!!.post {
                            // Inside the lambda, this is the BitmapCallback object, so that object
                            // is what PatchProxy receives.
                            if (PatchProxy.proxy(
                                    emptyArray(), this,
                                    patchRedirect, false, "b40aa33e92f43c6adb07de7673f6490a"
                                ) != null
                            ) {
                                return@post
                            }
                            // Goes through the companion function rather than calling showBitmap
                            // directly.
                            applyBitmap(
                                this@PaymentMethodWrapper,
                                bitmap,
                                iconImage,
                                maskImage,
                                enabled
                            )
                        }
                    }
                }
            })
    }

    /**
     * Both views must be non-null because of the !!; it sets the bitmap first and then the mask.
     */
    private fun showBitmap(bitmap: Bitmap?, iconImage: ImageView?, maskImage: ImageView?, enabled: Boolean) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(
                    bitmap,
                    iconImage,
                    maskImage,
                    java.lang.Byte.valueOf((if (enabled) 1 else 0).toByte())
                ),
                this,
                patchRedirect,
                false,
                "67883213a2507e3fdd4ea61f38770184"
            ) != null
        ) {
            return
        }
        iconImage!!.setImageBitmap(bitmap)
        // Enabled hides the mask; disabled, for example status "0", makes it VISIBLE over the
        // icon.
        if (enabled) {
            maskImage!!.visibility = View.GONE
        } else {
            maskImage!!.visibility = View.VISIBLE
        }
    }

    /**
     * Runs after the property initializers above, so the title, subtitle, recommend and arrow
     * views are already set when these two are assigned.
     */
    init {
        iconView = itemView.findViewById(R.id.cj_pay_payment_method_icon)!!
        unableMaskView = itemView.findViewById(R.id.cj_pay_payment_method_icon_unable_mask)!!
    }

    /**
     * Implements Function1<View, Unit>, so a single shared instance can be passed to
     * setThrottledClick where a click lambda is expected.
     */
    object PaymentMethodNoopClickListener :
        Function1<View, Unit> {
        /**
         * A separate redirect from the outer class's companion one, used by both methods here.
         */
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
        override fun invoke(view: View) {
            val patchProxyResult = PatchProxy.proxy(
                arrayOf<Any?>(view), this,
                patchRedirect, false, "44249739e04ce99035ea39e8dc55ddc5"
            )
            if (patchProxyResult != null) {
                return
            }
            // Apart from its own patch check, onViewClicked performs no action.
            onViewClicked(view)
        }

        private fun onViewClicked(view: View) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(view), this,
                    patchRedirect, false, "31b8d09ce735658336db5ca0c90b1ce5"
                ) != null
            ) {
                return
            }
        }
    }
}
