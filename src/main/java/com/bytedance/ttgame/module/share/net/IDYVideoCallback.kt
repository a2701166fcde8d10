/*
 * Generic result callback for video calls: onSuccess receives the typed DouYinVideoResponse, and
 * onFailed gets a code and message.
 */
package com.bytedance.ttgame.module.share.net

interface IDYVideoCallback<T> {
    fun onSuccess(response: DouYinVideoResponse<T>)

    fun onFailed(code: Int, msg: String)
}
