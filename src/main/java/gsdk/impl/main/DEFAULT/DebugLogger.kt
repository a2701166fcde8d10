/*
 * Routes each debug message two ways. It goes to IGLogService at debug level, and also, as a JSON
 * object with logType, tag and message, to the common-log monitor of both IMainInternalService and
 * ISdkMonitorLogService under game_debug_monitor.
 */
package gsdk.impl.main.DEFAULT

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.log.IGLogService
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.jvm.JvmStatic
import org.json.JSONObject

object DebugLogger {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Looked up once when the object is first used. If it is null, logDebug still sends the
     * monitor event.
     */
    private val logger =
        ModuleManager.getService(IGLogService::class.java)

    @JvmStatic
    fun logDebug(tag: String, msg: String) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(tag, msg),
                null,
                changeQuickRedirect,
                true,
                "f4b1b087a359e8ea4e12fd372a48b53a"
            ) != null
        ) {
            return
        }
        logger?.d(tag, msg)
        monitorDebugLog(tag, "DEBUG", msg)
    }

    private fun monitorDebugLog(tag: String, logType: String, message: String) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(tag, logType, message),
                this,
                changeQuickRedirect,
                false,
                "43fc93b23ddad968fc478e8ccd108223"
            ) != null
        ) {
            return
        }
        val jsonObject = JSONObject().also {
            // putOpt skips null values, though each argument here is non-null by type.
            it.putOpt("logType", logType)
            it.putOpt("tag", tag)
            it.putOpt("message", message)
        }
        // Either service may be absent; a missing one is skipped without affecting the other.
        ModuleManager.getService(IMainInternalService::class.java)
            ?.monitorCommonLog("game_debug_monitor", jsonObject)
        ModuleManager.getService(ISdkMonitorLogService::class.java)
            ?.monitorCommonLog("game_debug_monitor", jsonObject)
    }
}
