/*
 * Implements the Storage interface on top of Keva, keeping one Keva instance per repo name in a
 * concurrent map. init configures the shared KevaBuilder with the context and executor once, then
 * preloads any listed repos through createRepo. Every read, write, remove, contains and clear call
 * goes through getRepo, which returns the cached instance or builds one with createSyncRepo on a
 * miss, so a repo does not have to be listed at init to be usable. Each method first calls
 * PatchProxy.proxy; when that returns non-null, the method returns its result, or simply returns,
 * without touching Keva.
 */
package com.bytedance.ttgame.library.luffy.extensions

import android.content.Context
import android.util.Log
import com.bytedance.keva.Keva
import com.bytedance.keva.KevaBuilder
import com.bytedance.ttgame.library.luffy.adapter.Storage
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

class KevaStorage : Storage {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Tag for the Log.d calls made when a repo is created.
     */
    private val storageName: String = "LuffyKevaStorage"

    /**
     * Only the first init call finds this false and swaps it to true, so configuration and
     * preloading happen at most once even with concurrent callers.
     */
    private val initialized = AtomicBoolean(false)

    // 本地缓存
    private val repoCache = ConcurrentHashMap<String, Keva>()

    /**
     * Sets up Keva and optionally warms the repo cache; the executor argument is handed to
     * KevaBuilder.
     */
    override fun init(context: Context, repos: List<String>?, executor: Executor) {
        // A non-null result from the proxy skips the whole body, including the initialized flag.
        if (PatchProxy.proxy(arrayOf(context, repos, executor), this, changeQuickRedirect, false, "bd8c115110dd06b8cf7b6d4d60221584") != null) {
            return
        }

        // The flag is set before configuration runs, so if anything below throws, a later init
        // call will not retry it.
        if (initialized.compareAndSet(false, true)) {
            // Runs before the preload loop, so the builder already has the context and executor
            // when createRepo is called.
            KevaBuilder.getInstance()
                .setContext(context)
                .setExecutor(executor)

            // A null or empty list preloads nothing; those repos are then created lazily by
            // getRepo on first access.
            repos?.let {
                if (it.isNotEmpty()) {
                    it.forEach { repo ->
                        createRepo(repo)
                    }
                }
            }
        }
    }

    /**
     * Returns Keva's map of all entries in the repo, cast to Map<String, Any> without a check.
     */
    override fun getAll2(repo: String): Map<String, Any> {
        val result = PatchProxy.proxy(arrayOf(repo), this, changeQuickRedirect, false, "31cd08d1fd8317830f76710f8ed0c96e")
        if (result != null) {
            return result.result as Map<String, Any>
        }
        return getRepo(repo).all as Map<String, Any>
    }

    /**
     * Passes defValue straight through to Keva, so what happens for a missing key is decided by
     * Keva's getString.
     */
    override fun getString3(repo: String, key: String, defValue: String?): String? {
        val result = PatchProxy.proxy(arrayOf(repo, key, defValue), this, changeQuickRedirect, false, "be658e831cd4319b02f59f410a1ab232")
        if (result != null) {
            return result.result as String?
        }
        return getRepo(repo).getString(key, defValue)
    }

    override fun getInt3(repo: String, key: String, defValue: Int): Int {
        val result = PatchProxy.proxy(arrayOf(repo, key, defValue), this, changeQuickRedirect, false, "809cf466758ed0d177d24f9af53246f8")
        if (result != null) {
            return result.result as Int
        }
        return getRepo(repo).getInt(key, defValue)
    }

    override fun getLong3(repo: String, key: String, defValue: Long): Long {
        val result = PatchProxy.proxy(arrayOf(repo, key, defValue), this, changeQuickRedirect, false, "9c07f6ca8a74f3a19c33366422f1c30f")
        if (result != null) {
            return result.result as Long
        }
        return getRepo(repo).getLong(key, defValue)
    }

    override fun getFloat2(repo: String, key: String, defValue: Float): Float {
        val result = PatchProxy.proxy(arrayOf(repo, key, defValue), this, changeQuickRedirect, false, "c9c81718b688a31309ae61b021b6e187")
        if (result != null) {
            return result.result as Float
        }
        return getRepo(repo).getFloat(key, defValue)
    }

