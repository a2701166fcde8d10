/*
 * Runs a phone-number binding dialog: show() builds an NBDialog from a layout and routes its
 * view-show, dismiss, click and back-press hooks into the private methods below. When the view
 * appears, initViews caches the widgets, attaches text and focus listeners and starts observing
 * stored history accounts; release() on dismiss removes that observer and cancels any countdown.
 * The send button validates the number and calls requestSmsCode, whose success starts a 60-second
 * resend countdown, while the confirm button validates again and calls requestBindCode. On a bind
 * success the refreshed user is saved and made current, then either the dialog closes or the user
 * center dialog opens, depending on the independent-open argument.
 */
package gsdk.impl.account.toutiao

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.framework.module.util.CountDownTimer
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.module.account.api.GAccountToast
import com.bytedance.ttgame.module.account.impl.R
import com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService
import com.bytedance.ttgame.module.account.toutiao.account.api.TTUserInfo
import com.bytedance.ttgame.module.database.api.IDatabaseService
import com.bytedance.ttgame.module.database.api.UserInfoData
import com.bytedance.ttgame.sdk.module.account.platform.api.Platform
import com.bytedance.ttgame.sdk.module.skin.SkinManager
import com.bytedance.ttgame.sdk.module.ui.NBDialog
import com.bytedance.ttgame.sdk.module.ui.clearAllDialog
import com.bytedance.ttgame.sdk.module.ui.getAllDialogSize
import com.bytedance.ttgame.sdk.module.ui.nbDialog
import com.bytedance.ttgame.sdk.module.ui.singleTask
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse
import com.bytedance.ttgame.module.account.api.LoginLogger

/**
 * Holds one dialog session; every view field stays null until initViews runs from the view-show
 * hook, so clicks, watchers and the back handler depend on that hook having fired first.
 */
class PhoneBindDialog {
    private val tag: String = "NBBindPhoneDialog"
    /**
     * Passed as the page name to every logPageView and logButtonClick call in this class.
     */
    private val scene: String = "usercenter_bind_phone"

    /**
     * Filled only by historyObserver; initViews clears it before observing so the list restarts
     * empty for a fresh view.
     */
    private val historyAccounts = mutableListOf<UserInfoData>()
    /**
     * Stays "other" unless the dialog arguments carry a non-empty "source"; reportPageShow sends
     * it only when the dialog was not opened independently.
     */
    private var source: String = "other"

    /**
     * Evaluated once, on the first computePageLevel call, then cached: "page_level" 2 in the
     * bundle gives 3, a bundle without the key gives 0 + 1 = 1, and a null dialog or bundle also
     * gives 1.
     */
    private val pageLevelLazy = lazy {
        dialog?.bundle?.getInt("page_level")?.plus(1) ?: 1
    }

    /**
     * False when the dialog, its arguments or the key is missing; this flag picks the page-show
     * source, hides the back button, chooses which poster reports results and decides whether
     * success dismisses the dialog or opens the user center.
     */
    private fun checkIndependentOpen(): Boolean {
        return dialog?.arguments?.getBoolean("is_independent_open_bind_mobile", false) ?: false
    }

    private var dialog: NBDialog? = null
    private var activity: Activity? = null
    private var mobileInput: EditText? = null

    private var passwordInput: EditText? = null
    private var backButton: ImageView? = null
    private var closeButton: ImageView? = null
    private var sendCodeView: TextView? = null
    private var confirmButton: Button? = null
    private var clearMobileButton: ImageView? = null
    private var clearCodeButton: ImageView? = null

    /**
     * Replaced on every successful code send and cancelled in release(), so no tick touches the
     * views after dismissal.
     */
    private var countDownTimer: CountDownTimer? = null
    private var mobileNumber: String? = null

    /**
     * Both flags start true so the confirm button stays disabled until both text watchers have
     * seen non-empty input.
     */
    private var mobileEmpty: Boolean = true
    private var passwordEmpty: Boolean = true

    private var userInfo: TTUserInfo? = null

    private var selectedUser: UserInfoData? = null

    /**
     * inputTimestamp marks the start of a bind request and sendTimestamp the last SMS request;
     * both are subtracted from the current time to produce the durations sent to the logger, and
     * sendTimestamp stays 0 until the first send.
     */
    private var inputTimestamp: Long = 0
    private var sendTimestamp: Long = 0

