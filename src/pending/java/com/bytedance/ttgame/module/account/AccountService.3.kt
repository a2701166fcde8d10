package com.bytedance.ttgame.module.account

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.SystemClock

import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.channel.account.AccountLoader
import com.bytedance.ttgame.channel.account.SdkUserInfo
import com.bytedance.ttgame.channel.account.api.IChannelLoginParamApi
import com.bytedance.ttgame.channel.account.pojo.VerifyLoginParams
import com.bytedance.ttgame.channel.activationcode.ui.ActivationCodeActivity
import com.bytedance.ttgame.channel.event.AppLogEventUtils
import com.bytedance.ttgame.channelapi.IChannelAccount
import com.bytedance.ttgame.channelapi.IChannelCallback
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.log.GLogPathData
import com.bytedance.ttgame.main.internal.log.IGLogService
import com.bytedance.ttgame.main.internal.net.IRetrofit
import com.bytedance.ttgame.main.internal.net.IRetrofitService
import com.bytedance.ttgame.module.account.api.IInitDeviceIdCallbackWithUI
import com.bytedance.ttgame.module.account.api.LoginLogger
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.module.compliance.api.antiaddiction.IAntiAddictionService
import com.bytedance.ttgame.module.gameprotect.api.ISecureService
import com.bytedance.ttgame.rocketapi.account.IAccountCallback
import com.bytedance.ttgame.rocketapi.account.IAccountService
import com.bytedance.ttgame.rocketapi.account.IPanelCallback
import com.bytedance.ttgame.rocketapi.account.UserInfoResult
import com.bytedance.ttgame.sdk.module.utils.AntiShakeUtil
import com.google.gson.Gson

import java.util.HashMap
import org.json.JSONObject

/**
 * Account entry point that logs in through the channel held in realChannel, then verifies the
 * result with the GSDK server. Each login call is wrapped by moduleApiMonitor enter and exit
 * calls.
 */
class AccountService : IAccountService {

    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()

    private var params: VerifyLoginParams? = null

    private var paramMap: Map<String, Any>? = null

    private var openActivateCodePanelCallback: ICallback<SdkUserInfo>? = null

    var realChannel: IChannelAccount? = null

