/*
 * Event carrying a code string that defaults to empty.
 */
package com.android.ttcjpaysdk.base.framework.event

import com.android.ttcjpaysdk.base.eventbus.BaseEvent

class VerifyCodeEvent(val code: String = "") : BaseEvent() {

    }
