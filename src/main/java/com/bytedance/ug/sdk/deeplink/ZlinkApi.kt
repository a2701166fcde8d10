package com.bytedance.ug.sdk.deeplink

import android.app.Activity
import android.app.Application
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.bytedance.ug.sdk.deeplink.api.BaseApi
import com.bytedance.ug.sdk.deeplink.api.ClipboardApi
import com.bytedance.ug.sdk.deeplink.api.DeepLinkHandlerApi
import com.bytedance.ug.sdk.deeplink.api.DeepLinkSwitchApi
import com.bytedance.ug.sdk.deeplink.api.internal.InternalLinkApi
import com.bytedance.ug.sdk.deeplink.monitor.DeeplinkMonitor
import com.bytedance.ug.sdk.deeplink.settings.DeeplinkSettings
import com.bytedance.ug.sdk.deeplink.utils.DebugLogger
import com.bytedance.ug.sdk.deeplink.utils.MainThreadUtils
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Entry point of the deep-link SDK: the host registers the APIs, then initialises with its
 * ZlinkDependAbility. Links reach the host through its CallBackForAppLink, clipboard tokens
 * through its IZlinkDepend.
 */
object ZlinkApi {
    private const val TAG = "ZlinkApi"

    @Volatile
    private var inited = false
    private val lifeCycleRegistered = AtomicBoolean(false)
    private var startedActivities = 0
    private val launchLogManager = m()
    private val clipboardHandler = ClipboardHandler()
    private val huaweiReferrer = HuaweiReferrer()

    @JvmStatic
    fun isInited(): Boolean = inited

    fun <T : BaseApi> registerApi(clazz: Class<T>, api: T): ZlinkApi {
        AbilityRegistry.INSTANCE.register(clazz, api)
        return this
    }

    @Synchronized
    fun init(ability: ZlinkDependAbility) {
        if (inited) {
            return
        }
        ZlinkDependHolder.setDependAbility(ability)
        DeeplinkEnvironment.setApplication(ability.application)
        for ((clazz, service) in ability.services) {
            @Suppress("UNCHECKED_CAST")
            ServiceRegistry.register(clazz as Class<Any>, service)
        }
        inited = true
        val application = ability.application
        if (application != null) {
            registerLifeCycle(application)
            DeeplinkMonitor.initAsync(application)
            MainThreadUtils.runOffMainThread { DeeplinkSettings.fetch(application) }
        }
        AbilityRegistry.INSTANCE.get(DeepLinkHandlerApi::class.java)?.init()
        DebugLogger.debug(TAG, "init done")
    }

    /**
     * When the app comes to the foreground (its first activity started) and the host asked for
     * auto check, the clipboard is checked after the host's delay. Forbidden activities start no
     * check.
     */
    fun registerLifeCycle(application: Application) {
        if (!lifeCycleRegistered.compareAndSet(false, true)) {
            return
        }
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) {
                startedActivities++
                if (startedActivities != 1 || !inited || !ZlinkDependHolder.isAutoCheck()) {
                    return
                }
                if (ZlinkDependHolder.getForbiddenActivityList()?.contains(activity.javaClass.name) == true) {
                    return
                }
                val delay = ZlinkDependHolder.getZlinkDepend()?.delayMillis() ?: 0L
                MainThreadUtils.getMainHandler().postDelayed({
                    AbilityRegistry.INSTANCE.get(ClipboardApi::class.java)?.startListening()
                }, delay)
            }

            override fun onActivityStopped(activity: Activity) {
                if (startedActivities > 0) {
                    startedActivities--
                }
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    /**
     * A link in the intent whose scheme is in the host's scheme list, or an http(s) link to one of
     * its app-link hosts, goes to the fission handler and to the host's CallBackForAppLink.
     * Returns whether the link was taken.
     */
    fun parseNewIntent(intent: Intent?): Boolean {
        val uri = intent?.data ?: return false
        if (!inited) {
            return false
        }
        val callBack = ZlinkDependHolder.getCallBackForAppLink()
        val scheme = uri.scheme
        val isAppLink = (scheme.equals("http", true) || scheme.equals("https", true)) &&
                callBack?.hostList?.contains(uri.host) == true
        val isScheme = scheme != null && ZlinkDependHolder.getZlinkDepend()?.schemeList?.contains(scheme) == true
        if (!isAppLink && !isScheme) {
            DebugLogger.debug(TAG, "not a link of this app: $uri")
            return false
        }
        val link = uri.toString()
        if (DeeplinkParams.shouldDrop(null, null, link)) {
            return false
        }
        AbilityRegistry.INSTANCE.get(InternalLinkApi::class.java)?.dispatchUri(uri)
        MainThreadUtils.runOnMainThread { callBack?.dealWithSchema(link) }
        return true
    }

    fun getClipboardHandler(): ClipboardHandler = clipboardHandler

    fun getHuaweiReferrer(): HuaweiReferrer = huaweiReferrer

    fun getLaunchLogManager(): m = launchLogManager

    /** Clipboard checks asked for by the host. */
    class ClipboardHandler {
        /** Checks the system clipboard now. */
        fun c() {
            AbilityRegistry.INSTANCE.get(ClipboardApi::class.java)?.clearClipboard()
        }

        /** Checks the given clip without monitoring. */
        fun a(clipData: ClipData?) {
            AbilityRegistry.INSTANCE.get(ClipboardApi::class.java)?.setClipData(clipData)
        }
    }

    /** The install referrer switch (DeepLinkSwitchApi) registered by the host. */
    class HuaweiReferrer {
        fun b(context: Context?, enable: Boolean) {
            val api = AbilityRegistry.INSTANCE.get(DeepLinkSwitchApi::class.java) ?: return
            if (context == null) {
                return
            }
            if (enable) api.enable(context, true) else api.disable(context, true)
        }
    }
}