    /**
     * Makes refreshButtonState log the input-verification timing only on the first text change in
     * either field for this instance.
     */
    private var reportedOnce: Boolean = false

    /**
     * Kept in a field so the same watcher can be handed to
     * PhoneNumberHelper.formatPhoneNumberInput together with the field it is attached to.
     */
    private var mobileWatcher: TextWatcher? = null

    private var bindTipView: TextView? = null

    private var historyLiveData: LiveData<List<UserInfoData>>? = null

    /**
     * Appends every emitted account rather than replacing the list, and selects the first stored
     * entry; an empty emission leaves both historyAccounts and selectedUser unchanged.
     */
    private val historyObserver = Observer<List<UserInfoData?>?> { users ->
        if (users!!.isNotEmpty()) {
            historyAccounts.addAll(users.map { it!! })
            selectedUser = historyAccounts[0]
        }
    }

    private var sessionToken: String? = null
    private var accountApi: com.bytedance.sdk.account.api.i? = null
    private var bindCallback: com.bytedance.sdk.account.mobile.thread.call.o? = null

    /**
     * Stores the activity for later toasts and dialogs, then builds the dialog; the args bundle
     * defaults to empty, so the argument lookups fall back to their defaults.
     */
    fun show(ctx: Activity, args: Bundle = Bundle()) {
        this.activity = ctx
        dialog = nbDialog {
            element {
                context = ctx
                layout = R.layout.fragment_usercenter_bind_account
                this.bundle = args
            }
            setOnViewShow { view ->
                initViews(ctx, view)
            }
            setOnDismiss { release() }
            // Read from the SDK config service at build time; the !! throws if that service is not
            // registered.
            screenOrientation = ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig.screenOrientation
            setOnDialogShow { isShow -> if (isShow) reportPageShow() }
            setOnClick { view -> if (view != null) handleClick(view) }
            // Posts the account error only when at most one dialog is open, then logs the
            // system-back click and returns false to the dialog's back handler.
            setOnBackPressed {
                LoginLogger.d(tag, "onBackPressed")
                if (getAllDialogSize() <= 1) {
                    AccountEventPoster.postAccountError(
                        -102801,
                        19,
                        "",
                        3
                    )
                }
                // userInfo is set in initViews, so this !! relies on the view-show hook having run
                // before any back press.
                AccountEventLogger.logButtonClick(
                    computePageLevel(),
                    scene,
                    "android_system_back",
                    userInfo!!.userType
                )
                return@setOnBackPressed false
            }
        }
        dialog?.show()
    }

    private fun computePageLevel(): Int = pageLevelLazy.value

    /**
     * Reads arguments first so source is ready before reportPageShow can use it, then finds views
     * and wires listeners in an order the watchers depend on.
     */
    private fun initViews(activity: Activity, view: View) {
        if (dialog?.arguments != null) {
            if (!TextUtils.isEmpty(dialog?.arguments?.getString("source"))) {
                source = dialog?.arguments?.getString("source")!!
            }
        }
        // Every clickable view gets the dialog itself as its listener, so all clicks arrive
        // through setOnClick in show() and are dispatched by id in handleClick.
        backButton = view.findViewById<ImageView>(R.id.img_back)!!.apply { setOnClickListener(dialog) }
        mobileInput = view.findViewById(R.id.et_mobile)
        passwordInput = view.findViewById(R.id.et_password)
        sendCodeView = view.findViewById<TextView>(R.id.send_code)!!.also { it.setOnClickListener(dialog) }
        confirmButton = view.findViewById<Button>(R.id.btn_ok)!!.also { it.setOnClickListener(dialog) }

        clearMobileButton = view.findViewById<ImageView>(R.id.img_clear_mobile)!!.also {
            // Widens the tap area of the small clear icons before they receive the click listener.
            LoginMainHelper.expandTouchArea(it)
            it.setOnClickListener(dialog)
        }
        clearCodeButton = view.findViewById<ImageView>(R.id.img_clear_code)!!.also {
            LoginMainHelper.expandTouchArea(it)
            it.setOnClickListener(dialog)
        }

        accountApi = com.bytedance.sdk.account.impl.d.a()
        // Snapshot of the current user; later handlers dereference it with !!, and only the bind
        // success path refreshes it.
        userInfo = AccountResponseManager.getInstance().currentUserInfo
        // Must run after mobileInput and passwordInput are found, since both watchers attach to
        // those fields.
        addMobileWatcher(clearMobileButton!!)
        addPasswordWatcher(clearCodeButton!!)

        closeButton = view.findViewById(R.id.img_close)
        closeButton!!.setOnClickListener(dialog)
        bindTipView = view.findViewById(R.id.tv_bind_tip)
        bindTipView!!.visibility = View.VISIBLE
        bindTipView!!.text =
            ModuleManager.getService(IMainInternalService::class.java)!!.appContext.resources.getString(R.string.gsdk_account_bind_phone_tip)
        // Cleared before observeForever, which is not tied to any lifecycle, so release() has to
        // remove the observer explicitly.
        historyAccounts.clear()
        historyLiveData = ModuleManager.getService(IDatabaseService::class.java)!!.userInfoDao.historyAccount.apply {
            observeForever(historyObserver)
        }
        setFocusListeners()
        // With back hidden, an independently opened dialog can only be left through close or the
        // system back key.
        if (checkIndependentOpen()) backButton!!.visibility = View.GONE
    }

