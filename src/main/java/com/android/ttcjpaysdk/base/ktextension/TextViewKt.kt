/*
 * Extensions that set a TextView's text size and line spacing from dip values or dimension
 * resources, show or hide text depending on whether it is blank, and attach a TextChangeWatcher
 * configured through a builder lambda. showColorText builds on showText. Each function passes its
 * arguments to the patch proxy first and does nothing more when that returns non-null.
 */
package com.android.ttcjpaysdk.base.ktextension

import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

// 热修复补丁入口，非空时由补丁接管方法调用
private var changeQuickRedirect: ChangeQuickRedirect? = null

public fun TextView.setTextSizeInDip(textSize: Float) {
    if (PatchProxy.proxy(
            arrayOf<Any?>(this, java.lang.Float.valueOf(textSize)),
            null,
            changeQuickRedirect,
            true,
            "ef5aa0761bca78ca152bad942386b275"
        ) != null
    ) {
        return
    }
    setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize)
}

public fun TextView.setTextSizeByRes(resId: Int) {
    if (PatchProxy.proxy(
            arrayOf<Any?>(this, Integer.valueOf(resId)),
            null,
            changeQuickRedirect,
            true,
            "b441c0c0a0ca0985e46924f8b757e2ef"
        ) != null
    ) {
        return
    }
    // getDimension already returns pixels scaled for screen density, so the unit is PX to avoid
    // scaling twice.
    setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(resId))
}

public fun TextView.setLineSpacingExtra(resId: Int, multiplier: Float = 1f) {
    if (PatchProxy.proxy(
            arrayOf<Any?>(this, Integer.valueOf(resId), java.lang.Float.valueOf(multiplier)),
            null,
            changeQuickRedirect,
            true,
            "22116d7cfacc65ab805105d300bd6944"
        ) != null
    ) {
        return
    }
    // The resource gives extra pixels added to each line; with the default multiplier 1f, the line
    // height is otherwise unchanged.
    setLineSpacing(context.resources.getDimension(resId), multiplier)
}

public fun TextView.showText(text: String) {
    if (PatchProxy.proxy(
            arrayOf<Any?>(this, text),
            null,
            changeQuickRedirect,
            true,
            "1ef263afe4b2c5a0afd987f9a8a1ce2c"
        ) != null
    ) {
        return
    }
    // Blank text such as "  " is replaced by an empty string instead of being shown.
    this.text = (if (text.isBlank()) null else text) ?: ""
    // Blank text also removes the view from layout.
    visibility = if (text.isBlank()) View.GONE else View.VISIBLE
}

public fun TextView.showColorText(text: String, colorId: Int) {
    if (PatchProxy.proxy(
            arrayOf<Any?>(this, text, Integer.valueOf(colorId)),
            null,
            changeQuickRedirect,
            true,
            "70b9f87ecbacfbb7e48168a5602b5ede"
        ) != null
    ) {
        return
    }
    // showText runs first so that blank text still hides the view; the color is set in either
    // case.
    showText(text)
    setTextColor(colorId)
}

public fun TextView.textWatcher(init: TextChangeWatcher.() -> Unit) {
    if (PatchProxy.proxy(
            arrayOf<Any?>(this, init),
            null,
            changeQuickRedirect,
            true,
            "ed59049fdcf76782922947ff880963b7"
        ) != null
    ) {
        return
    }
    val textChangeWatcher: TextChangeWatcher = TextChangeWatcher()
    // init configures the watcher before it is registered, and each call adds another watcher
    // without removing earlier ones.
    init(textChangeWatcher)
    addTextChangedListener(textChangeWatcher)
}

/**
 * EditText receivers pick this more specific overload, which behaves the same as the TextView one.
 */
public fun EditText.textWatcher(init: TextChangeWatcher.() -> Unit) {
    if (PatchProxy.proxy(
            arrayOf<Any?>(this, init),
            null,
            changeQuickRedirect,
            true,
            "e8dee5a0cdf55de26745a2275482038a"
        ) != null
    ) {
        return
    }
    val textChangeWatcher: TextChangeWatcher = TextChangeWatcher()
    init(textChangeWatcher)
    addTextChangedListener(textChangeWatcher)
}
