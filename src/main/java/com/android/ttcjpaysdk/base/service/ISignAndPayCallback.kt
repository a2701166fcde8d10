package com.android.ttcjpaysdk.base.service

/**
 * What the sign-and-pay page asks of the cashier that shows it.
 */
interface ISignAndPayCallback {
    /** The agreement's trade is created (ShareData.checkoutResponseBean): the cashier goes on to confirm it. */
    fun toConfirm()
}
