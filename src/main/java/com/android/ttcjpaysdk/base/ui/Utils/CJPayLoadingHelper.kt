/*
 * Keeps at most one shared loading dialog on an Activity and hides it either when dismissLoading
 * is called or when a settings-driven countdown runs out. Both show methods first dismiss a dialog
 * that is still showing, then create a new one and start the single shared timer. The timer's
 * finish callback dismisses the same field and clears it.
 */
package com.android.ttcjpaysdk.base.ui.Utils

import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import com.android.ttcjpaysdk.base.settings.CJPaySettingsManager
import com.android.ttcjpaysdk.base.ui.widget.CJPayLoadingDialog

object CJPayLoadingHelper {
    private var loadingDialog: CJPayLoadingDialog? = null
    /**
     * True unless the configured timeout is exactly 0; a missing config yields null, which is not
     * 0, so loading stays enabled.
     */
    private val timeoutEnabled =
        CJPaySettingsManager.getInstance().loadingConfig?.loading_time_out != 0

    private val timeoutTimer = run {
        val time =
            CJPaySettingsManager.getInstance().loadingConfig?.loading_time_out?.toLong() ?: 15L

        // 控制边界
        val newTime = if (time in 1..Int.MAX_VALUE) {
            time * 1000
        } else {
            15 * 1000L
        }

        // The tick interval equals the total duration, so only onFinish does any work.
        object: CountDownTimer(newTime, newTime){
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                loadingDialog?.apply {
                    if (isShowing == true) {
                        dismiss()
                        loadingDialog = null
                    }
                }
            }
        }
    }

    fun showLoading(context: Context?) {
        if (context != null && context is Activity && timeoutEnabled) {
            loadingDialog?.apply {
                if (isShowing == true) {
                    dismiss()
                    loadingDialog = null
                }
            }
            loadingDialog = CJPayLoadingDialog(context)
            loadingDialog?.show()
            timeoutTimer.start()
        }
    }

    /**
     * Needs the new-loading flag; returns the dialog's start result, or false when any
     * precondition fails.
     */
    fun showLoadingWithMessage(context: Context?, message: String? = ""): Boolean {
        if (CJPaySettingsManager.getInstance().brandPromotionConfig.show_new_loading && context != null && context is Activity && timeoutEnabled) {
            loadingDialog?.apply {
                if (isShowing == true) {
                    dismiss()
                    loadingDialog = null
                }
            }
            loadingDialog = CJPayLoadingDialog(context)
            loadingDialog?.setMessage(message)

            timeoutTimer.start()
            return loadingDialog?.start() ?: false
        }
        return false
    }

    fun isShowing(context: Context?): Boolean = loadingDialog?.isShowing == true

    fun dismissLoading() {
        // Cancelling stops the pending finish callback from running later for this dialog.
        timeoutTimer.cancel()

        loadingDialog?.dismiss()
        loadingDialog = null
    }
}
