/*
 * Sends passport requests for a device verify ticket, a verify-ticket login and a mobile auth
 * login, and turns each response into a success value or a GSDKError. A single file-level
 * LoginCallback holds the listener of the latest login request. requestLoginWithToken and
 * requestMobileAuthLogin store it first, and the response handlers read it back through
 * getCallback when the response arrives, so a login started before an earlier one answers also
 * receives the earlier result. The verify ticket request does not use it; it passes its ICallback
 * directly to GenVerifyTicketCallback. Every handler takes the success path only when response?.d
 * is true, so a null response counts as a failure.
 */
package gsdk.impl.account.toutiao

import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.module.account.api.IAccountErrorHandleService
import com.bytedance.ttgame.module.account.api.LoginLogger
import com.bytedance.ttgame.module.account.impl.R
import com.bytedance.ttgame.module.database.api.UserInfoData
import com.bytedance.ttgame.rocketapi.account.LatestUserInfoForZennoRio
import com.bytedance.ttgame.sdk.module.account.platform.api.AccountConstants
import com.google.gson.Gson
import java.util.LinkedHashMap

/**
 * Shared by all LoginRequestUtil callers. Only setCallback assigns it, so after a request finishes
 * it still points at the last listener.
 */
private var callback: LoginRequestUtil.LoginCallback? = null

class LoginRequestUtil {

    interface LoginCallback {

        fun onSuccess(userInfoData: UserInfoData)

        fun onFailed(gsdkError: GSDKError?)
    }

