/*
 * Styles counter views and answers layout questions from shared checkout data. The drawing helpers
 * give views fixed colors and selection states, recolor icons under a dark theme by painting a
 * tint over the icon's shape, and pick a text color from the theme with a resource fallback; three
 * text helpers hand straight off to CJPayViewStyleUtils. The style predicates read
 * cashdesk_show_conf from ShareData.checkoutResponseBean on each call, so their answers follow
 * whatever bean is current and are false while any link in that chain is null.
 * shouldShowRemainTime joins the pay channel with those predicates. The drawing, text and
 * remain-time helpers first offer their arguments to PatchProxy.proxy with patchRedirect and
 * return early on a non-null result.
 */
package com.android.ttcjpaysdk.integrated.counter

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Xfermode
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.android.ttcjpaysdk.base.AppContextHolder
import com.android.ttcjpaysdk.base.theme.CJPayThemeManager
import com.android.ttcjpaysdk.base.ui.Utils.CJPayViewStyleUtils
import com.android.ttcjpaysdk.base.utils.DensityUtils
import com.android.ttcjpaysdk.integrated.counter.beans.ShareData
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

/**
 * The class has no members of its own; everything sits on the named companion ViewStyleHelper,
 * which Java callers reach as CounterViewUtils.ViewStyleHelper.
 */
class CounterViewUtils {

    companion object ViewStyleHelper {
        /**
         * Passed to each PatchProxy.proxy call in this companion.
         */
        var patchRedirect: ChangeQuickRedirect? = null

        fun setPrimaryBackground(view: View?) {
            if (PatchProxy.proxy(arrayOf<Any?>(view), this, patchRedirect, false, "9c0469b94c38f01e79776909ea3e7523") != null) {
                return
            }
            // A null view is ignored; otherwise the background becomes a flat color, replacing
            // whatever drawable it held.
            if (view != null) {
                view.setBackgroundColor(Color.parseColor("#FE2C55"))
            }
        }

        /**
         * isEnable decides visibility, with GONE when false so the view takes no layout space,
         * while isSelected decides both the enabled state and the fill and stroke color; text is
         * always white.
         */
        fun styleSelectableButton(view: TextView?, isSelected: Boolean, isEnable: Boolean, front: Int) {
            var layerDrawable: GradientDrawable? = null
            // The two booleans are passed to the proxy as bytes 1 or 0.
            if (PatchProxy.proxy(arrayOf<Any?>(view, (if (isSelected) 1 else 0).toByte(), (if (isEnable) 1 else 0).toByte(), front), this, patchRedirect, false, "ddaac429e0e9040ae291179daa51f97d") != null) {
                return
            }
            if (view != null) {
                if (isEnable) {
                    view.setVisibility(View.VISIBLE)
                } else {
                    view.setVisibility(View.GONE)
                }
                view.setEnabled(isSelected)
                view.setTextColor(Color.parseColor("#ffffff"))
                val background: Drawable? = view.getBackground()
                // The background must be a GradientDrawable: a null background throws
                // TypeCastException below, and any other drawable type fails the cast with
                // ClassCastException.
                if (background != null) {
                    layerDrawable = background as GradientDrawable
                    // When selected, the fill and the 0.5dp stroke both use the solid color.
                    if (isSelected) {
                        layerDrawable.setColor(Color.parseColor("#FE2C55"))
                        layerDrawable.setStroke(DensityUtils.dipToPx(view.getContext(), 0.5f), Color.parseColor("#FE2C55"))
                    } else {
                        val regex = Regex("#")
                        val charSequence: CharSequence = "#FE2C55"
                        // Splitting "#FE2C55" on "#" gives ["", "FE2C55"]; dropLastWhile removes
                        // nothing because only the leading element is empty, so array[1] is
                        // "FE2C55".
                        val array = regex.split(charSequence, 0).dropLastWhile { it.isEmpty() }.toTypedArray()
                        // With the example above colorStr is "#4DFE2C55": the same RGB with an
                        // alpha byte of 4D in front, so an unselected button shows a see-through
                        // tint of the selected color.
                        var colorStr = "#4D" + array[1]
                        layerDrawable.setColor(Color.parseColor(colorStr))
                        layerDrawable.setStroke(DensityUtils.dipToPx(view.getContext(), 0.5f), Color.parseColor(colorStr))
                    }
                    // One radius repeated for all eight values, an x and y for each of the four
                    // corners; 0 gives square corners whatever rounding the drawable had.
                    val radius: Float = 0.0f
                    layerDrawable.setCornerRadii(floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius))
                } else {
                    throw TypeCastException("null cannot be cast to non-null type android.graphics.drawable.GradientDrawable")
                }
            }
        }