    /**
     * Logs the page view with the manager's current user type, then sends the bind-show event with
     * "port" for independent opens or the stored source otherwise.
     */
    private fun reportPageShow() {
        AccountEventLogger.logPageView(
            computePageLevel(),
            scene,
            AccountResponseManager.getInstance().currentUserInfo.userType
        )
        if (checkIndependentOpen()) AccountEventLogger.sendBindVerifyNewNumShow("port")
        else {
            AccountEventLogger.sendBindVerifyNewNumShow(source)
        }
    }

    /**
     * Called from the dismiss hook; undoes the observer added in initViews and stops the countdown
     * started by a successful send.
     */
    private fun release() {
        historyLiveData?.removeObserver(historyObserver)
        countDownTimer?.cancel()
    }

    /**
     * Dispatches on view id; ids not listed here are ignored.
     */
    private fun handleClick(view: View) {
        val id = view.id
        if (id == R.id.img_back) {//返回
            AccountEventLogger.logButtonClick(
                computePageLevel(),
                scene,
                "back",
                userInfo!!.userType
            )
            dialog?.dismiss()
        } else if (id == R.id.send_code) {
            AccountEventLogger.sendBindVerifyNewNumSmsSendClick()
            AccountEventLogger.logButtonClick(
                computePageLevel(),
                scene,
                "send_verification",
                userInfo!!.userType
            )
            // Whitespace-only input counts as empty: it shows a toast, reports a failed send with
            // a fixed code and stops before any request.
            if (TextUtils.isEmpty(mobileInput!!.text.toString().trim { it <= ' ' })) {
                val errMsg =
                    ModuleManager.getService(IMainInternalService::class.java)!!.appContext.getString(R.string.gsdk_account_enter_phone_number)
                GAccountToast.newBuilder(this.activity, errMsg)
                AccountEventLogger.sendBindVerifyNewNumSmsSendResult(
                    false,
                    -200002,
                    errMsg
                )
                return
            }

            // Trims, then drops inner spaces, so "123 4567 8901" becomes "12345678901" before
            // validation and before the SMS request reads mobileNumber.
            mobileNumber = mobileInput!!.text.toString().trim { it <= ' ' }.replace(" ", "")
            // The toast and failed-send report happen only while the dialog is showing, but the
            // method returns either way.
            if (!PhoneNumberHelper.isValidPhoneNumber(mobileNumber!!)) {
                if (dialog != null && dialog!!.isShowing) {
                    val errMsg =
                        ModuleManager.getService(IMainInternalService::class.java)!!.appContext.getString(
                            R.string.gsdk_account_phone_number_error
                        )
                    GAccountToast.newBuilder(this.activity, errMsg)
                    AccountEventLogger.sendBindVerifyNewNumSmsSendResult(
                        false,
                        -200002,
                        errMsg
                    )
                }
                return
            }
            requestSmsCode()

        } else if (id == R.id.btn_ok) {//确认
            AccountEventLogger.sendBindVerifyNewNumConfirmClick()
            AccountEventLogger.logButtonClick(
                computePageLevel(),
                scene,
                "confirm",
                userInfo!!.userType
            )
            // Duration since the last SMS request, measured even when the code field turns out to
            // be empty.
            AccountEventLogger.logClickConfirm(System.currentTimeMillis() - sendTimestamp)
            val code = passwordInput!!.text.toString().trim { it <= ' ' }
            // An empty code returns silently, with no toast or result event.
            if (TextUtils.isEmpty(code)) {
                return
            }

            // Re-reads the field instead of mobileNumber, so a number edited after the code was
            // sent is validated again.
            if (!PhoneNumberHelper.isValidPhoneNumber(mobileInput!!.text.toString().trim { it <= ' ' }.replace(" ", ""))) {
                val errMsg =
                    ModuleManager.getService(IMainInternalService::class.java)!!.appContext.getString(
                        R.string.gsdk_account_phone_number_error
                    )
                if (dialog != null && dialog!!.isShowing) GAccountToast.newBuilder(
                    this.activity,
                    errMsg
                )
                AccountEventLogger.sendBindVerifyNewNumConfirmResult(
                    false,
                    -200003,
                    errMsg
                )
                return
            }

            // requestBindCode runs only when a current user was captured in initViews.
            val accountUserInfo = userInfo
            if (accountUserInfo != null) {
                requestBindCode(code)
            }
        } else if (id == R.id.img_clear_mobile) {
            mobileInput!!.setText("")
        } else if (id == R.id.img_clear_code) {
            passwordInput!!.setText("")
        } else if (id == R.id.img_close) {
            AccountEventLogger.logButtonClick(
                computePageLevel(),
                scene,
                "close",
                userInfo!!.userType
            )
            // Posts both a login-status error and an account error, then calls clearAllDialog
            // instead of dismissing only this dialog.
            AccountEventPoster.postLoginStatusError(-102801, 19, 5, "")
            AccountEventPoster.postAccountError(-102801, 19, "", 3)
            clearAllDialog()
        }
    }

