/*
 * Wraps a speech-recognition engine in one shared instance that sets it up, starts, stops and
 * cancels recordings, and passes the engine's messages to an ISpeechRecognitionListener and a
 * result callback. initEngine must run before any recording call, because every directive goes
 * through speechEngine and engineHandle. Until then each sendDirective call yields null, which the
 * code treats as a failure. startRecord stores the start time and starts a timer; when the timer
 * finishes, it calls stopRecord on a background executor. stopRecord turns that stored time into a
 * duration under the same lock, and message type 1204 hands the duration and the parsed result to
 * resultCallback.
 */
package gsdk.impl.asr.DEFAULT

import android.content.Context
import com.bytedance.speech.speechengine.SpeechEngine
import com.bytedance.ttgame.core.SdkConfig
import com.bytedance.ttgame.framework.module.util.CountDownTimer
import com.bytedance.ttgame.framework.module.util.isCnFlavor
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.module.asr.api.ISpeechRecognitionListener
import com.bytedance.ttgame.module.asr.entity.RecognitionResult
import com.bytedance.ttgame.sdk.module.utils.AppInfoUtil
import com.google.gson.Gson
import com.ss.android.common.applog.AppLog
import timber.log.Timber

/**
 * The constructor is private and the only instance comes from SingletonHolder, so all callers
 * share the engine, listener, callbacks and timer state.
 */
internal class SpeechRecognitionService private constructor() {

    companion object Factory {

        /**
         * This is read once when the companion initializes, so getInstance returns the same object
         * on every call.
         */
        private val instance: SpeechRecognitionService = SingletonHolder.singleton

        fun getInstance(): SpeechRecognitionService {
            return instance
        }
    }

    object SingletonHolder {
        val singleton = SpeechRecognitionService()
    }

    /**
     * Null until initEngine, and null again after unInitEngine destroys a created engine. Every
     * engine call uses a safe call, so while this is null the calls do nothing and return null.
     */
    private var speechEngine: SpeechEngine? = null

    /**
     * Replaced on each initEngine call, including with null. It is also read from the message
     * executor thread.
     */
    private var listener: ISpeechRecognitionListener? = null

    /**
     * Called for message type 1204 with recordElapsedMillis and the parsed result. The result is
     * null when the payload did not parse as RecognitionResult.
     */
    private var resultCallback: Function2<Long, RecognitionResult?, Unit>? = null

    private var initCallback: Function1<Boolean, Unit>? = null

    /**
     * SpeechEngine handle
     */
    private var engineHandle: Long = -1

    /** 录音流程总时长 */
    private var recordElapsedMillis: Long = 0L

    /** Whether the duration has already been computed for the current recording */
    private var recordStopped: Boolean = false

    /**
     * Created once by createTimer and then reused for every recording. start and cancel always act
     * on this same object.
     */
    private var timer: CountDownTimer? = null

    fun getResultCallback(): Function2<Long, RecognitionResult?, Unit>? {
        return resultCallback
    }

    fun setResultCallback(callback: Function2<Long, RecognitionResult?, Unit>?) {
        resultCallback = callback
    }

    fun setInitCallback(callback: Function1<Boolean, Unit>?) {
        initCallback = callback
    }

    /**
     * 初始化 Speech Monitor
     */
    fun initMonitor(ctx: Context, sdkConfig: SdkConfig) {
        // The endpoint pair is chosen by flavor. The same check also chooses which SDK version is
        // reported below.
        val settingsUrl: String
        val collectUrl: String
        if (isCnFlavor()) {
            settingsUrl = "https://mon.zijieapi.com/monitor/appmonitor/v2/settings"
            collectUrl = "https://mon.zijieapi.com/monitor/collect/"
        } else {
            settingsUrl = "https://mon.isnssdk.com/monitor/appmonitor/v2/settings"
            collectUrl = "https://mon.isnssdk.com/monitor/collect/"
        }
        // When updateVersionCode is 0, the installed app's version code is read from the context
        // instead. A configured value such as 57 is passed through and sent as the string "57".
        @Suppress("SpellCheckingInspection")
        val appVersionCode: Int = if (sdkConfig.updateVersionCode == 0) {
            AppInfoUtil.getAppVersionCode(ctx)
        } else {
            sdkConfig.updateVersionCode
        }
        // Passes the context, server device id, appId, SDK version, app version string and the two
        // endpoints to the engine library's monitor setup.
        com.bytedance.speech.speechengine.c.a(
            ctx,
            AppLog.getServerDeviceId(),
            sdkConfig.appId,
            if (isCnFlavor()) {
                (ModuleManager.getService(IGameSdkConfigService::class.java) as IGameSdkConfigService).getSdkVersion()
            } else {
                (ModuleManager.getService(IGameSdkConfigService::class.java) as IGameSdkConfigService).getGlobalSdkVersion()
            },
            appVersionCode.toString(),
            settingsUrl,
            collectUrl
        )

        AsrLogger.getLogService().d("gsdk_asr_service", "ASRManager -> initASRMonitor")
    }

