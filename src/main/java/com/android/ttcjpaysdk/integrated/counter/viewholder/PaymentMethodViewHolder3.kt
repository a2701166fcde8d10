/*
 * Binds one payment method row. bindInfo sizes and fills the icon, then the title, recommend mark,
 * subtitle and voucher label, and finally sets colors, click handling and the arrow, checkbox or
 * loading spinner on the right. The result of isAvailable drives the icon mask, the text colors
 * and whether clicks are wired at all. The paymentType string picks the control shown on the right
 * and which itemListener callback a click fires. Subclasses change the icon and the click
 * behaviour through the open bindIcon and createClickListener hooks, which bindInfo calls.
 */
package com.android.ttcjpaysdk.integrated.counter.viewholder

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.android.ttcjpaysdk.base.theme.widget.CJPayCircleCheckBox
import com.android.ttcjpaysdk.base.utils.DensityUtils
import com.android.ttcjpaysdk.integrated.counter.CounterViewUtils
import com.android.ttcjpaysdk.integrated.counter.R
import com.android.ttcjpaysdk.integrated.counter.beans.ShareData
import com.android.ttcjpaysdk.integrated.counter.data.PaymentMethodInfo
import com.android.ttcjpaysdk.integrated.counter.utils.CounterPayTypeUtils
import com.android.ttcjpaysdk.integrated.counter.utils.CounterPayTypeUtils2
import com.android.ttcjpaysdk.integrated.counter.utils.CounterViewHelper

open class PaymentMethodViewHolder3(itemView: View) : BasePaymentViewHolder(itemView) {

  /**
   * Every view is looked up once, at construction. A layout that lacks any of these ids makes the
   * constructor throw through the !! operator.
   */
  protected val paymentMethodIconLayout: FrameLayout =
      itemView.findViewById(R.id.cj_pay_payment_method_icon_layout)!!
  protected val iconView: ImageView = itemView.findViewById(R.id.cj_pay_payment_method_icon)!!
  protected val unableMaskView: ImageView =
      itemView.findViewById(R.id.cj_pay_payment_method_icon_unable_mask)!!
  protected val contentLayout: LinearLayout =
      itemView.findViewById(R.id.cj_pay_payment_method_content_layout)!!
  protected val titleView: TextView = itemView.findViewById(R.id.cj_pay_payment_method_title)!!
  protected val recommendIconView: TextView =
      itemView.findViewById(R.id.cj_pay_payment_method_recommend_icon)!!
  protected val subTitleView: TextView = itemView.findViewById(R.id.cj_pay_payment_method_sub_title)!!
  protected val subTitleIconView: TextView = itemView.findViewById(R.id.cj_pay_payment_method_sub_title_icon)!!
  protected val arrowView: ImageView = itemView.findViewById(R.id.cj_pay_payment_method_arrow)!!
  protected val loadingView: ProgressBar = itemView.findViewById(R.id.cj_pay_payment_method_loading)!!
  protected val checkBox: CJPayCircleCheckBox = itemView.findViewById(R.id.cj_pay_payment_method_checkbox)!!
  protected val bottomDividerView: View = itemView.findViewById(R.id.cj_pay_bottom_divider)!!

  protected val context: Context = itemView.context

  override fun bindInfo(info: PaymentMethodInfo) {
    super.bindInfo(info)
    // 设置图标大小
    CounterViewHelper.setIconSize(paymentMethodIconLayout, iconView, unableMaskView,
        DensityUtils.dipToPx(context, 24f))
    // Runs after setIconSize has been given 24dp for the layout, icon and mask, so an overriding
    // bindIcon draws into the already sized views.
    bindIcon(info)
    // 设置图标margin
    CounterViewHelper.setIconLayoutMargins(context, info, paymentMethodIconLayout)
    // 设置标题
    val isMod = CounterViewHelper.setTitleText(context, titleView, recommendIconView,
        info.title, info.mark, 120f, "quickpay" == info.paymentType)
    // 设置推荐
    CounterViewHelper.setText(context, recommendIconView, info.mark)
    // 设置副标题
    CounterViewHelper.setSubTitleText(context, subTitleView, subTitleIconView, info.sub_title_icon,
        info.sub_title, DensityUtils.getScreenWidth(context) - DensityUtils.dipToPx(context, 96f), CounterPayTypeUtils2.isInHistoryList(info.card_no), if (isMod) info.title.split("[（|）|(|)]".toRegex(), 0)[1] else null)
    // Runs after setSubTitleText, so a non-empty vouchers_label hides the subtitle that call set
    // and shows the label instead. When setTitleText reports isMod, that subtitle call was also
    // passed the second piece of the title split on full-width or ASCII parentheses or "|". For
    // example, "Card（1234）" splits into "Card" and "1234", and "1234" is passed.
    updateVoucherLabel(info)
    // 设置checkBox
    checkBox.isChecked = info.isChecked
    // The spinner starts hidden on every bind. Only add-card rows with isShowLoading turn it back
    // on, at the end of bindInfo.
    loadingView.visibility = View.GONE
    // 设置文字颜色及点击事件
    updateTextColors(info, isMod)
    // 设置右边弹箭头/Checkbox
    updateArrowAndCheckBox(info)

    // Comes after updateArrowAndCheckBox so that, on add-card rows, the loading state can replace
    // the arrow that method just made visible.
    if ("addnormalcard" == info.paymentType || "addspecificcard" == info.paymentType) {
      if (info.isShowLoading) {
        arrowView.visibility = View.GONE
        loadingView.visibility = View.VISIBLE
      } else {
        arrowView.visibility = View.VISIBLE
        loadingView.visibility = View.GONE
      }
    }
  }

