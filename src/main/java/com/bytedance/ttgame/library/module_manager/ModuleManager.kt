/*
 * Service lookup and SDK inventory built on one static table. getService walks the parsed entries
 * in table order, and resolve() creates and caches the instance for a row under the object's lock.
 * Class-loading failures are remembered, so a missing module costs only one attempt.
 * getAllComponents, getAllModules and getComponent never create services: on each call they
 * rebuild fresh Component objects by probing which interface and implementation classes are
 * present. The application context lives in AppContextHolder and the debug flag in a volatile
 * field; both are set from outside.
 */
package com.bytedance.ttgame.library.module_manager

import android.content.Context
import android.util.Log
import com.bytedance.ttgame.framework.module.spi.IModuleApi
import com.bytedance.ttgame.library.api_common.annotations.ServiceVariant

/**
 * Looks up the SDK's services. Every service is registered below by the name of its interface,
 * the name of its Proxy__ class and its component string "<component>:impl:<variant>", as each
 * Proxy__ class states in its monitor calls. Classes are resolved by name, so a module whose
 * classes are not on the class path simply yields null. Each registered class is created once;
 * for a Proxy__ class the service is the implementation it wraps (getProxy()), because callers
 * cast the result to the implementation class. A registered class without getProxy() is the
 * implementation itself.
 */
object ModuleManager {
    private const val TAG = "ModuleManager"

    /** The SDK version every component and library reports (AccountApiConstants.SDK_VERSION). */
    const val SDK_VERSION = "43.0.1"

