/*
 * Keeps notify-order records in a Luffy EntityDao and, unless a cached flag says to write only
 * there, copies each insert and delete to the database DAO returned by ChannelDataManager. Reads
 * come only from the Luffy store: every record is fetched with findAll and then filtered in
 * memory. When a copied write is called on the main thread, it runs on executor 1; on any other
 * thread it runs inline on the caller's thread.
 */
package com.bytedance.ttgame.channel.dao

import com.bytedance.ttgame.library.luffy.db.EntityDao
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.main.internal.cache.ICacheService
import timber.log.Timber

class NotifyServerOrderInfoDaoLuffyImpl : NotifyServerOrderInfoDao {
    var luffyDatabase: EntityDao<NotifyOrderInfoData> = EntityDao<NotifyOrderInfoData>(NotifyOrderInfoData::class.java)

    override fun deleteOrderInfo(orderId: String?) {
        Timber.tag(TAG).d("luffImpl deleteOrderInfo")
        // The flag is read from the cache service on every call. If that service is absent it
        // defaults to false, so the database is written too.
        val writeOnlyLuffy = ModuleManager.getService(ICacheService::class.java)
            ?.getBoolean("gsdk_cache_repo", "gsdk_channel_sdk_write_only_luffy_local", false) ?: false
        Timber.tag(TAG).d("writeOnlyLuffy value:$writeOnlyLuffy")

        // Deletion loads every record and matches orderId in memory; a null orderId matches the
        // records whose orderId is null.
        val allData = luffyDatabase.findAll().fetch()
        allData?.filter { it.orderId == orderId }?.forEach {
            Timber.tag(TAG).d("luffImpl deleteOrderInfo from luffy")
            luffyDatabase.remove(it)
        }

        if (!writeOnlyLuffy) {
            Timber.tag(TAG).d("luffImpl deleteOrderInfo from db")
            // Work for the database is moved off the main thread. If the core service or executor
            // 1 is missing, the database delete is skipped without any log.
            if (isMainThread()) {
                ModuleManager.getService(ICoreInternalService::class.java)?.getExecutor(1)?.execute {
                    ChannelDataManager.getDBDaoImpl()?.deleteOrderInfo(orderId)
                }
            } else {
                ChannelDataManager.getDBDaoImpl()?.deleteOrderInfo(orderId)
            }
        }
    }

    override fun insertNotifyOrder(nofifyOrderInfoData: NotifyOrderInfoData?) {
        Timber.tag(TAG).d("luffImpl insertNotifyOrder")
        val writeOnlyLuffy = ModuleManager.getService(ICacheService::class.java)
            ?.getBoolean("gsdk_cache_repo", "gsdk_channel_sdk_write_only_luffy_local", false) ?: false
        Timber.tag(TAG).d("writeOnlyLuffy value:$writeOnlyLuffy")
        // A null record is ignored, so neither store is written.
        nofifyOrderInfoData?.apply {
            luffyDatabase.save(this)
            Timber.tag(TAG).d("luffImpl insert into luffy")
            if (!writeOnlyLuffy) {
                Timber.tag(TAG).d("NotifyServerOrderInfoDaoLuffyImpl insert db")
                if (isMainThread()) {
                    ModuleManager.getService(ICoreInternalService::class.java)?.getExecutor(1)?.execute {
                        ChannelDataManager.getDBDaoImpl()?.insertNotifyOrder(this)
                    }
                } else {
                    ChannelDataManager.getDBDaoImpl()?.insertNotifyOrder(this)
                }
            }
        }
    }

    /**
     * Returns null when the fetch yields null, and an empty list when no record has the given
     * sdkOpenId.
     */
    override fun getAllFailedNotifyData(sdkOpenId: String?): MutableList<NotifyOrderInfoData>? {
        val allData = luffyDatabase.findAll().fetch()
        return allData?.filter { it.sdkOpenId == sdkOpenId }?.toMutableList()
    }

    override fun getAllNotifyData(): MutableList<NotifyOrderInfoData>? {
        val allData = luffyDatabase.findAll().fetch()
        return allData?.toMutableList()
    }

    /**
     * myLooper returns null on a thread without a Looper, so such threads count as not main.
     */
    private fun isMainThread(): Boolean {
        return android.os.Looper.getMainLooper() == android.os.Looper.myLooper()
    }

    companion object {
        const val TAG = "NotifyServerOrderInfoDaoLuffyImpl"
    }
}
