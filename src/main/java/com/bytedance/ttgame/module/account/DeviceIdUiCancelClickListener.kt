/*
 * Cancel-button handler for the device ID panel that logs the click, clears the service's loading
 * flag, then notifies the callback.
 */
package com.bytedance.ttgame.module.account

import com.bytedance.ttgame.module.account.api.IInitDeviceIdCallbackWithUI
import com.bytedance.ttgame.module.account.api.LoginLogger
import com.bytedance.ttgame.sdk.module.ui.OnClickListener

class DeviceIdUiCancelClickListener(
    private val service: AccountService,
    private val ui: IInitDeviceIdCallbackWithUI
) : OnClickListener {
    override fun onClicked() {
        LoginLogger.d("gsdk_account_init", "getDeviceIdWithUI cancel button was clicked")
        // Reset first, so the flag already reads false when the callback runs.
        service.mDidIsLoading = false
        ui.onPanelClosedByUser()
    }
}
