/*
 * Wires the three buttons of a secondary confirmation view: the close icon, the cancel text and
 * the continue text each forward a throttled click to the matching ConfirmActionListener method.
 */
package com.android.ttcjpaysdk.integrated.counter.game.wrapper

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.android.ttcjpaysdk.base.framework.ViewHelper
import com.android.ttcjpaysdk.base.ktextension.setThrottledClick
import com.android.ttcjpaysdk.integrated.counter.game.R

class SecondaryConfirmWrapper(
    view: View
) : ViewHelper(view) {

    /**
     * Read at click time, so clicks made before it is assigned are ignored.
     */
    var listener: ConfirmActionListener? = null

    private val closeIcon = view.findViewById<ImageView>(R.id.iv_secondary_confirm_close)!!
    private val cancelText = view.findViewById<TextView>(R.id.tv_cancel)!!
    private val continueText = view.findViewById<TextView>(R.id.tv_continue)!!

    /**
     * Handlers are attached once, at construction; the three view lookups use !!, so a layout
     * without one of those ids throws.
     */
    init {
        closeIcon.setThrottledClick {
            listener?.onClose()
        }
        cancelText.setThrottledClick {
            listener?.onCancel()
        }
        continueText.setThrottledClick {
            listener?.onContinue()
        }
    }

    interface ConfirmActionListener {
        fun onClose()
        fun onCancel()
        fun onContinue()
    }

}
