package com.bytedance.ttgame.module.account.api

/**
 * Result of getting the device id with a retry panel shown on failure: the id is there, or the
 * user closed the panel.
 */
interface IInitDeviceIdCallbackWithUI {
    fun onSuccess()

    fun onPanelClosedByUser()
}
