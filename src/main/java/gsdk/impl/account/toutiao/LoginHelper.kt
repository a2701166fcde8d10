/*
 * Runs the account login flows: loading stored history accounts, auto-login and switching between
 * them, deleting a stored account, and visitor, third-party platform, SMS-code, password and quick
 * logins, plus sending verification codes and checking whether a mobile number has a password.
 * LoginHelper starts each flow and hands a dedicated callback class to a database query, the
 * account API or a Retrofit call. Those callbacks report events, write the "is_auto_login" shared
 * preference and then call the caller's ICallback. The history-based flows go through
 * getHistoryAccounts, whose result reaches AutoLoginCallback or SwitchAccountCallback; these in
 * turn call saveUserInfo to log in with the chosen stored record. Services are looked up through
 * ModuleManager on every call, and many lookups use !!, so a missing service throws at that point.
 */
package gsdk.impl.account.toutiao

import android.app.Activity
import android.os.AsyncTask
import androidx.lifecycle.Observer
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import com.bytedance.sdk.account.api.call.AccountApiCall
import com.bytedance.sdk.account.api.call.AccountCallback
import com.bytedance.sdk.account.api.call.AccountCallbackHandler
import com.bytedance.sdk.account.api.callback.PasswordStatusCallback
import com.bytedance.sdk.account.api.response.PasswordStatusResponse
import com.bytedance.sdk.account.impl.AccountApiFactory
import com.bytedance.sdk.account.mobile.query.CodeLoginQuery
import com.bytedance.sdk.account.mobile.query.PasswordLoginQuery
import com.bytedance.sdk.account.mobile.query.QuickLoginQuery
import com.bytedance.sdk.account.mobile.query.SendCodeQuery
import com.bytedance.sdk.account.mobile.thread.call.CodeLoginCall
import com.bytedance.sdk.account.mobile.thread.call.PasswordLoginCall
import com.bytedance.sdk.account.mobile.thread.call.QuickLoginCall
import com.bytedance.sdk.account.mobile.thread.call.TaskCall
import com.bytedance.sdk.account.platform.PlatformLoginAdapter
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.framework.module.util.SpUtil
import com.bytedance.ttgame.framework.module.util.isCnFlavor
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.log.GLogPathData
import com.bytedance.ttgame.main.internal.log.IGLogService
import com.bytedance.ttgame.main.internal.net.IRetrofitService
import com.bytedance.ttgame.main.internal.net.Resource
import com.bytedance.ttgame.module.account.api.IAccountErrorHandleService
import com.bytedance.ttgame.module.account.api.LoginLogger
import com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService
import com.bytedance.ttgame.module.account.toutiao.account.pojo.TTSwitchAccountResponse
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse
import com.bytedance.ttgame.module.cloud.api.ICloudService
import com.bytedance.ttgame.module.database.api.IDatabaseService
import com.bytedance.ttgame.module.database.api.UserInfoDao
import com.bytedance.ttgame.module.database.api.UserInfoData
import com.bytedance.ttgame.sdk.module.account.api.AccountApi
import com.bytedance.ttgame.sdk.module.account.api.ITTAccountService
import com.bytedance.ttgame.sdk.module.account.platform.api.LoginPlatformUtil
import com.bytedance.ttgame.sdk.module.account.platform.api.Platform
import java.util.HashMap

/**
 * Holds no state of its own: every method looks up its services afresh, and the only per-request
 * state lives in the callback objects it builds.
 */
object LoginHelper {
    
    /**
     * Submits the query to executor 3 of the core internal service, so this call returns at once
     * and the callback fires later from the observer, not on the caller's thread.
     */
    fun getHistoryAccounts(callback: ICallback<List<UserInfoData>?>?) {
        val executor = ModuleManager.getService(ICoreInternalService::class.java)!!
        var selfCallback = callback
        executor.getExecutor(3).submit {
            loadHistoryAccounts(selfCallback)
        }
    }
    
    /**
     * Reads the history-account LiveData from the user-info DAO and either observes it or fails
     * straight away when the DAO gives no LiveData.
     */
    private fun loadHistoryAccounts(callback: ICallback<List<UserInfoData>?>?) {
        val databaseService = ModuleManager.getService(IDatabaseService::class.java)!!
        val result = databaseService.userInfoDao.historyAccount
        // A null LiveData first reports an account status, "1" when auto-login is enabled and "2"
        // otherwise, and then still falls through to the failure branch below.
        if (result == null) {
            val ttAccountService = ModuleManager.getService(ITTAccountService::class.java)!!
            AccountEventReporter.reportAccountStatus(
                if (ttAccountService.isAutoLogin()) "1" else "2", 0
            )
        }
        // HistoryAccountObserver receives the LiveData itself as well as the callback. The
        // callback is cast from a nullable-element list type to a non-null-element list type. When
        // result is null, the run block calls onFailed(null) and writes an error log instead.
        result?.observeForever(HistoryAccountObserver(result, callback as ICallback<List<UserInfoData>>?))
            ?: kotlin.run {
                callback?.onFailed(null)
                val gLogService = ModuleManager.getService(IGLogService::class.java)
                gLogService?.e("gsdk_account", GLogPathData.Builder("login").setCurrentClass("LoginHelper").setCurrentMethod("getHistoryAccounts").setCurrentLogic("onFailed").build())
            }
    }
    
    /**
     * Chains two steps: getHistoryAccounts loads the stored accounts, then AutoLoginCallback logs
     * in with the first one or fails with the no-history response.
     */
    fun autoLogin(callback: ICallback<UserInfoResponse?>?, isFirstLogin: Boolean) {
        val selfCallback = callback
        val firstLogin = isFirstLogin
        getHistoryAccounts(
            AutoLoginCallback(selfCallback, firstLogin)
        )
    }
    
