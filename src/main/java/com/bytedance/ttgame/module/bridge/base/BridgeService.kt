/*
 * Sets up the JS bridge for web views and keeps the domain whitelist it relies on. init configures
 * the bridge framework and registers bridge modules, then starts an asynchronous whitelist fetch
 * from the GSDK server. A successful response replaces the in-memory list in DomainWhitelist and
 * saves it to shared preferences under bridge_white_list, which hasWhiteList falls back on. Failed
 * fetches are logged and, unless started by init, reported as white_list_fail monitor events.
 */
package com.bytedance.ttgame.module.bridge.base

import android.webkit.WebView
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import com.bytedance.sdk.bridge.b
import com.bytedance.sdk.bridge.f
import com.bytedance.sdk.bridge.js.JsBridgeManager
import com.bytedance.ttgame.framework.module.util.SpUtil
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.main.internal.net.IRetrofitService
import com.bytedance.ttgame.main.internal.sdkmonitor.IModuleLogger
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import com.bytedance.ttgame.module.bridge.model.WhiteListInfo
import com.bytedance.ttgame.module.webview.WebViewService
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants
import gsdk.impl.webview.DEFAULT.AuthPlatform
import gsdk.impl.webview.DEFAULT.BridgeJsonHelper
import gsdk.impl.webview.DEFAULT.BridgeModuleRegistrar
import gsdk.impl.webview.DEFAULT.DomainWhitelist
import gsdk.impl.webview.DEFAULT.WhiteListApi
import org.json.JSONObject

internal object BridgeService {
    /**
     * True when a list is held in memory or one was saved by an earlier successful fetch. This
     * method only checks that the saved list exists and does not load it; an empty list still
     * counts.
     */
    fun hasWhiteList(): Boolean {
        if (DomainWhitelist.whiteList != null) {
            return true
        }
        // Fall back to the whitelist cached in shared preferences
        return SpUtil.getSharedPreferenceList(
            "bridge_white_list",
            (ModuleManager.getService(ICoreInternalService::class.java)!! as ICoreInternalService).appContext
        ) != null
    }

    fun isSafeDomain(url: String?): Boolean {
        return DomainWhitelist.isSafeDomain(url)
    }