    /**
     * Requires a non-empty mobileNumber, which handleClick has already validated, and does nothing
     * unless the dialog is still showing.
     */
    private fun requestSmsCode() {
        if (TextUtils.isEmpty(mobileNumber)) {
            return
        }
        if (dialog != null && dialog!!.isShowing) {
            activity?.let { LoadingDialogHelper.showLoadingDialog(it) }
            sendTimestamp = System.currentTimeMillis()
            AccountEventLogger.logGetVerification()

            // The callback supplies a fixed channel type; both outcomes first dismiss the loading
            // dialog shown just above.
            SmsCodeSender.sendSmsCode(activity, mobileNumber!!, object : SmsCodeSender.SmsCodeCallback {
                override fun getChannelType(): Int {
                    return 24
                }

                override fun onSuccess() {
                    LoadingDialogHelper.dismissLoadingDialog()
                    //验证码发送成功
                    if (sendCodeView != null)
                        sendCodeView!!.setTextColor(
                            ModuleManager.getService(IMainInternalService::class.java)!!.appContext.resources.getColor(
                                R.color.gsdk_account_color_333
                            )
                        )
                    // 60000 ms with 1000 ms ticks gives a 60-second lock on the send button with
                    // one label update per second.
                    startCountDown(60000L, 1000L)
                    AccountEventLogger.sendBindVerifyNewNumSmsSendResult(
                        true,
                        0,
                        "success"
                    )
                    AccountEventReporter.reportSendCodeResult(
                        0,
                        "",
                        "user_center_bind_change"
                    )
                    AccountEventLogger.logGetVerificationSuccess(System.currentTimeMillis() - sendTimestamp)
                }

                // No countdown starts here, so the send button stays clickable for an immediate
                // retry.
                override fun onFailure(error: GSDKError) {
                    //验证码发送失败
                    LoadingDialogHelper.dismissLoadingDialog()
                    // The toast is skipped when the error message is empty, but the failure is
                    // still logged and reported.
                    if (!TextUtils.isEmpty(error.message))
                        GAccountToast.newBuilder(activity, error.message)
                    AccountEventLogger.sendBindVerifyNewNumSmsSendResult(
                        false,
                        error.code,
                        error.message
                    )
                    AccountEventReporter.reportSendCodeResult(
                        error.code,
                        error.message,
                        "user_center_bind_change"
                    )
                    AccountEventLogger.logGetVerificationFail(
                        error,
                        System.currentTimeMillis() - sendTimestamp
                    )
                }
            })
        }
    }

