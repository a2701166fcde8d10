/*
 * Declares typed lookups of config values by key. The scalar reads take a default value, while the
 * JSON object and array reads take none and return nullable results.
 */
package com.bytedance.ttgame.library.luffy.core

import org.json.JSONArray
import org.json.JSONObject

/*
    读取配置接口
 */

interface ConfigReader {

    fun getInt(key: String, defaultValue: Int): Int

    fun getLong(key: String, defaultValue: Long): Long

    fun getDouble(key: String, defaultValue: Double): Double

    fun getBoolean(key: String, defaultValue: Boolean): Boolean

    fun getString(key: String, defaultValue: String): String?

    fun getJsonObject(key: String): JSONObject?

    fun getJsonArray(key: String): JSONArray?
}
