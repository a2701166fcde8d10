/*
 * Writes permission-related log lines under the module name gsdk_permission and mirrors each one
 * to the SDK monitor as a game_debug_monitor event. Every level method sends tag plus message to
 * the log service, then calls reportMonitor with its level name. Each Format variant formats first
 * and delegates to the plain method of the same level, so both paths report exactly once.
 */
package gsdk.impl.compliance.permission

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.log.IGLogService
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import org.json.JSONObject

/**
 * 权限相关日志的打印;
 */
object PermissionLogger {

    /**
     * Looked up once, when the object is first used. If no log service is registered it stays
     * null, so local logging is skipped from then on while monitor reporting still runs.
     */
    private val logService = ModuleManager.getService(IGLogService::class.java)

    private const val module = "gsdk_permission"

    //=============================日志====================================

    @JvmStatic
    fun verbose(tag: String, msg: String) {
        // Tag and message are joined with no separator, so tag "Req:" and msg "ok" print as
        // "Req:ok"; any spacing must be part of the tag.
        logService?.v(module, "$tag$msg")
        reportMonitor(
            logType = "VERBOSE",
            tag = tag,
            message = msg,
        )
    }

    @JvmStatic
    fun verboseFormat(tag: String, format: String, vararg args: Any) {
        // Formatting uses the default locale, and a format string that does not match args throws
        // before anything is logged or reported.
        verbose(tag, String.format(format, *args))
    }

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
    fun debugFormat(tag: String, format: String, vararg args: Any) {
        debug(tag, String.format(format, *args))
    }

    @JvmStatic
    fun info(tag: String, msg: String) {
        logService?.i(module, "$tag$msg")
        reportMonitor(
            logType = "INFO",
            tag = tag,
            message = msg,
        )
    }

    @JvmStatic
    fun infoFormat(tag: String, format: String, vararg args: Any) {
        info(tag, String.format(format, *args))
    }

    @JvmStatic
    fun warn(tag: String, msg: String) {
        logService?.w(module, "$tag$msg")
        reportMonitor(
            logType = "WARN",
            tag = tag,
            message = msg,
        )
    }

    @JvmStatic
    fun warnFormat(tag: String, format: String, vararg args: Any) {
        warn(tag, String.format(format, *args))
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

    //=============================监控====================================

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
        // Unlike logService, the monitor service is fetched on every call, so reporting uses
        // whatever service ModuleManager returns at that moment.
        val msgObj = JSONObject()
        msgObj.putOpt("logType", logType)
        msgObj.putOpt("module", module)
        msgObj.putOpt("tag", tag)
        msgObj.putOpt("message", message)
        ModuleManager.getService(ISdkMonitorLogService::class.java)
            ?.monitorCommonLog("game_debug_monitor", msgObj)
    }

}