    /** 初始化语音识别引擎  */
    fun initEngine(
        ctx: Context,
        savePath: String,
        asrCluster: String,
        listener: ISpeechRecognitionListener?
    ) {
        // Stored before the engine is built, so the init success or failure below is reported to
        // this listener.
        this.listener = listener
        // Re-initializing runs unInitEngine on the existing engine before a new one is created.
        if (speechEngine != null) {
            unInitEngine()
        }
        speechEngine = com.bytedance.speech.speechengine.c.a()
        // -1 marks that there is no handle; unInitEngine checks for it before destroying anything.
        engineHandle = speechEngine?.createEngine() ?: -1

        // Log
        if ((ModuleManager.getService(IMainInternalService::class.java) as IMainInternalService).isDebug()) {
            // Debug builds get TRACE logging written to the external speech_log directory, or to
            // "" if that directory is unavailable. Other builds log FATAL only.
            speechEngine?.setOptionString(engineHandle, "log_level", "TRACE")
            speechEngine?.setOptionString(
                engineHandle,
                "debug_path",
                getDebugLogPath(ctx)
            )
        } else {
            speechEngine?.setOptionString(engineHandle, "log_level", "FATAL")
        }

        // 保存语音的路径
        speechEngine?.setOptionString(
            engineHandle,
            "asr_rec_path",
            VoiceFileUtils.getRecordDir(savePath)
        )
        // 通道数，1 代表单通道
        speechEngine?.setOptionInt(engineHandle, "channel", 1)
        // 识别引擎名
        speechEngine?.setOptionString(engineHandle, "engine_name", "asr")
        // 关闭自动停止
        speechEngine?.setOptionBoolean(engineHandle, "asr_auto_stop", false)
        // ASR AppID
        speechEngine?.setOptionString(engineHandle, "appid", "gsdk_android")
        // The server address, the path and the caller's cluster name together select where
        // recognition requests are sent.
        speechEngine?.setOptionString(engineHandle, "asr_address", "wss://speech.bytedance.com")
        speechEngine?.setOptionString(engineHandle, "asr_uri", "/api/v1/asr/ws")
        speechEngine?.setOptionString(engineHandle, "asr_cluster", asrCluster)
        // 开启获取音量
        speechEngine?.setOptionBoolean(engineHandle, "enable_get_volume", true)
        // 使用系统录音机
        speechEngine?.setOptionString(engineHandle, "recorder_data_source_type", "Recorder")
        // 在结果文本中显示标点符号
        speechEngine?.setOptionBoolean(engineHandle, "asr_show_punctuation", true)

        // All options above must be set before this call. initCallback reports success or failure;
        // the listener is told as well.
        val initFlag = speechEngine?.initEngine(engineHandle)
        // Only 0 counts as success. A null result from a missing engine also takes the failure
        // branch, with error -10001.
        if (initFlag == 0) {
            AsrLogger.logInitResult("init success")
            initCallback?.invoke(true)
            listener?.initSuccess("Init Engine Success")
        } else {
            AsrLogger.logInitResult("init Failed = $initFlag")
            initCallback?.invoke(false)
            listener?.initFiled(
                AsrErrorFactory.createAsrError(
                -10001, "Init Engine Failed")
            )
        }
        // The message listener is attached whether or not init succeeded.
        speechEngine?.setListener(SpeechMessageListener())
        AsrLogger.getLogService().d("gsdk_asr_service", "ASRManager -> speechEngineInit")
    }

