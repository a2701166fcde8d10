/*
 * Posts arbitrary event JSON to the cashier gateway's event_upload endpoint through a lazily
 * created singleton, sending the whole object as one request parameter and ignoring the response.
 */
package com.android.ttcjpaysdk.base.serverevent

import android.text.TextUtils
import com.android.ttcjpaysdk.base.network.CJPayNetworkManager
import com.android.ttcjpaysdk.base.network.JsonResultListener
import com.android.ttcjpaysdk.base.settings.CJPaySettingsManager
import com.android.ttcjpaysdk.base.utils.CJPayParamsUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONObject

/**
 * 通用事件统计上报
 */
class ServerEventReporter private constructor() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * SYNCHRONIZED mode guarantees one instance even when several threads read instance for
         * the first time at once.
         */
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ServerEventReporter()
        }

        val instance: ServerEventReporter
            get() {
                val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, "2801a28f74e0041d6a1295bde699a510")
                if (result != null) {
                    return result.result as ServerEventReporter
                }
                return instanceLazy.value
            }
    }

    fun upload(params: JSONObject) {
        if (PatchProxy.proxy(arrayOf(params), this, changeQuickRedirect, false, "0848343e44a6fd0217ea7f180ffda009") != null) {
            return
        }
        // The default server URL is replaced by an https URL on the configured host domain
        // whenever that domain is non-empty; the path stays the same either way.
        var url = CJPayParamsUtils.getServerUrl() + "/gateway-cashier2/tp/cashier/event_upload"
        if (!TextUtils.isEmpty(CJPaySettingsManager.getInstance().getHostDomain())) {
            url = "https://" + CJPaySettingsManager.getInstance().getHostDomain() + "/gateway-cashier2/tp/cashier/event_upload"
        }
        val bizContent = ""
        // The event JSON goes in as a string in the second argument of buildRequestParams, with
        // empty strings for the other arguments.
        CJPayNetworkManager.postForm(url, CJPayParamsUtils.buildRequestParams("", params.toString(), "", bizContent),
            CJPayParamsUtils.buildHeaders(url, "", emptyMap()), NoOpCallback())
    }

    /**
     * Results are discarded, so upload gives its caller no signal of success or failure.
     */
    class NoOpCallback : JsonResultListener {
        override fun onSuccess(json: JSONObject) {
            //do nothing.
        }

        override fun onFailure(json: JSONObject) {
            //do nothing.
        }
    }
}