    override fun login(
        context: Activity,
        accountCallback: IAccountCallback<UserInfoResult>,
        panelCallback: IPanelCallback?,
    ) {
        moduleApiMonitor.onApiEnter(
            "account:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.account.IAccountService",
            "com.bytedance.ttgame.module.account.AccountService", "login",
            arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback", "com.bytedance.ttgame.rocketapi.account.IPanelCallback"), "void")
        var loginInfo = JSONObject()
        loginInfo.put("realChannel", realChannel)
        loginInfo.put("provideGsdkServerLoginParams", realChannel?.provideGsdkServerLoginParams())
        loginInfo.put("uiFlag", "WITH_UI, 1")
        var isDup = false
        // This duplicate check feeds only the start log. The login is actually rejected by the
        // same test further down, after the double-click guard.
        if (isBsdkChannel() && isCanAutoLoginNoUI()) {
            val gameSdkConfig: IGameSdkConfigService? =
                ModuleManager.getService(IGameSdkConfigService::class.java)
            if (gameSdkConfig != null && gameSdkConfig.isLogining) {
                isDup = true
            }
        }
        loginInfo.put("duplicate login operation", isDup)
        val glog = ModuleManager.getService(IGLogService::class.java)
        glog?.d(
            tag,
            GLogPathData.Builder("login")
                .setCurrentClass(this::class.java.simpleName)
                .setCurrentMethod("login")
                .setCurrentLogic("start").setExtra(loginInfo).build()
        )
        // A rapid repeat tap ends the call here without invoking accountCallback or panelCallback.
        // Only the API monitor exit is recorded.
        if (AntiShakeUtil.isFastDoubleClick()) {
            ModuleManager.getService(IGLogService::class.java)?.e(
                tag,
                GLogPathData.Builder("login")
                    .setCurrentClass(this::class.java.simpleName)
                    .setCurrentMethod("login")
                    .setCurrentLogic("isFastDoubleClick").build()
            )
            moduleApiMonitor.onApiExit(
                "account:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService", "login",
                arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback", "com.bytedance.ttgame.rocketapi.account.IPanelCallback"), "void")
            return
        }
        // uiFlag is set to 1 before the duplicate check, so it is 1 even for a rejected call. The
        // activation code panel is opened only while uiFlag is 1.
        ModuleManager.getService(IGameSdkConfigService::class.java)!!
            .uiFlag = 1
        // Only channels where both checks hold refuse a login while another is in progress. The
        // caller gets no callback in that case.
        if (isBsdkChannel() && isCanAutoLoginNoUI()) {
            if (ModuleManager.getService(IGameSdkConfigService::class.java)!!
                    .isLogining) {
                LoginLogger.e("gsdk", "login -> duplicate login operation")
                ModuleManager.getService(IGLogService::class.java)?.e(
                    tag,
                    GLogPathData.Builder("login")
                        .setCurrentClass(this::class.java.simpleName)
                        .setCurrentMethod("login")
                        .setCurrentLogic("duplicate login operation").build()
                )
                moduleApiMonitor.onApiExit(
                    "account:impl:DEFAULT",
                    "com.bytedance.ttgame.rocketapi.account.IAccountService",
                    "com.bytedance.ttgame.module.account.AccountService", "login",
                    arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback", "com.bytedance.ttgame.rocketapi.account.IPanelCallback"), "void")
                // 拦截到了重复登录操作
                return
            }
        }
        // This is sent before the device id step, so it is reported even if that step ends with
        // the panel closed.
        AppLogEventUtils.sendLoginCall()
        // 初始化did
        getDeviceIdWithUI(context, object : IInitDeviceIdCallbackWithUI {
            override fun onSuccess() {
                ModuleManager.getService(IGLogService::class.java)?.d(
                    tag,
                    GLogPathData.Builder("login")
                        .setCurrentClass(this::class.java.simpleName)
                        .setCurrentMethod("login")
                        .setCurrentLogic("getDeviceIdWithUI-onSuccess-start").build()
                )
                if (isBsdkChannel()) {
                    ModuleManager.getService(IGameSdkConfigService::class.java)!!
                        .startSendLoginCallTime = System.currentTimeMillis()
                    AppLogEventUtils.sendBsdkLoginCall()
                } else {
                    AppLogEventUtils.sendChannelLoginCall()
                }

                // 上报风控
                val secureService: ISecureService? =
                    ModuleManager.getService(ISecureService::class.java)
                secureService?.reportRiskInfo("login")

                // The clock starts after the device id step, so the durations below cover only the
                // channel and server login. uptimeMillis does not advance during deep sleep.
                var startTime = SystemClock.uptimeMillis()

                val channelCallback =
                    IChannelCallback<String> { code, extra ->
                        val duration: Long = SystemClock.uptimeMillis() - startTime
                        ModuleManager.getService(IGLogService::class.java)?.d(
                            tag,
                            GLogPathData.Builder("login")
                                .setCurrentClass(this@AccountService.toString())
                                .setCurrentMethod("login")
                                .setCurrentLogic("channelCallback, code: $code, extra is empty: ${extra.isNullOrEmpty()}").build()
                        )
                        // Channel result codes: 0 goes on to server verification, 2 is a user
                        // cancel mapped to -102, and any other code is mapped to -103.
                        when (code) {
                            0 -> {
                                AppLogEventUtils.loginChannelSuccess(duration)
                                val params = VerifyLoginParams()
                                params.channelId =
                                    ModuleManager.getService(IMainInternalService::class.java)!!
                                        .getSdkConfig().channel
                                // The raw channel payload in extra is passed on unchanged as the
                                // verify data.
                                params.data = extra
                                doGsdkLogin(context, params, accountCallback)
                            }
                            2 -> {
                                val error: GSDKError =
                                    GSDKError(-102, "login cancel")
                                AppLogEventUtils.loginChannelFail(duration, error)
                                // On these channels a cancel is reported only as a closed panel.
                                // accountCallback.onFailed is not called.
                                if (isBsdkChannel()) {
                                    panelCallback?.OnPanelClosedByUser()
                                } else {
                                    val userInfoResult = UserInfoResult()
                                    userInfoResult.gsdkError = error
                                    userInfoResult.data = null
                                    accountCallback.onFailed(userInfoResult)
                                }
                            }
                            else -> {
                                val error: GSDKError =
                                    GSDKError(-103, "login fail")
                                AppLogEventUtils.loginChannelFail(duration, error)
                                val userInfoResult = UserInfoResult()
                                userInfoResult.gsdkError = error
                                userInfoResult.data = null
                                accountCallback.onFailed(userInfoResult)
                            }
                        }
                    }
                if (!isBsdkChannel()) {
                    AppLogEventUtils.sendLogin()
                }
                val gsdkServerLoginParams: Map<String, Any>? = realChannel?.provideGsdkServerLoginParams()
                // When the channel supplies server login params, the channel login continues from
                // GsdkLoginRetrofitCallback after the request. The return keeps
                // performChannelLogin from also being called directly.
                if (gsdkServerLoginParams != null) {
                    // GSDK服务端登录
                    val gsdkRetrofit: IRetrofit =
                        ModuleManager.getService(IRetrofitService::class.java)!!
                            .createAccountGsdkRetrofit()
                    // package_name and channel_id are put after putAll, so they replace any
                    // same-named keys supplied by the channel.
                    val loginParams: HashMap<String, Any> =
                        HashMap<String, Any>().apply {
                            putAll(gsdkServerLoginParams)
                            put(
                                "package_name",
                                ModuleManager.getService(IMainInternalService::class.java)!!
                                    .getAppContext().packageName
                            )
                            put(
                                "channel_id",
                                ModuleManager.getService(IMainInternalService::class.java)!!
                                    .getSdkConfig().channel
                            )
                        }
                    val channelLoginParamApi =
                        gsdkRetrofit.create(IChannelLoginParamApi::class.java)
                    val call = channelLoginParamApi.loginParmas(true, loginParams)
                    call.enqueue(
                        GsdkLoginRetrofitCallback(
                            this@AccountService,
                            context,
                            channelCallback,
                            accountCallback,
                            startTime
                        )
                    )
                    return
                }
                // With no server params, the channel login starts directly with an empty string.
                performChannelLogin(context, "", channelCallback)
            }

            override fun onPanelClosedByUser() {
                // Closing the device id panel ends the login without calling accountCallback.
                ModuleManager.getService(IGLogService::class.java)?.i(
                    tag,
                    GLogPathData.Builder("login")
                        .setCurrentClass(this::class.java.simpleName)
                        .setCurrentMethod("login")
                        .setCurrentLogic("getDeviceIdWithUI-onPanelClosedByUser").build()
                )
                panelCallback?.OnPanelClosedByUser()
            }
        })
        // This exit runs as soon as getDeviceIdWithUI returns. The login itself may still be
        // pending and finish later through the callbacks.
        moduleApiMonitor.onApiExit(
            "account:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.account.IAccountService",
            "com.bytedance.ttgame.module.account.AccountService", "login",
            arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback", "com.bytedance.ttgame.rocketapi.account.IPanelCallback"), "void")
    }

    private fun doGsdkLogin(
        context: Activity,
        params: VerifyLoginParams,
        accountCallback: IAccountCallback<UserInfoResult>
    ) {
        // Default path: weak-network support is off.
        doGsdkLogin(context, params, accountCallback, false)
    }

    private fun doGsdkLogin(
        context: Activity, params: VerifyLoginParams,
        accountCallback: IAccountCallback<UserInfoResult>, isSupportPoorNetwork: Boolean
    ) {
        // userType and userId are set from the channel only when the channel takes over security
        // info. Otherwise the params keep their existing values.
        if (realChannel?.provideGsdkSecureInfoMethods() == true) {
            // sdk 安全信息接管之后, 通过用户回传
            params.userType = realChannel!!.getTTUserType()
            params.userId = realChannel!!.getTTUserId()
        }
        val ext = realChannel?.getGsdkLoginSuccCallback()
        val accountLoader = AccountLoader()
        val verifyLoginCallback = VerifyLoginCallback(accountCallback)
        // Returns true when the activation code panel was opened. Otherwise it returns false and
        // keeps the params in paramMap. The lambda's context and params shadow the method's
        // arguments.
        val openVerifyActivationCodeView =
            AccountLoader.OpenVerfiyActivationCodeView { context, params, loginParams, callback ->
                if (realChannel != null && context != null && ModuleManager.getService(IGameSdkConfigService::class.java)!!.uiFlag == 1) {
                    this.openActivationCodePanel(context, params, object : ICallback<SdkUserInfo> {
                        fun handleLoginSuccess(info: SdkUserInfo?) {
                            // Success is reported as code 0 with the user info as JSON, and
                            // anti-addiction is started with 0. A failure is reported as -1 with
                            // the same JSON.
                            callback?.onResult(0, Gson().toJson(info))
                            ModuleManager.getService(IAntiAddictionService::class.java)?.start(0)
                        }

                        fun handleLoginFailure(info: SdkUserInfo?) {
                            callback?.onResult(-1, Gson().toJson(info))
                        }

                        override fun onSuccess(info: SdkUserInfo?) {
                            handleLoginSuccess(info)
                        }

                        override fun onFailed(info: SdkUserInfo?) {
                            handleLoginFailure(info)
                        }
                    })
                    return@OpenVerfiyActivationCodeView true
                }
                paramMap = params
                return@OpenVerfiyActivationCodeView false;
            }
        // Without a success extra callback, the overload used takes no isSupportPoorNetwork, so
        // the flag has no effect on this path.
        if (ext == null) {
            accountLoader.verifyLogin(context, params, verifyLoginCallback, openVerifyActivationCodeView)
        } else {
            accountLoader.verifyLogin(
                context,
                params,
                verifyLoginCallback,
                GsdkLoginSuccExtraCallback(ext, this),
                isSupportPoorNetwork,
                openVerifyActivationCodeView
            )
        }
    }

    private fun openActivationCodePanel(context: Context, paramsMap: Map<String, Any>, callback: ICallback<SdkUserInfo>) {
        // Only one panel callback is held; opening the panel again replaces the previous one.
        this.openActivateCodePanelCallback = callback
        val intent = Intent(context, ActivationCodeActivity::class.java)
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // The params map goes to the activity as a JSON string under the "params" key.
        intent.putExtra("params", Gson().toJson(paramsMap))
        context.startActivity(intent)
    }

    companion object {
        const val tag = "gsdk_account"
    }
}
