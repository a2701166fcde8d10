package com.bytedance.ttgame.module.share.api.utils

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import org.json.JSONObject

/**
 * The partner apps' keys from the share section of the SDK config ("share" -> "share_keys"):
 * "qq", "wechat" and "douyin" are strings, "weibo" an object with "key", "direct_url" and "scope".
 * The channel modules read them when they are created, before the share service has parsed its
 * config, so they come from the SDK config itself. A key that is not configured reads as "".
 */
object ShareKeyManager {

    val WBKey: String
        get() = keys()?.optJSONObject("weibo")?.optString("key") ?: ""

    val WBUrl: String
        get() = keys()?.optJSONObject("weibo")?.optString("direct_url") ?: ""

    val WBScope: String
        get() = keys()?.optJSONObject("weibo")?.optString("scope") ?: ""

    @JvmStatic
    fun getQQKey(): String = keys()?.optString("qq") ?: ""

    @JvmStatic
    fun getWXKey(): String = keys()?.optString("wechat") ?: ""

    @JvmStatic
    fun getDYKey(): String = keys()?.optString("douyin") ?: ""

    private fun keys(): JSONObject? {
        val config = ModuleManager.getService(IMainInternalService::class.java)?.sdkConfig
        return config?.rawConfig?.optJSONObject("share")?.optJSONObject("share_keys")
    }
}