    /** 开始录音 */
    fun startRecord() {
        AsrLogger.getLogService().d("gsdk_asr_service", "ASRManager -> startRecord")
        // The timer is created on the first recording only and reused after that.
        createTimer()
        // 启动前先发送指令 2001，不检查结果
        speechEngine?.sendDirective(engineHandle, 2001, "")
        // The return value of directive 1000 decides the outcome. A value of 0 stores the start
        // time and starts the timer; any other value, including null, reports -10006 with that
        // value.
        val startRecordFlag = speechEngine?.sendDirective(engineHandle,
            1000, "")
        if (startRecordFlag == 0) {
            AsrLogger.logStartRecord("start record success")
            // Locked because stopRecord may run on the timer's executor thread and reads the same
            // two fields. Clearing recordStopped lets the next stopRecord convert this timestamp
            // into a duration.
            synchronized(this) {
                recordElapsedMillis = System.currentTimeMillis()
                recordStopped = false
            }
            listener?.startRecordSuccess()
            // The timer starts only after a successful start, so a failed start never triggers the
            // automatic stop.
            timer?.start()
        } else {
            AsrLogger.logStartRecord("start record failed = $startRecordFlag")
            listener?.startRecordFailed(
                AsrErrorFactory.createAsrError(
                -10006,
                    "ASR errorCode = $startRecordFlag")
            )
        }
    }

