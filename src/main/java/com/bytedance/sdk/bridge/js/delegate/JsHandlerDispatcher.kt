/*
 * Routes JavaScript calls by name across a stack of JsHandlerRegistry instances. The most recently
 * pushed registry sits at the head. Dispatch asks each registry in turn until one accepts the
 * name, so a newer registry shadows older ones that use the same name. push moves an already
 * present registry back to the head. remove takes a registry out and also destroys all of its
 * handlers.
 */
package com.bytedance.sdk.bridge.js.delegate

import com.bytedance.sdk.bridge.js.spec.BridgeContext2
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONObject
import java.util.concurrent.LinkedBlockingDeque

object JsHandlerDispatcher {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * LinkedBlockingDeque is thread-safe, and its iterator is weakly consistent, so dispatch can
     * iterate while push or remove runs on another thread.
     */
    private val handlerStack: LinkedBlockingDeque<JsHandlerRegistry> = LinkedBlockingDeque()

    fun push(registry: JsHandlerRegistry?) {
        if (PatchProxy.proxy(arrayOf<Any?>(registry), this,  com.bytedance.sdk.bridge.js.delegate.JsHandlerDispatcher.changeQuickRedirect, false, "e326afaeea74c737ddcf9ce541d3f66c") != null) {
            return
        }
        if (registry == null) {
            return
        }
        // Without this removal, a second push would hold the registry twice. Example: pushing A,
        // then B, then A again gives the order A, B.
        if (handlerStack.contains(registry)) {
            handlerStack.remove(registry)
        }
        handlerStack.addFirst(registry)
    }

    fun remove(registry: JsHandlerRegistry?) {
        if (PatchProxy.proxy(arrayOf<Any?>(registry),this, com.bytedance.sdk.bridge.js.delegate.JsHandlerDispatcher.changeQuickRedirect, false, "46be9dc33f9448dc1813e59d9eca48d9") != null) {
            return
        }
        if (registry == null) {
            return
        }
        if (handlerStack.contains(registry)) {
            handlerStack.remove(registry)
        }
        // Handlers are released even when the registry was never pushed or was already removed.
        registry.destroyAll()
    }

    fun dispatch(name: String, params: JSONObject?, context: BridgeContext2): Boolean {
        var proxy = (PatchProxy.proxy(arrayOf<Any?>(name,params,context),this, com.bytedance.sdk.bridge.js.delegate.JsHandlerDispatcher.changeQuickRedirect, false, "36c4fc3d92df24ac1fa58c9cc62088f4"))
        if (proxy != null) {
            return proxy.result as Boolean
        }
        // Iteration starts at the head, so the newest registry is asked first.
        for (handlerRegistry in handlerStack){
            // true means the registry posted the call, not that the handler has already run.
            val b: Boolean = handlerRegistry.dispatch(name, params, context)
            if (b) {
            return true
        }
        }
        return false
    }

}
