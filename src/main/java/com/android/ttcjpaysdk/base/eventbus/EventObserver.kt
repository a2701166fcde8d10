package com.android.ttcjpaysdk.base.eventbus

/**
 * A receiver on the cashier's event bus: it gets each posted event whose class it lists.
 */
interface EventObserver {

    fun observedEvents(): Array<out Class<out BaseEvent>>

    fun onEvent(event: BaseEvent)
}
