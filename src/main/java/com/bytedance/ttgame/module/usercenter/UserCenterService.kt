/*
 * Opens the account channel's user-center, phone-binding and guest-release flows and turns the
 * channel's integer error codes and JSON string payloads into UserInfoResult,
 * IndependentAccountResult or ReleaseResult for the caller. The channel service is looked up once
 * through ModuleManager, and every public method is wrapped in paired onApiEnter/onApiExit calls
 * on moduleApiMonitor, including on early returns. Depending on the reply, channel callbacks may
 * mark the stored user as verified on a background pool, reset config user info, log out the OSDK
 * session and report the logout through sendLogoutResult. sendLogoutResult reads and clears the
 * switch and exit logout flags kept by the config service. When no channel service is registered,
 * the panel-opening methods return -109800 instead of a channel result.
 */
package com.bytedance.ttgame.module.usercenter

import android.app.Activity
import android.os.AsyncTask

import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.channel.account.AccountLoader
import com.bytedance.ttgame.channel.event.AppLogEventUtils
import com.bytedance.ttgame.channel.osdk.OSDKDelegate
import com.bytedance.ttgame.channelapi.IChannelAccount
import com.bytedance.ttgame.channelapi.IChannelAccountBindCallback
import com.bytedance.ttgame.channelapi.IChannelCallback
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.module.account.AccountService
import com.bytedance.ttgame.module.account.api.LoginLogger
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.module.database.api.IDatabaseService
import com.bytedance.ttgame.module.database.api.UserInfoData
import com.bytedance.ttgame.rocketapi.account.ExtraData
import com.bytedance.ttgame.rocketapi.account.IAccountCallback
import com.bytedance.ttgame.rocketapi.account.IAccountService
import com.bytedance.ttgame.rocketapi.account.IPanelCallback
import com.bytedance.ttgame.rocketapi.account.IndependentAccountResult
import com.bytedance.ttgame.rocketapi.account.ReleaseResult
import com.bytedance.ttgame.rocketapi.account.UserInfo
import com.bytedance.ttgame.rocketapi.account.UserInfoResult
import com.bytedance.ttgame.rocketapi.usercenter.IUserCenterService
import com.bytedance.ttgame.sdk.module.utils.AntiShakeUtil

import java.util.concurrent.ExecutorService

import org.json.JSONException
import org.json.JSONObject

class UserCenterService : IUserCenterService {

    companion object {
        /**
         * Tag passed to LoginLogger for the error messages written by this class.
         */
        const val TAG = "gsdk_account_user_center_service"
    }

    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()
    /**
     * Resolved on first access and then cached for the life of this instance, including a null
     * result, so a channel registered later is never seen here.
     */
    private val realChannel: IChannelAccount? by lazy {
        ModuleManager.getService(IChannelAccount::class.java)
    }

