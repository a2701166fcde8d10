/*
 * Wraps the GLog library as the SDK's logging service, keeps a per-module path store, and builds
 * diagnostic JSON about the device, the SDK and installed apps. Every public method sits between a
 * pair of monitor calls. Between them, the method either forwards to the GLog instance or, for
 * overloads taking GLogPathData, logs the message with the data appended and records the data in
 * the path store under its tag. Overloads without data go to the interface's default bodies. The
 * basic-info and SDK-config snapshots are built on first request and cached for the life of the
 * object, while dynamic device state is sampled fresh on each call. init sets up both the GLog
 * instance and the path store that the other methods write to.
 */
package com.bytedance.ttgame.core.log

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.BatteryManager
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.util.Log
import com.bytedance.ttgame.core.coredata.SdkCoreData
import com.bytedance.ttgame.framework.module.util.isCnFlavor
import com.bytedance.ttgame.framework.module.util.isI18nFlavor
import com.bytedance.ttgame.glog.api.GLogConfig
import com.bytedance.ttgame.glog.lib.GLog
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.cache.ICacheService
import com.bytedance.ttgame.main.internal.log.GLogPathData
import com.bytedance.ttgame.main.internal.log.IGLogService
import com.bytedance.ttgame.main.internal.log.IGLogUploadCallback
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.google.gson.Gson
import java.io.IOException
import java.io.InputStream
import java.nio.charset.Charset
import kotlin.math.abs
import org.json.JSONObject

/**
 * Apart from the monitor, the only state is the two cached snapshots; all log output goes through
 * GLog.newInstance() at call time.
 */
class GLogService : IGLogService {

    /**
     * Gets an enter and an exit event from every public method, each tagged with the module id,
     * interface and class names, method name, parameter type names and return type name. These
     * descriptors are literal strings, so a signature change means editing both the enter and the
     * exit arrays to match.
     */
    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()

    /**
     * Null until getDGStaticBasicInfo first runs, then reused unchanged. Later changes to
     * installed apps or preference flags are therefore not seen by this instance.
     */
    private var dgStaticBasicInfo: JSONObject? = null

    /**
     * Built once by getDGStaticGSDKConfigInfo and returned as is on every later call, so a config
     * change after the first request is not reflected.
     */
    private var dgStaticGSDKConfigInfo: JSONObject? = null

    /**
     * Builds the library config from the debug, i18n and level arguments and initialises GLog
     * first, then the path store. The logging and path methods below write into what these two
     * calls set up.
     */
    override fun init(context: Context, isDebug: Boolean, isI18nFlavor: Boolean, level: Int) {
        // The exit event is sent only when the body returns normally. There is no finally block
        // here or in any other method, so an exception between the two calls leaves an enter
        // without a matching exit.
        moduleApiMonitor?.onApiEnter(
            "core:impl:DEFAULT",
            IGLogService::class.java.name,
            this.javaClass.name,
            "init",
            arrayOf("android.content.Context", "boolean", "boolean", "int"),
            "void"
        )
        val glogConfig =
                GLogConfig.Builder(context).setDebug(isDebug).setEnableI18n(isI18nFlavor)
                    .setLevel(level)
                    .build()
        GLog.newInstance().init(glogConfig)
        GLogPathDB.init(context)
        moduleApiMonitor?.onApiExit(
            "core:impl:DEFAULT",
            IGLogService::class.java.name,
            this.javaClass.name,
            "init",
            arrayOf("android.content.Context", "boolean", "boolean", "int"),
            "void"
        )
    }

    override fun cloudCollect() {
        moduleApiMonitor?.onApiEnter(
            "core:impl:DEFAULT",
            IGLogService::class.java.name,
            this.javaClass.name,
            "cloudCollect",
            arrayOf(),
            "void"
        )
        // Calls collection on the GLog instance with an empty string and two zeros; no result
        // comes back to the caller.
        GLog.newInstance().cloudCollect("", 0, 0)
        moduleApiMonitor?.onApiExit(
            "core:impl:DEFAULT",
            IGLogService::class.java.name,
            this.javaClass.name,
            "cloudCollect",
            arrayOf(),
            "void"
        )
    }

