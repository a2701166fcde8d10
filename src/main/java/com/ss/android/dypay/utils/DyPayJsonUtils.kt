package com.ss.android.dypay.utils

import android.app.Activity
import org.json.JSONObject
import java.util.LinkedHashMap

/**
 * Helpers for repeated JSON/animation operations.
 */

fun Activity?.applyAddInAnimation() {
    ActivityAnimationHelper.applyAddInAnimation(this)
}
fun Activity?.applyFadeAnimation() {
    ActivityAnimationHelper.applyFadeAnimation(this)
}

/** Convert a Map to JSONObject safely, returns empty object on failure. */
fun toJsonObject(map: Map<*, *>): JSONObject {
    // Any failure gives an empty object, so callers cannot tell bad input from empty input.
    return try { JSONObject(map) } catch (_: Exception) { JSONObject() }
}

/** Parse a JSON string into JSONObject, returns empty object on failure. */
fun parseJsonObject(string: String): JSONObject {
    return try { JSONObject(string) } catch (_: Exception) { JSONObject() }
}

/** JSONObject.put with try-catch. */
fun JSONObject.safePut(key: String?, value: Any?) {
    if (key == null) return
    // put rejects NaN or infinite numbers, and a null value removes the key.
    try { this.put(key, value) } catch (e: Exception) { e.printStackTrace() }
}

/** Convert JSONObject to LinkedHashMap<String, String>. */
fun JSONObject.toMap(): Map<String, String> {
    val map = LinkedHashMap<String, String>()
    try {
        val keys = keys()
        while (keys.hasNext()) {
            val k = keys.next()
            // optString renders numbers and nested values as text.
            map[k] = optString(k)
        }
    } catch (_: Exception) {}
    return map
}

/** The callers' other forms of the helpers above. */
@JvmName("applyFadeAnimationTo")
fun applyFadeAnimation(activity: Activity?) = activity.applyFadeAnimation()

@JvmName("safePutInto")
fun safePut(json: JSONObject, key: String?, value: Any?) = json.safePut(key, value)

@JvmName("mapToJsonObject")
fun Map<*, *>.toJsonObject(): JSONObject = toJsonObject(this)

@JvmName("stringToJsonObject")
fun String.parseJsonObject(): JSONObject = parseJsonObject(this)
