package com.android.ttcjpaysdk.base.service.bean

import com.android.ttcjpaysdk.base.json.JsonUtils

/**
 * A cashier setting read from its JSON (the settings manager keeps it; no built code reads a field).
 */
class ReuseHostDomain {
    companion object {
        @JvmStatic
        fun fromJson(json: String?): ReuseHostDomain = JsonUtils.fromJsonString(json, ReuseHostDomain::class.java) ?: ReuseHostDomain()
    }
}
