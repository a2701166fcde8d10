/*
 * Boot step that looks up the registered A/B test service and initializes it with the application
 * context.
 */
package com.bytedance.ttgame.module.abtest

import com.bytedance.ttgame.library.boot_manager.BootTask
import com.bytedance.ttgame.library.boot_manager.SubModuleContext
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.abtest.api.IABTestService
import com.bytedance.ttgame.module.abtest.impl.ABTestService

class Task(context: SubModuleContext) : BootTask(context) {
    override fun init() {
        val impl = ModuleManager.getService(IABTestService::class.java)
        // The cast throws if the registered service is null or is a different IABTestService
        // implementation.
        val service = impl as ABTestService
        service.init(moduleContext?.appContext)
    }
}
