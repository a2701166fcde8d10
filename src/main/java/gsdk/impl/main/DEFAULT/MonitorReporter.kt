/*
 * Sends a service status event to both the internal and the SDK monitor services under
 * serviceName.
 */
package gsdk.impl.main.DEFAULT

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import org.json.JSONObject

object MonitorReporter {

    /**
     * Only a startOrError of 1 fills extra with the device id, error code and message; any other
     * value sends an empty extra. With org.json, a null value passed to put leaves that key out,
     * so a missing device id or error code is simply absent.
     */
    fun reportServiceStatus(serviceName: String, startOrError: Int, errorCode: Int?, errorMsg: String?) {
        val serviceLog = JSONObject().put("status", startOrError)

        val iMainService = ModuleManager.getService(IMainInternalService::class.java)
        val deviceId = iMainService?.deviceId
        val extra = JSONObject()
        if (startOrError == 1) {
            extra.put("device_id", deviceId)
            extra.put("error_code", errorCode)
            extra.put("error_msg", errorMsg)
        }
        // Both services receive the same status and extra objects, and a missing service is
        // skipped without error.
        val serviceExtra = JSONObject().put("extra", extra)
        // internal service
        ModuleManager.getService(IMainInternalService::class.java)?.monitorEvent(serviceName, serviceLog, null, serviceExtra)
        // sdk monitor service
        ModuleManager.getService(ISdkMonitorLogService::class.java)?.monitorEvent(serviceName, serviceLog, null, serviceExtra)
    }
}
