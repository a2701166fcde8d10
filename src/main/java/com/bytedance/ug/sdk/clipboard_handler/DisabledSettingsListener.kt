/*
 * Settings listener for startListening: when notified it unregisters itself and then schedules a
 * clipboard check.
 */
package com.bytedance.ug.sdk.clipboard_handler

import com.bytedance.ug.sdk.deeplink.settings.DeeplinkSettings
import com.bytedance.ug.sdk.deeplink.settings.SettingsListener

class DisabledSettingsListener : SettingsListener {

    override fun onSettingsChanged() {
        DeeplinkSettings.removeListener(this)
        ClipboardHelper.getInstance().scheduleCheck()
    }

}
