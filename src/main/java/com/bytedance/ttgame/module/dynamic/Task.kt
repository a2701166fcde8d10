/*
 * Boot task with a fixed trigger value of 1. Its init looks up the dynamic service and initializes
 * it with the app context and SDK config, both of which may be null.
 */
package com.bytedance.ttgame.module.dynamic

import com.bytedance.ttgame.library.boot_manager.BootTask
import com.bytedance.ttgame.library.boot_manager.SubModuleContext
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.dynamic.api.IDynamicService
import timber.log.Timber

class Task(context: SubModuleContext) : BootTask(context) {
    private val TAG = "DynamicBoostTask"

    override fun triggerOn(): Int {
        return 1
    }

    override fun init() {
        val iDynamicService: IDynamicService? = ModuleManager.getService(IDynamicService::class.java)
        // If no service is registered, or it is another implementation of IDynamicService, the
        // error is only logged and onInit is skipped. The null test is already covered by the !is
        // check.
        if (iDynamicService == null || iDynamicService !is DynamicService) {
            Timber.tag(TAG).e("get rn service error")
        } else {
            (iDynamicService as DynamicService).onInit(
                moduleContext?.appContext,
                moduleContext?.sdkConfig
            )
        }
    }
}