    /**
     * Starts an upload on the GLog instance and reports the outcome through the caller's callback
     * rather than by return value; this method returns once the library call does.
     */
    override fun activeUploadLog(
        maxUpload: Long,
        range: Long,
        scene: String,
        callback: IGLogUploadCallback
    ) {
        moduleApiMonitor?.onApiEnter(
            "core:impl:DEFAULT",
            IGLogService::class.java.name,
            this.javaClass.name,
            "activeUploadLog",
            arrayOf("long", "long", "java.lang.String", IGLogUploadCallback::class.java.name),
            "void"
        )
        // The library defines its own callback interface with the same simple name. The anonymous
        // object adapts it, forwarding the success flag and upload count unchanged on whichever
        // thread the library calls it.
        GLog.newInstance().activeUploadLog(
            maxUpload, range, scene,
            object : com.bytedance.ttgame.glog.api.IGLogUploadCallback {
                override fun onCallback(success: Boolean, upload: Int) {
                    callback.onCallback(success, upload)
                }
            })
        moduleApiMonitor?.onApiExit(
            "core:impl:DEFAULT",
            IGLogService::class.java.name,
            this.javaClass.name,
            "activeUploadLog",
            arrayOf("long", "long", "java.lang.String", IGLogUploadCallback::class.java.name),
            "void"
        )
    }

    /**
     * Puts the string form of data directly after msg with no separator, so msg "login" and data
     * printing as "X" give "loginX". An empty msg skips the GLog call entirely, yet the path
     * record is still attempted, so data can be stored with no matching log line.
     */
    override fun v(tag: String, msg: String, data: GLogPathData?) {
        moduleApiMonitor?.onApiEnter(
            "core:impl:DEFAULT",
            IGLogService::class.java.name,
            this.javaClass.name,
            "v",
            arrayOf("java.lang.String", "java.lang.String", GLogPathData::class.java.name),
            "void"
        )
        if (msg.isNotEmpty()) {
            val message = StringBuilder(msg)
            if (data != null) {
                message.append(data)
            }
            GLog.newInstance().v(tag, message.toString())
        }

        // Runs after logging and regardless of msg; insertPathInfo itself drops the call when tag
        // is empty or data is null.
        insertPathInfo(tag, data)
        moduleApiMonitor?.onApiExit(
            "core:impl:DEFAULT",
            IGLogService::class.java.name,
            this.javaClass.name,
            "v",
            arrayOf("java.lang.String", "java.lang.String", GLogPathData::class.java.name),
            "void"
        )
    }

    /**
     * Adds only the monitor bracketing; what is written depends on the interface's default body,
     * not on code in this class.
     */
    override fun v(tag: String, msg: String) {
        moduleApiMonitor?.onApiEnter(
            "core:impl:DEFAULT",
            IGLogService::class.java.name,
            this.javaClass.name,
            "v",
            arrayOf("java.lang.String", "java.lang.String"),
            "void"
        )
        super<IGLogService>.v(tag, msg)
        moduleApiMonitor?.onApiExit(
            "core:impl:DEFAULT",
            IGLogService::class.java.name,
            this.javaClass.name,
            "v",
            arrayOf("java.lang.String", "java.lang.String"),
            "void"
        )
    }

    /**
     * Same flow as the verbose overload at debug level: empty msg means no log line, but the path
     * record is still attempted.
     */
    override fun d(tag: String, msg: String, data: GLogPathData?) {
        moduleApiMonitor?.onApiEnter(
            "core:impl:DEFAULT",
            IGLogService::class.java.name,
            this.javaClass.name,
            "d",
            arrayOf("java.lang.String", "java.lang.String", GLogPathData::class.java.name),
            "void"
        )
        if (msg.isNotEmpty()) {
            val message = StringBuilder(msg)
            if (data != null) {
                message.append(data)
            }
            GLog.newInstance().d(tag, message.toString())
        }

        insertPathInfo(tag, data)
        moduleApiMonitor?.onApiExit(
            "core:impl:DEFAULT",
            IGLogService::class.java.name,
            this.javaClass.name,
            "d",
            arrayOf("java.lang.String", "java.lang.String", GLogPathData::class.java.name),
            "void"
        )
    }

    /**
     * Delegates to the interface default like the other overloads without data.
     */
    override fun d(tag: String, msg: String) {
        moduleApiMonitor?.onApiEnter(
            "core:impl:DEFAULT",
            IGLogService::class.java.name,
            this.javaClass.name,
            "d",
            arrayOf("java.lang.String", "java.lang.String"),
            "void"
        )
        super<IGLogService>.d(tag, msg)
        moduleApiMonitor?.onApiExit(
            "core:impl:DEFAULT",
            IGLogService::class.java.name,
            this.javaClass.name,
            "d",
            arrayOf("java.lang.String", "java.lang.String"),
            "void"
        )
    }

