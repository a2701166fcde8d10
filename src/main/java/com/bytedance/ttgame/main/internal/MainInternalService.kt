/*
 * Relays the main module's internal API to other services through one fixed sequence per method.
 * Each method first offers its arguments to PatchProxy with the shared changeQuickRedirect; a
 * non-null answer is returned at once, or simply ends a void method, and the body never runs.
 * Otherwise the method records onApiEnter on moduleApiMonitor and hands the work to a delegate.
 * The delegate is either ICoreInternalService or IEventService, looked up through ModuleManager on
 * every call, or a static helper such as LanguageManager, PermissionController, EmulatorDetector
 * or NetStateManager. The method then records onApiExit and returns the delegate's value. No
 * try/finally wraps the delegate, so any exception leaves an enter record with no matching exit.
 * That includes the NullPointerException from a !! on an unregistered service.
 */
package com.bytedance.ttgame.main.internal

import android.app.Activity
import android.content.Context
import com.bytedance.ttgame.channel.PermissionController
import com.bytedance.ttgame.channel.debugflag.DebugFlagManager
import com.bytedance.ttgame.core.SdkConfig
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.event.IEventService
import com.bytedance.ttgame.main.internal.language.LanguageManager
import com.bytedance.ttgame.main.internal.log.LogManager
import com.bytedance.ttgame.main.internal.log.ThreadAwareDebugTree
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.module.loccom.impl.LocationCommon
import com.bytedance.ttgame.rocketapi.privacy.IPermissionReqListener
import com.just.agentweb.IAgentWebSettings
import com.just.agentweb.WebViewClient
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import gsdk.impl.main.DEFAULT.EmulatorDetector
import gsdk.impl.main.DEFAULT.NetStateManager
import org.json.JSONObject
import timber.log.Timber
import java.util.concurrent.ExecutorService
import java.util.concurrent.ScheduledExecutorService

/**
 * In every override here the method name, parameter-type names and return-type name given to
 * onApiExit are the same as those given to onApiEnter, so a new method has to repeat them exactly
 * in both calls.
 */
class MainInternalService : IMainInternalService {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * One monitor per service instance; it receives each enter/exit pair as the module tag
     * main:impl:DEFAULT, the interface name, the runtime class name, the method name, the
     * parameter-type names and the return-type name.
     */
    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()

