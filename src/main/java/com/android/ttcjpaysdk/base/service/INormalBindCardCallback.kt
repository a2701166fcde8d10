package com.android.ttcjpaysdk.base.service

import org.json.JSONObject

/**
 * What the bind-card flow tells the page that started it.
 */
interface INormalBindCardCallback {
    /** The flow's first page answered (shown or refused). */
    fun onEntranceResult(result: String)

    /** The flow ended; result is its answer, null when it gave none. */
    fun onBindCardResult(result: JSONObject?)
}
