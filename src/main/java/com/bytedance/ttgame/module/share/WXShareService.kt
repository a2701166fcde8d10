/*
 * Registers the WeChat share implementation with the RN engine. initWXShareModule fetches the RN
 * engine service from ModuleManager and, when one is available, registers a WechatShareModule as a
 * bridge API. ModuleApiMonitor enter and exit records surround this, naming the module, interface,
 * class and method.
 */
package com.bytedance.ttgame.module.share

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.module.rn.api.IRNEngineService
import com.bytedance.ttgame.sdk.module.bridge.ICommonBridgeInterface
import gsdk.impl.share.wechat.WechatShareModule

class WXShareService : IWXShareService {
    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()

    override fun initWXShareModule() {
        moduleApiMonitor.let {
            it.onApiEnter(
                "share:impl:wechat",
                "com.bytedance.ttgame.module.share.IWXShareService",
                "com.bytedance.ttgame.module.share.WXShareService",
                "initWXShareModule",
                arrayOf(),
                "void"
            )
        }
        // When getService gives null, nothing is registered, yet the exit is still recorded.
        val engineService =
            ModuleManager.getService(IRNEngineService::class.java) as IRNEngineService?
        engineService?.registerRNAPI(WechatShareModule() as ICommonBridgeInterface)
        moduleApiMonitor.let {
            it.onApiExit(
                "share:impl:wechat",
                "com.bytedance.ttgame.module.share.IWXShareService",
                "com.bytedance.ttgame.module.share.WXShareService",
                "initWXShareModule",
                arrayOf(),
                "void"
            )
        }
    }
}
