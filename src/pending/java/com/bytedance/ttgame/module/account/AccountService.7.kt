package com.bytedance.ttgame.module.account

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.channel.account.AccountLoader
import com.bytedance.ttgame.channel.account.LatestLoginInfoManager
import com.bytedance.ttgame.channel.account.pojo.VerifyLoginParams
import com.bytedance.ttgame.channelapi.IChannelAccount
import com.bytedance.ttgame.library.api_common.annotations.InternalApi
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.module.account.api.IInitDeviceIdCallbackWithoutUI
import com.bytedance.ttgame.module.account.api.LoginLogger
import com.bytedance.ttgame.module.account.toutiao.account.api.ITTCloudGameService
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.rocketapi.account.IAccountCallback
import com.bytedance.ttgame.rocketapi.account.IAccountService
import com.bytedance.ttgame.rocketapi.account.ILoginInfoCallback
import com.bytedance.ttgame.rocketapi.account.IQRCodeLoginCallback
import com.bytedance.ttgame.rocketapi.account.LatestUserInfo
import com.bytedance.ttgame.rocketapi.account.UserInfoResult
import com.bytedance.ttgame.rocketapi.usercenter.IUserCenterService
import org.json.JSONException
import org.json.JSONObject

class AccountService : IAccountService {
    private var paramMap: MutableMap<String, Any?>? = null
    private var params: VerifyLoginParams? = null
    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()
    var realChannel: IChannelAccount? = null
        private set

