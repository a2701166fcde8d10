/*
 * Boot task that sets up sharing at app start. init runs only in the main process or in a process
 * whose name contains "webview"; any other process logs an error and skips setup. It then
 * initialises the share modules. If the IShareService found in ModuleManager is a ShareService and
 * the app context is an Application, it registers the service and a WebShareBridgeModule. subTasks
 * always adds a ShareInitTask.
 */
package com.bytedance.ttgame.module.share

import android.app.Application
import com.bytedance.sdk.bridge.f
import com.bytedance.ttgame.library.boot_manager.BootTask
import com.bytedance.ttgame.library.boot_manager.SubModuleContext
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.share.api.IShareService
import com.bytedance.ttgame.module.share.bridge.WebShareBridgeModule
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils.getProcessName
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils.isInMainProcess
import gsdk.impl.share.DEFAULT.ShareModuleInitializer

class Task(context: SubModuleContext) : BootTask(context) {
    override fun getName(): String {
        return "gsdk_share_service"
    }

    override fun triggerOn(): Int {
        return 8
    }

    override fun init() {
        // Process filter: outside the main process, only process names containing "webview"
        // continue.
        if (!isInMainProcess(moduleContext?.appContext)) {
            val processName = getProcessName(moduleContext?.appContext)
            if (!processName.contains("webview")) {
                ShareService.logService.e("gsdk_share_service", "ShareRegisterTask Canceled: Not in Main Process or WebView Process，context is: ${moduleContext?.appContext}" + "process is: ${getProcessName(moduleContext?.appContext)}")
                getProcessName(moduleContext?.appContext)
                return
            }
        }

        // Runs before the service lookup below.
        ShareModuleInitializer.initShareModules()

        // 注册
        var service = ModuleManager.getService(IShareService::class.java)
        // register exists only on the concrete ShareService, so any other implementation is logged
        // and left unregistered.
        if (service is ShareService) {
            val shareService = service as ShareService
            // register requires an Application; a plain Context only produces the error log.
            if (moduleContext?.appContext is Application) {
                shareService.register(moduleContext?.appContext as Application)
                // The bridge module is added only after a successful register.
                f.b.a(WebShareBridgeModule())
            } else {
                ShareService.logService.e("gsdk_share_service","ShareRegisterTask Failed: context.appContext is not instanceof Application, appContext is ${moduleContext?.appContext}")
            }
        } else {
            ShareService.logService.e("gsdk_share_service","ShareRegisterTask Failed: service is is not instanceof ShareService, service is ${service}")
        }
        getProcessName(moduleContext?.appContext)
    }

    override fun subTasks(): List<BootTask> {
        // The non-null assertion throws if the boot manager provided no module context.
        return listOf(ShareInitTask(moduleContext!!))
    }
}
