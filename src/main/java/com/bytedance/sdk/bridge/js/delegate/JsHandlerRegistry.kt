/*
 * Maps handler names to JsCallHandler instances and runs accepted calls on the main thread through
 * a posted Runnable. dispatch only checks that the name is registered before it posts. The handler
 * is then looked up again when the Runnable runs, so a change made in between decides which
 * handler runs. destroyAll releases every handler and empties the map, after which dispatch
 * returns false for every name.
 */
package com.bytedance.sdk.bridge.js.delegate

import android.text.TextUtils
import com.bytedance.sdk.bridge.js.ThreadUtil
import com.bytedance.sdk.bridge.js.spec.BridgeContext2
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

/**
 * 按名称注册js call handler，并在主线程分发调用
 */
open class JsHandlerRegistry {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * A concurrent map, because register and destroyAll may run on other threads while posted
     * calls read it on the main thread.
     */
    private val handlers: ConcurrentHashMap<String, JsCallHandler> = ConcurrentHashMap()

    open fun register(name: String, handler: JsCallHandler) {
        if (PatchProxy.proxy(arrayOf<Any?>(name, handler),this, com.bytedance.sdk.bridge.js.delegate.JsHandlerRegistry.changeQuickRedirect, false, "6ea342e1fed6e5f9d3bed594fd9c595c") != null) {
            return
        }
        if (TextUtils.isEmpty(name)) {
            return
        }
        // Registering a name again releases the old handler before replacing it, unless it is the
        // same instance. Empty names are ignored.
        val old = handlers.get(name)
        if (old != null && old !== handler) {
            old.release()
        }
        handlers.put(name, handler)
    }

    open fun dispatch(name: String, params: JSONObject?, context: BridgeContext2): Boolean {
        val proxy = (PatchProxy.proxy(arrayOf<Any?>(name, params, context),this, com.bytedance.sdk.bridge.js.delegate.JsHandlerRegistry.changeQuickRedirect, false, "6dfeb196639549c6083d38107e5d6990"))

        if (proxy != null) {
            return proxy.result as Boolean
        }
        // Empty or unknown names return false, which lets JsHandlerDispatcher go on to the next
        // registry.
        if (!TextUtils.isEmpty(name) && handlers.get(name) != null) {
            ThreadUtil.getMainHandler().post(object : Runnable {

                override fun run() {
                  if (PatchProxy.proxy(arrayOf<Any?>(),this, changeQuickRedirect, false, "9de4e685c9ad62c01ec4999e87b999c9") != null) {
                         return
                  }
                    // If the name was removed by destroyAll before this runs, the call is silently
                    // dropped.
                    handlers[name]?.invoke(params, context)
                }
            })
            // Returned before the handler has run, so the caller cannot see any handler failure.
            return true
        } else {
            return false
        }
    }

    open fun destroyAll() {
        if (PatchProxy.proxy(arrayOf<Any?>(),this, com.bytedance.sdk.bridge.js.delegate.JsHandlerRegistry.changeQuickRedirect, false, "a06698998db85b78d2c236a5326e1824") != null) {
            return
        }
        for (interfaceName in handlers.elements()) {
            // Each handler is released before the map is cleared.
            interfaceName.release()
        }
        handlers.clear()
    }

}