    /**
     * Rebuilds mobileNumber from the field and stamps inputTimestamp before any request, so the
     * bind durations start here.
     */
    private fun requestBindCode(code: String) {
        if (mobileInput!!.text.toString() == null) {
            return
        }
        inputTimestamp = System.currentTimeMillis()
        mobileNumber = mobileInput!!.text.toString().trim { it <= ' ' }
        mobileNumber = mobileNumber!!.replace(" ", "")
        // After space removal the number must be digits only: "123 45" passes as "12345", while
        // any leading "+" fails isDigitsOnly and returns silently.
        if (TextUtils.isEmpty(mobileNumber) || !TextUtils.isDigitsOnly(mobileNumber) || TextUtils.isEmpty(code)) {
            return
        }

        // Built once and reused on later confirm clicks; it reads this instance's fields at
        // callback time, not at creation time.
        if (bindCallback == null) {
            bindCallback = object : com.bytedance.sdk.account.mobile.thread.call.o() {
                // Turns the response into an error through the error-handle service, where a
                // missing service leaves accountError null, then reports, toasts and posts the
                // result through the poster chosen by the independent-open flag.
                override fun a(
                    response: com.bytedance.sdk.account.api.call.f<com.bytedance.sdk.account.mobile.query.s>,
                    errorCode: Int
                ) {
                    val errorHandler = ModuleManager.getService(ITTAccountErrorHandleService::class.java)
                    val accountError = errorHandler?.convertPassportError(response)
                    if (userInfo != null) AccountEventLogger.reportBindFinish(
                        BIND_REPORT,
                        accountError,
                        userInfo!!.userType
                    )
                    AccountEventLogger.sendBindVerifyNewNumConfirmErrorResult(false, accountError)
                    AccountEventLogger.logBindFail(
                        accountError,
                        System.currentTimeMillis() - inputTimestamp,
                        BIND_REPORT,
                        true
                    )
                    GAccountToast.newBuilder(activity, accountError?.message)
                    if (checkIndependentOpen())
                        AccountEventPoster.postAccountResult(
                            ResultType.BIND_PHONE_RESULT_TYPE.code,
                            0,
                            accountError
                        )
                    else
                        AccountEventPoster.postLoginStatusResult(
                            ResultType.BIND_PHONE_RESULT_TYPE.code,
                            5,
                            accountError
                        )
                }

                override fun e(response: com.bytedance.sdk.account.api.call.f<com.bytedance.sdk.account.mobile.query.s>) {
                    // Continues only when response.aX and its f are both non-null; otherwise
                    // nothing is reported and the dialog stays as it is.
                    if (response.aX != null && (response.aX as com.bytedance.sdk.account.mobile.query.s).f != null) {
                        // The UserInfoCallback built here receives the outcome of the
                        // onLoginSuccess call chained below, which passes a new ApiResponse(true,
                        // 0) carrying f in aY.
                        AuthorizeServiceImpl.createUpgradeCallback(
                            activity, Platform.Mobile,
                            object : UserInfoCallback {
                                override fun onError(error: GSDKError, requestSuccess: Boolean) {
                                    if (userInfo != null) AccountEventLogger.reportBindFinish(
                                        BIND_REPORT,
                                        error.code.toString(),
                                        error.message,
                                        userInfo!!.userType
                                    )
                                    GAccountToast.newBuilder(activity, error.message)
                                    AccountEventLogger.sendBindVerifyNewNumConfirmResult(
                                        false,
                                        error.code,
                                        error.message
                                    )
                                    AccountEventLogger.logBindFail(
                                        error,
                                        System.currentTimeMillis() - inputTimestamp,
                                        BIND_REPORT,
                                        requestSuccess
                                    )
                                    if (checkIndependentOpen())
                                        AccountEventPoster.postAccountResult(
                                            ResultType.BIND_PHONE_RESULT_TYPE.code,
                                            0,
                                            error
                                        )
                                    else
                                        AccountEventPoster.postLoginStatusResult(
                                            ResultType.BIND_PHONE_RESULT_TYPE.code,
                                            5,
                                            error
                                        )
                                }

                                // Saves the returned data, makes it the manager's current user and
                                // refreshes userInfo before reporting, so the report carries the
                                // updated user type.
                                override fun onSuccess(userResponse: UserInfoResponse?) {
                                    val userInfoData = userResponse?.data
                                    AccountLoginRepository().saveUserInfo(userInfoData)
                                    AccountResponseManager.getInstance().currentUserInfo =
                                        AccountResponseManager.getInstance()
                                            .toTTUserInfo(userInfoData)
                                    userInfo = AccountResponseManager.getInstance().currentUserInfo
                                    AccountEventLogger.reportBindFinish(
                                        AUTO_BIND,
                                        null,
                                        null,
                                        userInfo!!.userType
                                    )
                                    if (checkIndependentOpen())
                                        AccountEventPoster.postAccountError(
                                            0,
                                            ResultType.BIND_PHONE_RESULT_TYPE.code,
                                            "bind phone success",
                                            0
                                        )
                                    else
                                        AccountEventPoster.postLoginStatusError(
                                            0,
                                            ResultType.BIND_PHONE_RESULT_TYPE.code,
                                            5,
                                            "bind phone success"
                                        )
                                    GAccountToast.newBuilder(
                                        activity,
                                        ModuleManager.getService(IMainInternalService::class.java)!!.appContext.getString(
                                            R.string.gsdk_account_bind_operate
                                        )
                                    )
                                    // Navigation happens only while this dialog is showing:
                                    // independent opens dismiss it, otherwise a UserCenterDialog
                                    // is shown unless singleTask returns true for its tag.
                                    if (dialog != null && dialog!!.isShowing) {
                                        if (checkIndependentOpen()) {
                                            dialog?.dismiss()
                                        } else {
                                            if (activity != null &&
                                                !singleTask("NBUserCenterDialog")
                                            ) {
                                                val userCenterDialog = UserCenterDialog()
                                                userCenterDialog.show(activity!!)
                                            }
                                        }
                                    }
                                    // Reports success after the toast and navigation, using
                                    // inputTimestamp from the start of requestBindCode for the
                                    // duration.
                                    AccountEventLogger.sendBindVerifyNewNumConfirmResult(true, 0, "success")
                                    AccountEventLogger.logBindSuccess(
                                        System.currentTimeMillis() - inputTimestamp,
                                        2
                                    )
                                }
                            }).onLoginSuccess(
                            com.bytedance.sdk.account.api.call.ApiResponse(
                                true,
                                0
                            ).apply {
                                this.aY = (response.aX as com.bytedance.sdk.account.mobile.query.s).f
                            }
                        )
                    }
                }

                // Casts the argument and forwards it to e, so both entry points share one success
                // path; an object of any other type throws ClassCastException.
                override fun g(response: com.bytedance.sdk.account.api.call.b?) {
                    e(response as com.bytedance.sdk.account.api.call.f<com.bytedance.sdk.account.mobile.query.s>)
                }

            }
        }

        // Logged with BIND_REPORT before the request; the success path later reports AUTO_BIND.
        AccountEventLogger.logBindStart(BIND_REPORT)
        // Receives the cleaned number, the code, sessionToken and the shared callback created
        // above.
        accountApi!!.a(
            mobileNumber,
            code,
            sessionToken,
            bindCallback
        )

    }