    /** interface, class, "<component>:impl:<variant>" */
    private val REGISTRY: Array<Array<String>> = arrayOf(
        arrayOf("com.bytedance.ttgame.channelapi.IChannelAccount", "com.bytedance.ttgame.channel.RealChannel", "account:impl:DEFAULT"),
        arrayOf("com.bytedance.ttgame.main.event.IEventService", "com.bytedance.ttgame.core.event.Proxy__EventService", "core:impl:DEFAULT"),
        arrayOf("com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.Proxy__CoreInternalService", "core:impl:DEFAULT"),
        arrayOf("com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.Proxy__GameSdkConfigService", "core:impl:DEFAULT"),
        arrayOf("com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.Proxy__MainInternalService", "main:impl:DEFAULT"),
        arrayOf("com.bytedance.ttgame.main.internal.INetService", "com.bytedance.ttgame.core.net.Proxy__NetService", "core:impl:DEFAULT"),
        arrayOf("com.bytedance.ttgame.main.internal.lifecycle.ILifecycleService", "gsdk.impl.main.DEFAULT.LifecycleService", "main:impl:DEFAULT"),
        arrayOf("com.bytedance.ttgame.main.internal.applog.IAppLogService", "com.bytedance.ttgame.core.applog.Proxy__ApplogService", "core:impl:DEFAULT"),
        arrayOf("com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.Proxy__CacheService", "core:impl:DEFAULT"),
        arrayOf("com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.Proxy__GLogService", "core:impl:DEFAULT"),
        arrayOf("com.bytedance.ttgame.main.internal.net.IRetrofitService", "com.bytedance.ttgame.core.net.Proxy__RetrofitService", "core:impl:DEFAULT"),
        arrayOf("com.bytedance.ttgame.main.internal.net.TTHttpApi", "com.bytedance.ttgame.core.net.Proxy__TTHttpApiImpl", "core:impl:DEFAULT"),
        arrayOf("com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.core.sdkmonitor.Proxy__SdkMonitorLogService", "core:impl:DEFAULT"),
        arrayOf("com.bytedance.ttgame.main.module.log.api.ILogService", "com.bytedance.ttgame.module.log.impl.Proxy__LogService", "main:impl:DEFAULT"),
        arrayOf("com.bytedance.ttgame.module.abtest.api.IABTestService", "com.bytedance.ttgame.module.abtest.impl.Proxy__ABTestService", "main:impl:DEFAULT"),
        arrayOf("com.bytedance.ttgame.module.account.api.IAccountErrorHandleService", "com.bytedance.ttgame.module.account.channel.toutiao.Proxy__AccountErrorHandleService", "account:impl:DEFAULT"),
        arrayOf("com.bytedance.ttgame.module.account.link.ILinkService", "com.bytedance.ttgame.module.account.link.Proxy__LinkService", "account:impl:DEFAULT"),
        arrayOf("com.bytedance.ttgame.module.account.passport.IBdTuringService", "com.bytedance.ttgame.module.account.passport.Proxy__BdTruingImpl", "account:impl:DEFAULT"),
        arrayOf("com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService", "com.bytedance.ttgame.sdk.module.account.utils.Proxy__TTAccountErrorHandleService", "account:impl:toutiao"),
        arrayOf("com.bytedance.ttgame.module.account.toutiao.account.api.ITTCloudGamePayService", "zennorio.Proxy__TTZennoRioPayService", "pay:impl:toutiao"),
        arrayOf("com.bytedance.ttgame.module.account.toutiao.account.api.ITTCloudGameService", "com.bytedance.ttgame.channel.zennorio.Proxy__TTZennoRioService", "account:impl:toutiao"),
        arrayOf("com.bytedance.ttgame.module.agreement.api.IAgreementService", "com.bytedance.ttgame.module.agreement.Proxy__AgreementService", "agreement:impl:DEFAULT"),
        arrayOf("com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService", "com.bytedance.ttgame.module.asr.Proxy__SpeechRecognitionService", "asr:impl:DEFAULT"),
        arrayOf("com.bytedance.ttgame.module.cdkey.api.ICDKeyService", "com.bytedance.ttgame.module.cdkey.Proxy__CDKeyService", "main:impl:DEFAULT"),
        arrayOf("com.bytedance.ttgame.module.cloud.api.ICloudService", "com.bytedance.ttgame.module.cloud.Proxy__CloudService", "main:impl:DEFAULT"),
        arrayOf("com.bytedance.ttgame.module.cloudgame.api.ICloudGameService", "com.bytedance.ttgame.module.cloudgame.Proxy__ZennoRioService", "zennorio:impl:DEFAULT"),
        arrayOf("com.bytedance.ttgame.module.compliance.api.antiaddiction.IAntiAddictionService", "com.bytedance.ttgame.module.compliance.impl.antiaddiction.Proxy__AntiAddictionService", "compliance:impl:antiaddiction"),
        arrayOf("com.bytedance.ttgame.module.compliance.api.permission.IPermissionService", "com.bytedance.ttgame.module.compliance.impl.permission.Proxy__PermissionService", "compliance:impl:permission"),
        arrayOf("com.bytedance.ttgame.module.compliance.api.privacy.IPrivacyService", "com.bytedance.ttgame.module.compliance.impl.privacy.Proxy__PrivacyService", "compliance:impl:privacy"),
        arrayOf("com.bytedance.ttgame.module.compliance.api.protocol.IProtocolService", "com.bytedance.ttgame.module.compliance.impl.protocol.Proxy__ProtocolService", "compliance:impl:protocol"),
        arrayOf("com.bytedance.ttgame.module.compliance.api.realname.IRealNameService", "com.bytedance.ttgame.module.compliance.impl.realname.Proxy__RealNameService", "compliance:impl:realname"),
        arrayOf("com.bytedance.ttgame.module.crash.api.ICrashService", "com.bytedance.ttgame.module.crash.Proxy__CrashService", "crash:impl:DEFAULT"),
        arrayOf("com.bytedance.ttgame.module.database.api.IDatabaseService", "com.bytedance.ttgame.module.database.Proxy__DatabaseService", "main:impl:DEFAULT"),
        arrayOf("com.bytedance.ttgame.module.database.api.IFusionUserInfoService", "com.bytedance.ttgame.module.database.impl.Proxy__FusionUserInfoService", "account:impl:DEFAULT"),
        arrayOf("com.bytedance.ttgame.module.database.api.IUserInfoService", "com.bytedance.ttgame.module.database.impl.Proxy__UserInfoService", "account:impl:DEFAULT"),
        arrayOf("com.bytedance.ttgame.module.deeplink.api.IDeeplinkService", "com.bytedance.ttgame.module.deeplink.Proxy__DeeplinkService", "deeplink:impl:DEFAULT"),
        arrayOf("com.bytedance.ttgame.module.dynamic.api.IDynamicService", "com.bytedance.ttgame.module.dynamic.Proxy__DynamicService", "dynamic:impl:DEFAULT"),
        arrayOf("com.bytedance.ttgame.module.fileupload.api.IFileUploadService", "com.bytedance.ttgame.module.fileupload.impl.Proxy__FileUploadService", "main:impl:DEFAULT"),
        arrayOf("com.bytedance.ttgame.module.gameinfo.api.IGameInfoService", "com.bytedance.ttgame.module.gameinfo.Proxy__GameInfoService", "main:impl:DEFAULT"),
        arrayOf("com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.Proxy__SecureService", "gameprotect:impl:DEFAULT"),
        arrayOf("com.bytedance.ttgame.module.godzilla.api.IGodzillaService", "com.bytedance.ttgame.module.godzilla.impl.Proxy__GodzillaService", "main:impl:DEFAULT"),
        arrayOf("com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.Proxy__GPMService", "gpm:impl:DEFAULT"),
        arrayOf("com.bytedance.ttgame.module.loccom.api.ILocationCommonService", "com.bytedance.ttgame.module.loccom.impl.Proxy__LocationCommonService", "main:impl:DEFAULT"),
        arrayOf("com.bytedance.ttgame.module.monitor.api.IMonitorService", "com.bytedance.ttgame.module.monitor.impl.Proxy__MonitorService", "main:impl:DEFAULT"),
        arrayOf("com.bytedance.ttgame.module.netdiagnose.api.INetDiagnoseService", "com.bytedance.ttgame.module.netdiagnose.Proxy__NetDiagnoseService", "main:impl:DEFAULT"),
        arrayOf("com.bytedance.ttgame.module.notice.api.INoticeService", "com.bytedance.ttgame.module.notice.Proxy__NoticeService", "main:impl:DEFAULT"),
        arrayOf("com.bytedance.ttgame.module.pay.api.IPayService", "com.bytedance.ttgame.module.pay.Proxy__PayService", "pay:impl:DEFAULT"),
        arrayOf("com.bytedance.ttgame.module.pay.api.ITTPayService", "com.bytedance.ttgame.module.pay.Proxy__TTPayService", "pay:impl:toutiao"),
        arrayOf("com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.Proxy__PushService", "push:impl:DEFAULT"),
        arrayOf("com.bytedance.ttgame.module.qrcode.api.IQRCodeService", "com.bytedance.ttgame.module.qrcode.Proxy__QRCodeService", "qrcode:impl:DEFAULT"),
        arrayOf("com.bytedance.ttgame.module.rating.api.IRatingService", "com.bytedance.ttgame.module.rating.Proxy__RatingService", "rating:impl:DEFAULT"),
        arrayOf("com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.Proxy__RNEngineService", "rncore:impl:DEFAULT"),
        arrayOf("com.bytedance.ttgame.module.share.IDYShareService", "com.bytedance.ttgame.module.share.Proxy__DYShareService", "share:impl:douyin"),
        arrayOf("com.bytedance.ttgame.module.share.IQQShareService", "com.bytedance.ttgame.module.share.Proxy__QQShareService", "share:impl:qq"),
        arrayOf("com.bytedance.ttgame.module.share.IWBShareService", "com.bytedance.ttgame.module.share.Proxy__WBShareService", "share:impl:weibo"),
        arrayOf("com.bytedance.ttgame.module.share.IWXShareService", "com.bytedance.ttgame.module.share.Proxy__WXShareService", "share:impl:wechat"),
        arrayOf("com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.Proxy__ShareService", "share:impl:DEFAULT"),
        arrayOf("com.bytedance.ttgame.module.share.api.ISystemShareService", "com.bytedance.ttgame.module.share.Proxy__SystemShareService", "share:impl:DEFAULT"),
        arrayOf("com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.Proxy__ThanosService", "thanos:impl:DEFAULT"),
        arrayOf("com.bytedance.ttgame.module.upgrade.api.IUpgradeService", "com.bytedance.ttgame.module.upgrade.Proxy__UpgradeService", "upgrade:impl:DEFAULT"),
        arrayOf("com.bytedance.ttgame.module.webview.api.IWebViewService", "com.bytedance.ttgame.module.webview.Proxy__WebViewService", "webview:impl:DEFAULT"),
        arrayOf("com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.Proxy__BaseCnChannel", "main:impl:DEFAULT"),
        arrayOf("com.bytedance.ttgame.rocketapi.IRocketCnMiniApi", "com.bytedance.ttgame.channel.Proxy__RocketCnMiniChannel", "core:impl:DEFAULT"),
        arrayOf("com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.Proxy__AccountService", "account:impl:DEFAULT"),
        arrayOf("com.bytedance.ttgame.rocketapi.usercenter.IUserCenterService", "com.bytedance.ttgame.module.usercenter.Proxy__UserCenterService", "account:impl:DEFAULT"),
        arrayOf("com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.Proxy__TTAccountService", "account:impl:toutiao"),
        arrayOf("com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.douyin.Proxy__DouyinAuthorizeService", "account:impl:platform_douyin"),
        arrayOf("com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.onekey.Proxy__OnekeyAuthorizeService", "account:impl:platform_onekey"),
        arrayOf("com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.taptap.Proxy__TaptapAuthorizeService", "account:impl:platform_taptap"),
        arrayOf("com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.toutiao.Proxy__ToutiaoAuthorizeService", "account:impl:platform_toutiao")
    )

