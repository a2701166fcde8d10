/*
 * Shows a dialog with disagree and agree buttons, using the portrait layout or the landscape
 * layout depending on the SDK config orientation. show() builds the NBDialog, bindViews wires both
 * buttons once the view appears, and the dialog sends each click back to onClick. Disagree
 * finishes the host activity with no transition and reports error -475001 to the callback set
 * through the companion. Agree only dismisses the dialog.
 */
package gsdk.impl.compliance.realname

import android.app.Activity
import android.graphics.Paint
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.module.compliance.api.realname.callback.IRealNameCallback
import com.bytedance.ttgame.module.compliance.impl.realname.R
import com.bytedance.ttgame.sdk.module.ui.NBDialog
import com.bytedance.ttgame.sdk.module.ui.nbDialog

/**
 * @Description 实名认证弹窗
 */
class VerifyRetainDialog {

    /**
     * show() fills these in; the activity is kept so that a disagree click can finish it.
     */
    private var dialog: NBDialog? = null
    private var activity:Activity? = null
    private var disagreeButton: Button? = null
    private var agreeButton: Button? = null

    companion object {
        /**
         * This lives in the companion, so every instance shares one callback; if it is not set
         * before disagree is clicked, no result is delivered.
         */
        private var callback: IRealNameCallback? = null

        fun setCallback(callback: IRealNameCallback?) {
            this.callback = callback
        }

        const val TAG = "VerifyRetainDialog"
    }

    fun show(ctx: Activity) {
        this.activity = ctx
        dialog = nbDialog {
            element {
                context = ctx

                val mainService = ModuleManager.getService(IMainInternalService::class.java)!!
                // Only the exact value "sensorPortrait" picks the portrait layout; any other
                // value, including other portrait modes, gets the landscape one.
                layout = if ("sensorPortrait" == mainService.sdkConfig.screenOrientation) R.layout.fragment_verify_retain else R.layout.fragment_verify_retain_land
            }

            onViewShow = { bindViews(ctx, it) }

            onDialogShow = { }

            onClick = { it?.let { this@VerifyRetainDialog.onClick(it) } }

            onDismiss = { onDismiss() }

            onBackPressed = { false }
        }
        dialog?.show()
    }

    private fun bindViews(activity: Activity, view: View) {
        disagreeButton = view.findViewById(R.id.btn_disagree)
        // The dialog is the listener here, and it passes clicks on to the onClick lambda set in
        // show().
        disagreeButton!!.setOnClickListener(dialog)
        agreeButton = view.findViewById(R.id.btn_agree)
        agreeButton!!.setOnClickListener(dialog)


        val retain: TextView = view.findViewById<TextView>(R.id.text_retian)!!
        val paint = retain.paint
        // Drawing the text with fill plus a 1.2px stroke makes it look bold; invalidate redraws it
        // with the changed paint.
        paint.style = Paint.Style.FILL_AND_STROKE
        paint.strokeWidth = 1.2f
        retain.invalidate()

    }

    private fun onClick(view: View) {
        when (view.id) {
            R.id.btn_disagree -> {
                RealNameEventLogger.logRetainPopupButtonClick(2, "exit", true)
                RealNameEventLogger.logNewRealNameVerifyExit(true)
                // The activity is finished only if it is not already finishing. The transition
                // override removes the exit animation, and any failure there is only logged.
                if (activity != null && !activity!!.isFinishing) {
                    activity!!.finish()
                    try {
                        activity!!.overridePendingTransition(0, 0)
                    } catch (e: Exception) {
                        RealNameLog.error("PrivacyProtectionFragment", e.toString())
                    }
                }
                // This runs whether or not the activity was finished above, so the callback gets
                // the cancel error on every disagree click after show().
                if (activity != null && callback != null) {
                    val message = activity!!.getString(R.string.gsdk_account_real_name_authentication_cancel)
                    callback!!.onResult(GSDKError(-475001, message))
                }
            }
            R.id.btn_agree -> {
                RealNameEventLogger.logRetainPopupButtonClick(1, "continue", true)
                // Agree sends no callback; the flow just continues under the dialog.
                dialog?.dismiss()
            }
            else -> {}
        }
    }

    private fun onDismiss() {

    }

}
