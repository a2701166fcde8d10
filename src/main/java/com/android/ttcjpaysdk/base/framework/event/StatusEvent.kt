/*
 * Event that carries a single read-only integer status.
 */
package com.android.ttcjpaysdk.base.framework.event

import com.android.ttcjpaysdk.base.eventbus.BaseEvent

class StatusEvent(val status: Int) : BaseEvent() {
}
