package com.bytedance.ttgame.module.account

import android.app.Activity
import android.content.Context
import android.util.Pair
import com.bytedance.ttgame.account.R
import com.bytedance.ttgame.channel.osdk.OSDKDelegate
import com.bytedance.ttgame.channelapi.IChannelAccount
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.rocketapi.account.BsdkUserInfoContext
import com.bytedance.ttgame.rocketapi.account.IAccountCallback
import com.bytedance.ttgame.rocketapi.account.IAccountService
import com.bytedance.ttgame.rocketapi.account.UserInfoResult
import com.bytedance.ttgame.sdk.module.account.platform.api.AccountConstants.AuthConfig
import com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService
import com.bytedance.ttgame.sdk.module.account.platform.api.LoginPlatformUtil
import com.bytedance.ttgame.sdk.module.account.platform.api.Platform
import com.ss.android.CJPayCounterResultWrapper
import com.ss.android.account.AccountManager
import gsdk.impl.account.DEFAULT.AccountManagerCallback
import java.util.HashSet

class AccountService : IAccountService {

    /**
     * Exposed as a plain field to Java callers.
     */
    @JvmField
    val moduleApiMonitor: ModuleApiMonitor = ModuleApiMonitor()

    /**
     * Stays null until assigned. Until then the delegating methods do nothing, and isAvailable
     * reports false except for the two fixed names.
     */
    private var realChannel: IChannelAccount? = null

    private fun initConfigJson(channelConfig: Map<String, Any>) {
        // These are static AuthConfig fields, so each call overwrites the values for every user of
        // AuthConfig, including keys absent from the map.
        AuthConfig.sCmAppId = objectToString(channelConfig[AuthConfig.CM_APP_ID])
        AuthConfig.sCmAppKey = objectToString(channelConfig[AuthConfig.CM_APP_KEY])
        AuthConfig.sCuAppId = objectToString(channelConfig[AuthConfig.CU_APP_ID])
        AuthConfig.sCuAppKey = objectToString(channelConfig[AuthConfig.CU_APP_KEY])
        AuthConfig.sCtAppId = objectToString(channelConfig[AuthConfig.CT_APP_ID])
        AuthConfig.sCtAppKey = objectToString(channelConfig[AuthConfig.CT_APP_KEY])
        AuthConfig.sAwemePlatformId = objectToString(channelConfig[AuthConfig.AWEME_PLATFORM_ID])
        AuthConfig.sAwemePlatformKey = objectToString(channelConfig[AuthConfig.AWEME_PLATFORM_KEY])
        AuthConfig.sToutiaoPlatformId = objectToString(channelConfig[AuthConfig.TOUTIAO_PLATFORM_ID])
        AuthConfig.sToutiaoPlatformKey = objectToString(channelConfig[AuthConfig.TOUTIAO_PLATFORM_KEY])
        AuthConfig.sAoligamePlatformId = objectToString(channelConfig[AuthConfig.AOLIGAME_PLATFORM_ID])
        AuthConfig.sTaptapPlatformId = objectToString(channelConfig[AuthConfig.TAPTAP_PLATFORM_ID])
        AuthConfig.sTaptapPlatformKey = objectToString(channelConfig[AuthConfig.TAPTAP_PLATFORM_KEY])
        AuthConfig.sTaptapPlatformSecret = objectToString(channelConfig[AuthConfig.TAPTAP_PLATFORM_SECRET])
        AuthConfig.toutiaoFriendPermission = objectToBoolean(channelConfig[AuthConfig.TOUTIAO_FRIEND_PERMISSION])
        AuthConfig.awemeFriendListPermission = objectToBoolean(channelConfig[AuthConfig.AWEME_FRIEND_LIST_PERMISSION])
        AuthConfig.awemeRelationFollow = objectToBoolean(channelConfig[AuthConfig.AWEME_RELATION_FOLLOW])
        AuthConfig.awemeRelationFollowDefaultCheck = objectToBoolean(channelConfig[AuthConfig.AWEME_RELATION_FOLLOW_DEFAULT_CHECK])
        AuthConfig.awemeVideoListDataPermission = objectToBoolean(channelConfig[AuthConfig.AWEME_VIDEO_LIST_DATA_PERMISSION])
        AuthConfig.awemeVideoCreate = objectToBoolean(channelConfig[AuthConfig.AWEME_VIDEO_CREATE])
        AuthConfig.awemeCardPermission = objectToBoolean(channelConfig[AuthConfig.AWEME_CARD_PERMISSION])
        AuthConfig.awemeRelationUserFollowPermission = objectToBoolean(channelConfig[AuthConfig.AWEME_RELATION_USER_FOLLOW_PERMISSION])
        AuthConfig.awemeUserExternalDataPermission = objectToBoolean(channelConfig[AuthConfig.AWEME_USER_EXTERNAL_DATA_PERMISSION])
        AuthConfig.loginPriority = objectToString(channelConfig[AuthConfig.LOGIN_PRIORITY])
        // This is the only flag given an explicit true fallback.
        AuthConfig.loginPanelCanBeClosed = objectToBoolean(channelConfig[AuthConfig.LOGIN_PANEL_CAN_BE_CLOSED], true)
    }