        /**
         * Under a theme whose type is "dark" the icon is swapped for a grey tinted copy; otherwise
         * the plain resource is shown. If reading the theme throws, the catch picks between the
         * same two outcomes by appId, tinting only for the two listed ids.
         */
        fun setThemedImage(context: Context, imageView: ImageView?, resId: Int) {
            if (PatchProxy.proxy(arrayOf<Any?>(context, imageView, resId), this, patchRedirect, false, "4676682971b63a0fab1777dabb3618a1") != null) {
                return
            }
            // Read before the try so the catch branch can still use it.
            var appId = AppContextHolder.appId
            try {
                var themeConfig = CJPayThemeManager.getInstance().getThemeInfo()
                if ("dark" == themeConfig.themeType && !TextUtils.isEmpty(themeConfig.themeType)) {
                    imageView?.setImageDrawable(createTintedDrawable(context, Color.parseColor("#8A8B90"), resId))
                } else {
                    imageView!!.setImageResource(resId)
                }
            } catch (e: Exception) {
                if ((!TextUtils.isEmpty(appId) && ("1128" == appId || "2329" == appId))) {
                    imageView?.setImageDrawable(createTintedDrawable(context, Color.parseColor("#8A8B90"), resId))
                } else {
                    imageView!!.setImageResource(resId)
                }
            }
        }


