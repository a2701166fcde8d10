package com.bytedance.ttgame.module.account

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.channel.account.AccountLoader
import com.bytedance.ttgame.channel.account.SdkUserInfo
import com.bytedance.ttgame.channel.event.AppLogEventUtils
import com.bytedance.ttgame.channel.osdk.OSDKDelegate
import com.bytedance.ttgame.channelapi.IChannelAccount
import com.bytedance.ttgame.channelapi.IChannelCallback
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.log.GLogPathData
import com.bytedance.ttgame.main.internal.log.IGLogService
import com.bytedance.ttgame.module.account.api.LoginLogger
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.module.pay.api.IPayService
import com.bytedance.ttgame.rocketapi.account.ExchangeTokenResponse
import com.bytedance.ttgame.rocketapi.account.IAccountCallback
import com.bytedance.ttgame.rocketapi.account.IAccountService
import com.bytedance.ttgame.rocketapi.account.IExitCallback
import com.bytedance.ttgame.rocketapi.account.UserInfoResult
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import java.util.HashMap
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject

/**
 * Public account API. Each entry point checks for a hotfix patch, records enter and exit with the
 * API monitor, and forwards to the current channel and AccountLoader.
 */
class AccountService() : IAccountService {
    @JvmField
    val moduleApiMonitor: ModuleApiMonitor = ModuleApiMonitor()
    /**
     * While this is null, every channel call in this class is skipped without error.
     */
    private var realChannel: IChannelAccount? = null
    /**
     * This must be assigned before any SdkUserInfo event is delivered, or onEvent throws on
     * access.
     */
    private lateinit var openActivateCodePanelCallback: ICallback<SdkUserInfo>

    @Subscribe
    fun onEvent(sdkUserInfo: SdkUserInfo) {
        // A non-null proxy result means a hotfix patch handled the call, so the body is skipped.
        // The same guard opens each method below.
        if (PatchProxy.proxy(arrayOf(sdkUserInfo),this,changeQuickRedirect, false, "b8fe61b5600483dd356cbd5ceb9a09d0") != null) return
        // Code 0 is success; any other code sends the same object to onFailed.
        if (sdkUserInfo.code == 0) {
            openActivateCodePanelCallback.onSuccess(sdkUserInfo)
        } else {
            openActivateCodePanelCallback.onFailed(sdkUserInfo)
        }
    }

    companion object AccountServiceCompanion {
        // Redirect set by Robust hotfix patches
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        private const val TAG = "gsdk_account_service"
        private const val GAME_SDK_ACCOUNT = "gsdk_account"
        private const val LOGIN_TYPE = "login"
    }

    internal fun performChannelLogin(activity: Activity?, extra: String?, callback: IChannelCallback<String?>?) {
            if (PatchProxy.proxy(arrayOf(activity,extra,callback), this, changeQuickRedirect, false, "b2b3cbc1cd8c5a8c5876f38e57269322") != null) return
        val params = JSONObject()
        // Android's JSONObject.put drops the key when the value is null, so a null extra is absent
        // from the log rather than logged as null.
        params.put("activity", activity)
        params.put("extra", extra)
        params.put("callback", callback)
        val gLogService = ModuleManager.getService(IGLogService::class.java)
        gLogService?.d(
            GAME_SDK_ACCOUNT,
            GLogPathData.Builder(LOGIN_TYPE).setCurrentClass(this.javaClass.simpleName).setCurrentMethod("performChannelLogin").setExtra(params)
                .build()
        )
        // The log entry is written even when no channel is set and nothing happens.
        realChannel?.login(activity, extra, callback)
    }

