/*
 * Handles account linking with one external platform: it can query existing links, link through an
 * authorization step, or unlink, and each call reports a LinkResult to an optional callback. Each
 * public call records a start time, sets the UI flag and sends a start event. It then enqueues a
 * request whose private Callback class routes the answer to successHandle, serverErrorHandle or
 * networkErrorHandle. Failures found locally go through internalErrorHandle or commonErrorHandle.
 * Linking first calls sendAuth on the service registered under the "douyin" key. The server
 * request is sent only from inside sendAuth's listener, whose handler is kept for
 * onActivityResult.
 */
package com.bytedance.ttgame.module.account.link

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import com.bytedance.sdk.account.platform.base.ActivityResultHandler
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.channel.event.AppLogEventUtils
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.net.IRetrofitService
import com.bytedance.ttgame.module.account.api.LoginLogger
import com.bytedance.ttgame.module.account.link.api.LinkApi
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.module.gameroom.api.IGameRoomService
import com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService
import com.bytedance.ttgame.sdk.module.account.platform.api.LoginPlatformUtil
import com.bytedance.ttgame.sdk.module.account.platform.api.Platform

import gsdk.impl.account.DEFAULT.LinkAction
import gsdk.impl.account.DEFAULT.LinkData
import gsdk.impl.account.DEFAULT.LinkErrors
import gsdk.impl.account.DEFAULT.LinkResponse

/**
 * Every public override is wrapped in moduleApiMonitor onApiEnter/onApiExit calls that carry its
 * own signature strings. The overloads without hasUI delegate with hasUI = false, so one outer
 * call records two nested enter/exit pairs.
 */
internal class LinkService : ILinkService {

    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()

    companion object {

        // Log tag shared by the service and its nested Callback classes.
        private const val TAG = "gsdk_account_link"
    }

    /**
     * Looked up on first access of douyinService. Kotlin's lazy caches the result even when it is
     * null, so a missing service is not looked up again by this instance.
     */
    private val douyinServiceDelegate = lazy {

        ModuleManager.getService(IThirdAuthorizeService::class.java, "douyin")
    }
    private val douyinService: IThirdAuthorizeService? by douyinServiceDelegate

    /**
     * Builds the LinkApi once from the account retrofit. It stays null for this instance if the
     * retrofit service or its retrofit is missing, which sends each request method into its
     * client-error branch.
     */
    private val linkApiDelegate = lazy {

        val retrofit = ModuleManager.getService(IRetrofitService::class.java)
            ?.createAccountGsdkRetrofit()
        retrofit?.create(LinkApi::class.java)
    }
    private val linkApi: LinkApi? by linkApiDelegate

    /**
     * Shared by all calls for the UI flag and the access token; it is resolved once, and the
     * result is kept even if it is null.
     */
    private val gameSdkConfigServiceDelegate = lazy {

        ModuleManager.getService(IGameSdkConfigService::class.java)
    }
    private val gameSdkConfigService: IGameSdkConfigService? by gameSdkConfigServiceDelegate

    /**
     * Replaced by each linkAuth call with whatever sendAuth returns. It is null until the first
     * linkAuth, and onActivityResult does nothing while it is null.
     */
    private var activityResultHandler: ActivityResultHandler? = null

    /**
     * Runs at construction, so ticket initialization happens as soon as this service is created;
     * it is skipped silently if no IGameRoomService is registered.
     */
    init {

        LoginLogger.d(TAG, "start initTicketSDK")
        ModuleManager.getService(IGameRoomService::class.java)?.initTicketSDK()
    }

    /**
     * Same as the hasUI variant with hasUI = false.
     */
    override fun queryLinkInfo(
        isNeedAnEncryptionToken: Boolean,
        callback: ICallback<LinkResult>?
    ) {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.module.account.link.ILinkService", "com.bytedance.ttgame.module.account.link.LinkService", "queryLinkInfo", arrayOf("boolean", "com.bytedance.ttgame.module.account.link.ICallback"), "void")
        queryLinkInfo(isNeedAnEncryptionToken, callback, false)
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.module.account.link.ILinkService", "com.bytedance.ttgame.module.account.link.LinkService", "queryLinkInfo", arrayOf("boolean", "com.bytedance.ttgame.module.account.link.ICallback"), "void");
    }