        /**
         * Returns a bitmap drawable of size 24dp by 24dp in which every visible pixel of the icon
         * takes the tint color while keeping the icon's own alpha.
         */
        fun createTintedDrawable(context: Context, mTintColor: Int, drawableId: Int): BitmapDrawable {
            var color: Int = mTintColor
            val result: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(context, color, drawableId), this, patchRedirect, false, "8104605b4180961acb770cce99374d7c")
            if (result != null) {
                return result.result as BitmapDrawable
            }
            // A tint of 0 is replaced by -1, which as an ARGB int is opaque white.
            if (color == 0) {
                color = -1
            }
            var resources: Resources = context.getResources()
            // A null drawable ends in the NullPointerException below, and a drawable that is not a
            // BitmapDrawable fails the cast with ClassCastException.
            var contextDrawable: Drawable? = ContextCompat.getDrawable(context, drawableId)
            if (contextDrawable != null) {
                var mask: Bitmap = (contextDrawable as BitmapDrawable).getBitmap()
                // Both values are pixel counts that DensityUtils gives for 24dp, despite the Dp in
                // their names.
                val widthDp: Int = DensityUtils.dipToPx(context, 24f)
                val heightDp: Int = DensityUtils.dipToPx(context, 24f)
                val resizedMask: Bitmap = Bitmap.createBitmap(widthDp, heightDp, Bitmap.Config.ARGB_8888) // 使用 ARGB_8888 配置
                val canvasForMask = Canvas(resizedMask)
                // The source bitmap is drawn unscaled at the top-left, so a larger icon is cropped
                // to the 24dp square and a smaller one leaves a transparent margin.
                canvasForMask.drawBitmap(mask, 0f, 0f, null)
                val paint = Paint().apply {
                    setColor(color)
                    setXfermode(PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP) as Xfermode) // 绘制效果
                }
                // With SRC_ATOP the rectangle only paints where the canvas already has alpha, so
                // transparent areas stay transparent and the icon becomes a solid silhouette in
                // the tint color.
                canvasForMask.drawRect(0f, 0f, widthDp.toFloat(), heightDp.toFloat(), paint)
                return BitmapDrawable(resources, resizedMask)
            }
            throw NullPointerException()
        }


        /**
         * 获取主题化的文字颜色
         */
        fun getThemeTextColor(context: Context): Int {
            val result: PatchProxyResult? = PatchProxy.proxy(
                arrayOf<Any?>(context),
                this,
                patchRedirect,
                false,
                "e6988912cf7d8818df2392858b5fa1cf"
            )
            if (result != null) {
                return result.result as Int
            }
            // The theme color is used only when both themeType and the color string are non-empty;
            // otherwise, and on any exception such as a malformed color string making
            // Color.parseColor throw IllegalArgumentException, cj_pay_color_black_34 is returned.
            return try {
                val config = CJPayThemeManager.getInstance().getThemeInfo()
                val themeType = config.themeType
                val themeTextColor = config.textColorInfo.color

                if (!TextUtils.isEmpty(themeType) && !TextUtils.isEmpty(themeTextColor)) {
                    Color.parseColor(themeTextColor)
                } else {
                    ContextCompat.getColor(context, R.color.cj_pay_color_black_34)
                }
            } catch (e: Exception) {
                ContextCompat.getColor(context, R.color.cj_pay_color_black_34)
            }
        }

        /**
         * Passes isWechatXs to the proxy as a byte and otherwise only forwards all four arguments
         * to CJPayViewStyleUtils.applyButtonStyle.
         */
        fun applyTextStyle(textView: TextView?, context: Context?, isWechatXs: Boolean, styleType: Int) {
            if (PatchProxy.proxy(arrayOf<Any?>(textView, context, (if (isWechatXs) 1 else 0).toByte(), styleType), this, patchRedirect, false, "70cf3050d6d1223bace0789fb11c6b65") != null) {
                return
            }
            CJPayViewStyleUtils.applyButtonStyle(textView, context, isWechatXs, styleType)
        }

        /**
         * maxLine defaults to 16f when the caller omits it and is forwarded unchanged to
         * CJPayViewStyleUtils.styleButton.
         */
        fun applyTextSize(textView: TextView?, context: Context?, textSizeResId: Int, maxLine: Float = 16f) {
            if (PatchProxy.proxy(arrayOf<Any?>(textView, context, textSizeResId, maxLine), this, patchRedirect, false, "c85b05ed25f2d445a4a27ee630209314") != null) {
                return
            }
            CJPayViewStyleUtils.styleButton(textView, context, textSizeResId, maxLine)
        }

        /**
         * Only forwards the three color strings and the radius to CJPayViewStyleUtils.applyColors;
         * no parsing or checking happens here.
         */
        fun applyTextColors(textView: TextView?, context: Context?, textColor: String, strokeColor: String, bgColor: String, radius: Float) {
            if (PatchProxy.proxy(
                arrayOf<Any?>(textView, context, textColor, strokeColor, bgColor, radius),
                this,
                patchRedirect,
                false,
                "10f254c46f8f2b8f9cdac75c439cce5f"
            ) != null) {
                return
            }
            CJPayViewStyleUtils.applyColors(textView, context, textColor, strokeColor, bgColor, radius)
        }

        /**
         * 判断收银台展示样式是否为 6
         */
        /**
         * True when the wallet's pay type lists its own ways to pay (sub pay types), which are
         * then read in place of its quick-pay and balance parts.
         */
        fun isNewStyle(): Boolean {
            // The trailing == true turns a null at any link, or an empty list, into false.
            return ShareData.getCJPayPayTypeInfo()?.paytype_info?.sub_pay_type_sum_info?.sub_pay_type_info_list?.isNotEmpty() == true
        }

        /** True when the wallet's ways to pay show as one merged row (show style 6). */
        fun isBytepayMerged(): Boolean = isShowStyleSix()

        /**
         * This and each isShowStyle predicate below compare show_style, while the isResultStyle
         * predicates compare the separate result_page_show_style; every one repeats the same null
         * chain, so a missing checkoutResponseBean, data or cashdesk_show_conf gives false.
         */
        fun isShowStyleSix(): Boolean{
            return ShareData.checkoutResponseBean != null && ShareData.checkoutResponseBean.data != null &&
                ShareData.checkoutResponseBean.data.cashdesk_show_conf != null && ShareData.checkoutResponseBean.data.cashdesk_show_conf.show_style == 6
        }

        /**
         * 判断收银台展示样式是否为 4
         */
        fun isShowStyleFour(): Boolean{
            return ShareData.checkoutResponseBean != null && ShareData.checkoutResponseBean.data != null &&
                ShareData.checkoutResponseBean.data.cashdesk_show_conf != null && ShareData.checkoutResponseBean.data.cashdesk_show_conf.show_style == 4
        }

        /**
         * 判断收银台展示样式是否为 3
         */
        fun isShowStyleThree(): Boolean{
            return ShareData.checkoutResponseBean != null && ShareData.checkoutResponseBean.data != null &&
                    ShareData.checkoutResponseBean.data.cashdesk_show_conf != null && ShareData.checkoutResponseBean.data.cashdesk_show_conf.show_style == 3
        }

        /**
         * 判断收银台展示样式是否为 2
         */
        fun isShowStyleTwo(): Boolean{
            return ShareData.checkoutResponseBean != null && ShareData.checkoutResponseBean.data != null &&
                    ShareData.checkoutResponseBean.data.cashdesk_show_conf != null && ShareData.checkoutResponseBean.data.cashdesk_show_conf.show_style == 2
        }

        /**
         * 判断收银台展示样式是否为 1
         */
        fun isShowStyleOne(): Boolean{
            return ShareData.checkoutResponseBean != null && ShareData.checkoutResponseBean.data != null &&
                    ShareData.checkoutResponseBean.data.cashdesk_show_conf != null && ShareData.checkoutResponseBean.data.cashdesk_show_conf.show_style == 1
        }

        /**
         * 判断收银台展示样式是否为 0
         */
        fun isShowStyleZero(): Boolean{
            return ShareData.checkoutResponseBean != null && ShareData.checkoutResponseBean.data != null &&
                    ShareData.checkoutResponseBean.data.cashdesk_show_conf != null && ShareData.checkoutResponseBean.data.cashdesk_show_conf.show_style == 0
        }

        /**
         * 判断结果页展示样式是否为 5
         */
        private fun isResultStyleFive(): Boolean{
            // This private predicate, like those for result styles 3 and 2, is read only by
            // shouldShowRemainTime in this companion.
            return ShareData.checkoutResponseBean != null && ShareData.checkoutResponseBean.data != null &&
                    ShareData.checkoutResponseBean.data.cashdesk_show_conf != null && ShareData.checkoutResponseBean.data.cashdesk_show_conf.result_page_show_style == 5
        }

        /**
         * 判断结果页展示样式是否为 4
         */
        fun isResultStyleFour(): Boolean{
            return ShareData.checkoutResponseBean != null && ShareData.checkoutResponseBean.data != null &&
                    ShareData.checkoutResponseBean.data.cashdesk_show_conf != null && ShareData.checkoutResponseBean.data.cashdesk_show_conf.result_page_show_style == 4
        }

        /**
         * 判断结果页展示样式是否为 3
         */
        private fun isResultStyleThree(): Boolean{
            return ShareData.checkoutResponseBean != null && ShareData.checkoutResponseBean.data != null &&
                    ShareData.checkoutResponseBean.data.cashdesk_show_conf != null && ShareData.checkoutResponseBean.data.cashdesk_show_conf.result_page_show_style == 3
        }

        /**
         * 判断结果页展示样式是否为 2
         */
        private fun isResultStyleTwo(): Boolean{
            return ShareData.checkoutResponseBean != null && ShareData.checkoutResponseBean.data != null &&
                    ShareData.checkoutResponseBean.data.cashdesk_show_conf != null && ShareData.checkoutResponseBean.data.cashdesk_show_conf.result_page_show_style == 2
        }

        /**
         * 判断结果页展示样式是否为 1
         */
        fun isResultStyleOne(): Boolean{
            return ShareData.checkoutResponseBean != null && ShareData.checkoutResponseBean.data != null &&
                    ShareData.checkoutResponseBean.data.cashdesk_show_conf != null && ShareData.checkoutResponseBean.data.cashdesk_show_conf.result_page_show_style == 1
        }

        /**
         * 根据当前支付方式与展示配置判断
         */
        fun shouldShowRemainTime(): Boolean {
            val result: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect, false, "2e39649b6f904c465b2d9409561a5d9a")
            if (result != null) {
                return result.result as Boolean
            }
            // A null pay channel or any null link down to cashdesk_show_conf gives false before
            // any style is checked.
            val payChannel: String? = ShareData.getPayChannel()
            if (payChannel == null || ShareData.checkoutResponseBean == null
                || ShareData.checkoutResponseBean.data == null
                || ShareData.checkoutResponseBean.data.cashdesk_show_conf == null
            ) {
                return false
            }

            // For example, channel "wx" with result style 4, show style 1 and remain_time_s of 30
            // gives false, but the same case with remain_time_s of 0 gives true; any channel not
            // listed gives false.
            return when (payChannel) {
                "wx", "alipay", "dypay" -> {
                    // For the three wallet channels any one of result style 2, 3 or 5, show style
                    // 6, or a remain_time_s of exactly 0 is enough.
                    isResultStyleTwo() || isResultStyleThree() || isResultStyleFive()
                            || isShowStyleSix()|| ShareData.checkoutResponseBean.data.cashdesk_show_conf.remain_time_s == 0L
                }
                "qrcode" -> {
                    // For "qrcode" only result page style 2 counts; show style and remain_time_s
                    // are not consulted.
                    isResultStyleTwo()
                }
                else -> false
            }
        }

    }

}