    /**
     * Same flow as the verbose overload at info level.
     */
    override fun i(tag: String, msg: String, data: GLogPathData?) {
        moduleApiMonitor?.onApiEnter(
            "core:impl:DEFAULT",
            IGLogService::class.java.name,
            this.javaClass.name,
            "i",
            arrayOf("java.lang.String", "java.lang.String", GLogPathData::class.java.name),
            "void"
        )
        if (msg.isNotEmpty()) {
            val message = StringBuilder(msg)
            if (data != null) {
                message.append(data)
            }
            GLog.newInstance().i(tag, message.toString())
        }

        insertPathInfo(tag, data)
        moduleApiMonitor?.onApiExit(
            "core:impl:DEFAULT",
            IGLogService::class.java.name,
            this.javaClass.name,
            "i",
            arrayOf("java.lang.String", "java.lang.String", GLogPathData::class.java.name),
            "void"
        )
    }

    override fun i(tag: String, msg: String) {
        moduleApiMonitor?.onApiEnter(
            "core:impl:DEFAULT",
            IGLogService::class.java.name,
            this.javaClass.name,
            "i",
            arrayOf("java.lang.String", "java.lang.String"),
            "void"
        )
        super<IGLogService>.i(tag, msg)
        moduleApiMonitor?.onApiExit(
            "core:impl:DEFAULT",
            IGLogService::class.java.name,
            this.javaClass.name,
            "i",
            arrayOf("java.lang.String", "java.lang.String"),
            "void"
        )
    }

    /**
     * Same flow as the verbose overload at warn level.
     */
    override fun w(tag: String, msg: String, data: GLogPathData?) {
        moduleApiMonitor?.onApiEnter(
            "core:impl:DEFAULT",
            IGLogService::class.java.name,
            this.javaClass.name,
            "w",
            arrayOf("java.lang.String", "java.lang.String", GLogPathData::class.java.name),
            "void"
        )
        if (msg.isNotEmpty()) {
            val message = StringBuilder(msg)
            if (data != null) {
                message.append(data)
            }
            GLog.newInstance().w(tag, message.toString())
        }

        insertPathInfo(tag, data)
        moduleApiMonitor?.onApiExit(
            "core:impl:DEFAULT",
            IGLogService::class.java.name,
            this.javaClass.name,
            "w",
            arrayOf("java.lang.String", "java.lang.String", GLogPathData::class.java.name),
            "void"
        )
    }

    override fun w(tag: String, msg: String) {
        moduleApiMonitor?.onApiEnter(
            "core:impl:DEFAULT",
            IGLogService::class.java.name,
            this.javaClass.name,
            "w",
            arrayOf("java.lang.String", "java.lang.String"),
            "void"
        )
        super<IGLogService>.w(tag, msg)
        moduleApiMonitor?.onApiExit(
            "core:impl:DEFAULT",
            IGLogService::class.java.name,
            this.javaClass.name,
            "w",
            arrayOf("java.lang.String", "java.lang.String"),
            "void"
        )
    }

    /**
     * Like the three-argument warn overload, but the throwable goes to GLog with the combined
     * message. The whole GLog call sits inside the emptiness check, so an empty msg also
     * suppresses the throwable.
     */
    override fun w(tag: String, msg: String, tr: Throwable, data: GLogPathData?) {
        moduleApiMonitor?.onApiEnter(
            "core:impl:DEFAULT",
            IGLogService::class.java.name,
            this.javaClass.name,
            "w",
            arrayOf(
                "java.lang.String",
                "java.lang.String",
                "java.lang.Throwable",
                GLogPathData::class.java.name
            ),
            "void"
        )
        if (msg.isNotEmpty()) {
            val message = StringBuilder(msg)
            if (data != null) {
                message.append(data)
            }
            GLog.newInstance().w(tag, message.toString(), tr)
        }

        insertPathInfo(tag, data)
        moduleApiMonitor?.onApiExit(
            "core:impl:DEFAULT",
            IGLogService::class.java.name,
            this.javaClass.name,
            "w",
            arrayOf(
                "java.lang.String",
                "java.lang.String",
                "java.lang.Throwable",
                GLogPathData::class.java.name
            ),
            "void"
        )
    }

