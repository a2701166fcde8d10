/*
 * Sends debug and error reports from the agreement service to a module logger named
 * "gsdk_agreement_service", which is created once when the object is first used.
 */
package gsdk.impl.agreement.DEFAULT

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.sdkmonitor.IModuleLogger
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService

object AgreementLogger {
    /**
     * The !! throws during object initialisation if the monitor log service is not registered, so
     * the first logDebug or logError call would fail.
     */
    private val logger: IModuleLogger =
        (ModuleManager.getService(ISdkMonitorLogService::class.java)!! as ISdkMonitorLogService)
            .newModuleLogger("gsdk_agreement_service")

    /**
     * debug日志上报
     *
     * @param event 日志事件
     * @param msg 日志信息
     */
    fun logDebug(event: String, msg: String) {
        logger.d(event, msg)
    }

    /**
     * error日志上报
     *
     * @param event 日志事件
     * @param msg 日志信息
     */
    fun logError(event: String, msg: String) {
        logger.e(event, msg)
    }
}
