/*
 * Reports emulator and environment detection events. Four reporting methods copy their arguments
 * into a JSONObject and send it as a named event through IMainInternalService.sendLog.
 * logEmulatorMessage instead writes plain text to a monitor module logger and to the shared
 * SecureService.gSecureLog. The logger is fetched once, when the object is first touched, so
 * ISdkMonitorLogService must already be registered by then. Every method first offers its call to
 * PatchProxy and returns early when it answers.
 */
package gsdk.impl.gameprotect.DEFAULT

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.log.IGLogService
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import com.bytedance.ttgame.module.gameprotect.impl.SecureService
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.jvm.JvmStatic
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

object SecureEmulatorReporter {
    /** The reporter itself, as its Java callers name it. */
    @JvmField
    val instance: SecureEmulatorReporter = this

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
    /**
     * Created once under the module name gsdk_secure_service and reused by every
     * logEmulatorMessage call.
     */
    private val logger = ModuleManager.getService(ISdkMonitorLogService::class.java)!!
        .newModuleLogger("gsdk_secure_service")

    fun reportEnvironment(status: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any>(status),
                this, changeQuickRedirect, false,
                "817e226e7f1ae1850032c5adee0c7d1d"
            ) != null
        ) {
            return
        }
        val params = JSONObject()
        // A failed put is only logged as a warning; the event is still sent with whatever fields
        // were added.
        try {
            params.put("environment", status)
        } catch (e: JSONException) {
            Timber.w(e.toString())
        }
        ModuleManager.getService(IMainInternalService::class.java)!!.sendLog(
            "login_gpsdk_res", params
        )
    }

    @JvmStatic
    fun reportSimulatorStart() {
        if (PatchProxy.proxy(arrayOfNulls(0), null, changeQuickRedirect, true, "3a1705d85a818748789174302fac8451") != null) {
            return
        }
        val params = JSONObject()
        // Sent with an empty payload; the event name alone marks the start.
        ModuleManager.getService(IMainInternalService::class.java)!!.sendLog(
            "simulator_server_start", params
        )
    }

    @JvmStatic
    fun reportSimulatorResult(duration: Long, type: String, result: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(duration, type, result)
                , null, changeQuickRedirect, true, "d1db4afaa7ff9c7503724bd3ac2d1c96") != null) {
            return
        }
        val params = JSONObject()
        try {
            params.put("duration", duration)
            params.put("simulator_type", type)
            params.put("result", result)
        } catch (e: JSONException) {
            Timber.w(e.toString())
        }
        ModuleManager.getService(IMainInternalService::class.java)!!.sendLog(
            "simulator_server_result", params
        )
    }

    /**
     * Sends the same fields as reportSimulatorResult plus result_from, under the event name
     * simulator_end.
     */
    @JvmStatic
    fun reportSimulatorEnd(duration: Long, type: String, result: Int, platform: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(duration, type, result, platform)
                , null, changeQuickRedirect, true, "52b77247903c98b8d70c31d697244454") != null) {
            return
        }
        val params = JSONObject()
        try {
            params.put("duration", duration)
            params.put("simulator_type", type)
            params.put("result", result)
            params.put("result_from", platform)
        } catch (e: JSONException) {
            Timber.w(e.toString())
        }
        ModuleManager.getService(IMainInternalService::class.java)!!.sendLog(
            "simulator_end", params
        )
    }

    @JvmStatic
    fun logEmulatorMessage(msg: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(msg), null, changeQuickRedirect, true, "3590e906e6daab064acb92340edb5468") != null) {
            return
        }
        SecureEmulatorReporter.logger.i("game_secure_emulator", msg)
        // gSecureLog is shared with SecureService. When it is still null it is filled here from
        // IGLogService, so later calls from either side reuse that instance.
        if (SecureService.gSecureLog != null) {
            SecureService.gSecureLog.i("gsdk_secure_service", msg)
        }
        else {
            SecureService.gSecureLog = ModuleManager.getService(IGLogService::class.java)
            SecureService.gSecureLog.i("gsdk_secure_service", msg)
        }
    }
}
