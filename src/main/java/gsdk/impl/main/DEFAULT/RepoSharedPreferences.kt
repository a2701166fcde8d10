/*
 * Exposes one named repository of an ICacheService through the SharedPreferences interface. Reads
 * go straight to the cache, and a missing numeric or boolean value falls back to the caller's
 * default. Writes are staged in a RepoEditor's pending map and copied into the cache on commit or
 * apply, and both run synchronously on the calling thread. Change listeners are wrapped as Keva
 * listeners on the Keva repository with the same name, and the wrapper map lets unregister find
 * each wrapper again. Every method with a PatchProxy check returns the proxy's result early when
 * that result is non-null.
 */
package gsdk.impl.main.DEFAULT

import android.content.SharedPreferences
import androidx.collection.ArrayMap
import com.bytedance.keva.Keva
import com.bytedance.ttgame.main.internal.cache.ICacheService
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * repo names both the cache partition used for every read and write and the Keva repository that
 * change notifications come from.
 */
class RepoSharedPreferences(private val repo: String, private val cache: ICacheService) :
    SharedPreferences {
    /**
     * Keys are the caller's listeners and values are the Keva wrappers registered for them;
     * unregister needs this lookup because Keva only knows the wrappers.
     */
    private val listenerMap =
        ArrayMap<SharedPreferences.OnSharedPreferenceChangeListener?, Keva.OnChangeListener>()


    override fun getAll(): MutableMap<String, *> {
        // When PatchProxy returns a non-null result, it is cast and returned and the cache is not
        // touched; every proxied method below follows this same pattern.
        val result = PatchProxy.proxy(arrayOfNulls<Any>(0), this, patchRedirect, false,
            "f0418951724b9b7e80f31b95b2a37a7a")
        if (result != null) {
            return result.result as MutableMap<String, *>
        }
        return cache.getAll(repo) as MutableMap<String, *>
    }

    override fun getString(key: String, defValue: String?): String? {
        val result = PatchProxy.proxy(arrayOf(key, defValue), this, patchRedirect, false,
            "d9a34145dbb67035598ed43004601937")
        if (result != null) {
            return result.result as String?
        }
        return cache.getString(repo, key, defValue)
    }

    override fun getStringSet(key: String, defValues: Set<String>?): Set<String> {
        val result = PatchProxy.proxy(arrayOf(key, defValues), this, patchRedirect, false,
            "853eb9e75287be0d5836a45f4308ff17")
        if (result != null) {
            return result.result as Set<String>
        }
        // A null default is passed on as an empty set, and a null from the cache also becomes an
        // empty set, so callers never receive null.
        return cache.getStringSet(repo, key, defValues ?: emptySet<String>()) ?: emptySet()
    }

    override fun getInt(key: String, defValue: Int): Int {

        val result = PatchProxy.proxy(arrayOf(key, defValue), this, patchRedirect, false,
            "187be76fe62e51f3b6f153bcd82af77c")
        if (result != null) {
            return result.result as Int
        }
        // The cache may return null, and then the caller's default is returned; getLong, getFloat
        // and getBoolean fall back the same way.
        return cache.getInt(repo, key, defValue) ?: defValue
    }

    override fun getLong(key: String, defValue: Long): Long {
        val result = PatchProxy.proxy(arrayOf(key, defValue), this, patchRedirect, false,
            "bedb1c84ffa25a590ddc7f543755f909")
        if (result != null) {
            return result.result as Long
        }
        return cache.getLong(repo, key, defValue) ?: defValue
    }

    override fun getFloat(key: String, defValue: Float): Float {
        val result = PatchProxy.proxy(arrayOf(key, defValue), this, patchRedirect, false,
            "c1914d9bb364bb4c2ac794e81d852578")
        if (result != null) {
            return result.result as Float
        }
        return cache.getFloat(repo, key, defValue) ?: defValue
    }

    override fun getBoolean(key: String, defValue: Boolean): Boolean {
        // The boolean default is handed to PatchProxy as a byte, 1 for true and 0 for false;
        // putBoolean and applyChanges encode their flags the same way.
        val result = PatchProxy.proxy(arrayOf(key, (if (defValue) 1 else 0).toByte()), this,
            patchRedirect, false, "619a51e7ed3a70f397798c48efc6f726")
        if (result != null) {
            return result.result as Boolean
        }
        return cache.getBoolean(repo, key, defValue) ?: defValue
    }

    override fun contains(key: String): Boolean {
        val result = PatchProxy.proxy(arrayOf(key), this, patchRedirect, false,
            "af39e0e1b71b076077626584b268b5bb")
        if (result != null) {
            return result.result as Boolean
        }
        return cache.contains(repo, key)
    }

    override fun edit(): SharedPreferences.Editor {
        val result = PatchProxy.proxy(arrayOfNulls<Any>(0), this, patchRedirect, false,
            "8acda8eb8c1f3432effee4668d3d160f")
        if (result != null) {
            return result.result as SharedPreferences.Editor
        }
        // Each call returns a new editor with its own empty batch, bound to this object's repo and
        // cache.
        return RepoEditor()
    }

    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) {
        if (PatchProxy.proxy(arrayOf(listener), this, patchRedirect, false,
                "d7b41f87e5bfd084aef8b8ab49d1fe81") != null
        ) {
            return
        }
        // The wrapper ignores which Keva repo changed and reports the change to the listener
        // against this object, passing the Keva key through.
        val keva = Keva.OnChangeListener { changedRepo, key ->
            notifyListener(listener, this, changedRepo, key)
        }
        Keva.getRepo(repo).registerChangeListener(keva)
        // The wrapper is stored so that unregister can hand Keva the same instance that was
        // registered.
        listenerMap.put(listener, keva)
    }

    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) {
        if (PatchProxy.proxy(arrayOf(listener), this, patchRedirect, false,
                "a066f1e6f2d126bf339d6b09b4cf1a48") != null
        ) {
            return
        }
        // Does nothing if the listener was never registered or was already unregistered.
        val keva = listenerMap.remove(listener) ?: return
        // Keva receives the exact wrapper created at registration, since the caller's listener
        // itself was never registered with Keva.
        Keva.getRepo(repo).unRegisterChangeListener(keva)
    }

    /**
     * Called from the Keva wrapper on each change; the listener must be non-null by then, because
     * it is dereferenced with !!.
     */
    private fun notifyListener(
        listener: SharedPreferences.OnSharedPreferenceChangeListener?,
        prefs: RepoSharedPreferences,
        keva: Keva?,
        key: String?,
    ) {
        if (PatchProxy.proxy(arrayOf(listener, prefs, keva, key), null, patchRedirect, true,
                "5773ab100b6812f8afef21c63abb6461") != null
        ) {
            return
        }
        listener!!.onSharedPreferenceChanged(prefs, key)
    }

    /**
     * These redirect slots are shared by all instances: patchRedirect serves the preferences
     * methods and editorPatchRedirect serves every RepoEditor.
     */
    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null

        @JvmField
        var editorPatchRedirect: ChangeQuickRedirect? = null
    }


    /**
     * Stages writes in a private map and replays them into the outer object's repo on commit; as
     * an inner class it reads repo and cache from the instance that created it.
     */
    inner class RepoEditor : SharedPreferences.Editor {
        /**
         * Maps each key to its staged value, or to this editor as a removal marker. A later entry
         * for the same key overwrites an earlier one, so putInt("a", 1) followed by remove("a")
         * ends with a removed. Puts and commit lock this map.
         */
        private val pending = ArrayMap<String, Any?>()
        /**
         * Set by clear without taking the pending lock; commit reads it inside that lock and
         * resets it after the batch is applied.
         */
        private var clearRequested = false

        override fun putString(key: String, value: String?): SharedPreferences.Editor {
            val result = PatchProxy.proxy(arrayOf(key, value), this, editorPatchRedirect, false,
                "271a8f323d69d57b027903a5f0f80a5f")
            if (result != null) {
                return result.result as SharedPreferences.Editor
            }
            // A null string is staged as an empty string, so putString(k, null) stores "" for k
            // rather than removing it.
            synchronized(pending) { pending.put(key, value ?: "") }
            return this
        }

        override fun putStringSet(
            key: String,
            values: MutableSet<String>?,
        ): SharedPreferences.Editor {
            val result = PatchProxy.proxy(arrayOf(key, values), this, editorPatchRedirect, false,
                "3bf1f039f9076f22232c868209f8a100")
            if (result != null) {
                return result.result as SharedPreferences.Editor
            }
            // A null set is staged as an empty set, so the key is written rather than removed.
            synchronized(pending) { pending.put(key, values ?: emptySet<String>()) }
            return this
        }

        override fun putInt(key: String, value: Int): SharedPreferences.Editor {
            val result = PatchProxy.proxy(arrayOf(key, value), this, editorPatchRedirect, false,
                "4bf75f946b22b670fbb1ff3b30725dbf")
            if (result != null) {
                return result.result as SharedPreferences.Editor
            }
            synchronized(pending) { pending.put(key, value) }
            return this
        }

        override fun putLong(key: String, value: Long): SharedPreferences.Editor {
            val result = PatchProxy.proxy(arrayOf(key, value), this, editorPatchRedirect, false,
                "99a35d443c126b098dfb4236f5f8c2e4")
            if (result != null) {
                return result.result as SharedPreferences.Editor
            }
            synchronized(pending) { pending.put(key, value) }
            return this
        }

        override fun putFloat(key: String, value: Float): SharedPreferences.Editor {
            val result = PatchProxy.proxy(arrayOf(key, value), this, editorPatchRedirect, false,
                "70a157ed7564c434aac351e77396c389")
            if (result != null) {
                return result.result as SharedPreferences.Editor
            }
            synchronized(pending) { pending.put(key, value) }
            return this
        }

        override fun putBoolean(key: String, value: Boolean): SharedPreferences.Editor {
            val result = PatchProxy.proxy(arrayOf(key, (if (value) 1 else 0).toByte()), this,
                editorPatchRedirect, false, "9ddd49d7612a4f1592ec4ec8c5ba2e14")
            if (result != null) {
                return result.result as SharedPreferences.Editor
            }
            synchronized(pending) { pending.put(key, value) }
            return this
        }

        override fun remove(key: String): SharedPreferences.Editor {
            val result = PatchProxy.proxy(arrayOf(key), this, editorPatchRedirect, false,
                "be823409e743cb3cd1b4836828aacc9e")
            if (result != null) {
                return result.result as SharedPreferences.Editor
            }
            // the editor itself marks a key for removal on commit
            synchronized(pending) { pending.put(key, this) }
            return this
        }

        override fun clear(): SharedPreferences.Editor {
            // Only sets a flag; the repo is cleared at the start of the next commit, before staged
            // values are written, so clear().putInt("a", 1).commit() leaves only a.
            clearRequested = true
            return this
        }

        /**
         * Returns true whenever it runs to the end; the cache calls made in applyChanges do not
         * affect the result.
         */
        override fun commit(): Boolean {
            val result = PatchProxy.proxy(arrayOfNulls<Any>(0), this, editorPatchRedirect, false,
                "d83f81f35c8e792c63214e2c49284c6a")
            if (result != null) {
                return result.result as Boolean
            }
            val map = pending
            synchronized(map) {
                // The flag is read under the same lock as the batch, so the clear and the staged
                // writes are applied as one step.
                applyChanges(map, clearRequested)
                // Emptying the map lets the same editor be reused for another batch. The map is
                // never replaced, so a put waiting on its lock lands in the next batch.
                map.clear()
                clearRequested = false
            }
            return true
        }

        /**
         * Runs while commit already holds the lock on the pending map; the inner synchronized on
         * the same map re-enters that lock, which JVM monitors allow.
         */
        private fun applyChanges(map: Map<String, Any?>, clear: Boolean) {
            if (PatchProxy.proxy(arrayOf(map, (if (clear) 1 else 0).toByte()), this,
                    editorPatchRedirect, false, "5325c33e4a2792377c39f0336cc941ae") != null
            ) {
                return
            }
            // Clearing before the loop means staged puts in the same batch survive the clear.
            if (clear) cache.clear(repo)
            synchronized(map) {
                for ((k, v) in map) {

                    if (v == null) cache.remove(repo, k)
                    // Values are dispatched by runtime type, and boxed primitives from the put
                    // methods match their own branches. The removal marker is a RepoEditor, so it
                    // falls to the else branch and removes the key.
                    when (v) {
                        is Int -> cache.putInt(repo, k, v)
                        is Long -> cache.putLong(repo, k, v)
                        is String -> cache.putString(repo, k, v)
                        is Boolean -> cache.putBoolean(repo, k, v)
                        is Float -> cache.putFloat(repo, k, v)
                        is Set<*> -> @Suppress("UNCHECKED_CAST") cache.putStringSet(
                            repo,
                            k,
                            v as Set<String>
                        )
                        else -> cache.remove(repo, k)
                    }
                }
            }
        }

        override fun apply() {
            if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, editorPatchRedirect, false,
                    "9c7a8a7529b900aec46b0f8b03abeb95") != null
            ) {
                return
            }
            // Not deferred: apply performs the full commit on the calling thread and discards its
            // boolean result.
            commit()
        }
    }

}
