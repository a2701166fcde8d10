/*
 * Exposes the system share service to the common bridge under the name SystemShareModule, passing
 * each bridge call's method, arguments and callback straight to ISystemShareService.
 */
package gsdk.impl.share.DEFAULT

import android.app.Activity
import android.content.Intent
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.share.api.ISystemShareService
import com.bytedance.ttgame.sdk.module.bridge.ICommonBridgeInterface
import com.bytedance.ttgame.sdk.module.bridge.IResultCallback
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class SystemShareBridge : ICommonBridgeInterface() {
    override fun onBridgeCalled(
        method: String?,
        map: HashMap<*, *>?,
        iResultCallback: IResultCallback?
    ) {
        if (PatchProxy.proxy(arrayOf<Any?>(method, map, iResultCallback), this, changeQuickRedirect, false, "6a3ea6b0698c15a76fc5e448b65074fe") != null) {
            return
        }
        // The service is required here: if ModuleManager has no ISystemShareService, the !! throws
        // NullPointerException and the callback is never invoked.
        ModuleManager.getService(ISystemShareService::class.java)!!.onBridgeCalled(method, map, iResultCallback)
    }

    override fun getName(): String {
        return "SystemShareModule"
    }

    /**
     * Always returns false, whatever the request or result code, so this bridge never claims an
     * activity result.
     */
    override fun onActivityResult(
        activity: Activity?,
        requestCode: Int,
        resultCode: Int,
        intent: Intent?
    ): Boolean {
        return false
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
