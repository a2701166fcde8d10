/*
 * Implements InternalLinkApi as a thin forwarder to the FissionHandler singleton. Clip data goes
 * to processAttribution and a Uri goes to handleZlinkUri, with no checks or threading added here.
 */
package com.bytedance.ug.sdk.fission_handler

import android.content.ClipData
import android.net.Uri
import com.bytedance.ug.sdk.deeplink.ClipHandler
import com.bytedance.ug.sdk.deeplink.api.internal.InternalLinkApi
import org.json.JSONObject

class FissionInternalHandler : InternalLinkApi {

    /**
     * A new ClipboardHandler is created on each call, so callers never share one result object.
     */
    override fun getDeepLinkResult(): ClipHandler? {
        return ClipboardHandler()
    }

    /**
     * shortId and params are passed through unchanged, including when they are null.
     */
    override fun dispatchClipData(clipData: ClipData?, shortId: String?, params: JSONObject?) {
        FissionHandler.getInstance().processAttribution(clipData, shortId, params)
    }

    override fun dispatchUri(uri: Uri?) {
        FissionHandler.getInstance().handleZlinkUri(uri)
    }
}
