/*
 * Copies the stored account records (user info and fusion user info) from the older database into
 * the luffy-db entity store once, on a background thread in the main process only, and then picks
 * the latest account for later display. The two migrations share the object fields userInfo and
 * fusionUserInfo and must run in order: the fusion lookup keys on userInfo.userId, and
 * updateLatestAccountInfo reads both fields. Each migration records its success flag in the cache
 * service and reports judge, start and end events with timings. After both migrations finish, an
 * environment check decides between deleting every cached account and publishing the latest login
 * info.
 */
package gsdk.impl.account.DEFAULT

import android.content.Context
import com.bytedance.ttgame.channel.account.AccountLoader
import com.bytedance.ttgame.channel.account.LatestLoginInfoManager
import com.bytedance.ttgame.channel.event.AppLogEventUtils
import com.bytedance.ttgame.channel.utils.AccountUtil
import com.bytedance.ttgame.framework.module.util.isCnFlavor
import com.bytedance.ttgame.framework.module.util.isI18nFlavor
import com.bytedance.ttgame.framework.module.util.SpUtil
import com.bytedance.ttgame.library.luffy.db.EntityDao
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.cache.ICacheService
import com.bytedance.ttgame.module.account.api.LoginLogger
import com.bytedance.ttgame.module.database.api.FusionUserInfoData
import com.bytedance.ttgame.module.database.api.IDatabaseService
import com.bytedance.ttgame.module.database.api.IFusionUserInfoService
import com.bytedance.ttgame.module.database.api.IUserInfoService
import com.bytedance.ttgame.module.database.api.UserInfoData
import com.bytedance.ttgame.sdk.module.account.api.LoginStatusEvent
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils
import kotlin.jvm.JvmStatic
import org.greenrobot.eventbus.EventBus

/**
 * Process-wide singleton, so userInfo and fusionUserInfo are shared by every caller and are
 * written from the executor thread that runs the migration.
 */
object DataMigrationManager {

    const val TAG = "DataMigrationManager"
    /**
     * Latest user record chosen during migration; the fusion lookup and updateLatestAccountInfo
     * read it afterwards.
     */
    var userInfo: UserInfoData? = null
    /**
     * Fusion record matched to userInfo.userId; it stays null when userInfo is null, because every
     * fusion load is guarded by userInfo?.let.
     */
    var fusionUserInfo: FusionUserInfoData? = null
    const val userInfoTag = "gsdk_user_info"
    const val fusionUserTag = "gsdk_fusion_user"
    private const val LOG_TAG = "LatestLoginInfoManager"
    /**
     * Cache namespace under which the migration flags and migration-time entries are stored.
     */
    private const val gsdkCacheRepo = "gsdk_cache_repo"

    /**
     * Migrates the user and fusion user account data from the database to luffy-db
     */
    @JvmStatic
    fun startMigrateData(appContext: Context) {
        // Other processes return at once, so only the main process migrates and touches the
        // account tables.
        if (ProcessUtils.isInMainProcess(appContext)) {
            LoginLogger.d(TAG, "startMigrateData")
        } else {
            return
        }

        // If the core service or its executor is missing, the chain short-circuits and no
        // migration runs, with nothing logged.
        ModuleManager.getService(ICoreInternalService::class.java)
            ?.getExecutor(1)
            ?.execute {
                runMigration(appContext)
            }
    }

