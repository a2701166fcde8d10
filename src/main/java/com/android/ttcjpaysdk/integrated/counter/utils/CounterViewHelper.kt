/*
 * Static helpers shared by payment-method rows: they fill title and subtitle text views with width
 * limits and ellipsis modes, toggle fake bold, and set the size and margins of the icon container
 * with its icon and mask. Icon loading and plain text binding are forwarded unchanged to
 * CJPayViewStyleUtils. The layout helpers edit the existing LayoutParams objects, casting the icon
 * container's params to RelativeLayout.LayoutParams and the inner views' params to
 * FrameLayout.LayoutParams, so they assume that view hierarchy. Four helpers set margins on the
 * same icon container, so whichever is called last decides its margins.
 */
package com.android.ttcjpaysdk.integrated.counter.utils

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.android.ttcjpaysdk.base.ui.Utils.CJPayViewStyleUtils
import com.android.ttcjpaysdk.base.utils.DensityUtils
import com.android.ttcjpaysdk.integrated.counter.R
import com.android.ttcjpaysdk.integrated.counter.data.PaymentMethodInfo

/**
 * 此类用于存放公用的视图方法
 */
class CounterViewHelper {

    companion object {

        /**
         * Passes all arguments in the same order to CJPayViewStyleUtils.bindIcon; loading, masking
         * and inversion are decided there.
         */
        fun loadIcon(iconView: ImageView, iconMaskView: ImageView, loadUrl: String?, needInvert: Boolean) {
            CJPayViewStyleUtils.bindIcon(iconView, iconMaskView, loadUrl, needInvert)
        }

        /**
         * Like loadIcon but forwards to CJPayViewStyleUtils.loadIcon, and the URL comes first, so
         * callers must match this argument order.
         */
        fun loadIconByUrl(loadUrl: String?, view: ImageView, maskView: ImageView, needInvert: Boolean) {
            CJPayViewStyleUtils.loadIcon(loadUrl, view, maskView, needInvert)
        }

        /**
         * Shows text as a single-line title whose width leaves room for the recommend label and
         * for reduceWidth. Result-card titles are cut in the middle and others at the end. Both
         * branches return false. Empty text hides the title and leaves its other properties as
         * they were.
         */
        fun setTitleText(context: Context, titleView: TextView, recommendView: TextView, text: String?, recommendText: String?, reduceWidth: Float, isJiesuanResultCard: Boolean): Boolean {
            if (!TextUtils.isEmpty(text)) {
                var recommendTextWidth = 0
                if (!TextUtils.isEmpty(recommendText)) {
                    // The width is measured with recommendView's own paint, so it follows that
                    // view's text size and typeface rather than the title's.
                    recommendTextWidth = recommendView.paint.measureText(recommendText).toInt()
                    //recommend控件最多支持展示120dp
                    if(recommendTextWidth > DensityUtils.dipToPx(context, 120f)) {
                        //最多支持展示120dp，超过120dp加省略号
                        recommendTextWidth = DensityUtils.dipToPx(context, 120f)
                    }
                    //同时需要再+leftmargin8dp
                    recommendTextWidth += DensityUtils.dipToPx(context, 8f)
                }
                // Example: if the recommend text measures 400px and 120dp converts to 360px, the
                // width is capped at 360, and 8dp (say 24px) makes 384. With a 1080px screen and
                // reduceWidth converting to 200px, maxWidth is 1080 - 384 - 200 = 496px.
                val maxWidth = DensityUtils.getScreenWidth(context) - recommendTextWidth - DensityUtils.dipToPx(context, reduceWidth)
                titleView.text = text
                titleView.visibility = View.VISIBLE
                titleView.maxWidth = maxWidth
                if(isJiesuanResultCard){
                    titleView.ellipsize = TextUtils.TruncateAt.MIDDLE
                } else {
                    titleView.ellipsize = TextUtils.TruncateAt.END
                }
                titleView.isSingleLine = true
                return false
            } else {
                titleView.visibility = View.GONE
                return false
            }
        }

        /**
         * Both views get the same flag, so passing false also clears fake bold that was set
         * earlier.
         */
        fun setFakeBold(needSetFakeBold: Boolean, titleView: TextView, subTitleView: TextView) {
            titleView.paint.isFakeBoldText = needSetFakeBold
            subTitleView.paint.isFakeBoldText = needSetFakeBold
        }

        /**
         * Ellipsis handling is left entirely to CJPayViewStyleUtils.bindEllipsisText.
         */
        fun setText(context: Context, view: TextView, text: String?) {
            CJPayViewStyleUtils.bindEllipsisText(context, view, text)
        }

        /**
         * Shows at most one subtitle, chosen by priority: the insufficient-balance string, then
         * subtitle, then text, then hyItem. Only the first non-empty one is shown, and the other
         * view is hidden. Returns true only when nothing is shown and both views are gone.
         */
        fun setSubTitleText(context: Context, subTitleView: TextView, subTitleIconView: TextView, text: String?, hyItem: String?, maxwidth: Int, isInsufficientBalance: Boolean, subtitle: String?): Boolean {
            return if (isInsufficientBalance) {
                subTitleIconView.visibility = View.GONE
                subTitleView.visibility = View.VISIBLE
                subTitleView.maxWidth = maxwidth
                subTitleView.ellipsize = TextUtils.TruncateAt.END
                subTitleView.isSingleLine = true
                subTitleView.text = context.resources.getString(R.string.cj_pay_card_insufficient)
                false
            } else if (!TextUtils.isEmpty(subtitle)) {
                subTitleIconView.visibility = View.GONE
                subTitleView.visibility = View.VISIBLE
                subTitleView.maxWidth = maxwidth
                subTitleView.ellipsize = TextUtils.TruncateAt.END
                subTitleView.isSingleLine = true
                subTitleView.text = subtitle
                false
            } else if (!TextUtils.isEmpty(text)) {
                subTitleView.visibility = View.GONE
                subTitleIconView.visibility = View.VISIBLE
                subTitleIconView.maxWidth = maxwidth
                subTitleIconView.ellipsize = TextUtils.TruncateAt.MIDDLE
                subTitleIconView.isSingleLine = true
                subTitleIconView.text = text
                false
            } else if (!TextUtils.isEmpty(hyItem)) {
                subTitleIconView.visibility = View.GONE
                subTitleView.visibility = View.VISIBLE
                subTitleView.maxWidth = maxwidth
                subTitleView.ellipsize = TextUtils.TruncateAt.END
                subTitleView.isSingleLine = true
                subTitleView.text = hyItem
                false
            } else {
                subTitleView.visibility = View.GONE
                subTitleIconView.visibility = View.GONE
                true
            }
        }

        fun setIconSize(iconLayout: ViewGroup, iconView: View, iconMaskView: View, buttonSize: Int) {
            // A size of zero or less leaves the sizes of all three views unchanged.
            if (buttonSize <= 0) {
                return
            }
            // 设置icon背景布局的高宽
            val bgLayoutLayoutParams = iconLayout.layoutParams
            // The container, icon and mask all get the same square side length.
            bgLayoutLayoutParams.height = buttonSize
            bgLayoutLayoutParams.width = buttonSize
            // 设置icon布局的高宽
            val iconLayoutLayoutParams = iconView.layoutParams
            iconLayoutLayoutParams.height = buttonSize
            iconLayoutLayoutParams.width = buttonSize
            val iconMaskParams = iconMaskView.layoutParams
            iconMaskParams.height = buttonSize
            iconMaskParams.width = buttonSize
        }

        fun setIconLayoutMargins(context: Context, paymentMethodInfo: PaymentMethodInfo, iconLayout: ViewGroup) {
            // 设置icon布局margin（标题和角标都为空，或副标题和副标题icon都为空，则上下为16dp，否则为18dp）
            val iconLayoutParam = iconLayout.layoutParams as RelativeLayout.LayoutParams
            // Example: title "A", mark empty, sub_title empty and sub_title_icon "x" gives 18dp.
            // If title and mark are both empty, the margins are 16dp whatever the subtitle fields
            // hold.
            if ((!TextUtils.isEmpty(paymentMethodInfo.title) || !TextUtils.isEmpty(paymentMethodInfo.mark))
                    && (!TextUtils.isEmpty(paymentMethodInfo.sub_title)
                            || !TextUtils.isEmpty(paymentMethodInfo.sub_title_icon))) {
                //说明需要显示角标和副标题，需要margin为18dp
                iconLayoutParam.setMargins(DensityUtils.dipToPx(context, 16f), DensityUtils.dipToPx(context, 18f), DensityUtils.dipToPx(context, 16f), DensityUtils.dipToPx(context, 18f))
            } else {
                //说明角标和副标题只需显示一个或者不显示，需要margin为16dp
                iconLayoutParam.setMargins(DensityUtils.dipToPx(context, 16f), DensityUtils.dipToPx(context, 16f), DensityUtils.dipToPx(context, 16f), DensityUtils.dipToPx(context, 16f))
            }
        }

        fun setSubTitleLayout(context: Context, paymentMethodInfo: PaymentMethodInfo, iconLayout: ViewGroup,
                              iconView: View, iconMaskView: View, subTitleView: View) {
            // All three casts run before the early return, so these params types are required even
            // when there is no subtitle. A mismatch throws ClassCastException.
            val iconLayoutParam = iconLayout.layoutParams as RelativeLayout.LayoutParams
            val iconParam = iconView.layoutParams as FrameLayout.LayoutParams
            val iconMaskParam = iconMaskView.layoutParams as FrameLayout.LayoutParams

            // Only sub_title is checked here; sub_title_icon has no effect on this layout.
            if (TextUtils.isEmpty(paymentMethodInfo.sub_title)) {
                //不展示副标题
                iconLayoutParam.setMargins(DensityUtils.dipToPx(context, 16f), DensityUtils.dipToPx(context, 14f),
                        DensityUtils.dipToPx(context, 8f), DensityUtils.dipToPx(context, 14f))
                return
            }

            //有副标题时，设置副标题的上边距
            val layoutParams = subTitleView.layoutParams as FrameLayout.LayoutParams
            layoutParams.topMargin = DensityUtils.dipToPx(context, 6f)

            //icon和iconMask需要设置gravity，和iconLayout一块居中
            iconParam.gravity = Gravity.CENTER_VERTICAL
            iconMaskParam.gravity = Gravity.CENTER_VERTICAL
            // The fixed 40dp height is set only when there is a subtitle. The path without a
            // subtitle keeps whatever height the container already had.
            iconLayoutParam.height = DensityUtils.dipToPx(context, 40f)
            iconLayoutParam.setMargins(DensityUtils.dipToPx(context, 16f), DensityUtils.dipToPx(context, 12f),
                    DensityUtils.dipToPx(context, 8f), DensityUtils.dipToPx(context, 12f))
        }

        /**
         * Uses 12dp top and bottom and 4dp on the right. The compact variant below uses 16dp and
         * 8dp.
         */
        fun setIconMargins(context: Context, iconLayout: ViewGroup) {
            val iconLayoutParam = iconLayout.layoutParams as RelativeLayout.LayoutParams
            iconLayoutParam.setMargins(DensityUtils.dipToPx(context, 16f), DensityUtils.dipToPx(context, 12f),
                    DensityUtils.dipToPx(context, 4f), DensityUtils.dipToPx(context, 12f))
        }

        /**
         * Has the same RelativeLayout.LayoutParams cast requirement as setIconMargins.
         */
        fun setIconMarginsCompact(context: Context, iconLayout: ViewGroup) {
            val iconLayoutParam = iconLayout.layoutParams as RelativeLayout.LayoutParams
            iconLayoutParam.setMargins(DensityUtils.dipToPx(context, 16f), DensityUtils.dipToPx(context, 16f),
                    DensityUtils.dipToPx(context, 8f), DensityUtils.dipToPx(context, 16f))
        }
    }

}
