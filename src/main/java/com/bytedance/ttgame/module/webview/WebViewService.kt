package com.bytedance.ttgame.module.webview

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.webkit.WebView
import com.bytedance.sdk.bridge.model.d
import com.bytedance.ttgame.core.sdkmonitor.ModuleLogger
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.cache.ICacheService
import com.bytedance.ttgame.main.internal.log.IGLogService
import com.bytedance.ttgame.main.internal.sdkmonitor.IModuleLogger
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.module.bridge.base.BridgeService
import com.bytedance.ttgame.module.webview.api.IExecuteCustomCallback
import com.bytedance.ttgame.module.webview.api.IExitWebViewCallback
import com.bytedance.ttgame.module.webview.api.IWebViewErrorCodeCallback
import com.bytedance.ttgame.module.webview.api.IWebViewService
import com.bytedance.ttgame.module.webview.api.aidl.Command
import com.bytedance.ttgame.module.webview.api.aidl.IWebAidlResultCallback
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils
import gsdk.impl.webview.DEFAULT.ActivityStack
import gsdk.impl.webview.DEFAULT.CommandDispatcher
import gsdk.impl.webview.DEFAULT.CommandsManager
import gsdk.impl.webview.DEFAULT.ConcaveScreenUtils
import gsdk.impl.webview.DEFAULT.FalconXHelper
import gsdk.impl.webview.DEFAULT.WebViewBridgeHandler
import java.lang.ref.WeakReference

/**
 * The SDK's web view service: opens pages in the web screen (ByteWebFragment inside one of the
 * *ByteWebActivity classes), runs the commands pages send, and answers questions about the screen.
 */
class WebViewService : IWebViewService {

    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()

    /** The signed-in user's context, handed in by the SDK start and the channel. */
    var userInfoContext: Any? = null
        private set

    /** Joins the JS bridge: the built-in bridge modules and the domain whitelist. */
    fun initBridge() {
        BridgeService.init()
    }

    override fun closeWebView() {
        ActivityStack.instance.finishAllActivities()
    }

    override fun getConcaveHeight(): Float {
        val context = ModuleManager.getAppContext() ?: return 0f
        return ConcaveScreenUtils.getNotchHeight(context)
    }

    override fun getWeakRefWebView(): WeakReference<WebView> {
        return WeakReference(ByteWebFragment.getSharedWebView())
    }

    override fun handleWebAsyncAction(context: Context?, targetThreadType: Int, commandName: String?, commandParameters: MutableMap<Any?, Any?>?, iWebAidlResultCallback: IWebAidlResultCallback?) {
        CommandDispatcher.getInstance().executeCommand(context, targetThreadType, commandName, commandParameters, iWebAidlResultCallback)
    }

    override fun handleWebSyncAction(context: Context?, targetThreadType: Int, commandName: String?, commandParameters: MutableMap<Any?, Any?>?): MutableMap<Any?, Any?>? {
        return CommandDispatcher.getInstance().executeSyncCommand(context, targetThreadType, commandName, commandParameters)
    }

    override fun isConcaveDevice(): Int {
        val context = ModuleManager.getAppContext() ?: return -1
        return ConcaveScreenUtils.getNotchState(context)
    }

    override fun isSafeIdentification(bridgeContext: Any?): Boolean {
        return WebViewBridgeHandler.isSafeIdentification(bridgeContext as? d)
    }

    override fun registerCommand(targetThreadType: Int, command: Command?) {
        CommandsManager.getInstance().addCommand(targetThreadType, command)
    }

    override fun setUserInfoContext(userInfoContext: Any?) {
        this.userInfoContext = userInfoContext
    }

    override fun showWebView(context: Context?, title: String?, url: String?) {
        showWebViewWithCallback(context, title, url, null, null, null, null)
    }

    override fun showWebView(context: Context?, title: String?, url: String?, bundle: Bundle?) {
        showWebViewWithCallback(context, title, url, bundle, null, null, null)
    }

    override fun showWebView(context: Context?, title: String?, url: String?, bundle: Bundle?, iWebViewErrorCodeCallback: IWebViewErrorCodeCallback?) {
        showWebViewWithCallback(context, title, url, bundle, null, iWebViewErrorCodeCallback, null)
    }

    override fun showWebView(context: Context?, title: String?, url: String?, iWebViewErrorCodeCallback: IWebViewErrorCodeCallback?) {
        showWebViewWithCallback(context, title, url, null, null, iWebViewErrorCodeCallback, null)
    }

    override fun showWebViewWithCallback(context: Context?, title: String?, url: String?, bundle: Bundle?, iExitWebViewCallback: IExitWebViewCallback?) {
        showWebViewWithCallback(context, title, url, bundle, iExitWebViewCallback, null, null)
    }

    override fun showWebViewWithCallback(context: Context?, title: String?, url: String?, bundle: Bundle?, iExitWebViewCallback: IExitWebViewCallback?, iWebViewErrorCodeCallback: IWebViewErrorCodeCallback?) {
        showWebViewWithCallback(context, title, url, bundle, iExitWebViewCallback, iWebViewErrorCodeCallback, null)
    }

