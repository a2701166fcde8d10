/*
 * Reports the SDK version against the core SDK and against each loaded component, one log event
 * per component, on a background executor so the calling thread is not blocked. Every event
 * carries the same SDK version from the config service plus the host app's version name.
 */
package com.bytedance.ttgame.channel

import android.content.Context
import com.bytedance.ttgame.core.init.ConfigParserCommon
import com.bytedance.ttgame.core.scheduler.SchedulerService
import com.bytedance.ttgame.library.module_manager.GSDKArtifact
import com.bytedance.ttgame.library.module_manager.ImplModule
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.sdk.module.utils.AppInfoUtil
import org.json.JSONObject

class OptionalModuleHelper(private val ctx: Context) {

    companion object {
        const val UPLOAD_EVENT = "gsdk_version_upload"
        const val T = "gsdk_optional_module"
    }

    fun uploadOptionalModuleData(config: ConfigParserCommon.Config) {
        // All uploads run in one task, one after another; for example, two implementation modules
        // and one library produce four events, the first with component_name gsdk.
        SchedulerService.getInstance().getExecutor(0)
            .execute {
                uploadModuleData("gsdk")
                val modules = ArrayList<GSDKArtifact>().apply {
                    // Only modules that are ImplModule instances are reported, while libraries are
                    // added without filtering.
                    addAll(ModuleManager.getAllModules().filterIsInstance<ImplModule>())
                    addAll(ModuleManager.getAllLibraries())
                }
                modules.forEach {
                    uploadModuleData(it.name)
                }
            }
    }

    private fun uploadModuleData(moduleName: String) {
        // component_version is the overall SDK version rather than a per-module one, and the
        // non-null assertion throws inside the background task if the config service is missing.
        val data = mapOf(
            "platform" to "android",
            "game_version" to AppInfoUtil.getAppVersionName(ctx),
            "component_name" to moduleName,
            "component_version" to ModuleManager.getService(IGameSdkConfigService::class.java)!!
                .getSdkVersion()
        )
        ModuleManager.getService(IMainInternalService::class.java)
            ?.sendLog(
                UPLOAD_EVENT,
                JSONObject(data)
            )
    }

}