    /** Libraries the SDK is built from, besides its components. */
    private val LIBRARIES = arrayOf("api_common", "boot_manager", "module_manager", "luffy")

    /**
     * A plain class, not a data class, so as a HashMap key each Entry is compared by identity.
     * Since entries is built once, services and creating hold one slot per table row, even where
     * several rows share an interface.
     */
    private class Entry(val api: String, val className: String, val component: String, val variant: String)

    /**
     * Splits the third column, so "core:impl:DEFAULT" gives component "core" and variant
     * "DEFAULT". The middle part is dropped, and a string with fewer than three parts would throw
     * while the object initialises.
     */
    private val entries: List<Entry> = REGISTRY.map {
        val parts = it[2].split(":")
        Entry(it[0], it[1], parts[0], parts[2])
    }

    /**
     * Only non-null services are stored, so a row whose getProxy() returned null is tried again on
     * the next lookup.
     */
    private val services = HashMap<Entry, Any>()
    /**
     * Keyed by class name and never cleared: once a class has failed to load, every row naming it
     * returns null for the rest of the process.
     */
    private val missing = HashSet<String>()
    /**
     * Rows being created right now. Because resolve is synchronized and JVM locks are reentrant,
     * only a nested call on the same thread can find its row here. For example, a constructor that
     * asks getService for its own interface gets null instead of recursing.
     */
    private val creating = HashSet<Entry>()

