/*
 * Drives the SDK's debug mode from the cached gsdk_open_debug setting. initDebugMode first copies
 * the main service's own debug flag to the monitor logger. It then calls loadDebugSetting, which
 * overrides that flag only when the cache holds the key. registerRemoteConfigListener reruns the
 * same load on later remote updates. applyDebugMode pushes one boolean to the main service, the
 * monitor logger and DebugFlagManager, so all three stay in step.
 */
package gsdk.impl.main.DEFAULT

import android.content.Context

import com.bytedance.ttgame.channel.debugflag.DebugFlagManager
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.cache.ICacheService
import com.bytedance.ttgame.main.internal.cache.IRemoteConfigListener
import com.bytedance.ttgame.main.internal.log.IGLogService
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService

import timber.log.Timber

private const val OPEN_DEBUG_KEY = "gsdk_open_debug"

internal fun getOpenDebugKey(): String = OPEN_DEBUG_KEY

internal fun refreshDebugState(context: Context) {
    loadDebugSetting(context)
}

/**
 * Both services are force-unwrapped, so they must be registered in ModuleManager before this runs
 * or it throws.
 */
internal fun initDebugMode(app: Context) {
    val monitorLogService = ModuleManager.getService(
        ISdkMonitorLogService::class.java
    )!!
    val mainInternalService = ModuleManager.getService(
        IMainInternalService::class.java
    )!!
    monitorLogService.setModuleLoggerDebug(mainInternalService.isDebug)

    loadDebugSetting(app)
}

internal fun registerRemoteConfigListener(app: Context) {
    ModuleManager.getService(ICacheService::class.java)?.addRemoteUpdateListener(
        OPEN_DEBUG_KEY,
        object : IRemoteConfigListener {
            override fun onUpdate() {
                val cacheService = ModuleManager.getService(ICacheService::class.java)
                // Refreshes only if the key is present in the _gsdk_remote_config_repo store; a
                // missing cache service counts as absent.
                val contains =
                    cacheService?.contains("_gsdk_remote_config_repo", getOpenDebugKey()) ?: false
                if (contains)
                    refreshDebugState(app)
            }
        }
    )
}

private fun loadDebugSetting(context: Context) {
    val cacheService = ModuleManager.getService(ICacheService::class.java)
    // When the key is absent, or there is no cache service, nothing is applied and the current
    // debug state is kept.
    if (cacheService?.contains(OPEN_DEBUG_KEY) == true) {
        val openDebug = cacheService.optBoolean(OPEN_DEBUG_KEY, false)
        applyDebugMode(openDebug, context)
        Timber.tag("openDebug").d("debug:$openDebug")

        val logService = ModuleManager.getService(IGLogService::class.java)
        logService?.d(OPEN_DEBUG_KEY, "set debug from settings, debug value is $openDebug")
    }
}

private fun applyDebugMode(open: Boolean, context: Context) {
    val mainInternalService = ModuleManager.getService(
        IMainInternalService::class.java
    )!!
    mainInternalService.setDebug(open)

    val monitorLogService = ModuleManager.getService(
        ISdkMonitorLogService::class.java
    )!!
    monitorLogService.setModuleLoggerDebug(open)

    if (open) {
        DebugFlagManager.get().startDebug(context)
    } else {
        DebugFlagManager.get().stopDebug(context)
    }
}
