package com.android.ttcjpaysdk.base.ui.widget

import android.text.TextPaint
import android.text.style.CharacterStyle

/**
 * Draws its text in the given colour with a fake bold stroke (the retain dialog's highlighted part).
 */
class FakeBoldColorSpan(private val orangeText: Int) : CharacterStyle() {
    override fun updateDrawState(tp: TextPaint) {
        tp.color = orangeText
        tp.isFakeBoldText = true
    }
}
