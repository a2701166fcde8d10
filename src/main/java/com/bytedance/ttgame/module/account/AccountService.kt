/*
 * Acts as the account facade: it loads a channel account object by reflection, configures it at
 * init, and forwards login, logout, exit, role and activity events to it, turning its integer
 * result codes into callback results. Every login path first makes sure a device id exists, then
 * calls the channel; code 0 leads to doGsdkLogin, which passes the channel data to AccountLoader
 * for server verification. Fields carry state between calls: params and paramMap for later
 * activation-code checks, openActivateCodePanelCallback awaiting onEvent, and mDidIsLoading with
 * mProgressDialog for the visible device-id fetch. init must run before any login.
 */
package com.bytedance.ttgame.module.account

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.text.TextUtils
import android.util.Pair
import com.bytedance.ttgame.account.R
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.channel.AccountLifecycleCallback
import com.bytedance.ttgame.channel.account.AccountLoader
import com.bytedance.ttgame.channel.account.LatestLoginInfoManager
import com.bytedance.ttgame.channel.account.QueryChannelUpgrade
import com.bytedance.ttgame.channel.account.SdkUserInfo
import com.bytedance.ttgame.channel.account.api.IChannelLoginParamApi
import com.bytedance.ttgame.channel.account.pojo.VerifyLoginParams
import com.bytedance.ttgame.channel.activationcode.ui.ActivationCodeActivity
import com.bytedance.ttgame.channel.entity.ChannelUpgrade
import com.bytedance.ttgame.channel.event.AppLogEventUtils
import com.bytedance.ttgame.channel.osdk.OSDKDelegate
import com.bytedance.ttgame.channel.utils.AccountUtil
import com.bytedance.ttgame.channelapi.IChannelAccount
import com.bytedance.ttgame.channelapi.IChannelAccountChangeCallback
import com.bytedance.ttgame.channelapi.IChannelCallback
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.library.api_common.annotations.InternalApi
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.cache.ICacheService
import com.bytedance.ttgame.main.internal.log.GLogPathData
import com.bytedance.ttgame.main.internal.log.IGLogService
import com.bytedance.ttgame.main.internal.net.IRetrofit
import com.bytedance.ttgame.main.internal.net.IRetrofitService
import com.bytedance.ttgame.module.account.api.IInitDeviceIdCallbackWithUI
import com.bytedance.ttgame.module.account.api.IInitDeviceIdCallbackWithoutUI
import com.bytedance.ttgame.module.account.api.LoginLogger
import com.bytedance.ttgame.module.account.toutiao.account.api.ITTCloudGameService
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.module.compliance.api.antiaddiction.IAntiAddictionService
import com.bytedance.ttgame.module.database.api.IFusionUserInfoService
import com.bytedance.ttgame.module.database.api.IUserInfoService
import com.bytedance.ttgame.module.gameprotect.api.ISecureService
import com.bytedance.ttgame.module.pay.api.IPayService
import com.bytedance.ttgame.rocketapi.RocketCn
import com.bytedance.ttgame.rocketapi.account.BsdkUserInfoContext
import com.bytedance.ttgame.rocketapi.account.CpUploadInfo
import com.bytedance.ttgame.rocketapi.account.ExchangeTokenResponse
import com.bytedance.ttgame.rocketapi.account.IAccountCallback
import com.bytedance.ttgame.rocketapi.account.IAccountService
import com.bytedance.ttgame.rocketapi.account.IAccountStatusChangeListener
import com.bytedance.ttgame.rocketapi.account.IExitCallback
import com.bytedance.ttgame.rocketapi.account.ILoginInfoCallback
import com.bytedance.ttgame.rocketapi.account.IPanelCallback
import com.bytedance.ttgame.rocketapi.account.IQRCodeLoginCallback
import com.bytedance.ttgame.rocketapi.account.IndependentAccountResult
import com.bytedance.ttgame.rocketapi.account.LatestUserInfo
import com.bytedance.ttgame.rocketapi.account.LatestUserInfoForZennoRio
import com.bytedance.ttgame.rocketapi.account.ReleaseResult
import com.bytedance.ttgame.rocketapi.account.UserInfoResult
import com.bytedance.ttgame.rocketapi.callback.GSDKDeviceInfoUpdateCallback
import com.bytedance.ttgame.rocketapi.usercenter.IUserCenterService
import com.bytedance.ttgame.sdk.module.account.api.ITTAccountService
import com.bytedance.ttgame.sdk.module.account.platform.api.AccountConstants.AuthConfig
import com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService
import com.bytedance.ttgame.sdk.module.account.platform.api.LoginPlatformUtil
import com.bytedance.ttgame.sdk.module.account.platform.api.Platform
import com.bytedance.ttgame.sdk.module.ui.BaseDialog
import com.bytedance.ttgame.sdk.module.ui.BaseDialogCancelable
import com.bytedance.ttgame.sdk.module.ui.OnClickListener
import com.bytedance.ttgame.sdk.module.ui.widget.LoadingView
import com.bytedance.ttgame.sdk.module.utils.AntiShakeUtil
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils
import com.google.gson.Gson
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.ss.android.f
import com.ss.android.account.AccountManager
import gsdk.impl.account.DEFAULT.AccountDependencyProvider
import gsdk.impl.account.DEFAULT.DefaultAccountHelper
import java.util.HashMap
import java.util.HashSet
import kotlin.jvm.JvmStatic
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONException
import org.json.JSONObject

/**
 * One instance owns one channel object for its whole life. When reflection fails, realChannel
 * stays null. Most forwarding methods then do nothing, and the boolean or string queries fall back
 * to false or an empty string. Nearly every public method brackets its work with moduleApiMonitor
 * enter and exit calls that carry the same service and class strings, so new public methods should
 * keep that pairing on every return path.
 */
class AccountService : IAccountService {
    /**
     * Set by init. initRealChannel casts it to Application to register lifecycle callbacks, so
     * init must receive the application context. With any other Context the cast throws, and the
     * error surfaces as the RuntimeException raised by initRealChannel.
     */
    lateinit var app: Context
    /**
     * Set only through onAccountStatusChangedListener, which replaces any earlier listener. The
     * account-change callback wired in initRealChannel forwards channel logout and exit-game
     * notices here. While it is null those notices are dropped, although the logout notice still
     * triggers sdkLogout.
     */
    var accountStatusChangeListener: IAccountStatusChangeListener? = null

    /**
     * Read and written only inside runOnUiThread blocks in showLoading and dismissLoading.
     * showLoading creates it lazily, and dismissLoading sets it back to null after each fetch.
     */
    @Volatile
    private var mProgressDialog: LoadingView? = null
    /**
     * Guards getDeviceIdWithUI against overlapping fetches. It becomes true before a fetch and
     * returns to false on local success, remote success, or when the user closes the cancelable
     * retry dialog. It stays true while any retry dialog is on screen, so a new login call in that
     * window returns without invoking its callback.
     */
    internal var mDidIsLoading: Boolean = false
    /**
     * The last VerifyLoginParams passed to doGsdkLogin, kept so verifyActivationCodeWithoutUI can
     * resend the same login data with a code. It is null until the first verification, and the
     * activation-code method then creates an empty one.
     */
    private var params: VerifyLoginParams? = null
    /**
     * Filled by the activation-code hook in doGsdkLogin when it does not open the panel itself.
     * verifyActivationCodeWithoutUI adds the entered code under "activation_code" and sends the
     * map. Because the map is reused, an earlier code is overwritten, not appended.
     */
    private var paramMap: MutableMap<String, Any?>? = null
    /**
     * Set by openActivationCodePanel and completed by onEvent. Only the most recent panel's
     * callback is kept, and it is not cleared after use, so a later SdkUserInfo event reaches the
     * same callback again.
     */
    private var openActivateCodePanelCallback: ICallback<SdkUserInfo>? = null
    /**
     * Remembered so that a repeat initRealChannel first unregisters the previous callback. Without
     * this, each init would add one more callback to the Application.
     */
    private var registeredLifecycleCallback: AccountLifecycleCallback? = null
    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()

    /**
     * Looked up once, when the instance is constructed. If the service is not registered at that
     * moment, this stays null. zennoRioLogin and zennoRioLoginV2 then do nothing after the device
     * id succeeds, and isCloudRuntime returns false.
     */
    private val mTTZennoRioService = ModuleManager.getService(ITTCloudGameService::class.java)

    /**
     * Resolved on the first device-id fetch and then cached. The !! throws if the main internal
     * service is missing at that moment. The same timeout applies to both the UI fetch and the
     * non-UI fetch.
     */
    private val gsdkAccountInitTimeout: Long by lazy {
        ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig.gsdkAccountInitTimeout
    }

    /**
     * Chooses the retry dialog shown after a failed device-id fetch. When true, the dialog has
     * retry and cancel, and cancel ends the login through onPanelClosedByUser. When false, the
     * dialog offers only retry.
     */
    private val gsdkChannelPanelCanBeClosed: Boolean by lazy {
        ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig.gsdkChannelPanelCanBeClosed
    }

    /**
     * Filled by the init block and, if that failed, retried by initRealChannel. getChannel returns
     * this same object, so other modules share the instance used here.
     */
    var realChannel: IChannelAccount? = null


