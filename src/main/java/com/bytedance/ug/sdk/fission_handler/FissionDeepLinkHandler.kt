/*
 * Implements DeepLinkHandlerApi by wrapping each incoming call in a small Runnable and handing it
 * to MainThreadUtils.runOffMainThread, where the Runnable calls the FissionHandler singleton.
 * init, handleClipData, handleUrl and handleUrlWithReferrer first check ZlinkApi.isInited() and
 * silently drop the call when it returns false. resolve skips both the check and the hand-off and
 * calls FissionHandler directly on the caller's thread. Internal dispatch goes to one
 * FissionInternalHandler that is created with this handler and returned by every getInternalApi
 * call.
 */
package com.bytedance.ug.sdk.fission_handler

import android.content.ClipData
import com.bytedance.ug.sdk.deeplink.ZlinkApi
import com.bytedance.ug.sdk.deeplink.api.DeepLinkHandlerApi
import com.bytedance.ug.sdk.deeplink.api.internal.InternalLinkApi
import com.bytedance.ug.sdk.deeplink.utils.MainThreadUtils

class FissionDeepLinkHandler : DeepLinkHandlerApi {

    private val internalApi = FissionInternalHandler()

    override fun getInternalApi(): InternalLinkApi {
        return internalApi
    }

    override fun init() {
        if (!ZlinkApi.isInited()) {
            return
        }
        MainThreadUtils.runOffMainThread(InitTask)
    }

    override fun handleClipData(data: ClipData?) {
        if (!ZlinkApi.isInited()) {
            return
        }
        MainThreadUtils.runOffMainThread(ClipDataTask(data))
    }


    override fun handleUrl(url: String?) {
        if (!ZlinkApi.isInited()) {
            return
        }
        MainThreadUtils.runOffMainThread(UrlTask(url))
    }

    override fun handleUrlWithReferrer(url: String?, referrer: String?) {
        if (!ZlinkApi.isInited()) {
            return
        }
        MainThreadUtils.runOffMainThread(UrlReferrerTask(url, referrer))
    }

    /**
     * There is no isInited check and no hand-off here because the caller needs the returned string
     * right away; a null result is passed back unchanged.
     */
    override fun resolve(originUrl: String?, prefix: String?, targetDest: Any?): String? {
        return FissionHandler.getInstance().resolve(originUrl, prefix, targetDest)
    }

    class UrlReferrerTask(private val url: String?, private val referrer: String?) : Runnable {
        override fun run() {
            FissionHandler.getInstance().bindInviteCodeWithToken(url, referrer)
        }
    }

    class UrlTask(private val url: String?) : Runnable {
        override fun run() {
            FissionHandler.getInstance().fetchInviteCode(url)
        }
    }

    class ClipDataTask(private val data: ClipData?) : Runnable {
        override fun run() {
            FissionHandler.getInstance().handleClipData(data)
        }
    }

    /**
     * This task carries no arguments, so one shared object serves every init call, while the other
     * tasks are classes because each one holds its own input.
     */
    object InitTask : Runnable {
        override fun run() {
            FissionHandler.getInstance().reportLaunchTime()
        }
    }
}
