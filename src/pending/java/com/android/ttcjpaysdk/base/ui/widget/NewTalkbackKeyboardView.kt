/*
 * Keeps the noise-reduction talkback keyboard's behavior but inflates a different layout through
 * the overridden layoutId.
 */
package com.android.ttcjpaysdk.base.ui.widget

import android.content.Context
import android.util.AttributeSet

import com.android.ttcjpaysdk.base.ui.R

class NewTalkbackKeyboardView @JvmOverloads constructor(
    private val mContext: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : TalkbackKeyboardNoiseReductionView(mContext, attrs, defStyleAttr) {

    override val layoutId: Int
        get() = R.layout.cj_pay_view_keyboard_new
}
