/*
 * Builds a SpannableString in which the first occurrence of a keyword triggers a click callback.
 */
package com.ss.android.dypay.utils

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ClickableSpan

object ClickSpanBuilder {

    /**构建可点击文本
     *@param text 完整文本
     * @param params 需要高亮的关键字
     * @param clickSpan 点击回调
     * @return 构建好的 SpannableString */
    fun buildClickableText(text: String?, params: String, clickSpan: ClickableSpan): SpannableString {
        val spannableString = SpannableString(text ?: "")
        try {
            val plainText = spannableString.toString()
            // Only the first match gets the span. If params does not occur, the text comes back
            // with no span, and a null text becomes an empty string.
            val start = plainText.indexOf(params)
            if (start >= 0) {
                spannableString.setSpan(clickSpan, start, start + params.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        } catch (_: Exception) {

        }
        return spannableString
    }
}