    override fun showUserCenter(
        activity: Activity?,
        isNeedBindCallback: Boolean,
        callback: IAccountCallback<UserInfoResult>?
    ): Int {
        moduleApiMonitor.onApiEnter(
            "account:impl:DEFAULT",
            IUserCenterService::class.java.getName(),
            UserCenterService::class.java.getName(),
            "showUserCenter",
            arrayOf(
                Activity::class.java.getName(),
                Boolean::class.java.getName(),
                IAccountCallback::class.java.getName()
            ),
            Int::class.java.getName()
        )
        // Debounced repeat calls return 0 without opening anything or invoking the callback; the
        // exit record is still sent so enter and exit stay paired.
        if (AntiShakeUtil.isFastDoubleClick()) {
            moduleApiMonitor.onApiExit(
                "account:impl:DEFAULT",
                IUserCenterService::class.java.getName(),
                UserCenterService::class.java.getName(),
                "showUserCenter",
                arrayOf(
                    Activity::class.java.getName(),
                    Boolean::class.java.getName(),
                    IAccountCallback::class.java.getName()
                ),
                Int::class.java.getName()
            )
            return 0
        }
        var res: Int
        // The bind-aware path is taken only for the bsdk/bsdkintl channel ops and only when the
        // caller asked for it; otherwise the private overload runs, which has no
        // isNeedBindCallback argument.
        if (isBsdkChannel() && isNeedBindCallback) {
            // The channel's return value becomes res; if realChannel is null, the Elvis fallback
            // gives -109800 and no callback is ever invoked.
            res = realChannel?.openUserCenter(
                activity,
                isNeedBindCallback,
                IChannelCallback<String> { errorCode, data ->
                    var operationType = -1
                    var obj: JSONObject? = null
                    try {
                        obj = JSONObject(data)
                        operationType = obj.optInt("operation_type")
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    val result = UserInfoResult()
                    result.operationType = operationType
                    // The error is derived once from the payload and the channel code; the code-2
                    // branch below recomputes it with code 0.
                    result.gsdkError = AccountService.convertJSONToGSDKError(data, errorCode)
                    when (errorCode) {
                        // With code 0 but an unparseable payload, obj is null and the caller gets
                        // no callback at all.
                        0 -> if (obj != null) {
                            when (operationType) {
                                // Operation type 7 reports a verified user; a missing age reads as
                                // 0 and missing tips as an empty string.
                                7 -> {
                                    result.data = UserInfo()
                                    val extraData = ExtraData()
                                    extraData.setVerified(true)
                                    extraData.setAge(obj.optInt("age"))
                                    extraData.setAnti_addiction_tips(obj.optString("anti_addiction_tips"))
                                    result.data.setExtraData(extraData)
                                    // The stored-record update runs on the AsyncTask pool while
                                    // onSuccess fires right away, so the caller is not made to
                                    // wait for the database write.
                                    AsyncTask.THREAD_POOL_EXECUTOR.execute(Runnable {
                                        try {
                                            val databaseService = ModuleManager.getService(IDatabaseService::class.java)
                                            if (databaseService != null) {
                                                val userInfoDataList: List<UserInfoData>? =
                                                    databaseService.userInfoDao.historyAccountByThread
                                                // An empty or missing history list leaves the
                                                // database unchanged and only logs an error.
                                                if (userInfoDataList == null || userInfoDataList.size == 0) {
                                                    LoginLogger.e(
                                                        TAG,
                                                        "verify get userInfoList from Dao is empty."
                                                    )
                                                } else {
                                                    // The first history entry is treated as the current
                                                    // account; it is marked verified and a clone of it
                                                    // is inserted.
                                                    val userInfoData: UserInfoData = userInfoDataList[0]
                                                    userInfoData.isVerified = true
                                                    databaseService.userInfoDao.insertUserInfo(
                                                        userInfoData.clone()
                                                    )
                                                }
                                            }
                                        } catch (e: Exception) {
                                            // Any failure in the background update is logged and
                                            // swallowed, so it never reaches the caller, who has
                                            // already been called back.
                                            LoginLogger.e(TAG, e)
                                        }
                                    })
                                    callback?.onSuccess(result)
                                }
                                8 -> {
                                    // Config user info is reset before the activity check, so the
                                    // reset happens even when no callback follows.
                                    val globalService = ModuleManager.getService(IGameSdkConfigService::class.java)
                                    globalService?.resetUserInfo()
                                    // If the activity is gone or finishing, the lambda returns
                                    // with no OSDK logout, no logout report and no callback.
                                    if (activity == null || activity.isFinishing) {
                                        return@IChannelCallback
                                    }
                                    if (OSDKDelegate.isOSDKLoginChannel()) {
                                        OSDKDelegate.logout()
                                    }
                                    sendLogoutResult(result)
                                    result.operationType = 8
                                    callback?.onSuccess(result)
                                }
                                else -> {
                                    // Any other operation type, including 0 from a missing key, is
                                    // passed through as success with its parsed type and converted
                                    // error.
                                    callback?.onSuccess(result)
                                }
                            }
                        }
                        // Channel code 2 is delivered as success, with its error rebuilt as if the
                        // code were 0.
                        2 -> {
                            result.gsdkError = AccountService.convertJSONToGSDKError(data, 0)
                            callback?.onSuccess(result)
                        }
                        else -> {
                            // Every other code fails with null data but keeps the parsed
                            // operationType.
                            result.data = null
                            result.operationType = operationType
                            callback?.onFailed(result)
                        }
                    }
                })
                ?: -109800
        } else {
            // Plain path, used for non-bsdk channels or when no bind callback is wanted.
            res = showUserCenter(activity, callback)
        }
        moduleApiMonitor.onApiExit(
            "account:impl:DEFAULT",
            IUserCenterService::class.java.getName(),
            UserCenterService::class.java.getName(),
            "showUserCenter",
            arrayOf(
                Activity::class.java.getName(),
                Boolean::class.java.getName(),
                IAccountCallback::class.java.getName()
            ),
            Int::class.java.getName()
        )
        return res
    }

    /**
     * Reacts only to next_action in a code-0 payload; a success payload with an empty or unknown
     * next_action produces no callback. Returns -109800 when no channel is registered.
     */
    private fun showUserCenter(activity: Activity?, callback: IAccountCallback<UserInfoResult>?): Int {
        return realChannel?.openUserCenter(
            activity,
            IChannelCallback<String> { errorCode, data ->
                when (errorCode) {
                    0 -> {
                        var obj: JSONObject? = null
                        var nextAction: String? = null
                        try {
                            obj = JSONObject(data)
                            // optString returns an empty string for a missing key, which the
                            // isNullOrEmpty check below treats as no action.
                            nextAction = obj.optString("next_action")
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                        if (obj != null) {
                            if (!nextAction.isNullOrEmpty()) {
                                if (nextAction == "logout") {
                                    // Logout is delegated to IAccountService; if that service is
                                    // not registered, neither callback is ever invoked.
                                    val accountService = ModuleManager.getService(IAccountService::class.java)
                                    accountService?.logout(
                                        activity,
                                        object : IAccountCallback<UserInfoResult> {
                                            // These helpers hold the real handling; onSuccess and
                                            // onFailed below just forward to them.
                                            fun onLogoutSuccess(result: UserInfoResult?) {
                                                if (activity == null || activity.isFinishing) {
                                                    return
                                                }
                                                if (OSDKDelegate.isOSDKLoginChannel()) {
                                                    OSDKDelegate.logout()
                                                }
                                                if (result != null) {
                                                    sendLogoutResult(result)
                                                }
                                                // The caller's callback receives null, not the
                                                // logout result.
                                                callback?.onSuccess(null)
                                            }

                                            fun onLogoutFailed(result: UserInfoResult?) {
                                                if (activity == null || activity.isFinishing) {
                                                    return
                                                }
                                                if (result != null) {
                                                    sendLogoutResult(result)
                                                }
                                                // On a bsdk channel, a logout failure with code
                                                // -103001 is turned into success. For example, that
                                                // code on bsdkintl leads to onSuccess(null), while
                                                // the same code on another channel leads to
                                                // onFailed(result).
                                                if (isBsdkChannel() && result != null && result.gsdkError != null && result.gsdkError.code == -103001) {
                                                    if (OSDKDelegate.isOSDKLoginChannel()) {
                                                        OSDKDelegate.logout()
                                                    }
                                                    callback?.onSuccess(null)
                                                } else {
                                                    callback?.onFailed(result)
                                                }
                                            }

                                            override fun onFailed(o: UserInfoResult?) {
                                                onLogoutFailed(o)
                                            }

                                            override fun onSuccess(o: UserInfoResult?) {
                                                onLogoutSuccess(o)
                                            }
                                        }
                                    )
                                } else if (nextAction == "realName") {
                                    // The success error is built with code 0 and a fixed message.
                                    // obj!! cannot fail here because of the null check above.
                                    val result = UserInfoResult()
                                    result.gsdkError = GSDKError(0, "实名认证成功")
                                    result.data = UserInfo()
                                    val extraData = ExtraData()
                                    extraData.setVerified(true)
                                    // A missing age reads as 0 and missing tips as an empty
                                    // string, matching the bind-aware path.
                                    extraData.setAge(obj!!.optInt("age"))
                                    extraData.setAnti_addiction_tips(obj.optString("anti_addiction_tips"))
                                    result.data.setExtraData(extraData)
                                    callback?.onSuccess(result)
                                }
                            }
                        }
                    }
                    else -> {
                        // Any nonzero channel code fails with the converted error and null data.
                        val result = UserInfoResult()
                        result.gsdkError = AccountService.convertJSONToGSDKError(data, errorCode)
                        result.data = null
                        callback?.onFailed(result)
                    }
                }
            })
            ?: -109800
    }

    /**
     * Delegates to the three-argument overload with no panel callback, so the monitor sees nested
     * records: outer enter, inner enter, inner exit, outer exit. A debounced inner call makes this
     * return 0.
     */
    override fun showPhoneBindingView(
        activity: Activity?,
        callback: IAccountCallback<IndependentAccountResult>?
    ): Int {
        moduleApiMonitor.onApiEnter(
            "account:impl:DEFAULT",
            IUserCenterService::class.java.getName(),
            UserCenterService::class.java.getName(),
            "showPhoneBindingView",
            arrayOf(
                Activity::class.java.getName(),
                IAccountCallback::class.java.getName()
            ),
            Int::class.java.getName()
        )
        var res = showPhoneBindingView(activity, callback, null)
        moduleApiMonitor.onApiExit(
            "account:impl:DEFAULT",
            IUserCenterService::class.java.getName(),
            UserCenterService::class.java.getName(),
            "showPhoneBindingView",
            arrayOf(
                Activity::class.java.getName(),
                IAccountCallback::class.java.getName()
            ),
            Int::class.java.getName()
        )
        return res
    }

    override fun showPhoneBindingView(
        activity: Activity?,
        callback: IAccountCallback<IndependentAccountResult>?,
        panelCallback: IPanelCallback?
    ): Int {
        moduleApiMonitor.onApiEnter(
            "account:impl:DEFAULT",
            IUserCenterService::class.java.getName(),
            UserCenterService::class.java.getName(),
            "showPhoneBindingView",
            arrayOf(
                Activity::class.java.getName(),
                IAccountCallback::class.java.getName(),
                IPanelCallback::class.java.getName()
            ),
            Int::class.java.getName()
        )
        if (AntiShakeUtil.isFastDoubleClick()) {
            moduleApiMonitor.onApiExit(
                "account:impl:DEFAULT",
                IUserCenterService::class.java.getName(),
                UserCenterService::class.java.getName(),
                "showPhoneBindingView",
                arrayOf(
                    Activity::class.java.getName(),
                    IAccountCallback::class.java.getName(),
                    IPanelCallback::class.java.getName()
                ),
                Int::class.java.getName()
            )
            return 0
        }
        // 创建 ChannelCallback 对象
        val bindCallback: IChannelAccountBindCallback = BindMobileCallback(panelCallback, callback)
        // Falls back to -109800 when no channel service is registered; the callbacks are then
        // never used.
        val res = realChannel?.openBindMobilePanel(activity, bindCallback)
            ?: -109800
        moduleApiMonitor.onApiExit(
            "account:impl:DEFAULT",
            IUserCenterService::class.java.getName(),
            UserCenterService::class.java.getName(),
            "showPhoneBindingView",
            arrayOf(
                Activity::class.java.getName(),
                IAccountCallback::class.java.getName(),
                IPanelCallback::class.java.getName()
            ),
            Int::class.java.getName()
        )
        return res
    }

    override fun hasBound(type: Int): Boolean {
        moduleApiMonitor.onApiEnter(
            "account:impl:DEFAULT",
            IUserCenterService::class.java.getName(),
            UserCenterService::class.java.getName(),
            "hasBound",
            arrayOf(Int::class.java.getName()),
            Boolean::class.java.getName()
        )
        // Stays false unless the type is one of the queryable ones and the channel confirms it.
        var flag = false
        // 仅这些登录类型可查询绑定状态
        val loginTypes = intArrayOf(2, 3, 4, 16)
        for (loginType in loginTypes) {
            if (type == loginType) {
                // A missing channel service counts as not bound.
                flag = realChannel?.checkHasBindLoginType(type) ?: false
                break
            }
        }
        moduleApiMonitor.onApiExit(
            "account:impl:DEFAULT",
            IUserCenterService::class.java.getName(),
            UserCenterService::class.java.getName(),
            "hasBound",
            arrayOf(Int::class.java.getName()),
            Boolean::class.java.getName()
        )

        return flag
    }

    /**
     * Returns at once; the outcome reaches the callback later, through the channel callback and
     * then an executor task.
     */
    override fun releaseGuest(callback: ICallback<ReleaseResult>?) {
        moduleApiMonitor.onApiEnter(
            "account:impl:DEFAULT",
            IUserCenterService::class.java.getName(),
            UserCenterService::class.java.getName(),
            "releaseGuest",
            arrayOf(
                ICallback::class.java.getName()
            ),
            Void.TYPE.getName()
        )
        val relaseCallback = IChannelCallback<String> { errorCode, data ->
            val res = ReleaseResult()
            var needLogout = false
            // needLogout stays false when the payload is null, empty or not JSON, or when it lacks
            // isNeedLogout.
            if (!data.isNullOrEmpty()) {
                try {
                    needLogout = JSONObject(data).optBoolean("isNeedLogout", false)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // The error is converted even when data is null or empty, using the channel code.
            res.gsdkError = AccountService.convertJSONToGSDKError(data, errorCode)
            res.needLogout = needLogout
            // If IMainInternalService is missing or getExecutor returns null, the caller's
            // callback is never invoked.
            val api = ModuleManager.getService(IMainInternalService::class.java)
            if (api != null) {
                val executor: ExecutorService? = api.getExecutor(3)

                executor?.execute(Runnable {
                    // Only code 0 counts as success; with needLogout set, the logout work finishes
                    // before onSuccess, so the caller is called back only after local logout.
                    if (errorCode == 0) {
                        if (res.needLogout) {
                            if (OSDKDelegate.isOSDKLoginChannel()) {
                                OSDKDelegate.logout()
                            }
                            val accountLoader = AccountLoader()
                            accountLoader.dealLogout(
                                ModuleManager.getService(IMainInternalService::class.java)!!
                                    .appContext
                            )
                            val logService = ModuleManager.getService(IMainInternalService::class.java)
                            // Records a "logout" log event with no extra parameters after the
                            // local logout.
                            logService?.sendLog("logout", null)
                        }
                        callback?.onSuccess(res)
                    } else {
                        callback?.onFailed(res)
                    }
                })
            }
        }
        // With no channel service registered, nothing is started and the callback never fires; the
        // exit record is still sent.
        realChannel?.releaseGuest(relaseCallback)
        moduleApiMonitor.onApiExit(
            "account:impl:DEFAULT",
            IUserCenterService::class.java.getName(),
            UserCenterService::class.java.getName(),
            "releaseGuest",
            arrayOf(
                ICallback::class.java.getName()
            ),
            Void.TYPE.getName()
        )
    }

    /**
     * 根据切换登出/退出登出标记上报登出结果，并重置对应标记
     */
    private fun sendLogoutResult(result: UserInfoResult?) {
        // A null result reports nothing and leaves both flags set.
        if (result == null) {
            return
        }
        // Requires IGameSdkConfigService to be registered, since !! throws otherwise. The switch
        // flag reports with type 0 and is cleared even when no error was available to report.
        if ((ModuleManager.getService(IGameSdkConfigService::class.java) as IGameSdkConfigService?)!!.isIsSwitchLogout) {
            if (result.gsdkError != null) {
                AppLogEventUtils.sendLogoutResult(
                    0,
                    result.gsdkError.extraErrorCode.toString(),
                    result.gsdkError.extraErrorMessage
                )
            }
            (ModuleManager.getService(IGameSdkConfigService::class.java) as IGameSdkConfigService?)!!.isIsSwitchLogout = false
        }
        // Checked on its own, so when both flags are set, two reports are sent; the exit flag
        // reports with type 1 and is then cleared.
        if ((ModuleManager.getService(IGameSdkConfigService::class.java) as IGameSdkConfigService?)!!.isIsExitLogout) {
            if (result.gsdkError != null) {
                AppLogEventUtils.sendLogoutResult(
                    1,
                    result.gsdkError.extraErrorCode.toString(),
                    result.gsdkError.extraErrorMessage
                )
            }
            (ModuleManager.getService(IGameSdkConfigService::class.java) as IGameSdkConfigService?)!!.isIsExitLogout = false
        }
    }

    private fun isBsdkChannel(): Boolean {
        // True only when channelOp is exactly "bsdk" or "bsdkintl"; requires IMainInternalService
        // to be registered, since !! throws otherwise.
        return if ("bsdk" == ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig.channelOp || "bsdkintl" == ModuleManager.getService(
                IMainInternalService::class.java
            )!!.sdkConfig.channelOp
        ) {
            true
        } else false
    }
}