    /**
     * 执行账号数据迁移，其中两个分流操作：
     * 1. 清楚所有账号数据，需要登录——当环境发生变化时
     * 2. 用当前用户信息更新系统账号信息，后续进行信息展示——其余情况
     */
    private fun runMigration(appContext: Context) {
        // Each migration has its own try block so a failure in the user step still lets the fusion
        // step and the environment check run.
        try {
            migrateUserInfo()
        } catch (e: Exception) {
            LoginLogger.e(TAG, e)
        }

        // Posted only in the i18n flavor, after user info is loaded but before fusion info is.
        if (isI18nFlavor()){
            EventBus.getDefault().post(LoginStatusEvent(null, 80))
        }

        try {
            migrateFusionUserInfo()
        } catch (e: Exception) {
            LoginLogger.e(TAG, e)
        }
        LoginLogger.d(TAG, "endMigrateData")

        LoginLogger.d(TAG, "start isEnvironmentChanged")
        // The environment check runs only after both migrations, so in the unchanged case
        // updateLatestAccountInfo sees the freshly loaded fields.
        val isChanged = AccountUtil.isEnvironmentChanged(
                ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig, appContext
        )
        if (isChanged) {
            deleteAccounts()
        } else {
            updateLatestAccountInfo()
        }
        LoginLogger.d(TAG, "end isEnvironmentChanged")
    }

    /**
     * 删除所有账号：先获取所有缓存账号信息，然后遍历调用删除缓存账号方法
     */
    private fun deleteAccounts() {
        // Any exception is logged and stops the loop, so accounts after the failing one stay, and
        // the login flag is not cleared.
        try {
            LoginLogger.d(TAG, "deleteAccounts")
            val dbService = ModuleManager.getService(IDatabaseService::class.java)!!
            val dbDao = dbService.userInfoDao
            // Reads from IDatabaseService.userInfoDao, not from the IUserInfoService DAOs used
            // during migration.
            val lists = dbDao.historyAccountByThread
            lists.forEach {
                dbDao.deleteAccount(it)
            }
            LatestLoginInfoManager.setGsdkAccountIsLogin(false)
        } catch (throwable: Exception) {
            LoginLogger.e("gsdk_account_service", throwable.stackTraceToString())
        }
    }

    /**
     * 更新最新账号信息
     */
    private fun updateLatestAccountInfo() {
        LoginLogger.d(TAG, "updateLatestAccountInfo")
        // Combines the two fields filled by the migrations; either may be null if nothing was
        // found or a step failed.
        val latestUserInfo = AccountLoader.initLatestUserInfo(fusionUserInfo, userInfo)
        LatestLoginInfoManager.latestUserInfo = latestUserInfo
        LoginLogger.d(LOG_TAG, "updateLatestUserInfo -> result:%s", latestUserInfo)
    }

    /**
     * Stores the user migration flag under the shared cache namespace; nothing is stored when the
     * cache service is absent.
     */
    private fun setUserMigrateSuccess(success: Boolean) {
        val iCacheRepository = ModuleManager.getService(ICacheService::class.java)
        iCacheRepository?.let {
            it.putBoolean(gsdkCacheRepo, "gsdk_user_info_migrate_success", success)
        }
    }

    /**
     * Treats a missing database service as "not created", which lets migration continue.
     */
    private fun hasCreatedUserDao(): Boolean {
        val hasCreated =
                ModuleManager.getService(IDatabaseService::class.java)?.hasCreateUserDao()
                        ?: false
        LoginLogger.d(userInfoTag, "hasCreatedDao:$hasCreated")
        return hasCreated
    }

    private fun setFusionUserMigrateSuccess(success: Boolean) {
        val iCacheRepository = ModuleManager.getService(ICacheService::class.java)
        iCacheRepository?.let {
            it.putBoolean(gsdkCacheRepo, "gsdk_fusion_user_migrate_success", success)
        }
    }

    private fun hasCreatedFusionUserDao(): Boolean {
        val hasCreated =
                ModuleManager.getService(IDatabaseService::class.java)?.hasCreateFusionUserDao()
                        ?: false
        LoginLogger.d(fusionUserTag, "hasCreatedDao:$hasCreated")
        return hasCreated
    }