    /**
     * Logs the login start, asks a new AccountSwitchRepository to log in with the stored record,
     * and observes the returned LiveData with an AutoLoginObserver built from that LiveData, the
     * record and the callback.
     */
    private fun observeSaveUserInfo(data: UserInfoData, callback: ICallback<UserInfoResponse?>?) {
        val selfCallback = callback
        AccountEventLogger.logLoginStart()
        val historyAccount = AccountSwitchRepository().loginByAccount(data)
        historyAccount.observeForever(AutoLoginObserver(historyAccount, data, selfCallback))
    }
    
    /**
     * Public entry used by AutoLoginCallback and SwitchAccountCallback. Going by the code, it does
     * not write the record; it starts a login with the stored record through observeSaveUserInfo.
     */
    fun saveUserInfo(data: UserInfoData, callback: ICallback<UserInfoResponse?>?) {
        observeSaveUserInfo(data, callback)
    }
    
    /**
     * Loads the full history and leaves it to SwitchAccountCallback to find the entry whose userId
     * matches and log in with it.
     */
    fun switchAccount(userId: Long, callback: ICallback<UserInfoResponse?>?) {
        val selfUserId = userId
        val selfCallback = callback
        getHistoryAccounts(SwitchAccountCallback(selfUserId, selfCallback))
    }
    
    /**
     * The DAO is fetched on the caller's thread, with !! on the database service, while the
     * deletion itself runs on AsyncTask.THREAD_POOL_EXECUTOR.
     */
    fun deleteAccount(userId: Long, callback: ICallback<Boolean?>?) {
        val userInfoDao = ModuleManager.getService(IDatabaseService::class.java)!!.userInfoDao
        val selfUserInfoDao = userInfoDao
        val selfCallback = callback
        val selfUserId = userId
        AsyncTask.THREAD_POOL_EXECUTOR.execute {
            deleteAccountFromDao(selfUserInfoDao, selfCallback, selfUserId)
        }
    }
    
    /**
     * The record to delete is a fresh UserInfoData with only userId set, so the DAO matches on
     * that field alone.
     */
    private fun deleteAccountFromDao(dao: UserInfoDao?, callback: ICallback<*>?, userId: Long) {
        dao ?: notifyDeleteResult(callback as ICallback<Boolean?>?, false)
        val userInfo = UserInfoData()
        userInfo.userId = userId
        // This check runs before deleteAccount, so it sees the DAO contents as they were before
        // the row is removed.
        val needUpdateFirstUserInfo = LatestLoginInfoManager2.isDeleteFirstUserInfo(dao, userInfo)
        val result = dao!!.deleteAccount(userInfo)
        // Any positive count counts as deleted. A userId with no stored row yields a count of 0,
        // which ends in onFailed(false).
        if (result > 0) {
            // The login flag is cleared only when the removed account was reported as the first
            // user info; deleting any other account leaves it unchanged.
            if (needUpdateFirstUserInfo) {
                LatestLoginInfoManager2.setGsdkAccountIsLogin(false)
            }
            notifyDeleteResult(callback as ICallback<Boolean?>?, true)
        } else {
            notifyDeleteResult(callback as ICallback<Boolean?>?, false)
        }
    }
    
    /**
     * Delivers the outcome on executor 3 of the core service, the same executor getHistoryAccounts
     * uses, and not on the delete thread.
     */
    private fun notifyDeleteResult(callback: ICallback<Boolean?>?, result: Boolean) {
        val executor = ModuleManager.getService(ICoreInternalService::class.java)!!
        var selfResult = result
        var selfCallback = callback
        executor.getExecutor(3).submit {
            dispatchDeleteResult(selfResult, selfCallback)
        }
    }
    
    /**
     * The caller receives the boolean on both paths: onSuccess(true), or an error log followed by
     * onFailed(false).
     */
    private fun dispatchDeleteResult(result: Boolean, callback: ICallback<Boolean?>?) {
        if (result) {
            callback?.onSuccess(result)
        } else {
            val gLogService = ModuleManager.getService(IGLogService::class.java)
            gLogService?.e("gsdk_account", GLogPathData.Builder("login").setCurrentClass("LoginHelper").setCurrentMethod("deleteAccountCallbackByMainThread").setCurrentLogic("result: $result").build())
            callback?.onFailed(result)
        }
    }
    
    /**
     * Fixed failure response shared by AutoLoginCallback and SwitchAccountCallback when no usable
     * history entry exists. A new instance is built on each call, so callers may modify it.
     * isServerError is set to false and errorMsg to an empty string.
     */
    internal fun buildNoHistoryResponse(): UserInfoResponse {
        return UserInfoResponse().apply {
            code = -105030
            message = "no history accounts"
            errorCode = -16001
            errorMsg = ""
            isServerError = false
        }
    }
    
