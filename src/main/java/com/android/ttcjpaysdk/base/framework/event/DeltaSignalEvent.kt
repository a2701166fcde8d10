/*
 * Event type with no fields; its class alone identifies it.
 */
package com.android.ttcjpaysdk.base.framework.event

import com.android.ttcjpaysdk.base.eventbus.BaseEvent

class DeltaSignalEvent : BaseEvent()
