/*
 * Runs a dialog in which the signed-in user sets a login password by entering an SMS verification
 * code and a new password. show builds the dialog, and its view callback runs initViews, which
 * reads the phone number and flag from the arguments, wires the controls to the dialog's click
 * handling, loads the current user and starts observing stored history accounts. Text watchers
 * keep the confirm button enabled only while both fields hold text. A successful send-code click
 * starts a 60-second resend countdown, and confirm submits code and password through the account
 * API. Dismissal runs release, which detaches the history observer and cancels the timer.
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
import java.util.ArrayList

class ChangePasswordDialog {

  /**
   * Built in show; the other members check isShowing on it so that late timer ticks or SMS results
   * do nothing once it is closed.
   */
  private var dialog: NBDialog? = null

  private var activity: Activity? = null

  private var view: View? = null

  private var confirmButton: Button? = null

  private var timer: CountDownTimer? = null

  private var sendCodeView: TextView? = null

  private var closeIcon: ImageView? = null

  private var titleView: TextView? = null

  private var bindTipView: TextView? = null

  private var pwdTipView: TextView? = null

  private var backIcon: ImageView? = null

  private var codeInput: EditText? = null

  private var passwordInput: EditText? = null

  private var clearCodeIcon: ImageView? = null

  private var clearPasswordIcon: ImageView? = null

  private var showHidePwdIcon: ImageView? = null

  private var phone: String? = null

  /**
   * Assigned in initViews and used only by the confirm click.
   */
  private var accountApi: com.bytedance.sdk.account.api.i? = null

  /**
   * Created on the first confirm click that has both fields filled, then reused for every later
   * submission from this dialog.
   */
  private var callback: com.bytedance.sdk.account.mobile.thread.call.d? = null

  /**
   * Flipped by the show/hide icon, so starting at false means the first tap reveals the password.
   */
  private var passwordVisible = false

  /**
   * Filled by historyObserver. The e override on the confirm callback dereferences it with !!, so
   * a non-empty history list must have been delivered before that code runs.
   */
  private var userInfo: UserInfoData? = null

  /**
   * Read from AccountResponseManager in initViews. The show, back and logging handlers dereference
   * it with !!, so they depend on initViews having run first.
   */
  private var ttUserInfo: TTUserInfo? = null

  private var historyLiveData: LiveData<List<UserInfoData>>? = null

  private val logTag = "NBChangePasswordDialog"

  /**
   * Computed once, on first access, as 1 plus the caller's "page_level" argument. For example,
   * page_level 2 gives 3. With no dialog or no bundle the level stays 1.
   */
  private val pageLevel: Int by lazy {
    var baseLevel = 1
    dialog?.bundle?.let {
      baseLevel += it.getInt("page_level")
    }
    baseLevel
  }

  private val scene: String = "usercenter_account_management_password"

  /**
   * Cleared in initViews before observing starts. Every non-empty emission is appended, so the
   * first element stays the first account of the first non-empty emission.
   */
  private val historyAccounts = ArrayList<UserInfoData>()

  /**
   * Set when a code is requested and used as the base for every elapsed-time log. Until then it
   * stays 0.
   */
  private var startTime = 0L
  /**
   * Set on each confirm click and used to measure the duration of the submission reported by the e
   * override.
   */
  private var confirmRequestTime = 0L
  /**
   * Ensures the first-input event in refreshConfirmButton is logged at most once per dialog
   * instance.
   */
  private var reported: Boolean = false
  /**
   * Read from the "is_setpassword" argument in initViews.
   */
  private var setPassword = false

  /**
   * The list and its entries are force-unwrapped, so a null emission or a null entry throws. An
   * empty list leaves userInfo unchanged.
   */
  private val historyObserver = Observer<List<UserInfoData?>> { list ->
    if (list!!.isNotEmpty()) {
      historyAccounts.addAll(list.map { it!! })
      userInfo = historyAccounts[0]
    }
  }

  /**
   * 验证码输入框是否为空
   */
  private var codeEmpty = true

  /**
   * 密码输入框是否为空
   */
  private var passwordEmpty = true

  /**
   * args become the dialog's bundle, which is where pageLevel and initViews read their values.
   * show must be called before any other member does anything, because every handler starts from
   * the dialog built here.
   */
  fun show(ctx: Activity, args: Bundle = Bundle()) {
    this.activity = ctx
    dialog = nbDialog {
      element {
        context = ctx
        layout = R.layout.fragment_usercenter_change_password
        bundle = args
      }
      onViewShow = {
        this@ChangePasswordDialog.view = it
        initViews(ctx, it)
      }

      // Makes the dialog follow the orientation configured for the SDK.
      screenOrientation = ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig.screenOrientation

      onDialogShow = {
        if (it) {
          AccountEventLogger.sendPasswordSetShow()
          AccountEventLogger.logPageView(pageLevel, scene, ttUserInfo!!.userType)
        }
      }

      // Runs on every dismissal path, so the observer and timer are released however the dialog
      // closes.
      onDismiss = {
        release()
        AccountManagerDialog.setNeedsLinkQuery(true)
      }

      onClick = { view ->
        view?.let { this@ChangePasswordDialog.onClick(it) }
      }

      onBackPressed = {
        LoginLogger.d(logTag, "onBackPressed")
        AccountEventLogger.logButtonClick(pageLevel, scene, "android_system_back", ttUserInfo!!.userType)
        false
      }

    }

    dialog?.show()
  }

  /**
   * Views are looked up in the dialog's layout. Each clickable view registers the dialog itself as
   * its listener, and the onClick block passed in show forwards the view to onClick here. The
   * clear icons and the show/hide icon also get an enlarged touch area.
   */
  private fun initViews(activity: Activity, view: View) {
    // Without arguments, phone stays null and setPassword stays false.
    if (dialog?.arguments != null) {
      val bundle = dialog?.arguments!!
      phone = bundle.getString("phone")
      setPassword = bundle.getBoolean("is_setpassword")
    }
    backIcon = view.findViewById<ImageView>(R.id.img_back)!!.apply {
      setOnClickListener(dialog)
    }

    codeInput = view.findViewById(R.id.et_code)
    passwordInput = view.findViewById(R.id.et_password)
    clearCodeIcon = view.findViewById<ImageView>(R.id.img_clear_code)!!.apply {
      LoginMainHelper.expandTouchArea(this)
      setOnClickListener(dialog)
    }
    clearPasswordIcon = view.findViewById<ImageView>(R.id.img_clear_password)!!.apply {
      LoginMainHelper.expandTouchArea(this)
      setOnClickListener(dialog)
    }

    sendCodeView = view.findViewById<TextView>(R.id.send_code)!!.apply {
      setOnClickListener(dialog)
    }
    // Watchers are attached only after both clear icons exist, because each watcher toggles its
    // icon.
    bindCodeWatcher(clearCodeIcon!!)
    bindPasswordWatcher(clearPasswordIcon!!)

    bindTipView = view.findViewById(R.id.tv_bind_tip)
    bindTipView!!.text = String.format(ModuleManager.getService(IMainInternalService::class.java)!!.appContext.getString(R.string.gsdk_account_set_login_password_short), phone)
    confirmButton = view.findViewById<Button>(R.id.btn_ok)!!.apply {
      setOnClickListener(dialog)
    }
    accountApi = com.bytedance.sdk.account.impl.d.a()
    ttUserInfo = AccountResponseManager.getInstance().getCurrentUserInfo()
    titleView = view.findViewById(R.id.tv_title)
    pwdTipView = view.findViewById<TextView>(R.id.tv_pwd_tip)!!.apply {
      visibility = View.VISIBLE
    }

    val pwdHint: String
    if (setPassword) {
      titleView!!.text = ModuleManager.getService(IMainInternalService::class.java)!!.appContext.getString(R.string.gsdk_account_set_login_password)
      pwdHint = ModuleManager.getService(IMainInternalService::class.java)!!.appContext.getString(R.string.gsdk_account_please_enter_new_password)
    } else {
      titleView!!.text = ModuleManager.getService(IMainInternalService::class.java)!!.appContext.getString(R.string.gsdk_account_set_login_password)
      pwdHint = ModuleManager.getService(IMainInternalService::class.java)!!.appContext.getString(R.string.gsdk_account_please_enter_new_password)
    }
    passwordInput!!.hint = pwdHint
    showHidePwdIcon = view.findViewById<ImageView>(R.id.img_show_hide_pwd)!!.apply {
      LoginMainHelper.expandTouchArea(this)
      setOnClickListener(dialog)
    }

    closeIcon = view.findViewById<ImageView>(R.id.img_close)!!.apply {
      setOnClickListener(dialog)
    }

    historyAccounts.clear()
    // observeForever is not tied to a lifecycle, so the observer stays registered until release
    // removes it on dismiss.
    historyLiveData = ModuleManager.getService(IDatabaseService::class.java)!!
            .userInfoDao.historyAccount.apply {
      observeForever(historyObserver)
    }

    // Focus listeners are bound last because they read the input and clear-icon fields assigned
    // above.
    bindFocusListeners()
  }

  private fun bindCodeWatcher(view: ImageView) {
    codeInput!!.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
      }

      override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
      }

      // The clear icon and codeEmpty follow whether the field has any text at all, and the confirm
      // button is recomputed after every edit.
      override fun afterTextChanged(s: Editable) {
        if (!TextUtils.isEmpty(s.toString())) {
          view.visibility = View.VISIBLE
          codeEmpty = false
        } else {
          view.visibility = View.GONE
          codeEmpty = true
        }
        refreshConfirmButton()
      }
    })
  }

  private fun bindPasswordWatcher(view: ImageView) {
    passwordInput!!.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
      }

      override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
      }

      // Mirrors the code watcher: passwordEmpty and the clear-password icon follow the field's
      // text, then the confirm button is recomputed.
      override fun afterTextChanged(s: Editable) {
        if (!TextUtils.isEmpty(s.toString())) {
          view.visibility = View.VISIBLE
          passwordEmpty = false
        } else {
          view.visibility = View.GONE
          passwordEmpty = true
        }
        refreshConfirmButton()
      }
    })
  }

  private fun currentActivity(): Activity? = activity

  /**
   * Blocks the send-code view and replaces any running timer, so only one countdown drives the
   * label.
   */
  private fun startCountDown(millisInFuture: Long, countDown: Long) {
    sendCodeView?.let { textView ->
      textView.setClickable(false)
      timer?.cancel()
      timer = object : CountDownTimer(millisInFuture, countDown) {
        // Shows whole seconds by integer division. For example, 59500 ms left displays 59.
        override fun onTick(millisUntilFinished: Long) {
          if (dialog?.isShowing == true && sendCodeView != null) {
            val tips = String.format(ModuleManager.getService(IMainInternalService::class.java)!!.appContext.getString(R.string.gsdk_account_retrieve_after_seconds),
                    millisUntilFinished / 1000)
            sendCodeView!!.text = tips
          }
        }

        // Restores the view's clickability, resend text and theme colour, but only while the
        // dialog is still open.
        override fun onFinish() {
          if (dialog?.isShowing == true) {
            sendCodeView!!.isClickable = true
            sendCodeView!!.text = ModuleManager.getService(IMainInternalService::class.java)!!.appContext.getResources().getText(R.string.gsdk_account_sent_code_again)
            sendCodeView!!.setTextColor(SkinManager.getResourceManager().getColor("gsdk_base_theme_color"))
            AccountEventLogger.reportPasswordSetCountdownOver()
          }
        }
      }

      timer?.start()
    }
  }

  /**
   * Does nothing once the dialog has closed. The countdown starts only from onSuccess, so after a
   * failure the send view stays clickable for an immediate retry.
   */
  private fun sendCode() {
    if (dialog?.isShowing == true) {
      startTime = System.currentTimeMillis()
      AccountEventLogger.logAdminGetVerification(true)
      SmsCodeSender.sendSmsCode(currentActivity(), "", object : SmsCodeSender.SmsCodeCallback {
        override fun onSuccess() {
          sendCodeView!!.setTextColor(ModuleManager.getService(IMainInternalService::class.java)!!.appContext.getResources().getColor(R.color.gsdk_account_color_333))
          // 60 000 ms with a tick every 1000 ms.
          startCountDown(60 * 1000L, 1000)
          AccountEventLogger.reportPasswordSetSmsSendResult(true, 0, "success")
          AccountEventReporter.reportSendCodeResult(0, "", "user_center_password_change")
          AccountEventLogger.logAdminGetVerificationSuccess(true, (System.currentTimeMillis() - startTime))
        }

        override fun onFailure(gsdkError: GSDKError) {
          AccountEventLogger.reportBindShow(gsdkError.message)
          AccountEventLogger.reportPasswordSetSmsSendResult(false, gsdkError.code, gsdkError.message)
          AccountEventReporter.reportSendCodeResult(gsdkError.code, gsdkError.message, "user_center_password_change")
          AccountEventLogger.logAdminGetVerificationFail(true, gsdkError, (System.currentTimeMillis() - startTime))
          // The error message from the failure is shown to the user as a toast.
          GAccountToast.newBuilder(activity, gsdkError.message)
        }

        override fun getChannelType(): Int {
          return 13
        }
      })
    }
  }

  /**
   * Removing the observer stops history updates from reaching this instance after dismissal, and
   * cancelling the timer stops further label updates.
   */
  private fun release() {
    historyLiveData?.let {
      it.removeObserver(historyObserver)
    }
    timer?.cancel()
  }

  /**
   * The confirm button is enabled only when both flags are false. The first-input event is logged
   * on the first edit of either field, timed from startTime.
   */
  private fun refreshConfirmButton() {
    confirmButton!!.isEnabled = (!codeEmpty && !passwordEmpty)
    if (!reported) {
      AccountEventLogger.logAdminInputNewPassword(true, System.currentTimeMillis() - startTime)
      reported = true
    }
  }

  /**
   * Unlike the text watchers, these listeners trim characters up to the space character, so a
   * field holding only spaces hides its clear icon when it gains focus again.
   */
  private fun bindFocusListeners() {
    codeInput!!.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
      if (hasFocus && !TextUtils.isEmpty(codeInput!!.text.toString().trim { it <= ' ' })) {
        clearCodeIcon!!.visibility = View.VISIBLE
      } else {
        clearCodeIcon!!.visibility = View.GONE
      }
    }

    passwordInput!!.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
      if (hasFocus && !TextUtils.isEmpty(passwordInput!!.text.toString().trim { it <= ' ' })) {
        clearPasswordIcon!!.visibility = View.VISIBLE
      } else {
        clearPasswordIcon!!.visibility = View.GONE
      }
    }
  }

  private fun onClick(view: View) {
    when (view.id) {
      R.id.img_back -> {
        AccountEventLogger.reportCardBackClick("change_password")
        AccountEventLogger.logButtonClick(pageLevel, scene, "back", ttUserInfo!!.userType)
        dialog?.dismiss()
      }
      // Setting empty text fires the watcher, which hides the icon, marks the field empty and
      // disables confirm.
      R.id.img_clear_code -> codeInput!!.setText("")
      R.id.img_clear_password -> passwordInput!!.setText("")
      R.id.btn_ok -> {
        AccountEventLogger.reportPasswordSetConfirmClick()
        AccountEventLogger.logButtonClick(pageLevel, scene, "confirm", ttUserInfo!!.userType)
        AccountEventLogger.logAdminClickConfirm(true, System.currentTimeMillis() - startTime)
        val code = codeInput!!.text.toString()
        val newPassword = passwordInput!!.text.toString()
        confirmRequestTime = System.currentTimeMillis()
        // The request is sent only when both fields are non-empty; the click is still logged when
        // they are not.
        if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(newPassword)) {
          // Blocks repeated taps until one of the callback overrides runs and restores
          // clickability.
          confirmButton!!.isClickable = false
          if (callback == null) {
            callback = object : com.bytedance.sdk.account.mobile.thread.call.d() {
              // Marks both the stored history account and the in-memory current user as having a
              // password, saves them, shows a toast and closes the dialog. It then reports the
              // time since confirmRequestTime.
              override fun e(response: com.bytedance.sdk.account.api.call.f<com.bytedance.sdk.account.mobile.query.d>) {
                confirmButton!!.isClickable = true
                userInfo!!.hasPwd = true
                AccountLoginRepository().saveUserInfo(userInfo!!)
                ttUserInfo!!.hasPwd = true
                AccountResponseManager.getInstance().setCurrentUserInfo(ttUserInfo)
                GAccountToast.newBuilder(activity, ModuleManager.getService(IMainInternalService::class.java)!!.appContext.getString(R.string.gsdk_account_mobile_set_pwd_success))
                dialog?.dismiss()
                val costTime = System.currentTimeMillis() - confirmRequestTime
                AccountReportHelper.reportChangePasswordStatus(if (ttUserInfo != null) ttUserInfo!!.userId else -1L, costTime)
                AccountEventLogger.reportPasswordSetConfirmResult(true, 0, "success")
                AccountEventLogger.logAdminPasswordSetSuccess(true, System.currentTimeMillis() - startTime)
              }

              // Restores the button, converts the response into a GSDKError through the
              // error-handling service and shows its message as a toast. If that service is
              // missing, the error and the message are null.
              override fun a(response: com.bytedance.sdk.account.api.call.f<com.bytedance.sdk.account.mobile.query.d>, errorCode: Int) {
                confirmButton!!.isClickable = true
                val error: GSDKError? = ModuleManager.getService(ITTAccountErrorHandleService::class.java)
                        ?.convertPassportError(response)
                GAccountToast.newBuilder(currentActivity(), error?.message)
                AccountEventLogger.logAdminPasswordSetFail(false, error, System.currentTimeMillis() - startTime)
                AccountEventLogger.reportPasswordSetConfirmResultError(true, error)
              }
            }
          }

          accountApi!!.a(code, newPassword, "", callback)
        }
        // Runs on every confirm click, whether or not a request was sent.
        if (ttUserInfo != null) {
          AccountReportHelper.reportPasswordSetSure(ttUserInfo!!.userId, "modify")
        }
      }
      R.id.send_code -> {
        AccountEventLogger.sendPasswordSetSmsSendClick()
        AccountEventLogger.logButtonClick(pageLevel, scene, "send_verification", ttUserInfo!!.userType)
        sendCode()
        ttUserInfo?.let {
          AccountReportHelper.reportPasswordSetGetVerifyCode(it.userId, "modify")
        }
      }
      R.id.img_show_hide_pwd -> {
        AccountEventLogger.logButtonClick(pageLevel, scene, "change_passowrd_visiable", ttUserInfo!!.userType)
        // The same flag drives both the input's visibility mode and the toggle icon, so the two
        // stay in step.
        passwordVisible = !passwordVisible
        PasswordToggleHelper.setPasswordVisible(passwordVisible, passwordInput)
        PasswordToggleHelper.setPasswordToggleIcon(passwordVisible, showHidePwdIcon)
      }
      R.id.img_close -> {
        AccountEventLogger.reportCardCloseClick("change_password")
        AccountEventLogger.logButtonClick(pageLevel, scene, "close", ttUserInfo!!.userType)
        // Posts a fixed set of status values before closing.
        AccountEventPoster.postLoginStatusError(
                -102801,
                19,
                5,
                ""
        )
        // Closes through clearAllDialog rather than dialog.dismiss.
        clearAllDialog()
      }
    }
  }
}
