/*
 * Boot task that does nothing at startup and only takes part in shutdown.
 */
package com.bytedance.ttgame.module.gameinfo

import com.bytedance.ttgame.library.boot_manager.BootTask
import com.bytedance.ttgame.library.boot_manager.SubModuleContext
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.gameinfo.api.IGameInfoService

class Task(context: SubModuleContext) : BootTask(context) {
    override fun init() {
        // Do Nothing
    }

    override fun release() {
        // The base release runs first, and then the game info service gets its onRelease call.
        super.release()
        (ModuleManager.getService(IGameInfoService::class.java) as GameInfoService).onRelease();
    }
}
