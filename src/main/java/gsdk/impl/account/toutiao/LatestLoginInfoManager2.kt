/*
 * Keeps a login flag in the "tt_game" SharedPreferences and checks whether an account about to be
 * deleted is the first entry in the history list. The preferences are opened lazily through the
 * host service's app context, so IMainInternalService must be registered in ModuleManager before
 * either flag method runs. isDeleteFirstUserInfo reads the history from the DAO and compares user
 * ids with the first entry, returning false on null input, a failed read or an empty list.
 */
package gsdk.impl.account.toutiao

import android.content.Context
import android.content.SharedPreferences
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.module.account.api.LoginLogger
import com.bytedance.ttgame.module.database.api.UserInfoDao
import com.bytedance.ttgame.module.database.api.UserInfoData

/**
 * 记录并维护最近一次登录信息
 */
object LatestLoginInfoManager2 {

    const val TAG = "TTLatestLoginInfoManager"

    /***********************************sp 字段*********************************/

    private const val KEY_GSDK_ACCOUNT_IS_LOGIN = "key_gsdk_account_is_login"

    /**
     * Resolved once, on first use, and reused after that; the !! throws at that first use if the
     * host service is not registered.
     */
    private val ttGamePrefs: SharedPreferences by lazy {
        val iHostService = ModuleManager.getService(IMainInternalService::class.java)!! as IMainInternalService
        iHostService.appContext.getSharedPreferences("tt_game", Context.MODE_PRIVATE)
    }

    private fun getPrefs():SharedPreferences{
        return ttGamePrefs
    }

    @JvmStatic
    fun setGsdkAccountIsLogin(value: Boolean) {
        LoginLogger.d(TAG, "setGsdkAccountIsLogin -> value:$value")
        // apply() writes to disk in the background, but the new value is visible to
        // isGsdkAccountLogin straight away.
        getPrefs().edit().putBoolean(KEY_GSDK_ACCOUNT_IS_LOGIN, value).apply()
    }

    @JvmStatic
    fun isGsdkAccountLogin():Boolean{
        // Reads false when the key has never been written.
        return getPrefs().getBoolean(KEY_GSDK_ACCOUNT_IS_LOGIN, false)
    }

    /**
     *
     * 判断即将删除的账号是否为历史账号列表中的第一个账号
     */
    @JvmStatic
    public fun isDeleteFirstUserInfo(
        userInfoDao: UserInfoDao?, userInfoData: UserInfoData?
    ): Boolean {
        if (userInfoData == null || userInfoDao == null) {
            LoginLogger.d(
                TAG, "isDeleteFirstUserInfo -> userInfoData or UserInfoDao is null " +
                        "($userInfoData) ($userInfoDao), return false"
            )
            return false
        }
        // An exception from the read is logged and handled like an empty history, so the caller
        // gets false instead of the exception.
        val userInfoDataList: List<UserInfoData>? = try {
            userInfoDao.getHistoryAccountByThread()
        } catch (e: java.lang.Exception) {
            LoginLogger.e(TAG, e.stackTraceToString())
            null
        }
        if (userInfoDataList.isNullOrEmpty()) {
            LoginLogger.d(
                TAG, "isDeleteFirstUserInfo -> userInfoDataList is null or empty, return false"
            )
            return false
        }
        // Only userId is compared, e.g. a first history entry with userId 42 and an entry to
        // delete with userId 42 give true whatever their other fields hold.
        val result = userInfoDataList[0].userId == userInfoData.userId
        LoginLogger.d(TAG, "isDeleteFirstUserInfo -> result:$result")
        return result
    }

}
