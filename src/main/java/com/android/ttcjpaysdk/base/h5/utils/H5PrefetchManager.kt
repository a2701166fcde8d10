/*
 * Coordinates prefetching of H5 page data under the key type + path + host. prefetchFromUrl splits
 * a URL into path, host and query parameters and runs a PrefetchRequestTask on a cached thread
 * pool. That task looks up the matching config through findPrefetchData and sets readyFlags[key]
 * to false. When the response arrives, it sets the flag to true and, on success, stores the JSON
 * in dataCache. waitForPrefetch answers null at once when no flag exists; otherwise a
 * PrefetchWaiter polls until the flag turns true. removeEntry, removePrefetch and clearAll drop
 * both maps together so flags and data stay in step.
 */
package com.android.ttcjpaysdk.base.h5.utils

import android.net.Uri
import android.text.TextUtils
import com.android.ttcjpaysdk.base.h5.bean.JsbRequestParams
import com.android.ttcjpaysdk.base.settings.CJPaySettingsManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object H5PrefetchManager {

    @JvmField
    var patchRedirect: ChangeQuickRedirect? = null

    const val PRE_FETCH_DATA_KEY = "key_pre_fetch_data"
    const val NATIVE_TYPE = "cjpay_native"
    const val H5_TYPE = "cjpay_h5"

    /**
     * Successful prefetch responses by key; written only while the matching readyFlags entry still
     * exists.
     */
    var dataCache: ConcurrentHashMap<String, JSONObject> = ConcurrentHashMap()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, patchRedirect, false, "17370d7d3104114c746a73993245e896") != null) {
                return
            }
            field = value
        }

    /**
     * A present key means a prefetch was started: false while in flight, true once a success or
     * failure came back. Removing the key makes a late response be discarded.
     */
    var readyFlags: ConcurrentHashMap<String, Boolean> = ConcurrentHashMap()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, patchRedirect, false, "bef06c49d47d054b9909a2b55326982f") != null) {
                return
            }
            field = value
        }

    /**
     * Created on first use; the cached pool adds threads as needed, and each PrefetchWaiter holds
     * one while it polls.
     */
    private val cachedExecutor by lazy {
        Executors.newCachedThreadPool()
    }

    @JvmStatic
    fun prefetchFromUrl(type: String, url: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(type, url), null, patchRedirect, true, "3fd2a252262b72a790190e54766445d5") != null) {
            return
        }
        // Empty URLs are ignored, and parse or executor errors are swallowed, so prefetching never
        // throws to the caller.
        if (url.isNotEmpty()) {
            try {
                val queryMap = HashMap<String, String?>()
                val uri = Uri.parse(url)
                val path = uri.path
                for (queryName in uri.queryParameterNames) {
                    // A repeated query name keeps only its first value, since getQueryParameter
                    // returns the first.
                    queryMap[queryName] = uri.getQueryParameter(queryName)
                }
                getExecutor().execute(PrefetchRequestTask(type, path, queryMap, uri.host))
            } catch (e: Exception) {
            }
        }
    }

    @JvmStatic
    fun waitForPrefetch(type: String, path: String, host: String, callback: PrefetchCallback) {
        if (PatchProxy.proxy(arrayOf<Any?>(type, path, host, callback), null, patchRedirect, true, "40138af0f54a810bca479298b4549c31") != null) {
            return
        }
        // Must match the key built in PrefetchRequestTask; e.g. type "cjpay_h5", path "/pay", host
        // "a.com" gives "cjpay_h5/paya.com".
        val key = type + path + host
        // No flag means no prefetch was started or it was removed, so the callback runs at once on
        // the caller's thread with null.
        if (!readyFlags.containsKey(key)) {
            callback.onResult(null)
        } else {
            getExecutor().execute(PrefetchWaiter(key, callback))
        }
    }

    /**
     * Flattens each top-level field of dataJson to its string form with optString, so nested
     * objects become JSON text. It then sets method, which overwrites any method field already
     * present.
     */
    fun buildParams(method: String, dataJson: JSONObject): Map<String, String> {
        val result = PatchProxy.proxy(arrayOf<Any?>(method, dataJson), this, patchRedirect, false, "8f8de14c792b6c432954009f1b28db89")
        if (result != null) {
            @Suppress("UNCHECKED_CAST")
            return result.result as Map<String, String>
        }
        val paramsMap = HashMap<String, String>()
        val keys = dataJson.keys()
        for (key in keys) {
            val value = dataJson.optString(key)
            paramsMap[key] = value
        }
        paramsMap["method"] = method
        return paramsMap
    }

    @JvmStatic
    fun clearAll() {
        if (PatchProxy.proxy(arrayOf<Any?>(), null, patchRedirect, true, "7aa3d398c675c9aeaf19fe57be66296e") != null) {
            return
        }
        dataCache.clear()
        readyFlags.clear()
    }

    @JvmStatic
    fun removePrefetch(type: String, path: String, host: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(type, path, host), null, patchRedirect, true, "8ad1b357f7506cef1cddd1c39a185d3f") != null) {
            return
        }
        removeEntry(type + path + host)
    }

    @JvmStatic
    fun removeEntry(key: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(key), null, patchRedirect, true, "c9e68124c5aea7e52363b837913f4277") != null) {
            return
        }
        dataCache.remove(key)
        readyFlags.remove(key)
    }

    // Looks up the configured prefetch entry whose path matches and whose host list contains the host
    @JvmStatic
    fun findPrefetchData(path: String?, host: String?): JsbRequestParams? {
        val result = PatchProxy.proxy(arrayOf<Any?>(path, host), null, patchRedirect, true, "d30f6304863d9040eff8670506751303")
        if (result != null) {
            return result.result as JsbRequestParams?
        }
        if (!TextUtils.isEmpty(path)) {
            // The config is read and parsed again on each call; a malformed config is swallowed
            // and yields null.
            val config = CJPaySettingsManager.getInstance().getSetting("webview_prefetch_config")
            if (!TextUtils.isEmpty(config)) {
                try {
                    val array = JSONObject(config).optJSONArray("prefetch_data")
                    if (array != null) {
                        val list = ArrayList<JsbRequestParams>()
                        for (i in 0 until array.length()) {
                            list.add(JsbRequestParams.parse(array.optJSONObject(i)))
                        }
                        // The first entry in config order whose path equals path and whose
                        // hostList contains host is returned.
                        for (item in list) {
                            if (TextUtils.equals(path, item.path)) {
                                for (hostItem in item.hostList) {
                                    if (host == hostItem) {
                                        return item
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                }
            }
        }
        return null
    }

    /**
     * Returns the lazily created pool unless a patch supplies another executor.
     */
    private fun getExecutor() : ExecutorService {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect, false, "be34f8dc475d3f2b8e897d9c53233fa7")
        return (if (result != null) result.result else cachedExecutor) as ExecutorService
    }

}
