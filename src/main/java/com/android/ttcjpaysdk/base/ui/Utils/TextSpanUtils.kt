/*
 * Helpers that wrap a string in a SpannableString and apply a single foreground color or click
 * span. Each helper catches any exception from span setup and returns the text unstyled instead of
 * failing. Text-matching helpers style only the first exact, case-sensitive occurrence. Helpers
 * other than createColoredSpan return null for null or empty text.
 */
package com.android.ttcjpaysdk.base.ui.Utils

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import com.android.ttcjpaysdk.base.ui.R

object TextSpanUtils {

    @JvmStatic
    fun createColoredSpan(context: Context?, text: String?, highlightText: String, colorId: Int): SpannableString {
        val spannableString = SpannableString(text ?: "")
        try {
            val string = spannableString.toString()
            // Example: text "Pay 10 now" with highlightText "10" gives start 4, so the span covers
            // 4 to 6.
            val start = string.indexOf(highlightText, ignoreCase = false)

            if (start >= 0) {
                val color =
                    ContextCompat.getColor(context ?: throw NullPointerException(), colorId)
                spannableString.setSpan(
                    ForegroundColorSpan(color),
                    start,
                    start + highlightText.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        } catch (e: Exception) {
        }
        return spannableString
    }

    @JvmStatic
    fun createDefaultColorSpan(rawText: String?, start: Int, end: Int): SpannableString? {
        val textColor = Color.parseColor("#222222")
        // Same as createColorSpan, with a fixed default color.
        return createColorSpan(rawText, start, end, textColor)
    }

    @JvmStatic
    fun createColorSpan(rawText: String?, start: Int, end: Int, textColor: Int): SpannableString? {
        if (!TextUtils.isEmpty(rawText)) {
            val spannable = SpannableString(rawText)
            try {
                // A start or end outside the text makes setSpan throw; the catch keeps the text
                // unstyled rather than failing.
                spannable.setSpan(ForegroundColorSpan(textColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            } catch (e: Exception) {
            }
            return spannable
        }
        return null
    }

    @JvmStatic
    fun createHighlightSpan(context: Context?, rawText: String?, highlightText: String?): SpannableString? {
        if (!TextUtils.isEmpty(rawText)) {
            val spannable = SpannableString(rawText)
            if (highlightText != null) {
                try {
                    val targetStart = spannable.toString().indexOf(highlightText, ignoreCase = false)
                    if (targetStart >= 0) {
                        // With a null context, no span is set, but the text is still returned.
                        context?.also {
                            spannable.setSpan(
                                ForegroundColorSpan(ContextCompat.getColor(it, R.color.cj_pay_color_black_34)),
                                targetStart,
                                targetStart + highlightText.length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                    }
                } catch (e: Exception) {
                }
            }
            return spannable
        }
        return null
    }

    @JvmStatic
    fun createClickableSpan(rawText: String?, start: Int, end: Int, onClick: ClickableSpan?): SpannableString? {
        if (!TextUtils.isEmpty(rawText)) {
            val spannable = SpannableString(rawText)
            if (onClick != null) {
                try {
                    // The caller's ClickableSpan is attached as given; an out-of-range start or
                    // end is swallowed like the color helpers do.
                    spannable.setSpan(onClick, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                } catch (e: Exception) {
                }
            }
            return spannable
        }
        return null
    }

}