    /**
     * Reports the login start with the caller's startTime. Only when the activity is present and
     * not finishing does it set the login way for user type 1 and enqueue the visitor request.
     * Otherwise it only writes an error log, and the callback is never invoked.
     */
    fun visitorLogin(activity: Activity?, page: String, loginType: String?, startTime: Long = 0L, callback: ICallback<UserInfoResponse?>?) {
        val selfPage = page
        val selfLoginType = loginType
        val selfStartTime = startTime
        val selfCallback = callback
        var selfActivity = activity
        AccountEventLogger.reportLogin(0, selfLoginType, false, selfStartTime, 0L)
        AccountEventLogger.logLoginStart()
        if (selfActivity != null && !selfActivity.isFinishing) {
            // This local shadows the startTime parameter and is the value VisitorLoginCallback
            // receives. The duration it reports therefore covers only the request: a caller
            // passing 1000, a request sent at 5000 and a reply at 5300 give 300.
            val startTime = System.currentTimeMillis()
            val gameSdkConfigService = ModuleManager.getService(IGameSdkConfigService::class.java)
            gameSdkConfigService!!.setLoginWay(LoginPlatformUtil.getPlatformNameByUserType(1))
            val retrofitService = ModuleManager.getService(IRetrofitService::class.java)
            val service: AccountApi = retrofitService!!.createAccountBsdkRetrofit().create(AccountApi::class.java)
            // The request map carries the login_id and ui_flag read from the game SDK config
            // service, looked up anew for each field.
            val reqMap = HashMap<String, Any>()
            val gameSdkConfigService2 = ModuleManager.getService(IGameSdkConfigService::class.java)
            reqMap["login_id"] = gameSdkConfigService2!!.getLoginId()
            val gameSdkConfigService3 = ModuleManager.getService(IGameSdkConfigService::class.java)
            reqMap["ui_flag"] = gameSdkConfigService3!!.getUiFlag()
            // visitorLoginCn is called with true as its first argument. enqueue is asynchronous,
            // so visitorLogin returns before any result, which arrives in VisitorLoginCallback.
            val call: Call<UserInfoResponse> = service.visitorLoginCn(true, reqMap)
            var selfStartTime2 = startTime
            var selfCallback2 = callback
            var selfPage2 = page
            call.enqueue(VisitorLoginCallback(selfStartTime2, selfCallback2, selfPage2))
        } else {
            val gLogService2 = ModuleManager.getService(IGLogService::class.java)
            gLogService2?.e("gsdk_account", GLogPathData.Builder("login").setCurrentClass("LoginHelper").setCurrentMethod("visitorLogin").setCurrentLogic("activity is finished.").build())
        }
    }
    
    /**
     * Maps platformId to an auth platform through LoginPlatformUtil and delegates to
     * AccountServiceHolder.authorize, passing source and reAuth unchanged. The outcome reaches the
     * caller only through PlatformLoginCallback.
     */
    fun platformLogin(activity: Activity, source: String, platformId: Int, loginType: String?, startTime: Long, reAuth: Boolean, callback: ICallback<UserInfoResponse?>?) {
        val selfActivity = activity
        val selfSource = source
        val selfPlatformId = platformId
        val selfLoginType = loginType
        val selfStartTime = startTime
        val selfReAuth = reAuth
        val selfCallback = callback
        AccountEventLogger.reportLogin(0, selfLoginType, false, selfStartTime, 0L)
        val authType = LoginPlatformUtil.getPlatformByUserType(selfPlatformId)
        AccountServiceHolder.getInstance().authorize(
            activity, authType, PlatformLoginCallback(selfCallback), selfSource, selfReAuth
        )
    }
    
    /**
     * Asks the account API about the given number using the account type "mobile".
     * CheckPasswordCallback turns the answer into a PasswordHasSetResponse on both success and
     * error.
     */
    fun checkPasswordHasSet(mobile: String?, callback: ICallback<PasswordHasSetResponse?>?) {
        val accountApiImpl = AccountApiFactory.getAccountApi()
        val selfCallback = callback
        accountApiImpl.checkPasswordSet(mobile, "mobile", CheckPasswordCallback(selfCallback))
    }
    
    /**
     * Same as sendCodeWithFlag with isAutoCode set to false.
     */
    fun sendCode(
        mobile: String, type: Int, callback: ICallback<GSDKError?>?
    ) {
        sendCodeWithFlag(mobile, type, false, callback)
    }
    
    /**
     * The send-code chain runs requestSmsCode, then SendCodeRequestCallback, then
     * SendCodeCallback, then the caller. startTime is taken when SendCodeCallback is built and is
     * used only by the failure report for type 24.
     */
    fun sendCodeWithFlag(
        mobile: String, type: Int, isAutoCode: Boolean, callback: ICallback<GSDKError?>?
    ) {
        trackCodeType(type, isAutoCode)
        requestSmsCode(
            mobile, type, SendCodeCallback(type, callback, startTime = System.currentTimeMillis())
        )
    }
    
    /**
     * Only type 24 is tracked, with 1 when the code is auto-filled and 0 otherwise. Every other
     * type reports nothing.
     */
    private fun trackCodeType(type: Int, isAutoCode: Boolean) {
        when (type) {
            24 -> {
                if (isAutoCode) {
                    AccountEventLogger.reportAutoVerificationCodeStart(1)
                } else {
                    AccountEventLogger.reportAutoVerificationCodeStart(0)
                }
            }
        }
    }
    
    /**
     * Maps the code type to the scene string for a successful send: 24 to "phone_login", 6 to
     * "forgot_password" and 22 to "user_center_kick_risk_control". Only 24 also logs a
     * code-success event, and unlisted types report nothing.
     */
    internal fun reportCodeEvent(type: Int) {
        when (type) {
            24 -> {
                AccountEventReporter.reportSendCodeResult(
                    0, "", "phone_login"
                )
                AccountEventLogger.logGetVerificationCodeSuccess()
            }
            6 -> {
                AccountEventReporter.reportSendCodeResult(
                    0, "", "forgot_password"
                )
            }
            22 -> {
                AccountEventReporter.reportSendCodeResult(
                    0, "", "user_center_kick_risk_control"
                )
            }
        }
    }
    
    /**
     * Uses the same type-to-scene mapping as reportCodeEvent, with the error's extra code and
     * message. For type 24 it also reports a login failure with the elapsed time: a startTime of
     * 10000 and a failure at 10450 give 450.
     */
    internal fun reportFailureEvent(
        exception: GSDKError, type: Int, startTime: Long
    ) {
        when (type) {
            24 -> {
                AccountEventReporter.reportSendCodeResult(
                    exception.getExtraErrorCode(),
                    exception.getMessage(),
                    "phone_login",
                )
                AccountEventLogger.reportLoginFailure(
                    exception, System.currentTimeMillis() - startTime
                )
            }
            6 -> {
                AccountEventReporter.reportSendCodeResult(
                    exception.getExtraErrorCode(),
                    exception.getMessage(),
                    "forgot_password"
                )
            }
            22 -> {
                AccountEventReporter.reportSendCodeResult(
                    exception.getExtraErrorCode(),
                    exception.getMessage(),
                    "user_center_kick_risk_control"
                )
            }
        }
        // This error log is written for every type, including types the when above skips, and
        // records the extra error code, the message and the code type.
        val dllService = ModuleManager.getService(IGLogService::class.java)
        dllService?.e(
            "gsdk_account", GLogPathData.Builder("login")
                .setCurrentClass("LoginHelper")
                .setCurrentMethod("sendCodeFailedEvent").setErrorCode(
                    exception.getExtraErrorCode().toString()
                ).setCurrentLogic("errorMsg: " + exception.getMessage() + ", codeType: " + type)
                .build()
        )
    }
    
