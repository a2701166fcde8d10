package com.android.ttcjpaysdk.base.eventbus

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The cashier's event bus. An event goes, on the posting thread, to each registered observer that
 * lists its class. A sticky event is also kept, one per class, and handed to observers that
 * register for that class later.
 */
object CJPayEventBusHolder {

    private val observers = CopyOnWriteArrayList<EventObserver>()
    private val stickyEvents = ConcurrentHashMap<Class<out BaseEvent>, BaseEvent>()

    fun register(observer: EventObserver) {
        if (observers.addIfAbsent(observer)) {
            for (event in stickyEvents.values) {
                if (observes(observer, event)) {
                    observer.onEvent(event)
                }
            }
        }
    }

    fun unregister(observer: EventObserver) {
        observers.remove(observer)
    }

    fun post(event: BaseEvent) {
        for (observer in observers) {
            if (observes(observer, event)) {
                observer.onEvent(event)
            }
        }
    }

    fun postSticky(event: BaseEvent) {
        stickyEvents[event.javaClass] = event
        post(event)
    }

    private fun observes(observer: EventObserver, event: BaseEvent): Boolean {
        return observer.observedEvents().any { it.isInstance(event) }
    }
}
