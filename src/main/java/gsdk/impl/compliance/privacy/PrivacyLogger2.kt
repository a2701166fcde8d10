/*
 * Logs privacy-related messages under the module name gsdk_privacy at debug and error level. It
 * mirrors each call to the SDK monitor as a game_debug_monitor event carrying logType, module, tag
 * and message. errorFormat formats its arguments and then goes through error, so it reports once.
 */
package gsdk.impl.compliance.privacy

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.log.IGLogService
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import org.json.JSONObject

/**
 * 隐私相关日志的打印；
 */
object PrivacyLogger2 {

    /**
     * Resolved once at first use; when it is null, only the local log line is dropped and
     * reportMonitor still runs.
     */
    private val logService = ModuleManager.getService(IGLogService::class.java)
    private val module = "gsdk_privacy"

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
    fun errorFormat(tag: String, format: String, vararg args: Any) {
        error(tag, String.format(format, *args))
    }

    /**
     * 上报监控;
     * @param logType Log Type
     * @param tag   Tag
     * @param message   Message
     */
    private fun reportMonitor(
        logType: String,
        tag: String,
        message: String
    ) {
        // All four values are non-null strings, so putOpt stores every key.
        val msgObj = JSONObject()
        msgObj.putOpt("logType", logType)
        msgObj.putOpt("module", module)
        msgObj.putOpt("tag", tag)
        msgObj.putOpt("message", message)
        ModuleManager.getService(ISdkMonitorLogService::class.java)
            ?.monitorCommonLog("game_debug_monitor", msgObj)
    }

}