    private fun createTimer() {
        if (timer != null) {
            return
        }
        // When it finishes, it calls stopRecord on executor 3 rather than in the timer callback
        // itself. If the main internal service is missing, nothing runs.
        timer = object : CountDownTimer(59000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Logs only near the end: with millisUntilFinished at 12000 it returns early, and
                // at 9000 it logs.
                if (millisUntilFinished > 10 * 1000) { // 剩余
                    return
                }
                Timber.tag("SpeechRecognitionService").d("Timer onTick:$millisUntilFinished")
            }

            override fun onFinish() {
                val iMainInternalService = ModuleManager.getService(IMainInternalService::class.java) as? IMainInternalService
                iMainInternalService?.getExecutor(3)?.run {
                    execute {
                        runStopRecord(this@SpeechRecognitionService)
                    }
                }
            }

            private fun runStopRecord(self: SpeechRecognitionService) {
                self.stopRecord()
            }
        }
    }

    /** 手动结束录音并识别 */
    fun stopRecord() {
        // The first stop after a start turns the stored start time into a duration; for example, a
        // start at 1000000 and a stop at 1004500 give 4500. Later calls leave the value unchanged
        // until startRecord clears the flag.
        synchronized(this) {
            if (!recordStopped) {
                recordElapsedMillis = System.currentTimeMillis() - recordElapsedMillis
                recordStopped = true
            }
        }
        // Directive 1100 is sent even when the duration was already computed. A value of 0 is
        // success; any other value, including null, reports -10007.
        val stopRecordFlag = speechEngine?.sendDirective(engineHandle,
            1100, "")
        if (stopRecordFlag == 0) {
            AsrLogger.logStopRecord("stop record success")
            listener?.stopRecordSuccess()
        } else {
            AsrLogger.logStopRecord("stop record failed = $stopRecordFlag")
            listener?.stopRecordFailed(
                AsrErrorFactory.createAsrError(
                    -10007,
                    "ASR errorCode = $stopRecordFlag"
                )
            )
        }
        // Cancelled after either outcome, so the timer cannot fire a second stop.
        timer?.cancel()
        AsrLogger.getLogService().d("gsdk_asr_service", "ASRManager -> stopRecord")
    }

    /** 取消录音 */
    fun cancelRecord() {
        // A value of 0 is success; any other value, including null, reports -10008. The duration
        // fields are left as startRecord set them.
        val cancelRecordFlag = speechEngine?.sendDirective(engineHandle,
            1001, "")
        if (cancelRecordFlag == 0) {
            AsrLogger.logCancelRecord("cancel record success")
            listener?.cancelRecordSuccess()
        } else {
            AsrLogger.logCancelRecord("cancel record failed = $cancelRecordFlag")
            listener?.cancelRecordFailed(
                AsrErrorFactory.createAsrError(
                -10008, "ASR errorCode = $cancelRecordFlag")
            )
        }
        timer?.cancel()
        AsrLogger.getLogService().d("gsdk_asr_service", "ASRManager -> cancelRecord")
    }

    fun unInitEngine() {
        // Sends the same directive as cancelRecord, then destroys the engine and drops the
        // reference. The handle is reset only if one was ever created.
        val releaseFlag = speechEngine?.sendDirective(engineHandle,
            1001, "")
        // The directive's result is only logged, and teardown continues even when it fails.
        AsrLogger.logUnInit("unInit ${if (releaseFlag == 0) "success" else "failed = $releaseFlag"}")

        // A handle of -1 means no engine was created, so there is nothing to destroy.
        if (engineHandle != -1L) {
            speechEngine?.destroyEngine(engineHandle)
            engineHandle = -1
            speechEngine = null
        }
        AsrLogger.getLogService().d("gsdk_asr_service", "ASRManager -> unInitEngine")
    }

    /**
     * A new listener is made on each initEngine call. The executor is looked up once when it is
     * built; if the service is missing, every message is dropped.
     */
    inner class SpeechMessageListener : SpeechEngine.SpeechListener {
        private val gson = Gson()
        private val executor = (ModuleManager.getService(IMainInternalService::class.java) as? IMainInternalService)?.getExecutor(
            3)
        override fun onSpeechMessage(type: Int, data: ByteArray, dataLen: Int) {
            // Message handling moves off the thread the engine calls back on and runs on executor
            // 3.
            executor?.execute {
                handleMessage(type, dataLen, data, this@SpeechRecognitionService, this@SpeechMessageListener)
            }
        }

        private fun handleMessage(
            type: Int,
            dataLen: Int,
            data: ByteArray,
            service: SpeechRecognitionService,
            messageListener: SpeechMessageListener,
        ) {
            // Type 1400 payloads are not decoded. Only their length is logged, and an empty string
            // stands in for the text.
            val rawString: String = if (type != 1400) {
                String(data)
            } else {
                Timber.tag("SpeechRecognitionService").i("Message type: $type data len: ${dataLen}")
                ""
            }
            // 音量消息
            if (type == 1600) {
                AsrLogger.logVoiceVolume(rawString)
                // The volume text is parsed as a double, and an empty payload reports 0.0. Volume
                // messages return before any JSON parsing.
                service.listener?.volumeLevel(
                    if (rawString.isEmpty()) {
                        0.0
                    } else {
                        rawString.toDouble()
                    },
                )
                return
            }

            var asrResult: RecognitionResult? = null
            // Parse errors are swallowed, leaving asrResult null, so the dispatch below still runs
            // with empty text.
            try {
                asrResult = messageListener.gson.fromJson(rawString, RecognitionResult::class.java)
            } catch (e: Exception) {
            }
            AsrLogger.logAsrResult("type = $type, asrResult = $asrResult")

            // text is the first entry's text only when the result list exists and is non-empty;
            // otherwise it is "".
            val isValid = asrResult != null && !asrResult.getResult().isNullOrEmpty()

            val text = if (isValid) {
                asrResult!!.getResult()[0].text
            } else {
                ""
            }

            // Message types not listed here are parsed and logged but not forwarded.
            when (type) {
                1001 -> {
                    service.listener?.engineStart(rawString)
                }
                1201 -> {
                    service.listener?.partialResult(text, rawString)
                }
                1002 -> {
                    service.listener?.engineStop(rawString)
                }
                1204 -> {
                    // Passes recordElapsedMillis, which holds the stop-computed duration, or the
                    // start timestamp if stopRecord has not run since startRecord. The first
                    // entry's text then goes to translateResult.
                    service.getResultCallback()?.invoke(service.recordElapsedMillis, asrResult)
                    service.listener?.translateResult(text)
                }
                1003 -> {
                    AsrLogger.logStopRecord("engine error = $rawString")
                    service.listener?.engineError(AsrErrorFactory.createAsrError(
                        -10005, rawString))
                    // An engine error cancels the timer, so no automatic stop follows it.
                    service.timer?.cancel()
                }
            }
        }
    }

    private fun getDebugLogPath(ctx: Context): String {
        // Returns "" when external storage is unavailable. A failure to create the directory is
        // logged, and the path is still returned.
        val traceDir = ctx.getExternalFilesDir("speech_log") ?: return ""
        if (!traceDir.exists()) {
            try {
                traceDir.mkdir()
            } catch (e: Exception) {
                Timber.tag("SpeechRecognitionService").e(e.toString())
            }
        }
        return traceDir.absolutePath
    }
}
