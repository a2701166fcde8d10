/*
 * Implements the speech recognition API by checking an initialized flag on each recording call and
 * handing the work to a shared engine singleton, imported under the alias AsrEngineManager. init
 * stores the activity and listener, then registers engine callbacks that set the flag and deliver
 * results. It then creates the voice message service and registers a remote-config listener, and
 * that listener's onUpdate is what calls initEngine with a cluster name chosen by language.
 * Finished recognitions go from the engine's result callback through uploadVoice to the voice
 * message service, and UploadResultListener reports the outcome to the stored listener. Every
 * public method is wrapped in moduleApiMonitor enter and exit calls, including on early returns.
 */
package com.bytedance.ttgame.module.asr

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.widget.Toast
import com.bytedance.sdk.bridge.f
import com.bytedance.ttgame.core.SdkConfig
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.cache.ICacheService
import com.bytedance.ttgame.main.internal.cache.IRemoteConfigListener
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.module.asr.api.ASRInitConfig
import com.bytedance.ttgame.module.asr.api.ISpeechRecognitionListener
import com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService
import com.bytedance.ttgame.module.asr.api.voice.IUploadVoiceListener
import com.bytedance.ttgame.module.asr.api.voice.IVoiceMessageService
import com.bytedance.ttgame.module.asr.api.voice.VoiceMessageConfig
import com.bytedance.ttgame.module.asr.entity.RecognitionResult
import com.bytedance.ttgame.module.bridge.WebAsrBridgeModule
import com.bytedance.ttgame.module.rtc.api.IRtcService
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils
import com.google.gson.Gson
import gsdk.impl.asr.DEFAULT.SpeechRecognitionService as AsrEngineManager
import gsdk.impl.asr.DEFAULT.AsrErrorFactory
import gsdk.impl.asr.DEFAULT.AsrLogger
import gsdk.impl.asr.DEFAULT.SpeechPermissionRequester
import gsdk.impl.asr.DEFAULT.VoiceMessageServiceImpl
import java.io.File
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import timber.log.Timber
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.module.asr.api.ASRResult

/**
 * The record, stop, cancel and unInit calls touch the lateinit mContext only after initSuccess is
 * true. In this class initSuccess is written only by the callback that init registers, so init has
 * run and assigned mContext by then.
 */
class SpeechRecognitionService : ISpeechRecognitionService {
    companion object {
        const val TAG = "SpeechRecognitionService"
        /**
         * The same key is used to register for remote updates in prepare and to read the cluster
         * object in ClusterConfigListener.onUpdate.
         */
        const val SETTINGS_ID = "gsdk_asr_cluster_new"
        /**
         * The name of a subdirectory under the app's external files directory, where getSavePath
         * puts voice data.
         */
        private const val DIR_NAME = "ASR"
    }

    /**
     * Exposed as a plain field. Each public method reports its entry and its exit here with the
     * same module, interface, class, method and signature strings.
     */
    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()

    private lateinit var mContext: Activity
    /**
     * Set in prepare before the cluster listener is registered, because onUpdate passes it to
     * initEngine. It is an empty string when no external files directory is available.
     */
    internal lateinit var savePath: String
    /**
     * Every callback goes through ?., so with no listener the errors and results are dropped
     * without notice.
     */
    internal var mListener: ISpeechRecognitionListener? = null
    /**
     * Stays null until prepare runs. Before that, playVoice and stopVoice do nothing and
     * getVoiceMessageService returns null.
     */
    private var voiceMessageService: VoiceMessageServiceImpl? = null
    /**
     * The fallback when the cache service is missing or has no object under SETTINGS_ID. onUpdate
     * reads only the Chinese and English keys.
     */
    internal val defaultCluster = JSONObject("""{"Chinese": "input", "English": "input_sirius_en"}""")

    @Volatile
    private var initSuccess = false
    /**
     * Shared by UploadResultListener to turn a RecognitionResult into the JSON string carried in
     * ASRResult.
     */
    internal val mGson = Gson()

    /**
     * The engine monitor is set up only in the main process. For example, a process whose name
     * contains webview skips initMonitor but still reaches the bridge registration below.
     */
    internal fun onInit(app: Context, sdkConfig: SdkConfig) {
        AsrLogger.getLogService().d("gsdk_asr_service", "SpeechRecognitionService -> onInit")
        if (ProcessUtils.isInMainProcess(app)) {
            AsrEngineManager.getInstance().initMonitor(app, sdkConfig)
        }
        if (ProcessUtils.isInMainProcess(app) || ProcessUtils.getProcessName(
                app
            ).contains("webview")
        ) {
            // Passes a new WebAsrBridgeModule to f.b.a. This runs in the main process and in any
            // process whose name contains webview.
            f.b.a(WebAsrBridgeModule())
        }
    }

