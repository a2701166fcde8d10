/*
 * Opens wallet web pages and logs pop-up events through static helpers. openH5WithJumpUrl tags a
 * given URL with service and source query parameters. openCustomerChat first asks the gateway for
 * a chat link and opens it only on a success code. Both end in startH5Page, which hands the URL,
 * with the host info serialised as JSON, to whatever ICJPayH5Service the service manager returns,
 * while openH5Default and openH5WithParams pass app and merchant ids to PasswordGuideOpener
 * instead. Each method except isNotErrorCode13 first offers its arguments to PatchProxy and gives
 * way when that call returns non-null.
 */
package com.android.ttcjpaysdk.base.ui.Utils

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.widget.Toast
import com.android.ttcjpaysdk.base.AppContextHolder
import com.android.ttcjpaysdk.base.CJPayCallBackCenter
import com.android.ttcjpaysdk.base.network.CJPayNetworkManager
import com.android.ttcjpaysdk.base.network.JsonResultListener
import com.android.ttcjpaysdk.base.service.CJPayServiceManager
import com.android.ttcjpaysdk.base.service.ICJPayH5Service
import com.android.ttcjpaysdk.base.service.bean.H5ParamBuilder
import com.android.ttcjpaysdk.base.settings.utils.PasswordGuideOpener
import com.android.ttcjpaysdk.base.ui.R
import com.android.ttcjpaysdk.base.utils.CJPayParamsUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import org.json.JSONException
import org.json.JSONObject
import java.util.HashMap
import kotlin.jvm.JvmStatic

object CJPayH5JumpUtils {
    /**
     * Shared redirect passed to every PatchProxy.proxy call in this object; each call adds its own
     * per-method key string.
     */
    @JvmField
    var patchRedirect: ChangeQuickRedirect? = null

    @JvmStatic
    private fun startH5Page(context: Context?, url: String?, hostInfo: AppContextHolder?) {
        if (PatchProxy.proxy(arrayOf(context, url, hostInfo), null, patchRedirect, true, "74a4fb9affff7a975cb30e88590674ee") != null) {
            return
        }
        // When no ICJPayH5Service is registered the lookup yields null and the page is simply not
        // opened, with no error shown.
        val h5Service = CJPayServiceManager.getInstance().getIService(ICJPayH5Service::class.java) as ICJPayH5Service?
        if (h5Service != null) {
            h5Service.startH5(H5ParamBuilder().setContext(context)
                    .setUrl(url)
                    .setHostInfo(AppContextHolder.toJson(hostInfo)))
        }
    }

    @JvmStatic
    fun openH5Default(context: Context, hostInfo: AppContextHolder?) {
        if (PatchProxy.proxy(arrayOf(context, hostInfo), null, patchRedirect, true, "220330726d6dec970a272d30c432e555") != null) {
            return
        }
        // The default path is openH5WithParams with an empty params string.
        openH5WithParams(context, hostInfo, "")
    }

    @JvmStatic
    fun openH5WithParams(context: Context, hostInfo: AppContextHolder?, params: String) {
        if (PatchProxy.proxy(arrayOf(context, hostInfo, params), null, patchRedirect, true, "a1b56b69cb73c927591473ffc5ea0ef1") != null) {
            return
        }
        // A null hostInfo turns both ids into empty strings; otherwise the app id comes from
        // AppContextHolder's shared appId, and only the merchant id comes from the hostInfo
        // instance.
        val appId = if (hostInfo != null) AppContextHolder.appId else ""
        val merchantId = if (hostInfo != null) hostInfo.merchantId else ""
        PasswordGuideOpener.openPasswordGuide(appId, merchantId, context, params)
    }

    @JvmStatic
    fun openH5WithJumpUrl(context: Context, jumpUrl: String, hostInfo: AppContextHolder?) {
        if (PatchProxy.proxy(arrayOf(context, jumpUrl, hostInfo), null, patchRedirect, true, "9325d393fec363fdcee8a68b259fc512") != null) {
            return
        }
        // Parameters are appended, not replaced: a URL ending in ?a=1 gains
        // &service=120&source=sdk, and a URL that already has a service parameter ends up with
        // two.
        val builder = Uri.parse(jumpUrl).buildUpon()
        builder.appendQueryParameter("service", "120")
        builder.appendQueryParameter("source", "sdk")
        val h5Url = builder.toString()
        startH5Page(context, h5Url, hostInfo)
    }

