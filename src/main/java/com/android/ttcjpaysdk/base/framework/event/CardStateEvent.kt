/*
 * Event that carries a string event code and a string data payload, both empty by default, and is
 * tagged with JsonMarker.
 */
package com.android.ttcjpaysdk.base.framework.event

import com.android.ttcjpaysdk.base.eventbus.BaseEvent
import com.android.ttcjpaysdk.base.json.JsonMarker

class CardStateEvent(@JvmField var eventCode: String = "", @JvmField var data: String = "") : BaseEvent(),
    JsonMarker {
    /**
     * The two code strings are private, so callers can read them only through hasCardCode and
     * noneCardCode.
     */
    companion object {
        private var HAS_CARD = "has_card"
        private var NONE_CARD = "none_card"
        fun hasCardCode(): String {
            return HAS_CARD
        }

        fun noneCardCode(): String {
            return NONE_CARD
        }
    }
}
