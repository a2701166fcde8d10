/*
 * Contract for a named handler of JavaScript calls, driven by JsHandlerRegistry.
 */
package com.bytedance.sdk.bridge.js.delegate

import com.bytedance.sdk.bridge.js.spec.BridgeContext2
import org.json.JSONObject

/**
 * 用于处理来自js的call请求
 */
interface JsCallHandler {
    fun invoke(params: JSONObject?, context: BridgeContext2)
    /**
     * Called by JsHandlerRegistry when this handler is replaced or the registry is destroyed.
     */
    fun release()
}
