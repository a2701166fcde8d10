/*
 * Event whose only value is the read-only isDoAnim flag, which is false by default.
 */
package com.android.ttcjpaysdk.base.framework.event

import com.android.ttcjpaysdk.base.eventbus.BaseEvent

class FinishAllEvent(val isDoAnim: Boolean = false) : BaseEvent() {
}
