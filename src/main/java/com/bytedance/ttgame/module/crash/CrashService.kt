/*
 * Implements ICrashService on top of the Npth crash library. Each ICrashService override sits
 * between moduleApiMonitor.onApiEnter and onApiExit calls that carry the same module id,
 * interface, class, method name, parameter types and return type, and it forwards its arguments to
 * Npth in between. init configures Npth at most once. It picks upload URLs from a cached domain
 * switch, attaches a shared NativeCrashUserData holding emulator info and the init time, and
 * starts Npth. It then registers the SDK and id tags, and reads a component spec from assets on an
 * executor. init and addCustomParams both write into npthAttachUserData's map and attach it again.
 */
package com.bytedance.ttgame.module.crash

import android.content.Context
import android.text.TextUtils
import com.bytedance.crash.AttachUserData
import com.bytedance.crash.CrashType
import com.bytedance.crash.Npth
import com.bytedance.crash.NpthBus
import com.bytedance.crash.entity.b
import com.bytedance.crash.runtime.n
import com.bytedance.crash.runtime.assembly.d
import com.bytedance.crash.upload.g
import com.bytedance.crash.util.y
import com.bytedance.ttgame.framework.module.util.isI18nFlavor
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.cache.ICacheService
import com.bytedance.ttgame.main.internal.lifecycle.ILifecycleService
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.module.crash.api.ICrashService
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils
import gsdk.impl.crash.DEFAULT.CrashCommonParams
import gsdk.impl.crash.DEFAULT.CrashUrls
import gsdk.impl.crash.DEFAULT.NativeCrashStarter
import gsdk.impl.crash.DEFAULT.NativeCrashUserData
import java.io.InputStream
import java.util.Properties
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject
import timber.log.Timber

class CrashService : ICrashService {

    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()

    /**
     * Used both as the cache key read in init and as the user-data key written for crashes.
     */
    private val IS_EMULATOR = "is_emulator"

    /**
     * A single instance whose userDataMap builds up entries from init and addCustomParams; the
     * same object is passed to Npth.addAttachUserData after each change.
     */
    private var npthAttachUserData: NativeCrashUserData =
        NativeCrashUserData()

    /**
     * compareAndSet(false, true) lets only the first init call run the setup body, even when
     * several threads call init at once.
     */
    private val initialized = AtomicBoolean(false)

    companion object {
        // Same key that SceneAttachUserData writes its scene under.
        const val SCENE_TAG_KEY = "scene"

        // Cache key for the domain switch read in init; when the cache service or the key is
        // missing, the switch defaults to true.
        private const val SETTINGS_ID = "monitor_domain_switch"

        const val TAG = "CrashService"

        // Kept in the companion, so all instances share it; init overwrites it and then passes it
        // to each CrashUrls getter.
        private var mUseGPMDomain = true
    }

    /**
     * putAll overwrites keys that are already in the shared map. For example, is_emulator=0 from
     * init becomes 1 if extraParams holds is_emulator=1, and the whole map is then attached again
     * for all crash types.
     */
    override fun addCustomParams(extraParams: MutableMap<String, String>) {
        moduleApiMonitor.onApiEnter("crash:impl:DEFAULT", ICrashService::class.java.name, CrashService::class.java.name, "addCustomParams", arrayOf(MutableMap::class.java.name), "void")
        npthAttachUserData.userDataMap.putAll(extraParams)
        Npth.addAttachUserData(
            npthAttachUserData,
            CrashType.ALL
        )
        Timber.tag(TAG).d("addCustomParams = $extraParams")
        moduleApiMonitor.onApiExit("crash:impl:DEFAULT", ICrashService::class.java.name, CrashService::class.java.name, "addCustomParams", arrayOf(MutableMap::class.java.name), "void")
    }

