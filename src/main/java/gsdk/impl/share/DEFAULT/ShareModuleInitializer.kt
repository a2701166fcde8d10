/*
 * Starts every share channel module that ModuleManager can supply and hands activity results to
 * the channels that consume them. initShareModules looks up the system, QQ, DY, WB and WX share
 * services in turn and initializes only those that are registered, so an absent channel is skipped
 * without error. handleShareResult forwards request code, result code and data to the QQ service
 * for QQ and QZONE, and to the WB service for WEIBO and WEIBO_SG.
 */
package gsdk.impl.share.DEFAULT

import android.content.Intent
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.share.IDYShareService
import com.bytedance.ttgame.module.share.IQQShareService
import com.bytedance.ttgame.module.share.IWBShareService
import com.bytedance.ttgame.module.share.IWXShareService
import com.bytedance.ttgame.module.share.api.ISystemShareService
import com.bytedance.ttgame.module.share.api.panel.TTShareItemType
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object ShareModuleInitializer {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    @JvmStatic
    fun initShareModules() {
        // These static entry points pass null as the receiver and true as the static flag when
        // offering the call to PatchProxy.
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), null, changeQuickRedirect, true, "383c3ffb371ca2339a300d83d61925dd") != null) {
            return
        }
        //系统分享
        val iSystemShareService = ModuleManager.getService(ISystemShareService::class.java)
        iSystemShareService?.initSystemShareModule()
        //QQ分享
        val iqqShareService = ModuleManager.getService(IQQShareService::class.java)
        iqqShareService?.initQQShareModule()
        //dy分享
        val iDyShareService = ModuleManager.getService(IDYShareService::class.java)
        iDyShareService?.initDyShareModule()
        //微博分享
        val iwbShareService = ModuleManager.getService(IWBShareService::class.java)
        iwbShareService?.initWBShareModule()
        //微信分享
        val iWxShareService = ModuleManager.getService(IWXShareService::class.java)
        iWxShareService?.initWXShareModule()
    }

    @JvmStatic
    fun handleShareResult(
        shareChannel: TTShareItemType,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        if (PatchProxy.proxy(arrayOf<Any?>(shareChannel, requestCode, resultCode, data), null, changeQuickRedirect, true, "b936d68d265268d6f7bf610b368fa1bf") != null) {
            return
        }
        // Only QQ and WB channels receive results here; every other TTShareItemType falls into the
        // empty else, and a missing service also drops the result.
        when (shareChannel) {
            TTShareItemType.QQ, TTShareItemType.QZONE -> {
                val iqqShareService = ModuleManager.getService(IQQShareService::class.java)
                iqqShareService?.handleShareResult(requestCode, resultCode, data)
            }
            TTShareItemType.WEIBO, TTShareItemType.WEIBO_SG -> {
                val iwbShareService = ModuleManager.getService(IWBShareService::class.java)
                iwbShareService?.handleShareResult(requestCode, resultCode, data)
            }
            else -> {
            }
        }
    }
}
