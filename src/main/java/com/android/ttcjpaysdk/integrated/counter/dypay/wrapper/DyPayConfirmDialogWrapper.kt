/*
 * Adapts the confirm-pay panel for dialog presentation. It picks a portrait or landscape layout,
 * blanks the middle title after the base title setup so that only the text later passed to
 * setMiddleTitle shows there, and restyles the panel in place when layoutCompactDialog is called.
 * Every override first calls PatchProxy.proxy with the shared changeQuickRedirect. A non-null
 * result ends the method early, and getLayoutId returns that result as the layout id.
 * layoutCompactDialog mutates views and layout params held by the base wrapper, so those views
 * must already exist in the inflated layout.
 */
package com.android.ttcjpaysdk.integrated.counter.dypay.wrapper

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.android.ttcjpaysdk.base.statusbar.StatusBarUtils
import com.android.ttcjpaysdk.base.utils.DensityUtils
import com.android.ttcjpaysdk.integrated.counter.dypay.R
import com.android.ttcjpaysdk.integrated.counter.utils.CounterUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class DyPayConfirmDialogWrapper(contentView: View) : DyPayConfirmWrapper(contentView) {
    override fun getLayoutId(): Int {
        // When the hook returns a result it is cast to Int, so a patch here must yield an Int.
        // Otherwise the landscape layout is chosen when isLandscape reports landscape for this
        // context.
        val patchRes = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "d6c3fc9f02b81ca98735934b8e937448")
        return if (patchRes != null) {
            patchRes.result as Int
        } else (if (CounterUtils.CounterDeviceUtils.isLandscape(null, getContext())) R.layout.cj_pay_view_integrated_confirm_dy_pay_landscape
        else R.layout.cj_pay_view_integrated_confirm_dy_pay)
    }

    override fun setTitleText() {
        val patchRes = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "13c466fc5741a23b4b22ea560db87b6d")
        if (patchRes != null) {
            return
        }
        super.setTitleText()
        // This runs after super, so any title the base writes into middleTitleView is cleared.
        // setMiddleTitle fills it later.
        middleTitleView.setText("")
    }

    override fun setMiddleTitle(leftTimeStr: String) {
        val patchRes = PatchProxy.proxy(arrayOf<Any?>(leftTimeStr), this, changeQuickRedirect, false, "9415c288efcfa15cb675b93a54c7f8d2")
        if (patchRes != null) {
            return
        }
        middleTitleView.setTextColor(ContextCompat.getColor(getContext(), R.color.cj_pay_color_gray_light))
        // 15sp follows the user's font scale.
        middleTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        middleTitleView.setText(leftTimeStr)
    }

    override fun layoutCompactDialog(screenHeight: Int, params: RelativeLayout.LayoutParams) {
        val patchRes = PatchProxy.proxy(arrayOf<Any?>(Integer.valueOf(screenHeight), params), this, changeQuickRedirect, false, "271ee02ff100875e11c723f069c4c73b")
        if (patchRes != null) {
            return
        }
        titleBarRootView.setVisibility(View.VISIBLE)
        douyinBackView.setVisibility(View.GONE)
        douyinMiddleTitleView.setVisibility(View.GONE)
        // This is the usable height below the status bar. Worked example, if dipToPx gives 2px per
        // dp: 335+8+8 dp is 702px. With screenHeight 700 and a 50px status bar, contentHeight 650
        // is smaller, so the dialog height becomes 650-16-16 = 618px. When contentHeight is 702px
        // or more, params.height keeps whatever value it already had.
        val contentHeight = screenHeight - StatusBarUtils.getStatusBarHeight(getContext())
        // 高度不足时收缩弹窗，上下各留 8dp
        if (contentHeight < DensityUtils.dipToPx(getContext(), 335f) + DensityUtils.dipToPx(getContext(), 8f) + DensityUtils.dipToPx(getContext(), 8f)) {
            params.height = contentHeight - DensityUtils.dipToPx(getContext(), 8f) - DensityUtils.dipToPx(getContext(), 8f)
        }
        // The margins are applied in both cases: 8dp on the right and bottom, none on the left or
        // top.
        params.setMargins(0, 0, DensityUtils.dipToPx(getContext(), 8f),
                DensityUtils.dipToPx(getContext(), 8f))

        // Each !! throws NullPointerException if the layout of paymentDialogTwo lacks that id.
        // Each cast to RelativeLayout.LayoutParams requires the view's parent to be a
        // RelativeLayout.
        val titlebarRootView = paymentDialogTwo.findViewById<FrameLayout>(R.id.cj_pay_titlebar_root_view)!!
        val titlebarRootViewParams = titlebarRootView.getLayoutParams() as RelativeLayout.LayoutParams
        titlebarRootViewParams.height = DensityUtils.dipToPx(getContext(), 48f)
        //底部灰色线
        val bottomGrayLineView = paymentDialogTwo.findViewById<View>(R.id.cj_pay_bottom_divider_line)!!
        bottomGrayLineView.setVisibility(View.GONE)
        //金额面板标题
        val middleTitleView = paymentDialogTwo.findViewById<TextView>(R.id.cj_pay_middle_title)!!
        middleTitleView.setVisibility(View.VISIBLE)
        middleTitleView.setTextColor(getContext().getResources().getColor(R.color.cj_pay_color_black_64))
        // 金额
        unitView.setTextSize(2, 22f)
        totalValueView.setTextSize(2, 32f)
        unitView.setPadding(0, 0, DensityUtils.dipToPx(getContext(), 2f),
                DensityUtils.dipToPx(getContext(), 2f))
        //金额区域
        val moneyValueLayout = paymentDialogTwo.findViewById<RelativeLayout>(R.id.cj_pay_money_value_layout)!!
        moneyValueLayout.setGravity(Gravity.CENTER_HORIZONTAL)

        val dialogMiddleDividerLine = paymentDialogTwo.findViewById<View>(R.id.cj_pay_middle_divider)!!
        dialogMiddleDividerLine.setVisibility(View.VISIBLE)
        // The payment list gets a 72dp bottom margin, and the confirm area is inset 22dp on each
        // side and 16dp from the bottom. Both params objects are changed in place.
        val payListLayoutParams = paymentListView.getLayoutParams() as RelativeLayout.LayoutParams
        payListLayoutParams.setMargins(0, 0, 0, DensityUtils.dipToPx(getContext(), 72f))
        val confirmLayoutParams = confirmLayout.getLayoutParams() as RelativeLayout.LayoutParams
        confirmLayoutParams.setMargins(DensityUtils.dipToPx(getContext(), 22f), 0,
                DensityUtils.dipToPx(getContext(), 22f), DensityUtils.dipToPx(getContext(), 16f))
        //绘制弹窗背景
        paymentDialogTwo.setTag(1)
        paymentDialogTwo.setBackgroundResource(R.drawable.cj_pay_integrated_bg_dialog_two)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