    /**
     * Goes to the interface default, so the throwable's handling is decided there, not here.
     */
    override fun w(tag: String, msg: String, e: Throwable) {
        moduleApiMonitor?.onApiEnter(
            "core:impl:DEFAULT",
            IGLogService::class.java.name,
            this.javaClass.name,
            "w",
            arrayOf("java.lang.String", "java.lang.String", "java.lang.Throwable"),
            "void"
        )
        super<IGLogService>.w(tag, msg, e)
        moduleApiMonitor?.onApiExit(
            "core:impl:DEFAULT",
            IGLogService::class.java.name,
            this.javaClass.name,
            "w",
            arrayOf("java.lang.String", "java.lang.String", "java.lang.Throwable"),
            "void"
        )
    }

    /**
     * Has no message to check, so GLog always gets the throwable; the path record follows under
     * the usual tag and data checks.
     */
    override fun w(tag: String, tr: Throwable, data: GLogPathData?) {
        moduleApiMonitor?.onApiEnter(
            "core:impl:DEFAULT",
            IGLogService::class.java.name,
            this.javaClass.name,
            "w",
            arrayOf(
                "java.lang.String",
                "java.lang.Throwable",
                GLogPathData::class.java.name
            ),
            "void"
        )
        GLog.newInstance().w(tag, tr)
        insertPathInfo(tag, data)
        moduleApiMonitor?.onApiExit(
            "core:impl:DEFAULT",
            IGLogService::class.java.name,
            this.javaClass.name,
            "w",
            arrayOf(
                "java.lang.String",
                "java.lang.Throwable",
                GLogPathData::class.java.name
            ),
            "void"
        )
    }

    /**
     * Delegates to the interface default with only tag and throwable.
     */
    override fun w(tag: String, e: Throwable) {
        moduleApiMonitor?.onApiEnter(
            "core:impl:DEFAULT",
            IGLogService::class.java.name,
            this.javaClass.name,
            "w",
            arrayOf(
                "java.lang.String",
                "java.lang.Throwable"
            ),
            "void"
        )
        super<IGLogService>.w(tag, e)
        moduleApiMonitor?.onApiExit(
            "core:impl:DEFAULT",
            IGLogService::class.java.name,
            this.javaClass.name,
            "w",
            arrayOf(
                "java.lang.String",
                "java.lang.Throwable"
            ),
            "void"
        )
    }

    /**
     * Same flow as the verbose overload at error level.
     */
    override fun e(tag: String, msg: String, data: GLogPathData?) {
        moduleApiMonitor?.onApiEnter(
            "core:impl:DEFAULT",
            IGLogService::class.java.name,
            this.javaClass.name,
            "e",
            arrayOf("java.lang.String", "java.lang.String", GLogPathData::class.java.name),
            "void"
        )
        if (msg.isNotEmpty()) {
            val message = StringBuilder(msg)
            if (data != null) {
                message.append(data)
            }
            GLog.newInstance().e(tag, message.toString())
        }

        insertPathInfo(tag, data)
        moduleApiMonitor?.onApiExit(
            "core:impl:DEFAULT",
            IGLogService::class.java.name,
            this.javaClass.name,
            "e",
            arrayOf("java.lang.String", "java.lang.String", GLogPathData::class.java.name),
            "void"
        )
    }

    /**
     * Unlike the other message overloads, msg is not checked for emptiness, so an empty msg still
     * produces a GLog entry holding the data text and the throwable.
     */
    override fun e(tag: String, msg: String, tr: Throwable, data: GLogPathData?) {
        moduleApiMonitor?.onApiEnter(
            "core:impl:DEFAULT",
            IGLogService::class.java.name,
            this.javaClass.name,
            "e",
            arrayOf(
                "java.lang.String",
                "java.lang.String",
                "java.lang.Throwable",
                GLogPathData::class.java.name
            ),
            "void"
        )
        val message = StringBuilder(msg)
        if (data != null) {
            message.append(data)
        }
        GLog.newInstance().e(tag, message.toString(), tr)
        insertPathInfo(tag, data)
        moduleApiMonitor?.onApiExit(
            "core:impl:DEFAULT",
            IGLogService::class.java.name,
            this.javaClass.name,
            "e",
            arrayOf(
                "java.lang.String",
                "java.lang.String",
                "java.lang.Throwable",
                GLogPathData::class.java.name
            ),
            "void"
        )
    }