    override fun getBoolean2(repo: String, key: String, defValue: Boolean): Boolean {
        // The Boolean default reaches the proxy as a Byte, 1 for true and 0 for false, while Keva
        // still receives the Boolean.
        val result = PatchProxy.proxy(arrayOf(repo, key, if (defValue) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, "ce69c6dcb628bbff59381822aea5ddca")
        if (result != null) {
            return result.result as Boolean
        }
        return getRepo(repo).getBoolean(key, defValue)
    }

    /**
     * Reads raw bytes directly; no encoding is applied here, unlike the SharedPreferences variant.
     */
    override fun getBytes2(repo: String, key: String, defValue: ByteArray): ByteArray {
        val result = PatchProxy.proxy(arrayOf(repo, key, defValue), this, changeQuickRedirect, false, "3f790b6505645e384f62c671e2cbbfff")
        if (result != null) {
            return result.result as ByteArray
        }
        return getRepo(repo).getBytes(key, defValue)
    }

    override fun getStringSet2(repo: String, key: String, defValues: Set<String>): Set<String> {
        val result = PatchProxy.proxy(arrayOf(repo, key, defValues), this, changeQuickRedirect, false, "9d86cb949612b76543155b3a68f09dd4")
        if (result != null) {
            return result.result as Set<String>
        }
        return getRepo(repo).getStringSet(key, defValues)
    }

    /**
     * Writes go straight to the cached Keva through its store methods; nothing is batched here.
     */
    override fun putString2(repo: String, key: String, value: String?) {
        if (PatchProxy.proxy(arrayOf(repo, key, value), this, changeQuickRedirect, false, "e8fa2f129160af690e93d20c3b186acb") != null) {
            return
        }
        getRepo(repo).storeString(key, value)
    }

    override fun putInt2(repo: String, key: String, value: Int) {
        if (PatchProxy.proxy(arrayOf(repo, key, value), this, changeQuickRedirect, false, "6a8f2982f71e598941c7a97cd1476cd7") != null) {
            return
        }
        getRepo(repo).storeInt(key, value)
    }

    override fun putLong2(repo: String, key: String, value: Long) {
        if (PatchProxy.proxy(arrayOf(repo, key, value), this, changeQuickRedirect, false, "7eddd17aa0a05afff77a740b8d0a10bc") != null) {
            return
        }
        getRepo(repo).storeLong(key, value)
    }

    override fun putFloat2(repo: String, key: String, value: Float) {
        if (PatchProxy.proxy(arrayOf(repo, key, value), this, changeQuickRedirect, false, "3d28ce0af36a5746b47f9e0c8f2c69d5") != null) {
            return
        }
        getRepo(repo).storeFloat(key, value)
    }

    override fun putBoolean2(repo: String, key: String, value: Boolean) {
        if (PatchProxy.proxy(arrayOf(repo, key, if (value) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, "1f571e5f930ddda5f834428e70263ad6") != null) {
            return
        }
        getRepo(repo).storeBoolean(key, value)
    }

    override fun putBytes(repo: String, key: String, value: ByteArray) {
        if (PatchProxy.proxy(arrayOf(repo, key, value), this, changeQuickRedirect, false, "47b1a01497507d921683eb8ae52fc7a2") != null) {
            return
        }
        getRepo(repo).storeBytes(key, value)
    }

    /**
     * Key and value may be null and are handed to storeStringSet unchanged.
     */
    override fun putStringSet2(repo: String, key: String?, value: Set<String>?) {
        if (PatchProxy.proxy(arrayOf(repo, key, value), this, changeQuickRedirect, false, "33007574350ebf31355b3e618867fca2") != null) {
            return
        }
        getRepo(repo).storeStringSet(key, value)
    }

    /**
     * Removal maps onto Keva's erase.
     */
    override fun remove3(repo: String, key: String) {
        if (PatchProxy.proxy(arrayOf(repo, key), this, changeQuickRedirect, false, "8b4f3d04c7e8914e7f6e86da9074b0f6") != null) {
            return
        }
        getRepo(repo).erase(key)
    }

    /**
     * Reports whether Keva holds the key in this repo.
     */
    override fun contains2(repo: String, key: String): Boolean {
        val result = PatchProxy.proxy(arrayOf(repo, key), this, changeQuickRedirect, false, "2f052e4bbde3e745ba854e4d3adebc51")
        if (result != null) {
            return result.result as Boolean
        }
        return getRepo(repo).contains(key)
    }

    /**
     * Clears one repo; other cached repos and the cache entry itself are left in place.
     */
    override fun clear2(repo: String) {
        if (PatchProxy.proxy(arrayOf(repo), this, changeQuickRedirect, false, "d760971439f496346a236e616d601a1e") != null) {
            return
        }
        getRepo(repo).clear()
    }

    /**
     * 同步的方式创建Repo
     * 缓存中没有对应Repo时使用
     */
    private fun createSyncRepo(repo: String): Keva {
        val result = PatchProxy.proxy(arrayOf(repo), this, changeQuickRedirect, false, "3616797f4cc079818f1c2f781156b8ac")
        if (result != null) {
            return result.result as Keva
        }
        // Uses Keva's synchronous getter because the caller needs a usable instance immediately.
        val keva = Keva.getRepoSync(repo, 1)
        // Caching the instance lets later getRepo calls for the same name skip creation.
        repoCache[repo] = keva
        Log.d(storageName, "create keva repo $repo")
        return keva
    }

    /**
     * 非同步的方式创建Repo
     * 只在init预加载时使用
     */
    private fun createRepo(repo: String): Keva {
        val result = PatchProxy.proxy(arrayOf(repo), this, changeQuickRedirect, false, "6e591859cac95268a274eb6a89f81111")
        if (result != null) {
            return result.result as Keva
        }
        // init ignores the returned instance; only the cache entry stored below is used later.
        val keva = Keva.getRepo(repo, 1)
        repoCache[repo] = keva
        Log.d(storageName, "create keva repo $repo")
        return keva
    }

    /**
     * Single entry point for every operation. Example: after init with ["a"], getRepo("a") hits
     * the cache, while the first getRepo("b") misses, calls createSyncRepo("b") and caches it, so
     * the second getRepo("b") hits.
     */
    private fun getRepo(repo: String): Keva {
        val result = PatchProxy.proxy(arrayOf(repo), this, changeQuickRedirect, false, "fc55f899186488800b0a6d28e955570a")
        if (result != null) {
            return result.result as Keva
        }
        // A cached repo, whether it came from preloading or from an earlier miss, is always
        // preferred over creating a new one.
        return repoCache[repo] ?: createSyncRepo(repo)
    }
}
