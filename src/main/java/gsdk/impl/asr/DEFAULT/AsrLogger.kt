/*
 * Sends speech-recognition events to a monitor logger named "gsdk_asr_service". Each method pairs
 * a fixed event key with a level: warnings for missing init, missing permission or a busy
 * microphone, info for the init result, and debug for everything else. It also exposes the general
 * log service.
 */
package gsdk.impl.asr.DEFAULT

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.log.IGLogService
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService

/**
 * 语音识别日志
 */
object AsrLogger {
    /**
     * Looked up once, on first use of the object; the non-null cast throws if the service is not
     * registered by then.
     */
    private val logger = (ModuleManager.getService(ISdkMonitorLogService::class.java) as ISdkMonitorLogService)
            .newModuleLogger("gsdk_asr_service")

    private val logService = ModuleManager.getService(IGLogService::class.java) as IGLogService

    fun getLogService(): IGLogService = logService

    fun logInitResult(msg: String) {
        logger.i("init_result", msg)
    }

    fun logNotInit(tag: String) {
        logger.w("not_init", "[${tag}]未调用初始化")
    }

    /**
     * A null msg is written as the text null.
     */
    fun logNoPermission(msg: String?) {
        logger.w("not_permission", "${msg} 未被授予权限")
    }

    fun logMicOccupied() {
        logger.w("occupy_audio", "麦克风被占用")
    }

    fun logStartRecord(msg: String) {
        logger.d("start_record", msg)
    }

    fun logStopRecord(msg: String) {
        logger.d("stop_record", msg)
    }

    fun logCancelRecord(msg: String) {
        logger.d("cancel_record", msg)
    }

    fun logUnInit(msg: String) {
        logger.d("un_init", msg)
    }

    fun logVoiceVolume(volume: String) {
        logger.d("voice_volume", volume)
    }

    fun logAsrResult(result: String) {
        logger.d("asr_result", result)
    }

    fun logUploadResult(result: String) {
        logger.d("upload_result", result)
    }
}
