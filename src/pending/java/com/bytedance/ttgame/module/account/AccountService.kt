package com.bytedance.ttgame.module.account

import android.app.Application
import android.content.Context
import com.bytedance.ttgame.channel.AccountLifecycleCallback
import com.bytedance.ttgame.channel.account.SdkUserInfo
import com.bytedance.ttgame.channel.account.pojo.VerifyLoginParams
import com.bytedance.ttgame.channel.osdk.OSDKDelegate
import com.bytedance.ttgame.channelapi.IChannelAccount
import com.bytedance.ttgame.channelapi.IChannelAccountChangeCallback
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.cache.ICacheService
import com.bytedance.ttgame.module.account.api.LoginLogger
import com.bytedance.ttgame.module.account.toutiao.account.api.ITTCloudGameService
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.module.database.api.IFusionUserInfoService
import com.bytedance.ttgame.module.database.api.IUserInfoService
import com.bytedance.ttgame.rocketapi.account.IAccountCallback
import com.bytedance.ttgame.rocketapi.account.IAccountService
import com.bytedance.ttgame.rocketapi.account.IAccountStatusChangeListener
import com.bytedance.ttgame.sdk.module.ui.widget.LoadingView
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils
import com.google.gson.Gson

import gsdk.impl.account.DEFAULT.DefaultAccountHelper
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class AccountService : IAccountService {
    lateinit var app: Context
    var accountStatusChangeListener: IAccountStatusChangeListener? = null

    @Volatile
    private var mProgressDialog: LoadingView? = null
    private var mDidIsLoading: Boolean = false
    private var params: VerifyLoginParams? = null
    private var paramMap: Map<String, Any>? = null
    private var openActivateCodePanelCallback: ICallback<SdkUserInfo>? = null
    val moduleApiMonitor = ModuleApiMonitor()

    private val mTTZennoRioService = ModuleManager.getService(ITTCloudGameService::class.java)

    /**
     * Both lazy values are read on first use and need IMainInternalService to be registered by
     * then.
     */
    private val gsdkAccountInitTimeout: Long by lazy {
        ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig.gsdkAccountInitTimeout
    }

    private val gsdkChannelPanelCanBeClosed: Boolean by lazy {
        ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig.gsdkChannelPanelCanBeClosed
    }

    var realChannel: IChannelAccount? = null

    companion object {
        const val TAG_INIT = "gsdk_account_init"
        const val TAG = "gsdk_account_service"
    }

    init {
        try {
            // Reflection failure is only logged here and leaves realChannel null; initRealChannel
            // tries again and turns a second failure into a RuntimeException.
            realChannel = Class.forName("com.bytedance.ttgame.channel.RealChannel").getConstructor().newInstance() as IChannelAccount
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun init(app: Context, callback: IAccountCallback<Int>) {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "init", arrayOf("android.content.Context", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
        this.app = app

        if (isBsdkChannel()) {
            val cacheService = ModuleManager.getService(ICacheService::class.java)
            // When the cache service or the "gsdk_data_storage" entry is missing, both user-info
            // services get an empty JSON object.
            val dataStorageSettings = cacheService?.optJsonObject("gsdk_data_storage")
                    ?: JSONObject()
            LoginLogger.d("DataMigrationManager", "settings delivery configuration:$dataStorageSettings")
            val userInfoService = ModuleManager.getService(IUserInfoService::class.java)
            userInfoService?.initDataStorageSettings(app, dataStorageSettings)
            val fusionUserInfoService = ModuleManager.getService(IFusionUserInfoService::class.java)
            fusionUserInfoService?.initDataStorageSettings(dataStorageSettings)
            DefaultAccountHelper.init(app)
        }

        // EventBus rejects registering the same subscriber twice, so this check keeps repeated
        // init calls from throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        initRealChannel(callback)

        moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "init", arrayOf("android.content.Context", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
    }

    /**
     * Nothing is done here beyond recording entry and exit with the API monitor.
     */
    override fun initAfterDidReady(app: Context, did: String) {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "initAfterDidReady", arrayOf("android.content.Context", "java.lang.String"), "void")
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "initAfterDidReady", arrayOf("android.content.Context", "java.lang.String"), "void")
    }

    private fun initRealChannel(accountCallback: IAccountCallback<Int>) {
        try {
            if (realChannel == null) {
                realChannel = Class.forName("com.bytedance.ttgame.channel.RealChannel").getConstructor().newInstance() as IChannelAccount
            }
            val sdkInfo = ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig
            val channelConfig = ModuleManager.getService(IMainInternalService::class.java)!!.channelConfig
            // A null orientation is sent as an empty string.
            channelConfig["screen_orientation"] = sdkInfo.screenOrientation
                    ?: ""
            // These keys are sent only for the bsdk channel.
            if (isBsdkChannel()) {
                channelConfig["is_debug"] = ModuleManager.getService(IMainInternalService::class.java)!!.isDebug
                channelConfig["is_private"] = sdkInfo.isPrivate
                channelConfig["is_sandbox"] = sdkInfo.mIsSandBox
                channelConfig["app_id"] = sdkInfo.appId
            }
            // Both steps run before the config is serialized, so the channel sees every key set
            // above.
            initConfigJson(channelConfig)
            initPlatforms()
            // Exactly one of onSuccess or onFailed reaches accountCallback. A non-zero channel
            // code fails at once. On an OSDK login channel, success waits for the second, OSDK
            // init.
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
            val lifecycleCallback = AccountLifecycleCallback()
            (app as Application).registerActivityLifecycleCallbacks(lifecycleCallback)
            // The channel's lifecycle callback is forwarded only when it supplies one.
            if (realChannel?.getLifecycleCallback() != null) {
                lifecycleCallback.setLifecycleCallback(realChannel?.getLifecycleCallback())
            }
            realChannel?.registerAccountChangeCallback(app, object : IChannelAccountChangeCallback {
                override fun onLogout() {
                    // The listener is notified before the SDK's own logout runs.
                    accountStatusChangeListener?.onLogout()
                    sdkLogout(app, LogoutAccountCallback())
                }

                override fun onSwitchAccount(extra: String) {
                    // A channel-side account switch becomes a fresh gsdk login, using the
                    // channel's extra data as the login payload.
                    val params = VerifyLoginParams()
                    params.setChannelId(sdkInfo.channel)
                    params.setData(extra)
                    val callback = SwitchAccountCallback(this@AccountService)
                    val gameSdkConfigService = ModuleManager.getService(IGameSdkConfigService::class.java)
                    gameSdkConfigService?.setUiFlag(0)
                    doGsdkLogin(null, params, callback)
                }

                override fun onExitGame() {
                    accountStatusChangeListener?.onExitGame(true)
                }
            })
        } catch (e: Exception) {
            // Every exception in channel setup ends up here, including reflection errors and a
            // missing IMainInternalService. When this throws, onApiExit in init is never reached.
            throw RuntimeException("渠道初始化失败，请检查。", e)
        }
    }

}
