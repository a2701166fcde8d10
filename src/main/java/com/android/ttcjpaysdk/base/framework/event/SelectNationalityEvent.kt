/*
 * Event that stores the caller's mutable string map as it was passed in, without copying it.
 */
package com.android.ttcjpaysdk.base.framework.event

import com.android.ttcjpaysdk.base.eventbus.BaseEvent

class SelectNationalityEvent(val params: MutableMap<String, String>) : BaseEvent() {
}
