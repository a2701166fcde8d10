package com.bytedance.ttgame.module.account

import android.app.Activity
import android.os.SystemClock
import android.text.TextUtils
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.channel.account.QueryChannelUpgrade
import com.bytedance.ttgame.channel.account.pojo.VerifyLoginParams
import com.bytedance.ttgame.channel.entity.ChannelUpgrade
import com.bytedance.ttgame.channel.event.AppLogEventUtils
import com.bytedance.ttgame.channel.utils.AccountUtil
import com.bytedance.ttgame.channelapi.IChannelAccount
import com.bytedance.ttgame.channelapi.IChannelCallback
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.module.account.api.IInitDeviceIdCallbackWithoutUI
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.module.gameprotect.api.ISecureService
import com.bytedance.ttgame.rocketapi.account.IAccountCallback
import com.bytedance.ttgame.rocketapi.account.IAccountService
import com.bytedance.ttgame.rocketapi.account.UserInfoResult
import com.bytedance.ttgame.sdk.module.account.platform.api.LoginPlatformUtil
import com.google.gson.Gson

import org.json.JSONObject

/**
 * Forwards account calls to the channel implementation. Each public method is bracketed by monitor
 * enter and exit records that use the same identifiers.
 */
class AccountService : IAccountService {

    val moduleApiMonitor = ModuleApiMonitor()

    private var realChannel: IChannelAccount? = null

    private var params: VerifyLoginParams? = null

    override fun loginNoUI(activity: Activity?, userType: Int, callback: IAccountCallback<UserInfoResult>?) {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "loginNoUI", arrayOf("android.app.Activity", "int", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
        // The UI flag, login type and login way are set before the login call event is sent and
        // before any asynchronous step starts.
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.setUiFlag(0)
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.setLoginType("home")
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.setLoginWay(LoginPlatformUtil.getPlatformNameByUserType(userType))
        AppLogEventUtils.sendLoginCall()
        getDeviceIdWithoutUI(object : IInitDeviceIdCallbackWithoutUI {
            override fun onSuccess() {
                if (isBsdkChannel()) {
                    AppLogEventUtils.sendBsdkLoginCall()
                    ModuleManager.getService(IGameSdkConfigService::class.java)!!
                        .setStartSendLoginCallTime(System.currentTimeMillis())
                } else {
                    AppLogEventUtils.sendChannelLoginCall()
                }
                ModuleManager.getService(ISecureService::class.java)?.reportRiskInfo("login")
                // Taken only after the device id step and the risk report, so the logged duration
                // covers just the channel login. Uptime is monotonic, so wall-clock changes do not
                // skew it: a start of 10000 and a callback at 12500 log 2500 ms.
                val startTime: Long = SystemClock.uptimeMillis()
                val channelCallback =
                    IChannelCallback<String> { i, s -> handleChannelResult(startTime, this@AccountService, activity, callback, i, s) }
                getRealChannel()?.loginNoUI(activity, userType, channelCallback)
            }

            private fun handleChannelResult(l: Long, service: AccountService, activity: Activity?, callback: IAccountCallback<UserInfoResult>?, i: Int, s: String?): Unit {
                // Elapsed milliseconds since the channel login was started.
                val l2: Long = SystemClock.uptimeMillis() - l

                // 0: success, 2: cancelled, any other code: failure
                when (i) {
                    // On success the channel's result string becomes the verify data, tagged with
                    // the channel id from the SDK config.
                    0 -> {
                        AppLogEventUtils.loginChannelSuccess(l2)
                        val params: VerifyLoginParams = VerifyLoginParams()
                        params.channelId = ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig.channel
                        params.data = s
                        service.doGsdkLogin(activity, params, callback)
                    }
                    // Channel cancel becomes GSDKError -102 "login cancel". The callback must be
                    // non-null here. Saved user info is reset only after the caller has been told
                    // of the failure.
                    2 -> {
                        val e: GSDKError = GSDKError(-102, "login cancel")
                        AppLogEventUtils.loginChannelFail(l2, e)
                        val result: UserInfoResult = UserInfoResult()
                        result.data = null
                        result.gsdkError = e
                        callback!!.onFailed(result)
                        ModuleManager.getService(IGameSdkConfigService::class.java)!!.resetUserInfo()
                    }
                    else -> {
                        // The log uses the parsed error when parsing yields one; otherwise it
                        // builds one from the raw code and message.
                        var e: GSDKError? = parseToGSDKError(s, i)
                        val result: UserInfoResult = UserInfoResult()
                        result.gsdkError = e
                        when (result.gsdkError != null) {
                            true -> AppLogEventUtils.loginChannelFail(l2, e)
                            else -> {
                                e = GSDKError(i, s)
                                AppLogEventUtils.loginChannelFail(l2, e)
                            }
                        }
                        result.data = null
                        callback!!.onFailed(result)
                        ModuleManager.getService(IGameSdkConfigService::class.java)!!.resetUserInfo()
                    }
                }
            }

            // Unlike the channel-result path, a null callback is tolerated here, and the failure
            // is then dropped.
            override fun onFailure(gsdkError: GSDKError) {
                callback?.let {
                    val result: UserInfoResult = UserInfoResult()
                    result.gsdkError = gsdkError
                    it.onFailed(result)
                }
            }
        })
        // Recorded as soon as getDeviceIdWithoutUI returns. The login outcome arrives only through
        // the callbacks above.
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "loginNoUI", arrayOf("android.app.Activity", "int", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
    }

    override fun isCanAutoLoginNoUI(): Boolean {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "isCanAutoLoginNoUI", arrayOf(), "boolean")
        // Returns false when no channel is set.
        val z = realChannel?.isCanAutoLoginNoUI() ?: false
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "isCanAutoLoginNoUI", arrayOf(), "boolean")
        return z
    }

