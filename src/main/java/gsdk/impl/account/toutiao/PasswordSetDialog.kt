/*
 * Runs a dialog in which the current user confirms an SMS code and then sets a login password.
 * show builds the dialog, and its view callback wires every widget through initViews, so clicks
 * reach handleClick. Sending a code goes through SmsCodeSender and, on success, starts a
 * SendCodeTimer that locks the send button. Confirming calls verifyCode, which calls
 * submitPassword only when the check passes; a saved password updates both the stored history
 * record and the in-memory user info. The fields form one shared state across these callbacks,
 * including startTime, which feeds the elapsed-time logging, and dismissal cancels the timer and
 * the history observer.
 */
package gsdk.impl.account.toutiao

import android.app.Activity
import android.content.Context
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
import androidx.lifecycle.ViewModelProvider
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.framework.module.util.CountDownTimer
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.module.account.api.GAccountToast
import com.bytedance.ttgame.module.account.api.LoginLogger
import com.bytedance.ttgame.module.account.impl.R
import com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService
import com.bytedance.ttgame.module.account.toutiao.account.api.TTUserInfo
import com.bytedance.ttgame.module.database.api.IDatabaseService
import com.bytedance.ttgame.module.database.api.UserInfoData
import com.bytedance.ttgame.sdk.module.skin.SkinManager
import com.bytedance.ttgame.sdk.module.ui.NBDialog
import com.bytedance.ttgame.sdk.module.ui.clearAllDialog
import com.bytedance.ttgame.sdk.module.ui.nbDialog
import com.bytedance.ttgame.sdk.module.ui.singleTask
import kotlin.Lazy

/**
 * 设置登录密码弹窗。
 */
class PasswordSetDialog {
    /**
     * Assigned from the nbDialog builder result in show. It is read by initViews as the click
     * listener, by pageLevel for its bundle, and by SendCodeTimer to check that the dialog is
     * still showing.
     */
    private var dialog: NBDialog? = null
    /**
     * Filled in initViews and used for the code check in verifyCode and the password call in
     * submitPassword. submitPassword dereferences it with !!, so it must be set before confirm is
     * handled.
     */
    private var accountApi: com.bytedance.sdk.account.api.i? = null
    private var userInfo: TTUserInfo? = null
    private var userData: UserInfoData? = null

    /**
     * Captured from the password field at confirm time, so submitPassword sends the value that was
     * typed when confirm was clicked, even if the field changes during verification.
     */
    private var password: String? = null

    /**
     * Gains every entry delivered by the history LiveData. It is cleared only in initViews, so
     * later deliveries add to the existing entries.
     */
    private val historyAccounts: MutableList<UserInfoData> = ArrayList()
    /**
     * Stays 0 until sendVerificationCode stamps it. All later "elapsed" values logged by this
     * class are currentTimeMillis minus this stamp.
     */
    private var startTime = 0L
    /**
     * Kept so releaseObservers can cancel a running countdown when the dialog is dismissed.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Held in a field so the callback object stays referenced while the verification request is in
     * flight.
     */
    private var verifyCodeCallback: com.bytedance.sdk.account.mobile.thread.call.aa? = null

    /**
     * 弹窗界面的一些变量
     */
    private var rootView: View? = null
    private var backBtn: ImageView? = null
    private var clearPwdBtn: ImageView? = null
    private var okBtn: Button? = null
    private var pwdInput: EditText? = null
    private var bindTipTv: TextView? = null
    private var showHidePwdBtn: ImageView? = null
    private var closeBtn: ImageView? = null
    private var clearCodeBtn: ImageView? = null
    private var sendCodeTv: TextView? = null
    private var codeInput: EditText? = null
    private var showHideCodeBtn: ImageView? = null
    private var pwdTipTv: TextView? = null
    private var activity: Activity? = null

    /**
     * 验证码发送成功后启动倒计时
     */
    private fun startCountDown(totalMilli: Long, intervalMilli: Long) {
        // Making the send button unclickable first means it cannot fire again during the
        // countdown. Only SendCodeTimer.onFinish makes it clickable again.
        if (sendCodeTv != null) {
            sendCodeTv!!.isClickable = false
        }
        countDownTimer = SendCodeTimer(totalMilli, intervalMilli, this)
        countDownTimer!!.start()
    }

