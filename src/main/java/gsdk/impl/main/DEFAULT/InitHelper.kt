/*
 * Guards SDK initialization against re-entry with a volatile flag, then starts a countdown timer
 * that checks every two seconds for a server device id. Each tick and the final expiry sample the
 * network's effective connection type into a shared list, which holds at most twenty entries and
 * is cleared at each new init. When the id appears, the timer stops, clears the flag and either
 * reports success directly or hands off to SdkInitializer. If the timer expires with no id, it
 * fails with a network or timeout code chosen from the current connection type. Every outcome is
 * also sent as a status and error_code event to the monitoring services.
 */
package gsdk.impl.main.DEFAULT

import android.text.TextUtils
import com.bytedance.ttgame.core.SdkConfig
import com.bytedance.ttgame.core.init.SdkEngineCallback
import com.bytedance.ttgame.core.monitor.MonitorManager
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.framework.module.util.CountDownTimer
import com.bytedance.ttgame.framework.module.util.isCnFlavor
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.net.CronetDependAdapter
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import com.ss.android.common.applog.TeaAgent
import java.util.LinkedList
import org.json.JSONObject
import timber.log.Timber

class InitHelper {


    companion object {
        /**
         * Set to true at the end of init and cleared only by the timer, when it finds an id or
         * expires; any init call in between is rejected.
         */
        @Volatile
        private var initializing = false

        fun setInitializing(initializing: Boolean) {
            this.initializing = initializing
        }

        fun isInitializing(): Boolean {
            return initializing
        }

        /**
         * Filled by init and by the timer callbacks; getConnectionTypes returns this same list
         * object, not a copy.
         */
        private val connectionTypes: LinkedList<Int> = LinkedList()

        fun getConnectionTypes(): LinkedList<Int> {
            return connectionTypes
        }

        fun init(
            sdkConfig: SdkConfig, sdkEngineCallback: ICallback<SdkEngineCallback>?,
            returnImmediately: Boolean
        ) {
            // A repeated call fails fast with -901004 and reports status 1, leaving the running
            // timer untouched.
            if (isInitializing()) {
                val initFailedCallback = SdkEngineCallback()
                initFailedCallback.code = -901004
                initFailedCallback.message =
                    if (isCnFlavor()) "正在初始化中，请勿重复初始化"
                    else "Initializing, please do not repeat initialization"
                Timber.tag("gsdk_init").e("初始化失败,请勿重复初始化")
                sdkEngineCallback?.onFailed(initFailedCallback)
                reportInitResult(1, initFailedCallback.code)
                return
            }
            // A zero timeout falls back to 33000 ms; for example, a configured 10000 gives ten
            // seconds of two-second checks.
            val initTimeout = if (sdkConfig.gsdkInitTimeout.toInt() == 0) 33000L else sdkConfig.gsdkInitTimeout
            val initTimerTask = InitCheckTimer(
                returnImmediately,
                sdkEngineCallback,
                initTimeout
            )
            // Clearing first keeps the samples limited to this attempt, and the sample taken here
            // means the list holds at least one entry before the timer runs.
            connectionTypes.clear()
            recordConnectionType()
            initTimerTask.start()
            Timber.tag("gsdk_init").d("初始化检查，计时器开始")
            setInitializing(true)
        }

        /**
         * 最多记录20次
         */
        fun recordConnectionType() {
            // Once 20 samples are stored, later ones are dropped rather than replacing the oldest;
            // at two-second ticks that covers about the first 40 seconds.
            if (connectionTypes.size < 20) {
                connectionTypes.add(CronetDependAdapter.instance.netEffectiveConnectionType)
            }
        }

        fun createCallback(code: Int, did: String, msg: String): SdkEngineCallback {

            val sdkEngineCallback = SdkEngineCallback()
            sdkEngineCallback.code = code
            sdkEngineCallback.did = did
            sdkEngineCallback.message = msg
            return sdkEngineCallback
        }

        /**
         * Status 1 marks failure and 0 marks success. The same JSON goes to several monitoring
         * sinks, and any exception is swallowed so that reporting can never interrupt the init
         * flow.
         */
        fun reportInitResult(status: Int, error_code: Int) {
            val json = JSONObject()
            try {
                json.put("status", status)
                json.put("error_code", error_code)
                com.bytedance.framwork.core.monitor.d.b("init_result_status", json, JSONObject(), JSONObject())
                ModuleManager.getService(ISdkMonitorLogService::class.java)
                    ?.monitorEvent("init_result_status", json, JSONObject(), JSONObject())
                MonitorManager.monitorCommonLog("game_debug_monitor", json)
                ModuleManager.getService(ISdkMonitorLogService::class.java)
                    ?.monitorCommonLog("game_debug_monitor", json)
            } catch (e: Exception) {
            }
        }

        /**
         * Polls for the device id and ends initialization by calling setInitializing(false) on
         * success or on expiry; it is the only code shown that clears that flag.
         */
        class InitCheckTimer(
            private val returnImmediately: Boolean,
            private val sdkEngineCallback: ICallback<SdkEngineCallback>?,
            duration: Long
        ) : CountDownTimer(duration, 2000) {

            override fun onTick(millisUntilFinished: Long) {
                recordConnectionType()
                // An empty id means keep waiting; the timeout result is decided only in onFinish.
                if (TextUtils.isEmpty(TeaAgent.getServerDeviceId())) { // 没拿到did，继续等待，返回结果处，会返回超时的

                } else {
                    Timber.tag("gsdk_init").d("初始化已经成功,定时检查结束，返回初始化结果")
                    // Stops the countdown before delivering the result.
                    cancel()
                    setInitializing(false)

                    // In the deferred mode, SdkInitializer gets the callback through !!, so that
                    // mode needs a non-null callback or it throws.
                    if (returnImmediately) {
                        sdkEngineCallback?.onSuccess(
                            createCallback(
                                0,
                                TeaAgent.getServerDeviceId(), ""
                            )
                        )
                    } else {
                        SdkInitializer.getInstance().initAfterDidReady(
                            TeaAgent.getServerDeviceId(),
                            false, false, sdkEngineCallback!!
                        )
                    }
                    // initSuccess
                    reportInitResult(0, 0)
                }
            }

            /**
             * The flag is cleared before the final check, and the id may have arrived after the
             * last tick, so expiry can still end in the success path.
             */
            override fun onFinish() {
                recordConnectionType()
                setInitializing(false)
                if (TextUtils.isEmpty(TeaAgent.getServerDeviceId())) {
                    val initFailedCallback = SdkEngineCallback()
                    val connectType = CronetDependAdapter.instance.netEffectiveConnectionType
                    // The connection type picks the code: below 3 gives -901003 (network),
                    // otherwise -901002 (timeout); for example, type 2 yields -901003.
                    if (connectType < 3) {
                        initFailedCallback.code = -901003
                        initFailedCallback.message =
                            if (isCnFlavor()) "请检查您的网络连接，然后重试"
                            else "Please check your network connection, please try again"
                        Timber.tag("gsdk_init").e("请检查您的网络连接，然后重试")
                    } else {
                        initFailedCallback.code = -901002
                        initFailedCallback.message =
                            if (isCnFlavor()) "初始化失败，超时请重试"
                            else "init timeout"
                        Timber.tag("gsdk_init").e("初始化失败,定时检查停止")
                    }
                    reportInitResult(1, initFailedCallback.code)

                    // A fresh callback is sent with an empty did, copying the code and message
                    // chosen above.
                    sdkEngineCallback?.onFailed(
                        createCallback(
                            initFailedCallback.code,
                            "",
                            initFailedCallback.message
                        )
                    )
                } else {
                    Timber.tag("gsdk_init").d("初始化已经成功,定时检查结束，返回初始化结果")
                    if (returnImmediately) {
                        sdkEngineCallback?.onSuccess(
                            createCallback(
                                0,
                                TeaAgent.getServerDeviceId(), ""
                            )
                        )
                    } else {
                        SdkInitializer.getInstance().initAfterDidReady(
                            TeaAgent.getServerDeviceId(),
                            false, false, sdkEngineCallback!!
                        )
                    }
                    // initSuccess
                    reportInitResult(0, 0)
                }
            }
        }
    }
}
