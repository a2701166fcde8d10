/*
 * Fetches remote settings over HTTP and exposes them as a RequestSource. getRequestData builds a
 * Retrofit client for ChannelConstants.GSDK_SERVER_URL and adds an SDK caller tag when the mode is
 * SDK. It runs the request synchronously and wraps a successful SettingsResponse into RequestData.
 * Every other outcome yields null.
 */
package com.bytedance.ttgame.core.cache

import com.bytedance.ttgame.library.luffy.adapter.RequestData
import com.bytedance.ttgame.library.luffy.adapter.RequestSource
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.net.IRetrofitService
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import timber.log.Timber

class LuffyRequestImpl(
    private val settingsMode: SettingsMode,
    private var params: HashMap<String, Any>?,
) : RequestSource {
    /**
     * Passed to each PatchProxy.proxy call in this class; a non-null proxy result replaces the
     * method's own result.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private val TAG = "LuffyRequestImpl"

    /**
     * Returns null when the body is missing, its message is not "success", or the call throws; the
     * exception is only logged.
     */
    override fun getRequestData(): RequestData? {
        val patchResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "0f2cdfe3c2c070d5f9dbcd7beb554b7e")
        if (patchResult != null) {
            return patchResult.result as RequestData?
        }
        var result: RequestData? = null
        val retrofitService = ModuleManager.getService(IRetrofitService::class.java)!!
        val service = retrofitService.createNewRetrofit(ChannelConstants.GSDK_SERVER_URL).create(SDKSettingsApi::class.java)
        if (settingsMode == SettingsMode.SDK) {
            // Writes into the caller's map in place, so the entry stays in params afterwards;
            // params must be non-null in SDK mode or the !! throws.
            params!!.put("caller_name", "gsdk")
        }
        try {
            // execute() blocks the calling thread until the reply arrives, so this cannot run on
            // the Android main thread.
            val settingsResponse = service.fetchSettings(true, params).execute().body()
            if (settingsResponse != null && settingsResponse.isSuccess()) {
                val message = settingsResponse.message ?: ""
                // isSuccess() is already true here, so RequestData always gets true; settings is
                // null when data or its settings field is absent.
                result = RequestData(settingsResponse.isSuccess(), message, settingsResponse.data?.settings)
            }
        } catch (e: Throwable) {
            Timber.tag(TAG).w(e.toString())
        }
        return result
    }
}
