/*
 * Combines one main key-value storage with an optional, ordered list of fallback storages behind
 * the KeyValueStore and Storage interfaces. Each typed getter asks main first, then the fallbacks
 * in list order, and copies a fallback hit into main so later reads of that key need only main.
 * The remove3 and clear2 methods reach every storage, and contains2 reports a key held anywhere.
 */
package com.bytedance.ttgame.library.luffy.core

import android.content.Context
import com.bytedance.ttgame.library.luffy.adapter.KeyValueStore
import com.bytedance.ttgame.library.luffy.adapter.Storage
import java.util.concurrent.Executor

/**
 * Reads from the main storage first. A value found only in one of the fallback
 * storages is copied into the main storage. Writes go to the main storage only.
 */
class ChainedStorage(
    private val mainStorage: Storage,
    private val fallbackStorages: List<Storage>?
) : KeyValueStore, Storage {

    /**
     * Gives callers direct access to main, skipping the fallback lookup and copy-up done by the
     * getters here.
     */
    fun getMainStorage(): Storage {
        return mainStorage
    }

    /**
     * Holds main storage entries only; keys held just by a fallback are not included. Main
     * storage's getAll2 must return a HashMap or null (an empty map), or the cast throws.
     */
    fun getAllAsHashMap(repo: String): HashMap<String, Any> {
        return mainStorage.getAll2(repo)?.let { it as HashMap<String, Any> } ?: HashMap()
    }

    override fun init(
        context: Context,
        preloadRepos: List<String>?,
        executor: Executor,
    ) {
        // Main is initialized before the fallbacks, and each one receives the same context,
        // preload list and executor.
        mainStorage.init(context, preloadRepos, executor)
        fallbackStorages?.forEach { it.init(context, preloadRepos, executor) }
    }

    /**
     * Reports only main's entries, so a key that contains2 finds through a fallback can be missing
     * here until a getter has copied it into main.
     */
    override fun getAll2(repo: String): Map<String, Any> = getAllAsHashMap(repo)

    override fun getString3(repo: String, key: String, defValue: String?): String? {
        if (mainStorage.contains2(repo, key)) {
            return mainStorage.getString3(repo, key, defValue)
        } else {
            // The fallback's result goes to main's putString2 even when it is null, and defValue
            // is returned only when no storage holds the key or the fallback list is null.
            fallbackStorages?.firstOrNull { it.contains2(repo, key) }?.let { storage ->
                val value = storage.getString3(repo, key, defValue)
                mainStorage.putString2(repo, key, value)
                return value
            }
            return defValue
        }
    }

    override fun getInt3(repo: String, key: String, defValue: Int): Int {
        if (mainStorage.contains2(repo, key)) {
            return mainStorage.getInt3(repo, key, defValue)
        } else {
            // Only the first fallback in list order holding the key is read: with fallbacks A
            // holding 1 and B holding 2, this returns 1, writes 1 into main, and later calls get 1
            // from main without asking A or B.
            fallbackStorages?.firstOrNull { it.contains2(repo, key) }?.let { storage ->
                val value = storage.getInt3(repo, key, defValue)
                mainStorage.putInt2(repo, key, value)
                return value
            }
            return defValue
        }
    }

    override fun getLong3(repo: String, key: String, defValue: Long): Long {
        if (mainStorage.contains2(repo, key)) {
            return mainStorage.getLong3(repo, key, defValue)
        } else {
            fallbackStorages?.firstOrNull { it.contains2(repo, key) }?.let { storage ->
                val value = storage.getLong3(repo, key, defValue)
                mainStorage.putLong2(repo, key, value)
                return value
            }
            return defValue
        }
    }

    override fun getFloat2(repo: String, key: String, defValue: Float): Float {
        if (mainStorage.contains2(repo, key)) {
            return mainStorage.getFloat2(repo, key, defValue)
        } else {
            fallbackStorages?.firstOrNull { it.contains2(repo, key) }?.let { storage ->
                val value = storage.getFloat2(repo, key, defValue)
                mainStorage.putFloat2(repo, key, value)
                return value
            }
            return defValue
        }
    }

    override fun getBoolean2(repo: String, key: String, defValue: Boolean): Boolean {
        if (mainStorage.contains2(repo, key)) {
            return mainStorage.getBoolean2(repo, key, defValue)
        } else {
            fallbackStorages?.firstOrNull { it.contains2(repo, key) }?.let { storage ->
                val value = storage.getBoolean2(repo, key, defValue)
                mainStorage.putBoolean2(repo, key, value)
                return value
            }
            return defValue
        }
    }

    override fun getBytes2(repo: String, key: String, defValue: ByteArray): ByteArray? {
        if (mainStorage.contains2(repo, key)) {
            return mainStorage.getBytes2(repo, key, defValue)
        } else {
            fallbackStorages?.firstOrNull { it.contains2(repo, key) }?.let { storage ->
                val value = storage.getBytes2(repo, key, defValue)
                // Unlike the other getters, a null fallback result is returned without being
                // written into main, because putBytes takes a non-null array.
                value?.let { mainStorage.putBytes(repo, key, it) }
                return value
            }
            return defValue
        }
    }

    override fun getStringSet2(repo: String, key: String, defValues: Set<String>): Set<String>? {
        if (mainStorage.contains2(repo, key)) {
            return mainStorage.getStringSet2(repo, key, defValues)
        } else {
            fallbackStorages?.firstOrNull { it.contains2(repo, key) }?.let { storage ->
                val value = storage.getStringSet2(repo, key, defValues)
                mainStorage.putStringSet2(repo, key, value)
                return value
            }
            return defValues
        }
    }

    /**
     * Writes never update fallbacks, so a fallback may keep an older value; it stays hidden
     * because the getters read main first whenever main holds the key.
     */
    override fun putString2(repo: String, key: String, value: String?) {
        mainStorage.putString2(repo, key, value)
    }

    override fun putInt2(repo: String, key: String, value: Int) {
        mainStorage.putInt2(repo, key, value)
    }

    override fun putLong2(repo: String, key: String, value: Long) {
        mainStorage.putLong2(repo, key, value)
    }

    override fun putFloat2(repo: String, key: String, value: Float) {
        mainStorage.putFloat2(repo, key, value)
    }

    override fun putBoolean2(repo: String, key: String, value: Boolean) {
        mainStorage.putBoolean2(repo, key, value)
    }

    override fun putBytes(repo: String, key: String, value: ByteArray) {
        mainStorage.putBytes(repo, key, value)
    }

    override fun putStringSet2(repo: String, key: String?, value: Set<String>?) {
        mainStorage.putStringSet2(repo, key, value)
    }

    override fun remove3(repo: String, key: String) {
        mainStorage.remove3(repo, key)
        // Fallbacks must lose the key too: if only main dropped it, the next getter would find it
        // in a fallback and copy the old value back into main.
        fallbackStorages?.forEach { it.remove3(repo, key) }
    }

    override fun contains2(repo: String, key: String): Boolean {
        // Main is checked first, and the fallbacks are scanned only on a miss, stopping at the
        // first that holds the key; a null fallback list counts as false.
        return mainStorage.contains2(repo, key) || fallbackStorages?.any {
            it.contains2(repo, key)
        } ?: false
    }

    override fun clear2(repo: String) {
        mainStorage.clear2(repo)
        // As with remove3, clearing every fallback stops the getters from restoring the repo's old
        // values into main.
        fallbackStorages?.forEach { it.clear2(repo) }
    }
}
