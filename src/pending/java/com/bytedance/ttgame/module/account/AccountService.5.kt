package com.bytedance.ttgame.module.account

import android.app.Activity
import android.content.Intent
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
import com.bytedance.ttgame.rocketapi.account.CpUploadInfo
import com.bytedance.ttgame.rocketapi.account.IAccountCallback
import com.bytedance.ttgame.rocketapi.account.IAccountService
import com.bytedance.ttgame.rocketapi.account.IAccountStatusChangeListener
import com.bytedance.ttgame.rocketapi.account.LatestUserInfoForZennoRio
import com.bytedance.ttgame.rocketapi.account.UserInfoResult
import com.bytedance.ttgame.sdk.module.account.api.ITTAccountService
import com.bytedance.ttgame.sdk.module.account.platform.api.LoginPlatformUtil
import com.google.gson.Gson
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * Each public method follows the same order: the patch check, then onApiEnter, then the work, then
 * onApiExit.
 */
class AccountService : IAccountService {

    private var params: VerifyLoginParams? = null

    /**
     * Every forwarding call uses ?. on this field, so those calls do nothing until it is set.
     * loginWithAuthCode reads the channel through getRealChannel() instead.
     */
    private var realChannel: IChannelAccount? = null

    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()
    companion object {
        // Hotfix redirect consulted by PatchProxy at the start of each method
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onRestart(activity: Activity?) {
        // A non-null result from PatchProxy means a patch handled the call. The whole method,
        // including both monitor calls, is then skipped.
        if (PatchProxy.proxy(arrayOf<Any?>(activity), this, changeQuickRedirect, false,
                        "ee6e59dff25098881e1fd945a9608b5f") != null) return
        // The strings passed to onApiEnter and onApiExit name the module, interface, class,
        // method, parameter types and return type. They must match this method's signature and be
        // identical in both calls.
        moduleApiMonitor.onApiEnter(
                "account:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "onRestart",
                arrayOf("android.app.Activity"),
                "void"
        )
        
        // When realChannel is null nothing is forwarded, but the monitor still records the enter
        // and the exit.
        realChannel?.onRestart(activity)
        moduleApiMonitor.onApiExit(
                "account:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "onRestart",
                arrayOf("android.app.Activity"),
                "void"
        )
    }

    override fun onNewIntent(activity: Activity?, intent: Intent?) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity, intent), this, changeQuickRedirect, false,
                        "547a827f71554b15039d64dcc08ce268") != null) return
        moduleApiMonitor.onApiEnter(
                "account:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "onNewIntent",
                arrayOf("android.app.Activity", "android.content.Intent"),
                "void"
        )
        
        realChannel?.onNewIntent(activity, intent)
        moduleApiMonitor.onApiExit(
                "account:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "onNewIntent",
                arrayOf("android.app.Activity", "android.content.Intent"),
                "void"
        )
    }
    
    override fun enterGame(activity: Activity?, cpUploadInfo: CpUploadInfo?) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity, cpUploadInfo), this, changeQuickRedirect, false,
                        "472cecab3ce2b2102d559a650d1268e2") != null) return
        moduleApiMonitor.onApiEnter(
                "account:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "enterGame",
                arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.CpUploadInfo"),
                "void"
        )
        // Gson turns a null cpUploadInfo into the text "null", so the channel always receives a
        // string, never a null.
        realChannel?.enterGame(activity, Gson().toJson(cpUploadInfo))
        moduleApiMonitor.onApiExit(
                "account:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "enterGame",
                arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.CpUploadInfo"),
                "void"
        )
    }

    override fun createNewRole(activity: Activity?, cpUploadInfo: CpUploadInfo?) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity, cpUploadInfo), this, changeQuickRedirect, false,
                        "8964745732042bfe6d1f1fe6b5688df0") != null) return
        moduleApiMonitor.onApiEnter(
                "account:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "createNewRole",
                arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.CpUploadInfo"),
                "void"
        )
        realChannel?.createNewRole(activity, Gson().toJson(cpUploadInfo))
        moduleApiMonitor.onApiExit(
                "account:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "createNewRole",
                arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.CpUploadInfo"),
                "void"
        )
    }

    override fun roleLevelUp(activity: Activity?, cpUploadInfo: CpUploadInfo?) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity, cpUploadInfo), this, changeQuickRedirect, false,
                        "53f9caff68a09460a76150d82cf303e8") != null) return
        moduleApiMonitor.onApiEnter(
                "account:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "roleLevelUp",
                arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.CpUploadInfo"),
                "void"
        )
        realChannel?.roleLevelUp(activity, Gson().toJson(cpUploadInfo))
        moduleApiMonitor.onApiExit(
                "account:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "roleLevelUp",
                arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.CpUploadInfo"),
                "void"
        )
    }

    override fun roleExit(activity: Activity?, cpUploadInfo: CpUploadInfo?) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity, cpUploadInfo), this, changeQuickRedirect, false,
                        "28d93d4687509bb5b1618a7013af6ce4") != null) return
        moduleApiMonitor.onApiEnter(
                "account:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "roleExit",
                arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.CpUploadInfo"),
                "void"
        )
        realChannel?.roleExit(activity, Gson().toJson(cpUploadInfo))
        moduleApiMonitor.onApiExit(
                "account:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "roleExit",
                arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.CpUploadInfo"),
                "void"
        )
    }

    private var accountStatusChangeListener: IAccountStatusChangeListener? = null
    override fun onAccountStatusChangedListener(activity: Activity?, listener: IAccountStatusChangeListener?) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity, listener), this, changeQuickRedirect, false,
                        "de22b566793625b51f8aaacce7c108ad") != null) return
        moduleApiMonitor.onApiEnter(
                "account:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "onAccountStatusChangedListener",
                arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountStatusChangeListener"),
                "void"
        )
        
        // Only one listener is kept. A later call replaces it, and passing null clears it.
        accountStatusChangeListener = listener
        moduleApiMonitor.onApiExit(
                "account:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "onAccountStatusChangedListener",
                arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountStatusChangeListener"),
                "void"
        )
    }

    override fun loginToutiao(activity: Activity?, callback: IAccountCallback<UserInfoResult>?) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity, callback), this, changeQuickRedirect, false,
                        "b32425c5855a13cd49c4ebb1b72b8afe") != null) return
        moduleApiMonitor.onApiEnter(
                "account:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "loginToutiao",
                arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
                "void"
        )
        // The three login entry points differ only in the user type number handed to loginNoUI.
        loginNoUI(activity, 3, callback)
        moduleApiMonitor.onApiExit(
                "account:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "loginToutiao",
                arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
                "void"
        )
    }

    override fun loginDouyin(activity: Activity?, callback: IAccountCallback<UserInfoResult>?) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity, callback), this, changeQuickRedirect, false,
                        "ea3164140ce710bb8ae26abc72f35034") != null) return
        moduleApiMonitor.onApiEnter(
                "account:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "loginDouyin",
                arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
                "void"
        )
        loginNoUI(activity, 4, callback)
        moduleApiMonitor.onApiExit(
                "account:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "loginDouyin",
                arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
                "void"
        )
    }

    override fun loginVistor(activity: Activity?, callback: IAccountCallback<UserInfoResult>?) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity, callback), this, changeQuickRedirect, false,
                        "4aacbe20222bbe98205cb7763009f29a") != null) return
        moduleApiMonitor.onApiEnter(
                "account:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "loginVistor",
                arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
                "void"
        )
        loginNoUI(activity, 1, callback)
        moduleApiMonitor.onApiExit(
                "account:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "loginVistor",
                arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
                "void"
        )
    }

    override fun getLatestUserInfoForZennoRio(targetDeviceId: String?,
                                               callback: IAccountCallback<LatestUserInfoForZennoRio>?) {
        if (PatchProxy.proxy(arrayOf<Any?>(targetDeviceId, callback), this, changeQuickRedirect, false,
                        "dc2e452a477fa1aeb2f0fcba0ff3f9b5") != null) return
        moduleApiMonitor.onApiEnter(
                "account:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "getLatestUserInfoForZennoRio",
                arrayOf("java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
                "void"
        )
        // The request event is sent before the login check, so it is counted even when the call
        // then fails for not being logged in.
        AppLogEventUtils.sendLoginCloudInfoRequestCall()
        // Without a login, the call fails at once with -109800. The same error is logged as the
        // request failure.
        if (!isLogin()) {
            callback?.onFailed(LatestUserInfoForZennoRio().apply {
                this.gsdkError = GSDKError(
                        -109800, "please login"
                )
            }.also {
                AppLogEventUtils.sendLoginCloudInfoRequestFail(it.gsdkError)
            })

            // The exit is recorded before the early return so every onApiEnter stays paired with
            // an onApiExit.
            moduleApiMonitor.onApiExit(
                    "account:impl:DEFAULT",
                    "com.bytedance.ttgame.rocketapi.account.IAccountService",
                    "com.bytedance.ttgame.module.account.AccountService",
                    "getLatestUserInfoForZennoRio",
                    arrayOf("java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
                    "void"
            )
            return
        }
        // If ITTAccountService is not registered, nothing is requested and callback is never
        // invoked.
        ModuleManager.getService(ITTAccountService::class.java)
                ?.getLatestUserInfoForZennoRio(targetDeviceId, LatestUserInfoCallback(callback))

        moduleApiMonitor.onApiExit(
                "account:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "getLatestUserInfoForZennoRio",
                arrayOf("java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
                "void"
        )
    }

    override fun loginWithAuthCode(activity: Activity?, userType: Int, authCode: String?,
                                   callback: IAccountCallback<UserInfoResult>?) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity, userType, authCode, callback), this, changeQuickRedirect, false,
                        "44128ce9849437abdcf5c8c3aa120056") != null) return
        moduleApiMonitor.onApiEnter(
                "account:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "loginWithAuthCode",
                arrayOf("android.app.Activity", "int", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
                "void"
        )

        // Each !! throws if IGameSdkConfigService is not registered. That happens before the
        // device-id request, so the callback is never reached. The UI flag, login type and login
        // way are all set before the login starts, whichever way it ends.
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.setUiFlag(0)
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.setLoginType("cloud")
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.setLoginWay(LoginPlatformUtil.getPlatformNameByUserType(userType))

        AppLogEventUtils.sendLoginCall()

        getDeviceIdWithoutUI(object : IInitDeviceIdCallbackWithoutUI {

            override fun onSuccess() {
                // Exactly one of the two login-call events is sent, chosen by isBsdkChannel.
                if (isBsdkChannel()) {
                    AppLogEventUtils.sendBsdkLoginCall()
                } else {
                    AppLogEventUtils.sendChannelLoginCall()
                }

                // Taken after the device-id step, so loginDuration covers only the channel login.
                // uptimeMillis is monotonic and ignores wall-clock changes. For example, a start
                // of 10000 and a callback at 12500 gives 2500 ms.
                val startPlatformLoginTime = SystemClock.uptimeMillis()

                val channelCallback = IChannelCallback<String> { errorCode, data ->

                    val loginDuration: Long = SystemClock.uptimeMillis() - startPlatformLoginTime

                    // 0 is success, 2 is cancel, anything else is a failure
                    when (errorCode) {
                        0 -> {
                            AppLogEventUtils.loginChannelSuccess(loginDuration)

                            // This local shadows the params field. The field is not written on
                            // this path.
                            val params = VerifyLoginParams().apply {
                                val service = ModuleManager.getService(IMainInternalService::class.java)!!
                                channelId = service.sdkConfig.channel
                                // Inside apply the bare name data resolves to the lambda
                                // parameter, not the property, so this.data is needed on the left
                                // to reach the property. Plain data = data would target the
                                // read-only parameter and not compile.
                                this.data = data
                            }

                            // On success this path does not invoke callback itself. The result is
                            // left to doGsdkLogin with the verify params.
                            doGsdkLogin(activity, params, callback)
                        }

                        2 -> {
                            // A channel cancel becomes -102, kept apart from -103 so callers can
                            // tell a user cancel from a failure. The same error object goes to the
                            // log event and to the callback.
                            val errorInfo = GSDKError(-102, "login cancel")
                            AppLogEventUtils.loginChannelFail(loginDuration, errorInfo)
                            callback!!.onFailed(UserInfoResult().apply {
                                gsdkError = errorInfo
                            })
                        }

                        else -> {
                            // Every code other than 0 and 2 is reported as -103, so the original
                            // channel code is not passed on.
                            val errorInfo = GSDKError(-103, "login fail")
                            AppLogEventUtils.loginChannelFail(loginDuration, errorInfo)
                            callback!!.onFailed(UserInfoResult().apply {
                                gsdkError = errorInfo
                            })
                        }
                    }

                }

                
                // If getRealChannel() returns null, channelCallback never runs, and the caller's
                // callback never hears back on this path.
                getRealChannel()?.loginWithAuthCode(activity, userType, authCode, channelCallback)
            }

            // If the device id cannot be obtained, no channel login is tried and no channel events
            // are sent. The error reaches the caller unchanged.
            override fun onFailure(gsdkError: GSDKError) {
                callback?.onFailed(UserInfoResult().apply {
                    this.gsdkError = gsdkError
                })
            }
        })

        moduleApiMonitor.onApiExit(
                "account:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "loginWithAuthCode",
                arrayOf("android.app.Activity", "int", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
                "void"
        )
    }

}