    private fun initPlatforms() {
        val mainService = ModuleManager.getService(IMainInternalService::class.java)
        AccountManager.setCallback(AccountManagerCallback(mainService?.getAppContext()) as CJPayCounterResultWrapper)
        Platform.Visitor.setIconId(R.drawable.icon_quick_login)
        Platform.Mobile.setIconId(R.drawable.icon_mobile)
        // This reads AuthConfig, so initConfigJson must run first. Otherwise the id is whatever
        // AuthConfig held before.
        Platform.Aoligame.setPlatformId(AuthConfig.sAoligamePlatformId)
        val platformSet = HashSet<String>()
        platformSet.add("onekey")
        platformSet.add("douyin")
        platformSet.add("toutiao")
        platformSet.add("taptap")
        if (platformSet.isNotEmpty()) {
            // HashSet order is unspecified, so the platforms are not initialised in a fixed order.
            for (platform in platformSet) {
                var authorizeService: IThirdAuthorizeService? =
                    ModuleManager.getService(IThirdAuthorizeService::class.java, platform)
                // A platform with no registered authorize service is skipped without error.
                if (authorizeService != null) {
                    // If the main service is missing, init receives a null context.
                    authorizeService.init(mainService?.getAppContext())
                }
            }
        }
    }

    override fun isAvailable(apiName: String?): Boolean {
        // Every exit path has to call onApiExit with the same arguments as this onApiEnter, so
        // each early return below repeats the exit call.
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", this.javaClass.name, "isAvailable", arrayOf("java.lang.String"), "boolean")
        // This name is answered true without asking the channel.
        if (apiName == "gsdk_api_is_verify") {
            moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", this.javaClass.name, "isAvailable", arrayOf("java.lang.String"), "boolean")
            return true
        }
        // Real-name verification is always reported as available
        if (apiName == "gsdk_api_real_name_verfiy") {
            moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", this.javaClass.name, "isAvailable", arrayOf("java.lang.String"), "boolean")
            return true
        }
        // With no channel set, every name other than the two above reports false.
        val bool = realChannel?.isAvailable(apiName) ?: false
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", this.javaClass.name, "isAvailable", arrayOf("java.lang.String"), "boolean")
        return bool
    }

    override fun fetchBsdkUserInfoContext(): BsdkUserInfoContext? {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", this.javaClass.name, "fetchBsdkUserInfoContext", arrayOf(), "com.bytedance.ttgame.rocketapi.account.BsdkUserInfoContext")
        // Stays null when there is no channel or the channel does not provide the secure info
        // methods.
        var result: BsdkUserInfoContext? = null
        realChannel?.let {
            if (it.provideGsdkSecureInfoMethods()) {
                // The getters ask getRealChannel() each time they are called rather than capturing
                // the channel here, so they reflect the current login. The !! makes them throw if
                // it returns null by then.
                result = object : BsdkUserInfoContext() {
                    override fun getUserType(): String {
                        return LoginPlatformUtil.getPlatformNameByUserType(getRealChannel()!!.getTTUserType());
                    }
                    override fun getUserId(): String {
                        // -1 marks a missing user id
                        return if (getRealChannel()!!.getTTUserId() == -1L) {
                            ""
                        } else {
                            getRealChannel()!!.getTTUserId().toString()
                        }
                    }
                }
            }
        }
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", this.javaClass.name, "fetchBsdkUserInfoContext", arrayOf(), "com.bytedance.ttgame.rocketapi.account.BsdkUserInfoContext")
        return result
    }

    override fun initOnHomeActivity(activity: Context?, callback: IAccountCallback<Pair<Int, String>>?) {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", this.javaClass.name, "initOnHomeActivity", arrayOf("android.content.Context", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
        // The cast throws ClassCastException if the Context is not an Activity.
        realChannel?.initOnHomeActivity(activity as Activity?) { code, msg ->
            if (code == 0) {
                callback?.onSuccess(Pair(code, msg))
            } else {
                callback?.onFailed(Pair(code, msg))
            }
        }
        // This runs in addition to the channel above, so the callback can be invoked once by each
        // of them.
        if (OSDKDelegate.isOSDKLoginChannel()) {
            OSDKDelegate.initOnHomeActivity(activity as Activity?) { code, msg ->
                if (code == 0) {
                    callback?.onSuccess(Pair(code, msg))
                } else {
                    callback?.onFailed(Pair(code, msg))
                }
            }
        }
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", this.javaClass.name, "initOnHomeActivity", arrayOf("android.content.Context", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
    }

    override fun initOnHomeDestroyActivity(activity: Context?) {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", this.javaClass.name, "initOnHomeDestroyActivity", arrayOf("android.content.Context"), "void")
        // The same cast applies here, so a non-Activity Context throws.
        realChannel?.initOnHomeDestroyActivity(activity as Activity?)
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", this.javaClass.name, "initOnHomeDestroyActivity", arrayOf("android.content.Context"), "void")
    }

    override fun login(context: Activity, callback: IAccountCallback<UserInfoResult>) {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", this.javaClass.name, "login", arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
        // Delegates to the three-argument overload with null as the third argument.
        login(context, callback, null)
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", this.javaClass.name, "login", arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
    }

    override fun dispatchPermissionResult(activity: Activity?, requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", this.javaClass.name, "dispatchPermissionResult", arrayOf("android.app.Activity", "int", "java.lang.String[]", "int[]"), "void")
        realChannel?.dispatchPermissionResult(activity, requestCode, permissions, grantResults)
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", this.javaClass.name, "dispatchPermissionResult", arrayOf("android.app.Activity", "int", "java.lang.String[]", "int[]"), "void")
    }

    override fun getSdkOpenId(app: Context?): String {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", this.javaClass.name, "getSdkOpenId", arrayOf("android.content.Context"), "java.lang.String")
        val service = ModuleManager.getService(IGameSdkConfigService::class.java)
        // Throws NullPointerException if no IGameSdkConfigService is registered. The app argument
        // is not read.
        val result = service!!.getUniqueId()
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", this.javaClass.name, "getSdkOpenId", arrayOf("android.content.Context"), "java.lang.String")
        return result
    }

}
