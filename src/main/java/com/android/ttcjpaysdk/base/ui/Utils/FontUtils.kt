package com.android.ttcjpaysdk.base.ui.Utils

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.widget.TextView

/**
 * The typeface the cashier shows amounts in. The tree ships no amount font file, so it is the
 * system's bold sans serif.
 */
object FontUtils {
    @JvmStatic
    fun getTypeface(context: Context?): Typeface? = Typeface.DEFAULT_BOLD

    @JvmStatic
    fun applyFont(context: Context?, view: TextView?) {
        view?.typeface = getTypeface(context)
    }

    @JvmStatic
    fun applyFont(context: Context?, paint: Paint?) {
        paint?.typeface = getTypeface(context)
    }

    @JvmStatic
    fun setFont(context: Context?, view: TextView?) = applyFont(context, view)

    @JvmStatic
    fun applyFontStyle(context: Context?, view: TextView?) = applyFont(context, view)

    @JvmStatic
    fun setAmountTypeface(context: Context?, view: TextView?) = applyFont(context, view)

    @JvmStatic
    fun getTypefaceForDinAlternateBold(context: Context?): Typeface? = getTypeface(context)
}
