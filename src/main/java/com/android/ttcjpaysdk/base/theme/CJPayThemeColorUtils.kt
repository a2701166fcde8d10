package com.android.ttcjpaysdk.base.theme

import android.content.Context
import android.util.TypedValue

/**
 * Colours the cashier's themes define as attributes.
 */
object CJPayThemeColorUtils {
    /** The colour the context's theme gives attr, or 0 when the theme has none. */
    @JvmStatic
    fun resolveAttrColor(context: Context?, attr: Int): Int {
        val value = TypedValue()
        if (context == null || !context.theme.resolveAttribute(attr, value, true)) return 0
        return if (value.resourceId != 0) context.resources.getColor(value.resourceId, context.theme) else value.data
    }
}
