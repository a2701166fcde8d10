/*
 * Callback contract for the Aweme authorization check: onFailure receives a GSDKError, and the
 * companion declares failure codes 1 to 4.
 */
package com.bytedance.ttgame.module.gamelivesdk.api

import com.bytedance.ttgame.base.GSDKError

interface IAwemeAuthCheckedCallback {
    companion object {
        const val AUTH_CANCEL = 1
        const val AUTH_FAILED = 2
        const val AUTH_BIND_FAILED = 3
        const val AUTH_SCHEMA_ERROR = 4
    }

    /**
     * 校验失败
     */
    fun onFailure(errCode: GSDKError)

    /**
     * 校验成功
     */
    fun onSuccess()
}
