/*
 * Internal contract that supplies a ClipHandler result and routes either a Uri or ClipData, with
 * its short id and JSON params, to a handler.
 */
package com.bytedance.ug.sdk.deeplink.api.internal

import android.content.ClipData
import android.net.Uri
import com.bytedance.ug.sdk.deeplink.ClipHandler
import com.bytedance.ug.sdk.deeplink.api.BaseApi
import org.json.JSONObject

interface InternalLinkApi : BaseApi {
    fun getDeepLinkResult(): ClipHandler?
    fun dispatchClipData(clipData : ClipData?, shortId : String?, params : JSONObject?)
    fun dispatchUri(uri: Uri?)
}