    /**
     * The "sms_channel_id" cloud value must be a non-null String. Otherwise the cast throws before
     * any request is sent and no callback fires.
     */
    private fun requestSmsCode(
        mobile: String, type: Int, callback: ICallback<GSDKError?>?
    ) {
        AccountApiFactory.getAccountApi().sendCode(mobile, type, hashMapOf(
            "channel_id" to ModuleManager.getService(ICloudService::class.java)!!
                .fetchValue("sms_channel_id") as String
        ), SendCodeRequestCallback(callback))
    }
    
    /**
     * Unlike visitorLogin, this reports the time elapsed since startTime in the last argument and
     * passes 0 for the start time. The fourth loginWithCode argument is null, and the result goes
     * through VerificationCodeLoginCallback.
     */
    fun verificationCodeLogin(
        activity: Activity?, mobile: String?, code: String?, startTime: Long, callback: ICallback<UserInfoResponse?>?
    ) {
        AccountEventLogger.reportLogin(0, "", false, 0, System.currentTimeMillis() - startTime)
        AccountEventLogger.logMobilePassportLoginStart()
        AccountApiFactory.getAccountApi().loginWithCode(
            mobile, code, null, VerificationCodeLoginCallback(activity, callback)
        )
    }
    
    /**
     * Follows the same reporting pattern as verificationCodeLogin, but logs a password-login start
     * and routes the result through PasswordLoginCallback.
     */
    fun passwordLogin(
        activity: Activity?, mobile: String?, password: String?, startTime: Long, callback: ICallback<UserInfoResponse?>?
    ) {
        AccountEventLogger.reportLogin(0, "", false, 0, System.currentTimeMillis() - startTime)
        AccountEventLogger.logPwdLoginStart()
        AccountApiFactory.getAccountApi()
            .loginWithPassword(mobile, password, null, PasswordLoginCallback(activity, callback))
    }
    
    /**
     * Logs only a default login-show event, with no reportLogin call, then passes token,
     * userSource and sdkIdentity to the quick-login API with null as the fourth argument.
     */
    fun quickLogin(
        activity: Activity?, token: String?, userSource: String?, sdkIdentity: String?, callback: ICallback<UserInfoResponse?>?
    ) {
        AccountEventLogger.logDefaultLoginShow()
        AccountApiFactory.getAccountApi().quickLogin(
            token, userSource, sdkIdentity, null, QuickLoginCallback(activity, callback)
        )
    }
    
}

/**
 * Receives the history list for autoLogin. Both ICallback methods delegate to named handlers, so
 * every path ends in either saveUserInfo or handleLoginError.
 */
class AutoLoginCallback(private val callback: ICallback<UserInfoResponse?>?, private val isFirstLogin: Boolean) :
ICallback<List<UserInfoData>?> {
    override fun onSuccess(result: List<UserInfoData>?) {
        onAccountsLoaded(result)
    }
    
    override fun onFailed(result: List<UserInfoData>?) {
        onAccountsFailed(result)
    }
    
    /**
     * Only element 0 is used, so the order the DAO returns decides which account auto-logs in. A
     * null or empty list, for example [], goes to handleLoginError.
     */
    fun onAccountsLoaded(result: List<UserInfoData>?) {
        if (result?.isNotEmpty() == true) {
            val rst = result[0]
            val gameSdkConfigService = ModuleManager.getService(IGameSdkConfigService::class.java)
            gameSdkConfigService?.setLoginWay(
                LoginPlatformUtil.getPlatformNameByUserType(rst.loginWay)
            )
            AccountEventLogger.logLoginCall()
            AccountEventLogger.logBsdkLoginCall()
            AccountEventLogger.logLoginShowWithFlag(1, "", false)
            LoginHelper.saveUserInfo(
                rst,
                AutoLoginResultCallback(
                    callback, isFirstLogin, rst
                )
            )
        } else {
            handleLoginError()
        }
    }
    
    /**
     * The failure payload is ignored; any history load failure is treated like an empty history.
     */
    fun onAccountsFailed(result: List<UserInfoData>?) {
        handleLoginError()
    }
    
    /**
     * Turns auto-login off, logs the login call and show events, and builds the no-history
     * response. When isFirstLogin is true, logLoginShowWithFlag is called a second time. The
     * callback fails before resetUserInfo runs, so the caller sees the failure while the config
     * still holds the previous user info.
     */
    private fun handleLoginError() {
        val gLogService = ModuleManager.getService(IGLogService::class.java)
        gLogService?.e("gsdk_account", GLogPathData.Builder("login").setCurrentClass("LoginHelper").setCurrentMethod("errorHandler").build())
        var iMainInternalService = ModuleManager.getService(IMainInternalService::class.java)
        SpUtil.setSharedPreferences(
            "is_auto_login", false, iMainInternalService?.getAppContext()
        )
        AccountEventLogger.logLoginCall()
        AccountEventLogger.logBsdkLoginCall()
        AccountEventLogger.logLoginShowWithFlag(1, "", false)
        if (isFirstLogin) {
            AccountEventLogger.logLoginShowWithFlag(1, "", false)
        }
        val defaultUserInfo = LoginHelper.buildNoHistoryResponse()
        var iTTAccountErrorHandleService =
            ModuleManager.getService(ITTAccountErrorHandleService::class.java)
        AccountEventLogger.reportLoginFail(iTTAccountErrorHandleService?.convertError(defaultUserInfo))
        callback?.onFailed(defaultUserInfo)
        val gameSdkConfigService = ModuleManager.getService(IGameSdkConfigService::class.java)
        gameSdkConfigService?.resetUserInfo()
    }
    
    /**
     * Passes success through unchanged. On failure it writes a log, and when this is the first
     * login and the code is -103001, it attaches the stored record as result.data so the caller
     * gets it along with the failure.
     */
    class AutoLoginResultCallback(
        private val callback: ICallback<UserInfoResponse?>?, private val isFirstLogin: Boolean,
        private val userInfo: UserInfoData
    ) : ICallback<UserInfoResponse?> {
        override fun onSuccess(result: UserInfoResponse?) {
            notifySuccess(result)
        }
        
        override fun onFailed(result: UserInfoResponse?) {
            handleAutoLoginFailure(result)
        }
        
        fun notifySuccess(result: UserInfoResponse?) {
            callback?.onSuccess(result)
        }
        
        fun handleAutoLoginFailure(result: UserInfoResponse?) {
            val gLogService = ModuleManager.getService(IGLogService::class.java)
            gLogService?.e("gsdk_account", GLogPathData.Builder("login").setCurrentClass("LoginHelper").setCurrentMethod("autoLogin").setCurrentLogic("onFailed, userInfoResponse: $result").build())
            if (isFirstLogin && result != null && result.code == -103001) {
                result.data = userInfo
            }
            callback?.onFailed(result)
        }
        
    }
    
}

