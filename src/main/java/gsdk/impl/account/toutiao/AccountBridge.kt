/*
 * Connects a web-page account panel to the native login, account, protocol and real-name services,
 * dispatching each call by its action name. onBridgeCalled reads its inputs from the params map,
 * starts the matching facade, helper or service call and hands it a nested callback that holds the
 * page's IResultCallback and this bridge. Those callbacks turn results into HashMaps keyed by the
 * companion constants, tag most of them through markNeedNativeMap, and on a login success call
 * saveUserInfo to store the user and post a LoginStatusEvent. Most failures still reach the page
 * through onSuccess, with the error fields filled in; RealNameVerifyCallback.onFailure is the only
 * path that calls onFailed. The verify_login and verify_from_usercenter constructor flags decide
 * what happens after a successful real-name check.
 */
package gsdk.impl.account.toutiao

import android.app.Activity
import android.content.Intent
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.module.abtest.api.IABTestService
import com.bytedance.ttgame.module.account.api.IAccountErrorHandleService
import com.bytedance.ttgame.module.account.impl.R
import com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse
import com.bytedance.ttgame.module.cloud.api.ICloudService
import com.bytedance.ttgame.module.compliance.api.protocol.IProtocolService
import com.bytedance.ttgame.module.compliance.api.protocol.pojo.ProtocolInfo
import com.bytedance.ttgame.module.database.api.UserInfoData
import com.bytedance.ttgame.module.webview.api.IWebViewService
import com.bytedance.ttgame.sdk.module.account.api.LoginStatusEvent
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfoResult
import com.bytedance.ttgame.sdk.module.account.login.api.VerifyApi
import com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService
import com.bytedance.ttgame.sdk.module.account.platform.api.LoginPlatformUtil
import com.bytedance.ttgame.sdk.module.account.pojo.IdentityResponse
import com.bytedance.ttgame.sdk.module.bridge.ICommonBridgeInterface
import com.bytedance.ttgame.sdk.module.bridge.IResultCallback
import com.bytedance.ttgame.sdk.module.ui.clearAllDialog
import com.bytedance.ttgame.sdk.module.ui.singleTask
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.greenrobot.eventbus.EventBus
import java.io.Serializable
import android.text.TextUtils

/**
 * 账号模块的JS桥接，处理登录、历史账号、协议、实名认证等调用
 */
class AccountBridge(args: Map<String, Any?>?) : ICommonBridgeInterface() {

    /**
     * Shared key names and action names: the *Key constants are used both to read params and to
     * fill the result maps, and the *Action constants are matched against the method string in
     * onBridgeCalled.
     */
    companion object {
        /**
         * 错误码字段
         * 1. 外部错误
         * errorGCode  gsdk错误码
         * errorGMsg   gsdk错误信息
         * errorCode   外部错误码
         * errorMsg    外部错误信息
         * errorExtra  外部错误扩展信息
         * 2. 接口结果
         * result      接口调用结果
         * message     接口调用信息
         */
        const val errorGCodeKey = "errorGCode"
        const val errorGMsgKey = "errorGMsg"
        const val errorCodeKey = "errorCode"
        const val errorMsgKey = "errorMsg"
        const val errorExtraKey = "errorExtra"
        const val resultKey = "result"
        const val messageKey = "message"
        const val userIdKey = "userId"
        const val userTypeKey = "userType"
        const val loginTypeKey = "loginType"
        const val loginWayPositionKey = "loginWayPosition"
        const val netTypeTitleKey = "netTypeTitle"
        const val securityPhoneKey = "securityPhone"
        const val abMoreLoginTypeShowKey = "abMoreLoginTypeShow"
        const val phoneKey = "phone"
        const val firstInputTimeKey = "firstInputTime"
        const val verificationCodeTypeKey = "verificationCodeType"
        const val isAutoKey = "isAuto"
        const val verificationCodeKey = "verificationCode"
        const val passwordKey = "password"
        const val protocolTypeKey = "protocolType"
        const val isOperatorKey = "isOperator"
        const val statusKey = "status"
        const val realNameKey = "realName"
        const val identityNumberKey = "identityNumber"
        const val titleKey = "title"
        const val urlKey = "url"


        /**
         * Returned by getName as the bridge's module name.
         */
        const val moduleName = "dynamic_gsdk_account"
        /**
         * Each action name must exactly equal a branch label in onBridgeCalled; a method string
         * matching no label is ignored and no callback is invoked.
         */
        const val autoLoginAction = "autoLogin"
        const val getHistoryAccountsAction = "getHistoryAccounts"
        const val deleteHistoryAccountAction = "deleteHistoryAccount"
        const val switchLoginAction = "switchLogin"
        const val canPhoneOneClickLoginAction = "canPhoneOneClickLogin"
        const val phoneOneClickLoginAction = "phoneOneClickLogin"
        const val canDouyinOneClickLoginAction = "canDouyinOneClickLogin"
        const val authLoginAction = "authLogin"
        const val checkHasSetPasswordAction = "checkHasSetPassword"
        const val sendVerifyCodeAction = "sendVerifyCode"
        const val checkIsPhoneNumberAction = "checkIsPhoneNumber"
        const val phoneLoginWithVerifyCodeAction = "phoneLoginWithVerifyCode"
        const val phoneLoginWithPasswordAction = "phoneLoginWithPassword"
        const val phoneLoginWithResetPasswordAction = "phoneLoginWithResetPassword"
        const val openProtocolAction = "openProtocol"
        const val getProtocolStatusAction = "getProtocolStatus"
        const val setProtocolStatusAction = "setProtocolStatus"
        const val openWebviewAction = "openWebview"
        const val closePanelAction = "closePanel"
        const val realNameVerifyAction = "realNameVerify"
        const val realNameOpenCustomerServiceAction = "realNameOpenCustomerService"
        const val userCenterCloseAllPanelAction = "userCenterCloseAllPanel"

        /**
         * Compared by exact string equality in the openWebview branch to decide whether to report
         * a recovery request, and also opened directly by realNameOpenCustomerService.
         */
        const val customerServiceUrl = "https://cs.support.example"
    }

