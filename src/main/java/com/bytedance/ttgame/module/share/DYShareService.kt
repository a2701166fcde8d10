/*
 * Registers the Douyin share bridge with the RN engine. initDyShareModule looks up
 * IRNEngineService through ModuleManager and, when it exists, registers a new DouyinShareModule,
 * with enter and exit reports to moduleApiMonitor around the work.
 */
package com.bytedance.ttgame.module.share

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.module.rn.api.IRNEngineService
import com.bytedance.ttgame.sdk.module.bridge.ICommonBridgeInterface
import gsdk.impl.share.douyin.DouyinShareModule

class DYShareService : IDYShareService {
    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()

    override fun initDyShareModule() {
        moduleApiMonitor.let {
            it.onApiEnter(
                "share:impl:douyin",
                "com.bytedance.ttgame.module.share.IDYShareService",
                "com.bytedance.ttgame.module.share.DYShareService",
                "initDyShareModule",
                arrayOf(),
                "void"
            )
        }
        // When no engine service is registered, the bridge is skipped without error and the exit
        // report is still made.
        val engineService =
            ModuleManager.getService(IRNEngineService::class.java) as IRNEngineService?
        if (engineService != null) {
            engineService.registerRNAPI(DouyinShareModule() as ICommonBridgeInterface)
        }
        moduleApiMonitor.let {
            it.onApiExit(
                "share:impl:douyin",
                "com.bytedance.ttgame.module.share.IDYShareService",
                "com.bytedance.ttgame.module.share.DYShareService",
                "initDyShareModule",
                arrayOf(),
                "void"
            )
        }
    }

}
