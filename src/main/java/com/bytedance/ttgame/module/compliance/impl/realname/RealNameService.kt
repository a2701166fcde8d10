/*
 * Exposes the SDK's real-name verification API on top of a login channel, a settings store, a
 * local account database and a web or dynamic-page flow. Channel-backed calls (verifyWithUI,
 * hasVerified, checkResult) hand the request to the channel lazily resolved from IAccountService
 * and turn its code and info into GSDK result objects for the caller's callback.
 * requestComplianceRealNameAuth runs on an IO coroutine to build a query from settings,
 * preferences and the first stored account, opens a dynamic page, and falls back to
 * openWebRealName when that page degrades or fails. The needParent and verify flags on
 * RealNameManager.Companion are shared state: hasVerified writes them, and the auth and web paths
 * read them. Every public entry point pairs an onApiEnter with an onApiExit, including on early
 * returns.
 */
package com.bytedance.ttgame.module.compliance.impl.realname

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.text.TextUtils

import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.channelapi.ChannelRealNameVerifyInfo
import com.bytedance.ttgame.channelapi.IChannelAccount
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.framework.module.util.SpUtil
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.INetService
import com.bytedance.ttgame.main.internal.cache.ICacheService
import com.bytedance.ttgame.main.internal.sdkmonitor.IModuleLogger
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import com.bytedance.ttgame.module.account.api.GAccountToast
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.module.cloud.api.ICloudService
import com.bytedance.ttgame.module.compliance.api.realname.IRealNameCallback
import com.bytedance.ttgame.module.compliance.api.realname.IRealNameService
import com.bytedance.ttgame.module.compliance.api.realname.RealNameManager
import com.bytedance.ttgame.module.compliance.api.realname.callback.IFaceLiveCallback
import com.bytedance.ttgame.module.compliance.api.realname.pojo.ExtraData
import com.bytedance.ttgame.module.compliance.api.realname.pojo.IRealVerifyListener
import com.bytedance.ttgame.module.compliance.api.realname.pojo.RealNameResult
import com.bytedance.ttgame.module.compliance.api.realname.pojo.RealNameUserInfoResult
import com.bytedance.ttgame.module.compliance.api.realname.pojo.RealVerifyInfo
import com.bytedance.ttgame.module.compliance.api.realname.pojo.UserInfo
import com.bytedance.ttgame.module.compliance.impl.realname.ui.VerifyDialog
import com.bytedance.ttgame.module.database.api.IDatabaseService
import com.bytedance.ttgame.module.database.api.UserInfoData
import com.bytedance.ttgame.module.dynamic.api.IDynamicListener
import com.bytedance.ttgame.module.rn.api.model.UnityMessage
import com.bytedance.ttgame.rocketapi.RocketCn
import com.bytedance.ttgame.rocketapi.account.IAccountService
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants
import com.bytedance.ttgame.sdk.module.skin.constants.SkinConfig
import com.bytedance.ttgame.sdk.module.utils.AntiShakeUtil
import com.bytedance.ttgame.sdk.module.utils.AppInfoUtil
import com.google.gson.Gson
import com.ss.android.bytedcert.net.b

import gsdk.impl.compliance.realname.ChannelRealNameNotifier
import gsdk.impl.compliance.realname.RealNameEventLogger
import gsdk.impl.compliance.realname.RealNameLauncher
import gsdk.impl.compliance.realname.RealNameLog
import gsdk.impl.compliance.realname.RealNameVerifier

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import org.json.JSONObject

/**
 * Holds no per-user data itself; each call re-reads services, preferences and settings, so results
 * follow whatever those hold at call time.
 */
class RealNameService : IRealNameService {
    /**
     * Tracks the most recent requestComplianceRealNameAuth coroutine so that a new request can
     * cancel one still running; it is null until the first request.
     */
    var mJobAuto: Job? = null
    /**
     * Exposed as a plain field on the JVM; every public method reports its entry and exit to it
     * with the interface name, implementing class, method name, parameter types and return type.
     */
    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()

    /**
     * Resolved on first access and then cached by Kotlin's lazy, even when the result is null, so
     * if IAccountService or its channel is missing at that moment, every later channel-backed call
     * does nothing and never calls back.
     */
    @get:JvmName("realChannelLazy")
    private val realChannel by lazy {
        ModuleManager.getService<IAccountService>(
            IAccountService::class.java)?.channel
    }

    /**
     * Set once in init from the monitor log service; it stays null when ISdkMonitorLogService is
     * not registered.
     */
    private var logger: IModuleLogger? = null

    /**
     * Creates a module logger tagged with TAG when the monitor service exists.
     */
    init {
        val initLogger =
            ModuleManager.getService(ISdkMonitorLogService::class.java)
        run {
            logger = initLogger?.newModuleLogger(TAG)
        }
    }

    /**
     * Single accessor for the cached channel; callers use a safe call, so a null channel skips the
     * whole request.
     */
    private fun getRealChannel(): IChannelAccount? {
        return realChannel
    }