    /**
     * Each call builds a new NBDialog and replaces the dialog field. The args bundle becomes the
     * dialog's bundle, which is where pageLevel reads "page_level".
     */
    fun show(
        ctx: Activity,
        args: Bundle = Bundle()
    ) {
        this.activity = ctx
        dialog = nbDialog {
            element {
                context = ctx
                layout = R.layout.fragment_set_login_password
                bundle = args
            }
            // The layout's views exist only once this callback runs, so all view lookups and
            // listener wiring are deferred to initViews here.
            onViewShow = { view ->
                rootView = view // 绑定当前弹窗根节点
                initViews(ctx, view)
            }
            screenOrientation = ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig.screenOrientation
            // The show events are logged only when the flag is true. The page-view log is skipped
            // while userInfo is still null.
            onDialogShow = { shown ->
                if (shown) {
                    AccountEventLogger.sendPasswordSetShow()
                    userInfo?.let {
                        AccountEventLogger.logPageView(
                            resolvePageLevel(), scene, it.userType
                        )
                    }
                }
            }
            // Dismissal is the only place the forever-observer is removed and the countdown is
            // cancelled.
            onDismiss = {
                releaseObservers()
            }
            // Every widget uses the dialog itself as its click listener, so this lambda is the
            // single entry into handleClick. Null views are ignored.
            onClick = { clicked ->
                clicked?.let { handleClick(it) }
            }
            // Only logs the system back press; the lambda then yields false.
            onBackPressed = {
                LoginLogger.d(tag, "onBackPressed")
                userInfo?.let {
                    AccountEventLogger.logButtonClick(
                        resolvePageLevel(),
                        scene,
                        "android_system_back",
                        it.userType
                    )
                }
                false
            }
        }
        // Assignment happens before this call, so the dialog field is already non-null when the
        // view callbacks cast it to a click listener.
        dialog?.show()
    }

    /**
     * Every findViewById result is force-unwrapped, so a layout missing any of these ids throws
     * here. It also loads the account API and the current user, which later clicks depend on.
     */
    private fun initViews(activity: Activity, view: View) {
        backBtn = view.findViewById<ImageView>(R.id.img_back)!!.apply {
            setOnClickListener(dialog as View.OnClickListener?)
        }

        pwdInput = view.findViewById(R.id.et_enter_pwd)

        clearPwdBtn = view.findViewById<ImageView>(R.id.img_clear_pwd)!!.apply {
            LoginMainHelper.expandTouchArea(this)
            setOnClickListener(dialog as View.OnClickListener?)
        }
        okBtn = view.findViewById<Button>(R.id.btn_ok)!!.apply {
            setOnClickListener(dialog as View.OnClickListener?)
        }

        // Obtains the account API object that verifyCode and submitPassword call.
        accountApi = com.bytedance.sdk.account.impl.d.a()
        userInfo = AccountResponseManager.getInstance().getCurrentUserInfo();

        bindTipTv = view.findViewById<TextView>(R.id.tv_bind_tip)
        // The hint is filled only when a current user exists; it formats the short-tip string with
        // that user's mobile value.
        if (userInfo != null) {
            val appContext: Context? = ModuleManager.getService(IMainInternalService::class.java)!!.appContext
            val tip: String = appContext!!.getString(R.string.gsdk_account_set_login_password_short)
            val userShortTip: String = String.format(tip, userInfo!!.mobile)
            bindTipTv!!.setText(userShortTip)
        }

        backBtn!!.setVisibility(View.VISIBLE)
        showHidePwdBtn = view.findViewById<ImageView>(R.id.img_show_hide_pwd)!!.apply {
            LoginMainHelper.expandTouchArea(this)
            setOnClickListener(dialog as View.OnClickListener?)
        }
        closeBtn = view.findViewById<ImageView>(R.id.img_close)!!.apply {
            setOnClickListener(dialog as View.OnClickListener?)
        }
        codeInput = view.findViewById(R.id.et_code)
        clearCodeBtn = view.findViewById<ImageView>(R.id.img_clear_code)!!.apply {
            LoginMainHelper.expandTouchArea(this)
            setOnClickListener(dialog as View.OnClickListener?)
        }
        sendCodeTv = view.findViewById<TextView>(R.id.send_code)!!.apply {
            setOnClickListener(dialog as View.OnClickListener?)
        }
        showHideCodeBtn = view.findViewById<ImageView>(R.id.img_show_hide_pwd)!!.apply {
            setOnClickListener(dialog as View.OnClickListener?)
        }

        pwdTipTv = view.findViewById(R.id.tv_pwd_tip)
        pwdTipTv!!.setVisibility(View.VISIBLE)
        // Must run after both inputs and their clear buttons are found, because the watchers touch
        // those views on every edit.
        addTextWatchers()

        val repository = AccountSwitchRepository()
        viewModel = repository
        viewModelFactory = AccountViewModelFactory2(repository)

        // Clearing here means a repeated initViews does not keep entries from an earlier run.
        // After that, observeForever delivers the DAO's history list to onHistoryChanged.
        historyAccounts.clear()
        val historys = ModuleManager.getService(IDatabaseService::class.java)!!.userInfoDao.historyAccount
        // observeForever is not tied to a lifecycle, so the observer keeps receiving updates until
        // releaseObservers removes it on dismiss.
        historys.observeForever(historyObserver)
        historyLiveData = historys
        bindFocusListeners()
    }

