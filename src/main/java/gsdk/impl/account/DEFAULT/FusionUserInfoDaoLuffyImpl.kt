/*
 * Stores and reads FusionUserInfoData records through a Luffy EntityDao, looking them up by
 * channelUserId or returning them all. Every insert goes to luffyDb first; only when the cached
 * flag gsdk_fusion_user_write_only_luffy_local reads false is the record also written through the
 * dbDaoImpl of IFusionUserInfoService. That second write runs on the caller's thread off the main
 * thread, or is handed to an executor on the main thread. Each method and the isMainThread getter
 * first call PatchProxy.proxy with the shared changeQuickRedirect and use its result instead of
 * their own body when that result is non-null.
 */
package gsdk.impl.account.DEFAULT

import android.os.Looper
import com.bytedance.ttgame.library.luffy.db.EntityDao
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.main.internal.cache.ICacheService
import com.bytedance.ttgame.module.account.api.LoginLogger
import com.bytedance.ttgame.module.database.api.FusionUserInfoDao
import com.bytedance.ttgame.module.database.api.FusionUserInfoData
import com.bytedance.ttgame.module.database.api.IFusionUserInfoService
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class FusionUserInfoDaoLuffyImpl : FusionUserInfoDao {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Luffy-backed store for FusionUserInfoData; all reads and the first write of insert go
     * through this instance.
     */
    var luffyDb: EntityDao<FusionUserInfoData> = EntityDao(FusionUserInfoData::class.java)

    override fun getFusionUserInfo(channelUserId: String?): MutableList<FusionUserInfoData>? {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(channelUserId),
            this,
            FusionUserInfoDaoLuffyImpl.changeQuickRedirect,
            false,
            "6895b29a2654aa3835df022175db3a48"
        )
        // A non-null proxy result replaces the lookup entirely, including the log lines below.
        if (result != null) {
            @Suppress("UNCHECKED_CAST")
            return result.result as MutableList<FusionUserInfoData>?
        }
        var value: MutableList<FusionUserInfoData>? = null
        LoginLogger.d(
            "gsdk_fusion_user",
            "start FusionUserInfoDaoLuffyImpl getFusionUserInfo:$channelUserId"
        )
        val whereParam: HashMap<String, Any> = HashMap()
        // A null id is turned into an empty string, so the query looks for records whose
        // channelUserId is "" instead of returning every record.
        if (channelUserId != null) {
            whereParam["channelUserId"] = channelUserId
        } else {
            whereParam["channelUserId"] = ""
        }
        // Filters the full set by the whereParam map and copies the fetched rows into a new
        // mutable list.
        value = luffyDb.findAll().where(whereParam).fetch().toMutableList()
        LoginLogger.d(
            "gsdk_fusion_user",
            "end FusionUserInfoDaoLuffyImpl getFusionUserInfo"
        )
        return value
    }

    override fun insert(fusionUserInfoData: FusionUserInfoData?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(fusionUserInfoData),
                this,
                FusionUserInfoDaoLuffyImpl.changeQuickRedirect,
                false,
                "b90669cdd7e0adf992baefca3e4f29aa"
            ) != null
        ) {
            return
        }
        LoginLogger.d("gsdk_fusion_user", "FusionUserInfoDaoLuffyImpl insert")
        // When the cache service is absent or has no stored value the flag defaults to true, which
        // keeps writes to Luffy only.
        val writeOnlyLuffy = ModuleManager.getService(
            ICacheService::class.java
        )?.getBoolean(
            "gsdk_cache_repo",
            "gsdk_fusion_user_write_only_luffy_local", true
        ) ?: true
        LoginLogger.d(
            "gsdk_fusion_user",
            "writeOnlyLuffy value:$writeOnlyLuffy"
        )
        // A null record is ignored apart from the log lines; nothing is written anywhere.
        if (fusionUserInfoData != null) {
            luffyDb.save(fusionUserInfoData)
            LoginLogger.d(
                "gsdk_fusion_user",
                "FusionUserInfoDaoLuffyImpl insert luffy"
            )
            if (!writeOnlyLuffy) {
                LoginLogger.d("gsdk_fusion_user", "FusionUserInfoDaoLuffyImpl insert db")
                // Off the main thread the secondary write runs right here; on the main thread it
                // is posted to the executor so the database work does not block it. If the core
                // service or its executor is null, the posted write does not happen.
                if (!isMainThread) {
                    ModuleManager.getService(IFusionUserInfoService::class.java)?.dbDaoImpl?.insert(
                        fusionUserInfoData
                    )
                } else {
                    // 主线程上交给线程池写入数据库
                    ModuleManager.getService(ICoreInternalService::class.java)
                        ?.getExecutor(1)
                        ?.execute(Runnable {
                            ModuleManager.getService(IFusionUserInfoService::class.java)?.dbDaoImpl?.insert(
                                fusionUserInfoData
                            )
                        })
                }
            }
        }
    }

    override fun getAllFusionUserInfo(): MutableList<FusionUserInfoData>? {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            FusionUserInfoDaoLuffyImpl.changeQuickRedirect,
            false,
            "458b3a5b3d9c0914e56b91310f762153"
        )
        if (result != null) {
            @Suppress("UNCHECKED_CAST")
            return result.result as MutableList<FusionUserInfoData>?
        }
        // Unlike getFusionUserInfo, a null fetch result is passed on as null instead of an empty
        // list.
        return luffyDb.findAll().fetch()?.toMutableList()
    }

    private val isMainThread: Boolean
        get() {
            val result = PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                FusionUserInfoDaoLuffyImpl.changeQuickRedirect,
                false,
                "b537b0b4279a3716681f6e88620c2c49"
            )
            if (result != null) {
                return result.result as Boolean
            }
            // True only when the current thread's looper is the main looper; a thread with no
            // looper yields false.
            return Looper.getMainLooper() == Looper.myLooper()
        }
}
