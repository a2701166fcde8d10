/*
 * Callback that returns the real-name verification outcome as a GSDKError.
 */
package com.bytedance.ttgame.module.compliance.api.realname.callback

import com.bytedance.ttgame.base.GSDKError

interface IRealNameCallback {
    /**
     * 实名认证结果回调
     */
    fun onResult(error: GSDKError)
}