    /**
     * Volatile so a setDebug on one thread is seen by isDebug on any other; nothing else here
     * reads it.
     */
    @Volatile
    private var debug = false

    /**
     * Without the JvmName, the property's getter would compile to getAppContext() and clash with
     * the function of that name below.
     */
    @get:JvmName("appContextProperty")
    val appContext: Context?
        get() = AppContextHolder.context

    /**
     * Returns the platform type of the Java field, so Kotlin callers may treat the result as
     * nullable or as non-null.
     */
    fun getAppContext() = AppContextHolder.context

    fun setAppContext(appContext: Context?) {
        // Stores the application context; a context whose applicationContext is null is stored as
        // given, and null clears the holder.
        AppContextHolder.context = appContext?.applicationContext ?: appContext
    }

    fun isDebug(): Boolean = debug

    fun setDebug(isDebug: Boolean) {
        debug = isDebug
    }

    /** The first registered implementation of clazz that can be had, or null. */
    fun <T> getService(clazz: Class<out T>): T? {
        // Table order decides between rows with the same interface. For IThirdAuthorizeService,
        // the first row whose class can be created wins, and a row that fails passes the lookup on
        // to the next row.
        for (entry in entries) {
            if (entry.api == clazz.name) {
                val service = resolve(entry)
                // The first non-null result ends the search, so later rows for the same interface
                // are never created.
                if (service != null) return clazz.cast(service)
            }
        }
        return null
    }

    /**
     * The implementation of clazz whose @ServiceVariant (or, without one, whose component
     * variant) is variant, or null.
     */
    fun <T> getService(clazz: Class<out T>, variant: String?): T? {
        for (entry in entries) {
            if (entry.api == clazz.name) {
                // A row whose class cannot be created is skipped, so a later row with the same
                // interface may still match.
                val service = resolve(entry) ?: continue
                // An @ServiceVariant on the created object's class takes precedence over the
                // table's variant; for a Proxy__ row, that class is the wrapped implementation's.
                // Each candidate row is created before its variant is checked, so asking for one
                // variant may create the others.
                val declared = service.javaClass.getAnnotation(ServiceVariant::class.java)?.variant ?: entry.variant
                // declared is never null, so a null variant matches no row and the method returns
                // null.
                if (declared == variant) return clazz.cast(service)
            }
        }
        return null
    }

