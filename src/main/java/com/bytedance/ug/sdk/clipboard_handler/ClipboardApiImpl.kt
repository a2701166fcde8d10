/*
 * Forwards the clipboard API to ClipboardHelper, ClipboardUtils and ClipboardUtils2, and most
 * calls require ZlinkApi to report the SDK as initialized. Clipboard checks depend on
 * DeeplinkSettings: if settings are enabled the check runs at once; otherwise a listener is
 * registered that runs the same check on the next settings change. Each listener is held as a
 * field, so the same object is added every time and can remove itself. Internal operations go
 * through the one ClipboardInternalApi created with this object.
 */
package com.bytedance.ug.sdk.clipboard_handler

import android.content.ClipData
import android.content.Context
import com.bytedance.ug.sdk.deeplink.ClipboardUtils
import com.bytedance.ug.sdk.deeplink.DeeplinkEnvironment
import com.bytedance.ug.sdk.deeplink.ZlinkApi
import com.bytedance.ug.sdk.deeplink.ZlinkDependHolder
import com.bytedance.ug.sdk.deeplink.api.ClipboardApi
import com.bytedance.ug.sdk.deeplink.api.internal.InternalDeepLinkApi
import com.bytedance.ug.sdk.deeplink.interfaces.AbstractClipboardObserver
import com.bytedance.ug.sdk.deeplink.settings.DeeplinkSettings
import com.bytedance.ug.sdk.deeplink.settings.SettingsListener

class ClipboardApiImpl : ClipboardApi {
    private val internalApi: InternalDeepLinkApi = ClipboardInternalApi()

    // Registered while settings are not yet available; each removes itself once notified
    private val disabledListener: SettingsListener = DisabledSettingsListener()
    private val enabledListener: SettingsListener = EnabledSettingsListener()

    override fun getInternalApi(): InternalDeepLinkApi {
        return internalApi
    }

    override fun clearClipboard() {
        if (!ZlinkApi.isInited()) {
            return
        }

        // If settings are not enabled yet, the check is deferred to enabledListener, which calls
        // checkClipboard on the next settings change.
        if (DeeplinkSettings.isEnabled()) {
            ClipboardHelper.getInstance().checkClipboard()
        } else {
            DeeplinkSettings.addListener(enabledListener)
        }
    }

    override fun setClipData(clipData: ClipData?) {
        if (!ZlinkApi.isInited()) {
            return
        }

        // This path does not consult DeeplinkSettings; it only requires initialization.
        ClipboardHelper.getInstance().checkClipboardSilently(clipData)
    }

    override fun startListening() {
        if (!ZlinkApi.isInited()) {
            return
        }

        if (DeeplinkSettings.isEnabled()) {
            ClipboardHelper.getInstance().scheduleCheck()
        } else {
            DeeplinkSettings.addListener(disabledListener)
        }
    }

    /**
     * Returns null before initialization. Otherwise it reads the clipboard and, only for client
     * calls, reports how long the read took in milliseconds.
     */
    override fun getClipData(fromClient: Boolean): ClipData? {
        if (!ZlinkApi.isInited()) {
            return null
        }

        val start = System.currentTimeMillis()
        val data = ClipboardUtils.getClipData(DeeplinkEnvironment.getContext())
        val cost = System.currentTimeMillis() - start
        if (fromClient) {
            ClipboardUtils2.reportClipboardCost(data, cost)
        }

        return data
    }

    override fun copyText(context: Context?, text: CharSequence?) {
        ClipboardUtils.copyText(context, text)
    }

    override fun copyTextWithLabel(context: Context?, label: CharSequence?, text: CharSequence?) {
        ClipboardUtils.copyTextWithLabel(context, label, text)
    }

    /**
     * Before initialization this throws only in debug builds; in other builds it still writes
     * through ClipboardUtils.
     */
    override fun saveClipData(label: String?, clipData: ClipData?) {
        if (!ZlinkApi.isInited()) {
            if (ZlinkDependHolder.isDebug()) {
                throw IllegalStateException("the method clearClipBoard must be invoked after the initialization of SDK !")
            }
        }

        ClipboardUtils.saveClipData(DeeplinkEnvironment.getContext(), label, clipData)
    }

    /**
     * Follows the same initialization rule as saveClipData, then clears the clipboard through
     * ClipboardUtils.
     */
    override fun stopListening() {
        if (!ZlinkApi.isInited()) {
            if (ZlinkDependHolder.isDebug()) {
                throw IllegalStateException("the method clearClipBoard must be invoked after the initialization of SDK !")
            }
        }

        ClipboardUtils.clearClipboard(DeeplinkEnvironment.getContext())
    }

    override fun addObserver(observer: AbstractClipboardObserver?) {
        ClipboardUtils2.addObserver(observer)
    }
}
