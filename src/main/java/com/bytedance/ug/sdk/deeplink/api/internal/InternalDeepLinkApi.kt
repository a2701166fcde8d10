/*
 * Internal contract for turning ClipData into a list of strings and a URL into a ClipHandler, plus
 * reset and release.
 */
package com.bytedance.ug.sdk.deeplink.api.internal

import android.content.ClipData
import com.bytedance.ug.sdk.deeplink.ClipHandler
import com.bytedance.ug.sdk.deeplink.api.BaseApi

interface InternalDeepLinkApi : BaseApi {
    fun reset()
    fun parseClipData(clipData: ClipData?): List<String?>?
    fun parseUrl(url: String?): ClipHandler?
    fun release()
}
