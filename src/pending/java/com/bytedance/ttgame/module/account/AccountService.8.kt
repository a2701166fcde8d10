package com.bytedance.ttgame.module.account

import android.app.Activity
import android.os.SystemClock
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.channel.account.pojo.VerifyLoginParams
import com.bytedance.ttgame.channel.event.AppLogEventUtils
import com.bytedance.ttgame.channelapi.IChannelAccount
import com.bytedance.ttgame.channelapi.IChannelCallback
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.module.account.api.IInitDeviceIdCallbackWithoutUI
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.rocketapi.account.IAccountCallback
import com.bytedance.ttgame.rocketapi.account.IAccountService
import com.bytedance.ttgame.rocketapi.account.IndependentAccountResult
import com.bytedance.ttgame.rocketapi.account.UserInfoResult
import com.bytedance.ttgame.rocketapi.usercenter.IUserCenterService
import com.bytedance.ttgame.sdk.module.account.platform.api.LoginPlatformUtil

/**
 * Every public method brackets its work with moduleApiMonitor.onApiEnter and onApiExit, passing
 * the same module tag, interface name, class name, method name, parameter type names and return
 * type name. When a signature changes, both string lists must be updated to match it.
 */
class AccountService : IAccountService {

    private var params: VerifyLoginParams? = null

    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()

    private var realChannel: IChannelAccount? = null