    @JvmStatic
    fun openCustomerChat(context: Context, hostInfo: AppContextHolder?) {
        if (PatchProxy.proxy(arrayOf(context, hostInfo), null, patchRedirect, true, "c32a337d73261055c109408740f051d9") != null) {
            return
        }
        // The gateway path is appended to the configured server URL, and the same method name is
        // used for both the request params and the headers, with an empty JSON body and no extra
        // headers.
        val url = CJPayParamsUtils.getServerUrl() + "/gateway-u/"
        // With a null hostInfo both the app id and the merchant id passed on are null, not empty
        // strings as in openH5WithParams.
        CJPayNetworkManager.postForm(url, CJPayParamsUtils.buildRequestParams("tp.customer.get_link_chat_url", JSONObject().toString(), hostInfo?.let { AppContextHolder.appId }, hostInfo?.merchantId), CJPayParamsUtils.buildHeaders(url, "tp.customer.get_link_chat_url", HashMap<String, String>()), object : JsonResultListener {

            // The listener carries its own redirect and passes itself as the receiver in its
            // PatchProxy calls.
            var patchRedirect: ChangeQuickRedirect? = null

            override fun onSuccess(json: JSONObject?) {
                if (PatchProxy.proxy(arrayOf(json), this, patchRedirect, false, "6ee49dac4933000ac2a1e08bfc52edb6") != null) {
                    return
                }
                // Missing objects or fields read as null, and a missing code becomes an empty
                // string, so the comparison below fails quietly instead of throwing.
                val response = json?.optJSONObject("response")
                val sign = json?.optString("sign")
                val code = response?.optString("code") ?: ""
                val msg = response?.optString("msg")
                val linkChatUrl = response?.optString("link_chat_url")
                // "UM0000" marks a successful response
                if ("UM0000" == code) {
                    // A success with an empty link does nothing. The page opens only if the
                    // context is an Activity that is not finishing, because the reply arrives
                    // later and the screen may already be closing.
                    if (!linkChatUrl.isNullOrEmpty()) {
                        if (context is Activity && !context.isFinishing) {
                            startH5Page(context, linkChatUrl, hostInfo)
                        }
                    }
                }
            }

            override fun onFailure(json: JSONObject?) {
                if (PatchProxy.proxy(arrayOf(json), this, patchRedirect, false, "4ab6c3fbee0cb7bf9640b9974082beb3") != null) {
                    return
                }
                // The same Activity check guards the toast; duration 0 equals Toast.LENGTH_SHORT,
                // and a non-Activity context gets no feedback at all.
                if (context is Activity && !context.isFinishing) {
                    Toast.makeText(context, context.getString(R.string.cj_pay_network_error2), 0).show()
                }
            }
        })
    }

    @JvmStatic
    @Throws(JSONException::class)
    fun logPopImp(case: String, code: String, desc: String, merchantId: String, appId: String) {
        if (PatchProxy.proxy(arrayOf(case, code, desc, merchantId, appId), null, patchRedirect, true, "3f0d39bdee271a5dc3770f8dc3923259") != null) {
            return
        }
        // Impressions pass an empty button, so sendPopEvent leaves button_name out of their
        // payload.
        sendPopEvent("wallet_im_service_pop_imp", case, code, desc, "", merchantId, appId)
    }

    @JvmStatic
    @Throws(JSONException::class)
    fun logPopClick(case: String, code: String, desc: String, button: String, merchantId: String, appId: String) {
        if (PatchProxy.proxy(arrayOf(case, code, desc, button, merchantId, appId), null, patchRedirect, true, "62832bdc44e108f064d6b6f7a0d08084") != null) {
            return
        }
        sendPopEvent("wallet_im_service_pop_click", case, code, desc, button, merchantId, appId)
    }

    @JvmStatic
    @Throws(JSONException::class)
    private fun sendPopEvent(eventName: String, case: String, code: String, desc: String, button: String, merchantId: String, appId: String) {
        if (PatchProxy.proxy(arrayOf(eventName, case, code, desc, button, merchantId, appId), null, patchRedirect, true, "9b0197f61732e5fe74cfd72ca0189f19") != null) {
            return
        }
        // put may throw JSONException, which is why this method and both loggers declare it.
        val params = CJPayParamsUtils.getCommonParams(appId, merchantId)
        params.put("case", case)
        params.put("error_code", code)
        params.put("error_message", desc)
        // Only a non-empty button adds button_name, which is what separates a click payload from
        // an impression payload.
        if (button.length > 0) {
            params.put("button_name", button)
        }
        CJPayCallBackCenter.getInstance().onEvent(eventName, params)
    }

    @JvmStatic
    fun getDefaultConfig(): ButtonDialogFactory.Builder {
        // A patched result is returned as the builder itself, so the patch must yield a
        // ButtonDialogFactory.Builder or the cast throws.
        val result: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(), null, patchRedirect, true, "98f0a171ccc0525d17d6bd97c2928796")
        if (result != null) {
            return result.result as ButtonDialogFactory.Builder
        }
        return ButtonDialogFactory.newBuilder()
    }

    @JvmStatic
    fun isNotErrorCode13(i: Int): Boolean {
        // Only 13 gives false; every other int, including 0 and negatives, gives true, and there
        // is no PatchProxy guard.
        return i != 13
    }
}
