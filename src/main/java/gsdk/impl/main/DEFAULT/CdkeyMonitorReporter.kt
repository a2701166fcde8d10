/*
 * Sends one cdkey status event to the SDK monitor under the service name gsdk_cdkey_service. The
 * status goes in the category, and any error details are nested in the metric under extra.
 */
package gsdk.impl.main.DEFAULT

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONObject

object CdkeyMonitorReporter {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun reportCdkeyStatus(status: Int, errorCode: Int? = null, errorMsg: String? = null) {
        if (PatchProxy.proxy(
                arrayOf(status, errorCode, errorMsg),
                this,
                changeQuickRedirect,
                false,
                "096ac14eb36ebc4f66f7714fe70eacf0"
            ) != null
        ) return
        val category = JSONObject().put("status", status)
        val extra = JSONObject().apply {
            // Only status 1 carries error details; any other status sends extra as {}. A null
            // errorCode or errorMsg leaves that key out.
            if (status == 1) {
                put("error_code", errorCode)
                put("error_msg", errorMsg)
            }
        }
        val metric = JSONObject().put("extra", extra)
        ModuleManager.getService(ISdkMonitorLogService::class.java)!!.monitorEvent(
            "gsdk_cdkey_service",
            category,
            null,
            metric
        )
    }
}
