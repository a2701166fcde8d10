package com.bytedance.ttgame.module.share.api.utils

import com.bytedance.ttgame.sdk.module.bridge.IResultCallback

/**
 * Holds the callback of the share bridge call in progress and hands it each share result as a map
 * with code, message, extraErrorCode and extraErrorMessage. A new call's callback replaces the
 * previous one.
 */
object ShareCallbackManager {

    private var currentCallback: IResultCallback? = null

    val callback: IResultCallback?
        get() = currentCallback

    fun setCallback(callback: IResultCallback?) {
        currentCallback = callback
    }

    fun handleShareResult(code: Int, message: String?, extraErrorCode: Int?, extraErrorMessage: String?) {
        val result = HashMap<String, Any?>()
        result["code"] = code
        result["message"] = message
        result["extraErrorCode"] = extraErrorCode ?: 0
        result["extraErrorMessage"] = extraErrorMessage ?: ""
        currentCallback?.onSuccess(result)
    }
}
