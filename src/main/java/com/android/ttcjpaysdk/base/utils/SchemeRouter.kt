/*
 * Sends a payment page scheme string either to an opener supplied through CJPayCallBackCenter or
 * to the SDK's H5 service, and starts a Lynx payment through the general pay entry held there.
 * route parses the string as a Uri and reads its cj_page_type parameter: "lynx" goes to
 * openLynxScheme and any other value, including a missing one, goes to openH5Scheme. Each method
 * first offers its arguments to PatchProxy.proxy with patchRedirect and returns at once when that
 * call gives a non-null result. The object keeps no state of its own; the openers, the H5 service
 * and the pay entry are looked up from CJPayCallBackCenter and CJPayServiceManager on every call.
 */
package com.android.ttcjpaysdk.base.utils

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.android.ttcjpaysdk.base.AppContextHolder
import com.android.ttcjpaysdk.base.CJPayCallBackCenter
import com.android.ttcjpaysdk.base.ktextension.safePut
import com.android.ttcjpaysdk.base.service.CJPayServiceManager
import com.android.ttcjpaysdk.base.service.ICJPayH5Service
import com.android.ttcjpaysdk.base.service.bean.H5SchemeParamBuilder
import com.android.ttcjpaysdk.ttcjpayapi.IGeneralPay
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import org.json.JSONObject
import java.net.URLDecoder

object SchemeRouter {
    @JvmField
    var patchRedirect: ChangeQuickRedirect? = null

    fun route(context: Context?, uri: String?, appContextHolder: AppContextHolder?) {
        if (PatchProxy.proxy(arrayOf<Any?>(context, uri, appContextHolder), this, patchRedirect, false, "8e5e54fe747903774a2f6900c890e498") != null) {
            return
        }
        // Any exception from parsing or dispatching is caught and dropped, so the caller gets no
        // sign that nothing was opened.
        try {
            val parse = Uri.parse(uri)
            // lynx 页面交给宿主打开，其余用 H5 打开
            if ("lynx" == (getQueryParam(parse, "cj_page_type") ?: "")) {
                // For a uri ending in "?cj_page_type=lynx", getQueryParam returns "lynx" and this
                // branch runs; a missing or empty parameter comes back as "" and goes to H5.
                openLynxScheme(context, uri)
            } else {
                openH5Scheme(context, uri, appContextHolder)
            }
        } catch (e: Exception) {
        }
    }

    private fun openLynxScheme(context: Context?, schema: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(context, schema), this, patchRedirect, false, "4fd12ae88caddef7e9806046b29c6ba3") != null) {
            return
        }
        if (schema == null) {
            return
        }
        // The opener that also takes a Context wins over the one that takes only the scheme; if
        // neither is registered the scheme is dropped.
        if (CJPayCallBackCenter.getInstance().getContextSchemeOpener() != null) {
            CJPayCallBackCenter.getInstance().getContextSchemeOpener().openScheme(context, schema)
        } else if (CJPayCallBackCenter.getInstance().getSchemeOpener() != null) {
            CJPayCallBackCenter.getInstance().getSchemeOpener().openScheme(schema)
        }
    }

    private fun openH5Scheme(context: Context?, schema: String?, appContextHolder: AppContextHolder?) {
        if (PatchProxy.proxy(arrayOf<Any?>(context, schema, appContextHolder), this, patchRedirect, false, "599551210db9d6986e81025954727811") != null) {
            return
        }
        // If no ICJPayH5Service implementation is registered, nothing opens and no error is
        // raised.
        var h5Service: ICJPayH5Service? = CJPayServiceManager.getInstance().getIService(ICJPayH5Service::class.java) as ICJPayH5Service?
        if (h5Service != null) {
            var hostInfo = AppContextHolder.toJson(appContextHolder)
            h5Service.startH5ByScheme(H5SchemeParamBuilder().setContext(context).setUrl(schema).setHostInfo(hostInfo))
        }
    }

    /**
     * Gives "" for an absent or empty parameter and the URL-decoded value otherwise, so it never
     * yields null unless the proxy result is null.
     */
    private fun getQueryParam(uri: Uri, key: String?): String? {
        val result: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(uri, key), this, patchRedirect, false, "ef401c1a673f80c255a551d3396ffca4")
        if (result != null) {
            return result.result as String?
        }
        return if (TextUtils.isEmpty(uri.getQueryParameter(key))) "" else URLDecoder.decode(uri.getQueryParameter(key))
    }

    /**
     * Wraps lynxSchema as the "schema" field of a JSON object and hands it to the registered
     * IGeneralPay; when none is registered the method returns and callback is never invoked.
     */
    fun startLynxPay(activity: Activity, lynxSchema: String, appContextHolder: AppContextHolder?, callback: IGeneralPay.IGeneralPayCallback) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity, lynxSchema, appContextHolder, callback), this, patchRedirect, false, "18fe8b59ac5e5bcd2193624a45354187") != null) {
            return
        }
        val iGeneralPay: IGeneralPay? = CJPayCallBackCenter.getInstance().getGeneralPay()
        if (iGeneralPay != null) {
            val payData = JSONObject()
            payData.safePut("schema", lynxSchema)
            iGeneralPay.pay(activity, payData.toString(), 98, "", "", "", "from_native", AppContextHolder.copy(appContextHolder), callback)
        }
    }
}
