/*
 * Boot task that sets up the web view bridge in the main process, or in a process whose name
 * contains "gsdk_webview", and returns early in any other process. In debug builds it also starts
 * Gecko, provided an app context exists. All of this runs only when PatchProxy.proxy returns null
 * for the call.
 */
package com.bytedance.ttgame.module.webview

import com.bytedance.ttgame.library.boot_manager.BootTask
import com.bytedance.ttgame.library.boot_manager.SubModuleContext
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.module.webview.api.IWebViewService
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils
import com.meituan.robust.PatchProxy
import gsdk.impl.webview.DEFAULT.GeckoInitializer

internal class Task(context: SubModuleContext) : BootTask(context) {

    companion object {
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }

    override fun init() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, "488c9ad3c51e87ffe95c2bf27c905288") == null) {
            // A process outside the main one is kept only when its name contains "gsdk_webview".
            // Any other process returns before the bridge or Gecko is touched.
            if (!ProcessUtils.isInMainProcess(ModuleManager.appContext)) {
                val processName = ProcessUtils.getProcessName(
                    ModuleManager.appContext
                )
                //gsdk_webview进程下也初始化桥接
                if (processName.contains("gsdk_webview")) {
                    //do nothing
                } else {
                    return
                }
            }
            (ModuleManager.getService(IWebViewService::class.java) as WebViewService).initBridge()
            val service = ModuleManager.getService(ICoreInternalService::class.java)
            // Comparing with true treats a missing service, or a null flag, as not debug.
            if (service?.isDebug == true) {
                if (ModuleManager.appContext != null) {
                    GeckoInitializer.initGecko()
                }
            }
        }
    }
}
