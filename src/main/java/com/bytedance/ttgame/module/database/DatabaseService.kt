/*
 * Hands out lazily created DAOs for three tables, request cloud, user info and fusion user info,
 * choosing for each between a "luffy" implementation supplied by a companion service and a DAO
 * from the database held by DatabaseHolder. Each getter caches its DAO in a field, so the choice
 * is made on the first call that yields a non-null DAO and reused afterwards. Every public method
 * is bracketed by onApiEnter and onApiExit on moduleApiMonitor, and each DAO getter also sends a
 * "data_dao" log event on every call naming the chosen type and table. init only fills dbManager,
 * and the DAO getters also fill it themselves, so calling init first is not required.
 */
package com.bytedance.ttgame.module.database

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.cache.ICacheService
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.module.cloud.api.ICloudService
import com.bytedance.ttgame.module.database.api.FusionUserInfoDao
import com.bytedance.ttgame.module.database.api.IDatabaseService
import com.bytedance.ttgame.module.database.api.IFusionUserInfoService
import com.bytedance.ttgame.module.database.api.IUserInfoService
import com.bytedance.ttgame.module.database.api.RequestCloudDao
import com.bytedance.ttgame.module.database.api.SdkDatabase
import com.bytedance.ttgame.module.database.api.UserInfoDao
import gsdk.impl.main.DEFAULT.DatabaseHolder
import gsdk.impl.main.DEFAULT.DebugLog
import java.lang.reflect.Proxy
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject

class DatabaseService : IDatabaseService {
    /**
     * Filled from DatabaseHolder.getInstance() by ensureInit on first need and never cleared here;
     * the database-backed DAO paths read their database through it.
     */
    var dbManager: DatabaseHolder? = null

    /**
     * Cached DAOs; null means not yet created, so a getter that ends with null runs the whole
     * selection again on its next call.
     */
    var requestCloudDao: RequestCloudDao? = null
    var userDao: UserInfoDao? = null
    var fusionUserDao: FusionUserInfoDao? = null

    /**
     * Exposed as a plain field to Java callers; every public method reports its enter and exit
     * through it, passing the method name and the return type name each time.
     */
    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()

    /**
     * Set by the matching getter on every call, before any creation is attempted, so they report
     * that the getter was asked for even when it returned null; nothing here resets them.
     */
    private val hasCreatedUserInfoDao = AtomicBoolean(false)
    private val hasCreatedFusionUserDao = AtomicBoolean(false)

    override fun init() {
        moduleApiMonitor.onApiEnter(
            "main:impl:DEFAULT",
            IDatabaseService::class.java.name, this.javaClass.name,
            "init", emptyArray<String>(), Void.TYPE.name
        )
        ensureInit()
        moduleApiMonitor.onApiExit(
            "main:impl:DEFAULT",
            IDatabaseService::class.java.name, this.javaClass.name,
            "init", emptyArray<String>(), Void.TYPE.name
        )
    }

    private fun ensureInit() {
        // Assigns only when dbManager is null, so repeated calls keep the first holder instance.
        if (null == dbManager) {
            dbManager = DatabaseHolder.getInstance()
        }
    }

    /**
     * Last chosen backing for the request cloud DAO, "luffy" or "db"; stays empty until the first
     * creation attempt and is what every later call logs.
     */
    var requestCloudDaoType = ""

    override fun requestCloudDao(): RequestCloudDao? {
        moduleApiMonitor.onApiEnter(
            "main:impl:DEFAULT",
            IDatabaseService::class.java.name, this.javaClass.name,
            "requestCloudDao", emptyArray<String>(), RequestCloudDao::class.java.name
        )
        if (null == requestCloudDao) {
            ensureInit()
            // Both flags default to false when ICloudService is not registered, which forces the
            // database path; for example isNoDB true with isMigratedSuccess false also goes to the
            // database.
            val isNoDB = ModuleManager.getService(ICloudService::class.java)?.isNoDB() ?: false
            val isMigratedSuccess = ModuleManager.getService(ICloudService::class.java)
                ?.isMigratedSuccess() ?: false
            if (isNoDB && isMigratedSuccess) {
                DebugLog.debug(TAG_REQUEST_CLOUD_DB, "requestCloudDao is luffy")
                requestCloudDaoType = "luffy"
                // The luffy DAO comes from ICloudService and may be null; then requestCloudDao
                // stays null and the next call selects again.
                requestCloudDao = initRequestCloudDaoLuffyImpl()
            } else {
                DebugLog.debug(TAG_REQUEST_CLOUD_DB, "requestCloudDao is db")
                requestCloudDaoType = "db"
                // Precondition: the holder must have a database, since both !! operators throw
                // NullPointerException otherwise. Unlike the other two tables, this DAO is
                // returned without the DbInvocationHandler proxy.
                requestCloudDao = dbManager!!.getDatabase()!!.requestCloudDao()
                // Taking the database path writes false under the request migration key, so the
                // cached flag matches the path actually taken.
                ModuleManager.getService(ICacheService::class.java)?.putBoolean(
                    CACHE_NAME,
                    CACHE_REQUEST_MIGRATE_DB,
                    false
                )
            }
        }

        // Runs on every call, including cached hits, so one event is sent per request.
        appLogDaoType(requestCloudDaoType, "request_cloud")

        val result = requestCloudDao
        moduleApiMonitor.onApiExit(
            "main:impl:DEFAULT",
            IDatabaseService::class.java.name, this.javaClass.name,
            "requestCloudDao", emptyArray<String>(), RequestCloudDao::class.java.name
        )
        return result
    }

