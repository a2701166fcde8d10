/*
 * Supplies the values that the crash library's ICommonParams asks for: a numeric user id, a device
 * id, a session id and a map of common report fields. Nothing is cached. Each call reads fresh
 * from services looked up in ModuleManager, so results follow whatever those services hold at that
 * moment. Every overridden getter with a body, and the private aid getter, first hands its call to
 * PatchProxy with the shared changeQuickRedirect. It returns the proxy's result when that is
 * non-null and runs its own body only otherwise. getCommonParams is the only caller of aid.
 */
package gsdk.impl.crash.DEFAULT

import android.text.TextUtils
import com.bytedance.crash.ICommonParams
import com.bytedance.ttgame.framework.module.util.SpUtil
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.applog.IAppLogService
import com.bytedance.ttgame.sdk.module.utils.AppInfoUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import timber.log.Timber

class CrashCommonParams : ICommonParams {
    companion object {
        /**
         * Shared by every guarded method in this class as the redirect handed to PatchProxy.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun getUserId(): Long {
        val proxy = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, "f3677668aa404a7ec556a49882d78480")
        if (proxy != null) {
            return proxy.result as Long
        }
        // A uniqueId that does not parse as a long, such as an empty or alphanumeric string, is
        // logged and reported as 0.
        return try {
            ModuleManager.getService(IGameSdkConfigService::class.java)!!.uniqueId.toLong()
        } catch (e: NumberFormatException) {
            Timber.e("npth get uid error: " + e.message)
            0
        }
    }

    override fun getDeviceId(): String {
        val proxy = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, "66173b369589a41c31a9f7e1ac7ceb00")
        if (proxy != null) {
            return proxy.result as String
        }
        val did =
            ModuleManager.getService(ICoreInternalService::class.java)?.deviceId
        // Returns an empty string, never null, when the core service or its device id is missing.
        return did ?: ""
    }

    override fun getPatchInfo(): List<String>? {
        return null
    }

    override fun getPluginInfo(): Map<String, Int>? {
        return null
    }

    override fun getCommonParams(): Map<String, Any> {
        val proxy = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, "71f63c208f1efdd6d87decbde4f3af4e")
        if (proxy != null) {
            return proxy.result as Map<String, Any>
        }
        val map: MutableMap<String, Any> = HashMap()
        // AppLog fills its own common params first, so any of the keys written after it replace
        // values of the same name.
        ModuleManager.getService(IAppLogService::class.java)?.putCommonParams(@Suppress("UNCHECKED_CAST") (map as MutableMap<String, String>), true)
        map["gm_patch_version"] =
            SpUtil.getSharedPreferences(
                "gm_patch_version",
                ModuleManager.getService(ICoreInternalService::class.java)?.appContext
            )
        ModuleManager.getService(ICoreInternalService::class.java)?.apply {
            sdkConfig?.let {
                map["aid"] = aid
                // A configured updateVersionCode of 0 counts as unset, so the installed app's
                // version code is used instead; for example, a config value of 0 with app version
                // 120 gives "120".
                map["update_version_code"] = (if (it.updateVersionCode == 0) AppInfoUtil.getAppVersionCode(
                    ModuleManager.getService(
                        ICoreInternalService::class.java
                    )?.appContext
                ) else it.updateVersionCode).toString()
                map["app_name"] = it.appName
                map["channel"] = it.channel
            }
        }
        // Returns a copy, so the caller never holds the working map.
        return HashMap(map)
    }

    private val aid: String
        get() {
            val proxy =
                PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, "45a8e26a0e7f9fd6ac16dd3b67ce15cf")
            if (proxy != null) {
                return proxy.result as String
            }
            val config =
                ModuleManager.getService(ICoreInternalService::class.java)!!.sdkConfig!!
            // Picks the first non-empty id in the order gpmId, gameId, appId; for example, gpmId
            // "" and gameId "g1" yields "g1". appId is returned even when it is empty too.
            return if (!TextUtils.isEmpty(config.gpmId)) {
                config.gpmId
            } else if (!TextUtils.isEmpty(config.gameId)) {
                config.gameId
            } else {
                config.appId
            }
        }

    override fun getSessionId(): String {
        val proxy = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, "dabec173990f458384398e1cb57d0b3a")
        if (proxy != null) {
            return proxy.result as String
        }
        return ModuleManager.getService(ICoreInternalService::class.java)!!.applogSession
    }
}
