/*
 * Implements RequestCloudDao over a Luffy EntityDao of RequestCloudData. Both read methods run the
 * same query on the calling thread: findAll ordered with orderBy("id", true) and sliced to one
 * row. getLast wraps that row in LiveData, while getLastWithThread returns it directly. insert
 * always saves to the Luffy table. When the cached flag gsdk_request_cloud_write_only_luffy_local
 * is false, it also writes to ICloudService's dbDaoImpl. isMainThread decides how getLast
 * publishes its value and whether that second write runs inline or on executor 1.
 */
package gsdk.impl.main.DEFAULT

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bytedance.ttgame.library.luffy.db.EntityDao
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.main.internal.cache.ICacheService
import com.bytedance.ttgame.module.cloud.api.ICloudService
import com.bytedance.ttgame.module.database.api.RequestCloudDao
import com.bytedance.ttgame.module.database.api.RequestCloudData
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class LuffyRequestCloudDao : RequestCloudDao {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Static helper that insert runs on executor 1. It repeats the dbDaoImpl insert with its
         * own PatchProxy check and skips the write if the cloud service or its dbDaoImpl is
         * missing.
         */
        private fun insertToCloudDao(data: RequestCloudData?) {
            if (PatchProxy.proxy(arrayOf<Any?>(data), null, changeQuickRedirect, true, "ef53f3405a815014a4cf2f8fbeac24ef")
                    != null
            ) {
                return
            }
            ModuleManager.getService(ICloudService::class.java)?.dbDaoImpl?.insert(data)
        }
    }

    private val luffyDao = EntityDao<RequestCloudData>(RequestCloudData::class.java)

    override fun getLast(): LiveData<RequestCloudData?> {
        val proxy = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, "e7aa51950ba40f42383ef9589127fc15")
        if (proxy != null) {
            return proxy.result as LiveData<RequestCloudData?>
        }
        DebugLogger.logDebug("gsdk_request_cloud", "start RequestCloudDaoLuffyImpl getLast")
        val list = luffyDao.findAll().orderBy("id", true)
            .slice(0, 1)
            .fetch()
        // An empty or null list gives null rather than throwing from first().
        val result: RequestCloudData? = if (!list.isNullOrEmpty()) list.first() else null
        val resultLiveData = MutableLiveData<RequestCloudData?>()
        // LiveData.setValue may only be called on the main thread, where it makes the value
        // readable at once. Elsewhere postValue hands it over later, so getValue can still be null
        // right after return.
        if (isMainThread) {
            resultLiveData.value = result
        }
        else {
            resultLiveData.postValue(result)
        }
        DebugLogger.logDebug("gsdk_request_cloud", "end RequestCloudDaoLuffyImpl getLast")
        return resultLiveData
    }

    override fun getLastWithThread(): RequestCloudData? {
        val proxy = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, "003dd6707377dc7b089f0121dc53713a")
        if (proxy != null) {
            return proxy.result as RequestCloudData?
        }
        DebugLogger.logDebug("gsdk_request_cloud", "start RequestCloudDaoLuffyImpl getLastWithThread")
        val list = luffyDao.findAll().orderBy("id", true)
            .slice(0, 1)
            .fetch()
        val result: RequestCloudData? = if (!list.isNullOrEmpty()) list.first() else null
        DebugLogger.logDebug("gsdk_request_cloud", "end RequestCloudDaoLuffyImpl getLastWithThread")
        return result
    }

    override fun insert(data: RequestCloudData?) {
        if (PatchProxy.proxy(arrayOf<Any?>(data), this, changeQuickRedirect, false, "c1a4d0ee591368a137750a284325461f")
                != null
        ) {
            return
        }
        DebugLogger.logDebug("gsdk_request_cloud", "start RequestCloudDaoLuffyImpl insert")
        val writeOnlyLuffy = ModuleManager.getService(ICacheService::class.java)
            ?.getBoolean("gsdk_cache_repo", "gsdk_request_cloud_write_only_luffy_local", true) ?: true
        DebugLogger.logDebug("gsdk_request_cloud", "writeOnlyLuffy value:$writeOnlyLuffy")
        // A null data skips both writes; only the logs and the flag read happen.
        if (data != null) {
            luffyDao.save(data)
            if (!writeOnlyLuffy) {
                DebugLogger.logDebug("gsdk_request_cloud", "RequestCloudDaoLuffyImpl insert and save to db")
                // Off the main thread the cloud insert runs inline. On the main thread it is
                // queued on executor 1 so the caller does not wait; for example, with the flag
                // false on the main thread, the row is saved to Luffy now and to the cloud DAO
                // later.
                if (!isMainThread) {
                    ModuleManager.getService(ICloudService::class.java)?.dbDaoImpl?.insert(data)
                }
                else {
                    ModuleManager.getService(ICoreInternalService::class.java)
                        ?.getExecutor(1)
                        ?.execute { insertToCloudDao(data) }
                }
            }
        }
    }

    /**
     * Compares Looper identities. A thread without a Looper has a null myLooper() and counts as
     * not main.
     */
    private val isMainThread: Boolean
        get() {
            val proxy = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, "4e771a018380832378e2ea53185507e7")
            return if (proxy != null) {
                proxy.result as Boolean
            } else Looper.getMainLooper() === Looper.myLooper()
        }
}
