/*
 * Receives the result of a remote device-info update on the no-UI device ID path. Both outcomes
 * send an analytics event with the time elapsed since startTime, log, and then forward to the
 * callback; a failure is first turned into an error by the service.
 */
package com.bytedance.ttgame.module.account

import com.bytedance.ttgame.channel.event.AppLogEventUtils
import com.bytedance.ttgame.module.account.api.IInitDeviceIdCallbackWithoutUI
import com.bytedance.ttgame.module.account.api.LoginLogger
import com.bytedance.ttgame.rocketapi.callback.GSDKDeviceInfoUpdateCallback

class DeviceInfoUpdateCallback(
    private val startTime: Long,
    private val ui: IInitDeviceIdCallbackWithoutUI,
    private val service: AccountService
) : GSDKDeviceInfoUpdateCallback {
    override fun onSuccess(did: String?, iid: String?) {
        AppLogEventUtils.sendLoginAccountInitSuccess(
            "remote",
            System.currentTimeMillis() - startTime
        )
        LoginLogger.d("gsdk_account_init", "getDeviceIdWithoutUI succeed by remote")
        ui.onSuccess()
    }

    override fun onFail(errorCode: Int, errorMsg: String?) {
        // This one error object is shared by the event, the log line and the callback.
        val error = service.getDeviceIdError(errorCode, errorMsg)
        AppLogEventUtils.sendLoginAccountInitFail(error, System.currentTimeMillis() - startTime)
        LoginLogger.d("gsdk_account_init", "getDeviceIdWithoutUI failed: $error")
        ui.onFailure(error)
    }
}
