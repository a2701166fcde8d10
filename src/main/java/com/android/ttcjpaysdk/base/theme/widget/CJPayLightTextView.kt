package com.android.ttcjpaysdk.base.theme.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/**
 * The cashier's secondary (lighter) text: a plain TextView whose colour the layout gives.
 */
class CJPayLightTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TextView(context, attrs)
