/*
 * Callback for a face liveness check: success, or failure with a GSDKError.
 */
package com.bytedance.ttgame.module.compliance.api.realname.callback

import com.bytedance.ttgame.base.GSDKError

interface IFaceLiveCallback {
    fun onSuccess()

    fun onFailed(error: GSDKError)
}