    /**
     * Sends the query asynchronously; the callback is completed later by QueryLinkInfoCallback. If
     * no request could be built, the callback is completed before this method returns, through
     * internalErrorHandle.
     */
    override fun queryLinkInfo(
        isNeedAnEncryptionToken: Boolean,
        callback: ICallback<LinkResult>?,
        hasUI: Boolean
    ) {

        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.module.account.link.ILinkService", "com.bytedance.ttgame.module.account.link.LinkService", "queryLinkInfo", arrayOf("boolean", "com.bytedance.ttgame.module.account.link.ICallback", "boolean"), "void")
        LoginLogger.d(TAG, "start query link info")

        val action = LinkAction.QUERY
        // Captured before any work so that every result path can report milliseconds elapsed since
        // this point.
        val startTime = System.currentTimeMillis()

        // Stored on the config service rather than put in the request map; linkAuth additionally
        // sends ui_flag in its own request body.
        gameSdkConfigService?.setUiFlag(if (hasUI) 1 else 0)
        appLogStartReport(action)

        linkApi?.queryLinkInfo(
            true,
            mutableMapOf<String, Any>()
                .apply {

                    // A missing config service or token becomes an empty string, so the request is
                    // still sent and the server's answer decides the outcome.
                    val accessToken = gameSdkConfigService?.getAccessToken() ?: ""
                    put("access_token", accessToken)

                    // The flag is sent as 1 or 0 rather than as a boolean.
                    put("is_encrypt", if (isNeedAnEncryptionToken) 1 else 0)
                }
        )
            ?.apply {

                // enqueue makes the call asynchronous, so this method returns before
                // QueryLinkInfoCallback runs.
                enqueue(QueryLinkInfoCallback(startTime, this@LinkService, action, callback))
            }
            ?: run {

                // Reached when linkApi is null or returns no call. The callback gets a client
                // error and a fail event is sent at once, with platform code 0.
                LoginLogger.d(TAG, "query link info failed: null pointer exception")
                internalErrorHandle(
                    action,
                    System.currentTimeMillis() - startTime,
                    "query link info failed, a null pointer exception has occurred.",
                    callback
                )
            }
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.module.account.link.ILinkService", "com.bytedance.ttgame.module.account.link.LinkService", "queryLinkInfo", arrayOf("boolean", "com.bytedance.ttgame.module.account.link.ICallback", "boolean"), "void");
    }

    /**
     * Same as the hasUI variant with hasUI = false.
     */
    override fun linkAuth(
        activity: Activity,
        scopeInfo: ScopeInfo,
        callback: ICallback<LinkResult>?
    ) {

        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.module.account.link.ILinkService", "com.bytedance.ttgame.module.account.link.LinkService", "linkAuth", arrayOf("android.app.Activity", "com.bytedance.ttgame.module.account.link.ScopeInfo", "com.bytedance.ttgame.module.account.link.ICallback"), "void")
        linkAuth(activity, scopeInfo, callback, false)
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.module.account.link.ILinkService", "com.bytedance.ttgame.module.account.link.LinkService", "linkAuth", arrayOf("android.app.Activity", "com.bytedance.ttgame.module.account.link.ScopeInfo", "com.bytedance.ttgame.module.account.link.ICallback"), "void");
    }

