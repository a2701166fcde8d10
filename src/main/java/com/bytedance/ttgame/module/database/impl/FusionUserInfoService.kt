/*
 * Supplies the fusion-user storage settings and the two FusionUserInfoDao backends. Every
 * overridden method first offers the call to PatchProxy with changeQuickRedirect and returns the
 * patched result when one comes back. Otherwise it brackets its work between moduleApiMonitor
 * enter and exit calls. Settings are booleans in the ICacheService repo gsdk_cache_repo:
 * initDataStorageSettings writes the local no-db and write-only-luffy flags from a JSON object,
 * and isNoDB reads the no-db flag back, falling back to getMigrateDefaultValue. Both DAO getters
 * wrap their backend in a dynamic proxy driven by DbInvocationHandler.
 */
package com.bytedance.ttgame.module.database.impl

import com.bytedance.ttgame.framework.module.util.isCnFlavor
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.main.internal.cache.ICacheService
import com.bytedance.ttgame.module.account.api.LoginLogger
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.module.database.DbInvocationHandler
import com.bytedance.ttgame.module.database.api.FusionUserInfoDao
import com.bytedance.ttgame.module.database.api.IDatabaseService
import com.bytedance.ttgame.module.database.api.IFusionUserInfoService
import com.bytedance.ttgame.sdk.module.account.platform.api.AccountConstants
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

import gsdk.impl.account.DEFAULT.DataMigrationManager
import gsdk.impl.account.DEFAULT.FusionUserInfoDaoLuffyImpl

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy

import org.json.JSONObject

class FusionUserInfoService : IFusionUserInfoService {

	/**
	 * Receives onApiEnter and onApiExit with the module, interface, class, method name, parameter
	 * types and return type; an exception thrown between the two calls skips onApiExit.
	 */
	@JvmField
	val moduleApiMonitor: ModuleApiMonitor = ModuleApiMonitor()

	/**
	 * Returns the stored no-db flag. When nothing was stored, getMigrateDefaultValue supplies the
	 * default, which is computed on every call. When ICacheService is not registered, the answer
	 * is true.
	 */
	override fun isNoDB(): Boolean {
		val result: PatchProxyResult? = PatchProxy.proxy(
			arrayOf<Any?>(), this, changeQuickRedirect, false,
			"78df0b5af1dd529eff7e1463fc52f967"
		)
		// A non-null PatchProxyResult replaces the whole method body, including both monitor
		// calls.
		if (result != null) {
			return result.result as Boolean
		}
		moduleApiMonitor.onApiEnter(
			"account:impl:DEFAULT",
			"com.bytedance.ttgame.module.database.api.IFusionUserInfoService",
			"com.bytedance.ttgame.module.database.impl.FusionUserInfoService", "isNoDB", arrayOf<String>(), "boolean"
		)
		val serviceProvidedByGsdk = ModuleManager.getService(ICacheService::class.java)
		val isNoDb = serviceProvidedByGsdk?.getBoolean(
			"gsdk_cache_repo", "gsdk_fusion_user_no_db_local", getMigrateDefaultValue()
		) ?: true
		moduleApiMonitor.onApiExit(
			"account:impl:DEFAULT",
			"com.bytedance.ttgame.module.database.api.IFusionUserInfoService",
			"com.bytedance.ttgame.module.database.impl.FusionUserInfoService", "isNoDB", arrayOf<String>(), "boolean"
		)
		return isNoDb
	}

	/**
	 * When DataMigrationManager reports that no migration is needed, the success flag is written
	 * as true and true is returned, even if the cache service is missing. Otherwise the stored
	 * flag is read, and it is false when absent or when ICacheService is missing.
	 */
	override fun isMigratedSuccess(): Boolean {
		val result: PatchProxyResult? = PatchProxy.proxy(
			arrayOf<Any?>(), this, changeQuickRedirect, false,
			"c9beedcee8ed5c07851cd1252c6702ea"
		)
		if (result != null) {
			return result.result as Boolean
		}
		moduleApiMonitor.onApiEnter(
			"account:impl:DEFAULT",
			"com.bytedance.ttgame.module.database.api.IFusionUserInfoService",
			"com.bytedance.ttgame.module.database.impl.FusionUserInfoService", "isMigratedSuccess", arrayOf<String>(),
			"boolean"
		)
		val isDataNeedMigrated = DataMigrationManager.isDataNeedMigrated()
		val serviceProvidedByGsdk = ModuleManager.getService(ICacheService::class.java)
		val isMigrateSuccess = if (isDataNeedMigrated) {
			serviceProvidedByGsdk?.getBoolean(
				"gsdk_cache_repo",
				"gsdk_fusion_user_migrate_success", false
			) ?: false
		} else {
			serviceProvidedByGsdk?.putBoolean(
				"gsdk_cache_repo",
				"gsdk_fusion_user_migrate_success", true
			)
			true
		}
		moduleApiMonitor.onApiExit(
			"account:impl:DEFAULT",
			"com.bytedance.ttgame.module.database.api.IFusionUserInfoService",
			"com.bytedance.ttgame.module.database.impl.FusionUserInfoService", "isMigratedSuccess", arrayOf<String>(),
			"boolean"
		)
		return isMigrateSuccess
	}