    /**
     * Delegates to the interface default; no path record is made in this body.
     */
    override fun e(tag: String, msg: String, e: Throwable) {
        moduleApiMonitor?.onApiEnter(
            "core:impl:DEFAULT",
            IGLogService::class.java.name,
            this.javaClass.name,
            "e",
            arrayOf("java.lang.String", "java.lang.String", "java.lang.Throwable"),
            "void"
        )
        super<IGLogService>.e(tag, msg, e)
        moduleApiMonitor?.onApiExit(
            "core:impl:DEFAULT",
            IGLogService::class.java.name,
            this.javaClass.name,
            "e",
            arrayOf("java.lang.String", "java.lang.String", "java.lang.Throwable"),
            "void"
        )
    }

    /**
     * Always logs the throwable, then records data when tag and data pass the checks in
     * insertPathInfo.
     */
    override fun e(tag: String, tr: Throwable, data: GLogPathData?) {
        moduleApiMonitor?.onApiEnter(
            "core:impl:DEFAULT",
            IGLogService::class.java.name,
            this.javaClass.name,
            "e",
            arrayOf(
                "java.lang.String",
                "java.lang.Throwable",
                GLogPathData::class.java.name
            ),
            "void"
        )
        GLog.newInstance().e(tag, tr)
        insertPathInfo(tag, data)
        moduleApiMonitor?.onApiExit(
            "core:impl:DEFAULT",
            IGLogService::class.java.name,
            this.javaClass.name,
            "e",
            arrayOf(
                "java.lang.String",
                "java.lang.Throwable",
                GLogPathData::class.java.name
            ),
            "void"
        )
    }

    override fun e(tag: String, e: Throwable) {
        moduleApiMonitor?.onApiEnter(
            "core:impl:DEFAULT",
            IGLogService::class.java.name,
            this.javaClass.name,
            "e",
            arrayOf(
                "java.lang.String",
                "java.lang.Throwable"
            ),
            "void"
        )
        super<IGLogService>.e(tag, e)
        moduleApiMonitor?.onApiExit(
            "core:impl:DEFAULT",
            IGLogService::class.java.name,
            this.javaClass.name,
            "e",
            arrayOf(
                "java.lang.String",
                "java.lang.Throwable"
            ),
            "void"
        )
    }

    /**
     * Passes level, tag and msg straight to GLog; no data is appended and no path record is made.
     */
    override fun header(level: Int, tag: String, msg: String) {
        moduleApiMonitor?.onApiEnter(
            "core:impl:DEFAULT",
            IGLogService::class.java.name,
            this.javaClass.name,
            "header",
            arrayOf("int", "java.lang.String", "java.lang.String"),
            "void"
        )
        GLog.newInstance().header(level, tag, msg)
        moduleApiMonitor?.onApiExit(
            "core:impl:DEFAULT",
            IGLogService::class.java.name,
            this.javaClass.name,
            "header",
            arrayOf("int", "java.lang.String", "java.lang.String"),
            "void"
        )
    }

    /**
     * Returns whatever directory path the GLog instance reports; the local only holds it across
     * the exit event.
     */
    override fun getLogDirPath(): String {
        moduleApiMonitor?.onApiEnter(
            "core:impl:DEFAULT",
            IGLogService::class.java.name,
            this.javaClass.name,
            "getLogDirPath",
            arrayOf(),
            String::class.java.name
        )
        var rs = GLog.newInstance().logDirPath
        moduleApiMonitor?.onApiExit(
            "core:impl:DEFAULT",
            IGLogService::class.java.name,
            this.javaClass.name,
            "getLogDirPath",
            arrayOf(),
            String::class.java.name
        )
        return rs
    }

    /**
     * Returns the cached basic-info object. The first call pays for the preference reads and
     * package lookups, and later calls only read the field.
     */
    override fun getDGInfoShowInUI(): JSONObject {
        moduleApiMonitor?.onApiEnter(
            "core:impl:DEFAULT",
            IGLogService::class.java.name,
            this.javaClass.name,
            "getDGInfoShowInUI",
            arrayOf(),
            JSONObject::class.java.name
        )
        val dgInfo: JSONObject = getDGStaticBasicInfo()
        moduleApiMonitor?.onApiExit(
            "core:impl:DEFAULT",
            IGLogService::class.java.name,
            this.javaClass.name,
            "getDGInfoShowInUI",
            arrayOf(),
            JSONObject::class.java.name
        )
        return dgInfo
    }

