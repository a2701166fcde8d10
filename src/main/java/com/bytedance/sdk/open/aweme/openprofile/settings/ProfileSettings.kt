/*
 * Supplies the profile page configuration from one shared instance. It reads the
 * open_sdk_profile_config entry from OpenSettings, parses it with Gson into ProfileConfig and
 * keeps the parsed object in an in-memory map. After the first successful parse, the cached object
 * is returned without reading settings again. Any exception, or a null parse result, yields a new
 * default ProfileConfig that is not cached, so the next call tries again.
 */
package com.bytedance.sdk.open.aweme.openprofile.settings

import com.bytedance.sdk.open.douyin.settings.OpenSettings
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * 首页配置管理器（单例）
 * 负责读取首页展示相关的配置项
 */
class ProfileSettings private constructor() {


    companion object {
         /**
          * Created on the first getInstance call under a lock, so concurrent first calls share one
          * instance.
          */
         private val lazyInstance: Lazy<ProfileSettings> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ProfileSettings() }

        fun getInstance(): ProfileSettings {

            return lazyInstance.value

        }
    }



    private val gson = Gson()
    private val configCache = HashMap<String, Any>()

    /**
     * 获取首页配置
     */
    fun getProfileConfig(): ProfileConfig {
        try {
            var cachedValue = configCache["open_sdk_profile_config"]
            if (cachedValue != null) {
                if (cachedValue is ProfileConfig) {
                    return cachedValue
                }
            }
            val jsonString = OpenSettings.get().opt("open_sdk_profile_config").toString()
            val result = gson.fromJson(jsonString, ProfileConfig::class.java)
            // Gson returns null for an empty or JSON-null input; nothing is cached then and the
            // defaults below are used.
            if (result != null) {
                configCache["open_sdk_profile_config"] = result
                return result
            }
        } catch (e: Exception) {
            // 返回默认配置
        }
        return ProfileConfig()
    }

    /**
     * 首页配置数据类
     */
    class ProfileConfig {
        /** 是否展示管理按钮，默认 1 */
        @SerializedName("show_manager_button")
        val showManagerButton: Int = 1

        /** 最新模式的描述文案 */
        @SerializedName("latest_show_mode_description")
        val latestShowModeDescription: String = "展示最新6个公开作品"

        @SerializedName("custom_show_mode_description")
        val customShowModeDescription: String = "展示指定公开作品"

        /** 最大作品数量，默认 6 */
        @SerializedName("mlbb_max_video_count")
        val mlbbMaxVideoCount: Int = 6
    }
}
