/*
 * Sends every key-value read and write to one RemoteStore chosen at init time, and turns a missing
 * service or a thrown exception into a log line plus the caller's default. init must run first.
 * Until it stores a service, each getter returns its default and each setter only logs. The typed
 * repo accessors pass calls straight through. The single-key remote-config getters read a string
 * stored under that key in the "_gsdk_remote_config_repo" repo and convert it here to JSON, a
 * number or a boolean. The companion object holds one shared instance.
 */
package com.bytedance.ttgame.library.luffy.core

import android.content.Context
import com.bytedance.ttgame.library.luffy.LuffyConfig
import com.bytedance.ttgame.library.luffy.LuffyFacade
import org.json.JSONArray
import org.json.JSONObject
import java.util.HashMap

/**
 * Each delegating method follows the same shape. getService()?.runCatching yields null only when
 * no service is set, so the trailing elvis logs "service died or null" only in that case.
 * Exceptions thrown by the service become a failed Result, which onFailure logs, and the method
 * then keeps its default.
 */
class LuffyImpl : LuffyFacade() {

    private val TAG = "LuffyImpl"

    /**
     * Written once by init and read by every accessor, possibly from other threads. Volatile makes
     * the stored service visible to those readers.
     */
    @Volatile
    private var service: RemoteStore? = null

    private var context: Context? = null

    /**
     * Chooses the backing store: true selects ConfigCoordinator, false selects LuffySettingsProxy.
     */
    private var isMainProcess = true

    private fun getService(): RemoteStore? {
        return service
    }

    /**
     * Both arguments are force-unwrapped, so a null context or config throws NullPointerException
     * before any service is stored. Calling init again replaces the service.
     */
    override fun init(context: Context?, config: LuffyConfig?) {
        this.context = context!!.applicationContext
        isMainProcess = config!!.enabled

        if (isMainProcess) {
            service = ConfigCoordinator(context, config)
            Logger.instance.logDebug(TAG, "do sdk init on main process")
        } else {
            service = LuffySettingsProxy(context, config)
            Logger.instance.logWarn(TAG, "do sdk init on sub process")
        }
    }

    /**
     * Asks the service to refresh. If init has not run, the safe call skips it without logging.
     */
    override fun start() {
        getService()?.refresh()
    }

    /**
     * runCatching is inline, so the return inside the block exits getAll2 directly with the
     * service's map. The local empty map is returned only when there is no service or the block
     * throws.
     */
    override fun getAll2(repo: String): Map<String, Any> {
        val map = HashMap<String, Any>()
        getService()?.runCatching {
            // This is an unchecked generic cast, so only the Map type itself is checked here.
            return getAll2(repo) as Map<String, Any>
        }?.onFailure { e ->
            Logger.instance.logInfo(TAG, e.toString())
        } ?: Logger.instance.logInfo(TAG, "service died or null", "getAll", "repo: $repo")

        return map
    }

    override fun getString3(repo: String, key: String, defValue: String?): String? {
        var result: String? = defValue
        getService()?.runCatching {
            // The block runs with the service as its receiver. A null from the service is replaced
            // by defValue, so a service answer of null with defValue "x" yields "x".
            result = getString3(repo, key, defValue) ?: defValue
        }?.onFailure { e ->
            Logger.instance.logInfo(TAG, e.toString())
        } ?: Logger.instance.logInfo(TAG, "service died or null", "getString", "$repo+$key")

        return result
    }

    override fun getInt3(repo: String, key: String, defValue: Int): Int {
        var result: Int = defValue
        getService()?.runCatching {
            // If the call throws, result keeps defValue because the assignment never happens.
            result = getInt3(repo, key, defValue)
        }?.onFailure { e ->
            Logger.instance.logInfo(TAG, e.toString())
        } ?: Logger.instance.logInfo(TAG, "service died or null", "getInt", "$repo+$key")

        return result
    }

    override fun getLong3(repo: String, key: String, defValue: Long): Long {
        var result: Long = defValue
        getService()?.runCatching {
            result = getLong3(repo, key, defValue)
        }?.onFailure { e ->
            Logger.instance.logInfo(TAG, e.toString())
        } ?: Logger.instance.logInfo(TAG, "service died or null", "getLong", "$repo+$key")

        return result
    }

    override fun getFloat2(repo: String, key: String, defValue: Float): Float {
        var result: Float = defValue
        getService()?.runCatching {
            result = getFloat2(repo, key, defValue)
        }?.onFailure { e ->
            Logger.instance.logInfo(TAG, e.toString())
        } ?: Logger.instance.logInfo(TAG, "service died or null", "getFloat", "$repo+$key")

        return result
    }

