/*
 * Builds JSON payloads about a table data migration and sends them as "table_migrate_judge",
 * "table_migrate_start" and "table_migrate_end" log events through the main internal service.
 * Every event carries the table name and the login id from the SDK config service. Start and end
 * share a counter stored under keyName in the "gsdk_cache_repo" cache repo. Start increments and
 * saves it, and end only reads it back, so end reports the count set by the latest start. Start
 * and end catch any Exception and print it, which drops the event; judge catches only
 * JSONException.
 */
package com.bytedance.ttgame.module.cloud

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.cache.ICacheService

import org.json.JSONException
import org.json.JSONObject

object MigrateDataAppLog {

    /**
     * Each flag is sent as 1 or 0 rather than as a JSON boolean. For example, isNoDB=true,
     * defaultValue=true and isMigratedSuccess=false give settings_value_no_db=1,
     * default_value_no_db=1 and data_migrate_success=0.
     */
    @JvmStatic
    fun appLogTableMigrateJudge(
        isNoDB: Boolean, isMigratedSuccess: Boolean, defaultValue: Boolean, tableName: String
    ) {
        val extra = JSONObject()

        try {
            if (isNoDB) {
                extra.put("settings_value_no_db", 1)
            } else {
                extra.put("settings_value_no_db", 0)
            }

            if (defaultValue) {
                extra.put("default_value_no_db", 1)
            } else {
                extra.put("default_value_no_db", 0)
            }

            if (isMigratedSuccess) {
                extra.put("data_migrate_success", 1)
            } else {
                extra.put("data_migrate_success", 0)
            }

            // The !! throws NullPointerException when the config service is absent, and the
            // JSONException catch here does not stop it.
            extra.put("login_id", ModuleManager.getService(IGameSdkConfigService::class.java)!!.loginId)
            extra.put("table_name", tableName)
            (ModuleManager.getService(IMainInternalService::class.java) as IMainInternalService).sendLog("table_migrate_judge", extra)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun appLogTableMigrateStart(tableName: String, keyName: String) {
        val extra = JSONObject()
        try {
            extra.put("login_id", ModuleManager.getService(IGameSdkConfigService::class.java)!!.loginId)
            extra.put("table_name", tableName)
            // A missing key reads as 0, so the first start for a keyName stores and reports 1.
            var migrateTime = (ModuleManager.getService(ICacheService::class.java) as ICacheService).getLong(
                "gsdk_cache_repo", keyName, 0
            )!!
            // The counter saturates instead of wrapping negative: below Long.MAX_VALUE - 1 it is
            // incremented, and otherwise it is set to Long.MAX_VALUE.
            if (migrateTime < java.lang.Long.MAX_VALUE - 1) {
                migrateTime++
            } else {
                migrateTime = java.lang.Long.MAX_VALUE
            }
            (ModuleManager.getService(ICacheService::class.java) as ICacheService).putLong(
                "gsdk_cache_repo", keyName, migrateTime
            )
            // The counter is saved before sendLog runs, so the attempt is counted even if sending
            // fails.
            extra.put("migration_time", migrateTime)
            (ModuleManager.getService(IMainInternalService::class.java) as IMainInternalService).sendLog("table_migrate_start", extra)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    @JvmStatic
    fun appLogTableMigrateEnd(
        errorCode: Int,
        dataAmount: Int,
        duration: Long,
        queryDBDuration: Long,
        luffyInsertDuration: Long,
        tableName: String,
        keyName: String,
        failPath: String
    ) {
        val extra = JSONObject()
        try {
            extra.put("data_amount", dataAmount)
            extra.put("duration", duration)
            extra.put("query_db_duration", queryDBDuration)
            extra.put("insert_luffy_duration", luffyInsertDuration)

            // The counter is read without incrementing, which ties this event to the latest start;
            // it reads 0 if start never ran for keyName.
            extra.put("migration_time", (ModuleManager.getService(ICacheService::class.java) as ICacheService).getLong(
                "gsdk_cache_repo",
                keyName,
                0
            ))
            extra.put("login_id", ModuleManager.getService(IGameSdkConfigService::class.java)!!.loginId)
            extra.put("error_code", errorCode)
            extra.put("fail_path", failPath)
            extra.put("table_name", tableName)
            (ModuleManager.getService(IMainInternalService::class.java) as IMainInternalService).sendLog("table_migrate_end", extra)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
