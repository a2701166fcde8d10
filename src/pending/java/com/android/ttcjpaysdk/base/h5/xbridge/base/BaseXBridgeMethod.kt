/*
 * Base class for the payment SDK's XBridge methods: handle() obtains an Android Context from the
 * bridge, turns the incoming parameters into a JSONObject enriched with host device, app and
 * channel data, and hands it to the subclass's execute(). The subclass answers through an
 * ICJPayXBridgeCallback, which is forwarded to the framework's onSuccess or onFailure. Host
 * dependencies are looked up in the per-call XBaseRuntime first and the global instance second.
 * The companion's registerBridges() must run before any of the twenty-four subclasses can be
 * dispatched by XBridge.
 */
package com.android.ttcjpaysdk.base.h5.xbridge.base

import android.content.Context
import com.android.ttcjpaysdk.base.h5.utils.JsbEventReporter
import com.android.ttcjpaysdk.base.h5.xbridge.bridge.EighteenthBridgeMethod
import com.android.ttcjpaysdk.base.h5.xbridge.bridge.EighthBridgeMethod
import com.android.ttcjpaysdk.base.h5.xbridge.bridge.EleventhBridgeMethod
import com.android.ttcjpaysdk.base.h5.xbridge.bridge.FifteenthBridgeMethod
import com.android.ttcjpaysdk.base.h5.xbridge.bridge.FifthBridgeMethod
import com.android.ttcjpaysdk.base.h5.xbridge.bridge.FirstBridgeMethod
import com.android.ttcjpaysdk.base.h5.xbridge.bridge.FourteenthBridgeMethod
import com.android.ttcjpaysdk.base.h5.xbridge.bridge.FourthBridgeMethod
import com.android.ttcjpaysdk.base.h5.xbridge.bridge.NineteenthBridgeMethod
import com.android.ttcjpaysdk.base.h5.xbridge.bridge.NinthBridgeMethod
import com.android.ttcjpaysdk.base.h5.xbridge.bridge.SecondBridgeMethod
import com.android.ttcjpaysdk.base.h5.xbridge.bridge.SeventeenthBridgeMethod
import com.android.ttcjpaysdk.base.h5.xbridge.bridge.SeventhBridgeMethod
import com.android.ttcjpaysdk.base.h5.xbridge.bridge.SixteenthBridgeMethod
import com.android.ttcjpaysdk.base.h5.xbridge.bridge.SixthBridgeMethod
import com.android.ttcjpaysdk.base.h5.xbridge.bridge.TenthBridgeMethod
import com.android.ttcjpaysdk.base.h5.xbridge.bridge.ThirdBridgeMethod
import com.android.ttcjpaysdk.base.h5.xbridge.bridge.ThirteenthBridgeMethod
import com.android.ttcjpaysdk.base.h5.xbridge.bridge.TwelfthBridgeMethod
import com.android.ttcjpaysdk.base.h5.xbridge.bridge.TwentiethBridgeMethod
import com.android.ttcjpaysdk.base.h5.xbridge.bridge.TwentyFirstBridgeMethod
import com.android.ttcjpaysdk.base.h5.xbridge.bridge.TwentyFourthBridgeMethod
import com.android.ttcjpaysdk.base.h5.xbridge.bridge.TwentySecondBridgeMethod
import com.android.ttcjpaysdk.base.h5.xbridge.bridge.TwentyThirdBridgeMethod
import com.android.ttcjpaysdk.base.h5.xbridge.utils.ReadableMapConverter
import com.android.ttcjpaysdk.ttcjpayapi.ICJPayXBridgeCallback
import com.bytedance.ies.xbridge.XBridge
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.base.runtime.depend.IHostContextDepend
import com.bytedance.ies.xbridge.base.runtime.depend.IHostLogDepend
import com.bytedance.ies.xbridge.base.runtime.depend.XBaseRuntime
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.sdk.xbridge.cn.protocol.StatefulMethod
import org.json.JSONObject

abstract class BaseXBridgeMethod : XCoreBridgeMethod(), StatefulMethod {

