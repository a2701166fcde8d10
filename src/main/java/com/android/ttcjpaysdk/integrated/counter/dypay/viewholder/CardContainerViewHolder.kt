/*
 * Builds a horizontal row of payment card tiles, one for each entry in a PaymentMethodInfo's
 * subMethodInfo, and then a trailing "more" tile. bindInfo clears the row and inflates each tile,
 * loads its icon, fills in its name and voucher label, and marks it selected from the parent's
 * isChecked flag and the card's own choose flag. Tapping a card moves the choose flag onto that
 * card and reports it through the listener. Tapping the "more" tile reports the chosen card, the
 * first card, or an empty info. setVisible shows or hides the whole row.
 */
package com.android.ttcjpaysdk.integrated.counter.dypay.viewholder

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.android.ttcjpaysdk.base.imageloader.ImageLoader
import com.android.ttcjpaysdk.base.ktextension.intDpToPx
import com.android.ttcjpaysdk.base.ktextension.setMargins
import com.android.ttcjpaysdk.base.ktextension.setThrottledClick
import com.android.ttcjpaysdk.base.ktextension.viewGone
import com.android.ttcjpaysdk.base.ktextension.viewVisible
import com.android.ttcjpaysdk.integrated.counter.beans.ShareData
import com.android.ttcjpaysdk.integrated.counter.data.PaymentMethodInfo
import com.android.ttcjpaysdk.integrated.counter.dypay.R
import com.android.ttcjpaysdk.integrated.counter.viewholder.BasePaymentViewHolder

class CardContainerViewHolder(itemView: View) : BasePaymentViewHolder(itemView) {

    interface OnPaymentMethodListener {
        fun onPaymentMethodSelected(paymentMethodInfo: PaymentMethodInfo)
        fun onMorePaymentMethodSelected(paymentMethodInfo: PaymentMethodInfo)
    }

    private val context: Context = itemView.context
    private val cardScrollView: HorizontalScrollView = itemView.findViewById(R.id.card_container_scroll_view)!!
    private val cardContainer: LinearLayout = itemView.findViewById(R.id.card_container_layout)!!

    /**
     * Clicks still change the selection state and choose flags when this is null; only the
     * callback is skipped.
     */
    var listener: OnPaymentMethodListener? = null