    private fun isBsdkChannel(): Boolean {
        val patchResult: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(),this,changeQuickRedirect, false, "b518bc5695a7d4ddbb215da3f142f69a")
        if (patchResult != null) return patchResult.result as Boolean
        // The literal is compared first, so a null channelOp gives false rather than throwing. A
        // missing main service still throws.
        return "bsdk" == ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig.channelOp || "bsdkintl" == ModuleManager.getService(
                IMainInternalService::class.java)!!.sdkConfig.channelOp
    }

    internal fun onLoginCommonFail(callback: IAccountCallback<UserInfoResult?>, errMsg: String?, duration: Long) {
        if(PatchProxy.proxy(arrayOf(callback,errMsg,duration),this,changeQuickRedirect, false, "85fa8cc1ed36eb1b0e7e10b486b33475") != null) return
        // The analytics event gets the real errMsg, but the caller only sees the fixed "login
        // fail" text. Both use code -103.
        AppLogEventUtils.loginChannelFail(duration, GSDKError(-103, errMsg))
        val result = UserInfoResult()
        result.gsdkError = GSDKError(-103, "login fail")
        result.data = null
        callback.onFailed(result)
    }

    internal fun loginNotifyServerOrderInfo(sdkOpenId: String?) {
        if (PatchProxy.proxy(arrayOf(sdkOpenId), this, changeQuickRedirect, false, "98db9bb760ae2a6e9c48590bb7492352") != null) return
        // The pay module is optional; without it, login does not notify order info.
        val payService = ModuleManager.getService(IPayService::class.java) ?: return
        payService.loginNotifyServerOrderInfo(sdkOpenId)
    }

    override fun isLogin(): Boolean {
        val patchResult: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(),this,changeQuickRedirect, false, "4a9f3a8ee69a83cd33fce56cb876fabe")
        if (patchResult != null) return patchResult.result as Boolean
        moduleApiMonitor.onApiEnter(
            "account:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.account.IAccountService",
            "com.bytedance.ttgame.module.account.AccountService",
            "isLogin",
            emptyArray<String>(),
            "boolean"
        )
        // Logged-in means the unique id is non-empty; both null and "" count as logged out. This
        // throws if the config service is not registered.
        val result = !TextUtils.isEmpty(ModuleManager.getService(IGameSdkConfigService::class.java)!!.uniqueId)
        moduleApiMonitor.onApiExit(
            "account:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.account.IAccountService",
            "com.bytedance.ttgame.module.account.AccountService",
            "isLogin",
            emptyArray<String>(),
            "boolean"
        )
        return result
    }

    override fun logout(context: Activity,callback: IAccountCallback<UserInfoResult?>?) {
        if(PatchProxy.proxy(arrayOf(context,callback),this,changeQuickRedirect, false, "239673fa4003696ea1259c79e27ad18c") != null) return
        moduleApiMonitor.onApiEnter(
            "account:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.account.IAccountService",
            "com.bytedance.ttgame.module.account.AccountService",
            "logout",
            arrayOf("android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
            "void"
        )
        // Logging out while not logged in reports success (code 0) and contacts neither the
        // channel nor the server. This lets the call be repeated safely.
        if (!isLogin()) {
            val userInfoResult = UserInfoResult()
            userInfoResult.gsdkError = GSDKError(0, "success")
            callback?.onSuccess(userInfoResult)
            LoginLogger.d(TAG, "logout -> not login")
            // Every return path must close the monitor span opened by onApiEnter, including this
            // early one.
            moduleApiMonitor.onApiExit(
                "account:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "logout",
                arrayOf("android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
                "void"
            )
            return
        }
        // The OSDK session is closed before the channel logout runs.
        if (OSDKDelegate.isOSDKLoginChannel()) {
            OSDKDelegate.logout()
        }
        // Local account state is cleared only when the channel reports 0. sdkLogout below runs
        // straight after this call, without waiting for the channel result, so a channel failure
        // does not stop the server-side logout.
        realChannel?.logout(context, {i, s ->
            if (i == 0) {
                AccountLoader().dealLogout(ModuleManager.getService(IMainInternalService::class.java)!!.appContext)
            }
        })
        // The caller's callback is passed here, so its result comes from the loader logout, not
        // from the channel logout above.
        sdkLogout(context,callback)
        moduleApiMonitor.onApiExit(
            "account:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.account.IAccountService",
            "com.bytedance.ttgame.module.account.AccountService",
            "logout",
            arrayOf("android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
            "void"
        )
    }

    private fun sdkLogout(context: Context,callback: IAccountCallback<UserInfoResult?>?) {
        if(PatchProxy.proxy(arrayOf(context,callback),this,changeQuickRedirect, false, "3a2e99d0cfa26557d821f29fc612a6cf") != null) return
        val loader = AccountLoader()
        val map: MutableMap<String,Any> = HashMap()
        // channel_id is added only when sdkConfig exists; otherwise the loader gets an empty map.
        if (ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig != null) {
            map["channel_id"] = if (ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig != null) ModuleManager.getService(
                IMainInternalService::class.java)!!.sdkConfig
                .channelOp else "bsdk"
        }
        loader.logout(context,map,callback)
    }

    override fun logoutAndSetTokenExpired(callback: IAccountCallback<UserInfoResult?>?) {
        if(PatchProxy.proxy(arrayOf(callback),this,changeQuickRedirect, false, "42e8676a284504d2c9837560c785f111") != null) return
        moduleApiMonitor.onApiEnter(
            "account:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.account.IAccountService",
            "com.bytedance.ttgame.module.account.AccountService",
            "logoutAndSetTokenExpired",
            arrayOf("com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
            "void"
        )
        LoginLogger.d(TAG, "logoutAndSetTokenExpired in accountService")
        if (!isLogin()) {
            val userInfoResult = UserInfoResult()
            userInfoResult.gsdkError = GSDKError(0, "success")
            callback?.onSuccess(userInfoResult)
            LoginLogger.d(TAG, "logoutAndSetTokenExpired -> not login")
            moduleApiMonitor.onApiExit(
                "account:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "logoutAndSetTokenExpired",
                arrayOf("com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
                "void"
            )
            return
        }
        // This lambda has its own patch hook, registered as static with no receiver, so a patch
        // can replace just the result handling.
        realChannel?.logoutAndSetTokenExpired{i,s ->
            if(PatchProxy.proxy(arrayOf(callback,i,s), null, changeQuickRedirect, true, "72f07be3c4dddbe9a6fb41a74912b5f6") != null) return@logoutAndSetTokenExpired
            // Local state is cleared before the caller hears of success, so the caller already
            // sees a logged-out state.
            if (i == 0) {
                LoginLogger.d(TAG, "logoutAndSetTokenExpired in accountService success")
                val result = UserInfoResult()
                result.gsdkError = GSDKError(i, s)
                AccountLoader().dealLogout(ModuleManager.getService(IMainInternalService::class.java)!!.appContext)
                callback?.onSuccess(result)
                ModuleManager.getService(IMainInternalService::class.java)!!.sendLog("logout", JSONObject())
            } else {
                val result = UserInfoResult()
                // A failure result must carry a non-null message. Non-empty text must parse as
                // JSON, or JSONObject throws; missing keys fall back to 0 and "". For example
                // {"code":-5,"message":"x"} gives GSDKError(-5, "x", 0, "").
                if (s!!.isNotEmpty()) {
                    val jsonObject = JSONObject(s)
                    result.gsdkError = GSDKError(jsonObject.optInt("code"),
                        jsonObject.optString("message", ""),jsonObject.optInt("extraErrorCode"),
                        jsonObject.optString("extraErrorMessage", ""))
                } else {
                    // An empty failure message maps to a generic error with code 1.
                    result.gsdkError = GSDKError(1, "fail")
                }
                LoginLogger.d(TAG, "logoutAndSetTokenExpired in accountService fail," + result.gsdkError?.code + "," + result.gsdkError?.message)
                callback?.onFailed(result)
            }
        }
        // The span closes when this method returns, which can be before the channel callback
        // fires.
        moduleApiMonitor.onApiExit(
            "account:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.account.IAccountService",
            "com.bytedance.ttgame.module.account.AccountService",
            "logoutAndSetTokenExpired",
            arrayOf("com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
            "void"
        )
    }

    override fun exit(context: Context?, callback: IExitCallback?) {
        if(PatchProxy.proxy(arrayOf(context,callback),this,changeQuickRedirect, false, "93cd7380f10ea000a8eacf9ca46427f8") != null) return
        moduleApiMonitor.onApiEnter(
            "account:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.account.IAccountService",
            "com.bytedance.ttgame.module.account.AccountService",
            "exit",
            arrayOf("android.content.Context","com.bytedance.ttgame.rocketapi.account.IExitCallback"),
            "void"
        )
        realChannel?.exit(context){i,s ->
            if(PatchProxy.proxy(arrayOf(callback,i,s), null, changeQuickRedirect, true, "2973d9fa76836eef35c9f97e07045f5c") != null) return@exit
            // A non-zero channel code drops the exit request, and neither game callback runs. With
            // code 0, callback must be non-null.
            if (i == 0) {
                // An empty message means the game should exit. Any text means the channel showed
                // no exit dialog.
                if (TextUtils.isEmpty(s)) {
                    callback!!.onExit()
                } else {
                    callback!!.noExitDialog()
                }
            }
        }
        moduleApiMonitor.onApiExit(
            "account:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.account.IAccountService",
            "com.bytedance.ttgame.module.account.AccountService",
            "exit",
            arrayOf("android.content.Context","com.bytedance.ttgame.rocketapi.account.IExitCallback"),
            "void"
        )
    }

    override fun setLoginCode(code: String?,callback: IAccountCallback<ExchangeTokenResponse?>?) {
        if(PatchProxy.proxy(arrayOf(code,callback),this,changeQuickRedirect, false, "4c8582a16660eb59ce2a15e20e92d356") != null) return
        moduleApiMonitor.onApiEnter(
            "account:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.account.IAccountService",
            "com.bytedance.ttgame.module.account.AccountService",
            "setLoginCode",
            arrayOf("java.lang.String","com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
            "void"
        )
        // This does not check login state; the loader handles the token exchange and reports
        // through callback.
        AccountLoader().exchangeAccessToken(code,callback)
        moduleApiMonitor.onApiExit(
            "account:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.account.IAccountService",
            "com.bytedance.ttgame.module.account.AccountService",
            "setLoginCode",
            arrayOf("java.lang.String","com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
            "void"
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if(PatchProxy.proxy(arrayOf(requestCode,resultCode,data),this,changeQuickRedirect, false, "0355a70bbb2405604c4d780b5240a20f") != null) return
        moduleApiMonitor.onApiEnter(
            "account:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.account.IAccountService",
            "com.bytedance.ttgame.module.account.AccountService",
            "onActivityResult",
            arrayOf("int","int","android.content.Intent"),
            "void"
        )
        realChannel?.onActivityResult(requestCode, resultCode, data)
        moduleApiMonitor.onApiExit(
            "account:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.account.IAccountService",
            "com.bytedance.ttgame.module.account.AccountService",
            "onActivityResult",
            arrayOf("int","int","android.content.Intent"),
            "void"
        )
    }

    override fun onActivityResultForCurrent(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?) {
        if(PatchProxy.proxy(arrayOf(activity,requestCode,resultCode,data),this,changeQuickRedirect, false, "236d7b500bbf5ad7713b0e3211a7308d") != null) return
        moduleApiMonitor.onApiEnter(
            "account:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.account.IAccountService",
            "com.bytedance.ttgame.module.account.AccountService",
            "onActivityResultForCurrent",
            arrayOf("android.app.Activity","int","int","android.content.Intent"),
            "void"
        )
        realChannel?.onActivityResultForCurrent(activity, requestCode, resultCode, data)
        moduleApiMonitor.onApiExit(
            "account:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.account.IAccountService",
            "com.bytedance.ttgame.module.account.AccountService",
            "onActivityResultForCurrent",
            arrayOf("android.app.Activity","int","int","android.content.Intent"),
            "void"
        )
    }

}
