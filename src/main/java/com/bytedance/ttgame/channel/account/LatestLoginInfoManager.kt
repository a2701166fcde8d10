/*
 * Keeps a persisted "is logged in" flag in the private "tt_game" shared preferences and holds the
 * latest user info in memory only. The preferences are fetched lazily from the main internal
 * service's app context on first use of either flag method, so that service must be registered
 * before then.
 */
package com.bytedance.ttgame.channel.account

import android.content.Context
import android.content.SharedPreferences

import com.bytedance.ttgame.module.account.api.LoginLogger
import com.bytedance.ttgame.rocketapi.account.LatestUserInfo
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService

import kotlin.jvm.JvmStatic

object LatestLoginInfoManager {
    const val TAG = "LatestLoginInfoManager"

    /**
     * 标识当前账号是否登录
     */
    private const val KEY_GSDK_ACCOUNT_IS_LOGIN = "key_gsdk_account_is_login";


    /**
     * Resolved once on first access; the non-null assertion throws if the main internal service is
     * not registered at that moment.
     */
    private val ttGamePrefsLazy by lazy {
        val context =
            ModuleManager.getService(IMainInternalService::class.java)!!.getAppContext()
        context.getSharedPreferences("tt_game", Context.MODE_PRIVATE);
    }

    private val ttGamePrefs: SharedPreferences
        get() {
            return ttGamePrefsLazy
        }
    /**
     * 用于访问最近一次登录信息
     */
    @JvmStatic
    var latestUserInfo: LatestUserInfo? = null

    @JvmStatic
    fun setGsdkAccountIsLogin(isLogin: Boolean){
        LoginLogger.d(TAG, "setGsdkAccountIsLogin -> value:$isLogin")
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a following getGsdkAccountIsLogin in the same process already sees the new value.
        ttGamePrefs.edit().putBoolean(KEY_GSDK_ACCOUNT_IS_LOGIN, isLogin).apply();
    }

    @JvmStatic
    fun getGsdkAccountIsLogin() : Boolean{
        // Returns false when the flag has never been written.
        return ttGamePrefs.getBoolean(KEY_GSDK_ACCOUNT_IS_LOGIN, false);
    }
}