    /**
     * Construction never throws because of the channel. A missing class or a failing constructor
     * is only printed, realChannel stays null, and initRealChannel tries again later.
     */
    init {
        try {
            realChannel = Class.forName("com.bytedance.ttgame.channel.RealChannel").getConstructor().newInstance() as IChannelAccount
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Order matters here. app is stored first because initRealChannel and its callbacks use it.
     * The EventBus registration comes before the channel starts, so events posted during init can
     * reach onEvent. The callback result arrives later, from the channel's asynchronous init.
     */
    override fun init(app: Context, callback: IAccountCallback<Int>) {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "init", arrayOf("android.content.Context", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
        this.app = app

        // Only the bsdk channels set up data storage. The "gsdk_data_storage" settings come from
        // the cache service, and an empty JSONObject is used when the service or the key is
        // missing. The same settings go to both user-info services; a service that is not
        // registered is skipped.
        if (isBsdkChannel()) {
            val cacheService = ModuleManager.getService(ICacheService::class.java)
            val dataStorageSettings = cacheService?.optJsonObject("gsdk_data_storage")
                    ?: JSONObject()
            LoginLogger.d("DataMigrationManager", "settings delivery configuration:$dataStorageSettings")
            val userInfoService = ModuleManager.getService(IUserInfoService::class.java)
            userInfoService?.initDataStorageSettings(app, dataStorageSettings)
            val fusionUserInfoService = ModuleManager.getService(IFusionUserInfoService::class.java)
            fusionUserInfoService?.initDataStorageSettings(dataStorageSettings)
            DefaultAccountHelper.init(app)
        }

        // onEvent receives SdkUserInfo posts only after this registration. The isRegistered check
        // lets init run more than once, since EventBus throws when the same subscriber is
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Can throw RuntimeException if the channel cannot be created or configured, so init does
        // not return normally in that case.
        initRealChannel(callback)

        moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "init", arrayOf("android.content.Context", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
    }

    /**
     * Only records the monitor enter and exit. Neither the context nor did is used.
     */
    override fun initAfterDidReady(app: Context, did: String) {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "initAfterDidReady", arrayOf("android.content.Context", "java.lang.String"), "void")
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "initAfterDidReady", arrayOf("android.content.Context", "java.lang.String"), "void")
    }

    /**
     * Builds the channel configuration, starts the channel, and then wires the lifecycle and
     * account-change callbacks. Everything runs inside one try block, so any exception, including
     * a missing main service under !! or a non-Application app, becomes the RuntimeException at
     * the end.
     */
    private fun initRealChannel(accountCallback: IAccountCallback<Int>) {
        try {
            if (realChannel == null) {
                realChannel = Class.forName("com.bytedance.ttgame.channel.RealChannel").getConstructor().newInstance() as IChannelAccount
            }
            val sdkInfo = ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig
            val channelConfig = ModuleManager.getService(IMainInternalService::class.java)!!.channelConfig
            // The orientation defaults to an empty string when the SDK config has none. The same
            // map is later serialized with Gson and handed to the channel and, when used, to OSDK.
            channelConfig["screen_orientation"] = sdkInfo.screenOrientation
                    ?: ""
            // The bsdk channels also get the debug, private, sandbox and app id flags. They must
            // be in the map before serialization so the channel sees them at init.
            if (isBsdkChannel()) {
                channelConfig["is_debug"] = ModuleManager.getService(IMainInternalService::class.java)!!.isDebug
                channelConfig["is_private"] = sdkInfo.isPrivate
                channelConfig["is_sandbox"] = sdkInfo.mIsSandBox
                channelConfig["app_id"] = sdkInfo.appId
            }
            // initConfigJson has to run before initPlatforms, because initPlatforms reads
            // AuthConfig.sAoligamePlatformId, which initConfigJson copies from channelConfig.
            initConfigJson(channelConfig)
            initPlatforms()
            // The outcome is reported once on each path. A non-zero channel code goes to onFailed
            // with that code. On 0, an OSDK login channel chains OSDK init and reports that code
            // instead: channel 0 with OSDK -1 gives onFailed(-1). Otherwise onSuccess(0) is
            // called.
            realChannel?.init(app, ProcessUtils.isInMainProcess(app), Gson().toJson(channelConfig)) { code, msg ->
                LoginLogger.d(TAG, "渠道初始化结果: code: $code")
                if (code != 0) {
                    accountCallback.onFailed(code)
                } else {
                    if (OSDKDelegate.isOSDKLoginChannel()) {
                        OSDKDelegate.init(app, ProcessUtils.isInMainProcess(app), Gson().toJson(channelConfig)) { oCode, oMsg ->
                            LoginLogger.d(TAG, "osdk渠道初始化结果: code: $oCode")
                            if (oCode != 0) {
                                accountCallback.onFailed(oCode)
                            } else {
                                accountCallback.onSuccess(oCode)
                            }
                        }
                    } else {
                        accountCallback.onSuccess(code)
                    }
                }
            }

            //设置Application生命周期回调
            registeredLifecycleCallback?.let { (app as Application).unregisterActivityLifecycleCallbacks(it) }
            // Any callback from an earlier init is unregistered on the line above before this new
            // one is created and registered.
            val lifecycleCallback = AccountLifecycleCallback()
            registeredLifecycleCallback = lifecycleCallback
            (app as Application).registerActivityLifecycleCallbacks(lifecycleCallback)
            // When the channel supplies its own lifecycle callback, it is wrapped inside the
            // registered AccountLifecycleCallback and is not registered on its own.
            if (realChannel?.getLifecycleCallback() != null) {
                lifecycleCallback.setLifecycleCallback(realChannel?.getLifecycleCallback())
            }
            // Channel-driven account changes enter here. A channel logout notifies the listener
            // and then clears the local session through sdkLogout. A switch re-runs server
            // verification with the channel's new data, and exit-game only notifies the listener.
            realChannel?.registerAccountChangeCallback(app, object : IChannelAccountChangeCallback {
                override fun onLogout() {
                    accountStatusChangeListener?.onLogout()
                    sdkLogout(app, LogoutAccountCallback())
                }

                override fun onSwitchAccount(extra: String) {
                    // The switch path reuses the normal verification: the configured channel id
                    // plus the channel's extra string, verified with a null activity and
                    // SwitchAccountCallback.
                    val params = VerifyLoginParams()
                    params.setChannelId(sdkInfo.channel)
                    params.setData(extra)
                    val callback = SwitchAccountCallback(this@AccountService)
                    val gameSdkConfigService = ModuleManager.getService(IGameSdkConfigService::class.java)
                    // uiFlag 0 together with the null activity means the activation-code hook in
                    // doGsdkLogin will not open a panel. It stores the map in paramMap instead.
                    gameSdkConfigService?.setUiFlag(0)
                    doGsdkLogin(null, params, callback)
                }

                override fun onExitGame() {
                    accountStatusChangeListener?.onExitGame(true)
                }
            })
        } catch (e: Exception) {
            // Construction, configuration and wiring failures all end up here. Callers of init see
            // this exception instead of an onFailed callback.
            throw RuntimeException("渠道初始化失败，请检查。", e)
        }
    }




    /**
     * Copies the channel configuration into the static AuthConfig fields read by the platform
     * authorizers. A missing string key becomes null. A missing boolean key becomes false, except
     * loginPanelCanBeClosed, which defaults to true.
     */
    private fun initConfigJson(channelConfig: Map<String, Any>) {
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
        // Boolean values go through toString().toBoolean(), so the Boolean true and the string
        // "TRUE" both read as true, while "1" or "yes" read as false.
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
        AuthConfig.loginPanelCanBeClosed = objectToBoolean(channelConfig[AuthConfig.LOGIN_PANEL_CAN_BE_CLOSED], true)
    }

    /**
     * Sets up the AccountManager callback and platform icons, then initializes the named
     * third-party authorize services with the app context. A platform without a registered service
     * is skipped. A HashSet is used, so the order in which the four services start is not defined.
     */
    private fun initPlatforms() {
        val mainService = ModuleManager.getService(IMainInternalService::class.java)
        // The provider is built from the main service's app context, which is null if the main
        // service is missing.
        AccountManager.setCallback(AccountDependencyProvider(mainService?.getAppContext()) as f)
        Platform.Visitor.setIconId(R.drawable.icon_quick_login)
        Platform.Mobile.setIconId(R.drawable.icon_mobile)
        Platform.Aoligame.setPlatformId(AuthConfig.sAoligamePlatformId)
        val platformSet = HashSet<String>()
        platformSet.add("onekey")
        platformSet.add("douyin")
        platformSet.add("toutiao")
        platformSet.add("taptap")
        if (platformSet.isNotEmpty()) {
            for (platform in platformSet) {
                var authorizeService: IThirdAuthorizeService? =
                    ModuleManager.getService(IThirdAuthorizeService::class.java, platform)
                if (authorizeService != null) {
                    authorizeService.init(mainService?.getAppContext())
                }
            }
        }
    }

    /**
     * Two API names are answered locally and do not depend on the channel. Every other name goes
     * to the channel, and the answer is false when the channel is missing.
     */
    override fun isAvailable(apiName: String?): Boolean {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", this.javaClass.name, "isAvailable", arrayOf("java.lang.String"), "boolean")
        if (apiName == "gsdk_api_is_verify") {
            moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", this.javaClass.name, "isAvailable", arrayOf("java.lang.String"), "boolean")
            return true
        }
        // Real-name verification is always reported as available
        if (apiName == "gsdk_api_real_name_verfiy") {
            moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", this.javaClass.name, "isAvailable", arrayOf("java.lang.String"), "boolean")
            return true
        }
        val bool = realChannel?.isAvailable(apiName) ?: false
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", this.javaClass.name, "isAvailable", arrayOf("java.lang.String"), "boolean")
        return bool
    }

    /**
     * Returns null unless a channel exists and reports that it provides the secure-info methods.
     * The returned object reads the current user from the channel on each getter call.
     */
    override fun fetchBsdkUserInfoContext(): BsdkUserInfoContext? {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", this.javaClass.name, "fetchBsdkUserInfoContext", arrayOf(), "com.bytedance.ttgame.rocketapi.account.BsdkUserInfoContext")
        var result: BsdkUserInfoContext? = null
        realChannel?.let {
            if (it.provideGsdkSecureInfoMethods()) {
                // The getters ask realChannel each time they are called rather than capturing
                // the channel here, so they reflect the current login. The !! makes them throw if
                // it returns null by then.
                result = object : BsdkUserInfoContext() {
                    // The channel's numeric user type is turned into a platform name by
                    // LoginPlatformUtil.
                    override fun getUserType(): String {
                        return LoginPlatformUtil.getPlatformNameByUserType(realChannel!!.getTTUserType());
                    }
                    override fun getUserId(): String {
                        // -1 marks a missing user id
                        return if (realChannel!!.getTTUserId() == -1L) {
                            ""
                        } else {
                            realChannel!!.getTTUserId().toString()
                        }
                    }
                }
            }
        }
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", this.javaClass.name, "fetchBsdkUserInfoContext", arrayOf(), "com.bytedance.ttgame.rocketapi.account.BsdkUserInfoContext")
        return result
    }

    /**
     * For an OSDK login channel, both the channel and OSDK init report through the same callback,
     * so it can be invoked twice. activity is cast to Activity, and a non-Activity Context throws
     * ClassCastException.
     */
    override fun initOnHomeActivity(activity: Context?, callback: IAccountCallback<Pair<Int, String>>?) {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", this.javaClass.name, "initOnHomeActivity", arrayOf("android.content.Context", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
        realChannel?.initOnHomeActivity(activity as Activity?) { code, msg ->
            if (code == 0) {
                callback?.onSuccess(Pair(code, msg))
            } else {
                callback?.onFailed(Pair(code, msg))
            }
        }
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

    /**
     * The Context is cast to Activity before forwarding, so only an Activity or null can be
     * passed.
     */
    override fun initOnHomeDestroyActivity(activity: Context?) {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", this.javaClass.name, "initOnHomeDestroyActivity", arrayOf("android.content.Context"), "void")
        realChannel?.initOnHomeDestroyActivity(activity as Activity?)
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", this.javaClass.name, "initOnHomeDestroyActivity", arrayOf("android.content.Context"), "void")
    }

    /**
     * Delegates with a null panel callback. The monitor then records this call and the inner
     * three-argument login as two nested entries.
     */
    override fun login(context: Activity, callback: IAccountCallback<UserInfoResult>) {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", this.javaClass.name, "login", arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
        login(context, callback, null)
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", this.javaClass.name, "login", arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
    }

    override fun dispatchPermissionResult(activity: Activity?, requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", this.javaClass.name, "dispatchPermissionResult", arrayOf("android.app.Activity", "int", "java.lang.String[]", "int[]"), "void")
        realChannel?.dispatchPermissionResult(activity, requestCode, permissions, grantResults)
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", this.javaClass.name, "dispatchPermissionResult", arrayOf("android.app.Activity", "int", "java.lang.String[]", "int[]"), "void")
    }

    /**
     * Returns the unique id from the config service. It is empty exactly when isLogin returns
     * false, since isLogin checks the same value. The app argument is not used, and the !! throws
     * if the config service is missing.
     */
    override fun getSdkOpenId(app: Context?): String {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", this.javaClass.name, "getSdkOpenId", arrayOf("android.content.Context"), "java.lang.String")
        val service = ModuleManager.getService(IGameSdkConfigService::class.java)
        val result = service!!.getUniqueId()
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", this.javaClass.name, "getSdkOpenId", arrayOf("android.content.Context"), "java.lang.String")
        return result
    }







    /**
     * The main UI login. It logs the attempt, drops fast double clicks and duplicate bsdk
     * auto-logins, sets uiFlag to 1, makes sure a device id exists, then runs the channel login,
     * either directly or after a server request for login parameters. Results go to
     * accountCallback, and a user-closed panel goes to panelCallback.
     */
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
        // loginInfo is used only for the start log. JSONObject stores the channel object as given,
        // and it is rendered through its toString when logged.
        var loginInfo = JSONObject()
        loginInfo.put("realChannel", realChannel)
        loginInfo.put("provideGsdkServerLoginParams", realChannel?.provideGsdkServerLoginParams())
        loginInfo.put("uiFlag", "WITH_UI, 1")
        var isDup = false
        // isDup here only feeds the log. The same condition is checked again below, after the
        // double-click check, and that second check is the one that stops the login.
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
        // A rejected fast double click is logged and returns with no callback at all, so the
        // caller must not wait for a result in that case.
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
        // uiFlag 1 marks a UI login. doGsdkLogin's activation-code hook opens its panel only when
        // this flag is 1 and an activity is present.
        ModuleManager.getService(IGameSdkConfigService::class.java)!!
            .uiFlag = 1
        // The duplicate guard applies only to bsdk channels that can auto-login without UI.
        // isLogining is read from the config service; a blocked call returns without any callback.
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
        AppLogEventUtils.sendLoginCall()
        // 初始化did
        getDeviceIdWithUI(context, object : IInitDeviceIdCallbackWithUI {
            // Runs once a device id is available. For bsdk it records the wall-clock start of the
            // login call and sends the bsdk event, then reports risk info for "login" before the
            // channel is contacted.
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

                // Uptime clock, used for the channel-login duration. It is measured from here to
                // the channel callback, so on the server-parameter path it also includes that
                // request.
                var startTime = SystemClock.uptimeMillis()

                // Maps the channel's result. Code 0 builds VerifyLoginParams from the configured
                // channel id and the channel's extra, then verifies through doGsdkLogin. Code 2 is
                // a cancel (-102). On bsdk it only calls panelCallback, and accountCallback never
                // fires. Any other code fails with -103 "login fail".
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
                        when (code) {
                            0 -> {
                                AppLogEventUtils.loginChannelSuccess(duration)
                                val params = VerifyLoginParams()
                                params.channelId =
                                    ModuleManager.getService(IMainInternalService::class.java)!!
                                        .getSdkConfig().channel
                                params.data = extra
                                doGsdkLogin(context, params, accountCallback)
                            }
                            2 -> {
                                val error: GSDKError =
                                    GSDKError(-102, "login cancel")
                                AppLogEventUtils.loginChannelFail(duration, error)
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
                // Non-bsdk channels send an extra login event here, before the channel is
                // contacted.
                if (!isBsdkChannel()) {
                    AppLogEventUtils.sendLogin()
                }
                // When the channel supplies server login parameters, they are first posted to the
                // server. GsdkLoginRetrofitCallback receives channelCallback, accountCallback and
                // startTime and carries the login on from there. The return keeps
                // performChannelLogin from also running on this path.
                val gsdkServerLoginParams: Map<String, Any>? = realChannel?.provideGsdkServerLoginParams()
                if (gsdkServerLoginParams != null) {
                    // GSDK服务端登录
                    val gsdkRetrofit: IRetrofit =
                        ModuleManager.getService(IRetrofitService::class.java)!!
                            .createAccountGsdkRetrofit()
                    // package_name and channel_id are put after putAll, so they replace any keys
                    // of the same name from the channel.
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
                // Without server parameters, the channel login starts immediately with an empty
                // extra string.
                performChannelLogin(context, "", channelCallback)
            }

            // Reached when the user cancels the device-id retry dialog. The login ends there, and
            // only panelCallback hears of it.
            override fun onPanelClosedByUser() {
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
        moduleApiMonitor.onApiExit(
            "account:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.account.IAccountService",
            "com.bytedance.ttgame.module.account.AccountService", "login",
            arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback", "com.bytedance.ttgame.rocketapi.account.IPanelCallback"), "void")
    }

    /**
     * Used by the switch and by most login paths. Weak-network support stays off unless the
     * four-argument form is called directly.
     */
    private fun doGsdkLogin(
        context: Activity?,
        params: VerifyLoginParams,
        accountCallback: IAccountCallback<UserInfoResult>?
    ) {
        doGsdkLogin(context, params, accountCallback, false)
    }

    /**
     * Prepares and starts server verification of a channel login. It fills user type and id from
     * the channel when required, keeps params for later activation-code retries, and builds the
     * hook that AccountLoader calls when an activation code is needed. It then chooses the
     * verifyLogin overload according to whether the channel supplies a success callback.
     */
    private fun doGsdkLogin(
        context: Activity?, params: VerifyLoginParams,
        accountCallback: IAccountCallback<UserInfoResult>?, isSupportPoorNetwork: Boolean
    ) {
        // Only channels that provide the secure-info methods fill user type and id. For other
        // channels, whatever the caller put in params is sent unchanged.
        if (realChannel?.provideGsdkSecureInfoMethods() == true) {
            // sdk 安全信息接管之后, 通过用户回传
            params.userType = realChannel!!.getTTUserType()
            params.userId = realChannel!!.getTTUserId()
        }
        // Stored before verification starts, so verifyActivationCodeWithoutUI can later resend
        // this same data with a code.
        this.params = params
        // A null success callback selects the shorter verifyLogin overload. Only the other
        // overload receives isSupportPoorNetwork, so the flag has no effect when ext is null.
        val ext = realChannel?.getGsdkLoginSuccCallback()
        val accountLoader = AccountLoader()
        val verifyLoginCallback = VerifyLoginCallback(accountCallback)
        // AccountLoader calls this hook when verification needs an activation code. It opens the
        // panel and returns true only if a channel exists, a context was given and uiFlag is 1.
        // Otherwise it saves the map in paramMap and returns false, leaving the code to
        // verifyActivationCodeWithoutUI.
        val openVerifyActivationCodeView =
            AccountLoader.OpenVerfiyActivationCodeView { context, params, loginParams, callback ->
                if (realChannel != null && context != null && ModuleManager.getService(IGameSdkConfigService::class.java)!!.uiFlag == 1) {
                    this.openActivationCodePanel(context, params, object : ICallback<SdkUserInfo> {
                        // A panel success returns result code 0 with the SdkUserInfo as JSON, then
                        // starts the anti-addiction service with 0. A panel failure returns -1
                        // with the same JSON and starts nothing.
                        fun handleLoginSuccess(info: SdkUserInfo?) {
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

    /**
     * Only one panel callback is kept, so opening a second panel replaces the first one's
     * callback. The parameters travel to the activity as a JSON string extra named "params".
     */
    private fun openActivationCodePanel(context: Context, paramsMap: Map<String, Any>, callback: ICallback<SdkUserInfo>) {
        this.openActivateCodePanelCallback = callback
        val intent = Intent(context, ActivationCodeActivity::class.java)
        if (context !is Activity) {
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a Context
            // that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        intent.putExtra("params", Gson().toJson(paramsMap))
        context.startActivity(intent)
    }


    /**
     * Completes the activation-code panel. Code 0 goes to onSuccess and anything else to onFailed.
     * It does nothing when no panel has been opened. Delivery depends on the EventBus registration
     * done in init.
     */
    @Subscribe
    fun onEvent(sdkUserInfo: SdkUserInfo) {
        if (PatchProxy.proxy(arrayOf(sdkUserInfo),this,changeQuickRedirect, false, "b8fe61b5600483dd356cbd5ceb9a09d0") != null) return
        if (sdkUserInfo.code == 0) {
            openActivateCodePanelCallback?.onSuccess(sdkUserInfo)
        } else {
            openActivateCodePanelCallback?.onFailed(sdkUserInfo)
        }
    }


    /**
     * Logs the three arguments as a JSONObject and forwards them to the channel's login. With no
     * channel, the callback is never called.
     */
    internal fun performChannelLogin(activity: Activity?, extra: String?, callback: IChannelCallback<String>?) {
            if (PatchProxy.proxy(arrayOf(activity,extra,callback), this, changeQuickRedirect, false, "b2b3cbc1cd8c5a8c5876f38e57269322") != null) return
        val params = JSONObject()
        params.put("activity", activity)
        params.put("extra", extra)
        params.put("callback", callback)
        val gLogService = ModuleManager.getService(IGLogService::class.java)
        gLogService?.d(
            GAME_SDK_ACCOUNT,
            GLogPathData.Builder(LOGIN_TYPE).setCurrentClass(this.javaClass.simpleName).setCurrentMethod("performChannelLogin").setExtra(params)
                .build()
        )
        realChannel?.login(activity, extra, callback)
    }

    /**
     * True only when channelOp is exactly "bsdk" or "bsdkintl". The comparison is case-sensitive,
     * and a null channelOp gives false.
     */
    private fun isBsdkChannel(): Boolean {
        val patchResult: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(),this,changeQuickRedirect, false, "b518bc5695a7d4ddbb215da3f142f69a")
        if (patchResult != null) return patchResult.result as Boolean
        return "bsdk" == ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig.channelOp || "bsdkintl" == ModuleManager.getService(
                IMainInternalService::class.java)!!.sdkConfig.channelOp
    }

    /**
     * Shared failure path. The analytics event carries errMsg, while the callback always gets -103
     * "login fail" with null data.
     */
    internal fun onLoginCommonFail(callback: IAccountCallback<UserInfoResult>?, errMsg: String?, duration: Long) {
        if(PatchProxy.proxy(arrayOf(callback,errMsg,duration),this,changeQuickRedirect, false, "85fa8cc1ed36eb1b0e7e10b486b33475") != null) return
        AppLogEventUtils.loginChannelFail(duration, GSDKError(-103, errMsg))
        val result = UserInfoResult()
        result.gsdkError = GSDKError(-103, "login fail")
        result.data = null
        callback?.onFailed(result)
    }

    /**
     * Forwards the open id to the pay service, and does nothing when that service is not
     * registered.
     */
    internal fun loginNotifyServerOrderInfo(sdkOpenId: String?) {
        if (PatchProxy.proxy(arrayOf(sdkOpenId), this, changeQuickRedirect, false, "98db9bb760ae2a6e9c48590bb7492352") != null) return
        val payService = ModuleManager.getService(IPayService::class.java) ?: return
        payService.loginNotifyServerOrderInfo(sdkOpenId)
    }

    /**
     * Logged in means the config service holds a non-empty unique id; both null and "" count as
     * logged out. The !! throws if the config service is missing.
     */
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

    /**
     * Logout: when nobody is logged in, the callback gets success code 0 at once. Otherwise OSDK
     * logs out first if used, then the channel logs out, and on channel success dealLogout clears
     * the local account. sdkLogout runs right after the channel call returns, not after its
     * result, and only sdkLogout reports to the callback.
     */
    override fun logout(context: Activity,callback: IAccountCallback<UserInfoResult>?) {
        if(PatchProxy.proxy(arrayOf(context,callback),this,changeQuickRedirect, false, "239673fa4003696ea1259c79e27ad18c") != null) return
        moduleApiMonitor.onApiEnter(
            "account:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.account.IAccountService",
            "com.bytedance.ttgame.module.account.AccountService",
            "logout",
            arrayOf("android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
            "void"
        )
        if (!isLogin()) {
            val userInfoResult = UserInfoResult()
            userInfoResult.gsdkError = GSDKError(0, "success")
            callback?.onSuccess(userInfoResult)
            LoginLogger.d(TAG, "logout -> not login")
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
        if (OSDKDelegate.isOSDKLoginChannel()) {
            OSDKDelegate.logout()
        }
        realChannel?.logout(context, {i, s ->
            if (i == 0) {
                AccountLoader().dealLogout(ModuleManager.getService(IMainInternalService::class.java)!!.appContext)
            }
        })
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

    /**
     * Builds the server logout request. channel_id takes channelOp when the SDK config is present,
     * and the map stays empty otherwise. AccountLoader.logout then reports to the callback.
     */
    private fun sdkLogout(context: Context,callback: IAccountCallback<UserInfoResult>?) {
        if(PatchProxy.proxy(arrayOf(context,callback),this,changeQuickRedirect, false, "3a2e99d0cfa26557d821f29fc612a6cf") != null) return
        val loader = AccountLoader()
        val map: HashMap<String,Any> = HashMap()
        if (ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig != null) {
            map["channel_id"] = if (ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig != null) ModuleManager.getService(
                IMainInternalService::class.java)!!.sdkConfig
                .channelOp else "bsdk"
        }
        loader.logout(context,map,callback)
    }

    /**
     * Logs out through the channel's token-expiry path. A missing login gives immediate success.
     * Channel code 0 clears the local account, reports success with the channel's code and
     * message, and sends a "logout" log. Any other code is turned into an error from the channel
     * string.
     */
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
        realChannel?.logoutAndSetTokenExpired{i,s ->
            if(PatchProxy.proxy(arrayOf(callback,i,s), null, changeQuickRedirect, true, "72f07be3c4dddbe9a6fb41a74912b5f6") != null) return@logoutAndSetTokenExpired
            if (i == 0) {
                LoginLogger.d(TAG, "logoutAndSetTokenExpired in accountService success")
                val result = UserInfoResult()
                result.gsdkError = GSDKError(i, s)
                AccountLoader().dealLogout(ModuleManager.getService(IMainInternalService::class.java)!!.appContext)
                callback?.onSuccess(result)
                ModuleManager.getService(IMainInternalService::class.java)!!.sendLog("logout", JSONObject())
            } else {
                val result = UserInfoResult()
                // The failure string is read as JSON with code, message, extraErrorCode and
                // extraErrorMessage, and missing keys give 0 or "". An empty string gives code 1
                // "fail". The !! requires the channel to pass a non-null string.
                if (s!!.isNotEmpty()) {
                    val jsonObject = JSONObject(s)
                    result.gsdkError = GSDKError(jsonObject.optInt("code"),
                        jsonObject.optString("message", ""),jsonObject.optInt("extraErrorCode"),
                        jsonObject.optString("extraErrorMessage", ""))
                } else {
                    result.gsdkError = GSDKError(1, "fail")
                }
                LoginLogger.d(TAG, "logoutAndSetTokenExpired in accountService fail," + result.gsdkError?.code + "," + result.gsdkError?.message)
                callback?.onFailed(result)
            }
        }
        moduleApiMonitor.onApiExit(
            "account:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.account.IAccountService",
            "com.bytedance.ttgame.module.account.AccountService",
            "logoutAndSetTokenExpired",
            arrayOf("com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
            "void"
        )
    }

    /**
     * Only channel code 0 reaches the caller. An empty s calls onExit, and a non-empty s calls
     * noExitDialog. Any other code calls nothing. The !! requires a non-null callback whenever
     * code is 0.
     */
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
            if (i == 0) {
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

    /**
     * Hands the code straight to AccountLoader's token exchange; AccountLoader reports the result.
     */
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

    /**
     * Forwarded unchanged to the channel. With no channel the result is dropped.
     */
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

    /**
     * Same forwarding as onActivityResult, but it also passes the activity currently in front.
     */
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





    /**
     * Plain forwarding of the restart to the channel, between monitor records.
     */
    override fun onRestart(activity: Activity?) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity), this, changeQuickRedirect, false,
                        "ee6e59dff25098881e1fd945a9608b5f") != null) return
        moduleApiMonitor.onApiEnter(
                "account:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "onRestart",
                arrayOf("android.app.Activity"),
                "void"
        )
        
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

    /**
     * Plain forwarding of the new intent to the channel.
     */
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
    
    /**
     * The role data reaches the channel as a Gson JSON string. A null CpUploadInfo becomes the
     * string "null", not null. createNewRole, roleLevelUp and roleExit below pass their data the
     * same way.
     */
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
        // Same JSON forwarding as enterGame, for role creation.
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
        // Same JSON forwarding as enterGame, for role level-up.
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
        // Same JSON forwarding as enterGame, for role exit.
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

    /**
     * Only stores the listener, replacing the previous one, and activity is not used. The listener
     * is called from the account-change callback set up in initRealChannel.
     */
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
        
        // Passing null turns off the logout and exit-game notices from the channel.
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
        // Runs the no-UI login with user type 3.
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
        // Runs the no-UI login with user type 4.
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
        // Runs the no-UI login with user type 1.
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

    /**
     * Without a login it fails at once with -109800 "please login" and sends the failure event.
     * Otherwise the request goes to the account service with the callback wrapped in
     * LatestUserInfoCallback. If that service is missing, the callback is never called.
     */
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
        AppLogEventUtils.sendLoginCloudInfoRequestCall()
        if (!isLogin()) {
            // The error is created and reported to the analytics event before the callback
            // receives it.
            callback?.onFailed(LatestUserInfoForZennoRio().apply {
                this.gsdkError = GSDKError(
                        -109800, "please login"
                )
            }.also {
                AppLogEventUtils.sendLoginCloudInfoRequestFail(it.gsdkError)
            })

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

    /**
     * Cloud login from an auth code. uiFlag 0 keeps the activation-code hook from opening a panel.
     * The login type "cloud" and the platform name for userType are stored before the device-id
     * check, so they apply even if that check fails.
     */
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

        ModuleManager.getService(IGameSdkConfigService::class.java)!!.setUiFlag(0)
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.setLoginType("cloud")
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.setLoginWay(LoginPlatformUtil.getPlatformNameByUserType(userType))

        AppLogEventUtils.sendLoginCall()

        getDeviceIdWithoutUI(object : IInitDeviceIdCallbackWithoutUI {

            // Sends the bsdk or channel login event, but unlike login and loginNoUI it records no
            // start time and reports no risk info.
            override fun onSuccess() {
                if (isBsdkChannel()) {
                    AppLogEventUtils.sendBsdkLoginCall()
                } else {
                    AppLogEventUtils.sendChannelLoginCall()
                }

                val startPlatformLoginTime = SystemClock.uptimeMillis()

                // A cancel here only calls onFailed; unlike loginNoUI it does not reset user info.
                // Both failure branches use callback!!, so a null callback throws inside the
                // channel callback.
                val channelCallback = IChannelCallback<String> { errorCode, data ->

                    val loginDuration: Long = SystemClock.uptimeMillis() - startPlatformLoginTime

                    // 0 is success, 2 is cancel, anything else is a failure
                    when (errorCode) {
                        0 -> {
                            AppLogEventUtils.loginChannelSuccess(loginDuration)

                            // This local shadows the params field; doGsdkLogin stores it there.
                            val params = VerifyLoginParams().apply {
                                val service = ModuleManager.getService(IMainInternalService::class.java)!!
                                channelId = service.sdkConfig.channel
                                this.data = data
                            }

                            // The switch above stored these params in the field through
                            // doGsdkLogin, so a later activation-code retry resends this data.
                            doGsdkLogin(activity, params, callback)
                        }

                        2 -> {
                            val errorInfo = GSDKError(-102, "login cancel")
                            AppLogEventUtils.loginChannelFail(loginDuration, errorInfo)
                            callback!!.onFailed(UserInfoResult().apply {
                                gsdkError = errorInfo
                            })
                        }

                        else -> {
                            val errorInfo = GSDKError(-103, "login fail")
                            AppLogEventUtils.loginChannelFail(loginDuration, errorInfo)
                            callback!!.onFailed(UserInfoResult().apply {
                                gsdkError = errorInfo
                            })
                        }
                    }

                }

                
                // If realChannel returns null, channelCallback never runs, and the caller's
                // callback never hears back on this path.
                realChannel?.loginWithAuthCode(activity, userType, authCode, channelCallback)
            }

            // A failed device-id fetch is reported as is, and the channel is never contacted.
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





    /**
     * Home login without UI. It sets uiFlag 0, login type "home" and the platform name, fetches
     * the device id without a dialog, then runs the channel's no-UI login. Unlike the cloud paths
     * it also records the bsdk start time and reports risk info.
     */
    override fun loginNoUI(activity: Activity?, userType: Int, callback: IAccountCallback<UserInfoResult>?) {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "loginNoUI", arrayOf("android.app.Activity", "int", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.setUiFlag(0)
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.setLoginType("home")
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.setLoginWay(LoginPlatformUtil.getPlatformNameByUserType(userType))
        AppLogEventUtils.sendLoginCall()
        getDeviceIdWithoutUI(object : IInitDeviceIdCallbackWithoutUI {
            // Runs after the device id is available, in the same order as login: login event, bsdk
            // start time, risk report, then the channel call.
            override fun onSuccess() {
                if (isBsdkChannel()) {
                    AppLogEventUtils.sendBsdkLoginCall()
                    ModuleManager.getService(IGameSdkConfigService::class.java)!!
                        .setStartSendLoginCallTime(System.currentTimeMillis())
                } else {
                    AppLogEventUtils.sendChannelLoginCall()
                }
                ModuleManager.getService(ISecureService::class.java)?.reportRiskInfo("login")
                val startTime: Long = SystemClock.uptimeMillis()
                val channelCallback =
                    IChannelCallback<String> { code, channelResult -> handleChannelResult(startTime, this@AccountService, activity, callback, code, channelResult) }
                realChannel?.loginNoUI(activity, userType, channelCallback)
            }

            // Handles the channel result. The service argument is the enclosing AccountService, so
            // doGsdkLogin works as it would inside the class.
            private fun handleChannelResult(startTime: Long, service: AccountService, activity: Activity?, callback: IAccountCallback<UserInfoResult>?, code: Int, channelResult: String?): Unit {
                val elapsed: Long = SystemClock.uptimeMillis() - startTime

                // 0: success, 2: cancelled, any other code: failure
                when (code) {
                    0 -> {
                        AppLogEventUtils.loginChannelSuccess(elapsed)
                        val params: VerifyLoginParams = VerifyLoginParams()
                        params.channelId = ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig.channel
                        params.data = channelResult
                        service.doGsdkLogin(activity, params, callback)
                    }
                    // A cancel fails with -102 and then resets the user info in the config
                    // service. The reset comes after the callback, so the callback still sees the
                    // earlier state.
                    2 -> {
                        val e: GSDKError = GSDKError(-102, "login cancel")
                        AppLogEventUtils.loginChannelFail(elapsed, e)
                        val result: UserInfoResult = UserInfoResult()
                        result.data = null
                        result.gsdkError = e
                        callback!!.onFailed(result)
                        ModuleManager.getService(IGameSdkConfigService::class.java)!!.resetUserInfo()
                    }
                    else -> {
                        // The error is built from the channel's JSON with code as the fallback.
                        // For example, code 5 with {"code":-1,"message":"x"} gives code -1 and
                        // message "x". Code 5 with "oops" fails to parse and keeps GSDKError(5,
                        // "oops"). User info is reset after the callback, as with a cancel.
                        var e: GSDKError? = convertJSONToGSDKError(channelResult, code)
                        val result: UserInfoResult = UserInfoResult()
                        result.gsdkError = e
                        when (result.gsdkError != null) {
                            true -> AppLogEventUtils.loginChannelFail(elapsed, e)
                            else -> {
                                e = GSDKError(code, channelResult)
                                AppLogEventUtils.loginChannelFail(elapsed, e)
                            }
                        }
                        result.data = null
                        callback!!.onFailed(result)
                        ModuleManager.getService(IGameSdkConfigService::class.java)!!.resetUserInfo()
                    }
                }
            }

            // A device-id failure reaches the callback as is. A null callback is skipped.
            override fun onFailure(gsdkError: GSDKError) {
                callback?.let {
                    val result: UserInfoResult = UserInfoResult()
                    result.gsdkError = gsdkError
                    it.onFailed(result)
                }
            }
        })
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "loginNoUI", arrayOf("android.app.Activity", "int", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
    }

    /**
     * False when no channel is loaded. login also reads this to decide whether the duplicate-login
     * guard applies.
     */
    override fun isCanAutoLoginNoUI(): Boolean {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "isCanAutoLoginNoUI", arrayOf(), "boolean")
        val z = realChannel?.isCanAutoLoginNoUI() ?: false
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "isCanAutoLoginNoUI", arrayOf(), "boolean")
        return z
    }

    /**
     * Asks the channel, and returns false when no channel is loaded.
     */
    override fun isFirstLogin(): Boolean {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "isFirstLogin", arrayOf(), "boolean")
        val z = realChannel?.isFirstLogin() ?: false
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "isFirstLogin", arrayOf(), "boolean")
        return z
    }

    /**
     * Asks the channel whether an upgrade is needed. A non-empty s is parsed into ChannelUpgrade,
     * and a default instance is used otherwise. Code 0 gives onSuccess(useChannleUpgrade). Code 1
     * with needRequestServer asks the server through queryChannelUpgrade. Anything else, such as
     * code 1 without needRequestServer, gives onFailed(useChannleUpgrade).
     */
    override fun checkIsNeedChannelUpgrade(activity: Activity?, iCallback: ICallback<Boolean>?) {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "checkIsNeedChannelUpgrade", arrayOf("android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"), "void")
        val channelCallback: IChannelCallback<String> =
            IChannelCallback<String> { i, s ->
                var upgrade: ChannelUpgrade = ChannelUpgrade()
                if (!TextUtils.isEmpty(s)) {
                    upgrade = Gson().fromJson(s, ChannelUpgrade::class.java)
                }
                if (i == 0) {
                    iCallback!!.onSuccess(upgrade.useChannleUpgrade)
                } else if (i == 1 && upgrade.needRequestServer) {
                    val extra: String = upgrade.extra
                    // The !! on activity and iCallback means this branch needs both to be
                    // non-null.
                    this@AccountService.queryChannelUpgrade(activity!!, extra, iCallback!!)
                } else {
                    iCallback!!.onFailed(upgrade.useChannleUpgrade)
                }
            }
        realChannel?.checkIsNeedChannelUpgrade(activity, channelCallback)
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "checkIsNeedChannelUpgrade", arrayOf("android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"), "void")
    }

    /**
     * Queries the channel's upgrade server with the extra data decoded into a map. When the server
     * URL is empty or extra does not decode, it returns without calling the callback.
     */
    private fun queryChannelUpgrade(activity: Activity, extra: String, callback: ICallback<Boolean>): Unit {
        if (!TextUtils.isEmpty(realChannel?.queryChannleUpgradeServerUrl())) {
            val map = AccountUtil.decodeFromJson(extra)
            if (map != null) {
                val upgrade: QueryChannelUpgrade = QueryChannelUpgrade()
                upgrade.queryChannelUpgradeInfo(
                    realChannel?.queryChannleUpgradeServerUrl(),
                    map,
                    object : QueryChannelUpgrade.QueryChannelUpgradeInfoCallback {
                        // The upgrade starts only when the channel confirms the update conditions
                        // for this data. Otherwise the notice is ignored.
                        override fun onChannelNeedUpgrade(data: Any?) {
                            if (realChannel?.meetUpdateConditions(activity, data) != true) {
                                return
                            }
                            realChannel?.startChannelUpgrade(activity, data)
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

                        // Failure always reports false, whatever value the server query passed.
                        fun handleFailure(z: Boolean): Unit {
                            callback.onFailed(false)
                        }
                    }
                )
            }
        }
    }

    /**
     * Code 0 goes to onSuccess and any other code to onFailed, both with the channel's JSONObject.
     * The !! requires a non-null callback once the channel reports.
     */
    override fun registerChannelGeneralCallback(iCallback: ICallback<JSONObject>?) {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "registerChannelGeneralCallback", arrayOf("com.bytedance.ttgame.framework.module.callback.ICallback"), "void")
        realChannel?.registerGeneralCallback { code: Int, result: JSONObject? ->
            if (code == 0) {
                iCallback!!.onSuccess(result)
            } else {
                iCallback!!.onFailed(result)
            }
        }
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "registerChannelGeneralCallback", arrayOf("com.bytedance.ttgame.framework.module.callback.ICallback"), "void")
    }

    override fun channelGeneralAction(action: JSONObject?) {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "channelGeneralAction", arrayOf("org.json.JSONObject"), "void")
        // The action object is forwarded untouched.
        realChannel?.generalAction(action)
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "channelGeneralAction", arrayOf("org.json.JSONObject"), "void")
    }

    override fun getAwemeSecPlatformUid(): String? {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "getAwemeSecPlatformUid", arrayOf(), "java.lang.String")
        // An empty string stands for both a missing channel and a null value from the channel.
        val awemeSecPlatformUid = realChannel?.getAwemeSecPlatformUid() ?: ""
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "getAwemeSecPlatformUid", arrayOf(), "java.lang.String")
        return awemeSecPlatformUid
    }


    /**
     * Sends an activation code typed outside the panel. It reuses the params and paramMap left by
     * the last doGsdkLogin, creating empty ones when no verification has run. The channel's
     * success callback is wrapped in ExtraAccountCallback and may be null.
     */
    override fun verifyActivationCodeWithoutUI(activity: Activity?, code: String?, accountCallback: IAccountCallback<UserInfoResult>?) {
        moduleApiMonitor.onApiEnter(
                "account:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "verifyActivationCodeWithoutUI",
                arrayOf("android.app.Activity", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
                "void"
        )
        // A missing params object is created here; paramMap is handled on its own below.
        if (params == null) {
            params = VerifyLoginParams()
        }
        if (paramMap == null) {
            paramMap = mutableMapOf()
        }
        val manager = AccountLoader()
        // Writing into the shared paramMap means a second call replaces the first code in the same
        // map.
        paramMap?.put("activation_code", code)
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
        // Reads through AccountLoader's static method. The activity is not used.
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


    override fun zennoRioLogin(activity: Activity?, userCallback: IAccountCallback<UserInfoResult>?) {
        moduleApiMonitor.onApiEnter(
                "account:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "zennoRioLogin",
                arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
                "void"
        )

        // The cloud game service performs the login itself after a device id exists. A device-id
        // failure reaches userCallback directly.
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
                // With no cloud game service, the device-id success path does nothing and
                // userCallback is never called.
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
        // False when the cloud game service is not registered.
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

    /**
     * QR-code login without UI. It sets uiFlag 0, makes sure a device id exists, then asks the
     * channel to handle the scanned content.
     */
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
        gameConfigService!!.setUiFlag(0)
        
        getDeviceIdWithoutUI(object : IInitDeviceIdCallbackWithoutUI {
            override fun onSuccess() {
                realChannel?.scanQRCodeLogin(context, content) {code, result ->
                    handleQRCodeResult(qrCallback, code, result)
                }
            }
            // Channel codes 0 and 1 both count as success, and the code is passed to
            // authorizeSuccess. Any other code becomes an error built from the channel's JSON. For
            // example, code 3 with an empty result gives GSDKError(3, "", 0, "").
            private fun handleQRCodeResult(callback: IQRCodeLoginCallback?, code: Int, result: String?) {
                fun buildErrorData(): GSDKError {
                    var returnCode = code
                    val isBlankResult = result.isNullOrEmpty()
                    var errorMsg: String? = ""
                    var extraErrorCode: Int = 0
                    var extraErrorMsg: String? = ""
                    if (!isBlankResult) {
                        val jsonObject = JSONObject(result!!)
                        // The JSON code wins over the channel code only when the key is present.
                        // Missing message fields become "".
                        returnCode = jsonObject.optInt("code", returnCode)
                        errorMsg = jsonObject.optString("message", "")
                        extraErrorCode = jsonObject.optInt("extraErrorCode", 0)
                        extraErrorMsg = jsonObject.optString("extraErrorMessage", "")
                    }
                    
                    return GSDKError(returnCode, errorMsg!!, extraErrorCode, extraErrorMsg!!)
                }
                
                if (code == 0 || code == 1) {
                    callback?.authorizeSuccess(code)
                    return
                }
                
                callback?.authorizeFailed(buildErrorData())
            }
            // A device-id failure is passed to authorizeFailed as is, and the channel is never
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
        // An empty or null order counts as blocked.
        if (TextUtils.isEmpty(orderObject)) {
            return true
        }

        var isBlock = false
        var sdkOpenId: String? = null
        var deviceId: String? = null
        try {
            val jsonObject = JSONObject(orderObject)
            // "exts" holds a second JSON string inside the order. When it is missing, optString
            // gives "", JSONObject("") throws, and the catch treats the order as blocked.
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
            isBlock = !TextUtils.equals(mainService.deviceId, deviceId)
                    || !TextUtils.equals(ModuleManager.getService(IGameSdkConfigService::class.java)!!.getsUniqueIdLast(), sdkOpenId)
        } else {
            isBlock = true
        }
        return isBlock;
    }

    /**
     * Never returns null. When the account is not logged in, or nothing is stored, it returns an
     * empty LatestUserInfo.
     */
    override fun getLatestUserInfoSync(): LatestUserInfo? {
        moduleApiMonitor.onApiEnter(
                "account:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "getLatestUserInfoSync",
                arrayOf(),
                "com.bytedance.ttgame.rocketapi.account.LatestUserInfo"
        )
        var result: LatestUserInfo?
        if (!LatestLoginInfoManager.getGsdkAccountIsLogin()) {
            result = LatestUserInfo()
        } else {
            result = LatestLoginInfoManager.latestUserInfo
            if (result == null) {
                result = LatestUserInfo()
            }
        }

        LoginLogger.d("gsdk_account_service", "getLatestUserInfoSync -> isLogin:" + LatestLoginInfoManager.getGsdkAccountIsLogin() + " result: " + result)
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
        // Returns the shared channel instance, or null if reflection failed at both attempts.
        return realChannel
    }

    /**
     * Sets uiFlag 1 and opens the user center without the operation type. The returned int is
     * whatever showUserCenter gives back. The !! throws if either service is missing.
     */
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




    /**
     * Same as the two-argument form, but the caller chooses whether the operation type is needed.
     */
    override fun openUserCenter(activity: Activity?, isNeedOperationType: Boolean, callback: IAccountCallback<UserInfoResult>?): Int {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "openUserCenter", arrayOf("android.app.Activity", java.lang.Boolean.TYPE.name, "com.bytedance.ttgame.rocketapi.account.IAccountCallback"), Integer.TYPE.name)
        (ModuleManager.getService(IGameSdkConfigService::class.java)!! as IGameSdkConfigService).setUiFlag(1)
        val showUserCenter = (ModuleManager.getService(IUserCenterService::class.java)!! as IUserCenterService).showUserCenter(activity, isNeedOperationType, callback)
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "openUserCenter", arrayOf("android.app.Activity", java.lang.Boolean.TYPE.name, "com.bytedance.ttgame.rocketapi.account.IAccountCallback"), Integer.TYPE.name)
        return showUserCenter
    }

    /**
     * Sets uiFlag 1 and opens the phone-binding view, returning the user-center service's result.
     */
    override fun openBindMobilePanel(activity: Activity?, callback: IAccountCallback<IndependentAccountResult>?): Int {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "openBindMobilePanel", arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"), Integer.TYPE.name)
        (ModuleManager.getService(IGameSdkConfigService::class.java)!! as IGameSdkConfigService).setUiFlag(1)
        val showPhoneBindingView = (ModuleManager.getService(IUserCenterService::class.java)!! as IUserCenterService).showPhoneBindingView(activity, callback)
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "openBindMobilePanel", arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"), Integer.TYPE.name)
        return showPhoneBindingView
    }

    /**
     * Token login. It stores uiFlag 0, login type "cloud" and the platform name, then runs the
     * device-id check and the channel call on an executor from the main service. The method
     * therefore returns, and records its monitor exit, before the login starts.
     */
    override fun loginWithToken(activity: Activity?, loginType: Int, token: String?, callback: IAccountCallback<UserInfoResult>?) {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "loginWithToken", arrayOf("android.app.Activity", Integer.TYPE.name, "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
        (ModuleManager.getService(IGameSdkConfigService::class.java)!! as IGameSdkConfigService).setUiFlag(0)
        (ModuleManager.getService(IGameSdkConfigService::class.java)!! as IGameSdkConfigService).setLoginType("cloud")
        (ModuleManager.getService(IGameSdkConfigService::class.java)!! as IGameSdkConfigService).setLoginWay(LoginPlatformUtil.getPlatformNameByUserType(loginType))
        AppLogEventUtils.sendLoginCall()
        val executor = (ModuleManager.getService(IMainInternalService::class.java)!! as IMainInternalService).getExecutor(3)

        executor.submit {
            this@AccountService.getDeviceIdWithoutUI(object : IInitDeviceIdCallbackWithoutUI {
                override fun onSuccess() {
                    val startUpTime = SystemClock.uptimeMillis()
                    // Every non-zero code, including 2, becomes an error through
                    // convertJSONToGSDKError, so this path has no separate cancel result. For
                    // example, code 2 with an empty data string gives GSDKError(2, "").
                    val channelCallback = IChannelCallback<String> { code, data ->
                        val duration = SystemClock.uptimeMillis() - startUpTime
                        if (code == 0) {
                            val verifyLoginParams = VerifyLoginParams()
							verifyLoginParams.channelId = (ModuleManager.getService(IMainInternalService::class.java)!! as IMainInternalService).getSdkConfig().channel
                            verifyLoginParams.data = data
                            // The channel-success event is sent only for non-bsdk channels on this
                            // path, while the failure event is sent for every channel.
                            if (!isBsdkChannel()) {
                                AppLogEventUtils.loginChannelSuccess(duration)
                            }
                            this@AccountService.doGsdkLogin(activity, verifyLoginParams, callback)
                        } else {
                            val gsdkError = convertJSONToGSDKError(data, code)
                            val info = UserInfoResult()
                            info.gsdkError = gsdkError
                            info.data = null
                            AppLogEventUtils.loginChannelFail(duration, gsdkError)
                            callback!!.onFailed(info)
                        }
                    }
                    if (this@AccountService.isBsdkChannel()) AppLogEventUtils.sendBsdkLoginCall()
                    else AppLogEventUtils.sendChannelLoginCall()
					// When realChannel returns null, the channel login is skipped and the
					// caller's callback is never invoked.
					this@AccountService.realChannel?.loginWithToken(activity, loginType, token, channelCallback)
                }

                // A device-id failure reaches the callback unchanged.
                override fun onFailure(gsdkError: GSDKError) {
                    callback?.let { UserInfoResult().apply { this.gsdkError = gsdkError }.run(it::onFailed) }
                }
            })
        }
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "loginWithToken", arrayOf("android.app.Activity", Integer.TYPE.name, "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
    }

    /**
     * Phone-token cloud login. It stores uiFlag 0, login type "cloud" and the platform name for
     * user type 2, then calls the channel once a device id exists.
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
                            // The cancel fails with -102 and, unlike the other paths, sends no
                            // channel-failure event.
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
                            // Other codes are decoded from the channel's JSON, with channelCode as
                            // the fallback code, before the callback. The !! requires a non-null
                            // callback.
                            gsdkError = convertJSONToGSDKError(data, channelCode)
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
                this@AccountService.realChannel?.loginWithZennoRioMobileToken(activity, token, iChannelCallback)
            }

            // A device-id failure is reported as is, and the channel is never called.
            override fun onFailure(gsdkError: GSDKError) {
                callback?.let { UserInfoResult().apply { this.gsdkError = gsdkError }.run(it::onFailed) }
            }
        })
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "loginWithZennoRioMobileToken", arrayOf("android.app.Activity", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
    }

    override fun isCurrentAccountBindPhone(): Boolean {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "isCurrentAccountBindPhone", arrayOf<String>(), java.lang.Boolean.TYPE.name)
        // Each bind check asks the user center's hasBound with a fixed type value; the four
        // methods differ only in that value. The !! throws if the service is missing.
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





    override fun releaseGuest(callback: ICallback<ReleaseResult>) {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT",
                IAccountService::class.java.name,
                AccountService::class.java.name,
                "releaseGuest", arrayOf(ICallback::class.java.name), "void")
        // Delegated to the user center. The !! throws if that service is not registered.
        ModuleManager.getService(IUserCenterService::class.java)!!.releaseGuest(callback)
        moduleApiMonitor.onApiExit("account:impl:DEFAULT",
                IAccountService::class.java.name,
                AccountService::class.java.name,
                "releaseGuest", arrayOf(ICallback::class.java.name), "void")
    }

    /**
     * Entry point for the UI device-id fetch. It allows only one at a time. A second call while
     * mDidIsLoading is true only logs and returns, and its callback is never invoked.
     */
    private fun getDeviceIdWithUI(activity: Activity, callback: IInitDeviceIdCallbackWithUI) {
        LoginLogger.d("gsdk_account_init", "getDeviceIdWithUI start")

        if (mDidIsLoading) {
            LoginLogger.d("gsdk_account_init", "getDeviceIdWithUI is duplicate and blocked")
            return
        }

        mDidIsLoading = true
        getDeviceIdWithUIReally(activity, callback)
    }

    /**
     * Does the fetch, and retries re-enter here directly, so the duplicate guard does not block
     * them. A non-blank local device id succeeds at once with no loading view. Otherwise a loading
     * view is shown and the device info is requested with the configured timeout.
     */
    internal fun getDeviceIdWithUIReally(activity: Activity, callback: IInitDeviceIdCallbackWithUI) {

        AppLogEventUtils.sendLoginAccountInitStart()

        val startTime = System.currentTimeMillis()
        if ((ModuleManager.getService(ICoreInternalService::class.java) as ICoreInternalService?)?.
                deviceId?.let { it.isNotBlank() } == true) {
            AppLogEventUtils.sendLoginAccountInitSuccess(
                    "local", System.currentTimeMillis() - startTime)
            LoginLogger.d("gsdk_account_init", "getDeviceIdWithUI succeed by local")
            mDidIsLoading = false
            callback.onSuccess()
            return
        }
        showLoading(activity)
        RocketCn.getInstance().fetchDeviceInfo(gsdkAccountInitTimeout,
                object : GSDKDeviceInfoUpdateCallback {
                    // Remote success hides the loading view, records the elapsed time, and clears
                    // the guard before the callback, so the callback may start another fetch.
                    override fun onSuccess(did: String?, iid: String?) {
                        dismissLoading(activity)
                        AppLogEventUtils.sendLoginAccountInitSuccess(
                                "remote", System.currentTimeMillis() - startTime)
                        LoginLogger.d("gsdk_account_init", "getDeviceIdWithUI succeed by remote")
                        mDidIsLoading = false
                        callback.onSuccess()
                        return
                    }

                    // The code is mapped to a localized error, the failure is logged, and a retry
                    // dialog is shown on the activity. mDidIsLoading stays true while the dialog
                    // is up.
                    override fun onFail(code: Int, message: String?) {
                        dismissLoading(activity)
                        val gsdkError = getDeviceIdError(code, message)
                        AppLogEventUtils.sendLoginAccountInitFail(
                                gsdkError, System.currentTimeMillis() - startTime)
                        LoginLogger.d("gsdk_account_init",
                                "getDeviceIdWithUI succeed by failed: $gsdkError")

                        if (gsdkChannelPanelCanBeClosed) {
                            BaseDialogCancelable(activity).show(
                                    gsdkError.message,
                                    ModuleManager.getAppContext()?.getString(
                                            R.string.gsdk_account_device_register_retry_dialog_btn_ok),
                                    ModuleManager.getAppContext()?.getString(
                                            R.string.gsdk_account_device_register_retry_dialog_btn_cancel),
                                    OnClickListener {
                                        getDeviceIdWithUIReally(activity, callback)
                                    },
                                    OnClickListener {
                                        // Cleared before the callback hears of it, so the callback,
                                        // or a later call, can start a new attempt.
                                        mDidIsLoading = false
                                        callback.onPanelClosedByUser()
                                    })
                        } else {
                            // This dialog has only a retry button, so the flow repeats until a
                            // fetch succeeds and never reports failure to the callback.
                            BaseDialog(activity).show(
                                    gsdkError.message,
                                    ModuleManager.getAppContext()?.getString(
                                            R.string.gsdk_account_device_register_retry_dialog_btn_ok),
                                    OnClickListener {
                                        getDeviceIdWithUIReally(activity, callback)
                                    })
                        }
                    }
                })
    }

    /**
     * Device-id fetch without UI. There is no duplicate guard, loading view or dialog. Local or
     * remote success calls onSuccess, and a failure goes to onFailure with the mapped error, so
     * overlapping calls each run their own fetch.
     */
    private fun getDeviceIdWithoutUI(callback: IInitDeviceIdCallbackWithoutUI) {
        AppLogEventUtils.sendLoginAccountInitStart()

        LoginLogger.d("gsdk_account_init", "getDeviceIdWithoutUI start")
        val startTime = System.currentTimeMillis()
        if ((ModuleManager.getService(ICoreInternalService::class.java) as ICoreInternalService?)?.
                deviceId?.let { it.isNotBlank() } == true) {
            AppLogEventUtils.sendLoginAccountInitSuccess(
                    "local", System.currentTimeMillis() - startTime)
            LoginLogger.d("gsdk_account_init", "getDeviceIdWithoutUI succeed by local")
            callback.onSuccess()
            return
        }
        RocketCn.getInstance().fetchDeviceInfo(gsdkAccountInitTimeout,
                object : GSDKDeviceInfoUpdateCallback {
                    override fun onSuccess(did: String?, iid: String?) {
                        AppLogEventUtils.sendLoginAccountInitSuccess(
                                "remote", System.currentTimeMillis() - startTime)
                        LoginLogger.d("gsdk_account_init", "getDeviceIdWithoutUI succeed by remote")
                        callback.onSuccess()
                        return
                    }

                    override fun onFail(code: Int, message: String?) {
                        val gsdkError = getDeviceIdError(code, message)
                        AppLogEventUtils.sendLoginAccountInitFail(
                                gsdkError, System.currentTimeMillis() - startTime)
                        LoginLogger.d("gsdk_account_init",
                                "getDeviceIdWithoutUI succeed by failed: $gsdkError")

                        callback.onFailure(gsdkError)
                    }
                })
    }

    // Maps a device registration failure code to an error with a localized message
    internal fun getDeviceIdError(code: Int, message: String?) =
            when (code) {
                -902004 -> {
                    // The public code is always -105026. The raw code and message are kept as the
                    // extra code and message, and only the text changes with the code. For
                    // example, -902002 with "x" gives (-105026, the time_out string, -902002,
                    // "x"). The localized text is null if no app context is available.
                    GSDKError(
                            -105026,
                            ModuleManager.getAppContext()?.getString(
                                    R.string.gsdk_account_device_register_not_configured)
                            , code, message)
                }
                -902002 -> {
                    GSDKError(
                            -105026,
                            ModuleManager.getAppContext()?.getString(
                                    R.string.gsdk_account_device_register_time_out)
                            , code, message)
                }
                else -> {
                    GSDKError(
                            -105026,
                            ModuleManager.getAppContext()?.getString(
                                    R.string.gsdk_account_device_register_fail)
                            , code, message)
                }
            }

    /**
     * Runs on the UI thread. The dialog is created once and reused. It closes on back, but not on
     * a touch outside, and it is shown only while the activity is not finishing and the dialog is
     * not already visible. Any exception is logged and swallowed, so login continues.
     */
    private fun showLoading(activity: Activity) {
        activity.runOnUiThread {
            try {
                if (mProgressDialog == null) {
                    mProgressDialog = LoadingView(activity, R.style.loading_material_dialog_style).apply {
                        setCancelable(true)
                        setCanceledOnTouchOutside(false)
                    }
                }
                if (!activity.isFinishing && mProgressDialog?.isShowing == false) {
                    mProgressDialog?.show()
                }
            } catch (e: java.lang.Exception) {
                LoginLogger.e("gsdk_account_service", "An exception occurred when running showLoading function: ${e.message}")
            }

        }
    }

    private fun dismissLoading(activity: Activity) {
        activity.runOnUiThread {
            try {
                // The reference is always dropped, so a later login creates a dialog for its own
                // activity. Dismiss runs only while the activity is alive and the dialog is shown.
                if (!activity.isFinishing && mProgressDialog?.isShowing == true) {
                    mProgressDialog?.dismiss()
                }
                mProgressDialog = null
            } catch (e: java.lang.Exception) {
                // A failure to dismiss is only logged. Because of the order of steps, the
                // reference is kept when dismiss throws.
                LoginLogger.e("gsdk_account_service", "An exception occurred when running dismissLoading function: ${e.message}")
            }
        }
    }

    /**
     * Returns null for a missing value and toString() otherwise; for example, the Integer 123
     * becomes "123".
     */
    private fun objectToString(obj: Any?): String? {
        return objectToString(obj, null)
    }

    private fun objectToString(obj: Any?, defaultValue: String?): String? {
        return if (obj == null) {
            defaultValue
        } else {
            obj.toString()
        }
    }

    private fun objectToBoolean(obj: Any?): Boolean {
        return objectToBoolean(obj, false)
    }

    /**
     * A missing value gives defaultValue. Any other value is read from its string form, so only
     * "true", in any letter case, is true.
     */
    private fun objectToBoolean(obj: Any?, defaultValue: Boolean): Boolean {
        return if (obj == null) {
            defaultValue
        } else {
            obj.toString().toBoolean()
        }
    }


    companion object {
        const val TAG_INIT = "gsdk_account_init"
        const val TAG = "gsdk_account_service"
        /**
         * tag and TAG hold different strings, so GLog entries from login use a different tag from
         * LoginLogger messages.
         */
        const val tag = "gsdk_account"
        // Redirect set by Robust hotfix patches
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        private const val GAME_SDK_ACCOUNT = "gsdk_account"
        private const val LOGIN_TYPE = "login"

        /**
         * Builds an error from a channel's JSON result. It starts with baseErrorCode and the raw
         * string as the message. If the string is non-empty and parses, the JSON fields replace
         * them, with baseErrorCode as the fallback code. For example, (-103, {"message":"m"})
         * gives (-103, "m", 0, "", ""). On a parse failure the initial error is kept, and the
         * result is never null.
         */
        @JvmStatic
        fun convertJSONToGSDKError(authorizationCodeInfo: String?, baseErrorCode: Int)
                : GSDKError {
            var gsdkError: GSDKError = GSDKError(baseErrorCode, authorizationCodeInfo)
            if (!TextUtils.isEmpty(authorizationCodeInfo)) {
                try {
                    val obj = JSONObject(authorizationCodeInfo)
                    gsdkError = GSDKError(
                            obj.optInt("code", baseErrorCode),
                            obj.optString("message", ""),
                            obj.optInt("extraErrorCode", 0),
                            obj.optString("extraErrorMessage", ""),
                            obj.optString("additionalInfo", ""))
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            return gsdkError
        }
    }
}
