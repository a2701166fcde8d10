/*
 * Declares entry points that take deeplink input (a URL, a URL with a referrer, or ClipData), plus
 * init, a resolve call that returns a string, and access to an InternalLinkApi.
 */
package com.bytedance.ug.sdk.deeplink.api

import android.content.ClipData
import com.bytedance.ug.sdk.deeplink.api.internal.InternalLinkApi

interface DeepLinkHandlerApi : BaseApi {
    fun getInternalApi(): InternalLinkApi
    fun resolve(url: String?, path: String?, any: Any?): String?
    fun handleUrlWithReferrer(url: String?, referrer: String?)
    fun handleClipData(clipData: ClipData?)
    fun handleUrl(url: String?)
    fun init()
}
