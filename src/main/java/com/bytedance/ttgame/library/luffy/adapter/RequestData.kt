/*
 * Holds one request result: a success flag, a message and an optional config map.
 */
package com.bytedance.ttgame.library.luffy.adapter

data class RequestData(
    val success: Boolean = false,
    val message: String = "",
    val configs: Map<String, Any>?
)