    /**
     * Builds a fresh outer object on every call, nesting basic info under basic_info and SDK
     * config under gsdk_info. Both nested parts come from the lazy caches, so only the first call
     * does the heavy work.
     */
    override fun getDGCommonInfo(): JSONObject {
        moduleApiMonitor?.onApiEnter(
            "core:impl:DEFAULT",
            IGLogService::class.java.name,
            this.javaClass.name,
            "getDGCommonInfo",
            arrayOf(),
            JSONObject::class.java.name
        )
        val dgInfo = JSONObject()
        dgInfo.put("basic_info", getDGStaticBasicInfo())
        dgInfo.put("gsdk_info", getDGStaticGSDKConfigInfo())
        moduleApiMonitor?.onApiExit(
            "core:impl:DEFAULT",
            IGLogService::class.java.name,
            this.javaClass.name,
            "getDGCommonInfo",
            arrayOf(),
            JSONObject::class.java.name
        )
        return dgInfo
    }

    /**
     * With isModuleBackground false the result starts empty; with true it starts from a fresh
     * sample of battery, network, memory and storage. A non-null map is then added under extra, so
     * false with a null map returns an empty object.
     */
    override fun getDGModuleInfo(isModuleBackground: Boolean, map: Map<String, Any>?): JSONObject {
        moduleApiMonitor?.onApiEnter(
            "core:impl:DEFAULT",
            IGLogService::class.java.name,
            this.javaClass.name,
            "getDGModuleInfo",
            arrayOf("boolean", java.util.Map::class.java.name),
            JSONObject::class.java.name
        )
        var dgInfo: JSONObject = JSONObject()
        if (isModuleBackground) {
            dgInfo = getDGDynamicInfo()
        }
        if (map != null) {
            dgInfo.put("extra", map)
        }
        moduleApiMonitor?.onApiExit(
            "core:impl:DEFAULT",
            IGLogService::class.java.name,
            this.javaClass.name,
            "getDGModuleInfo",
            arrayOf("boolean", java.util.Map::class.java.name),
            JSONObject::class.java.name
        )
        return dgInfo
    }

    /**
     * Removes the path records held for moduleName by calling the path store's clear with that
     * name alone.
     */
    override fun clearPathInfo(moduleName: String, currentStep: String) {
        moduleApiMonitor?.onApiEnter(
            "core:impl:DEFAULT",
            IGLogService::class.java.name,
            this.javaClass.name,
            "clearPathInfo",
            arrayOf("java.lang.String", String::class.java.name),
            "void"
        )
        GLogPathDB.clear(moduleName)
        moduleApiMonitor?.onApiExit(
            "core:impl:DEFAULT",
            IGLogService::class.java.name,
            this.javaClass.name,
            "clearPathInfo",
            arrayOf("java.lang.String", String::class.java.name),
            "void"
        )
    }

    /**
     * Writes data into the path store under tag, but only when tag is non-empty, data is non-null
     * and the middleware flag allows it.
     */
    private fun insertPathInfo(tag: String, data: GLogPathData?) {
        if (tag.isNotEmpty() && data != null) {
            // Path recording is controlled by the cached middleware config (on by default).
            val enable =
                ModuleManager.getService(ICacheService::class.java)?.optJsonObject("gsdk_middleware")
                    ?.optBoolean(
                        "gsdk_backtrack_enable",
                        true
                    )
            // enable is null when the cache service or the gsdk_middleware object is missing, and
            // that case also returns here. The true default applies only when the object exists
            // but lacks the flag.
            if (enable != true) {
                return
            }
            GLogPathDB.insert(tag, data)
        }
    }