    override fun isFirstLogin(): Boolean {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "isFirstLogin", arrayOf(), "boolean")
        // Returns false when no channel is set.
        val z = realChannel?.isFirstLogin() ?: false
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "isFirstLogin", arrayOf(), "boolean")
        return z
    }

    override fun checkIsNeedChannelUpgrade(activity: Activity?, iCallback: ICallback<Boolean>?) {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "checkIsNeedChannelUpgrade", arrayOf("android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"), "void")
        val channelCallback: IChannelCallback<String> =
            IChannelCallback<String> { i, s ->
                var upgrade: ChannelUpgrade = ChannelUpgrade()
                // An empty payload leaves a default ChannelUpgrade, so the flags below take their
                // defaults.
                if (!TextUtils.isEmpty(s)) {
                    upgrade = Gson().fromJson(s, ChannelUpgrade::class.java)
                }
                // Code 0 reports the upgrade flag as success. Code 1 goes to the server only when
                // the payload asks for it. Anything else reports the flag through onFailed.
                // activity and iCallback must be non-null when the channel calls back.
                if (i == 0) {
                    iCallback!!.onSuccess(upgrade.useChannleUpgrade)
                } else if (i == 1 && upgrade.needRequestServer) {
                    val extra: String = upgrade.extra
                    this@AccountService.queryChannelUpgrade(activity!!, extra, iCallback!!)
                } else {
                    iCallback!!.onFailed(upgrade.useChannleUpgrade)
                }
            }
        realChannel?.checkIsNeedChannelUpgrade(activity, channelCallback)
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "checkIsNeedChannelUpgrade", arrayOf("android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"), "void")
    }

    private fun queryChannelUpgrade(activity: Activity, extra: String, callback: ICallback<Boolean>): Unit {
        // If the channel gives no query URL, or extra does not decode to a map, nothing is queried
        // and the callback is never invoked.
        if (!TextUtils.isEmpty(realChannel?.queryChannleUpgradeServerUrl())) {
            val map = AccountUtil.decodeFromJson(extra)
            if (map != null) {
                val upgrade: QueryChannelUpgrade = QueryChannelUpgrade()
                upgrade.queryChannelUpgradeInfo(
                    realChannel?.queryChannleUpgradeServerUrl(),
                    map,
                    object : QueryChannelUpgrade.QueryChannelUpgradeInfoCallback<Boolean> {
                        override fun onChannelNeedUpgrade(data: Any?) {
                            // The upgrade starts only when the channel confirms its conditions; a
                            // missing channel counts as not met.
                            if (getRealChannel()?.meetUpdateConditions(activity, data) != true) {
                                return
                            }
                            getRealChannel()?.startChannelUpgrade(activity, data)
                        }

                        override fun onSuccess(b: Boolean) {
                            handleSuccess(b)
                        }

                        fun handleSuccess(z: Boolean): Unit {
                            callback.onSuccess(z)
                        }

                        override fun onFailed(b: Boolean) {
                            handleFailure(b)
                        }

                        // Always reports false, whatever value the query passed in.
                        fun handleFailure(z: Boolean): Unit {
                            callback.onFailed(false)
                        }
                    }
                )
            }
        }
    }

    override fun registerChannelGeneralCallback(iCallback: ICallback<JSONObject>?) {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "registerChannelGeneralCallback", arrayOf("com.bytedance.ttgame.framework.module.callback.ICallback"), "void")
        // Code 0 maps to onSuccess and any other code to onFailed, both carrying the channel's
        // JSON unchanged. iCallback must be non-null by the time the channel calls back.
        realChannel?.registerGeneralCallback { i: Int, obj: JSONObject? ->
            if (i == 0) {
                iCallback!!.onSuccess(obj)
            } else {
                iCallback!!.onFailed(obj)
            }
        }
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "registerChannelGeneralCallback", arrayOf("com.bytedance.ttgame.framework.module.callback.ICallback"), "void")
    }

    override fun channelGeneralAction(action: JSONObject?) {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "channelGeneralAction", arrayOf("org.json.JSONObject"), "void")
        // Does nothing when no channel is set.
        realChannel?.generalAction(action)
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "channelGeneralAction", arrayOf("org.json.JSONObject"), "void")
    }

    override fun getAwemeSecPlatformUid(): String? {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "getAwemeSecPlatformUid", arrayOf(), "java.lang.String")
        // Returns an empty string, not null, when no channel is set or it gives no uid.
        val awemeSecPlatformUid = realChannel?.getAwemeSecPlatformUid() ?: ""
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "getAwemeSecPlatformUid", arrayOf(), "java.lang.String")
        return awemeSecPlatformUid
    }

}