    var userInfoDaoType = ""

    override fun getUserInfoDao(): UserInfoDao? {
        moduleApiMonitor.onApiEnter(
            "main:impl:DEFAULT",
            IDatabaseService::class.java.name, this.javaClass.name,
            "getUserInfoDao", emptyArray<String>(), UserInfoDao::class.java.name
        )
        // Set before the null check, so the flag becomes true even if creation later yields null.
        hasCreatedUserInfoDao.set(true)
        if (null == userDao) {
            ensureInit()
            // Same rule as for the request cloud DAO, but the flags come from IUserInfoService; a
            // missing service means the database path.
            val isNoDB = ModuleManager.getService(IUserInfoService::class.java)?.isNoDB() ?: false
            val isMigratedSuccess = ModuleManager.getService(IUserInfoService::class.java)
                ?.isMigratedSuccess() ?: false
            if (isNoDB && isMigratedSuccess) {
                DebugLog.debug(TAG_USER_INFO_DB, "UserInfoDao is luffy")
                userInfoDaoType = "luffy"
                userDao = initUserDaoLuffyImpl()
            } else {
                DebugLog.debug(TAG_USER_INFO_DB, "UserInfoDao is db")
                userInfoDaoType = "db"
                // Unlike requestCloudDao, a missing database here yields null through safe calls
                // instead of throwing.
                userDao = initUserInfoDBDao()

                ModuleManager.getService(ICacheService::class.java)?.putBoolean(
                    CACHE_NAME,
                    CACHE_USER_MIGRATE_DB,
                    false
                )
            }
        }

        appLogDaoType(userInfoDaoType, "user_info")

        val result = userDao
        moduleApiMonitor.onApiExit(
            "main:impl:DEFAULT",
            IDatabaseService::class.java.name, this.javaClass.name,
            "getUserInfoDao", emptyArray<String>(), UserInfoDao::class.java.name
        )
        return result
    }

    var fusionDaoType = ""

    override fun getFusionUserInfoDao(): FusionUserInfoDao? {
        moduleApiMonitor.onApiEnter(
            "main:impl:DEFAULT",
            IDatabaseService::class.java.name, this.javaClass.name,
            "getFusionUserInfoDao", emptyArray<String>(), FusionUserInfoDao::class.java.name
        )
        hasCreatedFusionUserDao.set(true)
        if (null == fusionUserDao) {
            ensureInit()
            val isNoDB = ModuleManager.getService(IFusionUserInfoService::class.java)?.isNoDB() ?: false
            val isMigratedSuccess = ModuleManager.getService(IFusionUserInfoService::class.java)
                ?.isMigratedSuccess() ?: false
            if (isNoDB && isMigratedSuccess) {
                DebugLog.debug(TAG_FUSION_DB, "FusionUserInfoDao is luffy")
                fusionDaoType = "luffy"
                fusionUserDao = initFusionUserDaoLuffyImpl()
            } else {
                DebugLog.debug(TAG_FUSION_DB, "FusionUserInfoDao is db")
                fusionUserDao = initFusionUserDBDao()
                fusionDaoType = "db"
                ModuleManager.getService(ICacheService::class.java)?.putBoolean(
                    CACHE_NAME,
                    CACHE_FUSION_USER_MIGRATE_DB,
                    false
                )
            }
        }
        appLogDaoType(fusionDaoType, "fusion_userinfo")
        val result = fusionUserDao
        moduleApiMonitor.onApiExit(
            "main:impl:DEFAULT",
            IDatabaseService::class.java.name, this.javaClass.name,
            "getFusionUserInfoDao", emptyArray<String>(), FusionUserInfoDao::class.java.name
        )
        return result
    }

    override fun hasCreateFusionUserDao(): Boolean {
        moduleApiMonitor.onApiEnter(
            "main:impl:DEFAULT",
            IDatabaseService::class.java.name, this.javaClass.name,
            "hasCreateFusionUserDao", emptyArray<String>(), Boolean::class.java.name
        )
        // Reads the flag set by getFusionUserInfoDao; true once that getter has been called at
        // least once on this instance.
        val result = hasCreatedFusionUserDao.get()
        moduleApiMonitor.onApiExit(
            "main:impl:DEFAULT",
            IDatabaseService::class.java.name, this.javaClass.name,
            "hasCreateFusionUserDao", emptyArray<String>(), Boolean::class.java.name
        )
        return result
    }

