/*
 * Serves the SDK's cloud-config lookups by handing them to a lazily fetched CloudManager
 * singleton, and records storage-mode flags in the cache service. init() reads the settings JSON
 * stored under the data-storage key, then writes the no-DB and write-only-Luffy flags into the
 * "gsdk_cache_repo" space; isNoDB() later reads the no-DB flag back, so init() should run first
 * for the settings value to win over the config default. Every other accessor calls ensureInit()
 * before touching cloudManager, so the singleton is fetched on first use. Each public method first
 * offers the call to the patch proxy and, when a patch handles it, returns early without touching
 * the monitor or the manager; otherwise the method's work is wrapped in a moduleApiMonitor
 * enter/exit pair.
 */
package com.bytedance.ttgame.module.cloud

import android.util.Log

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.cache.ICacheService
import com.bytedance.ttgame.main.internal.net.IRetrofitService
import com.bytedance.ttgame.module.account.api.LoginLogger
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.module.cloud.api.ICloudService
import com.bytedance.ttgame.module.cloud.api.ICloudServiceCallback
import com.bytedance.ttgame.module.database.api.IDatabaseService
import com.bytedance.ttgame.module.database.api.RequestCloudDao
import com.bytedance.ttgame.sdk.module.account.pojo.ProtocolAddressData
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import gsdk.impl.main.DEFAULT.CloudManager
import gsdk.impl.main.DEFAULT.DebugLog
import gsdk.impl.main.DEFAULT.RequestCloudDaoImpl

import org.json.JSONObject

class CloudService : ICloudService {
    companion object {
        /**
         * JvmField turns this into a plain static field, which every PatchProxy.proxy call in this
         * class passes in; while it is null, no patch replaces any method.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        private const val TAG = "CloudService"
        /**
         * Cache key under "gsdk_cache_repo" that init() writes and isNoDB() reads, so a restart
         * without settings still sees the last stored choice.
         */
        private const val NO_DB_PREF_KEY = "gsdk_request_cloud_no_db_local"
        private const val WRITE_ONLY_LUFFY_PREF_KEY = "gsdk_request_cloud_write_only_luffy_local"
        /**
         * Key inside the settings JSON whose value overrides the sdkConfig no-DB default.
         */
        private const val SETTINGS_NO_DB_KEY = "gsdk_request_cloud_no_db"
        private const val SETTINGS_KEY = "gsdk_data_storage"
        /**
         * Marks that data has moved off the database; isMigratedSuccess() writes it as true when
         * the config says no migration is needed, and otherwise only reads it.
         */
        private const val NO_DB_CACHE_KEY = "gsdk_request_cloud_migrate_success"
        /**
         * Used when the settings JSON lacks "gsdk_request_cloud_write_only_luffy", so the flag is
         * on unless the settings turn it off.
         */
        private const val DEFAULT_WRITE_ONLY_LUFFY = true
    }

    /**
     * Null until ensureInit() runs, which fills it with CloudManager.getInstance(); the accessors
     * then dereference it with !!.
     */
    var cloudManager: CloudManager? = null

