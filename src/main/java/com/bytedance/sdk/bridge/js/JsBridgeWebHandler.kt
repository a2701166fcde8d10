/*
 * Abstract set of page actions for a web container, each tagged with a bridge method name; most
 * are marked public.
 */
package com.bytedance.sdk.bridge.js

import com.bytedance.sdk.bridge.annotation.BridgeContext
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.annotation.BridgeParam
import com.bytedance.sdk.bridge.model.BridgeContext2
import org.json.JSONObject

@Deprecated("")
abstract class JsBridgeWebHandler {

    @BridgeMethod(value = "setSwipeEnabled", privilege = "public")
    abstract fun setSwipeEnabled()

    @BridgeMethod(value = "setSwipeDisabled", privilege = "public")
    abstract fun setSwipeDisabled()

    /**
     * The visibility callbacks take the call context through a BridgeContext parameter instead of
     * named arguments.
     */
    @BridgeMethod(value = "onPageVisible", privilege = "public")
    abstract fun onPageVisible(@BridgeContext bridgeContext: BridgeContext2)

    @BridgeMethod(value = "onPageInvisible", privilege = "public")
    abstract fun onPageInvisible(@BridgeContext bridgeContext: BridgeContext2)

    /**
     * Receives the title by name plus the whole parameter object under __all_params__; unlike the
     * others, it sets no privilege.
     */
    @BridgeMethod(value = "setTitle")
    abstract fun setTitle(@BridgeParam("title") title: String, @BridgeParam("__all_params__") totalParams: JSONObject)

    @BridgeMethod(value = "close", privilege = "public")
    abstract fun close()
}
