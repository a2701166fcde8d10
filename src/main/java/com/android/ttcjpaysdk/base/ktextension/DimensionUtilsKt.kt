/*
 * Converts between dp and px using a display density and supplies small Context and Boolean
 * helpers. The Context-taking conversions read density from the given context, while the Default
 * and Int variants read AppContextHolder.context on each call. Every conversion adds 0.5 before
 * any Int truncation and returns 0 when the context or its resources or display metrics are
 * missing. Each function first consults PatchProxy with the file-level patchRedirect.
 */
package com.android.ttcjpaysdk.base.ktextension

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import com.android.ttcjpaysdk.base.AppContextHolder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

private var patchRedirect: ChangeQuickRedirect? = null

fun Float.dpToPx(context: Context?): Int {
    val result = PatchProxy.proxy(arrayOf(this, context), null, patchRedirect, true, "5b56f665e5da6292c9855723685f1630")
    if (result != null) {
        return result.result as Int
    }
    // Example: 10f at density 2.75 gives 27.5 + 0.5 = 28. A null context also gives 0, which looks
    // the same as a real zero result.
    return context?.resources?.displayMetrics?.let { (this * it.density + 0.5f).toInt() } ?: 0
}

fun Float.dpToPxFloat(context: Context?): Float {
    val result = PatchProxy.proxy(arrayOf(this, context), null, patchRedirect, true, "a8099d80059e9e6488aece3657ded922")
    if (result != null) {
        return result.result as Float
    }
    // The 0.5 is added here too, without truncation, so 10f at density 2.75 returns 28.0 rather
    // than 27.5.
    return context?.resources?.displayMetrics?.let { this * it.density + 0.5f } ?: 0f
}

fun Float.pxToDp(context: Context?): Int {
    val result = PatchProxy.proxy(arrayOf(this, context), null, patchRedirect, true, "1be993a7f23ccacee26e98da4d7a2b1b")
    if (result != null) {
        return result.result as Int
    }
    // Example: 100f px at density 3 gives 33.33 + 0.5, truncated to 33.
    return context?.resources?.displayMetrics?.let { (this / it.density + 0.5f).toInt() } ?: 0
}

fun Float.dpToPxDefault(): Int {
    val result = PatchProxy.proxy(arrayOf<Any>(this), null, patchRedirect, true, "eb97607d8e6e989242ba62005a97cb9c")
    if (result != null) {
        return result.result as Int
    }
    val context = AppContextHolder.context
    return context?.resources?.displayMetrics?.let { (this * it.density + 0.5f).toInt() } ?: 0
}

fun Float.dpToPxFloatDefault(): Float {
    val result = PatchProxy.proxy(arrayOf<Any>(this), null, patchRedirect, true, "11b7c82b5c8fd362b5103a4008bbbc96")
    if (result != null) {
        return result.result as Float
    }
    val context = AppContextHolder.context
    return context?.resources?.displayMetrics?.let { this * it.density + 0.5f } ?: 0f
}

/**
 * The Int is multiplied by the Float density, so rounding matches the Float versions: 8 at density
 * 2.75 gives 22.5, truncated to 22.
 */
fun Int.intDpToPx(): Int {
    val result = PatchProxy.proxy(arrayOf<Any>(this), null, patchRedirect, true, "4e59011f40788a8d97c188f6ff0ef5d2")
    if (result != null) {
        return result.result as Int
    }
    val context = AppContextHolder.context
    return context?.resources?.displayMetrics?.let { (this * it.density + 0.5f).toInt() } ?: 0
}

fun Int.intDpToPxFloat(): Float {
    val result = PatchProxy.proxy(arrayOf<Any>(this), null, patchRedirect, true, "1c3475057a99d42ce0abcd177dc1806e")
    if (result != null) {
        return result.result as Float
    }
    val context = AppContextHolder.context
    return context?.resources?.displayMetrics?.let { this * it.density + 0.5f } ?: 0f
}

fun Context.toActivity(): Activity? {
    val result = PatchProxy.proxy(arrayOf(this), null, patchRedirect, true, "f8e4e732c531bc851a1dbe4095bc35b0")
    if (result != null) {
        return result.result as android.app.Activity?
    }
    // An Activity is returned as is on every API level.
    if (this is Activity) {
        return this
    }
    // Only below LOLLIPOP does it walk the ContextWrapper chain through baseContext, stopping at
    // the first Activity or the first non-wrapper. On LOLLIPOP and above, any other context yields
    // null.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
        var contextTemp: Context = this
        while (contextTemp is ContextWrapper) {
            if (contextTemp is Activity) {
                return contextTemp
            }
            contextTemp = contextTemp.baseContext
        }
    }
    return null
}

fun Boolean?.booleanOrFalse(): Boolean {
    val result = PatchProxy.proxy(arrayOf<Any?>(this), null, patchRedirect, true, "5308c9a74725257cbb59ceb4a5429c61")
    if (result != null) {
        return result.result as Boolean
    }
    // null becomes false; booleanOrTrue below makes null true.
    return this ?: false
}

fun Boolean?.booleanOrTrue(): Boolean {
    val result = PatchProxy.proxy(arrayOf<Any?>(this), null, patchRedirect, true, "d7fbadac69b0f989bba8fd89145fb493")
    if (result != null) {
        return result.result as Boolean
    }
    return this ?: true
}