/**
 * On success, reports the result and builds an AccountCallbackHandler(true, 0) carrying the
 * returned user info. It then starts the login through a Mobile account platform created with
 * source "normal". The cast to PlatformLoginAdapter throws if createAccountPlatform returns
 * another type.
 */
private class PasswordLoginCallback(private val activity: Activity?, private val callback: ICallback<UserInfoResponse?>?) :
PasswordLoginCall() {
    override fun onQuerySuccess(response: AccountCallback<PasswordLoginQuery>?) {
        AccountEventReporter.reportPwdLoginResult(null, null)
        AccountEventLogger.logPwdLoginSuccess()
        val requestHandler = AccountCallbackHandler(true, 0)
        requestHandler.userInfo = response?.data?.userInfo
        (AccountResponseManager.getInstance()
            .createAccountPlatform(
                activity, Platform.Mobile,
                PasswordLoginResultCallback(callback),
                "normal", true
            ) as PlatformLoginAdapter).startLoginWith(requestHandler)
    }
    
    /**
     * Converts the passport error twice, first into a UserInfoResponse for the caller and then
     * into a GSDKError for logging. The result is reported with the fixed code "-100004" and the
     * response's message, not the error integer.
     */
    override fun onError(response: AccountCallback<PasswordLoginQuery>?, error: Int) {
        var errorResponse = ModuleManager.getService(ITTAccountErrorHandleService::class.java)
            ?.convertPassportErrorToUserInfoResponse(response as AccountApiCall?)
        var iTTAccountErrorHandleService =
            ModuleManager.getService(ITTAccountErrorHandleService::class.java)
        val gSDKError =
            iTTAccountErrorHandleService?.convertError(errorResponse)
        AccountEventLogger.logPwdLoginFail(gSDKError)
        AccountEventReporter.reportPwdLoginResult(
            "-100004", response?.errorMsg
        )
        AccountEventLogger.reportLoginFail(gSDKError, response?.logId)
        callback?.onFailed(errorResponse)
    }
    
    /**
     * A plain login enables auto-login and succeeds. A bind result is handled as a failure:
     * auto-login is turned off and onFailed receives the response.
     */
    private class PasswordLoginResultCallback(private val callback: ICallback<UserInfoResponse?>?) :
    AccountSuccessCallback {
        override fun onLoginSuccess(result: UserInfoResponse?) {
            ModuleManager.getService(IMainInternalService::class.java)!!
                .let { SpUtil.setSharedPreferences("is_auto_login", true, it
                    .appContext) }
            callback?.onSuccess(result)
        }
        
        override fun onBindSuccess(result: UserInfoResponse?) {
            ModuleManager.getService(IGLogService::class.java)
                ?.e(
                    "gsdk_account", GLogPathData.Builder("login").setCurrentClass("LoginHelper").setCurrentMethod("mobileLoginWithPassword").setCurrentLogic("onFailed, userInfoResponse: $result").build()
                )
            ModuleManager.getService(IMainInternalService::class.java)!!
                .let { SpUtil.setSharedPreferences("is_auto_login", false, it
                    .appContext) }
            callback?.onFailed(result)
        }
    }
}

/**
 * Takes the same platform path as PasswordLoginCallback but reports no success event. On error it
 * reports only reportLoginFail before failing the callback.
 */
private class QuickLoginCallback(private val activity: Activity?, private val callback: ICallback<UserInfoResponse?>?) :
QuickLoginCall() {
    override fun onQuerySuccess(response: AccountCallback<QuickLoginQuery>?) {
        val checkCallback = AccountCallbackHandler(true, 0)
        checkCallback.userInfo = response?.data?.userInfo
        (AccountResponseManager.getInstance().createAccountPlatform(
                activity, Platform.Mobile,
                QuickLoginResultCallback(callback),
                "normal", true
            ) as PlatformLoginAdapter).startLoginWith(checkCallback)
    }
    
    override fun onError(response: AccountCallback<QuickLoginQuery>?, error: Int) {
        var errorResponse = ModuleManager.getService(ITTAccountErrorHandleService::class.java)
            ?.convertPassportErrorToUserInfoResponse(response as AccountApiCall?)
        
        AccountEventLogger.reportLoginFail(
            ModuleManager.getService(ITTAccountErrorHandleService::class.java)?.convertError(errorResponse),
            response?.logId
        )
        callback?.onFailed(errorResponse)
    }
    
    /**
     * Same split as PasswordLoginResultCallback, but onBindSuccess writes no error log before
     * failing.
     */
    private class QuickLoginResultCallback(private val callback: ICallback<UserInfoResponse?>?) :
    AccountSuccessCallback {
        override fun onLoginSuccess(result: UserInfoResponse?) {
            ModuleManager.getService(IMainInternalService::class.java)!!.let { SpUtil.setSharedPreferences("is_auto_login", true, it.getAppContext()) }
            callback?.onSuccess(result)
        }
        
        override fun onBindSuccess(result: UserInfoResponse?) {
            ModuleManager.getService(IMainInternalService::class.java)!!
                .let { SpUtil.setSharedPreferences("is_auto_login", false, it
                    .getAppContext()) }
            callback?.onFailed(result)
        }
        
    }
    
}