    /**
     * Works in two stages. First, sendAuth is called on the "douyin" service. Then, from its
     * listener, linkAuthorize is posted carrying auth_code. If the service is absent, the call
     * fails at once with pluginNotInstalledError and platform code 4.
     */
    override fun linkAuth(
        activity: Activity,
        scopeInfo: ScopeInfo?,
        callback: ICallback<LinkResult>?,
        hasUI: Boolean
    ) {

        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.module.account.link.ILinkService", "com.bytedance.ttgame.module.account.link.LinkService", "linkAuth", arrayOf("android.app.Activity", "com.bytedance.ttgame.module.account.link.ScopeInfo", "com.bytedance.ttgame.module.account.link.ICallback", "boolean"), "void")
        LoginLogger.d(TAG,
            "link auth start, scope:${scopeInfo?.scope}, optionalScopeSelected:${scopeInfo?.optionalScopeSelected}, optionalScopeNotSelected:${scopeInfo?.optionalScopeNotSelected}, extraInfo:${scopeInfo?.extra},isNeedAnEncryptionToken:${scopeInfo?.isNeedAnEncryptionToken}")

        val action = LinkAction.LINK
        val startTime = System.currentTimeMillis()

        gameSdkConfigService?.setUiFlag(if (hasUI) 1 else 0)

        appLogStartReport(action)

        // Checked after the start event, so a missing plugin still produces a start event followed
        // by a fail event.
        if (this.douyinService == null) {

            commonErrorHandle(
                action,
                System.currentTimeMillis() - startTime,
                LinkErrors.pluginNotInstalledError,
                callback,
                4,
            )
            // onApiExit is repeated before the early return so that this call's enter and exit
            // stay paired.
            moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.module.account.link.ILinkService", "com.bytedance.ttgame.module.account.link.LinkService", "linkAuth", arrayOf("android.app.Activity", "com.bytedance.ttgame.module.account.link.ScopeInfo", "com.bytedance.ttgame.module.account.link.ICallback", "boolean"), "void");
            return
        }

        // 未传入 scopeInfo 时向 sendAuth 传 null
        var data: MutableMap<String, Any>? = null

        // Only non-null fields are copied. Example: a ScopeInfo with scope set and the other
        // fields null produces a map holding just "scope".
        scopeInfo?.apply {

            val map = mutableMapOf<String, Any>()
            scope?.apply { map["scope"] = this }
            optionalScopeNotSelected?.apply { map["optional_scope_not_selected"] = this }
            optionalScopeSelected?.apply { map["optional_scope_selected"] = this }
            extra?.apply { map["extra"] = this }
            // data is a captured var, so assigning it inside apply changes the value later passed
            // to sendAuth.
            data = map
        }

        // The returned handler is kept so that onActivityResult can forward activity results to
        // it.
        activityResultHandler = douyinService?.sendAuth(
            activity,
            data,
            object : com.bytedance.sdk.account.platform.base.a_2() {

                // Reads auth_code from the Bundle, using an empty string when the Bundle or key is
                // absent, and posts linkAuthorize. The caller's callback is completed later by
                // LinkAuthCallback.
                override fun a(result: Bundle?) {

                    LoginLogger.d(TAG, "douyin send auth on success")
                    linkApi?.linkAuthorize(
                        true,
                        mutableMapOf<String, Any>()
                            .apply {

                                val accessToken = gameSdkConfigService?.getAccessToken() ?: ""
                                put("access_token", accessToken)

                                // Fixed at 4, the same platform code passed to every report in
                                // this flow.
                                put("platform_code", 4)

                                val authCode = result?.getString("auth_code") ?: ""
                                put("authorize_code", authCode)

                                put("client_key", Platform.Aweme.getPlatformKey())

                                // A null scopeInfo counts as not encrypted.
                                put(
                                    "is_encrypt",
                                    if (scopeInfo?.isNeedAnEncryptionToken == true) 1 else 0
                                )
                                // hasUI is sent here as ui_flag as well as being stored through
                                // setUiFlag above.
                                put("ui_flag", if (hasUI) 1 else 0)
                            }
                    )
                        ?.apply {

                            enqueue(LinkAuthCallback(startTime, this@LinkService, action, callback))
                        }
                        ?: run {

                            LoginLogger.d(TAG, "link auth failed: null pointer exception")
                            // Passes platform code 4 so that the fail event matches the LINK start
                            // event.
                            internalErrorHandle(
                                action,
                                System.currentTimeMillis() - startTime,
                                "link auth failed, a null pointer exception has occurred.",
                                callback,
                                4
                            )
                        }
                }

                // Converts the object into a GSDKError via LinkErrors.createLinkError, passing its
                // b field (false when the object is null) along with c and d. A null object still
                // completes the callback.
                override fun a(error: com.bytedance.sdk.account.platform.base.c?) {

                    LoginLogger.d(
                        TAG,
                        "douyin send auth on error, isCancel:${error?.b}, code:${error?.c}, message:${error?.d}, detail:${error?.e}"
                    )
                    commonErrorHandle(
                        action,
                        System.currentTimeMillis() - startTime,
                        LinkErrors.createLinkError(
                            error?.b ?: false,
                            error?.c,
                            error?.d
                        ),
                        callback,
                        4
                    )
                }
            }
        )
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.module.account.link.ILinkService", "com.bytedance.ttgame.module.account.link.LinkService", "linkAuth", arrayOf("android.app.Activity", "com.bytedance.ttgame.module.account.link.ScopeInfo", "com.bytedance.ttgame.module.account.link.ICallback", "boolean"), "void");
    }

