/*
 * Sends QR-code login log lines to one module logger from the SDK monitor service, tagging each
 * line with a fixed module name.
 */
package gsdk.impl.account.toutiao

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.sdkmonitor.IModuleLogger
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService

/**
 * #target: Android
 * #brief: 二维码扫码登录日志工具
 */
object QrcodeLogger {

    private const val logTag = "gsdk_qrcode_login"
    private const val logModule = "qrcode_login"

    /**
     * Resolved once when the object is first used; the !! throws if the service is not registered
     * by then.
     */
    private val logger: IModuleLogger = (ModuleManager.getService(ISdkMonitorLogService::class.java)!! as ISdkMonitorLogService).newModuleLogger(logTag)

    fun logDebug(msg: String) {
        logger.d(logModule, msg)
    }

    fun logError(msg: String) {
        logger.e(logModule, msg, null)
    }
}