    override fun verifyActivationCodeWithoutUI(activity: Activity?, code: String?, accountCallback: IAccountCallback<UserInfoResult>?) {
        moduleApiMonitor.onApiEnter(
                "account:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "verifyActivationCodeWithoutUI",
                arrayOf("android.app.Activity", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
                "void"
        )
        // A missing params object also resets paramMap, so the two are first created together on
        // the first call.
        if (params == null) {
            params = VerifyLoginParams()
            paramMap = mutableMapOf()
        }
        // paramMap can still be null while params exists, so it is checked on its own before use.
        if (paramMap == null) {
            paramMap = mutableMapOf()
        }
        val manager = AccountLoader()
        paramMap?.put("activation_code", code)
        // The request map persists across calls, so only "activation_code" is overwritten here and
        // any other keys from earlier calls stay in it. When realChannel is null, the extra
        // callback receives null instead of the channel's success callback.
        manager.verifyActivationCode(activity, paramMap, params, accountCallback, ExtraAccountCallback(realChannel?.gsdkLoginSuccCallback, this))

        moduleApiMonitor.onApiExit(
                "account:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "verifyActivationCodeWithoutUI",
                arrayOf("android.app.Activity", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
                "void"
        )
    }

    override fun getLatestUserInfo(activity: Activity?, callback: ILoginInfoCallback?) {
        moduleApiMonitor.onApiEnter(
                "account:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "getLatestUserInfo",
                arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.ILoginInfoCallback"),
                "void"
        )
        AccountLoader.getLatestUserInfo(callback)

        moduleApiMonitor.onApiExit(
                "account:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "getLatestUserInfo",
                arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.ILoginInfoCallback"),
                "void"
        )
    }

    /**
     * Resolved once when the service is constructed. It may be null, and every use goes through a
     * safe call.
     */
    private val mTTZennoRioService = ModuleManager.getService(ITTCloudGameService::class.java)

    override fun zennoRioLogin(activity: Activity?, userCallback: IAccountCallback<UserInfoResult>?) {
        moduleApiMonitor.onApiEnter(
                "account:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "zennoRioLogin",
                arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
                "void"
        )

        // Cloud login starts only after the device id step succeeds. A failure is wrapped in a
        // UserInfoResult carrying the GSDKError. onApiExit records the return of this method, not
        // the later callback.
        getDeviceIdWithoutUI(object : IInitDeviceIdCallbackWithoutUI {
            override fun onSuccess() {
                mTTZennoRioService?.zennoRioLogin(activity, userCallback)
            }
            override fun onFailure(gsdkError: GSDKError) {
                userCallback?.let {
                    val userInfoResult = UserInfoResult()
                    userInfoResult.gsdkError = gsdkError
                    it.onFailed(userInfoResult)
                }
            }
        })

        moduleApiMonitor.onApiExit(
                "account:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "zennoRioLogin",
                arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
                "void"
        )
    }

    override fun zennoRioLoginV2(activity: Activity?, userCallback: IAccountCallback<UserInfoResult>?) {
        moduleApiMonitor.onApiEnter(
                "account:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "cloudGameLoginV2",
                arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
                "void"
        )
        // Same flow as zennoRioLogin, but it calls the V2 entry point on the cloud game service.
        getDeviceIdWithoutUI(object : IInitDeviceIdCallbackWithoutUI {
            override fun onSuccess() {
                mTTZennoRioService?.zennoRioLoginV2(activity, userCallback)
            }
            override fun onFailure(gsdkError: GSDKError) {
                userCallback?.let {
                    val userInfoResult = UserInfoResult()
                    userInfoResult.gsdkError = gsdkError
                    it.onFailed(userInfoResult)
                }
            }
        })
        moduleApiMonitor.onApiExit(
                "account:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "cloudGameLoginV2",
                arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
                "void"
        )
    }

    override fun isCloudRuntime(): Boolean {
        moduleApiMonitor.onApiEnter(
                "account:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "isCloudRuntime",
                arrayOf(),
                "boolean"
        )
        // Reports false when no ITTCloudGameService is registered.
        val result = mTTZennoRioService?.isCloudRuntime() ?: false
        moduleApiMonitor.onApiExit(
                "account:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "isCloudRuntime",
                arrayOf(),
                "boolean"
        )
        return result
    }

    override fun scanQRCodeLogin(context: Context, content: String, qrCallback: IQRCodeLoginCallback?) {
        moduleApiMonitor.onApiEnter(
                "account:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "scanQRCodeLogin",
                arrayOf("android.content.Context", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IQRCodeLoginCallback"),
                "void"
        )
        val gameConfigService = ModuleManager.getService(IGameSdkConfigService::class.java)
        // The UI flag is set to 0 before the device-id step, so it is already in place when the
        // channel's QR login runs. openUserCenter sets it to 1 instead.
        gameConfigService!!.setUiFlag(0)
        
        getDeviceIdWithoutUI(object : IInitDeviceIdCallbackWithoutUI {
            override fun onSuccess() {
                // Without a channel, no QR login is started.
                realChannel?.scanQRCodeLogin(context, content) {code, result ->
                    handleQRCodeResult(qrCallback, code, result)
                }
            }
            // Only codes 0 and 1 count as success, and that code is passed unchanged to
            // authorizeSuccess. Every other code reports a failure built from result.
            private fun handleQRCodeResult(callback: IQRCodeLoginCallback?, code: Int, result: String?) {
                // When result is non-empty JSON, its fields override the defaults. For example,
                // code 5 with {"code":1001,"message":"x"} gives GSDKError(1001, "x", 0, ""). A
                // null or empty result gives GSDKError(5, "", 0, "").
                fun buildErrorData(): GSDKError {
                    var returnCode = code
                    val isBlankResult = result.isNullOrEmpty()
                    var errorMsg: String? = ""
                    var extraErrorCode: Int = 0
                    var extraErrorMsg: String? = ""
                    if (!isBlankResult) {
                        val jsonObject = JSONObject(result!!)
                        returnCode = jsonObject.optInt("code", returnCode)
                        errorMsg = jsonObject.optString("message", "")
                        extraErrorCode = jsonObject.optInt("extraErrorCode", 0)
                        extraErrorMsg = jsonObject.optString("extraErrorMessage", "")
                    }
                    
                    // The fallbacks passed to optString are "", so both messages are non-null by
                    // this point.
                    return GSDKError(returnCode, errorMsg!!, extraErrorCode, extraErrorMsg!!)
                }
                
                if (code == 0 || code == 1) {
                    callback?.authorizeSuccess(code)
                    return
                }
                
                callback?.authorizeFailed(buildErrorData())
            }
            // A device-id failure goes straight to the QR callback, and the channel is never
            // called.
            override fun onFailure(gsdkError: GSDKError) {
                qrCallback?.authorizeFailed(gsdkError)
            }
        })

        moduleApiMonitor.onApiExit(
                "account:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "scanQRCodeLogin",
                arrayOf("android.content.Context", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IQRCodeLoginCallback"),
                "void"
        )
    }

    /**
     * 判断订单是否不属于本机当前账号
     * true    订单为空、无法解析,或 device_id / sdk_open_id 与本机不一致
     * false   与本机一致
     */
    fun isLocalSharkBlock(orderObject: String?): Boolean {
        // A null or empty order is always treated as blocked.
        if (TextUtils.isEmpty(orderObject)) {
            return true
        }

        var isBlock = false
        var sdkOpenId: String? = null
        var deviceId: String? = null
        try {
            val jsonObject = JSONObject(orderObject)
            // "exts" holds a JSON object encoded as a string inside the order. If it is missing,
            // optString returns "", and parsing "" throws, so the order is blocked.
            val ext = jsonObject.optString("exts")
            val obj = JSONObject(ext)
            sdkOpenId = obj.optString("sdk_open_id")
            deviceId = obj.optString("device_id")
        } catch (e: JSONException) {
            LoginLogger.e("gsdk_account_service", e)
            return true
        }

        // 这里对解析出来的值做一次检查
        if (!TextUtils.isEmpty(sdkOpenId) && !TextUtils.isEmpty(deviceId)) {
            val mainService = ModuleManager.getService(IMainInternalService::class.java)!!
            // Both values must match this device. device_id is compared with the main service's
            // deviceId, and sdk_open_id with getsUniqueIdLast(). For example, a matching device id
            // but a different open id still returns true.
            isBlock = !TextUtils.equals(mainService.deviceId, deviceId)
                    || !TextUtils.equals(ModuleManager.getService(IGameSdkConfigService::class.java)!!.getsUniqueIdLast(), sdkOpenId)
        } else {
            // A missing or empty sdk_open_id or device_id blocks the order, because optString
            // returns "" for absent keys.
            isBlock = true
        }
        return isBlock;
    }

    override fun getLatestUserInfoSync(): LatestUserInfo? {
        moduleApiMonitor.onApiEnter(
                "account:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "getLatestUserInfoSync",
                arrayOf(),
                "com.bytedance.ttgame.rocketapi.account.LatestUserInfo"
        )
        // This method never returns null. An empty LatestUserInfo stands in both when not logged
        // in and when nothing is cached.
        var result: LatestUserInfo?
        if (!LatestLoginInfoManager.gsdkAccountIsLogin) {
            result = LatestUserInfo()
        } else {
            result = LatestLoginInfoManager.latestUserInfo
            if (result == null) {
                result = LatestUserInfo()
            }
        }

        LoginLogger.d("gsdk_account_service", "getLatestUserInfoSync -> isLogin:" + LatestLoginInfoManager.gsdkAccountIsLogin + " result: " + result)
        moduleApiMonitor.onApiExit(
                "account:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "getLatestUserInfoSync",
                arrayOf(),
                "com.bytedance.ttgame.rocketapi.account.LatestUserInfo"
        )
        return result
    }

    /**
     * Returns whatever channel was assigned through the private setter, possibly null. Callers
     * must handle the null case.
     */
    @InternalApi
    override fun getChannel(): IChannelAccount? {
        moduleApiMonitor.onApiEnter(
                "account:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "getChannel",
                arrayOf(),
                "com.bytedance.ttgame.channelapi.IChannelAccount"
        )

        moduleApiMonitor.onApiExit(
                "account:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "getChannel",
                arrayOf(),
                "com.bytedance.ttgame.channelapi.IChannelAccount"
        )
        return realChannel
    }

    override fun openUserCenter(activity: Activity?, accountCallback: IAccountCallback<UserInfoResult>?): Int {
        moduleApiMonitor.onApiEnter(
                "account:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "openUserCenter",
                arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
                "int"
        )
        val gameConfigService = ModuleManager.getService(IGameSdkConfigService::class.java)
        gameConfigService!!.setUiFlag(1)
        val userCenterService = ModuleManager.getService(IUserCenterService::class.java)
        // The int from showUserCenter is returned unchanged. The flag is set to 1 first, so the
        // user center opens with it in place.
        val res = userCenterService!!.showUserCenter(activity, false, accountCallback)
        moduleApiMonitor.onApiExit(
                "account:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "openUserCenter",
                arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
                "int"
        )

        return res
    }
}