    /**
     * Builds basic info once: device id, SDK version and a string of three preference flags.
     * Depending on the build flavor, it then adds one entry per package from a fixed list, showing
     * whether that package is installed.
     */
    private fun getDGStaticBasicInfo(): JSONObject {
        // The timer starts before the cache check, but only a call that builds the object logs a
        // duration.
        var time = System.currentTimeMillis()
        if (dgStaticBasicInfo != null) {
            return dgStaticBasicInfo!!;
        }
        // The field is assigned first and filled in place, which is why each put below goes
        // through the safe call on the field.
        dgStaticBasicInfo = JSONObject()
        dgStaticBasicInfo?.put(
            "device_id",
            ModuleManager.getService(ICoreInternalService::class.java)?.deviceId
        )
        val context: Context? =
            ModuleManager.getService(ICoreInternalService::class.java)?.appContext
        dgStaticBasicInfo?.put(
            "gsdk_version",
            ModuleManager.getService(IGameSdkConfigService::class.java)?.sdkVersion
        )

        // All three flags are read from the same preference file. Each is false when the context
        // is null or the preference is unset.
        val environment = mapOf(
            "isDebug" to (context?.getSharedPreferences("shared_prefs_doraemon", Context.MODE_PRIVATE)?.getBoolean("debug_flag_open", false) ?: false),
            "isBoe" to (context?.getSharedPreferences("shared_prefs_doraemon", Context.MODE_PRIVATE)?.getBoolean("boe_flag_open", false) ?: false),
            "isSandBox" to (context?.getSharedPreferences("shared_prefs_doraemon", Context.MODE_PRIVATE)?.getBoolean("sandbox_flag_open", false) ?: false)
        )

        // Stored as the map's string form, not as nested JSON, for example {isDebug=false,
        // isBoe=false, isSandBox=false}.
        dgStaticBasicInfo?.put("environment", environment.toString())

        // The flavor decides which package list is checked; when neither flavor check holds, no
        // package entries are added.
        if (isI18nFlavor()) {
            // getAppInfo returns the package name when installed and null otherwise. Android's
            // JSONObject removes a key when given null, so an app that is not installed leaves no
            // entry rather than a null one.
            dgStaticBasicInfo?.put(
                "gms_status",
                getAppInfo(context, "com.google.android.gms")
            )
            dgStaticBasicInfo?.put(
                "third_login_facebook_status",
                getAppInfo(context, "com.facebook.katana")
            )
            dgStaticBasicInfo?.put(
                "third_login_line_status",
                getAppInfo(context, "jp.naver.line.android")
            )
            dgStaticBasicInfo?.put(
                "third_login_twitter_status",
                getAppInfo(context, "com.twitter.android")
            )
            dgStaticBasicInfo?.put(
                "third_login_vk_status",
                getAppInfo(context, "com.vkontakte.android")
            )
            dgStaticBasicInfo?.put(
                "third_login_kakao_status",
                getAppInfo(context, "com.kakao.talk")
            )
            dgStaticBasicInfo?.put(
                "third_login_tiktok_status",
                getAppInfo(context, "com.zhiliaoapp.musically")
            )
            dgStaticBasicInfo?.put(
                "third_pay_googlePlay_status",
                getAppInfo(context, "com.android.vending")
            )
        } else if (isCnFlavor()) {
            dgStaticBasicInfo?.put(
                "third_login_douyin_status",
                getAppInfo(context, "com.ss.android.ugc.aweme")
            )
            dgStaticBasicInfo?.put(
                "third_login_douyin_lite_status",
                getAppInfo(context, "com.ss.android.ugc.aweme.lite")
            )
            dgStaticBasicInfo?.put(
                "third_login_toutiao_status",
                getAppInfo(context, "com.ss.android.article.news")
            )
            dgStaticBasicInfo?.put(
                "third_login_taptap_status",
                getAppInfo(context, "com.taptap")
            )
            dgStaticBasicInfo?.put(
                "third_login_taptap_pad_status",
                getAppInfo(context, "com.taptap.pad")
            )
            dgStaticBasicInfo?.put(
                "third_login_taptap_global_status",
                getAppInfo(context, "com.taptap.global")
            )
            dgStaticBasicInfo?.put(
                "third_pay_wechat_status",
                getAppInfo(context, "com.tencent.mm")
            )
            dgStaticBasicInfo?.put(
                "third_pay_alipay_status",
                getAppInfo(context, "com.eg.android.AlipayGphone")
            )
        }

        // abs keeps the logged figure non-negative if the wall clock moves back between the two
        // readings.
        time = abs(System.currentTimeMillis() - time)
        Log.d("GLog", "getDGStaticBasicInfo time: $time")
        return dgStaticBasicInfo ?: JSONObject()
    }