    override fun hasCreateUserDao(): Boolean {
        moduleApiMonitor.onApiEnter(
            "main:impl:DEFAULT",
            IDatabaseService::class.java.name, this.javaClass.name,
            "hasCreateUserDao", emptyArray<String>(), Boolean::class.java.name
        )
        val result = hasCreatedUserInfoDao.get()
        moduleApiMonitor.onApiExit(
            "main:impl:DEFAULT",
            IDatabaseService::class.java.name, this.javaClass.name,
            "hasCreateUserDao", emptyArray<String>(), Boolean::class.java.name
        )
        return result
    }

    override fun getSdkDatabase(): SdkDatabase {
            moduleApiMonitor.onApiEnter(
                "main:impl:DEFAULT",
                IDatabaseService::class.java.name, this.javaClass.name,
                "getSdkDatabase", emptyArray<String>(), SdkDatabase::class.java.name
            )
            // Goes to DatabaseHolder.getInstance() directly instead of dbManager, so it works
            // without init, and throws NullPointerException when the holder has no database.
            val result = DatabaseHolder.getInstance().getDatabase()!!
            moduleApiMonitor.onApiExit(
                "main:impl:DEFAULT",
                IDatabaseService::class.java.name, this.javaClass.name,
                "getSdkDatabase", emptyArray<String>(), SdkDatabase::class.java.name
            )
            return result
        }

    // for luffy
    private fun initRequestCloudDaoLuffyImpl(): RequestCloudDao? {
        // Returns null when ICloudService is not registered; the caller then keeps requestCloudDao
        // null.
        return ModuleManager.getService(ICloudService::class.java)?.getLuffyDaoImpl()
    }

    private fun initFusionUserDaoLuffyImpl(): FusionUserInfoDao? {
        return ModuleManager.getService(IFusionUserInfoService::class.java)?.getLuffyDaoImpl()
    }

    private fun initUserDaoLuffyImpl(): UserInfoDao? {
        return ModuleManager.getService(IUserInfoService::class.java)?.getLuffyDaoImpl()
    }

    // for gsdk_user_fusion
    private fun initFusionUserDBDao(): FusionUserInfoDao? {
        // Null when dbManager or its database is absent, or when the load returns null; then no
        // proxy is built.
        var dao = dbManager?.getDatabase()?.loadFusionUserInfoDao()

        dao?.run {
            // Inside run, this is the loaded DAO; the proxy implements the interfaces its class
            // declares and routes every call to a DbInvocationHandler wrapping it. The cast needs
            // FusionUserInfoDao to be one of those interfaces or a parent of one, because
            // getInterfaces does not list interfaces reached only through a superclass.
            dao = (Proxy.newProxyInstance(
                    FusionUserInfoDao::class.java.classLoader,
                    this::class.java.interfaces, DbInvocationHandler(this)
            ) as FusionUserInfoDao)
        }

        return dao
    }

    // for gsdk_user_info
    private fun initUserInfoDBDao(): UserInfoDao? {
        var dao = dbManager?.getDatabase()?.loadUserInfoDao()

        dao?.run {
            // Same proxying as for the fusion DAO, with the UserInfoDao class loader and cast.
            dao = (Proxy.newProxyInstance(
                UserInfoDao::class.java.classLoader,
                this::class.java.interfaces, DbInvocationHandler(this)
            ) as UserInfoDao)
        }
        return dao
    }

    // 埋点 record DB获取
    private fun appLogDaoType(type: String, tableName: String) {
        // Builds the event body with three keys; when IGameSdkConfigService is absent, putting a
        // null value leaves login_id out of the object.
        val dataObj = JSONObject()
        dataObj.put("type", type)
        dataObj.put("login_id", ModuleManager.getService(IGameSdkConfigService::class.java)?.getLoginId())
        dataObj.put("table_name", tableName)

        // Sent only when IMainInternalService is registered; otherwise the event is dropped
        // without error.
        ModuleManager.getService(IMainInternalService::class.java)?.sendLog("data_dao", dataObj)
    }

    /**
     * The tags label each table's selection message in DebugLog; the three cache keys share the
     * single CACHE_NAME store and only ever receive false from this class.
     */
    companion object {
        private const val TAG_REQUEST_CLOUD_DB = "gsdk_request_cloud"
        private const val TAG_USER_INFO_DB = "gsdk_user_info"
        private const val TAG_FUSION_DB = "gsdk_fusion_user"
        private const val CACHE_NAME = "gsdk_cache_repo"
        private const val CACHE_USER_MIGRATE_DB = "gsdk_user_info_migrate_success"
        private const val CACHE_FUSION_USER_MIGRATE_DB = "gsdk_fusion_user_migrate_success"
        private const val CACHE_REQUEST_MIGRATE_DB = "gsdk_request_cloud_migrate_success"
    }
}
