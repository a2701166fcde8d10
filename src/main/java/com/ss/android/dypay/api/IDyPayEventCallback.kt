/*
 * Listener for payment-flow events, each given as an action name with JSON parameters.
 */
package com.ss.android.dypay.api

import org.json.JSONObject

interface IDyPayEventCallback {
    fun onEvent(actionName: String, params: JSONObject)
}
