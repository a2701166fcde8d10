/*
 * Implements the ICacheService key-value and remote-config API by forwarding each call to the
 * LuffyFacade singleton. Typed get/put/remove/clear calls are addressed by repo and key, while the
 * opt* and JSON lookups take a bare key. Every public method first hands its boxed arguments to
 * PatchProxy.proxy with the shared changeQuickRedirect; a non-null result replaces the method
 * body, otherwise moduleApiMonitor records onApiEnter and onApiExit around the facade call. init
 * configures the facade and then installs a KvBackend, so KvStorage byte access goes through the
 * same facade. The only instance state is the monitor; all cached data sits behind
 * LuffyFacade.getInstance().
 */
package com.bytedance.ttgame.core.cache

import android.content.Context

import com.bytedance.ttgame.core.scheduler.SchedulerService
import com.bytedance.ttgame.library.luffy.LuffyConfig
import com.bytedance.ttgame.library.luffy.LuffyFacade
import com.bytedance.ttgame.library.luffy.core.RemoteUpdateListener
import com.bytedance.ttgame.library.luffy.db.KvBackend
import com.bytedance.ttgame.library.luffy.db.KvStorage
import com.bytedance.ttgame.library.luffy.extensions.KevaStorage
import com.bytedance.ttgame.library.luffy.extensions.SharedPrefsStorage
import com.bytedance.ttgame.main.internal.cache.ICacheService
import com.bytedance.ttgame.main.internal.cache.IRemoteConfigListener
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

import org.json.JSONArray
import org.json.JSONObject

import java.util.HashMap
import java.util.concurrent.ExecutorService

/**
 * Stateless adapter: each override repeats the same proxy check, enter record, facade call and
 * exit record, so a new method added to ICacheService should follow that shape and pass its own
 * name, parameter type names and return type name to the monitor.
 */
class CacheService : ICacheService {
    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()

