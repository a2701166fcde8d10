/*
 * Event with a read-only result code and optional JSON params that can be replaced later.
 */
package com.android.ttcjpaysdk.base.framework.event

import com.android.ttcjpaysdk.base.eventbus.BaseEvent
import org.json.JSONObject

class ResultCodeEvent(val code: String, var params: JSONObject? = null) : BaseEvent() {
}
