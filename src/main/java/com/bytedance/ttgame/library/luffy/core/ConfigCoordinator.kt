package com.bytedance.ttgame.library.luffy.core

import android.content.Context
import android.os.SystemClock
import com.bytedance.ttgame.library.luffy.LuffyConfig
import com.bytedance.ttgame.library.luffy.adapter.RequestData
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import org.json.JSONObject

/**
 * Implements RemoteStore by handing typed reads and writes to a ChainedStorage. refresh writes the
 * results of the configured requests straight into the main storage's "_gsdk_remote_config_repo"
 * repo, and then calls back the listeners that fetch registered.
 */
internal class ConfigCoordinator(context: Context, private val luffyConfig: LuffyConfig) : RemoteStore {
    private val appContext: Context = context
    private val configManager: ChainedStorage
    /**
     * Runs both the body of refresh and the listener dispatch it queues. With the default pool of
     * two threads, that dispatch can run alongside a later refresh.
     */
    private var callbackExecutor: Executor
    private val logTag = "Internal"
    /**
     * Holds one callback per key. A second fetch for the same key before readiness replaces the
     * earlier callback, because put overwrites, so the earlier one is never called.
     */
    private val pendingListeners = ConcurrentHashMap<String, MainThreadCallback>()
    private val pendingRequestCount = AtomicInteger(0)
    /**
     * Holds the keys returned by all requests in the latest refresh. Access is guarded by
     * synchronizing on this list, and removeOfflineConfigs reads it while that lock is held.
     */
    private val validConfigKeys = ArrayList<String>()

    init {
        luffyConfig.logger?.let {
            Logger2.setImpl(it)
        }
        callbackExecutor = luffyConfig.executor?: Executors.newFixedThreadPool(2)
        // A missing main storage makes the non-null assertion throw during construction.
        configManager = ChainedStorage(luffyConfig.mainStorage!!, luffyConfig.secondaryStorages)
        // The stores are initialised with the preloads before any read or write can reach them.
        configManager.init(context, luffyConfig.preloads, callbackExecutor)
    }

    override fun refresh() {
        // refresh only queues work and returns at once, so callers cannot wait for the configs to
        // land.
        callbackExecutor.execute {
            val start = SystemClock.uptimeMillis()
            synchronized(validConfigKeys) {
                luffyConfig.requests?.let {
                    // The count is set to the number of requests. For example, with three requests
                    // the cleanup runs when the third successful decrement reaches 0, which can
                    // only happen while the last request is being handled, after every key has
                    // been added.
                    pendingRequestCount.set(it.size)
                    // Clearing before collecting keeps keys from an earlier refresh from
                    // protecting configs that are offline now.
                    validConfigKeys.clear()
                    it.forEach { request ->
                        request.getRequestData()?.let { data ->
                            validConfigKeys.addAll(storeRequestConfigs(data))
                            // The count drops only for requests that succeed, so if any
                            // request returns null or fails, the offline cleanup never runs in
                            // this refresh.
                            if (data.success && pendingRequestCount.decrementAndGet() == 0) {
                                removeOfflineConfigs()
                            }
                        }
                    }
                }
            }

            // The flag is set even when requests is null or every request failed. It lives in the
            // companion, so it is shared by all instances and is never reset.
            configReady.compareAndSet(false, true)
            // Calls back the listeners whose keys did not appear in any response, so each caller
            // of fetch is notified once the first refresh ends.
            callbackExecutor.execute {
                try {
                    pendingListeners.forEach { (key, value) ->
                        if (pendingListeners.remove(key, value)) {
                            value.onRemoteUpdate()
                        }
                        Logger2.logError(logTag, "call back for $key after requested")
                    }
                } catch (e: Throwable) {
                    Logger2.logInfo(logTag, "call back left listener failed, $e")
                }

            }
            Logger2.logDebug(logTag, "update configs cost ${SystemClock.uptimeMillis() - start}ms")
        }
    }

    // Deletes locally stored remote configs whose keys were not returned by the latest requests.
    private fun removeOfflineConfigs() {
        // With no collected keys the cleanup is skipped, which stops an empty response set from
        // wiping the whole repo.
        if (validConfigKeys.size > 0) {
            try {
                // A null map makes the assertion throw, and the catch below logs it.
                val localConfigs = configManager.getMainStorage().getAll2("_gsdk_remote_config_repo")!!.keys
                // Only the sizes are compared. With local keys {a,b} and valid keys {a,c} the
                // sizes are equal, so nothing is deleted and b stays.
                if (localConfigs.size > validConfigKeys.size) {
                    for (key in localConfigs) {
                        if (key !in validConfigKeys) {
                            configManager.getMainStorage().remove3("_gsdk_remote_config_repo", key)
                            Logger2.logWarn(logTag, "config $key deleted because of it is offline")
                        }
                    }
                }
            } catch (e: Throwable) {
                Logger2.logInfo(logTag, "removeOfflineConfigs failed $e")
            }
        }
    }

