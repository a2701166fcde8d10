/*
 * Boot task that passes the app context and SDK config to the registered SecureService on init,
 * and on release runs the base release before telling that same service to release.
 */
package com.bytedance.ttgame.module.gameprotect

import com.bytedance.ttgame.library.boot_manager.BootTask
import com.bytedance.ttgame.library.boot_manager.SubModuleContext
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.gameprotect.api.ISecureService
import com.bytedance.ttgame.module.gameprotect.impl.SecureService

class Task(context: SubModuleContext) : BootTask(context) {

    override fun init() {
        val secureService = ModuleManager.getService(ISecureService::class.java) as SecureService
        // When moduleContext is null, both arguments passed become null.
        secureService.onInit(moduleContext?.appContext, moduleContext?.sdkConfig)
    }

    override fun release() {
        super.release()
        (ModuleManager.getService(ISecureService::class.java) as SecureService).onRelease()
    }
}