    /**
     * Same as the hasUI variant with hasUI = false.
     */
    override fun linkRelease(
        isNeedAnEncryptionToken: Boolean,
        callback: ICallback<LinkResult>?
    ) {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.module.account.link.ILinkService", "com.bytedance.ttgame.module.account.link.LinkService", "linkRelease", arrayOf("boolean", "com.bytedance.ttgame.module.account.link.ICallback"), "void")
        linkRelease(isNeedAnEncryptionToken, callback, false)
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.module.account.link.ILinkService", "com.bytedance.ttgame.module.account.link.LinkService", "linkRelease", arrayOf("boolean", "com.bytedance.ttgame.module.account.link.ICallback"), "void");
    }

    /**
     * Same shape as queryLinkInfo, but posts linkRelease with platform_code 4 and reports through
     * LinkReleaseCallback.
     */
    override fun linkRelease(
        isNeedAnEncryptionToken: Boolean,
        callback: ICallback<LinkResult>?,
        hasUI: Boolean
    ) {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.module.account.link.ILinkService", "com.bytedance.ttgame.module.account.link.LinkService", "linkRelease", arrayOf("boolean", "com.bytedance.ttgame.module.account.link.ICallback", "boolean"), "void")
        LoginLogger.d(TAG, "start link release")

        val action = LinkAction.UNLINK
        val startTime = System.currentTimeMillis()

        gameSdkConfigService?.setUiFlag(if (hasUI) 1 else 0)
        appLogStartReport(action)

        linkApi?.linkRelease(
            true,
            mutableMapOf<String, Any>().apply {

                val accessToken = gameSdkConfigService?.getAccessToken() ?: ""
                put("access_token", accessToken)

                // The same platform code that linkAuth posts.
                put("platform_code", 4)
                put("is_encrypt", if (isNeedAnEncryptionToken) 1 else 0)
            }
        )
            ?.apply {

                enqueue(LinkReleaseCallback(startTime, this@LinkService, action, callback))
            }
            ?: run {

                LoginLogger.d(TAG, "link release failed: null pointer exception")
                // Platform code 4 keeps this fail event consistent with the UNLINK start event.
                internalErrorHandle(
                    action,
                    System.currentTimeMillis() - startTime,
                    "link release failed, a null pointer exception has occurred.",
                    callback,
                    4
                )
            }
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.module.account.link.ILinkService", "com.bytedance.ttgame.module.account.link.LinkService", "linkRelease", arrayOf("boolean", "com.bytedance.ttgame.module.account.link.ICallback", "boolean"), "void");
    }

    /**
     * Builds a fresh ScopeInfo, calling getData() of the "douyin" service once per set. A set is
     * empty when the service is null, getData() returns null, or the key is absent. Because the
     * sets are new and extra is a new empty Bundle, callers can edit the result without changing
     * the data it came from.
     */
    override fun getDefaultScopeInfo(): ScopeInfo {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.module.account.link.ILinkService", "com.bytedance.ttgame.module.account.link.LinkService", "getDefaultScopeInfo", arrayOf(), "com.bytedance.ttgame.module.account.link.ScopeInfo")

        val info = ScopeInfo().apply {
            scope = mutableSetOf<String>().apply {
                this@LinkService.douyinService?.getData()?.getStringArrayList("scope")?.let {
                    addAll(it)
                }
            }
            optionalScopeNotSelected = mutableSetOf<String>().apply {
                this@LinkService.douyinService?.getData()?.getStringArrayList("optional_scope_not_selected")?.let {
                    addAll(it)
                }
            }
            optionalScopeSelected = mutableSetOf<String>().apply {
                this@LinkService.douyinService?.getData()?.getStringArrayList("optional_scope_selected")?.let {
                    addAll(it)
                }
            }
            extra = Bundle()
        }
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.module.account.link.ILinkService", "com.bytedance.ttgame.module.account.link.LinkService", "getDefaultScopeInfo", arrayOf(), "com.bytedance.ttgame.module.account.link.ScopeInfo");
        return info
    }

