/*
 * Reads A/B settings from the JSON that CJPaySettingsManager holds and guards calls into the
 * dataplatform config library. isDataPlatformAvailable probes for ABExtraProvider by reflection on
 * every call, and AbSafeInvoker checks it before preloadSetting touches the library.
 */
package com.android.ttcjpaysdk.base.settings.abtest

import com.android.ttcjpaysdk.base.json.JsonMarker
import com.android.ttcjpaysdk.base.json.JsonUtils
import com.android.ttcjpaysdk.base.settings.CJPaySettingsManager
import com.bytedance.dataplatform.config.Setting
import com.bytedance.dataplatform.config.SettingInternal

object AbTestSettingsReader {
    @JvmStatic
    fun preloadSetting(key: String) {
        AbSafeInvoker.invokeSafely {
            // Registers the key with Object as both type and default, using the sticky flag read
            // from SettingInternal. If the library is absent or the cast fails, nothing happens.
            com.bytedance.dataplatform.config.setting(key, Object::class.java, Object(), (Setting as SettingInternal).isSticky)
        }
    }

    fun <T> getSetting(key: String, type: Class<T>, defaultValue: T): T {
        var result = defaultValue
        // A missing key, or a type that is not String, Int, Boolean or a JsonMarker subclass,
        // returns defaultValue. The unchecked casts are not verified at runtime.
        if (CJPaySettingsManager.getInstance().abSettingsLibraJson.has(key)) {
            if (type == String::class.java) {
                result = CJPaySettingsManager.getInstance().abSettingsLibraJson.optString(key) as T
            } else if (type == Int::class.java) {
                result = CJPaySettingsManager.getInstance().abSettingsLibraJson.optInt(key) as T
            } else if (type == Boolean::class.java) {
                result = CJPaySettingsManager.getInstance().abSettingsLibraJson.optBoolean(key) as T
            } else if (JsonMarker::class.java.isAssignableFrom(type)) {
                result = JsonUtils.fromJson(CJPaySettingsManager.getInstance().abSettingsLibraJson.optJSONObject(key), type)
            }
        }
        return result
    }

    /**
     * 检测是否存在 ABExtraProvider
     */
    fun isDataPlatformAvailable(): Boolean {
        return try {
            Class.forName("com.bytedance.dataplatform.ABExtraProvider")
            true
        } catch (e: Exception) {
            false
        }
    }
}
