/*
 * Reads crash settings from the cached JSON object under "godzilla_crash_setting" and turns them
 * into switch answers and a list of f objects. isCrashSwitchOn and getCrashPortraits both go
 * through getCrashSettings, so each call reads the cache again. When there is no cache service or
 * no cached value, they fall back to "on" and to an empty list. Parse errors are logged as
 * warnings through CrashLogger and are not rethrown. CrashConfigFetcher is the ConfigFetcher
 * handed to UnityExceptionPlugin: it forwards portrait requests here and passes matched entries to
 * CrashLogger.
 */
package gsdk.impl.main.DEFAULT

import com.bytedance.platform.godzilla.common.f
import com.bytedance.ttgame.framework.module.util.isCnFlavor
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.cache.ICacheService
import org.json.JSONArray
import org.json.JSONObject

object CrashConfigHelper {
    /**
     * Returns false only when the "switch" object holds switchKey with a value that optBoolean
     * reads as false. A missing settings object, a missing "switch" object, a missing key or any
     * thrown error all give true. For example, {"switch":{"x":false}} gives false for "x" and true
     * for "y".
     */
    fun isCrashSwitchOn(switchKey: String): Boolean {
        try {
            val crashSettings = getCrashSettings()
            val switches = crashSettings?.optJSONObject("switch") ?: return true
            if (switches.has(switchKey)) {
                return switches.optBoolean(switchKey, true)
            }
        } catch (e: Throwable) {
            CrashLogger.logWarning(
                "ConfigFetcherHelper",
                "getCrashSwitch -> error when convert to switches : ${e.localizedMessage}"
            )
        }
        return true
    }

    /**
     * Builds one f per entry of the "portraits" array and copies only the keys that are present,
     * so an absent key leaves that field as the f constructor set it. The result is returned after
     * the catch, so an exception ends the loop but keeps the entries already built.
     */
    fun getCrashPortraits(): List<f> {
        CrashLogger.logDebug("ConfigFetcherHelper", "getCrashPortraits")
        val portraits = arrayListOf<f>()
        try {
            val crashSettings = getCrashSettings()
            val portraitsJsonArray: JSONArray =
                    crashSettings?.optJSONArray("portraits") ?: return portraits
            for (i in 0 until portraitsJsonArray.length()) {
                // optJSONObject returns null for an entry that is not an object. The item.has call
                // then throws, the catch ends the loop, and the earlier entries stay in the list.
                val item = portraitsJsonArray.optJSONObject(i)
                val portrait = f()
                if (item.has("process_name")) portrait.b = item.optString("process_name")
                if (item.has("class_name")) portrait.c = item.optString("class_name")
                if (item.has("method_name")) portrait.d = item.optString("method_name")
                if (item.has("thread_name")) portrait.e = item.optString("thread_name")
                if (item.has("app_version")) portrait.f = item.optString("app_version")
                if (item.has("update_version")) portrait.g = item.optInt("update_version")
                if (item.has("message")) portrait.h = item.optString("message")
                if (item.has("throwable_class_name")) portrait.i =
                        item.optString("throwable_class_name")

                if (item.has("os_version")) portrait.j = item.optInt("os_version")

                portraits.add(portrait)
            }
        } catch (e: Exception) {
            CrashLogger.logWarning(
                "ConfigFetcherHelper",
                "getCrashPortraits -> error when convert to crashPortrait : ${e.localizedMessage}"
            )
        }
        CrashLogger.logDebug("ConfigFetcherHelper", "getCrashPortraits -> return portraits list : $portraits")
        return portraits
    }

    /**
     * Returns null when ModuleManager has no ICacheService, and both readers above treat null as
     * "no settings".
     */
    fun getCrashSettings(): JSONObject? {
        val cacheService = ModuleManager.getService(ICacheService::class.java) ?: return null
        return cacheService.optJsonObject("godzilla_crash_setting")
    }

    class CrashConfigFetcher : UnityExceptionPlugin.ConfigFetcher {

        override fun getSdkVersion(): String {
            // The !! throws if IGameSdkConfigService is not registered. UnityExceptionPlugin
            // compares the returned string, ignoring case, with a portrait's f field.
            val sdkConfigService: IGameSdkConfigService = ModuleManager.getService(IGameSdkConfigService::class.java)!!
            return if (isCnFlavor()) {
                sdkConfigService.sdkVersion
            } else {
                sdkConfigService.globalSdkVersion
            }
        }

        override fun getUpdateVersion(): Int {
            // UnityExceptionPlugin skips a portrait whose g is positive and differs from this
            // value. With -1, any portrait that sets a positive update_version therefore never
            // matches through this fetcher.
            return -1
        }

        override fun getCrashPortraits(): List<f>? {
            return CrashConfigHelper.getCrashPortraits()
        }

        override fun onCrashPortraitHit(crashPortrait: f) {
            CrashLogger.logDebug("ConfigFetcherHelper", "onCrashCatchSucceed -> crash portrait : $crashPortrait")
            CrashLogger.logCrashPortrait(crashPortrait)
        }

    }
}