    private fun migrateUserInfo() {
        LoginLogger.d(userInfoTag, "startUserMigrateData")
        val userInfoService = ModuleManager.getService(IUserInfoService::class.java)
        // The service defaults make a missing IUserInfoService look like "no DB, not yet
        // migrated", which leads into the migration branch.
        val isUserNoDB = userInfoService?.isNoDB ?: true
        val userDefaultValue = userInfoService?.migrateDefaultValue ?: true
        val isUserMigrateSuccess = userInfoService?.isMigratedSuccess ?: false
        LoginLogger.d(
                userInfoTag,
                "isUserNoDB:$isUserNoDB, defaultValue:$userDefaultValue, " +
                        "isUserMigrateSuccess:$isUserMigrateSuccess"
        )
        // Reports the three inputs before any branch is taken, so every run logs its decision
        // data.
        AppLogEventUtils.appLogTableMigrateJudge(
                isUserNoDB,
                isUserMigrateSuccess,
                userDefaultValue,
                "user_info"
        )

        // When the service says the old database is still in use, the flag is cleared and the user
        // is read from the old DB (isMigrate = true) without copying.
        if (!isUserNoDB) {
            setUserMigrateSuccess(false)
            LoginLogger.d(userInfoTag, "use database without data migration")
            userInfo = loadUserInfo(userInfoService, true)
            return
        }
        // Already migrated, so the user is read from luffy-db and the migration-time entry is
        // reset to 0.
        if (isUserMigrateSuccess) {
            LoginLogger.d(userInfoTag, "migration has been successful, no processing will be done")
            userInfo = loadUserInfo(userInfoService, false)
            ModuleManager.getService(ICacheService::class.java)
                    ?.putLong(gsdkCacheRepo, "gsdk_user_info_migration_time", 0)
            return
        }

        // migrationTime marks the start of the whole run; startTime is moved forward after each
        // phase so the phase durations do not overlap.
        val migrationTime: Long = System.currentTimeMillis()
        var migrationCount = 0
        var spendTime: Long = 0
        var transTime: Long = 0
        var insertTime: Long = 0
        var startTime: Long = System.currentTimeMillis()
        var endTime: Long = 0
        LoginLogger.d(userInfoTag, "ready to start migrating data")
        AppLogEventUtils.appLogTableMigrateStart(
                "user_info",
                "gsdk_user_info_migration_time"
        )

        // hasCreatedUserDao is checked before reading, before inserting and before marking
        // success. The first true result picks the failure path: "before" here, "db" at the second
        // check, "luffy" at the third.
        if (!hasCreatedUserDao()) {
            LoginLogger.d(userInfoTag, "start load data form db")
            // Reads every history row from the old DB; a missing service or DAO gives null and a
            // count of 0.
            val lists = userInfoService?.dbDaoImpl?.historyAccountByThread
            migrationCount = lists?.size ?: 0
            endTime = System.currentTimeMillis()
            // spendTime is the read duration, e.g. start 1000 ms and read finished at 1040 ms
            // gives 40 ms.
            spendTime = endTime - startTime
            startTime = endTime

            // The first row of the old-DB list becomes userInfo before any insert, so the user is
            // known even if the insert later fails.
            userInfo = selectLatestUserInfo(lists)
            LoginLogger.d(userInfoTag, "load data form db success, migrationCount:$migrationCount")
            endTime = System.currentTimeMillis()
            // transTime covers only the selection, e.g. 1040 to 1042 ms gives 2 ms.
            transTime = endTime - startTime
            startTime = endTime

            if (!hasCreatedUserDao()) {
                if (!lists.isNullOrEmpty()) {
                    LoginLogger.d(userInfoTag, "start insert luffy-db")
                    // Copies the whole list into luffy-db in one call; an exception here reaches
                    // runMigration's catch, and no end event or flag is written.
                    EntityDao(UserInfoData::class.java).saveAll(lists)
                    LoginLogger.d(userInfoTag, "insert luffy-db success")
                } else {
                    LoginLogger.d(userInfoTag, "lists isNullOrEmpty")
                }

                // Success needs the DAO still uncreated after the insert; then the flag is set
                // true and the end event gets the read and insert durations, with the total
                // measured from migrationTime.
                if (!hasCreatedUserDao()) {
                    setUserMigrateSuccess(true)
                    LoginLogger.d(userInfoTag, "migration succeeded")
                    endTime = System.currentTimeMillis()
                    insertTime = endTime - startTime
                    val time = endTime - migrationTime
                    AppLogEventUtils.appLogTableMigrateEnd(
                            0,
                            migrationCount,
                            time,
                            spendTime,
                            insertTime,
                            "user_info",
                            "gsdk_user_info_migration_time",
                            ""
                    )

                    ModuleManager.getService(ICacheService::class.java)
                            ?.putLong(gsdkCacheRepo, "gsdk_user_info_migration_time", 0)
                    return
                }
                // The DAO was created during the insert phase, so the run is reported with
                // failPath "luffy" and the flag stays false.
                setUserMigrateSuccess(false)
                LoginLogger.d(
                        userInfoTag,
                        "migration failed，failPath：" + "luffy"
                )
                endTime = System.currentTimeMillis()
                insertTime = endTime - startTime
                AppLogEventUtils.appLogTableMigrateEnd(
                        -105999,
                        migrationCount,
                        System.currentTimeMillis() - migrationTime,
                        spendTime,
                        insertTime,
                        "user_info",
                        "gsdk_user_info_migration_time",
                        "luffy"
                )
                return
            }
            // The DAO was created between reading and inserting, so nothing is copied, failPath is
            // "db", and the insert time is reported as 0.
            setUserMigrateSuccess(false)
            LoginLogger.d(
                    userInfoTag,
                    "migration failed，failPath：" + "db"
            )
            AppLogEventUtils.appLogTableMigrateEnd(
                    -105999,
                    migrationCount,
                    System.currentTimeMillis() - migrationTime,
                    spendTime,
                    0,
                    "user_info",
                    "gsdk_user_info_migration_time",
                    "db"
            )
            return
        }

        // The DAO already existed before reading, so the user is read from the old DB as in the
        // no-migration branch.
        setUserMigrateSuccess(false)
        LoginLogger.d(userInfoTag, "migration failed，failPath:" + "before")
        userInfo = loadUserInfo(userInfoService, true)

        AppLogEventUtils.appLogTableMigrateEnd(
                -105999,
                migrationCount,
                System.currentTimeMillis() - migrationTime,
                spendTime,
                transTime,
                "user_info",
                "gsdk_user_info_migration_time",
                "before"
        )
    }

