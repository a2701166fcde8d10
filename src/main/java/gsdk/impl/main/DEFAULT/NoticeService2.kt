/*
 * Records an announcement request as a debug monitor event. Region, language and a fixed module
 * tag go into one JSON object, which is sent to two monitor services and then written to the error
 * log.
 */
package gsdk.impl.main.DEFAULT

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.log.IGLogService
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import org.json.JSONObject

object NoticeService2 {
    private val logger = ModuleManager.getService(IGLogService::class.java)

    private fun reportDebugMonitor(log: JSONObject) {
        val service = ModuleManager.getService(IMainInternalService::class.java)
        (service as IMainInternalService).monitorCommonLog("game_debug_monitor", log)
        // The same object goes to a second monitor service under the same event name; if that
        // service is not registered, the safe call skips it.
        ModuleManager.getService(ISdkMonitorLogService::class.java)?.monitorCommonLog("game_debug_monitor", log)
    }

    fun requestAnnouncement(region: String?, language: String?) {
        val error = JSONObject()
        error.put("game_region", region)
        error.put("game_language", language)
        error.put("module", "gsdk_notice")
        reportDebugMonitor(error)
        logger?.e("gsdk_notice_service", "request announcement with $region, $language")
    }
}
