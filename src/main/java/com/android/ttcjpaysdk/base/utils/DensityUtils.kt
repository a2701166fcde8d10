package com.android.ttcjpaysdk.base.utils

import android.content.Context
import java.util.Locale

/**
 * The cashier's screen-size and amount helpers.
 */
object DensityUtils {
    @JvmStatic
    fun getScreenWidth(context: Context?): Int = context?.resources?.displayMetrics?.widthPixels ?: 0

    @JvmStatic
    fun getScreenHeight(context: Context?): Int = context?.resources?.displayMetrics?.heightPixels ?: 0

    /** An amount in cents as yuan with two decimals: 600 gives "6.00". */
    @JvmStatic
    fun formatAmount(amount: Long): String = String.format(Locale.US, "%.2f", amount / 100.0)
}