    /**
     * The listener is stored before extendHandler and prepare, so callbacks triggered during setup
     * can reach it. extendHandler runs before prepare, so the ready callback is in place before
     * the cluster listener can call initEngine. init never sets initSuccess itself; the flag turns
     * true only when the engine reports ready.
     */
    override fun init(initConfig: ASRInitConfig) {
        moduleApiMonitor.onApiEnter("asr:impl:DEFAULT", "com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService", "com.bytedance.ttgame.module.asr.SpeechRecognitionService", "init", arrayOf("com.bytedance.ttgame.module.asr.api.ASRInitConfig"), "void")
        AsrLogger.getLogService().d("gsdk_asr_service", "SpeechRecognitionService -> init")
        mContext = initConfig.activity
        mListener = initConfig.initListener
        extendHandler()
        prepare(initConfig)
        moduleApiMonitor.onApiExit("asr:impl:DEFAULT", "com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService", "com.bytedance.ttgame.module.asr.SpeechRecognitionService", "init", arrayOf("com.bytedance.ttgame.module.asr.api.ASRInitConfig"), "void")
    }

    /**
     * The outcome reaches the caller only through listener callbacks. Before initialization it
     * fails at once; otherwise the result depends on the permission callback.
     */
    override fun startRecord() {
        moduleApiMonitor.onApiEnter("asr:impl:DEFAULT", "com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService", "com.bytedance.ttgame.module.asr.SpeechRecognitionService", "startRecord", arrayOf(), "void")
        AsrLogger.getLogService().d("gsdk_asr_service", "SpeechRecognitionService -> startRecord")
        if (!initSuccess) {
            AsrLogger.logNotInit("startRecord")
            mListener?.startRecordFailed(
                AsrErrorFactory.createAsrError(
                    -10002,
                    "Uninitialized Engine"
                )
            )
            moduleApiMonitor.onApiExit("asr:impl:DEFAULT", "com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService", "com.bytedance.ttgame.module.asr.SpeechRecognitionService", "startRecord", arrayOf(), "void")
            return
        }
        SpeechPermissionRequester.requestPermissions(
            mContext, arrayOf(Manifest.permission.RECORD_AUDIO)
        ) { code, permission ->
            when (code) {
                // An explicit denial is reported through startRecordFailed with its own code. In
                // debug builds a short toast is shown as well.
                PackageManager.PERMISSION_DENIED -> {
                    AsrLogger.logNoPermission(permission)
                    mListener?.startRecordFailed(
                        AsrErrorFactory.createAsrError(
                            -10012,
                            String.format("doesn't grant %s permission", permission)
                        )
                    )
                    // Any exception from the service lookup or the toast is caught and printed.
                    // The failure callback above has already gone out either way.
                    try {
                        val impl =
                            ModuleManager.getService(
                                IMainInternalService::class.java
                            ) as IMainInternalService?
                        if (impl!!.isDebug) {
                            val toast = Toast.makeText(
                                mContext,
                                "ErrorCode: -112011",
                                Toast.LENGTH_SHORT
                            )
                            toast.show()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // The microphone is probed before anything changes. If it is busy, the error goes
                // to engineError rather than startRecordFailed, and the RTC microphone state is
                // left alone.
                PackageManager.PERMISSION_GRANTED -> {
                    if (!validateMicAvailability()) {
                        AsrLogger.logMicOccupied()
                        mListener?.engineError(
                            AsrErrorFactory.createAsrError(
                                -10003,
                                "Audio be occupy"
                            )
                        )
                        // Leaves only the permission lambda, so startRecord still reaches its
                        // onApiExit.
                        return@requestPermissions
                    }
                    val rtcService =
                        ModuleManager.getService(IRtcService::class.java)
                    // Turns the RTC microphone off before the engine starts recording. stopRecord,
                    // cancelRecord and unInit pass false to undo this.
                    rtcService?.disableMicrophone(mContext, true)
                    AsrEngineManager.getInstance().startRecord()
                }
                else -> {
                    AsrLogger.logNoPermission(permission)
                    mListener?.startRecordFailed(
                        AsrErrorFactory.createAsrError(
                            -10011,
                            String.format("doesn't grant %s permission", permission)
                        )
                    )
                    try {
                        val impl =
                            ModuleManager.getService(
                                IMainInternalService::class.java
                            ) as IMainInternalService?
                        if (impl!!.isDebug) {
                            val toast = Toast.makeText(
                                mContext,
                                "ErrorCode: -110010",
                                Toast.LENGTH_SHORT
                            )
                            toast.show()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
        moduleApiMonitor.onApiExit("asr:impl:DEFAULT", "com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService", "com.bytedance.ttgame.module.asr.SpeechRecognitionService", "startRecord", arrayOf(), "void")
    }

    /**
     * Fails with stopRecordFailed before initialization. Otherwise it gives the microphone back to
     * RTC first and then stops the engine.
     */
    override fun stopRecord() {
        moduleApiMonitor.onApiEnter("asr:impl:DEFAULT", "com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService", "com.bytedance.ttgame.module.asr.SpeechRecognitionService", "stopRecord", arrayOf(), "void")
        AsrLogger.getLogService().d("gsdk_asr_service", "SpeechRecognitionService -> stopRecord")
        if (!initSuccess) {
            AsrLogger.logNotInit("stopRecord")
            mListener?.stopRecordFailed(
                AsrErrorFactory.createAsrError(
                    -10002,
                    "Uninitialized Engine"
                )
            )
            moduleApiMonitor.onApiExit("asr:impl:DEFAULT", "com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService", "com.bytedance.ttgame.module.asr.SpeechRecognitionService", "stopRecord", arrayOf(), "void")
            return
        }
        val rtcService =
            ModuleManager.getService(IRtcService::class.java)
        rtcService?.disableMicrophone(mContext, false)
        AsrEngineManager.getInstance().stopRecord()
        moduleApiMonitor.onApiExit("asr:impl:DEFAULT", "com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService", "com.bytedance.ttgame.module.asr.SpeechRecognitionService", "stopRecord", arrayOf(), "void")
    }

    /**
     * Follows the same steps as stopRecord but calls the engine's cancelRecord and reports its own
     * failure callback.
     */
    override fun cancelRecord() {
        moduleApiMonitor.onApiEnter("asr:impl:DEFAULT", "com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService", "com.bytedance.ttgame.module.asr.SpeechRecognitionService", "cancelRecord", arrayOf(), "void")
        AsrLogger.getLogService().d("gsdk_asr_service", "SpeechRecognitionService -> cancelRecord")
        if (!initSuccess) {
            AsrLogger.logNotInit("cancelRecord")
            mListener?.cancelRecordFailed(
                AsrErrorFactory.createAsrError(
                    -10002,
                    "Uninitialized Engine"
                )
            )
            moduleApiMonitor.onApiExit("asr:impl:DEFAULT", "com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService", "com.bytedance.ttgame.module.asr.SpeechRecognitionService", "cancelRecord", arrayOf(), "void")
            return
        }
        val rtcService =
            ModuleManager.getService(IRtcService::class.java)
        rtcService?.disableMicrophone(mContext, false)
        AsrEngineManager.getInstance().cancelRecord()
        moduleApiMonitor.onApiExit("asr:impl:DEFAULT", "com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService", "com.bytedance.ttgame.module.asr.SpeechRecognitionService", "cancelRecord", arrayOf(), "void")
    }

    /**
     * Before initialization, the failure is reported through engineError, because there is no
     * dedicated unInit callback. Neither initSuccess nor voiceMessageService is cleared here, so
     * the flag changes only if the engine calls the ready callback again.
     */
    override fun unInit() {
        moduleApiMonitor.onApiEnter("asr:impl:DEFAULT", "com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService", "com.bytedance.ttgame.module.asr.SpeechRecognitionService", "unInit", arrayOf(), "void")
        AsrLogger.getLogService().d("gsdk_asr_service", "SpeechRecognitionService -> unInit")
        if (!initSuccess) {
            AsrLogger.logNotInit("unInit")
            mListener?.engineError(
                AsrErrorFactory.createAsrError(
                    -10002,
                    "Uninitialized Engine"
                )
            )
            moduleApiMonitor.onApiExit("asr:impl:DEFAULT", "com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService", "com.bytedance.ttgame.module.asr.SpeechRecognitionService", "unInit", arrayOf(), "void")
            return
        }
        val rtcService =
            ModuleManager.getService(IRtcService::class.java)
        rtcService?.disableMicrophone(mContext, false)
        AsrEngineManager.getInstance().unInitEngine()
        moduleApiMonitor.onApiExit("asr:impl:DEFAULT", "com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService", "com.bytedance.ttgame.module.asr.SpeechRecognitionService", "unInit", arrayOf(), "void")
    }

    /**
     * Returns null until init has run prepare. also records the API exit after the value is read.
     */
    override fun getVoiceMessageService(): IVoiceMessageService? {
        moduleApiMonitor.onApiEnter("asr:impl:DEFAULT", "com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService", "com.bytedance.ttgame.module.asr.SpeechRecognitionService", "getVoiceMessageService", arrayOf(), "com.bytedance.ttgame.module.asr.api.voice.IVoiceMessageService")
        return voiceMessageService.also { moduleApiMonitor.onApiExit("asr:impl:DEFAULT", "com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService", "com.bytedance.ttgame.module.asr.SpeechRecognitionService", "getVoiceMessageService", arrayOf(), "com.bytedance.ttgame.module.asr.api.voice.IVoiceMessageService") }
    }

    override fun playVoice(voiceIds: List<String>) {
        moduleApiMonitor.onApiEnter("asr:impl:DEFAULT", "com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService", "com.bytedance.ttgame.module.asr.SpeechRecognitionService", "playVoice", arrayOf("java.util.List"), "void")
        voiceMessageService?.play(voiceIds)
        moduleApiMonitor.onApiExit("asr:impl:DEFAULT", "com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService", "com.bytedance.ttgame.module.asr.SpeechRecognitionService", "playVoice", arrayOf("java.util.List"), "void")
    }

    override fun stopVoice() {
        moduleApiMonitor.onApiEnter("asr:impl:DEFAULT", "com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService", "com.bytedance.ttgame.module.asr.SpeechRecognitionService", "stopVoice", arrayOf(), "void")
        voiceMessageService?.stop()
        moduleApiMonitor.onApiExit("asr:impl:DEFAULT", "com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService", "com.bytedance.ttgame.module.asr.SpeechRecognitionService", "stopVoice", arrayOf(), "void")
    }

    /**
     * The ready callback copies the engine's value into initSuccess, including false. The result
     * callback passes the engine's token and result to uploadVoice.
     */
    private fun extendHandler() {
        AsrEngineManager.getInstance().setInitCallback { ready ->
            initSuccess = ready
        }
        AsrEngineManager.getInstance().setResultCallback { token, result ->
            uploadVoice(token, result)
        }
    }

    /**
     * savePath is computed first because both the voice store configuration and later initEngine
     * calls read it. The engine is initialized only from ClusterConfigListener, so without a cache
     * service initSuccess stays false.
     */
    private fun prepare(initConfig: ASRInitConfig) {
        AsrLogger.getLogService().d("gsdk_asr_service", "SpeechRecognitionService -> prepare")
        savePath = getSavePath(initConfig.activity)
        val voiceConfig = VoiceMessageConfig.Builder()
            .setVoiceStorePath(savePath)
            .setExpireTime(5L, TimeUnit.MINUTES)//设置消息5分钟内有效
            .setPlayMode(initConfig.playMode)
            .setPlayVoiceListener(initConfig.playVoiceListener)
            .build()
        voiceMessageService = VoiceMessageServiceImpl()
        voiceMessageService?.initWithConfig(initConfig.activity, voiceConfig)
        val cacheService =
            ModuleManager.getService(ICacheService::class.java)
        cacheService?.addRemoteUpdateListener(SETTINGS_ID, ClusterConfigListener(initConfig, this))
    }

    /**
     * A null result is reported as finalResultFailed with no ASRResult. Otherwise the voice is
     * uploaded and the outcome is sent later by UploadResultListener.
     */
    private fun uploadVoice(token: Long, result: RecognitionResult?) {
        AsrLogger.getLogService().d("gsdk_asr_service", "SpeechRecognitionService -> uploadVoice")
        if (result == null) {
            val msg = "Recognition result failed, reason is jsonFormatException"
            AsrLogger.logUploadResult(msg)
            mListener?.finalResultFailed(null, AsrErrorFactory.createAsrError(-10004, msg))
            return
        }
        // For example, a reqid of abc gives the voice id rec_abc.
        val voiceId = "rec_" + result.reqid
        // Takes the first recognition alternative, or an empty string when there are none.
        val text = if (result.result.size != 0) result.result[0].text else ""
        voiceMessageService?.uploadVoice(
            voiceId,
            UploadResultListener(
                text,
                this,
                result,
                token
            )
        )
    }

    /**
     * Returns an empty string when the external files directory is unavailable. mkdir creates only
     * the last path level. A failure is logged, and the path is returned anyway.
     */
    private fun getSavePath(context: Context): String {
        val dest = context.getExternalFilesDir(DIR_NAME) ?: return ""
        if (!dest.exists()) {
            try {
                dest.mkdir()
            } catch (e: Exception) {
                Timber.tag(TAG).e(e.toString())
            }
        }
        return dest.absolutePath
    }

    // Probes the microphone by briefly starting a recording; false if it cannot be started.
    private fun validateMicAvailability(): Boolean {
        var isAvailable = false
        // Builds a mono recorder on the MIC source at a 44100 Hz sample rate with a 44100-byte
        // buffer.
        val recorder = AudioRecord(
            MediaRecorder.AudioSource.MIC, 44100,
            AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_DEFAULT, 44100
        )
        try {
            val recordingState = recorder.recordingState
            // The probe counts as available only if the new recorder starts in the stopped state.
            if (recordingState == AudioRecord.RECORDSTATE_STOPPED) {
                isAvailable = true
            }
            // An exception thrown here is caught below and reported as unavailable. The
            // finally block still releases the recorder.
            recorder.startRecording()
            // If recording did not actually begin after startRecording, the microphone is treated
            // as held elsewhere.
            if (recorder.recordingState != AudioRecord.RECORDSTATE_RECORDING) {
                recorder.stop()
                isAvailable = false
            }
            recorder.stop()
        } catch (e: Exception) {
            Timber.tag(TAG).e(e.toString())
            isAvailable = false
        } finally {
            recorder.release()
        }
        return isAvailable
    }

    /**
     * Runs on each remote update of SETTINGS_ID and initializes the engine with the cluster for
     * the configured language.
     */
    internal class ClusterConfigListener(
        private val config: ASRInitConfig,
        private val service: SpeechRecognitionService
    ) :
        IRemoteConfigListener {
        override fun onUpdate() {
            // Language 0 reads the Chinese key and any other value reads English. With the default
            // cluster, 0 gives input and 1 gives input_sirius_en. optString returns an empty
            // string if the key is missing.
            val asrCluster = if (config.language == 0) {
                val cacheService =
                    ModuleManager.getService(ICacheService::class.java)
                val cluster =
                    cacheService?.optJsonObject(SETTINGS_ID)
                        ?: service.defaultCluster
                cluster.optString("Chinese")
            } else {
                val cacheService =
                    ModuleManager.getService(ICacheService::class.java)
                val cluster =
                    cacheService?.optJsonObject(SETTINGS_ID)
                        ?: service.defaultCluster
                cluster.optString("English")
            }
            // savePath and mListener are read at update time, so this depends on init having set
            // them first.
            AsrEngineManager.getInstance().initEngine(
                config.activity,
                service.savePath,
                asrCluster,
                service.mListener
            )
        }
    }

    /**
     * voiceTime holds the token the engine passed to the result callback.
     */
    internal class UploadResultListener(
        private val text: String,
        private val service: SpeechRecognitionService,
        private val recognitionResult: RecognitionResult,
        private val voiceTime: Long
    ) :
        IUploadVoiceListener {
        /**
         * Builds an ASRResult with no voice id and a zero time. The serialized RecognitionResult
         * has no voiceTime set here, and the upload error's code and message are forwarded
         * unchanged.
         */
        override fun onError(gsdkError: GSDKError) {
            val code = gsdkError.code
            val msg = gsdkError.message
            val result = ASRResult(
                text,
                null,
                0L,
                service.mGson.toJson(
                    recognitionResult
                )
            )
            AsrLogger.logUploadResult("upload failed, errorCode = $code & errorMsg = $msg & result = $result")
            service.mListener?.finalResultFailed(
                result,
                AsrErrorFactory.createAsrError(code, msg)
            )
        }

        override fun onUploadSuccess(voiceId: String) {
            // The time is set on the result before mGson serializes it, unlike in the error path.
            recognitionResult.voiceTime = voiceTime
            val result = ASRResult(
                text,
                voiceId,
                voiceTime,
                service.mGson.toJson(recognitionResult)
            )
            AsrLogger.logUploadResult("upload success, result = $result")
            service.mListener?.finalResultSuccess(
                result
            )
        }
    }
}
