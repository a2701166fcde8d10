/*
 * Shows a phone verification-code dialog and drives account switching from the entered code. show
 * builds the dialog with the given bundle as its arguments and stores the dialog and activity in
 * fields. When the view appears, setupViews reads phone and need_ticket from those arguments,
 * binds the views and requests a code at once. View clicks go through the dialog to handleClick. A
 * fully entered code shows the shared loading dialog and hands the code to AccountSwitcher, whose
 * callbacks either close both dialogs or reset the input.
 */
package gsdk.impl.account.toutiao

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.module.account.api.GAccountToast
import com.bytedance.ttgame.module.account.impl.R
import com.bytedance.ttgame.sdk.module.account.login.ui.view.VerificationCodeInput
import com.bytedance.ttgame.sdk.module.ui.NBDialog
import com.bytedance.ttgame.sdk.module.ui.clearAllDialog
import com.bytedance.ttgame.sdk.module.ui.nbDialog

class MobileVerificationDialog {
    /**
     * Set in show and read by setupViews, the code callbacks and the back button; it is null until
     * show runs.
     */
    private var dialog: NBDialog? = null
    private var activity: Activity? = null

    private lateinit var passwordLoginView: TextView
    private lateinit var getCodeView: TextView
    private lateinit var codeInput: VerificationCodeInput
    private lateinit var backButton: ImageView
    private lateinit var closeButton: ImageView
    private lateinit var sentToView: TextView

    private var phone: String? = null
    private lateinit var titleView: TextView
    private var needTicket:Boolean=false


    /**
     * The dialog is assigned to the field before show is called, so setupViews and the click
     * listeners it registers can use it.
     */
    fun show(activity: Activity, bundle: Bundle = Bundle(),needTicket:Boolean=false) {
        this.activity = activity
        dialog = nbDialog {
            element {
                this.context = activity
                this.layout = R.layout.fragment_mobile_verification_code_login
                this.bundle = bundle
            }
            setOnViewShow { view ->
                setupViews(activity, view)
            }
            setOnClick {
                it?.let { item -> handleClick(item) }
            }

            // Use the SDK config's screen orientation
            screenOrientation = ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig.screenOrientation
            setOnDismiss {
            }
        }
        dialog?.show()

        val errorMsg = dialog?.arguments!!.getString("error_msg")
        if (!errorMsg.isNullOrBlank()) {
            GAccountToast.newBuilder(
                activity,
                errorMsg
            )
        }
    }

    private fun setupViews(activity: Activity, view: View) {
        if (dialog?.arguments != null) {
            phone = dialog?.arguments!!.getString("phone")
            // getBoolean yields false when need_ticket is absent; phone stays null when missing,
            // and the sent-to text is formatted with it either way.
            needTicket =dialog?.arguments!!.getBoolean("need_ticket")
        }

        passwordLoginView = view.findViewById<TextView>(R.id.tv_password_login)!!
        passwordLoginView.visibility = View.GONE

        // Clicks are routed through the dialog to its onClick handler
        getCodeView = view.findViewById<TextView>(R.id.tv_get_code)!!
        getCodeView.setOnClickListener(dialog)

        backButton = view.findViewById<ImageView>(R.id.img_back)!!
        backButton.setOnClickListener(dialog)

        closeButton = view.findViewById<ImageView>(R.id.img_close)!!
        closeButton.setOnClickListener(dialog)

        titleView = view.findViewById<TextView>(R.id.tv_title)!!
        titleView.text = ModuleManager.getService<IMainInternalService>(IMainInternalService::class.java)!!.appContext.resources.getString(R.string.gsdk_account_mobile_phone_verification)

        sentToView = view.findViewById<TextView>(R.id.tv_code_has_been_sent_to)!!
        sentToView.text = ModuleManager.getService<IMainInternalService>(IMainInternalService::class.java)!!.appContext.resources.getString(R.string.gsdk_account_verification_code_will_be_sent_to_short, phone)

        codeInput = view.findViewById<VerificationCodeInput>(R.id.msg_code_view)!!
        codeInput.requestInputFocus()
        codeInput.setOnCompleteListener(object : VerificationCodeInput.OnCodeCompleteListener {
            override fun onCodeChanged() {
            }

            override fun onCodeFilled(content: String) {
                // This checks the activity field rather than the parameter of setupViews, so a
                // null field stops the switch.
                if (this@MobileVerificationDialog.activity == null) {
                    return
                }

                this@MobileVerificationDialog.activity!!.let {
                    LoadingDialogHelper.showLoadingDialog(it)
                    // The loading dialog stays up until one of the two callbacks below runs.
                    AccountSwitcher().switchAccount(this@MobileVerificationDialog.activity, content, true, object : AccountSwitcher.AccountSwitchCallback {
                        override fun onDoneWithValue(ticket: String) {
                            // Both dialogs are closed only if this dialog is still showing when
                            // the ticket arrives.
                            dialog?.let { dialogItem ->
                                if (dialogItem.isShowing) {
                                    LoadingDialogHelper.dismissLoadingDialog()
                                    dialog?.dismiss()
                                }
                            }
                        }

                        override fun onDone() {
                            // In this callback the loading dialog closes and the code boxes are
                            // emptied, so a new code can be typed.
                            LoadingDialogHelper.dismissLoadingDialog()
                            codeInput.clearInput()
                        }
                    })
                }
            }
        })

        // A code is requested as soon as the views are bound, with the same arguments the get-code
        // button uses in handleClick.
        val codeLoginHelper = LoginCodeHelper(this.activity);
        codeLoginHelper.sendCode("", getCodeView, 22, null);
    }

    private fun handleClick(view: View) {
        when (view.id) {
            R.id.img_close ->{
                // Closing reports a login status error and clears every dialog, while back
                // dismisses only this one.
                AccountEventPoster.postLoginStatusError(-102801, 19, 5, "")
                clearAllDialog()
            }
            R.id.img_back -> {
                dialog?.dismiss()
            }
            R.id.tv_get_code -> {
                val codeLoginHelper = LoginCodeHelper(activity);
                codeLoginHelper.sendCode("", getCodeView, 22, null);
            }
        }
    }
}