    companion object {
        // Registers all CJPay bridge methods with XBridge
        @JvmStatic
        fun registerBridges() {
            // Registration is per class, so a new subclass of this base is not registered unless a
            // line is added to this list.
            XBridge.registerMethod(FirstBridgeMethod::class.java)
            XBridge.registerMethod(SecondBridgeMethod::class.java)
            XBridge.registerMethod(ThirdBridgeMethod::class.java)
            XBridge.registerMethod(FourthBridgeMethod::class.java)
            XBridge.registerMethod(FifthBridgeMethod::class.java)
            XBridge.registerMethod(SixthBridgeMethod::class.java)
            XBridge.registerMethod(SeventhBridgeMethod::class.java)
            XBridge.registerMethod(EighthBridgeMethod::class.java)
            XBridge.registerMethod(NinthBridgeMethod::class.java)
            XBridge.registerMethod(TenthBridgeMethod::class.java)
            XBridge.registerMethod(EleventhBridgeMethod::class.java)
            XBridge.registerMethod(TwelfthBridgeMethod::class.java)
            XBridge.registerMethod(ThirteenthBridgeMethod::class.java)
            XBridge.registerMethod(FourteenthBridgeMethod::class.java)
            XBridge.registerMethod(FifteenthBridgeMethod::class.java)
            XBridge.registerMethod(SixteenthBridgeMethod::class.java)
            XBridge.registerMethod(SeventeenthBridgeMethod::class.java)
            XBridge.registerMethod(EighteenthBridgeMethod::class.java)
            XBridge.registerMethod(NineteenthBridgeMethod::class.java)
            XBridge.registerMethod(TwentiethBridgeMethod::class.java)
            XBridge.registerMethod(TwentyFirstBridgeMethod::class.java)
            XBridge.registerMethod(TwentySecondBridgeMethod::class.java)
            XBridge.registerMethod(TwentyThirdBridgeMethod::class.java)
            XBridge.registerMethod(TwentyFourthBridgeMethod::class.java)
        }

        fun getMethodMap(): Map<String, Class<out XBridgeMethod>>? {
            return null
        }
    }

    /**
     * Every subclass inherits PRIVATE access unless it overrides this property.
     */
    override val access
        get() = XBridgeMethod.Access.PRIVATE

    override fun handle(
        params: XReadableMap,
        callback: XBridgeMethod.Callback,
        type: XBridgePlatformType
    ) {
        // A null Context ends the call early with the failure branch below, so execute() never
        // runs without one.
        val context = provideContext(Context::class.java)
        if (context != null) {
            val jsbParams = buildParams(params)
            // Both branches reply with code 0; failure is told apart only by the "fail" message,
            // and the subclass's map is passed as data either way.
            execute(context, jsbParams, object : ICJPayXBridgeCallback {

                override fun success(ret: Map<String, Any?>) {
                    onSuccess(callback, ret)
                }

                override fun fail(ret: Map<String, Any?>) {
                    onFailure(callback, 0, "fail", ret)
                }
            })
            // This runs as soon as execute() returns, not when the callback fires, so an
            // asynchronous subclass is reported before it answers. The render type is always Lynx,
            // whatever platform type was passed in.
            JsbEventReporter.reportInvoke(name, "", JsbEventReporter.RenderType.Lynx, null, "", "")
        } else {
            // No invoke event is reported on this path.
            onFailure(callback, 0, "Context not provided in host", mutableMapOf())
        }
    }

    /**
     * If no host context dependency can be resolved, the result is just the converted parameters.
     * Otherwise did, aid and riskInfoParams are added, and JSONObject.put replaces any caller
     * values under those keys. For example, if the log dependency's common params contain iid
     * "42", riskInfoParams becomes {"channel": <host channel>, "iid": "42"}.
     */
    fun buildParams(xParams: XReadableMap): JSONObject {
        val jsonObject = ReadableMapConverter.toJsonObject(xParams)
        resolveHostContextDepend()?.apply {
            jsonObject.put("did", deviceId)
            jsonObject.put("aid", appId)

            val innerJson = JSONObject().apply {
                put("channel", channel)
            }
            // Only iid is copied out of the common params; all other entries in the map are
            // dropped. Without a log dependency, riskInfoParams holds only the channel.
            resolveHostLogDepend()?.apply {
                val map = HashMap<String, Any?>()
                putCommonParams(map, true)
                if (map.containsKey("iid")) {
                    innerJson.put("iid", map["iid"])
                }
            }
            jsonObject.put("riskInfoParams", innerJson)
        }
        return jsonObject
    }

    /**
     * Returns null only when neither the per-call runtime nor the global one supplies a
     * dependency.
     */
    private fun resolveHostContextDepend(): IHostContextDepend? {
        return provideContext(XBaseRuntime::class.java)?.hostContextDepend
            ?: XBaseRuntime.INSTANCE?.hostContextDepend
    }

    private fun resolveHostLogDepend(): IHostLogDepend? {
        return provideContext(XBaseRuntime::class.java)?.hostLogDepend
            ?: XBaseRuntime.INSTANCE?.hostLogDepend
    }

    /**
     * handle() sends no reply of its own once this is called, so an implementation must call
     * success or fail on the callback for the caller to receive a result.
     */
    abstract fun execute(context: Context, params: JSONObject, callback: ICJPayXBridgeCallback)

}
