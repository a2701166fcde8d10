/*
 * Event that carries a code, an amount and two description strings, plus optional style and
 * payToken values.
 */
package com.android.ttcjpaysdk.base.framework.event

import com.android.ttcjpaysdk.base.eventbus.BaseEvent

/**
 * Only style and payToken have defaults, both empty strings; each argument is copied into a
 * mutable property of the same name.
 */
class CreditPayNotifyEvent(code: String, amount: String, successDesc: String, activateFailDesc: String, style: String = "", payToken: String = "") : BaseEvent() {
    var code: String = code
    var amount: String = amount

    var successDesc: String = successDesc


    var activateFailDesc: String = activateFailDesc

    var style: String = style

    var payToken: String = payToken
}
