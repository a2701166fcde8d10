/*
 * Keyboard variant that inflates a different layout and takes its insurance image address from
 * new_keyboard_denoise_icon. After the base init has found the labels, its own init applies a font
 * to every key label and resizes the X label. Its showDone runs the base behaviour and then
 * tightens the title bar's height, the image's top margin and the done button's top padding.
 */
package com.android.ttcjpaysdk.base.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.RelativeLayout

import com.android.ttcjpaysdk.base.settings.bean.InsuranceConfiguration
import com.android.ttcjpaysdk.base.ui.R
import com.android.ttcjpaysdk.base.ui.Utils.CJPayFontUtils
import com.android.ttcjpaysdk.base.utils.CJPayAmountUtils
import com.android.ttcjpaysdk.base.utils.CJPayCounterResultWrapper

import kotlin.collections.listOf

open class TalkbackKeyboardNoiseReductionView @JvmOverloads constructor(
  private val mContext: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : CJPayTalkbackKeyboardView(mContext, attrs, defStyleAttr) {

  /**
   * This runs after the base init, so the label fields are already filled from the overridden
   * layout.
   */
  init {
    val lableList = listOf(mLable1, mLable2, mLable3, mLable4, mLable5, mLable6, mLable7, mLable8, mLable9, mLable0, mLableX)

    lableList.forEach {
      CJPayFontUtils.setFont(context, it)
    }

    // Sets the X label to 21 dip, then applies a further font to that label only.
    mLableX?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21f)
    CJPayCounterResultWrapper.applyFont(mLableX)
  }

  override val layoutId: Int
    get() = R.layout.cj_pay_view_keyboard_noise_reduction

  override fun getKeyboard(insuranceConfiguration: InsuranceConfiguration?): String? {
    return insuranceConfiguration?.new_keyboard_denoise_icon
  }

  override fun showDone() {
    super.showDone()
    // These changes come after super.showDone. The image's parameters are cast to
    // RelativeLayout.LayoutParams, so the image must sit inside a RelativeLayout.
    mKeyboardTitleLayout?.layoutParams?.height = CJPayAmountUtils.dip2px(context, 34f)
    insuranceImage?.let {
      (it.layoutParams as RelativeLayout.LayoutParams).apply {
        topMargin = CJPayAmountUtils.dip2px(context, 14f)
      }
    }
    doneTextView?.let {
      it.setPadding(
        it.paddingLeft,
        CJPayAmountUtils.dip2px(context, 4f),
        it.paddingRight,
        it.paddingBottom
      )
      CJPayCounterResultWrapper.applyFont(it)
    }
    postInvalidate()
  }
}
