/*
 * Event-bus event that carries a single token string.
 */
package com.android.ttcjpaysdk.base.h5.event

import com.android.ttcjpaysdk.base.eventbus.BaseEvent

class H5TokenEvent(val token:String) : BaseEvent()