    /**
     * Locks the send view for the whole countdown and does nothing when that view is absent.
     */
    private fun startCountDown(millisFuture: Long, countDownInterval: Long) {
        if (sendCodeView == null) {
            return
        }
        sendCodeView!!.isClickable = false
        countDownTimer =
            object : CountDownTimer(millisFuture, countDownInterval) {
                override fun onTick(millisUntilFinished: Long) {
                    if (dialog != null && dialog!!.isShowing && sendCodeView != null) {
                        var buttonText = ModuleManager.getService(IMainInternalService::class.java)!!.appContext.getString(
                            R.string.gsdk_account_retrieve_after_seconds
                        )
                        // Integer division rounds down: 59400 ms left shows 59 seconds.
                        buttonText = String.format(buttonText, millisUntilFinished / 1000)
                        sendCodeView!!.text = buttonText
                    }
                }

                // Restores the clickable label and theme color only while the dialog is showing;
                // after dismissal release() has already cancelled the timer.
                override fun onFinish() {
                    if (dialog != null && dialog!!.isShowing) {
                        sendCodeView!!.isClickable = true
                        sendCodeView!!.text =
                            ModuleManager.getService(IMainInternalService::class.java)!!.appContext.resources.getText(
                                R.string.gsdk_account_sent_code_again
                            )
                        sendCodeView!!.setTextColor(SkinManager.getResourceManager().getColor("gsdk_base_theme_color"))
                        AccountEventLogger.sendBindVerifyNewNumSmsCountdownOver()
                    }
                }
            }

        countDownTimer?.start()
    }

