/*
 * Event bundling a code, a card type, an info string, an independent-bind flag and three untyped
 * payloads; its companion offers codes 1000 and 1001, which only the class can change.
 */
package com.android.ttcjpaysdk.base.framework.event

import com.android.ttcjpaysdk.base.eventbus.BaseEvent

class QuickBindCardEvent(
    val eventCode: Int,
    val quickBindCardAdapterBean: Any,
    val CJPayOneKeySignOrderResponseBean: Any,
    val cardType: String,
    val fromIndependentBindCard: Boolean,
    val bindCardInfo: String,
    val callbackOberver: Any
) :
    BaseEvent() {

    companion object {
        var firstEventCode = 1000
            private set
        var secondEventCode = 1001
            private set
    }
}