    /**
     * Opens url with title in the web screen. The extras of bundle go to the screen as they are
     * (orientation, from_source, customsize_screen with its size, scrollbar flags); the callbacks
     * are kept for the page: the exit callback fires when the last web screen closes, the execute
     * callback answers a page's executeCustomCallback.
     */
    override fun showWebViewWithCallback(context: Context?, title: String?, url: String?, bundle: Bundle?, iExitWebViewCallback: IExitWebViewCallback?, iWebViewErrorCodeCallback: IWebViewErrorCodeCallback?, iExecuteCustomCallback: IExecuteCustomCallback?) {
        val ctx = context ?: ModuleManager.getAppContext() ?: return
        lastTitle = title
        lastUrl = url
        lastExtras = bundle
        lastExitCallback = iExitWebViewCallback
        errorCodeCallback = iWebViewErrorCodeCallback
        lastExecuteCallback = iExecuteCustomCallback
        ActivityStack.setExitCallback(iExitWebViewCallback)
        logger.i("gsdk_webview_service", "showWebView, url is $url")

        val customSize = bundle?.getInt("customsize_screen", 0) == 1
        // Pages go to the web process only where the manifest allows it and the app turned it on.
        val detached = canUseDetachedProcess() && ModuleManager.getService(ICacheService::class.java)
            ?.optBoolean("gsdk_webview_detached_process", false) == true
        val target = when {
            customSize && detached -> CustomByteWebActivity::class.java
            customSize -> CustomMainByteWebActivity::class.java
            detached -> ByteWebActivity::class.java
            else -> MainByteWebActivity::class.java
        }
        val intent = Intent(ctx, target)
        bundle?.let { intent.putExtras(it) }
        intent.putExtra(KEY_PATH, url)
        intent.putExtra(KEY_TITLE, title)
        if (ctx !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        ctx.startActivity(intent)
    }

    companion object {
        const val KEY_PATH = "url"
        const val KEY_TITLE = "title"
        const val KEY_FROM_SOURCE = "from_source"
        const val KEY_IS_SECOND_WEBVIEW_ACTIVITY = "is_second_webview_activity"
        private const val TAG = "gsdk_webview_service"
        private const val WEBVIEW_PROCESS = "gsdk_webview"

        /** The monitor's module logger, or one of its own when there is no monitor. */
        @JvmField
        var logUtil: IModuleLogger? =
            ModuleManager.getService(ISdkMonitorLogService::class.java)?.newModuleLogger(TAG) ?: ModuleLogger(TAG)

        val logger: IModuleLogger by lazy { logUtil ?: ModuleLogger(TAG) }

        val gLogService: IGLogService?
            get() = ModuleManager.getService(IGLogService::class.java)

        fun getLogService(): IGLogService? = gLogService

        /** True while pages run in their own process and reach the SDK through AIDL. */
        @JvmField
        var isDetachedProcess = false

        fun isDetachedProcess(): Boolean = isDetachedProcess

        fun isDetachedProcess(detached: Boolean) {
            isDetachedProcess = detached
        }

        var lastUrl: String? = null
            private set
        var lastTitle: String? = null
            private set
        var lastExtras: Bundle? = null
            private set
        var lastExitCallback: IExitWebViewCallback? = null
            private set
        var lastExecuteCallback: IExecuteCustomCallback? = null
            private set
        var errorCodeCallback: IWebViewErrorCodeCallback? = null
            private set

        /** Offline resources (the web package CDN's files) that answer page requests; set by GeckoInitializer. */
        private var falconXHelper: FalconXHelper? = null

        fun setFalconXHelper(helper: FalconXHelper?) {
            falconXHelper = helper
        }

        fun getFalconXHelper(): FalconXHelper? = falconXHelper

        /** The execute callback of the page last opened; the executeCustomCallback command answers it. */
        fun f(): IExecuteCustomCallback? = lastExecuteCallback

        /**
         * Whether pages of the web process keep their own WebView data directory (Android 9 and
         * later allow one directory per process); set from the app's saved setting.
         */
        fun setDataDirectorySuffixSp(enabled: Boolean) {
            if (!enabled || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return
            val context = ModuleManager.getAppContext() ?: return
            val processName = ProcessUtils.getProcessName(context) ?: return
            if (processName.contains(WEBVIEW_PROCESS)) {
                try {
                    WebView.setDataDirectorySuffix(WEBVIEW_PROCESS)
                } catch (e: IllegalStateException) {
                    logger.w(TAG, "data directory suffix already set: $e")
                }
            }
        }

        /** Pages may run in a process of their own only where the manifest puts ByteWebActivity there. */
        fun canUseDetachedProcess(): Boolean {
            val context = ModuleManager.getAppContext() ?: return false
            return try {
                val info = context.packageManager.getActivityInfo(
                    ComponentName(context, ByteWebActivity::class.java), PackageManager.GET_META_DATA
                )
                info.processName != null && info.processName.contains(WEBVIEW_PROCESS)
            } catch (e: Exception) {
                false
            }
        }
    }
}