    companion object {

        const val TAG = "gsdk_account_login_request_util"

        /**
         * 获取 callback
         */
        fun getCallback(): LoginCallback? {
            return callback
        }

        /**
         * 设置 callback
         */
        fun setCallback(loginCallback: LoginCallback?) {
            callback = loginCallback
        }

        /**
         * Holds the requester's callback and userType, so the response can be turned into a
         * LatestUserInfoForZennoRio.
         */
        class GenVerifyTicketCallback(private val requestCallback: ICallback<LatestUserInfoForZennoRio>?,
                                      private val userType: Int) : com.bytedance.sdk.account.api.call.a_2() {
            override fun a(apiCall: com.bytedance.sdk.account.api.call.b?) {
                handleResponse(apiCall as com.bytedance.sdk.account.api.response.r?)
            }

            fun handleResponse(response: com.bytedance.sdk.account.api.response.r?) {
                LoginLogger.d(TAG, "request gen verify ticket result: " +
                        "{ code: ${response?.g}, msg: ${response?.i}, logId: ${response?.b}}")
                if (response?.d == true) {
                    requestCallback?.onSuccess(
                            LatestUserInfoForZennoRio().apply {
                                gsdkError = GSDKError(0, "success")
                                // The label is needed because a bare userType inside apply would
                                // name the LatestUserInfoForZennoRio property itself; this copies
                                // the constructor argument instead.
                                userType = this@GenVerifyTicketCallback.userType
                                // When the verify_ticket entry is absent the token is empty, yet
                                // the result is still reported as a success.
                                token = response.bl.optString("verify_ticket", "")
                                isFromPassport = true
                            }
                    )
                } else {
                    requestCallback?.onFailed(
                            LatestUserInfoForZennoRio().apply {
                                // The first code comes from mapping response?.g through
                                // ErrorCodeMapper. The raw value is kept as the third argument, or
                                // 0 when the response is null.
                                gsdkError = GSDKError(ErrorCodeMapper.getAuthLoginErrorGCode(response?.g),
                                        response?.i, response?.g ?: 0, response?.j)
                            }
                    )
                }
            }
        }

        class MobileAuthLoginCallback : com.bytedance.sdk.account.api.call.a_2() {

            override fun a(apiCall: com.bytedance.sdk.account.api.call.b?) {
                handleResponse(apiCall as com.bytedance.sdk.account.api.response.r?)
            }

            fun handleResponse(response: com.bytedance.sdk.account.api.response.r?) {
                LoginLogger.d(TAG, "errorCode:${response?.i}")
                if (response?.d == true) {
                    val data = AccountResponseManager.getInstance().fromAccountResponse(response.aY)
                    getCallback()?.onSuccess(data)
                } else {
                    // -100999 is used only when the response is null. The first GSDKError argument
                    // below is -100999 in every case.
                    val errorCode = response?.g ?: -100999
                    var errorMsg = response?.i ?: ""

                    // The localized network error text is substituted only when the code is a
                    // network one and the response gave no message. If the service, context or
                    // resources are missing, the message stays empty.
                    if (ErrorCodeMapper.isNetworkErrorCode(errorCode) && errorMsg.isEmpty()) {
                        errorMsg = ModuleManager.getService(IMainInternalService::class.java)
                                ?.appContext
                                ?.resources
                                ?.getString(R.string.gsdk_account_network_error) ?: ""
                    }
                    val loginErrorCode = response?.j ?: ""
                    val gsdkError = GSDKError(-100999,
                            errorMsg, errorCode, loginErrorCode)

                    getCallback()?.onFailed(gsdkError)
                }
            }

        }

        /**
         * Handles the verify-ticket login response the same way as MobileAuthLoginCallback. It
         * also reports each failure to AccountEventLogger together with response?.b.
         */
        class VerifyTicketLoginCallback : com.bytedance.sdk.account.api.call.a_2() {
            override fun a(apiCall: com.bytedance.sdk.account.api.call.b?) {
                handleResponse(apiCall as com.bytedance.sdk.account.api.response.r?)
            }

            fun handleResponse(response: com.bytedance.sdk.account.api.response.r?) {
                LoginLogger.d(TAG, "errorCode:${response?.i}")
                if (response?.d == true) {
                    val data = AccountResponseManager.getInstance().fromAccountResponse(response.aY)
                    getCallback()?.onSuccess(data)
                } else {
                    val errorCode = response?.g ?: -100999
                    var errorMsg = response?.i ?: ""

                    if (ErrorCodeMapper.isNetworkErrorCode(errorCode) && errorMsg.isEmpty()) {
                        errorMsg = ModuleManager.getService(IMainInternalService::class.java)
                                ?.appContext
                                ?.resources
                                ?.getString(R.string.gsdk_account_network_error) ?: ""
                    }
                    val gsdkError = GSDKError(-100999,
                            errorMsg, errorCode, response?.j ?: "")

                    AccountEventLogger.reportLoginFail(gsdkError, response?.b)

                    getCallback()?.onFailed(gsdkError)
                }
            }

        }

        /**
         * 申请生成校验票据
         */
        fun requestGenVerifyTicket(deviceId: String?,
                                   userType: Int,
                                   requestCallback: ICallback<LatestUserInfoForZennoRio>?) {
            LoginLogger.d(TAG, "request gen verify ticket start")
            // isNullOrBlank also rejects a whitespace-only id such as " ". In that case onFailed
            // gets a client error and no request is sent; the !! on the app context means that
            // context must exist.
            if (deviceId.isNullOrBlank()) {
                LoginLogger.d(TAG, "request gen verify ticket failed, target device id is null")
                requestCallback?.onFailed(LatestUserInfoForZennoRio().apply {
                    gsdkError = GSDKError(-105999,
                            ModuleManager.getAppContext()!!.resources.getString(R.string.gsdk_account_client_error),
                            -105999,
                            "target device id is null")
                })
                return
            }
            val params: MutableMap<String, String> = LinkedHashMap()
            params["target_device_id"] = deviceId
            // If o.a() returns null the request is skipped, and requestCallback never hears back.
            val accountApi = com.bytedance.sdk.account.impl.o.a()
            accountApi?.b("/passport/remote_device/gen_verify_ticket/",
                    params, GenVerifyTicketCallback(requestCallback, userType))
        }

        fun requestLoginWithToken(verifyTicket: String?, loginCallback: LoginCallback) {
            // The listener must be stored before the early return or the request. Both the
            // null-token branch and VerifyTicketLoginCallback report through getCallback.
            setCallback(loginCallback)

            // Only null is rejected; an empty ticket is still sent. If IAccountErrorHandleService
            // is not registered, onFailed receives a null error.
            if (verifyTicket == null) {
                LoginLogger.e(TAG, "token is null in requestLoginWithToken")
                val gsdkError = ModuleManager.getService(IAccountErrorHandleService::class.java)
                        ?.clientError
                        ?.createGSDKError("token is null.")
                AccountEventLogger.reportLoginFail(gsdkError)
                getCallback()?.onFailed(gsdkError)
                return
            }

            val params: MutableMap<String, String> = LinkedHashMap()
            params["verify_ticket"] = verifyTicket
            params["scene"] = "remote_device_login"
            // IMainInternalService must be registered here; otherwise the !! throws before any
            // request is made.
            params["aid"] = ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig.appId
            params["device_id"] = ModuleManager.getService(IMainInternalService::class.java)!!.deviceId
            params["need_bind_mobile"] = "0"
            val accountApi = com.bytedance.sdk.account.impl.o.a()
            accountApi?.d("/passport/user/login_by_verify_ticket/", params, VerifyTicketLoginCallback())
        }

        fun requestMobileAuthLogin(accessToken: String?, loginCallback: LoginCallback) {
            // The same ordering rule as in requestLoginWithToken applies, because
            // MobileAuthLoginCallback also reads the listener through getCallback.
            setCallback(loginCallback)

            if (accessToken == null) {
                LoginLogger.e(TAG, "token is null in requestLoginWithToken")
                getCallback()?.onFailed(GSDKError(-105999,
                        ModuleManager.getAppContext()!!.resources.getString(R.string.gsdk_account_client_error),
                        -105999,
                        "token is null."))
                return
            }

            val main = ModuleManager.getService(IMainInternalService::class.java)
            var packageName = ""
            var platformAppId = ""
            // Without the main service, both the package name and the platform id stay empty
            // strings.
            if (main != null) {
                val config = main.channelConfig
                platformAppId = config[AccountConstants.AuthConfig.ZENNORIO_PLATFORM_ID].toString()
                packageName = config[AccountConstants.AuthConfig.ZENNORIO_PACKAGE_NAME].toString()
            }
            val extraData = mapOf("package" to packageName)
            val params: MutableMap<String, String> = LinkedHashMap()
            params["access_token"] = accessToken
            params["mix_mode"] = "0"
            params["platform_app_id"] = platformAppId
            // Gson writes the map as a JSON object. For example, package "com.example.game" gives
            // {"package":"com.example.game"}.
            val json = Gson().toJson(extraData)
            params["extra_data"] = json
            val accountApi = com.bytedance.sdk.account.impl.o.a()
            accountApi?.d("/passport/auth/mobile_auth_login/", params, MobileAuthLoginCallback())
        }
    }
}
