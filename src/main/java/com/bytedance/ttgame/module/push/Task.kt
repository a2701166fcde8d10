/*
 * Boot task that starts the push module during application startup. It declares two sub-tasks,
 * PushBootTaskInitPush then PushBootTaskStart, and names the push and pushservice processes. In
 * init, it looks up the registered push service and calls initOnApplication with the app context
 * and SDK config, or logs when none is registered.
 */
package com.bytedance.ttgame.module.push

import com.bytedance.ttgame.library.boot_manager.BootTask
import com.bytedance.ttgame.library.boot_manager.SubModuleContext
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.push.api.IPushService
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils

class Task(context: SubModuleContext) : BootTask(context) {

    override fun subTasks(): List<BootTask> {
        // Throws if moduleContext is null when the sub-tasks are requested.
        return listOf(PushBootTaskInitPush(moduleContext!!), PushBootTaskStart(moduleContext!!))
    }

    override fun subProcessOns(): List<String> {
        return listOf("push", "pushservice")
    }

    override fun init() {
        // A registered IPushService that is not a PushService makes this cast throw; a missing one
        // yields null.
        val service = ModuleManager.getService(IPushService::class.java) as PushService?
        if(service != null) {
            PushService.gLog.v("gsdk_push_service", "${ProcessUtils.getProcessName(moduleContext?.appContext)}, initOnApplication")
            // The app context may pass through as null, but sdkConfig needs a non-null
            // moduleContext.
            service.initOnApplication(moduleContext?.appContext, moduleContext!!.sdkConfig)
        } else {
            PushService.gLog.v("gsdk_push_service", "can not find push service")
        }
    }

    override fun triggerOn(): Int {
        return 8
    }

    override fun getName(): String {
        return "PushInitOnApplication"
    }
}
