package com.android.ttcjpaysdk.base.theme.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

/**
 * The theme's image view for rounded pictures. No caller sets a corner radius, so it draws as a
 * plain image view.
 */
open class CJPayFlexibleRoundCornerImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr)