    override fun addTags(tagMap: MutableMap<String, String>) {
        moduleApiMonitor.onApiEnter("crash:impl:DEFAULT", ICrashService::class.java.name, CrashService::class.java.name, "addTags", arrayOf(MutableMap::class.java.name), "void")
        // The caller's map is handed to Npth as is, without a copy.
        Npth.addTags(tagMap)
        moduleApiMonitor.onApiExit("crash:impl:DEFAULT", ICrashService::class.java.name, CrashService::class.java.name, "addTags", arrayOf(MutableMap::class.java.name), "void")
    }

    override fun addSceneTag(sence: String) {
        moduleApiMonitor.onApiEnter("crash:impl:DEFAULT", ICrashService::class.java.name, CrashService::class.java.name, "addSceneTag", arrayOf(String::class.java.name), "void")
        // Each call attaches a new SceneAttachUserData for all crash types.
        Npth.addAttachUserData(
            SceneAttachUserData(sence),
            CrashType.ALL
        )
        moduleApiMonitor.onApiExit("crash:impl:DEFAULT", ICrashService::class.java.name, CrashService::class.java.name, "addSceneTag", arrayOf(String::class.java.name), "void")
    }

    override fun reportCrash(reason: String?, name: String?, stackTrace: String?) {
        moduleApiMonitor.onApiEnter("crash:impl:DEFAULT", ICrashService::class.java.name, CrashService::class.java.name, "reportCrash", arrayOf(String::class.java.name, String::class.java.name, String::class.java.name), "void")
        // The parameters arrive as reason, name, stackTrace, but Npth.reportGameException receives
        // them in the order name, reason, stackTrace.
        Npth.reportGameException(name, reason, stackTrace)
        moduleApiMonitor.onApiExit("crash:impl:DEFAULT", ICrashService::class.java.name, CrashService::class.java.name, "reportCrash", arrayOf(String::class.java.name, String::class.java.name, String::class.java.name), "void")
    }

    /**
     * Unlike the three-argument overload, this one takes name first, skips reports that have no
     * content, and attaches filters and custom params.
     */
    override fun reportCrash(
        name: String?,
        reason: String?,
        stacktrace: String?,
        filters: MutableMap<String, String>?,
        customParams: MutableMap<String, String>?
    ) {
        moduleApiMonitor.onApiEnter("crash:impl:DEFAULT", ICrashService::class.java.name, CrashService::class.java.name, "reportCrash", arrayOf(String::class.java.name, String::class.java.name, String::class.java.name, MutableMap::class.java.name, MutableMap::class.java.name), "void")
        // TextUtils.isEmpty is true for both null and "", so a report is skipped only when all
        // three strings are null or empty; one non-empty string is enough to continue.
        if (TextUtils.isEmpty(stacktrace) && TextUtils.isEmpty(name) && TextUtils.isEmpty(reason)) {
            Timber.w("report content null")
            // onApiExit is still called before the early return, so every onApiEnter has a
            // matching exit.
            moduleApiMonitor.onApiExit("crash:impl:DEFAULT", ICrashService::class.java.name, CrashService::class.java.name, "reportCrash", arrayOf(String::class.java.name, String::class.java.name, String::class.java.name, MutableMap::class.java.name, MutableMap::class.java.name), "void")
            return
        }
        // The work is wrapped in a Runnable handed to n.b().a; filters and customParams are read
        // when that Runnable runs.
        n.b().a(Runnable {
            try {
                val crashInfo = b.a(
                    NpthBus.k(),
                    name, reason, stacktrace
                )

                val reportInfo = d.a().a(CrashType.GAME, crashInfo)

                // Null maps are skipped by the safe calls. Filter entries go through reportInfo.a
                // and custom params through reportInfo.c, in that order, before reportInfo.h() is
                // passed on.
                filters?.entries?.forEach {
                    reportInfo.a(it.key, it.value)
                }

                customParams?.entries?.forEach {
                    reportInfo.c(it.key, it.value)
                }

                g.a().a(reportInfo.h())
            } catch (e: Throwable) {
                y.a(e)
            }
        })
        moduleApiMonitor.onApiExit("crash:impl:DEFAULT", ICrashService::class.java.name, CrashService::class.java.name, "reportCrash", arrayOf(String::class.java.name, String::class.java.name, String::class.java.name, MutableMap::class.java.name, MutableMap::class.java.name), "void")
    }

