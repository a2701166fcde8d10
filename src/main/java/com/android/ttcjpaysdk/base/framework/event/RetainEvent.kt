/*
 * Event with a mutable needRetain flag, which stays false when the no-argument constructor is
 * used.
 */
package com.android.ttcjpaysdk.base.framework.event

import com.android.ttcjpaysdk.base.eventbus.BaseEvent

class RetainEvent : BaseEvent {
    @JvmField
    var needRetain = false

    constructor() {}
    constructor(needRetain: Boolean) {
        this.needRetain = needRetain
    }
}