    /**
     * Returns the core service's application context when that service is registered, and
     * ModuleManager's own context otherwise.
     */
    override fun getAppContext(): Context {
        // PatchProxy gets the arguments boxed in an Object array in declaration order (empty
        // here), then this receiver, the redirect, false and a per-method identifier string; the
        // dialog lambdas in SslErrorWebViewClient pass null and true in those places instead.
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false,
            "c25f4780e90b46df1a47d503c2f0d2cb")
        // A non-null proxy answer replaces the whole method: its result field is cast to Context
        // and returned, and neither monitor call runs.
        if (result != null) {
            return result.result as Context
        }
        moduleApiMonitor.onApiEnter(
            "main:impl:DEFAULT",
            IMainInternalService::class.java.name,
            this::class.java.name,
            "getAppContext",
            arrayOf(),
            Context::class.java.name
        )
        val service = ModuleManager.getService(ICoreInternalService::class.java)
        // Unlike the !!-based methods below, a missing ICoreInternalService does not throw here;
        // the fallback keeps getAppContext usable even before the core service is registered, and
        // setDebug relies on this method.
        val context = if (service != null) service.getAppContext() else ModuleManager.getAppContext()
        moduleApiMonitor.onApiExit(
            "main:impl:DEFAULT",
            IMainInternalService::class.java.name,
            this::class.java.name,
            "getAppContext",
            arrayOf(),
            Context::class.java.name
        )
        return context
    }

    override fun getDeviceId(): String? {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false,
            "991eca4f56af326d0d00fdfc0c6fe972")
        if (result != null) {
            return result.result as String?
        }
        moduleApiMonitor.onApiEnter(
            "main:impl:DEFAULT",
            IMainInternalService::class.java.name,
            this::class.java.name,
            "getDeviceId",
            arrayOf(),
            String::class.java.name
        )
        // The lookup is chained with ?. rather than !!, so a missing core service yields null
        // instead of an exception, and null from the service itself also passes straight through.
        val deviceId =
            (ModuleManager.getService(ICoreInternalService::class.java) as? ICoreInternalService)?.getDeviceId()
        moduleApiMonitor.onApiExit(
            "main:impl:DEFAULT",
            IMainInternalService::class.java.name,
            this::class.java.name,
            "getDeviceId",
            arrayOf(),
            String::class.java.name
        )
        return deviceId
    }

    override fun getInstallId(): String? {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false,
            "50b7a1a3778af26f93343af002b11fa0")
        if (result != null) {
            return result.result as String?
        }
        moduleApiMonitor.onApiEnter(
            "main:impl:DEFAULT",
            IMainInternalService::class.java.name,
            this::class.java.name,
            "getInstallId",
            arrayOf(),
            String::class.java.name
        )
        // Same null-tolerant lookup as getDeviceId: the install id is null when the core service
        // is absent or when it returns null.
        val installId =
            (ModuleManager.getService(ICoreInternalService::class.java) as? ICoreInternalService)?.getInstallId()
        moduleApiMonitor.onApiExit(
            "main:impl:DEFAULT",
            IMainInternalService::class.java.name,
            this::class.java.name,
            "getInstallId",
            arrayOf(),
            String::class.java.name
        )
        return installId
    }

    override fun getPangoLinkChannel(context: Context?): String {
        val result = PatchProxy.proxy(arrayOf<Any?>(context), this, changeQuickRedirect, false,
            "e0500897693964b8d0e55e6b4ad359f6")
        if (result != null) {
            return result.result as String
        }
        moduleApiMonitor.onApiEnter(
            "main:impl:DEFAULT",
            IMainInternalService::class.java.name,
            this::class.java.name,
            "getPangoLinkChannel",
            arrayOf(Context::class.java.name),
            String::class.java.name
        )
        // context is forwarded as given, null included; the !! makes a missing
        // ICoreInternalService throw NullPointerException before onApiExit is recorded.
        val pangoLinkChannel =
            ModuleManager.getService(ICoreInternalService::class.java)!!.getPangoLinkChannel(context)
        moduleApiMonitor.onApiExit(
            "main:impl:DEFAULT",
            IMainInternalService::class.java.name,
            this::class.java.name,
            "getPangoLinkChannel",
            arrayOf(Context::class.java.name),
            String::class.java.name
        )
        return pangoLinkChannel
    }

    override fun isEmulator(callback: ICallback<EmulatorResult>?) {
        // For void methods the proxy answer is only tested against null; any non-null value ends
        // the call before either monitor record.
        if (PatchProxy.proxy(arrayOf<Any?>(callback), this, changeQuickRedirect, false,
                "b82edae47a09cc8351fb8a1562affc66") != null) {
            return
        }
        moduleApiMonitor.onApiEnter(
            "main:impl:DEFAULT",
            IMainInternalService::class.java.name,
            this::class.java.name,
            "isEmulator",
            arrayOf(ICallback::class.java.name),
            "void"
        )
        // The result reaches callback through the EmulatorDetector singleton, not through a return
        // value, so the exit record below marks only that detect returned; whether callback has
        // run by then depends on EmulatorDetector.
        EmulatorDetector.getInstance().detect(callback)
        moduleApiMonitor.onApiExit(
            "main:impl:DEFAULT",
            IMainInternalService::class.java.name,
            this::class.java.name,
            "isEmulator",
            arrayOf(ICallback::class.java.name),
            "void"
        )
        return
    }

    override fun getSdkConfig(): SdkConfig {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false,
            "7bc411a96c1a47fc133a11ea31430ff7")
        if (result != null) {
            return result.result as SdkConfig
        }
        moduleApiMonitor.onApiEnter(
            "main:impl:DEFAULT",
            IMainInternalService::class.java.name,
            this::class.java.name,
            "getSdkConfig",
            arrayOf(),
            SdkConfig::class.java.name
        )
        // The core service's SdkConfig is returned unchanged; getDownloadSource reads one field of
        // the same object without going through this method.
        val sdkConfig =
            ModuleManager.getService(ICoreInternalService::class.java)!!.getSdkConfig()
        moduleApiMonitor.onApiExit(
            "main:impl:DEFAULT",
            IMainInternalService::class.java.name,
            this::class.java.name,
            "getSdkConfig",
            arrayOf(),
            SdkConfig::class.java.name
        )
        return sdkConfig
    }

    override fun getDownloadSource(): String? {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false,
            "0fe6367d4aa7f98e9f672c736f0fc50b")
        if (result != null) {
            return result.result as String?
        }
        moduleApiMonitor.onApiEnter(
            "main:impl:DEFAULT",
            IMainInternalService::class.java.name,
            this::class.java.name,
            "getDownloadSource",
            arrayOf(),
            String::class.java.name
        )
        // The SdkConfig is fetched directly from the core service rather than through
        // getSdkConfig, so no getSdkConfig proxy check or monitor pair is nested inside this call.
        val sdkConfig =
            ModuleManager.getService(ICoreInternalService::class.java)!!.getSdkConfig()
        val downloadSource = sdkConfig?.downloadSource
        moduleApiMonitor.onApiExit(
            "main:impl:DEFAULT",
            IMainInternalService::class.java.name,
            this::class.java.name,
            "getDownloadSource",
            arrayOf(),
            String::class.java.name
        )
        return downloadSource
    }

    override fun getChannelConfig(): Map<String, Any> {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false,
            "dd07daeb60d4b67fc7f8549c8546b84f")
        if (result != null) {
            // Generic types are erased at runtime, so this cast checks only that the patched value
            // is a Map; its keys and values are not verified until they are read.
            @Suppress("UNCHECKED_CAST")
            return result.result as Map<String, Any>
        }
        moduleApiMonitor.onApiEnter(
            "main:impl:DEFAULT",
            IMainInternalService::class.java.name,
            this::class.java.name,
            "getChannelConfig",
            arrayOf(),
            Map::class.java.name
        )
        val channelConfig =
            ModuleManager.getService(ICoreInternalService::class.java)!!.getChannelConfig()
        moduleApiMonitor.onApiExit(
            "main:impl:DEFAULT",
            IMainInternalService::class.java.name,
            this::class.java.name,
            "getChannelConfig",
            arrayOf(),
            Map::class.java.name
        )
        return channelConfig
    }

    /**
     * This overload always passes true as onEvent's first argument; the three-argument sendLog
     * below lets the caller choose that flag.
     */
    override fun sendLog(event: String, data: JSONObject?) {
        if (PatchProxy.proxy(arrayOf<Any?>(event, data), this, changeQuickRedirect, false,
                "6e17fe37920fa3e18c493744f8d8a1cb") != null) {
            return
        }
        moduleApiMonitor.onApiEnter(
            "main:impl:DEFAULT",
            IMainInternalService::class.java.name,
            this::class.java.name,
            "sendLog",
            arrayOf(String::class.java.name, JSONObject::class.java.name),
            "void"
        )
        // Event logs go to IEventService, not the core service; if IEventService is not registered
        // the !! throws and no exit record is written.
        ModuleManager.getService(IEventService::class.java)!!.onEvent(true, event, data)
        moduleApiMonitor.onApiExit(
            "main:impl:DEFAULT",
            IMainInternalService::class.java.name,
            this::class.java.name,
            "sendLog",
            arrayOf(String::class.java.name, JSONObject::class.java.name),
            "void"
        )
        return
    }

    override fun sendLog(enabled: Boolean, event: String?, data: JSONObject?) {
        // The Boolean goes into the proxy array as a Byte, 1 for true and 0 for false; for example
        // sendLog(false, "x", null) offers [0, "x", null] to PatchProxy.
        if (PatchProxy.proxy(arrayOf<Any?>((if (enabled) 1 else 0).toByte(), event, data), this,
                changeQuickRedirect, false, "bb4bf1ee8743bcc1fb02874dea219fa9") != null) {
            return
        }
        // The recorded parameter types are boolean, java.lang.String and org.json.JSONObject,
        // because javaPrimitiveType yields the Java primitive name instead of java.lang.Boolean.
        moduleApiMonitor.onApiEnter(
            "main:impl:DEFAULT",
            IMainInternalService::class.java.name,
            this::class.java.name,
            "sendLog",
            arrayOf(
                Boolean::class.javaPrimitiveType!!.name,
                String::class.java.name,
                JSONObject::class.java.name
            ),
            "void"
        )
        // enabled, event and data reach IEventService.onEvent unchanged, nulls included.
        ModuleManager.getService(IEventService::class.java)!!.onEvent(enabled, event, data)
        moduleApiMonitor.onApiExit(
            "main:impl:DEFAULT",
            IMainInternalService::class.java.name,
            this::class.java.name,
            "sendLog",
            arrayOf(
                Boolean::class.javaPrimitiveType!!.name,
                String::class.java.name,
                JSONObject::class.java.name
            ),
            "void"
        )
        return
    }

    override fun monitorCommonLog(event: String, data: JSONObject?) {
        if (PatchProxy.proxy(arrayOf<Any?>(event, data), this, changeQuickRedirect, false,
                "b4087b35d22e35a55352f8e1d745df8b") != null) {
            return
        }
        moduleApiMonitor.onApiEnter(
            "main:impl:DEFAULT",
            IMainInternalService::class.java.name,
            this::class.java.name,
            "monitorCommonLog",
            arrayOf(String::class.java.name, JSONObject::class.java.name),
            "void"
        )
        // Unlike sendLog, this goes to ICoreInternalService.monitorCommonLog, so common monitor
        // logs and event logs are handled by different services.
        ModuleManager.getService(ICoreInternalService::class.java)!!.monitorCommonLog(event, data)
        moduleApiMonitor.onApiExit(
            "main:impl:DEFAULT",
            IMainInternalService::class.java.name,
            this::class.java.name,
            "monitorCommonLog",
            arrayOf(String::class.java.name, JSONObject::class.java.name),
            "void"
        )
        return
    }

    override fun monitorEvent(
        event: String?,
        data: JSONObject?,
        extra1: JSONObject?,
        extra2: JSONObject?
    ) {
        if (PatchProxy.proxy(arrayOf<Any?>(event, data, extra1, extra2), this, changeQuickRedirect, false,
                "df6fd67df6f17f0a1d0561feb8f25200") != null) {
            return
        }
        moduleApiMonitor.onApiEnter(
            "main:impl:DEFAULT",
            IMainInternalService::class.java.name,
            this::class.java.name,
            "monitorEvent",
            arrayOf(
                String::class.java.name,
                JSONObject::class.java.name,
                JSONObject::class.java.name,
                JSONObject::class.java.name
            ),
            "void"
        )
        // event and the three JSON objects may each be null and are passed on in the same order
        // they were received.
        ModuleManager.getService(ICoreInternalService::class.java)!!
            .monitorEvent(event, data, extra1, extra2)
        moduleApiMonitor.onApiExit(
            "main:impl:DEFAULT",
            IMainInternalService::class.java.name,
            this::class.java.name,
            "monitorEvent",
            arrayOf(
                String::class.java.name,
                JSONObject::class.java.name,
                JSONObject::class.java.name,
                JSONObject::class.java.name
            ),
            "void"
        )
        return
    }

    override fun getEnv(): String {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false,
            "30ecce85406c03aac2490a5ce8764a1c")
        if (result != null) {
            return result.result as String
        }
        moduleApiMonitor.onApiEnter(
            "main:impl:DEFAULT",
            IMainInternalService::class.java.name,
            this::class.java.name,
            "getEnv",
            arrayOf(),
            String::class.java.name
        )
        // The environment string is whatever the core service reports; with no
        // ICoreInternalService registered the !! throws.
        val env = ModuleManager.getService(ICoreInternalService::class.java)!!.getEnv()
        moduleApiMonitor.onApiExit(
            "main:impl:DEFAULT",
            IMainInternalService::class.java.name,
            this::class.java.name,
            "getEnv",
            arrayOf(),
            String::class.java.name
        )
        return env
    }

    override fun alog(level: IMainInternalService.LogLevel, tag: String, msg: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(level, tag, msg), this, changeQuickRedirect, false,
                "6c6d2aaeea51ec0a1401d03701a50a8c") != null) {
            return
        }
        // The LogLevel parameter is recorded by its Java binary name, which joins a nested type to
        // its outer type with $, giving
        // com.bytedance.ttgame.main.internal.IMainInternalService$LogLevel.
        moduleApiMonitor.onApiEnter(
            "main:impl:DEFAULT",
            IMainInternalService::class.java.name,
            this::class.java.name,
            "alog",
            arrayOf(IMainInternalService.LogLevel::class.java.name, String::class.java.name, String::class.java.name),
            "void"
        )
        // Level, tag and message go to LogManager unchanged; no other service is involved in this
        // path.
        LogManager.log(level, tag, msg)
        moduleApiMonitor.onApiExit(
            "main:impl:DEFAULT",
            IMainInternalService::class.java.name,
            this::class.java.name,
            "alog",
            arrayOf(IMainInternalService.LogLevel::class.java.name, String::class.java.name, String::class.java.name),
            "void"
        )
        return
    }

    override fun getCurrentLanguage(): String {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false,
            "e81bdb2fa7df815d3748dcf1db2b3692")
        if (result != null) {
            return result.result as String
        }
        moduleApiMonitor.onApiEnter(
            "main:impl:DEFAULT",
            IMainInternalService::class.java.name,
            this::class.java.name,
            "getCurrentLanguage",
            arrayOf(),
            String::class.java.name
        )
        // The language comes from LanguageManager, not from the core service, so a missing
        // ICoreInternalService does not affect it.
        val currentLanguage = LanguageManager.getCurrentLanguage()
        moduleApiMonitor.onApiExit(
            "main:impl:DEFAULT",
            IMainInternalService::class.java.name,
            this::class.java.name,
            "getCurrentLanguage",
            arrayOf(),
            String::class.java.name
        )
        return currentLanguage
    }

    override fun changeContextLocale(context: Context?): Context {
        val result = PatchProxy.proxy(arrayOf<Any?>(context), this, changeQuickRedirect, false,
            "b638df535f716da8858359a4cb985561")
        if (result != null) {
            return result.result as Context
        }
        moduleApiMonitor.onApiEnter(
            "main:impl:DEFAULT",
            IMainInternalService::class.java.name,
            this::class.java.name,
            "changeContextLocale",
            arrayOf(Context::class.java.name),
            Context::class.java.name
        )
        // context may be null on entry; callers receive the Context that LanguageManager returns
        // and should use it in place of their argument.
        val changeContextLocale = LanguageManager.changeContextLocale(context)
        moduleApiMonitor.onApiExit(
            "main:impl:DEFAULT",
            IMainInternalService::class.java.name,
            this::class.java.name,
            "changeContextLocale",
            arrayOf(Context::class.java.name),
            Context::class.java.name
        )
        return changeContextLocale
    }

    override fun appLogUpdateCustomHeaders() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false,
                "b333cc1994bec7e44502df4e7f64a5ac") != null) {
            return
        }
        moduleApiMonitor.onApiEnter(
            "main:impl:DEFAULT",
            IMainInternalService::class.java.name,
            this::class.java.name,
            "appLogUpdateCustomHeaders",
            arrayOf(),
            "void"
        )
        // This takes no arguments and returns nothing; the core service does all the work of
        // updating the headers.
        ModuleManager.getService(ICoreInternalService::class.java)!!.appLogUpdateCustomHeaders()
        moduleApiMonitor.onApiExit(
            "main:impl:DEFAULT",
            IMainInternalService::class.java.name,
            this::class.java.name,
            "appLogUpdateCustomHeaders",
            arrayOf(),
            "void"
        )
        return
    }

    override fun generateWebSettings(): IAgentWebSettings<*> {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false,
            "bb3f7efa80d31e5d117048f167cf123f")
        if (result != null) {
            return result.result as IAgentWebSettings<*>
        }
        moduleApiMonitor.onApiEnter(
            "main:impl:DEFAULT",
            IMainInternalService::class.java.name,
            this::class.java.name,
            "generateWebSettings",
            arrayOf(),
            IAgentWebSettings::class.java.name
        )
        // A new WebSettingsConfigurator is built on every call, so web views do not share a
        // settings object through this method.
        val generateWebSettings = WebSettingsConfigurator()
        moduleApiMonitor.onApiExit(
            "main:impl:DEFAULT",
            IMainInternalService::class.java.name,
            this::class.java.name,
            "generateWebSettings",
            arrayOf(),
            IAgentWebSettings::class.java.name
        )
        return generateWebSettings
    }

    override fun newSslWebViewClient(): WebViewClient {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false,
            "fcd4acdb5dd5975a6b8ee88f470688b2")
        if (result != null) {
            return result.result as WebViewClient
        }
        moduleApiMonitor.onApiEnter(
            "main:impl:DEFAULT",
            IMainInternalService::class.java.name,
            this::class.java.name,
            "newSslWebViewClient",
            arrayOf(),
            WebViewClient::class.java.name
        )
        // A fresh SslErrorWebViewClient is returned on every call; its choice between a toast and
        // a dialog is made per error, from cached config.
        val client = SslErrorWebViewClient()
        moduleApiMonitor.onApiExit(
            "main:impl:DEFAULT",
            IMainInternalService::class.java.name,
            this::class.java.name,
            "newSslWebViewClient",
            arrayOf(),
            WebViewClient::class.java.name
        )
        return client
    }

    override fun newThreadAwareDebugTree(): Timber.DebugTree {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false,
            "91a123ee3c6f1901b5dc099aea18632c")
        if (result != null) {
            return result.result as Timber.DebugTree
        }
        moduleApiMonitor.onApiEnter(
            "main:impl:DEFAULT",
            IMainInternalService::class.java.name,
            this::class.java.name,
            "newThreadAwareDebugTree",
            arrayOf(),
            Timber.DebugTree::class.java.name
        )
        // A new ThreadAwareDebugTree is created on each call; it is returned as a
        // Timber.DebugTree.
        val newThreadAwareDebugTree = ThreadAwareDebugTree()
        moduleApiMonitor.onApiExit(
            "main:impl:DEFAULT",
            IMainInternalService::class.java.name,
            this::class.java.name,
            "newThreadAwareDebugTree",
            arrayOf(),
            Timber.DebugTree::class.java.name
        )
        return newThreadAwareDebugTree
    }

    override fun getExecutor(type: Int): ExecutorService {
        val result = PatchProxy.proxy(arrayOf<Any?>(type), this, changeQuickRedirect, false,
            "6ddc59ab55605f2b4a0d27a73e20df26")
        if (result != null) {
            return result.result as ExecutorService
        }
        // Int::class.javaPrimitiveType!!.name records the parameter type as int, matching a Java
        // primitive parameter.
        moduleApiMonitor.onApiEnter(
            "main:impl:DEFAULT",
            IMainInternalService::class.java.name,
            this::class.java.name,
            "getExecutor",
            arrayOf(Int::class.javaPrimitiveType!!.name),
            ExecutorService::class.java.name
        )
        // type is forwarded unchanged; which executor it selects is decided entirely by
        // ICoreInternalService.
        val executor = ModuleManager.getService(ICoreInternalService::class.java)!!.getExecutor(type)
        moduleApiMonitor.onApiExit(
            "main:impl:DEFAULT",
            IMainInternalService::class.java.name,
            this::class.java.name,
            "getExecutor",
            arrayOf(Int::class.javaPrimitiveType!!.name),
            ExecutorService::class.java.name
        )
        return executor
    }

    override fun getScheduledExecutor(): ScheduledExecutorService {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false,
            "50d078604091d78a45f974f0be522e97")
        if (result != null) {
            return result.result as ScheduledExecutorService
        }
        moduleApiMonitor.onApiEnter(
            "main:impl:DEFAULT",
            IMainInternalService::class.java.name,
            this::class.java.name,
            "getScheduledExecutor",
            arrayOf(),
            ScheduledExecutorService::class.java.name
        )
        // The scheduled executor comes from the core service and is returned as it is given.
        val scheduledExecutor =
            ModuleManager.getService(ICoreInternalService::class.java)!!.getScheduledExecutor()
        moduleApiMonitor.onApiExit(
            "main:impl:DEFAULT",
            IMainInternalService::class.java.name,
            this::class.java.name,
            "getScheduledExecutor",
            arrayOf(),
            ScheduledExecutorService::class.java.name
        )
        return scheduledExecutor
    }

    override fun isDebug(): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false,
            "28b6b30de5beb1d37d0daba0bf00dedf")
        if (result != null) {
            return result.result as Boolean
        }
        moduleApiMonitor.onApiEnter(
            "main:impl:DEFAULT",
            IMainInternalService::class.java.name,
            this::class.java.name,
            "isDebug",
            arrayOf(),
            Boolean::class.javaPrimitiveType!!.name
        )
        // The debug flag is read from the core service, while setDebug below acts through
        // DebugFlagManager.
        val isDebug = ModuleManager.getService(ICoreInternalService::class.java)!!.isDebug()
        moduleApiMonitor.onApiExit(
            "main:impl:DEFAULT",
            IMainInternalService::class.java.name,
            this::class.java.name,
            "isDebug",
            arrayOf(),
            Boolean::class.javaPrimitiveType!!.name
        )
        return isDebug
    }

    override fun setDebug(enabled: Boolean) {
        // As in sendLog, the Boolean is offered to PatchProxy as a Byte, so setDebug(true) passes
        // [1].
        if (PatchProxy.proxy(arrayOf<Any?>((if (enabled) 1 else 0).toByte()), this, changeQuickRedirect, false,
                "d055e51a32f5fda6c442f1a94312e923") != null) {
            return
        }
        moduleApiMonitor.onApiEnter(
            "main:impl:DEFAULT",
            IMainInternalService::class.java.name,
            this::class.java.name,
            "setDebug",
            arrayOf(Boolean::class.javaPrimitiveType!!.name),
            "void"
        )

        // getAppContext() is this class's own public method, so each call runs its proxy check and
        // adds a getAppContext enter/exit pair nested inside setDebug's pair.
        if (enabled) {
            DebugFlagManager.get().startDebug(getAppContext())
        } else {
            DebugFlagManager.get().stopDebug(getAppContext())
        }

        moduleApiMonitor.onApiExit(
            "main:impl:DEFAULT",
            IMainInternalService::class.java.name,
            this::class.java.name,
            "setDebug",
            arrayOf(Boolean::class.javaPrimitiveType!!.name),
            "void"
        )
        return
    }

    override fun sendItfStatistics(interfaceName: String, map: Map<String, Any>?) {
        if (PatchProxy.proxy(arrayOf<Any?>(interfaceName, map), this, changeQuickRedirect, false,
                "cbb3b5455c1872b6b65addb5e09f74f9") != null) {
            return
        }
        moduleApiMonitor.onApiEnter(
            "main:impl:DEFAULT",
            IMainInternalService::class.java.name,
            this::class.java.name,
            "sendItfStatistics",
            arrayOf(String::class.java.name, Map::class.java.name),
            "void"
        )
        // interfaceName and map, which may be null, are passed to the core service unchanged.
        ModuleManager.getService(ICoreInternalService::class.java)!!
            .sendItfStatistics(interfaceName, map)
        moduleApiMonitor.onApiExit(
            "main:impl:DEFAULT",
            IMainInternalService::class.java.name,
            this::class.java.name,
            "sendItfStatistics",
            arrayOf(String::class.java.name, Map::class.java.name),
            "void"
        )
        return
    }

    override fun geoNameIdWhiteList(): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false,
            "b89542354a58b9ffc6f27f6a42bfa23f")
        if (result != null) {
            return result.result as Boolean
        }
        moduleApiMonitor.onApiEnter(
            "main:impl:DEFAULT",
            IMainInternalService::class.java.name,
            this::class.java.name,
            "geoNameIdWhiteList",
            arrayOf(),
            Boolean::class.javaPrimitiveType!!.name
        )
        // The answer comes from LocationCommon directly; neither ModuleManager nor the core
        // service is consulted.
        val geoNameIdWhiteList = LocationCommon.geoNameIdWhiteList()
        moduleApiMonitor.onApiExit(
            "main:impl:DEFAULT",
            IMainInternalService::class.java.name,
            this::class.java.name,
            "geoNameIdWhiteList",
            arrayOf(),
            Boolean::class.javaPrimitiveType!!.name
        )
        return geoNameIdWhiteList
    }

    override fun requestPermission(
        activity: Activity?,
        permissions: Array<String>?,
        listener: IPermissionReqListener?
    ) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity, permissions, listener), this, changeQuickRedirect, false,
                "c98a19eefbc0f7e773e3a92662332bee") != null) {
            return
        }
        // Array parameters are recorded with hand-written names such as java.lang.String[], where
        // Class.getName would give [Ljava.lang.String;.
        moduleApiMonitor.onApiEnter(
            "main:impl:DEFAULT",
            IMainInternalService::class.java.name,
            this::class.java.name,
            "requestPermission",
            arrayOf(
                Activity::class.java.name,
                "java.lang.String[]",
                IPermissionReqListener::class.java.name
            ),
            "void"
        )
        // The method returns nothing; activity, permissions and listener are passed to
        // PermissionController.checkPermission unchanged, nulls included.
        PermissionController.checkPermission(activity, permissions, listener)
        moduleApiMonitor.onApiExit(
            "main:impl:DEFAULT",
            IMainInternalService::class.java.name,
            this::class.java.name,
            "requestPermission",
            arrayOf(
                Activity::class.java.name,
                "java.lang.String[]",
                IPermissionReqListener::class.java.name
            ),
            "void"
        )
        return
    }

    override fun dispatchPermissionResult(
        activity: Activity?,
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity, requestCode, permissions, grantResults), this,
                changeQuickRedirect, false, "d7e41a4b8f291fa38bc22867df48bc58") != null) {
            return
        }
        moduleApiMonitor.onApiEnter(
            "main:impl:DEFAULT",
            IMainInternalService::class.java.name,
            this::class.java.name,
            "dispatchPermissionResult",
            arrayOf(
                Activity::class.java.name,
                Int::class.javaPrimitiveType!!.name,
                "java.lang.String[]",
                "int[]"
            ),
            "void"
        )
        // requestCode and both arrays are forwarded as the same objects; by Android convention
        // grantResults[i] is the result for permissions[i].
        PermissionController.dispatchPermissionResult(activity, requestCode, permissions, grantResults)
        moduleApiMonitor.onApiExit(
            "main:impl:DEFAULT",
            IMainInternalService::class.java.name,
            this::class.java.name,
            "dispatchPermissionResult",
            arrayOf(
                Activity::class.java.name,
                Int::class.javaPrimitiveType!!.name,
                "java.lang.String[]",
                "int[]"
            ),
            "void"
        )
        return
    }

    override fun getCurrentNetState(context: Context): Int {
        val result = PatchProxy.proxy(arrayOf<Any?>(context), this, changeQuickRedirect, false,
            "300d8f62f365a6e91e554c48ec9fb63d")
        if (result != null) {
            // A patched answer must be a boxed Int, or this cast throws ClassCastException.
            return result.result as Int
        }
        moduleApiMonitor.onApiEnter(
            "main:impl:DEFAULT",
            IMainInternalService::class.java.name,
            this::class.java.name,
            "getCurrentNetState",
            arrayOf(Context::class.java.name),
            Int::class.javaPrimitiveType!!.name
        )
        // The returned integer is whatever NetStateManager.getNetworkType reports for context; its
        // encoding is defined there.
        val networkType = NetStateManager.getNetworkType(context)
        moduleApiMonitor.onApiExit(
            "main:impl:DEFAULT",
            IMainInternalService::class.java.name,
            this::class.java.name,
            "getCurrentNetState",
            arrayOf(Context::class.java.name),
            Int::class.javaPrimitiveType!!.name
        )
        return networkType
    }
}