/**
 * Finds the history entry for userId and logs in with it, either directly or after a server-side
 * switch.
 */
private class SwitchAccountCallback(private val userId: Long, private val callback: ICallback<UserInfoResponse?>?) :
ICallback<List<UserInfoData>?> {
    override fun onSuccess(result: List<UserInfoData>?) {
        onHistoryLoaded(result)
    }
    
    override fun onFailed(result: List<UserInfoData>?) {
        onHistoryFailed(result)
    }
    
    /**
     * Scans the list linearly and acts on the first entry whose userId matches. A non-empty list
     * without a match and an empty or null list both end in handleSwitchError.
     */
    fun onHistoryLoaded(result: List<UserInfoData>?) {
        if (result?.isNotEmpty() == true) {
            for (rst in result.iterator()) {
                if (rst.userId == userId) {
                    val gameSdkConfigService = ModuleManager.getService(IGameSdkConfigService::class.java)
                    gameSdkConfigService!!.setLoginWay(
                        LoginPlatformUtil.getPlatformNameByUserType(rst.loginWay)
                    )
                    AccountEventLogger.logLoginCall()
                    AccountEventLogger.logBsdkLoginCall()
                    // When the UI flag is 1, a history click is reported, together with a login
                    // whose duration is the time since the first login show. Any other flag only
                    // logs the show event.
                    if (ModuleManager.getService(IGameSdkConfigService::class.java)?.getUiFlag()
                            == 1) {
                        AccountEventLogger.reportLoginWayClick(false, "history")
                        AccountEventLogger.reportLogin(
                            1, "", false, System.currentTimeMillis() - ModuleManager.getService(
                                IGameSdkConfigService::class.java
                            )!!.getFirstLoginShowTime(),
                            0L
                        )
                    } else {
                        AccountEventLogger.logLoginShowWithFlag(1, "", false)
                    }
                    // Only a non-latest account of the other user types outside the CN flavor is switched on the server first
                    if (result[0].userId == userId || rst.userType == 1 || rst.userType
                        == 100 || rst.userType == 99 || rst.isScLogin == 1 || isCnFlavor() || rst.userType == 17) {
                        LoginHelper.saveUserInfo(
                            rst, callback
                        )
                    } else {
                        // The server switch uses ttUserId, not userId. The lambda captures the
                        // matched record and the caller's callback for the login after the switch.
                        SwitchAccountHelper.switchAccount(
                            rst.ttUserId,
                            rst.let {
                                SwitchAccountHelper.SwitchAccountCallback { resource ->
                                    val rst = rst
                                    val callback = callback
                                    // A SUCCESS resource is checked further below; an ERROR status
                                    // fails the callback with a network error, and any other
                                    // status waits for a later update.
                                    if (resource?.status == Resource.Status.SUCCESS) {
                                        // The message is compared case-insensitively, so "SUCCESS"
                                        // also proceeds. Any other message, or null, fails with
                                        // the response converted from originResponse.
                                        if ("success".equals(resource?.data?.message, ignoreCase = true)) {
                                            LoginHelper.saveUserInfo(
                                                rst, callback
                                            )
                                        } else {
                                            callback?.onFailed(ModuleManager.getService(
                                                ITTAccountErrorHandleService::class.java
                                            )?.convertPassportErrorToUserInfoResponse(resource?.data?.originResponse))
                                        }
                                    } else if (resource?.status == Resource.Status.ERROR) {
                                        callback?.onFailed(ModuleManager.getService(
                                            ITTAccountErrorHandleService::class.java
                                        )?.getNetworkError()?.createUserInfoResponse())
                                    }
                                }
                            }
                        )
                    }
                    // Returning here skips handleSwitchError and ignores any later entries with
                    // the same userId.
                    return
                }
            }
            handleSwitchError()
        } else {
            handleSwitchError()
        }
    }
    
    fun onHistoryFailed(result: List<UserInfoData>?) {
        handleSwitchError()
    }
    
    /**
     * Same failure sequence as AutoLoginCallback's handler, but with no error log and no extra
     * show event.
     */
    private fun handleSwitchError() {
        var iMainInternalService = ModuleManager.getService(IMainInternalService::class.java)
        SpUtil.setSharedPreferences(
            "is_auto_login", false, iMainInternalService?.getAppContext()
        )
        AccountEventLogger.logLoginCall()
        AccountEventLogger.logBsdkLoginCall()
        AccountEventLogger.logLoginShowWithFlag(1, "", false)
        val defaultUserInfo = LoginHelper.buildNoHistoryResponse()
        var iTTAccountErrorHandleService =
            ModuleManager.getService(ITTAccountErrorHandleService::class.java)
        AccountEventLogger.reportLoginFail(iTTAccountErrorHandleService?.convertError(defaultUserInfo))
        callback?.onFailed(defaultUserInfo)
        val gameSdkConfigService = ModuleManager.getService(IGameSdkConfigService::class.java)
        gameSdkConfigService?.resetUserInfo()
    }
    
}

