/*
 * Base span for clickable text: it draws in a subclass-chosen color without an underline and drops
 * repeated taps. onClick forwards a tap to onSafeClick only when 500 ms or more have passed since
 * the last accepted tap. The timing state belongs to each span instance.
 */
package com.ss.android.dypay.views

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

abstract class ThrottledClickableSpan : ClickableSpan(){

    private var lastClickTime = 0L
    private val intervalMillis = 500

    /**
     * Must return a string that Color.parseColor accepts, such as "#RRGGBB". Otherwise drawing
     * throws IllegalArgumentException.
     */
    abstract fun getColor(): String

    abstract fun onSafeClick(widget: View)

    override fun onClick(widget: View) {
        if (PatchProxy.proxy(
                arrayOf<Any>(widget),
                this,
                patchRedirect,
                false,
                "37aa589b850a396d2255c0dbf366db69"
            ) != null
        ) {
            return
        }
        val clickTime = System.currentTimeMillis()
        // A tap is dropped only when the gap is 0 to 499 ms. For example, with the last tap at
        // 1000, a tap at 1300 is dropped and one at 1600 passes. A negative gap, such as after a
        // clock change, lets the tap through.
        if (clickTime > 0 && lastClickTime >= 0 && clickTime - lastClickTime >= 0 && clickTime - lastClickTime < intervalMillis) {
            return
        }
        lastClickTime = clickTime
        onSafeClick(widget)
    }

    override fun updateDrawState(ds: TextPaint) {
        if (PatchProxy.proxy(
                arrayOf<Any>(ds),
                this,
                patchRedirect,
                false,
                "b542e47a4d73a0be1f7679d42f5e0466"
            ) != null
        ) {
            return
        }
        ds.isUnderlineText = false
        ds.color = Color.parseColor(getColor())
    }
    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }
}
