/*
 * Tagged logging for one module: each level method writes "event: … message: …" to Timber under
 * the module filter tag, then sends a JSON record of level, event and message to the
 * ISdkMonitorLogService looked up from ModuleManager. Debug output is sent to that service only
 * while the shared debug flag is on. The two monitorEvent methods pack status, error code,
 * duration and the module name into three JSON objects for the same service. Most methods first
 * offer the call to the Robust PatchProxy and skip their own body when it returns a result. The
 * debug flag lives in the companion, so one setDebug call affects every instance.
 */
package com.bytedance.ttgame.core.sdkmonitor

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.sdkmonitor.IModuleLogger
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

/**
 * Each instance is bound to one module filter string, used as the Timber tag, as the log type
 * passed to monitorCommonLog and as the "module" value in monitorEvent.
 */
class ModuleLogger(moduleFilter: String) : IModuleLogger {
    private var mModuleFilter = moduleFilter
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        var companionChangeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * One process-wide flag shared by every ModuleLogger; of the logging methods, only d()
         * reads it.
         */
        private var isDebug = false

        /**
         * Returns the patched value when a patch handles the call, otherwise the shared flag.
         */
        fun isDebug(): Boolean {
            val patchProxyResult: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(), this, companionChangeQuickRedirect, false, "dbf29b2f2714dc345f76f8ab82a00305")
            if (patchProxyResult != null) {
                return patchProxyResult.result as Boolean
            }
            return isDebug
        }

        /**
         * Instances keep no copy of the flag, so this also changes loggers that were created
         * earlier.
         */
        fun setDebug(isDebug: Boolean) {
            // the patch hook receives the flag boxed as a byte
            val patchProxyResult: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(if (isDebug) 1.toByte() else 0.toByte()), this, companionChangeQuickRedirect, false, "743f021a71f4585b1ffb0d2ae0e7042b")
            if (patchProxyResult != null) {
                return
            }
            this.isDebug = isDebug
        }
    }

    /**
     * Reads the companion field directly and skips the companion's patch check; the unqualified
     * isDebug() call in d() resolves to this member.
     */
    fun isDebug(): Boolean {
        return isDebug
    }

    /**
     * Debug text always reaches Timber; the monitor record is sent only while the shared flag is
     * true, for example after setDebug(true).
     */
    override fun d(event: String?, message: String?) {
        val patchProxyResult: PatchProxyResult? = PatchProxy.proxy(arrayOf(event, message), this, changeQuickRedirect, false, "a1639e6e829301f9ff1669b24f11569a")
        if (patchProxyResult != null) {
            return
        }
        Timber.tag(mModuleFilter).d(combineMessage(event, message))
        if (isDebug()) {
            commonLog(IModuleLogger.LogLevel.DEBUG, event, message)
        }
    }

    /**
     * Info is logged to Timber and always forwarded to the monitor service.
     */
    override fun i(event: String?, message: String?) {
        val patchProxyResult: PatchProxyResult? = PatchProxy.proxy(arrayOf(event, message), this, changeQuickRedirect, false, "a26d854cb413b956cc698cb090da2105")
        if (patchProxyResult != null) {
            return
        }
        Timber.tag(mModuleFilter).i(combineMessage(event, message))
        commonLog(IModuleLogger.LogLevel.INFO, event, message)
    }

    override fun w(event: String?, message: String?) {
        val patchProxyResult: PatchProxyResult? = PatchProxy.proxy(arrayOf(event, message), this, changeQuickRedirect, false, "aed5dafbb46ebea7f74f24c01174cddf")
        if (patchProxyResult != null) {
            return
        }
        // A null throwable selects the plain Timber.w branch below, so no stack trace is logged.
        w(event, message, null)
    }

    /**
     * The throwable goes only to Timber; the monitor record carries level, event and message but
     * not e.
     */
    override fun w(event: String?, message: String?, e: Throwable?) {
        val patchProxyResult: PatchProxyResult? = PatchProxy.proxy(arrayOf(event, message, e), this, changeQuickRedirect, false, "180436504ebc3e1846887c07a98383c3")
        if (patchProxyResult != null) {
            return
        }
        if (e == null) {
            Timber.tag(mModuleFilter).w(combineMessage(event, message))
        } else {
            Timber.tag(mModuleFilter).w(e, combineMessage(event, message))
        }
        commonLog(IModuleLogger.LogLevel.WARN, event, message)
    }

    override fun e(event: String?, message: String?) {
        val patchProxyResult: PatchProxyResult? = PatchProxy.proxy(arrayOf(event, message), this, changeQuickRedirect, false, "c62ea84cb8578d7b33be4a5a573d93d5")
        if (patchProxyResult != null) {
            return
        }
        // Same delegation as w(event, message): a null throwable selects the plain Timber.e call.
        e(event, message, null)
    }

    /**
     * Mirrors the three-argument w() at ERROR level: Timber gets the throwable when present, and
     * the monitor service gets only the text fields.
     */
    override fun e(event: String?, message: String?, e: Throwable?) {
        val patchProxyResult: PatchProxyResult? = PatchProxy.proxy(arrayOf(event, message, e), this, changeQuickRedirect, false, "1e258c287244eca1f16a9c85cb12af42")
        if (patchProxyResult != null) {
            return
        }
        if (e == null) {
            Timber.tag(mModuleFilter).e(combineMessage(event, message))
        } else {
            Timber.tag(mModuleFilter).e(e, combineMessage(event, message))
        }
        commonLog(IModuleLogger.LogLevel.ERROR, event, message)
    }


    /**
     * Nulls are interpolated as the word null, so ("init", null) yields "event: init message:
     * null".
     */
    private fun combineMessage(event: String?, message: String?): String {
        val patchProxyResult: PatchProxyResult? = PatchProxy.proxy(arrayOf(event, message), this,
                changeQuickRedirect, false, "ba41c65955e7dbe606f36254c1e65e45")
        if (patchProxyResult != null) {
            return patchProxyResult.result as String
        }
        return "event: $event message: $message"
    }

    /**
     * Stores the level as the enum object itself, not its name string.
     */
    private fun commonLog(logLevel: IModuleLogger.LogLevel, event: String?, message: String?) {
        if (PatchProxy.proxy(arrayOf(logLevel, event, message), this, changeQuickRedirect, false, "36c6bcc7d6d5b010ab453121019a8e83") != null) {
            return
        }
        val jsonObject = JSONObject()
        try {
            jsonObject.put("logLevel", logLevel)
            jsonObject.put("event", event)
            jsonObject.put("message", message)
        } catch (error: JSONException) {
            Timber.tag(mModuleFilter).e(error.message)
        }
        // The service must be registered with ModuleManager; a null lookup makes !! throw out of
        // the logging call.
        val sdkMonitorLogService = ModuleManager.getService(ISdkMonitorLogService::class.java)!! as ISdkMonitorLogService
        sdkMonitorLogService.monitorCommonLog(mModuleFilter, jsonObject)
    }

    /**
     * Example: monitorEvent("pay", 1) sends status {"status":1,"error_code":0}, duration
     * {"duration":-1} and log type {"module": filter}.
     */
    override fun monitorEvent(service: String, status: Any) {
        val patchProxyResult: PatchProxyResult? = PatchProxy.proxy(arrayOf(service, status), this, changeQuickRedirect, false, "dca7fc094cb07c02ffee1e780d4da8c6")
        if (patchProxyResult != null) {
            return
        }
        monitorEvent(service, status, 0, -1L, null, null, null)
    }

    override fun monitorEvent(service: String, status: Any, errorCode: Any, duration: Long, statusCategory: MutableMap<String, Any>?, durCategory: MutableMap<String, Any>?, logTypeCategory: MutableMap<String, Any>?) {
        val patchProxyResult: PatchProxyResult? = PatchProxy.proxy(arrayOf(service, status, errorCode, duration, statusCategory, durCategory, logTypeCategory), this, changeQuickRedirect, false, "474e2ac3040fedea0160797c25631360")
        if (patchProxyResult != null) {
            return
        }
        // A map supplied by the caller is changed in place and keeps the added keys; existing
        // "status" or "error_code" entries are overwritten.
        val newStatusCategory = statusCategory?: mutableMapOf<String, Any>()
        newStatusCategory["status"] = status
        newStatusCategory["error_code"] = errorCode
        // toMap() copies the entries before JSONObject wraps them.
        val statusJsonObject = JSONObject(newStatusCategory.toMap())

        val newDurCategory = durCategory?: mutableMapOf<String, Any>()
        newDurCategory["duration"] = duration
        val durJsonObject = JSONObject(newDurCategory.toMap())

        val newLogTypeCategory = logTypeCategory?: mutableMapOf<String, Any>()
        // The module filter replaces any "module" entry the caller supplied.
        newLogTypeCategory["module"] = mModuleFilter
        val logTypeJsonObject = JSONObject(newLogTypeCategory.toMap())

        // This lookup has the same registration requirement as the one in commonLog.
        val sdkMonitorLogService = ModuleManager.getService(ISdkMonitorLogService::class.java)!! as ISdkMonitorLogService
        sdkMonitorLogService.monitorEvent(service, statusJsonObject, durJsonObject, logTypeJsonObject)
    }
}
