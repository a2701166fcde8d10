/*
 * Runs one prefetch on a worker thread. It finds the configured request for the page's path and
 * host, fills fields of its dataJson from the page URL's query parameters and posts it. The
 * outcome is recorded in H5PrefetchManager under the key type + path + host, which waitForPrefetch
 * and PrefetchWaiter read.
 */
package com.android.ttcjpaysdk.base.h5.utils

import android.text.TextUtils
import com.android.ttcjpaysdk.base.network.CJPayNetworkManager
import com.android.ttcjpaysdk.base.network.JsonResultListener
import com.android.ttcjpaysdk.base.utils.CJPayParamsUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONObject

class PrefetchRequestTask(
    val type: String,
    val path: String?,
    private val queryMap: HashMap<String, String?>,
    private val host: String?
) : Runnable {

    override fun run() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect, false, "f464320c0869fec5172c3da97142b99f") != null) {
            return
        }
        // Without a path or host no flag is registered, so a later waitForPrefetch gets null right
        // away.
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(host)) return
        val key = type + path + host
        val prefetchData = H5PrefetchManager.findPrefetchData(path, host)

        if (prefetchData == null || prefetchData.dataJson == null) return
        // Setting the flag before sending lets waiters start polling; if the key is removed
        // meanwhile, the listener drops the response.
        H5PrefetchManager.readyFlags[key] = false
        val jsonResultListener = object : JsonResultListener {
            override fun onSuccess(response: JSONObject) {
                if (PatchProxy.proxy(arrayOf<Any?>(response), this, patchRedirect, false, "1321dd3c40349db56e359839125dd29f") != null) {
                    return
                }
                if (H5PrefetchManager.readyFlags.containsKey(key)) {
                    H5PrefetchManager.readyFlags[key] = true
                    H5PrefetchManager.dataCache[key] = response
                }
            }

            override fun onFailure(response: JSONObject) {
                if (PatchProxy.proxy(arrayOf<Any?>(response), this, patchRedirect, false, "c789a4790cbb2ef7831ffbfd0eb75038") != null) {
                    return
                }
                // A failure still sets the flag so waiters stop polling, but nothing is cached, so
                // they receive null.
                if (H5PrefetchManager.readyFlags.containsKey(key)) {
                    H5PrefetchManager.readyFlags[key] = true
                }
            }
        }
        // Each field's value is a dotted path. A single segment puts the query parameter named by
        // the field's name at the top level. "biz_content.x" puts query parameter x into the
        // biz_content object, and other shapes are ignored. A missing parameter puts null, which
        // org.json treats as removing the key.
        for (needReplaceData in prefetchData.dataFieldList) {
            val names = needReplaceData.value.split(".")
            if (names.size == 1) {
                prefetchData.dataJson?.put(needReplaceData.name, queryMap[needReplaceData.name])
            } else if (names.size == 2 && names[0] == "biz_content") {
                prefetchData.dataJson?.optJSONObject("biz_content")?.put(names[1], queryMap[names[1]])
            }
        }
        // "JSON" sends dataJson as the request body; any other type sends it flattened into form
        // fields, with headers built from the api and its method field.
        if (prefetchData.dataType == "JSON") {
            CJPayNetworkManager.postBody(
                    prefetchData.api,
                    null,
                    hashMapOf<String, String>(),
                    prefetchData.dataJson.toString(),
                    jsonResultListener
            )
        } else {
            CJPayNetworkManager.postForm(
                prefetchData.api,
                H5PrefetchManager.buildParams(prefetchData.dataJson.optString("method"), prefetchData.dataJson),
                CJPayParamsUtils.buildHeaders(prefetchData.api, prefetchData.dataJson.optString("method"), null),
                jsonResultListener
            )
        }
    }

    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }
}
