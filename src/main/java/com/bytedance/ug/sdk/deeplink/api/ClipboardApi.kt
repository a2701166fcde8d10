/*
 * Declares the clipboard side of the deeplink SDK: reading and replacing ClipData, copying plain
 * or labelled text, saving clip data under a path, and clearing the clipboard. It also covers
 * registering observers, and listening is switched on and off by startListening and stopListening.
 * getInternalApi exposes an InternalDeepLinkApi for parsing. Every parameter is nullable, so
 * implementations must accept null input.
 */
package com.bytedance.ug.sdk.deeplink.api

import android.content.ClipData
import android.content.Context
import com.bytedance.ug.sdk.deeplink.api.internal.InternalDeepLinkApi
import com.bytedance.ug.sdk.deeplink.interfaces.AbstractClipboardObserver

interface ClipboardApi : BaseApi {
    fun getClipData(flag: Boolean): ClipData?
    fun getInternalApi(): InternalDeepLinkApi
    fun setClipData(clipData: ClipData?)
    fun copyText(context: Context?, text: CharSequence?)
    fun copyTextWithLabel(context: Context?, label: CharSequence?, text: CharSequence?)
    fun addObserver(clipboardObserver: AbstractClipboardObserver?)
    fun saveClipData(path: String?, clipData: ClipData?)
    fun clearClipboard()
    fun startListening()
    fun stopListening()
}
