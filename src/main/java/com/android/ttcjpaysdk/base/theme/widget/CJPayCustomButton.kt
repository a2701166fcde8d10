package com.android.ttcjpaysdk.base.theme.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import com.android.ttcjpaysdk.base.ui.R

/**
 * The cashier's main button: white text on the theme's button colour, greyed while disabled.
 */
open class CJPayCustomButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.buttonStyle
) : Button(context, attrs, defStyleAttr) {
    init {
        setBackgroundResource(R.drawable.cj_pay_bg_custom_button)
        setTextColor(context.resources.getColor(R.color.cj_pay_color_white))
        isAllCaps = false
    }
}
