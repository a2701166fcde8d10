package com.bytedance.ttgame.sdk.module.ui

import android.app.Activity
import android.app.AlertDialog

/**
 * The SDK's two-button message dialog: an ok and a cancel button, each closing the dialog and then
 * running its listener.
 */
open class BaseDialogCancelable(activity: Activity) : BaseDialog(activity) {

    private var pendingTitle: String? = null

    open fun show(
        message: String?,
        okText: String?,
        cancelText: String?,
        okListener: OnClickListener?,
        cancelListener: OnClickListener?
    ): BaseDialogCancelable {
        if (activity.isFinishing) return this
        dialog = AlertDialog.Builder(activity)
            .setMessage(message)
            .setTitle(pendingTitle)
            .setCancelable(false)
            .setPositiveButton(okText) { d, _ ->
                d.dismiss()
                okListener?.onClicked()
            }
            .setNegativeButton(cancelText) { d, _ ->
                d.dismiss()
                cancelListener?.onClicked()
            }
            .show()
        dialog?.setOnDismissListener(dismissListener)
        return this
    }

    /** The same dialog with a title above the message. */
    fun show(
        title: String?,
        message: String?,
        okText: String?,
        cancelText: String?,
        okListener: OnClickListener?,
        cancelListener: OnClickListener?
    ): BaseDialogCancelable {
        pendingTitle = title
        show(message, okText, cancelText, okListener, cancelListener)
        pendingTitle = null
        return this
    }
}
