/*
 * Attaches click listeners that run an action and then ignore clicks for an interval, 500 ms by
 * default. The block uses ClickGuard's single shared flag, so a click on any view set up this way
 * also blocks every other such view until the posted reset runnable re-enables the flag. A null
 * view is ignored.
 */
package com.ss.android.dypay.views

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

fun setDebouncedClickListener(view: View?, doClick: (v: View?) -> Unit) {
    if (PatchProxy.proxy(
            arrayOf<Any?>(
                view,
                doClick
            ), null, patchRedirect, true, "e3a71c7fb72df6dda537684257a9fd31"
        ) != null
    ) {
        return
    }
    view?.let { setDebouncedClickListener(it, doClick, 500) }
}

fun setDebouncedClickListener(view: View?, doClick: (v: View?) -> Unit, intervalMillis: Long) {
    if (PatchProxy.proxy(
            arrayOf<Any?>(view, doClick, intervalMillis),
            null,
            patchRedirect,
            true,
            "b930e3a691490a00319649bc09744331"
        ) != null
    ) {
        return
    }
    view?.setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View?) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(v),
                    this,
                    patchRedirect,
                    false,
                    "4147d04b2d9eeac3c9a2ae15aa41478b"
                ) != null
            ) {
                return
            }
            // Block further clicks until the shared reset runnable re-enables them
            if (ClickGuard.isEnabled()) {
                ClickGuard.setEnabled(false)
                // The reset is posted before doClick runs, so the flag is still re-enabled on
                // schedule if the action throws.
                view.postDelayed(ClickGuard.getResetRunnable(), intervalMillis)
                doClick.invoke(view)
            }
        }
    })
}
/**
 * The patch slot checked by both top-level functions and by the listener object they create.
 */
@JvmField
var patchRedirect: ChangeQuickRedirect? = null

/** The callers' extension form of the helper above. */
@JvmName("setDebouncedClickListenerOn")
fun View?.setDebouncedClickListener(doClick: (v: View?) -> Unit) = setDebouncedClickListener(this, doClick)
