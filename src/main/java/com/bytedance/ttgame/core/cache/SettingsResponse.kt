/*
 * Gson model of the settings reply: a message string and an optional data block whose settings map
 * LuffyRequestImpl passes on. isSuccess decides success from message alone.
 */
package com.bytedance.ttgame.core.cache

import com.google.gson.annotations.SerializedName
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class SettingsResponse {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    @SerializedName("message")
    var message: String? = null

    @SerializedName("data")
    var data: Data? = null

    class Data {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        @SerializedName("vid_info")
        var vidInfos: Map<String, Any>? = null

        @SerializedName("settings")
        var settings: Map<String, Any>? = null
    }

    fun isSuccess(): Boolean {
        val patchResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "e997694325ee7df0577d862ad7734389")
        if (patchResult != null) {
            return patchResult.result as Boolean
        }
        // Case-insensitive match: "SUCCESS" and "Success" pass, while a null message becomes an
        // empty string and fails.
        return "success".equals(message ?: "", ignoreCase = true)
    }
}
