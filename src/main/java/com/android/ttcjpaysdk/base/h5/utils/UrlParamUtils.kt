/*
 * URL helpers: appendParams adds UTF-8 encoded query parameters to a URL, and isWxTenpayUrl checks
 * whether a URL's host is exactly wx.tenpay.com.
 */
package com.android.ttcjpaysdk.base.h5.utils

import android.net.Uri
import android.text.TextUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.net.URLEncoder

object UrlParamUtils {

    @JvmField
    var patchRedirect: ChangeQuickRedirect? = null

    @JvmStatic
    fun appendParams(url: String?, params: Map<String, String>): String? {
        val result = PatchProxy.proxy(arrayOf<Any?>(url, params), null, patchRedirect, true, "b798f66c0c0f7cbd87248ecfbd362975")
        if (result != null) {
            return result.result as String?
        }
        // A null or empty URL yields an empty string rather than null.
        if (TextUtils.isEmpty(url)) {
            return ""
        }
        val builder = StringBuilder(url!!)
        if (url.contains("?")) {
            builder.append("&")
        } else {
            builder.append("?")
        }
        try {
            // Only values are encoded; keys are appended as given. Example: "a.com?x=1" with {y:
            // "b c"} builds "a.com?x=1&y=b+c&", and the trailing '&' is cut. With no params, only
            // the added separator is cut.
            for ((key, value) in params) {
                builder.append(key).append("=").append(URLEncoder.encode(value, "UTF-8")).append("&")
            }
            return builder.substring(0, builder.length - 1)
        } catch (e: Exception) {
            return url
        }
    }

    @JvmStatic
    fun isWxTenpayUrl(url: String?): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(url), null, patchRedirect, true, "3ed3b95bc7f5ae5d8b9a83b2a1732966")
        if (result != null) {
            return result.result as Boolean
        }
        if (url.isNullOrEmpty()) return false
        val uri = Uri.parse(url)
        // The host comparison is exact and case-sensitive, so subdomains do not match.
        return uri != null && uri.host == "wx.tenpay.com"
    }
}
