/*
 * Decides where user info is kept and hands out a UserInfoDao for each store, keeping its flags as
 * booleans in one cache file through ICacheService. initDataStorageSettings copies the incoming
 * storage settings into local keys. isNoDB later reads the local no-DB key back and falls back to
 * getMigrateDefaultValue when nothing was stored, so it reflects the settings only after
 * initDataStorageSettings has run. getLuffyDaoImpl and getDBDaoImpl each wrap a concrete DAO in a
 * dynamic proxy whose DbInvocationHandler receives every interface call. Each method first offers
 * its call to PatchProxy, and otherwise wraps its body in onApiEnter/onApiExit on
 * moduleApiMonitor.
 */
package com.bytedance.ttgame.module.database.impl

import android.content.Context

import com.bytedance.ttgame.framework.module.util.isCnFlavor
import com.bytedance.ttgame.framework.module.util.SpUtil
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.main.internal.cache.ICacheService
import com.bytedance.ttgame.module.account.api.LoginLogger
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.module.database.DbInvocationHandler
import com.bytedance.ttgame.module.database.api.IDatabaseService
import com.bytedance.ttgame.module.database.api.IUserInfoService
import com.bytedance.ttgame.module.database.api.UserInfoDao
import com.bytedance.ttgame.sdk.module.account.platform.api.AccountConstants
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import gsdk.impl.account.DEFAULT.DataMigrationManager
import gsdk.impl.account.DEFAULT.UserInfoDaoLuffyImpl

import java.lang.reflect.Proxy

import org.json.JSONObject

class UserInfoService : IUserInfoService {
    /**
     * Per-instance monitor; every method reports enter and exit to it with the same module,
     * interface and class strings.
     */
    @JvmField
    val moduleApiMonitor: ModuleApiMonitor =
            ModuleApiMonitor()

    override fun isNoDB(): Boolean {
        // A non-null result means PatchProxy handled the call, and its result is returned in place
        // of the body below, so the monitor is then not notified.
        val proxyResult = PatchProxy.proxy(emptyArray<Any?>(), this, changeQuickRedirect, false, "b6f65613f63a6254a3004dd1092f5f28")
        if (proxyResult != null) {
            return proxyResult.result as Boolean
        }
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.module.database.api.IUserInfoService", "com.bytedance.ttgame.module.database.impl.UserInfoService", "isNoDB", emptyArray<String>(), "boolean")
        // With no ICacheService this yields true. If the key was never written, the default
        // applies, e.g. a CN flavor with no channel entry gives true.
        val result = ModuleManager.getService(ICacheService::class.java)?.getBoolean(CACHE_FILE_NAME, NO_DB_KEY_LOCAL, getMigrateDefaultValue()) ?: true
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.module.database.api.IUserInfoService", "com.bytedance.ttgame.module.database.impl.UserInfoService", "isNoDB", emptyArray<String>(), "boolean")
        return result
    }

    override fun isMigratedSuccess(): Boolean {
        val proxyResult = PatchProxy.proxy(emptyArray<Any?>(), this, changeQuickRedirect, false, "40f59763b26284bf2739ffc9f44584ff")
        if (proxyResult != null) {
            return proxyResult.result as Boolean
        }
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.module.database.api.IUserInfoService", "com.bytedance.ttgame.module.database.impl.UserInfoService", "isMigratedSuccess", emptyArray<String>(), "boolean")
        // When no migration is needed, the success flag is stored as true so later reads agree,
        // and true is returned without reading it.
        val dataNeedMigrated = DataMigrationManager.isDataNeedMigrated()
        val result = if (dataNeedMigrated) {
            // Comparing with == true turns a missing service or an absent key into false.
            ModuleManager.getService(ICacheService::class.java)?.getBoolean(
                CACHE_FILE_NAME, MIGRATE_SUCCESS_KEY, false
            ) == true
        } else {
            // The write's outcome is not checked; true is returned even when no ICacheService
            // exists.
            ModuleManager.getService(ICacheService::class.java)?.putBoolean(
                CACHE_FILE_NAME, MIGRATE_SUCCESS_KEY, true
            )
            true
        }
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.module.database.api.IUserInfoService", "com.bytedance.ttgame.module.database.impl.UserInfoService", "isMigratedSuccess", emptyArray<String>(), "boolean")
        return result
    }