    /**
     * Always sets bind_type and flag, and adds user_type and user_id only when a current user was
     * captured.
     */
    private fun buildReportParams(flag: Int, bindType: Int): HashMap<String, Any> {
        val params = HashMap<String, Any>()
        params["bind_type"] = bindType
        params["flag"] = flag
        if (userInfo != null) {
            params["user_type"] = userInfo!!.userType
            params["user_id"] = userInfo!!.userId
        }
        return params
    }

    /**
     * Tracks emptiness and the clear icon, refreshes the confirm button, then hands the text and
     * this watcher to the formatting helper.
     */
    private fun addMobileWatcher(clearMobileButton: ImageView) {
        mobileWatcher = object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                if (!TextUtils.isEmpty(s.toString())) {
                    mobileEmpty = false
                    clearMobileButton.visibility = View.VISIBLE
                } else {
                    clearMobileButton.visibility = View.GONE
                    mobileEmpty = true
                }
                refreshButtonState()
                PhoneNumberHelper.formatPhoneNumberInput(s, mobileInput, mobileWatcher)
            }
        }
        mobileInput!!.addTextChangedListener(mobileWatcher)
    }

    /**
     * Mirrors the mobile watcher for the code field, without any formatting step.
     */
    private fun addPasswordWatcher(clearCodeButton: ImageView) {
        passwordInput!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                if (!TextUtils.isEmpty(s.toString())) {
                    clearCodeButton.visibility = View.VISIBLE
                    passwordEmpty = false
                    refreshButtonState()
                } else {
                    clearCodeButton.visibility = View.GONE
                    passwordEmpty = true
                    refreshButtonState()
                }
            }
        })
    }

    /**
     * Confirm is enabled only when both fields hold text; whitespace counts as text here even
     * though the click handlers trim it.
     */
    private fun refreshButtonState() {
        confirmButton!!.isEnabled = !mobileEmpty && !passwordEmpty
        // The first text change in either field logs the time since the last send, or since epoch
        // zero if no code was sent yet.
        if (!reportedOnce) {
            AccountEventLogger.logInputVerification(System.currentTimeMillis() - sendTimestamp)
            reportedOnce = true
        }
    }

    /**
     * On focus the clear icon appears only for non-blank text; losing focus always hides it, while
     * the text watchers show it on any change regardless of focus.
     */
    private fun setFocusListeners() {
        mobileInput!!.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                if (!TextUtils.isEmpty(
                        mobileInput!!.text.toString().trim { it <= ' ' })
                ) {
                    clearMobileButton!!.visibility = View.VISIBLE
                    return@setOnFocusChangeListener
                }
            }
            clearMobileButton!!.visibility = View.GONE
        }
        passwordInput!!.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                if (!TextUtils.isEmpty(
                        passwordInput!!.text.toString().trim { it <= ' ' })
                ) {
                    clearCodeButton!!.visibility = View.VISIBLE
                    return@setOnFocusChangeListener
                }
            }
            clearCodeButton!!.visibility = View.GONE
        }
    }

    /**
     * Bind-type values passed to the logger: failure and start events use BIND_REPORT, while a
     * completed bind reports AUTO_BIND.
     */
    companion object {
        private const val AUTO_BIND = 1
        private const val BIND_REPORT = 2
    }
}
