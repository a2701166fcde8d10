/*
 * Logs protocol-related messages under gsdk_protocol at debug and error level and mirrors each one
 * to the SDK monitor as a game_debug_monitor event. errorFormat formats and then delegates to
 * error.
 */
package gsdk.impl.compliance.protocol

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.log.IGLogService
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import org.json.JSONObject

object ProtocolLogger2 {
    /**
     * Fetched once; a null service silences only local output, not the monitor report.
     */
    private val logService = ModuleManager.getService(IGLogService::class.java)
    private const val module = "gsdk_protocol"

    @JvmStatic
    fun debug(tag: String, msg: String) {
        logService?.d(module, "$tag$msg")
        reportMonitor(
            logType = "DEBUG",
            tag = tag,
            message = msg,
        )
    }

    @JvmStatic
    fun error(tag: String, msg: String) {
        logService?.e(module, "$tag$msg")
        reportMonitor(
            logType = "ERROR",
            tag = tag,
            message = msg,
        )
    }

    @JvmStatic
    fun errorFormat(tag: String, format: String, vararg args: Any?) {
        // Args may be null here: %s renders a null argument as the text "null", so format "id=%s"
        // with a null argument yields "id=null".
        error(tag, String.format(format, *args))
    }

    /**
     * 上报监控;
     *
     * @param logType Log Type
     * @param tag     Tag
     * @param message Message
     */
    private fun reportMonitor(
        logType: String,
        tag: String,
        message: String
    ) {
        val msgObj = JSONObject()
        msgObj.putOpt("logType", logType)
        msgObj.putOpt("module", module)
        msgObj.putOpt("tag", tag)
        msgObj.putOpt("message", message)
        ModuleManager.getService(ISdkMonitorLogService::class.java)
            ?.monitorCommonLog("game_debug_monitor", msgObj)
    }
}
