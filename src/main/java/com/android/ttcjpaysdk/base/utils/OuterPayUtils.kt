/*
 * Launches an external payment SDK that is looked up only at runtime through reflection, and
 * routes its result back to an IH5PayCallback. The public entry points parse optional tracking
 * options and give the track info to CJPayCallBackCenter. They then pass the URL, a loading flag
 * and a DyPayResultHandler to invokeDyPay. invokeDyPay builds the SDK object, wraps the handler in
 * a dynamic proxy for the SDK's result-callback interface and calls pay. It reports success or
 * failure as a tracking event.
 */
package com.android.ttcjpaysdk.base.utils

import android.app.Activity
import com.android.ttcjpaysdk.base.AppContextHolder
import com.android.ttcjpaysdk.base.CJPayCallBackCenter
import com.android.ttcjpaysdk.base.ktextension.safePut
import com.android.ttcjpaysdk.base.log.CJPayLogger
import com.android.ttcjpaysdk.ttcjpayapi.IH5PayCallback
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONObject
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy

object OuterPayUtils {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Same as openOuterPayWithParams with no tracking options, so loading is shown and the stored
     * track info is left unchanged.
     */
    fun openOuterPay(url: String?, appContextHolder: AppContextHolder?, callback: IH5PayCallback?) {
        if (PatchProxy.proxy(arrayOf<Any?>(url, appContextHolder, callback), this, changeQuickRedirect, false, "7de603cd4b72e0d86b6a7d05dfffd0b6") != null) {
            return
        }

        openOuterPayWithParams(url, appContextHolder, callback, "")
    }
    
    fun openOuterPayWithParams(url: String?, appContextHolder: AppContextHolder?, callback: IH5PayCallback?, trackInfoStr: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(url, appContextHolder, callback, trackInfoStr), this, changeQuickRedirect, false, "be683cbd512af5aa387caba054679faf") != null) {
            return
        }

        try {
            // The parsed object is discarded, so this only checks that url is JSON object text.
            // Anything else throws, and the whole call is dropped without the callback being
            // called.
            JSONObject(url)
            var showLoading = true
            // Example: {"show_loading":0} gives showLoading false and stores a null track info.
            // {"track_info":{}} alone keeps showLoading true. A non-numeric show_loading reads as
            // 0, so it gives false. Malformed options text throws, and the call is dropped.
            if (!trackInfoStr.isNullOrEmpty()) {
                val jsonObject = JSONObject(trackInfoStr)
                val trackInfo = jsonObject.optJSONObject("track_info")
                CJPayCallBackCenter.getInstance().setTrackInfo(trackInfo)
                if (jsonObject.has("show_loading")) {
                    showLoading = jsonObject.optInt("show_loading") != 0
                }
            }
            // A context that is not an Activity becomes null, and null is still passed to the SDK
            // constructor.
            val targetActivity = appContextHolder?.getContext() as? Activity
            invokeDyPay(targetActivity, url, showLoading, DyPayResultHandler(callback))
        } catch (_: Exception) { }
    }
    
    /**
     * The boolean is handed to PatchProxy as a byte, 1 or 0.
     */
    fun invokeDyPay(activity: Activity?, url: String?, showLoading: Boolean, handler: InvocationHandler) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity, url, (if (showLoading) 1 else 0).toByte(), handler), this, changeQuickRedirect, false, "c9fb7f545effd26d72db0c33893a89c4") != null) {
            return
        }
        try {
            // Both classes must be present at runtime. If either is missing, the
            // ClassNotFoundException reaches the catch and the fail event is sent.
            val dyPayClass = Class.forName("com.ss.android.dypay.api.DyPay")
            val resultCallbackClass = Class.forName("com.ss.android.dypay.api.IDyPayResultCallback")
            val dyPayInstance = dyPayClass.getConstructor(Activity::class.java).newInstance(activity)

            // The lookup matches this exact signature: a String, the callback interface and a
            // primitive boolean.
            val payMethod = dyPayClass.getDeclaredMethod(
                "pay",
                String::class.java,
                resultCallbackClass,
                Boolean::class.javaPrimitiveType
            )

            // Every call the SDK makes on this proxy goes to handler.invoke.
            val callbackProxy = Proxy.newProxyInstance(
                resultCallbackClass.classLoader,
                arrayOf(resultCallbackClass),
                handler
            )
            payMethod.invoke(dyPayInstance, url, callbackProxy, showLoading)
            // Success means only that pay returned without throwing; the payment result arrives
            // separately through the proxy.
            trackOuterPayEvent("reflect_invoke_dypaysdk_success")
        } catch (throwable: Throwable) {
            // Catching Throwable also covers errors thrown inside the SDK, which reflection
            // delivers wrapped in InvocationTargetException.
            CJPayLogger.logErrorWithStack("CJOuterPayUtils", "exception, call dypaysdk failed", throwable)
            trackOuterPayEvent("reflect_invoke_dypaysdk_fail")
        }
    }

    private fun trackOuterPayEvent(eventName: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(eventName), this, changeQuickRedirect, false, "ee36b189a34f0cf76950f4b6d1ef0b30") != null) {
            return
        }
        // Each event carries the common parameters plus a from key naming which outcome occurred.
        val eventParams = CJPayParamsUtils.getCommonParams("", "")
        eventParams.safePut("from", eventName)
        CJPayCallBackCenter.getInstance().onEvent("wallet_cashier_outerpay_track_event", eventParams)
    }
}