	/**
	 * Copies two switches from the JSON into local cache keys. A null JSON yields no-db false
	 * rather than the default. The write-only-luffy switch is true for both a missing key and a
	 * null JSON; for example, null input stores no-db false and write-only-luffy true.
	 */
	override fun initDataStorageSettings(gsdkDataStorage: JSONObject?) {
		if (PatchProxy.proxy(
				arrayOf<Any?>(gsdkDataStorage), this, changeQuickRedirect, false,
				"7cbfb1dbfe70bfbe2d156501aab38d26"
			) != null
		) {
			// A patch that handled the call also skips both cache writes.
			return
		}
		moduleApiMonitor.onApiEnter(
			"account:impl:DEFAULT",
			"com.bytedance.ttgame.module.database.api.IFusionUserInfoService",
			"com.bytedance.ttgame.module.database.impl.FusionUserInfoService", "initDataStorageSettings",
			arrayOf("org.json.JSONObject"), "void"
		)
		//如果配置中没有此值，则用自己定义的默认值
		val settingsValue =
			gsdkDataStorage?.optBoolean("gsdk_fusion_user_no_db", getMigrateDefaultValue()) ?: false
		// The !! throws when ICacheService is not registered, whereas isNoDB and isMigratedSuccess
		// tolerate its absence.
		val serviceProvidedByGsdk = ModuleManager.getService(ICacheService::class.java)!!
		serviceProvidedByGsdk.putBoolean("gsdk_cache_repo", "gsdk_fusion_user_no_db_local", settingsValue)

		val writeOnlyLuffyValue = gsdkDataStorage?.optBoolean("gsdk_fusion_user_write_only_luffy", true) ?: true
		val cacheService = ModuleManager.getService(ICacheService::class.java)!!
		cacheService.putBoolean("gsdk_cache_repo", "gsdk_fusion_user_write_only_luffy_local", writeOnlyLuffyValue)

		LoginLogger.d(
			"gsdk_fusion_user",
			"settingsValue:$settingsValue,default: ${getMigrateDefaultValue()},writeOnlyLuffy settingsValue :$writeOnlyLuffyValue"
		)
		moduleApiMonitor.onApiExit(
			"account:impl:DEFAULT",
			"com.bytedance.ttgame.module.database.api.IFusionUserInfoService",
			"com.bytedance.ttgame.module.database.impl.FusionUserInfoService", "initDataStorageSettings",
			arrayOf("org.json.JSONObject"), "void"
		)
	}

	/**
	 * Creates a fresh FusionUserInfoDaoLuffyImpl on each call and returns a proxy over every
	 * interface it implements, so each DAO call goes through DbInvocationHandler instead of
	 * reaching the implementation directly.
	 */
	override fun getLuffyDaoImpl(): FusionUserInfoDao {
		val result: PatchProxyResult? = PatchProxy.proxy(
			arrayOf<Any?>(), this, changeQuickRedirect, false,
			"de2eb65f237bdd4a9ad9b149cc78ee11"
		)
		if (result != null) {
			return result.result as FusionUserInfoDao
		}
		moduleApiMonitor.onApiEnter(
			"account:impl:DEFAULT",
			"com.bytedance.ttgame.module.database.api.IFusionUserInfoService",
			"com.bytedance.ttgame.module.database.impl.FusionUserInfoService", "getLuffyDaoImpl", arrayOf<String>(),
			"com.bytedance.ttgame.module.database.api.FusionUserInfoDao"
		)
		val luffyDao = FusionUserInfoDaoLuffyImpl()
		val dao = Proxy.newProxyInstance(
			FusionUserInfoDao::class.java.classLoader,
			luffyDao.javaClass.interfaces,
			DbInvocationHandler(luffyDao) as InvocationHandler
		) as FusionUserInfoDao
		moduleApiMonitor.onApiExit(
			"account:impl:DEFAULT",
			"com.bytedance.ttgame.module.database.api.IFusionUserInfoService",
			"com.bytedance.ttgame.module.database.impl.FusionUserInfoService", "getLuffyDaoImpl", arrayOf<String>(),
			"com.bytedance.ttgame.module.database.api.FusionUserInfoDao"
		)
		return dao
	}

