/*
 * Chooses whether channel order-notification data is stored in the database or in the luffy store,
 * keeping that choice as booleans in the cache service under the "gsdk_cache_repo" repository.
 * initDataStorageSettings copies server-side flags into local keys, isNoDB reads the local key
 * back, and defaultValue supplies the channel-config fallback to both. It also exposes the
 * migration success flag and hands out the DAO for each backend.
 */
package com.bytedance.ttgame.channel.dao

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.main.internal.cache.ICacheService

import org.json.JSONObject

import timber.log.Timber

/**
 * Channel SDK 配置管理（数据库切换用）
 */
object ChannelDataManager {
    const val TAG = "ChannelDataManager"

    /**
     * 迁移数据表
     */
    const val TABLE_NAME_NOTIFY_ORDER_INFO = "notify_order_info"

    /**
     * 数据迁移
     */
    const val GSDK_CHANNEL_SDK_NO_DB_SETTINGS = "gsdk_channel_sdk_no_db"
    const val GSDK_CHANNEL_SDK_NO_DB_LOCAL = "gsdk_channel_sdk_no_db_local"
    const val GSDK_CHANNEL_SDK_NO_DB_DEFAULT = "gsdk_channel_sdk_no_db_default"
    const val GSDK_CHANNEL_SDK_MIGRATE_SUCCES = "gsdk_channel_sdk_migrate_succes"

    /**
     * 只写入数据库
     */
    const val GSDK_CHANNEL_SDK_WRITE_ONLY_LUFFY_SETTINGS = "gsdk_channel_sdk_write_only_luffy"
    const val GSDK_CHANNEL_SDK_WRITE_ONLY_LUFFY_LOCAL = "gsdk_channel_sdk_write_only_luffy_local"

    /**
     * 迁移耗时
     */
    const val GSDK_CHANNEL_SDK_MIGRATION_TIME: String = "gsdk_channel_sdk_migration_time"

    /**
     * Reads the local no-db key written by initDataStorageSettings; if it was never written the
     * cache falls back to defaultValue(), and a missing cache service yields false.
     */
    fun isNoDB(): Boolean {
        val value: Boolean? =
            ModuleManager.getService(ICacheService::class.java)?.getBoolean(
                "gsdk_cache_repo",
                GSDK_CHANNEL_SDK_NO_DB_LOCAL,
                defaultValue()
            )
        return value ?: false
    }

    /**
     * 数据库迁移是否成功
     */
    fun isMigratedSuccess(): Boolean {
        val value: Boolean? =
            ModuleManager.getService(ICacheService::class.java)?.getBoolean(
                "gsdk_cache_repo",
                GSDK_CHANNEL_SDK_MIGRATE_SUCCES,
                false
            )
        return value ?: false
    }

    /**
     * Example: {"gsdk_channel_sdk_no_db": true} stores true; a non-null object without that key
     * stores defaultValue(); a null object stores false, not defaultValue(). The write-only-luffy
     * flag falls back to false in both cases.
     */
    fun initDataStorageSettings(gsdkDataStorage: JSONObject?) {
        val settingsNoDb: Boolean = gsdkDataStorage?.optBoolean(
            GSDK_CHANNEL_SDK_NO_DB_SETTINGS, defaultValue()
        ) ?: false
        // The non-null assertion throws if the cache service is not registered, so this must run
        // after service setup.
        ModuleManager.getService(ICacheService::class.java)!!.putBoolean(
            "gsdk_cache_repo", GSDK_CHANNEL_SDK_NO_DB_LOCAL, settingsNoDb
        )

        val settingsWriteOnlyLuffy: Boolean =
            gsdkDataStorage?.optBoolean(GSDK_CHANNEL_SDK_WRITE_ONLY_LUFFY_SETTINGS, false)
                ?: false
        ModuleManager.getService(ICacheService::class.java)!!.putBoolean(
            "gsdk_cache_repo", GSDK_CHANNEL_SDK_WRITE_ONLY_LUFFY_LOCAL, settingsWriteOnlyLuffy
        )
        Timber.tag(TAG)
            .d("settingsValue:${settingsNoDb},default: ${defaultValue()},writeOnlyLuffy settingsValue :$settingsWriteOnlyLuffy")
    }

    fun getLuffyDaoImpl(): NotifyServerOrderInfoDao {
        // A new luffy DAO instance is created on every call.
        return NotifyServerOrderInfoDaoLuffyImpl()
    }

    /**
     * May return null; callers in the migration manager then skip the operation without an error.
     */
    fun getDBDaoImpl(): NotifyServerOrderInfoDao? {
        return ChannelDbManager.getInstance().sdkDatabase.requestNotifyOrderDao()
    }

    fun defaultValue(): Boolean {
        val config =
            ModuleManager.getService(ICoreInternalService::class.java)?.channelConfig
        return if (config != null && config.containsKey(GSDK_CHANNEL_SDK_NO_DB_DEFAULT)) {
            // toBoolean() is true only for "true" in any letter case, so "1", "yes" or a null
            // value all give false.
            config[GSDK_CHANNEL_SDK_NO_DB_DEFAULT].toString().toBoolean()
        } else false
    }

}