    /**
     * The same lookup as getService(clazz), limited at compile time to IModuleApi types.
     */
    fun <T : IModuleApi?> getPublicService(clazz: Class<T>): T? = getService(clazz)

    /**
     * Rebuilds every component to find one, so each call probes the class path for every row.
     */
    fun getComponent(name: String): Component? = getAllComponents().firstOrNull { it.name == name }

    /** Components with at least one implementation or API on the class path. */
    fun getAllComponents(): List<Component> {
        val components = LinkedHashMap<String, Component>()
        for (entry in entries) {
            // Each class name is probed separately, so a component can have an API module without
            // an implementation, or the reverse.
            val hasImpl = exists(entry.className)
            val hasApi = exists(entry.api)
            if (!hasImpl && !hasApi) continue
            // Every component and module reports SDK_VERSION, whatever its own build.
            val component = components.getOrPut(entry.component) { Component(entry.component, SDK_VERSION) }
            // Several rows with the same component and variant, such as core's many DEFAULT rows,
            // collapse into one module; each later row replaces the earlier one.
            if (hasImpl) component.impls[entry.variant] = ImplModule(entry.variant, entry.component, SDK_VERSION)
            if (hasApi) component.apis[entry.variant] = ApiModule(entry.variant, entry.component, SDK_VERSION)
        }
        // A fresh list of fresh objects on each call, so changes made to them are not kept.
        return ArrayList(components.values)
    }

    /** Every implementation, API and bridge module of every component. */
    fun getAllModules(): List<GSDKArtifact> {
        // Ordered by component, and within each component the implementations come first, then
        // APIs, then bridges.
        val modules = ArrayList<GSDKArtifact>()
        for (component in getAllComponents()) {
            modules.addAll(component.impls.values)
            modules.addAll(component.apis.values)
            modules.addAll(component.bridges.values)
        }
        return modules
    }

    /**
     * Fixed names that are not probed, so each library is listed whether or not its classes are
     * present.
     */
    fun getAllLibraries(): List<Library> = LIBRARIES.map { Library(it, SDK_VERSION) }

    /**
     * One lock covers every lookup, so a slow constructor or getProxy blocks getService on all
     * other threads.
     */
    @Synchronized
    private fun resolve(entry: Entry): Any? {
        services[entry]?.let { return it }
        // creating.add returning false means this row is already being created further up the
        // current thread's stack.
        if (entry.className in missing || !creating.add(entry)) return null
        try {
            // The class needs a no-argument constructor that can be called; any other failure
            // lands in the Throwable branch and is logged, and the row is tried again next time.
            val instance = Class.forName(entry.className).getDeclaredConstructor().newInstance()
            // Searches public methods, inherited ones included. A Proxy__ class answers with the
            // implementation it wraps, and that implementation is what gets cached and returned.
            val getProxy = instance.javaClass.methods.firstOrNull { it.name == "getProxy" && it.parameterTypes.isEmpty() }
            val service = if (getProxy != null) getProxy.invoke(instance) else instance
            if (service != null) services[entry] = service
            // A null from getProxy() is returned as null, and getService then moves on to the next
            // row.
            return service
        } catch (e: ClassNotFoundException) {
            // The class is absent from the build, so it is remembered and no row naming it is
            // tried again.
            missing.add(entry.className)
        } catch (e: NoClassDefFoundError) {
            // A present class that links to an absent one fails this way and is treated the same
            // as an absent class.
            missing.add(entry.className)
        } catch (t: Throwable) {
            // Other failures, such as a throwing constructor, are not remembered, so the next
            // lookup tries again.
            Log.w(TAG, "cannot create " + entry.className, t)
        } finally {
            // Runs on every exit, including the successful return, so the guard never outlives the
            // attempt.
            creating.remove(entry)
        }
        return null
    }

    private fun exists(className: String): Boolean = try {
        // With initialize set to false the class is loaded but its static initialiser is not run,
        // and ModuleManager's own class loader is used.
        Class.forName(className, false, ModuleManager::class.java.classLoader)
        true
    } catch (t: Throwable) {
        // Any failure, not only ClassNotFoundException, counts as absent.
        false
    }
}
