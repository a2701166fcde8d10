/*
 * Guards SDK initialization with a polling timer. startTimer rejects a call while another check is
 * running; otherwise it starts a CountDownTimer that checks on every tick whether TeaAgent has a
 * server device id. The first tick that finds one reports success, either directly on retry or
 * through CoreModuleIniter.initAfterDidReady. That tick then cancels the timer and clears
 * sIsInitializing. If the timeout runs out first, onFinish reports a network or timeout failure,
 * and every outcome goes to reportMonitor with status 0 for success and 1 for failure.
 */
package com.bytedance.ttgame.core.init

import android.text.TextUtils
import com.bytedance.ttgame.core.SdkConfig
import com.bytedance.ttgame.core.coredata.SdkCoreData
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.framework.module.util.CountDownTimer
import com.bytedance.ttgame.framework.module.util.isCnFlavor
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ss.android.common.applog.TeaAgent
import org.json.JSONObject
import timber.log.Timber

class InitTimerUtils {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        private const val MonitorInitTAG = "init_result_status"
        private const val MonitorLogTAG = "game_debug_monitor"
        /**
         * Timeout in ms used when SdkConfig.gsdkInitTimeout is 0.
         */
        const val MAX_CHECK_INIT_TIME_OUT = 30000L
        /**
         * Interval in ms passed to the timer between device id checks.
         */
        const val INIT_INTERVAL = 2000L

        const val TAG = "gsdk_init"

