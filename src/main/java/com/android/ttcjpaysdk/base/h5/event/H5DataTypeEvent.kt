/*
 * Event-bus event that carries a data string tagged with a type string.
 */
package com.android.ttcjpaysdk.base.h5.event

import com.android.ttcjpaysdk.base.eventbus.BaseEvent

class H5DataTypeEvent(val data:String, val type:String) : BaseEvent()