    private fun migrateFusionUserInfo() {
        LoginLogger.d(
                fusionUserTag,
                "startFusionMigrateData"
        )
        val fusionUserInfoService =
                ModuleManager.getService(IFusionUserInfoService::class.java)
        // Same defaults as the user migration: a missing fusion service counts as "no DB, not yet
        // migrated".
        val isNoDB = fusionUserInfoService?.isNoDB ?: true
        val defaultValue = fusionUserInfoService?.migrateDefaultValue ?: true
        val isMigrateSuccess = fusionUserInfoService?.isMigratedSuccess ?: false
        LoginLogger.d(
                fusionUserTag, "isNoDB:$isNoDB, defaultValue:$defaultValue, " +
                "isMigrateSuccess:$isMigrateSuccess"
        )
        AppLogEventUtils.appLogTableMigrateJudge(
                isNoDB,
                isMigrateSuccess,
                defaultValue,
                "fusion_userinfo"
        )

        // Fusion info is loaded from the old DB only when a user was found; otherwise
        // fusionUserInfo keeps its value.
        if (!isNoDB) {
            setFusionUserMigrateSuccess(false)
            userInfo?.let {
                fusionUserInfo = loadFusionUserInfo(fusionUserInfoService, it.userId, true)
            }
            LoginLogger.d(fusionUserTag, "use database without data migration")
            return
        }
        // Already migrated, so fusion info is read from luffy-db and the fusion migration-time
        // entry is reset to 0.
        if (isMigrateSuccess) {
            LoginLogger.d(
                    fusionUserTag,
                    "migration has been successful, no processing will be done"
            )
            userInfo?.let {
                fusionUserInfo = loadFusionUserInfo(fusionUserInfoService, it.userId, false)
            }
            ModuleManager.getService(ICacheService::class.java)
                    ?.putLong(gsdkCacheRepo, "gsdk_fusion_user_migration_time", 0)
            return
        }

        var migrationCount = 0
        val migrationTime: Long = System.currentTimeMillis()
        var spendTime: Long = 0
        var transTime: Long = 0
        var insertTime: Long = 0
        var startTime: Long = System.currentTimeMillis()
        var endTime: Long = 0
        LoginLogger.d(fusionUserTag, "ready to start migrating data")
        AppLogEventUtils.appLogTableMigrateStart(
                "fusion_userinfo",
                "gsdk_fusion_user_migration_time"
        )

        // The same three hasCreatedFusionUserDao checks choose the "before", "db", "luffy" or
        // success path as in migrateUserInfo.
        if (!hasCreatedFusionUserDao()) {
            LoginLogger.d(
                    fusionUserTag,
                    "start load data from db"
            )
            // Reads every fusion row, not only those for the current user, because the whole table
            // is copied.
            val infoList = fusionUserInfoService?.dbDaoImpl?.allFusionUserInfo
            // migrationCount and the selection are set only when a user is known; with no user the
            // count stays 0, yet infoList is still inserted below.
            userInfo?.let {
                infoList?.let {
                    migrationCount = it.size
                }
                fusionUserInfo = selectFusionUserInfo(it.userId, infoList)
            }
            endTime = System.currentTimeMillis()
            spendTime = endTime - startTime
            startTime = endTime

            LoginLogger.d(
                    fusionUserTag,
                    "load data from db success, migrationCount:$migrationCount"
            )
            endTime = System.currentTimeMillis()
            // Nothing runs between the two timestamps, so transTime here measures only the logging
            // call.
            transTime = endTime - startTime
            startTime = endTime

            if (!hasCreatedFusionUserDao()) {
                if (!infoList.isNullOrEmpty()) {
                    LoginLogger.d(
                            fusionUserTag,
                            "start insert luffy-db"
                    )
                    // Copies all fusion rows to luffy-db; as in the user migration, an exception
                    // here skips the flag and the end event.
                    EntityDao(FusionUserInfoData::class.java).saveAll(infoList)
                    LoginLogger.d(
                            fusionUserTag,
                            "insert luffy-db success"
                    )
                } else {
                    LoginLogger.d(
                            fusionUserTag,
                            "lists isNullOrEmpty"
                    )
                }

                // Success path: the flag is set true, the end event is logged with code 0, and the
                // migration-time entry is reset to 0.
                if (!hasCreatedFusionUserDao()) {
                    setFusionUserMigrateSuccess(true)
                    LoginLogger.d(
                            fusionUserTag,
                            "migration succeeded"
                    )
                    endTime = System.currentTimeMillis()
                    insertTime = endTime - startTime
                    AppLogEventUtils.appLogTableMigrateEnd(
                            0,
                            migrationCount,
                            System.currentTimeMillis() - migrationTime,
                            spendTime,
                            insertTime,
                            "fusion_userinfo",
                            "gsdk_fusion_user_migration_time",
                            ""
                    )
                    ModuleManager.getService(ICacheService::class.java)
                            ?.putLong(gsdkCacheRepo, "gsdk_fusion_user_migration_time", 0)
                    return
                }
                setFusionUserMigrateSuccess(false)
                LoginLogger.d(
                        fusionUserTag,
                        "Migration failed，failPath：" +
                                "luffy"
                )
                endTime = System.currentTimeMillis()
                insertTime = endTime - startTime
                AppLogEventUtils.appLogTableMigrateEnd(
                        -105999,
                        migrationCount,
                        System.currentTimeMillis() - migrationTime,
                        spendTime,
                        insertTime,
                        "fusion_userinfo",
                        "gsdk_fusion_user_migration_time",
                        "luffy"
                )
                return
            }
            setFusionUserMigrateSuccess(false)
            LoginLogger.d(
                    fusionUserTag,
                    "migration failed，failPath：" + "db"
            )
            AppLogEventUtils.appLogTableMigrateEnd(
                    -105999,
                    migrationCount,
                    System.currentTimeMillis() - migrationTime,
                    spendTime,
                    0,
                    "fusion_userinfo",
                    "gsdk_fusion_user_migration_time",
                    "db"
            )
            return
        }
        // The fusion DAO existed before reading, so fusion info for the current user is read from
        // the old DB instead.
        setFusionUserMigrateSuccess(false)
        LoginLogger.d(
                fusionUserTag, "migration failed，failPath：" + "before"
        )
        userInfo?.let {
            fusionUserInfo = loadFusionUserInfo(fusionUserInfoService, it.userId, true)
        }
        AppLogEventUtils.appLogTableMigrateEnd(
                -105999,
                migrationCount,
                System.currentTimeMillis() - migrationTime,
                spendTime,
                transTime,
                "fusion_userinfo",
                "gsdk_fusion_user_migration_time",
                "before"
        )

    }