    /**
     * gsdk_user_info_no_db：用户信息是否不使用数据库（默认值见getMigrateDefaultValue）
     * gsdk_user_info_write_only_luffy：是否只由luffy写（默认false）
     */
    override fun initDataStorageSettings(
        context: Context,
        gsdkDataStorage: JSONObject?
    ) {
        // The method returns nothing, so any non-null patch result simply ends the call.
        if (PatchProxy.proxy(arrayOf<Any?>(context, gsdkDataStorage), this, changeQuickRedirect, false, "0dd9f1f3ec86d5abedfda51bdb04b94d") != null) {
            return
        }
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.module.database.api.IUserInfoService", "com.bytedance.ttgame.module.database.impl.UserInfoService", "initDataStorageSettings", arrayOf("android.content.Context", "org.json.JSONObject"), "void")
        // A null JSON gives false, not the default; a JSON lacking the key gives
        // getMigrateDefaultValue(). Example: {} on a CN flavor without channel config gives true,
        // while null gives false.
        val settingsValue = gsdkDataStorage?.optBoolean(NO_DB_KEY, getMigrateDefaultValue())
                ?: false
        // Both previous flags are read before the writes below overwrite them, so they hold the
        // values saved by the last run; missing values read as false.
        val lastValue = ModuleManager.getService(ICacheService::class.java)?.getBoolean(
            CACHE_FILE_NAME, NO_DB_KEY_LOCAL, false
        ) ?: false
        val lastWriteType = ModuleManager.getService(ICacheService::class.java)?.getBoolean(
            CACHE_FILE_NAME, WIRTE_ONLY_LUFFY_KEY_LOCAL, false
        ) ?: false
        LoginLogger.d("gsdk_user_info", "settingsValue:$settingsValue, lastValue:$lastValue, lastWriteType:$lastWriteType")
        // This branch runs only when the last run had no-DB and write-only-luffy both true and the
        // new settings turn no-DB off. In that case auto login is disabled and ONLY_LUFFY_DB_KEY
        // is set. It must come before the writes below, or it would compare against the new
        // values. This class never clears ONLY_LUFFY_DB_KEY.
        if (!settingsValue && lastValue && lastWriteType) {
            LoginLogger.d("gsdk_user_info", "from luffy wirte only to db")
            // 关闭自动登录
            SpUtil.setSharedPreferences("is_auto_login", false, context)
            ModuleManager.getService(ICacheService::class.java)?.putBoolean(
                CACHE_FILE_NAME, ONLY_LUFFY_DB_KEY, true
            )
        }
        // Unlike the earlier safe calls, this throws NullPointerException if no ICacheService is
        // registered.
        ModuleManager.getService(ICacheService::class.java)!!.putBoolean(
            CACHE_FILE_NAME, NO_DB_KEY_LOCAL, settingsValue
        )
        // A missing JSON or a missing key stores false.
        val writeOnlyLuffySettingsVal = gsdkDataStorage?.optBoolean("gsdk_user_info_write_only_luffy", false) ?: false
        ModuleManager.getService(ICacheService::class.java)!!.putBoolean(
            CACHE_FILE_NAME, WIRTE_ONLY_LUFFY_KEY_LOCAL, writeOnlyLuffySettingsVal
        )
        LoginLogger.d("gsdk_user_info", "settingsValue:$settingsValue,default:${getMigrateDefaultValue()},writeOnlyLuffy settingsValue:$writeOnlyLuffySettingsVal")
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.module.database.api.IUserInfoService", "com.bytedance.ttgame.module.database.impl.UserInfoService", "initDataStorageSettings", arrayOf("android.content.Context", "org.json.JSONObject"), "void")
    }

    override fun getLuffyDaoImpl(): UserInfoDao {
        val proxyResult = PatchProxy.proxy(emptyArray<Any?>(), this, changeQuickRedirect, false, "e9a8c1b7936c6de60388be7dfd44698d")
        if (proxyResult != null) {
            return proxyResult.result as UserInfoDao
        }
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.module.database.api.IUserInfoService", "com.bytedance.ttgame.module.database.impl.UserInfoService", "getLuffyDaoImpl", emptyArray<String>(), "com.bytedance.ttgame.module.database.api.UserInfoDao")
        // A new instance is built on each call; nothing is cached.
        val userInfoDao = UserInfoDaoLuffyImpl()
        // The proxy uses UserInfoDao's class loader and the interfaces declared by the concrete
        // class. Each call on the returned DAO passes through DbInvocationHandler, which holds the
        // real instance.
        val result = Proxy.newProxyInstance(
                UserInfoDao::class.java.classLoader,
                userInfoDao.javaClass.interfaces,
                DbInvocationHandler(userInfoDao)
        ) as UserInfoDao
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.module.database.api.IUserInfoService", "com.bytedance.ttgame.module.database.impl.UserInfoService", "getLuffyDaoImpl", emptyArray<String>(), "com.bytedance.ttgame.module.database.api.UserInfoDao")
        return result
    }

