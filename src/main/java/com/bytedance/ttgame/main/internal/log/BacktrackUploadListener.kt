/*
 * Reacts to remote config updates by reading the gsdk_backtrack_module string from the
 * gsdk_middleware object and handing each module name to GLogPathDB.uploadPathData;
 * LogManager.init registers it for the gsdk_middleware key.
 */
package com.bytedance.ttgame.main.internal.log

import com.bytedance.ttgame.core.log.GLogPathDB
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.cache.ICacheService
import com.bytedance.ttgame.main.internal.cache.IRemoteConfigListener

internal class BacktrackUploadListener : IRemoteConfigListener {
    override fun onUpdate() {
        val cacheService = ModuleManager.getService(
            ICacheService::class.java
        )
        val alogModule = cacheService?.optJsonObject("gsdk_middleware")
            ?.optString("gsdk_backtrack_module", "") ?: ""
        // A missing service, object or key gives an empty string, so nothing is uploaded.
        if (alogModule.isNotEmpty()) {
            if (alogModule.contains(",")) {  //多个模块
                // Pieces are not trimmed, so "a, b" passes "a" and " b".
                val modules = alogModule.split(",")
                for (module in modules) {
                    GLogPathDB.uploadPathData(module)
                }
            } else {
                GLogPathDB.uploadPathData(alogModule)
            }
        }
    }

}
