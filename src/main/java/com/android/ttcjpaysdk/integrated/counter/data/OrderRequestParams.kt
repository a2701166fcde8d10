/*
 * Response model whose params string holds JSON that is turned into a request map.
 */
package com.android.ttcjpaysdk.integrated.counter.data

import android.text.TextUtils
import com.android.ttcjpaysdk.base.json.JsonMarker
import org.json.JSONObject

class OrderRequestParams : JsonMarker {
    @JvmField var code: String = ""
    @JvmField var params: String = ""
    @JvmField var msg: String = ""

    /**
     * Returns null when params is empty. Otherwise each key maps to the optString of its value, so
     * {"a":1} gives a="1". Invalid JSON throws.
     */
    fun getRequestParams(): Map<String, String>? {
        var result: MutableMap<String, String>? = null
        if (!TextUtils.isEmpty(params)) {
            val json = JSONObject(params)
            val keys = json.keys()
            result = LinkedHashMap()
            while (keys.hasNext()) {
                val key = keys.next()
                result[key] = json.optString(key)
            }
        }
        return result
    }

}
