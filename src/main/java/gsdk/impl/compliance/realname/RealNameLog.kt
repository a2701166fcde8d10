/*
 * Writes log lines for the real-name module at five levels to the log service and also reports
 * each line as a structured event to the monitor service. Each level has a plain form and a format
 * form, and the format form builds the string and passes it to the plain form, so every entry
 * reaches both places. The log service is looked up once and may be null, in which case only the
 * monitor report is sent.
 */
package gsdk.impl.compliance.realname

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.log.IGLogService
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import org.json.JSONObject

/**
 * @Description 实名单独日志类
 */
object RealNameLog {

    /**
     * This is looked up once, when the object is first used; if no service is registered at that
     * moment, local logging stays off for the rest of the process.
     */
    private val logService: IGLogService? = ModuleManager.getService(
        IGLogService::class.java
    )
    private val moduleName: String = "gsdk_realname"

    @JvmStatic
    fun verbose(tag: String, msg: String) {
        // The tag and message are joined with no separator, so tag "Dialog" and message "shown"
        // give "Dialogshown"; the monitor gets them as separate fields.
        logService?.v(moduleName, tag + msg)
        reportMonitor("VERBOSE", tag, msg)
    }

    @JvmStatic
    fun verbose(tag: String, format: String, vararg args: Any?) {
        // String.format throws if the format and the args do not match, and then nothing is logged
        // or reported.
        verbose(tag, String.format(format, *args))
    }

    @JvmStatic
    fun debug(tag: String, msg: String) {
        logService?.d(moduleName, tag + msg)
        reportMonitor("DEBUG", tag, msg)
    }

    @JvmStatic
    fun debug(tag: String, format: String, vararg args: Any?) {
        debug(tag, String.format(format, *args))
    }

    @JvmStatic
    fun info(tag: String, msg: String) {
        logService?.i(moduleName, tag + msg)
        reportMonitor("INFO", tag, msg)
    }

    @JvmStatic
    fun info(tag: String, format: String, vararg args: Any?) {
        info(tag, String.format(format, *args))
    }

    @JvmStatic
    fun warn(tag: String, msg: String) {
        logService?.w(moduleName, tag + msg)
        reportMonitor("WARN", tag, msg)
    }

    @JvmStatic
    fun warn(tag: String, format: String, vararg args: Any?) {
        warn(tag, String.format(format, *args))
    }

    @JvmStatic
    fun error(tag: String, msg: String) {
        logService?.e(moduleName, tag + msg)
        reportMonitor("ERROR", tag, msg)
    }

    @JvmStatic
    fun error(tag: String, format: String, vararg args: Any?) {
        error(tag, String.format(format, *args))
    }

    /**
     * Builds a new JSON object on every call and sends it under "game_debug_monitor". The service
     * is looked up on each call, so nothing is sent while it is absent.
     */
    private fun reportMonitor(logType: String, tag: String, message: String) {
        val params = JSONObject()
        params.putOpt("logType", logType)
        params.putOpt("module", moduleName)
        params.putOpt("tag", tag)
        params.putOpt("message", message)

        val monitorService = ModuleManager.getService(ISdkMonitorLogService::class.java)
        monitorService?.monitorCommonLog("game_debug_monitor", params)
    }
}
