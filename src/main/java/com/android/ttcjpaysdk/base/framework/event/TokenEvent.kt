/*
 * Event carrying a token string that may be null.
 */
package com.android.ttcjpaysdk.base.framework.event

import com.android.ttcjpaysdk.base.eventbus.BaseEvent

class TokenEvent(val token: String?) : BaseEvent() {
}
