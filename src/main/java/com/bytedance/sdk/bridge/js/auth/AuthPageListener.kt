/*
 * Cleans up web page authorization when a page finishes loading. When a page finishes with a
 * non-empty URL, that URL is handed to WebAuthManager, which drops its entry from the shared
 * privilege map. URL overriding is left to the WebPagePlugin default. Each method first gives the
 * Robust PatchProxy a chance to handle the call; a non-null result from it replaces the normal
 * body.
 */
package com.bytedance.sdk.bridge.js.auth

import android.graphics.Bitmap
import android.text.TextUtils
import android.webkit.WebView
import com.bytedance.sdk.bridge.js.plugin.WebPagePlugin
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object AuthPageListener : WebPagePlugin {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun shouldOverrideUrl(view: WebView, url: String): Boolean {
        val proxy = (PatchProxy.proxy(arrayOf<Any?>(view,url),this, com.bytedance.sdk.bridge.js.auth.AuthPageListener.changeQuickRedirect, false, "ea270001e8d84816c0dbbb3f01d729ff"))
        if (proxy != null) {
            return proxy.result as Boolean

        } else {
            // No override decision is made here; the interface's default implementation answers.
            return super.shouldOverrideUrl(view, url)
        }
    }

    override fun onPageFinished(view: WebView?, url: String?, bitmap: Bitmap?) {
        if (PatchProxy.proxy(arrayOf<Any?>(view,url,bitmap),this, com.bytedance.sdk.bridge.js.auth.AuthPageListener.changeQuickRedirect, false, "99a1a3485d344f4550df1c7502933799") != null) {
            return
        }
        // The default handling runs first; the privilege cleanup follows it.
        super.onPageFinished(view, url, bitmap)
        // TextUtils.isEmpty is true for both null and "", so the non-null assertion below is
        // reached only with a non-empty URL.
        if (!TextUtils.isEmpty(url)) {
            WebAuthManager.removeAuthUrl(url!!)
        }
    }
}