/**
 * Both overrides cast the response to a non-null PasswordStatusResponse, so a null response or
 * another subtype makes the cast throw before the caller is notified.
 */
private class CheckPasswordCallback(private val callback: ICallback<PasswordHasSetResponse?>?) :
PasswordStatusCallback() {
    override fun onSuccess(response: AccountApiCall?) {
        handleSuccess(response as PasswordStatusResponse)
    }
    
    override fun onError(response: AccountApiCall?, error: Int) {
        handleError(response as PasswordStatusResponse, error)
    }
    
    /**
     * A null data field is treated as "not set", giving hasSet = false.
     */
    fun handleSuccess(response: PasswordStatusResponse?) {
        AccountEventReporter.reportMobilePwdCheckResult(null, null)
        callback?.onSuccess(PasswordHasSetResponse(hasSet = response?.data ?: false))
    }
    
    /**
     * The failure still carries hasSet, falling back to false, alongside the passport error
     * converted to a GSDKError. The error integer is reported as a string.
     */
    fun handleError(response: PasswordStatusResponse?, error: Int) {
        ModuleManager.getService(IGLogService::class.java)
            ?.e(
                "gsdk_account", GLogPathData.Builder("login").setCurrentClass("LoginHelper").setCurrentMethod("checkPasswordHasSet").setCurrentLogic("onError, errorMsg: " + response?.errorMsg).build()
            )
        AccountEventReporter.reportMobilePwdCheckResult(error.toString(), response?.errorMsg)
        callback?.onFailed(
            PasswordHasSetResponse(
                hasSet = response?.data ?: false,
                gsdkError = ModuleManager.getService(ITTAccountErrorHandleService::class.java)?.convertPassportError(
                    response as AccountApiCall?
                )
            )
        )
    }
    
}

/**
 * Sits between SendCodeRequestCallback and the caller and adds reporting keyed by codeType.
 * handleFailure requires a non-null error because of the !!.
 */
private class SendCodeCallback(
    private val codeType: Int, private val callback: ICallback<GSDKError?>?,
    private val startTime: Long
) : ICallback<GSDKError?> {
    override fun onSuccess(result: GSDKError?) {
        handleSuccess(result)
    }
    
    override fun onFailed(result: GSDKError?) {
        handleFailure(result)
    }
    
    fun handleSuccess(result: GSDKError?) {
        LoginHelper.reportCodeEvent(codeType)
        callback?.onSuccess(result)
    }
    
    fun handleFailure(result: GSDKError?) {
        LoginHelper.reportFailureEvent(
            result!!, codeType, startTime
        )
        callback?.onFailed(result)
    }
    
}

/**
 * Success is also delivered as a GSDKError, built from the success template, so the caller's
 * ICallback<GSDKError?> carries an error object on both paths.
 */
private class SendCodeRequestCallback(private val callback: ICallback<GSDKError?>?) :
TaskCall() {
    override fun onQuerySuccess(response: AccountCallback<SendCodeQuery>?) {
        LoginLogger.d("sendcode", "response raw:" + response?.data?.rawResult)
        callback?.onSuccess(
            ModuleManager.getService(IAccountErrorHandleService::class.java)?.getSuccess()?.createGSDKError()
        )
    }
    
    override fun onError(response: AccountCallback<SendCodeQuery>?, error: Int) {
        val gLogService = ModuleManager.getService(IGLogService::class.java)
        
        gLogService?.e("gsdk_account", GLogPathData.Builder("login").setCurrentClass("LoginHelper").setCurrentMethod("sendCodeRequest").setCurrentLogic("response error raw: " + response?.data?.rawResult).build())
        LoginLogger.d("sendcode", "response error raw:" + response?.data?.rawResult)
        callback?.onFailed(
            ModuleManager.getService(ITTAccountErrorHandleService::class.java)?.convertPassportError(
                response as AccountApiCall?
            )
        )
    }
    
}

/**
 * Has three failure sources. A null or non-2xx response gives a network-error response, a 2xx body
 * that is not a success passes that body on, and a transport failure gives a network error built
 * with the throwable and request URL.
 */
private class VisitorLoginCallback(
    private val startTime: Long, private val callback: ICallback<UserInfoResponse?>?, private val page: String
) : Callback<UserInfoResponse> {
    override fun onResponse(call: Call<UserInfoResponse>, response: SsResponse<UserInfoResponse>?) {
        if (response != null && response.isSuccessful) {
            val userInfoResponse = response.body()
            // isSuccess() == true implies the body is non-null, so the !! on the next line cannot
            // throw.
            if (response.body()?.isSuccess() == true) {
                val userInfo = userInfoResponse!!.data
                // The stored record gets loginWay 1, matching the login way set for user type 1 in
                // visitorLogin, before it becomes the current user and is saved.
                userInfo.loginWay = 1
                AccountResponseManager.getInstance()
                    .setCurrentUserInfo(AccountResponseManager.getInstance().toTTUserInfo(userInfo))
                SpUtil.setSharedPreferences(
                    "is_auto_login", true,
                    ModuleManager.getService(IMainInternalService::class.java)!!.getAppContext()
                )
                // Saving follows enabling auto-login, and the callback fires only after the save,
                // login-success log and status report.
                UserInfoSaver().save(userInfo)
                AccountEventLogger.logLoginSuccess()
                AccountReportHelper.reportVisitorLoginBsdkStatus(
                    userInfo.userId, System.currentTimeMillis() - startTime
                )
                callback?.onSuccess(userInfoResponse)
            } else {
                handleLoginError(userInfoResponse)
            }
        } else {
            val userInfoResponse = ModuleManager.getService(
                ITTAccountErrorHandleService::class.java
            )?.getNetworkError()?.createUserInfoResponse()
            handleLoginError(userInfoResponse)
        }
    }
    
    override fun onFailure(call: Call<UserInfoResponse>, t: Throwable) {
        var networkError =
            ModuleManager.getService(ITTAccountErrorHandleService::class.java)?.getNetworkError()
        var userInfoResponse = networkError?.createUserInfoResponse(t, call.request().url)
        handleLoginError(userInfoResponse)
    }
    
    /**
     * Turns auto-login off and clears the current user before notifying. A null response falls
     * back to the generic network error from IAccountErrorHandleService, while a non-null one is
     * converted by the TT error service. The page, log id, throwable and URL are included in the
     * reports.
     */
    private fun handleLoginError(userInfoResponse: UserInfoResponse?) {
        var iMainInternalService = ModuleManager.getService(IMainInternalService::class.java)
        SpUtil.setSharedPreferences(
            "is_auto_login", false,
            iMainInternalService!!.getAppContext()
        )
        AccountResponseManager.getInstance().setCurrentUserInfo(null)
        var gSDKError: GSDKError? = null
        if (userInfoResponse == null) {
            var iAccountErrorHandleService =
                ModuleManager.getService(IAccountErrorHandleService::class.java)
            gSDKError = iAccountErrorHandleService?.getNetworkError()?.createGSDKError()
        } else {
            var iTTAccountErrorHandleService =
                ModuleManager.getService(ITTAccountErrorHandleService::class.java)
            gSDKError = iTTAccountErrorHandleService?.convertError(userInfoResponse)
        }
        AccountEventLogger.logLoginFail(gSDKError, page)
        AccountEventLogger.reportLoginFail(
            gSDKError, userInfoResponse?.logId,
            userInfoResponse?.throwable, userInfoResponse?.requestUrl
        )
        callback?.onFailed(userInfoResponse)
    }
    
}

