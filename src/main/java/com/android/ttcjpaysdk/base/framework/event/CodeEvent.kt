/*
 * Event holding an integer code; its companion exposes 1000 and 1001, which are read-only outside
 * the class.
 */
package com.android.ttcjpaysdk.base.framework.event

import com.android.ttcjpaysdk.base.eventbus.BaseEvent

class CodeEvent(
   val eventCode: Int
) : BaseEvent() {


    companion object {
        var firstEventCode = 1000
            private set
        var secondEventCode = 1001
            private set
    }
}