    /**
     * Forwards to the handler saved by the latest linkAuth; it does nothing before any linkAuth
     * call.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.module.account.link.ILinkService", "com.bytedance.ttgame.module.account.link.LinkService", "onActivityResult", arrayOf("int", "int", "android.content.Intent"), "void")
        activityResultHandler?.onActivityResult(requestCode, resultCode, data)
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.module.account.link.ILinkService", "com.bytedance.ttgame.module.account.link.LinkService", "onActivityResult", arrayOf("int", "int", "android.content.Intent"), "void");
    }

    /**
     * Delivers a LinkResult carrying LinkErrors.success and the server's link list (null when data
     * is null), then sends the success event for the action. platformCode defaults to 0, which the
     * query path keeps because QueryLinkInfoCallback passes none.
     */
    fun successHandle(
        action: LinkAction,
        data: LinkData?,
        callback: ICallback<LinkResult>?,
        platformCode: Int = 0
    ) {

        val serverInfo = data?.linkInfo

        callback?.apply {

            val result = LinkResult()
            result.gsdkError = LinkErrors.success
            result.linkInfo = serverInfo
            onResponse(result)
        }

        when (action) {

            LinkAction.QUERY -> {

                // Platform names are joined with no separator. For two entries whose names are "a"
                // and "b", the event gets "ab"; an empty or null list sends "-".
                var platformName = ""
                data?.linkInfo?.apply {

                    if (isNotEmpty()) {
                        for (linkInfo in this) {
                            platformName += LoginPlatformUtil.getPlatformNameByUserType(linkInfo.platformCode)
                        }
                    }
                }
                AppLogEventUtils.sendUserCenterACCADMLinkQuerySuccess(if (platformName.isEmpty()) "-" else platformName)
            }
            // LINK reports 2 here and UNLINK 3, the same first arguments used in appLogStartReport
            // and appLogFailReport.
            LinkAction.LINK -> {

                AppLogEventUtils.sendUserCenterACCADMBindSuccess(
                    2,
                    platformCode
                )
            }
            LinkAction.UNLINK -> {

                AppLogEventUtils.sendUserCenterACCADMBindSuccess(
                    3,
                    platformCode
                )
            }
        }
    }

    /**
     * Used by all three callbacks when the HTTP call succeeded but the body's isSuccess is false.
     * LinkErrors.fromServerError turns the server code and message into the GSDKError, which
     * reaches the callback before the fail event is sent.
     */
    fun serverErrorHandle(
        action: LinkAction,
        startTime: Long,
        code: Int,
        message: String?,
        callback: ICallback<LinkResult>?,
        platformCode: Int = 0
    ) {

        LinkErrors.fromServerError(code, message).let { error ->

            callback?.apply {

                val result = LinkResult()
                result.gsdkError = error
                onResponse(result)
            }
            appLogFailReport(action, error, platformCode, startTime)
        }
    }

    /**
     * Covers a non-successful HTTP response, a null body and onFailure alike, so the callback
     * receives the same LinkErrors.networkError for all three.
     */
    fun networkErrorHandle(
        action: LinkAction,
        startTime: Long,
        callback: ICallback<LinkResult>?,
        platformCode: Int = 0
    ) {

        LinkErrors.networkError.let { error ->

            callback?.apply {

                val result = LinkResult()
                result.gsdkError = error
                onResponse(result)
            }
            appLogFailReport(action, error, platformCode, startTime)
        }
    }

    /**
     * Used when a request could not be built because linkApi or its call is null; the message is
     * wrapped by LinkErrors.clientError.
     */
    private fun internalErrorHandle(
        action: LinkAction,
        startTime: Long,
        message: String?,
        callback: ICallback<LinkResult>?,
        platformCode: Int = 0
    ) {

        LinkErrors.clientError(message).let { error ->

            callback?.apply {

                val result = LinkResult()
                result.gsdkError = error
                onResponse(result)
            }
            appLogFailReport(action, error, platformCode, startTime)
        }
    }

