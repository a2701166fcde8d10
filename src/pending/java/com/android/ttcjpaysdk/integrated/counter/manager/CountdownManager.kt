/*
 * Runs a payment countdown that, while the host activity is alive, sends the formatted remaining
 * time to a callback on each tick. When the time runs out it shows a timeout dialog unless the
 * stored pay result code is 0, and then posts a CashierResultEvent. startCountdown creates the
 * nested CountdownTimer, which calls back into the manager through a weak reference. dismiss
 * cancels and clears that timer so a later startCountdown can begin a new one; the timeout dialog
 * is built once and reused.
 */
package com.android.ttcjpaysdk.integrated.counter.manager

import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import android.view.View
import com.android.ttcjpaysdk.base.CJPayCallBackCenter
import com.android.ttcjpaysdk.base.eventbus.CJPayEventBusHolder
import com.android.ttcjpaysdk.base.framework.R
import com.android.ttcjpaysdk.base.framework.event.CashierResultEvent
import com.android.ttcjpaysdk.base.ktextension.dismissDialogSafely
import com.android.ttcjpaysdk.base.ktextension.isActivityAlive
import com.android.ttcjpaysdk.base.ui.dialog.CJPayDialog
import com.android.ttcjpaysdk.base.ui.dialog.DialogFactory
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.TimeZone

class CountdownManager(val context: Context?) {
    private var countdownTimer: CountdownTimer? = null
    private var countdownDialog: CJPayDialog? = null
    /**
     * Gates only the onTimeTick text updates; the timeout dialog and the result event still fire
     * when this is false.
     */
    private var notifyEnabled = false
    /**
     * Read only when the dialog is first built, so a later value takes effect only if no dialog
     * exists yet.
     */
    private var dialogTopMargin = 270

    var callback: CountdownCallback? = null

    private fun notifyTick(remainingMillis: Long) {
        // Any throwable from formatting or from the callback is swallowed here, so it does not
        // escape onTick.
        try {
            if (context.isActivityAlive()) {
                if (notifyEnabled) {
                    callback?.onTimeTick(formatRemainingTime(context, remainingMillis))
                }
            } else {
                return
            }
        } catch (e: Throwable) {
        }
    }

    private fun notifyFinished() {
        try {
            if (context.isActivityAlive()) {
                if (notifyEnabled) {
                    callback?.onTimeTick(formatRemainingTime(context, 0))
                }

                // 没有结果或结果码不为 0 时弹出超时弹窗
                if (CJPayCallBackCenter.getInstance().getPayResult()?.code != 0) {
                    showTimeoutDialog()
                }

                // Posted whether or not the timeout dialog was shown, for example also when the
                // result code is 0.
                CJPayEventBusHolder.post(CashierResultEvent())
            } else {
                return
            }
        } catch (e: Throwable) {
        }
    }

    private fun showTimeoutDialog() {
        if (context.isActivityAlive()) {
            // Requires the context to be an Activity; the block dialog is shown before the timeout
            // dialog.
            CJPayCallBackCenter.getInstance().getBlockDialog()?.showBlockDialog(context as Activity, false, null)
            // Built only once and cached, so repeated timeouts reuse the same dialog.
            if (countdownDialog == null) {
                countdownDialog =
                    DialogFactory.createDialog(
                        DialogFactory.newCommonBuilder(context as Activity)
                            .setTitle(context.resources.getString(R.string.cj_pay_time_countdown_finish_dialog_title))
                            .setSingleButtonText(context.resources.getString(R.string.cj_pay_i_know))
                            .setSingleButtonListener(
                                object : View.OnClickListener {
                                    override fun onClick(v: View?) {
                                        countdownDialog?.dismiss()
                                        callback?.onConfirmed()
                                    }
                                }
                            ).setTopMargin(dialogTopMargin)
                            .setHeight(107)
                    )
            }
            countdownDialog?.show()
            callback?.onDialogShown()
        }
    }

    private fun formatRemainingTime(context: Context?, remainingMillis: Long): String {
        // With the GMT zone, 125000 ms formats as "02:05" without any local offset being added.
        val formatter = SimpleDateFormat("mm:ss")
        formatter.timeZone = TimeZone.getTimeZone("GMT+00:00")
        return context?.resources?.getString(R.string.cj_pay_remaining_time, formatter.format(remainingMillis))
            ?: ""
    }

    fun startCountdown(seconds: Long, notifyEnabled: Boolean, dialogTopMargin: Int = 270) {
        this.notifyEnabled = notifyEnabled
        this.dialogTopMargin = dialogTopMargin
        // A non-positive value is ignored, and a call made while a timer exists only updates the
        // two settings without restarting.
        if (seconds > 0 && countdownTimer == null) {
            // Converts to milliseconds with a one-second tick, for example 90 seconds gives 90000
            // ms.
            countdownTimer = CountdownTimer(seconds * 1000, 1000, this)
            countdownTimer?.start()
        }
    }

    fun dismiss() {
        countdownTimer?.cancel()
        countdownDialog?.dismissDialogSafely()
        // Cleared so that the null check in startCountdown lets a new timer be created.
        countdownTimer = null
    }

    /**
     * Receives the formatted time text, the moment the timeout dialog is shown, and the dialog's
     * button press.
     */
    interface CountdownCallback {

        fun onConfirmed()

        fun onTimeTick(time: String)

        fun onDialogShown()
    }

    class CountdownTimer(
        millisInFuture: Long,
        countDownInterval: Long,
        countdownManager: CountdownManager,
    ) : CountDownTimer(millisInFuture, countDownInterval) {
        // 以弱引用持有，Timer 未取消时不阻止 CountdownManager 被回收
        private var countdownManagerRef: WeakReference<CountdownManager>

        init {
            countdownManagerRef = WeakReference(countdownManager)
        }

        override fun onTick(remainingMillis: Long) {
            // If the manager has already been collected, the tick is dropped.
            countdownManagerRef.get()?.notifyTick(remainingMillis)
        }

        override fun onFinish() {
            countdownManagerRef.get()?.notifyFinished()
        }
    }
}
