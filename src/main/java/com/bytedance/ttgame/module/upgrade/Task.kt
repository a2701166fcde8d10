/*
 * Boot task for the upgrade module. init does nothing. release runs the base release first and
 * then tells the registered upgrade service to release.
 */
package com.bytedance.ttgame.module.upgrade

import com.bytedance.ttgame.library.boot_manager.BootTask
import com.bytedance.ttgame.library.boot_manager.SubModuleContext
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.upgrade.api.IUpgradeService
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class Task(context: SubModuleContext) : BootTask(context) {

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }


    override fun init() {
    }

    override fun release() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, "e7ca29d07439d54b49c05495af2a129f") != null) {
            return
        }
        // The cast assumes the IUpgradeService registration is an UpgradeService. A null result or
        // another implementation throws here.
        super.release()
        (ModuleManager.getService(IUpgradeService::class.java) as UpgradeService).onRelease()
    }


}