    /**
     * Takes a ready-made GSDKError and is used for the missing-plugin case and for errors from
     * sendAuth. A null gsdkError is passed on to both the callback and the event as is.
     */
    private fun commonErrorHandle(
        action: LinkAction,
        startTime: Long,
        gsdkError: GSDKError?,
        callback: ICallback<LinkResult>?,
        platformCode: Int = 0
    ) {

        callback?.apply {

            val result = LinkResult()
            result.gsdkError = gsdkError
            onResponse(result)
        }
        appLogFailReport(action, gsdkError, platformCode, startTime)
    }

    /**
     * Start events carry no timing. LINK and UNLINK always report platform 4 here, while the later
     * success and fail events use whatever platformCode their caller passes.
     */
    private fun appLogStartReport(action: LinkAction) {

        when (action) {
            LinkAction.QUERY -> {

                AppLogEventUtils.sendUserCenterACCADMLinkQueryStart()
            }
            LinkAction.LINK -> {

                // 平台码固定为 4（抖音）
                AppLogEventUtils.sendUserCenterACCADMBindStart(
                    2,
                    4
                )
            }
            LinkAction.UNLINK -> {

                // 平台码固定为 4（抖音）
                AppLogEventUtils.sendUserCenterACCADMBindStart(
                    3,
                    4
                )
            }
        }
    }

    private fun appLogSuccessReport() {
    }

    /**
     * Chooses the fail event by action; the QUERY event does not take platformCode.
     */
    private fun appLogFailReport(
        action: LinkAction,
        e: GSDKError?,
        platformCode: Int,
        startTime: Long
    ) {
        when (action) {
            LinkAction.QUERY -> {

                AppLogEventUtils.sendUserCenterACCADMLinkQueryFail(
                    e,
                    startTime
                )
            }
            LinkAction.LINK -> {

                AppLogEventUtils.sendUserCenterACCADMBindFail(
                    2,
                    platformCode,
                    e,
                    startTime
                )
            }
            LinkAction.UNLINK -> {

                AppLogEventUtils.sendUserCenterACCADMBindFail(
                    3,
                    platformCode,
                    e,
                    startTime
                )
            }
        }
    }

    /**
     * Holds everything the asynchronous response needs, including a strong reference to the
     * service, so the service stays reachable until the call completes.
     */
    private class QueryLinkInfoCallback(
        private val startTime: Long,
        private val service: LinkService,
        private val action: LinkAction,
        private val callback: ICallback<LinkResult>?
    ) : Callback<LinkResponse> {

        override fun onResponse(
            call: Call<LinkResponse?>?,
            response: SsResponse<LinkResponse?>?
        ) {

            LoginLogger.d(TAG, "query link info received a response")
            // Elapsed time is measured when the response arrives and is shared by every branch
            // below.
            val duration = System.currentTimeMillis() - startTime

            // There are three outcomes. A body whose isSuccess is true goes to successHandle, a
            // body whose isSuccess is false goes to serverErrorHandle, and a null body or a
            // non-successful response goes to networkErrorHandle.
            if (response != null && response.isSuccessful) {

                response.body()
                    ?.apply {

                        if (isSuccess) {

                            LoginLogger.d(TAG, "query link info success")
                            service.successHandle(action, this.linkData, callback)
                        } else { // 请求返回业务错误码

                            LoginLogger.d(
                                TAG,
                                "query link info failed， code:${this.code}, message:${this.message}"
                            )
                            service.serverErrorHandle(
                                action,
                                duration,
                                this.code,
                                this.message,
                                callback
                            )
                        }
                    }
                    ?: run {

                        LoginLogger.d(TAG, "query link info failed: response body is null")
                        service.networkErrorHandle(action, duration, callback)
                    }
            } else { // 网络请求失败

                // errorBody() is only logged; the callback still gets the generic network error.
                LoginLogger.d(TAG, "query link info failed: ${response?.errorBody()}")
                service.networkErrorHandle(action, duration, callback)
            }
        }

        /**
         * A thrown failure is reported the same way as a bad HTTP response; only the log line
         * differs.
         */
        override fun onFailure(call: Call<LinkResponse?>?, t: Throwable?) {

            LoginLogger.d(TAG, "query link info failed: ${t?.message}")
            service.networkErrorHandle(
                action,
                System.currentTimeMillis() - startTime,
                callback
            )
        }
    }

