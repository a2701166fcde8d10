/*
 * Boot task for the rating module whose init does nothing and whose release dismisses the rating
 * view.
 */
package com.bytedance.ttgame.module.rating

import com.bytedance.ttgame.framework.module.spi.IModuleApi
import com.bytedance.ttgame.library.boot_manager.BootTask
import com.bytedance.ttgame.library.boot_manager.SubModuleContext
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.rating.api.IRatingService

class Task : BootTask {

    constructor(context: SubModuleContext):super(context)

    override fun init() {
    }

    override fun release() {
        // Looks up the rating service and casts it to RatingService to call onRelease, so the
        // registered service must be of that class.
        super.release()
        (ModuleManager.getService<IModuleApi>(IRatingService::class.java) as RatingService).onRelease()
    }
}
