package com.android.ttcjpaysdk.base.service.bean

import com.android.ttcjpaysdk.base.json.JsonUtils

/**
 * A cashier setting read from its JSON (the settings manager keeps it; no built code reads a field).
 */
class WebViewCommonConfig {
    companion object {
        @JvmStatic
        fun fromJson(json: String?): WebViewCommonConfig = JsonUtils.fromJsonString(json, WebViewCommonConfig::class.java) ?: WebViewCommonConfig()
    }
}
