/*
 * Applies a cached download configuration to an AppTaskBuilder as a stateless single callback. The
 * builder is left untouched when the cached JSON object has no keys.
 */
package com.bytedance.ttgame.module.upgrade

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.cache.ICacheService
import com.ss.android.socialbase.appdownloader.AppTaskBuilder
import gsdk.impl.upgrade.DEFAULT.UpgradeLogger2

/**
 * 下载配置初始化器
 * 用于从缓存中读取下载配置并设置到Builder
 */
object DownloadConfigInitializer : Function1<AppTaskBuilder, Unit> {
    override fun invoke(builder: AppTaskBuilder) {
        applyDownloadConfig(builder)
    }

    private fun applyDownloadConfig(builder: AppTaskBuilder) {
        // The !! throws a NullPointerException if no cache service is registered or no object
        // comes back for this key.
        val downloadConfig = ModuleManager.getService(ICacheService::class.java)?.optJsonObject("gsdk_upgrade_download_config")!!
        // For an empty object, no setting is passed to the builder and nothing is logged.
        if (downloadConfig.length() != 0) {
            UpgradeLogger2.logAntiHijackSettings(true,downloadConfig.toString())
            builder.downloadSetting(downloadConfig)
        }
    }
}