    /**
     * Checks for an installed app by looking up its application info. It returns the package name
     * when found, and null when there is no context or the lookup throws, as the package manager
     * does for an unknown package.
     */
    private fun getAppInfo(context: Context?, packageName: String): String? {
        return try {
            val pkgInfo = context?.packageManager?.getApplicationInfo(packageName, 0)
            if (pkgInfo != null) {
                packageName
            } else {
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Samples current device state on every call with no caching; when the core service supplies
     * no context, the result is an empty object.
     */
    private fun getDGDynamicInfo(): JSONObject {
        var time = System.currentTimeMillis()
        val dgInfo = JSONObject()
        val context: Context? =
            ModuleManager.getService(ICoreInternalService::class.java)?.appContext
        if (context != null) {
            // Stores the battery level as a fraction, not a percentage: level 45 with scale 100
            // gives 0.45.
            dgInfo.put("battery", getBatteryLevel(context))
            // A boolean from getNetworkStatus, true only when there is an active network that is
            // both connected and available.
            dgInfo.put("network_status", getNetworkStatus(context))
            dgInfo.put("memory", SdkCoreData.getInstance().memoryLevel)
            // Free external storage in whole megabytes, as computed by getExternalStorageSize.
            dgInfo.put("storage", getExternalStorageSize())
        }
        time = abs(System.currentTimeMillis() - time)
        Log.d("GLog", "getDGDynamicInfo time: $time")
        return dgInfo
    }

    /**
     * Builds the SDK config snapshot once. config.json holds the Gson serialisation of the core
     * service's sdkConfig, and gsdk.json holds the raw text of the asset of that name; both are
     * stored as strings.
     */
    private fun getDGStaticGSDKConfigInfo(): JSONObject {
        var time = System.currentTimeMillis()
        if (dgStaticGSDKConfigInfo != null) {
            return dgStaticGSDKConfigInfo!!
        }
        dgStaticGSDKConfigInfo = JSONObject()
        val context: Context? =
            ModuleManager.getService(ICoreInternalService::class.java)?.appContext

        // Gson turns a null config into the text null, so config.json is still present when the
        // core service is missing.
        val configJson =
            Gson().toJson(ModuleManager.getService(ICoreInternalService::class.java)?.sdkConfig)
        dgStaticGSDKConfigInfo?.put("config.json", configJson)
        // Without a context, the gsdk.json key is left out entirely rather than set to an empty
        // string.
        if (context != null) {
            var gsdkJson = parseGsdkJsonInfo(context)
            dgStaticGSDKConfigInfo?.put("gsdk.json", gsdkJson)
        }
        time = abs(System.currentTimeMillis() - time)
        Log.d("GLog", "getDGStaticGSDKConfigInfo time: $time")
        return dgStaticGSDKConfigInfo ?: JSONObject()
    }

    /**
     * Returns the asset's contents decoded as UTF-8, or an empty string when opening or reading
     * throws. The stream is closed in finally either way, and a failure to close is only printed.
     */
    private fun parseGsdkJsonInfo(context: Context): String {
        var result = ""
        var inputStream: InputStream? = null
        try {
            inputStream = context.assets.open("gsdk.json")
            val buffer = ByteArray(inputStream.available())
            inputStream.read(buffer)
            val text = String(buffer, Charset.forName("UTF-8"))
            result = text
            return result
        } catch (e: Exception) {
            return result
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Free space on the primary external storage in whole megabytes: block size times available
     * blocks, divided by 1024 twice with integer truncation. For example, 4096-byte blocks and
     * 262144 free blocks give 1073741824 bytes, hence 1024.
     */
    private fun getExternalStorageSize(): Long {
        val statFs = StatFs(Environment.getExternalStorageDirectory().getPath())
        val blockSize: Long
        val availableBlocks: Long
        // The Long getters exist from API 18. Older releases use the int getters, widened to Long
        // before multiplying so the product is computed in Long.
        if (Build.VERSION.SDK_INT >= 18) {
            blockSize = statFs.getBlockSizeLong()
            availableBlocks = statFs.getAvailableBlocksLong()
        } else {
            blockSize = statFs.getBlockSize().toLong()
            availableBlocks = statFs.getAvailableBlocks().toLong()
        }
        return blockSize * availableBlocks / 1024 / 1024
    }

    /**
     * Reads the sticky battery broadcast by registering a null receiver, which returns the last
     * broadcast intent without subscribing to later ones.
     */
    private fun getBatteryLevel(context: Context): Double {
        val intentFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        val batteryStatus = context.registerReceiver(null, intentFilter)
        // Both level and scale default to -1 when no intent is returned or the extra is absent.
        val level = batteryStatus?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) ?: -1
        val scale = batteryStatus?.getIntExtra(BatteryManager.EXTRA_SCALE, -1) ?: -1
        return (level.toDouble() / scale.toDouble())
    }

    /**
     * A null activeNetworkInfo makes both checks null and the result false; otherwise both flags
     * must be true.
     */
    private fun getNetworkStatus(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as (ConnectivityManager)
        val networkInfo = connectivityManager.activeNetworkInfo
        val isConnected = networkInfo?.isConnected
        val isAvailable = networkInfo?.isAvailable
        return (isConnected == true && isAvailable == true)
    }
}
