/*
 * Event that exposes a sign number and a token as mutable Java fields, both empty by default.
 */
package com.android.ttcjpaysdk.base.framework.event

import com.android.ttcjpaysdk.base.eventbus.BaseEvent

class SignEvent(@JvmField var signNo: String = "", @JvmField var token: String = "") : BaseEvent() {
}
