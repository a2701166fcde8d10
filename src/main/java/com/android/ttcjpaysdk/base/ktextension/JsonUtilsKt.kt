/*
 * Wraps org.json operations so failures produce empty or unchanged values instead of exceptions.
 * safePut skips null keys and swallows put errors. The parse and conversion functions return a new
 * empty JSONObject or JSONArray on bad input, and toMap flattens every value to a string. Each
 * function first consults PatchProxy with the file-level patchRedirect.
 */
package com.android.ttcjpaysdk.base.ktextension

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONArray
import org.json.JSONObject

private var patchRedirect: ChangeQuickRedirect? = null

fun JSONObject.safePut(key: String?, value: Any?): Unit {
    val result = PatchProxy.proxy(arrayOf(this, key, value), null, patchRedirect, true, "6c79899569f242f7dcd0ebe948426f9f")
    if (result != null) {
        return
    }
    try {
        if (key != null) {
            // An exception from put, such as a non-finite number, is swallowed and leaves the
            // object unchanged.
            this.put(key, value)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun parseJson(jsonStr: String): JSONObject {
    val result = PatchProxy.proxy(arrayOf(jsonStr), null, patchRedirect, true, "cae0527b624a6127f6dc6e9a174548a7")
    if (result != null) {
        return result.result as JSONObject
    }
    return try {
        JSONObject(jsonStr)
    } catch (e: Exception) {
        // Malformed text, including an empty string, yields a new empty object.
        JSONObject()
    }
}

fun Map<*, *>.safeToJson(): JSONObject {
    val result = PatchProxy.proxy(arrayOf(this), null, patchRedirect, true, "9f17bef8271220964a15044c5daa46c1")
    if (result != null) {
        return result.result as JSONObject
    }
    return try {
        // A null or non-String key makes the JSONObject constructor throw, so one bad key discards
        // the whole map.
        return JSONObject(this)
    } catch (e: Exception) {
        JSONObject()
    }
}

/**
 * 解析JSON字符串
 * 字符串为空或解析失败时返回空对象
 */
fun String?.parseJsonLenient(): JSONObject {
    val result = PatchProxy.proxy(arrayOf(this), null, patchRedirect, true, "0e062c3747f09746420d0a7873344005")
    if (result != null) {
        return result.result as JSONObject
    }
    return try {
        JSONObject(this)
    } catch (e: Exception) {
        JSONObject()
    }
}

fun JSONObject.toMap(): MutableMap<String, String> {
    val result = PatchProxy.proxy(arrayOf(this), null, patchRedirect, true, "4bbd75a0a72c8e7a5e656a7257b00c06")
    if (result != null) {
        return result.result as MutableMap<String, String>
    }
    val map = mutableMapOf<String, String>()
    try {
        val iterator = this.keys()
        while (iterator.hasNext()) {
            val key = iterator.next()
            // optString turns every value into text, so nested objects and arrays become their
            // JSON strings.
            map[key] = this.optString(key)
        }
    } catch (e: Exception) {

    }
    // If iteration throws, the keys copied so far are still returned.
    return map
}

fun <T> List<T>?.listToJsonArray(): JSONArray {
    val result = PatchProxy.proxy(arrayOf(this), null, patchRedirect, true, "bd4f2d7ceecf700657ebb3367fe2e785")
    if (result != null) {
        return result.result as JSONArray
    }
    if (this != null) {
        val array = JSONArray()
        try {
            for (i in 0 until this.size) {
                // Each element is stored as given. Any exception returns a fresh empty array
                // instead of a partly filled one, and a null list also gives an empty array.
                array.put(this.get(i))
            }
            return array
        } catch (e: Exception) {
            return JSONArray()
        }
    } else return JSONArray()
}