    override fun getBoolean2(repo: String, key: String, defValue: Boolean): Boolean {
        var result: Boolean = defValue
        getService()?.runCatching {
            result = getBoolean2(repo, key, defValue)
        }?.onFailure { e ->
            Logger.instance.logInfo(TAG, e.toString())
        } ?: Logger.instance.logInfo(TAG, "service died or null", "getBoolean", "$repo+$key")

        return result
    }

    override fun getBytes2(repo: String, key: String, defValue: ByteArray): ByteArray {
        var result: ByteArray = defValue
        getService()?.runCatching {
            // As with strings, a null array from the service falls back to defValue, so this
            // method never returns null.
            result = getBytes2(repo, key, defValue) ?: defValue
        }?.onFailure { e ->
            Logger.instance.logInfo(TAG, e.toString())
        } ?: Logger.instance.logInfo(TAG, "service died or null", "getBytes", "$repo+$key")

        return result
    }

    override fun getStringSet2(repo: String, key: String, defValues: Set<String>): Set<String> {
        var result = defValues
        getService()?.runCatching {
            result = getStringSet2(repo, key, defValues) ?: defValues
        }?.onFailure { e ->
            Logger.instance.logInfo(TAG, e.toString())
        } ?: Logger.instance.logInfo(TAG, "service died or null", "getStringSet", "$repo+$key")

        return result
    }

    /**
     * Writes return nothing. The only outcomes visible here are the delegated call, a logged
     * exception, or a logged missing service.
     */
    override fun putString2(repo: String, key: String, value: String?) {
        getService()?.runCatching {
            putString2(repo, key, value)
        }?.onFailure { e ->
            Logger.instance.logInfo(TAG, e.toString())
        } ?: Logger.instance.logInfo(TAG, "service died or null", "putString", "$repo+$key")

    }

    override fun putInt2(repo: String, key: String, value: Int) {
        getService()?.runCatching {
            putInt2(repo, key, value)
        }?.onFailure { e ->
            Logger.instance.logInfo(TAG, e.toString())
        } ?: Logger.instance.logInfo(TAG, "service died or null", "putInt", "$repo+$key")
    }

    override fun putLong2(repo: String, key: String, value: Long) {
        getService()?.runCatching {
            putLong2(repo, key, value)
        }?.onFailure { e ->
            Logger.instance.logInfo(TAG, e.toString())
        } ?: Logger.instance.logInfo(TAG, "service died or null", "putLong", "$repo+$key")
    }

    override fun putFloat2(repo: String, key: String, value: Float) {
        getService()?.runCatching {
            putFloat2(repo, key, value)
        }?.onFailure { e ->
            Logger.instance.logInfo(TAG, e.toString())
        } ?: Logger.instance.logInfo(TAG, "service died or null", "putFloat", "$repo+$key")
    }

    override fun putBoolean2(repo: String, key: String, value: Boolean) {
        getService()?.runCatching {
            putBoolean2(repo, key, value)
        }?.onFailure { e ->
            Logger.instance.logInfo(TAG, e.toString())
        } ?: Logger.instance.logInfo(TAG, "service died or null", "putBoolean", "$repo+$key")
    }

    override fun putBytes(repo: String, key: String, value: ByteArray) {
        getService()?.runCatching {
            putBytes(repo, key, value)
        }?.onFailure { e ->
            Logger.instance.logInfo(TAG, e.toString())
        } ?: Logger.instance.logInfo(TAG, "service died or null", "putBytes", "$repo+$key")
    }

    override fun putStringSet2(repo: String, key: String?, value: Set<String>?) {
        getService()?.runCatching {
            putStringSet2(repo, key, value)
        }?.onFailure { e ->
            Logger.instance.logInfo(TAG, e.toString())
        } ?: Logger.instance.logInfo(TAG, "service died or null", "putStringSet", "$repo+$key")
    }

    override fun remove3(repo: String, key: String) {
        getService()?.runCatching {
            remove3(repo, key)
        }?.onFailure { e ->
            Logger.instance.logInfo(TAG, e.toString())
        } ?: Logger.instance.logInfo(TAG, "service died or null", "remove", "$repo+$key")
    }

    /**
     * Reports false both when the service is absent and when the lookup throws, so those cases
     * look the same as a missing key.
     */
    override fun contains2(repo: String, key: String): Boolean {
        var result = false
        getService()?.runCatching {
            result = contains2(repo, key)
        }?.onFailure { e ->
            Logger.instance.logInfo(TAG, e.toString())
        } ?: Logger.instance.logInfo(TAG, "service died or null", "contains", "$repo+$key")

        return result
    }

    /**
     * Unlike the other methods, this has no elvis branch, so a missing service is skipped silently
     * and only exceptions are logged.
     */
    override fun clear2(repo: String) {
        getService()?.runCatching {
            clear2(repo)
        }?.onFailure { e ->
            Logger.instance.logInfo(TAG, e.toString())
        }
    }