    /**
     * 通过配置中心切换是 GSDK 请求云控 还是 Luffy 请求。
     */
    override fun init() {
        // A non-null proxy result means a patch has run in place of this method, so the rest of
        // init is skipped, including the monitor calls.
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, "e2dc7c94b94056cd14c8ee4780aa76e4") != null) {
            return
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.cloud.api.ICloudService", "com.bytedance.ttgame.module.cloud.CloudService", "init", arrayOf<String>(), "void")
        // Fetches the manager here, although the rest of init only works with the cache, config
        // and network services.
        ensureInit()

        // 1、初始化读取配置中心的数据
        // 2、缓存数据
        val sdkConfig = ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig
        val settings = ModuleManager.getService(ICacheService::class.java)?.optJsonObject(SETTINGS_KEY)
                ?: JSONObject()
        // Example: settings {"gsdk_request_cloud_no_db": false} gives false whatever the config
        // default is; an empty object gives sdkConfig.gsdk_request_cloud_no_db_default.
        val noDB = settings.optBoolean(SETTINGS_NO_DB_KEY, sdkConfig.gsdk_request_cloud_no_db_default)
        // Stores the chosen value so isNoDB() can read it without reparsing settings; if the cache
        // service is absent nothing is stored.
        ModuleManager.getService(ICacheService::class.java)?.putBoolean(
            "gsdk_cache_repo",
            NO_DB_PREF_KEY,
            noDB
        )

        // Unlike the no-DB flag, this one has no sdkConfig default, so only the settings or the
        // constant true decide it.
        val writeOnlyLuffy =
            settings.optBoolean("gsdk_request_cloud_write_only_luffy", DEFAULT_WRITE_ONLY_LUFFY)
        ModuleManager.getService(ICacheService::class.java)?.putBoolean(
            "gsdk_cache_repo", WRITE_ONLY_LUFFY_PREF_KEY, writeOnlyLuffy
        )
        DebugLog.debug(
            "gsdk_request_cloud",
            "settingsValue:${noDB},default:${sdkConfig.gsdk_request_cloud_no_db_default},writeOnlyLuffy settingsValue:$writeOnlyLuffy"
        )

        // 合并账号与游戏域名
        val mergeHost = ModuleManager.getService(ICacheService::class.java)
            ?.optJsonObject("gsdk_merge_host")
            ?.optBoolean("need_merge_host", true)
        // mergeHost is null when the cache service or the "gsdk_merge_host" object is missing, and
        // then mergeAccountHost is not called at all. When the object exists but lacks
        // "need_merge_host", the value is true.
        mergeHost?.let {
            // The !! requires a registered IRetrofitService whenever the merge-host object exists.
            ModuleManager.getService(IRetrofitService::class.java)!!.mergeAccountHost(it)
        }
        Log.d("gsdk_merge_host", "needMergeHost = $mergeHost")
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.cloud.api.ICloudService", "com.bytedance.ttgame.module.cloud.CloudService", "init", arrayOf<String>(), "void")
    }

    /**
     * Lazily fetches the manager once and reuses it in later calls; every accessor that uses
     * cloudManager calls this first, so the !! that follows it finds a value.
     */
    private fun ensureInit() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, "4cb1a874d76520028132aa5f237ea9be") != null) {
            return
        }
        if (cloudManager == null) {
            cloudManager = CloudManager.getInstance()
        }
    }

    override fun fetchValue(key: String?): Any? {
        // The key is passed in the argument array so that a patch can see it; a non-null result
        // object has its result returned as is.
        val patchResult = PatchProxy.proxy(arrayOf<Any?>(key), this, changeQuickRedirect, false, "31d23e8c37d391f368a0db8eb057970c")
        if (patchResult != null) {
            return patchResult.result
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.cloud.api.ICloudService", "com.bytedance.ttgame.module.cloud.CloudService", "fetchValue", arrayOf("java.lang.String"), "")
        ensureInit()

        // Taken as a local non-null copy so that the branches below read from one reference.
        val cloudManager = this.cloudManager!!
        // Maps each supported key string to one manager property, so values come back with mixed
        // types, such as Booleans from the is* properties and Strings from the URL properties.
        val value: Any? = when (key) {
            "display_visitor" -> {
                cloudManager.isDisplayVisitor
            }
            "multi_bind_status" -> {
                cloudManager.isMultiBindStatus
            }
            "is_can_unbind" -> {
                cloudManager.isCanUnbind
            }
            "zb_protocol_url" -> {
                cloudManager.zbProtocolUrl
            }
            "sms_channel_id" -> {
                cloudManager.smsChannelId
            }
            "bind_limit" -> {
                cloudManager.bindLimit
            }
            "policy_url" -> {
                cloudManager.policyUrl
            }
            "protocol_url" -> {
                cloudManager.protocolUrl
            }
            "protocol_check" -> {
                cloudManager.isProtocolCheck()
            }
            "display_visitor_conf" -> {
                cloudManager.isDisplayVisitorConf()
            }
            "unlimited_visitor_status" ->{
                cloudManager.isUnlimitedVisitorStatus()
            }
            "identity_is_can_skip" ->{
                cloudManager.isIdentityIsCanSkip()
            }
            "game_net_quality_report" ->{
                // This key and "to_resolve_domains" read the cloudData object directly instead of
                // a manager property.
                cloudManager.cloudData.game_net_quality_report
            }
            "to_resolve_domains" ->{
                cloudManager.cloudData.to_resolve_domains
            }
            "gate_cd" ->{
                cloudManager.gateCD
            }
            "gate_type" ->{
                cloudManager.gateType
            }
            "age_limit" ->{
                cloudManager.ageLimit
            }
            "one_key_conf" ->{
                cloudManager.oneKeyConf
            }
            "pass_emulator" ->{
                cloudManager.isPassEmulator
            }
            "identity_verify_type" ->{
                cloudManager.identityVerifyType
            }
            "identity_type" ->{
                cloudManager.identityType
            }
            "login_list" ->{
                cloudManager.loginList
            }
            "children_privacy_protection_url" ->{
                cloudManager.childrenPrivacyProtectionUrl
            }
            "authentication_url" ->{
                cloudManager.authenticationUrl
            }
            "little_helper" ->{
                cloudManager.isLittleHelper
            }
            "pass_emulator_payment" ->{
                cloudManager.isPassEmulatorPayment()
            }
            "logo_url" ->{
                cloudManager.logoUrl
            }
            else -> {
                "0"
            }
        }
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.cloud.api.ICloudService", "com.bytedance.ttgame.module.cloud.CloudService", "fetchValue", arrayOf("java.lang.String"), "")
        // Returns the value exactly as the manager holds it; callers must cast to the type that
        // their key produces.
        return value
    }

    override fun isRequestSuccess(): Boolean {
        val patchResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, "cef298a26ae97519241fe79cc0889d67")
        if (patchResult != null) {
            // A patch result is cast to Boolean; a result of any other type would throw here.
            return patchResult.result as Boolean
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.cloud.api.ICloudService", "com.bytedance.ttgame.module.cloud.CloudService", "isRequestSuccess", arrayOf<String>(), "boolean")
        ensureInit()

        // The answer is the manager's isCloudLoaded state at the time of the call; this method
        // does not start a request.
        val cloudLoaded = cloudManager!!.isCloudLoaded
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.cloud.api.ICloudService", "com.bytedance.ttgame.module.cloud.CloudService", "isRequestSuccess", arrayOf<String>(), "boolean")
        return cloudLoaded
    }

    override fun compareAndSetRequestState(expectState: Int, newState: Int): Boolean {
        val patchResult = PatchProxy.proxy(arrayOf<Any>(expectState, newState), this, changeQuickRedirect, false, "ea18dc5fc064296fb91bf97415de58fb")
        if (patchResult != null) {
            return patchResult.result as Boolean
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.cloud.api.ICloudService", "com.bytedance.ttgame.module.cloud.CloudService", "compareAndSetRequestState", arrayOf("int", "int"), "boolean")
        ensureInit()

        // The result comes entirely from CloudManager.checkAccess with the two states unchanged;
        // this class keeps no state of its own.
        val access = cloudManager!!.checkAccess(expectState, newState)
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.cloud.api.ICloudService", "com.bytedance.ttgame.module.cloud.CloudService", "compareAndSetRequestState", arrayOf("int", "int"), "boolean")
        return access
    }

    override fun loadCloudInfo() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, "e98445ba6cb6e6eac2eb5427278204b7") != null) {
            return
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.cloud.api.ICloudService", "com.bytedance.ttgame.module.cloud.CloudService", "loadCloudInfo", arrayOf<String>(), "void")
        // Logged before ensureInit, so the message appears even if the manager fetch fails.
        DebugLog.debug("gsdk_request_cloud", "start loadCloudInfo")
        ensureInit()

        // Starts the cloud request inside the manager; this overload gives no result back, so
        // callers must use isRequestSuccess() or fetchValue() to see the outcome.
        cloudManager!!.requestCloud()
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.cloud.api.ICloudService", "com.bytedance.ttgame.module.cloud.CloudService", "loadCloudInfo", arrayOf<String>(), "void")
    }

    /**
     * This overload hands the callback to the manager, which is responsible for reporting the
     * protocol address data through it.
     */
    override fun loadCloudInfo(callback: ICloudServiceCallback<ProtocolAddressData>) {
        if (PatchProxy.proxy(arrayOf<Any>(callback), this, changeQuickRedirect, false, "d468c048e768094c418bd05c34e5641e") != null) {
            return
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.cloud.api.ICloudService", "com.bytedance.ttgame.module.cloud.CloudService", "loadCloudInfo", arrayOf("com.bytedance.ttgame.module.cloud.api.ICloudServiceCallback"), "void")
        ensureInit()

        cloudManager!!.fetchCloudData(callback)
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.cloud.api.ICloudService", "com.bytedance.ttgame.module.cloud.CloudService", "loadCloudInfo", arrayOf("com.bytedance.ttgame.module.cloud.api.ICloudServiceCallback"), "void")
    }

    override fun userProtocolUrl(): String {
        val patchResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, "7e0465145f57726c8c7c779d935d2222")
        if (patchResult != null) {
            return patchResult.result as String
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.cloud.api.ICloudService", "com.bytedance.ttgame.module.cloud.CloudService", "userProtocolUrl", arrayOf<String>(), "java.lang.String")
        ensureInit()

        // Declared as non-null String, so the value that the manager returns must be non-null
        // here, which is the same value as fetchValue("protocol_url").
        val protocolUrl: String = cloudManager!!.protocolUrl
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.cloud.api.ICloudService", "com.bytedance.ttgame.module.cloud.CloudService", "userProtocolUrl", arrayOf<String>(), "java.lang.String")
        return protocolUrl
    }

    override fun privatePolicyUrl(): String {
        val patchResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, "74b6e5be982c48a5b1f6d76cc79ecba4")
        if (patchResult != null) {
            return patchResult.result as String
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.cloud.api.ICloudService", "com.bytedance.ttgame.module.cloud.CloudService", "privatePolicyUrl", arrayOf<String>(), "java.lang.String")
        ensureInit()

        // Same value as fetchValue("policy_url"), returned as a non-null String.
        val policyUrl: String = cloudManager!!.policyUrl
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.cloud.api.ICloudService", "com.bytedance.ttgame.module.cloud.CloudService", "privatePolicyUrl", arrayOf<String>(), "java.lang.String")
        return policyUrl
    }

    /**
     * Does not call ensureInit, because it reads only the config and cache services, never the
     * manager.
     */
    override fun isNoDB(): Boolean {
        val patchResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, "c26a5f224569fa22f14fad5042c4894e")
        if (patchResult != null) {
            return patchResult.result as Boolean
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.cloud.api.ICloudService", "com.bytedance.ttgame.module.cloud.CloudService", "isNoDB", arrayOf<String>(), "boolean")
        val sdkConfig =
            ModuleManager.getService(IMainInternalService::class.java)?.sdkConfig

        // Fallbacks, in order: the cached value that init() wrote; else the sdkConfig default;
        // else true if the config service is missing; and true if the cache service itself is
        // missing. Example: no cache service gives true.
        val noDB = ModuleManager.getService(ICacheService::class.java)?.getBoolean(
            "gsdk_cache_repo",
            NO_DB_PREF_KEY,
            sdkConfig?.gsdk_request_cloud_no_db_default ?: true
        ) ?: true
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.cloud.api.ICloudService", "com.bytedance.ttgame.module.cloud.CloudService", "isNoDB", arrayOf<String>(), "boolean")
        return noDB
    }

    override fun isMigratedSuccess(): Boolean {
        val patchResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, "8ea4cd986fbcd7124de0e8e989585ad3")
        if (patchResult != null) {
            return patchResult.result as Boolean
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.cloud.api.ICloudService", "com.bytedance.ttgame.module.cloud.CloudService", "isMigratedSuccess", arrayOf<String>(), "boolean")
        // Starts as true so that the branch where no migration is needed returns true.
        var result = true
        val sdkConfig =
            ModuleManager.getService(IMainInternalService::class.java)?.sdkConfig
        // A missing config service is treated as if migration is needed, which is the path where
        // the stored flag is checked.
        var dataNeedMigrate = sdkConfig?.db_data_need_migrated ?: true
        LoginLogger.d(TAG, "dataNeedMigrate:$dataNeedMigrate")

        // When migration is needed, the result is the stored flag with default false; for example,
        // a fresh install with db_data_need_migrated true returns false until the flag is set.
        if (dataNeedMigrate) {
            result = ModuleManager
                .getService(ICacheService::class.java)
                ?.getBoolean(
                    "gsdk_cache_repo",
                    NO_DB_CACHE_KEY,
                    false
                ) ?: false
        } else {
            // When no migration is needed, this records success as a side effect, so later calls
            // read true even if the config changes to need migration.
            ModuleManager
                .getService(ICacheService::class.java)
                ?.putBoolean("gsdk_cache_repo", NO_DB_CACHE_KEY, true)
        }
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.cloud.api.ICloudService", "com.bytedance.ttgame.module.cloud.CloudService", "isMigratedSuccess", arrayOf<String>(), "boolean")
        return result
    }

    override fun getLuffyDaoImpl(): RequestCloudDao {
        val patchResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, "6e1a8d147a2c9c4b634aed48bda8c8d9")
        if (patchResult != null) {
            return patchResult.result as RequestCloudDao
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.cloud.api.ICloudService", "com.bytedance.ttgame.module.cloud.CloudService", "getLuffyDaoImpl", arrayOf<String>(), "com.bytedance.ttgame.module.database.api.RequestCloudDao")
        // Builds a new RequestCloudDaoImpl on each call; callers that need one shared instance
        // must keep the one they get.
        val dao = RequestCloudDaoImpl()
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.cloud.api.ICloudService", "com.bytedance.ttgame.module.cloud.CloudService", "getLuffyDaoImpl", arrayOf<String>(), "com.bytedance.ttgame.module.database.api.RequestCloudDao")
        return dao
    }

    override fun getDBDaoImpl(): RequestCloudDao? {
        val patchResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, "328d05dbc48c7f8b6d2fedcfff07fe77")
        if (patchResult != null) {
            return patchResult.result as RequestCloudDao?
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.cloud.api.ICloudService", "com.bytedance.ttgame.module.cloud.CloudService", "getDBDaoImpl", arrayOf<String>(), "com.bytedance.ttgame.module.database.api.RequestCloudDao")
        // Returns null when the database service or its sdkDatabase is missing, so callers must
        // handle the null that the nullable return type allows.
        val dao = ModuleManager.getService(IDatabaseService::class.java)?.sdkDatabase?.requestCloudDao()
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.cloud.api.ICloudService", "com.bytedance.ttgame.module.cloud.CloudService", "getDBDaoImpl", arrayOf<String>(), "com.bytedance.ttgame.module.database.api.RequestCloudDao")
        return dao
    }

    /**
     * Declared after the methods, but Kotlin runs property initializers at construction, so it is
     * set before any method can run; it records an enter and an exit for each call that is not
     * patched.
     */
    @JvmField
    val moduleApiMonitor: ModuleApiMonitor = ModuleApiMonitor()

}
