package com.android.ttcjpaysdk.ttcjpayapi

/**
 * Result of a cashier page opened for H5 pay: a status code and its message.
 */
interface IH5PayCallback {
    fun onResult(code: Int, msg: String)
}
