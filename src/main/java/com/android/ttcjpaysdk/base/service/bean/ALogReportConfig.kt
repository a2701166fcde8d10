/*
 * Holds the log-report settings and parses them from a JSON string, keeping the constructor
 * defaults when parsing throws.
 */
package com.android.ttcjpaysdk.base.service.bean

import java.util.ArrayList
import org.json.JSONArray
import org.json.JSONObject

/**
 * The intervals default to 10*60 = 600 and 60*60 = 3600.
 */
class ALogReportConfig(
    var report_enable: Boolean = false,
    var event_white_list: ArrayList<String> = ArrayList(),
    var report_time_interval: Int = 10 * 60,
    var report_enable_interval: Int = 60 * 60,
    var last_upload_interval: Long = 0L
) {
    companion object {

        @JvmStatic
        fun fromJson(jsonString: String): ALogReportConfig {
            val config = ALogReportConfig()
            try {
                val jsonObject = JSONObject(jsonString)
                config.report_enable = jsonObject.optBoolean("report_enable")
                // Entries are appended to the default empty list. Duplicates are kept, and a
                // missing array leaves the list empty.
                jsonObject.optJSONArray("event_white_list")?.apply {
                    toStringList(this, config.event_white_list)
                }
                // optInt returns 0 for a missing key, so valid JSON without this key turns 600
                // into 0. The same happens to 3600 below.
                config.report_time_interval = jsonObject.optInt("report_time_interval")
                config.report_enable_interval = jsonObject.optInt("report_enable_interval")
            } catch (e: java.lang.Exception) {
                // malformed JSON leaves the defaults in place
            }
            return config
        }

        /** Adds each string of the array to the list. */
        private fun toStringList(array: JSONArray, list: ArrayList<String>) {
            for (i in 0 until array.length()) {
                list.add(array.optString(i))
            }
        }
    }
}