    /**
     * Single instance serving one-click login, the phone-number prefetch and the carrier display
     * name; OneClickCheckCallback reads it back through the bridge.
     */
    private val netTypeProvider = PhoneOneKeyLoginManager()
    /**
     * Both flags are set only in init and read by RealNameVerifyCallback and the
     * userCenterCloseAllPanel branch; every check uses == true, so a null value behaves like
     * false.
     */
    private var verifyLogin: Boolean? = null
    private var verifyFromUsercenter: Boolean? = null

    init {
        // The cast requires the value to be a Boolean or absent; a missing key or a null args map
        // leaves the flag null.
        verifyLogin = args?.get("verify_login") as Boolean?
        verifyFromUsercenter = args?.get("verify_from_usercenter") as Boolean?
    }

    override fun getName(): String{
        return moduleName
    }

    /**
     * Always returns false, so this bridge never claims an activity result.
     */
    override fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        return false
    }

    /**
     * A null method or an unknown action does nothing and never answers the callback. Parameters
     * are read by string interpolation, so a missing key becomes the text "null": string inputs
     * then carry that text, and the numeric conversions below throw NumberFormatException on it.
     */
    override fun onBridgeCalled(
        method: String?,
        params: HashMap<*, *>?,
        iResultCallback: IResultCallback?
    ) {
        if (method != null) {
            when (method) {
                getHistoryAccountsAction -> {
                    LoginHelper.getHistoryAccounts(HistoryAccountsCallback(iResultCallback, this))
                }
                authLoginAction -> {
                    // userType must be a decimal integer, for example "5" gives 5; a missing or
                    // non-numeric value throws before any login starts.
                    val loginUserType = "${params?.get(userTypeKey)}".toInt()//登录类型
                    val jhStr = "${params?.get(loginTypeKey)}"//传入的登录渠道
                    // Both the raw channel and its mapped form are passed on; for example
                    // "phone_one_click" is sent together with "phone_onekey".
                    val token = mapLoginWay(jhStr)//映射后的登录渠道
                    val loginWayPosition = "${params?.get(loginWayPositionKey)}"//渠道位置
                    LoginFacade.loginByUserType(currentActivity, token, loginUserType, jhStr, loginWayPosition, AuthLoginCallback(iResultCallback, this))
                }
                autoLoginAction -> {
                    LoginFacade.loginAuto(AutoLoginCallback(iResultCallback, this), false)
                }
                switchLoginAction -> {
                    // The history entry is addressed by a numeric id, for example "12345" gives
                    // 12345L.
                    val userId = "${params?.get(userIdKey)}".toLong()
                    LoginFacade.loginHistory(userId, SwitchLoginCallback(iResultCallback, this))
                }
                phoneLoginWithResetPasswordAction -> {
                    val phone = "${params?.get(phoneKey)}"
                    val verificationCode = "${params?.get(verificationCodeKey)}"
                    val passwrod = "${params?.get(passwordKey)}"
                    LoginFacade.loginForPasswordReset(currentActivity, phone, verificationCode, passwrod, ResetPasswordLoginCallback(iResultCallback, this))
                }
                phoneOneClickLoginAction ->{
                    // The one-click login result arrives through OneClickLoginCallback, which
                    // stores the user on success.
                    netTypeProvider.loginOneKey(currentActivity, OneClickLoginCallback(iResultCallback, this))
                }
                deleteHistoryAccountAction -> {
                    val userId = "${params?.get(userIdKey)}".toLong()
                    LoginHelper.deleteAccount(userId, DeleteAccountCallback(iResultCallback, this))
                }
                sendVerifyCodeAction -> {
                    val phone = "${params?.get(phoneKey)}"
                    // isAuto uses toBoolean, so only "true" in any letter case gives true and a
                    // missing value gives false; verificationCodeType must be an integer.
                    val verificationCodeType = "${params?.get(verificationCodeTypeKey)}".toInt()
                    val isAuto = "${params?.get(isAutoKey)}".toBoolean()
                    LoginHelper.sendCodeWithFlag(phone, verificationCodeType, isAuto, SendVerifyCodeCallback(iResultCallback, this))
                }
                phoneLoginWithPasswordAction -> {
                    val phone = "${params?.get(phoneKey)}"
                    val password = "${params?.get(passwordKey)}"
                    // firstInputTime must parse as a Long; it is forwarded unchanged to the
                    // facade.
                    val firstInputTime = "${params?.get(firstInputTimeKey)}".toLong()
                    LoginFacade.loginByPassword(currentActivity, phone, password, firstInputTime, PhonePasswordLoginCallback(iResultCallback, this))
                }
                phoneLoginWithVerifyCodeAction -> {
                    val phone = "${params?.get(phoneKey)}"
                    val verificationCode = "${params?.get(verificationCodeKey)}"
                    val firstInputTime = "${params?.get(firstInputTimeKey)}".toLong()
                    LoginFacade.loginByVerificationCode(currentActivity, phone, verificationCode, firstInputTime, PhoneVerifyCodeLoginCallback(iResultCallback, this))
                }
                checkHasSetPasswordAction -> {
                    val phone = "${params?.get(phoneKey)}"
                    val firstInputTime = "${params?.get(firstInputTimeKey)}".toLong()
                    // Despite the action name, this goes through loginFromHome;
                    // CheckPasswordCallback reports the response's hasSet value as result.
                    LoginFacade.loginFromHome(phone, firstInputTime, CheckPasswordCallback(iResultCallback, this))
                }
                setProtocolStatusAction -> {
                    // toBooleanStrictOrNull accepts only the exact text "true" or "false"; any
                    // other value gives null, and a null status is stored as false below.
                    val isOperator = "${params?.get(isOperatorKey)}".toBooleanStrictOrNull()
                    val status = "${params?.get(statusKey)}".toBooleanStrictOrNull()
                    // Cache key selection: only an operator request whose onekey service reports a
                    // known carrier gets a carrier key. For example, isOperator "true" with
                    // carrier "mobile" gives protocol_status_cmcc, while a missing service or
                    // another carrier keeps protocol_status_common. The getProtocolStatus branch
                    // repeats this mapping, so both must be changed together.
                    var key = "protocol_status_common"
                    if (isOperator == true) {
                        val service = ModuleManager.getService(IThirdAuthorizeService::class.java, "onekey")
                        if (service != null) {
                            val carrier = service.data.getString("carrier")
                            key = when (carrier) {
                                "unicom" -> "protocol_status_cucc"
                                "mobile" -> "protocol_status_cmcc"
                                "telecom" -> "protocol_status_ctcc"
                                else -> "protocol_status_common"
                            }
                        }
                    }
                    // Saves the status under the chosen key, then answers the page with an empty
                    // tagged map.
                    ProtocolStatusCache.setStatusAndReport(status ?: false, key, true)
                    iResultCallback?.onSuccess(markNeedNativeMap(HashMap()))
                }
                getProtocolStatusAction -> {
                    // Must resolve the same key as setProtocolStatus, or a read would miss the
                    // value that was written.
                    val isOperator = "${params?.get(isOperatorKey)}".toBooleanStrictOrNull()
                    var key = "protocol_status_common"
                    if (isOperator == true) {
                        val service = ModuleManager.getService(IThirdAuthorizeService::class.java, "onekey")
                        if (service != null) {
                            val carrier = service.data.getString("carrier")
                            key = when (carrier) {
                                "unicom" -> "protocol_status_cucc"
                                "mobile" -> "protocol_status_cmcc"
                                "telecom" -> "protocol_status_ctcc"
                                else -> "protocol_status_common"
                            }
                        }
                    }
                    val status = ProtocolStatusCache.getStatus(key)
                    // The result is whatever ProtocolStatusCache returns for the key, with
                    // errorGCode always 0.
                    iResultCallback?.onSuccess(markNeedNativeMap(HashMap<String, Any?>().also {
                        it[resultKey] = status
                        it[errorGCodeKey] = 0
                    }))
                }
                openProtocolAction -> {
                    // A non-numeric or missing type gives null, which makes buildProtocolList
                    // return a single blank ProtocolInfo.
                    val protocolType = "${params?.get(protocolTypeKey)}".toIntOrNull()
                    // The extras are put on the current activity's intent before openProtocolPanel
                    // is given that same activity.
                    currentActivity.intent.putExtra("protocol_from", 1)
                    currentActivity.intent.putExtra(
                        "protocol_info",
                        buildProtocolList(protocolType) as Serializable
                    )
                    // Throws if no protocol service is registered; the page gets an answer only
                    // after the panel has been opened.
                    val service = ModuleManager.getService(IProtocolService::class.java)!!
                    service.openProtocolPanel(currentActivity, null)
                    iResultCallback?.onSuccess(markNeedNativeMap(HashMap()))
                }
                openWebviewAction -> {
                    val title = "${params?.get(titleKey)}"
                    val url = "${params?.get(urlKey)}"
                    // Only an exact match with customerServiceUrl triggers the recovery report; a
                    // different query string or trailing slash does not.
                    if (url == customerServiceUrl) {
                        AccountEventReporter.reportRecoverRequest()
                    }
                    val service = ModuleManager.getService(IWebViewService::class.java)
                    // With no webview service nothing opens, but the page is still told the call
                    // succeeded.
                    service?.showWebView(currentActivity, title, url)
                    iResultCallback?.onSuccess(markNeedNativeMap(HashMap()))
                }
                closePanelAction -> {
                    // Closing the panel is reported natively as a logout-style status carrying
                    // error code -102801.
                    postLogoutStatus()
                    iResultCallback?.onSuccess(markNeedNativeMap(HashMap()))
                }
                realNameVerifyAction -> {
                    // The request body always has real_name and identity_number; user_id,
                    // user_type and token are added only when a current user exists.
                    AccountEventLogger.reportRealNameVerifyStart(false, 1)
                    val reporter = RealnameAuthReporter()
                    val api = BsdkRetrofitManager.getInstance().createService(VerifyApi::class.java)
                    val realName = "${params?.get(realNameKey)}"
                    val identityNumber = "${params?.get(identityNumberKey)}"
                    val postBodyToFix: MutableMap<String, String> = HashMap()
                    postBodyToFix["real_name"] = realName
                    postBodyToFix["identity_number"] = identityNumber
                    if (null != AccountResponseManager.getInstance().currentUserInfo) {
                        postBodyToFix["user_id"] = "${AccountResponseManager.getInstance().currentUserInfo!!.userId}"
                        postBodyToFix["user_type"] = "${AccountResponseManager.getInstance().currentUserInfo!!.userType}"
                        postBodyToFix["token"] = AccountResponseManager.getInstance().currentUserInfo!!.token
                    }
                    // The start time is recorded before the request is queued, so the reporter's
                    // duration covers the whole network round trip.
                    reporter.setStartTime(System.currentTimeMillis())
                    // The request is asynchronous; RealNameVerifyCallback later answers the page
                    // and updates verification state.
                    api.verify(true, postBodyToFix).enqueue(RealNameVerifyCallback(reporter, this, iResultCallback))
                }
                realNameOpenCustomerServiceAction -> {
                    val service = ModuleManager.getService(IWebViewService::class.java)
                    service?.showWebView(currentActivity, ModuleManager.getService(IMainInternalService::class.java)!!.appContext.resources.getString(R.string.gsdk_account_customer_service), customerServiceUrl)
                    // Unlike most branches, this answer is a plain empty map without the
                    // needNativeMap tag.
                    iResultCallback?.onSuccess(HashMap<String, Any?>())
                }
                userCenterCloseAllPanelAction -> {
                    val appContext = ModuleManager.getService(IMainInternalService::class.java)!!.appContext
                    // Cancelling real-name verification is reported as login error -475001; when
                    // opened from the user center it also reports a logout error and a
                    // login-status error before all dialogs are cleared.
                    LoginStatusPoster.postLoginErrorEvent(-475001, appContext.getString(R.string.gsdk_account_real_name_authentication_cancel))
                    if (verifyFromUsercenter == true) {
                        LoginStatusPoster.postLogoutErrorEvent(-475001, appContext.getString(R.string.gsdk_account_real_name_authentication_cancel))
                        AccountEventPoster.postLoginStatusError(-102801, 19, 5, "")
                    }
                    clearAllDialog()
                    iResultCallback?.onSuccess(HashMap<String, Any>())
                }
                canPhoneOneClickLoginAction -> {
                    // The capability check runs through the phone-number prefetch;
                    // OneClickCheckCallback adds the carrier name and masked phone to the answer.
                    netTypeProvider.prefetchPhoneNumber(OneClickCheckCallback(iResultCallback, this))
                }
                canDouyinOneClickLoginAction -> {
                    // The lambda always answers through onSuccess; with a null gsdkError,
                    // buildErrorMap fills in a client error, and result carries the success flag.
                    var oneClickLoginHelper = OneClickLoginHelper()
                    oneClickLoginHelper.startQuickLogin(currentActivity) { success, gsdkError ->
                        iResultCallback?.onSuccess(markNeedNativeMap(buildErrorMap(gsdkError).also {
                            it[resultKey] = success
                        }))
                    }
                }
                checkIsPhoneNumberAction -> {
                    val phone = "${params?.get(phoneKey)}"
                    // Validation is local; the answer always has errorGCode 0, with the verdict in
                    // result.
                    val result = PhoneNumberHelper.isValidPhoneNumber(phone)
                    iResultCallback?.onSuccess(markNeedNativeMap(HashMap<String, Any?>().also {
                        it[resultKey] = result
                        it[errorGCodeKey] = 0
                    }))
                }

            }
        }
    }

    /**
     * A new UserCenterDialog is shown only when singleTask returns false for this tag.
     */
    private fun openUserCenterDialog() {
        val flag = singleTask("NBUserCenterDialog")
        if (!flag){
            val dialog = UserCenterDialog()
            dialog.show(currentActivity)
        }
    }

    private fun saveUserInfo(response: UserInfoResponse?) {
        val msg = TTUserInfoResult()
        val responseData = response?.data
        // A null response or null data is still passed to toTTUserInfo, and the login
        // status is posted either way.
        msg.data = AccountResponseManager.getInstance().toTTUserInfo(responseData)
        // Stores the user and broadcasts the login through postLoginStatus.
        postLoginStatus(msg)
    }

    /**
     * The user is stored before the event is posted, so a handler that runs during the post
     * already sees it; the protocol status reset comes last.
     */
    private fun postLoginStatus(msg: TTUserInfoResult?) {
        AccountResponseManager.getInstance().setCurrentUserInfo(msg?.data)
        EventBus.getDefault().post(LoginStatusEvent(msg, 1))
        ProtocolStatusCache.resetStatusIfDefaultSelect()
    }

    /**
     * Posts the same event type as a login, but with null data and error -102801, so receivers
     * must check gsdkError to tell the two apart.
     */
    private fun postLogoutStatus() {
        val result = TTUserInfoResult()
        result.gsdkError = GSDKError(-102801, null)
        EventBus.getDefault().post(LoginStatusEvent(result, 1))
    }

    /**
     * Mutates and returns the same map, so callers can wrap a freshly built map inline; a null map
     * passes through unchanged.
     */
    private fun markNeedNativeMap(map: HashMap<String, Any?>?): HashMap<String, Any?>? {
        map?.put("needNativeMap", true)
        return map
    }

    /**
     * Flattens a GSDKError into the five error keys. A null error is first replaced by a client
     * error built from the error-handle service, so the map always carries an error code; the !!
     * calls throw if that service is missing.
     */
    private fun buildErrorMap(e: GSDKError?): HashMap<String, Any?> {
        var error = e
        if (error == null) {
            val api = ModuleManager.getService(IAccountErrorHandleService::class.java)!!
            error = api.clientError.createGSDKError("gsdkerror is null.")
        }
        val map = HashMap<String, Any?>()
        map[errorGCodeKey] = error!!.code
        map[errorGMsgKey] = error.message
        map[errorCodeKey] = error.extraErrorCode
        map[errorMsgKey] = error.extraErrorMessage
        map[errorExtraKey] = error.additionalInfo
        return map
    }

    /**
     * 根据协议类型参数构建协议列表
     */
    private fun buildProtocolList(protocolType: Int?): ArrayList<ProtocolInfo> {
        // Always returns exactly one entry: type 1 gives the user agreement, 2 the privacy policy
        // and 3 the operator agreement, and any other value adds a ProtocolInfo with no fields
        // set.
        val list = ArrayList<ProtocolInfo>()
        val data = ProtocolInfo()
        when(protocolType){
            1 -> {
                data.protocolTitle = ModuleManager.getAppContext()?.getString(R.string.gsdk_account_terms_user_agreement)
                val service = ModuleManager.getService(ICloudService::class.java)
                data.protocolUrl = service?.userProtocolUrl()
            }
            2 -> {
                data.protocolTitle = ModuleManager.getAppContext()?.getString(R.string.gsdk_account_terms_privacy_policy)
                val service = ModuleManager.getService(ICloudService::class.java)
                data.protocolUrl = service?.privatePolicyUrl()
            }
            3 -> {
                val api = ModuleManager.getService(IMainInternalService::class.java)!!
                val str = api.appContext.getString(R.string.gsdk_account_operator_service_agreement)
                // The carrier name is substituted into the operator-agreement format string.
                data.protocolTitle = String.format(str, netTypeProvider.getCarrierName())
                // protocolUrl receives the carrier protocol string resource from
                // getCarrierProtocolName, which is empty when the carrier is not recognised.
                data.protocolUrl = getCarrierProtocolName()
            }
        }
        list.add(data)
        return list
    }

    //获取运营商服务协议名称
    private fun getCarrierProtocolName():String{
        // Returns an empty string when there is no onekey service, no carrier value or a carrier
        // other than unicom, mobile or telecom.
        var name = ""
        val service = ModuleManager.getService(IThirdAuthorizeService::class.java, "onekey") ?: return ""
        val carrier = service.data?.getString("carrier")
        val api = ModuleManager.getService(IMainInternalService::class.java)!!
        val resources = api.appContext.resources
        when(carrier){
            "unicom" -> name = resources.getString(R.string.gsdk_account_cu_protocol)
            "mobile" -> name = resources.getString(R.string.gsdk_account_cm_protocol)
            "telecom" -> name = resources.getString(R.string.gsdk_account_ct_protocol)
        }
        return name
    }

    /**
     * 登录渠道映射
     */
    private fun mapLoginWay(jhStr:String):String{
        // Any channel not listed, including the text "null" from a missing param, maps to
        // "normal"; for example "douyin_one_click" gives "douyin_onekey".
        return when(jhStr){
            "home" -> {
                "home"
            }
            "douyin_one_click" -> {
                "douyin_onekey"
            }
            "phone_one_click" -> {
                "phone_onekey"
            }
            else -> {
                "normal"
            }
        }
    }

    /**
     * 获取历史登录账号回调处理
     */
    class HistoryAccountsCallback(
        private val callback: IResultCallback?,
        private val bridge: AccountBridge
    ) :
        ICallback<List<UserInfoData>?> {

        /**
         * The subclasses capture the generic list types that Gson needs for deserialisation.
         */
        class AccountListTypeToken : TypeToken<List<AccountUserInfo>>()
        class AccountMapListTypeToken : TypeToken<List<Map<String?, Any?>?>>()

        /**
         * Two Gson round trips turn UserInfoData records into AccountUserInfo, which keeps only
         * the fields that type declares, and then into plain maps the page can read. Gson reads a
         * JSON number into Any as Double, so a numeric field such as 12345 reaches the page as
         * 12345.0.
         */
        override fun onSuccess(list: List<UserInfoData>?) {
            //先转为账号列表，再转为map列表
            val map = HashMap<String, Any?>()
            val gson = Gson()
            val accountList: List<AccountUserInfo>? = gson.fromJson(
                gson.toJson(list),
                AccountListTypeToken().type
            )
            val accounMapList: List<Map<String?, Any?>?>? = gson.fromJson(
                gson.toJson(accountList),
                AccountMapListTypeToken().type
            )
            /**
             * A null or empty list leaves out the accounts key entirely, so the page receives only
             * errorGCode 0.
             */
            if (list?.isNotEmpty() == true) {
                map["accounts"] = accounMapList
            }
            map["errorGCode"] = 0
            callback?.onSuccess(bridge.markNeedNativeMap(map))
        }

        /**
         * A failure still answers through onSuccess, with an error map built from the error-handle
         * service's success entry.
         */
        override fun onFailed(list: List<UserInfoData>?) {
            if (callback != null) {
                val api = ModuleManager.getService(IAccountErrorHandleService::class.java)
                val error = api?.success?.createGSDKError()
                callback.onSuccess(bridge.markNeedNativeMap(bridge.buildErrorMap(error)))
            }
        }
    }

    /**
     * 删除一个登录账号回调处理
     */
    class DeleteAccountCallback(
        private val callback: IResultCallback?,
        private val bridge: AccountBridge
    ) :
        ICallback<Boolean?> {

        /**
         * Both outcomes answer the page with a map built from the error-handle service's success
         * entry, and nothing is sent when callback is null.
         */
        override fun onSuccess(b: Boolean?) {
            if (callback != null) {
                val api = ModuleManager.getService(IAccountErrorHandleService::class.java)
                val error = api?.success?.createGSDKError()
                callback.onSuccess(bridge.markNeedNativeMap(bridge.buildErrorMap(error)))
            }
        }

        override fun onFailed(b: Boolean?) {
            if (callback != null) {
                val api = ModuleManager.getService(IAccountErrorHandleService::class.java)
                val error = api?.success?.createGSDKError()
                callback.onSuccess(bridge.markNeedNativeMap(bridge.buildErrorMap(error)))
            }
        }
    }

    /**
     * 历史登录账号切换登录回调处理
     */
    class SwitchLoginCallback(private val callback: IResultCallback?, private val bridge: AccountBridge) :
        ICallback<UserInfoResponse?> {

        /**
         * Unlike the other login callbacks, the error fields here carry the response's own code
         * and message instead of a fixed 0.
         */
        override fun onSuccess(response: UserInfoResponse?) {

            val map = HashMap<String, Any?>()

            map[errorGCodeKey] = response?.code
            map[errorGMsgKey] = response?.message

            callback?.onSuccess(bridge.markNeedNativeMap(map))

            // The page is answered before the user is stored and the login status is posted.
            bridge.saveUserInfo(response)
        }

        override fun onFailed(response: UserInfoResponse?) {

            // If the error service is missing, convertError is skipped and buildErrorMap falls
            // back to its client error.
            val service = ModuleManager.getService(ITTAccountErrorHandleService::class.java)
            val error = service?.convertError(response)
            val map = bridge.buildErrorMap(error)
            callback?.onSuccess(bridge.markNeedNativeMap(map))
        }
    }

    /**
     * 自动登录回调处理
     */
    class AutoLoginCallback(private val callback: IResultCallback?, private val bridge: AccountBridge) :
        ICallback<UserInfoResponse?> {

        /**
         * The page gets errorGCode 0 first; saveUserInfo then stores the user and posts the login
         * status.
         */
        override fun onSuccess(response: UserInfoResponse?) {

            val map = HashMap<String, Any?>()
            map[errorGCodeKey] = 0

            callback?.onSuccess(bridge.markNeedNativeMap(map))

            bridge.saveUserInfo(response)
        }

        override fun onFailed(response: UserInfoResponse?) {
            val service = ModuleManager.getService(ITTAccountErrorHandleService::class.java)
            val error = service?.convertError(response)
            val map = bridge.buildErrorMap(error)
            callback?.onSuccess(bridge.markNeedNativeMap(map))
        }
    }

    /**
     * 返回是否绑定过密码回调处理
     */
    class CheckPasswordCallback(private val callback: IResultCallback?, private val bridge: AccountBridge) :
        ICallback<PasswordHasSetResponse?> {

        /**
         * result is the response's hasSet value, or null when the response is null.
         */
        override fun onSuccess(iDPasswordHasSet: PasswordHasSetResponse?) {

            val map = HashMap<String, Any?>()
            map[resultKey] = iDPasswordHasSet?.hasSet
            map[errorGCodeKey] = 0
            callback?.onSuccess(bridge.markNeedNativeMap(map))
        }

        override fun onFailed(iDPasswordHasSet: PasswordHasSetResponse?) {
            if (callback != null) {
                // The failure map uses the response's own gsdkError and still includes hasSet.
                val map = bridge.buildErrorMap(iDPasswordHasSet?.gsdkError)
                map[resultKey] = iDPasswordHasSet?.hasSet
                callback.onSuccess(bridge.markNeedNativeMap(map))
            }
        }
    }

    /**
     * 电话号码密码登录回调处理
     */
    class PhonePasswordLoginCallback(private val callback: IResultCallback?, private val bridge: AccountBridge) :
        ICallback<UserInfoResponse?> {

        /**
         * The page gets errorGCode 0 first; saveUserInfo then stores the user and posts the login
         * status.
         */
        override fun onSuccess(response: UserInfoResponse?) {

            val map = HashMap<String, Any?>()
            map[errorGCodeKey] = 0

            callback?.onSuccess(bridge.markNeedNativeMap(map))

            bridge.saveUserInfo(response)
        }

        override fun onFailed(response: UserInfoResponse?) {
            val service = ModuleManager.getService(ITTAccountErrorHandleService::class.java)
            val error = service?.convertError(response)
            val map = bridge.buildErrorMap(error)
            callback?.onSuccess(bridge.markNeedNativeMap(map))
        }
    }

    /**
     * 电话号码验证码登录回调处理
     */
    class PhoneVerifyCodeLoginCallback(
        private val callback: IResultCallback?,
        private val bridge: AccountBridge
    ) : ICallback<UserInfoResponse?> {

        /**
         * The page is answered first, then the user is stored and the login status is posted.
         */
        override fun onSuccess(iDUserInfoDataMessage: UserInfoResponse?) {

            val map = HashMap<String, Any?>()
            map[errorGCodeKey] = 0

            callback?.onSuccess(bridge.markNeedNativeMap(map))

            bridge.saveUserInfo(iDUserInfoDataMessage)
        }

        override fun onFailed(iDUserInfoDataMessage: UserInfoResponse?) {

            // Nothing is sent when callback is null; otherwise the converted error is flattened by
            // buildErrorMap.
            if (callback != null){
                val service = ModuleManager.getService(ITTAccountErrorHandleService::class.java)
                val error = service?.convertError(iDUserInfoDataMessage)
                val map = bridge.buildErrorMap(error as GSDKError?)
                callback.onSuccess(bridge.markNeedNativeMap(map))
            }

        }
    }

    /**
     * 发送验证码回调处理
     */
    class SendVerifyCodeCallback(private val callback: IResultCallback?, private val bridge: AccountBridge) :
        ICallback<GSDKError?> {

        /**
         * The error argument is ignored on success; the page always gets errorGCode 0.
         */
        override fun onSuccess(iBaseErrorCode: GSDKError?) {
            onSendCodeSuccess(iBaseErrorCode)
        }

        fun onSendCodeSuccess(iBaseErrorCode: GSDKError?) {
            if (callback != null){
                val map = HashMap<String, Any?>()
                map[errorGCodeKey] = 0
                callback.onSuccess(bridge.markNeedNativeMap(map))
            }
        }

        fun onSendCodeFailure(iBaseErrorCode: GSDKError) {
            callback?.onSuccess(bridge.markNeedNativeMap(bridge.buildErrorMap(iBaseErrorCode)))
        }

        override fun onFailed(iBaseErrorCode: GSDKError?) {
            // A failure must carry a GSDKError; a null argument throws NullPointerException here.
            onSendCodeFailure(iBaseErrorCode!!)
        }
    }

    /**
     * 手机号一键登录回调处理
     */
    class OneClickLoginCallback(private val callback: IResultCallback?, private val bridge: AccountBridge) :
        ICallback<UserInfoResponse?> {

        override fun onSuccess(iDUserInfoDataMessage: UserInfoResponse?) {
            onOneClickSuccess(iDUserInfoDataMessage)
        }

        /**
         * The user is stored and the login posted even when no page callback is present.
         */
        fun onOneClickSuccess(iDUserInfoDataMessage: UserInfoResponse?) {
            if (callback != null){
                val map = HashMap<String, Any?>()
                map[errorGCodeKey] = 0
                callback.onSuccess(bridge.markNeedNativeMap(map))
            }
            bridge.saveUserInfo(iDUserInfoDataMessage)
        }

        /**
         * Failures are converted by the error service and sent through onSuccess.
         */
        fun onOneClickFailure(iDUserInfoDataMessage: UserInfoResponse?) {
            val service = ModuleManager.getService(ITTAccountErrorHandleService::class.java)
            val error = service?.convertError(iDUserInfoDataMessage)
            callback?.onSuccess(bridge.markNeedNativeMap(bridge.buildErrorMap(error)))
        }

        override fun onFailed(iDUserInfoDataMessage: UserInfoResponse?) {
            onOneClickFailure(iDUserInfoDataMessage)
        }
    }

    /**
     * 授权登录回调处理
     */
    class AuthLoginCallback(private val callback: IResultCallback?, private val bridge: AccountBridge) :
        ICallback<UserInfoResponse?> {

        /**
         * The page gets errorGCode 0 first; saveUserInfo then stores the user and posts the login
         * status.
         */
        override fun onSuccess(response: UserInfoResponse?) {

            val map = HashMap<String, Any?>()
            map[errorGCodeKey] = 0

            callback?.onSuccess(bridge.markNeedNativeMap(map))

            bridge.saveUserInfo(response)
        }

        /**
         * Failures are converted by the error service and sent through onSuccess; a null converted
         * error becomes a client error in buildErrorMap.
         */
        override fun onFailed(response: UserInfoResponse?) {
            val service = ModuleManager.getService(ITTAccountErrorHandleService::class.java)
            val error = service?.convertError(response)
            val map = bridge.buildErrorMap(error)
            callback?.onSuccess(bridge.markNeedNativeMap(map))
        }
    }

    /**
     * 重置密码登录回调处理
     */
    class ResetPasswordLoginCallback(private val callback: IResultCallback?, private val bridge: AccountBridge) :
        ICallback<UserInfoResponse?> {

        /**
         * The page gets errorGCode 0 first; saveUserInfo then stores the user and posts the login
         * status.
         */
        override fun onSuccess(response: UserInfoResponse?) {

            val map = HashMap<String, Any?>()
            map[errorGCodeKey] = 0

            callback?.onSuccess(bridge.markNeedNativeMap(map))

            bridge.saveUserInfo(response)
        }

        /**
         * Failures are converted by the error service and sent through onSuccess; a null converted
         * error becomes a client error in buildErrorMap.
         */
        override fun onFailed(response: UserInfoResponse?) {
            val service = ModuleManager.getService(ITTAccountErrorHandleService::class.java)
            val error = service?.convertError(response)
            val map = bridge.buildErrorMap(error)
            callback?.onSuccess(bridge.markNeedNativeMap(map))
        }
    }

    /**
     * 实名认证接口回调
     */
    class RealNameVerifyCallback(
        private val reporter: RealnameAuthReporter,
        private val bridge: AccountBridge,
        private val callback: IResultCallback?
    ) : Callback<IdentityResponse?> {

        /**
         * Turns the verify response into a result and message for the page. Success requires a
         * non-null body whose isSuccess is true; a null body gives result false, a null message
         * and no failure report.
         */
        override fun onResponse(call: Call<IdentityResponse?>, response: SsResponse<IdentityResponse?>) {
            val result = response.body()
            val appContext = ModuleManager.getService(IMainInternalService::class.java)!!.appContext
            var success = false
            var errorCodeMessage: String? = null
            if (result != null && result.isSuccess) {
                val api: IGameSdkConfigService = ModuleManager.getService(IGameSdkConfigService::class.java)!!
                // Marks verification in the global SDK config and, when a user is stored, on that
                // user too.
                api.setsIsVerify(true)
                if (AccountResponseManager.getInstance().currentUserInfo != null) {
                    AccountResponseManager.getInstance().currentUserInfo!!.setVerified(true)
                    AccountEventLogger.reportRealNameVerifySuccess(
                        LoginPlatformUtil.getPlatformNameByUserType(AccountResponseManager.getInstance().currentUserInfo!!.userType),
                        false,
                        1
                    )
                    // The duration is tied to the current user id, or to -1 when no user is
                    // stored.
                    reporter.reportAuthDuration(AccountResponseManager.getInstance().currentUserInfo!!.userId)
                } else {
                    reporter.reportAuthDuration(-1L)
                }

                // In the login flow a login event is posted, using age 0 and no tips when the body
                // has no identity data, and every dialog is closed with the message left null.
                // Otherwise the page gets a success toast text, the user center dialog opens, and
                // a logout event is posted only when started from the user center.
                if(bridge.verifyLogin == true){
                    val identity = result.data
                    if (identity != null) {
                        LoginStatusPoster.postLoginEvent(
                            result.code,
                            result.message,
                            identity.age,
                            identity.antiAddictionTips
                        )
                    }else{
                        LoginStatusPoster.postLoginEvent(result.code,
                            result.message, 0, null)
                    }
                    //关闭全部弹窗
                    clearAllDialog()
                }else{
                    errorCodeMessage = appContext.getString(R.string.gsdk_account_real_name_success_toast)
                    bridge.openUserCenterDialog()
                    if (bridge.verifyFromUsercenter == true){
                        val identity = result.data
                        if (identity != null) {
                            LoginStatusPoster.postLogoutEvent(
                                result.code,
                                result.message,
                                identity.age,
                                identity.antiAddictionTips
                            )
                        }else{
                            LoginStatusPoster.postLogoutEvent(result.code,
                                result.message, 0, null)
                        }
                    }
                }
                success = true
            } else {
                // Failure message rule: code -1201 uses the local error string, otherwise a
                // non-empty server message is passed on; for example code 5 with an empty message
                // gives a null message.
                if (result != null) {
                    if (result.code == -1201) {
                        errorCodeMessage = appContext.getString(R.string.gsdk_account_real_name_error)
                    } else if (!TextUtils.isEmpty(result.message)) {
                        errorCodeMessage = result.message
                    }
                    if (null != AccountResponseManager.getInstance().currentUserInfo) {
                        reporter.reportAuthFailure(
                            AccountResponseManager.getInstance().currentUserInfo!!.userId,
                            result.code,
                            result.message
                        )
                    } else {
                        reporter.reportAuthFailure(-1L, result.code, result.message)
                    }
                    AccountEventLogger.reportRealNameVerifyFail(
                        result.code,
                        result.message,
                        false, 1
                    )
                }
            }
            // Every HTTP response, successful or not, reaches the page through onSuccess, and this
            // map has no needNativeMap tag.
            val callbackMap = HashMap<String, Any?>()
            callbackMap[resultKey] = success
            callbackMap[messageKey] = errorCodeMessage
            this.callback?.onSuccess(callbackMap)
        }

        /**
         * Only a transport failure uses onFailed, with result false and the network error text.
         */
        override fun onFailure(call: Call<IdentityResponse?>, t: Throwable) {
            val context = ModuleManager.getService(IMainInternalService::class.java)!!.appContext
            if (callback != null) {
                val callbackMap = HashMap<String, Any?>()
                callbackMap[resultKey] = false
                callbackMap[messageKey] = context.getString(R.string.gsdk_account_network_error)
                callback.onFailed(callbackMap)
            }
        }
    }

    /**
     * 是否可手机号一键登录回调处理
     */
    class OneClickCheckCallback(private val callback: IResultCallback?, private val bridge: AccountBridge) :
        StatusCallback {

        /**
         * errorGCode is 0 even when success is false; the map also carries the carrier name, the
         * prefetched phone and an A/B experiment value whose key comes from a string resource.
         */
        override fun onComplete(success: Boolean,
                             phone: String?,
                             msg: String?
        ) {
            if (callback != null){
                val map = HashMap<String, Any?>()
                map[errorGCodeKey] = 0
                map[resultKey] = success
                map[netTypeTitleKey] = bridge.netTypeProvider.getCarrierName()
                map[securityPhoneKey] = phone
                // Throws if the A/B test service or the app context is unavailable.
                val api: IABTestService = ModuleManager.getService(IABTestService::class.java)!!
                map[abMoreLoginTypeShowKey] =
                    api.getExperimentValue(ModuleManager.getAppContext()!!.resources.getString(R.string.ab_oneclick_more_logintype_show))
                callback.onSuccess(bridge.markNeedNativeMap(map))
            }
        }

        /**
         * The failure answer combines the flattened error with result false.
         */
        override fun onFailure(error: GSDKError?) {
            if (callback != null){
                val map = bridge.buildErrorMap(error)
                map[resultKey] = false
                callback.onSuccess(bridge.markNeedNativeMap(map))
            }
        }
    }
}
