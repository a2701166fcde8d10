/*
 * Event with no fields of its own, so its type alone is the signal.
 */
package com.android.ttcjpaysdk.base.framework.event

import com.android.ttcjpaysdk.base.eventbus.BaseEvent

class UpdateEvent : BaseEvent() {
}