    override fun fetch(key: String, listener: RemoteUpdateListener?, postToMain: Boolean) {
        getService()?.runCatching {
            // The listener, which may be null, is wrapped together with postToMain in a
            // MainThreadCallback before it reaches the service.
            fetch(key, MainThreadCallback(listener, postToMain))
        }?.onFailure { e ->
            Logger.instance.logInfo(TAG, e.toString())
        } ?: Logger.instance.logInfo(TAG, "service died or null", "addRemoteUpdateListener")
    }

    /**
     * Null or empty stored text yields a new empty JSONObject. Text that is not a JSON object, for
     * example "[1]", makes the constructor throw JSONException. runCatching catches and logs that
     * exception, and the method returns the empty object it started with.
     */
    override fun getJsonObject(key: String): JSONObject {
        var result = JSONObject()
        getService()?.runCatching {
            // Every single-key remote-config getter below reads this same repo with an
            // empty-string default and parses the text itself.
            val value = getString3("_gsdk_remote_config_repo", key, "")
            result = if (value.isNullOrEmpty()) JSONObject() else JSONObject(value)
        }?.onFailure { e ->
            Logger.instance.logInfo(TAG, e.toString())
        } ?: Logger.instance.logInfo(TAG, "service died or null", "optJsonObject")

        return result
    }

    override fun getJsonArray(key: String): JSONArray {
        var result = JSONArray()
        getService()?.runCatching {
            val value = getString3("_gsdk_remote_config_repo", key, "")
            // Mirrors getJsonObject. Empty text gives an empty array, and text such as "{}" throws
            // inside the block and leaves the initial empty array.
            result = if (value.isNullOrEmpty()) JSONArray() else JSONArray(value)
        }?.onFailure { e ->
            Logger.instance.logInfo(TAG, e.toString())
        } ?: Logger.instance.logInfo(TAG, "service died or null", "optJsonArray")

        return result
    }

    /**
     * The service is asked with "" as its default, not fallback. fallback is used only if the
     * service returns null, throws, or is absent.
     */
    override fun getString(key: String, fallback: String): String {
        var result: String = fallback
        getService()?.runCatching {
            result = getString3("_gsdk_remote_config_repo", key, "") ?: fallback
        }?.onFailure { e ->
            Logger.instance.logInfo(TAG, e.toString())
        } ?: Logger.instance.logInfo(TAG, "service died or null", "optString")

        return result
    }

    override fun getBoolean(key: String, defValue: Boolean): Boolean {
        var result = defValue
        getService()?.runCatching {
            val value = getString3("_gsdk_remote_config_repo", key, "")
            // A null from RemoteConfigParser, meaning it produced no value, falls back to
            // defValue. An exception inside the block also leaves defValue.
            result = RemoteConfigParser.parseBoolean(value) ?: defValue
        }?.onFailure { e ->
            Logger.instance.logInfo(TAG, e.toString())
        } ?: Logger.instance.logInfo(TAG, "service died or null", "optBoolean")

        return result
    }

    override fun getDouble(key: String, defValue: Double): Double {
        var result = defValue
        getService()?.runCatching {
            val value = getString3("_gsdk_remote_config_repo", key, "")
            // Same pattern as getBoolean: raw string in, parsed value out, and defValue whenever
            // the parser yields null.
            result = RemoteConfigParser.parseDouble(value) ?: defValue
        }?.onFailure { e ->
            Logger.instance.logInfo(TAG, e.toString())
        } ?: Logger.instance.logInfo(TAG, "service died or null", "optDouble")

        return result
    }

    override fun getInt(key: String, defValue: Int): Int {
        var result = defValue
        getService()?.runCatching {
            val value = getString3("_gsdk_remote_config_repo", key, "")
            result = RemoteConfigParser.parseInt(value) ?: defValue
        }?.onFailure { e ->
            Logger.instance.logInfo(TAG, e.toString())
        } ?: Logger.instance.logInfo(TAG, "service died or null", "optInt")

        return result
    }

    override fun getLong(key: String, defValue: Long): Long {
        var result = defValue
        getService()?.runCatching {
            val value = getString3("_gsdk_remote_config_repo", key, "")
            result = RemoteConfigParser.parseLong(value) ?: defValue
        }?.onFailure { e ->
            Logger.instance.logInfo(TAG, e.toString())
        } ?: Logger.instance.logInfo(TAG, "service died or null", "optLong")

        return result
    }

    companion object {

        private val INSTANCE: LuffyImpl = LuffyImpl()

        @JvmStatic
        fun getInstance(): LuffyImpl {
            return INSTANCE
        }

    }

}
