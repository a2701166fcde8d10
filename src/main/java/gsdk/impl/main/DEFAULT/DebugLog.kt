/*
 * Sends debug messages both to the log service and, as a JSON record under "game_debug_monitor",
 * to two monitoring services, each skipped when not registered.
 */
package gsdk.impl.main.DEFAULT

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.log.IGLogService
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import kotlin.jvm.JvmStatic
import org.json.JSONObject

object DebugLog {
    /**
     * Looked up once, when the object is first used; if it is null then, logcat-style output stays
     * off, while the monitoring services are looked up again on every call.
     */
    private val logService = ModuleManager.getService(IGLogService::class.java)

    @JvmStatic
    fun debug(tag: String, msg: String) {
        logService?.d(tag, msg)
        reportDebugLog(tag, "DEBUG", msg)
    }

    /**
     * The same JSONObject instance goes to both services, carrying logType, tag and message.
     */
    private fun reportDebugLog(tag: String, logType: String, message: String) {
        val data = JSONObject()
        data.putOpt("logType", logType)
        data.putOpt("tag", tag)
        data.putOpt("message", message)


        ModuleManager.getService(IMainInternalService::class.java)
            ?.monitorCommonLog("game_debug_monitor", data)
        ModuleManager.getService(ISdkMonitorLogService::class.java)
            ?.monitorCommonLog("game_debug_monitor", data)
    }
}
