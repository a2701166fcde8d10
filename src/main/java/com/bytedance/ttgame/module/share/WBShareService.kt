/*
 * Connects the Weibo share implementation to the SDK. initWBShareModule looks up the RN engine
 * service and, when there is one, registers a WeiboShareModule as an RN bridge API.
 * handleShareResult passes an activity result on to a new WeiboShareResultHandler. Both methods
 * wrap their work in ModuleApiMonitor enter and exit records that name the module, interface,
 * class, method, parameter types and return type.
 */
package com.bytedance.ttgame.module.share

import android.content.Intent
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.module.rn.api.IRNEngineService
import com.bytedance.ttgame.sdk.module.bridge.ICommonBridgeInterface
import gsdk.impl.share.weibo.WeiboShareModule
import gsdk.impl.share.weibo.WeiboShareResultHandler

class WBShareService : IWBShareService {
    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()

    override fun initWBShareModule() {
        // The enter and exit records carry the same six values, so a rename or signature change
        // must be made in both.
        moduleApiMonitor.let {
            it.onApiEnter(
                "share:impl:weibo",
                "com.bytedance.ttgame.module.share.IWBShareService",
                "com.bytedance.ttgame.module.share.WBShareService",
                "initWBShareModule",
                arrayOf(),
                "void"
            )
        }
        // When getService gives null, the ?. call skips registration, yet the exit is still
        // recorded.
        val engineService =
            ModuleManager.getService(IRNEngineService::class.java) as IRNEngineService?
        engineService?.registerRNAPI(WeiboShareModule() as ICommonBridgeInterface)
        moduleApiMonitor.let {
            it.onApiExit(
                "share:impl:weibo",
                "com.bytedance.ttgame.module.share.IWBShareService",
                "com.bytedance.ttgame.module.share.WBShareService",
                "initWBShareModule",
                arrayOf(),
                "void"
            )
        }
    }

    override fun handleShareResult(requestCode: Int, resultCode: Int, data: Intent?) {
        moduleApiMonitor.let {
            it.onApiEnter(
                "share:impl:weibo",
                "com.bytedance.ttgame.module.share.IWBShareService",
                "com.bytedance.ttgame.module.share.WBShareService",
                "handleShareResult",
                arrayOf("int", "int", "android.content.Intent"),
                "void"
            )
        }
        // A new handler is made on every call, so no state is kept here between results.
        // requestCode, resultCode and a possibly null Intent are passed straight through.
        WeiboShareResultHandler().handleShareResult(requestCode, resultCode, data)
        moduleApiMonitor.let {
            it.onApiExit(
                "share:impl:weibo",
                "com.bytedance.ttgame.module.share.IWBShareService",
                "com.bytedance.ttgame.module.share.WBShareService",
                "handleShareResult",
                arrayOf("int", "int", "android.content.Intent"),
                "void"
            )
        }

    }
}