    override fun setScriptStackCallback(callback: ICrashService.IScriptCallback) {
        moduleApiMonitor.onApiEnter("crash:impl:DEFAULT", ICrashService::class.java.name, CrashService::class.java.name, "setScriptStackCallback", arrayOf(ICrashService.IScriptCallback::class.java.name), "void")
        // The adapter turns the callback's reason, name and stack into one JSON string whenever
        // Npth asks for it.
        Npth.setScriptStackCallback(ScriptStackCallbackAdapter(callback))
        moduleApiMonitor.onApiExit("crash:impl:DEFAULT", ICrashService::class.java.name, CrashService::class.java.name, "setScriptStackCallback", arrayOf(ICrashService.IScriptCallback::class.java.name), "void")
    }

    /**
     * Setup order: URLs and debug mode are set, then user data is attached, then Npth.init runs,
     * then the SDK and tags are registered, then the lifecycle callback is added and the asset
     * read is scheduled.
     */
    fun init(context: Context) {
        // 初始化
        if (initialized.compareAndSet(false, true)) {
            val cache = ModuleManager.getService(ICacheService::class.java)
            // Falls back to true both when the cache service is absent and when the key is
            // missing.
            mUseGPMDomain = cache?.optBoolean(SETTINGS_ID, true) ?: true
            Npth.setCrashFilter(CrashFilter())
            val configManager = Npth.getConfigManager()
            configManager.setJavaCrashUploadUrl(CrashUrls.getCrashUploadUrl(mUseGPMDomain))
            configManager.setLaunchCrashUrl(CrashUrls.getExceptionUploadUrl(mUseGPMDomain))
            configManager.setNativeCrashUrl(CrashUrls.getNativeBinCrashUploadUrl(mUseGPMDomain))
            // Debug mode is on only when the core service exists and isDebug() returns true.
            configManager.setDebugMode(ModuleManager.getService(ICoreInternalService::class.java)?.isDebug() == true)
            // These defaults stay in place if either cache read throws, which happens when the
            // service is missing (the !! fails) or when a read returns null (the cast fails).
            var isEmulator = "-1"
            var emulatorType = ""
            try {
                val isEmulatorValue = ModuleManager.getService(ICacheService::class.java)!!.getString("gsdk_cache_repo", IS_EMULATOR, "-1") as String
                val emulatorTypeValue = ModuleManager.getService(ICacheService::class.java)!!.getString("gsdk_cache_repo", "emulator_type", "") as String

                Timber.tag(TAG).i("$IS_EMULATOR: " + isEmulatorValue + " emulator_type: " + emulatorTypeValue)
                emulatorType = emulatorTypeValue
                isEmulator = isEmulatorValue
            } catch (e: Exception) {
                Timber.tag(TAG).i(e.toString())
            }
            // Only "0" and "1" are attached; the default "-1" or any other value leaves out both
            // is_emulator and emulator_type.
            if ("0" == isEmulator || "1" == isEmulator) {
                npthAttachUserData.userDataMap.put(IS_EMULATOR, isEmulator)
                npthAttachUserData.userDataMap.put("emulator_type", emulatorType)
            }
            // Wall-clock milliseconds at setup, stored as a decimal string.
            npthAttachUserData.userDataMap.put("npthInitTime", System.currentTimeMillis().toString())
            Npth.addAttachUserData(
                npthAttachUserData,
                CrashType.ALL
            )
            // native is true only when the current process is not the main process, and is passed
            // as Npth.init's fourth argument.
            val native = !ProcessUtils.isInMainProcess(context)
            Npth.init(context, CrashCommonParams(), true, native, true)
            Timber.tag(TAG).d("npth init, native = $native")

            // aid is 2292 with getSdkVersion() by default; on the i18n flavor it becomes 2293 with
            // getGlobalSdkVersion().
            var aid = 2292
            var sdkVersion = ModuleManager.getService(IGameSdkConfigService::class.java)!!.getSdkVersion()
            if (isI18nFlavor()) {
                aid = 2293
                sdkVersion = ModuleManager.getService(IGameSdkConfigService::class.java)!!.getGlobalSdkVersion()
            }

            Npth.registerSdk(aid, sdkVersion)
            // Each id is null when the core service or its config is missing, and is passed to
            // Npth.addTag unchanged.
            val appId = ModuleManager.getService(ICoreInternalService::class.java)?.getSdkConfig()?.appId
            Npth.addTag("app_id", appId)
            val gpmId = ModuleManager.getService(ICoreInternalService::class.java)?.getSdkConfig()?.gpmId
            Npth.addTag("gpm_id", gpmId)
            val gameId = ModuleManager.getService(ICoreInternalService::class.java)?.getSdkConfig()?.gameId
            Npth.addTag("game_id", gameId)
            ModuleManager.getService(ILifecycleService::class.java)
                ?.registerActivityLifecycleCallbacks(NativeCrashStarter())
            // If the core service or executor 1 is null, no task is submitted and no component
            // spec is attached.
            ModuleManager.getService(ICoreInternalService::class.java)
                ?.getExecutor(1)?.submit {
                    var inputStream: InputStream? = null
                    // An open failure logs and ends the task. A null context gives a null stream,
                    // which makes properties.load throw inside the next try.
                    try {
                        inputStream = ModuleManager.getService(ICoreInternalService::class.java)
                            ?.getAppContext()?.resources?.assets?.open("g/gsdk_basic_info.txt")
                    } catch (t: Throwable) {
                        Timber.tag(TAG).w(t, "Exception when fetch componentSpec.")
                        return@submit
                    }
                    var componentSpecStr = ""
                    try {
                        inputStream.use {
                            val properties = Properties()
                            properties.load(it)
                            // Reads the componentSpec property as text; an absent property leaves
                            // an empty string, which skips the JSON step.
                            componentSpecStr =
                                properties.getProperty("componentSpec", "")
                        }
                    } catch (t: Throwable) {
                        Timber.tag(TAG).w(t, "Exception when fetch componentSpec.")
                        return@submit
                    }
                    try {
                        if (componentSpecStr.isNotEmpty()) {
                            val jsonObject = JSONObject(componentSpecStr)
                            val isolateFeatureJSONObject = JSONObject()
                            var hasIsolate = false
                            // Keeps only keys whose value is a JSON object with a non-empty
                            // "version". For example, {"a":{"version":"1.0"},"b":{},"c":"x"} gives
                            // {"a":"1.0"}.
                            for (key in jsonObject.keys()) {
                                val spec = jsonObject.optJSONObject(key)
                                if (spec != null) {
                                    val version = spec.optString("version") ?: ""
                                    if (version.isNotEmpty()) {
                                        isolateFeatureJSONObject.put(key, version)
                                        hasIsolate = true
                                    }
                                }
                            }
                            if (hasIsolate) {
                                val isolateSpec = isolateFeatureJSONObject.toString()
                                // The lambda returns a new map with the same sdkComponents string
                                // for every crash type.
                                Npth.addAttachUserData(
                                    AttachUserData {
                                        hashMapOf(
                                            "sdkComponents" to isolateSpec
                                        )
                                    },
                                    CrashType.ALL
                                )
                                Timber.tag(TAG).d("update component spec $isolateSpec")
                            } else {
                                Timber.tag(TAG).d("no isolate component")
                            }

                        }
                    } catch (t: Throwable) {
                        // Malformed JSON in componentSpec is caught here and only logged.
                        Timber.tag(TAG).w(t, "Exception when fetch componentSpec.")
                    }
                }
        }
    }

}
