/*
 * Retry-button handler for the device ID panel: each click logs, then restarts the lookup through
 * the service's getDeviceIdWithUIReally with the same activity and callback.
 */
package com.bytedance.ttgame.module.account

import android.app.Activity
import com.bytedance.ttgame.module.account.api.IInitDeviceIdCallbackWithUI
import com.bytedance.ttgame.module.account.api.LoginLogger
import com.bytedance.ttgame.sdk.module.ui.OnClickListener

class DeviceIdUiRetryClickListener(
    private val service: AccountService,
    private val activity: Activity,
    private val ui: IInitDeviceIdCallbackWithUI
) : OnClickListener {
    override fun onClicked() {
        LoginLogger.d("gsdk_account_init", "getDeviceIdWithUI retry button was clicked")
        service.getDeviceIdWithUIReally(activity, ui)
    }
}