    /**
     * The UI flag is set to 1 before the view opens, while both token logins set it to 0. Returns
     * whatever showUserCenter returns.
     */
    override fun openUserCenter(activity: Activity?, isNeedOperationType: Boolean, callback: IAccountCallback<UserInfoResult>?): Int {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "openUserCenter", arrayOf("android.app.Activity", java.lang.Boolean.TYPE.name, "com.bytedance.ttgame.rocketapi.account.IAccountCallback"), Integer.TYPE.name)
        (ModuleManager.getService(IGameSdkConfigService::class.java)!! as IGameSdkConfigService).setUiFlag(1)
        val showUserCenter = (ModuleManager.getService(IUserCenterService::class.java)!! as IUserCenterService).showUserCenter(activity, isNeedOperationType, callback)
        // onApiExit is reached only if the call above returns normally, because there is no
        // try/finally.
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "openUserCenter", arrayOf("android.app.Activity", java.lang.Boolean.TYPE.name, "com.bytedance.ttgame.rocketapi.account.IAccountCallback"), Integer.TYPE.name)
        return showUserCenter
    }

    override fun openBindMobilePanel(activity: Activity?, callback: IAccountCallback<IndependentAccountResult>?): Int {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "openBindMobilePanel", arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"), Integer.TYPE.name)
        (ModuleManager.getService(IGameSdkConfigService::class.java)!! as IGameSdkConfigService).setUiFlag(1)
        val showPhoneBindingView = (ModuleManager.getService(IUserCenterService::class.java)!! as IUserCenterService).showPhoneBindingView(activity, callback)
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "openBindMobilePanel", arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"), Integer.TYPE.name)
        return showPhoneBindingView
    }

    /**
     * The login is asynchronous and the method returns before it finishes. Device-id lookup and
     * the channel login run on the executor, and the outcome arrives only through callback.
     */
    override fun loginWithToken(activity: Activity?, loginType: Int, token: String?, callback: IAccountCallback<UserInfoResult>?) {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "loginWithToken", arrayOf("android.app.Activity", Integer.TYPE.name, "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
        (ModuleManager.getService(IGameSdkConfigService::class.java)!! as IGameSdkConfigService).setUiFlag(0)
        (ModuleManager.getService(IGameSdkConfigService::class.java)!! as IGameSdkConfigService).setLoginType("cloud")
        (ModuleManager.getService(IGameSdkConfigService::class.java)!! as IGameSdkConfigService).setLoginWay(LoginPlatformUtil.getPlatformNameByUserType(loginType))
        AppLogEventUtils.sendLoginCall()
        // The argument 3 selects the executor that runs the device-id lookup and channel login off
        // the caller's thread.
        val executor = (ModuleManager.getService(IMainInternalService::class.java)!! as IMainInternalService).getExecutor(3)

        executor.submit {
            this@AccountService.getDeviceIdWithoutUI(object : IInitDeviceIdCallbackWithoutUI {
                override fun onSuccess() {
                    // Timing starts after the device id is ready, so duration covers only the
                    // channel login. For example, starting at uptime 10000 ms and getting the
                    // reply at 10850 ms gives 850 ms. uptimeMillis is unaffected by wall-clock
                    // changes.
                    val startUpTime = SystemClock.uptimeMillis()
                    val channelCallback = IChannelCallback<String> { code, data ->
                        val duration = SystemClock.uptimeMillis() - startUpTime
                        // Code 0 counts as channel success. The raw data and the configured
                        // channel id are handed to doGsdkLogin, which produces the final callback.
                        if (code == 0) {
                            val verifyLoginParams = VerifyLoginParams()
							verifyLoginParams.channelId = (ModuleManager.getService(IMainInternalService::class.java)!! as IMainInternalService).getSdkConfig().channel
                            verifyLoginParams.data = data
                            // The channel-success event is skipped when isBsdkChannel is true, but
                            // the failure event below is logged in both cases.
                            if (!isBsdkChannel) {
                                AppLogEventUtils.loginChannelSuccess(duration)
                            }
                            this@AccountService.doGsdkLogin(activity, verifyLoginParams, callback)
                        } else {
                            val gsdkError = Companion.parseToGSDKError(data, code)
                            val info = UserInfoResult()
                            info.gsdkError = gsdkError
                            info.data = null
                            AppLogEventUtils.loginChannelFail(duration, gsdkError)
                            // This path requires a non-null callback. onFailed receives the parsed
                            // error with data cleared.
                            callback!!.onFailed(info)
                        }
                    }
                    // The call event is sent before the channel login starts, so it is recorded
                    // even if the channel never replies.
                    if (this@AccountService.isBsdkChannel) AppLogEventUtils.sendBsdkLoginCall()
                    else AppLogEventUtils.sendChannelLoginCall()
					// When getRealChannel() returns null, the channel login is skipped and the
					// caller's callback is never invoked.
					this@AccountService.getRealChannel()?.loginWithToken(activity, loginType, token, channelCallback)
                }

                override fun onFailure(gsdkError: GSDKError) {
                    // A null callback is tolerated here, and the result carries only the error.
                    callback?.let { UserInfoResult().apply { this.gsdkError = gsdkError }.run(it::onFailed) }
                }
            })
        }
        // This runs as soon as the task is queued, so the recorded exit marks submission rather
        // than the end of the login.
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "loginWithToken", arrayOf("android.app.Activity", Integer.TYPE.name, "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
    }

    /**
     * Unlike loginWithToken, this starts the device-id lookup on the calling thread with no
     * executor. It fixes the login way from user type 2 and sends no login-call or channel-success
     * events.
     */
    override fun loginWithZennoRioMobileToken(activity: Activity?, token: String?, callback: IAccountCallback<UserInfoResult>?) {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "loginWithZennoRioMobileToken", arrayOf("android.app.Activity", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
        (ModuleManager.getService(IGameSdkConfigService::class.java)!! as IGameSdkConfigService).setUiFlag(0)
        (ModuleManager.getService(IGameSdkConfigService::class.java)!! as IGameSdkConfigService).setLoginType("cloud")
        (ModuleManager.getService(IGameSdkConfigService::class.java)!! as IGameSdkConfigService).setLoginWay(LoginPlatformUtil.getPlatformNameByUserType(2))
        getDeviceIdWithoutUI(object : IInitDeviceIdCallbackWithoutUI {
            override fun onSuccess() {
                val startUpTime = SystemClock.uptimeMillis()
                val iChannelCallback = IChannelCallback<String> { channelCode, data ->
                    val duration = SystemClock.uptimeMillis() - startUpTime
                    val gsdkError: GSDKError
                    when (channelCode) {
                        // login cancelled by the user
                        2 -> {
                            // A cancel is reported to the caller as -102 "login cancel", and no
                            // channel-fail event is logged.
                            gsdkError = GSDKError(-102, "login cancel")
                            val info = UserInfoResult()
                            info.gsdkError = gsdkError
                            info.data = null
                            callback!!.onFailed(info)
                        }
                        // --- 执行手机登录流程
                        0 -> {
                            val verifyLoginParams = VerifyLoginParams()
                            verifyLoginParams.channelId = (ModuleManager.getService(IMainInternalService::class.java)!! as IMainInternalService).getSdkConfig().channel
                            verifyLoginParams.data = data
                            doGsdkLogin(activity, verifyLoginParams, callback)
                        }
                        else -> {
                            // For any other code, the fail event uses the parsed error, or falls
                            // back to the raw code and data if info ends up with no error.
                            gsdkError = Companion.parseToGSDKError(data, channelCode)
                            val info = UserInfoResult()
                            info.gsdkError = gsdkError
                            if (info.gsdkError != null) {
                                AppLogEventUtils.loginChannelFail(duration, gsdkError)
                            } else {
                                AppLogEventUtils
                                    .loginChannelFail(duration, GSDKError(channelCode, data))
                            }
                            info.data = null
                            callback!!.onFailed(info)
                        }
                    }
                }
                // As in loginWithToken, a null channel means neither callback path runs.
                this@AccountService.getRealChannel()?.loginWithZennoRioMobileToken(activity, token, iChannelCallback)
            }

            override fun onFailure(gsdkError: GSDKError) {
                callback?.let { UserInfoResult().apply { this.gsdkError = gsdkError }.run(it::onFailed) }
            }
        })
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "loginWithZennoRioMobileToken", arrayOf("android.app.Activity", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
    }

    override fun isCurrentAccountBindPhone(): Boolean {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "isCurrentAccountBindPhone", arrayOf<String>(), java.lang.Boolean.TYPE.name)
        // The four bind checks differ only in the constant passed to hasBound, and each returns
        // its result unchanged.
        val hasBound = (ModuleManager.getService(IUserCenterService::class.java)!! as IUserCenterService).hasBound(2)
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "isCurrentAccountBindPhone", arrayOf<String>(), java.lang.Boolean.TYPE.name)
        return hasBound
    }

    override fun isCurrentAccountBindTT(): Boolean {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "isCurrentAccountBindTT", arrayOf<String>(), java.lang.Boolean.TYPE.name)
        val hasBound = (ModuleManager.getService(IUserCenterService::class.java)!! as IUserCenterService).hasBound(3)
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "isCurrentAccountBindTT", arrayOf<String>(), java.lang.Boolean.TYPE.name)
        return hasBound
    }

    override fun isCurrentAccountBindDY(): Boolean {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "isCurrentAccountBindDY", arrayOf<String>(), java.lang.Boolean.TYPE.name)
        val hasBound = (ModuleManager.getService(IUserCenterService::class.java)!! as IUserCenterService).hasBound(4)
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "isCurrentAccountBindDY", arrayOf<String>(), java.lang.Boolean.TYPE.name)
        return hasBound
    }

    override fun checkHasBindTapTap(): Boolean {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "checkHasBindTapTap", arrayOf<String>(), java.lang.Boolean.TYPE.name)
        val hasBound = (ModuleManager.getService(IUserCenterService::class.java)!! as IUserCenterService).hasBound(16)
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "checkHasBindTapTap", arrayOf<String>(), java.lang.Boolean.TYPE.name)
        return hasBound
    }

}