  open fun bindIcon(info: PaymentMethodInfo) {
    CounterViewHelper.loadIcon(iconView, unableMaskView, info.icon_url, isAvailable(info))
  }

  private fun updateVoucherLabel(info: PaymentMethodInfo?) {
    if (info == null) {
      return
    }

    // An empty label hides only subTitleIconView. subTitleView keeps whatever visibility
    // setSubTitleText gave it.
    if(TextUtils.isEmpty(info.voucher_info.vouchers_label)){
      subTitleIconView.visibility = View.GONE
    }else{
      subTitleView.visibility = View.GONE
      subTitleIconView.visibility = View.VISIBLE
      subTitleIconView.text = info.voucher_info.vouchers_label
    }
  }

  private fun updateTextColors(info: PaymentMethodInfo, isMod: Boolean) {
    val available = isAvailable(info)
    // Both labels are styled with the availability flag before the title and subtitle colors are
    // chosen below.
    CounterViewUtils.applyTextStyle(recommendIconView, context, available, 5)
    CounterViewUtils.applyTextStyle(subTitleIconView, context, available, 5)

    // 正常可用的卡
    if (available) {
        val grayColor = context.resources.getColor(R.color.cj_pay_color_black_34)
        titleView.setTextColor(grayColor)
        // If the configured color is malformed, Color.parseColor throws IllegalArgumentException.
        // A null data chain would also throw. The catch below handles both with the same fallback
        // as the branch without a configured color.
        try {
          // 副标题文字颜色优先使用收银台配置中的颜色
          if (ShareData.checkoutResponseBean != null && !TextUtils.isEmpty(ShareData.checkoutResponseBean.data.cashdesk_show_conf.theme.pay_type_msg_color)) {
            // isMod rows always use the title's gray for the subtitle, even when a subtitle color
            // is configured.
            if (isMod) {
              subTitleView.setTextColor(grayColor)
            } else {
              subTitleView.setTextColor(Color.parseColor(ShareData.checkoutResponseBean.data.cashdesk_show_conf.theme.pay_type_msg_color))
            }
          } else {
            if (isMod) {
              subTitleView.setTextColor(grayColor)
            } else {
              subTitleView.setTextColor(Color.parseColor("#999999"))
            }
          }

        } catch (ce: Exception) {
          if (!isMod) {
            subTitleView.setTextColor(Color.parseColor("#999999"))
          } else {
            subTitleView.setTextColor(grayColor)
          }
        }
        checkBox.isEnabled = true
        // A fresh listener from the overridable createClickListener goes on both the row and the
        // checkbox, so tapping either fires the same callback.
        itemView.setOnClickListener(createClickListener(info))
        checkBox.setOnClickListener(createClickListener(info))
    } else {
        // 不可用的卡
        titleView.setTextColor(context.resources.getColor(R.color.cj_pay_color_gray_202))
        subTitleView.setTextColor(context.resources.getColor(R.color.cj_pay_color_gray_202))
        checkBox.isEnabled = false
        // Listeners are cleared explicitly. Otherwise a holder that was earlier bound to an
        // available row would stay clickable after being rebound to an unavailable one.
        itemView.setOnClickListener(null)
        checkBox.setOnClickListener(null)
    }
  }

  /**
   * quickpay shows the checkbox only when checked and isInHistoryList is false. Add-card
   * types show the arrow. All other types show the checkbox.
   */
  private fun updateArrowAndCheckBox(info: PaymentMethodInfo) {
    if ("quickpay" == info.paymentType) {
      if (info.isChecked && !CounterPayTypeUtils2.isInHistoryList(info.card_no)) {
        arrowView.visibility = View.GONE
        checkBox.visibility = View.VISIBLE
      } else {
        arrowView.visibility = View.GONE
        checkBox.visibility = View.GONE
      }
    } else if ("addnormalcard" == info.paymentType || "addspecificcard" == info.paymentType) {
      arrowView.visibility = View.VISIBLE
      checkBox.visibility = View.GONE
    } else {
      arrowView.visibility = View.GONE
      checkBox.visibility = View.VISIBLE
    }
    // The cast needs the divider to sit in a RelativeLayout, or it throws ClassCastException.
    // Every row type gets the same 16dp left inset.
    val layoutParams = bottomDividerView.layoutParams as RelativeLayout.LayoutParams
    layoutParams.setMargins(DensityUtils.dipToPx(context, 16f), 0, 0, 0)
  }

  open fun createClickListener(paymentMethodInfo: PaymentMethodInfo) = object : View.OnClickListener {
    override fun onClick(v: View?) {
      // Only quickpay (onMethodClick) and addspecificcard (onMethodChange) react. A click on any
      // other type, including addnormalcard, does nothing, and so does a click while itemListener
      // is null.
      if ("quickpay" == paymentMethodInfo.paymentType) {
        itemListener?.onMethodClick(paymentMethodInfo)
      } else if ("addspecificcard" == paymentMethodInfo.paymentType) {
        itemListener?.onMethodChange(paymentMethodInfo)
      }
    }
  }

  /**
   * A row counts as available only when isCardAvailable() is true and
   * isInHistoryList(card_no) is false. This decides colors, clickability and the icon mask.
   */
  protected fun isAvailable(info: PaymentMethodInfo): Boolean {
    return info.isCardAvailable() && !CounterPayTypeUtils2.isInHistoryList(info.card_no)
  }
}
