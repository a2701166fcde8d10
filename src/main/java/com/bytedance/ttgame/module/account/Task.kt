/*
 * When run, this boot task initializes AbTestRegistrar with the module context's application
 * context.
 */
package com.bytedance.ttgame.module.account

import com.bytedance.ttgame.library.boot_manager.BootTask
import com.bytedance.ttgame.library.boot_manager.SubModuleContext

import gsdk.impl.account.toutiao.AbTestRegistrar

/**
 * A null subModuleContext throws at construction because of the non-null assertion.
 */
class Task(subModuleContext: SubModuleContext?) : BootTask(subModuleContext!!) {
    override fun triggerOn(): Int {
        return 1
    }

    override fun init() {
        AbTestRegistrar.init(moduleContext?.appContext)
    }
}
