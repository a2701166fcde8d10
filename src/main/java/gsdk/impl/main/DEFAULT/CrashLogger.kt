/*
 * Writes each debug or warning message to Timber and also sends it as a JSON detail (tag, level,
 * message) to the monitoring services under "godzilla_log_type". logCrashPortrait sends a separate
 * "godzilla_hit_crash_portrait_result" log with the login id and the f object's toString.
 * Exceptions raised while building or sending these logs are caught and dropped.
 */
package gsdk.impl.main.DEFAULT

import com.bytedance.platform.godzilla.common.f
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import org.json.JSONObject
import timber.log.Timber

object CrashLogger {
    fun logDebug(tag: String?, msg: String?) {
        Timber.tag(tag).d(msg)
        try {
            val detail = JSONObject()
            // A null tag or message is stored as an empty string, so every detail carries all
            // three keys.
            detail.put("tag", tag ?: "")
            detail.put("level", "d")
            detail.put("message", msg ?: "")

            sendMonitorLog(detail)
        } catch (ignore: Exception) {
        }
    }

    fun logWarning(tag: String?, msg: String?) {
        Timber.tag(tag).w(msg)
        try {
            val detail = JSONObject()
            detail.put("tag", tag ?: "")
            detail.put("level", "w")
            detail.put("message", msg ?: "")

            sendMonitorLog(detail)
        } catch (ignore: Exception) {
        }
    }

    /**
     * The IMainInternalService lookup uses !!, so a missing service throws here and logDebug or
     * logWarning drop the log. Because that service is called first, a missing one also means
     * ISdkMonitorLogService receives nothing. The ISdkMonitorLogService itself is optional.
     */
    private fun sendMonitorLog(detail: JSONObject?) {
        if (detail == null) {
            return
        }
        val IMainService = ModuleManager.getService(IMainInternalService::class.java)!!
        IMainService.monitorCommonLog("godzilla_log_type", detail)
        val sdkMonitorService = ModuleManager.getService(ISdkMonitorLogService::class.java)
        sdkMonitorService?.monitorCommonLog("godzilla_log_type", detail)
    }

    fun logCrashPortrait(crashPortrait: f?) {

        if (crashPortrait == null) {
            return
        }
        try {
            val detail = JSONObject()
            // If the config service or the main service is missing, the !! throws inside the try
            // and the hit is not sent.
            val configService = ModuleManager.getService(IGameSdkConfigService::class.java)!!
            detail.put("login_id", configService.loginId)
            detail.put("crash_msg", crashPortrait.toString())
            val IMainService = ModuleManager.getService(IMainInternalService::class.java)!!
            IMainService.sendLog("godzilla_hit_crash_portrait_result", detail)
        } catch (ignore: Exception) {
        }
    }
}