    /**
     * 根据 userId 加载宿主融合账号信息
     * 1. 根据是否需要迁移数据，选择来源，是 DB 还是 luffyDB
     */
    private fun loadFusionUserInfo(
            service: IFusionUserInfoService?, userId: Long, isConvert: Boolean
    ): FusionUserInfoData? {
        val lists: List<FusionUserInfoData>?
        // 判断是选择 DB 来源还是 luffyDB 来源

        if (isConvert) {
            // isConvert true reads the old DB, false reads luffy-db; the user id is passed as its
            // decimal string.
            lists = service?.dbDaoImpl?.getFusionUserInfo(userId.toString())
        } else {
            lists = service?.luffyDaoImpl?.getFusionUserInfo(userId.toString())
        }

        // With an empty or null result the field is not overwritten, so the earlier fusionUserInfo
        // value is returned.
        if (!lists.isNullOrEmpty()) {
            fusionUserInfo = lists.first()
        }
        LoginLogger.d(LOG_TAG, "getFusionInfoByUserId -> value:$fusionUserInfo")
        return fusionUserInfo
    }

    /**
     * Linear search over every fusion row for the one whose channelUserId equals the user id as a
     * string, e.g. userId 42 matches channelUserId "42".
     */
    private fun selectFusionUserInfo(
            userId: Long, lists: List<FusionUserInfoData>?
    ): FusionUserInfoData? {
        if (lists.isNullOrEmpty()) {
            LoginLogger.d(LOG_TAG, "getFusionInfoByUserId -> value:null")
            return null
        }
        // The first match wins; when nothing matches, the field keeps its earlier value and that
        // value is returned.
        for (data in lists) {
            if (userId.toString() == data.channelUserId) {
                fusionUserInfo = data
                break
            }
        }
        LoginLogger.d(LOG_TAG, "getFusionInfoByUserId -> value:$fusionUserInfo")
        return fusionUserInfo
    }

