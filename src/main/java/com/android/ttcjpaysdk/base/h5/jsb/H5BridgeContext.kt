/*
 * Lets bridge code read the page URL and a map of named JSON objects.
 */
package com.android.ttcjpaysdk.base.h5.jsb

import org.json.JSONObject

interface H5BridgeContext {
    fun getUrl(): String
    fun getMegaJSONObjectMap(): HashMap<String, JSONObject?>
}