/**
 * Same platform-login path as PasswordLoginCallback, except that errors are reported with the
 * error integer as a string and not a fixed code.
 */
private class VerificationCodeLoginCallback(private val activity: Activity?, private val callback: ICallback<UserInfoResponse?>?) :
CodeLoginCall() {
    override fun onQuerySuccess(response: AccountCallback<CodeLoginQuery>?) {
        AccountEventReporter.reportMobilePassportLoginResult(null, null)
        AccountEventLogger.logMobilePassportLoginSuccess()
        val checkCallback = AccountCallbackHandler(true, 0)
        checkCallback.userInfo = response?.data?.userInfo
        (AccountResponseManager.getInstance().createAccountPlatform(
                activity, Platform.Mobile,
                VerificationCodeLoginResultCallback(callback),
                "normal", true
            ) as PlatformLoginAdapter).startLoginWith(checkCallback)
    }
    
    override fun onError(response: AccountCallback<CodeLoginQuery>?, error: Int) {
        var errorResponse = ModuleManager.getService(ITTAccountErrorHandleService::class.java)
            ?.convertPassportErrorToUserInfoResponse(response as AccountApiCall?)
        var iTTAccountErrorHandleService =
            ModuleManager.getService(ITTAccountErrorHandleService::class.java)
        val gSDKError =
            iTTAccountErrorHandleService?.convertError(errorResponse)
        AccountEventReporter.reportMobilePassportLoginResult(
            error.toString(), response?.errorMsg
        )
        AccountEventLogger.logMobilePassportLoginFail(gSDKError)
        AccountEventLogger.reportLoginFail(gSDKError, response?.logId)
        callback?.onFailed(errorResponse)
    }
    
    /**
     * A plain login enables auto-login and succeeds. A bind result writes an error log, turns
     * auto-login off and is passed to onFailed.
     */
    private class VerificationCodeLoginResultCallback(private val callback: ICallback<UserInfoResponse?>?) :
    AccountSuccessCallback {
        override fun onLoginSuccess(result: UserInfoResponse?) {
            ModuleManager.getService(IMainInternalService::class.java)!!.let { SpUtil
                .setSharedPreferences("is_auto_login", true, it.appContext) }
            callback?.onSuccess(result)
        }
        
        override fun onBindSuccess(result: UserInfoResponse?) {
            ModuleManager.getService(IGLogService::class.java)
                ?.e(
                    "gsdk_account", GLogPathData.Builder("login").setCurrentClass("LoginHelper").setCurrentMethod("mobileLoginWithVerificationCode").setCurrentLogic("userInfoResponse: $result").build()
                )
            ModuleManager.getService(IMainInternalService::class.java)!!
                .let { SpUtil.setSharedPreferences("is_auto_login", false, it.getAppContext()) }
            callback?.onFailed(result)
        }
    }
}

/**
 * Success enables auto-login and sets the current user from result.data, or sets null when data is
 * absent. A bind result is treated as a failure that turns auto-login off and clears the current
 * user before onFailed.
 */
private class PlatformLoginCallback(private val callback: ICallback<UserInfoResponse?>?) : AccountSuccessCallback {
    override fun onLoginSuccess(result: UserInfoResponse?) {
        var iMainInternalService = ModuleManager.getService(IMainInternalService::class.java)
        SpUtil.setSharedPreferences(
            "is_auto_login", true, iMainInternalService!!.getAppContext()
        )
        AccountResponseManager.getInstance()
            .setCurrentUserInfo(result?.data?.let { AccountResponseManager.getInstance().toTTUserInfo(it) })
        callback?.onSuccess(result)
    }
    
    override fun onBindSuccess(result: UserInfoResponse?) {
        ModuleManager.getService(IGLogService::class.java)?.e(
            "gsdk_account", GLogPathData.Builder(
                "login"
            ).setCurrentClass("LoginHelper").setCurrentMethod("authLogin")
                .setCurrentLogic("onFailed, userInfoResponse: $result").build()
        )
        ModuleManager.getService(IMainInternalService::class.java)!!.let { SpUtil.setSharedPreferences(
            "is_auto_login", false, it.appContext) }
        AccountResponseManager.getInstance().setCurrentUserInfo(null)
        callback?.onFailed(result)
    }
}