	/**
	 * Fetches the DAO from IDatabaseService's SDK database and wraps it in the same kind of proxy
	 * as getLuffyDaoImpl. If the service, the database or the DAO is null, the !! below throws a
	 * NullPointerException instead of returning null.
	 */
	override fun getDBDaoImpl(): FusionUserInfoDao {
		val result: PatchProxyResult? = PatchProxy.proxy(
			arrayOf<Any?>(), this, changeQuickRedirect, false,
			"c63fe9c01709bff68507100db6f57474"
		)
		if (result != null) {
			return result.result as FusionUserInfoDao
		}
		moduleApiMonitor.onApiEnter(
			"account:impl:DEFAULT",
			"com.bytedance.ttgame.module.database.api.IFusionUserInfoService",
			"com.bytedance.ttgame.module.database.impl.FusionUserInfoService", "getDBDaoImpl", arrayOf<String>(),
			"com.bytedance.ttgame.module.database.api.FusionUserInfoDao"
		)
		val gsdkService = ModuleManager.getService(IDatabaseService::class.java)
		val fusionUserInfoDao = gsdkService?.getSdkDatabase()?.loadFusionUserInfoDao()

		val dao = Proxy.newProxyInstance(
			FusionUserInfoDao::class.java.classLoader,
			fusionUserInfoDao!!.javaClass.interfaces,
			DbInvocationHandler(fusionUserInfoDao) as InvocationHandler
		) as FusionUserInfoDao
		moduleApiMonitor.onApiExit(
			"account:impl:DEFAULT",
			"com.bytedance.ttgame.module.database.api.IFusionUserInfoService",
			"com.bytedance.ttgame.module.database.impl.FusionUserInfoService", "getDBDaoImpl", arrayOf<String>(),
			"com.bytedance.ttgame.module.database.api.FusionUserInfoDao"
		)
		return dao
	}

	/**
	 * Outside the CN flavor the value is AccountConstants.AuthConfig.gsdkFusionUserNoDBDefault. In
	 * the CN flavor it comes from the channel config key gsdk_fusion_user_no_db_default, parsed
	 * with toString().toBoolean(). Only a case-insensitive "true" gives true: "TRUE" gives true,
	 * "1" gives false, and a null entry becomes "null" and so false. A missing config or key gives
	 * true.
	 */
	override fun getMigrateDefaultValue(): Boolean {
		val result: PatchProxyResult? = PatchProxy.proxy(
			arrayOf<Any?>(), this, changeQuickRedirect, false,
			"3af5c47b0f9a40d2029f9fbd34084290"
		)
		if (result != null) {
			return result.result as Boolean
		}
		moduleApiMonitor.onApiEnter(
			"account:impl:DEFAULT",
			"com.bytedance.ttgame.module.database.api.IFusionUserInfoService",
			"com.bytedance.ttgame.module.database.impl.FusionUserInfoService", "getMigrateDefaultValue",
			arrayOf<String>(), "boolean"
		)
		val migrateDefaultValue = if (!isCnFlavor()) {
			AccountConstants.AuthConfig.gsdkFusionUserNoDBDefault
		} else {
			val coreService = ModuleManager.getService(ICoreInternalService::class.java)
			val config = coreService?.channelConfig
			if (config != null && config.containsKey("gsdk_fusion_user_no_db_default")) {
				config.get("gsdk_fusion_user_no_db_default").toString().toBoolean()
			} else {
				true
			}
		}
		moduleApiMonitor.onApiExit(
			"account:impl:DEFAULT",
			"com.bytedance.ttgame.module.database.api.IFusionUserInfoService",
			"com.bytedance.ttgame.module.database.impl.FusionUserInfoService", "getMigrateDefaultValue",
			arrayOf<String>(), "boolean"
		)
		return migrateDefaultValue
	}

	/**
	 * changeQuickRedirect is the shared hook passed to PatchProxy by every method; it starts as
	 * null and is a public mutable field.
	 */
	companion object {

		@JvmField
		var changeQuickRedirect: ChangeQuickRedirect? = null
	}
}
