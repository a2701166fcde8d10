/*
 * Decides whether pay info should show a struck-through reference price and builds that text. The
 * price must use the line style and have both its description and its amount filled. The part to
 * strike through is marked with tildes in the source string.
 */
package com.android.ttcjpaysdk.base.ui.Utils

import android.text.Spannable
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.view.View
import com.android.ttcjpaysdk.base.ui.data.PayInfo2

object PriceStyleHelper {
    fun isLinePriceValid(payInfo: PayInfo2?): Boolean {
        return payInfo != null && payInfo.price_zone_show_style == "LINE" && payInfo.standard_rec_desc.isNotEmpty() && payInfo.standard_show_amount.isNotEmpty()
    }

    fun switchView(hideView: View?, showView: View?) {
        hideView?.visibility = View.GONE
        showView?.visibility = View.VISIBLE
    }

    fun applyStrikethrough(info: String): SpannableString? {
        try {
            val startIndex = info.indexOf('~')
            val endIndex = info.indexOfLast { it == '~' }
            // Takes the text between the first and last tilde, trimming one more char on each
            // side: in "was ~ 99 ~ now" the tildes sit at 4 and 9, giving substring(6, 8) = "99".
            val textToStrikethrough = info.substring(startIndex + 2, endIndex - 1)
            // 去除~
            val modifiedText = info.replace("~", "")

            val spannableString = SpannableString(modifiedText)
            spannableString.setSpan(
                StrikethroughSpan(),
                modifiedText.indexOf(textToStrikethrough),
                modifiedText.indexOf(textToStrikethrough) + textToStrikethrough.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            return spannableString
        } catch (e: Exception) {
            return null
        }
    }

    const val PRICE_LINE_STYLE = "LINE"
}
