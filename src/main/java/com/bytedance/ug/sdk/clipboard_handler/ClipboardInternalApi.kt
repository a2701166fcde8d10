/*
 * Adapts InternalDeepLinkApi to the shared ClipboardHelper instance, with release handled by
 * ClipboardUtils2, and keeps no state of its own.
 */
package com.bytedance.ug.sdk.clipboard_handler

import android.content.ClipData
import com.bytedance.ug.sdk.deeplink.ClipHandler
import com.bytedance.ug.sdk.deeplink.api.internal.InternalDeepLinkApi

class ClipboardInternalApi : InternalDeepLinkApi {
    /**
     * Reset reprocesses the clipboard through ClipboardHelper; it has no local state to clear.
     */
    override fun reset() {
        ClipboardHelper.getInstance().processClipboard()
    }

    override fun parseUrl(type: String?): ClipHandler? {
        return ClipboardHelper.getInstance().getHandler(type)
    }

    override fun parseClipData(clipData: ClipData?): MutableList<String?>? {
        return ClipboardHelper.getInstance().getTextsFromClip(clipData)
    }

    override fun release() {
        ClipboardUtils2.release()
    }
}
