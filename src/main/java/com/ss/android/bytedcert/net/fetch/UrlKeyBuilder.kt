package com.ss.android.bytedcert.net.fetch

import android.net.Uri
import org.json.JSONObject

/**
 * The full url of a fetch request: its url with the query map (a JSON object) appended.
 */
class UrlKeyBuilder {
    companion object {
        fun buildFullUrl(request: FetchRequest): String {
            val url = request.url ?: return ""
            val query = request.queryMap
            if (query.isNullOrEmpty()) {
                return url
            }
            val builder = Uri.parse(url).buildUpon()
            val json = JSONObject(query)
            for (key in json.keys()) {
                builder.appendQueryParameter(key, json.optString(key))
            }
            return builder.build().toString()
        }
    }
}
