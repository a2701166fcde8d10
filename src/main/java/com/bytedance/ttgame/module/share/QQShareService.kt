/*
 * Connects the QQ share implementation to the rest of the SDK. initQQShareModule registers two RN
 * bridges with the IRNEngineService found through ModuleManager: QQShareModule for the default QQ
 * share and QZoneShareBridge for QZone. handleShareResult forwards an activity result to a new
 * QQShareResultHandler. Both methods report enter and exit to moduleApiMonitor with their own name
 * and parameter types, using identical arguments on each side.
 */
package com.bytedance.ttgame.module.share

import android.content.Intent
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.module.rn.api.IRNEngineService
import com.bytedance.ttgame.sdk.module.bridge.ICommonBridgeInterface
import gsdk.impl.share.qq.QQShareModule
import gsdk.impl.share.qq.QQShareResultHandler
import gsdk.impl.share.qq.QZoneShareBridge

class QQShareService : IQQShareService {
    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()

    override fun initQQShareModule() {
        moduleApiMonitor.let {
            it.onApiEnter(
                "share:impl:qq",
                "com.bytedance.ttgame.module.share.IQQShareService",
                "com.bytedance.ttgame.module.share.QQShareService",
                "initQQShareModule",
                arrayOf(),
                "void"
            )
        }
        // The engine service is looked up once per bridge, and each registration is skipped on its
        // own when its lookup returns null.
        val engineService =
            ModuleManager.getService(IRNEngineService::class.java) as IRNEngineService?
        if (engineService != null) {
            // 注册QQ默认分享
            engineService.registerRNAPI(QQShareModule() as ICommonBridgeInterface)
        }
        // 注册专属QZone分享
        val engineService2 =
            ModuleManager.getService(IRNEngineService::class.java) as IRNEngineService?
        if (engineService2 != null) {
            engineService2.registerRNAPI(QZoneShareBridge() as ICommonBridgeInterface)
        }
        moduleApiMonitor.let {
            it.onApiExit(
                "share:impl:qq",
                "com.bytedance.ttgame.module.share.IQQShareService",
                "com.bytedance.ttgame.module.share.QQShareService",
                "initQQShareModule",
                arrayOf(),
                "void"
            )
        }
    }

    /**
     * Takes the same three values as Activity.onActivityResult and passes them straight through,
     * including a null data.
     */
    override fun handleShareResult(requestCode: Int, resultCode: Int, data: Intent?) {
        moduleApiMonitor.let {
            it.onApiEnter(
                "share:impl:qq",
                "com.bytedance.ttgame.module.share.IQQShareService",
                "com.bytedance.ttgame.module.share.QQShareService",
                "handleShareResult",
                arrayOf("int", "int", "android.content.Intent"),
                "void"
            )
        }
        // A new handler is built for every result, so no handler instance is shared between calls.
        QQShareResultHandler().handleActivityResult(
            requestCode,
            resultCode,
            data
        )
        moduleApiMonitor.let {
            it.onApiExit(
                "share:impl:qq",
                "com.bytedance.ttgame.module.share.IQQShareService",
                "com.bytedance.ttgame.module.share.QQShareService",
                "handleShareResult",
                arrayOf("int", "int", "android.content.Intent"),
                "void"
            )
        }

    }
}
