/*
 * Keeps RequestCloudData records in a local EntityDao and reads back the first record after
 * ordering by id. getLast wraps that record in LiveData, while getLastWithThread returns it
 * directly. insert always saves locally and, when a cache flag is explicitly false, also writes to
 * the cloud service's dao, moving that write off the main thread.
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

internal class RequestCloudDaoImpl : RequestCloudDao {
    /**
     * Local store that every read and insert goes through.
     */
    private val cache = EntityDao(RequestCloudData::class.java)

    companion object {
        // Does nothing when the cloud service or its dbDaoImpl is absent.
        private fun insertToCloud(data: RequestCloudData) {
            val d = ModuleManager.getService(ICloudService::class.java)?.dbDaoImpl
            d?.insert(data)
        }
    }

    override fun getLast(): LiveData<RequestCloudData> {
        DebugLog.debug("gsdk_request_cloud", "start RequestCloudDaoLuffyImpl getLast")
        // A null or an empty fetch result both give null.
        val data =
            cache.findAll().orderBy("id", true).slice(0, 1).fetch()?.let { if (it.isEmpty()) null else it[0] }

        val result = MutableLiveData<RequestCloudData>()
        // Setting value is only allowed on the main thread; postValue delivers later, so off the
        // main thread the returned LiveData may still hold no value.
        if (isMainThread()) {
            result.value = data
        } else {
            result.postValue(data)
        }
        DebugLog.debug("gsdk_request_cloud", "end RequestCloudDaoLuffyImpl getLast")
        return result
    }

    /**
     * 该接口不能在主线程中调用，只能在子线程中调用
     */
    override fun getLastWithThread(): RequestCloudData? {
        // Reads synchronously on the calling thread.
        DebugLog.debug("gsdk_request_cloud", "start RequestCloudDaoLuffyImpl getLastWithThread")
        val data =
            cache.findAll().orderBy("id", true).slice(0, 1).fetch()?.let { if (it.isEmpty()) null else it[0] }


        DebugLog.debug("gsdk_request_cloud", "end RequestCloudDaoLuffyImpl getLastWithThread")
        return data
    }

    override fun insert(data: RequestCloudData?) {
        DebugLog.debug("gsdk_request_cloud", "start RequestCloudDaoLuffyImpl insert")
        val manager =
            ModuleManager.getService(ICacheService::class.java)
        // Defaults to true, also when the cache service is missing, so a cloud write happens only
        // when the flag is stored as false.
        var writeOnlyLuffy =
            manager?.getBoolean("gsdk_cache_repo", "gsdk_request_cloud_write_only_luffy_local", true) ?: true
        DebugLog.debug("gsdk_request_cloud", "writeOnlyLuffy value:$writeOnlyLuffy")
        // A null record is neither saved nor forwarded; only the log lines appear.
        if (data != null) {
            cache.save(data)

            if (!writeOnlyLuffy) {
                DebugLog.debug("gsdk_request_cloud", "RequestCloudDaoLuffyImpl insert and save to db")
                // On the main thread the cloud write goes to executor 1; if the core service or
                // executor is missing, the cloud write is dropped even though the local save has
                // already happened.
                if (isMainThread()) {
                    val e = ModuleManager.getService(ICoreInternalService::class.java)
                        ?.getExecutor(1)
                    e?.execute {
                        insertToCloud(data)
                    }
                } else {
                    insertToCloud(data)
                }
            }
        }

    }
    /**
     * A thread without a looper gets null from myLooper, so it counts as not the main thread.
     */
    private fun isMainThread(): Boolean {
        return Looper.getMainLooper() === Looper.myLooper()
    }
}
