/*
 * Boot task whose init casts the IGodzillaService from ModuleManager to GodzillaService. It then
 * initializes the service with the application context, unless the PatchProxy check returns first.
 */
package com.bytedance.ttgame.module.godzilla

import android.app.Application

import com.bytedance.ttgame.library.boot_manager.BootTask
import com.bytedance.ttgame.library.boot_manager.SubModuleContext
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.godzilla.api.IGodzillaService
import com.bytedance.ttgame.module.godzilla.impl.GodzillaService
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class Task(context: SubModuleContext) : BootTask(context) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun init() {
        // A non-null proxy result makes init return at once, without initializing the service.
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, "d973388f0e6d7b3273286a718bd7e949") != null) {
            return
        }
        (ModuleManager.getService(IGodzillaService::class.java) as GodzillaService).init(BootTask.moduleContext?.appContext as Application)
    }
}