    /**
     * Routes responses the same way as QueryLinkInfoCallback, except that every handler receives
     * platform code 4, so the LINK events carry it.
     */
    private class LinkAuthCallback(
        private val startTime: Long,
        private val service: LinkService,
        private val action: LinkAction,
        private val callback: ICallback<LinkResult>?
    ) : Callback<LinkResponse> {

        override fun onResponse(
            call: Call<LinkResponse?>?,
            response: SsResponse<LinkResponse?>?
        ) {

            // Measured once, so the success, server-error and network-error paths all report the
            // same elapsed time.
            val duration = System.currentTimeMillis() - startTime

            if (response != null && response.isSuccessful) {

                response.body()
                    ?.apply {

                        if (isSuccess) {

                            LoginLogger.d(TAG, "link auth succeed")
                            service.successHandle(
                                action,
                                this.linkData,
                                callback,
                                4
                            )
                        } else { // 请求返回业务错误码

                            LoginLogger.d(
                                TAG,
                                "link auth failed, code:${this.code}, message:${this.message}"
                            )
                            service.serverErrorHandle(
                                action,
                                duration,
                                this.code,
                                this.message,
                                callback,
                                4
                            )
                        }
                    }
                    ?: run {

                        LoginLogger.d(TAG, "link auth failed: response body is null")
                        service.networkErrorHandle(
                            action,
                            duration,
                            callback,
                            4
                        )
                    }
            } else { // 网络请求失败

                LoginLogger.d(TAG, "link auth failed: ${response?.errorBody()}")
                service.networkErrorHandle(
                    action,
                    duration,
                    callback,
                    4
                )
            }
        }

        override fun onFailure(call: Call<LinkResponse?>?, t: Throwable?) {

            LoginLogger.d(TAG, "link auth failed: ${t?.message}")
            service.networkErrorHandle(
                action,
                System.currentTimeMillis() - startTime,
                callback,
                4
            )
        }
    }

    /**
     * Same as LinkAuthCallback apart from the log text; linkRelease passes UNLINK as action, so
     * its events use 3 as the first argument.
     */
    private class LinkReleaseCallback(
        private val startTime: Long,
        private val service: LinkService,
        private val action: LinkAction,
        private val callback: ICallback<LinkResult>?
    ) : Callback<LinkResponse> {

        override fun onResponse(
            call: Call<LinkResponse?>?,
            response: SsResponse<LinkResponse?>?
        ) {

            val duration = System.currentTimeMillis() - startTime

            if (response != null && response.isSuccessful) {

                response.body()
                    ?.apply {

                        if (isSuccess) {

                            LoginLogger.d(TAG, "link release succeed")
                            service.successHandle(
                                action,
                                this.linkData,
                                callback,
                                4
                            )
                        } else { // 请求返回业务错误码

                            LoginLogger.d(
                                TAG,
                                "link release failed, code:${this.code}, message:${this.message}"
                            )
                            service.serverErrorHandle(
                                action,
                                duration,
                                this.code,
                                this.message,
                                callback,
                                4
                            )
                        }
                    }
                    ?: run {

                        LoginLogger.d(TAG, "link release failed: response body is null")
                        service.networkErrorHandle(
                            action,
                            duration,
                            callback,
                            4
                        )
                    }
            } else { // 网络请求失败

                LoginLogger.d(TAG, "link release failed: ${response?.errorBody()}")
                service.networkErrorHandle(
                    action,
                    duration,
                    callback,
                    4
                )
            }
        }

        /**
         * Platform code 4 keeps this fail event consistent with the UNLINK start event.
         */
        override fun onFailure(call: Call<LinkResponse?>?, t: Throwable?) {

            LoginLogger.d(TAG, "link release failed: ${t?.message}")
            service.networkErrorHandle(
                action,
                System.currentTimeMillis() - startTime,
                callback,
                4
            )
        }
    }
}