    override fun bindInfo(info: PaymentMethodInfo) {
        super.bindInfo(info)
        // Clearing first means that binding the same holder again replaces the tiles instead of
        // adding more of them.
        cardContainer.removeAllViews()
        for (cardInfo in info.subMethodInfo) {
            val cardItemView = LayoutInflater.from(context).inflate(R.layout.cj_pay_item_payment_card, cardContainer, false)
            val cardContentLayout = cardItemView.findViewById<FrameLayout>(R.id.payment_card_content_layout)!!
            val cardIcon = cardItemView.findViewById<ImageView>(R.id.iv_icon)!!
            val itemPaymentName = cardItemView.findViewById<TextView>(R.id.tv_payment_name)!!
            val tvRightLabel = cardItemView.findViewById<TextView>(R.id.tv_right_label)!!

            // Each callback holds this tile's own icon view, so a failed load hides only that
            // icon.
            ImageLoader.instance.loadBitmapWithListener(cardInfo.icon_url, object : ImageLoader.BitmapListener {
                override fun onBitmapLoaded(bitmap: Bitmap?) {
                    cardIcon.setImageBitmap(bitmap)
                    cardIcon.viewVisible()
                }

                override fun onBitmapFailed(bitmap: Bitmap?) {
                    cardIcon.setImageBitmap(null)
                    cardIcon.viewGone()
                }
            })

            itemPaymentName.text = cardInfo.card_style_short_name
            setVoucherText(tvRightLabel, cardInfo.sub_pay_voucher_msg_list)
            // A tile starts highlighted only when the whole group is checked and this card is the
            // chosen one.
            updateSelectedState(info.isChecked && cardInfo.choose, cardContentLayout, itemPaymentName)

            // The click restyles only this tile's views. It then clears choose on the first card
            // already marked chosen and marks this card, so a single choose flag survives when at
            // most one was set before.
            cardItemView.setThrottledClick {
                updateSelectedState(true, cardContentLayout, itemPaymentName)
                info.subMethodInfo.find { it.choose }?.apply { choose = false }
                cardInfo.choose = true
                listener?.onPaymentMethodSelected(cardInfo)
            }
            cardContainer.addView(cardItemView)
        }

        // The tile is inflated with no parent, so its size is set by hand: 58x48 dp, with a 6 dp
        // top margin and an 8 dp end margin.
        val moreCardItemView = LayoutInflater.from(context).inflate(R.layout.cj_pay_item_payment_card, null)
        val moreCardContentLayout = moreCardItemView.findViewById<FrameLayout>(R.id.payment_card_content_layout)!!
        val morePaymentName = moreCardItemView.findViewById<TextView>(R.id.tv_payment_name)!!
        val moreArrow = moreCardItemView.findViewById<ImageView>(R.id.iv_right_arrow)!!

        val layoutParams = FrameLayout.LayoutParams(58.intDpToPx(), 48.intDpToPx())
        moreCardContentLayout.layoutParams = layoutParams
        moreCardContentLayout.setMargins(0, 6.intDpToPx(), 8.intDpToPx(), 0)
        val homePageGuideText = ShareData.getCJPayPayTypeInfo().paytype_info.sub_pay_type_sum_info.home_page_guide_text
        // An empty guide text leaves the layout's own name text in place.
        if (!TextUtils.isEmpty(homePageGuideText)) {
            morePaymentName.text = homePageGuideText
        }
        moreArrow.viewVisible()
        moreCardItemView.setThrottledClick {
            // Pass the currently chosen card, else the first one, else an empty info
            val selectedPaymentMethod = if (info.subMethodInfo.isNotEmpty()) {
                info.subMethodInfo.find { it.choose } ?: info.subMethodInfo[0]
            } else {
                PaymentMethodInfo()
            }
            listener?.onMorePaymentMethodSelected(selectedPaymentMethod)
        }
        cardContainer.addView(moreCardItemView)
    }

    /**
     * Only the first two messages are used. For example, ["A","B","C"] shows "A+B", ["","B"] shows
     * "B", and an empty list hides the label. A list made only of empty strings shows a visible
     * empty label.
     */
    private fun setVoucherText(tvRightLabel: TextView, list: ArrayList<String>) {
        if (list.isNotEmpty()) {
            val voucherMsg1 = if (list.size > 0) list[0] else ""
            val voucherMsg2 = if (list.size > 1) list[1] else ""
            val displayText = when {
                !TextUtils.isEmpty(voucherMsg1) && !TextUtils.isEmpty(voucherMsg2) -> "$voucherMsg1+$voucherMsg2"
                !TextUtils.isEmpty(voucherMsg1) -> voucherMsg1
                !TextUtils.isEmpty(voucherMsg2) -> voucherMsg2
                else -> ""
            }
            tvRightLabel.text = displayText
            tvRightLabel.viewVisible()
        } else {
            tvRightLabel.viewGone()
        }
    }

    /**
     * Selection is shown by the frame's selected state and by a red name color; unselected tiles
     * get the gray color instead.
     */
    private fun updateSelectedState(
        isSelected: Boolean,
        cardContentLayout: FrameLayout,
        tvPaymentName: TextView
    ) {
        if (isSelected) {
            cardContentLayout.isSelected = true
            tvPaymentName.setTextColor(context.resources.getColor(R.color.cj_pay_color_red_fe2c55))
        } else {
            cardContentLayout.isSelected = false
            tvPaymentName.setTextColor(context.resources.getColor(R.color.cj_pay_color_gray_161823_opacity_90))
        }
    }

    fun setVisible(visible: Boolean) {
        // GONE rather than INVISIBLE, so a hidden row takes up no space in its parent.
        itemView.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
