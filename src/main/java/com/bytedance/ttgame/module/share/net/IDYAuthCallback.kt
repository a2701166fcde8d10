/*
 * Callback pair for auth results: onAuthSuccess gets the parsed DouYinAuthResponse, and onFailed
 * gets a code and message.
 */
package com.bytedance.ttgame.module.share.net

interface IDYAuthCallback {
    fun onAuthSuccess(response: DouYinAuthResponse)

    fun onFailed(code: Int, msg: String)
}
