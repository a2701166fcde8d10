/*
 * Takes each log message with a tag string from callers.
 */
package com.android.sdk.bdticketguard

interface Logger2 {
    fun log(tag: String, msg: String)
}