    private var viewModel: AccountSwitchRepository? = null
    private var viewModelFactory: ViewModelProvider.Factory? = null
    /**
     * Reads the lazily computed page level. The first read fixes the value for the rest of this
     * object's life.
     */
    private fun resolvePageLevel(): Int {
        return pageLevel.value
    }

    private var historyLiveData: LiveData<List<UserInfoData>>? = null
    /**
     * historyLiveData is null if initViews never ran; the safe calls then do nothing.
     */
    private fun releaseObservers() {
        historyLiveData?.removeObserver(historyObserver)
        countDownTimer?.cancel()
    }

    private val historyObserver = Observer<List<UserInfoData>> { onHistoryChanged(it) }

    /**
     * An empty list leaves userData unchanged. A non-empty list is appended and userData becomes
     * historyAccounts[0], which is the first entry ever received, not necessarily the newest
     * list's head.
     */
    private fun onHistoryChanged(
        wrappers: List<UserInfoData?>?
    ) {
        if (wrappers!!.isNotEmpty()) {
            historyAccounts.addAll(wrappers.map { it!! })
            userData = historyAccounts.get(0)
        }
    }

    /**
     * Dispatches on view id. Back returns early after dismissing only this dialog, while close
     * calls clearAllDialog instead.
     */
    private fun handleClick(v: View) {
        val id = v.id
        if (id == R.id.img_back) {
            AccountEventLogger.reportCardBackClick("change_password")
            userInfo?.let { AccountEventLogger.logButtonClick(resolvePageLevel(), scene, "back", it.userType) }
            dialog?.dismiss()
            return
        }
        if (id == R.id.img_clear_pwd) {
            pwdInput!!.setText("")
        } else if (id == R.id.btn_ok) {
            // The password is stored before verification starts. Verification only receives the
            // code, trimmed of leading and trailing whitespace and control characters.
            password = pwdInput!!.getText().toString()
            AccountEventLogger.reportPasswordSetConfirmClick()
            userInfo?.let { AccountEventLogger.logButtonClick(resolvePageLevel(), scene, "confirm", it.userType) }
            AccountEventLogger.logAdminClickConfirm(false, System.currentTimeMillis() - startTime)
            // 先校验验证码，校验通过后再设置密码
            verifyCode(codeInput!!.getText().toString().trim { it <= ' ' })
            // This report runs right after the verification request is started, without waiting
            // for its result.
            if (userInfo != null) {
                AccountReportHelper.reportPasswordSetSure(userInfo!!.userId, "set")
            }
        } else if (id == R.id.img_show_hide_pwd) {
            userInfo?.let {
                AccountEventLogger.logButtonClick(
                    resolvePageLevel(),
                    scene,
                    "change_passowrd_visiable",
                    it.userType
                )
            }
            // Visibility is tracked in this field, and both the input mode and the icon are set
            // from it. For example, one click moves the value from false to true, and a second
            // click moves it back.
            pwdVisible = !pwdVisible
            PasswordToggleHelper.setPasswordVisible(pwdVisible, pwdInput)
            PasswordToggleHelper.setPasswordToggleIcon(pwdVisible, showHidePwdBtn)
        } else if (id == R.id.img_close) {
            AccountEventLogger.reportCardCloseClick("change_password")
            userInfo?.let {
                AccountEventLogger.logButtonClick(
                    resolvePageLevel(), scene, "close", it.userType
                )
            }
            // On close, a login-status error is posted with fixed codes before all dialogs are
            // cleared.
            AccountEventPoster.postLoginStatusError(-102801, 19, 5, "")
            clearAllDialog()
        } else if (id == R.id.send_code) {
            AccountEventLogger.sendPasswordSetSmsSendClick()
            userInfo?.let {
                AccountEventLogger.logButtonClick(
                    resolvePageLevel(), scene, "send_verification", it.userType
                )
            }
            // Starts the SMS request. The report below runs right after, whatever the outcome of
            // the send.
            sendVerificationCode()
            if (userInfo != null) {
                AccountReportHelper.reportPasswordSetGetVerifyCode(userInfo!!.userId, "set")
            }
        } else if (id == R.id.img_clear_code) {
            codeInput!!.setText("")
        }
    }

