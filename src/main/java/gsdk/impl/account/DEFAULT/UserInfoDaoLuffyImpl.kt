/*
 * Stores user records in an EntityDao and, unless a cached flag says to write only there, also
 * sends each insert and delete to the db dao held by IUserInfoService. Both write methods read the
 * "gsdk_user_info_write_only_luffy_local" flag from ICacheService on every call. Off the main
 * thread, the extra db dao write runs inline. On the main thread it is handed to the executor from
 * getExecutor(1). Reads come only from the EntityDao and are ordered by loginTime.
 */
package gsdk.impl.account.DEFAULT

import android.os.Looper

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.bytedance.ttgame.library.luffy.db.EntityDao
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.main.internal.cache.ICacheService
import com.bytedance.ttgame.module.account.api.LoginLogger
import com.bytedance.ttgame.module.database.api.IUserInfoService
import com.bytedance.ttgame.module.database.api.UserInfoDao
import com.bytedance.ttgame.module.database.api.UserInfoData

class UserInfoDaoLuffyImpl : UserInfoDao {
    /**
     * Public and reassignable, so another EntityDao can be put in; every read and write here uses
     * whichever instance is set when the call runs.
     */
    var database = EntityDao(UserInfoData::class.java)
        set(value) {
            field = value
        }


    //主线程
    private fun isMainThread(): Boolean {
        return Looper.getMainLooper() == Looper.myLooper()
    }

    override fun deleteAccount(userInfoData: UserInfoData?): Int {
        LoginLogger.d("gsdk_user_info", "start UserInfoDaoLuffyImpl deleteAccount:$userInfoData")

        // Stays 0 for a null argument, so nothing is deleted and 0 is returned; the returned count
        // never includes the db dao's result.
        var luffyDeleteResult = 0
        if (userInfoData != null) {
            luffyDeleteResult = database.remove(userInfoData)
            val cacheService = ModuleManager.getService(ICacheService::class.java)
            // A missing cache service gives false, so by default the db dao is deleted from too.
            var writeOnlyLuffy =
                    cacheService?.getBoolean("gsdk_cache_repo", "gsdk_user_info_write_only_luffy_local", false) ?: false
            LoginLogger.d("gsdk_user_info", "writeOnlyLuffy value:$writeOnlyLuffy")
            if (!writeOnlyLuffy) {
                var dbDeleteResult: Int = 0
                // also delete through the db dao; on the main thread this is handed to an executor
                if (!isMainThread()) {
                    try {
                        ModuleManager.getService(IUserInfoService::class.java)?.dbDaoImpl?.run {
                            dbDeleteResult = deleteAccount(userInfoData)
                        }
                        LoginLogger.d("gsdk_user_info", "dbDeleteResult:$dbDeleteResult")
                    } catch (e: Exception) {
                        LoginLogger.e("GsdkDb", e)
                    }
                } else {
                    // If the core service or its executor is null, the safe calls skip the task
                    // and the db dao delete silently does not happen.
                    ModuleManager.getService(ICoreInternalService::class.java)?.getExecutor(1).run {
                        this?.execute {
                            try {
                                ModuleManager.getService(IUserInfoService::class.java)?.dbDaoImpl?.run {
                                    // On this path the assignment can land after deleteAccount has
                                    // already returned, which is why the value is only logged and
                                    // never returned.
                                    dbDeleteResult = deleteAccount(userInfoData)
                                }
                                LoginLogger.d("gsdk_user_info", "dbDeleteResult:$dbDeleteResult")
                            } catch (e: Exception) {
                                LoginLogger.e("GsdkDb", e)
                            }
                        }
                    }
                }
            }
        }

        LoginLogger.d("gsdk_user_info", "luffyDeleteResult:$luffyDeleteResult")
        return luffyDeleteResult
    }

    override fun insertUserInfo(userInfo: UserInfoData?) {
        LoginLogger.d("gsdk_user_info", "start UserInfoDaoLuffyImpl insertUserInfo:$userInfo")

        val cacheService = ModuleManager.getService(ICacheService::class.java)
        val writeOnlyLuffy =
                cacheService?.getBoolean("gsdk_cache_repo", "gsdk_user_info_write_only_luffy_local", false) == true
        LoginLogger.d("gsdk_user_info", "writeOnlyLuffy value:$writeOnlyLuffy")

        // A null record skips both stores, though the flag is still read and logged first.
        if (userInfo != null) {
            // write to luffy
            database.save(userInfo)

            if (!writeOnlyLuffy) {
                LoginLogger.d("gsdk_user_info", "UserInfoDaoLuffyImpl insert db")
                // also write through the db dao
                if (!isMainThread()) {
                    try {
                        ModuleManager.getService(IUserInfoService::class.java)?.dbDaoImpl?.run {
                            insertUserInfo(userInfo)
                        }
                    } catch (e: Exception) {
                        LoginLogger.e("GsdkDb", e)
                    }
                } else {
                    ModuleManager.getService(ICoreInternalService::class.java)?.getExecutor(1).run {
                        this?.execute {
                            // Exceptions from the db dao are caught inside the task, so a failing
                            // mirror write is logged and does not reach the executor thread.
                            try {
                                ModuleManager.getService(IUserInfoService::class.java)?.dbDaoImpl?.run {
                                    insertUserInfo(userInfo)
                                }
                            } catch (e: Exception) {
                                LoginLogger.e("GsdkDb", e)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun getHistoryAccount(): LiveData<List<UserInfoData>?> {
        LoginLogger.d("gsdk_user_info", "start UserInfoDaoLuffyImpl getHistoryAccount")
        // If fetch() returns null, the list and the LiveData value are both null; otherwise
        // toMutableList hands out a new list.
        var list = database.findAll().orderBy("loginTime", true).fetch()?.toMutableList()
        val result: MutableLiveData<List<UserInfoData>?> = MutableLiveData()
        // LiveData's setValue may only be called on the main thread. On other threads postValue
        // delivers the list later, so the returned LiveData may not hold it yet.
        if (isMainThread()) {
            result.value = list
        } else {
            result.postValue(list)
        }
        return result
    }

    override fun getHistoryAccountByThread(): List<UserInfoData>? {
        LoginLogger.d("gsdk_user_info", "start UserInfoDaoLuffyImpl getHistoryAccountByThread")
        // Runs the same query as getHistoryAccount synchronously on the caller's thread and
        // returns the list itself.
        return database.findAll().orderBy("loginTime", true).fetch()?.toMutableList()
    }

}