    /**
     * 从 DB 或者 luffyDB 中加载用户数据，作为用户缓存信息，同时移除脏数据
     * 1. 根据是否需要迁移数据，选择来源，是 DB 还是 luffyDB
     * 2. 如果数据为空，则关闭自动登录
     * 3. 如果清除脏数据开关打开，则开启清除脏数据操作
     * 4. 将集合中第一个数据视为用户缓存信息，后续缓存在 userInfo 字段中
     */
    private fun loadUserInfo(service: IUserInfoService?, isMigrate: Boolean): UserInfoData? {
        // The source depends on isMigrate: true reads history from the old DB, false from
        // luffy-db.
        var lists: List<UserInfoData>? = null
        // 判断是选择 DB 来源还是 luffyDB 来源
        if (isMigrate) {
            lists = service?.dbDaoImpl?.historyAccountByThread
        } else {
            lists = service?.luffyDaoImpl?.historyAccountByThread
        }
        // Without any stored account, auto-login is turned off in shared preferences before any
        // cleanup.
        if (lists.isNullOrEmpty()) {
            SpUtil.setSharedPreferences(
                "is_auto_login",
                false,
                ModuleManager.getService(IMainInternalService::class.java)?.appContext
            )
        }

        // One-time cleanup switch read from the cache; it defaults to false when the cache service
        // or entry is missing.
        val needGoback: Boolean = ModuleManager.getService(ICacheService::class.java)
                ?.getBoolean(gsdkCacheRepo, "gsdk_only_luffy_db", false) ?: false

        LoginLogger.d(userInfoTag, "goback:$needGoback")
        // Cleanup runs only in the CN flavor, with the switch on and rows present.
        if (needGoback && !lists.isNullOrEmpty() && isCnFlavor()) {
            LoginLogger.d(
                    userInfoTag,
                    "start find userType = 1 && ttUid = 0"
            )

            // Rows are gathered first and deleted in a second loop, so the list is not changed
            // while it is being read.
            val deletedLists: ArrayList<UserInfoData?> = ArrayList()
            for (data in lists) {
                if (data.userType == 1 && data.ttUserId == 0L) {
                    deletedLists.add(data)
                }
            }
            LoginLogger.d(
                    userInfoTag,
                    "find userType = 1 && ttUid = 0 result:$deletedLists"
            )
            for (data in deletedLists) {
                data?.let {
                    // Deletes through the old-DB DAO even when the rows were read from luffy-db.
                    service?.dbDaoImpl?.deleteAccount(it)
                    LoginLogger.d(
                            userInfoTag,
                            "delete userType = 1 && ttUid = 0 result:$it"
                    )
                }
            }
            // Drops the same rows from the local list, e.g. [A(type 1, ttUid 0), B(type 1, ttUid
            // 7)] leaves [B], so B becomes userInfo.
            lists = lists.filterNot { it.userType == 1 && it.ttUserId == 0L }
            // The switch is cleared afterwards, so the cleanup runs only once until the switch is
            // set again.
            ModuleManager.getService(ICacheService::class.java)
                    ?.putBoolean(gsdkCacheRepo, "gsdk_only_luffy_db", false)
        }
        // The first remaining row is taken as the latest account; an empty list leaves the field
        // as it was.
        if (!lists.isNullOrEmpty()) {
            userInfo = lists.first()
        }
        LoginLogger.d(LOG_TAG, "getLatestUserInfo -> value:$userInfo")
        return userInfo
    }

    /**
     * Unlike loadUserInfo, this returns null for an empty list and does not touch auto-login or
     * cleanup.
     */
    private fun selectLatestUserInfo(lists: List<UserInfoData>?): UserInfoData? {
        if (lists.isNullOrEmpty()) {
            LoginLogger.d(LOG_TAG, "getLatestUserInfo -> value:null")
            return null
        }

        userInfo = lists.first()
        LoginLogger.d(LOG_TAG, "getLatestUserInfo -> value:$userInfo")
        return userInfo
    }

    /**
     * Reads the config switch and defaults to true when the main service or its config is missing.
     */
    fun isDataNeedMigrated(): Boolean {
        val sdkConfig = ModuleManager.getService(IMainInternalService::class.java)?.sdkConfig
        val dataNeed = sdkConfig?.db_data_need_migrated ?: true
        LoginLogger.d("CloudService", "dataNeedMigrate:$dataNeed")
        return dataNeed
    }
}