        /**
         * Set true right after the timer starts and cleared by the first successful tick or by
         * onFinish; while true, startTimer refuses new checks.
         */
        @Volatile
        var sIsInitializing = false
            get() {
                val patchResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "87ff8166f2634be13ce998e1918754c0")
                if (patchResult != null) {
                    return patchResult.result as Boolean
                }
                return field
            }
            set(value) {
                if (PatchProxy.proxy(arrayOf<Any?>((if (value) 1 else 0).toByte()), this, changeQuickRedirect, false, "3d380192d2275fa4dbc0654795a0b0d3") != null) {
                    return
                }
                field = value
            }

        fun startTimer(
            sdkConfig: SdkConfig,
            initCallback: ICallback<SdkEngineCallback>?,
            retry: Boolean,
        ) {
            if (PatchProxy.proxy(arrayOf<Any?>(sdkConfig, initCallback, (if (retry) 1 else 0).toByte()), this, changeQuickRedirect, false, "c9af3fc77f1fc4d6c64fbc80ff5b19a0") != null) {
                return
            }
            // A repeated call fails at once with -901004 and leaves the running timer alone; its
            // callback, if given, receives that failure.
            if (sIsInitializing) {
                val sucResult = SdkEngineCallback()
                sucResult.code = -901004
                sucResult.message = if (isCnFlavor()) "正在初始化中，请勿重复初始化" else "Initializing, please do not repeat initialization"
                Timber.tag(TAG).e("初始化失败,请勿重复初始化")
                if (initCallback != null) {
                    initCallback.onFailed(sucResult)
                }
                reportMonitor(1, sucResult.code)
                return
            }
            // A configured 0 means the 30000 ms default; any other value is used as the timeout.
            val timeOut = if (sdkConfig.gsdkInitTimeout.toInt() == 0) MAX_CHECK_INIT_TIME_OUT else sdkConfig.gsdkInitTimeout
            object : CountDownTimer(timeOut, INIT_INTERVAL) {
                override fun onTick(millisUntilFinished: Long) {
                    if (PatchProxy.proxy(arrayOf<Any?>(millisUntilFinished), this, changeQuickRedirect, false, "1c32d01edf50ccc0236ec427bc0a7976") != null) {
                        return
                    }
                    // No server device id yet, so wait for the next tick.
                    if (TextUtils.isEmpty(TeaAgent.getServerDeviceId())) {
                        return
                    }
                    Timber.tag(TAG).d("初始化已经成功,定时检查结束，返回初始化结果")
                    // On retry the id goes straight to the callback; otherwise CoreModuleIniter
                    // continues initialization and initCallback must be non-null.
                    if (retry) {
                        initCallback?.onSuccess(getSucEngineResult(0, TeaAgent.getServerDeviceId(), ""))
                    } else {
                        CoreModuleIniter.initAfterDidReady(TeaAgent.getServerDeviceId(), initCallback!!)
                    }
                    // Cancelling ends further checks once the id has been found.
                    cancel()
                    sIsInitializing = false
                    reportMonitor(0, 0)
                }

                override fun onFinish() {
                    if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "e126a51aa5d2dfb9b5ef81fa103caab5") != null) {
                        return
                    }
                    val sdkEngineCallback = SdkEngineCallback()
                    // The failure code depends on connectivity at timeout: -901003 without a
                    // network, -901002 with one.
                    if (!SdkCoreData.isNetworkAvailable()) {
                        sdkEngineCallback.code = -901003
                        sdkEngineCallback.message = if (isCnFlavor()) "请检查您的网络连接，然后重试" else "Please check your network connection, please try again"
                        Timber.tag(TAG).e("请检查您的网络连接，然后重试")
                    } else {
                        sdkEngineCallback.code = -901002
                        sdkEngineCallback.message = if (isCnFlavor()) "初始化失败，超时请重试" else "init timeout"
                        Timber.tag(TAG).e("初始化失败,定时检查停止")
                    }
                    reportMonitor(1, sdkEngineCallback.code)
                    sIsInitializing = false
                    // The failure result carries an empty device id together with the chosen code
                    // and message.
                    initCallback?.onFailed(getSucEngineResult(sdkEngineCallback.code, "", sdkEngineCallback.message))
                }
            }.start()
            Timber.tag(TAG).d("初始化检查，计时器开始")
            // Marks the check as running so later startTimer calls are rejected until success or
            // timeout clears the flag.
            sIsInitializing = true
        }

        /**
         * Builds the SdkEngineCallback handed to callbacks; it is used for failures too, e.g. code
         * -901002 with an empty did.
         */
        fun getSucEngineResult(
            code: Int,
            did: String,
            msg: String,
        ): SdkEngineCallback {
            val patchResult = PatchProxy.proxy(arrayOf<Any?>(code, did, msg), this, changeQuickRedirect, false, "13bc104d0d8c725c06a1192cf2ccb1fe")
            if (patchResult != null) {
                return patchResult.result as SdkEngineCallback
            }
            return SdkEngineCallback().apply {
                this.code = code
                this.did = did
                this.message = msg
            }
        }

        /**
         * Sends the same {status, error_code} JSON to ISdkMonitorLogService and then
         * ICoreInternalService, each as a monitor event under init_result_status and as a common
         * log under game_debug_monitor. A missing service is skipped, and any exception is
         * ignored.
         */
        fun reportMonitor(status: Int, errorCode: Int) {
            if (PatchProxy.proxy(arrayOf<Any?>(status, errorCode), this, changeQuickRedirect, false, "8fd12e47ea917b51dbec08967b55cfbb") != null) {
                return
            }
            val categoryJsonObject = JSONObject()
            try {
                categoryJsonObject.put("status", status)
                categoryJsonObject.put("error_code", errorCode)
                val logService = ModuleManager.getService(ISdkMonitorLogService::class.java)
                logService?.monitorEvent(MonitorInitTAG, categoryJsonObject, JSONObject(), JSONObject())
                val commonLogService = ModuleManager.getService(ISdkMonitorLogService::class.java)
                commonLogService?.monitorCommonLog(MonitorLogTAG, categoryJsonObject)
                val coreService = ModuleManager.getService(ICoreInternalService::class.java)
                coreService?.monitorEvent(MonitorInitTAG, categoryJsonObject, JSONObject(), JSONObject())
                val coreCommonLogService = ModuleManager.getService(ICoreInternalService::class.java)
                coreCommonLogService?.monitorCommonLog(MonitorLogTAG, categoryJsonObject)
            } catch (e: Exception) {
            }
        }
    }
}
