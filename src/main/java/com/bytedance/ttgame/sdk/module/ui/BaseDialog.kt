package com.bytedance.ttgame.sdk.module.ui

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface

/**
 * The SDK's one-button message dialog. The user cannot dismiss it other than through the button,
 * which closes it and then runs the listener.
 */
open class BaseDialog(protected val activity: Activity) {
    protected var dialog: AlertDialog? = null
    protected var dismissListener: DialogInterface.OnDismissListener? = null

    /** Runs when the dialog closes, by a button or by dismiss. */
    fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        dismissListener = listener
        dialog?.setOnDismissListener(listener)
    }

    /** True once the activity the dialog belongs to is destroyed; it cannot be shown again then. */
    fun isDestroyed(): Boolean = activity.isDestroyed

    fun dismissLifecycleDialog() {
        dismiss()
    }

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
        dialog?.setOnDismissListener(dismissListener)
        return this
    }

    fun dismiss() {
        dialog?.dismiss()
    }
}
