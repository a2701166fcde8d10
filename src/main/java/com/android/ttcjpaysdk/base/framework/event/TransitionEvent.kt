/*
 * Event that carries originType, respectType and isNeedAnimation, all read-only and all required.
 */
package com.android.ttcjpaysdk.base.framework.event

import com.android.ttcjpaysdk.base.eventbus.BaseEvent

class TransitionEvent(val originType: Int, val respectType: Int, val isNeedAnimation: Boolean) :
    BaseEvent() {
}
