/*
 * Registers a boot step that looks up the IGPMService implementation through ModuleManager and
 * initializes it with the module's SDK config and application context.
 */
package com.bytedance.ttgame.module.gpm

import com.bytedance.ttgame.library.boot_manager.BootTask
import com.bytedance.ttgame.library.boot_manager.SubModuleContext
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.gpm.api.IGPMService

class Task(context: SubModuleContext) : BootTask(context) {

    override fun init() {
        (ModuleManager.getService(IGPMService::class.java) as GPMService).init(moduleContext?.sdkConfig, moduleContext?.appContext)
    }

    override fun triggerOn(): Int {
        return 32
    }

    override fun dependOns(): List<String> {
        // Naming the crash module's Task here makes the boot manager run it before this one.
        return listOf("com.bytedance.ttgame.module.crash.Task")
    }
}
