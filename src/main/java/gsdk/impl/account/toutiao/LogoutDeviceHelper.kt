/*
 * Asks the account server to log out the current device and expire its token, then reports the
 * outcome through the caller's ICallback. logoutDevice reads the current user from
 * AccountResponseManager and builds the request body from the token, device id and login way. It
 * then enqueues an asynchronous call whose result goes to LogoutDeviceCallback. onSuccess fires
 * only for a successful HTTP response whose body code is 0, and only that path reports a duration.
 * Every other outcome reaches onFailed: either with the body rewritten to carry its original code
 * and message, or with a network error built from the throwable.
 */
package gsdk.impl.account.toutiao

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import com.bytedance.ttgame.base.BaseResponse
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.net.IRetrofitService
import com.bytedance.ttgame.module.account.impl.R
import com.bytedance.ttgame.module.account.toutiao.account.api.TTUserInfo
import com.bytedance.ttgame.sdk.module.account.api.AccountApi
import com.bytedance.ttgame.module.account.api.IAccountErrorHandleService
import com.bytedance.ttgame.module.account.api.LoginLogger
import com.bytedance.ttgame.module.account.toutiao.account.pojo.LogoutDeviceResponse
import com.bytedance.ttgame.sdk.module.core.internal.ServerErrorCodeMapping

import org.json.JSONObject

/**
 * 登出设备辅助工具类
 */
object LogoutDeviceHelper {
    /**
     * 登出设备
     *
     * 设置token过期
     *
     * @param callback 结果回调
     */
    fun logoutDevice(callback: ICallback<BaseResponse?>?) {
        val requestBody = HashMap<String, Any>()
        val currentUserInfo: TTUserInfo?  = AccountResponseManager.getInstance().getCurrentUserInfo()

        // With no logged-in user no request is sent. The caller gets code -109800 and the
        // localized not-logged-in text; that text is null if the main service or its context is
        // unavailable.
        if (currentUserInfo == null) {
            val errorResponse: BaseResponse? = BaseResponse().apply {
                this.code = -109800
                this.message =
                    ModuleManager.getService(IMainInternalService::class.java)?.appContext?.resources?.getString(
                        R.string.gsdk_account_not_login
                    )
            }
            callback?.onFailed(errorResponse)
            return
        }
        requestBody.put("token", currentUserInfo.token)
        // Requires IMainInternalService to be registered; otherwise the !! throws
        // NullPointerException before any request is made.
        val deviceId: String = ModuleManager.getService(IMainInternalService::class.java)!!.getDeviceId()
        requestBody.put("logout_did", deviceId)
        requestBody.put("login_way", currentUserInfo.loginWay)
        requestBody.put("trigger_way", 0)

        val call: Call<BaseResponse>  = ModuleManager.getService(IRetrofitService::class.java)!!.createAccountBsdkRetrofit()
            .create(AccountApi::class.java)
            .logoutDeviceWithCall(true, requestBody)
        // The start time is taken just before enqueue, so the reported duration spans the network
        // round trip.
        val startTime: Long = System.currentTimeMillis()

        call.enqueue(LogoutDeviceCallback(callback, startTime))
    }

    /**
     * 登出设备回调
     */
    private class LogoutDeviceCallback(
        private val callback: ICallback<BaseResponse?>?,
        private val startTime: Long
    ) :
        Callback<BaseResponse?> {
        override fun onResponse(call: Call<BaseResponse?>?, response: SsResponse<BaseResponse?>?) {
            if (response != null && response.isSuccessful()) {
                val responseData: BaseResponse? = response.body()

                // Success needs both HTTP success and body code 0. For example, an HTTP 200 whose
                // body code is 1011 takes the failure path below.
                if (responseData != null && responseData.code == 0) {
                    callback?.onSuccess(responseData)
                    // Measured after onSuccess has returned, so the duration includes the time
                    // spent in the caller's callback.
                    val duration: Long = System.currentTimeMillis() - startTime

                    // 成功
                    AccountReportHelper.reportLogoutTokenExpiredStatus(duration)
                    return
                }
                val body: BaseResponse? = response.body()
                LoginLogger.d(
                    "gsdk_account", ("logoutAndSetTokenExpired fail:" + body?.code + ','
                            + body?.message)
                )

                if (body != null) {
                    // The extra JSON must be built before the code is overwritten, so the caller
                    // still sees the server's original values. For example, message becomes
                    // {"extraErrorCode":1011,"extraErrorMessage":"..."} and code becomes the
                    // mapped value.
                    val extra = JSONObject()
                    extra.put("extraErrorCode", body.code)
                    extra.put("extraErrorMessage", body.message)
                    body.message = extra.toString()
                    body.code = ServerErrorCodeMapping.convertServerErrorCode(body.code)
                }

                // 失败
                callback?.onFailed(body)
            } else { // 失败
                // The response itself may be null here; then the body is null and no rewriting
                // happens.
                val body: BaseResponse? = response?.body()
                LoginLogger.d("gsdk_account", ("logoutAndSetTokenExpired fail:" + body?.code + ','
                        + body?.message))

                if (body != null) {
                    val extra = JSONObject()
                    extra.put("extraErrorCode", body.code)
                    extra.put("extraErrorMessage", body.message)
                    body.message = extra.toString()
                    body.code = ServerErrorCodeMapping.convertServerErrorCode(body.code)
                }
                callback?.onFailed(body)
            }
        }

        /**
         * A transport failure goes through the account error service's network error to build a
         * GSDKError. That error's code and message are copied into a LogoutDeviceResponse, and no
         * duration is reported.
         */
        override fun onFailure(call: Call<BaseResponse?>, t: Throwable?) {
            val networkError: GSDKError  = ModuleManager.getService(IAccountErrorHandleService::class.java)!!
                .getNetworkError().createGSDKError(t)

            val logoutResponse: BaseResponse = LogoutDeviceResponse()
            logoutResponse.code = networkError.getCode()
            logoutResponse.message = networkError.getMessage()
            callback?.onFailed(logoutResponse)
            LoginLogger.d("gsdk_account", "logoutAndSetTokenExpired fail:" + t?.message)
        }
    }
}
