/*
 * Throttled click listeners, visibility setters, text-driven visibility and margin setting for
 * Views. Click throttling goes through the shared ClickThrottle state. Each function first checks
 * PatchProxy against the file-private viewRedirectHolder.
 */
package com.android.ttcjpaysdk.base.ktextension

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * Because this is file-private, these functions never use the redirectHolder from ContextUtilsKt.
 */
private var viewRedirectHolder: ChangeQuickRedirect? = null

fun<T : View> T?.setThrottledClick(doClick: (T) -> Unit){
    if(PatchProxy.proxy(arrayOf(this, doClick), null,viewRedirectHolder,true,"2d188196628e0fb4da979446bcb0ed7f") != null){
        return
    }
    // Uses a fixed 500 ms window; a null receiver does nothing.
    this?.setThrottledClickWithInterval(doClick, 500)
}

fun <T : View> T?.setThrottledClickWithInterval(doClick: (T) -> Unit, interval: Long) {
    if(PatchProxy.proxy(arrayOf(this, doClick, interval), null,viewRedirectHolder,true,"d0093358f0827e1e2190dff46b9ca9d7") != null){
        return
    }
    if (this != null) {
        // This replaces any click listener already on the view; doClick receives the receiver
        // typed as T, not the View argument.
        setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if(PatchProxy.proxy(arrayOf(v), this,viewRedirectHolder,false,"be16e9881472659a71f0ed0387654bae") != null){
                    return
                }
                // One flag is shared by every throttled view, so an accepted click on any of them
                // blocks all clicks until enabled is true again. resetRunnable is posted for that
                // after interval ms, before doClick runs.
                if (ClickThrottle.enabled) {
                    ClickThrottle.enabled = false
                    ClickThrottle.mainHandler.postDelayed(ClickThrottle.resetRunnable, interval)
                    doClick(this@setThrottledClickWithInterval)
                }
            }
        })
    }
}

/**
 * 设置View为可见（VISIBLE）
 */
fun View.viewVisible() {
    if(PatchProxy.proxy(arrayOf(this), null,viewRedirectHolder,true,"8a034bc2e7640ae744fa903316ffd119") != null){
        return
    }
    visibility = View.VISIBLE
}

/**
 * 设置View为不可见且不占位（GONE）
 */
fun View.viewGone() {
    if(PatchProxy.proxy(arrayOf(this), null,viewRedirectHolder,true,"866cf06dae72152e056f331afcee2548") != null){
        return
    }
    visibility = View.GONE
}


fun View.viewInvisible() {
    if(PatchProxy.proxy(arrayOf(this), null,viewRedirectHolder,true,"b6d28c72e9e7c4497f8338a3837e0048") != null){
        return
    }
    visibility = View.INVISIBLE
}

/**
 * TextView快速设置文本并调整可见性
 * @param text 设置的文本，为空时隐藏（GONE）
 */
fun TextView.setTextAndVisible(
    text: String?,
) {
    if(PatchProxy.proxy(arrayOf(this, text), null,viewRedirectHolder,true,"e78fded4451b69c3bee4243ec4a34445") != null){
        return
    }
    // Null or "" hides the view with GONE and keeps the old text; whitespace-only text counts as
    // non-empty.
    val isNotEmpty = !text.isNullOrEmpty()
    if (isNotEmpty) {
        this.text = text
        viewVisible()
    } else {
        viewGone()
    }
}

/**
 * 设置View的margin（简化设置布局边距）
 * @param left 左边距
 * @param top 上边距
 * @param right 右边距
 * @param bottom 下边距
 */
fun View.setMargins(
    left: Int = 0,
    top: Int = 0,
    right: Int = 0,
    bottom: Int = 0,
) {
    if(PatchProxy.proxy(arrayOf(this, left, top, right, bottom), null,viewRedirectHolder,true,"5b173b3b1d108c5bb8a7e154c04fbdd0") != null){
        return
    }
    // Returns silently when the params are null or carry no margins, like plain
    // ViewGroup.LayoutParams.
    val params = (layoutParams as? ViewGroup.MarginLayoutParams) ?: return
    // Omitted sides become 0: setMargins(top = 8) clears any left, right and bottom margins.
    params.setMargins(left, top, right, bottom)
    // Reassigning layoutParams requests a new layout so the margins take effect.
    layoutParams = params
}
