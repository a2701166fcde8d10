/*
 * Routes login, logout and app-id queries to a channel implementation that is created by
 * reflection, and turns its results into GSDKError values. The channel is built on first use and
 * reused after that. If it cannot be built, the forwarding calls do nothing and login reports a
 * failure. Login fills an OSDKLoginInfo from the caller's user info and gives the channel a
 * delegate that fetches a game code. It then maps the channel's success or failure result through
 * createOSDKError, logging and recording an event on each path.
 */
package com.bytedance.ttgame.channel.osdk

import android.app.Activity
import android.content.Context
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.channel.account.SdkUserInfo
import com.bytedance.ttgame.channel.event.AppLogEventUtils
import com.bytedance.ttgame.channelapi.IChannelCallback
import com.bytedance.ttgame.channelapi.osdk.IChannelOSDK
import com.bytedance.ttgame.channelapi.osdk.OSDKLoginInfo
import com.bytedance.ttgame.channelapi.osdk.OSDKUserInfoResult
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.module.account.api.IAccountErrorHandleService
import com.bytedance.ttgame.module.account.api.LoginLogger
import com.bytedance.ttgame.sdk.module.account.pojo.BaseResponse

object OSDKDelegate : IOSDKDelegate {

    private const val TAG = "gsdk_account_osdk_delegate"
    private const val LOGIN_ERROR_OSDK = -108000

    /**
     * Lazy creation happens once, on the first read of osdkChannel. Any exception while loading or
     * constructing the class, such as the class not being present, leaves the value permanently
     * null rather than retrying.
     */
    private val osdkChannelDelegate = lazy {
        return@lazy try {
            return@lazy Class.forName("com.bytedance.ttgame.channel.RealChannelOsdk").getConstructor().newInstance() as IChannelOSDK
        } catch (e: Exception) {
            null
        }
    }

    private val osdkChannel: IChannelOSDK?
        get() {
            return osdkChannelDelegate.value
        }

    fun init(app: Context, isMainProcess: Boolean, channelExtra: String, callback: IChannelCallback<String>) {
        osdkChannel?.init(app, isMainProcess, channelExtra, callback)
    }

    fun initOnHomeActivity(activity: Activity?, callback: IChannelCallback<String>) {
        osdkChannel?.initOnHomeActivity(activity, callback)
    }

    /**
     * If the main service or its config is missing, loginChannelOp is null, so this returns false.
     */
    override fun isOSDKLoginChannel(): Boolean {
        val mainService = ModuleManager.getService(IMainInternalService::class.java)
        val loginChannelOp = mainService?.sdkConfig?.loginChannelOp
        return "osdk" == loginChannelOp
    }

    override fun login(activity: Activity?, sdkUserInfo: SdkUserInfo?, callback: ICallback<GSDKError>) {
        // The failure error comes from the error-handling service and is null when that service is
        // not registered, so the callback may receive null.
        if (activity == null) {
            val accountError = ModuleManager.getService(IAccountErrorHandleService::class.java)?.clientError?.createGSDKError("activity is null.")
            LoginLogger.d(TAG, "activity is null.")
            AppLogEventUtils.osdkLoginFail(accountError)
            callback.onFailed(accountError)
            return
        }
        AppLogEventUtils.osdkLoginStart()
        val osdkLoginInfo = OSDKLoginInfo()
        // gameUserId stays null when either sdkUserInfo or its data is null.
        osdkLoginInfo.gameUserId = sdkUserInfo?.data?.sdkOpenId
        LoginLogger.d(TAG, "start osdk channel login.")

        // The run branch below fires only when the channel is null. It never fires for a failed
        // login, which the channel reports through its callback instead.
        osdkChannel?.let {
            it.login(activity, osdkLoginInfo,
                loginCodeDelegate = { getLoginCodeReason, riskInfo -> getLoginCode(sdkUserInfo, getLoginCodeReason, riskInfo) },
                callback = object : ICallback<OSDKUserInfoResult> {
                    override fun onSuccess(result: OSDKUserInfoResult?) {
                        LoginLogger.d(TAG, "osdk login success")
                        AppLogEventUtils.osdkLoginSuccess(result?.data?.extraData?.sdkOpenId)
                        // Success still goes through createOSDKError, so a result whose code is
                        // not 0 is passed to onSuccess with errorCode -108000.
                        callback.onSuccess(createOSDKError(result))
                    }

                    override fun onFailed(exception: OSDKUserInfoResult?) {
                        val error = createOSDKError(exception)
                        LoginLogger.d(TAG, "osdk login fail:${error}")
                        AppLogEventUtils.osdkLoginFail(error)
                        callback.onFailed(error)
                    }
                })
        } ?: run {
            val accountError = ModuleManager.getService(IAccountErrorHandleService::class.java)?.clientError?.createGSDKError("osdkChannel is null.")
            LoginLogger.d(TAG, "osdkChannel is null.")
            AppLogEventUtils.osdkLoginFail(accountError)
            callback.onFailed(accountError)
        }
    }

    /**
     * 获取code
     */
    private fun getLoginCode(sdkUserInfo: SdkUserInfo?, getLoginCodeReason: Int, riskInfo: String?): String? {
        LoginLogger.d(TAG, "on osdk login code generate delegate, getLoginCodeReason:${getLoginCodeReason}, riskInfo:${riskInfo}")
        // The channel calls this back whenever it needs a login code. The access token is passed
        // through and may be null.
        return GameCodeManager.getGameCode(getLoginCodeReason, riskInfo, sdkUserInfo?.data?.accessToken)
    }

    override fun logout() {
        // The non-null assertion throws if the app context is null, but only when a channel
        // exists.
        osdkChannel?.logout(ModuleManager.getAppContext()!!)
    }

    override fun getAppId(): String? {
        return osdkChannel?.appId
    }

    /**
     * Code 0 gives errorCode 0. A code of 5 gives -108000 with extra code 5. A null result counts
     * as a failure: -108000 with extra code 0 and a null message.
     */
    fun createOSDKError(result: OSDKUserInfoResult?): GSDKError {
        val isSuccess = result?.code == 0
        val errorCode = if (isSuccess) 0 else LOGIN_ERROR_OSDK
        return GSDKError(errorCode, result?.message, result?.code ?: 0, result?.message)
    }

    /**
     * BaseResponse follows the same mapping as the OSDKUserInfoResult overload above.
     */
    fun createOSDKError(result: BaseResponse?): GSDKError {
        val isSuccess = result?.code == 0
        val errorCode = if (isSuccess) 0 else LOGIN_ERROR_OSDK
        return GSDKError(errorCode, result?.message, result?.code ?: 0, result?.message)
    }
}
