/*
 * Behaves the same as DeviceIdUiRetryClickListener: each click logs the retry and reruns
 * getDeviceIdWithUIReally with the stored activity and callback.
 */
package com.bytedance.ttgame.module.account

import android.app.Activity
import com.bytedance.ttgame.module.account.api.IInitDeviceIdCallbackWithUI
import com.bytedance.ttgame.module.account.api.LoginLogger
import com.bytedance.ttgame.sdk.module.ui.OnClickListener

class DeviceIdUiRetryDuplicateClickListener(
    private val service: AccountService,
    private val activity: Activity,
    private val ui: IInitDeviceIdCallbackWithUI
) : OnClickListener {
    override fun onClicked() {
        LoginLogger.d("gsdk_account_init", "getDeviceIdWithUI retry button was clicked")
        // The original callback is passed again, so the retry's outcome reaches the same UI.
        service.getDeviceIdWithUIReally(activity, ui)
    }
}
