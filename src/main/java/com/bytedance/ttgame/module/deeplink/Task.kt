/*
 * Boot task that, only when running in the app's main process, gets the deeplink service from
 * ModuleManager and initializes it with the application context and SDK config. It also hands the
 * boot manager a Huawei referrer task as its single sub-task.
 */
package com.bytedance.ttgame.module.deeplink

import android.app.Application
import com.bytedance.ttgame.library.boot_manager.BootTask
import com.bytedance.ttgame.library.boot_manager.SubModuleContext
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.deeplink.api.IDeeplinkService
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils

class Task(context: SubModuleContext) : BootTask(context) {
    override fun init() {
        val context = moduleContext?.appContext
        if (ProcessUtils.isInMainProcess(context)) {
            // 主进程才开始加载
            (ModuleManager.getService(IDeeplinkService::class.java) as DeeplinkService).onInit(moduleContext?.appContext as Application, moduleContext!!.sdkConfig)
        }
    }

    override fun subTasks(): List<BootTask> {
        // moduleContext must be non-null here, because the !! throws otherwise.
        return listOf(HuaweiReferrerTask(moduleContext!!))
    }
}
