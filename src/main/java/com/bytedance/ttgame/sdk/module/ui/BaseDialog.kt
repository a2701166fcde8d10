package com.bytedance.ttgame.sdk.module.ui

import android.app.Activity
import android.app.AlertDialog

/**
 * The SDK's one-button message dialog. The user cannot dismiss it other than through the button,
 * which closes it and then runs the listener.
 */
open class BaseDialog(protected val activity: Activity) {
    protected var dialog: AlertDialog? = null

    open fun show(message: String?, okText: String?, okListener: OnClickListener?): BaseDialog {
        if (activity.isFinishing) return this
        dialog = AlertDialog.Builder(activity)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(okText) { d, _ ->
                d.dismiss()
                okListener?.onClicked()
            }
            .show()
        return this
    }

    fun dismiss() {
        dialog?.dismiss()
    }
}
