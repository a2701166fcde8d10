/*
 * Event that carries only a read-only from string, which is empty by default.
 */
package com.android.ttcjpaysdk.base.framework.event

import com.android.ttcjpaysdk.base.eventbus.BaseEvent

class SourceEvent(val from: String = "") : BaseEvent() {
}