    fun init() {
        // The first flag comes from the core service's debug setting and falls back to false when
        // that service is not registered.
        val config = b.a()
            .a((ModuleManager.getService(ICoreInternalService::class.java) as ICoreInternalService?)?.isDebug ?: false)
            .b(true)
            .a()
        f.b.b(config)
        // Registration errors are printed and swallowed, so the whitelist fetch below still runs.
        try {
            BridgeModuleRegistrar.getInstance().registerBridges()
            AuthPlatform.getInstance().registerBridges()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Passing true keeps failures of this first fetch out of the monitor events.
        getWhiteList(true)
    }

    /**
     * Builds a Retrofit client for the GSDK server and enqueues the whitelist request. The result
     * arrives in the callbacks below, so the whitelist is not yet updated when this returns;
     * isInit only decides whether failures are reported.
     */
    fun getWhiteList(isInit: Boolean) {
        (ModuleManager.getService(IRetrofitService::class.java)!! as IRetrofitService)
            .createNewRetrofit(ChannelConstants.GSDK_SERVER_URL)
            .create(
                WhiteListApi::class.java
            )
            .fetchWhiteList(true, "/gsdk/web/whitelist").also { whiteListCall ->
                val logUtil: IModuleLogger? = WebViewService.logUtil
                logUtil?.d("getWhiteList", "execute getWhitelist")
                whiteListCall.enqueue(object : Callback<WhiteListInfo> {
                    override fun onResponse(
                        call: Call<WhiteListInfo>,
                        response: SsResponse<WhiteListInfo>
                    ) {
                        // A non-success HTTP response leaves the current in-memory and saved
                        // whitelist untouched, because the return skips the update below.
                        if (!response.isSuccessful) {
                            val logUtil: IModuleLogger? = WebViewService.logUtil
                            logUtil?.w(
                                "getWhiteList",
                                "respones: " + response.body()
                            )
                            // Failures during init are not reported
                            if (!isInit) {
                                try {
                                    if (response.body() != null) {
                                        // The body's code fills both the code and status fields,
                                        // and nothing is reported when the failed response has no
                                        // body.
                                        whiteBridgeMonitor(
                                            response.body().code,
                                            response.body().message,
                                            response.body().code,
                                            call.request()?.url
                                        )
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                            return
                        }
                        val result = response.body()
                        // A successful response with a null body or null data is ignored without
                        // logging.
                        if (result != null && result.data != null) {
                            try {
                                // Once the list is set in memory, hasWhiteList returns true.
                                DomainWhitelist.whiteList = result.data.whiteList
                                val whiteList = StringBuilder()
                                val size = DomainWhitelist.whiteList.size
                                // Joins entries for the log with a trailing separator, so a.com
                                // and b.com give a.com;b.com;.
                                for (i in 0 until size) {
                                    whiteList.append(DomainWhitelist.whiteList[i] + ";")
                                }
                                val logUtil: IModuleLogger? = WebViewService.logUtil
                                logUtil?.i(
                                    "getWhiteList", "Whitelist is $whiteList"
                                )
                                // Saved under the same key that hasWhiteList reads, so a later
                                // start can see that a list exists.
                                SpUtil.setSharedPreferenceList(
                                    "bridge_white_list",
                                    result.data.whiteList,
                                    (ModuleManager.getService(ICoreInternalService::class.java)!! as ICoreInternalService).appContext
                                )
                            } catch (e: Exception) {
                                // The exception is printed, and the in-memory list assigned above
                                // is kept even if saving failed.
                                e.printStackTrace()
                            }
                        }
                    }

                    override fun onFailure(
                        call: Call<WhiteListInfo>,
                        t: Throwable
                    ) {
                        // Failures without a usable response have no HTTP code, so code and status
                        // are both fixed at 1 and the throwable's message is reported.
                        val logUtil: IModuleLogger? = WebViewService.logUtil
                        logUtil?.w("getWhiteList", "exception: " + t.localizedMessage)
                        if (!isInit) {
                            whiteBridgeMonitor(
                                1,
                                t.message,
                                1,
                                call.request()?.url
                            )
                        }
                    }
                })
            }
    }

    /**
     * Sends one white_list_fail event with the same payload to the core service and to the SDK
     * monitor log service, each only when registered; any exception is printed and swallowed.
     */
    private fun whiteBridgeMonitor(code: Int, message: String?, status: Int, url: String?) {
        try {
            // The extra payload carries the message, status and request URL; org.json's put drops
            // the key when the message or URL is null.
            val extraJson: JSONObject = JSONObject()
            extraJson.put("msg", message)
            extraJson.put("status", status)
            extraJson.put("url", url)
            val service: ICoreInternalService? =
                ModuleManager.getService(ICoreInternalService::class.java) as ICoreInternalService?
            service?.monitorEvent(
                "white_list_fail", BridgeJsonHelper.buildStatus(code),
                BridgeJsonHelper.newEmptyJson(),
                BridgeJsonHelper.wrapExtra(extraJson)
            )
            val sdkService =
                ModuleManager.getService(
                    ISdkMonitorLogService::class.java
                ) as ISdkMonitorLogService?
            sdkService?.monitorEvent(
                "white_list_fail", BridgeJsonHelper.buildStatus(code),
                BridgeJsonHelper.newEmptyJson(),
                BridgeJsonHelper.wrapExtra(extraJson)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun canHandleUrl(url: String?): Boolean {
        // A null URL is rejected here before it reaches JsBridgeManager.
        return url != null && JsBridgeManager.canHandleUrl(url)
    }

    fun delegateMessage(webView: WebView, url: String): Boolean {
        return JsBridgeManager.delegateMessage(webView, url)
    }
}
