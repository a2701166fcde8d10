/*
 * Writes entries to one module logger named "gsdk_rating_service". That logger is created when the
 * object is first used, from a service found through ModuleManager, and the !! makes that first
 * use throw if the service is missing. Each method logs at info or warn level under a fixed event
 * key. Only logDataPoint also sends a monitor event.
 */
package gsdk.impl.rating.DEFAULT

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.sdkmonitor.IModuleLogger
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService

object RatingLogger {
    private val logger: IModuleLogger = ModuleManager.getService(ISdkMonitorLogService::class.java)!!.newModuleLogger("gsdk_rating_service")

    /**
     * 用户操作
     */
    fun logOperation(isCustomUI: Boolean, operationType: String) {
        logger.i("operation_log", "是否为自定义UI = $isCustomUI & 点击了 -> $operationType")
    }

    /**
     * 读取配置
     */
    fun logSettingsResult(result: String?) {
        logger.i("settings_result", "settings -> $result")
    }

    /**
     * 检查settings配置
     */
    fun logSettingsCheck(msg: String) {
        logger.i("settings_check", msg)
    }

    /**
     * 跳转到应用商店结果
     */
    @JvmStatic
    fun logMarketCheck(msg: String) {
        logger.i("check_market", msg)
    }

    /**
     * 数据埋点情况
     */
    fun logDataPoint(msg: String) {
        logger.i("data_points", msg)
        // Sends the same key and message as a monitor event, in addition to the info entry above.
        logger.monitorEvent("data_points", msg, 0, -1L, null, null, null)
    }

    /**
     * Json处理情况
     */
    @JvmStatic
    fun logJsonFormatError(error: String) {
        // Logged at warn level, unlike the other methods, which log at info.
        logger.w("jsonFormat_error", error, null)
    }

}