    override fun getDBDaoImpl(): UserInfoDao {
        val proxyResult = PatchProxy.proxy(emptyArray<Any?>(), this, changeQuickRedirect, false, "a2b5988f8cf536dd8ab5c5d0d9a4d80f")
        if (proxyResult != null) {
            return proxyResult.result as UserInfoDao
        }
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.module.database.api.IUserInfoService", "com.bytedance.ttgame.module.database.impl.UserInfoService", "getDBDaoImpl", emptyArray<String>(), "com.bytedance.ttgame.module.database.api.UserInfoDao")
        // This is null if the database service, its sdkDatabase or the loaded DAO is missing; the
        // !! below then throws NullPointerException.
        val userInfoDao = ModuleManager.getService(IDatabaseService::class.java)
                ?.sdkDatabase?.loadUserInfoDao()
        val result = Proxy.newProxyInstance(
                UserInfoDao::class.java.classLoader,
                userInfoDao!!.javaClass.interfaces,
                DbInvocationHandler(userInfoDao)
        ) as UserInfoDao
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.module.database.api.IUserInfoService", "com.bytedance.ttgame.module.database.impl.UserInfoService", "getDBDaoImpl", emptyArray<String>(), "com.bytedance.ttgame.module.database.api.UserInfoDao")
        return result
    }

    override fun getMigrateDefaultValue(): Boolean {
        val proxyResult = PatchProxy.proxy(emptyArray<Any?>(), this, changeQuickRedirect, false, "3501f0f41ac7ece548c15c597e4ef4af")
        if (proxyResult != null) {
            return proxyResult.result as Boolean
        }
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.module.database.api.IUserInfoService", "com.bytedance.ttgame.module.database.impl.UserInfoService", "getMigrateDefaultValue", emptyArray<String>(), "boolean")
        // On the CN flavor, a present channel entry is converted with toString().toBoolean(), so
        // only "true" (any case) gives true and, for example, "1" gives false. An absent entry or
        // a null config keeps true. Other flavors use the AccountConstants value.
        val result = if (isCnFlavor()) {
            val customConfig =
                    ModuleManager.getService(ICoreInternalService::class.java)?.channelConfig
            // 支持channel配置，兜底true
            var config = true
            if (customConfig?.containsKey("gsdk_user_info_no_db_default") == true) {
                config = customConfig["gsdk_user_info_no_db_default"].toString().toBoolean()
            }
            config
        } else {
            AccountConstants.AuthConfig.gsdkUserInfoNoDBDefault
        }
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.module.database.api.IUserInfoService", "com.bytedance.ttgame.module.database.impl.UserInfoService", "getMigrateDefaultValue", emptyArray<String>(), "boolean")
        return result
    }

    companion object {
        /**
         * Shared by all instances and passed to every PatchProxy.proxy call in this class.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Every flag this class reads or writes lives in this one cache file.
         */
        private const val CACHE_FILE_NAME = "gsdk_cache_repo"
        /**
         * Key in the incoming settings JSON; NO_DB_KEY_LOCAL is where its resolved value is stored
         * locally.
         */
        private const val NO_DB_KEY = "gsdk_user_info_no_db"
        private const val NO_DB_KEY_LOCAL = "gsdk_user_info_no_db_local"
        private const val WIRTE_ONLY_LUFFY_KEY_LOCAL = "gsdk_user_info_write_only_luffy_local"
        /**
         * Read only when DataMigrationManager reports that data needs migration; otherwise it is
         * forced to true.
         */
        private const val MIGRATE_SUCCESS_KEY = "gsdk_user_info_migrate_success"
        /**
         * Written only in the transition branch of initDataStorageSettings; this class never reads
         * it.
         */
        private const val ONLY_LUFFY_DB_KEY = "gsdk_only_luffy_db"
    }
}
