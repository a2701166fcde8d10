/*
 * Binds the shared part of a pay-method row: the icon with its disabled mask, the title and the
 * optional subtitle, each colored by whether the card is available. bindInfo runs the inherited
 * binding first, then the icon, title and subtitle, then passes availability to setCardAvailable,
 * and calls bindCardExtras last and only for available cards. Every method first calls
 * PatchProxy.proxy with this class's changeQuickRedirect and skips its own body when the result is
 * non-null.
 */
package com.android.ttcjpaysdk.integrated.counter.dypay.viewholder

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.android.ttcjpaysdk.base.utils.TextStrokeUtils
import com.android.ttcjpaysdk.integrated.counter.data.PaymentMethodInfo
import com.android.ttcjpaysdk.integrated.counter.dypay.R
import com.android.ttcjpaysdk.integrated.counter.utils.CounterViewHelper
import com.android.ttcjpaysdk.integrated.counter.viewholder.BasePaymentViewHolder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * ViewHolder 基类：持有图标/标题/副标题区域的通用绑定逻辑，
 * 子类实现各自的子支付方式区域。
 */
abstract class BasePayMethodViewHolder(itemView: View) : BasePaymentViewHolder(itemView) {
    /**
     * Each class in this package declares its own companion field, so a subclass's
     * changeQuickRedirect does not affect the calls made in this class.
     */
    companion object{
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    protected val context: Context = itemView.context
    /**
     * Every lookup uses !!, so a layout without one of these ids fails with a NullPointerException
     * when the holder is built, not later at bind time.
     */
    protected val subPayLayout: LinearLayout = itemView.findViewById(R.id.cj_pay_item_douyin_subpay_layout)!!
    private val payIcon: ImageView = itemView.findViewById(R.id.cj_pay_douyin_pay_icon)!!
    private val payIconUnableMask: ImageView = itemView.findViewById(R.id.cj_pay_douyin_pay_icon_unable_mask)!!
    private val titleView: TextView = itemView.findViewById(R.id.cj_pay_douyin_pay_title)!!
    protected val subTitleView: TextView = itemView.findViewById(R.id.cj_pay_douyin_pay_sub_title)!!

    override fun bindInfo(info: PaymentMethodInfo) {
        if(PatchProxy.proxy(arrayOf(info),this,changeQuickRedirect,false,"9a9b8d0a0fe82e35e2e244792e0418ed") != null){
            return
        }
        super.bindInfo(info)
        CounterViewHelper.loadIcon(payIcon, payIconUnableMask, info.icon_url, info.isCardAvailable())
        bindTitle(info)
        bindSubTitle(info)
        setCardAvailable(info.isCardAvailable())
        // bindCardExtras always runs after setCardAvailable, and never for an unavailable card.
        if (info.isCardAvailable()) {
            bindCardExtras(info)
        }
    }

    private fun bindTitle(info: PaymentMethodInfo) {
        if(PatchProxy.proxy(arrayOf(info),this,changeQuickRedirect,false,"a4dcef1fb39587b93a3f37eaade58f0a") != null){
            return
        }
        titleView.text = info.title
        TextStrokeUtils.applyDefaultTextStroke(titleView)
        // Available cards get the solid black title; unavailable ones get the same tone at 34%
        // opacity, which the subtitle also uses when disabled.
        titleView.setTextColor(
            if (info.isCardAvailable()) context.resources.getColor(R.color.cj_pay_color_black_161823)
            else context.resources.getColor(R.color.cj_pay_color_gray_161823_opacity_34)
        )
    }

    private fun bindSubTitle(info: PaymentMethodInfo) {
        if(PatchProxy.proxy(arrayOf(info),this,changeQuickRedirect,false,"473ee6fad87e891a9ee5ee514b8f2eed") != null){
            return
        }
        val subTitleText = info.sub_title
        // A null or empty subtitle hides the view and returns early, so text and color from an
        // earlier binding stay set but unseen.
        subTitleView.visibility = if (subTitleText.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (subTitleText.isNullOrEmpty()) return

        subTitleView.text = info.sub_title
        subTitleView.ellipsize = TextUtils.TruncateAt.END
        subTitleView.isSingleLine = false

        // A server color is used whenever it parses, whatever the availability; Color.parseColor
        // throws IllegalArgumentException on a string such as "#12", and the catch then falls back
        // to the same availability-based grays as the no-color branch.
        if (!info.sub_title_color.isNullOrEmpty()) {
            try {
                subTitleView.setTextColor(Color.parseColor(info.sub_title_color))
            } catch (e: Exception) {
                subTitleView.setTextColor(
                    if (info.isCardAvailable()) context.resources.getColor(R.color.cj_pay_color_gray_161823_opacity_50)
                    else context.resources.getColor(R.color.cj_pay_color_gray_161823_opacity_34)
                )
            }
        } else {
            subTitleView.setTextColor(
                if (info.isCardAvailable()) context.resources.getColor(R.color.cj_pay_color_gray_161823_opacity_50)
                else context.resources.getColor(R.color.cj_pay_color_gray_161823_opacity_34)
            )
        }
    }

    /**
     * Called on every bind with the card's availability, before any bindCardExtras call.
     */
    abstract fun setCardAvailable(available: Boolean)

    /**
     * Called only when isCardAvailable() is true, after the title and subtitle are bound.
     */
    abstract fun bindCardExtras(info: PaymentMethodInfo)
}
