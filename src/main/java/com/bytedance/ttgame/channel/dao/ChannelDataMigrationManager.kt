/*
 * Routes insert, delete and failed-record queries for channel order notifications to either the
 * luffy store or the database, following ChannelDataManager.isNoDB on every call.
 * startChannelMigrateData performs a one-time copy of all database rows into luffy when no-db mode
 * is on, recording success in the cache so later runs skip it. The no-db flag it reads is the one
 * stored by initDataStorageSettings, so calling that first lets migration use the current server
 * settings.
 */
package com.bytedance.ttgame.channel.dao

import com.bytedance.ttgame.channel.dao.ChannelDataManager.GSDK_CHANNEL_SDK_MIGRATE_SUCCES
import com.bytedance.ttgame.channel.dao.ChannelDataManager.GSDK_CHANNEL_SDK_MIGRATION_TIME
import com.bytedance.ttgame.channel.dao.ChannelDataManager.TABLE_NAME_NOTIFY_ORDER_INFO
import com.bytedance.ttgame.library.luffy.db.EntityDao
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.cache.ICacheService
import com.bytedance.ttgame.module.cloud.MigrateDataAppLog

import org.json.JSONObject

import timber.log.Timber

object ChannelDataMigrationManager {
    const val TAG = "ChannelDataMigrationManager"

    fun initDataStorageSettings(gsdkDataStorage: JSONObject?) {
        Timber.tag(TAG).d("initDataStorageSettings")
        ChannelDataManager.initDataStorageSettings(gsdkDataStorage);
    }

    /**
     * Three cases: database mode clears the success flag; no-db mode without prior success copies
     * every row and then sets the flag; no-db mode with the flag already set does nothing.
     * Example: isNoDB true, isMigrateSuccess false leads to a copy and the flag becomes true.
     */
    fun startChannelMigrateData() {
        Timber.tag(TAG).d("startChannelMigrateData")
        val isNoDB = ChannelDataManager.isNoDB()
        val defaultValue = ChannelDataManager.defaultValue()
        val isMigrateSuccess = ChannelDataManager.isMigratedSuccess()
        Timber.tag(TAG)
            .d("isNoDB:$isNoDB, defaultValue:$defaultValue, isMigrateSuccess:$isMigrateSuccess")
        // MIGRATE_JUDGE事件打点
        MigrateDataAppLog.appLogTableMigrateJudge(
            isNoDB,
            isMigrateSuccess,
            defaultValue,
            TABLE_NAME_NOTIFY_ORDER_INFO
        )

        // Clearing the flag means a later switch back to no-db mode copies the database again,
        // picking up rows written in the meantime.
        if (!isNoDB) {
            updateChannelMigrateState(false)
            Timber.tag(TAG).d("use database without data migration")
        }
        else if (!isMigrateSuccess) {
            val totalStartTime = System.currentTimeMillis()
            MigrateDataAppLog.appLogTableMigrateStart(
                TABLE_NAME_NOTIFY_ORDER_INFO,
                GSDK_CHANNEL_SDK_MIGRATION_TIME
            )
            Timber.tag(TAG).d("start load data from db")
            val loadStartTime = System.currentTimeMillis()
            // A null DAO gives a null list, which is handled the same as an empty table below.
            val allNotifyData: List<NotifyOrderInfoData>? =
                ChannelDataManager.getDBDaoImpl()?.getAllNotifyData()
            val loadEndTime = System.currentTimeMillis()
            val loadMigrationTime = loadEndTime - loadStartTime
            val insertStartTime = System.currentTimeMillis()
            Timber.tag(TAG).d("load data from db success")
            // Nothing is inserted for an empty or null result, yet success is still recorded, so
            // an empty table is never migrated again.
            if (allNotifyData.isNullOrEmpty()) {
                Timber.tag(TAG).d("allNotifyData is null")
            } else {
                Timber.tag(TAG).d("start insert luffy-db")
                EntityDao(NotifyOrderInfoData::class.java).saveAll(allNotifyData)
                Timber.tag(TAG).d("insert luffy-db success")
            }
            // Set only after saveAll returns; if saveAll throws, the flag stays false and the next
            // call retries the whole copy.
            updateChannelMigrateState(true)
            val insertEndTime = System.currentTimeMillis()
            // The insert time also covers the flag update above, and is zero-based on the same
            // clock as the load time.
            val insertMigrationTime = insertEndTime - insertStartTime
            Timber.tag(TAG).d("updateChannelMigrateState success")
            // 数据迁移完成
            val totalEndTime = System.currentTimeMillis()
            MigrateDataAppLog.appLogTableMigrateEnd(
                0,
                1,
                totalEndTime - totalStartTime,
                loadMigrationTime,
                insertMigrationTime,
                TABLE_NAME_NOTIFY_ORDER_INFO,
                GSDK_CHANNEL_SDK_MIGRATION_TIME,
                ""
            )
            // The stored migration time is reset to 0 after the end event is logged.
            ModuleManager.getService(ICacheService::class.java)!!.putLong(
                "gsdk_cache_repo",
                GSDK_CHANNEL_SDK_MIGRATION_TIME,
                0
            )
        } else {
            Timber.tag(TAG).d("migration has been successful, no processing will be done")
        }
        Timber.tag(TAG).d("endChannelMigrateData")
    }

    // 更新数据迁移配置
    private fun updateChannelMigrateState(state: Boolean) {
        ModuleManager.getService(ICacheService::class.java)?.putBoolean(
            "gsdk_cache_repo",
            GSDK_CHANNEL_SDK_MIGRATE_SUCCES,
            state
        )
    }

    fun getAllFailedNotifyData(sdkOpenId: String?): List<NotifyOrderInfoData>? {
        // The no-db flag is read on each call, and the database branch returns null when no DAO is
        // available.
        return if (ChannelDataManager.isNoDB()) {
            Timber.tag(TAG).d("getAllFailedNotifyData from luff")
            ChannelDataManager.getLuffyDaoImpl().getAllFailedNotifyData(sdkOpenId)
        } else {
            Timber.tag(TAG).d("getAllFailedNotifyData from db")
            ChannelDataManager.getDBDaoImpl()?.getAllFailedNotifyData(sdkOpenId)
        }
    }

    fun insertNotifyOrder(userInfo: NotifyOrderInfoData?) {
        // With no database DAO the order is dropped silently rather than raising an error.
        if (ChannelDataManager.isNoDB()) {
            Timber.tag(TAG).d("insertNotifyOrder into luff")
            ChannelDataManager.getLuffyDaoImpl().insertNotifyOrder(userInfo)
        } else {
            Timber.tag(TAG).d("insertNotifyOrder into db")
            ChannelDataManager.getDBDaoImpl()?.insertNotifyOrder(userInfo)
        }
    }

    fun deleteOrderInfo(orderId: String?) {
        // Deletes only from the currently selected store; a copy already migrated to luffy is
        // untouched while database mode is active.
        if (ChannelDataManager.isNoDB()) {
            Timber.tag(TAG).d("deleteOrderInfo from luffy")
            ChannelDataManager.getLuffyDaoImpl().deleteOrderInfo(orderId)
        } else {
            Timber.tag(TAG).d("deleteOrderInfo from db")
            ChannelDataManager.getDBDaoImpl()?.deleteOrderInfo(orderId)
        }
    }
}
