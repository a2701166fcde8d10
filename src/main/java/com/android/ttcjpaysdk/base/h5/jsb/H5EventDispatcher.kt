/*
 * Holds bridge callbacks keyed by string and listens on the pay event bus for page events and
 * page-state events. When such an event arrives, the callback stored under the matching key is
 * invoked and then dropped through unregister. A page-state event counts only when
 * isFacePlusFromH5 reports true. register and unregister also attach the dispatcher to the event
 * bus and detach it for that key, so callers should pair them.
 */
package com.android.ttcjpaysdk.base.h5.jsb

import com.android.ttcjpaysdk.base.eventbus.BaseEvent
import com.android.ttcjpaysdk.base.eventbus.CJPayEventBusHolder
import com.android.ttcjpaysdk.base.eventbus.EventObserver
import com.android.ttcjpaysdk.base.framework.event.PageEvent
import com.android.ttcjpaysdk.base.framework.event.PageStateEvent
import com.android.ttcjpaysdk.base.ktextension.safePut
import com.bytedance.sdk.bridge.model.b
import com.bytedance.sdk.bridge.model.d
import org.json.JSONObject

object H5EventDispatcher : EventObserver {
    /**
     * Null values are allowed, and the ?.let calls in onEvent skip a null callback.
     */
    private val callbacks = HashMap<String, d?>()

    override fun observedEvents(): Array<out Class<out BaseEvent>> {
        return arrayOf(PageEvent::class.java, PageStateEvent::class.java)
    }

    override fun onEvent(event: BaseEvent) {
        when (event) {
            is PageEvent -> {
                callbacks[""]?.let { bridgeContext ->
                    bridgeContext.a(b.b_3.a(JSONObject().apply {
                        safePut("", 0)
                    }))
                }
                unregister("")
            }

            is PageStateEvent -> {
                event.takeIf { it.isFacePlusFromH5() }?.let {
                    callbacks[""]?.let { bridgeContext ->
                        bridgeContext.a(b.b_3.a())
                    }
                    unregister("")
                }
            }
        }
    }

    fun register(key: String, callback: d?) {
        if (key.isNotEmpty()) {
            if (key == "") {
                CJPayEventBusHolder.register(this)
            }
            callbacks[key] = callback
        }
    }

    fun unregister(key: String) {
        if (key.isNotEmpty()) {
            if (key == "") {
                CJPayEventBusHolder.unregister(this)
            }
            callbacks.remove(key)
        }
    }
}
