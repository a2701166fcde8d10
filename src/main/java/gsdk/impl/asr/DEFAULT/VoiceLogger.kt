/*
 * Sends voice playback, recording, permission and monitoring events to a monitor logger named
 * "gsdk_voice_service"; @JvmStatic lets Java call these methods as static methods.
 */
package gsdk.impl.asr.DEFAULT

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.log.IGLogService
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService

/**
 * 语音日志
 */
object VoiceLogger {
    private var logger = (ModuleManager.getService(ISdkMonitorLogService::class.java) as ISdkMonitorLogService)
            .newModuleLogger("gsdk_voice_service")

    /**
     * The nullable cast leaves this null when the service is missing, so callers must check it.
     */
    val logService = ModuleManager.getService(IGLogService::class.java) as IGLogService?

    @JvmStatic
    fun logVoiceMonitor(msg: String) {
        logger.d("voice_monitor", msg)
    }

    @JvmStatic
    fun logVoiceMonitorError(msg: String) {
        logger.e("voice_monitor", msg, null)
    }

    @JvmStatic
    fun logVoicePermission(msg: String) {
        logger.w("voice_permission", msg, null)
    }

    @JvmStatic
    fun logVoiceStartPlay(msg: String) {
        logger.d("voice_start_play", msg)
    }

    @JvmStatic
    fun logVoiceStopPlay(msg: String) {
        logger.d("voice_stop_play", msg)
    }

    @JvmStatic
    fun logStopRecord(msg: String) {
        logRecordEnd(msg = msg)
    }

    /**
     * Only false selects the stop key; true or null selects "voice_cancel_record". So
     * logStopRecord, which relies on the default, always logs a stop.
     */
    @JvmStatic
    fun logRecordEnd(isCancel: Boolean? = false, msg: String) {
        logger.d(if (isCancel == false) {
            "voice_stop_record"
        } else {
            "voice_cancel_record"
        }, msg)
    }
}