    override fun fetch(key: String, callback: MainThreadCallback?) {
        if (callback != null) {
            try {
                // Once ready, the callback runs synchronously on the calling thread.
                if (configReady.get()) {
                    callback.onRemoteUpdate()
                    Logger2.logError(logTag, "call back for $key directly")
                } else {
                    // After the put the flag is checked again, in case refresh set it between the
                    // first check and the put. The conditional remove lets only this path or the
                    // dispatch loop make the call.
                    pendingListeners.put(key, callback)
                    if (configReady.get() && pendingListeners.remove(key, callback)) {
                        callback.onRemoteUpdate()
                    }
                }
            } catch (e: Throwable) {
                Logger2.logInfo(logTag, "addRemoteConfigListener failed, $e")
            }
        }
    }

    /**
     * Returns the keys of a successful, non-empty response and an empty list in every other case.
     * Each value is written as the string that JSONObject.optString gives for it.
     */
    private fun storeRequestConfigs(data: RequestData?): List<String>{
        if (data == null) {
            Logger2.logInfo(logTag, "storeRequestConfigs failed, data is null")
            return emptyList()
        }
        val success = data.success
        val msg = data.message
        val configMap = data.configs
        if (success && configMap != null && configMap.isNotEmpty()) {
            val json = JSONObject(configMap)
            val keys = json.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                try {
                    configManager.getMainStorage().putString2("_gsdk_remote_config_repo", key, json.optString(key))
                } catch (e: Throwable) {
                    Logger2.logInfo(logTag, "storeRequestConfigs failed, $e")
                }

                // check remote listener
                try {
                    // The listener fires on the refresh thread as soon as its key is written,
                    // before the remaining keys of the same response are stored.
                    pendingListeners.get(key)?.let { listener ->
                        listener.onRemoteUpdate()
                        pendingListeners.remove(key)
                        Logger2.logError(logTag, "call back for $key when requested")
                    }
                } catch (e: Throwable) {
                    Logger2.logInfo(logTag, "callback failed")
                }
            }
            Logger2.logDebug(logTag, "successfully store ${configMap.size} configs.")

            // All keys in the response are returned, even those whose write failed above.
            return configMap.keys.toList()
        }
        return emptyList()
    }

    /**
     * Reads go through the whole storage chain, while refresh writes only to the main storage.
     */
    override fun getAll2(repo: String): Map<String, Any> {
        return configManager.getAllAsHashMap(repo)
    }

    override fun getString3(repo: String, key: String, defValue: String?): String? {
        return configManager.getString3(repo, key, defValue)
    }

    override fun getInt3(repo: String, key: String, defValue: Int): Int {
        return configManager.getInt3(repo, key, defValue)
    }

    override fun getLong3(repo: String, key: String, defValue: Long): Long {
        return configManager.getLong3(repo, key, defValue)
    }

    override fun getFloat2(repo: String, key: String, defValue: Float): Float {
        return configManager.getFloat2(repo, key, defValue)
    }

    override fun getBoolean2(repo: String, key: String, defValue: Boolean): Boolean {
        return configManager.getBoolean2(repo, key, defValue)
    }

    override fun getBytes2(repo: String, key: String, defValue: ByteArray): ByteArray? {
        return configManager.getBytes2(repo, key, defValue)
    }

    override fun getStringSet2(repo: String, key: String, defValues: Set<String>): Set<String>? {
        return configManager.getStringSet2(repo, key, defValues)
    }

    override fun putString2(repo: String, key: String, value: String?) {
        configManager.putString2(repo, key, value)
    }

    override fun putInt2(repo: String, key: String, value: Int) {
        configManager.putInt2(repo, key, value)
    }

    override fun putLong2(repo: String, key: String, value: Long) {
        configManager.putLong2(repo, key, value)
    }

    override fun putFloat2(repo: String, key: String, value: Float) {
        configManager.putFloat2(repo, key, value)
    }

    override fun putBoolean2(repo: String, key: String, value: Boolean) {
        configManager.putBoolean2(repo, key, value)
    }

    override fun putBytes(repo: String, key: String, value: ByteArray) {
        configManager.putBytes(repo, key, value)
    }

    override fun putStringSet2(repo: String, key: String?, value: Set<String>?) {
        configManager.putStringSet2(repo, key, value)
    }

    override fun remove3(repo: String, key: String) {
        configManager.remove3(repo, key)
    }

    override fun contains2(repo: String, key: String): Boolean {
        return configManager.contains2(repo, key)
    }

    override fun clear2(repo: String) {
        configManager.clear2(repo)
    }

    companion object {
        // Set once the first refresh has run; listeners added afterwards are called back directly.
        private val configReady = AtomicBoolean(false)

        /**
         * Exposes the same AtomicBoolean instance, so code outside this class can read or change
         * readiness, and JvmStatic gives Java callers a static getter.
         */
        @JvmStatic
        val readyFlag: AtomicBoolean
            get() = configReady
    }
}
