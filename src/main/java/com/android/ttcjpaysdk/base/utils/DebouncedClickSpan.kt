/*
 * Clickable text span that ignores any click arriving less than 500 ms after the last accepted one
 * and forwards accepted clicks to the subclass's onSpanClicked. Each span instance keeps its own
 * last-click time, so separate spans are throttled separately.
 */
package com.android.ttcjpaysdk.base.utils

import android.text.style.ClickableSpan
import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 自带防抖的 ClickableSpan。
 *
 * 子类覆写 [onSpanClicked] 即可。
 */
abstract class DebouncedClickSpan : ClickableSpan() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Starts at 0, so the first click passes because its gap is the whole current epoch time.
     */
    private var lastClickTime = 0L

    private val clickIntervalMillis = 500

    override fun onClick(widget: View) {
        if (PatchProxy.proxy(arrayOf<Any?>(widget), this, changeQuickRedirect, false, "4432960e78b3be3a5e7ce0af7f25962d") != null) {
            return
        }
        val currentTime = System.currentTimeMillis()
        // 距上次点击不足间隔时忽略本次点击
        val shouldClick = !(currentTime > 0 && lastClickTime >= 0 && currentTime - lastClickTime >= 0 && currentTime - lastClickTime < clickIntervalMillis)
        // Example: a click accepted at 1000 and another at 1300 give a gap of 300, which is under
        // 500, so the second is dropped and lastClickTime stays 1000. A click at 1500 then passes.
        // A negative gap, from a clock set back, is also accepted.
        if (shouldClick) {
            lastClickTime = currentTime
            onSpanClicked(widget)
        }
    }

    /**
     * 触发点击事件，由子类实现实际逻辑。
     */
    abstract fun onSpanClicked(widget: View)
}
