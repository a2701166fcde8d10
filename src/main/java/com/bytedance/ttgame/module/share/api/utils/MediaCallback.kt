package com.bytedance.ttgame.module.share.api.utils

/**
 * Result of preparing a media file or image for a share: the result, or a bare failure.
 */
interface MediaCallback<T> {
    fun onSuccess(t: T)

    fun onFail()
}
