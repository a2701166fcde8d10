package com.android.ttcjpaysdk.base.framework.event

import com.android.ttcjpaysdk.base.eventbus.BaseEvent

/**
 * The token is required and non-null, and it cannot be reassigned after posting.
 */
class TokenEvent(val token: String): BaseEvent() {

}