    /**
     * Does nothing once activity is null. A new manager dialog is shown only when singleTask with
     * this tag returns false.
     */
    private fun openAccountManager() {
        if (activity == null) return
        if (!singleTask("gsdk_account_account_manager_dialog")) {
            val managerDialog = AccountManagerDialog()
            managerDialog.show(activity!!)
        }
    }

    private var pwdVisible: Boolean = false
    private val scene = "usercenter_account_management_password"
    /**
     * The two watchers share one rule: the matching clear button is visible exactly when the
     * untrimmed text is non-empty, and the empty flag is updated before refreshButtonState reads
     * it.
     */
    private fun addTextWatchers() {
        // 密码文本监听：显示/隐藏清空按钮
        pwdInput!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
                // no-op
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // no-op
            }

            override fun afterTextChanged(s: Editable) {
                if (!TextUtils.isEmpty(s.toString())) {
                    clearPwdBtn!!.setVisibility(View.VISIBLE)
                    pwdEmpty = false
                } else {
                    clearPwdBtn!!.setVisibility(View.GONE)
                    pwdEmpty = true
                }
                refreshButtonState()
            }
        })

        // 验证码文本监听：显示/隐藏清空按钮
        codeInput!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
                // no-op
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // no-op
            }

            // Example: typing "1" shows the clear-code button and sets codeEmpty to false. Confirm
            // still stays disabled until the password field is non-empty too.
            override fun afterTextChanged(s: Editable) {
                if (!TextUtils.isEmpty(s.toString())) {
                    clearCodeBtn!!.setVisibility(View.VISIBLE)
                    codeEmpty = false
                } else {
                    clearCodeBtn!!.setVisibility(View.GONE)
                    codeEmpty = true
                }
                refreshButtonState()
            }
        })
    }

    /**
     * Both flags start true, so confirm starts disabled until both fields have text.
     */
    private var codeEmpty = true
    private var pwdEmpty = true
    private var reported = false
    /**
     * Confirm is enabled only when both fields are non-empty. The first call from either watcher
     * logs the input event once, and the reported flag suppresses every later log.
     */
    private fun refreshButtonState() {
        okBtn!!.setEnabled(!codeEmpty && !pwdEmpty)
        if (!reported) {
            AccountEventLogger.logAdminInputNewPassword(false, System.currentTimeMillis() - startTime)
            reported = true
        }
    }

    private fun currentActivity(): Activity? {
        return this.activity
    }

    /**
     * Returns without sending while no activity is held or it is finishing. Otherwise it resets
     * startTime, so later elapsed values measure from this send.
     */
    private fun sendVerificationCode() {
        if (currentActivity() == null || currentActivity()!!.isFinishing()) {
            return
        }
        startTime = System.currentTimeMillis()
        AccountEventLogger.logAdminGetVerification(false)

        // 使用发送工具统一发起验证码请求，错误将通过 GSDKError 回调分发
        SmsCodeSender.sendSmsCode(
            currentActivity(), "", object : SmsCodeSender.SmsCodeCallback {
                // A successful send recolors the button and starts a 60,000 ms countdown with
                // 1,000 ms ticks. It then logs the send result and the time elapsed since
                // startTime.
                override fun onSuccess() {
                    sendCodeTv?.setTextColor(
                        ModuleManager.getService(IMainInternalService::class.java)!!.getAppContext()
                            .getResources()
                            .getColor(R.color.gsdk_account_color_333)
                    )
                    startCountDown(60000L, 1000L)
                    AccountEventLogger.reportPasswordSetSmsSendResult(true, 0, "success")
                    AccountEventReporter.reportSendCodeResult(
                        0,
                        "",
                        "user_center_password_change"
                    )
                    AccountEventLogger.logAdminGetVerificationSuccess(
                        false,
                        System.currentTimeMillis() - startTime
                    )
                }

                // A failed send only logs and shows a toast. No countdown starts, so the button
                // stays clickable.
                override fun onFailure(gsdkError: GSDKError) {
                    AccountEventLogger.reportPasswordSetSmsSendResult(false, gsdkError.code, gsdkError.message)
                    AccountEventReporter.reportSendCodeResult(
                        gsdkError.code,
                        gsdkError.message,
                        "user_center_password_change"
                    )
                    AccountEventLogger.logAdminGetVerificationFail(
                        false,
                        gsdkError,
                        System.currentTimeMillis() - startTime
                    )
                    GAccountToast.newBuilder(activity, gsdkError.getMessage())
                }

                // Channel type 22 here matches the 22 passed to the verification call in
                // verifyCode.
                override fun getChannelType(): Int {
                    return 22
                }
            }
        )
    }

    /**
     * An empty code does nothing: no loading dialog, no request, and no feedback. If accountApi is
     * null, the loading dialog is shown but no request is made.
     */
    private fun verifyCode(code: String) {
        if (!TextUtils.isEmpty(code)) {
            if (currentActivity() != null) {
                LoadingDialogHelper.showLoadingDialog(currentActivity()!!)
            }
            // Two override paths exist. g hands off to submitPassword when response.d is true and
            // otherwise only dismisses the loading dialog. a dismisses it, converts the response
            // to an error, logs it and shows its message.
            verifyCodeCallback = object : com.bytedance.sdk.account.mobile.thread.call.aa() {
                override fun g(response: com.bytedance.sdk.account.api.call.i) {
                    // The loading dialog is not dismissed on this path. submitPassword's callback
                    // dismisses it once the password call returns.
                    if (response.d) {
                        //验证码校验通过，继续设置密码
                        submitPassword()
                    } else if (currentActivity() != null) {
                        LoadingDialogHelper.dismissLoadingDialog()
                    }
                }

                override fun a(response: com.bytedance.sdk.account.api.call.i, errorCode: Int) {
                    if (currentActivity() != null) {
                        LoadingDialogHelper.dismissLoadingDialog()
                    }
                    val error = ModuleManager.getService(ITTAccountErrorHandleService::class.java)
                        ?.convertPassportError(response)
                    AccountEventLogger.reportPasswordSetConfirmResultError(false, error)
                    AccountEventLogger.logAdminPasswordSetFail(
                        false,
                        error,
                        System.currentTimeMillis() - startTime
                    )
                    val msg = if (error != null) error.message else null
                    GAccountToast.newBuilder(activity, msg)
                }
            }
            val api = accountApi
            if (api != null) {
                api.a(code, 22, false, 0, null, verifyCodeCallback)
            }
        }
    }

    /**
     * Sends the stored password through accountApi. start times this call alone for the status
     * report, while startTime measures from the code send.
     */
    private fun submitPassword() {
        val start = System.currentTimeMillis()
        val api = accountApi
        api!!.a(password, "", object : com.bytedance.sdk.account.mobile.thread.call.w() {
            override fun a(response: com.bytedance.sdk.account.api.call.f<com.bytedance.sdk.account.mobile.thread.aa.a_2>) {
                if (currentActivity() != null) {
                    LoadingDialogHelper.dismissLoadingDialog()
                }
                // On the true branch it updates hasPwd on both the stored history record and the
                // in-memory user, publishes the user, opens the account manager, shows a toast and
                // logs. Otherwise it converts the error, logs it and shows its message.
                if (response.d) {
                    //成功
                    AccountReportHelper.reportSetPasswordStatus(
                        if (userInfo != null) userInfo!!.userId else -1L,
                        System.currentTimeMillis() - start
                    )

                    // userData is the first history entry taken from onHistoryChanged. The record
                    // saved here is that entry, not one built from userInfo.
                    userData!!.hasPwd = true
                    val loginRepository = AccountLoginRepository()
                    loginRepository.saveUserInfo(
                        userData
                    )

                    // Publishing the changed userInfo lets other readers of AccountResponseManager
                    // see that the account now has a password.
                    userInfo!!.hasPwd = true //表示设密码
                    AccountResponseManager.getInstance().setCurrentUserInfo(userInfo)

                    // The account manager opens before the success toast. The password dialog
                    // itself is not dismissed here.
                    openAccountManager()
                    if (ModuleManager.getService(IMainInternalService::class.java)!!.getAppContext() != null) {
                        GAccountToast.newBuilder(
                            activity,
                            ModuleManager.getService(IMainInternalService::class.java)!!.getAppContext()
                                .getString(R.string.gsdk_account_mobile_set_pwd_success)
                        )
                    }
                    AccountEventLogger.reportPasswordSetConfirmResult(true, 0, "success")
                    AccountEventLogger.logAdminPasswordSetSuccess(
                        false,
                        System.currentTimeMillis() - startTime
                    )
                } else {
                    //失败
                    val error = ModuleManager.getService(ITTAccountErrorHandleService::class.java)
                        ?.convertPassportError(response)
                    AccountEventLogger.reportPasswordSetConfirmResultError(false, error)
                    AccountEventLogger.logAdminPasswordSetFail(
                        false,
                        error,
                        System.currentTimeMillis() - startTime
                    )
                    val msg = if (error != null) error.message else null
                    GAccountToast.newBuilder(activity, msg)
                }
            }
        })
    }

    /**
     * Holds the dialog that owns it so the callbacks can update sendCodeTv. Both callbacks do
     * nothing once the dialog is null or no longer showing.
     */
    private class SendCodeTimer(
        millisInFuture: Long,
        countDownInterval: Long,
        owner: PasswordSetDialog
    ) :
        CountDownTimer(millisInFuture, countDownInterval) {
        private val owner: PasswordSetDialog

        init {
            this.owner = owner
        }

        override fun onTick(millisUntilFinished: Long) {
            if (owner.dialog != null && owner.dialog!!.isShowing) {
                if (owner.sendCodeTv != null) {
                    val format: String = ModuleManager.getService(IMainInternalService::class.java)!!.getAppContext()
                        .getString(R.string.gsdk_account_retrieve_after_seconds)
                    // Whole seconds come from integer division. For example, 59,400 ms left shows
                    // 59, and 999 ms shows 0.
                    val text: String = String.format(format, millisUntilFinished / 1000)
                    if (owner.sendCodeTv != null) {
                        owner.sendCodeTv!!.setText(text)
                    }
                }
            }
        }

        /**
         * Restores what startCountDown changed: the button becomes clickable, gets the send-again
         * text and the theme color, and the end of the countdown is logged.
         */
        override fun onFinish() {
            if (owner.dialog != null && owner.dialog!!.isShowing) {
                if (owner.sendCodeTv != null) {
                    owner.sendCodeTv!!.setClickable(true)
                    //重新获取验证码
                    owner.sendCodeTv!!.setText(
                        ModuleManager.getService(IMainInternalService::class.java)!!.getAppContext().getResources()
                            .getText(R.string.gsdk_account_sent_code_again)
                    )
                    owner.sendCodeTv!!.setTextColor(
                        SkinManager.getResourceManager().getColor(
                            "gsdk_base_theme_color"
                        )
                    )
                }
                AccountEventLogger.reportPasswordSetCountdownOver()
            }
        }
    }

    private val tag = "NBSetLoginPasswordDialog"
    /**
     * Focus changes recheck the clear buttons, so a button is hidden whenever its field loses
     * focus.
     */
    private fun bindFocusListeners() {
        codeInput!!.setOnFocusChangeListener { v, hasFocus -> onCodeFocusChanged(v, hasFocus) }
        pwdInput!!.setOnFocusChangeListener { v, hasFocus -> onPwdFocusChanged(v, hasFocus) }
    }

    /**
     * Unlike the text watcher, this trims first. A field holding only spaces keeps its clear
     * button hidden when it gains focus.
     */
    private fun onCodeFocusChanged(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            val content = codeInput!!.getText().toString().trim { it <= ' ' }
            if (!TextUtils.isEmpty(content)) {
                clearCodeBtn!!.setVisibility(View.VISIBLE)
                return
            }
        }
        clearCodeBtn!!.setVisibility(View.GONE)
    }

    /**
     * Example: with the password "abc" and focus gained, the clear button shows. On focus loss it
     * is hidden, whatever the content.
     */
    private fun onPwdFocusChanged(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            val content = pwdInput!!.getText().toString().trim { it <= ' ' }
            if (!TextUtils.isEmpty(content)) {
                clearPwdBtn!!.setVisibility(View.VISIBLE)
                return
            }
        }
        clearPwdBtn!!.setVisibility(View.GONE)
    }

    /**
     * Computed on first read and then cached. The result is 1 plus the bundle's "page_level" int.
     * getInt returns 0 when the key is missing, so the result is then 1, and page_level 2 gives 3.
     * If the dialog is still null at first read, 1 is cached.
     */
    private val pageLevel: Lazy<Int> = lazy {
        var level = 1
        dialog?.bundle?.let { args ->
            level += args.getInt("page_level")
        }
        level
    }
}