    /**
     * Starts the facade without configuring it. This method does not check whether init has run
     * first.
     */
    override fun update() {
        // For void methods only the nullness of the proxy result matters: non-null means the call
        // ends here, and neither the monitor nor the facade is reached.
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "53d95041041cb2e9c4d4f0b056084310") != null) return
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "update", arrayOf<String>(), "void")
        // Everything beyond start() is left to LuffyFacade; this class adds only the monitor
        // bracketing.
        LuffyFacade.getInstance().start()
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "update", arrayOf<String>(), "void")
    }

    /**
     * Returns the facade's map for the repo unchanged, including a null result. Unlike the
     * KvBackend.getAll in init, it makes no copy and no empty-map fallback.
     */
    override fun getAll(repo: String): Map<String, Any>? {
        // Arguments go to the proxy in declaration order inside an Object array. The same order is
        // used by every method below.
        var patchProxyResult: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any>(repo), this, changeQuickRedirect, false, "7326db5c65f08665e06d695fd5a849bf")
        if (patchProxyResult != null) {
            // Unchecked cast: a non-null proxy result must hold a Map or null, otherwise a
            // ClassCastException reaches the caller.
            return patchProxyResult.result as Map<String, Any>?
        }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "getAll", arrayOf("java.lang.String"), "java.util.Map")
        // The numbered facade variant (getAll2) is the repo-scoped form. The plain getX(key,
        // default) forms are used by the opt* methods further down.
        val all2: Map<String, Any>? = LuffyFacade.getInstance().getAll2(repo)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "getAll", arrayOf("java.lang.String"), "java.util.Map")
        return all2
    }

    /**
     * defValue may be null and is passed through as is, so a miss can return null. The nullable
     * return type allows for that.
     */
    override fun getString(repo: String, key: String, defValue: String?): String? {
        var patchProxyResult: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(repo, key, defValue), this, changeQuickRedirect, false, "55baaf1f68e89d1a77b06be0cf5301b1")
        if (patchProxyResult != null) {
            return patchProxyResult.result as String?
        }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "getString", arrayOf("java.lang.String", "java.lang.String", "java.lang.String"), "java.lang.String")
        // The default is applied inside the facade, not here; this method never compares the
        // result with defValue.
        val string3 = LuffyFacade.getInstance().getString3(repo, key, defValue)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "getString", arrayOf("java.lang.String", "java.lang.String", "java.lang.String"), "java.lang.String")
        return string3
    }

    /**
     * Returns Int? although defValue is non-null, which the monitor records as return type
     * "java.lang.Integer" while the parameter is recorded as "int".
     */
    override fun getInt(repo: String, key: String, defValue: Int): Int? {
        // Primitive arguments are boxed explicitly, here with Integer.valueOf, because the proxy
        // takes an Object array.
        var patchProxyResult: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(repo, key, Integer.valueOf(defValue)), this, changeQuickRedirect, false, "9931d0778e1ab7854b1537a436170a30")
        if (patchProxyResult != null) {
            return patchProxyResult.result as Int?
        }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "getInt", arrayOf("java.lang.String", "java.lang.String", "int"), "java.lang.Integer")
        // getInt3 is the repo-scoped integer read; the key-only getInt is what optInt uses.
        val int3 = LuffyFacade.getInstance().getInt3(repo, key, defValue)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "getInt", arrayOf("java.lang.String", "java.lang.String", "int"), "java.lang.Integer")
        return int3
    }

    /**
     * Same shape as getInt, with Long boxed by java.lang.Long.valueOf and return type
     * "java.lang.Long".
     */
    override fun getLong(repo: String, key: String, defValue: Long): Long? {
        var patchProxyResult: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(repo, key, java.lang.Long.valueOf(defValue)), this, changeQuickRedirect, false, "e0e25f14d0531b727b5b4b61478c8717")
        if (patchProxyResult != null) {
            return patchProxyResult.result as Long?
        }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "getLong", arrayOf("java.lang.String", "java.lang.String", "long"), "java.lang.Long")
        val long3 = LuffyFacade.getInstance().getLong3(repo, key, defValue)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "getLong", arrayOf("java.lang.String", "java.lang.String", "long"), "java.lang.Long")
        return long3
    }

    /**
     * Same shape as getInt, with Float boxed by java.lang.Float.valueOf. There is no repo-scoped
     * double getter here; doubles exist only through optDouble.
     */
    override fun getFloat(repo: String, key: String, defValue: Float): Float? {
        var patchProxyResult: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(repo, key, java.lang.Float.valueOf(defValue)), this, changeQuickRedirect, false, "477d8e81fc0b4f5e141f897067534468")
        if (patchProxyResult != null) {
            return patchProxyResult.result as Float?
        }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "getFloat", arrayOf("java.lang.String", "java.lang.String", "float"), "java.lang.Float")
        val float2 = LuffyFacade.getInstance().getFloat2(repo, key, defValue)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "getFloat", arrayOf("java.lang.String", "java.lang.String", "float"), "java.lang.Float")
        return float2
    }

    /**
     * Returns Boolean?, so a caller must handle null even though defValue is a primitive.
     */
    override fun getBoolean(repo: String, key: String, defValue: Boolean): Boolean? {
        // Booleans reach the proxy as a Byte rather than a Boolean: true becomes 1 and false
        // becomes 0. Any proxy handler has to decode that form.
        var patchProxyResult: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(repo, key, (if (defValue) 1 else 0).toByte()), this, changeQuickRedirect, false, "0d4b288244f808ec0a8b45e03018688d")
        if (patchProxyResult != null) {
            return patchProxyResult.result as Boolean?
        }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "getBoolean", arrayOf("java.lang.String", "java.lang.String", "boolean"), "java.lang.Boolean")
        val boolean2 = LuffyFacade.getInstance().getBoolean2(repo, key, defValue)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "getBoolean", arrayOf("java.lang.String", "java.lang.String", "boolean"), "java.lang.Boolean")
        return boolean2
    }

    /**
     * defValue is a non-null array, but the facade result is returned as is and may be null. The
     * KvBackend.get in init adds the fallback to defValue instead.
     */
    override fun getBytes(repo: String, key: String, defValue: ByteArray): ByteArray? {
        var patchProxyResult: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(repo, key, defValue), this, changeQuickRedirect, false, "41dc7ff665820c7cdef1e6a6ead49531")
        if (patchProxyResult != null) {
            return patchProxyResult.result as ByteArray?
        }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "getBytes", arrayOf("java.lang.String", "java.lang.String", "byte[]"), "byte[]")
        val bytes2 = LuffyFacade.getInstance().getBytes2(repo, key, defValue)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "getBytes", arrayOf("java.lang.String", "java.lang.String", "byte[]"), "byte[]")
        return bytes2
    }

    /**
     * defValues must be non-null, while the facade's answer may still be null.
     */
    override fun getStringSet(repo: String, key: String, defValues: Set<String>): Set<String>? {
        var patchProxyResult: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(repo, key, defValues), this, changeQuickRedirect, false, "dbd3b94eca5a8dab513d13199e6d52b7")
        if (patchProxyResult != null) {
            // The proxy result is cast to MutableSet but returned through the read-only Set type,
            // so callers cannot tell it is mutable.
            return patchProxyResult.result as MutableSet<String>?
        }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "getStringSet", arrayOf("java.lang.String", "java.lang.String", "java.util.Set"), "java.util.Set")
        val stringSet2: Set<String>? = LuffyFacade.getInstance().getStringSet2(repo, key, defValues)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "getStringSet", arrayOf("java.lang.String", "java.lang.String", "java.util.Set"), "java.util.Set")
        return stringSet2
    }

    /**
     * A null value is forwarded unchanged. What a null write does is up to putString2.
     */
    override fun putString(repo: String, key: String, value: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(repo, key, value), this, changeQuickRedirect, false, "a52c7de730fa91f55798633d8762cb4e") != null) return
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "putString", arrayOf("java.lang.String", "java.lang.String", "java.lang.String"), "void")
        // Writes go straight to the facade with no local caching, so a following getString on the
        // same repo and key reads through the facade too.
        LuffyFacade.getInstance().putString2(repo, key, value)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "putString", arrayOf("java.lang.String", "java.lang.String", "java.lang.String"), "void")
    }

    /**
     * Same write path as putString, with the Int boxed through Integer.valueOf for the proxy only;
     * the facade receives the primitive.
     */
    override fun putInt(repo: String, key: String, value: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(repo, key, Integer.valueOf(value)), this, changeQuickRedirect, false, "45b68e6a8f6d1230c4c4a436fd3722aa") != null) return
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "putInt", arrayOf("java.lang.String", "java.lang.String", "int"), "void")
        LuffyFacade.getInstance().putInt2(repo, key, value)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "putInt", arrayOf("java.lang.String", "java.lang.String", "int"), "void")
    }

    /**
     * Same write path, with a Long boxed only for the proxy array.
     */
    override fun putLong(repo: String, key: String, value: Long) {
        if (PatchProxy.proxy(arrayOf<Any?>(repo, key, java.lang.Long.valueOf(value)), this, changeQuickRedirect, false, "d9d67420b2c4b3d1cbb553e1b276dba0") != null) return
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "putLong", arrayOf("java.lang.String", "java.lang.String", "long"), "void")
        LuffyFacade.getInstance().putLong2(repo, key, value)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "putLong", arrayOf("java.lang.String", "java.lang.String", "long"), "void")
    }

    /**
     * Same write path, with a Float boxed only for the proxy array.
     */
    override fun putFloat(repo: String, key: String, value: Float) {
        if (PatchProxy.proxy(arrayOf<Any?>(repo, key, java.lang.Float.valueOf(value)), this, changeQuickRedirect, false, "e9e37009772543b0d785c09d693d1604") != null) return
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "putFloat", arrayOf("java.lang.String", "java.lang.String", "float"), "void")
        LuffyFacade.getInstance().putFloat2(repo, key, value)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "putFloat", arrayOf("java.lang.String", "java.lang.String", "float"), "void")
    }

    override fun putBoolean(repo: String, key: String, value: Boolean) {
        // As in getBoolean, the flag goes to the proxy as Byte 1 or 0, while the facade receives
        // the real Boolean.
        if (PatchProxy.proxy(arrayOf<Any?>(repo, key, (if (value) 1 else 0).toByte()), this, changeQuickRedirect, false, "6389efe9dbca9837ea7f04082ba8d745") != null) return
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "putBoolean", arrayOf("java.lang.String", "java.lang.String", "boolean"), "void")
        LuffyFacade.getInstance().putBoolean2(repo, key, value)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "putBoolean", arrayOf("java.lang.String", "java.lang.String", "boolean"), "void")
    }

    /**
     * value is non-null here, unlike putString and putStringSet. The same facade putBytes is also
     * the target of the KvBackend.put installed by init.
     */
    override fun putBytes(repo: String, key: String, value: ByteArray) {
        if (PatchProxy.proxy(arrayOf<Any?>(repo, key, value), this, changeQuickRedirect, false, "0b4091fd54a728631a9a0e4e414e0b9e") != null) return
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "putBytes", arrayOf("java.lang.String", "java.lang.String", "byte[]"), "void")
        LuffyFacade.getInstance().putBytes(repo, key, value)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "putBytes", arrayOf("java.lang.String", "java.lang.String", "byte[]"), "void")
    }

    /**
     * Nullable set, forwarded unchanged to putStringSet2.
     */
    override fun putStringSet(repo: String, key: String, value: Set<String>?) {
        if (PatchProxy.proxy(arrayOf<Any?>(repo, key, value), this, changeQuickRedirect, false, "a82a5693c948fb2fdffbd888c75bf81b") != null) return
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "putStringSet", arrayOf("java.lang.String", "java.lang.String", "java.util.Set"), "void")
        LuffyFacade.getInstance().putStringSet2(repo, key, value)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "putStringSet", arrayOf("java.lang.String", "java.lang.String", "java.util.Set"), "void")
    }

    /**
     * Repo-scoped removal via remove3. KvBackend.remove in init calls the same facade method, so
     * both paths remove the same entries.
     */
    override fun remove(repo: String, key: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(repo, key), this, changeQuickRedirect, false, "534c95f46c59ad84c220c3a40d9bb777") != null) return
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "remove", arrayOf("java.lang.String", "java.lang.String"), "void")
        LuffyFacade.getInstance().remove3(repo, key)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "remove", arrayOf("java.lang.String", "java.lang.String"), "void")
    }

    /**
     * The return type is non-null Boolean, so a proxy result has to carry a real Boolean; a null
     * result fails the cast.
     */
    override fun contains(repo: String, key: String): Boolean {
        var patchProxyResult: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(repo, key), this, changeQuickRedirect, false, "cdc824a22f1773143d6dbe15ac03d562")
        if (patchProxyResult != null) {
            return patchProxyResult.result as Boolean
        }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "contains", arrayOf("java.lang.String", "java.lang.String"), "boolean")
        val contains2 = LuffyFacade.getInstance().contains2(repo, key)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "contains", arrayOf("java.lang.String", "java.lang.String"), "boolean")
        return contains2
    }

    /**
     * Key-only overload with a fixed repo: contains("k") makes the same facade call as
     * contains("_gsdk_remote_config_repo", "k").
     */
    override fun contains(key: String): Boolean {
        var patchProxyResult: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(key), this, changeQuickRedirect, false, "18cf779f57e1b3b209004953aaa2b354")
        if (patchProxyResult != null) {
            return patchProxyResult.result as Boolean
        }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "contains", arrayOf("java.lang.String"), "boolean")
        // The repo name is hard-coded. Changing it here changes which store this overload reads,
        // without affecting the two-argument overload.
        val contains2 = LuffyFacade.getInstance().contains2("_gsdk_remote_config_repo", key)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "contains", arrayOf("java.lang.String"), "boolean")
        return contains2
    }

    /**
     * Clears one repo through clear2; other repos are not touched by this call.
     */
    override fun clear(repo: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(repo), this, changeQuickRedirect, false, "69cec4c07c8839ed3388b410c367bb91") != null) return
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "clear", arrayOf("java.lang.String"), "void")
        LuffyFacade.getInstance().clear2(repo)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "clear", arrayOf("java.lang.String"), "void")
    }

    /**
     * Takes no repo. The lookup is resolved entirely by the facade's getJsonObject(key), and its
     * nullable result is passed back unchanged.
     */
    override fun optJsonObject(key: String): JSONObject? {
        var patchProxyResult: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(key), this, changeQuickRedirect, false, "1c68a4a214cc5bd0e777be610a83b9da")
        if (patchProxyResult != null) {
            return patchProxyResult.result as JSONObject?
        }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "optJsonObject", arrayOf("java.lang.String"), "org.json.JSONObject")
        val jsonObject = LuffyFacade.getInstance().getJsonObject(key)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "optJsonObject", arrayOf("java.lang.String"), "org.json.JSONObject")
        return jsonObject
    }

    /**
     * Same as optJsonObject but for arrays, through getJsonArray(key).
     */
    override fun optJsonArray(key: String): JSONArray? {
        var patchProxyResult: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(key), this, changeQuickRedirect, false, "c3b3a46ff5b8a49faf3267476984db87")
        if (patchProxyResult != null) {
            return patchProxyResult.result as JSONArray?
        }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "optJsonArray", arrayOf("java.lang.String"), "org.json.JSONArray")
        val jsonArray = LuffyFacade.getInstance().getJsonArray(key)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "optJsonArray", arrayOf("java.lang.String"), "org.json.JSONArray")
        return jsonArray
    }

    /**
     * fallback is non-null, yet the declared return is String?, so callers still get whatever
     * nullability getString(key, fallback) produces.
     */
    override fun optString(key: String, fallback: String): String? {
        var patchProxyResult: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(key, fallback), this, changeQuickRedirect, false, "d084730b16a56cb355314c17e42244eb")
        if (patchProxyResult != null) {
            return patchProxyResult.result as String?
        }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "optString", arrayOf("java.lang.String", "java.lang.String"), "java.lang.String")
        val string = LuffyFacade.getInstance().getString(key, fallback)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "optString", arrayOf("java.lang.String", "java.lang.String"), "java.lang.String")
        return string
    }

    /**
     * Unlike getBoolean, this returns a primitive Boolean. The key-only facade getBoolean supplies
     * the value, and defValue is again sent to the proxy as Byte 1 or 0.
     */
    override fun optBoolean(key: String, defValue: Boolean): Boolean {
        var patchProxyResult: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(key, (if (defValue) 1 else 0).toByte()), this, changeQuickRedirect, false, "2fab67ff59b911f709e93db05a38ab54")
        if (patchProxyResult != null) {
            return patchProxyResult.result as Boolean
        }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "optBoolean", arrayOf("java.lang.String", "boolean"), "boolean")
        val boolean = LuffyFacade.getInstance().getBoolean(key, defValue)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "optBoolean", arrayOf("java.lang.String", "boolean"), "boolean")
        return boolean
    }

    /**
     * Key-only double read. It is the only double accessor in this class, with the default boxed
     * by java.lang.Double.valueOf for the proxy.
     */
    override fun optDouble(key: String, defValue: Double): Double {
        var patchProxyResult: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(key, java.lang.Double.valueOf(defValue)), this, changeQuickRedirect, false, "81d9fea437c549985e0ce8aff40f30cd")
        if (patchProxyResult != null) {
            return patchProxyResult.result as Double
        }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "optDouble", arrayOf("java.lang.String", "double"), "double")
        val double = LuffyFacade.getInstance().getDouble(key, defValue)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "optDouble", arrayOf("java.lang.String", "double"), "double")
        return double
    }

    /**
     * Key-only counterpart of getInt with a non-null Int return; a proxy result must therefore
     * hold a non-null Int.
     */
    override fun optInt(key: String, defValue: Int): Int {
        var patchProxyResult: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(key, Integer.valueOf(defValue)), this, changeQuickRedirect, false, "8540da37df81afbe548445a26192149e")
        if (patchProxyResult != null) {
            return patchProxyResult.result as Int
        }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "optInt", arrayOf("java.lang.String", "int"), "int")
        val int = LuffyFacade.getInstance().getInt(key, defValue)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "optInt", arrayOf("java.lang.String", "int"), "int")
        return int
    }

    /**
     * Key-only counterpart of getLong with a non-null Long return.
     */
    override fun optLong(key: String, defValue: Long): Long {
        var patchProxyResult: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(key, java.lang.Long.valueOf(defValue)), this, changeQuickRedirect, false, "039a2f7a9ec0121c2f43503b9e1a2a09")
        if (patchProxyResult != null) {
            return patchProxyResult.result as Long
        }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "optLong", arrayOf("java.lang.String", "long"), "long")
        val long = LuffyFacade.getInstance().getLong(key, defValue)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "optLong", arrayOf("java.lang.String", "long"), "long")
        return long
    }

    /**
     * Registers for remote updates of key by wrapping the ICacheService listener in a facade
     * RemoteUpdateListener. autoUpdate is passed through unchanged.
     */
    override fun addRemoteUpdateListener(key: String, listener: IRemoteConfigListener?, autoUpdate: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>(key, listener, (if (autoUpdate) 1 else 0).toByte()), this, changeQuickRedirect, false, "240c4a70912665e75cf902770dd1b4b2") != null) return
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "addRemoteUpdateListener", arrayOf("java.lang.String", "com.bytedance.ttgame.main.internal.cache.IRemoteConfigListener", "boolean"), "void")
        // fetch is called even when listener is null; in that case the wrapper registers but does
        // nothing when notified.
        LuffyFacade.getInstance().fetch(key, object : RemoteUpdateListener {
            override fun onRemoteUpdate() {
                // Inside the anonymous listener, this is the wrapper object, not CacheService,
                // while changeQuickRedirect still resolves to the companion field.
                if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "9892e9c88d08b9d11d78da5c5d957de0") != null) return
                // The null-safe call turns a missing listener into a no-op instead of a crash on
                // each update.
                listener?.onUpdate()
            }
        }, autoUpdate)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "addRemoteUpdateListener", arrayOf("java.lang.String", "com.bytedance.ttgame.main.internal.cache.IRemoteConfigListener", "boolean"), "void")
    }

    /**
     * Sets up the facade and then installs the KvStorage delegate. Both are skipped entirely when
     * the proxy returns a result.
     */
    override fun init(context: Context?) {
        val patchProxyResult: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(context), this, changeQuickRedirect, false, "fa7c5a47bff9bb0b65de33f59464838c")
        if (patchProxyResult != null) {
            // An early return here leaves LuffyFacade unconfigured and KvStorage without this
            // delegate.
            return
        }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "init", arrayOf("android.content.Context"), "void")
        // scheduler type 1 is the background executor
        val executor: ExecutorService = SchedulerService.getInstance().getExecutor(1)
        // Enabled only when isInMainProcess(context) is true. Keva is the main storage and
        // SharedPreferences the single secondary storage, and two requests are registered, one for
        // SettingsMode.SDK and one for SettingsMode.APP, each with an empty HashMap.
        LuffyFacade.getInstance().init(context, LuffyConfig.Builder()
                .setExecutor(executor)
                .setEnabled(ProcessUtils.isInMainProcess(context))
                .setMainStorage(KevaStorage())
                .setSecondaryStorages(listOf(SharedPrefsStorage()))
                .setRequests(listOf(LuffyRequestImpl(SettingsMode.SDK, HashMap()), LuffyRequestImpl(SettingsMode.APP, HashMap())))
                .build())
        // Installed after the facade's init call, so KvStorage byte calls route into an already
        // configured facade. Each method here is proxied but not recorded by moduleApiMonitor.
        KvStorage.setDelegate(object : KvBackend {
            // Returns a non-null ByteArray, while ICacheService.getBytes returns ByteArray?. A
            // null from getBytes2 falls back to defValue to keep this non-null contract.
            override fun get(repo: String, key: String, defValue: ByteArray): ByteArray {
                var patchProxyResult: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(repo, key, defValue), this, changeQuickRedirect, false, "57a498f95592e590dd4438b2f3261ba9")
                if (patchProxyResult != null) {
                    return patchProxyResult.result as ByteArray
                }
                return LuffyFacade.getInstance().getBytes2(repo, key, defValue) ?: defValue
            }

            // Plain byte write through the same facade putBytes used by CacheService.putBytes.
            override fun put(repo: String, key: String, value: ByteArray) {
                if (PatchProxy.proxy(arrayOf<Any?>(repo, key, value), this, changeQuickRedirect, false, "bb5063080d290aad842dfd2586913cde") != null) return
                LuffyFacade.getInstance().putBytes(repo, key, value)
            }

            // Non-null Boolean contract: a proxy result must hold a real Boolean.
            override fun contains(repo: String, key: String): Boolean {
                var patchProxyResult: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(repo, key), this, changeQuickRedirect, false, "ea4ae1fa7a6f465e45f9b7d7052324f6")
                if (patchProxyResult != null) {
                    return patchProxyResult.result as Boolean
                }
                return LuffyFacade.getInstance().contains2(repo, key)
            }

            // Removes through remove3, the same call as CacheService.remove.
            override fun remove(repo: String, key: String) {
                if (PatchProxy.proxy(arrayOf<Any?>(repo, key), this, changeQuickRedirect, false, "7f42018d257cc35d4677bce077593d4c") != null) return
                LuffyFacade.getInstance().remove3(repo, key)
            }

            // Must return a non-null MutableMap, while getAll2 may return null.
            override fun getAll(repo: String): MutableMap<String, Any> {
                var patchProxyResult: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(repo), this, changeQuickRedirect, false, "764c3423cf9c478aab1028123e1f1f52")
                if (patchProxyResult != null) {
                    return patchProxyResult.result as MutableMap<String, Any>
                }
                // A null map becomes a new empty HashMap. A non-null map is copied by
                // toMutableMap, so callers can modify the result without changing the map the
                // facade returned.
                return LuffyFacade.getInstance().getAll2(repo)?.toMutableMap() ?: HashMap()
            }
        })
        // Recorded only after both the facade setup and the delegate installation have returned.
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "init", arrayOf("android.content.Context"), "void")
    }

    /**
     * changeQuickRedirect starts as null and is static. Every PatchProxy.proxy call in this class,
     * including those inside the anonymous listener and KvBackend, receives this one field.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
