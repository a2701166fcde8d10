package com.bytedance.ttgame.module.account.api

import com.bytedance.ttgame.base.GSDKError

/**
 * Result of getting the device id without any UI.
 */
interface IInitDeviceIdCallbackWithoutUI {
    fun onSuccess()

    fun onFailure(gsdkError: GSDKError)
}
