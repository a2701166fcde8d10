/*
 * Keeps one loading dialog for the cashier and dismisses it by itself after a configured timeout.
 * Both starting methods dismiss any dialog already held, create a new one and start the shared
 * timer. They act only for an Activity context and when the timeout is not zero. dismissLoading or
 * the timer's finish clears the held dialog.
 */
package com.android.ttcjpaysdk.base.ui.Utils

import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import com.android.ttcjpaysdk.base.settings.CJPaySettingsManager
import com.android.ttcjpaysdk.base.ui.widget.LoadingDialog2

object CashierLoadingManager {

    private var loadingDialog: LoadingDialog2? = null

    /**
     * Read once, when the object is first used. A timeout of 0 turns loading off, while a missing
     * config leaves it on.
     */
    private val isLoadingEnabled = CJPaySettingsManager.getInstance().loadingConfig?.loading_time_out != 0

    /**
     * Timeout in seconds, using 15 when the value is missing, below 1 or above Int.MAX_VALUE; for
     * example, 3 gives 3000 ms. The tick interval equals the duration, so only onFinish does any
     * work.
     */
    private val timeoutTimer = object : CountDownTimer(
        (CJPaySettingsManager.getInstance()
            .loadingConfig?.loading_time_out?.toLong()
            ?: 15).let { if (it < 1 || it > Int.MAX_VALUE) 15L else it } * 1000,
        (CJPaySettingsManager.getInstance()
            .loadingConfig?.loading_time_out?.toLong()
            ?: 15).let { if (it < 1 || it > Int.MAX_VALUE) 15L else it } * 1000
    ) {
        override fun onTick(millisUntilFinished: Long) = Unit
        override fun onFinish() {
            loadingDialog?.apply {
                if (this.isDialogShowing() == true) {
                    this.dismissDialog()
                    loadingDialog = null
                }
            }

        }
    }

    fun startLoading(context: Context?) {
        if (context is Activity && isLoadingEnabled) {
            loadingDialog?.apply {
                if (this.isDialogShowing() == true) {
                    this.dismissDialog()
                }
                loadingDialog = null
            }
            loadingDialog = LoadingDialog2(context).apply { this.showDefaultLoading() }
            timeoutTimer.start()
        }
    }

    fun showLoading(context: Context?, pageName: String? = ""): Boolean {
        if (CJPaySettingsManager.getInstance().brandPromotionConfig.show_new_loading && context is Activity && isLoadingEnabled) {
            loadingDialog?.apply {
                if (this.isDialogShowing() == true) {
                    this.dismissDialog()
                }
                loadingDialog = null
            }
            loadingDialog = LoadingDialog2(context).apply { this.setPageName(pageName) }
            timeoutTimer.start()
            return loadingDialog?.showDialog() ?: false
        }
        return false
    }

    fun dismissLoading() {
        timeoutTimer.cancel()
        loadingDialog?.dismissDialog()
        loadingDialog = null
    }

}
