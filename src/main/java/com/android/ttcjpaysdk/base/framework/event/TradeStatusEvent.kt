/*
 * Event with a mutable integer status, plus extra and startTime strings that default to empty.
 */
package com.android.ttcjpaysdk.base.framework.event

import com.android.ttcjpaysdk.base.eventbus.BaseEvent

class TradeStatusEvent(var status: Int, extra: String = "", startTime: String = "") : BaseEvent() {
    var extra: String = extra

    var startTime: String = startTime
}