    /**
     * 通过 channel 触发实名认证
     * @param activity
     * @param type 实名认证类型
     * @param callback
     */
    override fun verifyWithUI(activity: Activity?, type: Int, callback: IRealNameCallback<RealNameUserInfoResult?>?) {
        // The onApiExit further down runs as soon as the channel call has been started, so the
        // monitored span covers only dispatch, not the asynchronous verification result.
        moduleApiMonitor.onApiEnter("compliance:impl:realname",
                "com.bytedance.ttgame.module.compliance.api.realname.IRealNameService",
                "com.bytedance.ttgame.module.compliance.impl.realname.RealNameService",
                "verifyWithUI",
                arrayOf("android.app.Activity","int","com.bytedance.ttgame.module.compliance.api.realname.IRealNameCallback"),
                "void")
        // A rapid repeat tap returns right away, after closing the monitor span, without calling
        // the callback.
        if (AntiShakeUtil.isFastDoubleClick()) {
            moduleApiMonitor.onApiExit("compliance:impl:realname",
                    "com.bytedance.ttgame.module.compliance.api.realname.IRealNameService",
                    "com.bytedance.ttgame.module.compliance.impl.realname.RealNameService",
                    "verifyWithUI",
                    arrayOf("android.app.Activity","int","com.bytedance.ttgame.module.compliance.api.realname.IRealNameCallback"),
                    "void")
            return
        }
        // 未列出的类型按 0 处理
        var channelVerifyType = 0
        // Only 0, 2 and 3 pass through; any other value, such as 1 or 5, leaves channelVerifyType
        // at 0.
        when (type) {
            0 -> channelVerifyType = 0
            2 -> channelVerifyType = 2
            3 -> channelVerifyType = 3
        }
        // The lambda runs whenever the channel reports back, and its code decides success (0) or
        // failure (anything else).
        getRealChannel()?.realNameVerify(
            activity, channelVerifyType
        ) { code: Int, channelRealNameVerifyInfo: ChannelRealNameVerifyInfo? ->
            val userInfoResult = RealNameUserInfoResult()
            val userInfo = UserInfo()
            val extraData = ExtraData()
            // When the channel type is 0, the identity type comes from the cloud setting
            // "identity_type" rather than the caller's type; for example type 1 maps to channel
            // type 0 and so reports the settings value, while type 2 reports 2.
            val identityType = if (channelVerifyType == 0) {
                ModuleManager.getService<ICloudService>(ICloudService::class.java)!!
                    .fetchValue("identity_type") as Int
            } else {
                type
            }
            extraData.setIdentityType(identityType)
            userInfo.setExtraData(extraData)
            userInfoResult.data = userInfo
            // Both branches share userInfoResult, whose data already points at userInfo and
            // extraData, so the later setVerified and setAge calls show up in the object passed to
            // the callback.
            if (code == 0) {
                RealNameLog.debug(TAG, "实名认证成功")
                // The channel's upload info is forwarded only when it is present and non-empty.
                if (channelRealNameVerifyInfo != null && !TextUtils.isEmpty(channelRealNameVerifyInfo.uploadInfo)) {
                    RealNameLog.debug(TAG, "上传实名信息")
                    ChannelRealNameNotifier().sendChannelNotice(channelRealNameVerifyInfo.uploadInfo)
                }
                userInfoResult.gsdkError = GSDKError(0, "成功")
                extraData.setVerified(true)
                // Age and anti-addiction tips are copied only when the channel sent info;
                // otherwise extraData keeps its defaults apart from verified and identity type.
                if (channelRealNameVerifyInfo != null) {
                    extraData.setAge(channelRealNameVerifyInfo.age)
                    extraData.setAnti_addiction_tips(channelRealNameVerifyInfo.anti_messgae)
                }
                // 更新本地账号的实名状态
                AsyncTask.THREAD_POOL_EXECUTOR.execute {
                    // Runs on AsyncTask's shared pool, so the database write finishes at some
                    // point after onSuccess below has already fired; any exception is logged and
                    // swallowed.
                    try {
                        val databaseService = ModuleManager.getService(IDatabaseService::class.java)
                        if (databaseService != null) {
                            // Only the first entry of the history list is marked verified; an
                            // empty or null list just logs an error.
                            val userInfoList = databaseService.userInfoDao.getHistoryAccountByThread()
                            if (userInfoList != null && userInfoList.size != 0) {
                                val userInfoData = userInfoList[0]
                                userInfoData.isVerified = true
                                // A clone of the modified entry is inserted back through the DAO,
                                // so the stored row now shows the account as verified.
                                databaseService.userInfoDao.insertUserInfo(userInfoData.clone())
                            } else {
                                RealNameLog.error(TAG, "", "verify get userInfoList from Dao is empty.")
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        RealNameLog.error("gsdk", "", e)
                    }
                }
                // Called without waiting for the database update above.
                callback?.onSuccess(userInfoResult)
            } else {
                RealNameLog.debug(TAG, "实名认证失败：code: $code")
                // With no channel info, gsdkError stays unset on failure, and the caller gets only
                // the verified=false flag and identity type.
                if (channelRealNameVerifyInfo != null) {
                    userInfoResult.gsdkError = GSDKError(
                        channelRealNameVerifyInfo.code,
                        channelRealNameVerifyInfo.message,
                        channelRealNameVerifyInfo.extraErrorCode,
                        channelRealNameVerifyInfo.extraErrorMessage,
                        channelRealNameVerifyInfo.additionalInfo
                    )
                }
                extraData.setVerified(false)
                callback?.onFailed(userInfoResult)
            }
        }
        // Reached right after the channel call has been started, whatever the channel later
        // reports.
        moduleApiMonitor.onApiExit("compliance:impl:realname",
                "com.bytedance.ttgame.module.compliance.api.realname.IRealNameService",
                "com.bytedance.ttgame.module.compliance.impl.realname.RealNameService",
                "verifyWithUI",
                arrayOf("android.app.Activity","int","com.bytedance.ttgame.module.compliance.api.realname.IRealNameCallback"),
                "void")
    }

    /**
     * 触发二次验证流程, 需要结合IChannelAccount使用
     * @param activity
     * @param callback
     */
    override fun secondVerify(
        activity: Activity?,
        realName: String?,
        identityNumber: String?,
        callback: IRealNameCallback<RealNameUserInfoResult?>?
    ) {
        moduleApiMonitor.onApiEnter(
            "compliance:impl:realname",
            "com.bytedance.ttgame.module.compliance.api.realname.IRealNameService",
            "com.bytedance.ttgame.module.compliance.impl.realname.RealNameService",
            "secondVerify",
            arrayOf("android.app.Activity","java.lang.String","java.lang.String","com.bytedance.ttgame.module.compliance.api.realname.IRealNameCallback"),
            "void")
        // The login check needs the application context; if the main service or its context is
        // missing, the check is skipped and verification goes straight to RealNameVerifier.
        val mainService =
            ModuleManager.getService(IMainInternalService::class.java)
        val context = mainService?.appContext
        if (context != null) {
            val accountService =
                ModuleManager.getService(IAccountService::class.java)!!
            // When no account is logged in, a toast builder is created with the not-logged-in text
            // and the method returns without calling the callback.
            if (!accountService.isLogin) {
                GAccountToast.newBuilder(context,
                    context.getString(R.string.gsdk_realname_not_login))
                moduleApiMonitor.onApiExit("compliance:impl:realname",
                "com.bytedance.ttgame.module.compliance.api.realname.IRealNameService",
                "com.bytedance.ttgame.module.compliance.impl.realname.RealNameService",
                "secondVerify",
                arrayOf("android.app.Activity","java.lang.String","java.lang.String","com.bytedance.ttgame.module.compliance.api.realname.IRealNameCallback"),
                    "void")
                return
            }
        }
        // The name, ID number and callback are passed through unchanged to a fresh
        // RealNameVerifier for each call.
        RealNameVerifier().verifyRealName(
            activity,
            realName,
            identityNumber,
            callback
        )
        // Closes the monitor span once verifyRealName has returned.
        moduleApiMonitor.onApiExit("compliance:impl:realname",
                "com.bytedance.ttgame.module.compliance.api.realname.IRealNameService",
                "com.bytedance.ttgame.module.compliance.impl.realname.RealNameService",
                "secondVerify",
                arrayOf("android.app.Activity","java.lang.String","java.lang.String","com.bytedance.ttgame.module.compliance.api.realname.IRealNameCallback"),
                "void")
    }

    /**
     * 查询实名认证状态
     * 结合channelApi 获取用户实名状态，通过回调返回结果
     * 如果需要重新触发实名认证，请调用verifyWithUI
     * @see .verifyWithUI
     * @param activity 当前Activity上下文
     * @param callback 实名认证回调接口
     */
    override fun hasVerified(activity: Activity?, callback: IRealVerifyListener?) {
        moduleApiMonitor.onApiEnter("compliance:impl:realname",
                "com.bytedance.ttgame.module.compliance.api.realname.IRealNameService",
                "com.bytedance.ttgame.module.compliance.impl.realname.RealNameService",
                "hasVerified",
                arrayOf("android.app.Activity","com.bytedance.ttgame.module.compliance.api.realname.pojo.IRealVerifyListener"),
                "void")
        // Asks the channel for the current verification status; the lambda converts the reply into
        // a RealVerifyInfo for onResponse or onFail.
        getRealChannel()?.isVerifyV2(
            activity
        ) { code: Int, channelRealNameVerifyInfo: ChannelRealNameVerifyInfo? ->
            RealNameEventLogger.logRealAuthQueryStatusAll(false)

            val isAutoCall = false
            if (code == 0) {
                RealNameLog.debug(TAG, "查询实名信息成功")
                val verifyInfo = RealVerifyInfo()
                // This branch needs channel info to be present on success; the channel's code and
                // message become the error, which is kept even on success.
                verifyInfo.isVerify = channelRealNameVerifyInfo!!.isVerify
                verifyInfo.gsdkError =
                    GSDKError(channelRealNameVerifyInfo.code,
                        channelRealNameVerifyInfo.message)
                verifyInfo.isNeedParentVerify =
                    channelRealNameVerifyInfo.needParentVerify //是否需要家长认证
                // These two writes are the shared state that requestComplianceRealNameAuth and
                // openWebRealName later read to choose verify_status 4 or 1 and to log call
                // success.
                RealNameManager.Companion.needParent =
                    verifyInfo.isNeedParentVerify
                RealNameManager.Companion.verify =
                    verifyInfo.isVerify //是否已经认证
                RealNameEventLogger.logRealAuthQueryStatusSuccess(verifyInfo.isVerify,
                    verifyInfo.isNeedParentVerify,
                    isAutoCall)
                // Forwards the channel's upload info only when it is non-empty, just as on the
                // verifyWithUI success path.
                if (!TextUtils.isEmpty(channelRealNameVerifyInfo.uploadInfo)) {
                    ChannelRealNameNotifier().sendChannelNotice(channelRealNameVerifyInfo.uploadInfo)
                }
                callback?.onResponse(verifyInfo)
            } else {
                RealNameLog.debug(TAG, "查询实名信息失败, code: $code")
                // The failure branch reads the channel info as well and needs it to be non-null.
                RealNameEventLogger.logRealAuthQueryStatusFail(
                    channelRealNameVerifyInfo!!.code,
                    channelRealNameVerifyInfo.message, isAutoCall)
                val realVerifyInfo = RealVerifyInfo()
                // A failure is never reported with code 0: if the channel gives code 0 with a
                // non-zero status, the error code becomes 1, while a channel code of 42 stays 42.
                realVerifyInfo.gsdkError = GSDKError(
                    if (channelRealNameVerifyInfo.code != 0) channelRealNameVerifyInfo.code else 1,
                    channelRealNameVerifyInfo.message, channelRealNameVerifyInfo.extraErrorCode,
                    channelRealNameVerifyInfo.extraErrorMessage
                )
                realVerifyInfo.isVerify = channelRealNameVerifyInfo.isVerify
                realVerifyInfo.isNeedParentVerify = false
                // Parent verification is forced to false on failure, and RealNameManager's flags
                // are left as they were.
                callback?.onFail(realVerifyInfo)
            }
        }
        moduleApiMonitor.onApiExit("compliance:impl:realname",
                "com.bytedance.ttgame.module.compliance.api.realname.IRealNameService",
                "com.bytedance.ttgame.module.compliance.impl.realname.RealNameService",
                "hasVerified",
                arrayOf("android.app.Activity","com.bytedance.ttgame.module.compliance.api.realname.pojo.IRealVerifyListener"),
                    "void")
    }

    /**
     * 检查实名认证的结果(二次实名认证的回调)
     * @param activity
     * @param callback
     */
    override fun checkResult(activity: Activity?, callback: ICallback<RealNameResult?>?) {
        moduleApiMonitor.onApiEnter("compliance:impl:realname",
                "com.bytedance.ttgame.module.compliance.api.realname.IRealNameService",
                "com.bytedance.ttgame.module.compliance.impl.realname.RealNameService",
        "checkResult",
        arrayOf("android.app.Activity","com.bytedance.ttgame.framework.module.callback.ICallback"),
        "void")
        // The channel returns a status int and an optional JSON string; the JSON feeds both the
        // result body and, on failure, the error fields.
        getRealChannel()?.checkRealNameResult(activity) { i, resultJson ->
            var realNameResult = RealNameResult()
            // A null or empty string leaves a default RealNameResult; otherwise Gson fills it from
            // the JSON.
            if (resultJson != null && resultJson.isNotEmpty()) {
                val gson = Gson()
                realNameResult = gson.fromJson(resultJson, RealNameResult::class.java)
            }
            // Status 0 always overrides any parsed error with (0, "success").
            if (i == 0) {
                realNameResult.gsdkError = GSDKError(0, "success")
                callback?.onSuccess(realNameResult)
            } else {
                // The error is re-read with JSONObject because it needs code, message,
                // extraErrorCode and extraErrorMessage; a missing key or bad JSON throws, which is
                // logged and leaves whatever Gson set.
                if (resultJson != null && resultJson.isNotEmpty()) {
                    try {
                        val jsonObject = JSONObject(resultJson)
                        realNameResult.gsdkError = GSDKError(
                            jsonObject.getInt("code"),
                            jsonObject.getString("message"),
                            jsonObject.getInt("extraErrorCode"),
                            jsonObject.getString("extraErrorMessage")
                        )
                    } catch (e: Exception) {
                        RealNameLog.error(TAG, "", e)
                    }
                }
                // Makes sure a failure never carries code 0; for example JSON with code 0, or no
                // JSON at all, ends with error code 1 and the generic failure message.
                if (realNameResult.gsdkError == null || realNameResult.gsdkError.code == 0) {
                    realNameResult.gsdkError = GSDKError(1, "查询实名认证结果失败")
                }
                callback?.onFailed(realNameResult)
            }
        }
        moduleApiMonitor.onApiExit("compliance:impl:realname",
                "com.bytedance.ttgame.module.compliance.api.realname.IRealNameService",
                "com.bytedance.ttgame.module.compliance.impl.realname.RealNameService",
                "checkResult",
                arrayOf("android.app.Activity","com.bytedance.ttgame.framework.module.callback.ICallback"),
                    "void")
    }

    /**
     * Starts the compliance real-name flow: it cancels any earlier run, then on an IO coroutine
     * picks the server base and API variant, builds query parameters from the first stored
     * account, and opens a dynamic page that can fall back to the web dialog.
     */
    override fun requestComplianceRealNameAuth(
        activity: Activity,
        callback: com.bytedance.ttgame.module.compliance.api.realname.callback.IRealNameCallback
    ) {

        moduleApiMonitor.onApiEnter("compliance:impl:realname",
                "com.bytedance.ttgame.module.compliance.api.realname.IRealNameService",
                "com.bytedance.ttgame.module.compliance.impl.realname.RealNameService",
                "requestComplianceRealNameAuth",
                arrayOf("android.app.Activity","com.bytedance.ttgame.module.compliance.api.realname.callback.IRealNameCallback"),
                "void")

        // The stored entry preference gives the numeric entrance type used in every event and in
        // the web intent: "user_center" maps to 1, anything else (including null) to 2.
        val enterType =
            if ("user_center" == SpUtil.getSharedPreferences("enter_type",
                    activity)
            ) 1 else 2
        RealNameEventLogger.logRealNameVerifyCallAll(enterType, true)

        // Cancels the previous request only while it is still active, so only the newest call can
        // go on to open a page.
        mJobAuto?.apply {
            if (isActive) {
                mJobAuto?.cancel()
            }
        }

        // The context element is registered under the CoroutineExceptionHandler key, so an
        // uncaught exception in the block below is logged and reported to the callback as -105999
        // rather than crashing the IO thread.
        mJobAuto = CoroutineScope(Dispatchers.IO).launch(object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {

            // Runs for exceptions that escape the launched block, such as missing services hit by
            // the !! operators or a failed cast of the settings value.
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                RealNameLog.warn(TAG, "common Exception!!!!: " + exception.localizedMessage)
                RealNameEventLogger.logRealNameVerifyCallFail(
                    -105999,
                    "CoroutineScope launch exception",
                    enterType, false
                )
                callback.onResult(
                    GSDKError(
                        -105999,
                        "CoroutineScope launch exception"
                    )
                )
            }

        }) {
            // Environment priority is BOE, then sandbox, then the production server constant; this
            // base URL is used only if the flow falls back to openWebRealName.
            val baseUrl =
                if (RocketCn.getInstance().isBOEEnable(activity)) {
                    // In the BOE branch the two calls on e run before REALNAME_URL_BOE_GSDK is
                    // chosen as the base.
                    com.ss.android.bytedcert.constants.e.a("http://")
                    com.ss.android.bytedcert.constants.e.b(com.ss.android.bytedcert.constants.e.a() + ".boe-gateway.example")
                    REALNAME_URL_BOE_GSDK
                } else if (RocketCn.getInstance().isSandboxEnable(activity)) {
                    REALNAME_URL_SANDBOX_GSDK
                } else {
                    // Neither BOE nor sandbox is enabled for this activity.
                    ChannelConstants.GSDK_SERVER_URL
                }

            // 读取Settings，根据不同的类型选择不同的API
            val operationType: String
            // The "identity_verify_type" setting picks the page path: 10 gives "verify", 11 gives
            // "verify_v2", and any other value is logged as unexpected and uses "verify".
            when (ModuleManager.getService<ICloudService>(ICloudService::class.java)!!
                .fetchValue("identity_verify_type") as Int) {
                10 -> operationType = "verify"
                11 -> operationType = "verify_v2"
                else -> {
                    RealNameLog.error(
                        TAG,
                        "identity_verify_type: The values obtained from Settings are unexpected"
                    )
                    operationType = "verify"
                }
            }

            // The account list is read on the IO thread; an empty or null list ends the coroutine
            // after logging and returning -105999 to the callback.
            val userInfoList = ModuleManager.getService(IDatabaseService::class.java)!!
                .userInfoDao
                .getHistoryAccountByThread()
            if (userInfoList == null || userInfoList.isEmpty()) {
                RealNameLog.error(TAG, "verify get userInfoList from Dao is empty.")
                RealNameEventLogger.logRealNameVerifyCallFail(
                    -105999,
                    "UserInfoList from Dao is empty.", enterType, false
                )
                callback.onResult(
                    GSDKError(
                        -105999,
                        "UserInfoList from Dao is empty."
                    )
                )
                return@launch
            }

            // The first history entry is taken as the current account, and its token is sent with
            // the page request.
            val userInfo = userInfoList[0]!!

            // These keys match the query parameters that openWebRealName appends, so the dynamic
            // page and the web fallback get the same inputs, apart from operationType, which the
            // web path puts into the URL path instead.
            val queryMap = HashMap<String, String>().apply {
                // Status 4 is sent when the last hasVerified reply said parent verification is
                // needed, otherwise 1.
                val status = if (RealNameManager.Companion.needParent) 4 else 1
                put("operationType", operationType)
                put("verify_status", status.toString())
                // Comes from the SDK raw config flag "is_need_service_mouth", which defaults to
                // true, so "1" is sent unless the config sets it false.
                put("serviceType", if (isNeedServiceMouth) "1" else "0")
                put("hide_nav_bar", "1")
                put("hide_title_bar", "1")
                put("token", userInfo.token)
                put("theme",
                    if ("red" != SkinConfig.color) "purple" else "red")
                put("country",
                    SpUtil.getSharedPreferences("location_country",
                        activity))
                put("city",
                    SpUtil.getSharedPreferences("location_city",
                        activity))
                put("province",
                    SpUtil.getSharedPreferences("location_province",
                        activity))
                // A missing cached IP is sent as a single space here.
                put("client_ip",
                    ModuleManager.getService(ICacheService::class.java)!!
                        .getString(
                            "gsdk_cache_repo",
                            "client_ip", " "
                        )!!
                )
                put("real_packge_name", activity.packageName)
                put("environment", environment)
                put("version_code",
                    AppInfoUtil.getAppVersionCode(activity.applicationContext)
                        .toString())
                put("app_version_minor",
                    AppInfoUtil.getAppVersionName(activity.applicationContext))
                put("login_way",
                    ModuleManager.getService(IGameSdkConfigService::class.java)!!
                        .loginWay)
                put("ban_odin", "1")
                // Produces the same choice as enterType but as text: "user_center" when that
                // preference is stored, otherwise "cp".
                put("enter_type",
                    if ("user_center" != SpUtil.getSharedPreferences("enter_type",
                            activity)
                    ) "cp" else "user_center")
                put("login_id",
                    ModuleManager.getService(IGameSdkConfigService::class.java)!!
                        .loginId)
            }
            // The listener below gets lifecycle events from the dynamic page; degrade and failure
            // both switch to the web dialog with the same operation type, base URL and account.
            RealNameLauncher.Companion.open(
                activity, queryMap, callback,
                object : IDynamicListener {
                    // Only logs; a null error is recorded as -105999, and the caller's callback is
                    // not told here.
                    override fun onError(error: GSDKError?) {
                        if (error == null) {
                            RealNameEventLogger.logRealNameVerifyCallFail(
                                -105999,
                                "open dynamic realname fail", enterType, true
                            )
                        } else {
                            RealNameEventLogger.logRealNameVerifyCallFail(
                                error.code,
                                error.message, enterType, true
                            )
                        }
                    }

                    override fun onPageCreated() {}

                    // The call counts as successful once the page window exists, and the shared
                    // verify and needParent flags are logged with it.
                    override fun onWindowCreated(windowId: String?) {
                        RealNameEventLogger.logRealNameVerifyCallSuccess(
                            RealNameManager.Companion.verify,
                            RealNameManager.Companion.needParent, enterType,
                            true
                        )
                    }

                    // Both onDegrade and onFailed open the web flow, so the user still reaches a
                    // verification page when the dynamic one cannot be used.
                    override fun onDegrade(degradedParams: HashMap<String, Any>?) {
                        openWebRealName(activity, operationType, baseUrl, userInfo,
                            callback, enterType)
                    }

                    override fun onFailed(errMsg: String?) {
                        openWebRealName(activity, operationType, baseUrl, userInfo,
                            callback, enterType)
                    }

                    override fun onMessage(message: UnityMessage?) {
                    }
                }
            )
        }

        // Runs right after the coroutine is launched, before any of its work, so the monitor span
        // does not include the network, database or page steps.
        moduleApiMonitor.onApiExit("compliance:impl:realname",
        "com.bytedance.ttgame.module.compliance.api.realname.IRealNameService",
        "com.bytedance.ttgame.module.compliance.impl.realname.RealNameService",
        "requestComplianceRealNameAuth",
        arrayOf("android.app.Activity","com.bytedance.ttgame.module.compliance.api.realname.callback.IRealNameCallback"),
        "void")
    }

    /**
     * Resolved once on first use and cached, null included.
     */
    private val netService: INetService? by lazy {
        ModuleManager.getService(INetService::class.java)
    }

    /**
     * Builds the web verification URL from the base URL plus the same parameter set used for the
     * dynamic page, logs call success, and starts VerifyDialog with that URL and the caller's
     * callback.
     */
    fun openWebRealName(
        activity: Activity,
        verifyPath: String, url: String, userInfoData: UserInfoData,
        callback: com.bytedance.ttgame.module.compliance.api.realname.callback.IRealNameCallback, entrance_type: Int
    ) {
        // common params & service rule params
        var finalUrl: String? = url
        // Replaces finalUrl with whatever addCommonParams returns for the base URL plus
        // sdk_app_id; when netService is null, the let yields null and the Elvis below uses the
        // raw url.
        finalUrl = netService?.let { netService ->
            val commonParams = LinkedHashMap<String, String?>()
            commonParams["sdk_app_id"] = "YOUR_APP_ID"
            netService.addCommonParams(finalUrl, false, commonParams)
        }
        // path() replaces any path on the base, so the result is always
        // h5/personal_protection/<verifyPath>, for example "/h5/personal_protection/verify_v2",
        // while query parameters already added by addCommonParams are kept.
        val builder = Uri.parse(finalUrl ?: url)
            .buildUpon()
            .path("h5/personal_protection")
            .appendPath(verifyPath)
            .appendQueryParameter("verify_status",
                (if (RealNameManager.Companion.needParent) 4 else 1).toString())
            .appendQueryParameter("serviceType", if (isNeedServiceMouth) "1" else "0")
            .appendQueryParameter("hide_nav_bar", "1")
            .appendQueryParameter("hide_title_bar", "1")
            .appendQueryParameter("token", userInfoData.token)
            .appendQueryParameter("theme",
                if ("red" != SkinConfig.color) "purple" else "red")
            .appendQueryParameter("country",
                SpUtil.getSharedPreferences("location_country", activity))
            .appendQueryParameter("city",
                SpUtil.getSharedPreferences("location_city", activity))
            .appendQueryParameter("province",
                SpUtil.getSharedPreferences("location_province", activity))
            .appendQueryParameter("client_ip",
                ModuleManager.getService(ICacheService::class.java)!!
                    .getString("gsdk_cache_repo", "client_ip", "")
            )
            .appendQueryParameter("real_packge_name", activity.packageName)
            .appendQueryParameter("environment", environment)
            .appendQueryParameter("version_code",
                AppInfoUtil.getAppVersionCode(activity.applicationContext).toString())
            .appendQueryParameter("app_version_minor",
                AppInfoUtil.getAppVersionName(activity.applicationContext))
            .appendQueryParameter("login_way",
                ModuleManager.getService(IGameSdkConfigService::class.java)!!.loginWay)
            .appendQueryParameter("ban_odin", "1")
            .appendQueryParameter("enter_type",
                if ("user_center" != SpUtil.getSharedPreferences("enter_type", activity)
                ) "cp" else "user_center")
            .appendQueryParameter("login_id",
                ModuleManager.getService(IGameSdkConfigService::class.java)!!.loginId)
        val uri = builder.build()

        // Success is logged before the dialog starts, so this event means the web flow was
        // launched, not that verification passed.
        RealNameEventLogger.logRealNameVerifyCallSuccess(
            RealNameManager.Companion.verify,
            RealNameManager.Companion.needParent, entrance_type,
            true
        )

        // The callback is handed over through a static setter on VerifyDialog before the intent
        // starts it, because an Intent cannot carry the callback object.
        VerifyDialog.setCallback(callback)
        // The dialog gets the built URL, a status of 0 and the numeric entrance type.
        val intent = Intent(activity, VerifyDialog::class.java)
        intent.putExtra("url", uri.toString())
        intent.putExtra("status", 0)
        intent.putExtra("entrance_type", entrance_type)
        activity.startActivity(intent)
    }

    /**
     * Fills a parameter map with the app id as scene, the ticket, mode "0" and cert_app_id, passes
     * youthScene to b.a under "youth_cert_scene", and returns this so calls can be chained.
     */
    override fun setInfo(ticket: String, youthScene: String): IRealNameService {
        moduleApiMonitor.onApiEnter("compliance:impl:realname",
                "com.bytedance.ttgame.module.compliance.api.realname.IRealNameService",
                "com.bytedance.ttgame.module.compliance.impl.realname.RealNameService",
                "setInfo",
                arrayOf("java.lang.String","java.lang.String"),
                "com.bytedance.ttgame.module.compliance.api.realname.IRealNameService")
        // The scene value comes from the SDK config app id, which needs IMainInternalService to be
        // registered.
        val param = HashMap<String, String?>()
        param["scene"] = ModuleManager.getService<IMainInternalService>(IMainInternalService::class.java)!!.sdkConfig.appId
        param["ticket"] = ticket
        // This call runs before the map is handed to a_2.i().c below.
        b.a("youth_cert_scene", youthScene)
        param["mode"] = "0"
        // "cert_app_id" 是实名中台提供的服务标识
        param["cert_app_id"] = "YOUR_APP_ID"
        // The finished map is passed as a whole, with all four keys filled in.
        com.ss.android.bytedcert.manager.a_2.i().c(param)
        moduleApiMonitor.onApiExit("compliance:impl:realname",
                "com.bytedance.ttgame.module.compliance.api.realname.IRealNameService",
                "com.bytedance.ttgame.module.compliance.impl.realname.RealNameService",
                "setInfo",
                arrayOf("java.lang.String","java.lang.String"),
                "com.bytedance.ttgame.module.compliance.api.realname.IRealNameService")
        // Returning the same instance lets a caller chain another IRealNameService call after
        // setInfo.
        return this
    }

    /**
     * Runs face verification on executor 3 of the main service and reports only through
     * IFaceLiveCallback; if the main service or that executor is missing, nothing runs and the
     * callback is never called.
     */
    override fun doFaceLive(
        activity: Activity,
        identityCode: String,
        identityName: String,
        callback: IFaceLiveCallback
    ) {
        moduleApiMonitor.onApiEnter("compliance:impl:realname",
                "com.bytedance.ttgame.module.compliance.api.realname.IRealNameService",
                "com.bytedance.ttgame.module.compliance.impl.realname.RealNameService",
                "doFaceLive",
                arrayOf("android.app.Activity","java.lang.String","java.lang.String","com.bytedance.ttgame.module.compliance.api.realname.callback.IFaceLiveCallback"),
                "void")
        val mainService =
            ModuleManager.getService<IMainInternalService>(IMainInternalService::class.java)
        // The onApiExit below runs as soon as the task is queued, not when the face check ends.
        mainService?.getExecutor(3)?.execute {

            // Before the check starts, an anonymous subclass of config.b whose c() returns true is
            // registered.
            com.ss.android.bytedcert.manager.a_2.i()
                .a(object : com.ss.android.bytedcert.config.b() {
                    override fun c(): Boolean {
                        return true
                    }
                })
            // The identity code and name are passed in that order along with the activity; the
            // lambda receives the outcome.
            com.ss.android.bytedcert.manager.a_2.i().a(
                activity, identityCode, identityName
            ) { result ->
                if (result == null) {
                    // A null result is reported as code -1 with a fixed message saying the
                    // verification platform returned nothing.
                    callback.onFailed(
                        GSDKError(-1, "实名认证失败",
                            -1, "实名中台返回结果为空")
                    )
                } else if (result.c) {
                    // The callback gets onSuccess only when the result's c flag is true.
                    callback.onSuccess()
                } else {
                    // Otherwise the error has code -1, with the message, extra code, extra message
                    // and additional info taken from the result's e, d, g and f fields, and f
                    // turned into a string.
                    callback.onFailed(
                        GSDKError(-1,
                            result.e, result.d, result.g, result.f.toString())
                    )
                }
            }
        }
        moduleApiMonitor.onApiExit("compliance:impl:realname",
                "com.bytedance.ttgame.module.compliance.api.realname.IRealNameService",
                "com.bytedance.ttgame.module.compliance.impl.realname.RealNameService",
                "doFaceLive",
                arrayOf("android.app.Activity","java.lang.String","java.lang.String","com.bytedance.ttgame.module.compliance.api.realname.callback.IFaceLiveCallback"),
                    "void")
    }
    /**
     * Base URL used when BOE is enabled for the activity; with the web fallback its path is
     * replaced by the personal-protection path.
     */
    internal val REALNAME_URL_BOE_GSDK = "http://realname.boe-gateway.example/"

    //沙箱环境
    internal val REALNAME_URL_SANDBOX_GSDK = "https://realname-sandbox.example/"

    /**
     * Read once from the SDK raw config and cached; a missing key counts as true.
     */
    private val needServiceMouthLazy by lazy {
        ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig.rawConfig.optBoolean("is_need_service_mouth", true)
    }
    /**
     * Getter over the cached flag, used both in the dynamic query and in the web URL.
     */
    private val isNeedServiceMouth: Boolean
        get() = needServiceMouthLazy

    /**
     * Re-evaluated on every read from the SDK config: BOE wins over sandbox, so when both flags
     * are set the value is "boe", and with neither it is "online".
     */
    internal val environment get() = if (ModuleManager.getService<IMainInternalService>(IMainInternalService::class.java)!!.sdkConfig.mIsBoe) "boe" else if (ModuleManager.getService<IMainInternalService>(IMainInternalService::class.java)!!.sdkConfig.mIsSandBox) "sandbox" else "online"

    /**
     * TAG labels this service's RealNameLog entries and its module logger.
     */
    companion object {
        const val TAG = "{gsdk_realname}"
    }
}
